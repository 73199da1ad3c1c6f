/*
 * Parses and formats numbers from loosely typed input. Most methods first call toDecimal, which
 * takes a BigDecimal as is or parses the trimmed String.valueOf of any other object, and yields
 * null for null, blank or unparsable input; callers then use a default or zero. Rounding steps use
 * HALF_UP, and stripTrailingZeros is the shared last step that turns a scaled BigDecimal into
 * plain text.
 */
package com.library.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数字解析与格式化：解析失败时返回默认值，不抛异常
 */
public class NumberUtil {

    private static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        // Boxed numbers are parsed from their text, e.g. Double 1.5 becomes "1.5"; BigDecimal also
        // accepts exponent forms such as "1e3", and text like "NaN" throws and becomes null.
        String text = String.valueOf(value).trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static int parseInt(Object value, int defaultValue) {
        BigDecimal decimal = toDecimal(value);
        // intValue drops the fraction toward zero, e.g. "3.9" gives 3 and "-3.9" gives -3.
        return decimal == null ? defaultValue : decimal.intValue();
    }

    public static long parseLong(Object value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(Object value, long defaultValue) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? defaultValue : decimal.longValue();
    }

    public static float parseFloat(Object value) {
        return parseFloat(value, 0f);
    }

    public static float parseFloat(Object value, float defaultValue) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? defaultValue : decimal.floatValue();
    }

    public static double parseDouble(Object value) {
        BigDecimal decimal = toDecimal(value);
        return decimal == null ? 0d : decimal.doubleValue();
    }

    public static boolean isNumber(String text) {
        // Only plain decimal text matches: optional minus, digits, optional fraction; "1.", ".5",
        // "+1" and "1e3" fail here although toDecimal accepts some of them.
        return text != null && text.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * 大数缩写：中文按“万”，其他语言按 K / M；小于缩写单位时原样返回
     */
    public static String formatNumber(Object value, boolean isChina) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            // Unparsable input is shown as given, and null as "0".
            return value == null ? "0" : String.valueOf(value);
        }
        if (isChina) {
            if (decimal.compareTo(BigDecimal.valueOf(10000)) >= 0) {
                // Values from 10000 up are divided by 10000 and kept to one decimal, e.g. 12345
                // gives "1.2万" and 20000 gives "2万"; otherwise 1500 gives "1.5K" and 2500000 gives
                // "2.5M".
                return doubleDigitsStripTrailingZeros(decimal.doubleValue() / 10000, 1) + "万";
            }
        } else if (decimal.compareTo(BigDecimal.valueOf(1000000)) >= 0) {
            return doubleDigitsStripTrailingZeros(decimal.doubleValue() / 1000000, 1) + "M";
        } else if (decimal.compareTo(BigDecimal.valueOf(1000)) >= 0) {
            return doubleDigitsStripTrailingZeros(decimal.doubleValue() / 1000, 1) + "K";
        }
        // Below the threshold the value is printed plainly, e.g. "120.50" gives "120.5".
        return stripTrailingZeros(decimal);
    }

    /**
     * 考试分值：最多一位小数，去掉末尾的 0；空值为 "0"
     */
    public static String getExamScore(String score) {
        BigDecimal decimal = toDecimal(score);
        if (decimal == null) {
            return "0";
        }
        // One decimal, half up, then trailing zeros dropped, e.g. "89.45" gives "89.5" and "90.0"
        // gives "90".
        return stripTrailingZeros(decimal.setScale(1, RoundingMode.HALF_UP));
    }

    /**
     * 以分为单位的金额转成元，保留两位小数
     */
    public static String getFormatAmount(String amountCent) {
        BigDecimal decimal = toDecimal(amountCent);
        if (decimal == null) {
            decimal = BigDecimal.ZERO;
        }
        // movePointLeft(2) divides by 100 exactly, e.g. "1999" gives "19.99", "5" gives "0.05" and
        // null gives "0.00".
        return decimal.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String scoreFormatSingle(Object value) {
        return floatToBigDecimal(value, 1);
    }

    /**
     * 四舍五入到 digits 位小数，末尾的 0 保留
     */
    public static String floatToBigDecimal(Object value, int digits) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            decimal = BigDecimal.ZERO;
        }
        // e.g. 2 with one digit gives "2.0", and 1.25 with one digit gives "1.3".
        return decimal.setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static float floatToBigDecimalF(Object value, int digits) {
        // The value passes through the rounded text, so the float is the one nearest that decimal.
        return parseFloat(floatToBigDecimal(value, digits));
    }

    /**
     * 最多 digits 位小数，末尾的 0 去掉
     */
    public static String floatToFractionDigits(Object value, int digits) {
        return floatToFractionDigitsMaxAndMin(value, digits, 0);
    }

    public static String floatToFractionDigitsMaxAndMin(Object value, int maxDigits, int minDigits) {
        // Locale.US keeps "." as separator and no grouping avoids "1,234"; e.g. (1234.5678, 2, 0)
        // gives "1234.57" and (3, 2, 1) gives "3.0".
        NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setGroupingUsed(false);
        format.setRoundingMode(RoundingMode.HALF_UP);
        format.setMaximumFractionDigits(maxDigits);
        format.setMinimumFractionDigits(minDigits);
        BigDecimal decimal = toDecimal(value);
        return format.format(decimal == null ? BigDecimal.ZERO : decimal);
    }

    public static String doubleDigitsStripTrailingZeros(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0";
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 rather than its long
        // binary expansion.
        return stripTrailingZeros(BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP));
    }

    public static String stripTrailingZeros(BigDecimal value) {
        // Zero of any scale prints as "0"; toPlainString avoids exponent text, since 100 stripped
        // becomes 1E+2 but prints as "100".
        if (value.signum() == 0) {
            return "0";
        }
        return value.stripTrailingZeros().toPlainString();
    }

    /**
     * 去掉小数末尾多余的 0 和小数点，如 "1.50" -> "1.5"，"2.0" -> "2"
     */
    public static String subZeroAndDot(String text) {
        if (text != null && text.indexOf('.') > 0) {
            // Only text with a dot after the first character is touched: "10.00" becomes "10." and
            // then "10", "10" is left alone, and so is ".50".
            text = text.replaceAll("0+$", "").replaceAll("\\.$", "");
        }
        return text;
    }

    /**
     * 按十进制精确相乘，避免 float 误差，如 0.29f * 100 = 29
     */
    public static BigDecimal mul(Object a, Object b) {
        BigDecimal x = toDecimal(a);
        BigDecimal y = toDecimal(b);
        if (x == null || y == null) {
            return BigDecimal.ZERO;
        }
        // e.g. mul(0.29f, 100): the float's text is "0.29", so the product is exactly 29.00 with
        // scale 2.
        return x.multiply(y);
    }

    /**
     * 媒体时长（毫秒，可带小数）取整
     */
    public static int formatMediaDuration(String duration) {
        // Math.round rounds halves up, e.g. "1500.5" gives 1501, and null or blank gives 0.
        return Math.round(parseFloat(duration));
    }
}
