package http.support.sender;

import okhttp3.OkHttpClient;

/** Stand-in for the HTTP library's sender (not served): keeps the OkHttpClient requests go through. */
public class HttpSender {
    private static OkHttpClient client;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    /** This stand-in logs no requests, so the debug settings change nothing. */
    public static void setDebug(boolean debug, boolean segmentPrint) {
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
