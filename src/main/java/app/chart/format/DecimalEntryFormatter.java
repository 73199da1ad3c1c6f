/*
 * Formats chart entry values as grouped decimals with a fixed number of fraction digits. Only the
 * value is used; the entry, data set index and view port are ignored.
 */
package app.chart.format;

import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 显示一组点坐标或值
 */
public class DecimalEntryFormatter implements EntryFormatter {

    private DecimalFormat formatter;

    /**
     * Scale 1 gives the pattern ###,###,###,##0.0, so 7 prints as 7.0 and 12345 as 12,345.0.
     */
    public DecimalEntryFormatter(int scale) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < scale; i++) {
            if (i == 0) sb.append(".");
            sb.append('0');
        }
        String pattern = "###,###,###,##0" + sb.toString();
        formatter = new DecimalFormat(pattern);
    }

    @Override
    public String format(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return formatter.format(value);
    }
}
