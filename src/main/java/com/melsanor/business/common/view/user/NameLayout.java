/*
 * Shows a user name in one row, followed by an optional medal icon, level icon and role label, all
 * placed in an inner horizontal container. init reads colour and size attributes and then creates
 * all four child views eagerly. Each setter stores its state and calls refreshVisibility, which
 * shows an extra only when the name is non-empty and that extra's flag or value is set. An empty
 * name hides the whole row's contents.
 */
package com.melsanor.business.common.view.user;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.density.DensityUtil;

import com.melsanor.support.ui.VerticalCenterTextView;

/**
 * 界面上显示用户name，level，勋章
 */
public class NameLayout extends LinearLayout {
    protected TextView nameView;
    protected ImageView medalIcon;
    protected ImageView levelIcon;
    protected TextView roleView;
    protected LinearLayout container;
    /**
     * Read when the icons are created, so changing it later does not resize existing icons.
     */
    protected int iconSize;
    private String name;
    private int textColor;
    private int textSize;
    /**
     * Used both as the visibility condition (greater than zero) and as the drawable resource id
     * for the level icon.
     */
    private int level;
    private boolean medal;

    /**
     * Set from setRole; true only for a non-empty role string.
     */
    private boolean hasRole;

    private int defaultMedalRes = com.melsanor.business.common.R.drawable.ic_medal;

