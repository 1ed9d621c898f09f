package com.syrofen.merchandising.transaction;

/**
 * Told the result of a coin purchase.
 */
public interface IPurchaseInfo {
    void purchaseResult(int result);
}
