/*
 * Collects the settings of one Glide image load through chained setters, many of them aliases that
 * forward to a single setter, and turns them into a Glide request only when start runs. start
 * checks the context and folds the stored fields into RequestOptions. It wraps http urls in a
 * GlideUrl when headers or a fixed cache key are set, bridges the ImageLoadListener to Glide's
 * RequestListener, and loads into either the ImageView or an ImageTarget wrapped in TargetAdapter.
 * build is separate from start: it only pairs the model's text with the operation provider for url
 * rewriting and reads none of the Glide settings.
 */
package app.image3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.util.Map;

import app.image4.ImageOperationProvider;

/**
 * Options of one image load (source, target, sizes, placeholders, cache, transformation, listener).
 * Setters return this; nothing loads until a SourceService runs it. Also builds the url Request
 * that ImageOperateManager rewrites.
 */
public class ImageRequestBuilder {
    /**
     * Optional; start falls back to the ImageView's context when this is null.
     */
    private Context context;
    /**
     * Whatever Glide accepts as a source. A String starting with "http" may be wrapped by
     * glideModel, and build uses its toString.
     */
    private Object model;
    private ImageView imageView;
    /**
     * Width and height of 0 (the default) mean no fixed size; a size is applied only when both are
     * above 0.
     */
    private int width;
    private int height;
    /**
     * Resource id 0 means no placeholder resource, and a Drawable set through
     * placeholder(Drawable) takes precedence in start; errorRes and error pair up the same way.
     */
    private int placeholderRes;
    private Drawable placeholder;
    private int errorRes;
    private Drawable error;
    /**
     * When non-null, this wins over cacheable in start.
     */
    private DiskCacheStrategy diskCacheStrategy;
    private boolean cacheable;
    private String cachePath;
    private Key signature;
    private Transformation<Bitmap> transformation;
    private boolean centerCrop;
    private boolean fitCenter;
    private Map<String, String> headers;
    private ImageLoadListener<Drawable> listener;
    /**
     * Read only by build; start does not use it.
     */
    private ImageOperationProvider operation;

    public ImageRequestBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public ImageRequestBuilder with(Context context) {
        return context(context);
    }

    public ImageRequestBuilder from(Context context) {
        return context(context);
    }

    public ImageRequestBuilder activity(Context context) {
        return context(context);
    }

    public ImageRequestBuilder setContext(Context context) {
        return context(context);
    }

