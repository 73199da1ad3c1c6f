/*
 * Text box with a live character counter, built from an inflated layout that holds an EditText and
 * a count label. A text watcher copies each edit into the cached text, redraws the counter as
 * "count/max" in the normal or error colour, and then calls the listener. setMaxCount sets the
 * limit, shows or hides the counter and installs a matching length filter.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

public class UInputBox extends FrameLayout {

    private EditText input;
    private TextView countView;
    private OnTextChangedListener listener;
    private int maxCount;
    /**
     * Starts empty, so a counter drawn before any typing shows 0.
     */
    private String text = "";

    public UInputBox(Context context) {
        this(context, null);
    }

    public UInputBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UInputBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the layout's children here, so inflation must come
        // before initViews can find them.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this);
        initViews();

        // Runs after initViews because the watcher is attached to the input found there.
        bindTextWatcher();
    }

    private int getLayoutId() {
        return R.layout.layout_input_box_ustyle;
    }

    protected void initViews() {
        // If the layout has no et_input, input stays null, and the methods that check for null
        // then skip it.
        input = (EditText) findViewById(R.id.et_input);
        countView = (TextView) findViewById(R.id.tv_num_tips);
    }

    private void bindTextWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A null Editable counts as empty text, so the counter and listener always get a
                // non-null string.
                text = s != null ? s.toString() : "";
                // Runs for every change, including ones made through setText, so programmatic
                // edits also reach the listener.
                notifyChanged(text);
            }
        };

        if (input != null) {
            input.addTextChangedListener(watcher);
        }
    }

    private void notifyChanged(String text) {
        updateCount(text);
        if (listener != null) {
            listener.onTextChanged(text);
        }
    }

    public String getInputText() {
        // Reads the EditText directly, not the cached text.
        return input != null ? input.getText().toString() : "";
    }

    public void setInputHint(int hintResId) {
        if (input != null) {
            input.setHint(getResources().getString(hintResId));
        }
    }

    public void setInputHint(String hint) {
        if (input != null) {
            input.setHint(hint);
        }
    }

    public void setMaxCount(int max) {
        this.maxCount = max;

        // Redraws with the new limit at once, for example 5 typed characters and a max of 10 show
        // "5/10".
        updateCount(text);

        // 最大数量大于0，才显示计数
        countView.setVisibility(max > 0 ? View.VISIBLE : View.GONE);

        // LengthFilter(max) caps typing at max characters; with max 0 no length filter is set and
        // typing is not limited. This replaces any filters set earlier.
        input.setFilters(max > 0 ? new InputFilter[]{new InputFilter.LengthFilter(max)} : new InputFilter[0]);
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        if (TextUtils.isEmpty(text)) {
            // Null becomes "" here; input.setText then triggers the watcher, which refreshes the
            // counter and calls the listener.
            text = "";
        }
        input.setText(text);
    }

    private void updateCount(String text) {
        int count = 0;
        if (!TextUtils.isEmpty(text)) {
            count = text.length();
        }
        countView.setText(count + "/" + maxCount);
        // The count is checked against maxCount: "3/10" uses Text3, while 12 characters against 10
        // would use Error.
        int color = count <= maxCount ? R.color.Text3 : R.color.Error;
        countView.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setTextSize(int textSize) {
        if (input != null) {
            // The size is in pixels, not scaled sp, so callers must convert it first.
            input.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public interface OnTextChangedListener {

        void onTextChanged(String text);

    }
}
