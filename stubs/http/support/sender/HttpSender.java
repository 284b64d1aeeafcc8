package http.support.sender;

import okhttp3.OkHttpClient;

/** Stand-in for the HTTP library's sender (not served): keeps the OkHttpClient requests go through. */
public class HttpSender {
    private static OkHttpClient client;
    private static boolean debug;
    private static boolean segmentPrint;

    public static void init(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void setDebug(boolean debug, boolean segmentPrint) {
        HttpSender.debug = debug;
        HttpSender.segmentPrint = segmentPrint;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
