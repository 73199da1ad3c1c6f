/*
 * Adds bar-specific read-only properties to ValueDataSet for BarEntry data: stacking, border,
 * shadow and stack labels.
 */
package chartdata;

import com.github.mikephil.charting.data.BarEntry;

public interface BarDataSet extends ValueDataSet<BarEntry> {
    int getStackSize();

    int getBarBorderColor();

    float getBarBorderWidth();

    int getBarShadowColor();

    boolean isDrawBarShadow();

    String[] getStackLabels();
}
