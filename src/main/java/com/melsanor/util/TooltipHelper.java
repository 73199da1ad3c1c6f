package com.melsanor.util;

import android.text.Layout;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Whether a long press on a text button should show its text as a tooltip: only when the text
 * does not fit and is cut.
 */
public class TooltipHelper {

    public static boolean isTooltipEnabled(TextView view) {
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        Layout layout = view.getLayout();
        if (layout != null) {
            for (int i = 0; i < layout.getLineCount(); i++) {
                if (layout.getEllipsisCount(i) > 0) {
                    return true;
                }
            }
        }
        int available = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        return available > 0 && view.getMaxLines() == 1 && view.getPaint().measureText(text, 0, text.length()) > available;
    }
}
