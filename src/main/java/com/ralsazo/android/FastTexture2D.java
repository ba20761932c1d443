/*
 * Links three steps through the static Images map, keyed by a caller-chosen UUID. AsyncLoadTexture
 * starts a background decode whose record lands in Images, AttachTexture uploads that bitmap as a
 * GL texture and reports its name and size, and CleanUpTexture deletes the texture and drops the
 * entry. SetTextureCallbackNames must run first, since both callbacks read these names when they
 * are sent.
 */
package com.ralsazo.android;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.util.HashMap;

public class FastTexture2D {

    public static String TextureCallbackGameObjectName;
    public static String TextureLoadCallbackMethodName;
    public static String TextureAttachCallbackMethodName;

    public static HashMap<String, TextureLoaderInformation> Images = new HashMap<String, TextureLoaderInformation>();

    public static void SetTextureCallbackNames(String GameObjectName, String LoadCallbackMethodName, String AttachCallbackMethodName) {
        TextureCallbackGameObjectName = GameObjectName;
        TextureLoadCallbackMethodName = LoadCallbackMethodName;
        TextureAttachCallbackMethodName = AttachCallbackMethodName;
    }

    public static void AsyncLoadTexture (String UUID, String path, Context c) {
        AsyncTextureLoader async = new AsyncTextureLoader();
        TextureLoaderInformation information = new TextureLoaderInformation();
        information.UUID = UUID;
        information.Path = path;
        information.Context = Extension.GetUnityActivity();
        async.execute(information);
    }

    public static void AttachTexture(String UUID) {
        TextureLoaderInformation information = Images.get(UUID);
        // A null bitmap means loading failed, so no texture is made and no callback is sent.
        if (information.BMP == null)
            return;

        information.Handles = new int[1];
        GLES20.glGenTextures(1, information.Handles, 0);

        information.Result = information.Handles[0];

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, information.Result);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
        // GLES20 calls need a GL context that is current on the calling thread.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, information.BMP, 0);

        // Sends UUID;name;width;height, for example "tex1;5;256;128"; the size is read before
        // recycle frees the pixels.
        Extension.SendMessage(TextureCallbackGameObjectName, TextureAttachCallbackMethodName, information.UUID + ";" + information.Result + ";" + information.BMP.getWidth() + ";" + information.BMP.getHeight());
        information.BMP.recycle();
    }

    public static void CleanUpTexture(String UUID) {
        TextureLoaderInformation information = Images.get(UUID);
        // Handles is set only by AttachTexture, so an entry that was never attached is just
        // removed.
        if (information.Handles != null)
            GLES20.glDeleteTextures(1, information.Handles, 0);
        Images.remove(UUID);
    }
}
