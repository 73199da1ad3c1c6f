package com.melsanor.support.ui;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import spans.NullSafeSpannableString;
import spans.VerticallyCenteredSpan;

public class VerticalCenterTextView extends AppCompatTextView {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public VerticalCenterTextView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性值
     */
    public VerticalCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs 属性值
     * @param defStyle 风格
     */
    public VerticalCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置文本
     *
     * @param text 内容
     * @param type 文本数控类型
     */
    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Every text, including text set by the superclass, is wrapped in a span covering its
        // whole length.
        final NullSafeSpannableString spannable = new NullSafeSpannableString(text);
        // The span takes the text size at the time of this call. Changing the size later needs a
        // new setText. Exclusive bounds mean text inserted at either end is not covered.
        spannable.setSpan(new VerticallyCenteredSpan(getTextSize()), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        super.setText(spannable, type);
    }
}
