/*
 * Line-chart contract over plain Entry: fill on or off with a FillFormatter, cubic smoothing and
 * its intensity, highlight line style, and per-index circle drawing with an optional hole color.
 */
package chartdata;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.Entry;

import formatter.FillFormatter;

public interface LineDataSet extends FillableLineDataSet<Entry> {
    boolean isDrawFilled();

    boolean isDrawCubic();

    FillFormatter getFillFormatter();

    DashPathEffect getDashPathEffectHighlight();

    float getCubicIntensity();

    float getHighlightLineWidth();

    boolean isDrawCircles();

    int getCircleHoleColor();

    int getCircleColor(int index);

    boolean isDrawCircleHole();
}
