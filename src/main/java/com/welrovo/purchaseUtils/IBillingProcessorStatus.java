package com.welrovo.purchaseUtils;

/**
 * Told when the store's owned products have been checked against the phone's records.
 */
public interface IBillingProcessorStatus {
    void purchaseSkuIdStstus(boolean is_skuID);
}
