/*
 * Serializable pair of a product's item id and parent group id.
 */
package com.syrofen.megopublish.customfield;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Products implements Serializable {

    public String itemid;
    public String parentgroupid;
}
