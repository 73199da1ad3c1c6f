/*
 * A base TextWatcher that binds a TextInputLayout to one error message and an optional listener.
 * It shows or clears the error on the layout. The constructor registers the watcher on the
 * layout's EditText itself, so subclasses such as NonEmptyTextWatcher only override onTextChanged,
 * validate getText and call showError.
 */
package app.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Text Watcher Base class
 */
public abstract class ValidatingTextWatcher implements TextWatcher {
    @NonNull
    private final TextInputLayout inputLayout;
    /**
     * contentEquals is called on this field, so it must not be null.
     */
    private final String errorMessage;

    @Nullable
    protected final ValidationListener listener;

    /**
     * @param inputLayout  layout whose editText to listen
     * @param errorMessage error message to show on validation failed
     * @param listener     callback
     */
    protected ValidatingTextWatcher(@NonNull TextInputLayout inputLayout, @NonNull String errorMessage, @Nullable ValidationListener listener) {
        this.inputLayout = inputLayout;
        this.errorMessage = errorMessage;
        this.listener = listener;

        // When the layout has no EditText yet, the watcher is never registered and gets no
        // callbacks.
        EditText ed = inputLayout.getEditText();
        if (ed != null) {
            ed.addTextChangedListener(this);
        }
    }

    protected String getText() {
        EditText editText = inputLayout.getEditText();
        // Without an EditText this returns an empty string, which NonEmptyTextWatcher treats as
        // empty input.
        return editText == null ? "" : editText.getText().toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    protected void showError(boolean showError) {
        if (showError) {
            // show Error if not showed
            CharSequence errorText = inputLayout.getError();
            // The error is set only when it differs from the one already shown, so repeated
            // failing keystrokes do not reset the same text.
            if (!errorMessage.contentEquals(errorText == null ? "" : errorText)) {
                inputLayout.setError(errorMessage);
            }
            // Focus moves to the failing field on every failed check, even when the message was
            // already shown.
            inputLayout.requestFocus();
        } else {
            // hide Error
            inputLayout.setError(null);
            // Beyond clearing the text, this turns the layout's error display off.
            inputLayout.setErrorEnabled(false);
        }
    }


    /**
     * callback for validating valid-ness
     */
    public interface ValidationListener {
        void onValidated(boolean validated);
    }
}
