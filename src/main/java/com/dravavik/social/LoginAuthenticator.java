/*
 * Sends the locally stored user profile to MeUserSDKMevo and reacts to the SDK's reply. The
 * constructor keeps the activity and opens a UserDaoImpl only when that activity is non-null.
 * registerToMeUser passes a response handler to getInstance and then sends the profile update
 * through the returned instance. An error-free PROFILE_UPDATE reply is saved as JSON in
 * AppSharedData, the local user record is written to the database, the logged-in flag is set and a
 * MevoMegoUserSync is constructed.
 */
package com.dravavik.social;

import android.app.Activity;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.UserDetailEntity;

public class LoginAuthenticator {
    Activity activity;
    private MeUserSDKMevo meUserSDKMevo;
    /**
     * Stays null if the constructor was given a null activity, and the PROFILE_UPDATE branch of
     * the callback reads it.
     */
    UserDaoImpl userDB;

    public LoginAuthenticator(Activity activity) {
        this.activity = activity;
        MyLogger.println("<<<< dao handler error solving log 1 : " + activity);
        if (activity != null) {
            this.userDB = new UserDaoImpl(activity);
        }
    }

    /**
     * Returns true in every case; it inspects no stored state.
     */
    public boolean isUserRegisterd() {
        return true;
    }

    public void registerToMeUser() {
        this.meUserSDKMevo = MeUserSDKMevo.getInstance(this.activity, new MeUserSDKMevo.IResponseHandler() {
            public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException megoUserException, ProfileDetailsResponse profileDetailsResponse) {
                // Any non-null reply constructs a MevoMegoUserSync, whatever its type or
                // exception, so a successful PROFILE_UPDATE constructs two of them.
                if (profileDetailsResponse != null) {
                    new MevoMegoUserSync(LoginAuthenticator.this.activity);
                    MyLogger.println("profileDetailsResponse ==== " + new Gson().toJson((Object) profileDetailsResponse));
                }
                // Persisting happens only here, in this order: the JSON under the tag
                // SignUpDetail, then updateUserDetail with the entity, then the logged-in flag.
                if (megoUserException == null && megoUserType == MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {
                    MyLogger.println("profileDetailsResponse 1111 ==== ");
                    String json = new Gson().toJson((Object) profileDetailsResponse);
                    AppSharedData appSharedData = new AppSharedData(LoginAuthenticator.this.activity);
                    appSharedData.setMeUserDetail(json, "SignUpDetail");
                    MyLogger.println("Detail Inserted first Time===" + LoginAuthenticator.this.userDB.updateUserDetail(UserDetailEntity.getInstance(LoginAuthenticator.this.activity)));
                    MyLogger.println("User Insertd is==" + UserDetailEntity.getInstance(LoginAuthenticator.this.activity).toString());
                    new AppSharedData(LoginAuthenticator.this.activity).setLoggedIn(true, "Loginauthentictor");
                    new MevoMegoUserSync(LoginAuthenticator.this.activity);
                }
            }
        });
        // Every field comes from UserDetailEntity.getInstance, called once per field; gender
        // becomes a String by concatenation with an empty string.
        this.meUserSDKMevo.updateProfileDetails(this.meUserSDKMevo.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(this.activity))).setFirstname(UserDetailEntity.getInstance(this.activity).getName()).setGender("" + UserDetailEntity.getInstance(this.activity).getGender()).setProfilepic(UserDetailEntity.getInstance(this.activity).getPic_path()), false);
    }

    interface IListner {
        void onSuccess();
    }
}
