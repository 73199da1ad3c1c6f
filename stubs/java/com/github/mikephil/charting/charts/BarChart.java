// Stand-in for MPAndroidChart 2.x's BarChart (not served): draws the bars, the left value axis with
// grid lines, the category labels and the value labels on a Canvas, and animates bars upward.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Unlike MPAndroidChart, this view handles no touch (no drag, pinch zoom or tap highlight), never
 * draws the legend, and draws only the right axis's line, not its labels or grid.
 */
public class BarChart extends View {
    private XAxis xAxis;
    private YAxis axisLeft;
    private YAxis axisRight;
    private Legend legend;
    private ViewPortHandler viewPortHandler;
    private BarData data;
    private String noDataText = "No chart data available.";
    private String description = "";
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean scaleYEnabled = true;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private float extraBottomOffsetDp;
    private float phaseY = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        xAxis = new XAxis();
        axisLeft = new YAxis();
        axisRight = new YAxis();
        legend = new Legend();
        viewPortHandler = new ViewPortHandler();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    public void setGridBackgroundColor(int color) {
        gridBackgroundColor = color;
        invalidate();
    }

    /**
     * The flag is only stored; with no touch handling here it changes nothing.
     */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setExtraBottomOffset(float offsetDp) {
        extraBottomOffsetDp = offsetDp;
    }

    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private StaticLayout layoutOf(CharSequence text, int color, float sizeDp) {
        textPaint.setColor(color);
        textPaint.setTextSize(dp(sizeDp));
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        return new StaticLayout(text, textPaint, Math.max(1, width), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
    }

    private void drawText(Canvas canvas, StaticLayout layout, float centerX, float centerY) {
        canvas.save();
        canvas.translate(centerX - layout.getWidth() / 2f, centerY - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    private CharSequence yLabel(float value) {
        return axisLeft.getValueFormatter() != null
                ? axisLeft.getValueFormatter().format(value, axisLeft) : new DecimalFormat("###,##0.#").format(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            if (noDataText != null && !noDataText.isEmpty()) {
                drawText(canvas, layoutOf(noDataText, Color.rgb(247, 189, 51), 12), getWidth() / 2f, getHeight() / 2f);
            }
            return;
        }
        List<String> xVals = data.getXVals();
        float max = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                max = Math.max(max, entry.getVal());
            }
        }
        // The range starts at 0 unless a minimum is set, and ends at the largest entry, without
        // the 10% headroom that MPAndroidChart's default top space adds. Because max starts at 0f,
        // negative entries never widen the range, unlike MPAndroidChart. If every entry is 0 or
        // below and no maximum is set, the range becomes min..min+1.
        float min = Float.isNaN(axisLeft.getAxisMinValue()) ? 0f : axisLeft.getAxisMinValue();
        if (!Float.isNaN(axisLeft.getAxisMaxValue())) {
            max = axisLeft.getAxisMaxValue();
        } else if (max <= min) {
            max = min + 1f;
        }
        int labelCount = axisLeft.getLabelCount();

        float labelWidth = 0f;
        for (int i = 0; i < labelCount; i++) {
            labelWidth = Math.max(labelWidth, layoutOf(yLabel(min + i * (max - min) / (labelCount - 1)),
                    axisLeft.getTextColor(), axisLeft.getTextSize()).getWidth());
        }
        float xLabelHeight = 0f;
        for (int i = 0; i < xVals.size(); i++) {
            xLabelHeight = Math.max(xLabelHeight, layoutOf(xLabel(i), xAxis.getTextColor(), xAxis.getTextSize()).getHeight());
        }
        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft() + labelWidth + dp(8), getPaddingTop() + dp(16),
                getWidth() - getPaddingRight() - dp(8), getHeight() - getPaddingBottom() - xLabelHeight - dp(4 + extraBottomOffsetDp));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(content, paint);
        }

        paint.setStrokeWidth(dp(1));
        // Labels are spaced evenly from min to max, whereas MPAndroidChart rounds the step to a
        // readable interval unless the label count is forced.
        for (int i = 0; i < labelCount; i++) {
            float value = min + i * (max - min) / (labelCount - 1);
            float y = content.bottom - (value - min) / (max - min) * content.height();
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            StaticLayout label = layoutOf(yLabel(value), axisLeft.getTextColor(), axisLeft.getTextSize());
            drawText(canvas, label, content.left - dp(4) - label.getWidth() / 2f, y);
        }
        if (axisLeft.isDrawZeroLineEnabled() && min <= 0 && max >= 0) {
            paint.setColor(Color.GRAY);
            float y = content.bottom + min / (max - min) * content.height();
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
        if (axisRight.isDrawAxisLineEnabled()) {
            paint.setColor(axisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP ? content.top : content.bottom;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }

        int count = Math.max(1, xVals.size());
        float slot = content.width() / count;
        for (int i = 0; i < xVals.size(); i++) {
            float x = content.left + slot * (i + 0.5f);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            StaticLayout label = layoutOf(xLabel(i), xAxis.getTextColor(), xAxis.getTextSize());
            float y = xAxis.getPosition() == XAxis.XAxisPosition.TOP
                    ? content.top - label.getHeight() / 2f - dp(2) : content.bottom + label.getHeight() / 2f + dp(2);
            drawText(canvas, label, x, y);
        }

        paint.setStyle(Paint.Style.FILL);
        int setIndex = 0;
        for (IBarDataSet set : data.getDataSets()) {
            BarDataSet barSet = (BarDataSet) set;
            List<BarEntry> entries = set.getEntries();
            for (int i = 0; i < entries.size(); i++) {
                BarEntry entry = entries.get(i);
                float center = content.left + slot * (entry.getXIndex() + 0.5f);
                // Each bar is 70% of its slot wide. Every data set draws into the same slot, so
                // the sets overlap where MPAndroidChart would group them side by side.
                float half = slot * 0.35f;
                if (drawBarShadow) {
                    paint.setColor(barSet.getBarShadowColor(i));
                    canvas.drawRect(center - half, content.top, center + half, content.bottom, paint);
                }
                float top = content.bottom - (entry.getVal() * phaseY - min) / (max - min) * content.height();
                paint.setColor(barSet.getColor(i));
                canvas.drawRect(center - half, Math.max(content.top, top), center + half, content.bottom, paint);
                if (barSet.isDrawValuesEnabled()) {
                    String text = barSet.getValueFormatter() != null
                            ? barSet.getValueFormatter().format(entry.getVal(), entry, setIndex, viewPortHandler)
                            : new DecimalFormat("###,##0.#").format(entry.getVal());
                    StaticLayout value = layoutOf(text, Color.rgb(0x33, 0x33, 0x33), barSet.getValueTextSize());
                    drawText(canvas, value, center, top - value.getHeight() / 2f - dp(2));
                }
            }
            setIndex++;
        }
        if (description != null && !description.isEmpty()) {
            StaticLayout layout = layoutOf(description, Color.BLACK, 9);
            drawText(canvas, layout, content.right - layout.getWidth() / 2f, content.bottom - layout.getHeight());
        }
    }

    private CharSequence xLabel(int index) {
        String value = data.getXVals().get(index);
        return xAxis.getValueFormatter() != null ? xAxis.getValueFormatter().format(value, index, viewPortHandler) : value;
    }
}
