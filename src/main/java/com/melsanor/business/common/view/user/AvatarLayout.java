/*
 * Combines an avatar image, a level label and a medal icon inflated from a layout resource that
 * subclasses may replace. init reads the XML attributes, inflates the layout, applies border and
 * background to the avatar, and then sizes the avatar and the level text. The avatar size comes
 * from an explicit pixel size or else from a preset mode. Showing a level hides the medal and
 * showing a medal hides the level, so at most one of them is visible at a time.
 */
package com.melsanor.business.common.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.density.DensityUtil;
import app.resource.LanguageResources;

import com.melsanor.support.ui.LevelTextView;

/**
 * 显示用户头像，等级，勋章
 */
public class AvatarLayout extends RelativeLayout {

    private AvatarCircleImageView avatarView;
    private ImageView medalView;
    private LevelTextView levelView;
    private AvatarMode avatarMode;
    /**
     * A value of -1 means unset: applyTextSize skips a textSize of -1, and applyAvatarSize falls
     * back to the mode when sizePx is -1.
     */
    private int textSize = -1, sizePx;
    /**
     * When true, a hidden level becomes INVISIBLE and keeps its space instead of collapsing.
     */
    private boolean levelPlaceholder;

    public AvatarLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public AvatarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Kept in fields so they can be applied to the avatar view after inflation in init.
     */
    private int borderColor = 0;
    private int borderWidth = 0;
    private Drawable backgroundDrawable = null;

    public AvatarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * XML values are matched against these ordinals (0, 1, 2), so reordering the constants changes
     * which XML value selects which mode.
     */
    public enum AvatarMode {
        small,
        large
                ,
        huge;
    }


    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

