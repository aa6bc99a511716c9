/*
 * Decrypts HTTP response bodies before the rest of the OkHttp chain reads them. For a 200
 * response, the encrypted body text is read, decrypted with the shared hex key through
 * SldDeEncoder, and put back as a new body with the original content type. Other status codes pass
 * through untouched.
 */
package com.gartenia.serve.jiami;

import com.google.gson.Gson;
import com.gartenia.serve.bean.Result;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DataEncryptInterceptor implements Interceptor {
    String key="6b3f9e21a7c04d58e2f1b6a9c3d7e045";
    public DataEncryptInterceptor(){}
    @Override
    public Response intercept(Chain chain) throws IOException {
        //在这里获取到了http请求的结果
        Request originalRequest = chain.request();
        Response response = chain.proceed(originalRequest);
        String backValue="";
        // The content type is taken before the body is consumed so that the replacement body keeps
        // it.
        MediaType mediaType = response.body().contentType();
        if (response.code()==200) {
            ResponseBody responseBody = response.body();
            String string = responseBody.string();
            try {
                // If decryption throws, backValue stays empty and the caller receives an empty
                // body.
                backValue=SldDeEncoder.decrypt(string, key);
            } catch (Exception e) {
            }
            responseBody.close();
            //backValue就是解密后的结果了
            ResponseBody responseBody1 = ResponseBody.create(mediaType, backValue);
            response = response.newBuilder().body(responseBody1).build();
            try{
                Result result = new Gson().fromJson(backValue, Result.class);
            }catch (Exception e){

            }
            responseBody1.close();

        }

        return response;
    }

    /**
     * Returns "" for null or empty input and when encoding fails. Otherwise it URL-encodes as
     * UTF-8, turning "a b" into "a+b".
     */
    public String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try
        {
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        }
        catch (Exception localException)
        {
        }

        return "";
    }

}
