package com.welrovo.purchaseUtils;

/**
 * Where a purchase is started from.
 */
public enum Mode {
    SHOP
}
