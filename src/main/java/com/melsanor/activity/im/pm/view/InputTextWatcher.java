package com.melsanor.activity.im.pm.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.library.util.StringUtil;
import com.melsanor.util.DelayedBatcher;

import emoji.TextLimitHelper;

/**
 * InputTextWatcher is a TextWatcher that monitors text changes in the input field.
 * It handles the following tasks:
 * 1. Updates the send button visibility based on the input text
 * 2. Limits the text length to a maximum of 5000 characters
 * 3. Saves the draft through a delayed task after text changes
 */
class InputTextWatcher implements TextWatcher {

    /**
     * The range from onTextChanged is kept so afterTextChanged can pass on only the changed part.
     */
    private int changeStart;
    private int changeCount;
    final PrivateMessageInputPanel panel;

    InputTextWatcher(PrivateMessageInputPanel inputPanel) {
        panel = inputPanel;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        changeStart = start;
        changeCount = count;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Update send button visibility
        panel.updateSendButtonVisibility();
        // This runs before the length limit, so the limit counts the text after this processing.
        TextLimitHelper.process(panel.getContext(), editable, changeStart, changeCount);

        int startSelect = panel.inputEditText.getSelectionEnd();
        // Limit the text length to 5000 characters
        panel.inputEditText.removeTextChangedListener(this);
        // Characters are removed backwards from the cursor until the count is 5000 or less or the
        // cursor reaches 0; at 5003 with the cursor at the end, the last 3 are removed.
        while (StringUtil.counterChars(editable.toString()) > 5000 && startSelect > 0) {
            editable.delete(startSelect - 1, startSelect);
            startSelect--;
        }
        panel.inputEditText.setSelection(startSelect);
        panel.inputEditText.addTextChangedListener(this);

        // Auto-save draft after text changes
        if (panel.draftSaveTask == null) {
            // Bursts of typing are grouped, so the draft is written once about 600 ms after the
            // changes.
            panel.draftSaveTask = new DelayedBatcher<>(600, updates -> panel.saveDraft());
        }
        panel.draftSaveTask.add("");
    }
}
