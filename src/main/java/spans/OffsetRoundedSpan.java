/*
 * Replaces a run of text with that text redrawn at a fixed size, optionally in its own colour,
 * over a rounded background rectangle. getSize tells the layout the padded width and the resized
 * font's metrics, and draw paints the rectangle using the caller's paint, then the text using a
 * copied paint. setVerticalOffset moves both the rectangle and the text up by the same amount
 * without changing the size reported to the layout.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 绘制圆角底色的 span，可设置垂直偏移。
 *
 */
public class OffsetRoundedSpan extends ReplacementSpan {
    /**
     * Always applied, unlike textColor, which is skipped when it is 0.
     */
    private final float textSize;
    private final int textColor;
    private final int backgroundColor;
    private final float cornerRadius;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingTop;
    private final int paddingBottom;

    /**
     * @param textColor       指定字体颜色，若为 0 则不指定
     * @param backgroundColor 背景色
     * @param cornerRadius    圆角大小
     * @param paddingTop      底色区域的上侧内容的间距
     * @param paddingLeft     底色区域的左侧内容的间距
     * @param paddingRight    底色区域的右侧内容的间距
     * @param paddingBottom   底色区域的下侧内容的间距
     * @param textSize        强制重设字体大小
     */
    public OffsetRoundedSpan(float textSize,
                             int textColor,
                             int backgroundColor,
                             float cornerRadius,
                             int paddingLeft, int paddingRight,
                             int paddingTop, int paddingBottom) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingTop = paddingTop;
        this.paddingBottom = paddingBottom;
    }

    /**
     * Works on a copy so the caller's paint keeps its size and colour for the surrounding text.
     */
    private TextPaint buildPaint(Paint paint) {
        final TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        if (textColor != 0) {
            textPaint.setColor(textColor);
        }
        return textPaint;
    }

    /**
     * 垂直方向偏移
     *
     * @param verticalOffset 正值上移，负值下移
     */
    public void setVerticalOffset(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }

    /**
     * 0 unless setVerticalOffset is called; the value is read at draw time, so a change shows up
     * on the next redraw.
     */
    private int verticalOffset;

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start, int end,
                     float x, int top, int y,
                     int bottom, @NonNull Paint paint) {

        // The background is painted with the caller's paint, so its colour is saved here and
        // restored after drawing.
        final int oldColor = paint.getColor();
        final Paint newPaint = buildPaint(paint);

        final Paint.FontMetricsInt fontMetricsInt = newPaint.getFontMetricsInt();

        //设置画笔的颜色，作为底色
        paint.setColor(backgroundColor);

        // With x=0, y=50, ascent -20, descent 5, a measured width of 30, every padding 2 except
        // left and right 4, and offset 3, the rectangle is (0, 25, 38, 54) and the text baseline
        // is 47.
        final RectF rect = new RectF(
                x, y + fontMetricsInt.ascent - paddingTop - verticalOffset,
                x + Math.round(newPaint.measureText(text, start, end)) + paddingLeft + paddingRight,
                y + fontMetricsInt.descent + paddingBottom - verticalOffset
        );

        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        //绘制文字
        canvas.drawText(text.toString(), start, end, x + paddingLeft, y - verticalOffset, newPaint);
        // 恢复画笔的颜色
        paint.setColor(oldColor);
    }

    /**
     * The padded width matches the rectangle drawn in draw, but the reported metrics include
     * neither the top and bottom padding nor the offset, so the line does not grow to fit the
     * background.
     */
    @Override
    public int getSize(@NonNull Paint paint,
                        CharSequence text,
                        int start, int end, Paint.FontMetricsInt fmi) {
        final TextPaint newPaint = buildPaint(paint);

        int width = Math.round(newPaint.measureText(text, start, end));

        if (fmi != null) {
            Paint.FontMetricsInt tFmi = newPaint.getFontMetricsInt();
            fmi.top = tFmi.top;
            fmi.ascent = tFmi.ascent;
            fmi.descent = tFmi.descent;
            fmi.bottom = tFmi.bottom;
        }

        return width + paddingLeft + paddingRight;
    }
}
