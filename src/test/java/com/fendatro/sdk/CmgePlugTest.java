/*
 * Robolectric tests of CmgePlug's activity side. Each test builds the activity, drives it, then
 * reads back the log lines that UnityLog collects by tag. The GCloud tag holds what
 * GCloudAppLifecycle was handed, and the Android tag holds the plug's other log lines. So the
 * asserts pin both the order in which lifecycle events are forwarded and the permission request
 * made on start. One test instead starts CmgePlug from the activity intent left behind by a
 * PERMISSIONS broadcast to the push receiver.
 */
package com.fendatro.sdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CmgePlugTest {

    @Test
    public void startAddsTheReportObserverBeforeOnCreateAndAsksPermissionsUnderCode100() {
        // setup() runs create, start, resume and the visible step, so the GCloud lines and the
        // permission request are already there when the asserts read them.
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();

        List<String> gcloud = UnityLog.lines("GCloud");
        // indexOf gives -1 for an absent line, so the check fails when the observer was never
        // added and requires it to come before the onCreate line; the null in that line is the
        // savedInstanceState a fresh build passes.
        int observer = gcloud.indexOf("addObserverByName com.tencent.tdm.gcloud.lifecycle.PluginReportLifecycle");
        assertTrue(observer >= 0 && observer < gcloud.indexOf("onCreate CmgePlug null"));
        // The shadow keeps only the latest request, so this is the one made during setup; it must
        // carry code 100 and exactly these three permissions in this order.
        ShadowActivity.PermissionsRequest request = shadowOf(plug).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(asList(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE), asList(request.requestedPermissions));
    }

    @Test
    public void lifecycleIsForwardedToGCloudAndDestroyHidesTheKfPanelFirst() {
        ActivityController<CmgePlug> controller = Robolectric.buildActivity(CmgePlug.class).setup();
        // Clearing the log drops the setup lines, so the list asserted below starts at the first
        // pause.
        ShadowLog.clear();

        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        controller.get().onActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(100, new String[]{"p"}, new int[]{0});
        controller.pause().stop().destroy();

        // The exact order of forwarded events; the text forms follow GCloudAppLifecycle's
        // formatting, where RESULT_OK prints as -1 and Arrays.toString gives [p] and [0].
        assertEquals(asList("onPause", "onStop", "onRestart", "onStart", "onResume", "onNewIntent Intent { act=again }",
                "onActivityResult 7 -1 null", "onRequestPermissionsResult 100 [p] [0]", "onPause", "onStop",
                "onDestroy"), UnityLog.lines("GCloud"));
        List<String> android = UnityLog.lines("Android");
        // Destroy must leave the hide line as the newest Android line.
        assertEquals("hideKf......", android.get(android.size() - 1));
    }

    @Test
    public void permissionsThePushServiceLacksAreAskedForWithCmgePlugsOwn() {
        Application app = RuntimeEnvironment.getApplication();
        // The PERMISSIONS action goes to this package with the permission the push side lacks;
        // lines() idles the main looper so the receiver runs, and starts its activity, before the
        // next line looks for it.
        app.sendBroadcast(new Intent(PushMessageReceiver.PERMISSIONS).setPackage(app.getPackageName())
                .putExtra("permissions", new String[]{Manifest.permission.READ_PHONE_STATE}));
        UnityLog.lines("Android");

        // getNextStartedActivity hands back the intent that start left, and building CmgePlug from
        // it makes that intent the activity's own.
        Intent started = shadowOf(app).getNextStartedActivity();
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class, started).setup().get();

        ShadowActivity.PermissionsRequest request = shadowOf(plug).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        // The pushed permission is expected after CmgePlug's three, still in a single request
        // under code 100.
        assertEquals(asList(Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE),
                asList(request.requestedPermissions));
    }

    @Test
    public void logCallsWriteALogLine() {
        CmgePlug plug = Robolectric.buildActivity(CmgePlug.class).setup().get();
        plug.showLog("hello");
        plug.isNewGCVoice("");
        plug.isSupportXMMsgPush("");
        // Each of the three calls is expected to add one Android line; subList keeps only the last
        // three, so lines from setup don't matter.
        List<String> android = UnityLog.lines("Android");
        assertEquals(asList("---log---:\nhello", "gvoice package......", "---log---:\n--------ximi msg push--------------"),
                android.subList(android.size() - 3, android.size()));
    }
}
