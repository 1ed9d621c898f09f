/*
 * Builds a getconfig request. The constructor fills the meward id and token key from
 * AuthorisedPreference and the type from the stored config type. Latitude, longitude and storeid
 * keep their "NA" defaults, since nothing here assigns them. The fields are private, but Gson
 * reads them by reflection and still serializes them.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

public class MebasedRequest {


    @SerializedName("tokenkey")
    @Expose
    private String tokenkey = " ";

    @SerializedName("mewardid")
    @Expose
    private String mewardid = " ";

    @SerializedName("action")
    @Expose
     String action  = "getconfig";

    @SerializedName("latitude")
    @Expose
    private String latitude = "NA";

    @SerializedName("longitude")
    @Expose
    private String longitude = "NA";

    /**
     * Starts as a single space, as do tokenkey and mewardid, until the constructor overwrites it
     * with stored values.
     */
    @SerializedName("type")
    @Expose
    private String type  =  " ";




    @SerializedName("storeid")
    @Expose
    public  String storeid = "NA";



    public MebasedRequest(Context context){

        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        MeSharedPrefMegoBase megobaseSharedPref = MeSharedPrefMegoBase.getInstance(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
        type = megobaseSharedPref.getConfigType();

    }

}
