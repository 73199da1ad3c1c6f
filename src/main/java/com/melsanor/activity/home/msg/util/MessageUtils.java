package com.melsanor.activity.home.msg.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melsanor.model.msg.UniversalMessageInfoText;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the message list: the channels other than home, and the styled texts of universal
 * messages (colour, bold, normal or small size as the server sends them).
 */
public class MessageUtils {

    public static MessageConstant.MessageType[] getNonHomeMessageTypes() {
        List<MessageConstant.MessageType> types = new ArrayList<>();
        for (MessageConstant.MessageType type : MessageConstant.MessageType.values()) {
            if (type != MessageConstant.MessageType.HOME) {
                types.add(type);
            }
        }
        return types.toArray(new MessageConstant.MessageType[0]);
    }

    /**
     * The text in the colour the message gives, or null when there is no text to show. The
     * colour must be a parsable colour such as "#FF8800"; anything else keeps the view's colour.
     */
    @Nullable
    public static SpannableString createColoredText(TextView textView, @Nullable UniversalMessageInfoText info) {
        if (info == null || TextUtils.isEmpty(info.getText())) {
            return null;
        }
        SpannableString text = new SpannableString(info.getText());
        String color = info.getColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return text;
    }

    /**
     * Sets the size in sp (the small one when the message asks for small text) and the weight.
     */
    public static void applyTextStyle(TextView textView, int normalSizeSp, int smallSizeSp, @Nullable UniversalMessageInfoText info) {
        boolean small = info != null && info.isSmall();
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? smallSizeSp : normalSizeSp);
        textView.setTypeface(null, info != null && info.isBold() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
