/*
 * Robolectric tests that drive LoginActivity against a local BackendStandIn server. The server's
 * URL goes in through a system property before each test. Requests run on OkGo threads, so the
 * tests poll with TestSupport.waitFor, while timers and posted work on the main looper advance
 * only when idle() moves its clock. The tests cover the agreement popup, the SMS countdown,
 * storing a session after login, input filtering, and refusals.
 */
package com.gartenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenia.serve.MainActivity;
import com.gartenia.serve.R;
import com.gartenia.serve.TestSupport;
import com.gartenia.serve.activity.ServiceActivity;
import com.gartenia.serve.activity.YinSiActivity;
import com.gartenia.serve.backend.BackendStandIn;
import com.gartenia.serve.http.Backend;
import com.lzy.okgo.OkGo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendStandIn backend;
    /**
     * Written by the server's dispatch thread and read by the test thread while polling, hence
     * volatile.
     */
    private volatile int logins;
    private volatile boolean dropForm;
    private LoginActivity a;
    private EditText phone, code;
    private TextView verify, login;

    @Before
    public void up() throws Exception {
        backend = new BackendStandIn() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Emptying the request body before the standard dispatch makes the server see no
                // phone, which is how a refused send is produced.
                if (dropForm) {
                    r.getBody().clear(); // the backend finds no valid phone
                }
                MockResponse m = super.dispatch(r);
                // Counted after dispatch has returned, so logins == 1 means the login request has
                // been answered.
                if (r.getPath().endsWith("/phone")) {
                    logins++;
                }
                return m;
            }
        }.start();
        // Must be set before open(), because the activity reads the backend address from this
        // property.
        System.setProperty(Backend.PROPERTY, backend.base());
    }

    @After
    public void down() throws Exception {
        backend.stop();
    }

    private ActivityController<LoginActivity> open() {
        // setup() runs create, start and resume, so the activity is already on screen when the
        // views are looked up.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        a = c.get();
        phone = a.findViewById(R.id.ed_phone);
        code = a.findViewById(R.id.ed_verify);
        verify = a.findViewById(R.id.btn_verify);
        login = a.findViewById(R.id.btn_login);
        return c;
    }

    private static void idle(long ms) {
        // Advances the main looper clock by ms and runs everything due by then, including
        // countdown ticks and delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void toast(int id) {
        assertEquals(app.getString(id), ShadowToast.getTextOfLatestToast());
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    @Test
    public void agreementPopupOnFirstResumeWithBothLinks() throws Exception {
        ActivityController<LoginActivity> c = open();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        // The agreement popup appears only after a delay, so the clock is advanced before it is
        // looked up.
        idle(100);
        PopupWindow pop = shadowOf(app).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        TextView text = pop.getContentView().findViewById(R.id.tv_service);
        Spanned s = (Spanned) text.getText();
        Set<String> links = new TreeSet<>();
        for (ClickableSpan l : s.getSpans(0, s.length(), ClickableSpan.class)) {
            l.onClick(text);
            // Clicking each span starts an activity; pairing the span text with the started class,
            // inside a TreeSet, checks both links regardless of span order.
            links.add(s.subSequence(s.getSpanStart(l), s.getSpanEnd(l)) + TestSupport.started().getComponent().getClassName());
        }
        assertEquals(new TreeSet<>(Arrays.asList("《用户服务协议》" + ServiceActivity.class.getName(),
                "《隐私政策》" + YinSiActivity.class.getName())), links);
        // back from a link: the same popup stays, no second one over it
        c.pause().resume();
        idle(200);
        // The same popup object means the resume showed no second popup.
        assertSame(pop, shadowOf(app).getLatestPopupWindow());
        pop.getContentView().findViewById(R.id.tv_agree).performClick();
        // Agreeing is recorded as "agree" under isAgree in the "kefu_kuaixiang" preferences, and
        // the popup closes.
        assertEquals("agree", prefs("kefu_kuaixiang").getString("isAgree", null));
        assertFalse(pop.isShowing());
        c.pause().resume();
        idle(200);
        // After agreement a resume shows no new popup, so the latest popup is still the old,
        // closed one.
        assertSame(pop, shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void smsCodeCountdownThenLoginStoresSessionAndOpensMain() throws Exception {
        open();
        phone.setText("13812345678");
        verify.performClick();
        // The send runs on a network thread, so the test waits for the success toast instead of
        // idling.
        TestSupport.waitFor(() -> app.getString(R.string.send_succed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isEnabled());
        // The countdown starts at 60 and the button stays disabled while it runs.
        assertEquals("重新发送60" + a.getString(R.string.second), verify.getText().toString());
        idle(1000);
        assertEquals("重新发送59" + a.getString(R.string.second), verify.getText().toString());
        // 61 s in total covers the full 60 s countdown, after which the button is enabled again
        // with the plain resend text.
        idle(60000);
        assertTrue(verify.isEnabled());
        assertEquals("重新发送", verify.getText().toString());
        ShadowToast.reset();
        verify.performClick();
        TestSupport.waitFor(() -> app.getString(R.string.send_succed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isEnabled());

        // Uses the code the server actually issued for this phone, so the login succeeds.
        code.setText(backend.smsCode("13812345678"));
        // Clicking rl_xieyi ticks the agreement box, which login requires.
        a.findViewById(R.id.rl_xieyi).performClick();
        login.performClick();
        assertEquals(MainActivity.class.getName(), TestSupport.started().getComponent().getClassName());
        SharedPreferences p = prefs("data_help");
        assertFalse(p.getString("token_help", "").isEmpty());
        // The server names the user "u" plus the phone number, and its answer carries an empty
        // avatar; both are stored as received.
        assertEquals("u13812345678", p.getString("nickname_help", null));
        assertEquals("", p.getString("avatar_help", null));
        assertEquals("13812345678", p.getString("phone_help", null));
        // The login screen finishes itself after opening MainActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void inputChecksAndRefusals() throws Exception {
        open();
        // The phone field rejects a first digit of "2" and accepts "1".
        phone.setText("2");
        assertEquals("", phone.getText().toString());
        phone.setText("1");
        assertEquals("1", phone.getText().toString());
        code.setText("12");
        phone.setText("1381234567");
        // Login stays disabled until the phone has 11 digits and the code field is not empty.
        assertFalse(login.isEnabled());
        phone.setText("13812345678");
        assertTrue(login.isEnabled());
        code.setText("");
        assertFalse(login.isEnabled());
        code.setText("12");

        login.performClick();
        // With the agreement unticked, login only shows this toast.
        toast(R.string.agree_xieye);
        a.findViewById(R.id.rl_xieyi).performClick();
        // A second passes before each further click so the clicks are not close together.
        idle(1000);
        login.performClick();
        // A two-digit code is refused locally with this toast, without any request.
        toast(R.string.correct_verify_number);

        // a code the backend never sent: nothing stored, nothing opened
        code.setText("12345");
        idle(1000);
        login.performClick();
        // First waits until the server has answered the login, then until OkGo has no calls left,
        // and idle(0) runs the callbacks they posted. Only after that are the absence checks
        // meaningful.
        TestSupport.waitFor(() -> logins == 1);
        TestSupport.waitFor(() -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle(0);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(prefs("data_help").getAll().isEmpty());
        assertFalse(a.isFinishing());

        // the backend refuses the phone
        dropForm = true;
        // The button disables at once when the send starts and is enabled again once the refusal
        // is handled.
        verify.performClick();
        assertFalse(verify.isEnabled());
        TestSupport.waitFor(() -> verify.isEnabled());
        toast(R.string.send_no_succed);
        // After a refusal the button shows the resend text without a countdown.
        assertEquals(a.getString(R.string.resend), verify.getText().toString());
    }
}
