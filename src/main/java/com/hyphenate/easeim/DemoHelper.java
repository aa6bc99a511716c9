/*
 * Logs the saved user into the chat client with the saved token, reading both from the "data_help"
 * preferences that login writes. It is an eagerly created singleton that holds no state, and the
 * login outcome is only written to the log.
 */
package com.hyphenate.easeim;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * 聊天模块在用户同意协议后的初始化：已登录过的用户（LoginActivity 存在 data_help 里）自动登录聊天。
 */
public class DemoHelper {

    private static final String TAG = "DemoHelper";

    private static final DemoHelper instance = new DemoHelper();

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("data_help", Context.MODE_PRIVATE);
        // nickname_help holds the chat user name (UserEntity.getHx_username)
        final String user = sp.getString("nickname_help", "");
        String token = sp.getString("token_help", "");
        // An empty nickname means there is no saved session, for example after account deletion
        // cleared data_help, and then nothing is sent. A nickname with an empty token is still
        // passed on.
        if (TextUtils.isEmpty(user)) {
            return;
        }
        // loginWithToken returns at once and reports later through the callback, so init never
        // blocks its caller.
        EMClient.getInstance().loginWithToken(user, token, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "chat login success: " + user);
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "chat login failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }
}
