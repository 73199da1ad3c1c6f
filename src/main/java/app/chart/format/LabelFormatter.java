package app.chart.format;

import chart.ChartViewport;

public interface LabelFormatter {

    /**
     * Maps a label at a given index to the text that is drawn for it.
     */
    CharSequence format(String label, int index, ChartViewport viewPortHandler);
}
