/*
 * Checks that NativeDialog shows an alert with the given title, message and three buttons, and
 * that each way of closing it sends the game one answer code. Show opens a dialog and takes the
 * latest one Robolectric recorded. GameMessages collects the lines logged under the Unity tag, and
 * FastTexture2DTest reads them the same way. The expected codes are 0 for the positive button, 1
 * for negative, 2 for neutral and 3 for cancel.
 */
package com.ralsazo.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeDialogTest {

    @Before
    public void SetUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeDialog.SetCallbackNames("Dialog", "OnAnswer");
    }

    private static AlertDialog Show() {
        NativeDialog.Show("Saving", "Save the game?", "Yes", "No", "Later");
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // What the game receives: the messages that the Unity stand-in logged, once the main looper is idle.
    static List<String> GameMessages() {
        // Idles first so that messages posted to the paused main looper are delivered before the
        // log is read.
        ShadowLooper.idleMainLooper();
        return ShadowLog.getLogsForTag("Unity").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void ShowsTheDialogAndYesSendsItsAnswer() {
        AlertDialog dialog = Show();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("Saving", shadow.getTitle().toString());
        assertEquals("Save the game?", shadow.getMessage().toString());
        assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Dialog.OnAnswer(0)"), GameMessages());
        // A button click also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void NoAltAndCancelSendTheirAnswers() {
        Show().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Show().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Cancelling closes the dialog without any button and is expected to send 3.
        Show().cancel();
        assertEquals(List.of("Dialog.OnAnswer(1)", "Dialog.OnAnswer(2)", "Dialog.OnAnswer(3)"), GameMessages());
    }
}
