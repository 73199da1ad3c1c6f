/*
 * Search bar built on the input box: it uses the search layout and search style, sets a search
 * icon and hint, and makes the keyboard's action key Search. Because the parent's editor listener
 * treats the Search action as a submit, pressing it hides the keyboard and sends the text. After
 * setup it posts a request to open the keyboard.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.dynamic.model.UMUSearchStyle;

import app.dialog3.DrawableUtil;
import app.style.ColorUtil2;
import app.style.ThemeManager;

/**
 * 搜索条
 */
public class UMUSearchView extends UMUInputBox {

    public UMUSearchView(Context context) {
        this(context, null);
    }

    public UMUSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMUSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The parent constructor calls this class's getLayoutId, initViews and applyDefaultStyle,
        // so the search setup happens inside super.
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void applyDefaultStyle() {
        // Called from super.initViews, so the search style replaces the input-box style, and no
        // theme style means no change.
        applySearchStyle(ThemeManager.getSearchStyle());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search;
    }

    @Override
    protected void initViews() {
        // The parent must find the views first; setIcon and the input calls below depend on them.
        super.initViews();

        setIcon(R.drawable.ic_search);
        setInputHint(R.string.search_hint);
        // Makes the keyboard's action key Search, an action the parent's editor listener handles
        // as a submit.
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Posting delays the keyboard request until the message queue runs it, which is after
        // construction has finished.
        post(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        });
    }

    public void applySearchStyle(UMUSearchStyle theme) {
        if (theme == null) {
            return;
        }

        input.setTextColor(ColorUtil2.getColor(theme.textColor));
        input.setHintTextColor(ColorUtil2.getColor(theme.placeholderTextColor));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable drawable = DrawableUtil.createRoundedDrawable(0, ColorUtil2.getColor(theme.tintColor), UMUInputBox.dpToPx(getContext(), 1), UMUInputBox.dpToPx(getContext(), 18));
            input.setTextCursorDrawable(drawable);
        }
        // Like the parent, this sets the size in sp through setTextSize(float).
        input.setTextSize(theme.fontSize);
    }

    // 隐藏光标
    public void hideCursor() {
        try {
            input.setCursorVisible(false);
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the cursor may simply stay visible.
            e.printStackTrace();
        }
    }

    public void setRoundRectangle(boolean isRound) {
        // The current layout must contain main_layout, or findViewById returns null here.
        findViewById(R.id.main_layout).setBackgroundResource(isRound ? R.drawable.bg_edittext_rounded : R.drawable.bg_edittext);
    }
}
