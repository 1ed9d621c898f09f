/*
 * Shows a login screen whose sections and options come from a registration config stored as JSON,
 * and hands email or social sign-in to a MegoUserSDK instance. onCreate parses that config first
 * and closes the screen if parsing leaves nothing. Otherwise it builds the SDK with a result
 * callback, then initViews wires the widgets and listeners, and manageViews decides what is
 * visible from the config, a stored channel response and stored preferences. A successful sign-in
 * saves the remember-me choice, broadcasts a success message and closes the screen. Lifecycle and
 * activity results are forwarded to the SDK, and back press either reopens registration or
 * broadcasts a cancel.
 */
package com.syrofen.activities.GoogleTheme;

import android.app.Activity;
import android.content.Intent;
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * One click handler serves the forgot-password link, the login button, the show-password toggle
 * and both social buttons, telling them apart by view identity.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
    private ImageView app_icon;
    private LinearLayout emaillayout;
    private EditText edEmailreg;
    private EditText edPassw;
    private TextView edforgetpass;
    private Button edlogin_btn;
    private ImageButton btn_show_passw;
    /**
     * Read once in onCreate; onCancelClick uses it to choose between reopening registration and
     * cancelling the whole flow.
     */
    private boolean isRegistered;
    private LinearLayout relaxation_layout;
    private AppCompatCheckBox reg_remember_me;
    private SeekBar reg_relaxation_seek;
    private TextView txt_relaxation_time;
    private LinearLayout or_layout;
    private TextView loginFacebook_btn;
    private TextView loginGplus_btn;
    private LinearLayout loginFacebook;
    private LinearLayout loginGplus;
    /**
     * Backing store for the config JSON, channel JSON, theme colour, icon path, remember-me flag
     * and relaxation time.
     */
    private MegoUserData share;
    /**
     * The default of true is always overwritten in onCreate by the intent extra, which itself
     * defaults to false, so the forgot-password link shows only when the caller passes the extra
     * as true.
     */
    private boolean showRecovery = true;
    private MegoUserSDK megoUserSDK;
    /**
     * Stays null when the stored JSON fails to parse, in which case onCreate finishes before any
     * view or SDK setup.
     */
    private RegConfig regConfig;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, which the framework requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(this);
        showRecovery = getIntent().getBooleanExtra("showRecovery",false);
        isRegistered = share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(LoginActivity.this);
        Gson mapper = new Gson();
        try {
            // A parse failure is only printed, leaving regConfig null for the check that follows.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The translucent status bar flag is applied only on API 19 and later.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if(regConfig!=null) {
            setContentView(R.layout.megouser_google_signin);
            // The callback reacts only to the three login types; any other response type falls
            // through the switch unhandled. It reads reg_remember_me, which only initViews
            // assigns.
            megoUserSDK = MegoUserSDK.getInstance(LoginActivity.this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if(exception==null){
                                // Remember-me is persisted only on success, taken from the
                                // checkbox state at the moment the result arrives.
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success",true);
                                LoginActivity.this.finish();
                            }else{
                                MegoUserUtility.display(LoginActivity.this,exception.getMessage());
                                AuthLogger.logException(new Exception("MegoUser login"+ exception.getMessage()));
                            }
                            break;
                    }
                }
            });
            // initViews must come first, because manageViews reads the view fields it assigns.
            initViews();
            manageViews();
            // The boolean records whether the page loaded with a usable config, true here and
            // false in the else branch.
            MegoUserEventLogger.terminateEvent(this, true, "Login Page");
        }else{
            MegoUserEventLogger.terminateEvent(this, false, "Login Page");
            MegoUserUtility.display(this,"Sorry, we are not able to fetch the configuration right now.");
            finish();
        }
    }
    /**
     * Sets visibility from config and stored data. Every section it touches is only ever made
     * visible here, never hidden, so the layout's default visibility applies to anything not
     * switched on.
     */
    private void manageViews(){
        if(showRecovery){
            edforgetpass.setVisibility(View.VISIBLE);
        }
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // The stored channel response is optional; a parse failure is ignored and the
            // configured channels stand.
            channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
        } catch (Exception ignored){

        }

        // Assigning into this object changes the parsed regConfig itself, so the overrides hold
        // for the rest of this screen.
        Channel channel = regConfig.configDetails.basic.channel;
        // a stored channel response overrides the configured login channels
        if(channel_updated!=null) {
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        }
        // Both social channels on shows both buttons; only one on shows just that one; neither
        // shows none.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                if (!channel.isEmailEnabled()) {

                }
            } else {
                if (channel.isGplusEnabled()) {
                    loginGplus.setVisibility(View.VISIBLE);
                } else if (channel.isFBEnabled()) {
                    loginFacebook.setVisibility(View.VISIBLE);
                }
            }
        }
        // The separator appears only when email and at least one social option are both shown, so
        // it always sits between two sections.
        if((channel.isFBEnabled() || channel.isGplusEnabled())&& channel.isEmailEnabled()){
            or_layout.setVisibility(View.VISIBLE);
        }

        if(channel.isEmailEnabled()) {
            emaillayout.setVisibility(View.VISIBLE);
        }
        General general = regConfig.configDetails.basic.general;
        // A value of 1 enables the feature; any other value leaves the layout default.
        if(general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
        }
        if(general.rememberpassword==1){
            reg_remember_me.setVisibility(View.VISIBLE);
            reg_remember_me.setChecked(share.getIsRemembered());
        }
        LoginRequirement requirement = regConfig.configDetails.login.login_req;
        if(requirement.isEveryTime() && requirement.isRelaxEnabled()) {
            // The slider is hidden when remember-me is offered and already on, the same rule the
            // checkbox listener applies when it is ticked.
            if (general.rememberpassword != 1 || !share.getIsRemembered())
                relaxation_layout.setVisibility(View.VISIBLE);
            int relaxationtime = requirement.relaxationtime;
            int progress = 0;
            // "NA" marks an unset value; otherwise the stored text must be an integer or parseInt
            // throws. For example "NA" gives 0, and "0" is then written back.
            if(!share.getRelaxationTime().equalsIgnoreCase("NA"))
                progress = Integer.parseInt(share.getRelaxationTime());
            // Writes the normalised value so the store never keeps "NA" once the slider has been
            // shown.
            share.setRelaxationTime(String.valueOf(progress));
            // The max is set before the progress so a stored value up to relaxationtime is not
            // clamped to the old max.
            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(progress);
            // The unit is picked by the stored progress, as in the slider listener.
            if (progress <= 1) {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min),String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            } else {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins),String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        megoUserSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        megoUserSDK.onStop();
    }
    /**
     * Every activity result is passed on to the SDK, whatever the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        megoUserSDK.onActivityResult(requestCode,resultCode,data);
    }
    private void initViews() {
        app_icon = (ImageView) findViewById(R.id.app_icon);
        FrameLayout rl_title = (FrameLayout) findViewById(R.id.rl_title);
        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        // Only the password field gets this 20-character cap; the email field has no length limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(
                20);
        ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
        edEmailreg = (EditText) findViewById(R.id.edEmailreg);
        edPassw = (EditText) findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);
        edforgetpass = (TextView) findViewById(R.id.edforgetpass);
        edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
        reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
        txt_relaxation_time =  (TextView) findViewById(R.id.txt_relaxation_time);

        or_layout =  (LinearLayout) findViewById(R.id.or_layout);
        loginFacebook_btn =  (TextView) findViewById(R.id.loginFacebook_btn);
        loginGplus_btn=  (TextView) findViewById(R.id.loginGplus_btn);
        loginFacebook=  (LinearLayout) findViewById(R.id.loginFacebook);
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);

        // "NA" means no icon, "local_resource" selects the bundled drawable, and any other value
        // is decoded as a file path.
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }
        // Skipped for null, "NA" or empty; any other value must be a colour string
        // Color.parseColor accepts, or it throws.
        if(share.getThemeColor() !=null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
            edlogin_btn.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            rl_title.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }
        // The stored flag can show the toggle independently of the config flag that manageViews
        // checks; either one is enough.
        if(share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
        }

        edforgetpass.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);
        loginFacebook_btn.setOnClickListener(this);
        loginGplus_btn.setOnClickListener(this);
        // The password starts masked; the toggle switches between this and plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // A single watcher serves both fields, so typing in either clears the error on both.
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);

        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the touch ends, so the setProgress call in
                // manageViews does not write here; manageViews stores its own value.
                share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values 0 and 1 use the singular string: progress 1 formats megouser_Min with
                // "1", progress 2 formats megouser_Mins with "2".
                if (progress <= 1) {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min),String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                } else {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins),String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);

                }
            }
        });

        // Captured as final so the listener below can read it.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking hides the slider; unticking shows it again only under the same
                // every-time-and-relaxation rule manageViews uses.
                if(isChecked){
                    relaxation_layout.setVisibility(View.GONE);
                }else{
                    if(requirement.isEveryTime() && requirement.isRelaxEnabled()) {
                        relaxation_layout.setVisibility(View.VISIBLE);
                    }else {
                        relaxation_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        // This screen is finished before the forgot-password screen starts, so back from there
        // does not return here.
        if (v == edforgetpass) {
            finish();
            startActivity(new Intent(this,
                    ForgetActivity.class));
        }  else if (v == edlogin_btn) {
            onLoginClick();

        } else if (v == btn_show_passw) {
            // Selected means plain text is shown; each click flips the state and the
            // transformation together.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == loginFacebook_btn) {
            // A failure here is printed to the log and shown to the user.
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, e.getMessage());
            }
        } else if (v == loginGplus_btn) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, e.getMessage());
            }
        }
    }
    /**
     * Unregistered users are sent back to registration; registered users get a cancel broadcast,
     * this screen closes and FinishListener is told to finish as well.
     */
    private void onCancelClick() {
        if(!isRegistered) {
            finish();
            goBacktoRegister(false);
        } else {
            sendMessage("Cancelled by User",false);
            finish();
            FinishListener.getInstance().finish();
        }
    }

    /**
     * Extras tell the registration screen it was not launched fresh; the only caller here passes
     * false for isMyAccount.
     */
    private void goBacktoRegister(boolean isMyAccount) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("isLaunched",false);
        intent.putExtra("isMyAccount",isMyAccount);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        onCancelClick();
    }
    /**
     * Success and cancel both go out as this broadcast, told apart by status, with id fixed at 1.
     */
    private void  sendMessage(String msg , boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status",status);
        intent.putExtra("id",1);
        sendBroadcast(intent);
    }
    /**
     * Clears stale error marks on both fields as soon as either changes.
     */
    private final TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edPassw.setError(null);
            edEmailreg.setError(null);
        }
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Checks the email first and the password only if the email passed, so one click flags at most
     * one field. With a valid email, "abc" fails the length check and "ab c" passes length but
     * fails the space check.
     */
    private void onLoginClick() {
        boolean isValid;

        String emailid = edEmailreg.getText().toString();
        // Comparing to "" ignoring case is the same as an emptiness check.
        if(!emailid.equalsIgnoreCase("")){
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                isValid = true;
            }else{
                isValid = false;
                edEmailreg.setError("Not valid");
            }
        }else{
            isValid = false;
            edEmailreg.setError("Required");
        }
        if(isValid){
            String password = edPassw.getText().toString();
            if(!password.equalsIgnoreCase("")){
                // The minimum is 4 characters here, and the input filter caps the field at 20.
                if(password.length()>=4){
                    if(!password.contains(" ")){
                        isValid = true;
                    }else{
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                }else{
                    isValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),4));
                }
            }else{
                isValid = false;
                edPassw.setError("Required");
            }
        }

        if(isValid){
            try {
                // The SDK gets the field text as typed; the result comes back through the
                // IAdvanceHandler callback set up in onCreate.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,edEmailreg.getText().toString(),edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, e.getMessage());
            }
        }
    }

}
