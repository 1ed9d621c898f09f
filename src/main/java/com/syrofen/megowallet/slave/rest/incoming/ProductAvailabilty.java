/*
 * Availability of one item: an availability flag and a start and end time, each kept as a string.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductAvailabilty implements Serializable {

    public String is_available;
    public String start_time;
    public String end_time;
}
