/*
 * Only data is readable from outside; code and msg have no getters.
 */
package com.gartenia.serve.http;

/**
 * 接口返回的外层结构：code、msg 和 data。
 */
public class CBResponse<T> {

    private int code;
    private String msg;
    private T data;

    public T getData() {
        return data;
    }
}
