/*
 * Login answer fields are read through getters. loginphone can only be set, and nothing here reads
 * it back.
 */
package com.gartenia.serve.http;

/**
 * 登录接口返回的用户信息。loginphone 不在返回里，登录成功后由 LoginActivity 设置。
 */
public class UserEntity {

    private String token;
    private String hx_username;
    private String avatar;
    private String mobile;
    /**
     * Stays null until setLoginphone is called.
     */
    private String loginphone;

    public String getToken() {
        return token;
    }

    public String getHx_username() {
        return hx_username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setLoginphone(String loginphone) {
        this.loginphone = loginphone;
    }
}
