/*
 * Serializable record of a product's price, discounted price, stock quantity and status, and image
 * list, all as strings.
 */
package com.syrofen.megopublish.customfield.bean;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ResPrice implements Serializable {

    public String stockquantity;
    public String price;
    public String stockstatus;
    public String cubeid;
    public String discounted_price;
    public ArrayList<String> images;
}
