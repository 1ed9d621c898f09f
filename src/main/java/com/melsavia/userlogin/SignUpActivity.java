/*
 * Screen that registers or logs in a user, chosen by the launching intent's from extra. Facebook
 * and Google taps start a MeUserSDKMevo flow, and onResponse handles its result. onResponse stores
 * the profile, merges custom fields between the SDK profile and the local UserDetailEntity in one
 * direction or the other, marks the user logged in and opens either device setup or the main
 * screen. Email taps go to ProfileEnterActivity. Lifecycle calls and activity results are
 * forwarded to the SDK object.
 */
package com.melsavia.userlogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.bean.data.DummyItem;
import com.melsavia.bledemo.data.viewData.ViewData;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.melsavia.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.dao.UserDaoImpl;
import com.melsavia.userlogin.devices.NewBandDevices;

import java.util.ArrayList;

public class SignUpActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler {

    private Context mContext;
    private String from="";
    private ScrollView scrollView;
    ShadowActionBar actionBar;
    MeUserSDKMevo meUser;
    AppSharedData sharedData;
    /**
     * Static, so it outlives this activity instance; onCreate resets it to false, and every
     * successful onResponse sets it true whichever branch runs.
     */
    public static boolean isNewReg = false;
   public static boolean showwelcomedialog=false;
    SettingSharedData settingSharedData;
    FitSharedPrefreces fitSharedData;

    UserDaoImpl userDB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        mContext = this;
        // The activity is passed in both positions, and it implements
        // MeUserSDKMevo.IResponseHandler, whose onResponse below handles SDK results.
        meUser = MeUserSDKMevo.getInstance(this, this);
        sharedData=new AppSharedData(this);
        userDB=new UserDaoImpl(this);
        isNewReg=false;
        settingSharedData=new SettingSharedData(this);
        fitSharedData=new FitSharedPrefreces(this);


