/*
 * A plain bean read and written through getters and setters: how many coins the pack gives, its
 * box and in-app ids, and its price as a currency symbol plus price text; Serializable lets the
 * whole pack be Java-serialized.
 */
package com.syrofen.merchandising.buy.credits;

import java.io.Serializable;

/**
 * A coin pack offered for purchase.
 */
public class BuyCreditsItem implements Serializable {

    /**
     * Number of coins the pack carries, an int, so no fractional amounts.
     */
    private int credits;
    private String boxID;
    private String inappID;
    private String currencySymbol;
    /**
     * The price is kept as text, not a number, so nothing here does arithmetic on it.
     */
    private String buyPrice;

    public int getCredits() {
        return credits;
    }

    public void setCredits(int credits) {
        this.credits = credits;
    }

    public String getBoxID() {
        return boxID;
    }

    public void setBoxID(String boxID) {
        this.boxID = boxID;
    }

    public String getInappID() {
        return inappID;
    }

    public void setInappID(String inappID) {
        this.inappID = inappID;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }
}
