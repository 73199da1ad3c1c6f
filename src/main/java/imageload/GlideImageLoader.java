/*
 * Wraps Glide behind a fluent builder: with(context) creates a loader, chained setters record the
 * source, crop flags, placeholder, error image, size, cache strategy, transformations and listener
 * in fields, and into or intoTarget hands them to loadInto, which builds and starts the Glide
 * request. downloadOnly reads the same source but blocks and returns the downloaded file. Static
 * helpers check a context, probe the disk cache and set the view tag id. Every load path first
 * calls isValidContext and does nothing at all when it fails. listenerCalled is never reset, so
 * one instance reports to its listener at most once.
 */
package imageload;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import app.source.auth.AuthCookieManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.util.Util;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.melsanor.support.auth.R;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.DeviceIds;
import com.melsanor.support.networklib.AppInfoProvider;

import java.io.File;
import java.util.Map;

public class GlideImageLoader {

    private final Context context;
    private BitmapTransformation[] transformations;
    private boolean circleCropEnabled;
    /**
     * Null, a plain String, or a GlideUrl carrying headers, as set by load.
     */
    private Object source;
    private boolean centerCropEnabled;
    private Drawable placeholder;
    private int placeholderRes;
    private Drawable errorDrawable;
    private int errorRes;
    /**
     * Passed straight to diskCacheStrategy when non-null; null keeps Glide's default strategy.
     */
    private DiskCacheStrategy signature;
    /**
     * Both sizes start at 0, which Util.isValidDimensions rejects, so no override is applied
     * unless override is called with valid sizes.
     */
    private int overrideWidth;
    private int overrideHeight;

    private static final Headers referrerHeaders;

    static {
        // Built once, when the class loads: if DeviceIds.provider is still null at that moment the
        // Referer value stays the empty string, and later changes to the provider are not picked
        // up.
        String host = "";
        AppInfoProvider networkLib = DeviceIds.provider;
        if (networkLib != null) {
            host = networkLib.getReferer();
        }
        UMULog.d("GlideUtil", "host: " + host);
        referrerHeaders = new LazyHeaders.Builder()
                .addHeader("Referer", host).build();
    }

