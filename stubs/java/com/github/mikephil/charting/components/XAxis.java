// Stand-in for MPAndroidChart's XAxis (not served): position and label formatter of the category axis.
package com.github.mikephil.charting.components;

import app.chart.format.LabelFormatter;

public class XAxis extends AxisStyle {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private LabelFormatter valueFormatter;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setValueFormatter(LabelFormatter formatter) {
        valueFormatter = formatter;
    }

    public LabelFormatter getValueFormatter() {
        return valueFormatter;
    }
}
