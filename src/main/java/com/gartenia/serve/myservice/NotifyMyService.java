/*
 * Runs as a push service that enters the foreground as soon as it is created and exposes a local
 * binder. onCreate builds a notification on the channel ID that NotificationService also uses,
 * sets its tap to open WelcomActivity, and starts the foreground with it. Binding returns
 * MyIBinder. MyIBinder hands callers in the same process the service instance and answers raw
 * transactions with a fixed reply string.
 */
package com.gartenia.serve.myservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.hyphenate.easeim.common.service.HMSPushService;
import com.gartenia.serve.R;
import com.gartenia.serve.activity.WelcomActivity;

public class NotifyMyService extends HMSPushService {

    /**
     * Starts at 1 because startForeground rejects ID 0. onCreate uses 1 for the title, text and
     * foreground ID, then raises it to 2.
     */
    private int messageNotificationID = 1;
    private MyIBinder binder = new MyIBinder();
    /**
     * getService returns the running instance, so a client in the same process can call its
     * methods directly.
     */
    class MyIBinder extends Binder{
        public NotifyMyService getService(){
            return NotifyMyService.this;
        }

        /**
         * Reads one string from data and writes a fixed string to reply. It then lets Binder
         * handle the code as usual and returns that result.
         */
        @Override
        protected boolean onTransact(int code, Parcel data,  Parcel reply, int flags) throws RemoteException {
            System.out.println("------->>从Activity传来的值："+data.readString());
            reply.writeString("要坚强，要自立，要自尊");
            Log.i("我收到Service的值","2222222222222222");
            return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public IBinder onBind(Intent intent){
        // Logs the int extra sent with the bind intent, or 0 when the intent carries none.
        Log.i("我收到Service的值","hahhaha"+intent.getIntExtra("messageNotificationID",0));
        Log.i("我收到Service的值","dfsdgdgdgdgdgf");
        return binder;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        PendingIntent pendingIntent = null;
        Notification notification = null;
        Intent notificationIntent = new Intent(this, WelcomActivity.class);
        pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        // ① 获取系统的NotificationManager服务
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder;
        // The channel ID matches the one NotificationService creates, though the name differs, so
        // both services post to one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId = "com.gartenia.customer";
            String channelName = "Channel One";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,importance);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this)
                    .setChannelId("com.gartenia.customer");
        }else{
            builder = new NotificationCompat.Builder(this);;
        }
        builder
                .setContentTitle("标题" + messageNotificationID)
                .setContentText("内容" + messageNotificationID)
                .setWhen(System.currentTimeMillis())
                // 必须设置小图标，通知才能显示出来
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent).build();
        notification = builder.build();
        startForeground(messageNotificationID,notification);
        messageNotificationID++;

    }

}
