/*
 * Retrofit service interface: each method sends a POST to a fixed path. The map's entries go out
 * as URL query parameters rather than in a body, and the raw ResponseBody comes back as an RxJava
 * Observable for the caller to parse.
 */
package com.gartenia.serve;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UrlApis {

    /**
     * Paths begin with a slash, so Retrofit resolves them against the host root of the base URL,
     * dropping any path the base URL has.
     */
    @POST("/versionconfig")
    Observable<ResponseBody> getUrlApi(@QueryMap Map<String, Object> params);

    @POST("/easemob/user")
    Observable<ResponseBody> getHuanRegist(@QueryMap Map<String, Object> params);

    @POST("/web/customer/mycust")
    Observable<ResponseBody> getCust(@QueryMap Map<String, Object> params);

    @POST("/feedback")
    Observable<ResponseBody> getAdress(@QueryMap Map<String, Object> params);

    @POST("/versionupdate")
    Observable<ResponseBody> getUpdateUrlApi(@QueryMap Map<String, Object> params);

    @POST("/customer/info")
    Observable<ResponseBody> getBindCust(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters, so this POST carries none.
     */
    @POST("/public/getmoney")
    Observable<ResponseBody> getPayMoney();

    @POST("/wechatpay")
    Observable<ResponseBody> getPayForWx(@QueryMap Map<String, Object> params);

    @POST("/staticData")
    Observable<ResponseBody> getLoginStaus(@QueryMap Map<String, Object> params);

    @POST("/wechatfail")
    Observable<ResponseBody> getWeChatFail(@QueryMap Map<String, Object> params);

    @POST("/rcloud/token")
    Observable<ResponseBody> getRCloudLogin(@QueryMap Map<String, Object> params);
}
