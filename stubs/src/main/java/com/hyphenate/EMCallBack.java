// Stand-in for the Easemob chat SDK's EMCallBack (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
