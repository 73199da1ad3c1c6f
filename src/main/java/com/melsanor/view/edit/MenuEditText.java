/*
 * An edit text with a drop-down arrow at its end, tinted with the hint colour. A touch on the
 * arrow area removes any error and, on release, calls the onClear hook, which is empty here. The
 * view installs itself as its own touch and focus listener. The overridden setters only store
 * outside listeners, which are called from those handlers.
 */
package com.melsanor.view.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melsanor.R;

/**
 * 不带清除按钮的编辑框
 */
public class MenuEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener {
    private Drawable dropIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public MenuEditText(Context context) {
        super(context);
        init(context);
    }

    public MenuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MenuEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // ic_spinner_mtrl_am_alpha
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_spinner_mtrl_am_alpha);
        drawable = DrawableCompat.wrap(drawable);
        // The tint is taken from the hint colour at construction time, so later hint colour
        // changes do not recolour the arrow.
        DrawableCompat.setTint(drawable, getCurrentHintTextColor());

        dropIcon = drawable;
        // The bounds use the intrinsic height for both sides, giving a square icon.
        dropIcon.setBounds(0, 0,
                dropIcon.getIntrinsicHeight(),
                dropIcon.getIntrinsicHeight());
        // This is the only call, so the arrow stays visible and its area always consumes touches.
        setClearIconVisible(true);

        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        dropIcon.setVisible(visible, false);
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                visible ? dropIcon : null, drawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // No icon logic is tied to focus here; the event is only passed to the stored listener.
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        if (dropIcon.isVisible()
                && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? x < getPaddingEnd() + dropIcon.getIntrinsicWidth()
                        : x > getWidth() - getPaddingEnd() - dropIcon.getIntrinsicWidth())) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                // Release inside the arrow area ends here; every earlier event of the gesture is
                // consumed without action.
                onClear();
            }
            return true;
        }
        // Touches outside the arrow go to the stored listener. Returning false lets the edit
        // text's normal handling run.
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    /**
     * Empty hook, called on release inside the arrow area. Subclasses can override it to react.
     */
    public void onClear() {
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
