/*
 * Gives plug-in code static access to the game's current activity and passes messages to a
 * GameObject's method through UnityPlayer unchanged.
 */
package com.ralsazo.android;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class Extension {

    public static Activity GetUnityActivity() {
        return UnityPlayer.currentActivity;
    }

    public static void SendMessage(String GameObjectName, String MethodName, String Message) {
        UnityPlayer.UnitySendMessage(GameObjectName, MethodName, Message);
    }
}
