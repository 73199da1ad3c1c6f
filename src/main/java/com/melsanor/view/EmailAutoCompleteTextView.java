/*
 * Email field whose suggestion drop-down completes the part after '@'. Suggestions come from
 * TeacherConfig's cached strings, and performFiltering filters by the text from '@' onward. The
 * adapter shows each entry behind the typed local part, and replaceText keeps that local part when
 * an entry is picked. A clear button lives in the end compound drawable slot and shows only while
 * the field is focused and non-empty. The view registers itself as its own focus, touch and text
 * listener through super, so the public listener setters only store the caller's listeners, which
 * the handlers here forward to.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.melsanor.constants.TeacherConfig;

import app.adapter.FilterableListAdapter;

import java.util.List;

/**
 * The enhanced {@link AppCompatAutoCompleteTextView} which enhanced these features below:
 *
 * 1. Support to show/hide the clear button.
 * 2. Support to set custom adapter list.
 */
public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    private static final int DEFAULT_CLEAR_DRAWABLE = com.melsanor.support.ui.R.drawable.icon_login_delete;


    private Drawable clearDrawable;
    private View.OnTouchListener touchListener;
    private View.OnFocusChangeListener focusListener;

    /**
     * Resource loaded for the clear button when the layout gives no end drawable of its own.
     */
    private int clearButtonResId = DEFAULT_CLEAR_DRAWABLE;

    private boolean clearButtonEnabled = true;

    private String[] adapterStrings = new String[0];

    /**
     * When true, text without '@' made only of letters, digits and underscores is filtered as if
     * just '@' had been typed.
     */
    private boolean filterAll;

    /**
     * Row count the drop-down height was last sized for, capped at 3.
     */
    private int maxDropDownLines;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        initView(context, null, 0);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, com.melsanor.R.styleable.EmailAutoCompleteTextView, defStyle, 0);
            clearButtonEnabled = a.getBoolean(com.melsanor.R.styleable.EmailAutoCompleteTextView_clearButtonEnabled, true);
            clearButtonResId = a.getResourceId(com.melsanor.R.styleable.EmailAutoCompleteTextView_clearButtonDrawable, DEFAULT_CLEAR_DRAWABLE);
            a.recycle();
        }

        // updateClearDrawable captures the end drawable before setClearVisible(false) empties the
        // slot, so the reference survives for when the button is shown later.
        updateClearDrawable();
        setClearVisible(false);

        setSelectAllOnFocus(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        setAdapterString(TeacherConfig.getCachedStrings(context));
        FilterableListAdapter<String> adapter = new SuggestionAdapter(context, adapterStrings);
        int dropDownHeight = context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_normal_height);
        // 下拉框高度随结果数变化，最多显示 3 行
        adapter.setFilterListener(result -> {
            if (result != maxDropDownLines) {
                maxDropDownLines = Math.min(result, 3);
                setDropDownHeight(dropDownHeight * maxDropDownLines);
            }
        });
        super.setAdapter(adapter);

        // A threshold of 1 starts filtering after a single typed character.
        super.setThreshold(1);
        super.setOnFocusChangeListener(this);
        super.setOnTouchListener(this);
        super.addTextChangedListener(this);

        setTextAlignment(TEXT_ALIGNMENT_VIEW_START);
    }

    private void updateClearDrawable() {
        if (clearButtonEnabled) {
            Drawable[] drawables = getCompoundDrawablesRelative();
            Drawable clearDrawable = null;
            if (drawables != null) {
                clearDrawable = drawables[2];
            }
            // An end drawable already set, for example from XML, is used first; otherwise the
            // resource is loaded. Bounds are set to the intrinsic size because
            // setCompoundDrawablesRelative draws each drawable with its own bounds.
            if (clearDrawable == null) {
                clearDrawable = getContext().getResources().getDrawable(clearButtonResId);
            }
            this.clearDrawable = clearDrawable;
            if (clearDrawable != null) {
                clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
            }
        }
    }

    private String getTextStr() {
        return getText().toString();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public boolean hasClearDrawable() {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // True only while the end slot holds a drawable, which is while the clear button is shown.
        return drawables != null && drawables[2] != null;
    }

    public boolean isClearButtonEnabled() {
        return clearButtonEnabled;
    }

    public void refreshAdapterStrings() {
        setAdapterString(TeacherConfig.getCachedStrings(getContext()));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (clearButtonEnabled) {
            setClearVisible(hasFocus && !TextUtils.isEmpty(getTextStr()));
        }
        // When the field gains focus with existing text, filtering runs again so suggestions
        // reappear without new typing.
        if (hasFocus) {
            String text = getTextStr();
            if (!TextUtils.isEmpty(text)) {
                performFiltering(text, 0);
            }
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isClearButtonEnabled()) {
            setClearVisible(hasFocus() && !TextUtils.isEmpty(getTextStr()));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The end edge is on the left in RTL layouts. Example in LTR: a width of 600, paddingEnd
        // of 20 and drawable width of 40 give a hit zone of x above 540.
        if (hasClearDrawable() && clearDrawable != null && (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL
                ? event.getX() < getPaddingEnd() + clearDrawable.getIntrinsicWidth()
                : event.getX() > getWidth() - getPaddingEnd() - clearDrawable.getIntrinsicWidth())) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (clearButtonEnabled) {
                    setText("");
                }
            }
            // Every event in the zone is consumed, so down and move events never reach the text.
            // Clearing waits for ACTION_UP, and setText("") then triggers onTextChanged, which
            // hides the button.
            return true;
        }
        // Touches elsewhere go to the caller's listener; without one, the event is not consumed
        // here.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String rawText = text.toString();
        int index = rawText.indexOf("@");
        if (index != -1) {
            // Example: "bob@gm" filters with "@gm"; the '@' is kept.
            super.performFiltering(rawText.substring(index), keyCode);
        } else {
            if (filterAll) {
                // Example: "bob_1" filters with "@", while "bob.s" contains a dot and closes the
                // drop-down instead.
                if (rawText.matches("^[a-zA-Z0-9_]+$")) {
                    super.performFiltering("@", keyCode);
                } else {
                    dismissDropDown();
                }
            } else {
                super.performFiltering(text, keyCode);
            }
        }
    }

    @Override
    protected void replaceText(CharSequence text) {
        String rawText = getTextStr();
        int index = rawText.indexOf("@");
        if (index != -1) {
            // Example: text "bob@gm" with picked item S becomes "bob" followed by S. Without an
            // '@', the whole text is kept and the item is appended.
            rawText = rawText.substring(0, index);
        }
        super.replaceText(rawText + text);
    }

    public void setAdapterList(List<String> list) {
        // Null or empty input is ignored, and the previous array is kept.
        if (list != null && list.size() > 0) {
            adapterStrings = list.toArray(new String[list.size()]);
        }
    }

    public void setAdapterString(String[] adapterStrings) {
        if (adapterStrings != null && adapterStrings.length > 0) {
            this.adapterStrings = adapterStrings;
        }
    }

    /**
     * Set whether the clear button is enabled.
     * @param enabled         Whether the clear button is enabled.
     */
    public void setClearButtonEnabled(boolean enabled) {
        clearButtonEnabled = enabled;
        updateClearDrawable();
    }

    /**
     * Set the resId to the clear button.
     * @param clearButtonResId  The resId to the clear button.
     */
    public void setClearButtonResId(int clearButtonResId) {
        this.clearButtonResId = clearButtonResId;
        updateClearDrawable();
    }

    /**
     * Set whether show the clear button.
     * @param visible           Whether show the clear button.
     */
    public void setClearVisible(boolean visible) {
        if (clearButtonEnabled) {
            // Rebuilds the relative compound drawables, keeping start, top and bottom and putting
            // the clear drawable or null in the end slot. It does nothing while the button is
            // disabled.
            Drawable right = visible ? clearDrawable : null;
            Drawable[] drawables = getCompoundDrawablesRelative();
            if (drawables != null) {
                setCompoundDrawablesRelative(drawables[0], drawables[1], right, drawables[3]);
            }
        }
    }

    public void setFilterAll(boolean all) {
        this.filterAll = all;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener) {
        // Overridden so callers do not replace this view's own listener; the stored listener is
        // called from onFocusChange.
        focusListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    /**
     * An inner, non-static class, so bindView reads the field's current text.
     */
    private class SuggestionAdapter extends FilterableListAdapter<String> {

        public SuggestionAdapter(Context context, String[] values) {
            super(context, values);
        }

        @Override
        public int getItemLayoutId() {
            return com.melsanor.R.layout.item_register_auto_complete;
        }

        @Override
        public void bindView(View itemView, String item) {
            TextView textView = itemView.findViewById(com.melsanor.R.id.tv);
            String rawText = getTextStr();
            int index = rawText.indexOf("@");
            if (index != -1) {
                rawText = rawText.substring(0, index);
            }
            // Each row shows the typed text before any '@' followed by the entry, matching what
            // replaceText will insert.
            textView.setText(rawText + item);
        }

        @Override
        public String getFilterText(String item) {
            // Entries are matched by their own text.
            return item;
        }
    }
}
