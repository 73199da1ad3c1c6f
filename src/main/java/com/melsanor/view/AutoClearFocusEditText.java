/*
 * EditText that drops its own focus when Back is pressed while the input method is active, before
 * the input method sees the key.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @desc 按返回键自动取消焦点
 */
public class AutoClearFocusEditText extends AppCompatEditText {
    public AutoClearFocusEditText(Context context) {
        super(context);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearFocusEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private InputMethodManager inputMethodManager;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Fetched lazily on the first Back press and reused afterwards.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                // Focus is cleared without consuming the event; super still passes Back on, so the
                // keyboard can close as usual.
                clearFocus();
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
