package com.syrofen.merchandising.coinsetting;

/**
 * Told whether the rewards server recorded a shop purchase.
 */
public interface IUpdatePurchaseSuccess {
    void onPurchaseSuccess(String response);

    void onPurchaseFailure(String reason);
}
