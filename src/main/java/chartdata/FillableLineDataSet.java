/*
 * Adds fill settings (drawable, color, alpha, whether the line is drawn with the fill) and line
 * width to line-style data sets.
 */
package chartdata;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface FillableLineDataSet<T extends Entry> extends LineDataSetBase<T> {
    boolean isDrawLineWithFill();

    Drawable getFillDrawable();

    int getFillAlpha();

    float getLineWidth();

    int getFillColor();
}
