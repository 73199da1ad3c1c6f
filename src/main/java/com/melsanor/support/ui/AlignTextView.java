/*
 * A text view that draws plain String text justified. Each line except the last is painted
 * character by character, with the line's spare width spread evenly over the gaps between
 * characters. onDraw walks the layout's lines and hands full lines to drawJustifiedLine. The last
 * line is drawn left-aligned, unless alignOnlyOneLine is set and the text fits on one line. Text
 * color changes are pushed into the paint used for this manual drawing.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class AlignTextView extends AppCompatTextView {

    private boolean alignOnlyOneLine;

    public AlignTextView(Context context) {
        this(context, null);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void drawJustifiedLine(Canvas canvas, String line, float baseline, float lineWidth) {
        if (line.length() < 1) {
            // 空字符串
            return;
        }

        float verticalStart = getPaddingStart();
        float verticalEnd = getPaddingEnd();
        // 判断句尾是否是 换行符
        boolean endsWithNewlineCharacter = line.charAt(line.length() - 1) == '\n';
        // A line ending in a newline closes a paragraph, and a one-character line has no gap; both
        // are drawn as they are.
        int spaceCount = line.length() - (endsWithNewlineCharacter ? 0 : 1);
        if (endsWithNewlineCharacter || spaceCount == 0) {
            // 最后一行 或者 一个字符
            canvas.drawText(line, verticalStart, baseline, getPaint());
            return;
        }

        // The spare width is the measured width minus the line's natural width and both paddings.
        // For example, width 300, paddings of 10, line width 200 and 5 characters leave 80 spread
        // over 4 gaps, 20 each.
        float availableWidth = getMeasuredWidth() - lineWidth - verticalStart - verticalEnd;
        float spaceWidth = availableWidth / spaceCount;
        float x = verticalStart;

        // 逐个 字符 渲染
        for (int i = 0; i < line.length(); i++) {
            String character = String.valueOf(line.charAt(i));
            float widths = Layout.getDesiredWidth(character, getPaint());

            // 渲染字符
            canvas.drawText(character, x, baseline, getPaint());
            x += widths + spaceWidth;
        }
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AlignTextView);
        try {
            // Defaults to false, so single-line text stays left-aligned unless the attribute asks
            // otherwise; recycle runs in finally.
            alignOnlyOneLine = styledAttributes.getBoolean(R.styleable.AlignTextView_alignOnlyOneLine, false);
        } finally {
            styledAttributes.recycle();
        }
    }

    private void refreshTextColor() {
        super.getPaint().setColor(getCurrentTextColor());
        postInvalidate();
    }

    @Override
    public TextPaint getPaint() {
        TextPaint textPaint = super.getPaint();
        // Reapplied on every call so the manual drawing below uses the color for the current
        // state.
        textPaint.setColor(getCurrentTextColor());
        return textPaint;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence viewText = getText();
        // Spanned or other non-String text falls back to normal TextView drawing. For Strings,
        // super.onDraw is skipped and only the text is painted here.
        if (!(viewText instanceof String)) {
            super.onDraw(canvas);
            return;
        }

        String text = (String) viewText;
        Layout layout = getLayout();
        // Nothing is drawn until a layout exists.
        if (layout == null) {
            return;
        }

        // 遍历文本行
        for (int i = 0; i < layout.getLineCount(); i++) {
            // Layout baselines are relative to the text area, so the top padding is added.
            int baseline = getPaddingTop() + layout.getLineBaseline(i);
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            if (alignOnlyOneLine && layout.getLineCount() == 1) {
                // 只有一行的场景
                String line = text.substring(lineStart, lineEnd);
                float desiredWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawJustifiedLine(canvas, line, baseline, desiredWidth);
            } else {
                if (i == layout.getLineCount() - 1) {
                    // 最后一行
                    canvas.drawText(text.substring(lineStart), getPaddingStart(), baseline, getPaint());
                    break;
                }

                // 其他行
                String line = text.substring(lineStart, lineEnd);
                float desiredWidth = Layout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
                drawJustifiedLine(canvas, line, baseline, desiredWidth);
            }
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        refreshTextColor();
    }

    @Override
    public void setTextColor(ColorStateList color) {
        super.setTextColor(color);
        refreshTextColor();
    }
}
