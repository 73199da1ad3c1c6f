// Stand-in for MPAndroidChart's axis base (not served): colours, text size and which lines are drawn.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * MPAndroidChart's axis base also has line widths, dashed grid lines and limit lines; here there
 * are only colours, text size and the two line switches.
 */
public abstract class AxisStyle {
    int textColor = Color.BLACK;
    float textSizeDp = 10f;
    int gridColor = Color.rgb(0xDD, 0xDD, 0xDD);
    int axisLineColor = Color.GRAY;
    boolean drawGridLines = true;
    boolean drawAxisLine = true;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float sizeDp) {
        textSizeDp = sizeDp;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSizeDp;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
