package com.welrovo.purchaseUtils;

/**
 * One purchasable product as stored on the phone: box id, store product id, type (permanent,
 * subscription or partial) and purchase status ("1" bought, "0" not).
 */
public class PurchaseItem {
    public String boxID;
    public String inappID;
    public String inappType;
    public String purchaseStatus;

    public PurchaseItem() {
    }

    public PurchaseItem(String boxID, String inappID, String inappType, String purchaseStatus) {
        this.boxID = boxID;
        this.inappID = inappID;
        this.inappType = inappType;
        this.purchaseStatus = purchaseStatus;
    }

    public String getBoxID() {
        return boxID;
    }

    public String getInappID() {
        return inappID;
    }

    public String getInappType() {
        return inappType;
    }

    public String getPurchaseStatus() {
        return purchaseStatus;
    }
}
