// Stand-in for MPAndroidChart's IBarDataSet (not served): a set of bars the chart draws.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public interface IBarDataSet {
    List<BarEntry> getEntries();
}
