/*
 * Decodes images with Android's BitmapFactory. One method turns a stream into a Bitmap, and the
 * other reads only a file's width and height without allocating pixels.
 */
package com.melsanor.im.ui.common.util.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

    public static Bitmap decode(InputStream iStream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 keeps 2 bytes per pixel and no alpha, half of what ARGB_8888 uses.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            // Rewinds a markable stream to its last mark before decoding. If reset throws, the
            // trace is printed and decoding goes on from the current position.
            if (iStream.markSupported()) {
                iStream.reset();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(iStream, null, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int[] decodeBound(String filePath) {
        int[] bounds = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only outWidth and outHeight are filled in; if the file cannot be decoded, both are -1.
        BitmapFactory.decodeFile(filePath, options);
        bounds[0] = options.outWidth;
        bounds[1] = options.outHeight;
        return bounds;
    }
}
