/*
 * Gson request body whose action and page_boxid stay null until the caller sets them. The
 * constructor copies the meward id and token key from AuthorisedPreference and the store id from
 * MeSharedPrefMegoBase, so the body holds the values stored at construction time.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import java.io.Serializable;

/**
 * Asks product groups of a page (latest, popular, recent, top selling); the caller sets the
 * action and the page.
 */
public class HomeRecentRequest implements Serializable {

    /**
     * No default here: each caller names the product group to ask for.
     */
    @SerializedName("action")
    @Expose
    public String action;
    @SerializedName("page_boxid")
    @Expose
    public String page_boxid;
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid;

    public HomeRecentRequest(Context context) {
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        storeid = MeSharedPrefMegoBase.getInstance(context).getstoreid();
    }
}
