/*
 * Plain holder of the four answer fields. It has no setters or constructor, so the values arrive
 * by a parser filling the fields.
 */
package com.gartenia.serve;

/**
 * 启动配置接口（/versionconfig）的返回。
 */
public class UrlBean {

    private int code;
    private String url;
    private String appid;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getAppid() {
        return appid;
    }

    public String getMsg() {
        return msg;
    }
}
