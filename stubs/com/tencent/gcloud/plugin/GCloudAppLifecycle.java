/*
 * Stand-in for Tencent GCloud's GCloudAppLifecycle (its plug-in host is not rebuilt here): logs,
 * tag "GCloud", each observer it is given and each lifecycle event forwarded to it.
 */
package com.tencent.gcloud.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Arrays;

public class GCloudAppLifecycle {

    public static final GCloudAppLifecycle Instance = new GCloudAppLifecycle();

    private void log(String event) {
        Log.i("GCloud", event);
    }

    public void addObserverByName(String name) {
        log("addObserverByName " + name);
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        log("onCreate " + activity.getClass().getSimpleName() + " " + savedInstanceState);
    }

    public void onStart() {
        log("onStart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
    }
}
