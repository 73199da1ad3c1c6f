/*
 * Base class for drop-down text fields: a text view with a hint-tinted arrow at its end that
 * forwards each click to onMenuClick. Subclasses override onMenuClick to open their popups. init
 * runs from every constructor and sets up both the click listener and the arrow.
 */
package com.melsanor.view.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melsanor.R;

public class MenuTextView extends AppCompatTextView implements View.OnClickListener {
    private Drawable arrowIcon;

    public MenuTextView(Context context) {
        super(context);
        init(context);
    }

    public MenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * init runs during this class's constructor, so a subclass override runs before the subclass's
     * own field initialisers.
     */
    protected void init(Context context) {
        // The view is its own click listener. A later outside setOnClickListener replaces it and
        // stops onMenuClick from being called.
        setOnClickListener(this);

        // ic_spinner_mtrl_am_alpha
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner_mtrl_am_alpha);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());

        arrowIcon = drawable;
        // The bounds use the intrinsic height for both sides, giving a square arrow.
        arrowIcon.setBounds(0, 0,
                arrowIcon.getIntrinsicHeight(),
                arrowIcon.getIntrinsicHeight());
        setClearIconVisible(true);
    }

    private void setClearIconVisible(boolean visible) {
        arrowIcon.setVisible(visible, false);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                visible ? arrowIcon : null, drawables[3]);
    }

    @Override
    public void onClick(View view) {
        onMenuClick();
    }

    /**
     * Empty hook, called for every click on the view.
     */
    public void onMenuClick() {
    }
}
