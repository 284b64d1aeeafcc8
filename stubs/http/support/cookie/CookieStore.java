package http.support.cookie;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Stand-in for the HTTP library's cookie store (not served): an OkHttp CookieJar kept in a file,
 * one line per cookie: the URL it came from, a tab, its Set-Cookie form.
 */
public class CookieStore implements CookieJar {
    private final File file;
    private final List<String[]> entries = new ArrayList<>();

    public CookieStore(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    String[] entry = line.split("\t", 2);
                    if (entry.length == 2) {
                        entries.add(entry);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            entries.removeIf(entry -> {
                Cookie old = parse(entry);
                return old == null || old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path());
            });
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                entries.add(new String[]{url.toString(), cookie.toString()});
            }
        }
        StringBuilder text = new StringBuilder();
        for (String[] entry : entries) {
            text.append(entry[0]).append('\t').append(entry[1]).append('\n');
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String[] entry : entries) {
            Cookie cookie = parse(entry);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private static Cookie parse(String[] entry) {
        HttpUrl url = HttpUrl.parse(entry[0]);
        return url == null ? null : Cookie.parse(url, entry[1]);
    }
}
