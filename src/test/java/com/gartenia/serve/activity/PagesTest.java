/*
 * Opens the privacy-policy and user-agreement pages. For each it checks the title bar text, checks
 * that the body contains a keyword, and checks that the back button finishes the activity.
 */
package com.gartenia.serve.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gartenia.serve.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void pagesShowTitleAndTextAndBackCloses() {
        assertTrue(page(YinSiActivity.class, new Intent(), "隐私政策", R.id.tv_myyinsi).contains("隐私"));
        assertTrue(page(ServiceActivity.class, new Intent(), "用户协议", R.id.tv_myyinsi).contains("快享服务"));
    }

    /**
     * Reads the body text before the back click and returns it, so the caller checks the content
     * after the activity is already finishing.
     */
    private String page(Class<? extends Activity> c, Intent intent, String title, int textId) {
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        assertEquals(title, text(a, R.id.tv_title));
        String shown = text(a, textId);
        a.findViewById(R.id.titleBar_back).performClick();
        assertTrue(a.isFinishing());
        return shown;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