    public NameLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public NameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public NameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * textColor, textSize and iconSize start at their defaults, which the styled attributes
     * override when given.
     */
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Theme defaults come first so the styled attributes below fall back to them when absent.
        textColor = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1);
        textSize = context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.font_size_17);
        iconSize = DensityUtil.dpToPx(context, 20.0F);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.melsanor.foundation.framework.R.styleable.NameLayout, defStyleAttr, 0);
            try {
                textColor = a.getColor(com.melsanor.foundation.framework.R.styleable.NameLayout_android_textColor, textColor);
                textSize = a.getDimensionPixelSize(com.melsanor.foundation.framework.R.styleable.NameLayout_android_textSize, textSize);
                iconSize = a.getDimensionPixelSize(com.melsanor.foundation.framework.R.styleable.NameLayout_icon_size, iconSize);
            } finally {
                a.recycle();
            }
        }
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        container = new LinearLayout(context);
        container.setOrientation(HORIZONTAL);
        container.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The container is inserted at index 0 of this layout and holds all the name views.
        addView(container, 0, lp);
        // The order of these calls fixes the child order: the name goes to index 0 and the others
        // are appended, giving name, medal, level, role.
        ensureNameView(context);
        ensureMedalIcon(context);
        ensureLevelIcon(context);
        ensureRoleView(context);
    }

    @NonNull
    protected ImageView ensureMedalIcon(Context context) {
        if (medalIcon == null) {
            ImageView iv = new ImageView(context);
            iv.setImageResource(com.melsanor.business.common.R.drawable.ic_medal);
            // The medal icon is a square of iconSize pixels with a 4 dp start margin.
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.setMarginStart(DensityUtil.dpToPx(context, 4.0F));
            container.addView(iv, lp);
            medalIcon = iv;
        }
        return medalIcon;
    }

    @NonNull
    protected ImageView ensureLevelIcon(Context context) {
        if (levelIcon == null) {
            // The level icon gets no image here; setLevel supplies one for a positive level.
            ImageView iv = new ImageView(context);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.setMarginStart(DensityUtil.dpToPx(context, 6.0F));
            container.addView(iv, lp);
            levelIcon = iv;
        }
        return levelIcon;
    }

    @NonNull
    protected TextView ensureNameView(Context context) {
        if (nameView == null) {
            TextView view = new TextView(context);
            view.setEllipsize(TextUtils.TruncateAt.END);
            view.setSingleLine();
            view.setTextColor(textColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Width 0 with weight 1 lets the name take the space the icons leave, ending in an
            // ellipsis when too long.
            LayoutParams lpName = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            lpName.weight = 1f;
            container.addView(view, 0, lpName);
            nameView = view;
        }
        return nameView;
    }

    @NonNull
    protected TextView ensureRoleView(Context context) {
        if (roleView == null) {
            VerticalCenterTextView view = new VerticalCenterTextView(context);
            view.setBackgroundResource(com.melsanor.business.common.R.drawable.bg_name_role);
            view.setTextColor(context.getResources().getColor(com.melsanor.business.common.R.color.text_role));
            // Created at 14 sp; setRole later sets 13 sp whenever it sets text.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setMinHeight(DensityUtil.dpToPx(context, 20.0F));
            view.setGravity(Gravity.CENTER);
            LayoutParams lpType = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lpType.setMarginStart(DensityUtil.dpToPx(context, 4.0F));
            container.addView(view, lpType);
            roleView = view;
        }
        return roleView;
    }

    public String getName() {
        return name;
    }

    /**
     * Level values of zero or below hide the icon and set no image; a positive value is used
     * directly as a drawable resource id.
     */
    public NameLayout setLevel(int level) {
        this.level = level;
        refreshVisibility();
        if (level > 0) {
            levelIcon.setImageResource(level);
        }
        return this;
    }

    public NameLayout setLevelIf(int level, boolean show) {
        if (!show) {
            // A hidden level is passed on as 0, which refreshVisibility treats as absent.
            level = 0;
        }
        return setLevel(level);
    }

    public NameLayout setRole(String role) {
        // Visibility is refreshed before the text is set; a null or empty role hides the label and
        // leaves its old text in place.
        hasRole = !TextUtils.isEmpty(role);
        refreshVisibility();
        if (!TextUtils.isEmpty(role)) {
            if (roleView == null) {
                ensureRoleView(getContext());
            }
            roleView.setText(role);
            roleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        return this;
    }

    public NameLayout setName(String name) {
        this.name = name;
        // The old text is read before it is replaced, to tell a first assignment from a later one.
        CharSequence origin = nameView.getText();
        boolean hasValue = origin != null && origin.length() > 0;
        nameView.setText(name);
        refreshVisibility();
        // On a later assignment the same params are set twice, first MATCH_PARENT and then width 0
        // with weight 1; each setLayoutParams call requests a new layout, so the name is measured
        // again for its new text.
        if (hasValue) {
            LayoutParams lp = (LayoutParams) nameView.getLayoutParams();
            if (lp != null) {
                lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                nameView.setLayoutParams(lp);
                lp.width = 0;
                lp.weight = 1f;
                nameView.setLayoutParams(lp);
            }
        }
        return this;
    }

    public void setNameWithLevel(String name, int level, boolean hasLv) {
        setNameAndLevel(name, level, hasLv, false);
    }

    public final void setNameAndLevel(String name, int level, boolean hasLv, boolean hasMedal) {
        setName(name);
        // When hasLv is false the level becomes -1, which hides the level icon.
        setLevel(hasLv ? level : -1);
        setMedal(hasMedal);
    }

    public NameLayout setMedal(boolean medal) {
        this.medal = medal;
        refreshVisibility();
        return this;
    }

    public void setMaxWidth(int width) {
        nameView.setMaxWidth(width);
    }

    public void setOnNameClickListener(@Nullable OnClickListener listener) {
        nameView.setOnClickListener(listener);
    }

    public void setTextColor(int color) {
        if (nameView != null) {
            nameView.setTextColor(color);
        }
    }

    /**
     * Reapplies every visibility from the stored name, level, medal and role state. Example: a
     * name of "" with medal true hides the name, medal, level and role. A missing icon or label is
     * created instead, and a newly created view is visible by default.
     */
    private void refreshVisibility() {
        boolean nameEmpty = TextUtils.isEmpty(name);
        nameView.setVisibility(nameEmpty ? GONE : VISIBLE);
        if (!nameEmpty && level > 0) {
            if (levelIcon != null) {
                levelIcon.setVisibility(VISIBLE);
            } else {
                ensureLevelIcon(getContext());
            }
        } else if (levelIcon != null)  {
            levelIcon.setVisibility(GONE);
        }
        if (!nameEmpty && medal) {
            if (medalIcon != null) {
                medalIcon.setVisibility(VISIBLE);
            } else {
                ensureMedalIcon(getContext());
            }
        } else if (medalIcon != null) {
            medalIcon.setVisibility(GONE);
        }

        if (!nameEmpty && hasRole) {
            if (roleView != null) {
                roleView.setVisibility(VISIBLE);
            } else {
                ensureRoleView(getContext());
            }
        } else if (roleView != null) {
            roleView.setVisibility(GONE);
        }
    }

    public void setTextName(String name) {
        // Clears the level and medal but leaves the role state unchanged.
        setNameAndLevel(name, -1, false, false);
    }
}
