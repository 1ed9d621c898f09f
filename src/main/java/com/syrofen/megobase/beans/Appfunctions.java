/*
 * Serializable holder for app-wide settings that Gson fills from JSON, tying navigation entries,
 * the default page, per-instance details, pages, gallery, social and contact data to store,
 * currency, price and location options. Only navigation starts out as an empty list; each other
 * object or string field stays null when its key is absent.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class contain the fuction of app.
 *
 */


public class Appfunctions implements Serializable {

    @Expose
    @SerializedName("navigation")
    public List<Navigation> navigation= new ArrayList<>();

    @Expose
    @SerializedName("defaultpage")
    public DefaultPage defaultPage;

    /**
     * The JSON key is spelled "instance_detials" and has to match the server's key exactly, or the
     * list stays null.
     */
    @Expose
    @SerializedName("instance_detials")
    public ArrayList<InstanceDetails> instanceDetails;

    @Expose
    @SerializedName("page")
    public Pages pages;


    @Expose
    @SerializedName("storetype")
    public String storetype;

    @Expose
    @SerializedName("gallery")
    public Gallery gallery;


    @Expose
    @SerializedName("socialactivity")
    public Socialactivity socialactivity;

    @Expose
    @SerializedName("contact")
    public Contact contact;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("currency_format")
    public String currency_format;

    @Expose
    @SerializedName("currency_symbol")
    public String currency_symbol;

    /**
     * Decimal places arrive as a string and must be parsed before they are used in any number
     * formatting.
     */
    @Expose
    @SerializedName("decimal_places")
    public String decimal_places;

    /**
     * Both location fields are primitive ints, so an absent key leaves them at 0.
     */
    @Expose
    @SerializedName("ask_location")
    public int ask_location;

    @Expose
    @SerializedName("ask_location_type")
    public int ask_location_type;

    @Expose
    @SerializedName("show_unavailable_item")
    public String show_unavailable_item;

    @Expose
    @SerializedName("price_show")
    public String price_show;

    @Expose
    @SerializedName("storeid")
    public String storeid;
    @Expose
    @SerializedName("is_delivery_available")
    public String is_delivery_available;

    @Expose
    @SerializedName("is_pickup_available")
    public String is_pickup_available;
    @Expose
    @SerializedName("imageLink")
    public String imageLink;

    }
