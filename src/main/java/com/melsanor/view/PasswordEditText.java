/*
 * An EditText that switches to password input after it is built, while keeping the typeface it had
 * when it was built. Every constructor calls applyPasswordMode, which captures the current
 * typeface and posts the input-type change.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 密码输入框，保留原有的字体样式
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context) {
        super(context);

        applyPasswordMode(context);
    }

    /**
     * The typeface is read now, but the change is posted to run later. Setting the password
     * variation can make TextView switch to a monospace typeface, so the captured typeface is
     * applied again right afterwards.
     */
    private void applyPasswordMode(Context context) {
        final Typeface typeface = getTypeface();
        post(new Runnable() {
            @Override
            public void run() {
                setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // 设置输入类型后恢复原来的字体
                setTypeface(typeface);
            }
        });
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyPasswordMode(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyPasswordMode(context);
    }
}
