// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): what a chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    int getEntryCount();

    T getEntryForIndex(int index);

    String getLabel();

    int getColor();

    int getColor(int index);

    float getYMin();

    float getYMax();

    boolean isVisible();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();

    YAxis.AxisDependency getAxisDependency();
}
