/*
 * Runs a background service that posts a reminder notification every 20 seconds. onStartCommand
 * creates the notification channel on Android 8 and up, configures a shared builder, briefly
 * enters and leaves the foreground, then starts one MessageThread. The thread loops on a volatile
 * flag and asks getServerMessage for content. On a non-empty result it posts a notification under
 * a new ID, whose tap opens the welcome activity. onDestroy clears the flag to end the loop.
 * GrayInnerService is a separate service that only enters and leaves the foreground with the same
 * ID, then stops itself.
 */
package com.gartenia.serve.myservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.gartenia.serve.R;
import com.gartenia.serve.activity.WelcomActivity;

import java.util.Calendar;

public class  NotificationService extends Service {

    /**
     * Created once per service instance; the null check in onStartCommand keeps repeated start
     * commands from launching a second thread.
     */
    private MessageThread messageThread = null;
    /**
     * Written in onStartCommand before the thread starts, then read from the thread each time a
     * notification is built.
     */
    private NotificationCompat.Builder builder;
    //通知相关内容
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * Incremented after every post, so notifications get IDs 1, 2, 3 and so on, and each stays as
     * its own entry instead of replacing the last.
     */
    private int messageNotificationID = 1;
    private Notification messageNotification = null;
    private NotificationManager messageNotificatioManager = null;
    /**
     * Both services use this as their foreground notification ID; startForeground needs a non-zero
     * ID.
     */
    private final static int GRAY_SERVICE_ID = 1001;


    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand( Intent intent, int flags, int startId) {
            // From Android 8 a foreground notification needs a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel("com.gartenia.customer", "好享花", NotificationManager.IMPORTANCE_HIGH));
            }
            // Enters the foreground and at once leaves it, which removes the notification, then
            // stops itself; the value from super is returned unchanged.
            startForeground(GRAY_SERVICE_ID, new NotificationCompat.Builder(this, "com.gartenia.customer")
                    .setSmallIcon(R.mipmap.ic_launcher).build());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind( Intent intent) {
            return null;
        }
    }


    @Override
    public int onStartCommand( Intent intent, int flags, int startId) {
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId = "com.gartenia.customer";
            String channelName = "好享花";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel(channelId, channelName,importance);
            channel.enableLights(true);
            channel.setShowBadge(true);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            messageNotificatioManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this)
                    .setChannelId("com.gartenia.customer");
        }else{
            builder = new NotificationCompat.Builder(this);
        }
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle("提醒");

        // Sound, vibration and lights come from system defaults; on Android 8 and up, the
        // channel's settings take their place.
        builder.setDefaults(NotificationCompat.DEFAULT_SOUND| Notification.DEFAULT_VIBRATE|NotificationCompat.DEFAULT_LIGHTS);
        builder.setAutoCancel(true);
        builder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
        // From Android 8 a foreground notification needs a channel, so it goes on the one above.
        Notification foreground = new NotificationCompat.Builder(this, "com.gartenia.customer")
                .setSmallIcon(R.mipmap.ic_launcher).build();
        // Before API 18 an empty Notification is passed; from API 18 on, the channel notification
        // built above is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            startForeground(GRAY_SERVICE_ID, foreground);
            startForeground(GRAY_SERVICE_ID, foreground);
            // Removes the foreground notification again, so the service keeps running without it.
            stopForeground(true);
        }
        //启动线程定时检查服务器的信息，每个服务只启动一个
        if (messageThread == null) {
            messageThread = new MessageThread();
            messageThread.isRunning = true;
            messageThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed; the new
        // instance has a null thread field and starts a fresh thread.
        return START_STICKY;
    }

    /**
     * Builds a two-step back stack. The first intent clears the task and makes WelcomActivity its
     * root, and the second opens the given activity on top, which getActivities shows first.
     */
    Intent[] makeIntentStack(Context context,Class activity){
        Intent[] intents = new Intent[2];
        intents[0] = Intent.makeRestartActivityTask(new ComponentName(context, WelcomActivity.class));
        intents[1] = new Intent(context, activity);
        return intents;
    }

    /**
     * Clearing the flag does not interrupt the sleep, so the thread can post once more before it
     * exits.
     */
    @Override
    public void onDestroy() {
        //服务被停止时终止线程
        messageThread.isRunning = false;
        super.onDestroy();
    }


    class MessageThread extends Thread{

        public volatile boolean isRunning = true;

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // The wait comes before the first check, so the first notification appears 20
                    // seconds after start.
                    Thread.sleep(20000);
                    // 获取服务器信息
                    String newsfeedInfo = getServerMessage();
                    // getServerMessage returns a fixed non-empty string, so this branch runs on
                    // every pass.
                    if(newsfeedInfo != null && !"".equals(newsfeedInfo)){
                        Calendar calendar = Calendar.getInstance();
                        Log.w("tag", calendar.get(Calendar.HOUR_OF_DAY) + ": -->"
                                + calendar.get(Calendar.MINUTE));
                        //设置通知显示的参数
                        builder.setContentText("亲，吃午饭了！");
                        builder.setTicker("吃午饭了");//第一次提示消息的时候显示在通知栏上
                        //设置点击通知的跳转意图，通过PendingIntent来包装立即启动的Intent
                        messagePendingIntent = PendingIntent.getActivities(getBaseContext(), 0,
                                makeIntentStack(getBaseContext(),WelcomActivity.class),
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        // FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent and
                        // refreshes its intents on each post.
                        builder.setContentIntent(messagePendingIntent);
                        //创建通知
                        messageNotification = builder.build();
                        //发布通知
                        messageNotificatioManager.notify(messageNotificationID, messageNotification);
                        messageNotificationID ++;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }
    public String getServerMessage(){
        return "NEWS!";
    }
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