        // Reads XML attributes; without attributes, the mode stays null, sizePx stays 0 and
        // textSize stays at the -1 "unset" value.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.melsanor.support.ui.R.styleable.AvatarLayout, defStyleAttr, 0);
            try {
                // Defaults to large when the attribute is absent; an int that matches no ordinal
                // leaves avatarMode null.
                int mode = a.getInt(com.melsanor.support.ui.R.styleable.AvatarLayout_avatar_size_mode, AvatarMode.large.ordinal());
                for (AvatarMode avatarMode : AvatarMode.values()) {
                    if (mode == avatarMode.ordinal()) {
                        this.avatarMode = avatarMode;
                        break;
                    }
                }
                // Reads -1 when the attribute is absent, which makes applyAvatarSize use the mode.
                sizePx = a.getDimensionPixelSize(com.melsanor.support.ui.R.styleable.AvatarLayout_avatar_size, -1);
                textSize = a.getDimensionPixelSize(com.melsanor.support.ui.R.styleable.AvatarLayout_android_textSize, -1);
                borderWidth = a.getDimensionPixelSize(com.melsanor.support.ui.R.styleable.AvatarLayout_avatar_border_width, 0);
                borderColor = a.getColor(com.melsanor.support.ui.R.styleable.AvatarLayout_avatar_border_color, 0);
                backgroundDrawable = a.getDrawable(com.melsanor.support.ui.R.styleable.AvatarLayout_avatar_background_drawable);

                levelPlaceholder = a.getBoolean(com.melsanor.support.ui.R.styleable.AvatarLayout_level_placeholder, false);

            } catch (Exception e) {
                // A failure here leaves later fields at their previous values; the finally block
                // still recycles the TypedArray.
                e.printStackTrace();
            } finally {
                a.recycle();
            }
        }

        // Inflated without attaching and then added, so the inflated root keeps its own layout
        // params; any of the looked-up views may be null if the layout lacks that id.
        View view = LayoutInflater.from(getContext()).inflate(getViewResource(), this, false);
        avatarView = view.findViewById(com.melsanor.business.common.R.id.iv_avatar);
        medalView = view.findViewById(com.melsanor.business.common.R.id.iv_medal);
        levelView = view.findViewById(com.melsanor.business.common.R.id.tv_level);
        addView(view);

        // The level label is at least 36 dp wide.
        setLevelMinWidth(DensityUtil.dpToPx(context, 36.0F));
        if (avatarView != null) {
            avatarView.setBorderWidth(borderWidth);
            avatarView.setBorderColor(borderColor);
            // With no background attribute this passes null, so the avatar view fetches its
            // default drawable on the next load.
            avatarView.setDefaultDrawable(backgroundDrawable);
        }
        applyAvatarSize();
        applyTextSize();
    }

    public void setBorder(int color, int width) {
        this.borderColor = color;
        this.borderWidth = width;
        if (avatarView != null) {
            avatarView.setBorderWidth(width);
            avatarView.setBorderColor(color);
        }
    }

    @LayoutRes
    protected int getViewResource() {
        return com.melsanor.business.common.R.layout.layout_avatar;
    }

    /**
     * Shows the level only for a positive level with show true, and hides the medal at the same
     * time; otherwise only the level is hidden or made invisible.
     */
    public final void showLevel(int level, boolean show) {
        if (levelView == null) {
            return;
        }

        if (show && level > 0) {
            levelView.setLevel(level, LanguageResources.getString(com.melsanor.business.common.R.string.read_daily_level_max));
            levelView.setVisibility(View.VISIBLE);
            medalView.setVisibility(View.GONE);
        } else {
            levelView.setVisibility(levelPlaceholder ? INVISIBLE : GONE);
        }
    }

    /**
     * A positive resource id with show true shows the medal and hides the level; otherwise only
     * the medal is hidden.
     */
    public final void showMedal(int medalResId, boolean show) {
        if (show && medalResId > 0) {
            medalView.setImageResource(medalResId);
            medalView.setVisibility(View.VISIBLE);
            if (levelView != null) {
                levelView.setVisibility(View.GONE);
            }
        } else {
            medalView.setVisibility(View.GONE);
        }
    }

    public void setAvatarWithLevel(String url, int position, int level, boolean hasLv) {
        // The level is updated before the image load starts; position picks the avatar's default
        // drawable.
        showLevel(level, hasLv);
        if (avatarView != null) {
            avatarView.load(position, url);
        }
    }


    public void setAvatarAndLevel(String url, int level, boolean hasLv) {
        // Uses position 0 for the default drawable.
        setAvatarWithLevel(url, 0, level, hasLv);
    }

    public void setAvatarAndMedal(String url, int medalResId) {
        // The medal is shown whenever medalResId is positive.
        setAvatarWithMedalOnly(url, medalResId, true);
    }

    public void setAvatarWithMedal(String url, int position, int medalResId, boolean hasMedal) {
        showMedal(medalResId, hasMedal);
        if (avatarView != null) {
            avatarView.load(position, url);
        }
    }

    public void setAvatarWithMedalOnly(String url, int medalResId, boolean hasMedal) {
        setAvatarWithMedal(url, 0, medalResId, hasMedal);
    }

    public void setAvatar(String url) {
        if (avatarView != null) {
            avatarView.setAvatar(url);
        }
    }

    public void setAvatarBackgroundDrawable(Drawable drawable) {
        // Stored as well as applied, so the field keeps the same drawable that the avatar view
        // uses.
        backgroundDrawable = drawable;
        if (avatarView != null) {
            avatarView.setDefaultDrawable(drawable);
        }
    }

    /**
     * 设置头像大小
     *
     * @param avatarMode 预设几种头像大小枚举
     */
    public void setAvatarMode(AvatarMode avatarMode) {
        // Takes effect only when sizePx is -1, since an explicit size wins over the mode.
        this.avatarMode = avatarMode;
        applyAvatarSize();
    }

    /**
     * 设置头像大小，对应xml中的 app:avatar_size
     */
    public void setAvatarSize(int sizePx) {
        this.sizePx = sizePx;
        applyAvatarSize();
    }

    /**
     * 设置头像大小，依赖AvatarMode
     */
    private void applyAvatarSize() {
        // The explicit pixel size wins whenever it is not -1, including 0; otherwise the mode
        // picks a dimension resource. Without attributes, sizePx is 0, so nothing is resized.
        if (avatarView != null) {
            ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
            float size = 0;
            if (this.sizePx != -1) {
                size = this.sizePx;
            } else if (avatarMode != null) {
                switch (avatarMode) {
                    case small:
                        size = getResources().getDimension(com.melsanor.foundation.framework.R.dimen.avatar_small_size);
                        break;
                    case large:
                        size = getResources().getDimension(com.melsanor.foundation.framework.R.dimen.avatar_circle_size_40);
                        break;
                    case huge:
                        size = getResources().getDimension(com.melsanor.foundation.framework.R.dimen.avatar_large_size);
                        break;
                }
            }
            // A size of 0 or less leaves the layout params unchanged; otherwise width and height
            // get the same value, so the avatar stays square, and the float is truncated to whole
            // pixels.
            if (size > 0) {
                lp.height = lp.width = (int) size;
                avatarView.setLayoutParams(lp);
            }
        }
    }

    public void setImageResource(int resId) {
        if (avatarView != null) {
            avatarView.setImageResource(resId);
        }
    }

    /**
     * Ignored when the inflated layout has no level label.
     */
    public void setLevelMinWidth(int minWidthPx) {
        if (levelView != null) {
            levelView.setMinWidth(minWidthPx);
        }
    }

    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        applyTextSize();
    }

    /**
     * 设置等级字体大小，依赖TextSize
     */
    private void applyTextSize() {
        // Applied in raw pixels, matching how textSize was read from the dimension attribute.
        if (textSize != -1 && levelView != null) {
            levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }
}
