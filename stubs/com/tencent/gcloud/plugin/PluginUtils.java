/*
 * Stand-in for Tencent GCloud's PluginUtils: loads the named native library and, where this machine
 * has none, logs so (tag "GCloud") instead of failing the class that asked.
 */
package com.tencent.gcloud.plugin;

import android.util.Log;

public class PluginUtils {

    public static void loadLibrary(String soName) {
        try {
            System.loadLibrary(soName);
            Log.i("GCloud", "loadLibrary " + soName);
        } catch (UnsatisfiedLinkError e) {
            Log.w("GCloud", "loadLibrary " + soName + ": no such native library here");
        }
    }
}
