/*
 * Serializable record of an add-on: quantity, price, discounted price, group name, title, cubeId
 * and cubeIdProduct, all held as strings.
 */
package com.syrofen.megowallet.slave.cart_database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddOnProducts implements Serializable {

    public String quantity;
    public String cubeId;
    public String price;
    public String discounted_price;
    public String group_name;
    public String title;
    public String cubeIdProduct;
}
