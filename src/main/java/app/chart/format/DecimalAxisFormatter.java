/*
 * Formats Y-axis values with grouping separators and a fixed count of decimal places, chosen once
 * at construction.
 */
package app.chart.format;

import com.github.mikephil.charting.components.YAxis;

import java.text.DecimalFormat;

/**
 * Y轴数值显示
 */
public class DecimalAxisFormatter implements AxisFormatter {

    private DecimalFormat formatter;

    /**
     * For scale 2 the pattern is ###,###,###,##0.00, so 1234.5 shows as 1,234.50; scale 0 or below
     * adds no decimal point at all.
     */
    public DecimalAxisFormatter(int scale) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < scale; i++) {
            if (i == 0) sb.append(".");
            sb.append('0');
        }
        String pattern = "###,###,###,##0" + sb.toString();
        formatter = new DecimalFormat(pattern);
    }

    @Override
    public CharSequence format(float value, YAxis axis) {
        return formatter.format(value);
    }
}
