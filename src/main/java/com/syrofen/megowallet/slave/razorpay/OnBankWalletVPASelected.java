/*
 * Single-method callback; RazorpayNetBankingWalletActivity calls it with the chosen entry's
 * bankcode.
 */
package com.syrofen.megowallet.slave.razorpay;


public interface OnBankWalletVPASelected {

    void onClick(String value);
}
