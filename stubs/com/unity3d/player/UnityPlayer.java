/*
 * Stand-in for Unity's UnityPlayer (the engine is not rebuilt here): each message that would reach
 * the game is logged as one line, tag "Unity", as "gameObject.method message".
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + " " + message);
    }
}
