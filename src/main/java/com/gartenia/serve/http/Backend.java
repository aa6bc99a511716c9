package com.gartenia.serve.http;

import com.gartenia.serve.UrlApis;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend setting: the system property "serve.backend" (scheme://host:port) points every
 * backend call at another server, keeping each URL's path. Unset, the URL stands as written.
 */
public class Backend {
    public static final String PROPERTY = "serve.backend";

    public static String url(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://") + 3;
        int path = url.indexOf('/', start);
        return base.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }

    /** The Retrofit API of the backend at host, through the setting. */
    public static UrlApis apis(String host) {
        return new Retrofit.Builder()
                .baseUrl(url(host))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(UrlApis.class);
    }
}
