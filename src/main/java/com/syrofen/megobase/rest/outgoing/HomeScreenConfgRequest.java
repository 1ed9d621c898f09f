/*
 * Gson request body for "GetHomePageConfig", with the meward id and token key copied from
 * AuthorisedPreference at construction. Unlike the other home requests, it reads no stored store
 * id: storeid starts as "NA" and page_boxid as "home_page" until the caller overwrites them.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

import java.io.Serializable;

/**
 * Asks the home-page configuration (sections) of a store's page.
 */
public class HomeScreenConfgRequest implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "GetHomePageConfig";
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid = "NA";
    @SerializedName("page_boxid")
    @Expose
    public String page_boxid = "home_page";

    public HomeScreenConfgRequest(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }
}
