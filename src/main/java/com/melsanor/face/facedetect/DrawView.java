/*
 * Custom view that outlines each face rectangle in a list of FaceRect values. setRects stores the
 * list and schedules a redraw; onDraw then strokes the four edges of every rectangle with a
 * two-color gradient and puts a filled dot on each corner. The stroke width and dot radius are
 * fixed once in initPaint, which every constructor calls.
 */
package com.melsanor.face.facedetect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.density.DensityUtil;

import com.melsanor.support.media.UMULog;

import facedetect.FaceRect;

import java.util.List;

public class DrawView extends View {

    /**
     * Set only through setRects; null or empty means nothing is drawn.
     */
    private List<FaceRect> rects;

    private Paint paint;

    private Paint cornerPaint;

    /**
     * Inset of each corner dot; 0 centers every dot exactly on its corner.
     */
    private int doffset;

    /**
     * Half the stroke width, truncated by the int cast: a 5.0 px stroke gives radius 2.
     */
    private int dradius;

    public DrawView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        float strokeWidth = DensityUtil.dpToPx(getContext(), 2.0F);
        doffset = 0;
        dradius = (int) (strokeWidth / 2);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
    }

    public void setRects(List<FaceRect> rects) {
        UMULog.d("DrawView", "drawRect");
        this.rects = rects;
        // postInvalidate schedules the redraw on the UI thread, so this may be called from a
        // worker thread.
        postInvalidate();
    }

    public DrawView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DrawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        UMULog.d("DrawView", "onDraw");
        synchronized (this) {
            if (rects == null || rects.size() <= 0) {
                return;
            }

            // Edges go clockwise, top, right, bottom, left, each gradient running from startColor
            // at the edge's first point to color at its second, so at every corner one edge's end
            // color meets the next edge's start color.
            for (FaceRect r : rects) {
                // With a shader set, the gradient gives the hue and only this color's alpha still
                // applies.
                paint.setColor(r.color);
                paint.setShader(new LinearGradient(r.left, r.top, r.right, r.top, new int[] {r.startColor, r.color}, null, Shader.TileMode.CLAMP));
                canvas.drawLine(r.left, r.top, r.right, r.top, paint);
                paint.setShader(new LinearGradient(r.right, r.top, r.right, r.bottom, new int[] {r.startColor, r.color}, null, Shader.TileMode.CLAMP));
                canvas.drawLine(r.right, r.top, r.right, r.bottom, paint);
                paint.setShader(new LinearGradient(r.right, r.bottom, r.left, r.bottom, new int[] {r.startColor, r.color}, null, Shader.TileMode.CLAMP));
                canvas.drawLine(r.right, r.bottom, r.left, r.bottom, paint);
                paint.setShader(new LinearGradient(r.left, r.bottom, r.left, r.top, new int[] {r.startColor, r.color}, null, Shader.TileMode.CLAMP));
                canvas.drawLine(r.left, r.bottom, r.left, r.top, paint);

                // Each dot is as wide as the stroke, filling the notch that the default butt caps
                // leave where two edges meet.
                cornerPaint.setColor(r.cornerColor);
                canvas.drawCircle(r.left + doffset, r.top + doffset, dradius, cornerPaint);
                canvas.drawCircle(r.left + doffset, r.bottom - doffset, dradius, cornerPaint);
                canvas.drawCircle(r.right - doffset, r.top + doffset, dradius, cornerPaint);
                canvas.drawCircle(r.right - doffset, r.bottom - doffset, dradius, cornerPaint);

            }
        }

    }
}
