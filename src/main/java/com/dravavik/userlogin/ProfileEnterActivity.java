/*
 * Serves as the email form for both registration and login, and picks its mode from the "from"
 * extra: the value "Sign Up" shows a name field, while any other value hides it and shows a
 * forgot-password link. Done checks the fields and hands them to the MeUserSDKMevo instance, and
 * this activity forwards its lifecycle events and activity results to that instance. The SDK
 * reports back through onResponse. It stores the profile in shared preferences, the
 * UserDetailEntity singleton and the local database, starts a MevoMegoUserSync, and clears the
 * task to open either the main screen or the device-pairing screen. onActivityResult separately
 * handles an anonymous sign-in for request code 304.
 */
package com.dravavik.userlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.BasicSetupMevo;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.sdkinterfaces.IUpdateAccount;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.userlogin.devices.NewBandDevices;

import java.util.ArrayList;

public class ProfileEnterActivity extends AppCompatActivity implements ActionBarClicks, View.OnClickListener, MeUserSDKMevo.IResponseHandler {

    UserDaoImpl userDB;
    FitSharedPrefreces fitSharedData;
    /**
     * Created only inside onActivityResult and onResponse, not in onCreate, so it stays null until
     * one of those runs.
     */
    SettingSharedData settingSharedData;
    AppSharedData sharedData;
    private Context mContext;
    /**
     * view1 to view3 are the bars under the name, email and password rows. Their colour shows
     * focus (yellowbackground), idle (separatorline) or a field left empty on submit (rederror).
     */
    private View view1;
    private View view2;
    private View view3;
    ShadowActionBar actionBar;
    /**
     * Obtained in onCreate with this activity as the response handler, so SDK outcomes arrive in
     * onResponse.
     */
    MeUserSDKMevo meUser;
    private EditText etName;
    private EditText etEmail;
    private EditText etPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profilesignup);
        // The activity passes itself as the ActionBarClicks listener. Of those callbacks, only
        // onBackClick does anything.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.profileInfo), false, false, false, false);
        mContext = this;
        meUser = MeUserSDKMevo.getInstance(this, this);
        sharedData = new AppSharedData(ProfileEnterActivity.this);
        fitSharedData = new FitSharedPrefreces(ProfileEnterActivity.this);
        userDB = new UserDaoImpl(ProfileEnterActivity.this);
        initView();
    }

    private void initView() {
        TextView tvName = (TextView) findViewById(R.id.tvName);
        TextView tvEmail = (TextView) findViewById(R.id.tvEmail);
        TextView tvPassword = (TextView) findViewById(R.id.tvPassword);
        TextView tvDone =  (TextView) findViewById(R.id.tvDone);
        TextView tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);

        LinearLayout llName = (LinearLayout) findViewById(R.id.llName);
        LinearLayout llEmail = (LinearLayout) findViewById(R.id.llEmail);
        LinearLayout llPassword = (LinearLayout) findViewById(R.id.llPassword);

        etName = (EditText) findViewById(R.id.etName);
        etEmail = (EditText) findViewById(R.id.etEmail);
        etPassword = (EditText) findViewById(R.id.etPassword);

        view1 = (View) findViewById(R.id.view1);
        view2 = (View) findViewById(R.id.view2);
        view3 = (View) findViewById(R.id.view3);

        // The name and email labels come from the library's resource class, while the other labels
        // use the app's own R.
        tvName.setText(mig.mebase.handler.R.string.name);
        tvEmail.setText(mig.mebase.handler.R.string.email);
        tvPassword.setText(R.string.password);
        tvDone.setText(R.string.done);
        tvForgotPassword.setText(R.string.forgotPassword);


        // Exact, case-sensitive match on "Sign Up"; any other value means login mode. The extras
        // bundle must hold "from", because it is read directly here and again in done().
        if( ! getIntent().getExtras().get("from").equals("Sign Up")){
            llName.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            tvForgotPassword.setVisibility(View.VISIBLE);
        }

        // Each field's focus listener recolours only its own bar, so moving focus from one field
        // to another turns the old bar grey and the new one yellow.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    view1.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.yellowbackground));
                }else{
                    view1.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.separatorline));
                }
            }
        });

        etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    view2.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.yellowbackground));
                }else{
                    view2.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.separatorline));
                }
            }
        });

        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    view3.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.yellowbackground));
                }else{
                    view3.setBackgroundColor(ContextCompat.getColor(ProfileEnterActivity.this, R.color.separatorline));
                }
            }
        });

        tvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(ProfileEnterActivity.this, ForgotPasswordActivity.class );
                startActivity(intent);
            }
        });


        // The rows and Done share this activity as their click listener. Tapping anywhere in a row
        // moves focus into that row's field through onClick.
        tvDone.setOnClickListener(this);
        llEmail.setOnClickListener(this);
        llName.setOnClickListener(this);
        llPassword.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Left empty: this screen reacts to no action-bar button other than back.
     */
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


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDone:
                done();
                break;
            case R.id.llName:
                etName.requestFocus();
                break;

            case R.id.llEmail:
                etEmail.requestFocus();
                break;

            case R.id.llPassword:
                etPassword.requestFocus();
                break;
            default:
                break;
        }
    }

    /**
     * Each lifecycle hook calls super first and then forwards the event to the SDK instance.
     */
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

    /**
     * Checks the form according to its mode before any SDK call. Registration needs name, email
     * and password; login needs email and password. An SDK exception thrown during the call is
     * shown in a Snackbar, and the outcome of a call that goes through arrives in onResponse.
     */
    private void done() {
        Utils.hideKeyboard((Activity) mContext);

        if(getIntent().getExtras().get("from").equals("Sign Up")){
            // The name is written to the singleton before the check, so even a rejected submit
            // replaces the stored name with whatever the field holds.
            UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(etName.getText().toString());
            if(etEmail.getText().length() > 0 && etPassword.getText().length() > 0 && etName.getText().length() > 0){
                view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));

                try {
                    // Gender is read from the UserDetailEntity singleton, not from this form, and
                    // is set both on the SDK user object and in the setup below.
                    meUser.getUserObject().setGender(UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender());

                    BasicSetupMevo basicSetupMevo = new BasicSetupMevo();
                    basicSetupMevo.email = etEmail.getText().toString();
                    // lastname is fixed to "NA" because the form has no surname field. firstname
                    // is read back from the singleton just written above.
                    basicSetupMevo.lastname = "NA";
                    basicSetupMevo.firstname = UserDetailEntity.getInstance(ProfileEnterActivity.this).getName();
                    basicSetupMevo.gender = UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender();
                    basicSetupMevo.password = etPassword.getText().toString();
                    // EMAIL_REG sends the custom profile fields built from the singleton together
                    // with the basic setup.
                    meUser.initialize(Utils.makePRofileCustom(UserDetailEntity.getInstance(ProfileEnterActivity.this)), MeUserSDKMevo.MegoUserType.EMAIL_REG, basicSetupMevo);

                } catch (MegoUserException e) {
                    // The Snackbar is anchored on the mainLayout view taken from the library's
                    // resources and shows the SDK's message text.
                    Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }else {
                // Each bar is set on its own, red for an empty field and grey for a filled one.
                // For example, with the name filled, email empty and password filled, the bars
                // become grey, red, grey.
                if(etName.getText().length() == 0){
                    view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                }else {
                    view1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                }
                if(etEmail.getText().length() == 0){
                    view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                }else {
                    view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                }
                if(etPassword.getText().length() == 0){
                    view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                }else {
                    view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                }


                Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), R.string.completeDetails, Snackbar.LENGTH_LONG).show();
            }
        }else {
            // In login mode the name row is hidden, so the stored name is kept unless that field holds text.
            if(etName.getText().length() > 0){
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(etName.getText().toString());
            }
            // Login checks only email and password and passes them straight to EMAIL_LOGIN,
            // without building a profile.
            if(etEmail.getText().length() > 0 && etPassword.getText().length() > 0){
                view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));

                try {
                    meUser.initialize(MeUserSDKMevo.MegoUserType.EMAIL_LOGIN, etEmail.getText().toString(), etPassword.getText().toString());

                } catch (MegoUserException e) {
                    Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), e.getMessage(), Snackbar.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }else {
                // Unlike registration, bars for filled fields are not reset here. A bar that
                // turned red on an earlier attempt stays red until its field gains and loses
                // focus.
                if(etEmail.getText().length() == 0){
                    view2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                }
                if(etPassword.getText().length() == 0){
                    view3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                }
                Snackbar.make(findViewById(mig.mebase.handler.R.id.mainLayout), R.string.completeDetails, Snackbar.LENGTH_LONG).show();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {

        // Every result goes to the SDK first, whatever the request code. Only request 304 with
        // RESULT_OK and a non-null "name" extra is handled further here.
        meUser.onActivityResult(requestCode, responseCode, intent);
        if (requestCode == 304 && responseCode == RESULT_OK) {

            String name = intent.getStringExtra("name");
            if (name != null) {

                settingSharedData = new SettingSharedData(ProfileEnterActivity.this);
                // Marks the session anonymous before the SDK call. A later successful onResponse
                // sets the flag back to false.
                settingSharedData.setIsAnonymous(true);


                UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(name);

                // Once anonymous initialization completes, the profile is pushed with custom
                // fields, first name and gender taken from the singleton. Gender is joined with ""
                // so it is passed as a string whatever its stored type.
                MegoUser.getInstance(this).initializeAnonymous(new IUpdateAccount() {
                    @Override
                    public void onComplete(MegoUserException e) {
                        meUser.updateProfileDetails(meUser
                                .getUserObject()
                                .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ProfileEnterActivity.this)))
                                .setFirstname(UserDetailEntity.getInstance(ProfileEnterActivity.this).getName()).
                                        setGender(UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender() + ""), true);
                    }
                });
            }
        }
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
        MyLogger.println("MeUser Mevolif registration REsponse 1234 =  " + responsetype + "==" + exception + "=====" + profileDetailsResponse.email);

        // Only a null exception goes on. A failed attempt reaches this method but changes nothing,
        // and the form stays on screen.
        if (exception == null) {
            settingSharedData = new SettingSharedData(ProfileEnterActivity.this);
            settingSharedData.setIsAnonymous(false);

            // The full response is saved as JSON before any branch, and saved again under the
            // "SignUpDetail" tag when custom fields are present.
            sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "signin");
            // Social login types also record the login type and take the first name from the
            // response. Email types keep the name already on the singleton.
            if (responsetype == MeUserSDKMevo.MegoUserType.FACEBOOK_LOGIN || responsetype == MeUserSDKMevo.MegoUserType.FACEBOOK_REG) {
                MyLogger.println("inside facebook login type set =" + profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setLoginType("facebook");
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(profileDetailsResponse.firstname);
            } else if (responsetype == MeUserSDKMevo.MegoUserType.GOOGLE_LOGIN || responsetype == MeUserSDKMevo.MegoUserType.GOOGLE_REG) {
                MyLogger.println("inside GOOGLE login type set =" + profileDetailsResponse.firstname);
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setLoginType("google");
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setName(profileDetailsResponse.firstname);
            }
            // A stored picture path is kept; the response's picture is used only when no path is
            // stored or the path is the "NA" placeholder.
            if (UserDetailEntity.getInstance(ProfileEnterActivity.this).getPic_path() == null || UserDetailEntity.getInstance(ProfileEnterActivity.this).getPic_path().equalsIgnoreCase("NA")) {
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setPic_path(profileDetailsResponse.profilepic, "signin");
            }

            UserDetailEntity.getInstance(ProfileEnterActivity.this).setEmail(profileDetailsResponse.email, "signin 1");
            ArrayList<ProfileCustomField> customFields = profileDetailsResponse.custom;
            UserDetailEntity.getInstance(ProfileEnterActivity.this).setEmail(profileDetailsResponse.email, "signin 2");
            // Missing or empty custom fields mean the server holds no app profile for this
            // account, so the locally built profile is uploaded to fill it. Otherwise the server's
            // profile overwrites the singleton and the user is marked logged in, which the empty
            // branch does not do. Both branches set the SignUpActivity static flags.
            if (customFields == null || customFields.size() == 0) {
                SignUpActivity.isNewReg = true;
                SignUpActivity.showwelcomedialog = true;

                meUser.updateProfileDetails(meUser
                        .getUserObject()
                        .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ProfileEnterActivity.this)))
                        .setGender(UserDetailEntity.getInstance(ProfileEnterActivity.this).getGender() + "").setFirstname(UserDetailEntity.getInstance(ProfileEnterActivity.this).getName())
                        .setProfilepic(UserDetailEntity.getInstance(ProfileEnterActivity.this).getPic_path()), false);

                // The database copy is refreshed from the singleton after the upload request is
                // issued. The MevoMegoUserSync constructor then starts the server sync on its own.
                userDB.updateUserDetail(UserDetailEntity.getInstance(ProfileEnterActivity.this));
                new MevoMegoUserSync(ProfileEnterActivity.this);
            } else {

                SignUpActivity.isNewReg = true;
                SignUpActivity.showwelcomedialog = true;
                sharedData.setMeUserDetail(new Gson().toJson(profileDetailsResponse), "SignUpDetail");
                UserDetailEntity.getInstance(ProfileEnterActivity.this).setUserDetailData(profileDetailsResponse,"signin");
                MyLogger.println("profileDetailsResponse 1111 new ==== " + sharedData.getMeUserDetail());
                userDB.updateUserDetail(UserDetailEntity.getInstance(ProfileEnterActivity.this));
                new AppSharedData(ProfileEnterActivity.this).setLoggedIn(true, "ProfileEnterActivity");

                new MevoMegoUserSync(ProfileEnterActivity.this);
            }
            // Opens the main screen if the stored device status is "Connect", the band is flagged
            // connected, or the user chose to have no device; otherwise it opens device pairing.
            // NEW_TASK with CLEAR_TASK removes these login screens from the back stack, so
            // pressing back does not return here.
            DummyItem dummyItemList = ViewData.getDeviceDataLocal(ProfileEnterActivity.this);
            if (dummyItemList.getDeviceStatue().equalsIgnoreCase("Connect") || fitSharedData.isMevoBandConnected() || fitSharedData.isDontHaveDevice()) {
                Intent intent9 = new Intent(ProfileEnterActivity.this, MainWristActivity.class);
                intent9.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent9);
                finish();
            } else {
                Intent intent9 = new Intent(ProfileEnterActivity.this, NewBandDevices.class);
                intent9.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent9);
                finish();
            }

        }
    }
}
