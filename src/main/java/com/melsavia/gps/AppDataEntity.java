/*
 * Holds one walk or run record, times in epoch milliseconds, for Fitbit and Google Fit.
 */
package com.melsavia.gps;

public class AppDataEntity {
    public FitbitRequestInterface.ProviderType activityName;
    public float distance;
    public long startTime;//MilliSeconds
    public long endTime;//MilliSeconds
    public String date;
    public int manualCalories;
    public int steps;
}
