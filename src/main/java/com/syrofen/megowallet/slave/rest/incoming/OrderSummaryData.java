/*
 * Summary of one order: its id, purchase date, amount, and delivery and product status, all kept
 * as strings.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OrderSummaryData implements Serializable {

    public String delivery_status;
    public String order_id;
    public String purchase_date;
    public String amount;
    public String product_status;
}