        initView();

    }

    private void initView() {

        TextView tvWelcomeMessage=(TextView)findViewById(R.id.tvWelcomeMessage);
        TextView tvFacebook=(TextView)findViewById(R.id.tvFacebook);
        TextView tvGoogle=(TextView)findViewById(R.id.tvGoogle);
        TextView tvWorry=(TextView)findViewById(R.id.tvWorry);
        TextView tvEmailSignUp=(TextView)findViewById(R.id.tvEmailSignUp);
        TextView tvTerms=(TextView)findViewById(R.id.tvTerms);
        scrollView=(ScrollView)findViewById(org.litepal.R.id.scrollView);


        // from must be non-null, because the equals calls here and in onClick dereference it.
        // Exactly Sign Up selects the registration wording and the _REG types; any other value
        // selects login.
        from = getIntent().getStringExtra("from");

        if (from.equals("Sign Up")){
            actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.sign_up_s), false, false, false, false);


            tvWelcomeMessage.setText(R.string.welcomesignup);
            tvFacebook.setText(R.string.facebooksignup);
            tvGoogle.setText(R.string.googlesignup);
            tvWorry.setText(R.string.worry);
            tvEmailSignUp.setText(R.string.emailsignup);
        }else{
            actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.loginnew), false, false, false, false);

            tvWelcomeMessage.setText(R.string.welcomelogin);
            tvFacebook.setText(R.string.facebooklogin);
            tvGoogle.setText(R.string.googlelogin);
            tvWorry.setText(R.string.worry);
            tvEmailSignUp.setText(R.string.emaillogin);
        }





        SpannableString ss = new SpannableString("By continuing, you agree to EvnoMex Terms of Service and Privacy Policy");
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vendor.example/tnc.html"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View textView) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/privacy-policy"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Character ranges of "Terms of Service" and "Privacy Policy" in the text above
        ss.setSpan(clickableSpan, 36, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets are exclusive. 36 to 52 covers the 16 characters of Terms of Service, and 57
        // to 71 runs to the end of the 71-character sentence, so any wording change means
        // recomputing both pairs.
        ss.setSpan(clickableSpan2,57, 71,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTerms.setText(ss);
        // Without LinkMovementMethod the ClickableSpans are drawn but never receive taps.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());

        tvEmailSignUp.setOnClickListener(this);
        tvGoogle.setOnClickListener(this);
        tvFacebook.setOnClickListener(this);





    }



    @Override
    public void onBackClick() {

        finish();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }



    /**
     * Starts the SDK flow for the four social types, passing NA for both string arguments; any
     * other type does nothing. A MegoUserException is only printed, so a failed start leaves the
     * screen unchanged.
     */
    private void makeSDKCall(MeUserSDKMevo.MegoUserType userType, String param) {
        switch (userType) {

            case FACEBOOK_LOGIN:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN,"NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
            case FACEBOOK_REG:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.FACEBOOK_REG ,"NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;

            case GOOGLE_LOGIN:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN,"NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;
            case GOOGLE_REG:
                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.GOOGLE_REG ,"NA", "NA");
                } catch (MegoUserException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }


    }

    @Override
    public void onClick(View v) {
        // Facebook and Google pick the _REG or _LOGIN type from the same from check as initView;
        // email passes from to ProfileEnterActivity unchanged.
        switch (v.getId()){

            case R.id.tvFacebook:
                if (from.equals("Sign Up"))
                    makeSDKCall(MeUserSDKMevo.MegoUserType.FACEBOOK_REG,"NA");
                else
                    makeSDKCall(MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN,"NA");
                break;
            case R.id.tvGoogle:
                if (from.equals("Sign Up"))
                    makeSDKCall(MeUserSDKMevo.MegoUserType.GOOGLE_REG,"NA");
                else
                    makeSDKCall(MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN,"NA");
                break;
            case R.id.tvEmailSignUp:
                Intent i=new Intent(mContext,ProfileEnterActivity.class);
                i.putExtra("from",from);
                startActivity(i);
                break;
        }
    }


    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {

        MyLogger.println("MeUser Mevolif registration REsponse 1234 =  "+responsetype+"=="+exception+"====="+profileDetailsResponse.toString());

        // With an exception nothing happens: no message, no navigation, and the screen stays open.
        if (exception==null){
            sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse),"signin");
            settingSharedData.setIsAnonymous(false);
            // Login and registration through the same provider are handled alike; only the login
            // type string and the SDK first name are stored.
            if (responsetype==MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN || responsetype==MeUserSDKMevo.MegoUserType.FACEBOOK_REG){
                MyLogger.println("inside facebook login type set ="+profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(this).setLoginType("facebook");
                UserDetailEntity.getInstance(this).setName(profileDetailsResponse.firstname);
            }
            else if (responsetype==MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN || responsetype==MeUserSDKMevo.MegoUserType.GOOGLE_REG){
                MyLogger.println("inside GOOGLE login type set ="+profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(this).setLoginType("google");
                UserDetailEntity.getInstance(this).setName(profileDetailsResponse.firstname);
            }

            // The SDK picture replaces the local one only when the local path is null or the text
            // NA, so a picture already set on this device is kept.
            if ( UserDetailEntity.getInstance(this).getPic_path()==null || UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA") ) {
                UserDetailEntity.getInstance(this).setPic_path(profileDetailsResponse.profilepic,"signin");
            }

            UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email,"signin 1");


            ArrayList<ProfileCustomField> customFields = profileDetailsResponse.custom;
            UserDetailEntity.getInstance(this).setEmail(profileDetailsResponse.email,"signin 2");

            // The merge direction depends on the SDK profile. When it has custom fields, those
            // values fill UserDetailEntity and go into the local user table; when it has none, the
            // local details are pushed to the SDK instead.
            if (customFields!=null && customFields.size()!=0) {
                isNewReg=true;
                sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse),"SignUpDetail");
                UserDetailEntity.getInstance(this);
                UserDetailEntity.setUserDetailData(profileDetailsResponse,"signin");
                MyLogger.println("profileDetailsResponse 1111 new ====" +" "+sharedData.getMeUserDetail());

                userDB.updateUserDetail(UserDetailEntity.getInstance(this));

                // MevoMegoUserSync is created only for what its constructor does; the instance is
                // not kept.
                new MevoMegoUserSync(this);
            }
            else{
                isNewReg=true;
                // Sends custom fields built from local details, gender as text, name and picture
                // path, with false. The anonymous path in onActivityResult passes true instead.
                meUser.updateProfileDetails(meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this))).
                        setGender(""+ UserDetailEntity.getInstance(SignUpActivity.this).getGender()).
                        setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).setProfilepic(UserDetailEntity.getInstance(SignUpActivity.this).getPic_path()), false);
                userDB.updateUserDetail(UserDetailEntity.getInstance(this));
                new MevoMegoUserSync(this);
            }


            AppSharedData data=new AppSharedData(this);
            data.setLoggedIn(true);


            DummyItem dummyItemList=ViewData.getDeviceDataLocal(this);
            // Device setup opens only when three things hold: the local device status is not
            // Connect, no band is recorded as connected, and isDontHaveDevice is false. Otherwise
            // the user goes to MainWristActivity.
            if (!dummyItemList.getDeviceStatue().equalsIgnoreCase("Connect") && !fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {
                Intent intent9 = new Intent(this, NewBandDevices.class);
                // CLEAR_TASK together with NEW_TASK empties the back stack, so Back from device
                // setup cannot return here. The other branch keeps the stack and only finishes
                // this activity.
                intent9.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent9);
                finish();
            }else{
                Intent intent9 = new Intent(this, MainWristActivity.class);
                startActivity(intent9);
                finish();
            }

        }





    }














    @Override
    protected void onDestroy() {
        super.onDestroy();
        meUser.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        meUser.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        meUser.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Every result goes to the SDK first, whatever the request code; only then is request 304
        // checked.
        meUser.onActivityResult(requestCode,responseCode,intent);

        if (requestCode==304 && responseCode==RESULT_OK) {
            String name = intent.getStringExtra("name");

            // When the name extra is absent, nothing changes.
            if (name!=null){
                settingSharedData.setIsAnonymous(false);
                UserDetailEntity.getInstance(this).setName(name);
                // The name is already stored locally before this call. The profile update is sent
                // only when onComplete reports no error; on error the stack trace is printed and
                // no update is made.
                MegoUser.getInstance(this).initializeAnonymous(new IUpdateAccount() {
                    @Override
                    public void onComplete(MegoUserException e) {
                        if (e != null) {
                            e.printStackTrace();
                            return;
                        }
                        // Unlike the push in onResponse, this one passes true and sends no picture
                        // path.
                        meUser.updateProfileDetails(
                                meUser.getUserObject().setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(SignUpActivity.this))).setFirstname(UserDetailEntity.getInstance(SignUpActivity.this).getName()).setGender(""+UserDetailEntity.getInstance(SignUpActivity.this).getGender()),true);
                    }
                });

            }
        }


    }


}
