/*
 * The error part of a payment result; its message is the toast shown when a payment fails.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GatewayError implements Serializable {

    public boolean status_code;
    public String type;
    public String message;
    public boolean isRedirect;
}
