// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): one value at an x index.
package com.github.mikephil.charting.data;

public class Entry {

    private float mVal;
    private int mXIndex;
    private Object mData;

    public Entry(float val, int xIndex) {
        mVal = val;
        mXIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        mData = data;
    }

    public float getVal() {
        return mVal;
    }

    public void setVal(float val) {
        mVal = val;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public void setXIndex(int xIndex) {
        mXIndex = xIndex;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }

    @Override
    public String toString() {
        // The library labels the value "val (sum)", so this string differs from its output.
        return "Entry, xIndex: " + mXIndex + " val: " + mVal;
    }
}
