/*
 * Edit text for entering a mark. It trims input to at most two digits after the decimal point and
 * shows the allowed range as a hint. Every constructor installs the trimming watcher.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.library.util.NumberUtil;

public class ExamTextAreaMarkEditText extends AppCompatEditText {

    private float maxNum;

    public ExamTextAreaMarkEditText(Context context) {
        super(context);
        initListener(context);
    }

    private void initListener(Context context) {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 小数点后最多保留两位
                String text = s.toString();
                int pointIndex = text.indexOf(".");
                // Only a dot after the first character is checked. Example: "12.345" has its dot
                // at 2 and three decimals, so the character at 5 is removed, giving "12.34". The
                // delete fires this watcher again, so a longer pasted tail is trimmed one
                // character per pass.
                if (pointIndex > 0) {
                    if (text.length() - pointIndex - 1 > 2) {
                        s.delete(pointIndex + 3, pointIndex + 4);
                    }
                }
            }
        });
    }

    public void setMaxNum(String maxTempNum) {
        // The hint shows the raw string, so "10" gives "0-10".
        maxNum = NumberUtil.parseFloat(maxTempNum);
        setHint("0-" + maxTempNum);
    }

    public ExamTextAreaMarkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListener(context);
    }

    public ExamTextAreaMarkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListener(context);
    }

}
