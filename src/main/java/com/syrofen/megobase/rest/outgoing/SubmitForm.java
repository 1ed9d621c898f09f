/*
 * Request body for profile registration and form submission, built by one of three constructors.
 * Every constructor first copies the meward id and token key from AuthorisedPreference. The two
 * form constructors then turn each incoming FieldsData into a FieldsDataOutgoing through
 * getOutgoinField, so form_data holds only the outgoing shape. The action defaults to
 * ProfileRegistration, and only the third constructor leaves that default in place.
 */
package com.syrofen.megobase.rest.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormGeneralSettings;

import java.util.ArrayList;

public class SubmitForm {

    @SerializedName("action")
    @Expose
    public String action = "ProfileRegistration";

    @SerializedName("is_display")
    @Expose
    public String is_display;


    @SerializedName("mewardid")
    @Expose
    public  String mewardid = "";

    @SerializedName("tokenkey")
    @Expose
    public  String tokenkey = "";


    @SerializedName("form_setting")
    @Expose
    public  FormGeneralSettings form_setting;


    @SerializedName("form_data")
    @Expose
    public  ArrayList<FieldsDataOutgoing> fieldsData = new ArrayList<>();

    @SerializedName("registrationmode")
    @Expose
    public  String registrationmode;

    @SerializedName("user_type")
    @Expose
    public  String user_type;




    @SerializedName("type")
    @Expose
    public  String type;



    @SerializedName("password")
    @Expose
    public  String password;


    @SerializedName("email")
    @Expose
    public  String email;


    @SerializedName("channel")
    @Expose
    public  String channel;

    @SerializedName("lastInsertId")
    public  String lastInsertId;

    @SerializedName("ReqUserEmail")
    public  String ReqUserEmail;


    @SerializedName("seller_uid")
    public  String seller_uid;

    /**
     * A primitive boolean that no constructor sets, so it stays false.
     */
    @SerializedName("has_seller")
    public boolean has_seller;


    @SerializedName("email_phone")
    public  String email_phone;


    @SerializedName("firstname")
        @Expose
    public  String firstname;






    /**
     * A null action requests the user's profile data by email.
     */
    public SubmitForm(Context context, String action) {
        AuthorisedPreference authorisedPreference  = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();

        // A null action turns the request into UserProfileData in email mode for user type "user",
        // with email_phone taken from MegoUserData's stored email. Any other action is sent as
        // given, with form and account fields left null.
        if(action ==null) {
            this.registrationmode = "email";
            this.action = "UserProfileData";
            this.user_type = "user";
            MegoUserData megoUserData = MegoUserData.getInstance(context);
            email_phone = megoUserData.getUserEmailId();
        }else{
            this.action = action;
        }

    }




    /**
     * Sends the caller's action, which may itself be null. type, password, email and channel stay
     * null, while ReqUserEmail is set.
     */
    public SubmitForm(Context context, String action, FormGeneralSettings form_setting, String lastInsertId, ArrayList<FieldsData> fieldsData, String is_display,String ReqUserEmail) {
        AuthorisedPreference authorisedPreference  = new AuthorisedPreference(context);
        mewardid =authorisedPreference.getMewardId();
        tokenkey = authorisedPreference.getTokenKey();

        this.action = action;
        this.form_setting = form_setting;
        this.is_display = is_display;
        this.ReqUserEmail = ReqUserEmail;

        this.lastInsertId = lastInsertId;
        // The list was created empty at construction, so clearing it keeps form_data empty. A null
        // fieldsData argument therefore sends an empty list, not null. For example, three entries
        // in give three outgoing entries in the same order.
        this.fieldsData.clear();
        if(fieldsData!=null){
            for (FieldsData fieldsData1:fieldsData){
                this.fieldsData.add(fieldsData1.getOutgoinField());
            }
        }

    }


    /**
     * Keeps the default ProfileRegistration action and adds the account fields: type, password,
     * registration mode, email and channel. ReqUserEmail stays null.
     */
    public SubmitForm(Context context, String Type, String password, String registermode, String email, String channel, FormGeneralSettings form_setting, String lastInsertId, ArrayList<FieldsData> fieldsData, String is_display) {
            AuthorisedPreference authorisedPreference  = new AuthorisedPreference(context);
            mewardid =authorisedPreference.getMewardId();
            tokenkey = authorisedPreference.getTokenKey();


            this.type = Type;
            this.password = password;
            this.registrationmode = registermode;
            this.email = email;
            this.channel = channel;


            this.form_setting = form_setting;
            this.is_display = is_display;


            this.lastInsertId = lastInsertId;
            this.fieldsData.clear();
            // As in the other form constructor, a null list leaves form_data empty; otherwise the
            // entries are converted one by one, keeping their order.
            if(fieldsData!=null){

                for (FieldsData fieldsData1:fieldsData){

                    this.fieldsData.add(fieldsData1.getOutgoinField());
                }
            }

    }

}
