/*
 * Turns a Y-axis value into the label text drawn for it.
 */
package app.chart.format;

import com.github.mikephil.charting.components.YAxis;

/**
 * Y轴显示数据
 */
public interface AxisFormatter {

    CharSequence format(float value, YAxis yAxis);
}
