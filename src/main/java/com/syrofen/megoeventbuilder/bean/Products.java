/*
 * Serializable pair of a product id and its price, both kept as strings.
 */
package com.syrofen.megoeventbuilder.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class Products implements Serializable {

    public String cubeid;
    public String price;
}
