// Stand-in for the in-app billing library (com.welrovo.android.iab.v3, not served): one owned purchase.
package com.welrovo.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

public class TransactionDetails {

    public String productId;
    public String orderId;
    public String purchaseToken;
    public Date purchaseTime;
    public final String purchaseData;
    public final String signature;

    /** Reads the purchase JSON as the store signs it (productId, orderId, purchaseToken, purchaseTime). */
    public TransactionDetails(String purchaseData, String signature) throws JSONException {
        JSONObject json = new JSONObject(purchaseData);
        this.purchaseData = purchaseData;
        this.signature = signature;
        productId = json.getString("productId");
        orderId = json.optString("orderId");
        purchaseToken = json.optString("purchaseToken");
        purchaseTime = new Date(json.optLong("purchaseTime"));
    }

    @Override
    public String toString() {
        return String.format("%s purchased at %s(%s). Token: %s", productId, purchaseTime, orderId, purchaseToken);
    }
}
