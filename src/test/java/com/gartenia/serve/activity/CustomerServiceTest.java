/*
 * Drives the customer-service screens against a BackendStandIn server. A phone login made of two
 * encrypted form posts yields a token. That token is stored in the data_help preferences before
 * KeFuActivity starts and loads its agent. The first test follows the agent row into both detail
 * screens and checks the copy buttons against the clipboard. It then walks the online-chat button
 * through LoadingActivity into ChatActivity and sends messages. The second test shows that an
 * unknown token leaves the screen without an agent and opens nothing.
 */
package com.gartenia.serve.activity;

import static com.gartenia.serve.TestSupport.started;
import static com.gartenia.serve.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartenia.serve.R;
import com.gartenia.serve.TestSupport;
import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.jiami.SldDeEncoder;
import com.hyphenate.easeim.section.chat.activity.ChatActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {
    private static final String PHONE = "13912345678";

    /**
     * Sends the JSON as one form field, data, encrypted by SldDeEncoder under BackendStandIn.KEY.
     * It then decrypts the whole response body with the same key before parsing it. The call runs
     * synchronously on the test thread.
     */
    private static JSONObject post(BackendStandIn b, String path, String json) throws Exception {
        Request r = new Request.Builder().url(b.base() + path)
                .post(new FormBody.Builder().add("data", SldDeEncoder.encrypt(json, BackendStandIn.KEY)).build()).build();
        String body = new OkHttpClient().newCall(r).execute().body().string();
        return new JSONObject(SldDeEncoder.decrypt(body, BackendStandIn.KEY));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * commit() writes the token synchronously, so it is in place before setup() runs onCreate. The
     * main looper is then pumped until the name no longer starts with 加载, which means the agent
     * lookup has answered either way.
     */
    private static KeFuActivity kefu(String token) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("data_help", Context.MODE_PRIVATE)
                .edit().putString("token_help", token).commit();
        final KeFuActivity a = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        waitFor(() -> !text(a, R.id.tv_kefu_name).startsWith("加载"));
        return a;
    }

    @Test
    public void agentDetailCopiesAndOnlineChatSends() throws Exception {
        BackendStandIn b = TestSupport.backend();
        // The login needs a code requested for this phone first. smsCode reads back the code the
        // server issued, and the token comes from data.token of the second answer.
        post(b, "/auth/account/phone-verification-code", "{\"phone\":\"" + PHONE + "\"}");
        String token = post(b, "/auth/account/phone", "{\"phone\":\"" + PHONE + "\",\"code\":\"" + b.smsCode(PHONE) + "\"}")
                .getJSONObject("data").getString("token");
        KeFuActivity k = kefu(token);
        String name = text(k, R.id.tv_kefu_name);
        // The name is the two-character prefix 客服 followed by a suffix n, and the detail fields
        // are built from the same suffix. For example, suffix 7 gives 工号：KF007, phone 13800000007
        // and QQ 10007.
        String n = name.substring(2);
        assertEquals("客服", name.substring(0, 2));
        k.findViewById(R.id.rl_kefu).performClick();
        Intent detail = started();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());

        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Both detail classes are started from the intent the agent row produced. Each must read
        // the same extras and show the same fields and copy behaviour.
        for (Class<? extends Activity> c : new Class[]{CustomerDetailActivity.class,
                com.hyphenate.easeim.mychat.CustomerDetailActivity.class}) {
            Activity d = Robolectric.buildActivity(c, detail).setup().get();
            assertEquals(name, text(d, R.id.tv_kefu_name));
            assertEquals("工号：KF00" + n, text(d, R.id.tv_kefu_num));
            assertEquals("1380000000" + n, text(d, R.id.tv_kefu_phone));
            d.findViewById(R.id.img_copy_phone).performClick();
            assertEquals("1380000000" + n, cm.getText().toString());
            assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
            d.findViewById(R.id.img_copy_QQ).performClick();
            assertEquals("1000" + n, cm.getText().toString());
        }

        k.findViewById(R.id.tv_online_chat).performClick();
        Intent loading = started();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        // LoadingActivity is only built here. The effect checked is that it goes on to start
        // ChatActivity for conversation customer_999.
        Robolectric.buildActivity(LoadingActivity.class, loading).setup();
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("customer_999", chat.getStringExtra("conversationId"));
        ChatActivity c = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ListView list = c.findViewById(com.hyphenate.easeim.R.id.lv_chat_messages);
        EditText input = c.findViewById(com.hyphenate.easeim.R.id.et_chat_input);
        int before = list.getCount();
        // The whitespace-only middle message must be dropped. So three clicks add exactly two
        // rows, in order, and the input ends blank after trimming.
        for (String m : new String[]{"你好", "  ", "在吗"}) {
            input.setText(m);
            c.findViewById(com.hyphenate.easeim.R.id.btn_chat_send).performClick();
        }
        assertEquals(before + 2, list.getCount());
        assertEquals("你好", list.getItemAtPosition(before));
        assertEquals("在吗", list.getItemAtPosition(before + 1));
        assertEquals("", input.getText().toString().trim());
        b.stop();
    }

    @Test
    public void withoutValidTokenNoAgent() throws Exception {
        BackendStandIn b = TestSupport.backend();
        // With a token the server rejects, the name shows 暂无客服信息. Tapping the row then only toasts
        // that text and starts no activity.
        KeFuActivity k = kefu("bogus");
        assertEquals("暂无客服信息", text(k, R.id.tv_kefu_name));
        k.findViewById(R.id.rl_kefu).performClick();
        assertEquals("暂无客服信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        b.stop();
    }
}
