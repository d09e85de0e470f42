/*
 * Hosts the game as an Android activity and bridges its calls to native services: the GCloud
 * plugin lifecycle, the CmgePlugManager customer-service plugin, the MiPushClient push client and
 * device checks from DeviceHelperUtil. Native libraries are loaded in a static block before any
 * instance exists. Every lifecycle override calls super first and then forwards the same event to
 * GCloudAppLifecycle.Instance. Most public methods take one string from the game, usually JSON.
 * They report back by sending a JSON object, whose "funName" field names the result, to the Unity
 * object "GameApp", method "OnExternCall".
 */
package com.fendatro.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.cmge.sdk.plug.CmgeInitResultIml;
import com.cmge.sdk.plug.CmgePlugManager;
import com.cmge.sdk.plug.UserRoleInfo;
import com.tencent.gcloud.plugin.GCloudAppLifecycle;
import com.unity3d.player.UnityPlayer;
import com.fendatro.api.WMActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method that takes a single String is an entry point for the game; several of them
 * ignore that argument entirely.
 */
public class CmgePlug extends WMActivity {

    static{
        // Runs once when the class is first loaded, so both libraries are attempted before
        // onCreate; a failure in one is only printed and the other is still tried.
        loadPluginByReflection("TDataMaster");
        loadPluginByReflection("GVoice");
    }
    //游信方法回调信息
    public final String YXCALLBACKOBJECT = "YxmeSDK";
    /**
     * Method name on that object; initKf uses it to report a failed plugin init as plain text
     * rather than JSON.
     */
    public final String YXCALLBACKMETHOD_LOG = "OnSDKLogResult";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lifecycle observer is added before the create event is forwarded, so it is
        // registered when GCloudAppLifecycle.Instance.onCreate runs; permissions are requested in
        // between, and their answer comes back through onRequestPermissionsResult.
        super.onCreate(savedInstanceState);

        // 注册插件上报生命周期观察者
       GCloudAppLifecycle.Instance.addObserverByName("com.tencent.tdm.gcloud.lifecycle.PluginReportLifecycle");

        //动态申请权限
	    GCloudSDKRequestDynamicPermissions();

