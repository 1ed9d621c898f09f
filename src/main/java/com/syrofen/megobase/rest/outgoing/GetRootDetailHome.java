/*
 * Gson request body for the "GetRootDetail" action, with the page type given at construction. The
 * constructor copies the meward id and token key from AuthorisedPreference and the store id from
 * MeSharedPrefMegoBase, so the body holds the values stored when it is built, not when it is sent.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

import java.io.Serializable;

/**
 * Asks the products of one instance box of a page type.
 */
public class GetRootDetailHome implements Serializable {

    @SerializedName("action")
    @Expose
    public String action = "GetRootDetail";
    @SerializedName("pagetype")
    @Expose
    public String pagetype;
    /**
     * Private and set only through setBoxid; until then it stays null.
     */
    @SerializedName("boxid")
    @Expose
    private String boxid;
    @SerializedName("mewardid")
    @Expose
    public String mewardid;
    @SerializedName("tokenkey")
    @Expose
    public String tokenkey;
    @SerializedName("storeid")
    @Expose
    public String storeid;

    public GetRootDetailHome(Context context, String pagetype) {
        this.pagetype = pagetype;
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid = authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        storeid = MeSharedPrefMegoBase.getInstance(context).getstoreid();
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }
}
