// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): x labels with bar data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends BarLineScatterCandleBubbleData<IBarDataSet> {

    private float mGroupSpace = 0.8f;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, dataSet);
    }

    public void setGroupSpace(float percent) {
        mGroupSpace = percent / 100f;
    }

    public float getGroupSpace() {
        return mGroupSpace;
    }
}
