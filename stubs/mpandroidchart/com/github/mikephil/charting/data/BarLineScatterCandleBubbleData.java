// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): data of the charts with x and y axes.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends IDataSet<? extends Entry>> extends ChartData<T> {

    public BarLineScatterCandleBubbleData(List<String> xVals, List<T> dataSets) {
        super(xVals, dataSets);
    }

    public BarLineScatterCandleBubbleData(List<String> xVals, T dataSet) {
        super(xVals, dataSet);
    }
}
