// Stand-in for MPAndroidChart's ViewPortHandler (not served): the chart's content area.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF content = new RectF();

    public RectF getContentRect() {
        return content;
    }
}
