package com.gartenia.serve.bean;

/**
 * 解密后返回的外层 code 和 msg（DataEncryptInterceptor 解析）。
 */
public class Result {

    private int code;
    private String msg;
}
