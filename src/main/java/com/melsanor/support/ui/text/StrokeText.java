/*
 * Shows a tab-like label that switches look with its selected state. It is a LinearLayout that
 * inflates its own layout holding a TextView, and its background is a state selector built from
 * the theme color and Grey2. setSelect flips the selected state so the background switches. It
 * also makes the text bold in the theme color when selected and normal in Text2 otherwise. setText
 * forwards to the inner TextView.
 */
package com.melsanor.support.ui.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;
import com.melsanor.view.SelectorDrawables;

import theme.ThemeColors;

/**
 * <b>Description:</b>类似tab效果的圆角文字
 */
public class StrokeText extends LinearLayout {

    private TextView textView;
    private boolean selected;

    public StrokeText(Context context) {
        this(context, null);
    }

    public StrokeText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StrokeText(Context context, AttributeSet attrs,
                      int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as the root attaches the layout's views directly to this
        // LinearLayout, so R.id.text is found below.
        LayoutInflater.from(context).inflate(R.layout.ui_stroke_text_layout, this);
        setBackground(SelectorDrawables.createStateSelector(context,
                ThemeColors.INSTANCE.getThemeColor(context),
                ContextCompat.getColor(context, R.color.Grey2),
                4f, 2));

        textView = findViewById(R.id.text);
    }

    public void setSelect(boolean select) {
        selected = select;
        // setSelected changes the drawable state, which is what switches the selector background.
        setSelected(select);
        // Fake bold is drawn by the paint, so the typeface itself stays the same.
        textView.getPaint().setFakeBoldText(select);
        textView.setTextColor(select ? ThemeColors.INSTANCE.getThemeColor(getContext())
                : getContext().getResources().getColor(R.color.Text2));
    }


    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
