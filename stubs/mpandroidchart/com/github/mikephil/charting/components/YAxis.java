// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a y axis with its range.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private boolean mInverted = false;
    private boolean mCustomMin = false;
    private boolean mCustomMax = false;
    private float mAxisMin = 0f;
    private float mAxisMax = 0f;
    private boolean mDrawZeroLine = false;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    public void setInverted(boolean inverted) {
        mInverted = inverted;
    }

    public boolean isInverted() {
        return mInverted;
    }

    /**
     * On the right axis these limits are ignored here, as only the left axis sets the range; the
     * library honours them per axis.
     */
    public void setAxisMinValue(float min) {
        mCustomMin = true;
        mAxisMin = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomMax = true;
        mAxisMax = max;
    }

    public boolean isAxisMinCustom() {
        return mCustomMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomMax;
    }

    public float getAxisMinValue() {
        return mAxisMin;
    }

    public float getAxisMaxValue() {
        return mAxisMax;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }
}
