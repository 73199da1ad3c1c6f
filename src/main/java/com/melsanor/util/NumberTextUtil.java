package com.melsanor.util;

import java.math.BigDecimal;

/**
 * Text of decimal numbers typed by the user (points, scores).
 */
public class NumberTextUtil {

    /** 12.0 -> "12", 12.50 -> "12.5". */
    public static String floatToString(float value) {
        BigDecimal decimal = new BigDecimal(Float.toString(value)).stripTrailingZeros();
        return decimal.scale() < 0 ? decimal.setScale(0).toPlainString() : decimal.toPlainString();
    }

    /** Keeps the digits and the first decimal point ("1a2.3.4" -> "12.34"). */
    public static String normalizeNumberInput(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean dot = false;
        for (char c : text.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append(c);
            } else if ((c == '.' || c == '\u3002' || c == '\uff0e') && !dot) {
                sb.append('.');
                dot = true;
            }
        }
        return sb.toString();
    }

    /** No superfluous leading zeros, and a leading point gets its zero ("007" -> "7", ".5" -> "0.5"). */
    public static String formatNumberInput(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        int dot = text.indexOf('.');
        String integer = dot < 0 ? text : text.substring(0, dot);
        String rest = dot < 0 ? "" : text.substring(dot);
        int i = 0;
        while (i < integer.length() - 1 && integer.charAt(i) == '0') {
            i++;
        }
        integer = integer.substring(i);
        if (integer.isEmpty()) {
            integer = "0";
        }
        return integer + rest;
    }

    /** At most two digits after the point ("1.2345" -> "1.23"); the point itself may stay while typing. */
    public static String cutToTwoDigitsAfterDots(String text) {
        if (text == null) {
            return "";
        }
        int dot = text.indexOf('.');
        return dot >= 0 && text.length() > dot + 3 ? text.substring(0, dot + 3) : text;
    }
}
