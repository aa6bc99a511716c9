package com.gartenia.serve.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 全局的布尔开关，存在一个 SharedPreferences 文件里。MyApp.onCreate 先调用 init。
 */
public class SharedPrefUtil {

    private static final String PREFS_NAME = "serve_prefs";
    /**
     * "agreement_show" is true until the user accepts the agreement, so unset it reads true.
     */
    private static final String KEY_AGREEMENT_SHOW = "agreement_show";

    /**
     * True while AgreementDialog is on screen.
     */
    public static boolean isAgreementDialogShow;

    private static final SharedPrefUtil instance = new SharedPrefUtil();

    private SharedPreferences prefs;

    private SharedPrefUtil() {
    }

    public static SharedPrefUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBool(String key) {
        return prefs.getBoolean(key, KEY_AGREEMENT_SHOW.equals(key));
    }

    /**
     * commit() writes at once, so the value holds before the caller goes on.
     */
    public void putBool(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }
}
