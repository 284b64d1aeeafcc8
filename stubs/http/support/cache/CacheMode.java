package http.support.cache;

/** Stand-in for the HTTP library's cache modes (not served). */
public enum CacheMode {
    ONLY_NETWORK, READ_CACHE_FAILED_REQUEST_NETWORK, REQUEST_NETWORK_FAILED_READ_CACHE
}