    public GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * False for a null context or a destroyed Activity, and also when Glide.with throws for any
     * reason (the exception is only printed); true otherwise.
     */
    public static boolean isValidContext(Context context) {
        if (context == null ||
                (context instanceof Activity && ((Activity) context).isDestroyed())) {
            return false;
        }
        try {
            Glide.with(context);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Precondition: url starts with "app:id/"; anything shorter makes substring throw.
     */
    @NonNull
    public static String stripPrefix(String url) {
        //remove app:id/
        return url.substring("app:id/".length());
    }

    /**
     * ViewTarget's tag id is static, so this affects every view target: Glide stores its request
     * under R.id.glide_tag_id instead of the view's plain tag, leaving setTag free for other uses.
     */
    public static void clearTag() {
        ViewTarget.setTagId(R.id.glide_tag_id);
    }

    /**
     * Blocks until Glide finishes the lookup; onlyRetrieveFromCache makes a cache miss fail, get
     * throws, the exception is caught and false is returned, as it is for a null context.
     */
    public static boolean isCached(Context context, String url) {
        try {
            File file = Glide.with(context)
                    .asFile()
                    .load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true))
                    .submit()
                    .get();
            return file != null && file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a loader bound to the given Context.
     *
     * @param context the context used for loading.
     * @return An GlideImageLoader Builder.
     */
    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    /**
     * With an invalid context nothing happens: no placeholder, no error image and no listener
     * callback.
     */
    private void loadInto(Object target) {
        if (isValidContext(context)) {
            final RequestManager requestManager = Glide.with(context);

            final RequestBuilder<Drawable> requestBuilder;
            // GlideUrl keeps its headers; anything else is sent as a string, and a null source
            // becomes an empty url.
            if (source instanceof GlideUrl) {
                requestBuilder = requestManager.load(source);
            } else {
                String url = source != null ? source.toString() : "";
                // "app:id/42" is stripped to "42" and loaded as the Integer resource id 42; a
                // non-numeric remainder throws NumberFormatException out of into.
                if (url.startsWith("app:id/")) {
                    requestBuilder = requestManager.load(Integer.parseInt(stripPrefix(url)));
                } else {
                    requestBuilder = requestManager.load(url);
                }
            }
            // RequestOptions methods return the options to use next, so each step reassigns; with
            // both flags set, centerCrop is added first and then circleCrop.
            RequestOptions requestOptions = new RequestOptions().dontAnimate();
            if (centerCropEnabled) {
                requestOptions = requestOptions.centerCrop();
            }
            if (circleCropEnabled) requestOptions = requestOptions.circleCrop();

            // A drawable wins over a resource id, and the setters clear each other, so in practice
            // the last one called is used; 0 means no resource.
            if (placeholder != null) {
                requestOptions = requestOptions.placeholder(placeholder);
            } else if (placeholderRes != 0) {
                requestOptions = requestOptions.placeholder(placeholderRes);
            }

            if (errorDrawable != null) {
                requestOptions = requestOptions.error(errorDrawable);
            } else if (errorRes != 0) {
                requestOptions = requestOptions.error(errorRes);
            }

            // With the defaults (0, 0) this is skipped; override(200, 100) would ask Glide to
            // decode at 200 by 100.
            if (Util.isValidDimensions(overrideWidth, overrideHeight)) {
                requestOptions = requestOptions.override(overrideWidth, overrideHeight);
            }

            if (signature != null) {
                requestOptions = requestOptions.diskCacheStrategy(signature);
            }

            // Custom transformations are added after the crop options rather than instead of the
            // whole options set.
            requestBuilder.apply(transformations != null
                    ? requestOptions.transform(transformations)
                    : requestOptions);

            requestBuilder.transition(new DrawableTransitionOptions().crossFade());

            if (listener != null) {
                requestBuilder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // listener() always turns listenerOnce on, so the first success or failure
                        // sets listenerCalled and every later callback on this instance returns
                        // false without calling the listener, letting Glide handle the result
                        // itself.
                        if (listenerOnce) {
                            if (listenerCalled) {
                                return false;
                            }
                            listenerCalled = true;
                        }
                        // GlideUrl models are reported by their url string, so the listener never
                        // sees the headers.
                        String modelUrl;
                        if(model==null){
                            modelUrl = null;
                        }else {
                            modelUrl = model instanceof GlideUrl
                                    ?((GlideUrl) model).toStringUrl()
                                    : model.toString();
                        }
                        // The listener's answer goes back to Glide: true tells Glide the result
                        // was handled and it should not set it on the target.
                        return listener.onReady(resource,modelUrl);
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listenerOnce) {
                            if (listenerCalled) {
                                return false;
                            }
                            listenerCalled = true;
                        }
                        String modelUrl;
                        if(model==null){
                            modelUrl = null;
                        }else {
                            modelUrl = model instanceof GlideUrl
                                    ?((GlideUrl) model).toStringUrl()
                                    : model.toString();
                        }
                        // The GlideException may be null, and it is passed to onFailure as is.
                        return listener.onFailure(e,modelUrl);
                    }
                });
            }

