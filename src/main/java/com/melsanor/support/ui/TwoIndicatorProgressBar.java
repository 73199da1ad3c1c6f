/*
 * Draws two bars for two values out of a total, each with its number as a label. setProgress
 * formats and measures the labels and turns each value into a width ratio. onDraw shares the view
 * width, minus the space kept for text, between the bars by those ratios. The left label sits
 * inside the left bar when it fits; otherwise a short connector line and both labels follow the
 * end of the right bar. In RTL the canvas is mirrored horizontally.
 */
package com.melsanor.support.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.library.util.RtlUtil;

import app.density.DensityUtil;

/**
 * 双数值进度条
 */
public class TwoIndicatorProgressBar extends View {

    /**
     * Fractions of the bar width, from 0.01 to 1 for values from 0 to progressAll.
     */
    private float leftRatio;
    private float rightRatio;
    private final int leftTextColor;
    private final int rightTextColor;
    private final int leftBarColor;
    private final int rightBarColor;
    private final float labelPadding;
    private final int connectorLength;
    private final int connectorGap;
    private final int textGap;
    private final Paint textPaint;

    private String leftText = "";
    private String rightText = "";
    private float leftTextWidth;
    private float totalTextWidth;

    /**
     * 构造函数
     */
    public TwoIndicatorProgressBar(Context context) {
        this(context, null, 0);
    }

    /**
     * 构造函数
     */
    public TwoIndicatorProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     */
    public TwoIndicatorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftTextColor = Color.WHITE;
        rightTextColor = ContextCompat.getColor(context, R.color.Text1);
        leftBarColor = ContextCompat.getColor(context, R.color.SubColor);
        // Same RGB as leftBarColor at alpha 153.
        int alpha = 153;
        rightBarColor = Color.argb(alpha, Color.red(leftBarColor), Color.green(leftBarColor), Color.blue(leftBarColor));
        labelPadding = DensityUtil.dpToPx(4f);
        connectorLength = DensityUtil.dpToPx(6f);
        int connectorWidth = DensityUtil.dpToPx(2f);
        connectorGap = DensityUtil.dpToPx(4f);
        textGap = DensityUtil.dpToPx(4f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DensityUtil.spToPx(context, 11f));
        // textPaint also fills the bars and draws the connector, so this stroke width is the
        // connector's thickness.
        textPaint.setStrokeWidth(connectorWidth);
    }

    /**
     * setProgress
     */
    public void setProgress(int progressLeft, int progressRight, int progressAll) {
        // Keeps left no greater than right, so the right bar from leftWidth to rightWidth never
        // has negative width.
        if (progressLeft > progressRight) {
            progressLeft = progressRight;
        }
        leftText = String.valueOf(progressLeft);
        rightText = String.valueOf(progressRight);
        leftTextWidth = textPaint.measureText(leftText);
        // Width kept free for text, as drawn when the left label does not fit its bar: the
        // connector and both labels, each as wide as progressAll's digits plus 2dp per digit. The
        // bars share the rest.
        totalTextWidth = (textPaint.measureText(String.valueOf(progressAll))
            + String.valueOf(progressAll).length() * DensityUtil.dpToPx(2f)) * 2
            + connectorLength + connectorGap + textGap;

        // 比例映射到 1% ~ 100%
        if (progressAll == 0) {
            // A total of zero gets the minimum ratio for both bars instead of dividing by zero.
            leftRatio = 1f / 100;
            rightRatio = 1f / 100;
            return;
        }
        // Maps values linearly onto 1 to 100 percent. For example, with a total of 100: 0 gives
        // 0.01, 50 gives 0.505 and 100 gives 1.0.
        leftRatio = (progressLeft * 99 * 1.0f / progressAll + 1) / 100;
        rightRatio = (progressRight * 99 * 1.0f / progressAll + 1) / 100;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float progressWidth = viewWidth - totalTextWidth;

        // Mirrors the canvas about the view's width; the negative text scale and right alignment
        // keep text readable in the mirrored canvas.
        if (RtlUtil.isRtl()){
            canvas.translate(viewWidth, 0);
            canvas.scale(-1, 1);
            textPaint.setTextScaleX(-1);
            textPaint.setTextAlign(Paint.Align.RIGHT);
        }

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // ascent is negative, so this centres the text box vertically. Height 40, ascent -10 and
        // descent 3 give a baseline of 23.5.
        float baseLineY = (viewHeight - metrics.ascent - metrics.descent) / 2;

        textPaint.setColor(leftBarColor);
        float leftWidth = progressWidth * leftRatio;
        canvas.drawRect(0, 0, leftWidth, viewHeight, textPaint);

        textPaint.setColor(rightBarColor);
        float rightWidth = progressWidth * rightRatio;
        // Starts at the end of the left bar, so it shows only how far the right value goes beyond
        // the left one.
        canvas.drawRect(leftWidth, 0, rightWidth, viewHeight, textPaint);

        // The left label fits only when its width plus padding on both sides is less than the left
        // bar's width.
        boolean fitsText = labelPadding * 2 + leftTextWidth < leftWidth;
        if(fitsText) {
            textPaint.setColor(leftTextColor);
            // Right-aligns the label inside the left bar, labelPadding from its end.
            float leftTextX = leftWidth - labelPadding - leftTextWidth;
            // 画左边的label
            canvas.drawText(leftText, leftTextX, baseLineY, textPaint);
        }

        if(fitsText) {
            textPaint.setColor(rightTextColor);
            // 画右边的label
            canvas.drawText(rightText, rightWidth + labelPadding, baseLineY, textPaint);
        } else {// 左边进度条放不下label
            textPaint.setColor(leftBarColor);
            // The connector runs connectorLength from the end of the right bar, at mid-height.
            float widthsConnectorY = viewHeight / 2;
            // 画个符号引导
            canvas.drawLine(rightWidth, widthsConnectorY, rightWidth + connectorLength, widthsConnectorY, textPaint);
            textPaint.setColor(leftBarColor);
            // 画左边的label，与符号保持引导线gap的间隔
            canvas.drawText(leftText, rightWidth + connectorLength + connectorGap, baseLineY, textPaint);
            textPaint.setColor(rightTextColor);
            // 画右边的label
            canvas.drawText(rightText, rightWidth + connectorLength + connectorGap + leftTextWidth + textGap, baseLineY, textPaint);
        }
    }
}
