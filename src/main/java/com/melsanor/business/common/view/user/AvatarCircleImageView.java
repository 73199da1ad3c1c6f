/*
 * Circular avatar image that loads a URL through the image source service. A default drawable,
 * chosen by position, serves as both placeholder and error image. An optional callback gets the
 * request model string once the image has loaded or failed. The load methods first set the
 * position and then call loadUrl.
 */
package com.melsanor.business.common.view.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageUrlHelper;
import app.source.auth.SourceServiceFactory;

import com.melsanor.support.ui.CircleImageView;

public class AvatarCircleImageView extends CircleImageView {
    /** 头像位置, 与 AvatarDrawables.colors 的数量取模比较 */
    private int position;

    /**
     * Divisor in setPosition; taken from the length of AvatarDrawables.colors.
     */
    private int colorCount;
    /**
     * Created lazily in loadUrl when null; setDefaultDrawable can replace it, and a null value
     * makes the next load fetch a fresh one.
     */
    private Drawable defaultDrawable;

    public AvatarCircleImageView(Context context) {
        super(context);
        init(context);
    }

    public AvatarCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        colorCount = AvatarDrawables.colors.length;
    }

    /**
     * 加载头像到View上
     */
    public void load(int position, String url) {
        loadWithCallback(position, url, null);
    }

    /**
     * The position is set before loading so the placeholder of this request already matches the
     * new position.
     */
    public void loadWithCallback(int position, String url, Callback2<String> callback) {
        setPosition(position);
        loadUrl(url, callback);
    }

    public void loadUrl(String url, Callback2<String> callback) {
        // The raw URL is resolved here and formatted by ImageUrlHelper before the request uses it.
        String avatar = AvatarUrlUtil.resolveUrl(url);
        if (defaultDrawable == null) {
            defaultDrawable = AvatarDrawables.getAvatarDrawable(getContext(), position);
        }
        SourceServiceFactory.create().load(new ImageRequestBuilder().context(getContext())
                .url(ImageUrlHelper.format(avatar))
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(this)
                .listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(Exception e, String module) {
                        // The callback receives the model string on failure as well as success, so
                        // it cannot use that argument alone to tell the two apart.
                        if (callback != null) {
                            callback.callback(module);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, String model) {
                        if (callback != null) {
                            callback.callback(model);
                        }
                        return false;
                    }
                }));
    }

    public AvatarCircleImageView setDefaultDrawable(Drawable drawable) {
        this.defaultDrawable = drawable;
        return this;
    }


    public void setAvatar(String url) {
        loadUrl(url, null);
    }

    public void setPosition(int position) {
        // Positions are compared modulo the colour count: with 9 colours, positions 2 and 11 both
        // give 2, so the call returns and keeps the current drawable, even one set by
        // setDefaultDrawable.
        if (this.position % colorCount == position % colorCount) {
            return;
        }
        this.position = position;
        defaultDrawable = AvatarDrawables.getAvatarDrawable(getContext(), position);
    }

    /**
     * Single-method callback used by loadWithCallback to report the loaded or failed model.
     */
    public interface Callback2<T> {
        void callback(T data);
    }
}
