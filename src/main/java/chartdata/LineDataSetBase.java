/*
 * Shared line-style properties (stepped drawing, circle radius and dash effect) for data sets
 * built on ValueDataSet.
 */
package chartdata;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

public interface LineDataSetBase<T extends Entry> extends ValueDataSet<T> {
    boolean isDrawStepped();

    float getCircleRadius();

    DashPathEffect getDashPathEffect();

    boolean isDashedLine();
}
