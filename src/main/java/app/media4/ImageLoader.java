/*
 * Loads a remote image into an ImageView. The shorter overloads fill in the default placeholder
 * and zero sizes, then pass the request on to loadInto. loadInto logs and formats the URL and
 * builds an ImageRequestBuilder with error and placeholder drawables. It then hands the builder to
 * the service from SourceServiceFactory.
 */
package app.media4;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.source.auth.SourceServiceFactory;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageUrlHelper;

import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.R;

public class ImageLoader {
    public interface LoadCallback<T> {

    }

    public static void load(ImageView imageView, String url) {
        loadWithPlaceholder(imageView, url, R.drawable.image_load_placeholder);
    }

    public static void loadWithPlaceholder(ImageView imageView, String url, int placeholderRes) {
        loadWithCallback(imageView, url, placeholderRes, null);
    }

    /**
     * The same resource serves as both the error drawable and the placeholder drawable.
     */
    public static void loadWithCallback(ImageView imageView, String url, int placeholderRes, LoadCallback callback) {
        loadInto(imageView, url, 0, 0, placeholderRes, placeholderRes, callback);
    }

    public static void loadInto(ImageView imageView, String url, int width, int height,
                                int errorRes, int placeholderRes, LoadCallback callback) {
        UMULog.d("ImageLoader load url: " + url);
        // A null view returns right after the URL is logged.
        if (imageView == null) return;

        // If either size is zero, the view is measured with unspecified specs. If a measured size
        // is still zero, no size is put on the request.
        if (width == 0 || height == 0) {
            imageView.measure(0, 0);
            width = imageView.getMeasuredWidth();
            height = imageView.getMeasuredHeight();
        }
        Context context = imageView.getContext();
        url = ImageUrlHelper.formatUrl(url);
        ImageRequestBuilder builder = new ImageRequestBuilder()
                .setContext(context)
                .setUrl(url);
        builder.setError(context.getDrawable(errorRes))
                .setPlaceholder(context.getDrawable(placeholderRes));
        if (width != 0 && height != 0) {
            builder.setWidth(width)
                    .setHeight(height);
        }
        builder.into(imageView);
        builder.setListener(new ImageLoadListener<Drawable>() {
            @Override
            public boolean onLoadFailed(Exception e, String str) {
                return false;
            }

            @Override
            public boolean onLoadSuccess(Drawable drawable, String str) {
                return false;
            }
        });
        SourceServiceFactory.create().load(builder);
    }
}
