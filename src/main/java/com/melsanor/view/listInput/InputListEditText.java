/*
 * An EditText that limits input by display width and strips regex matches from what is typed or
 * pasted. setLimitLength installs an InputLengthFilter, which removes pattern matches from the
 * inserted range, works out the remaining width, and truncates the insertion to fit.
 * onTextContextMenuItem marks paste actions, so the filter can show a toast for a paste.
 * saveSelection and restoreSelection keep the caret across focus changes, and setText moves the
 * saved caret to the end.
 */
package com.melsanor.view.listInput;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.library.util.ToastUtil;

import java.util.regex.Pattern;

import app.media4.TextWidthUtil;

public class InputListEditText extends AppCompatEditText {

    /**
     * Matches of this regex are removed from inserted text; it is set through setPatternAndHint.
     */
    private String filterRegex;
    /**
     * Toast shown when a pasted text fits within the limit.
     */
    private String lengthHint;
    /**
     * Toast shown when a pasted text had to be truncated.
     */
    private String overflowHint;

    private int selectionStart;
    private int selectionEnd;

    /**
     * Set by onTextContextMenuItem; the filter resets it to false after showing a paste toast.
     */
    private boolean pasting;

    private Pattern compiledFilter;

    public InputListEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

    }

    public void setTextOverflowHint(String hint) {
        overflowHint = hint;
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
        if (text != null) {
            // The saved selection moves to the end of the new text, so a later restoreSelection
            // puts the caret after it.
            selectionStart = selectionEnd = text.length();
        }
    }

    private CharSequence stripMatches(CharSequence input) {
        // Input is returned unchanged when it is empty or no regex is set.
        if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(filterRegex)) {
            // Compiled lazily; setPatternAndHint clears the cached pattern so a new regex is
            // compiled on next use.
            if (compiledFilter == null) {
                compiledFilter = Pattern.compile(filterRegex);
            }
            input = compiledFilter.matcher(input).replaceAll("");
        }
        return input;
    }

    public void restoreSelection() {
        setSelection(selectionStart, selectionEnd);
    }

    public void saveSelection() {
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();
    }

    public void setPatternAndHint(String regex, String lengthHint) {
        this.filterRegex = regex;
        this.compiledFilter = null;
        this.lengthHint = lengthHint;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Any other menu action clears the flag, so typed input never triggers the paste toasts.
        pasting = id == android.R.id.paste;
        return super.onTextContextMenuItem(id);
    }

    public class InputLengthFilter implements InputFilter {

        /**
         * The width budget in display-width units; setLimitLength passes twice the requested
         * length.
         */
        private final int maxUnits;

        public InputLengthFilter(int units) {
            this.maxUnits = units;
        }

        private int measureUnits(CharSequence source) {
            return TextWidthUtil.getDisplayWidth(source.toString());
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the inserted range is filtered; the existing text in dest is left alone.
            final CharSequence filtered = stripMatches(source.subSequence(start, end));
            final int filteredEnd = filtered.length();
            // The width left after removing the replaced range from dest. For example, maxUnits
            // 20, dest width 16 and a replaced range of width 4 give 20 - 12 = 8.
            final int capacity = maxUnits - (measureUnits(dest) - measureUnits(dest.subSequence(dstart, dend)));
            if (capacity <= 0) {
                // An empty result rejects the whole insertion and keeps dest unchanged.
                return "";
            }
            if (capacity >= measureUnits(filtered.subSequence(0, filteredEnd))) {
                if (pasting && !TextUtils.isEmpty(lengthHint)) {
                    ToastUtil.showText(lengthHint);
                    pasting = false;
                }
                // keep the source as is unless the pattern removed something
                return filteredEnd == end - start ? null : filtered;
            } else {
                if (pasting && !TextUtils.isEmpty(overflowHint)) {
                    ToastUtil.showText(overflowHint);
                    pasting = false;
                }
                // Keeps the prefix whose length truncateByWidth returns for the remaining
                // capacity.
                return filtered.subSequence(0, TextWidthUtil.truncateByWidth(filtered.toString(), capacity));
            }
        }
    }

    public void setLimitLength(int length) {
        // Doubling turns a length into width units: a length of 10 gives a budget of 20, and
        // InputListInputItemView's counter halves the width back. setFilters replaces any filters
        // already set.
        setFilters(new InputFilter[]{new InputLengthFilter(length * 2)});
    }

    public InputListEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputListEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
