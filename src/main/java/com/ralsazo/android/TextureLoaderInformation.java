/*
 * Mutable record for one texture, filled step by step from load request to GL upload.
 */
package com.ralsazo.android;

import android.content.Context;
import android.graphics.Bitmap;

public class TextureLoaderInformation {
    public Context Context;
    public String UUID;
    public String Path;
    public Bitmap BMP;

    public int[] Handles;
    public int Result;
}
