// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a bar data set as the chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet extends IDataSet<BarEntry> {

    float getBarSpace();

    int getBarShadowColor();

    boolean isRounded();
}
