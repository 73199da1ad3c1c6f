package helper;

import android.content.Context;
import android.widget.ImageView;

import com.melsanor.support.ui.R;

import app.media4.ImageLoader;

/**
 * Loads a card cover at its fixed size, with the shared placeholder while loading and on error.
 */
public class CoverImageLoader {

    public static void loadCover(Context context, String url, ImageView view, int width, int height) {
        ImageLoader.loadInto(view, url, width, height, R.drawable.image_load_placeholder,
                R.drawable.image_load_placeholder, null);
    }
}
