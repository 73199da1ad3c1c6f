/*
 * Scatter properties on the line-style base: a marker shape taken from the charting library's
 * ScatterChart, and its size.
 */
package chartdata;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;

public interface ScatterDataSet extends LineDataSetBase<Entry> {
    float getScatterShapeSize();

    ScatterChart.ScatterShape getScatterShape();

}
