/*
 * Holds user sign-up and profile settings that Gson fills from JSON. The five annotated strings
 * start as "" and keep that value when their key is absent. profileSetup nests a further instance
 * of this same type.
 */
package com.syrofen.megobase.beans;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppUserConfig {

    public String form_type;
    public String instance_type;


    @Expose
    @SerializedName("approval_type")
    public String approval_type="";

    @Expose
    @SerializedName("registeration_type")
    public String registeration_type="";
    @Expose
    @SerializedName("formid")
    public String formid="";
    @Expose
    @SerializedName("pageboxid")
    public String pageboxid="";
    @Expose
    @SerializedName("config_type")
    public String config_type="";
    public int is_facebook_singup;
    public int is_google_singup;
    public  AppUserConfig profileSetup;

    public ArrayList<String> trigger_email;

}
