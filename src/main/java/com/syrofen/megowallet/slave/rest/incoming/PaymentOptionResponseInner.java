/*
 * Card names, a default card and a gateway name: the same fields as
 * PaymentOptionResponse.PreprocessorData.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import java.util.ArrayList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentOptionResponseInner implements Serializable {

    public ArrayList<String> card_name;
    public String default_card;
    public String gateway;
}
