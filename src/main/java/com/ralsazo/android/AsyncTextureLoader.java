/*
 * Decodes an asset image on an AsyncTask worker thread and flips it top to bottom. Then, on the UI
 * thread, it stores the record in FastTexture2D.Images under its UUID and sends the load callback
 * carrying that UUID.
 */
package com.ralsazo.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AsyncTextureLoader extends AsyncTask<TextureLoaderInformation, Void, TextureLoaderInformation>{

    @Override
    protected TextureLoaderInformation doInBackground (TextureLoaderInformation... params) {
        TextureLoaderInformation tli = params[0];

        AssetManager am = tli.Context.getAssets();

        try {
            InputStream is = am.open(tli.Path);
            tli.BMP = BitmapFactory.decodeStream(is);
            Matrix flip = new Matrix();
            // Scaling y by -1 mirrors the rows, so the image's top row ends up last.
            flip.postScale(1f, -1f);
            if (tli.BMP != null)
                tli.BMP = Bitmap.createBitmap(tli.BMP, 0, 0, tli.BMP.getWidth(), tli.BMP.getHeight(), flip, true);
            if (is != null)
                is.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("RALSAZO.EXTENSION", "Exception occourde: ");
        }

        // If the asset can't be opened or decoded, BMP stays null, but the record is still stored
        // and the callback still sent.
        return tli;
    }

    @Override
    protected void onPostExecute (TextureLoaderInformation tli) {
        super.onPostExecute(tli);
        FastTexture2D.Images.put(tli.UUID, tli);
        Extension.SendMessage(FastTexture2D.TextureCallbackGameObjectName, FastTexture2D.TextureLoadCallbackMethodName, tli.UUID);
    }
}
