/*
 * Text helpers for decimal number strings: cutting, rounding, trimming digits and repairing
 * leading dots.
 */
package com.melsanor.util;

import androidx.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class StringFormatUtils {

    /**
     * Cuts to at most two decimals without rounding: "3.14159" gives "3.14", while "3.1" and "5"
     * stay as they are. More than one dot throws IllegalArgumentException.
     */
    public static String truncateToTwoDecimals( @NonNull String number) {
        Preconditions.checkNotNull(number);
        int position = number.indexOf('.');
        Preconditions.checkArgument(position == number.lastIndexOf('.'));
        if (position == -1) {
            return number;
        }

        int endIndex = position + 3;
        return number.substring(0, Math.min(endIndex, number.length()));
    }

    /**
     * Rounds the float's exact binary value half-up to two places, then strips trailing zeros and
     * a bare dot: 2.5 goes "2.50" to "2.5", and 3 goes "3.00" to "3".
     */
    public static String formatFloatTrimmed(float number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        String formatted = bd.toPlainString();

        while (formatted.endsWith("0")) {
            formatted = formatted.substring(0, formatted.length() - 1);
        }

        if (formatted.endsWith(".")) {
            formatted =  formatted.substring(0, formatted.length() - 1);
        }

        return formatted;
    }

    /**
     * "1.2.3" becomes "1.2"; with one dot or none the value is returned as is.
     */
    public static String truncateAtSecondDot(@NonNull String value) {
        Preconditions.checkNotNull(value);
        String result = value;
        int firstDotIndex = value.indexOf(".");
        if (firstDotIndex != -1) {
            int secondDotIndex = value.indexOf('.', firstDotIndex + 1);
            if (secondDotIndex != -1) {
                result = value.substring(0, secondDotIndex);
            }
        }
        return result;
    }

    /**
     * Replaces any run of leading dots with one "0.", so ".5" and "..5" both become "0.5".
     */
    public static String prefixLeadingZero(@NonNull String value) {
        Preconditions.checkNotNull(value);
        int prefixIndex = 0;
        int len = value.length();
        for (int i = 0; i < len; i++) {
            char c = value.charAt(i);
            if ('.' == c) {
                prefixIndex++;
            } else {
                break;
            }
        }
        if (prefixIndex > 0) {
          return "0." + value.substring(prefixIndex);
        } else {
            return value;
        }
    }


}
