/*
 * Builds a sign-in screen whose visible options come from the RegConfig JSON kept in MegoUserData,
 * with a separately stored channel JSON able to override which login channels are on. onCreate
 * parses the config. If there is none, it shows a message and finishes without inflating a layout.
 * Otherwise it registers the SDK handler, then initViews binds views and listeners and manageViews
 * sets their visibility. Email, Facebook and Google clicks all call megoUserSDK.initialize.
 * Results return to the handler, which on success saves the remember-me choice, broadcasts a
 * success message and finishes. Lifecycle and activity-result calls are forwarded to the SDK.
 */
package com.syrofen.activities.maximtwo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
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
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * The TextView object referenced by variable signin_title_social
     */
    private TextView signin_title_social;
    /**
     * The AppCompatCheckBox object referenced by variable reg_remember_me
     */
    private AppCompatCheckBox reg_remember_me;
    /**
     * The CardView object referenced by variable cardview_emaillayout
     */
    private CardView cardview_emaillayout;
    /**
     * The LinearLayout object referenced by variable emaillayout
     */
    private LinearLayout emaillayout;
    /**
     * The Button object referenced by variable edlogin_btn
     */
    private Button edlogin_btn;
    /**
     * The ImageButton object referenced by variable btn_show_passw
     */
    private ImageButton btn_show_passw;
    /**
     * The TextView object referenced by variable btn_forgotpassw
     */
    private TextView btn_forgotpassw;
    /**
     * The EditText object referenced by variable edPassw
     */
    private EditText edPassw;
    /**
     * The EditText object referenced by variable edEmailreg
     */
    private EditText edEmailreg;
    /**
     * The MegoUserData object referenced by variable share
     */
    private MegoUserData share;
    /**
     * The SeekBar object referenced by variable reg_relaxation_seek
     */
    private SeekBar reg_relaxation_seek;
    /**
     * The TextView object referenced by variable txt_relaxation_time
     */
    private TextView txt_relaxation_time;
    /**
     * The RegConfig object referenced by variable regConfig
     */
    private RegConfig regConfig;
    /**
     * The LinearLayout object referenced by variable relaxation_layout
     */
    private LinearLayout relaxation_layout;

    private TextView app_name;

    /**
     * The boolean variable referenced by variable showRecovery
     */
    private boolean showRecovery = true;

    /**
     * The boolean variable referenced by variable isRegistered
     */
    private boolean isRegistered;

    AuthorisedPreference authorisedPreference;

    /**
     * Assigned only when the config parsed, together with the layout; onStart, onStop and
     * onActivityResult forward to it.
     */
    private MegoUserSDK megoUserSDK;

    /**
     * The LinearLayout object referenced by variable loginFacebook
     */
    private LinearLayout loginFacebook;
    /**
     * The LinearLayout object referenced by variable loginGplus
     */
    private LinearLayout loginGplus;

    /**
     * The boolean variable referenced by variable isFromLogout
     */
    @SuppressWarnings("unused")
    private boolean isFromLogout;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(getApplicationContext());
        authorisedPreference = new AuthorisedPreference(LoginActivity.this);
        // A missing extra gives false, so the forgot-password link appears only when the caller
        // passes true, as ForgetActivity does when it returns here.
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);
        // Read once at creation; onCancelClick uses it to choose between closing and opening
        // registration.
        isRegistered = share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(this);


        Gson mapper = new Gson();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        // The layout and SDK are set up only with a parsed config, since initViews and manageViews
        // read regConfig fields without null checks.
        if (regConfig != null) {
            setContentView(R.layout.megouser_maximtwo_signin);
            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserType responsetype,
                              MegoUserException exception,
                              ProfileDetailsResponse profileDetailsResponse) {
                    // Only the three login types are handled; any other response type is ignored.
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if (exception == null) {
                                // The remember-me choice is saved only after a successful login,
                                // not when the box is toggled.
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success", true);
                                finish();
                            } else {
                                MegoUserUtility.display(LoginActivity.this,
                                        "Oops! " + exception.getMessage());
                            }
                            break;
                    }

                }
            });
            // initViews must run first: manageViews sets the visibility of fields that initViews
            // assigns. Also, the remember-me listener must exist before manageViews calls
            // setChecked, so the relaxation row follows the restored state.
            initViews();
            manageViews();
        } else {
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }


    }

    /**
     *To customise the View on basis of Json
     */
    private void manageViews() {
        System.out.println("surender showrecov login " + showRecovery);
        // This only shows the link; when showRecovery is false, the visibility from the layout is
        // left as it is.
        if (showRecovery)
            btn_forgotpassw.setVisibility(View.VISIBLE);
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // If the stored channel JSON is missing or does not parse, channel_updated stays null
            // and the channel flags from RegConfig are used unchanged.
            channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
        } catch (Exception e) {
        }
        Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out.println("<<<checking BLogin.manageViews() channel updated");
            // Overwrites the flags of the RegConfig channel object in place, so later reads of
            // regConfig.configDetails.basic.channel in this activity see the updated values.
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        } else {
            System.out.println("<<<checking BLogin.manageViews() old channel");
        }
        // Each enabled social provider gets its button. With both enabled both appear; with one
        // enabled only that one appears. Buttons are never hidden here, only shown.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                if (!channel.isEmailEnabled()) {
                    System.out.println("");
                }

            } else {
                if (channel.isGplusEnabled()) {
                    loginGplus.setVisibility(View.VISIBLE);
                }
                if (channel.isFBEnabled()) {
                    loginFacebook.setVisibility(View.VISIBLE);
                }
            }
        }
        // The social-only title appears when at least one social provider is enabled and email
        // login is not.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (!channel.isEmailEnabled()) {
                signin_title_social.setVisibility(View.VISIBLE);
            }
        }
        // Both the inner layout and its card are shown, so the email form is visible only when the
        // email channel is enabled.
        if (channel.isEmailEnabled()) {
            emaillayout.setVisibility(View.VISIBLE);
            cardview_emaillayout.setVisibility(View.VISIBLE);
        }
        General general = regConfig.configDetails.basic.general;
        // initViews may already have shown this toggle from share.getShowPassword(), so either
        // setting is enough to show it.
        if (general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }
        if (general.rememberpassword == 1) {
            reg_remember_me.setVisibility(View.VISIBLE);
            // Restores the saved remember-me state. Setting it here also fires the change listener
            // from initViews, which hides the relaxation row when it is checked.
            reg_remember_me.setChecked(share.getIsRemembered());

        }
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        // The relaxation picker applies only when login is required every time and relaxation is
        // enabled. It starts hidden while remember-me is checked.
        if (requirement.isEveryTime()) {
            if (requirement.isRelaxEnabled()) {
                relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
                int relaxationtime = requirement.relaxationtime;
                int progress = 0;
                // A stored "NA" gives 0; any other stored value must be numeric text for parseInt.
                if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                    progress = Integer.parseInt(share.getRelaxationTime());
                }
                // Writes the value back, so a stored "NA" becomes "0" from the first load.
                share.setRelaxationTime(String.valueOf(progress));
                // The max is set before the progress so the restored value is limited by the
                // configured relaxation time rather than the default maximum. For example, with
                // max 30 and a stored 20, the bar shows 20 of 30.
                reg_relaxation_seek.setMax(relaxationtime);
                reg_relaxation_seek.setProgress(progress);
                // Uses the same singular/plural rule as the seek bar listener in initViews, so the
                // label matches before the user moves the bar.
                if (progress <= 1) {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                } else {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }

            }
        }

    }

    /**
     *to handle onStart of Activity
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is given the activity's start and stop so it can follow the screen's lifecycle.
        megoUserSDK.onStart();

    }

    /**
     *to handle onStop of Activity
     */
    @Override
    protected void onStop() {
        super.onStop();
        megoUserSDK.onStop();
    }

    /**
     *  to handle onActivityResult
     * @param requestCode requested code
     * @param resultCode result code
     * @param data intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so the SDK receives the results of activities started for its own
        // requests.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Initialisation of View of Layout
     */
    private void initViews() {
        signin_title_social = (TextView) findViewById(R.id.signin_title_social);
        cardview_emaillayout = (CardView) findViewById(R.id.cardview_emaillayout);
        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        InputFilter[] FilterArray = new InputFilter[1];
        // This filter is applied only to the password field, so typed passwords are capped at 20
        // characters. With the 4-character minimum in onLoginClick, accepted lengths are 4 to 20.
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
        loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
        app_name = (TextView) findViewById(R.id.app_name);
        if (null != share.getThemeColor() && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
        }
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }
        // There is no null check here because initViews runs only after onCreate has confirmed
        // regConfig is not null.
        app_name.setText(regConfig.configDetails.basic.general_prompt.name);

        if (share.getShowPassword())
            btn_show_passw.setVisibility(View.VISIBLE);
        btn_show_passw.setOnClickListener(this);
        btn_forgotpassw.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);
        loginFacebook.setOnClickListener(this);
        loginGplus.setOnClickListener(this);
        // The password starts masked; the show-password toggle in onClick switches between this
        // and plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // One shared watcher serves both fields, so editing either field clears the errors on
        // both.
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);
        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the user releases the bar, so the stored value is
                // the final position, not every step of a drag.
                share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 and 1 use the singular unit. For example, progress 1 gives "1 min" and
                // progress 5 gives "5 mins".
                if (progress <= 1) {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);

                } else {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }

            }
        });
        // Captured as final so the check-change listener can read the login requirement.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking the box always hides the relaxation row. Unchecking shows it only when
                // login is required every time and relaxation is enabled, the same condition
                // manageViews uses.
                if (isChecked) {
                    relaxation_layout.setVisibility(View.GONE);
                } else {
                    if (requirement.isEveryTime()) {
                        if (requirement.isRelaxEnabled()) {
                            relaxation_layout.setVisibility(View.VISIBLE);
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

    /**
     *  implementation of clicklistener
     * @param v object of views
     */
    @Override
    public void onClick(View v) {
        if (v == btn_forgotpassw) {
            // This screen finishes before ForgetActivity starts. ForgetActivity comes back by
            // starting a new LoginActivity rather than returning to this one.
            finish();
            startActivity(new Intent(this, ForgetActivity.class));
        } else if (v == edlogin_btn) {
            onLoginClick();
        } else if (v == btn_show_passw) {
            // The selected state holds the toggle. Selected shows the password as plain text, and
            // unselected masks it again.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == loginFacebook) {
            try {
                // Social logins take no arguments. A synchronous MegoUserException is shown here;
                // the login result arrives through the handler set in onCreate.
                megoUserSDK.initialize(MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, "Oops! " + e.getMessage());
            }
        } else if (v == loginGplus) {
            try {
                megoUserSDK.initialize(MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, "Oops! " + e.getMessage());
            }
        }

    }

    /**
     *to Handle cancel click
     */
    private void onCancelClick() {
        // A registered, non-anonymous user who cancels gets a "Cancelled by User" broadcast with
        // status false, and the shared FinishListener's finish is also called. Anyone else is sent
        // to RegistrationActivity with isMyAccount false.
        if (!MegoUser.isAnonymous() && isRegistered == true) {
            sendMessage("Cancelled by User", false);
            finish();
            FinishListener.getInstance().finish();
        } else {
            finish();
            goBacktoRegister(false);
        }
    }

    /**
     *  to open RegistrationActivity
     * @param isMyAccount  passed to RegistrationActivity as the isMyAccount extra
     */
    private void goBacktoRegister(boolean isMyAccount) {

        Intent intent = new Intent(this, RegistrationActivity.class);
        // isLaunched is passed as false here, unlike ForgetActivity, which passes true when it
        // opens this screen.
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyAccount);
        startActivity(intent);

    }

    /**
     * to handle back press
     */
    @Override
    public void onBackPressed() {
        onCancelClick();
    }

    /**
     * to send Broadcast
     * @param msg message
     * @param status boolean
     */
    private void sendMessage(String msg, boolean status) {
        // Broadcasts on the "custom_message_passer" action with the message, the status flag and a
        // fixed id of 1. Login success sends true and cancel sends false.
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }

    /**
     *to handle onLogin Click event
     */
    private void onLoginClick() {
        // The email is checked first, and the password only when the email passes, so each attempt
        // marks at most one field. For example, a valid email with password "ab c1" passes the
        // length check (5 ≥ 4) but contains a space, and gets "Blank space is not allowed". With
        // "abc" (3 characters), the not-valid message is formatted with the minimum of 4.
        boolean isValid = true;
        String emailid = edEmailreg.getText().toString();
        if (!emailid.equalsIgnoreCase("")) {

            if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches()) {
                isValid = true;
            } else {
                isValid = false;
                edEmailreg.setError("Not valid");
            }

        } else {
            isValid = false;
            edEmailreg.setError("Required");
        }
        if (isValid) {
            String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) {
                if (password.length() >= 4) {
                    if (!password.contains(" "))
                        isValid = true;
                    else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    isValid = false;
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
                // Both values are read from the fields again; the SDK result arrives through the
                // handler, where success finishes this activity.
                megoUserSDK.initialize(MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(),edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(LoginActivity.this, "Oops! " + e.getMessage());
            }
        }
    }

    /**
     * clears the errors of the email and password fields when their text changes
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The same watcher is attached to both fields and cannot tell which one changed, so it
            // clears both errors.
            edPassw.setError(null);
            edEmailreg.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
