// Stand-in for the host (Android itself; here Robolectric plays it): starts the backend stand-in,
// points the setting at it, launches WelcomActivity and prints what the first screen shows. Run it
// as the README says.
package com.gartenia.serve.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartenia.serve.activity.WelcomActivity;
import com.gartenia.serve.http.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void launch() throws Exception {
        BackendStandIn backend = new BackendStandIn().start();
        System.setProperty(Backend.PROPERTY, backend.base());
        WelcomActivity activity = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        // Robolectric runs main-thread tasks only when the looper is idled, unlike a device, where
        // they run as they are posted; work posted after this call has not run by the time the
        // screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View screen = dialog != null && dialog.isShowing()
                ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getTitle() + " ====");
        print(screen);
        backend.stop();
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
