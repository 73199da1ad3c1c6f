/*
 * Draws a vertical level indicator made of a thin centred solid bar and a full-width fill that
 * fades from the base colour to transparent. Both shapes span from levelTop down to the bottom
 * edge. initPaints sets up the colour, paints and sizes in every constructor. onMeasure records
 * the size and resets the level to empty. setVolume turns a fraction into levelTop and requests a
 * redraw, and draw reads that value.
 */
package com.melsanor.support.ui.media.volume;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;

public class VolumeView extends View {

    /**
     * Y coordinate of the top of the drawn level. It equals height when the level is empty and 0
     * when it is full.
     */
    private float levelTop = 0;
    private int width, height;
    private Paint solidPaint, gradientPaint;
    private int color;
    private int cornerRadius;
    private int barWidth;

    public VolumeView(Context context) {
        super(context);
        initPaints(context);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public VolumeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Clamps alpha times 255 into 0..255 and puts it in the top byte; for example, alpha 0.5 gives
     * 127 (0x7F). Adding works because the masked colour has no bits in that byte. Alpha 0 gives a
     * fully transparent copy of the colour, which is used as the gradient's end.
     */
    public static int withAlpha(float alpha, int color) {
        alpha = Math.min(255, Math.max(0, (int) (alpha * 255.0f)));
        // 保留 RGB，设置 Alpha
        return ((int) alpha << 24) + (color & 0x00FFFFFF);
    }

    private void initPaints(Context context) {
        color = context.getResources().getColor(R.color.ai_volume);
        solidPaint = new Paint();
        solidPaint.setColor(color);
        solidPaint.setStyle(Paint.Style.FILL);
        solidPaint.setAntiAlias(true);
        barWidth = DensityUtil.dip2px(getContext(), 1);

        gradientPaint = new Paint();
        gradientPaint.setColor(color);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setAntiAlias(true);
        cornerRadius = DensityUtil.dip2px(getContext(), 4);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // 绘制居中的实线条
        float barLeft = (width - barWidth) * 1.0f / 2;
        RectF solidRect = new RectF(barLeft, levelTop, barLeft + barWidth, height);
        canvas.drawRoundRect(solidRect, cornerRadius, cornerRadius, solidPaint);

        // 绘制渐变填充
        gradientPaint.setShader(new LinearGradient(
                0, levelTop, 0, height,
                new int[]{color, withAlpha(0, color)},  // 渐变颜色
                null,
                Shader.TileMode.CLAMP));

        RectF gradientRect = new RectF(0, levelTop, width, height);
        canvas.drawRoundRect(gradientRect, cornerRadius, cornerRadius, gradientPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Resetting levelTop to height after every measure shows an empty level until setVolume is
        // called again.
        levelTop = height;
        setMeasuredDimension(width, height);
    }

    public void setVolume(float volume) {
        // Fractions above 1 are capped. For height 100 and volume 0.3, levelTop becomes 70, so the
        // bottom 30 pixels are filled. If this is called before the first measure, height is still
        // 0, so levelTop is 0 until the next onMeasure resets it.
        if (volume > 1) {
            volume = 1;
        }
        levelTop = height * (1 - volume);
        invalidate();
    }
}
