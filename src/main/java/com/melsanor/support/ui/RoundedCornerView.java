/*
 * Fills a triangle over the upper-left half of the view, running from the top edge across the
 * diagonal to the bottom-left corner, with its top-left corner rounded. In right-to-left layouts
 * the shape is mirrored horizontally. init fixes the radius, fill color and corner square once at
 * construction. onDraw rebuilds the outline on every draw from the current width and height.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.library.util.RtlUtil;

import app.density.DensityUtil;

/**
 * 一个支持RTL的左上角圆角View
 */
public class RoundedCornerView extends View {

    private float cornerRadius;
    private int backgroundColor;
    private Paint paint;
    private Path path;
    private RectF cornerRect;

    public RoundedCornerView(Context context) {
        super(context);
        init(context, null);
    }

    public RoundedCornerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RoundedCornerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        path = new Path();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        // The defaults are a 4dp radius and the BrandNormal color; the cornerRadius and
        // backgroundColor attributes override them only when attrs is present.
        cornerRadius = DensityUtil.dpToPx(4.0F);
        backgroundColor = ContextCompat.getColor(context, R.color.BrandNormal);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedCornerView);
            try {
                cornerRadius = a.getDimension(R.styleable.RoundedCornerView_cornerRadius, cornerRadius);
                backgroundColor = a.getColor(R.styleable.RoundedCornerView_backgroundColor, backgroundColor);
            } finally {
                a.recycle();
            }
        }
        // Square bounding the corner circle, sized from the final radius; for example, an 8px
        // radius gives RectF(0, 0, 16, 16). It is built only here, so the radius is fixed after
        // init.
        cornerRect = new RectF(0, 0, cornerRadius * 2, cornerRadius * 2);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(backgroundColor);
        boolean rtl = RtlUtil.isRtl(this);
        if (rtl) {
            // Translating by the width and then scaling x by -1 maps each x to width - x, so the
            // path below, written for left-to-right, lands mirrored.
            canvas.translate(width, 0);
            canvas.scale(-1f, 1f);
        }
        path.reset();
        path.moveTo(cornerRadius, 0);
        // 上边
        path.lineTo(width, 0);
        // 斜边
        path.lineTo(0, height);
        // 左边
        path.lineTo(0, cornerRadius);
        // Angles are degrees clockwise from the x axis on cornerRect, so this arc has its
        // endpoints at (r, 0) and (0, r) on the circle centred at (r, r).
        path.arcTo(cornerRect, -90f, -90f);
        path.close();
        canvas.drawPath(path, paint);
    }

}
