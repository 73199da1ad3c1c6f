package app.validation;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Non Empty Text {@link ValidatingTextWatcher},
 * <p>
 * the error will shown when text-input was left empty
 */
public class NonEmptyTextWatcher extends ValidatingTextWatcher {
    public NonEmptyTextWatcher(@NonNull TextInputLayout inputLayout, String errorMessage, ValidatingTextWatcher.ValidationListener listener) {
        super(inputLayout, errorMessage, listener);
    }
    /**
     * Returns true when the text is non-empty; with showError false the error display is left
     * unchanged.
     */
    public boolean validate(boolean showError) {
        final boolean isEmpty = TextUtils.isEmpty(getText());
        if (showError) {// whether to show error
            // show Error if not showed
            showError(isEmpty);
        }
        return !isEmpty;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit validates and shows or clears the error, then tells the listener the result.
        boolean validated = validate(true);
        if (listener != null) {
            listener.onValidated(validated);
        }
    }
}
