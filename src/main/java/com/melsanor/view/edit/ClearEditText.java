/*
 * An edit text that shows a clear icon at its end only while it is focused and holds text.
 * Touching the icon area empties the text and removes any error. The view installs itself as its
 * own touch listener, focus listener and text watcher. The overridden listener setters only store
 * outside listeners, which are called after the view's own handling.
 */
package com.melsanor.view.edit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

import app.density.DensityUtil;

/**
 * 带清除按钮的编辑框
 */
public class ClearEditText extends AppCompatEditText implements View.OnTouchListener,
        View.OnFocusChangeListener, TextWatcher {
    private Drawable clearIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public ClearEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.icon_login_delete_new);
        clearIcon = icon;
        // The bounds use the intrinsic height for both sides, so the icon is drawn as a square.
        clearIcon.setBounds(0, 0,
                clearIcon.getIntrinsicHeight(),
                clearIcon.getIntrinsicHeight());
        // The icon starts hidden because a new view has neither focus nor text.
        setClearIconVisible(false);

        // These use the super setters because the overridden ones below only store a listener and
        // would not install this one.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);

        // End padding is forced to 10dp, replacing any end padding set in XML.
        setPaddingRelative(getPaddingStart(), getPaddingTop(),
                DensityUtil.dp2px(10.0f), getPaddingBottom());
        setCompoundDrawablePadding(DensityUtil.dp2px(12.0f));
    }

    private void setClearIconVisible(boolean visible) {
        clearIcon.setVisible(visible, false);
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes; the start, top and bottom drawables are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                visible ? clearIcon : null, drawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            // Losing focus always hides the icon, even when text remains.
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int lengthAfter) {
        // While unfocused, text changes such as a programmatic setText leave the icon hidden.
        if (isFocused()) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        // A touch counts as on the icon when x is within end padding plus icon width of the end edge.
        // The whole gesture is consumed there, and text is cleared only on ACTION_UP. In an RTL
        // layout the end edge is the left side.
        if (clearIcon.isVisible()
                && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                        ? x < getPaddingEnd() + clearIcon.getIntrinsicWidth()
                        : x > getWidth() - getPaddingEnd() - clearIcon.getIntrinsicWidth())) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // Setting the text to empty fires onTextChanged, which hides the icon while the
                // view is focused.
                setError(null);
                setText("");
            }
            return true;
        }
        // Touches outside the icon are consumed only if the outside listener consumes them.
        // Returning false lets the edit text's normal touch handling run.
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        // The listener is stored, not installed, and onFocusChange calls it after updating the
        // icon.
        this.focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        this.touchListener = onTouchListener;
    }
}
