/*
 * Tiled text watermark that keeps its settings in fields. draw reads them each time it paints, so
 * setters take effect on the next draw. Text and colour must be set before drawing.
 */
package watermark3;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

public class WatermarkPainter implements Watermark {

    private Paint paint;
    private String text;
    private String color;
    private float alpha;
    private float rotation; // 度
    private int textSize;
    private int width;
    private int height;
    private int horizontalGap;
    private int verticalGap;
    /**
     * Pixel shift per row, multiplied by the row index in draw.
     */
    private float stagger; // 错位大小倍数

    @Override
    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void setHorizontalGap(int horizontalGap) {
        this.horizontalGap = horizontalGap;
    }

    @Override
    public void setVerticalGap(int verticalGap) {
        this.verticalGap = verticalGap;
    }

    @Override
    public void setStagger(float stagger) {
        this.stagger = stagger;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // The Paint is created lazily on the first draw and reused afterwards.
        if (paint == null) {
            paint = new Paint();
            paint.setDither(true);
            paint.setAntiAlias(true);
        }
        int cr;
        try {
            // Accepts colours with or without a leading "#" and stores the prefixed form back. Any
            // parse failure, including a null colour, falls back to white.
            if (!color.startsWith("#")) color = "#" + color;
            cr = Color.parseColor(color);
        } catch (Exception e) {
            e.printStackTrace();
            cr = Color.WHITE;
        }
        paint.setColor(cr);
        paint.setTextSize(textSize);
        Rect rec = new Rect();
        paint.getTextBounds(text, 0, text.length(), rec);
        // hy is the diagonal of a square on the larger side. For a 300x200 area, hy =
        // sqrt(300*300*2) = 424. It bounds the tiling extent and the start offset.
        int hy = (int) (((width > height) ? Math.sqrt(width * width * 2) : Math.sqrt(height * height * 2)));
        int swidth = rec.width();
        int sheight = rec.height();
        // A non-positive step would keep the loops below from ever advancing, so drawing is
        // skipped.
        if (swidth + horizontalGap <= 0 || sheight + verticalGap <= 0) return;
        // For 300x200 with horizontalGap 10, the canvas shifts by (300-424-10, 424-300) = (-134,
        // 124) before rotating.
        if (width > height) {
            canvas.translate(width - hy - horizontalGap, hy - width);
        } else {
            canvas.translate(height - hy * 10 - verticalGap, 0);
        }
        canvas.rotate(-rotation);
        // The outer loop steps the x offset by text width plus horizontalGap. The inner loop steps
        // the baseline by text height plus verticalGap and shifts each row by j*stagger. Both run
        // up to 10*hy, which covers the rotated area.
        for (int positionY = 0; positionY <= hy * 10; positionY += swidth + horizontalGap) {
            for (int positionX = 0, j = 0; positionX <= hy * 10; positionX += sheight + verticalGap, j++) {
                canvas.drawText(text, j * stagger + positionY, positionX, paint);
            }
        }
    }

    @Override
    public void applyTo(@NonNull View container) {
        // Alpha is applied to the whole container rather than the Paint. postInvalidate schedules
        // a redraw and can be called from any thread.
        container.setAlpha(alpha);
        container.postInvalidate();
    }

    @Override
    public void release() {
    }
}
