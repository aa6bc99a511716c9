/*
 * Calls MyApp.onCreate once more after setting up the state it reads, then checks what it
 * configures. The static oaid is reset so that a non-null value must come from this call. Consent
 * is recorded and a chat session is saved so the chat login is attempted.
 */
package com.gartenia.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gartenia.serve.jiami.DataEncryptInterceptor;
import com.gartenia.serve.util.SharedPrefUtil;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppTest {

    @Test
    public void startSetsUpNetworkAndDeviceIdThenChatAfterConsent() throws Exception {
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        Field oaid = MyApp.class.getDeclaredField("oaid");
        oaid.setAccessible(true);
        // Resetting the static field to null makes the later wait prove that a new OAID arrived.
        oaid.set(null, null);
        // false means the agreement was accepted. putBool works here because MyApp.onCreate
        // already ran once when Robolectric created the application, which initialised
        // SharedPrefUtil.
        SharedPrefUtil.getInstance().putBool("agreement_show", false);
        app.getSharedPreferences("data_help", 0).edit()
                .putString("nickname_help", "u13800000001").putString("token_help", "t1").commit();
        app.onCreate();
        assertTrue(OkGo.getInstance().getOkHttpClient().interceptors().stream()
                .anyMatch(i -> i instanceof DataEncryptInterceptor));
        // not a debuggable build: no body logging
        assertFalse(OkGo.getInstance().getOkHttpClient().interceptors().stream()
                .anyMatch(i -> i instanceof HttpLoggingInterceptor));
        // The OAID arrives asynchronously, so the test polls for it.
        TestSupport.waitFor(() -> MyApp.getOaid() != null);
        // The chat client's current user comes from nickname_help, which shows the saved session
        // was used to log in.
        assertEquals("u13800000001", EMClient.getInstance().getCurrentUser());
    }
}
