/*
 * Runs the login screen for email, Facebook and Google sign-in through MegoUserSDK. onCreate
 * parses the stored registration config JSON; if that yields nothing, it logs a failed page event
 * and finishes. Otherwise it registers an SDK handler, then initViews binds views and listeners
 * and manageViews shows the controls allowed by the config and the stored channel overrides. Every
 * login button ends in megoUserSDK.initialize with the matching type. A successful login response
 * saves the remember-me choice, broadcasts a success message and closes the screen. The back
 * button either broadcasts a cancellation or reopens the registration screen.
 */
package com.syrofen.activities.leosecond;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class MegoUserLeoSecondLoginActivity extends Activity implements View.OnClickListener {

    private EditText edEmailreg;
    private EditText edPassw;
    private Button edlogin_btn;
    private ImageButton btn_show_passw;
    private TextView btn_forgotpassw;
    private SeekBar reg_relaxation_seek;
    private TextView txt_relaxation_time;
    private AppCompatCheckBox reg_remember_me;
    private LinearLayout relaxation_layout;
    private AuthorisedPreference authorisedPreference;
    private LinearLayout or_layout;
    private ScrollView scrollView;
    private LinearLayout loginGplus;
    private LinearLayout loginFacebook;
    private LinearLayout emaillayout;
    private LinearLayout signinselect_id;

    private RegConfig regConfig;
    private boolean isRegistered;
    private boolean isFromLogout;
    private MegoUserData share;
    /**
     * The initial true is always replaced in onCreate by the intent extra, which defaults to
     * false.
     */
    private boolean showRecovery = true;
    private MegoUserSDK megoUserSDK;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        share = MegoUserData.getInstance(this);
        // The forgot-password screen sends true when it returns here; any other launch without the
        // extra hides nothing but leaves the link as the layout sets it.
        showRecovery=getIntent().getBooleanExtra("showRecovery",false);
        isRegistered = share.getIsUserRegistered();

        MegoUserUtility.setScreenOrientation(this);
        authorisedPreference = new AuthorisedPreference(this);
        Gson mapper = new Gson();
        // Any parse failure is only printed and leaves regConfig null, which sends onCreate into
        // the else branch that finishes the screen.
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }

        if (regConfig != null) {
            setContentView(R.layout.megouser_leosecond_login);

            // Only the three login types are handled; any other response type is ignored. On
            // success the checkbox state is stored as the remember-me setting before the broadcast
            // and finish.
            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception,
                                       ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if (exception == null) {
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success", true);
                                finish();
                            } else {
                                MegoUserUtility.display(MegoUserLeoSecondLoginActivity.this, "Oops! " + exception.getMessage());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            // initViews must come before manageViews, because manageViews uses the view fields and
            // the remember-me listener that initViews sets up.
            initViews();
            manageViews();
            MegoUserEventLogger.terminateEvent(this, true, "Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(this, false, "Login Page");
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }

    }

    private void manageViews() {
        System.out.println("jordan showrecov login "+showRecovery);
        if (showRecovery) {
            btn_forgotpassw.setVisibility(View.VISIBLE);
        }

        // A stored channel JSON overrides the config's email, Facebook and Google flags; if
        // parsing fails, the exception is ignored and the config's own flags are used.
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            channel_updated = mapper.fromJson(share.getChannel(),
                    GetChannelResponse.class);
        } catch (Exception e) {
        }

        // This is the object inside regConfig, so the override below changes regConfig itself for
        // the rest of the activity.
        Channel channel = regConfig.configDetails.basic.channel;

        if (channel_updated != null) {
            System.out.println("<<<checking BLogin.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        } else {
            System.out.println("<<<checking BLogin.manageViews() old channel");
        }

        // Each social row is shown when its own flag is set; the nested branches give the same
        // result as two independent checks.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {

                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);

            } else if (channel.isGplusEnabled()) {

                loginGplus.setVisibility(View.VISIBLE);

            } else if (channel.isFBEnabled()) {

                loginFacebook.setVisibility(View.VISIBLE);

            }
        }

        // The "or" divider only appears when there is both a social option and the email form to
        // separate.
        if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
            or_layout.setVisibility(View.VISIBLE);
        }

        if (channel.isEmailEnabled()) {
            emaillayout.setVisibility(View.VISIBLE);
            signinselect_id.setVisibility(View.VISIBLE);
        }

        General general = regConfig.configDetails.basic.general;

        // initViews may already have shown this toggle from share.getShowPassword(); either source
        // can show it, and neither hides it.
        if (general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }

        if (general.rememberpassword == 1) {
            reg_remember_me.setVisibility(View.VISIBLE);
            // The remember-me listener is already attached by initViews, so restoring the checked
            // state here also runs it.
            reg_remember_me.setChecked(share.getIsRemembered());
        }

        // The relaxation slider applies only when login is required every time and relaxation is
        // enabled, and it stays hidden while remember-me is checked.
        LoginRequirement requirement = regConfig.configDetails.login.login_req;
        if (requirement.isEveryTime() && requirement.isRelaxEnabled()) {
            relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
            int relaxationtime = requirement.relaxationtime;

            // A stored "NA" counts as 0 and is written back as "0"; any other stored value must
            // parse as an int. For example, stored "5" with a relaxationtime of 30 gives a slider
            // from 0 to 30 at 5, labelled with megouser_Mins and "5".
            int progress = 0;
            if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                progress = Integer.parseInt(share.getRelaxationTime());
            }
            share.setRelaxationTime(String.valueOf(progress));
            // The maximum is set before the progress so that setProgress is bounded by the
            // configured time rather than the SeekBar's default maximum.
            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(progress);

            // A value of 0 or 1 uses the singular megouser_Min format; 2 or more uses
            // megouser_Mins.
            if (progress <= 1) {
                String txt_relaxation_timeText = String.format(
                        getString(R.string.megouser_Min), String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            } else {
                String txt_relaxation_timeText = String.format(
                        getString(R.string.megouser_Mins), String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            }
        }
    }



    @Override
    protected void onStart() {
        super.onStart();
        // The SDK's lifecycle calls are tied to this activity's start and stop.
        megoUserSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        megoUserSDK.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the SDK unfiltered, so requests the SDK starts from this
        // activity can return their results to it.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }


    private void initViews() {

        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        // The 20-character length filter is applied only to the password field, so valid passwords
        // are 4 to 20 characters long once onLoginClick's minimum is included.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);

        ScrollView view = (ScrollView) findViewById(R.id.scrollView);
        edEmailreg = (EditText) findViewById(R.id.edEmailreg);
        ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
        edPassw = (EditText) findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);
        btn_forgotpassw = (TextView) findViewById(R.id.btn_forgotpassw);
        edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
        reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
        txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);
        or_layout = (LinearLayout) findViewById(R.id.or_layout);
        loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
        signinselect_id = (LinearLayout) findViewById(R.id.signinselect_id);

        // The checkbox tint comes from authorisedPreference's theme colour, a separate source from
        // share.getThemeColor used for the login button.
        reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

        if (share.getThemeColor() != null) {
            if (!share.getThemeColor().equals("NA")) {
                edlogin_btn.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            }
        }

        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }

        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }
        btn_show_passw.setOnClickListener(this);
        btn_forgotpassw.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);
        loginFacebook.setOnClickListener(this);
        loginGplus.setOnClickListener(this);


        // The password starts masked; the show-password button in onClick switches between masked
        // and plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);
        // The label updates on every progress change, but the value is only saved in share once
        // the user lifts their finger.
        reg_relaxation_seek
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                    share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
                                                }

                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                }

                                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                                                    if (progress <= 1) {
                                                        String txt_relaxation_timeText = String
                                                                .format(getString(R.string.megouser_Min),
                                                                        String.valueOf(progress));
                                                        txt_relaxation_time
                                                                .setText(txt_relaxation_timeText);
                                                    } else {
                                                        String txt_relaxation_timeText = String
                                                                .format(getString(R.string.megouser_Mins),
                                                                        String.valueOf(progress));
                                                        txt_relaxation_time
                                                                .setText(txt_relaxation_timeText);
                                                    }
                                                }
                                            }
                );
        // The login requirement is captured as final so the checkbox listener can read it later.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking remember-me always hides the slider; unchecking shows it again only
                // under the same every-time and relaxation rule manageViews uses.
                if (isChecked) {
                    relaxation_layout.setVisibility(View.GONE);
                } else {

                    if (requirement.isEveryTime() && requirement.isRelaxEnabled()) {
                        relaxation_layout.setVisibility(View.VISIBLE);
                    } else {
                        relaxation_layout.setVisibility(View.GONE);
                    }

                }
            }

        });
    }




    @Override
    public void onClick(View v) {
        // This screen is finished before the recovery screen starts; the recovery screen comes
        // back by starting a new login activity.
        if (v == btn_forgotpassw) {
            finish();
            startActivity(new Intent(this, MegoUserLeoSecondForgetActivity.class));
        } else if (v == edlogin_btn) {
            onLoginClick();
        } else if (v == btn_show_passw) {
            // The button's selected state works as the toggle: selected shows the password in
            // plain text, and unselected masks it.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == loginFacebook) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        } else if (v == loginGplus) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }

        }
    }

    /**
     * A registered user who is not anonymous gets a "Cancelled by User" broadcast, and both this
     * screen and FinishListener's target are finished. Everyone else is sent back to the
     * registration screen with isMyAccount set to false.
     */
    private void onCancelClick() {
        if (!MegoUser.isAnonymous() && isRegistered) {
            sendMessage("Cancelled by User", false);
            finish();
            FinishListener.getInstance().finish();
        } else {
            finish();
            goBacktoRegister(false);
        }
    }

    private void goBacktoRegister(boolean isMyAccount) {
        Intent intent = new Intent(this, MegoUserLeoSecondRegistrationActivity.class);
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyAccount);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        onCancelClick();
    }

    /**
     * Results go out as a broadcast with action "custom_message_passer" and the extras message,
     * status and id 1, so any receiver registered for that action gets them.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }

    /**
     * The email is checked first, against Patterns.EMAIL_ADDRESS, and the password is only checked
     * if the email is valid. The password must be non-empty, at least 4 characters and free of
     * spaces. For example, "abc" gets megouser_pass_notvalid formatted with 4, and "ab cd" gets
     * "Blank space is not allowed".
     */
    private void onLoginClick() {

        String emailid = edEmailreg.getText().toString();
        boolean isValid;
        if (!emailid.equalsIgnoreCase("")) {
            if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches()) {
                isValid = true;
            } else {
                edEmailreg.setError("Not valid");
                isValid = false;
            }
        } else {
            edEmailreg.setError("Required");
            isValid = false;
        }
        if (isValid) {
            String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) {
                if (password.length() >= 4) {
                    if (!password.contains(" ")) {
                        isValid = true;
                    } else {
                        edPassw.setError("Blank space is not allowed");
                        isValid = false;
                    }
                } else {
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), 4));
                    isValid = false;
                }
            } else {
                edPassw.setError("Required");
                isValid = false;
            }

        }
        System.out.println("<<<checking isvalid  " + isValid);
        if (isValid) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(),
                        edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        }

    }

    /**
     * One watcher serves both fields, so editing either field clears the errors on both.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edPassw.setError(null);
            edEmailreg.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };



}
