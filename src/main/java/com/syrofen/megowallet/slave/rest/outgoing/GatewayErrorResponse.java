/*
 * Gateway error details carried inside GatewayFailureRequest: order id, amount, currency, response
 * code and message, with a status flag and a type.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GatewayErrorResponse implements Serializable {

    public String ORDERID;
    public String TXNAMOUNT;
    public String CURRENCY;
    public String RESPCODE;
    public String RESPMSG;
    public boolean status;
    public String type;
}
