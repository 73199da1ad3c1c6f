/*
 * ListView that clears focus from its focused child, such as an EditText inside a row, when Back
 * arrives before the input method handles it, and then lets the event continue normally.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

/**
 * @desc 自动清除EditText焦点的ListView
 */
public class AutoClearEditTextFocusListView extends ListView {
    public AutoClearEditTextFocusListView(Context context) {
        super(context);
    }

    public AutoClearEditTextFocusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoClearEditTextFocusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private InputMethodManager inputMethodManager;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Looked up on the first Back press and cached for later ones.
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            // isActive() with no argument only checks that some view is active in the input
            // method, not specifically the focused child.
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                View childView = getFocusedChild();
                if (childView != null) {
                    childView.clearFocus();
                }
            }
        }
        // Calling super keeps the default handling, so the input method still receives the Back
        // key.
        return super.dispatchKeyEventPreIme(event);
    }
}
