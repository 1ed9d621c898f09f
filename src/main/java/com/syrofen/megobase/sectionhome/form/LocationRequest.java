/*
 * Request body for the "location" action, serialized through Gson's @Expose/@SerializedName names.
 * The constructor fills mewardid and tokenkey from AuthorisedPreference and replaces the default
 * id and type with its arguments. storeid is never assigned here, so it stays null unless a caller
 * sets it.
 */
package com.syrofen.megobase.sectionhome.form;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class LocationRequest {

    @Expose
    @SerializedName("action")
    public String action="location";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("type")
    public String type="";

    @Expose
    @SerializedName("id")
    public String id="1";

    @Expose
    @SerializedName("storeid")
    public String storeid;

    public LocationRequest(Context context,String id,String type){
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();
        // These assignments override the field defaults "" and "1", so a null argument is sent as
        // null.
        this.type=type;
        this.id=id;
    }
}
