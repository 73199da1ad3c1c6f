/*
 * Displays text whose ClickableSpan ranges it handles itself from onTouchEvent, without a movement
 * method. setColoredText builds a spannable with one colored range and, optionally, a clickable
 * span over the same range. onTouchEvent maps DOWN and UP touches to a character offset, selects
 * the span's range on DOWN and fires its onClick on UP. The highlight color is transparent, so
 * that selection is never drawn.
 */
package com.melsanor.support.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

public class RichTextView extends AppCompatTextView {

    public RichTextView(Context context) {
        this(context, null);
    }

    public RichTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableHighlight();
    }

    private void disableHighlight() {
        setHighlightColor(ContextCompat.getColor(getContext(), R.color.Transparent));
    }

    public void setClickSpanListener(@Nullable OnSpanClickListener listener) {

    }

    public void setColoredText(@NonNull String text, int start,
                               int end, @ColorRes int span, boolean underline) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), span));
        // With EXCLUSIVE_INCLUSIVE, text inserted at start is not colored but text inserted at end
        // is. start and end must lie within text, or setSpan throws.
        builder.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        if (underline) {
            // The clickable span does nothing on click. Its presence makes onTouchEvent consume
            // touches on that range.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link color and underline that a ClickableSpan
                    // normally applies are skipped and the ForegroundColorSpan color shows.
                    ds.setUnderlineText(false);
                }
            };
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        // 添加数据
        setText(builder);
    }

    /**
     * 拦截以处理内部可点击事件
     *
     * @param event the event
     * @return true if the event was handled, false otherwise.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        CharSequence text = getText();

        if (text instanceof Spannable) {
            Spannable spannable = (Spannable) text;

            int action = event.getAction();

            // Only DOWN and UP are handled. MOVE and CANCEL return false here without reaching the
            // superclass.
            if (action != MotionEvent.ACTION_UP
                    && action != MotionEvent.ACTION_DOWN) {
                return false;
            }

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts the touch from view coordinates to layout coordinates by removing padding
            // and adding scroll. A touch at x=120 with 20px of left padding and a scrollX of 0
            // lands at layout x=100.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            // Gives the offset nearest to x on that line, so a touch past the end of the line maps
            // to the line's end.
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // When several spans overlap, only the first one returned is fired.
                    links[0].onClick(this);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(spannable,
                            spannable.getSpanStart(links[0]),
                            spannable.getSpanEnd(links[0]));
                }
                // Consuming DOWN is what keeps the view receiving the UP of the same gesture.
                return true;
            }
        } else if (text instanceof Spanned) {
            // SpannedString
        }

        // Touches off a span, or on non-spannable text, are not consumed and never reach the
        // superclass.
        return false;
    }

    public interface OnSpanClickListener {

    }
}
