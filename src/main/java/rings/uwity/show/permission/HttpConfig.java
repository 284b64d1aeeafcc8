/*
 * Configures the HTTP stack at app start: setup builds an OkHttpClient with a file-backed cookie
 * jar and 10-second timeouts and hands it to HttpSender. It then sets up a response cache under
 * the external cache directory that reads from cache when the network request fails.
 */
package rings.uwity.show.permission;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import http.HttpPlugins;
import http.support.cache.CacheMode;
import http.support.cookie.CookieStore;
import http.support.sender.HttpSender;

import okhttp3.OkHttpClient;

public class HttpConfig {
    // 类加载时预先创建一个默认的OkHttpClient
    static {
        new OkHttpClient.Builder().build();
    }


    /**
     * 初始化RxHttp
     */
    public static void setup(Application app) {
        File cookieFile = new File(app.getExternalCacheDir(), "RxHttpCookie");
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cookieFile))//设置Cookie
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        HttpSender.init(okHttpClient);
        HttpSender.setDebug(true, true);
        HttpPlugins.setCache(
                new File(app.getExternalCacheDir(), "RxHttpCache"),
                100000L, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the time parameter out of cache keys, so requests that differ only in it share
        // one cached response.
        HttpPlugins.setExcludeCacheKeys("time");
    }
}
