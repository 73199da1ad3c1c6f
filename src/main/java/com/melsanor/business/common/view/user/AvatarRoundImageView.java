/*
 * Rounded-corner avatar image with center-crop scaling and a default drawable used as placeholder
 * and error image. setAvatar resolves the URL and loads it through the image source service.
 * setPosition chooses the default drawable with the same modulo rule as AvatarCircleImageView.
 */
package com.melsanor.business.common.view.user;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.density.DensityUtil;
import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.library.view.roundedimageview.RoundedImageView;

/**
 * 带图片圆角效果的ImageView, 可设置默认头像
 */
public class AvatarRoundImageView extends RoundedImageView {

    /** 头像位置, 与 AvatarDrawables.colors 的数量取模比较 */
    private int position;

    /**
     * Divisor in setPosition; set from the length of AvatarDrawables.colors in init.
     */
    private int colorCount;
    private Drawable defaultDrawable;

    public AvatarRoundImageView(Context context) {
        super(context);
    }

    public AvatarRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Extends the parent's setup with the colour count, center-crop scaling and a 2 dp corner
     * radius.
     */
    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        this.colorCount = AvatarDrawables.colors.length;
        setScaleType(ImageView.ScaleType.CENTER_CROP);
        setCornerRadius(DensityUtil.dpToPx(context, 2.0F));
    }

    /**
     * 加载头像到View上
     */
    public void setAvatar(String url) {
        // The URL passes through resolveUrl only, without the ImageUrlHelper.format step that
        // AvatarCircleImageView applies.
        String avatar = AvatarUrlUtil.resolveUrl(url);
        // Created lazily; otherwise the drawable set by setPosition is kept.
        if (defaultDrawable == null) {
            defaultDrawable = AvatarDrawables.getAvatarDrawable(getContext(), position);
        }
        SourceServiceFactory.create().load(new ImageRequestBuilder().context(getContext()).url(avatar)
                .placeholder(defaultDrawable)
                .error(defaultDrawable)
                .into(this));
    }

    public void setPosition(int position) {
        // With 9 colours, positions 0 and 9 compare equal, so the drawable is not reloaded.
        if (this.position % colorCount == position % colorCount) {
            return;
        }
        this.position = position;
        defaultDrawable = AvatarDrawables.getAvatarDrawable(getContext(), position);
    }
}
