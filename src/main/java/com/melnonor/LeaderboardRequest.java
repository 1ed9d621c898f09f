/*
 * Holds the body of a leaderboard request, serialised by Gson with each field mapped to the JSON
 * key in its annotation. The constructor picks credentials from the filter value and always sets
 * the email, country code and filter.
 */
package com.melnonor;

import android.content.Context;

import com.android.volley.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.dravavik.userlogin.UserDetailEntity;

public class LeaderboardRequest {
    @Expose
    @SerializedName("action")
    public String action = "TopPerformer";

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("countrycode")
    public String countrycode;

    @Expose
    @SerializedName("filter")
    public String filter;


    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    public LeaderboardRequest(Context context, String from) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        // "lastmonthusers" uses the stored user credentials, "monthlyusers" an app-level token
        if (from.equalsIgnoreCase("lastmonthusers")) {
            mewardid = preference.getMewardId();
            tokenkey = preference.getTokenKey();
        } else if (from.equalsIgnoreCase("monthlyusers")) {
            mewardid = "Android";
            // The token joins "Android_" with the devId, appId and appSecret strings, separated by
            // underscores. Any filter other than the two handled values leaves both fields null.
            tokenkey = "Android_" + context.getResources().getString(R.string.devId) + "_" + context.getResources().getString(R.string.appId) + "_" + context.getResources().getString(R.string.appSecret);
        }
        email = UserDetailEntity.getInstance(context).getEmail();
        // The country code is fixed and the filter echoes the caller's value, so the server sees
        // the same string that chose the credentials.
        countrycode = "IN";
        filter = from;
    }
}
