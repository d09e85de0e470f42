/*
 * Small working replacement for Xiaomi push's MiPushClient (the SDK and its push service can't be
 * had here). Each app's push state is kept in its SharedPreferences "mipush"; command results go
 * to the app's PushMessageReceiver as COMMAND broadcasts.
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.service.notification.StatusBarNotification;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class MiPushClient {

    static final String TAG = "mipush";
    static final String COMMAND_REGISTER = "register";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    /** Sends the result of a command to the app's receiver. */
    private static void sendResult(Context context, String command, long resultCode, String reason, String... arguments) {
        context.sendBroadcast(new Intent(PushMessageReceiver.COMMAND).setPackage(context.getPackageName())
                .putExtra("command", command)
                .putExtra("resultCode", resultCode)
                .putExtra("reason", reason)
                .putStringArrayListExtra("arguments", new ArrayList<>(Arrays.asList(arguments))));
    }

    public static void registerPush(Context context, String appId, String appKey) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            sendResult(context, COMMAND_REGISTER, 1, "appId and appKey are required");
            return;
        }
        String seed = appId + ":" + appKey + ":" + context.getPackageName();
        String regId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        prefs(context).edit().putString("regId", regId).apply();
        sendResult(context, COMMAND_REGISTER, 0, null, regId);
    }

    public static void unregisterPush(Context context) {
        prefs(context).edit().remove("regId").apply();
    }

    public static String getRegId(Context context) {
        return prefs(context).getString("regId", null);
    }

    /** A copy, in order, of the set kept under key. */
    private static Set<String> kept(Context context, String key) {
        return new TreeSet<>(prefs(context).getStringSet(key, new HashSet<String>()));
    }

    /** Adds value to, or removes it from, the kept set under key, and sends the command's result. */
    private static void change(Context context, String key, boolean add, String command, String value, String category) {
        Set<String> values = kept(context, key);
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        prefs(context).edit().putStringSet(key, values).apply();
        sendResult(context, command, 0, null, value, category);
    }

    public static void setAlias(Context context, String alias, String category) {
        change(context, "aliases", true, "set-alias", alias, category);
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, "aliases", false, "unset-alias", alias, category);
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        change(context, "accounts", true, "set-account", userAccount, category);
    }

    public static void subscribe(Context context, String topic, String category) {
        change(context, "topics", true, "subscribe-topic", topic, category);
    }

    public static void unsubscribe(Context context, String topic, String category) {
        change(context, "topics", false, "unsubscribe-topic", topic, category);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(kept(context, "aliases"));
    }

    public static List<String> getAllTopic(Context context) {
        return new ArrayList<>(kept(context, "topics"));
    }

    public static void pausePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", true).apply();
    }

    public static void resumePush(Context context, String category) {
        prefs(context).edit().putBoolean("paused", false).apply();
    }

    /** Messages are accepted from start to end, both inclusive; a start after the end spans midnight. */
    public static void setAcceptTime(Context context, int startHour, int startMin, int endHour, int endMin, String category) {
        prefs(context).edit().putInt("acceptStart", startHour * 60 + startMin).putInt("acceptEnd", endHour * 60 + endMin).apply();
    }

    /** Whether a message arriving now is delivered: not while paused, nor outside the accept window. */
    static boolean accepts(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs.getBoolean("paused", false)) {
            return false;
        }
        int start = prefs.getInt("acceptStart", 0);
        int end = prefs.getInt("acceptEnd", 24 * 60);
        Calendar calendar = Calendar.getInstance();
        int now = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        return start <= end ? start <= now && now <= end : now >= start || now <= end;
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
        prefs(context).edit().putInt("notifyType", notifyType).apply();
    }

    public static void clearLocalNotificationType(Context context) {
        prefs(context).edit().remove("notifyType").apply();
    }

    public static void clearNotification(Context context, int notifyId) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TAG, notifyId);
    }

    /** Clears every notification that push posted, and no other of the app's. */
    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            if (TAG.equals(posted.getTag())) {
                manager.cancel(TAG, posted.getId());
            }
        }
    }

    /** Records the click of a message that the app showed itself. */
    public static void reportMessageClicked(Context context, String messageId) {
        Set<String> clicked = kept(context, "clicked");
        clicked.add(messageId);
        prefs(context).edit().putStringSet("clicked", clicked).apply();
    }

    /** Throws, naming the actions, when the app declares no receiver for some of the push actions. */
    public static void checkManifest(Context context) {
        List<String> missing = new ArrayList<>();
        for (String action : new String[]{PushMessageReceiver.MESSAGE, PushMessageReceiver.ARRIVED,
                PushMessageReceiver.CLICKED, PushMessageReceiver.COMMAND, PushMessageReceiver.PERMISSIONS}) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            if (context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
                missing.add(action);
            }
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("no receiver declared in the manifest for " + missing);
        }
    }
}