            // Any other target type leaves the request built but never started.
            if (target instanceof ImageView) {
                requestBuilder.into((ImageView) target);
            } else if (target instanceof Target) {
                requestBuilder.into((Target<Drawable>) target);
            }
        }
    }

    public GlideImageLoader transform(BitmapTransformation... transformations) {
        this.transformations = transformations;
        return this;
    }

    public GlideImageLoader circleCrop() {
        this.circleCropEnabled = true;
        return this;
    }

    public GlideImageLoader signature(DiskCacheStrategy signature) {
        this.signature = signature;
        return this;
    }

    /**
     * 下载图片
     *
     * @param overrideWidth  目标宽度
     * @param overrideHeight 目标高度
     * @return 图片文件 或者 null
     * @throws Exception 加载失败时抛出
     */
    public File downloadOnly(int overrideWidth, int overrideHeight) throws Exception {
        // Blocks the calling thread until the file is ready; a failed load surfaces as an
        // exception from get, and an invalid context returns null instead of throwing.
        if (isValidContext(context)) {
            RequestManager requestManager = Glide.with(context);

            RequestBuilder requestBuilder;
            if (source instanceof GlideUrl) {
                requestBuilder = requestManager.downloadOnly().load(source);
            } else {
                String url = source != null ? source.toString() : "";
                // Uses the same source rules as loadInto, including the "app:id/" resource id
                // form, but ignores every display option and only honours the size passed in here.
                requestBuilder = url.startsWith("app:id/")
                        ? requestManager.downloadOnly().load(Integer.parseInt(stripPrefix(url)))
                        : requestManager.downloadOnly().load(url);
            }

            return (File) requestBuilder.submit(overrideWidth, overrideHeight).get();
        }

        return null;
    }

    /**
     * Clears errorDrawable because a non-null drawable would otherwise take priority in loadInto.
     */
    public GlideImageLoader errorRes(int res) {
        this.errorRes = res;
        this.errorDrawable = null;
        return this;
    }

    /**
     * Clears errorRes so only the drawable is used.
     */
    public GlideImageLoader errorDrawable(Drawable drawable) {
        this.errorDrawable = drawable;
        this.errorRes = 0;
        return this;
    }

    public GlideImageLoader centerCrop() {
        this.centerCropEnabled = true;
        return this;
    }

    public void into(ImageView view) {
        loadInto(view);
    }

    public void intoTarget(CustomTarget<Drawable> target) {
        loadInto(target);
    }

    private boolean listenerOnce;
    /**
     * Set on the first callback and never cleared, so reusing the same loader for a second into
     * after a callback silences the listener.
     */
    private boolean listenerCalled;
    private LoadListener listener;
    public interface LoadListener {
        boolean onReady(Drawable resource, String model);

        boolean onFailure(Exception e, String model);
    }
    /**
     * Registering a listener always enables the report-once behaviour.
     */
    public GlideImageLoader listener(LoadListener listener) {
        this.listenerOnce = true;
        this.listener = listener;
        return this;
    }

    public GlideImageLoader load(String url, Map<String, String> headers) {
        UMULog.d("GLIDE", "LOAD: " + url);
        // A null or empty url leaves source as it was, which is null on a fresh loader and makes
        // loadInto load an empty url.
        if (!TextUtils.isEmpty(url)) {
            // "http" also matches "https" urls; every other string, including "app:id/" ids, is
            // kept raw for loadInto to interpret.
            if (url.startsWith("http")) {
                // 这个用来给该网路设置防盗链、鉴权等
                final Map<String, String> tFinalHeader = AuthCookieManager.getInstance()
                        .withCookies(headers);
                // The header map from withCookies is captured once here, so every request made
                // from this GlideUrl sends the same headers.
                this.source = new GlideUrl(url, () -> tFinalHeader);
            } else {
                this.source = url;
            }
        }
        return this;
    }

    public GlideImageLoader override(int overrideWidth, int overrideHeight) {
        this.overrideWidth = overrideWidth;
        this.overrideHeight = overrideHeight;
        return this;
    }

    /**
     * 取消异步加载
     */
    public void cancelLoad() {
        // pauseRequests pauses every request on this context's RequestManager, not only this
        // loader's, and they stay paused until resumeRequests is called on that manager.
        if (isValidContext(context)) {
            Glide.with(context).pauseRequests();
        }
    }

    public GlideImageLoader placeholderRes(int res) {
        this.placeholderRes = res;
        this.placeholder = null;
        return this;
    }

    public GlideImageLoader placeholderDrawable(Drawable drawable) {
        this.placeholder = drawable;
        this.placeholderRes = 0;
        return this;
    }

    /**
     * 清除所有加载
     */
    public void clearLoad() {
        // Makes the same pauseRequests call as cancelLoad.
        if (isValidContext(context)) {
            Glide.with(context).pauseRequests();
        }
    }
}
