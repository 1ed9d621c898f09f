/*
 * Gson model for one line of an order detail: product text, image, price, quantity and
 * subscription state. Every value arrives as a string, price and quantity included, so the caller
 * must parse any number before doing arithmetic.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderDetailData {
    /**
     * Gson compares each key string literally, so it must match the server's JSON exactly in case
     * and spelling. Renaming the Java field is harmless as long as the annotation stays.
     */
    @SerializedName("producttittle")
    @Expose
    public String producttittle;

    @SerializedName("product_name_without_variation")
    @Expose
    public String product_name_without_variation;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("productprice")
    @Expose
    public String productprice;
    @SerializedName("quantity")
    @Expose
    public String quantity;
    @SerializedName("custom")
    @Expose
    public String custom;
    @SerializedName("SubscripationStatus")
    @Expose
    public String SubscripationStatus;
    @SerializedName("ProductPurchaseType")
    @Expose
    public String ProductPurchaseType;
    @SerializedName("RenewalDate")
    @Expose
    public String RenewalDate;
    @SerializedName("ErpireDate")
    @Expose
    public String ErpireDate;
    @SerializedName("subscripationType")
    @Expose
    public String subscripationType;
    @SerializedName("subscripationDate")
    @Expose
    public String subscripationDate;
}
