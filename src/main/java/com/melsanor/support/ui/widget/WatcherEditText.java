/*
 * An edit text that attaches one internal watcher in each constructor. After every edit, it passes
 * the whole text as a String to at most one listener, which can be swapped or cleared at any time.
 */
package com.melsanor.support.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * EditText that reports its whole text to a listener after every change.
 */
public class WatcherEditText extends UMUEditText {

    /**
     * the only TextWatcher
     */
    private final TextChangeDispatcher textWatcher = new TextChangeDispatcher();

    public WatcherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public WatcherEditText(Context context) {
        super(context);
        initTextWatcher();
    }

    public WatcherEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTextWatcher();
    }

    private void initTextWatcher() {
        addTextChangedListener(textWatcher);
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery while the watcher stays attached.
     */
    public void setOnTextChangedListener(@Nullable OnTextChangedListener listener) {
        this.textWatcher.setListener(listener);
    }

    /**
     * Receives the full current text, not the range that changed.
     */
    public interface OnTextChangedListener {
        void onTextChanged(String content);
    }

    /**
     * the only textWatcher for {@link WatcherEditText}
     */
    private static class TextChangeDispatcher implements TextWatcher {

        @Nullable
        private OnTextChangedListener listener;

        public void setListener(@Nullable OnTextChangedListener listener) {
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Only the after-change callback forwards anything. A null Editable is reported as an
         * empty string, so listeners never receive null.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (listener != null) {
                listener.onTextChanged(s == null ? "" : s.toString());
            }
        }
    }

}
