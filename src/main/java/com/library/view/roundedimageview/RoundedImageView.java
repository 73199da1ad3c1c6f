/*
 * Draws the ImageView's content clipped to a rounded rectangle or an oval inside the padding, then
 * optionally strokes a border along the same shape. Setters only store the radii, the oval flag
 * and the border settings, then invalidate. onDraw rebuilds the shape from the current size on
 * every pass and reuses one Path and one RectF instead of allocating.
 */
package com.library.view.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that shows its content (any drawable, including what Glide loads into it) with
 * rounded corners — each corner its own radius — or as an oval, with an optional border. The
 * content is clipped to the rounded shape inside the padding.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * Four x/y radius pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean oval;
    private float borderWidth;

    public RoundedImageView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Called from every constructor; subclasses set their defaults here (call super first).
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Field initializers have already run here, so borderPaint exists; black is the border
        // colour until setBorderColor changes it.
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.BLACK);
    }

    public void setCornerRadius(float radius) {
        setCornerRadius(radius, radius, radius, radius);
    }

    public void setCornerRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        radii[0] = radii[1] = topLeft;
        radii[2] = radii[3] = topRight;
        // The bottomRight argument fills the third pair and bottomLeft the fourth, matching the
        // array's clockwise order rather than the parameter order.
        radii[4] = radii[5] = bottomRight;
        radii[6] = radii[7] = bottomLeft;
        invalidate();
    }

    public float getCornerRadius() {
        // Returns the largest x radius; for example, corners 4, 8, 0 and 2 give 8, so feeding it
        // back to setCornerRadius makes all corners 8.
        return Math.max(Math.max(radii[0], radii[2]), Math.max(radii[4], radii[6]));
    }

    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public boolean isOval() {
        return oval;
    }

    public void setBorderWidth(float width) {
        // Negative widths clamp to 0, which turns the border off in onDraw.
        borderWidth = Math.max(0, width);
        borderPaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A zero or negative content area, such as padding wider than the view, draws nothing, not
        // even the image.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        clipPath.reset();
        if (oval) {
            clipPath.addOval(bounds, Path.Direction.CW);
        } else {
            clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        }
        // Saving and restoring confines the clip to the image, so the border drawn afterwards is
        // not clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            // stroke inside the shape
            float inset = borderWidth / 2;
            // A stroke is centred on its path, so insetting by half the width keeps it inside the
            // bounds; width 4 insets by 2, and the stroke covers the outer 4 pixels. The radii are
            // not reduced for the inset.
            bounds.inset(inset, inset);
            clipPath.reset();
            if (oval) {
                clipPath.addOval(bounds, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
            }
            canvas.drawPath(clipPath, borderPaint);
        }
    }
}
