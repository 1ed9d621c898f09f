/*
 * A store status string with a list of availability entries, one ProductAvailabilty each.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductAvailabiltyResponse implements Serializable {

    public String store_status;
    public ArrayList<ProductAvailabilty> data;
}
