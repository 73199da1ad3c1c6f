/*
 * TextView that draws a white line across its full width along the bottom edge, on top of the
 * normal text drawing.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melsanor.support.ui.R;

public class BottomWhiteTextView extends AppCompatTextView {
    public BottomWhiteTextView(Context context) {
        super(context);
        init(context);
    }

    public BottomWhiteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomWhiteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private Paint linePaint;
    private int lineHeight;

    protected void init(Context context) {
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);

        lineHeight = context.getResources().getDimensionPixelSize(R.dimen.public_line_height_08);
        // Keeps the line at least 1px tall even if the dimension rounds to 0.
        lineHeight = Math.max(1, lineHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // Drawn after super, so it covers any text at the bottom. For example, with lineHeight 2
        // and a 40px canvas, rows 38 to 40 are filled.
        canvas.drawRect(0, height - lineHeight, width, height, linePaint);
    }
}
