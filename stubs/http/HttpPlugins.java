package http;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import http.support.cache.CacheMode;
import okhttp3.Cache;

/** Stand-in for the HTTP library's settings (not served): keeps the cache settings, on OkHttp's Cache. */
public class HttpPlugins {
    private static Cache cache;
    private static CacheMode cacheMode = CacheMode.ONLY_NETWORK;
    private static List<String> excludeCacheKeys = Arrays.asList();

    public static void setCache(File directory, long maxSize, CacheMode mode) {
        cache = new Cache(directory, maxSize);
        cacheMode = mode;
    }

    /** Request parameters left out of the cache key. */
    public static void setExcludeCacheKeys(String... keys) {
        excludeCacheKeys = Arrays.asList(keys);
    }

    public static Cache getCache() {
        return cache;
    }

    public static CacheMode getCacheMode() {
        return cacheMode;
    }

    public static List<String> getExcludeCacheKeys() {
        return excludeCacheKeys;
    }
}
