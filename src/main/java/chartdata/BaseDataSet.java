/*
 * Declares the common read contract of a chart data set over an Entry subtype: entry lookup by
 * index or x value, x and y bounds, colors, label, visibility, value formatter, icons and axis
 * dependency.
 */
package chartdata;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.List;

import app.chart.format.EntryFormatter;

public interface BaseDataSet<T extends Entry> {
    float getXMin();

    T getEntryForIndex(int i);

    void setValueFormatter(EntryFormatter f);

    void setEntryRange(int start, int end);

    float getXMax();

    float getYValueAt(int position);

    EntryFormatter getValueFormatter();

    T getEntryForXIndex(int xValue);

    void setDrawValues(boolean enabled);

    int getEntryIndex(T e);

    int getColorAt(int index);

    Typeface getValueTypeface();

    int getCircleColorAt(int index);

    int getColor();

    int getEntryCount();

    String getLabel();

    boolean isVisible();

    /**
     * The charting library's DataSet.Rounding selects which neighbouring entry to return when none
     * sits exactly at xValue.
     */
    T getEntryForXValue(int xValue, DataSet.Rounding rounding);

    boolean isHighlightEnabled();

    float getYMin();

    List<Integer> getColors();

    boolean isDrawIcons();

    YAxis.AxisDependency getAxisDependency();
}
