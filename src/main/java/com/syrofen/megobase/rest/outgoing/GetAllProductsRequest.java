/*
 * Builds a GetInstanceHierarchy request body. The constructor reads the meward id and token key
 * from AuthorisedPreference and the store id from MeSharedPrefMegoBase. It copies latitude and
 * longitude only when the stored "latlong" string is valid.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.handler.Utility;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

public class GetAllProductsRequest {

    @SerializedName("action")
    @Expose
    public  String action = "GetInstanceHierarchy";

    @SerializedName("mewardid")
    @Expose
    public  String mewardid = "";

    @SerializedName("tokenkey")
    @Expose
    public  String tokenkey = "";

    /**
     * The "NA" default is always replaced by the stored store id in the constructor.
     */
    @SerializedName("storeid")
    @Expose
    public  String storeid = "NA";

    @SerializedName("latitude")
    @Expose
    public  String latitude;

    @SerializedName("longitude")
    @Expose
    public  String longitude;

    public GetAllProductsRequest(Context context){
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        storeid  = MeSharedPrefMegoBase.getInstance(context).getstoreid();
        String latLng = new AuthorisedPreference (context).getString("latlong");
        String long_s = new AuthorisedPreference (context).getString("longitude");
        // Only the "latlong" check decides this branch; when it fails, both latitude and longitude
        // stay null.
        if( Utility.isValid(latLng)) {
            this.latitude = latLng;
            this.longitude = long_s;

        }
        System.out.println("<<<checking fetchConfig MegoBaseController mewardid" + mewardid );
        // Prints only whether the token key is set, never its value.
        System.out.println("<<<checking fetchConfig MegoBaseController tokenkey" + (Utility.isValid(tokenkey) ? "set" : "missing"));
    }


}
