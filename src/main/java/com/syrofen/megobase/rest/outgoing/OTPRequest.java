/*
 * Request body for OTP calls, with action Send_OTPCode and user_type "user" by default. Each of
 * the three constructors sets a different subset of fields from its arguments. All of them fill
 * the meward id and token key from AuthorisedPreference. Any field a constructor does not set
 * stays null, except action and user_type, which keep their defaults.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megopublish.prefrences.AppPreference;

public class OTPRequest {
    @SerializedName("action")
    @Expose
    public   String action  =  "Send_OTPCode";
    @SerializedName("user_type")
    @Expose
    public   String user_type  = "user";
    @SerializedName("countrycode")
    @Expose
    public   String countrycode;
    @SerializedName("encript_phone")
    @Expose
    public   String encript_phone;
    @SerializedName("otpcode")
    @Expose
    public   String otpcode;
    @SerializedName("email")
    @Expose
    public   String email;
    @SerializedName("phone")
    @Expose
    public   String phone;
    @SerializedName("msg_format")
    @Expose
    public   String msg_format;
    @SerializedName("msg_format_val")
    @Expose
    public   String msg_format_val;

    @SerializedName("mewardid")
    @Expose
    public  String mewardid;

    @SerializedName("tokenkey")
    @Expose
    public  String tokenkey;




    /**
     * Keeps the default Send_OTPCode action and takes msg_format from the caller. otpcode,
     * encript_phone and msg_format_val stay null.
     */
    public OTPRequest(Context context,String countrycode,String email,String phone,String msg_format){
        this.countrycode = countrycode;
        this.email = email;
        this.phone = phone;
        this.msg_format = msg_format;
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }

    /**
     * Replaces the action with the ration argument and fills msg_format from the AppPreference
     * hash string stored under "hash_sting". Email and otpcode stay null.
     */
    public OTPRequest(Context context,String ration,String countrycode,String phone){
        this.countrycode = countrycode;
        this.phone = phone;
        this.action = ration;
        AppPreference appPreference = new AppPreference(context);
        this.msg_format = appPreference.getHashString("hash_sting");
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }

    /**
     * Sends the given action with the otp code and the encripphone value as encript_phone.
     * msg_format stays null.
     */
    public OTPRequest(Context context,String ration,String countrycode,String email,String phone,String otpcode,String encripphone){
        this.countrycode = countrycode;
        this.email = email;
        this.phone = phone;
        this.otpcode = otpcode;
        this.action = ration;
        this.encript_phone = encripphone;
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();
    }

}
