package com.fendatro.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Reads what reached the game, and the stand-ins' other log lines, from the log. */
final class UnityLog {

    static List<String> lines(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The last GameApp.OnExternCall reply with that funName, or null. */
    static JSONObject reply(String funName) throws Exception {
        JSONObject found = null;
        for (String line : lines("Unity")) {
            if (line.startsWith("GameApp.OnExternCall ")) {
                JSONObject json = new JSONObject(line.substring("GameApp.OnExternCall ".length()));
                if (funName.equals(json.optString("funName"))) {
                    found = json;
                }
            }
        }
        return found;
    }
}
