/*
 * Row view for a settings-style list, made of an optional left icon and label, an optional right
 * icon, and either right text or a rounded preview image on the right. The constructors set a
 * white background, a minimum height and 4dp vertical padding, and inflate the row's children into
 * this view. setViewBean then fills them from an ItemData, which the nested builder can assemble.
 * Icon and right-side visibility is set on every branch, so the same row can be refilled with
 * different data.
 */
package com.melsanor.activity.session.tiny.edit.galmero.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.baselib.image.glide.RoundedCornersTransformation;
import com.melsanor.R;

import app.density.DensityUtil;

/**
 * 设置Item view
 *
 */
public class ListSetItemLayout extends ConstraintLayout {

    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView leftText;
    private TextView rightText;
    private ImageView rightPreview;

    public ListSetItemLayout(Context context) {
        // Both shorter constructors chain into the three-argument one, so setup happens in one
        // place.
        this(context, null);
    }

    public ListSetItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListSetItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.White));
        setMinHeight(getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_large_height));
        int pd = DensityUtil.dp2px(context, 4);
        setPadding(0, pd, 0, pd);

        // Attaching to this view makes the inflated children direct content of the row, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ai_audio_set_item_layout, this, true);
        leftIcon = findViewById(R.id.left_font_img);
        leftText = findViewById(R.id.left_text);
        rightIcon = findViewById(R.id.right_font_img);
        rightText = findViewById(R.id.right_text);
        rightPreview = findViewById(R.id.right_preview_img);
    }

    public void setViewBean(ItemData viewBean) {
        // A resource id above zero wins over a URL, and with neither the icon is hidden; the right
        // icon below follows the same order.
        if (viewBean.leftIconRes > 0) {
            leftIcon.setVisibility(VISIBLE);
            leftIcon.setImageResource(viewBean.leftIconRes);
        } else {
            if (!TextUtils.isEmpty(viewBean.leftIconUrl)) {
                leftIcon.setVisibility(VISIBLE);
                SourceServiceFactory.create().loadImage(getContext(), viewBean.leftIconUrl, leftIcon);
            } else {
                leftIcon.setVisibility(GONE);
            }
        }
        leftText.setText(viewBean.leftText);


        if (viewBean.rightIconRes > 0) {
            rightIcon.setVisibility(VISIBLE);
            rightIcon.setImageResource(viewBean.rightIconRes);
        } else {
            if (!TextUtils.isEmpty(viewBean.rightIconUrl)) {
                rightIcon.setVisibility(VISIBLE);
                SourceServiceFactory.create().loadImage(getContext(), viewBean.rightIconUrl, rightIcon);
            } else {
                rightIcon.setVisibility(GONE);
            }
        }
        // textWidth is a dimension resource id, not pixels. Zero keeps whatever width the label
        // already has, including one set by an earlier item.
        if (viewBean.textWidth > 0) {
            leftText.getLayoutParams().width = getResources().getDimensionPixelSize(viewBean.textWidth);
        }
        // A preview URL replaces the right text: the image is center-cropped with all corners
        // rounded and the text is hidden. Without a URL the text is shown and the preview is
        // hidden.
        if (!TextUtils.isEmpty(viewBean.previewUrl)) {
            rightPreview.setVisibility(VISIBLE);
            rightText.setVisibility(GONE);
            SourceServiceFactory.create().loadRequest(new ImageRequestBuilder()
                    .setContext(getContext())
                    .setUrl(viewBean.previewUrl)
                    .setImageView(rightPreview)
                    .setTransformation(new RoundedCornersTransformation(4, 0,
                            RoundedCornersTransformation.CornerType.ALL,
                            RoundedCornersTransformation.ScaleType.CENTER_CROP)));
        } else {
            rightPreview.setVisibility(GONE);
            rightText.setVisibility(VISIBLE);
            rightText.setText(viewBean.rightText);
        }

        // Any nonzero value replaces the background. Zero keeps the white set in the
        // constructor.
        if (viewBean.backgroundColor != 0) {
            this.setBackgroundColor(viewBean.backgroundColor);
        }
    }


    /**
     * Plain holder read directly by setViewBean. Its setters change an instance after creation, so
     * setViewBean must run again before the row shows the change.
     */
    public static class ItemData {
        /**
         * Zero means keep the current background, as described in setViewBean.
         */
        private int backgroundColor;
        private String leftIconUrl;
        private int leftIconRes;
        private String leftText;
        @DimenRes
        private int textWidth;
        private String rightIconUrl;
        private int rightIconRes;
        private String rightText;
        private String previewUrl;
        @DimenRes
        private int spacingRes;

        /**
         * The argument order differs from the field order: textWidth and spacingRes come last,
         * after previewUrl.
         */
        public ItemData(int backgroundColor, String leftIconUrl, int leftIconRes, String leftText,
                        String rightIconUrl, int rightIconRes, String rightText,
                        String previewUrl, @DimenRes int textWidth, @DimenRes int spacingRes) {
            this.backgroundColor = backgroundColor;
            this.leftIconUrl = leftIconUrl;
            this.leftIconRes = leftIconRes;
            this.leftText = leftText;
            this.rightIconUrl = rightIconUrl;
            this.rightIconRes = rightIconRes;
            this.rightText = rightText;
            this.previewUrl = previewUrl;
            this.textWidth = textWidth;
            this.spacingRes = spacingRes;
        }

        public void setLeftIconRes(int leftIconRes) {
            this.leftIconRes = leftIconRes;
        }

        public void setPreviewUrl(String previewUrl) {
            this.previewUrl = previewUrl;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        /**
         * Only leftIconRes, leftText, textWidth, rightIconRes, rightText and spacingRes have
         * setters. The rest stay null or zero, so a built item has no icon URLs, shows right text
         * rather than a preview, and keeps the white background.
         */
        public static class ItemDataBuilder {
            private String leftIconUrl;
            private int leftIconRes;
            private String leftText;
            private String rightIconUrl;
            private int rightIconRes;
            private String rightText;
            private String previewUrl;
            private int backgroundColor;
            @DimenRes
            private int textWidth;
            @DimenRes
            private int spacingRes;

            public ItemDataBuilder setLeftIconRes(int leftIconRes) {
                this.leftIconRes = leftIconRes;
                return this;
            }

            public ItemDataBuilder setLeftText(String leftText) {
                this.leftText = leftText;
                return this;
            }

            public ItemDataBuilder setTextWidth(@DimenRes int textWidth) {
                this.textWidth = textWidth;
                return this;
            }

            public ItemDataBuilder setRightIconRes(int rightIconRes) {
                this.rightIconRes = rightIconRes;
                return this;
            }

            public ItemDataBuilder setRightText(String rightText) {
                this.rightText = rightText;
                return this;
            }

            public ItemDataBuilder setSpacingRes(@DimenRes int spacingRes) {
                this.spacingRes = spacingRes;
                return this;
            }

            public ItemData build() {
                return new ItemData(backgroundColor, leftIconUrl, leftIconRes, leftText,
                        rightIconUrl, rightIconRes, rightText, previewUrl, textWidth, spacingRes);
            }
        }
    }
}
