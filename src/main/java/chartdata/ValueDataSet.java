/*
 * Adds a highlight color to BaseDataSet; the bar, bubble and line-style families all extend it.
 */
package chartdata;

import com.github.mikephil.charting.data.Entry;

public interface ValueDataSet<T extends Entry> extends BaseDataSet<T> {

    int getHighLightColor();
}
