/*
 * Turns a chart entry's value into its label text, given the entry, its data set index and the
 * view port.
 */
package app.chart.format;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 显示一组点坐标或值
 */
public interface EntryFormatter {

    String format(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);

}
