/*
 * Holds one store cart's summary for the store list, and is Serializable so it can travel as an
 * Intent extra. The six-argument constructor turns the currency code into a display symbol through
 * MeCartUtill. The two-argument constructor sets only the ids, leaving price and count at 0 and
 * both currency fields null.
 */
package com.syrofen.megowallet.slave.marketplace;

import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.io.Serializable;

public class CartStoreData implements Serializable{
    String shopId,storeId;
    float price;
    int noOfItems;
    String currency_symbol;
    String currency_type;

    public String getStoreId() {
        return storeId;
    }

    public String getShopId() {
        return shopId;
    }

    public CartStoreData(String shopId, String storeId, int noOfItems, float price, String currencySymbol, String currency_type) {
        this.shopId = shopId;
        this.storeId = storeId;
        this.currency_symbol = MeCartUtill.getCurrencySymbol(currencySymbol);
        this.price = price;
        this.noOfItems = noOfItems;
        this.currency_type = currency_type;
    }

    public CartStoreData(String storeId,String shopId) {
        this.storeId=storeId;
        this.shopId=shopId;
    }
}
