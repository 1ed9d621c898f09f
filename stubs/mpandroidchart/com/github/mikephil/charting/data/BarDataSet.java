// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): bars with spacing, shadow and rounded tops.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private float mBarSpace = 0.15f;
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private boolean mRounded = false;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between bars, in percent of the bar group's width (0..100). */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    public void setBarShadowColor(int color) {
        mBarShadowColor = color;
    }

    @Override
    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public void setRounded(boolean rounded) {
        mRounded = rounded;
    }

    @Override
    public boolean isRounded() {
        return mRounded;
    }
}
