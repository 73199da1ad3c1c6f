/*
 * Fixes FillableLineDataSet to plain Entry without adding any members.
 */
package chartdata;

import com.github.mikephil.charting.data.Entry;

public interface FilledLineDataSet extends FillableLineDataSet<Entry> {

}
