package app.chart.format;

import chart.ChartViewport;

/**
 * Returns each label unchanged, whatever the index or viewport.
 */
public class IdentityLabelFormatter implements LabelFormatter {

    @Override
    public CharSequence format(String label, int index, ChartViewport viewPortHandler) {
        return label;
    }
}
