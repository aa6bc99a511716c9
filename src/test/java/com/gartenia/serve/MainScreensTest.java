/*
 * Robolectric tests for MainActivity's two tabs, the rows on the mine tab, logout, and the
 * account-deletion popup. Helpers seed a session into "data_help", find the visible fragment or
 * the popup, and check the next started activity, which must exist and match the expected class.
 */
package com.gartenia.serve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartenia.LoginActivity;
import com.gartenia.serve.activity.AboutActivity;
import com.gartenia.serve.activity.BasicFeedBackActivity;
import com.gartenia.serve.activity.DetailActivity;
import com.gartenia.serve.activity.KeFuActivity;
import com.gartenia.serve.activity.PersonInfoActivity;
import com.gartenia.serve.activity.ServiceActivity;
import com.gartenia.serve.activity.YinSiActivity;
import com.gartenia.serve.fragment.HelperFragment;
import com.gartenia.serve.fragment.MineFragment;
import com.gartenia.serve.util.ConfirmDestoryPopopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences prefs() {
        return app.getSharedPreferences("data_help", 0);
    }

    private MainActivity mine() {
        // Written with commit() before the activity is built, so the mine tab reads this session
        // when it appears.
        prefs().edit().putString("token_help", "t1").putString("nickname_help", "u13800000001")
                .putString("phone_help", "13800000001").commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tab_mine).performClick();
        return a;
    }

    private static Class<?> shown(MainActivity a) {
        Class<?> c = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                // Fails when more than one fragment is visible; returns null when none is.
                assertNull(c);
                c = f.getClass();
            }
        }
        return c;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent next(Class<?> c) {
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static ConfirmDestoryPopopView popup(Activity a) {
        // The deletion popup is searched for among the direct children of the content root, and
        // null means it has been dismissed.
        ViewGroup root = a.findViewById(android.R.id.content);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ConfirmDestoryPopopView) {
                return (ConfirmDestoryPopopView) root.getChildAt(i);
            }
        }
        return null;
    }

    private void loginClearingTask() {
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next(LoginActivity.class).getFlags());
    }

    @Test
    public void serviceRowsOpenTheirDetailsAndMineTabSwitches() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HelperFragment.class, shown(a));
        // Eleven titles, one for each row lin1 to lin11, in row order.
        String[] titles = "售前客服 售后客服 全天客服 白班客服 晚班客服 凌晨客服 打促客服 好评客服 春节客服 电话客服 DSR客服".split(" ");
        for (int i = 0; i < titles.length; i++) {
            // Row ids are looked up by name at run time, e.g. i=0 resolves "lin1".
            a.findViewById(a.getResources().getIdentifier("lin" + (i + 1), "id", a.getPackageName())).performClick();
            // The detail screen is built from the captured Intent, so its title and content come
            // from that Intent.
            DetailActivity d = Robolectric.buildActivity(DetailActivity.class, next(DetailActivity.class)).setup().get();
            assertEquals(titles[i], text(d, R.id.tv_title));
            assertFalse(text(d, R.id.tv_content_ser).isEmpty());
        }
        a.findViewById(R.id.tab_mine).performClick();
        assertEquals(MineFragment.class, shown(a));
    }

    @Test
    public void mineShowsNicknameRowsOpenScreensAndLogout() {
        MainActivity a = mine();
        assertEquals("u13800000001", text(a, R.id.tv_header));
        // re5 is left out because it opens the deletion popup, which is tested separately.
        int[] rows = {R.id.re1, R.id.re2, R.id.re3, R.id.re4, R.id.re6, R.id.re7};
        Class<?>[] opens = {PersonInfoActivity.class, BasicFeedBackActivity.class, KeFuActivity.class,
                YinSiActivity.class, AboutActivity.class, ServiceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            a.findViewById(rows[i]).performClick();
            next(opens[i]);
        }
        a.findViewById(R.id.tv_logout_btn).performClick();
        // After logout the test expects token_help to read "123" and LoginActivity to start in a
        // cleared task.
        assertEquals("123", prefs().getString("token_help", null));
        loginClearingTask();

        PersonInfoActivity p = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // PersonInfoActivity shows the nickname and phone that mine() stored.
        assertEquals("u13800000001", text(p, R.id.tv_nickname));
        assertEquals("13800000001", text(p, R.id.tv_phone));
        AboutActivity ab = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("快享服务", text(ab, R.id.tv_app_name));
        assertEquals("版本 1.0.0", text(ab, R.id.tv_version));
    }

    @Test
    public void accountDeletionCancelKeepsSessionConfirmClearsIt() {
        MainActivity a = mine();
        View re5 = a.findViewById(R.id.re5);
        re5.performClick();
        // Cancel removes the popup and leaves the session and the activity stack untouched.
        popup(a).findViewById(R.id.tv_cancel).performClick();
        assertNull(popup(a));
        assertEquals("t1", prefs().getString("token_help", null));
        assertNull(shadowOf(app).getNextStartedActivity());

        re5.performClick();
        popup(a).findViewById(R.id.tv_confirm).performClick();
        assertNull(popup(a));
        // Confirm empties data_help and then opens LoginActivity in a cleared task.
        assertTrue(prefs().getAll().isEmpty());
        loginClearingTask();
    }
}
