package com.gartenia.serve.http;

import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * OkGo callback that hands over the (already decrypted) body as a string; callers use
 * JsonoldCallback<String> and override onSuccess(Response<String>).
 */
public abstract class JsonoldCallback<T> extends AbsCallback<T> {

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new IllegalStateException("no response body");
        }
        return (T) body.string();
    }
}
