/*
 * Gson target for one entry of a Fitbit steps time series.
 */
package com.melsavia.gps;

import com.google.gson.annotations.SerializedName;

public class ActivitieDistance {

    @SerializedName("value")
    public String value;

    @SerializedName("dateTime")
    public String dateTime;


}
