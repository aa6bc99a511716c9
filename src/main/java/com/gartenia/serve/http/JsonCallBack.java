package com.gartenia.serve.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * OkGo callback that parses the (already decrypted) body with Gson into T, the type argument of
 * the subclass, e.g. new JsonCallBack<CBResponse<UserEntity>>() {...}. A body that is empty or
 * does not parse throws, so the call goes to onError.
 */
public abstract class JsonCallBack<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body == null ? "" : body.string();
        T data = new Gson().fromJson(json, dataType());
        if (data == null) {
            throw new IllegalStateException("response body did not parse");
        }
        return data;
    }

    // T as the subclass names it
    private Type dataType() {
        Type superclass = getClass().getGenericSuperclass();
        if (!(superclass instanceof ParameterizedType)) {
            throw new IllegalStateException("JsonCallBack needs a type argument");
        }
        return ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess(response.body());
    }

    protected abstract void onSuccess(T t);
}
