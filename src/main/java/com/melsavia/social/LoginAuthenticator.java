/*
 * Decides whether the stored user counts as registered and pushes the local profile to the
 * MeUserSDKMevo service. isUserRegisterd reads the email from UserDetailEntity and, when it is
 * missing or a placeholder, opens the sign-up screen. registerToMeUser sends name, gender, picture
 * and custom fields as a profile update. Its callback records a registration event through
 * MevoEventTrigger and starts a MevoMegoUserSync. On a successful profile update it also saves the
 * reply, writes the user to the local database and marks the user as logged in.
 */
package com.melsavia.social;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.dravavik.WelcomeScreenNew;
import com.melsavia.dao.UserDaoImpl;
import com.melsavia.userlogin.MevoMegoUserSync;
import com.melsavia.userlogin.UserDetailEntity;

public class LoginAuthenticator {


    interface IListner{
       public void onSuccess();
    }

    Activity activity;
    MevoEventTrigger eventTrigger;
    UserDaoImpl userDB;


    /**
     * Returns true only for a non-null email other than NA or the default placeholder, compared
     * case-insensitively. When the entity exists but holds such an email, each call also starts
     * WelcomeScreenNew in sign-up mode before returning false. A null entity or an exception also
     * returns false, the exception being logged.
     */
    public boolean isUserRegisterd()
    {
        try {
            UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(activity);
            if (userDetailEntity != null)
            {
                String email = userDetailEntity.getEmail();
                MyLogger.println("Login Authenticator = " + email);

                if (email != null && !email.equalsIgnoreCase("NA") && !email.equalsIgnoreCase("default@default.com")) {
                    return true;
                } else {
                    Intent in = new Intent(activity, WelcomeScreenNew.class);
                    in.putExtra("type", "SIGNUP");
                    activity.startActivity(in);
                }

            }
        }catch (Exception e)
        {
            MyLogger.println("Exception at login authenticator isregiseter = "+ e.getMessage());
        }

        return false;
    }


    private MeUserSDKMevo meUserSDKMevo;
    public LoginAuthenticator(Activity activity)
    {
        this.activity = activity;
        MyLogger.println("<<<< dao handler error solving log 1 : "+activity);
        // The event trigger and DAO are made only for a non-null activity; registerToMeUser's
        // callback uses both.
        if(activity!=null) {
            eventTrigger = new MevoEventTrigger(activity);
            userDB = new UserDaoImpl(activity);
        }

    }



    public  void registerToMeUser()
    {

        meUserSDKMevo=MeUserSDKMevo.getInstance(activity, new MeUserSDKMevo.IResponseHandler() {
            @Override
            public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {

                 // Runs on any response carrying a profile, even one that also reports an
                 // exception.
                 if(profileDetailsResponse!=null) {
                     eventTrigger.sendAction("Complete",MevoEventPool.EVENT_APP_REGISTRATION);
                     new MevoMegoUserSync(activity);
                     MyLogger.println("profileDetailsResponse ==== "+new Gson().toJson(profileDetailsResponse));
                 }

                if(exception==null) {
                    if(responsetype==MeUserSDKMevo.MegoUserType.PROFILE_UPDATE) {

                        MyLogger.println("profileDetailsResponse 1111 ==== ");
                        AppSharedData appSharedData = new AppSharedData(activity);
                        // The reply is kept as JSON under the SignUpDetail key.
                        appSharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse),"SignUpDetail");


                        long detail = userDB.updateUserDetail(UserDetailEntity.getInstance(activity));
                        MyLogger.println("Detail Inserted first Time==="+detail);
                        MyLogger.println("User Insertd is=="+UserDetailEntity.getInstance(activity).toString());
                        new AppSharedData(activity).setLoggedIn(true);
                        new MevoMegoUserSync(activity);


                    }


                }

            }
        });


        meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject()
                .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(activity)))
                .setFirstname(UserDetailEntity.getInstance(activity).getName())
                .setGender(UserDetailEntity.getInstance(activity).getGender()+"")
                .setProfilepic(UserDetailEntity.getInstance(activity).getPic_path()),false);





    }
}
