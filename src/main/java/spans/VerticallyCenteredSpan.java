/*
 * Replaces a run of text with the same text drawn at a fixed size and centred vertically between
 * the line's top and bottom, rather than sitting on the shared baseline. getSize reports the width
 * and font metrics of the resized paint, and draw computes its own baseline from those metrics.
 * Colour comes from the caller's paint, since no code here sets textColor.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * The vertically center alignment span of the text content.
 */
public class VerticallyCenteredSpan extends ReplacementSpan {
    private float textSize;
    /**
     * No code here sets it, so it stays 0 and buildPaint keeps the caller's colour.
     */
    private int textColor;

    public VerticallyCenteredSpan(float textSize) {
        this.textSize = textSize;
    }

    private TextPaint buildPaint(Paint paint) {
        final TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        if (textColor != 0) {
            textPaint.setColor(textColor);
        }
        return textPaint;
    }

    @Override public void draw(@NonNull Canvas canvas,
                               CharSequence text,
                               int start, int end,
                               float x, int top, int y,
                               int bottom, @NonNull Paint paint) {
        final CharSequence charSubSequence = text.subSequence(start, end);
        final Paint newPaint = buildPaint(paint);

        // Font metrics of the resized paint
        final Paint.FontMetricsInt fontMetricsInt = newPaint.getFontMetricsInt();
        // The baseline puts the midpoint of ascent and descent at the line's centre: with top 0,
        // bottom 40, ascent -20 and descent 6 it is (40 + 14) / 2 = 27, so the glyphs span 7 to 33
        // around 20.
        canvas.drawText(charSubSequence.toString(), x, (bottom + top - fontMetricsInt.descent
                        - fontMetricsInt.ascent) / 2f,
                newPaint);
    }

    @Override public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                                 Paint.FontMetricsInt fm) {
        final TextPaint newPaint = buildPaint(paint);

        // No padding is added, so the span is exactly as wide as the resized text.
        int width = Math.round(newPaint.measureText(text, start, end));

        if (fm != null) {
            Paint.FontMetricsInt tFmi = newPaint.getFontMetricsInt();
            fm.top = tFmi.top;
            fm.ascent = tFmi.ascent;
            fm.descent = tFmi.descent;
            fm.bottom = tFmi.bottom;
        }

        return width;
    }
}
