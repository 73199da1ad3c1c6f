/*
 * Paints a one-color rectangle over the image view's content, either filling the area inside the
 * padding or outlining it with a stroke. Color, fill mode and stroke width come from XML
 * attributes, and the setters later change the same paint that onDraw uses.
 */
package com.melsanor.view.ratio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsanor.R;

import app.density.DensityUtil;

public class SquareColorView  extends AppCompatImageView {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int color;
    private boolean solid;
    private float strokeWidth;

    public SquareColorView(Context context) {
        super(context);
        init(context,null);
    }

    /**
     * All constructors end here; with null attrs every value keeps its default: white, filled, and
     * a 2 dp stroke.
     */
    private void init(Context context, AttributeSet attrs){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SquareColorView);
        try {
            color = a.getColor(R.styleable.SquareColorView_color, Color.WHITE);
            solid = a.getBoolean(R.styleable.SquareColorView_solid, true);
            strokeWidth = a.getDimension(R.styleable.SquareColorView_strokeWidth,DensityUtil.dpToPx(context,2.0F));
        } finally {
            a.recycle();
        }
        paint.setColor(color);
        paint.setStyle(solid?Paint.Style.FILL:Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public SquareColorView setColor(int color) {
        this.color = color;
        paint.setColor(color);
        return this;
    }

    /**
     * Returns this so calls can be chained; the stroke width keeps its attribute value.
     */
    public SquareColorView setSolid(boolean solid) {
        this.solid = solid;
        paint.setStyle(solid?Paint.Style.FILL:Paint.Style.STROKE);
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on the rectangle's edge, so the rectangle is pulled in by half the
        // rounded stroke width to keep the line inside the padding: a 5 px stroke gives (int)(5 +
        // .5) = 5, then 5 / 2 = 2 px. Fill mode needs no inset.
        int offset = (int) (solid?0:strokeWidth+.5);
        offset = offset/2;
        canvas.drawRect(getPaddingStart() + offset,
                getPaddingTop() + offset,
                getWidth() - getPaddingEnd() - offset,
                getHeight() - getPaddingBottom() - offset, paint);
    }

    public SquareColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SquareColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
}
