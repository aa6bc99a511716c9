// Stand-in for the Easemob chat SDK's EMClient (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): sign-in only records the user; no server.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    // 调试模式不起作用
    public void setDebugMode(boolean debugMode) {
    }

    public void loginWithToken(String username, String token, EMCallBack callback) {
        currentUser = username;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
