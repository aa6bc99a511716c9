// Stand-in for OkGo's PostRequest (com.lzy.okgo, not served by our registries): a form POST through
// OkGo's OkHttpClient, retried on IOException, answered on the main thread.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PostRequest<T> {

    private final String url;
    private Object tag;
    private HttpParams params = new HttpParams();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(HttpParams params) {
        if (params != null) {
            // The given set replaces any fields added earlier, unlike OkGo, whose
            // params(HttpParams) merges them into the request's existing fields.
            this.params = params;
        }
        return this;
    }

    public void execute(AbsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.getParams().entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        call(OkGo.getInstance().getOkHttpClient(), request, callback, OkGo.getInstance().getRetryCount());
    }

    private void call(final OkHttpClient client, final Request request, final AbsCallback<T> callback, final int retriesLeft) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (retriesLeft > 0 && !call.isCanceled()) {
                    call(client, request, callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<T>error(-1, e));
                }
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        deliver(callback, Response.<T>error(raw.code(), new IOException("HTTP " + raw.code() + " " + raw.message())));
                    } else {
                        deliver(callback, Response.success(raw.code(), callback.convertResponse(raw)));
                    }
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(raw.code(), t));
                } finally {
                    raw.close();
                }
            }
        });
    }

    // 主线程回调：onSuccess 或 onError，然后 onFinish
    private void deliver(final AbsCallback<T> callback, final Response<T> response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (response.getException() == null) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                } finally {
                    callback.onFinish();
                }
            }
        });
    }
}
