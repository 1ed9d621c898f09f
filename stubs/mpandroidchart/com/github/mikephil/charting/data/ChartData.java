// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served): x labels plus the data sets drawn over them.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected List<T> mDataSets;

    /**
     * Unlike the library, which throws IllegalArgumentException, this stub accepts a data set with
     * more entries than there are x labels.
     */
    public ChartData(List<String> xVals, List<T> dataSets) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
        mDataSets = dataSets == null ? new ArrayList<T>() : dataSets;
    }

    /**
     * A null set gives an empty list here, while the library adds it to the list as it is.
     */
    public ChartData(List<String> xVals, T dataSet) {
        this(xVals, single(dataSet));
    }

    private static <S> List<S> single(S set) {
        List<S> list = new ArrayList<>();
        if (set != null) {
            list.add(set);
        }
        return list;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public T getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    /**
     * Only sets that extend DataSet change here, while the library calls this on every IDataSet.
     */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).setDrawValues(enabled);
            }
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).setValueTextColor(color);
            }
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            if (set instanceof DataSet) {
                ((DataSet<?>) set).setValueTextSize(size);
            }
        }
    }
}
