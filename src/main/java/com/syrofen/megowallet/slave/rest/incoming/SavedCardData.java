/*
 * One saved card: its brand and type, last four digits, name and customer id.
 * makePaymentFromSaveCardNew sends last4 and custmer_id.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import android.widget.ImageView;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SavedCardData implements Serializable {

    public String cartBrandType;
    public String last4;
    public String custmer_id;
    public String cart_type;
    public String cartName;
}
