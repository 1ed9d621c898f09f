/*
 * Holds two payment-type strings in public fields; Serializable lets Java serialization carry it.
 */
package com.syrofen.megowallet.slave.utillity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentOptionData implements Serializable {

    public String paymentType1;
    public String paymentType2;
}
