/*
 * Gson target for the Fitbit steps response, mapping "activities-steps" to ActivitieDistance
 * entries.
 */
package com.melsavia.gps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Fitbit_step {

    @SerializedName("activities-steps")
    public ArrayList<ActivitieDistance> ActivitieDistance = new ArrayList<>();
}
