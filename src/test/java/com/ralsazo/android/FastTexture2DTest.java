/*
 * Checks texture loading and attaching under Robolectric with native graphics, driving
 * FastTexture2D by uuid and reading what it sends to the game from the log. Each test goes through
 * Load, which starts the load, idles the main looper and returns the entry stored under that uuid.
 * Attach and clean-up then act on that same entry. Messages are read with
 * NativeDialogTest.GameMessages, so they appear as GameObject.Method(argument), using the names
 * set in SetUp.
 */
package com.ralsazo.android;

import android.app.Activity;
import android.graphics.Color;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FastTexture2DTest {

    @Before
    public void SetUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // Runs AsyncTask background work directly on the calling thread, so a load's work is done
        // before idling the looper delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FastTexture2D.SetTextureCallbackNames("Textures", "OnLoaded", "OnAttached");
    }

    private static TextureLoaderInformation Load(String uuid, String path) {
        FastTexture2D.AsyncLoadTexture(uuid, path, UnityPlayer.currentActivity);
        ShadowLooper.idleMainLooper();
        return FastTexture2D.Images.get(uuid);
    }

    @Test
    public void LoadKeepsTheImageUpsideDownAndTellsTheGame() {
        TextureLoaderInformation information = Load("load", "rows.png");
        assertEquals(2, information.BMP.getWidth());
        assertEquals(3, information.BMP.getHeight());
        // Expects the top row (y 0) to be blue and the bottom row (y 2 of height 3) to be red.
        assertEquals(Color.BLUE, information.BMP.getPixel(0, 0));
        assertEquals(Color.RED, information.BMP.getPixel(0, 2));
        assertEquals(List.of("Textures.OnLoaded(load)"), NativeDialogTest.GameMessages());
    }

    @Test
    public void LoadOfAPathNotInTheAssetsOrOfNoImageStillTellsTheGameAndKeepsNoBitmap() {
        // A name absent from the assets and a file that is not an image both still leave an entry,
        // with a null bitmap.
        assertNull(Load("missing", "missing.png").BMP);
        assertNull(Load("text", "text.txt").BMP);
        assertEquals(List.of("Textures.OnLoaded(missing)", "Textures.OnLoaded(text)"), NativeDialogTest.GameMessages());
    }

    @Test
    public void AttachOfALoadWithNoBitmapSendsNothing() {
        Load("nothing", "missing.png");
        FastTexture2D.AttachTexture("nothing");
        assertEquals(List.of("Textures.OnLoaded(nothing)"), NativeDialogTest.GameMessages());
    }

    @Test
    public void AttachSendsTheTextureAndItsSizeAndFreesTheBitmap() {
        TextureLoaderInformation information = Load("attach", "rows.png");
        FastTexture2D.AttachTexture("attach");
        // Index 1 skips the OnLoaded message. Splitting Textures.OnAttached(attach;n;2;3) on dots,
        // brackets and semicolons gives Textures, OnAttached, attach, n, 2, 3, because split drops
        // the trailing empty field.
        String[] message = NativeDialogTest.GameMessages().get(1).split("[.();]");
        assertEquals("Textures", message[0]);
        assertEquals("OnAttached", message[1]);
        assertEquals("attach", message[2]);
        assertTrue(Integer.parseInt(message[3]) > 0);
        assertEquals("2", message[4]);
        assertEquals("3", message[5]);
        // Attaching recycles the loaded bitmap, so it can no longer be drawn.
        assertTrue(information.BMP.isRecycled());
    }

    @Test
    public void CleanUpForgetsTheTexture() {
        Load("cleanup", "rows.png");
        FastTexture2D.AttachTexture("cleanup");
        FastTexture2D.CleanUpTexture("cleanup");
        assertFalse(FastTexture2D.Images.containsKey("cleanup"));
    }
}
