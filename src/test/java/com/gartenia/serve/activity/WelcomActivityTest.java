/*
 * Covers WelcomActivity's start: the consent dialog on first launch, and what the server's start
 * configuration decides afterwards. Consent state lives in the agreement_show flag of
 * SharedPrefUtil, where true means the dialog is still due. Declining closes the screen and keeps
 * the flag. Accepting clears it, makes the stored nickname the current chat user and opens
 * WebActivity. With consent given, a good configuration opens WebActivity, while a 500 answer or a
 * dead server leads to LoginActivity. Rec records requests so that their order can be checked.
 */
package com.gartenia.serve.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gartenia.LoginActivity;
import com.gartenia.serve.MyApp;
import com.gartenia.serve.R;
import com.gartenia.serve.TestSupport;
import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.dialog.AgreementDialog;
import com.gartenia.serve.http.Backend;
import com.gartenia.serve.util.SharedPrefUtil;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomActivityTest {

    /** The stand-in, keeping each request it got. */
    static class Rec extends BackendStandIn {
        /**
         * Synchronized because the server dispatches on its own threads while the test reads and
         * clears the list.
         */
        final List<RecordedRequest> got = Collections.synchronizedList(new ArrayList<RecordedRequest>());

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            got.add(request);
            return super.dispatch(request);
        }
    }

    private static Rec backend() throws Exception {
        Rec b = new Rec();
        b.start();
        System.setProperty(Backend.PROPERTY, b.base());
        return b;
    }

    private static WelcomActivity launch() {
        return Robolectric.buildActivity(WelcomActivity.class).setup().get();
    }

    private static String next() throws Exception {
        return TestSupport.started().getComponent().getClassName();
    }

    @Test
    public void firstLaunchAsksConsent() throws Exception {
        Rec b = backend();
        SharedPrefUtil prefs = SharedPrefUtil.getInstance();
        WelcomActivity a = launch();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof AgreementDialog && d.isShowing());
        d.findViewById(R.id.tv_agreement_dis).performClick();
        assertTrue(a.isFinishing());
        assertFalse(d.isShowing());
        // Declining leaves agreement_show true, so the next launch shows the dialog again.
        assertTrue(prefs.getBool("agreement_show"));

        a = launch();
        d = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) d.findViewById(R.id.tv_agreement_content)).getText();
        // The links sit at fixed character offsets of the dialog text: 108 to 112 must hold 用户协议,
        // and 115 to 119 must hold 隐私政策. Any change to the text moves them and breaks these
        // checks.
        assertEquals(ServiceActivity.class.getName(), link(text, 108, 112, "用户协议", d));
        assertEquals(YinSiActivity.class.getName(), link(text, 115, 119, "隐私政策", d));

        a.getSharedPreferences("data_help", 0).edit().putString("nickname_help", "u_consent").commit();
        d.findViewById(R.id.tip_dialog_ok_tv).performClick();
        assertFalse(d.isShowing());
        assertFalse(prefs.getBool("agreement_show"));
        assertEquals("u_consent", EMClient.getInstance().getCurrentUser());
        assertEquals(WebActivity.class.getName(), next());
        // No request was recorded before consent, so the first request overall is /versionconfig.
        assertEquals("/versionconfig", b.got.get(0).getRequestUrl().encodedPath());

        b.stop();
    }

    private static String link(Spanned text, int from, int to, String label, Dialog d) throws Exception {
        // getSpans returns every span overlapping the range, so exactly one must lie there.
        // Clicking it must start a page activity, and that activity's class name is returned.
        ClickableSpan[] spans = text.getSpans(from, to, ClickableSpan.class);
        assertEquals(1, spans.length);
        assertEquals(label, text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(d.findViewById(R.id.tv_agreement_content));
        return next();
    }

    @Test
    public void startConfigOpensWebOrLoginAndLaunchReportComesFirst() throws Exception {
        final Rec b = backend();
        SharedPrefUtil.getInstance().putBool("agreement_show", false);
        final WelcomActivity a = launch();
        Intent web = TestSupport.started();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(b.base() + "/web", web.getStringExtra("load_url"));
        assertEquals(BackendStandIn.APP_ID, web.getStringExtra("wx_appid"));
        TestSupport.waitFor(a::isFinishing);
        // Starting saves the welcome text into kefu_kuaixiang under msg.
        assertEquals("欢迎使用kuaixiang", a.getSharedPreferences("kefu_kuaixiang", 0).getString("msg", null));

        // With startCode 500 the launch goes to LoginActivity instead, and the message saved
        // earlier is still in place.
        b.startCode = 500;
        final WelcomActivity login = launch();
        assertEquals(LoginActivity.class.getName(), next());
        TestSupport.waitFor(login::isFinishing);
        assertEquals("欢迎使用kuaixiang", a.getSharedPreferences("kefu_kuaixiang", 0).getString("msg", null));

        b.startCode = 200;
        // The OAID becomes available later. initOnline sends it as the imei parameter, customer
        // followed by the OAID.
        TestSupport.waitFor(() -> MyApp.getOaid() != null);
        b.got.clear();
        // Called on the first, already finishing activity. It must send exactly two requests,
        // /staticData before /versionconfig, and open WebActivity again.
        a.initOnline();
        assertEquals(WebActivity.class.getName(), next());
        assertEquals(2, b.got.size());
        assertEquals("/staticData", b.got.get(0).getRequestUrl().encodedPath());
        assertEquals("customer" + MyApp.getOaid(), b.got.get(0).getRequestUrl().queryParameter("imei"));
        assertEquals("/versionconfig", b.got.get(1).getRequestUrl().encodedPath());
        b.stop();

        // backend unreachable: the native screens, not a launch screen for good
        final WelcomActivity offline = launch();
        assertEquals(LoginActivity.class.getName(), next());
        TestSupport.waitFor(offline::isFinishing);
    }
}
