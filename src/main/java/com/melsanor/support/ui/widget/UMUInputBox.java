/*
 * Input box with an icon, a clear button and a hint area that holds an error label and a character
 * counter; subclasses can swap the layout, the default style and the view setup. The constructor
 * inflates the layout, finds the views, applies the default style and then wires the listeners, in
 * that order. Each edit caches the text, shows the clear button only when there is text, and calls
 * dispatchTextChanged, which updates the counter, runs the onInputChanged hook and calls the
 * listener. Pressing Done, Search or Enter with text present hides the keyboard and sends the same
 * text again. The clear button empties the field and reopens the keyboard.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.dynamic.model.UMUInputBoxStyle;

import app.dialog3.DrawableUtil;
import app.dialog3.KeyboardUtil;
import app.density.DensityUtil;
import app.style.ColorUtil2;
import app.style.ThemeManager;

public class UMUInputBox extends FrameLayout {

    public ImageView iconView;
    public EditText input;
    public ImageView clearButton;
    public ViewGroup hintsLayout;
    public TextView errorView;
    public TextView numTipsView;

    public OnTextChangedListener listener;

    /**
     * Stays 0 until setMaxCount is called, and while it is 0 updateCounter does nothing.
     */
    public int maxCount;

    /**
     * Only the text watcher updates this cache, and the editor-action handler reads it to decide
     * whether to submit.
     */
    public String text = "";

    public UMUInputBox(Context context) {
        this(context, null);
    }

    public UMUInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMUInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before initViews, because initViews finds its views in the inflated
        // children.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();

        // Listeners are wired last because they need input and clearButton from initViews.
        bindListeners();
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initialisers.
     */
    protected int getLayoutId() {
        return R.layout.layout_input_box;
    }

    protected void initViews() {
        iconView = findViewById(R.id.iv_tips);
        input = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_clear);
        hintsLayout = findViewById(R.id.hints_layout);
        errorView = findViewById(R.id.tv_error);
        numTipsView = findViewById(R.id.tv_num_tips);
        // Styling runs after every view is found, because applyStyle calls input directly.
        applyDefaultStyle();
    }

    protected void applyDefaultStyle() {
        applyStyle(ThemeManager.getInputBoxStyle());
    }

    public void applyStyle(UMUInputBoxStyle theme) {
        if (theme == null) {
            return;
        }

        input.setTextColor(ColorUtil2.getColor(theme.textColor));
        input.setHintTextColor(ColorUtil2.getColor(theme.placeholderTextColor));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable drawable = DrawableUtil.createRoundedDrawable(0, ColorUtil2.getColor(theme.tintColor), dpToPx(getContext(), 1), dpToPx(getContext(), 18));
            input.setTextCursorDrawable(drawable);
        }
        // Unlike setTextSize below, this uses setTextSize(float), which reads the theme value as
        // sp.
        input.setTextSize(theme.fontSize);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dpToPx(context, dp);
    }

    protected void bindListeners() {
        if (input != null) {
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        // The clear button shows only while there is text; a null Editable leaves
                        // its visibility as it was.
                        clearButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
                        text = s.toString();
                    } else {
                        text = "";
                    }

                    // Also runs when the clear button calls setText(""), so the listener then gets
                    // "" and the counter area is hidden.
                    dispatchTextChanged(text);
                }
            });
            input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Returns true for Done, Search or Enter whether or not there is text, so the
                    // action is consumed even when the box is empty and nothing is sent.
                    if (actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        if (!TextUtils.isEmpty(text)) {
                            hideKeyboard();
                            // The listener gets the current text a second time, which lets it
                            // treat the key press as a submit.
                            dispatchTextChanged(text);
                        }
                        return true;
                    }
                    return false;
                }
            });
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(v -> {
                // setText("") goes through the watcher, which hides the clear button and sends "".
                input.setText("");
                showKeyboard();
            });
        }
    }

    protected void dispatchTextChanged(String text) {
        // Order: counter, then the subclass hook, then the external listener, so both callbacks
        // see the counter already updated.
        updateCounter(text);

        onInputChanged(text);

        if (listener != null) {
            listener.onTextChanged(text);
        }
    }

    /**
     * Empty hook that subclasses override to react to each change before the listener is called.
     */
    public void onInputChanged(String text) {
    }

    public void showKeyboard() {
        KeyboardUtil.showKeyboardWithFlags(getContext(), input, 0);
    }

    public void hideKeyboard() {
        KeyboardUtil.hideKeyboard(getContext(), input);
    }

    public EditText getInput() {
        return input;
    }

    public String getInputText() {
        return input != null ? input.getText().toString() : "";
    }

    public void setErrorTips(String tips) {
        // Shows the whole hint area, which holds both the error label and the counter.
        showHints();
        if (errorView != null) {
            errorView.setText(tips);
        }

    }

    protected void setInputHint(int hintResId) {
        if (input != null) {
            input.setHint(getResources().getString(hintResId));
        }
    }

    public void setInputHint(String hint) {
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setInputType(int type) {
        if (input != null) {
            input.setInputType(type);
        }
    }

    public void setInputText(String text) {
        if (input != null) {
            input.setText(text);
            // The caret moves to the end, so text must not be null because its length gives the
            // caret position.
            input.setSelection(text.length());
        }
    }

    public void setIcon(int iconId) {
        // A resource id of 0 is ignored, leaving the icon as it was.
        if (iconView != null && iconId != 0) {
            iconView.setImageResource(iconId);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setIcon(Drawable drawable) {
        if (iconView != null && drawable != null) {
            iconView.setImageDrawable(drawable);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void setMaxCount(int max) {
        // Only the filter changes here; the counter label updates on the next edit.
        this.maxCount = max;

        if (input != null) {
            // With max 0 no length filter is set, so typing is not blocked.
            input.setFilters(max > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
        }
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void setTextSize(int textSize) {
        if (input != null) {
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setValidator(InputValidator validator) {

    }

    protected void updateCounter(String text) {
        // The counter works only when a limit is set. For example, "abc" with a max of 20 shows
        // "3/20", and empty text hides the whole hint area, including any error.
        if (maxCount > 0 && numTipsView != null) {
            if (TextUtils.isEmpty(text)) {
                hideHints();
            } else {
                showHints();
                numTipsView.setText(text.length() + "/" + maxCount);
            }
        }
    }

    private void hideHints() {
        // The visibility check skips a setVisibility call when the area is already hidden.
        if (hintsLayout != null && hintsLayout.getVisibility() != GONE) {
            hintsLayout.setVisibility(GONE);
        }
    }

    private void showHints() {
        if (hintsLayout != null && hintsLayout.getVisibility() != VISIBLE) {
            hintsLayout.setVisibility(VISIBLE);
        }
    }

    public abstract static class InputValidator {
    }

    public interface OnTextChangedListener {

        void onTextChanged(String text);

    }
}
