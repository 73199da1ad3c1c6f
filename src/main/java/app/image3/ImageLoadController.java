package app.image3;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Pauses image loads while a list flings, and names the base of images shipped in assets.
 */
public class ImageLoadController {

    /** Base url of images in the app's assets folder. */
    public static final String baseUrl = "file:///android_asset/";

    public static void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    public static void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    public static void pauseLoading(Context context) {
        pause(context);
    }

    public static void resumeLoading(Context context) {
        resume(context);
    }
}
