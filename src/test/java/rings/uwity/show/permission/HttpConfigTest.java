/*
 * Checks, under Robolectric, HTTP settings that must already be in place when the test starts,
 * since it never sets them itself: client timeouts, cache folder, size and mode, and excluded
 * cache keys. It then sends requests through that client to a local server that sets a cookie on
 * /login and echoes back the Cookie header it receives. A fresh client then reopens the cookie
 * file to show that the cookie was saved to disk.
 */
package rings.uwity.show.permission;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import http.HttpPlugins;
import http.support.cache.CacheMode;
import http.support.cookie.CookieStore;
import http.support.sender.HttpSender;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    /** Answers /login with a cookie, and any path with the Cookie header it was sent. */
    private String startServer() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address, and the URL returned
        // below reads that port back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/login")) {
                exchange.getResponseHeaders().add("Set-Cookie", "sid=abc; Max-Age=3600");
            }
            // String.valueOf turns a missing header into the text null, so a request that carries
            // no cookies gets the body null instead of an empty one.
            String cookie = String.valueOf(exchange.getRequestHeaders().getFirst("Cookie"));
            byte[] body = cookie.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort();
    }

    private static String get(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void setupKeepsCookiesAcrossStoresAndSetsCacheAndTimeouts() throws Exception {
        OkHttpClient client = HttpSender.getOkHttpClient();
        assertEquals(10_000, client.connectTimeoutMillis());
        assertEquals(10_000, client.readTimeoutMillis());
        assertEquals(10_000, client.writeTimeoutMillis());
        assertEquals(new File(app.getExternalCacheDir(), "RxHttpCache"), HttpPlugins.getCache().directory());
        assertEquals(100000L, HttpPlugins.getCache().maxSize());
        assertEquals(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE, HttpPlugins.getCacheMode());
        assertEquals(Arrays.asList("time"), HttpPlugins.getExcludeCacheKeys());

        String base = startServer();
        get(client, base + "/login");
        // The /login cookie comes back here only if the configured client's cookie jar stored it,
        // and its Max-Age of 3600 keeps it unexpired.
        assertEquals("sid=abc", get(client, base + "/me"));

        // This client shares no memory with the first one, so it can send sid only by reading the
        // RxHttpCookie file when the store is built, and it does so only if the configured client
        // saved its cookie there.
        OkHttpClient restarted = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(new File(app.getExternalCacheDir(), "RxHttpCookie"))).build();
        assertEquals("sid=abc", get(restarted, base + "/me"));
    }
}
