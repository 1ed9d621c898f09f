package com.syrofen.merchandising.callback;

/**
 * Told the outcome of a store purchase.
 */
public interface IBuyStatus {
    void onSuccess(String boxId, String inAppType, String productId, String purchaseToken);

    void onError(String boxId);
}
