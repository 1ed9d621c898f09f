/*
 * Runs a login screen with email and password, Facebook and Google sign-in, laid out from a
 * registration config that MegoUserData holds as JSON. Each sign-in path fills the shared fields
 * channel, emailid and password and then calls verifyLogin, which sends a LoginRequest through
 * MegoUserController under request id 4. The reply comes back through onResponseObtained or
 * onErrorObtained. On success these store the login state in MegoUserData and
 * AuthorisedPreference, broadcast a success message and finish with RESULT_OK. On failure they
 * clear the Facebook token or revoke Google access and broadcast a failure. Google sign-in moves
 * through the mSignInProgress states, driven by the client's connection callbacks and by
 * onActivityResult.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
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

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.beans.UserRequiredData;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.R;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.GetChannelResponse;
import com.syrofen.rest.incoming.RegMultiResponse;
import com.syrofen.rest.incoming.RegResponse;
import com.syrofen.rest.outgoing.LoginRequest;

import java.util.Arrays;

import org.json.JSONObject;

/**
 * One instance handles view clicks, GoogleApiClient connection events and MegoUserController
 * replies, so all of them read and write the same fields.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class MegoUserALogin extends Activity implements View.OnClickListener ,
        GoogleApiClient.ConnectionCallbacks,GoogleApiClient.OnConnectionFailedListener,MegoUserResponse {

    private final static String TAG = "MigReg";
    /**
     * Request code for the Google resolution intent. onActivityResult hands every other request
     * code to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 0;
    /**
     * No sign-in has been asked for. A connection failure in this state only records its
     * resolution and does not launch it.
     */
    private static final int STATE_DEFAULT = 0;
    /**
     * The user tapped the Google button, so onConnectionFailed should start resolving the error.
     */
    private static final int STATE_SIGN_IN = 1;
    /**
     * A resolution intent is on screen. onConnectionFailed does not start another one while this
     * state holds.
     */
    private static final int STATE_IN_PROGRESS = 2;

    /**
     * Bundle key under which onSaveInstanceState stores mSignInProgress, and from which gplus_init
     * reads it back when the activity is recreated.
     */
    private static final String SAVED_PROGRESS = "sign_in_progress";

    private static final String EXCHANGE_TOKEN_URL = "http://www.google.com/exchangetoken";
    private static final String SELECT_SCOPES_URL = "http://www.google.com/selectscopes";
    private static final String SERVER_BASE_URL = "http://www.google.com";
    private static final String EMAIL = "email";
    private static final String FIELDS = "fields";
    private static final String NAME = "name";
    /**
     * Read permissions requested by the Facebook login in onClick.
     */
    private final static String[] FEILDS_ARRAY = { "email", "user_about_me"};
    /**
     * Joins to "name,email" and is sent as the Graph "fields" parameter, so the me request returns
     * just those two values.
     */
    private static final String REQUEST_FIELDS = TextUtils.join(",", new String[]{ NAME , EMAIL });

    /**
     * onCreate overwrites this from the "showRecovery" intent extra, which defaults to false
     * there.
     */
    private boolean showRecovery=true;
    private LinearLayout btn_fb,btn_gplus;
    private TextView txt_fb, txt_gplus;
    private ProgressDialog dialog;
    /**
     * Holds one of the STATE_ constants and drives how Google connection failures are handled.
     */
    private int mSignInProgress;
    /**
     * Resolution taken from the last failed ConnectionResult. It can be null, and then
     * gplus_resolveSignInError shows an error dialog.
     */
    private PendingIntent mSignInIntent;
    private int mSignInError;
    /**
     * Readable Google sign-in status, updated by the connection callbacks and the error dialogs.
     */
    public String mStatus;
    private GoogleApiClient mGoogleApiClient;
    private AccessTokenTracker accessTokenTracker;
    private CallbackManager callbackManager;


    private SeekBar reg_relaxation_seek;
    private AppCompatCheckBox reg_remember_me;
    private Button btn_login_text,btn_forgotpassw;
    private LinearLayout emailLayout,orlayout,social_layout;
    private EditText ed_pasw,ed_email;
    private MegoUserRippleView btn_login;
    private TextView txt_relaxation_time;

    private MegoUserData share;
    private MegoUserDBase regdb;
    private LinearLayout relaxation_layout;
    private LinearLayout dialog_back;

    String[] passwordlength;
    private boolean isRegistered=false;
    private ImageButton btn_show_passw;

    private RegConfig regConfig;
    private boolean isGoogleEnabled;
    private JSONObject user;

    /**
     * Shared by every sign-in path and read by verifyLogin. channel is set to "Email", "Facebook"
     * or "Google", and the response handlers use it to choose which provider to sign out of.
     */
    private String emailid,user_name,password,channel;
    private AuthorisedPreference authorisedPreference;
    private boolean mRequestServerAuthCode = false;
    private boolean mServerHasToken = true;

    /**
     * Loads the config first, because every init method reads regConfig. If the config cannot be
     * parsed, the screen shows a message and closes without building any views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, since the platform rejects window features requested
        // after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);

        share = MegoUserData.getInstance(this);
        // Integer.parseInt here means the first getPassValidation entry must be numeric text, or
        // onCreate throws.
        System.out.println("<<<checking alogin"+Integer.parseInt(share.getPassValidation()[0])+"--"+share.getPassValidation()[0]+"--"+share.getPassValidation()[1]);
        isRegistered = share.getIsUserRegistered();
        authorisedPreference = new AuthorisedPreference(this);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        MegoUserUtility.setScreenOrientation(this);

        // If the stored JSON fails to parse, regConfig stays null and the else branch below closes
        // the activity.
        Gson mapper = new Gson();
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking Login.onCreate() " + e);
        }
        if(regConfig!=null){
            setContentView(R.layout.megouser_app_reg_login);
            // Set before gplus_init, because gplus_init builds the Google client only when this
            // flag is true.
            isGoogleEnabled = getChannel().isGplusEnabled();
            fb_init();
            gplus_init(savedInstanceState);
            login_init();
            // Runs last, because it changes the views looked up by the three init methods before
            // it.
            manageViews();
            MegoUserEventLogger.terminateEvent(this, true, "Login Page");
        }else {
            MegoUserEventLogger.terminateEvent(this, false, "Login Page");
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            this.finish();
        }
    }

    /**
     * Starts from the channel in regConfig. When MegoUserData holds a channel response other than
     * "NA" that parses, its email, facebook and google values overwrite the configured ones. The
     * Channel object inside regConfig is changed in place, so later calls see the merged values. A
     * parse failure is swallowed and leaves the configured values. For example, if the config
     * enables Facebook and the stored response disables it, the returned channel has Facebook
     * disabled.
     */
    private Channel getChannel() {
        Gson mapper = new Gson();
        GetChannelResponse channel_updated=null;
        if(!share.getChannel().equalsIgnoreCase("NA")) {
            try {
                channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
            } catch (Exception e) {
            }
        }
        Channel channel = regConfig.configDetails.basic.channel;
        if(channel_updated!=null){
            System.out.println("<<<checking Login.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        }else{
            System.out.println("<<<checking Login.manageViews() old channel");
        }
        return channel;
    }

    private void fb_init(){
        // Facebook
        btn_fb = (LinearLayout) findViewById(R.id.fb_login_button);
        btn_fb.setOnClickListener(this);
        txt_fb = (TextView) findViewById(R.id.txt_fb);

        // Has to exist before registerCallback below. onActivityResult forwards every non-Google
        // result to it so the Facebook login can finish.
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Creating the tracker starts tracking token changes. onDestroy stops it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if(currentAccessToken!=null){
                    System.out.println("");
                }
            }
        };


        // A successful Facebook login goes on to fetch the profile. Cancel and error do nothing,
        // so the screen stays as it is.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        fb_fetchUserInfo();
                    }
                    @Override
                    public void onCancel() {
                    }
                    @Override
                    public void onError(FacebookException e) {
                    }

                });
    }

    private void gplus_init(Bundle savedInstanceState) {
        // Gplus
        btn_gplus = (LinearLayout) findViewById(R.id.gplus_login_button);
        txt_gplus = (TextView) findViewById(R.id.txt_gplus);
        btn_gplus.setOnClickListener(this);
        // Restores the sign-in state after the activity is recreated, for example after a rotation
        // during a resolution.
        if (savedInstanceState != null)
            mSignInProgress = savedInstanceState.getInt( SAVED_PROGRESS, STATE_DEFAULT);
        // manageViews shows the Google button under the same getChannel().isGplusEnabled() test,
        // so the button is shown in the case where this client is built.
        if(isGoogleEnabled)
            mGoogleApiClient = gplus_buildGoogleApiClient();
    }

    private void login_init() {
        btn_login_text = (Button)findViewById(R.id.btn_login_text);
        InputFilter[] FilterArray = new InputFilter[1];
        // The password's maximum length comes from the second getPassValidation entry, which must
        // be numeric. The filter is applied to the password field further down.
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]));

        ImageView main_imageview = (ImageView)findViewById(R.id.main_imageview);
        dialog_back = (LinearLayout)findViewById(R.id.dialog_back);
        relaxation_layout = (LinearLayout)findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox)findViewById(R.id.reg_remember_me);
        btn_show_passw = (ImageButton)findViewById(R.id.btn_show_passw);
        reg_relaxation_seek = (SeekBar)findViewById(R.id.reg_relaxation_seek);
        txt_relaxation_time = (TextView)findViewById(R.id.txt_relaxation_time);
        btn_login = (MegoUserRippleView)findViewById(R.id.edlogin_btn);
        ed_email = (EditText)findViewById(R.id.edEmailreg);
        ed_pasw = (EditText)findViewById(R.id.edPassw);
        btn_forgotpassw = (Button)findViewById(R.id.btn_forgotpassw);
        emailLayout = (LinearLayout)findViewById(R.id.email_layout);
        orlayout = (LinearLayout)findViewById(R.id.orlayout);
        social_layout = (LinearLayout)findViewById(R.id.social_layout);

        // Tints the remember-me checkbox with the theme color from AuthorisedPreference.
        reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
        // Block the copy/paste action mode on the password field
        ed_pasw.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }

            public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }
        });

        // The password starts masked. btn_show_passw switches it between masked and plain text in
        // onClick.
        ed_pasw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        // Color.parseColor throws on text it cannot read, so "NA", empty and null values leave the
        // default background.
        if(share.getThemeColor()!=null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("") ){
            main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }



        ed_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears a validation error from onLoginClick as soon as the user edits the email.
                ed_email.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_pasw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears a password validation error once the field is edited.
                ed_pasw.setError(null);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ed_pasw.setFilters(FilterArray);
        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 or 1 uses the singular format and anything higher the plural. For
                // example, 5 fills megouser_Mins with "5".
                if(progress<=1) {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min),String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }else {
                    String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins),String.valueOf(progress));
                    txt_relaxation_time.setText(txt_relaxation_timeText);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The relaxation time is saved once the user releases the thumb, not on every
                // step.
                share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
            }
        });

        // Declared final so the checkbox listener below can read it.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;

        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking remember-me hides the relaxation row. Unchecking shows it only when
                // login is required every time and relaxation is enabled, the same test
                // manageViews uses.
                if(isChecked){
                    relaxation_layout.setVisibility(View.GONE);
                }else{
                    if(requirement.isEveryTime() && requirement.isRelaxEnabled()){
                        relaxation_layout.setVisibility(View.VISIBLE);
                    }else{
                        relaxation_layout.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Login runs when the ripple animation completes rather than on the tap itself.
        btn_login.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                onLoginClick();
            }
        });

        btn_forgotpassw.setOnClickListener(this);
        btn_show_passw.setOnClickListener(this);
    }

    /**
     * Users who are not registered are sent to the registration screen. Registered users get a
     * "Cancelled by User" failure broadcast, and then FinishListener.getInstance().finish() is
     * called as well.
     */
    private void onCancelClick() {
        if(!isRegistered) {
            finish();
            goBacktoRegister(false);
        }else{
            sendMessage("Cancelled by User",false);
            finish();
            FinishListener.getInstance().finish();

        }
    }

    /**
     * The email must be non-empty and match EMAIL_ADDRESS_PATTERN. The password is checked only
     * after the email passes. It must be at least 4 characters and contain no space, while the
     * upper limit comes from the input filter. For example, "ab cd" passes the length check but
     * fails on the space.
     */
    private void onLoginClick() {
        boolean isValid = false;
        String emailid = ed_email.getText().toString();
        if(!emailid.equalsIgnoreCase("")){
            if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()){
                isValid=true;
            }else{
                isValid=false;ed_email.setError("Not Valid");
            }
        } else {
            isValid=false;ed_email.setError("Required");}

        if(isValid){
            String password = ed_pasw.getText().toString();
            if(!password.equalsIgnoreCase("")){
                if(password.length()>=4){
                    if(!password.contains(" "))isValid= true;
                    else {isValid= false;ed_pasw.setError("Blank space is not allowed");}
                } else {isValid= false;ed_pasw.setError("Not Valid, Must be Atleast 4 Characters Long");}
            }else {isValid= false;ed_pasw.setError("Required");}
        }

        // The fields are read again into the shared members so verifyLogin sends the email channel
        // with what the user typed.
        if(isValid){
            channel = "Email";
            this.emailid = ed_email.getText().toString();
            this.password = ed_pasw.getText().toString();
            verifyLogin();
        }

    }

    private void manageViews() {
        // The forgot-password button is made visible only when the showRecovery extra is true.
        // Otherwise it keeps its layout visibility.
        if(showRecovery)btn_forgotpassw.setVisibility(View.VISIBLE);
        // Only the exact text "NA" is skipped here, so any other stored theme color must be a
        // color string that Color.parseColor accepts.
        if(!share.getThemeColor().equals("NA")){
            btn_forgotpassw.setTextColor(Color.parseColor(share.getThemeColor()));
            btn_login_text.setTextColor(Color.parseColor(share.getThemeColor()));
            setSelectorDrawable(ed_email, share.getThemeColor());
            setSelectorDrawable(ed_pasw, share.getThemeColor());
        }

        // Runs the stored-channel merge again on the same regConfig Channel object.
        Channel channel = getChannel();

        // With both social channels on, both buttons are shown. If email is also off, they stack
        // vertically with pixel margins and their labels gain the "connect with" format. With one
        // social channel, that button gets weight 2.0 and an 8 px top margin.
        if(channel.isFBEnabled() || channel.isGplusEnabled()){
            if (channel.isFBEnabled() && channel.isGplusEnabled()){
                btn_fb.setVisibility(View.VISIBLE);btn_gplus.setVisibility(View.VISIBLE);
                if(!channel.isEmailEnabled()){
                    social_layout.setOrientation(LinearLayout.VERTICAL);
                    final LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) btn_gplus.getLayoutParams();
                    layout.setMargins(0, 50, 0, 0);
                    final LinearLayout.LayoutParams layout1 = (LinearLayout.LayoutParams) btn_fb.getLayoutParams();
                    layout1.setMargins(0,10,0,0);

                    String txt_gplusText = String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
                    txt_gplus.setText(txt_gplusText);
                    String txt_fbText = String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
                    txt_fb.setText(txt_fbText);
                }
            }else if(channel.isGplusEnabled()) {
                btn_gplus.setVisibility(View.VISIBLE);
                String txt_gplusText = String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
                txt_gplus.setText(txt_gplusText);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)btn_gplus.getLayoutParams();
                layout.weight = 2.0f;
                layout.setMargins(0,8,0,0);
            }else if(channel.isFBEnabled()) {

                btn_fb.setVisibility(View.VISIBLE);
                String txt_fbText = String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
                txt_fb.setText(txt_fbText);
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)btn_fb.getLayoutParams();
                layout.weight = 2.0f;
                layout.setMargins(0, 8, 0, 0);
            }
        } if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()){
            orlayout.setVisibility(View.VISIBLE);
        }

        if(channel.isEmailEnabled()){
            emailLayout.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
        }

        General general =  regConfig.configDetails.basic.general;
        // The show-password button and the remember-me checkbox appear only when their config
        // values equal 1. The checkbox is set to the stored remembered state, which fires the
        // listener from login_init if the state changes.
        if(general.showpassword==1)btn_show_passw.setVisibility(View.VISIBLE);
        if(general.rememberpassword==1){reg_remember_me.setVisibility(View.VISIBLE);reg_remember_me.setChecked(share.getIsRemembered());}

        LoginRequirement requirement = regConfig.configDetails.login.login_req;

        // "NA" means no stored relaxation time, so progress becomes 0 and is written back. For
        // example, a stored "3" with relaxationtime 10 gives a bar with max 10 at position 3 and
        // the plural text for "3".
        if(requirement.isEveryTime() && requirement.isRelaxEnabled()){

            relaxation_layout.setVisibility(View.VISIBLE);
            int relaxationtime = requirement.relaxationtime;
            int progress=0;
            if(!share.getRelaxationTime().equalsIgnoreCase("NA"))progress = Integer.parseInt(share.getRelaxationTime());
            share.setRelaxationTime(String.valueOf(progress));
            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(progress);
            if(progress<=1) {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min),String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            }else {
                String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins),String.valueOf(progress));
                txt_relaxation_time.setText(txt_relaxation_timeText);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Connects on every start. If an account is already signed in, onConnected runs
        // verifyLogin without a tap. If the connection fails in STATE_DEFAULT, the resolution is
        // only stored.
        if(mGoogleApiClient!=null)mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disconnects only a connected client. onStart reconnects it.
        if (mGoogleApiClient!=null && mGoogleApiClient.isConnected())mGoogleApiClient.disconnect();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so gplus_init can restore the Google sign-in state after recreation.
        outState.putInt(SAVED_PROGRESS, mSignInProgress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tracker that was started when fb_init created it.
        if(accessTokenTracker!=null)accessTokenTracker.stopTracking();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_forgotpassw) {
            callForgotPasswordPage();
        } else if (id == R.id.gplus_login_button) {
            // Taps are ignored while a connect is pending. Otherwise a cancelable progress dialog
            // appears, and STATE_SIGN_IN makes a following connection failure launch its
            // resolution.
            if (!mGoogleApiClient.isConnecting()) {
                dialog = ProgressDialog.show(this, "Loading...", "");
                dialog.setCancelable(true);
                mStatus = getString(R.string.megouser_status_signing_in);
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else if (id == R.id.fb_login_button) {
            // The login result comes back through onActivityResult to callbackManager, and then to
            // the onSuccess callback registered in fb_init.
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FEILDS_ARRAY));
        } else if (id == R.id.btn_show_passw) {
            // The button's selected state tracks whether the password is shown in plain text.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected())ed_pasw.setTransformationMethod (HideReturnsTransformationMethod.getInstance());
            else ed_pasw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After the resolution activity returns, RESULT_OK keeps the sign-in attempt going.
            // Anything else resets the state and closes the progress dialog. Both cases reconnect,
            // and in STATE_DEFAULT a new failure is only stored.
            case RC_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    mSignInProgress = STATE_SIGN_IN;
                } else {
                    mSignInProgress = STATE_DEFAULT;
                    cancelProgressDialog();
                }
                if (!mGoogleApiClient.isConnecting())mGoogleApiClient.connect();
                break;
            default:
                // Every other request code is treated as a Facebook login result.
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    /*****************************Facebook Functionality*******************************/

    private void fb_fetchUserInfo() {
        // Sends an asynchronous Graph me request for name and email. The callback fills the shared
        // fields for the Facebook channel, with the password sent as "NA". optString gives "" for
        // a missing email, and then the token is cleared and a message shown without contacting
        // the server. Without a current token, nothing is requested and user is cleared.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                @Override
                public void onCompleted(JSONObject me, GraphResponse response) {
                    user = me;
                    channel = "Facebook";
                    emailid = user.optString("email");
                    user_name = user.optString("name");
                    password ="NA";
                    if(emailid.equals("")){
                        fb_Logout();
                        MegoUserUtility.display(MegoUserALogin.this,"could not retreive email id from facebook");
                    }else{
                        verifyLogin();
                    }
                }
            });
            Bundle parameters = new Bundle();
            parameters.putString(FIELDS, REQUEST_FIELDS);
            request.setParameters(parameters);
            GraphRequest.executeBatchAsync(request);
        } else {
            user = null;
        }
    }

    /**
     * Returns true only when an unexpired token existed and clearing it left no current token. A
     * missing or expired token returns false, and in onResponseObtained that keeps a Facebook
     * login from completing.
     */
    private boolean fb_Logout() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLogout = false;
        if(accessToken!=null && !accessToken.isExpired()){
            AccessToken.setCurrentAccessToken(null);
            if(AccessToken.getCurrentAccessToken()==null)isLogout = true;
        }
        return isLogout;
    }


    /*****************************Google Plus Functionality*******************************/

    private GoogleApiClient gplus_buildGoogleApiClient() {
        // Builds a client for the Plus API with the login scope and registers this activity for
        // both connection and failure callbacks.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN);
        return builder.build();
    }

    /**
     * API_UNAVAILABLE is only logged. For other errors, unless a resolution is already on screen,
     * the resolution and error code are stored and launched only if the user asked to sign in.
     * Every path ends by re-enabling the Google button through gplus_onSignedOut.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());

        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            Log.w(TAG, "API Unavailable.");
        } else if (mSignInProgress != STATE_IN_PROGRESS) {
            // store the ConnectionResult so that we can use it later when the user clicks on the 'sign in' button
            mSignInIntent = result.getResolution();
            mSignInError = result.getErrorCode();
            if (mSignInProgress == STATE_SIGN_IN) {
                gplus_resolveSignInError();
            }
        }
        gplus_onSignedOut();
    }

    /**
     * Closes the progress dialog and disables the Google button. It reads the current person for
     * the status text and profile log, resets the state, then sends the account name as the email
     * on the Google channel.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        cancelProgressDialog();
        Log.i(TAG, "onConnected");
        btn_gplus.setEnabled(false);
        Person currentUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        if(currentUser!=null)mStatus = String.format(getResources().getString(R.string.megouser_signed_in_as),currentUser.getDisplayName());
        gplus_getProfileInformation(currentUser);
        // Indicate that the sign in process is complete.
        mSignInProgress = STATE_DEFAULT;
        channel = "Google";
        emailid = Plus.AccountApi.getAccountName(mGoogleApiClient);
        password ="NA";
        verifyLogin();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects straight away after a suspension.
        mGoogleApiClient.connect();
    }

    /**
     * Sets user_name from the given name, although verifyLogin later replaces it with the email.
     * The other values are only printed. Any value other than MALE prints as "Female", and age
     * stays 0 without a minimum. Exceptions, such as a missing name or image, are caught so
     * onConnected still goes on to verifyLogin.
     */
    private void gplus_getProfileInformation(Person currentPerson) {
        // Get user's information
        try {
            if (currentPerson != null) {
                String personName = currentPerson.getDisplayName();
                Person.Name name = currentPerson.getName();
                user_name = name.getGivenName();
                String personPhotoUrl = currentPerson.getImage().getUrl();
                if(personPhotoUrl!=null && !personPhotoUrl.equalsIgnoreCase("")){
                    System.out.println("");
                }
                String email = Plus.AccountApi.getAccountName(mGoogleApiClient);
                String birthday = currentPerson.getBirthday();
                int age = 0;if(currentPerson.getAgeRange().hasMin())age = currentPerson.getAgeRange().getMin();
                int sex = currentPerson.getGender();
                String gender;
                if(sex==Person.Gender.MALE)gender = "Male";else gender = "Female";
                System.out.println("<<<checking MainActivity.getProfileInformation() " + currentPerson.hasAgeRange() + " : " + personName + " : " + age + " : "
                        + email + " : " + sex + " : " + gender + " : " + birthday + " : " + personPhotoUrl);
            } else {
                MegoUserUtility.display(this, "Person information is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("<<<checking MainActivity.getProfileInformation() "+e);
        }
    }

    /**
     * The state is set to STATE_IN_PROGRESS before the intent launches, so onConnectionFailed does
     * not start a second resolution. The outcome returns to onActivityResult under RC_SIGN_IN.
     */
    private void gplus_resolveSignInError() {
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or resolve an error.
            // e.g. RESOLVE_ACCOUNT_FAILURE
            try {
                mSignInProgress = STATE_IN_PROGRESS;
                startIntentSenderForResult(mSignInIntent.getIntentSender(),
                        RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Attempt to connect to get an up to date ConnectionResult.
                Log.i(TAG, "Sign in intent could not be sent: " + e.getLocalizedMessage());
                // Goes back to STATE_SIGN_IN and reconnects, so a fresh failure brings a new
                // resolution to try.
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // We don't have an intent which can resolve the error. At this point, all we can do is show an error dialog.
            gplus_createErrorDialog().show();
        }
    }

    /**
     * Closes the progress dialog first. A recoverable error gets the Play services dialog, created
     * with request code 0, which equals RC_SIGN_IN. Its cancel listener resets the state to
     * default.
     */
    private Dialog gplus_createErrorDialog() {
        cancelProgressDialog();
        if (GooglePlayServicesUtil.isUserRecoverableError(mSignInError)) {
            return GooglePlayServicesUtil.getErrorDialog(mSignInError,
                    this,
                    0,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.e(TAG, "Google Play services resolution cancelled");
                            mSignInProgress = STATE_DEFAULT;
                            mStatus = getString(R.string.megouser_status_signed_out);
                        }
                    });
        } else {
            // An error that cannot be resolved gets a plain alert. Its close button resets the
            // state and the status text.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.megouser_play_services_error)
                    .setPositiveButton(R.string.megouser_close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e(TAG, "Google Play services error could not be resolved: " + mSignInError);
                                    mSignInProgress = STATE_DEFAULT;
                                    mStatus = getString(R.string.megouser_status_signed_out);
                                }
                            }).create();
        }
    }

    private void gplus_onSignedOut() {
        // Lets the user tap the Google button again after any connection failure.
        btn_gplus.setEnabled(true);
        mStatus = getString(R.string.megouser_status_signed_out);
    }

    /**
     * Clears the default account and revokes access, which also disconnects the client. A new
     * client is then built and connected so later taps have a working client. It returns true
     * regardless of the outcome.
     */
    private boolean gplus_revokeaccess()
    {
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
        mGoogleApiClient = gplus_buildGoogleApiClient();
        mGoogleApiClient.connect();
        return true;
    }

    /*******************************Handler callback********************************/

    private void verifyLogin(){
        // Copies the shared fields into a LoginRequest and overwrites user_name with emailid.
        // Request id 4 is the value onResponseObtained and onErrorObtained match on.
        LoginRequest loginRequest = new LoginRequest(this);
        loginRequest.channel = channel;
        loginRequest.emailid =  emailid;
        user_name = emailid;
        loginRequest.password =password;
        MegoUserController apiController = new MegoUserController(this,this,4, true);
        apiController.makeLoginVerif_Request(loginRequest);
    }

    @Override
    public void onBackPressed() {
        // Back goes through onCancelClick instead of the default finish.
        onCancelClick();
    }

    private void goBacktoRegister(boolean isMyaccount){
        // Opens the registration screen with isLaunched false and passes isMyAccount through from
        // the argument.
        Intent intent = new Intent(this, MegoUserARegistration.class);
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyaccount);
        startActivity(intent);
    }

    /***************************API Response and Error***************************/

    @Override
    public void onResponseObtained(Object resultObj, int id,
                                   boolean isCached) {
        // Handles only request id 4. It signs out of the social provider before checking the
        // status, so this happens whether or not login succeeds. Success needs a status of 1 or
        // more and either the Email channel or a sign-out that returned true. With a status below
        // 1, the screen stays open with no message. Any exception during parsing or saving signs
        // out of the provider, shows an error and broadcasts failure.
        Gson mapper = new Gson();
        if(id==4)
        {
            try {
                MegoUserEventLogger.logEvent(this, "D7PUIQXV0");
                // The remember-me choice is saved before the reply is parsed.
                share.setUserRememberMe(reg_remember_me.isChecked());
                RegMultiResponse reg_response = mapper.fromJson(resultObj.toString(), RegMultiResponse.class);

                boolean status = false;
                if(channel.equalsIgnoreCase("Google"))status = gplus_revokeaccess();
                else if(channel.equalsIgnoreCase("Facebook"))status = fb_Logout();
                if(reg_response.status>=1){
                    if(channel.equalsIgnoreCase("Email")||status){
                        share.setUsedChannel(channel);
                        System.out.println("<<<checking share.getUsedChannel"+share.getUsedChannel());
                        // The database helper is created here, and the email custom field is
                        // updated before the success broadcast.
                        regdb = new MegoUserDBase(this);
                        regdb.updateCustomFeild(MegoUserUtility.getEmailFeild(emailid));
                        share.setUserEmailId(this.emailid);
                        sendMessage("success", true);
                        share.setUser_Status(reg_response.status);
                        share.setUserRegistered(true);
                        share.setUserLoggedIn(true);
                        // The meward id and token key are stored in both preference stores only
                        // when MegoUserUtility.isValid accepts them.
                        if(MegoUserUtility.isValid(reg_response.mewardid)){authorisedPreference.setMewardId(reg_response.mewardid);share.setMewardId(reg_response.mewardid);}
                        if(MegoUserUtility.isValid(reg_response.tokenkey)){authorisedPreference.setTokenKey(reg_response.tokenkey);share.setTokenKey(reg_response.tokenkey);}
                        share.setLastLoginTime(System.currentTimeMillis());
                        MegoUserUtility.userStatusChanged(this, share.getUserStatus());
                        // RESULT_OK lets the launching activity see that the login succeeded.
                        this.setResult(RESULT_OK);
                        this.finish();

                    }

                    regdb.insertUserDetails(new UserRequiredData(this));
                }

            } catch (Exception e) {
                e.printStackTrace();
                if(id==4){
                    if(channel.equalsIgnoreCase("Google")){
                        gplus_revokeaccess();
                    }else if(channel.equalsIgnoreCase("Facebook")){
                        fb_Logout();
                    }
                    MegoUserUtility.display(this, "Sorry, we are not able to log you in right now.");
                    sendMessage("failure",false);
                }
            }
        }
    }

    @Override
    public void onErrorObtained(String errormsg, int id) {
        // Logs the error text as an exception, then parses it for a server message. For request 4,
        // the message is shown, the provider is signed out and failure is broadcast. If parsing
        // fails, only the provider sign-out runs, with no message or broadcast.
        Gson mapper = new Gson();
        AuthLogger.logException(new Exception("MegoUser login"+errormsg));
        try {
            RegResponse errorMessage = mapper.fromJson(errormsg, RegResponse.class);
            if(id==4){
                MegoUserUtility.display(this,errorMessage.msg);
                if(channel.equalsIgnoreCase("Google")){
                    gplus_revokeaccess();
                }else if(channel.equalsIgnoreCase("Facebook")){
                    fb_Logout();
                }
                sendMessage("failure",false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(id==4){
                if(channel.equalsIgnoreCase("Google")){
                    gplus_revokeaccess();
                }else if(channel.equalsIgnoreCase("Facebook")){
                    fb_Logout();
                }
            }
        }
    }

    private void callForgotPasswordPage()
    {
        // Finishes first, so the login screen is not left under the forgot-password screen.
        this.finish();
        Intent intent = new Intent(this,MegoUserAForgotPassword.class);
        startActivity(intent);

    }

    private void cancelProgressDialog() {
        // Clears the field so later calls do nothing and the next Google tap creates a new dialog.
        if(dialog!=null){dialog.cancel();dialog=null;}
    }

    /**
     * Portrait centers the dialog_back panel, and landscape pins it to the top, centered
     * horizontally.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            ((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity = Gravity.CENTER;
        }else{
            ((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * Broadcasts the "custom_message_passer" action with the message text, success flag and id 1.
     */
    private void sendMessage(String string,boolean status) {
        // We pass data to onCustomMessageReceived message
        Intent sendIntent = new Intent("custom_message_passer");
        sendIntent.putExtra("message", string);
        sendIntent.putExtra("status", status);
        sendIntent.putExtra("id",1);
        sendBroadcast(sendIntent);
    }

    /**
     * Expects the view's background to be a StateListDrawable whose first child is a LayerDrawable
     * with a GradientDrawable under R.id.maxim_selector. It sets that layer's stroke to 1 px in
     * the given color. Any other background shape makes the casts or the array access throw.
     */
    public static void setSelectorDrawable(View v, String color){
        StateListDrawable stateListDrawable = (StateListDrawable) v.getBackground();
        DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState)stateListDrawable.getConstantState();
        Drawable[] drawableItems = new Drawable[0];
        if (dcs != null) {
            drawableItems = dcs.getChildren();
        }
        LayerDrawable layerDrawable =  (LayerDrawable)drawableItems[0];
        final GradientDrawable gradientDrawable = (GradientDrawable)layerDrawable.findDrawableByLayerId(R.id.maxim_selector);
        gradientDrawable.setStroke(1, Color.parseColor(color));

    }
}
