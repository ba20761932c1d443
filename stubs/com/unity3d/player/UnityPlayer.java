// Stand-in for Unity's player class, which the Unity engine (the host that loads this plug-in) brings at run time.
// It holds only what the plug-in uses: the game's activity, and the message to a GameObject's method, which it
// writes to the log (tag "Unity") as GameObject.Method(message) instead of handing it to the game's scripts.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}
