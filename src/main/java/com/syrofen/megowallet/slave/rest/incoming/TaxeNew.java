package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One tax of the cart as the server computes it: its name, rate and amount.
 */
public class TaxeNew implements Serializable {

    @SerializedName("tax_name")
    @Expose
    public String tax_name;
    /** Percentage, or a fixed amount when type is "fixed". */
    @SerializedName("tax_value")
    @Expose
    public double tax_value;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("tax_amount")
    @Expose
    public double tax_amount;
}
