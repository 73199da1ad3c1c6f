// Stand-in for MPAndroidChart 2.x's BarDataSet (not served): bars with their colours and value labels.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import app.chart.format.EntryFormatter;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private List<Integer> shadowColors = new ArrayList<>();
    private float valueTextSizeDp = 10f;
    private EntryFormatter valueFormatter;
    private boolean drawValues = true;
    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        // The label is kept but never shown, because this chart draws no legend, where
        // MPAndroidChart would list it.
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public void setBarShadowColors(List<Integer> colors) {
        shadowColors = colors;
    }

    public int getBarShadowColor(int index) {
        return shadowColors.isEmpty() ? Color.rgb(215, 215, 215) : shadowColors.get(index % shadowColors.size());
    }

    public void setValueTextSize(float sizeDp) {
        valueTextSizeDp = sizeDp;
    }

    public float getValueTextSize() {
        return valueTextSizeDp;
    }

    public void setValueFormatter(EntryFormatter formatter) {
        valueFormatter = formatter;
    }

    public EntryFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /**
     * The alpha is only stored; this stub draws no highlight, whereas MPAndroidChart tints a
     * tapped bar with it.
     */
    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }
}
