package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class is used to create and set json of the MessengerType.
 *
 */

public class MessengerType {

    /**
     * status is false and message_type is an empty list when the response omits them.
     */
    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message_type")
    public ArrayList<String> message_type= new ArrayList<>();


    @Expose
    @SerializedName("type")
    public String type;

}
