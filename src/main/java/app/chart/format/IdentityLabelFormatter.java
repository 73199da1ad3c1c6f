/*
 * Label formatter that returns each label unchanged, ignoring its index and the view port.
 */
package app.chart.format;

import com.github.mikephil.charting.utils.ViewPortHandler;

public class IdentityLabelFormatter implements LabelFormatter {

    @Override
    public CharSequence format(String label, int index, ViewPortHandler viewPortHandler) {
        return label;
    }
}
