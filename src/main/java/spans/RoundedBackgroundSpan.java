/*
 * Replaces a run of text with that text drawn at a fixed size, optionally in its own colour, on a
 * rounded background whose padding is the same left and right and the same top and bottom. getSize
 * reports the padded width and the resized font's metrics; draw reuses getSize for the rectangle's
 * width. When the padded background would stick out of the line, both its top and bottom move in
 * by the larger overflow so the text stays centred, and the text baseline itself never moves.
 */
package spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * 用于绘制圆角背景且文字居中的 span
 * 可以通过构造参数设置文字大小
 * <p>
 * 使用时请注意上下 padding 不要对底色高度影响太大，否者影响文字居中效果
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final float textSize;
    private final int textColor;
    private final int backgroundColor;
    private final int cornerRadius;
    private final int paddingHorizontal;
    private final int paddingVertical;

    /**
     * @param textColor         指定字体颜色，为 0 就相当于用周边的字
     * @param backgroundColor   圆角背景色
     * @param cornerRadius      圆角大小
     * @param paddingHorizontal 底色区域的左右内容的间距
     * @param textSize          强制重设字体大小
     * @param paddingVertical   底色区域的上下内容的间距
     */
    public RoundedBackgroundSpan(float textSize,
                                 int textColor,
                                 int backgroundColor,
                                 int cornerRadius,
                                 int paddingHorizontal,
                                 int paddingVertical) {
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.cornerRadius = cornerRadius;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
    }

    /**
     * Protected so subclasses can change how the text paint is derived; it copies the caller's
     * paint rather than changing it.
     */
    protected TextPaint buildPaint(Paint paint) {
        final TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(textSize);
        if (textColor != 0) {
            textPaint.setColor(textColor);
        }
        return textPaint;
    }

    @Override
    public void draw(@NonNull Canvas canvas,
                     CharSequence text,
                     int start, int end,
                     float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        // 绘制圆角背景
        final Paint textPaint = buildPaint(paint);
        final Paint.FontMetrics tFontMetrics = textPaint.getFontMetrics();

        // The background runs from ascent minus padding to descent plus padding around the
        // baseline y.
        final float top2 = y + tFontMetrics.ascent - paddingVertical,
                bottom2 = y + tFontMetrics.descent + paddingVertical;
        // 底色超出行范围的部分，上下按同样的量收缩以保持居中
        final float spanTop = Math.max(0, top - top2), spanBottom = Math.max(0, bottom2 - bottom);
        // With top 0, bottom 40, baseline 30, ascent -28, descent 8 and padding 4 the box is -2 to
        // 42; both overflows are 2, so it shrinks to 0 to 40. An overflow of 3 at the top alone
        // would still trim 3 from both ends.
        final float max = Math.max(spanTop, spanBottom);
        final float adjustedTop = top2 + max;
        final float adjustedBottom = bottom2 - max;
        //圆角背景
        final RectF rect = new RectF(
                x,
                adjustedTop,
                x + getSize(paint, text, start, end, null),
                adjustedBottom
        );
        final int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        // Restored before the text is drawn so the surrounding text keeps the caller's colour.
        paint.setColor(oldColor);
        // 绘制文字
        canvas.drawText(text, start, end, x + paddingHorizontal, y, textPaint);
    }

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

        // A measured width of 30.4 rounds to 30, and with 6 of horizontal padding the span takes
        // 42.
        return width + paddingHorizontal * 2;
    }
}
