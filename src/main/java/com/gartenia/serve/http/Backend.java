package com.gartenia.serve.http;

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
}
