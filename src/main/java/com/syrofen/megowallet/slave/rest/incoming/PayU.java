/*
 * Three string fields: an environment name and the pkey and pvalue pair.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PayU implements Serializable {

    public String environment;
    public String pkey;
    public String pvalue;
}
