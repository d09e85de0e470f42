/*
 * Stand-in for Xiaomi push's PushMessageReceiver (the SDK and its push service can't be had here).
 * The push service is played by broadcasts to the app, each field a plain extra:
 *   MESSAGE     a message: passThrough 1 goes to onReceivePassThroughMessage, any other to onReceiveMessage;
 *   ARRIVED     a notification: posted under notifyId, then onNotificationMessageArrived;
 *   CLICKED     sent by tapping that notification: onNotificationMessageClicked;
 *   COMMAND     a command result from MiPushClient ("register" goes to onReceiveRegisterResult);
 *   PERMISSIONS the String[] extra "permissions" the push service lacks: onRequirePermissions.
 * Messages are held back (dropped) while push is paused or the time is outside the accept window.
 */
package com.xiaomi.mipush.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String MESSAGE = "com.xiaomi.mipush.MESSAGE";
    public static final String ARRIVED = "com.xiaomi.mipush.ARRIVED";
    public static final String CLICKED = "com.xiaomi.mipush.CLICKED";
    public static final String COMMAND = "com.xiaomi.mipush.COMMAND";
    public static final String PERMISSIONS = "com.xiaomi.mipush.PERMISSIONS";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        String action = intent.getAction();
        if (COMMAND.equals(action)) {
            MiPushCommandMessage command = new MiPushCommandMessage(extras);
            if (MiPushClient.COMMAND_REGISTER.equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            } else {
                onCommandResult(context, command);
            }
        } else if (PERMISSIONS.equals(action)) {
            onRequirePermissions(context, extras.getStringArray("permissions"));
        } else if (CLICKED.equals(action)) {
            onNotificationMessageClicked(context, new MiPushMessage(extras));
        } else if ((MESSAGE.equals(action) || ARRIVED.equals(action)) && MiPushClient.accepts(context)) {
            MiPushMessage message = new MiPushMessage(extras);
            if (ARRIVED.equals(action)) {
                notify(context, message, extras);
                onNotificationMessageArrived(context, message);
            } else if (message.getPassThrough() == 1) {
                onReceivePassThroughMessage(context, message);
            } else {
                onReceiveMessage(context, message);
            }
        }
    }

    /** Posts the message under its notifyId, alerting as MiPushClient.setLocalNotificationType says. */
    private static void notify(Context context, MiPushMessage message, Bundle extras) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(MiPushClient.TAG, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Intent click = new Intent(CLICKED).setPackage(context.getPackageName()).putExtras(extras);
        PendingIntent tap = PendingIntent.getBroadcast(context, message.getNotifyId(), click,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, MiPushClient.TAG)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getDescription())
                .setDefaults(MiPushClient.prefs(context).getInt("notifyType", Notification.DEFAULT_ALL))
                .setContentIntent(tap)
                .setAutoCancel(true)
                .build();
        manager.notify(MiPushClient.TAG, message.getNotifyId(), notification);
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
