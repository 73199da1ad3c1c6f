/*
 * Maps a label string and its index to the text displayed.
 */
package app.chart.format;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface LabelFormatter {

    CharSequence format(String label, int index, ViewPortHandler viewPortHandler);
}
