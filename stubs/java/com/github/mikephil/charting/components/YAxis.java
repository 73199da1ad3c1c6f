// Stand-in for MPAndroidChart's YAxis (not served): range, label count, zero line and label formatter.
package com.github.mikephil.charting.components;

import app.chart.format.AxisFormatter;

public class YAxis extends AxisStyle {
    private float axisMinValue = Float.NaN;
    private float axisMaxValue = Float.NaN;
    private int labelCount = 6;
    private boolean drawZeroLine = true;
    private AxisFormatter valueFormatter;

    public void setAxisMinValue(float min) {
        axisMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        axisMaxValue = max;
    }

    public float getAxisMinValue() {
        return axisMinValue;
    }

    public float getAxisMaxValue() {
        return axisMaxValue;
    }

    /**
     * The force flag is ignored and the count is only raised to at least 2; MPAndroidChart also
     * caps it at 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }

    public void setValueFormatter(AxisFormatter formatter) {
        valueFormatter = formatter;
    }

    public AxisFormatter getValueFormatter() {
        return valueFormatter;
    }
}
