package com.gartenia.serve.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.gartenia.serve.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @Test
    public void pollingServicePostsANotificationEveryTwentySeconds() throws Exception {
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("com.gartenia.customer"));
        Thread.sleep(20000);
        TestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("亲，吃午饭了！", n.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(n.contentIntent);
        service.destroy();
    }

    @Test
    public void grayServiceStopsItself() {
        NotificationService.GrayInnerService gray = Robolectric.buildService(NotificationService.GrayInnerService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(gray).isStoppedBySelf());
    }

    @Test
    public void foregroundServiceShowsItsNotificationAndAnswersThroughItsBinder() throws Exception {
        ServiceController<NotifyMyService> controller = Robolectric.buildService(NotifyMyService.class).create();
        Notification foreground = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("标题1", foreground.extras.getString(Notification.EXTRA_TITLE));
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
