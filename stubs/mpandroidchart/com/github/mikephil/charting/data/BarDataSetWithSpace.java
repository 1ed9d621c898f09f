// Stand-in for MPAndroidChart's customised bar set (com.github.mikephil.charting, not served): bars with a wider gap.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSetWithSpace extends BarDataSet {

    public BarDataSetWithSpace(List<BarEntry> yVals, String label) {
        super(yVals, label);
        setBarSpacePercent(40f);
    }
}
