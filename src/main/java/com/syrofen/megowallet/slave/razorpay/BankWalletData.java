/*
 * Serializable bank or wallet entry; RazorpayNetBankingWalletActivity lists bankname and sends
 * bankcode.
 */
package com.syrofen.megowallet.slave.razorpay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BankWalletData implements Serializable {

    public String bankcode;
    public String banklogo;
    public String bankname;
}
