package com.melsanor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file; null when the file cannot be decoded.
 */
public class BitmapLoader {

    public static Bitmap load(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
