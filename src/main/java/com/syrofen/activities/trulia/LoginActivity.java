/*
 * Shows the sign-in screen for a configurable login flow and passes the user's choice to
 * MegoUserSDK. onCreate parses the stored registration config JSON. If parsing works, it builds
 * the layout and registers an SDK callback, then calls initViews and manageViews to show or hide
 * controls based on that config. If parsing fails, it reports the failure and closes. Email
 * credentials are checked locally before the SDK gets them. Social logins are handed to the SDK,
 * so onStart, onStop and onActivityResult are forwarded to it. Login results come back only
 * through the IAdvanceHandler callback. Preferences such as remember-me and relaxation minutes are
 * read from and written to the shared MegoUserData store.
 */
package com.syrofen.activities.trulia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * Login Activity
 */

public class LoginActivity extends Activity implements View.OnClickListener {
    /**
     * Supplies the theme colour used to tint the remember-me checkbox in initViews.
     */
    AuthorisedPreference authorisedPreference;
    private MegoUserSDK megoUserSDK;
    private LinearLayout emaillayout;
    private EditText edEmailreg, edPassw;
    private ImageButton btn_show_passw;
    /**
     * Read once in onCreate; onCancelClick uses it to choose between going back to registration
     * and cancelling the whole flow.
     */
    private boolean isRegistered;
    private MegoUserData share;
    private LinearLayout loginFacebook;
    private LinearLayout loginGplus;
    private RegConfig regConfig;
    private TextView btn_forgotpassw;
    private AppCompatCheckBox reg_remember_me;
    private Button edlogin_btn;
    private SeekBar reg_relaxation_seek;
    private TextView txt_relaxation_time;
    private LinearLayout relaxation_layout;
    private LinearLayout header_bg, or_layout;
    /**
     * Overwritten in onCreate by the "showRecovery" intent extra, which defaults to false.
     * manageViews can only make the forgot-password link visible; it never hides it.
     */
    private boolean showRecovery = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(getApplicationContext());
        authorisedPreference = new AuthorisedPreference(this);
        // A caller must pass true here for manageViews to reveal the forgot-password link.
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);
        isRegistered = share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(this);
        Gson mapper = new Gson();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {

        }
        try {
            // If the stored string is missing or malformed, the exception is swallowed and
            // regConfig stays null, which sends onCreate into the failure branch below.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        if (regConfig != null) {
            setContentView(R.layout.megouser_trulia_signin);
            // All login kinds report back through this one callback. Only the facebook, google and
            // email types are handled; any other response type is ignored.
            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype,
                                       MegoUserException exception,
                                       ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if (exception == null) {
                                // The remember-me choice is saved from the checkbox state at the
                                // moment the login succeeds, not when the box was ticked.
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                // Broadcasts success to any listener, then closes the screen. On
                                // failure the screen stays open and the SDK's message is shown.
                                sendMessage("Login success", true);
                                finish();
                            } else {
                                MegoUserUtility.display(LoginActivity.this, "Oops! " + exception.getMessage());
                            }
                            break;
                    }
                }
            });
            // initViews must run before manageViews, because manageViews uses the view fields that
            // initViews assigns.
            initViews();
            manageViews();
            // Logs whether the login page could open: true here with a usable config, false in the
            // branch below.
            MegoUserEventLogger.terminateEvent(LoginActivity.this, true, "Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(LoginActivity.this, false, "Login Page");
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }
    }

    /**
     * Applies the config to the already-bound views: it picks the visible login channels, the
     * password and remember-me options, and the relaxation slider.
     */
    private void manageViews() {
        System.out.println("alex showrecov login "+showRecovery);
        if (showRecovery){
            btn_forgotpassw.setVisibility(View.VISIBLE);
        }
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // A separately stored channel response can override the configured channel flags. A
            // parse failure is ignored, and the configured flags are then used unchanged.
            channel_updated = mapper.fromJson(share.getChannel(),
                    GetChannelResponse.class);
        } catch (Exception e) {

        }
        // This is the config's own Channel object, so the updated email, facebook and google flags
        // are written into regConfig in place.
        Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out
                    .println("<<<checking BLogin.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;

        } else {
            System.out.println("<<<checking BLogin.manageViews() old channel");
        }
        // Each social button becomes visible only when its channel is enabled. When both are
        // enabled, both are shown.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {

                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                if (channel.isEmailEnabled()) {

                } else {
                    System.out.println("");
                }

            } else if (channel.isGplusEnabled()) {
                loginGplus.setVisibility(View.VISIBLE);
            } else if (channel.isFBEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
            }
        }
        // The "or" separator appears only when email login sits alongside at least one social
        // login.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isEmailEnabled()) {
                or_layout.setVisibility(View.VISIBLE);
            }
        }
        if (channel.isEmailEnabled()) {
            emaillayout.setVisibility(View.VISIBLE);

        }


        General general = regConfig.configDetails.basic.general;
        // Either this config flag or the stored getShowPassword value in initViews can make the
        // show-password button visible.
        if (general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }
        if (general.rememberpassword == 1) {

            reg_remember_me.setVisibility(View.VISIBLE);
            reg_remember_me.setChecked(share.getIsRemembered());
        }
        LoginRequirement requirement = regConfig.configDetails.login.login_req;
        // The relaxation slider applies only when login is required every time and relaxation is
        // enabled. It starts hidden if remember-me is already checked.
        if (requirement.isEveryTime()) {
            if (requirement.isRelaxEnabled()) {
                relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);

                int relaxationtime = requirement.relaxationtime;
                int progress = 0;
                // "NA" means no stored value yet, so progress starts at 0. The value is then saved
                // back, so later reads find a numeric string.
                if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                    progress = Integer.parseInt(share.getRelaxationTime());
                }

                share.setRelaxationTime(String.valueOf(progress));
                // The configured relaxationtime becomes the slider's maximum in minutes, and the
                // stored minutes become its position.
                reg_relaxation_seek.setMax(relaxationtime);
                reg_relaxation_seek.setProgress(progress);

                // Chooses the singular or plural label. For example, progress 0 or 1 uses
                // megouser_Min with "1", and progress 5 uses megouser_Mins with "5". The seek bar
                // listener repeats this same rule.
                if (progress <= 1) {
                    String txt_relaxation_timeText = String
                            .format(getString(R.string.megouser_Min),
                                    String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                } else {
                    String txt_relaxation_timeText = String
                            .format(getString(R.string.megouser_Mins),
                                    String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }

            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK needs the activity lifecycle for its social login flows; this and onStop forward
        // it.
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
        // Results from the external Facebook or Google sign-in screens reach the SDK only through
        // this forward. The SDK then reports to the callback set in onCreate.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds every view field, applies theme colour and app icon, and attaches all listeners.
     * manageViews later decides which of these views are shown.
     */
    private void initViews() {
        header_bg = (LinearLayout) findViewById(R.id.header_bg);
        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        InputFilter[] FilterArray = new InputFilter[1];
        // This 20-character limit is applied only to the password field, so onLoginClick accepts
        // passwords of 4 to 20 characters.
        FilterArray[0] = new InputFilter.LengthFilter(20);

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

        // "NA" is the stored marker for no theme colour. Otherwise the string is parsed with
        // Color.parseColor for the button, link and header.
        if (share.getThemeColor() != null
                && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
            btn_forgotpassw.setTextColor(Color.parseColor(share
                    .getThemeColor()));
            header_bg.setBackgroundColor(Color.parseColor(share
                    .getThemeColor()));
        }

        // "NA" leaves the icon hidden. "local_resource" uses the bundled drawable. Any other value
        // is treated as a file path and decoded into a bitmap.
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);

            } else {
                Bitmap appIconbitmap = BitmapFactory.decodeFile(share
                        .getUserAppIconPath());
                app_icon.setImageBitmap(appIconbitmap);
            }
        }

        reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
        if (share.getShowPassword())
            btn_show_passw.setVisibility(View.VISIBLE);
        // All clickable controls share this activity's onClick, which tells them apart by view
        // identity.
        btn_show_passw.setOnClickListener(this);
        btn_forgotpassw.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);

        loginFacebook.setOnClickListener(this);
        loginGplus.setOnClickListener(this);

        // The password starts masked; the show-password toggle in onClick switches it.
        edPassw.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);

        // The label updates on every slider move, but the minutes are saved only when the user
        // lets go of the slider.
        reg_relaxation_seek
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        share.setRelaxationTime(String.valueOf(seekBar
                                .getProgress()));
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        if (progress <= 1) {
                            String txt_relaxation_timeText = String.format(
                                    getString(R.string.megouser_Min),
                                    String.valueOf(progress));
                            txt_relaxation_time
                                    .setText(txt_relaxation_timeText);
                        } else {
                            String txt_relaxation_timeText = String.format(
                                    getString(R.string.megouser_Mins),
                                    String.valueOf(progress));
                            txt_relaxation_time
                                    .setText(txt_relaxation_timeText);
                        }
                    }
                });

        // Captured as final so the checkbox listener below can read the login requirement later.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;

        reg_remember_me
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Applies the same rule as manageViews: the relaxation panel shows only
                        // when remember-me is unchecked, login is required every time and
                        // relaxation is enabled.
                        if (isChecked) {
                            relaxation_layout.setVisibility(View.GONE);

                        } else {
                            if (requirement.isEveryTime()) {
                                if (requirement.isRelaxEnabled()) {
                                    relaxation_layout
                                            .setVisibility(View.VISIBLE);
                                } else {
                                    relaxation_layout.setVisibility(View.GONE);
                                }
                            } else {
                                relaxation_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // finish() runs before ForgetActivity starts, so this screen is not left in the back stack
        // behind the recovery screen.
        if (v == btn_forgotpassw) {
            finish();
            startActivity(new Intent(this, ForgetActivity.class));
        } else if (v == edlogin_btn) {
            onLoginClick();
        } else if (v == btn_show_passw) {
            // The button's selected state records whether the password is visible.
            // HideReturnsTransformationMethod shows the text unmasked.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        } else if (v == loginFacebook) {
            try {
                // This only starts the social sign-in. Success or failure arrives later through
                // the IAdvanceHandler callback, while exceptions thrown while starting are shown
                // here.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        } else if (v == loginGplus) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                Log.v("Exception Megouser : ", e.getMessage());
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        }
    }

    /**
     * Anonymous or unregistered users are sent back to the registration screen. Others get a
     * "Cancelled by User" broadcast, and the shared FinishListener is asked to finish as well.
     */
    private void onCancelClick() {
        if (MegoUser.isAnonymous() || !isRegistered) {
            finish();
            goBacktoRegister(false);
        } else {
            sendMessage("Cancelled by User", false);
            finish();
            FinishListener.getInstance().finish();
        }
    }

    /**
     * Opens RegistrationActivity with isLaunched always false and the given isMyAccount flag; the
     * only caller here passes false.
     */
    private void goBacktoRegister(boolean isMyAccount) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyAccount);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The back button never just pops the activity; it always goes through onCancelClick.
        onCancelClick();
    }

    /**
     * Shared by both input fields, so any edit clears the error markers on both email and
     * password.
     */
    private final TextWatcher watcher = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            edPassw.setError(null);
            edEmailreg.setError(null);

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Sends a broadcast with action "custom_message_passer" that carries the message text, a
     * success flag and a fixed id of 1.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }

    /**
     * Checks the fields in order. An empty email shows "Required" and a badly formed address shows
     * "Not valid". The password is checked only after the email passes. For example, "abc" fails
     * the 4-character minimum, and "ab cd" fails the no-space rule.
     */
    private void onLoginClick() {
        boolean isValid = false;
        if (edEmailreg.getText().toString().equalsIgnoreCase("")) {
            isValid = false;
            edEmailreg.setError("Required");
        } else {
            if (Patterns.EMAIL_ADDRESS.matcher(edEmailreg.getText().toString())
                    .matches()) {
                isValid = true;
            } else {
                isValid = false;
                edEmailreg.setError("Not valid");
            }
        }
        if (isValid) {
            if (!edPassw.getText().toString().equalsIgnoreCase("")) {

                if (edPassw.getText().toString().length() >= 4) {
                    if (!edPassw.getText().toString().contains(" ")) {
                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    isValid = false;
                    // The minimum length 4 is filled into the localised message, so it matches the
                    // length check above.
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), 4));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }

        }
        System.out.println("<<<checking isvalid  " + isValid);
        if (isValid) {
            try {
                // Only fully valid input gets here. The SDK's login result is delivered
                // asynchronously to the callback in onCreate, not returned by this call.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(), edPassw.getText().toString());
            } catch (MegoUserException e) {
                Log.v("Exception MegoUser: ", e.getMessage());
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        }
    }
}
