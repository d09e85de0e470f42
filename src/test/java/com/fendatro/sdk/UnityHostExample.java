package com.fendatro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;

/**
 * Plays Unity's part: starts CmgePlug and calls its public methods by name, as AndroidJavaObject.Call
 * does, from -Dcalls ("name argument", one per line or separated by ';'); the String form when an
 * argument is given, else the no-argument form. The log, with what reached the game (tag "Unity"),
 * goes to stdout. Run: mvn -q test -Dtest=UnityHostExample -Dcalls="initKf 1001;getThirdSwitch"
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ActivityController<CmgePlug> controller = Robolectric.buildActivity(CmgePlug.class).setup();
        CmgePlug plug = controller.get();
        for (String call : System.getProperty("calls", "").split("[;\n]")) {
            call = call.trim();
            if (call.isEmpty()) {
                continue;
            }
            int space = call.indexOf(' ');
            Object result;
            if (space < 0) {
                result = CmgePlug.class.getMethod(call).invoke(plug);
            } else {
                Method method = CmgePlug.class.getMethod(call.substring(0, space), String.class);
                result = method.invoke(plug, call.substring(space + 1).trim());
            }
            if (result != null) {
                System.out.println(call + " returned " + result);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.pause().stop().destroy();
    }
}
