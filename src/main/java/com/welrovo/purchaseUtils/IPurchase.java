package com.welrovo.purchaseUtils;

import java.util.List;

/**
 * Receives the purchase state of the products asked for.
 */
public interface IPurchase {
    void purchaseStatus(List<PurchaseItem> purchaseItems);
}
