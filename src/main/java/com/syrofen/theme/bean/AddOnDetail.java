/*
 * Serializable pair of a dropdown id and an item id, filled by field name.
 */
package com.syrofen.theme.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddOnDetail implements Serializable {

    public String dropdownid;
    public String itemid;
}
