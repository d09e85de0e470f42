/*
 * Robolectric tests of CmgePlug's push calls against MiPushClient, which keeps registration,
 * aliases, topics, pause and accept-time state in the app's mipush SharedPreferences. MiPushClient
 * sends command results back as COMMAND broadcasts. Incoming messages are faked by broadcasting
 * PushMessageReceiver's MESSAGE and ARRIVED actions to this package. Every expectation is read
 * back from Unity reply lines or from the shadow NotificationManager. The plug field builds a
 * fresh activity for each test, since JUnit makes a new instance per test method.
 */
package com.fendatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();

    /** Delivers a message to the app as the push service would. */
    private void push(String action, int notifyId, int passThrough) {
        // The message id is m plus the notifyId, so each reply can be matched to the push that
        // made it; passThrough 1 is expected to reach the game as a pass-through message.
        plug.sendBroadcast(new Intent(action).setPackage(plug.getPackageName()).putExtra("messageId", "m" + notifyId)
                .putExtra("title", "Title").putExtra("description", "Text").putExtra("content", "body")
                .putExtra("alias", "hero").putExtra("topic", "news").putExtra("notifyId", notifyId)
                .putExtra("passThrough", passThrough));
        // lines() idles the main looper so the broadcast is delivered before push returns; its
        // result is not needed.
        UnityLog.lines("Unity");
    }

    private ShadowNotificationManager notifications() {
        // Notifications posted by push carry the tag mipush and are looked up here by that tag and
        // their notifyId.
        return shadowOf((NotificationManager) plug.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void registrationKeepsTheRegIdUntilUnregistered() throws Exception {
        plug.registerPush("{\"appId\":\"2882303761517\"}");
        // With no appkey, MiPushClient.registerPush sends result code 1 and stores nothing, so
        // there is still no regId.
        assertNull(plug.getRegId());

        plug.registerPush("{\"appId\":\"2882303761517\",\"appkey\":\"5601754\"}");
        // With both keys, the regId is a name-based UUID of appId, appKey and the package name, so
        // it is the same on every run for this app.
        String regId = plug.getRegId();
        assertNotNull(regId);
        plug.getRegId("");
        assertEquals(regId, UnityLog.reply("OnGetPushRegIdResult").getString("regId"));
        // Exactly one register line carries this regId, because the failed first registration sent
        // no arguments.
        assertEquals(1, UnityLog.lines("Android").stream().filter(line -> line.startsWith("onReceiveRegisterResult")
                && line.contains(regId)).count());

        plug.unregisterPush("");
        // unregisterPush removes the stored regId, so getRegId gives null again.
        assertNull(plug.getRegId());
    }

    @Test
    public void aliasesAndTopicsAreKeptAndEachCommandResultReachesTheGame() throws Exception {
        plug.setAlias("{\"aliasName\":\"hero\",\"categoryValue\":\"-1\"}");
        JSONObject result = UnityLog.reply("OnCommandResult");
        assertEquals("set-alias", result.getString("command"));
        assertEquals(0, result.getInt("resultCode"));
        assertEquals("hero", result.getJSONArray("arguments").getString(0));
        // categoryValue -1 is expected to reach MiPushClient as a null category, which comes back
        // as the second argument and shows in the JSONArray as JSONObject.NULL.
        assertEquals(JSONObject.NULL, result.getJSONArray("arguments").get(1));

        plug.setAlias("{\"aliasName\":\"mage\",\"categoryValue\":\"cat\"}");
        // Any other category is passed on as given.
        assertEquals("[\"mage\",\"cat\"]", UnityLog.reply("OnCommandResult").getJSONArray("arguments").toString());
        plug.unsetAlias("{\"aliasName\":\"hero\",\"categoryValue\":\"-1\"}");
        plug.getAllAlias("");
        // Aliases are kept as a set, so after hero is unset only mage is left; kept() copies the
        // set into a TreeSet, which sorts the lists returned.
        assertEquals("[\"mage\"]", UnityLog.reply("OnGetAllAliasResult").getJSONArray("aliasInfo").toString());

        plug.setUserAccount("{\"accountId\":\"acc\",\"categoryValue\":\"-1\"}");
        assertEquals("set-account", UnityLog.reply("OnCommandResult").getString("command"));

        plug.subscribe("{\"topicName\":\"news\",\"categoryValue\":\"-1\"}");
        plug.subscribe("{\"topicName\":\"sale\",\"categoryValue\":\"-1\"}");
        plug.unsubscribe("{\"topicName\":\"sale\",\"categoryValue\":\"-1\"}");
        plug.getAllTopic("");
        // Topics work like aliases: news and sale are added, sale is removed, and news is left.
        assertEquals("[\"news\"]", UnityLog.reply("OnGetAllTopicResult").getJSONArray("topicInfo").toString());
    }

    @Test
    public void messagesAreHeldBackWhilePausedOrOutsideTheAcceptTime() throws Exception {
        plug.pausePush("{\"categoryValue\":\"-1\"}");
        push(PushMessageReceiver.MESSAGE, 1, 0);
        push(PushMessageReceiver.ARRIVED, 2, 0);
        // pausePush makes accepts() false, so neither a MESSAGE reply nor a posted notification is
        // expected while paused.
        assertNull(UnityLog.reply("ReceivePushMsgResult"));
        assertEquals(0, notifications().size());

        plug.resumePush("{\"categoryValue\":\"-1\"}");
        push(PushMessageReceiver.MESSAGE, 3, 0);
        assertEquals("m3", UnityLog.reply("ReceivePushMsgResult").getString("messageId"));

        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window opens two hours ahead of the current hour and closes three ahead, wrapped by
        // % 24. At hour 22 that is 0:00 to 1:00, a start before the end that leaves now outside.
        plug.setAcceptTime("{\"startHout\":" + (hour + 2) % 24 + ",\"startMin\":0,\"endHour\":" + (hour + 3) % 24
                + ",\"endMin\":0,\"category\":\"-1\"}");
        push(PushMessageReceiver.MESSAGE, 4, 0);
        // The held-back message leaves m3 as the latest reply.
        assertEquals("m3", UnityLog.reply("ReceivePushMsgResult").getString("messageId"));

        // The window runs from an hour before now to an hour after. At hour 0 that is 23:00 to
        // 1:00: the start is after the end, so the midnight branch, now >= start or now <= end,
        // accepts the message.
        plug.setAcceptTime("{\"startHout\":" + (hour + 23) % 24 + ",\"startMin\":0,\"endHour\":" + (hour + 1) % 24
                + ",\"endMin\":0,\"category\":\"-1\"}");
        push(PushMessageReceiver.MESSAGE, 5, 0);
        assertEquals("m5", UnityLog.reply("ReceivePushMsgResult").getString("messageId"));
    }

    @Test
    public void eachKindOfMessageReachesTheGameUnderItsFunName() throws Exception {
        push(PushMessageReceiver.MESSAGE, 1, 1);
        assertEquals("body", UnityLog.reply("ReceivePushThroughMsgResult").getString("content"));
        // A pass-through message is expected only under ReceivePushThroughMsgResult.
        assertNull(UnityLog.reply("ReceivePushMsgResult"));

        push(PushMessageReceiver.MESSAGE, 2, 0);
        assertEquals("Title", UnityLog.reply("ReceivePushMsgResult").getString("title"));

        push(PushMessageReceiver.ARRIVED, 3, 0);
        assertEquals("hero", UnityLog.reply("OnNotificationMessageArrivedResult").getString("getAlias"));
        // ARRIVED is expected to reply with the alias under getAlias, to send no command result,
        // and to post a notification under tag mipush and id 3.
        assertNull(UnityLog.reply("OnCommandResult"));
        Notification posted = notifications().getNotification("mipush", 3);
        // Sending the content intent acts as the user's tap, which is expected to reply
        // OnNotificationMessageClickedResult with the topic.
        posted.contentIntent.send();
        assertEquals("news", UnityLog.reply("OnNotificationMessageClickedResult").getString("getTopic"));
    }

    @Test
    public void notificationsAreClearedAndAlertAsTheLocalTypeSays() throws Exception {
        push(PushMessageReceiver.ARRIVED, 1, 0);
        push(PushMessageReceiver.ARRIVED, 2, 0);
        // clearType 0 is expected to cancel only the notifyId given, leaving id 2 posted.
        plug.clearNotification("{\"clearType\":0,\"notifyId\":1}");
        assertNull(notifications().getNotification("mipush", 1));
        assertNotNull(notifications().getNotification("mipush", 2));

        plug.setLocalNotificationType("{\"notifyType\":" + Notification.DEFAULT_VIBRATE + "}");
        push(PushMessageReceiver.ARRIVED, 3, 0);
        // The local type is expected to become the posted notification's defaults; once it is
        // cleared, the defaults fall back to DEFAULT_ALL.
        assertEquals(Notification.DEFAULT_VIBRATE, notifications().getNotification("mipush", 3).defaults);
        plug.clearLocalNotificationType("");
        push(PushMessageReceiver.ARRIVED, 4, 0);
        assertEquals(Notification.DEFAULT_ALL, notifications().getNotification("mipush", 4).defaults);

        // clearType 1 clears every mipush notification, which here is every one the test posted.
        plug.clearNotification("{\"clearType\":1}");
        assertEquals(0, notifications().size());
    }

    @Test
    public void theProjectManifestDeclaresThePushReceiver() {
        // checkManifest throws IllegalStateException, failing the test, when any of the five push
        // actions has no receiver declared for this package.
        MiPushClient.checkManifest(plug);
    }
}
