package com.library.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Two-part texts: a coloured lead text followed by a plain one.
 */
public class ColorTextUtils {

    /** "{colored} {text}" with the first part in the given colour. */
    public static CharSequence buildColorText(String colored, String text, int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (colored != null && !colored.isEmpty()) {
            sb.append(colored, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text != null && !text.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(text);
        }
        return sb;
    }
}
