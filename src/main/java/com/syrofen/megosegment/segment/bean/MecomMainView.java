/*
 * A Serializable holder of a box's title, box id and type as plain public fields.
 */
package com.syrofen.megosegment.segment.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class MecomMainView implements Serializable {

    public String tittle;
    public String boxId;
    public String type;
}
