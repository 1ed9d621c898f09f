/*
 * Holds one redemption rate as three strings: a currency type, a price in that currency and the
 * points it costs. All fields are plain get/set pairs with no parsing or checks.
 */
package com.performance;

import java.io.Serializable;

/**
 * A redemption rate of the coin settings: price points for a currency price.
 */
public class RedemptionPoint implements Serializable {

    /**
     * Every value is text, so a caller has to parse price and points before doing any arithmetic.
     */
    private String currencyType;
    private String currencyPrice;
    private String pricePoints;

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public String getCurrencyPrice() {
        return currencyPrice;
    }

    public void setCurrencyPrice(String currencyPrice) {
        this.currencyPrice = currencyPrice;
    }

    public String getPricePoints() {
        return pricePoints;
    }

    public void setPricePoints(String pricePoints) {
        this.pricePoints = pricePoints;
    }
}
