// Stand-in for the Easemob chat SDK's EaseIM (com.hyphenate; served, but its init loads Android-only native libraries that cannot load here): init succeeds; there is no SDK to start.
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseIM {

    private static final EaseIM INSTANCE = new EaseIM();

    public static EaseIM getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, EMOptions options) {
        return true;
    }
}
