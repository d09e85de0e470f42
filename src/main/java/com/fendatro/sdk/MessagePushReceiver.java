/*
 * Turns push-service callbacks into JSON messages for the game and, when needed, starts the game
 * activity to ask for permissions. Each message callback copies the fields it needs into a
 * JSONObject with a "funName", and SendPushMsgToUnity delivers it to the same GameApp.OnExternCall
 * target CmgePlug uses. When the library reports missing permissions at API level 23 (M) or later,
 * CmgePlug is launched with a "permissions" extra that its onCreate adds to its own request.
 * Registration results are only logged.
 */
package com.fendatro.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagePushReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.w("Android", "onReceivePassThroughMessage is called. " + message.toString());

        // Null message fields drop their keys, since JSONObject.put with a null value removes the
        // key; unlike onReceiveMessage, no "category" is sent.
        try {
            JSONObject json = new JSONObject();
            json.put("alias", message.getAlias());
            json.put("content", message.getContent());
            json.put("description", message.getDescription());
            json.put("messageId", message.getMessageId());
            json.put("title", message.getTitle());
            json.put("topic", message.getTopic());
            json.put("messageType", message.getMessageType());
            json.put("notifyId", message.getNotifyId());
            json.put("notifyType", message.getNotifyType());
            json.put("passThrough", message.getPassThrough());
            json.put("funName", "ReceivePushThroughMsgResult");
            SendPushMsgToUnity(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        Log.w("Android", "onReceiveMessage is called. " + message.toString());

        // Same fields as the pass-through reply plus "category", under funName
        // "ReceivePushMsgResult".
        try {
            JSONObject json = new JSONObject();
            json.put("alias", message.getAlias());
            json.put("category", message.getCategory());
            json.put("content", message.getContent());
            json.put("description", message.getDescription());
            json.put("messageId", message.getMessageId());
            json.put("title", message.getTitle());
            json.put("topic", message.getTopic());
            json.put("messageType", message.getMessageType());
            json.put("notifyId", message.getNotifyId());
            json.put("notifyType", message.getNotifyType());
            json.put("passThrough", message.getPassThrough());
            json.put("funName", "ReceivePushMsgResult");
            SendPushMsgToUnity(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.w("Android", "onCommandResult is called. " + message.toString());

        // Sends the command name, result code, reason and every argument, in order, under
        // "arguments".
        try {
            JSONObject json = new JSONObject();
            json.put("command", message.getCommand());
            json.put("resultCode", message.getResultCode());
            json.put("reason", message.getReason());

            JSONArray jsonArray = new JSONArray();
            List<String> arguments = message.getCommandArguments();
            Iterator<String> it = arguments.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next());
            }

            json.put("funName", "OnCommandResult");
            json.put("arguments", jsonArray);
            SendPushMsgToUnity(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.w("Android", "onNotificationMessageClicked is called. " + message.toString());

        try {
            // Only alias and topic are sent, under keys literally named "getAlias" and "getTopic".
            JSONObject json = new JSONObject();

            json.put("getAlias", message.getAlias());
            json.put("getTopic", message.getTopic());
            json.put("funName", "OnNotificationMessageClickedResult");
            SendPushMsgToUnity(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.w("Android", "onNotificationMessageArrived is called. " + message.toString());
        // Same two keys as the click callback, with its own funName.
        try {
            JSONObject json = new JSONObject();
            json.put("getAlias", message.getAlias());
            json.put("getTopic", message.getTopic());
            json.put("funName", "OnNotificationMessageArrivedResult");
            SendPushMsgToUnity(json.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Only logged; nothing reaches the game from this callback.
        Log.w("Android", "onReceiveRegisterResult is called. " + message.toString());
    }

    @Override
    public void onRequirePermissions(Context context, String[] permissions) {
        super.onRequirePermissions(context, permissions);
        Log.e("Android", "onRequirePermissions is called. need permission" + arrayToString(permissions));
        // Both the device and the app's target SDK must be at least M for the activity to start;
        // otherwise, e.g. on API 22, only the log line above happens.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M)) {
            Intent intent = new Intent();
            intent.putExtra("permissions", permissions);
            intent.setComponent(new ComponentName(context.getPackageName(), CmgePlug.class.getCanonicalName()));

            // NEW_TASK is required when starting an activity from a non-activity context such as
            // this receiver's; EXCLUDE_FROM_RECENTS keeps the resulting task out of the
            // recent-apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    public String arrayToString(String[] permissions) {
        // Starts with one space and adds a space after each entry, e.g. {"a","b"} gives " a b ".
        String result = " ";

        for (String permission : permissions) {
            result += permission + " ";
        }

        return result;
    }

    private void SendPushMsgToUnity(String jsonData) {
        // Unlike CmgePlug.CallBackUnity there is no catch here, and the callers catch only
        // JSONException.
        UnityPlayer.UnitySendMessage("GameApp", "OnExternCall", jsonData);
    }
}
