/*
 * Runs the plug-in end to end with values from system properties. It loads each texture, waits for
 * all loads, then attaches and cleans up each one. It then shows a dialog and answers it.
 * Everything the game would receive is printed, because the log is streamed to standard output.
 */
package com.ralsazo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

// The start: plays a Unity game's part, calling the plug-in as the game's scripts do, under Robolectric.
// mvn -q test -Dtest=UnityHostExample -Dtextures=a.png,b.png -Dtitle=… -Dmessage=… -Dyes=… -Dno=… -Dalt=… -Danswer=yes|no|alt|cancel
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityHostExample {

    @Test
    public void Run() throws InterruptedException {
        // Sends every Robolectric log line, including the Unity-tagged game messages, to the
        // console.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        FastTexture2D.SetTextureCallbackNames("Textures", "OnTextureLoaded", "OnTextureAttached");
        // Each path also serves as its uuid, so by default the image is stored under the key
        // rows.png.
        String[] paths = System.getProperty("textures", "rows.png").split(",");
        for (String path : paths) {
            FastTexture2D.AsyncLoadTexture(path, path, activity);
        }
        // No executor is overridden here, so loads are not assumed to finish at once. Sleeping and
        // idling the main looper repeats until every path has an entry in Images.
        while (!FastTexture2D.Images.keySet().containsAll(Arrays.asList(paths))) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        for (String path : paths) {
            // Attach runs before clean-up, which removes the entry from Images.
            FastTexture2D.AttachTexture(path);
            FastTexture2D.CleanUpTexture(path);
        }

        NativeDialog.SetCallbackNames("Dialog", "OnAnswer");
        NativeDialog.Show(System.getProperty("title", "Native dialog"), System.getProperty("message", "Save the game?"),
                System.getProperty("yes", "Yes"), System.getProperty("no", "No"), System.getProperty("alt", "Later"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        switch (System.getProperty("answer", "yes")) {
            case "yes": dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); break;
            case "no": dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); break;
            case "alt": dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); break;
            case "cancel": dialog.cancel(); break;
            // Any other answer value ends the run before the looper is idled.
            default: throw new IllegalArgumentException("answer is yes, no, alt or cancel");
        }
        // Delivers the answer message so it reaches the log before the run ends.
        ShadowLooper.idleMainLooper();
    }
}
