/*
 * Builds the body of a getBlogDetails request: action, os and version keep fixed defaults, while
 * the constructor fills the blog ID, token and stored mewardid.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class GetBlogsDescRequest {
 @Expose
 @SerializedName("action")
    public String action="getBlogDetails";
 @Expose
 @SerializedName("mewardid")
    public String mewardid="";
 @Expose
 @SerializedName("tokenkey")
    public String tokenkey="";
 @Expose
 @SerializedName("os")
    public String os="Android";
 @Expose
 @SerializedName("version")
    public String version="2";
 @Expose
 @SerializedName("blog_id")
    public String blog_id;


    /**
     * The Context is needed to read mewardid from AuthorisedPreference; the token is stored as
     * given, so null replaces the empty default.
     */
    public GetBlogsDescRequest(Context context, String blogId, String token)
    {
     this.blog_id=blogId;
     mewardid = new AuthorisedPreference(context).getMewardId();
    tokenkey=token;
    }


}
