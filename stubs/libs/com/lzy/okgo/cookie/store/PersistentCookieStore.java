// Stand-in for OkGo 2.x (com.lzy.okgo.cookie.store.PersistentCookieStore): an okhttp CookieJar that keeps
// cookies in SharedPreferences ("okgo_cookie"), so they survive restarts. Needs OkGo.init first.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Implements okhttp's CookieJar directly, whereas OkGo's store implements its own CookieStore,
 * which a CookieJarImpl wraps.
 */
public class PersistentCookieStore implements CookieJar {
    private final SharedPreferences mPrefs = OkGo.getContext().getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) editor.putString(url.host() + "|" + cookie.name(), cookie.toString());
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> e : mPrefs.getAll().entrySet()) {
            String host = e.getKey().substring(0, e.getKey().indexOf('|'));
            Cookie cookie = Cookie.parse(new HttpUrl.Builder().scheme("http").host(host).build(), (String) e.getValue());
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) cookies.add(cookie);
        }
        return cookies;
    }
}
