/*
 * Holds the settings of one instance as Gson reads them from JSON: delivery types, booking and
 * seller flags, push retry timings, payment and currency, messenger options, app flow entries and
 * location needs. Fields with initial values keep them when a key is absent: an empty delivery
 * list, false for booking and seller, "people" for booking type, "0" for AskLocation and "1" for
 * is_showcase.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * This class is used to create and set json of the InstanceDetails.
 *
 */


public class InstanceDetails {

    @Expose
    @SerializedName("deliverytype")
    public ArrayList<String> deliverytype= new ArrayList<>();

    /**
     * The key is spelled "instanse_product_type" and must match the incoming JSON exactly.
     */
    @Expose
    @SerializedName("instanse_product_type")
    public String instanse_product_type;

    @Expose
    @SerializedName("allow_booking")
    public boolean allow_booking=false;

    @Expose
    @SerializedName("allow_seller")
    public boolean allow_seller=false;

    @Expose
    @SerializedName("booking_type")
    public String booking_type="people";

    @Expose
    @SerializedName("store_type")
    public String store_type;

    /**
     * Every retry time is kept as a string, so it has to be parsed before it is used for
     * scheduling.
     */
    @Expose
    @SerializedName("lazy_retry1_time")
    public String lazy_retry1_time;

    @Expose
    @SerializedName("lazy_retry2_time")
    public String lazy_retry2_time;


    @Expose
    @SerializedName("moderate_retry1_time")
    public String moderate_retry1_time;

    @Expose
    @SerializedName("moderate_retry2_time")
    public String moderate_retry2_time;

    @Expose
    @SerializedName("aggressive_retry1_time")
    public String aggressive_retry1_time;


    @Expose
    @SerializedName("aggressive_retry2_time")
    public String aggressive_retry2_time;

    @Expose
    @SerializedName("push_retry_type")
    public String push_retry_type;




    @Expose
    @SerializedName("instance_app_type")
    public String instance_app_type;

    @Expose
    @SerializedName("boxid")
    public String boxid;

    @Expose
    @SerializedName("instance_name")
    public String instance_name;

    @Expose
    @SerializedName("icon")
    public String icon;


    @Expose
    @SerializedName("prepaid_partial_value")
    public String prepaid_partial_value;

    @Expose
    @SerializedName("prepaid_type")
    public String prepaid_type;

    @Expose
    @SerializedName("payment_type")
    public String payment_type;

    @Expose
    @SerializedName("instance_currency_symbol")
    public String instance_currency_symbol;

    @Expose
    @SerializedName("instance_type")
    public String instance_type;

    @Expose
    @SerializedName("messenger_type")
    public MessengerType messenger_type;

    @Expose
    @SerializedName("push_type")
    public String push_type;

    /**
     * Unlike deliverytype, this list has no initial value and is null when the key is absent.
     */
    @Expose
    @SerializedName("instance_app_flow")
    public ArrayList<InstanceAppFlow> instance_app_flow;

    /**
     * The key is read with a capital first letter, "AskLocation", unlike the lowercase key
     * "isLocation_required" below.
     */
    @Expose
    @SerializedName("AskLocation")
    public String AskLocation="0";

    @Expose
    @SerializedName("isLocation_required")
    public String isLocation_required;

    @Expose
    @SerializedName("location_type")
    public String location_type;

    @Expose
    @SerializedName("is_showcase")
    public String is_showcase="1";




}
