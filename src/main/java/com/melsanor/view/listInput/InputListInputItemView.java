/*
 * One editable row of the input list that wraps an InputListEditText with a delete icon, a length
 * counter and a clear icon. Focus changes and text changes drive the other views: the counter
 * shows only while the field is focused, and the clear icon shows only when the field is focused
 * and not empty. The editable and deletable flags are combined in updateDeleteState. setEditable
 * also drops focus and hides the keyboard when editing is turned off.
 */
package com.melsanor.view.listInput;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanor.R;

import app.resource.LanguageResources;
import app.media4.TextWidthUtil;

public class InputListInputItemView extends InputListItemView {

    /**
     * The limit passed to setLimitLength and shown as the counter's maximum.
     */
    private final int maxLength;
    private InputListEditText editText;
    private ImageView deleteIcon;
    private TextView countView;
    private ImageView clearIcon;
    private OnClickListener deleteListener;
    private boolean editable;
    private boolean deletable;

    public InputListInputItemView(Context context, boolean isParent, int maxLength) {
        super(context, isParent);
        this.maxLength = maxLength;
        this.editable = true;
        this.deletable = true;
        initViews(context);
    }

    private void initViews(Context context) {
        // Reads the parent flag that the superclass constructor set, so this must run after
        // super().
        LayoutInflater.from(getContext()).inflate(parent ? R.layout.ui_input_list_parent : R.layout.ui_input_list_child, this, true);
        deleteIcon = findViewById(R.id.iv_delete);
        // Wraps the listener so it can be supplied later through setOnDeleteClickListener; while
        // it is null, clicks are ignored.
        deleteIcon.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onClick(v);
            }
        });
        countView = findViewById(R.id.tv_text_count);
        editText = findViewById(R.id.et_content);
        editText.setLimitLength(maxLength);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                // The caret is saved before it jumps to 0, so an unfocused row shows the start of
                // its text and restoreSelection can bring the caret back.
                editText.saveSelection();
                editText.setSelection(0);
                countView.setVisibility(GONE);
            } else {
                updateCount();
                countView.setVisibility(VISIBLE);
            }

            updateClearVisibility();
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
                updateClearVisibility();
            }
        });
        clearIcon = findViewById(R.id.iv_clear);
        // Clearing triggers afterTextChanged, which updates the counter and hides the clear icon.
        clearIcon.setOnClickListener(v -> editText.setText(""));
    }

    private void updateClearVisibility() {
        // clearIcon is assigned only after the listeners are registered, so both views are checked
        // first.
        if (clearIcon != null && editText != null) {
            clearIcon.setVisibility(editText.hasFocus() && editText.length() > 0 ? VISIBLE : GONE);
        }
    }

    private void updateCount() {
        Editable textEditable = editText.getText();
        String text = textEditable == null ? null : textEditable.toString();
        // Width is halved with integer division, so a width of 7 counts as 3.
        int count = TextWidthUtil.getDisplayWidth(text) / 2;
        String countStr = LanguageResources.getFormattedString(
                com.melsanor.business.aislides.R.string.ai_audio_slides_edit_content_count,
                String.valueOf(Math.min(count, maxLength)),
                String.valueOf(maxLength));
        countView.setText(countStr);
    }

    public InputListEditText getEditText() {
        return editText;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
        updateDeleteState();
    }

    private void updateDeleteState() {
        // The icon looks normal only when the row is both editable and deletable, but setEnabled
        // follows editable alone, so an editable row that cannot be deleted still receives delete
        // clicks.
        boolean enable = editable && deletable;
        deleteIcon.setImageResource(enable ? R.drawable.ic_input_list_delete_normal : R.drawable.ic_input_list_delete_disable);
        deleteIcon.setEnabled(editable);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        if (!editable) {
            // The soft keyboard is hidden only when this field holds focus.
            if (editText.isFocused()) {
                InputMethodManager ims = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                ims.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
            editText.clearFocus();
            // Making the field non-focusable stops taps from focusing it again; the else branch
            // restores both focusable flags.
            editText.setFocusable(false);
        } else {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
        }
        updateDeleteState();
    }

    public void setOnDeleteClickListener(OnClickListener deleteClickListener) {
        this.deleteListener = deleteClickListener;
    }
}