    public ImageRequestBuilder url(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequestBuilder load(Object model) {
        return url(model);
    }

    public ImageRequestBuilder setUrl(Object model) {
        return url(model);
    }

    public ImageRequestBuilder into(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageRequestBuilder target(ImageView imageView) {
        return into(imageView);
    }

    public ImageRequestBuilder setImageView(ImageView imageView) {
        return into(imageView);
    }

    public ImageRequestBuilder imageView(ImageView imageView) {
        return into(imageView);
    }

    public ImageRequestBuilder width(int width) {
        this.width = width;
        return this;
    }

    public ImageRequestBuilder setWidth(int width) {
        return width(width);
    }

    public ImageRequestBuilder height(int height) {
        this.height = height;
        return this;
    }

    public ImageRequestBuilder setHeight(int height) {
        return height(height);
    }

    /**
     * Setting the resource clears the drawable, and the Drawable overload clears the resource, so
     * the last call decides.
     */
    public ImageRequestBuilder placeholder(int res) {
        this.placeholderRes = res;
        this.placeholder = null;
        return this;
    }

    public ImageRequestBuilder placeholder(Drawable drawable) {
        this.placeholder = drawable;
        this.placeholderRes = 0;
        return this;
    }

    public ImageRequestBuilder setPlaceholder(Drawable drawable) {
        return placeholder(drawable);
    }

    public ImageRequestBuilder error(int res) {
        this.errorRes = res;
        this.error = null;
        return this;
    }

    public ImageRequestBuilder errorImage(int res) {
        return error(res);
    }

    public ImageRequestBuilder error(Drawable drawable) {
        this.error = drawable;
        this.errorRes = 0;
        return this;
    }

    public ImageRequestBuilder setError(Drawable drawable) {
        return error(drawable);
    }

    public ImageRequestBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }

    public ImageRequestBuilder cacheStrategy(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    public ImageRequestBuilder diskCache(DiskCacheStrategy strategy) {
        return diskCacheStrategy(strategy);
    }

    /** Keeps both the source and the decoded image on disk. */
    public ImageRequestBuilder cacheable(boolean cacheable) {
        this.cacheable = cacheable;
        return this;
    }

    public ImageRequestBuilder cache(boolean cacheable) {
        return cacheable(cacheable);
    }

    public ImageRequestBuilder flag(boolean cacheable) {
        return cacheable(cacheable);
    }

    /** Cache key used instead of the url, for urls whose query changes on each signing. */
    public ImageRequestBuilder cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public ImageRequestBuilder signature(Key signature) {
        this.signature = signature;
        return this;
    }

    public ImageRequestBuilder transform(Transformation<Bitmap> transformation) {
        this.transformation = transformation;
        return this;
    }

    public ImageRequestBuilder setTransformation(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public ImageRequestBuilder processor(Transformation<Bitmap> transformation) {
        return transform(transformation);
    }

    public ImageRequestBuilder centerCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    public ImageRequestBuilder setCrop(boolean centerCrop) {
        return centerCrop(centerCrop);
    }

    public ImageRequestBuilder fitCenter(boolean fitCenter) {
        this.fitCenter = fitCenter;
        return this;
    }

    public ImageRequestBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public ImageRequestBuilder cookies(Map<String, String> cookies) {
        return headers(cookies);
    }

    public ImageRequestBuilder listener(ImageLoadListener<Drawable> listener) {
        this.listener = listener;
        return this;
    }

    public ImageRequestBuilder setListener(ImageLoadListener<Drawable> listener) {
        return listener(listener);
    }

    public ImageRequestBuilder addOperation(ImageOperationProvider operation) {
        this.operation = operation;
        return this;
    }

    /**
     * A null model gives a Request with a null url; operation is still null if addOperation was
     * never called.
     */
    public Request build() {
        return new Request(model == null ? null : model.toString(), operation);
    }

    /**
     * Glide.with throws for a destroyed Activity, so destroyed or finishing activities are
     * rejected here along with null; non-Activity contexts such as the application context always
     * pass.
     */
    private static boolean isUsable(Context context) {
        return context != null && !(context instanceof Activity
                && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()));
    }

    /**
     * Only a String model starting with "http" (which also matches "https") that has a cachePath
     * or at least one header is wrapped; every other model, including resource ids and local
     * paths, is returned unchanged.
     */
    private Object glideModel() {
        if (model instanceof String) {
            String url = (String) model;
            if (url.startsWith("http") && (cachePath != null || (headers != null && !headers.isEmpty()))) {
                LazyHeaders.Builder builder = new LazyHeaders.Builder();
                if (headers != null) {
                    for (Map.Entry<String, String> e : headers.entrySet()) {
                        // Entries with a null or empty name or a null value are skipped rather
                        // than passed to LazyHeaders.
                        if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null) {
                            builder.addHeader(e.getKey(), e.getValue());
                        }
                    }
                }
                // Copied into a final local so the anonymous GlideUrl keeps this key. For example,
                // two signed urls differing only in their query, both with cachePath "a.jpg",
                // share the cache entry "a.jpg".
                final String key = cachePath;
                return new GlideUrl(url, builder.build()) {
                    @Override
                    public String getCacheKey() {
                        return key != null ? key : super.getCacheKey();
                    }
                };
            }
        }
        return model;
    }

    /**
     * Runs the load into the ImageView, or into target when one is given. Does nothing for a
     * missing or finished context.
     */
    public void start(@Nullable final ImageTarget<Drawable> target) {
        Context ctx = context != null ? context : imageView != null ? imageView.getContext() : null;
        // Without a usable context or anywhere to put the result, the load is dropped and no
        // listener is called.
        if (!isUsable(ctx) || (target == null && imageView == null)) {
            return;
        }
        // Each RequestOptions call returns the options to use next, so every step reassigns
        // options; the transformation and signature are applied after centerCrop and fitCenter.
        RequestOptions options = new RequestOptions();
        if (placeholder != null) {
            options = options.placeholder(placeholder);
        } else if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes);
        }
        if (error != null) {
            options = options.error(error);
        } else if (errorRes != 0) {
            options = options.error(errorRes);
        }
        // A one-sided size such as 300 by 0 is ignored, and Glide sizes from the target.
        if (width > 0 && height > 0) {
            options = options.override(width, height);
        }
        // An explicit strategy wins; cacheable supplies ALL only when none was given, and with
        // neither set Glide's default applies.
        if (diskCacheStrategy != null) {
            options = options.diskCacheStrategy(diskCacheStrategy);
        } else if (cacheable) {
            options = options.diskCacheStrategy(DiskCacheStrategy.ALL);
        }
        if (centerCrop) {
            options = options.centerCrop();
        }
        if (fitCenter) {
            options = options.fitCenter();
        }
        if (transformation != null) {
            options = options.transform(transformation);
        }
        if (signature != null) {
            options = options.signature(signature);
        }
        RequestBuilder<Drawable> request = Glide.with(ctx).load(glideModel()).apply(options);
        // Captured once into a final local so the anonymous Glide listener uses the listener set
        // at start time.
        final ImageLoadListener<Drawable> l = listener;
        if (l != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                    // Glide's model here is what glideModel returned, so modelName turns a wrapped
                    // GlideUrl back into its url text before handing it on.
                    return l.onLoadFailed(e, modelName(model));
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                    return l.onResourceReady(resource, modelName(model));
                }
            });
        }
        // An ImageTarget, when given, takes precedence over the ImageView.
        if (target == null) {
            request.into(imageView);
            return;
        }
        // With both sizes above 0 the adapter asks Glide for exactly that size; otherwise
        // CustomTarget's no-argument constructor requests the original size.
        CustomTarget<Drawable> glideTarget = width > 0 && height > 0 ? new TargetAdapter(target, width, height) : new TargetAdapter(target);
        request.into(glideTarget);
    }

    private static String modelName(Object model) {
        if (model == null) {
            return null;
        }
        // A GlideUrl yields its plain url text and any other model its toString, so listeners see
        // the http url rather than the wrapper.
        return model instanceof GlideUrl ? ((GlideUrl) model).toStringUrl() : model.toString();
    }

    /**
     * Forwards each Glide CustomTarget callback to the matching ImageTarget method one to one; the
     * Transition passed to onResourceReady is not applied.
     */
    private static class TargetAdapter extends CustomTarget<Drawable> {
        private final ImageTarget<Drawable> target;

        TargetAdapter(ImageTarget<Drawable> target) {
            this.target = target;
        }

        TargetAdapter(ImageTarget<Drawable> target, int width, int height) {
            super(width, height);
            this.target = target;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            target.onResourceReady(resource);
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            target.onLoadCleared(placeholder);
        }

        @Override
        public void onLoadStarted(@Nullable Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            target.onLoadFailed(errorDrawable);
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @Override
        public void onStop() {
            target.onStop();
        }

        @Override
        public void onDestroy() {
            target.onDestroy();
        }
    }
}
