package com.melsanor.support.imagehandler.cropper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Picture sizes (px) for loading images: the screen's longer side for showing one, twice that
 * (capped) for zooming, and the tallest bitmap a view can draw (a common GL texture limit).
 */
public class CropperConfig {
    public static final int MAX_TEXTURE_SIZE = 4096;

    /** Longer side of the screen. */
    public static int getImageSize() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }

    /** Detail for zooming: twice the screen, at most {@link #MAX_TEXTURE_SIZE}. */
    public static int getMaxImageSize() {
        return Math.min(MAX_TEXTURE_SIZE, getImageSize() * 2);
    }

    public static int getMaxImageHeight() {
        return MAX_TEXTURE_SIZE;
    }
}
