/*
 * Request body of the blog home-config call; each @Expose field is written under its
 * @SerializedName key, with fixed values for action, mewardid and os and the token given at
 * construction.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request of the blog home page config (its sections and their blogs).
 */
public class GetHomeConfigRequest {
    @Expose
    @SerializedName("action")
    public String action = "getHomeConfig";
    @Expose
    @SerializedName("mewardid")
    public String mewardid = "Android";
    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;
    @Expose
    @SerializedName("os")
    public String os = "Android";

    /**
     * Only tokenkey changes from one request to the next.
     */
    public GetHomeConfigRequest(Context context, String token) {
        tokenkey = token;
    }
}
