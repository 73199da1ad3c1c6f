/*
 * An amount field that limits decimal input and converts between the typed value and an amount in
 * cents. A text watcher either strips the decimal point or trims the fraction to two digits as the
 * user types. getAmount and setAmount convert the text to and from a cent string.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.library.util.NumberUtil;

public class AmountEditText extends androidx.appcompat.widget.AppCompatEditText {

    // 是否限制输入小数点
    private boolean limitPoint;

    public AmountEditText(Context context) {
        super(context);
        initTextWatcher(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher(context);
    }

    /**
     * 输入框监听
     */
    private void initTextWatcher(Context context) {
        // Deleting inside afterTextChanged fires this watcher again, so one character is removed
        // per pass until the rule holds.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();
                int posDot = temp.indexOf(".");
                if (posDot >= 0) {
                    // 禁止输入小数点
                    if (limitPoint) {
                        // With the limit on, the first dot is removed, e.g. "12.5" becomes "125";
                        // any further dot goes on the next pass.
                        s.delete(posDot, posDot + 1);
                    } else {
                        // 不能超过2位小数
                        if (temp.length() - posDot - 1 > 2) {
                            // Removes the third fraction digit, and repeated passes trim further:
                            // "1.2345" becomes "1.235", then "1.23".
                            s.delete(posDot + 3, posDot + 4);
                        }
                    }
                }
            }
        });
    }

    // 获取以分为单位的金额
    public String getAmount() {
        // The text is parsed as a decimal and scaled by 100 before NumberUtil.parseLong; "12.5"
        // gives 1250.0 to convert.
        double price = NumberUtil.parseDouble(getText().toString().trim());
        return String.valueOf(NumberUtil.parseLong(price * 100));
    }

    public void setAmount(String priceCent) {
        String price = NumberUtil.getFormatAmount(priceCent);
        // 如果是0元，不显示
        String value = NumberUtil.parseDouble(price) == 0 ? "" : price;
        setText(value);
        // Puts the cursor after the last character of the new text.
        setSelection(AmountEditText.this.length());
    }

    public void setLimitPoint(boolean limitPoint) {
        this.limitPoint = limitPoint;
    }
}
