package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This class is used to create and set json of the InstanceAppFlow.
 *
 */


public class InstanceAppFlow {

    /**
     * One step of an instance flow, pairing a bind_id with a box_id. Fields stay null when absent.
     */
    @Expose
    @SerializedName("bind_id")
    public String bind_id;

    @Expose
    @SerializedName("box_id")
    public String box_id;

    @Expose
    @SerializedName("name")
    public String name;
}
