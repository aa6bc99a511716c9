/*
 * Tests the app's notification services. ForegroundShadow replaces the Service shadow and records
 * each notification given to startForeground, because stopForeground(true) would take it away
 * again. assertOnChannel checks each recorded notification against a channel the manager knows.
 * NotificationService must run one polling thread however many start commands arrive, and post its
 * message after about twenty seconds. GrayInnerService goes foreground and stops itself.
 * NotifyMyService shows its notification on create and answers calls through its binder.
 */
package com.gartenia.serve.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.gartenia.serve.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NotificationsTest.ForegroundShadow.class)
public class NotificationsTest {

    @Test
    public void pollingServicePostsANotificationEveryTwentySeconds() throws Exception {
        // shown is static and shared by every test in the class, so it is cleared first.
        ForegroundShadow.shown.clear();
        // Two start commands on one instance must still lead to one polling thread.
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).startCommand(0, 2);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertOnChannel(manager);
        // The real clock is used. The test sleeps the twenty seconds, then pumps the looper until
        // a notification exists.
        Thread.sleep(20000);
        TestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().size() >= 1);
        // One more second passes before counting, so a single notification means no second post
        // arrived.
        Thread.sleep(1000);
        // two start commands, one polling thread
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The polled notification is posted under id 1, and its content intent must be set.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("亲，吃午饭了！", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.contentIntent);
        service.destroy();
    }

    @Test
    public void grayServiceStopsItself() {
        ForegroundShadow.shown.clear();
        NotificationService.GrayInnerService gray = Robolectric.buildService(NotificationService.GrayInnerService.class).create().startCommand(0, 1).get();
        assertOnChannel((NotificationManager) gray.getSystemService(Context.NOTIFICATION_SERVICE));
        // The gray service must call stopSelf after going foreground.
        assertTrue(shadowOf(gray).isStoppedBySelf());
    }

    /** Android 8 and later refuse a foreground notification without a channel. */
    private static void assertOnChannel(NotificationManager manager) {
        assertFalse(ForegroundShadow.shown.isEmpty());
        for (Notification foreground : ForegroundShadow.shown) {
            assertNotNull(foreground.getChannelId());
            assertNotNull(manager.getNotificationChannel(foreground.getChannelId()));
        }
    }

    /** Keeps each foreground notification, which stopForeground(true) takes away again. */
    @Implements(Service.class)
    public static class ForegroundShadow extends ShadowService {
        /**
         * Filled from whichever service calls startForeground and read by assertOnChannel in the
         * same test.
         */
        static final List<Notification> shown = new ArrayList<>();

        @Override
        @Implementation
        protected void startForeground(int id, Notification notification) throws Exception {
            // Recorded before the shadow handles it, so the notification is still here after a
            // later stopForeground(true).
            shown.add(notification);
            super.startForeground(id, notification);
        }
    }

    @Test
    public void foregroundServiceShowsItsNotificationAndAnswersThroughItsBinder() throws Exception {
        ServiceController<NotifyMyService> controller = Robolectric.buildService(NotifyMyService.class).create();
        Notification foreground = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("标题1", foreground.extras.getString(Notification.EXTRA_TITLE));
        // After binding with messageNotificationID 1, a transaction with code 1 and a string
        // argument must write the fixed reply string.
        IBinder binder = controller.get().onBind(new Intent().putExtra("messageNotificationID", 1));
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeString("hello");
        data.setDataPosition(0);
        binder.transact(1, data, reply, 0);
        reply.setDataPosition(0);
        assertEquals("要坚强，要自立，要自尊", reply.readString());
    }
}
