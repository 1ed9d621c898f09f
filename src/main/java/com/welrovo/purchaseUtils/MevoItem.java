package com.welrovo.purchaseUtils;

/**
 * A recipe product offered for purchase and whether it is bought.
 */
public class MevoItem {
    private final String skuID;
    private final boolean purchased;

    public MevoItem(String skuID, boolean purchased) {
        this.skuID = skuID;
        this.purchased = purchased;
    }

    public String getSkuID() {
        return skuID;
    }

    public boolean isPurchased() {
        return purchased;
    }
}
