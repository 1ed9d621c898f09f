/*
 * A serializable holder of one name string, with no other fields.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddressList implements Serializable {

    public String name;
}
