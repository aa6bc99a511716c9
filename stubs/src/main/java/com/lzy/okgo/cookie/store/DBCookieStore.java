// Stand-in for OkGo's DBCookieStore (com.lzy.okgo, not served by our registries): cookies kept per
// host in a SharedPreferences file (instead of a database), expired ones dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Saving merges the new unexpired cookies into the host's stored lines, replacing any with the
 * same name, domain and path; unlike OkGo's DBCookieStore, this stub has no methods to list or
 * remove cookies.
 */
public class DBCookieStore implements CookieStore {

    private final SharedPreferences prefs;

    public DBCookieStore(Context context) {
        prefs = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = read(url);
        for (Cookie c : cookies) {
            // 同名同域同路径的旧 cookie 被替换
            Iterator<Cookie> it = kept.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            if (c.expiresAt() > System.currentTimeMillis()) {
                kept.add(c);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Cookie c : kept) {
            sb.append(c.toString()).append('\n');
        }
        prefs.edit().putString(url.host(), sb.toString()).commit();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : read(url)) {
            if (c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    // 读出该 host 下未过期的 cookie
    private List<Cookie> read(HttpUrl url) {
        List<Cookie> list = new ArrayList<>();
        String saved = prefs.getString(url.host(), "");
        HttpUrl base = new HttpUrl.Builder().scheme("https").host(url.host()).build();
        long now = System.currentTimeMillis();
        for (String line : saved.split("\n")) {
            Cookie c = line.isEmpty() ? null : Cookie.parse(base, line);
            if (c != null && c.expiresAt() > now) {
                list.add(c);
            }
        }
        return list;
    }
}
