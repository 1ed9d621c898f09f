/*
 * Gson model for one product entry from a server reply, read through the @SerializedName keys. It
 * carries identifiers, display text, an image URL, price and currency details, instance details
 * and store ids. Every field is a String, so callers must parse prices before any arithmetic.
 */
package com.syrofen.megobase.sectionhome.form;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductDetailsParser {

    @Expose
    @SerializedName("boxid")
    public String boxid;

    @Expose
    @SerializedName("catbox_id")
    public String catbox_id;

    @Expose
    @SerializedName("currency_symbol")
    public String currency_symbol;

    @Expose
    @SerializedName("currency_type")
    public String currency_type;

    /**
     * Both prices are kept as text exactly as received, so callers must parse them before
     * comparing or computing a discount.
     */
    @Expose
    @SerializedName("discounted_price")
    public String discounted_price;

    @Expose
    @SerializedName("imageurl")
    public String imageurl;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("category_title")
    public String category_title;

    @Expose
    @SerializedName("subtitle")
    public String subtitle;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("instanceID")
    public String instanceID;

    @Expose
    @SerializedName("instance_type")
    public String instance_type;

    @Expose
    @SerializedName("instance_title")
    public String instance_title;

    /**
     * Holds all store ids in one string, not a list, so any splitting is left to the caller.
     */
    @Expose
    @SerializedName("store_ids")
    public String store_ids;
}
