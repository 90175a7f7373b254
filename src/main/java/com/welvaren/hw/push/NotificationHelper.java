/*
 * Builds and posts status-bar notifications whose tap sends a broadcast to PushReceiver. The two
 * send methods pack the message id, the operation (open_app or open_url), the package name and,
 * for open_url, the url into an explicit Intent with one shared action. showNotification then
 * wraps that Intent in a one-shot broadcast PendingIntent and posts it. A lazily created shared
 * instance and a static id counter serve all calls.
 */
package com.welvaren.hw.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

/**
 * 显示通知的帮助类
 */
public class NotificationHelper {

    /**
     * Created in getInstance with a double null check, the second inside a class lock, so
     * construction happens at most once.
     */
    private static NotificationHelper instance = null;
    /**
     * Notification id for the next post; each post increments it, so a new notification is added
     * rather than replacing an earlier one.
     */
    public static int notificationId = 1;

    public static NotificationHelper getInstance(){
        if(instance == null){
            synchronized (NotificationHelper.class){
                if(instance == null){
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 显示消息到状态栏
     * @param context
     * @param msgId 消息ID
     * @param smallIcon
     * @param title
     * @param content
     * @param intent 用于处理当前消息的Intent
     */
    public void showNotification(Context context, String msgId, int smallIcon, String title, String content, Intent intent){
        // msgId must parse as an int, since it becomes the PendingIntent request code; distinct
        // ids keep distinct pending intents, and FLAG_ONE_SHOT lets each be sent only once.
        PendingIntent pi = PendingIntent.getBroadcast(context, Integer.parseInt(msgId), intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pi);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationId++, notificationBuilder.build());
    }

    /**
     * 发送打开app的通知消息
     */
    public void sendOpenAppNotification(Context context, String msgId, int smallIcon, String title, String content, String packageName){
        Intent intent = new Intent();
        intent.setClass(context, PushReceiver.class);
        intent.setAction("welvaren_hw_push_notification_clicked");
        intent.putExtra("msgId", msgId);
        intent.putExtra("trigger_operation", "open_app");
        intent.putExtra("package_name", packageName);
        showNotification(context, msgId, smallIcon, title, content, intent);
    }

    /**
     * 发送打开url的通知消息
     * @param msgId
     * @param url 要访问的url
     * @param smallIcon
     * @param title
     * @param content
     * @param context
     * @param packageName
     */
    public void sendOpenUrlNotification(Context context, String msgId, int smallIcon, String title, String content, String url, String packageName){
        Intent intent = new Intent();
        intent.setClass(context, PushReceiver.class);
        intent.setAction("welvaren_hw_push_notification_clicked");
        intent.putExtra("msgId", msgId);
        intent.putExtra("trigger_operation", "open_url");
        intent.putExtra("package_name", packageName);
        intent.putExtra("url", url);

        showNotification(context, msgId, smallIcon, title, content, intent);

    }
}
