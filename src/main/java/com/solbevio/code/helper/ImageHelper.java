package com.solbevio.code.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {

    /**
     * Reads the bitmap at an asset path such as "/img/food001.png", or the default resource when
     * the asset is missing or unreadable.
     */
    public static Bitmap setBitmapFromAssets(Context context, String path, int defaultResId) {
        Bitmap bitmap = null;
        if (path != null) {
            try {
                InputStream is = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                bitmap = null;
            }
        }
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), defaultResId);
        }
        return bitmap;
    }
}
