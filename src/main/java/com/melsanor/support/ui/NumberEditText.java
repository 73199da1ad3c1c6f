/*
 * An edit text that accepts only non-negative decimal input no greater than a maximum, with a
 * limited number of fraction digits. Attributes set the fraction digit count (default 1), a
 * minimum (default 0) and the maximum (default 100). setMax installs a NumberRangeFilter built
 * from these values, and the filter checks each edit against the full text it would produce.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 限制输入范围
 */
public class NumberEditText extends AppCompatEditText {

    private int pointerLength;

    private float numberMin;

    private float numberMax;

    public NumberEditText(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public NumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberEditText, defStyleAttr, 0);
        try {
            pointerLength = ta.getInt(R.styleable.NumberEditText_pointer_length, 1);
            numberMin = ta.getFloat(R.styleable.NumberEditText_number_min, 0);
            numberMax = ta.getFloat(R.styleable.NumberEditText_number_max, 100);
        } finally {
            ta.recycle();
        }
        setMax(numberMax);
    }

    public void setMax(float max) {
        numberMax = max;
        InputFilter inputFilter = new NumberRangeFilter(numberMin, max, pointerLength);
        // This replaces the whole filter array, so any filter set earlier, whether from layout
        // attributes or from code, is dropped.
        setFilters(new InputFilter[]{inputFilter});
    }

    public static class NumberRangeFilter implements InputFilter {

        private final float min, max;
        private final float decimalPlaces;

        public NumberRangeFilter(float min, float max, float decimal_places) {
            this.min = min;
            this.max = max;
            this.decimalPlaces = decimal_places;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceStr = source.toString();
            String destStr = dest.toString();
            // An empty replacement is a deletion, and a deletion is always let through.
            if (TextUtils.isEmpty(sourceStr)) return "";
            // 光标前内容+输入内容+光标后内容
            StringBuilder temp = new StringBuilder();
            temp.append(destStr.substring(0, dstart))
                    .append(sourceStr.substring(start, end))
                    .append(destStr.substring(dend, dest.length()));
            String resultStr = temp.toString();
            //匹配正则表达式，只能出现"数字"或者"."
            if (!resultStr.matches("([0-9]|\\.)*")) {
                // Returning the replaced slice of dest keeps the old text and so rejects the edit;
                // for example, typing "-" or "a" fails this pattern.
                return dest.subSequence(dstart, dend);
            }
            if (resultStr.contains(".")) {
                if (resultStr.indexOf(".") != resultStr.lastIndexOf(".")) {
                    return dest.subSequence(dstart, dend);
                }
                // A trailing dot is skipped here because split drops the empty last piece, which
                // would leave no index 1.
                if (!resultStr.endsWith(".")) {
                    String[] pointArray = resultStr.split("\\.");
                    // Example: with 1 fraction digit, "12.3" passes and "12.34" is rejected.
                    if (pointArray[1].length() > decimalPlaces) {
                        return dest.subSequence(dstart, dend);
                    }
                }
                // 输入小数点的时候。补零
                if (resultStr.startsWith(".")) {
                    // Typing "." into an empty field gives "0.", and this return skips the range
                    // check below.
                    return "0" + source;
                }
            }
            // 输入的数值超出范围,保留原有的
            double input = Double.parseDouble(resultStr);
            if (input > max) return dest.subSequence(dstart, dend);
            // 处理00开头的情况
            if (resultStr.startsWith("00"))
                return dest.subSequence(dstart, dend);
            return source;
        }

    }

}
