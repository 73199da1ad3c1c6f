/*
 * Calling init() forces the static block to load the OpenCV native library; otherwise it only
 * logs.
 */
package com.melsanor.util;

import android.util.Log;

public class OpenCvUtils {

    static {
        String opencv_java3 = "opencv_java3";
        System.loadLibrary(opencv_java3);
    }

    public static void init() {
        Log.e("CVBitmapUtils", "init");
    }
}
