/*
 * Extends BaseDataSet directly, not ValueDataSet, and adds spin speed and rotation angle.
 */
package chartdata;

import com.github.mikephil.charting.data.Entry;

public interface RadarDataSet extends BaseDataSet<Entry> {
    float getSpinSpeed();

    float getRotationAngle();
}
