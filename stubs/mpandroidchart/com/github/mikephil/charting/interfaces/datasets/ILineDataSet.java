// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a line data set as the chart draws it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface ILineDataSet extends IDataSet<Entry> {

    float getLineWidth();

    float getCircleRadius();

    int getCircleColor(int index);

    int getCircleHoleColor();

    boolean isDrawCirclesEnabled();

    boolean isDrawCircleHoleEnabled();

    boolean isDrawFilledEnabled();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawCubicEnabled();
}