        // 插件初始化
        GCloudAppLifecycle.Instance.onCreate(this, savedInstanceState);

    }

    /**
     * Calls PluginUtils.loadLibrary through reflection, so there is no compile-time link to that
     * class; if the class or method is missing, or the call throws, it falls back to
     * System.loadLibrary with the same name.
     */
    public static void loadPluginByReflection(String soName) {
        try {
            Class<?> pluginUtilClass = Class.forName("com.tencent.gcloud.plugin.PluginUtils");
            Method loadlibrary = pluginUtilClass.getDeclaredMethod("loadLibrary", String.class);
            // An exception thrown inside loadLibrary arrives wrapped in InvocationTargetException
            // and, like a missing class or method, leads to the fallback below.
            loadlibrary.invoke(pluginUtilClass, soName);
        } catch (Exception ex) {
            ex.printStackTrace();
            // load from default library path
            try {
                // Looks the library up on the app's default native path, where a name such as
                // "GVoice" maps to libGVoice.so.
                System.loadLibrary(soName);
            }
            catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }
    }

    /**
     * Passed with the startup request; the answer returns with this code in
     * onRequestPermissionsResult, which forwards every code to GCloud unchanged.
     */
    private final int PermissionRequestCode = 100;

    /**
     * 申请尚未授予的权限
     * @param context
     * @param permissions 申请的权限列表
     * @param requestCode 申请特征码
     */
    private void RequestPermission(Activity context, List<String> permissions, int requestCode) {
        // A null activity or list means nothing is requested and no result callback follows.
        if (context == null || permissions == null) return;

        List<String> missingPermissions = new ArrayList<String>();
        for (int i = 0; i < permissions.size(); i++){
            String permission = permissions.get(i);
            // Null entries are skipped, and the check uses the application context; duplicates are
            // not removed, so a missing permission listed twice is requested twice.
            if (permission != null && ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED){
                missingPermissions.add(permission);
            }
        }

        // Only missing permissions are requested, so when all are granted no dialog appears and no
        // result for code 100 arrives. Example: with RECORD_AUDIO alone missing out of the three
        // fixed ones, the request carries one entry.
        if (missingPermissions.size() > 0) {
            ActivityCompat.requestPermissions(context, missingPermissions.toArray(new String[missingPermissions.size()]), requestCode);
        }

    }

    /**
     * Audio and storage permissions asked for from onCreate, under request code 100, together with
     * those that the push service needs when it started this activity with "permissions".
     */
    private void GCloudSDKRequestDynamicPermissions(){
        List<String> permissions = new ArrayList<String>();
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.RECORD_AUDIO);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MessagePushReceiver.onRequirePermissions sets this extra when it starts the activity; on
        // a normal launch it is absent and only the three fixed permissions are checked.
        String[] pushPermissions = getIntent().getStringArrayExtra("permissions");
        if (pushPermissions != null) {
            permissions.addAll(Arrays.asList(pushPermissions));
        }

        RequestPermission(this, permissions, PermissionRequestCode);
    }

    /**
     * Stays -1 until the plugin's init callback reports flag 1, then holds the switch value
     * delivered with it; a failed init leaves it unchanged.
     */
    private int _thirdSwitch = -1;

    /**
     * Returns -1 if initKf has not been called, has not completed yet, or failed.
     */
    public int getThirdSwitch() {
        return _thirdSwitch;
    }

    /**
     * Posts the plugin init to the UI thread and returns at once, so the outcome is visible only
     * later, through getThirdSwitch or the failure message.
     */
    public void initKf(final String productId){
        Log.i("Android", "InitKf......");
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            CmgePlugManager.getInstance().init(getApplication(),productId, new CmgeInitResultIml() {
                                @Override
                                public void initResult(int flag, int thirdSwitch) {
                                    Log.i("Android", "thirsSwitch =" + thirdSwitch);
                                    // Flag 1 counts as success; any other flag, e.g. 0, sends a
                                    // text failure message to YxmeSDK.OnSDKLogResult and leaves
                                    // _thirdSwitch as it was.
                                    if (flag == 1){
                                        _thirdSwitch = thirdSwitch;
                                    }
                                    else{
                                        CallBackUnityInterface(YXCALLBACKMETHOD_LOG, "初始化客服失败");
                                    }
                                }
                            });
                        }
                        catch (Exception e){
                            // Only exceptions thrown while init is being called land here; they
                            // are logged with the product id and nothing is sent to the game.
                            Log.e("Android", "InitKf Exception :" + productId);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Opens the customer-service view on the UI thread from one JSON object holding user, role,
     * game and channel fields. Every key read below is required: a missing one makes getString or
     * getInt throw, the input is logged and nothing is shown.
     */
    public void showKf(final String userData){
        Log.i("Android", "showKf...........");
        // The activity is captured because inside the Runnable "this" refers to the Runnable.
        final Activity that = this;
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(userData);

                            String userAccount=jsonObj.getString("userAccount");
                            String userId=jsonObj.getString("userId");
                            String nickName=jsonObj.getString("nickName");
                            String serverId=jsonObj.getString("serverId");
                            String serverName=jsonObj.getString("serverName");
                            String roleName=jsonObj.getString("roleName");
                            String roleId=jsonObj.getString("roleId");
                            String roleLevel=jsonObj.getString("roleLevel");
                            // getInt also accepts a numeric string, so "vipLevel":"3" and
                            // "vipLevel":3 both give 3.
                            int vipLevel= jsonObj.getInt("vipLevel");
                            UserRoleInfo userRoleInfo = new UserRoleInfo(userAccount, userId, nickName, serverId, serverName, roleName, roleId, roleLevel, vipLevel);
                            String gameNum =jsonObj.getString("gameNum");
                            String gameName=jsonObj.getString("gameName");
                            String channelName=jsonObj.getString("channelName");

                            // With "isGrag" true the view is placed at dragX, dragY, which must
                            // then be present; with false those keys are not read and the overload
                            // without a position is used.
                            if (jsonObj.getBoolean("isGrag")) {
                                int x = jsonObj.getInt("dragX");
                                int y = jsonObj.getInt("dragY");
                                CmgePlugManager.getInstance().showKf(that, x, y, userRoleInfo, gameNum, gameName, channelName);
                            }
                            else {
                                CmgePlugManager.getInstance().showKf(that, userRoleInfo, gameNum, gameName, channelName);
                            }
                        }
                        catch (Exception e){
                            Log.e("Android", "showKf Exception :" + userData);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Unlike the other plugin calls it runs directly on the calling thread; onDestroy calls it
     * before the activity is torn down.
     */
    public void hideKf(){
        try {
            Log.i("Android", "hideKf......");
            CmgePlugManager.getInstance().hideKf(this);
        }
        catch (Exception e){
            Log.e("Android", "hideKf Exception......");
            e.printStackTrace();
        }
    }

    /**
     * Shows the plugin's pay-care view on the UI thread; all six keys are required and totalCharge
     * is read as an int, e.g.
     * {"roleId":"r1","roleName":"n","serverId":"1","serverName":"s","totalCharge":600,"gameNum":"g"}.
     * A missing key aborts the call with a log line.
     */
    public void userCare(final String jsonData) {
        Log.i("Android", "userCare......");
        final Activity that = this;
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            JSONObject jsonObj = new JSONObject(jsonData);

                            String roleId = jsonObj.getString("roleId");
                            String roleName = jsonObj.getString("roleName");
                            String serverId = jsonObj.getString("serverId");
                            String serverName = jsonObj.getString("serverName");
                            int totalCharge = jsonObj.getInt("totalCharge");
                            String gameNum = jsonObj.getString("gameNum");

                            CmgePlugManager.getInstance().showPayCare(that, roleId, roleName, serverId, serverName, totalCharge, gameNum);
                        }
                        catch (Exception e){
                            Log.e("Android", "userCare Exception :" + jsonData);
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Ignores its argument and always answers true, posting the reply from the UI thread straight
     * to GameApp.OnExternCall under funName "IsSupportUserCare".
     */
    public void isExistUserCare(String arg) {
        runOnUiThread(
                new Runnable() {
                    public void run() {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("userCare", true);
                            json.put("desc", "Judge current Apk is Exist UserCare");
                            json.put("funName", "IsSupportUserCare");
                            Log.i("Android", "isExistUserCare ......");
                            UnityPlayer.UnitySendMessage("GameApp", "OnExternCall", json.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );
    }

    /**
     * Only logs; the argument is unused and nothing is sent back.
     */
    public void isNewGCVoice(String p) {
        Log.i("Android", "gvoice package......");
    }

    /**
     * Only logs; no push-support answer reaches the game.
     */
    public void isSupportXMMsgPush(String arg) {
        showLog("--------ximi msg push--------------");
    }

    /**
     * Registers with the push service using the "appId" and "appkey" fields; no outcome is
     * returned from here, and a parse failure is only printed.
     */
    public void registerPush(String jsonData) {
        showLog("------registerPush-begin--------");
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            MiPushClient.registerPush(this, jsonObj.getString("appId"), jsonObj.getString("appkey"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterPush(String arg) {
        showLog("------registerPush-begin--------");
        MiPushClient.unregisterPush(this);
    }

    /**
     * Sets the pattern for the category-aware push calls below: a "categoryValue" of "-1" becomes
     * a null category, any other string is passed as is. Example:
     * {"accountId":"42","categoryValue":"-1"} gives setUserAccount(this, "42", null). The key is
     * read in both branches, so it must be present even when no category is wanted.
     */
    public void setUserAccount(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.setUserAccount(this, jsonObj.getString("accountId"), null);
            } else {
                MiPushClient.setUserAccount(this, jsonObj.getString("accountId"), jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "-1" rule for categoryValue, with the alias taken from "aliasName".
     */
    public void setAlias(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.setAlias(this, jsonObj.getString("aliasName"), null);
            } else {
                MiPushClient.setAlias(this, jsonObj.getString("aliasName"), jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as setAlias, removing the alias instead.
     */
    public void unsetAlias(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.unsetAlias(this, jsonObj.getString("aliasName"), null);
            } else {
                MiPushClient.unsetAlias(this, jsonObj.getString("aliasName"), jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same "-1" rule, with the topic taken from "topicName".
     */
    public void subscribe(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.subscribe(this, jsonObj.getString("topicName"), null);
            } else {
                MiPushClient.subscribe(this, jsonObj.getString("topicName"), jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of subscribe with the same keys.
     */
    public void unsubscribe(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.unsubscribe(this, jsonObj.getString("topicName"), null);
            } else {
                MiPushClient.unsubscribe(this, jsonObj.getString("topicName"), jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only categoryValue is read; "-1" pauses with a null category.
     */
    public void pausePush(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.pausePush(this, null);
            } else {
                MiPushClient.pausePush(this, jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of pausePush with the same "-1" rule.
     */
    public void resumePush(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            if ("-1".equals(jsonObj.getString("categoryValue"))) {
                MiPushClient.resumePush(this, null);
            } else {
                MiPushClient.resumePush(this, jsonObj.getString("categoryValue"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the category from "category", not "categoryValue", with the same "-1" to null rule;
     * the four times come from "startHout", "startMin", "endHour" and "endMin" and are passed as
     * ints with no range check here.
     */
    public void setAcceptTime(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            String category = jsonObj.getString("category");
            if ("-1".equals(category)) {
                category = null;
            }
            MiPushClient.setAcceptTime(this, jsonObj.getInt("startHout"), jsonObj.getInt("startMin"), jsonObj.getInt("endHour"), jsonObj.getInt("endMin"), category);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a click for the message id held in "msgid".
     */
    public void reportMessageClicked(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            MiPushClient.reportMessageClicked(this, jsonObj.getString("msgid"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is ignored; anything checkManifest throws is only printed.
     */
    public void checkManifest(String arg) {
        try {
            MiPushClient.checkManifest(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearNotification(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            // A clearType of 0 removes only the notification with the given notifyId; any other
            // value, e.g. 1, takes the clear-all branch and notifyId is not read.
            if (jsonObj.getInt("clearType") == 0) {
                MiPushClient.clearNotification(this, jsonObj.getInt("notifyId"));
            } else {
                MiPushClient.clearNotification(this);// 清空通知栏的所有小米推送的通知
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "notifyType" int is passed straight through to the push client.
     */
    public void setLocalNotificationType(String jsonData) {
        try {
            JSONObject jsonObj = new JSONObject(jsonData);
            MiPushClient.setLocalNotificationType(this, jsonObj.getInt("notifyType"));// 设置通知的提醒方式
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is ignored and the call is not wrapped in try, so an exception reaches the
     * caller.
     */
    public void clearLocalNotificationType(String arg) {
        MiPushClient.clearLocalNotificationType(this);
    }

    /**
     * Sends the id under funName "OnGetPushRegIdResult"; if the push client returns null,
     * JSONObject.put drops the "regId" key and the game receives only funName.
     */
    public void getRegId(String arg) {
        showLog("--------getRegId----------begin----");
        try {
            JSONObject json = new JSONObject();
            json.put("regId", MiPushClient.getRegId(this));
            json.put("funName", "OnGetPushRegIdResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload for direct callers: returns the client's value, which may be null, and "unknown"
     * only when the call throws.
     */
    public String getRegId() {
        String result = "unknown";
        try {
            result = MiPushClient.getRegId(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Copies every alias, in list order, into "aliasInfo" and sends it under
     * "OnGetAllAliasResult"; an empty list gives an empty array.
     */
    public void getAllAlias(String arg) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<String> all = MiPushClient.getAllAlias(this);
            Iterator<String> it = all.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next());
            }
            json.put("funName", "OnGetAllAliasResult");
            json.put("aliasInfo", jsonArray);

            CallBackUnity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as getAllAlias, for topics under "topicInfo" and "OnGetAllTopicResult".
     */
    public void getAllTopic(String arg) {
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            List<String> all = MiPushClient.getAllTopic(this);
            Iterator<String> it = all.iterator();
            while (it.hasNext()) {
                jsonArray.put(it.next());
            }
            json.put("funName", "OnGetAllTopicResult");
            json.put("topicInfo", jsonArray);

            CallBackUnity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers light sensor, simulator, proximity sensor and manufacturer in one reply with code 1;
     * the exception is swallowed, so on failure the game gets no reply at all.
     */
    public void getDeviceBuildInfos(String arg) {
        Log.i("Android", "------ device build info ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("lightSensor", DeviceHelperUtil.hasLightSensor(this));
            json.put("simulator", DeviceHelperUtil.isSimulator(this));
            json.put("proximitySensor", DeviceHelperUtil.hasProximitySensor(this));
            json.put("manufacturer", android.os.Build.MANUFACTURER);
            json.put("funName", "GetDeviceBuildInfosResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Single reply wrapping whatever DeviceHelperUtil.getDeviceBuildInfo returns under
     * "deviceInfo".
     */
    public void getDeviceBuildInfo(String arg) {
        Log.i("Android", "------ device build infos ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("deviceInfo", DeviceHelperUtil.getDeviceBuildInfo(this));
            json.put("funName", "GetDeviceBuildInfoResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * This and the next three methods each send one field of getDeviceBuildInfos on its own, with
     * its own funName and the same silent failure.
     */
    public void getHasLightSensor(String arg) {
        Log.i("Android", "------ LightSensor ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("lightSensor", DeviceHelperUtil.hasLightSensor(this));
            json.put("funName", "GetHasLightSensorInfoResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    public void getHasProximitySensor(String arg) {
        Log.i("Android", "------ LightSensor ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("proximitySensor", DeviceHelperUtil.hasProximitySensor(this));
            json.put("funName", "GetHasProximitySensorInfoResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    public void getIsSimulator(String arg) {
        Log.i("Android", "------ Simulator ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("simulator", DeviceHelperUtil.isSimulator(this));
            json.put("funName", "GetSimulatorInfoResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    public void getDeviceManufacturer(String arg) {
        Log.i("Android", "------ manufacturer ------");
        try {
            JSONObject json = new JSONObject();
            json.put("code", 1);
            json.put("manufacturer", android.os.Build.MANUFACTURER);
            json.put("funName", "GetManufacturerInfoResult");
            CallBackUnity(json.toString());
        } catch (Exception e) {
        }
    }

    /**
     * Writes to logcat under tag "Android"; the newline puts the message on its own line.
     */
    public void showLog(String arg) {
        Log.i("Android", "---log---:\n" + arg);
    }

    /**
     * All game-bound results share this one target, so the "funName" inside each payload is what
     * tells them apart; send failures are only printed.
     */
    private void CallBackUnity(String jsonData) {
        try {
            UnityPlayer.UnitySendMessage("GameApp", "OnExternCall", jsonData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends to YxmeSDK with a caller-chosen method; only initKf uses it, for its failure text.
     */
    private void CallBackUnityInterface(String method, String jsonData) {
        try {
            UnityPlayer.UnitySendMessage(YXCALLBACKOBJECT, method, jsonData);
        } catch (Exception e) {
            Log.e("Android", "CallBack Exception:" + method);
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        // Like every override below, super runs first and the same event then goes to
        // GCloudAppLifecycle.Instance, so plugins see events in the activity's order.
        super.onStart();
        //插件生命周期
        GCloudAppLifecycle.Instance.onStart();
    }

    @Override
    protected void onDestroy() {
        // The plugin view is hidden before super.onDestroy tears the activity down.
        hideKf();
        super.onDestroy();
        //插件生命周期
        GCloudAppLifecycle.Instance.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //插件生命周期
        GCloudAppLifecycle.Instance.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //插件生命周期
        GCloudAppLifecycle.Instance.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        //插件生命周期
        GCloudAppLifecycle.Instance.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //插件生命周期
        GCloudAppLifecycle.Instance.onRestart();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent){
        // If a later intent arrives here, its "permissions" extra is passed to GCloud but not
        // requested, since only onCreate reads that extra.
        super.onNewIntent(intent);
        //GCloud_SDK
        GCloudAppLifecycle.Instance.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //GCloud_SDK
        GCloudAppLifecycle.Instance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Every request code, including 100 from the startup request, is forwarded unchanged to
        // GCloud.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        GCloudAppLifecycle.Instance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
