package com.demo.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelViewAdapter interface. Declares methods to obtain View's to show
 * on wheel.
 */
public interface WheelViewAdapter {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * Get a View for specified data item
     * @param index the item position in data source
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Get a View that displays an empty wheel item placed before the first or after
     * the last wheel item.
     * @param cachedView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this adapter via
     * {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
