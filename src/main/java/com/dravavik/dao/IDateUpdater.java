package com.dravavik.dao;

public interface IDateUpdater {
    /**
     * Refreshes the data for a date range.
     * @param  dateTime array containing starting date time and ending date time to be updated
     */

public void refreshDate(long[] dateTime);
}
