/*
 * Presents a login screen whose layout and options come from a stored registration configuration.
 * onCreate parses that JSON into RegConfig. Without it, the screen reports the failure and closes.
 * Otherwise it registers an SDK callback, binds views in initViews and applies the configuration
 * in manageViews, which must run second because it uses the bound views. The email, Facebook and
 * Google buttons start the matching MegoUserSDK login, and the callback saves the remember-me
 * choice, broadcasts success and closes. Lifecycle calls and activity results are forwarded to the
 * SDK, and back either cancels the whole flow or opens registration, depending on the user's
 * state.
 */
package com.syrofen.activities.maximone;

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

public class LoginActivity extends Activity implements View.OnClickListener {


    /**
     * Supplies the theme colour used to tint the remember-me checkbox, separate from the colour
     * read from share.
     */
    AuthorisedPreference authorisedPreference;
    private TextView btn_forgotpassw;
    private EditText edEmailreg, edPassw;
    private Button edlogin_btn;
    /**
     * Parsed once in onCreate; initViews and manageViews dereference its nested objects without
     * null checks, so they run only on the non-null path.
     */
    private RegConfig regConfig;
    private SeekBar reg_relaxation_seek;
    private AppCompatCheckBox reg_remember_me;
    private TextView txt_relaxation_time;
    private ImageButton btn_show_passw;
    private LinearLayout relaxation_layout, or_layout, emaillayout;
    private LinearLayout loginFacebook, loginGplus;
    private MegoUserData share;
    /**
     * Overwritten in onCreate by the showRecovery extra, which defaults to false there, so the
     * initial true has no effect; ForgetActivity passes true.
     */
    private boolean showRecovery = true;
    /**
     * isRegistered is read once in onCreate and decides which back path onCancelClick takes.
     */
    private boolean isRegistered,isFromLogout;
    /**
     * Attached to both input fields; an edit to either one clears the errors on both.
     */
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            edPassw.setError(null);
            edEmailreg.setError(null);
        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };
    private MegoUserSDK megoUserSDK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(getApplicationContext());
        authorisedPreference = new AuthorisedPreference(this);
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);
        isRegistered = share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(this);
        Gson mapper = new Gson();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }
        // Gson throws on malformed JSON; the exception is only logged and regConfig stays null,
        // which leads to the failure branch below.
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        if (regConfig != null) {
            setContentView(R.layout.megouser_maximone_signin);
            // Only the three login types are acted on and other response types are ignored. On
            // success the remember-me state is saved before the success broadcast and finish.
            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case EMAIL_LOGIN:
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                            if (exception == null) {
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success", true);
                                finish();
                            } else {
                                MegoUserUtility.display(LoginActivity.this, "Oops! " + exception.getMessage());
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            initViews();
            manageViews();
            // Records the page outcome with the event logger: true here and false in the failure
            // branch.
            MegoUserEventLogger.terminateEvent(this, true, "Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(this, false, "Login Page");
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }

    }

    /**
     * Works on views already bound by initViews. When a channel stored in share parses, its email,
     * Facebook and Google flags overwrite those of the RegConfig channel object in memory. Views
     * are only made visible here and never hidden.
     */
    private void manageViews() {
        System.out.println("jordan showrecov login "+showRecovery);
        if (showRecovery) {
            btn_forgotpassw.setVisibility(View.VISIBLE);
        }
        Gson mapper=new Gson();
        GetChannelResponse channel_updated = null;
        try {
            channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
        } catch (Exception e) {}
        Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out.println("<<<checking BLogin.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        }else {
            System.out.println("<<<checking BLogin.manageViews() old channel");
        }
        // With both social providers enabled, both buttons show; otherwise only the enabled one
        // does.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                if (!channel.isEmailEnabled()) {
                    System.out.println("");
                }
            } else if (channel.isGplusEnabled()) {
                loginGplus.setVisibility(View.VISIBLE);
            } else if (channel.isFBEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
            }
        }
        // The or divider shows only when at least one social button and the email form are both
        // shown.
        if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
            or_layout.setVisibility(View.VISIBLE);
        }

        if (channel.isEmailEnabled()) {
            emaillayout.setVisibility(View.VISIBLE);
        }
        final General general = regConfig.configDetails.basic.general;
        // A value of 1 enables each flag; initViews may already have revealed the show-password
        // button from share.getShowPassword().
        if (general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }
        if (general.rememberpassword == 1) {
            reg_remember_me.setVisibility(View.VISIBLE);
            reg_remember_me.setChecked(share.getIsRemembered());
        }
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        // The relaxation slider applies only when login is required every time and relaxation is
        // enabled, and it stays hidden while remember-me is checked.
        if (requirement.isEveryTime() && requirement.isRelaxEnabled()) {
            relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
            int relaxationtime = requirement.relaxationtime;
            int progress = 0;
            // The value is stored as a string. NA means nothing is saved, becomes 0 and is written
            // back as a number. Example: relaxationtime 30 with a stored 5 gives a slider from 0
            // to 30 set at 5, labelled with megouser_Mins.
            if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                progress = Integer.parseInt(share.getRelaxationTime());
            }
            share.setRelaxationTime(String.valueOf(progress));
            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(progress);
            // Progress 0 and 1 use the singular format string; larger values use the plural one.
            if (progress <= 1) {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            } else {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            }
        }
    }

    /**
     * Forwards let the SDK follow this activity's lifecycle; megoUserSDK is assigned only on the
     * config path of onCreate.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are handed to the SDK, which the Facebook and Google logins started
        // from onClick may rely on.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        final InputFilter[] FilterArray = new InputFilter[1];
        // Caps password entry at 20 characters; onLoginClick separately requires at least 4.
        FilterArray[0] = new InputFilter.LengthFilter(20);
        final ScrollView view = (ScrollView) findViewById(R.id.scrollView);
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


        // The theme colour must be a string that Color.parseColor accepts; null or NA skips both
        // the button tint and the forgot-link colour.
        if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
            btn_forgotpassw.setTextColor(Color.parseColor(share.getThemeColor()));
        }

        // Same icon rule as the other screens: NA leaves the icon as it is, local_resource uses
        // the bundled drawable, and anything else is decoded as a file path.
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
        }
        reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
        }

        btn_show_passw.setOnClickListener(this);
        btn_forgotpassw.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);
        loginFacebook.setOnClickListener(this);
        loginGplus.setOnClickListener(this);

        // The password starts masked; the show-password button switches between this and
        // HideReturnsTransformationMethod.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);
        // The label updates on every move, but the value is saved to share only when the user
        // lifts their finger.
        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (progress <= 1) {


                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);

                } else {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }
            }
        });

        // Captured for the listener, which repeats the visibility rule from manageViews each time
        // remember-me changes.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;

        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                if (isChecked)
                    relaxation_layout.setVisibility(View.GONE);
                else {
                    if (requirement.isEveryTime() && requirement.isRelaxEnabled())
                        relaxation_layout.setVisibility(View.VISIBLE);
                    else
                        relaxation_layout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void onClick(final View v) {

        // Closes login and opens ForgetActivity, which starts a new LoginActivity with
        // showRecovery true when it is done.
        if (v == btn_forgotpassw) {
            finish();
            Intent intent=new Intent(this, ForgetActivity.class);
            startActivity(intent);
        }else if (v == edlogin_btn) {
            onLoginClick();
        }
        else if (v == btn_show_passw) {
            // The button's selected state tracks whether the password is currently shown in plain
            // text.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {

                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }else if(v==loginFacebook){
                try {
                    // The login result comes back through the handler from onCreate; only
                    // exceptions thrown at once are shown here.
                    megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
                } catch (MegoUserException e) {
                    e.printStackTrace();
                    MegoUserUtility.display(this, "Oops! " + e.getMessage());
                }

        }else if(v==loginGplus){
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }

        }
    }

    /**
     * A registered, non-anonymous user cancels the whole flow: a failure broadcast is sent, this
     * screen closes and FinishListener is asked to finish as well. Otherwise the user is sent to
     * RegistrationActivity.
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


    private void goBacktoRegister(final boolean isMyAccount) {
        final Intent intent = new Intent(this, RegistrationActivity.class);
        // Registration is opened with isLaunched false and the given isMyAccount, which is false
        // from onCancelClick.
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyAccount);
        startActivity(intent);
    }


    @Override
    public void onBackPressed() {
        onCancelClick();
    }


    /**
     * This method sends a Broadcast used for sends the success or the failure message.
     *
     * @param msg    The message that needs to be sent.
     * @param status The status i.e. success or failure status
     */
    private void sendMessage(final String msg, final boolean status) {
        // Receivers match the custom_message_passer action and read message, status and id, which
        // is always 1 here.
        final Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }


    /**
     * Validation stops at the first failure. An empty email gives Required, one not matching
     * Patterns.EMAIL_ADDRESS gives Not valid, and only then is the password checked for being
     * empty, shorter than 4 or containing a space. Example: a valid email with password abc fails
     * the length check and shows megouser_pass_notvalid formatted with 4.
     */
    private void onLoginClick() {
        boolean isValid = true;
        final String emailId = edEmailreg.getText().toString();

        if (!emailId.equalsIgnoreCase("")) {
            if (Patterns.EMAIL_ADDRESS.matcher(emailId).matches()) {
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
            final String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) {
                if (password.length() >= 4) {
                    if (!password.contains(" ")) {

                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    isValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.valueOf(4)));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }
        }
        System.out.println("<<<checking isvalid  " + isValid);
        if (isValid) {
            try {
                // The fields are read again here; the values match what was just validated,
                // because the method runs within a single click.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,edEmailreg.getText().toString(),edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        }
    }


}
