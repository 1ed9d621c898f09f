// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): a labelled list of entries with colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    protected List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private boolean mDrawValues = true;
    private boolean mVisible = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 9f;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    @Override
    public int getEntryCount() {
        return mYVals.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mYVals.get(index);
    }

    /**
     * Only an exact x index match is found here, else null; the library searches for the closest
     * entry instead.
     */
    public T getEntryForXIndex(int xIndex) {
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mYVals) {
            min = Math.min(min, e.getVal());
        }
        return mYVals.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mYVals) {
            max = Math.max(max, e.getVal());
        }
        return mYVals.isEmpty() ? 0f : max;
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void setColors(int[] colors) {
        mColors.clear();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /**
     * An empty colour list gives black in this stub, while the library reads the list unchecked
     * and throws.
     */
    @Override
    public int getColor() {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    /**
     * The size is kept as given, while the library converts it from dp to pixels.
     */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
