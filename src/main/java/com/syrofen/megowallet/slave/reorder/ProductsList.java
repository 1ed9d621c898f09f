/*
 * Gson model of one past order used to rebuild a cart: its store, seller, fulfilment and currency
 * data, plus the product lines read from the allProducts key.
 */
package com.syrofen.megowallet.slave.reorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductsList {

    /**
     * Passed unchanged as the first argument of CartStoreData.
     */
    @SerializedName("multi_shop_bids")
    @Expose
    public String multi_shop_bids;
    @SerializedName("amount")
    @Expose
    public float amount;
    /**
     * ReOrderActivity treats "delivery", in any case, as delivery and every other value as pickup.
     */
    @SerializedName("pickup_by")
    @Expose
    public String pickup_by;
    @SerializedName("producttype")
    @Expose
    public String producttype;
    @SerializedName("seller_uid")
    @Expose
    public String seller_uid;
    @SerializedName("storeid")
    @Expose
    public String storeid;
    @SerializedName("currency_type")
    @Expose
    public String currency_type;
    @SerializedName("currency_symbol")
    @Expose
    public String currency_symbol;
    @SerializedName("allProducts")
    @Expose
    public ArrayList<Products> products;

}
