package com.welrovo.purchaseUtils;

/**
 * Handed to a purchase as it starts; the purchase keeps it for the caller.
 */
public interface IPurchaseInfo {
}
