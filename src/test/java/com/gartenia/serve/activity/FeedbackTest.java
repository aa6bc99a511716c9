/*
 * Checks BasicFeedBackActivity. Blank text is refused with a toast. Picked pictures appear in a
 * RecyclerView and can be removed one by one. A non-blank submission reaches the BackendStandIn
 * server together with the stored phone, then closes the screen. A second test stops the server
 * before submitting and expects a failure toast while the screen stays open.
 */
package com.gartenia.serve.activity;

import static com.gartenia.serve.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.gartenia.serve.R;
import com.gartenia.serve.TestSupport;
import com.gartenia.serve.backend.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Clicks the add-picture view and takes the ACTION_GET_CONTENT request it launched for a
     * result. It then feeds back the result code with the URI as data, or a null data intent when
     * uri is null.
     */
    private static void pick(BasicFeedBackActivity a, int result, String uri) {
        a.findViewById(R.id.tv_add_picture).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(a).receiveResult(pick, result, uri == null ? null : new Intent().setData(Uri.parse(uri)));
    }

    /**
     * RecyclerView creates child views only on layout. So pending adapter updates are drained from
     * the looper, and the view is measured and laid out in a 1000 by 1000 box before its children
     * are counted.
     */
    private static int shown(RecyclerView rv) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        return rv.getChildCount();
    }

    @Test
    public void feedbackNeedsTextKeepsPicturesAndSendsWithPhone() throws Exception {
        final BackendStandIn b = TestSupport.backend();
        final BasicFeedBackActivity a = Robolectric.buildActivity(BasicFeedBackActivity.class).setup().get();
        a.getSharedPreferences("data_help", Context.MODE_PRIVATE).edit().putString("phone_help", "13800001111").commit();
        ((EditText) a.findViewById(R.id.ed_feedback)).setText("  ");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = a.findViewById(R.id.rv_pictures);
        pick(a, Activity.RESULT_OK, "content://pics/1");
        pick(a, Activity.RESULT_OK, "content://pics/2");
        // A cancelled pick must add nothing, so two OK results and one cancel leave two pictures.
        pick(a, Activity.RESULT_CANCELED, null);
        assertEquals(2, shown(rv));
        // Each close button removes its own item, so clicking the first child twice goes from 2 to
        // 1 to 0.
        rv.getChildAt(0).findViewById(R.id.img_up_close).performClick();
        assertEquals(1, shown(rv));
        rv.getChildAt(0).findViewById(R.id.img_up_close).performClick();
        assertEquals(0, shown(rv));

        ((EditText) a.findViewById(R.id.ed_feedback)).setText(" 很好用 ");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server records the phone from phone_help and the trimmed text, so " 很好用 " arrives as
        // 13800001111: 很好用.
        assertEquals("[13800001111: 很好用]", b.feedback.toString());
        b.stop();
    }

    @Test
    public void feedbackFailureStaysOpen() throws Exception {
        BackendStandIn b = TestSupport.backend();
        // The server is stopped before the activity exists, so the submit request cannot reach it.
        b.stop();
        final BasicFeedBackActivity a = Robolectric.buildActivity(BasicFeedBackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ed_feedback)).setText("x");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
