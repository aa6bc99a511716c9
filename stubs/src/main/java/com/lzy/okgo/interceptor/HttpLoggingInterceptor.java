// Stand-in for OkGo's HttpLoggingInterceptor (com.lzy.okgo, not served by our registries): logs
// requests and answers with their bodies (the BODY level that MyApp sets) with java.util.logging,
// without consuming the bodies.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {

    // 只有 MyApp 用的 BODY 一级
    public enum Level { BODY }

    private static final long MAX_BODY = 64 * 1024;

    private final Logger logger;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        log("--> " + request.method() + " " + request.url());
        if (request.body() != null && request.body().contentLength() <= MAX_BODY) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);  // 写到副本，不影响真正发送的 body
            log(buffer.readUtf8());
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        log("<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        log(response.peekBody(MAX_BODY).string());
        return response;
    }

    private void log(String message) {
        logger.log(colorLevel, message);
    }
}
