/*
 * Runs the sign-up screen. It lays out email, Facebook and Google+ options from a registration
 * config stored as JSON in MegoUserData, and finishes at once with a message when that config
 * cannot be parsed. The email path validates the address and hands it to MegoUserASetPassword. The
 * social paths fill shared profile fields (names, email, channel, age, gender), download a profile
 * bitmap and only then call processRegistration, which sends a basic-setup request whose result
 * returns as response type 3. onResponseObtained and onErrorObtained read the channel field to
 * sign the social account back out, then store the session, open a deeplink or move to the login
 * screen.
 */
package com.syrofen.activities.themea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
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
import com.syrofen.activities.ProfilePicHandler;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.Advance;
import com.syrofen.beans.Channel;
import com.syrofen.beans.CustomFeilds;
import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.RegConfig;
import com.syrofen.beans.UserData;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.R;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.megouserutil.SharedEncryption;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.GetChannelResponse;
import com.syrofen.rest.incoming.RegMultiResponse;
import com.syrofen.rest.outgoing.BasicSetupRequest;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the sign-in link and social buttons, as both connection
 * callbacks of the Google API client, and as the MegoUserResponse target of the controller created
 * in onBasicSetupComplete, so every server result comes back to this instance.
 */
public final class MegoUserARegistration extends Activity implements View.OnClickListener,
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener,
        MegoUserResponse {

    /**
     * Key of the Graph request parameter that carries REQUEST_FIELDS in fb_fetchUserInfo.
     */
    private static final String FIELDS = "fields";

    // G+ Stuff
    private static final String SERVER_BASE_URL = "http://www.google.com";
    private static final String EXCHANGE_TOKEN_URL = SERVER_BASE_URL + "/exchangetoken";
    private static final String SELECT_SCOPES_URL = SERVER_BASE_URL + "/selectscopes";
    // Default connection state
    private static final int STATE_DEFAULT = 0;
    // State that we want to resolve a sign in error
    private static final int STATE_SIGN_IN = 1;
    // State that we are waiting for aResolve to finish
    private static final int STATE_IN_PROGRESS = 2;
    // Request code to use when launching the resolution activity
    private static final int RC_SIGN_IN = 0;
    // Key for storing the sign in progress
    private static final String SAVED_PROGRESS = "sign_in_progress";
    /**
     * Read permissions asked for at Facebook login; the email permission matters because
     * fb_fetchUserInfo abandons the attempt when the returned email is empty.
     */
    private static final String[] FEILDS_ARRAY = {"email", "user_about_me"};
    private static final String TAG = "MigReg";
    private static final String ID = "id";
    //constants
    private static final String EMAIL = "email";
    private static final String NAME = "name";
    private static final String FNAME = "first_name";
    private static final String MNAME = "middle_name";
    private static final String LNAME = "last_name";
    private static final String AGE_RANGE = "age_range";
    private static final String BIRTHDAY = "birthday";
    private static final String GENDER = "gender";
    private static final String PICTURE = "picture";
    /**
     * Joined with commas into
     * "id,name,first_name,middle_name,last_name,picture,email,gender,birthday,age_range", the
     * field list the /me request asks for.
     */
    private static final String REQUEST_FIELDS = TextUtils
            .join(",", new String[]{ID, NAME, FNAME, MNAME, LNAME, PICTURE, EMAIL, GENDER, BIRTHDAY, AGE_RANGE});
    /**
     * Status text updated at each Google sign-in step: signing in on click, signed in as the
     * display name in onConnected, and signed out on failure, cancel or close.
     */
    public String mStatus;
    private LinearLayout btn_signin;
    private TextView btn_signin_text;
    // Fb Stuff
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;
    // UI references
    private TextView connectedStateLabel;
    private LinearLayout loginFacebook;
    private TextView txt_fb;
    /**
     * Facebook user id whose picture is held in userProfilePic; fb_updateUI compares it with the
     * current user's id to reuse that drawable instead of downloading again, and fb_Logout clears
     * both.
     */
    private String userProfilePicID;
    private Drawable userProfilePic;
    private String firstname;
    private String lastname;
    private String emailid;
    /**
     * Local file path of the saved Facebook picture, copied into userdata.local_imagepath; it
     * stays "NA" until fb_processImageResponse saves an image.
     */
    private String imagepath = "NA";
    /**
     * Sign-in source, "Facebook" or "Google", set when a profile is collected; the response
     * handlers compare it to pick which account to sign out. It stays null on the email path,
     * which leaves this screen before any server result.
     */
    private String channel;
    private String password;
    /**
     * Lower bound of the provider's age range; agegroup holds the same number as text, so a
     * minimum of 21 gives age 21 and agegroup "21".
     */
    private int age;
    private String agegroup;
    private String gender;
    private Button Registereg_btntext;
    private Button cancelreg_btn_text;
    MegoUserRippleView btn_register;

    private TextView onetap_savetime;
    private TextView txt_bottom_title;
    private LinearLayout loginGplus;
    private LinearLayout emailLayout;
    private LinearLayout orlayout;
    private LinearLayout agee_to_services_layout;
    private AppCompatCheckBox agree_to_services;
    private AppCompatCheckBox terms_policy;
    private LinearLayout terms_policy_layout;
    private TextView txt_terms_policy;
    private EditText ed_email;
    private TextView txt_gplus;
    private GoogleApiClient mGoogleApiClient;
    /**
     * One of STATE_DEFAULT, STATE_SIGN_IN or STATE_IN_PROGRESS; saved in onSaveInstanceState so
     * that after recreation onConnectionFailed still skips starting a second resolution while one
     * is on screen.
     */
    private int mSignInProgress;
    private LinearLayout social_layout;
    // Used to store the error code most recently returned by Google Play services
    // until the user clicks 'sign in'.
    private int mSignInError;
    private boolean mRequestServerAuthCode = false;
    private boolean mServerHasToken = true;
    /**
     * Resolution intent from the latest failed connection, sent by gplus_resolveSignInError once
     * the user has asked to sign in.
     */
    private PendingIntent mSignInIntent;
    private LinearLayout dialog_back;
    /**
     * Profile bitmap from the Facebook image response or the Google download thread;
     * onBasicSetupComplete encodes it to Base64, and both sign-out methods recycle it and set it
     * to null.
     */
    private Bitmap user_profile;
    /**
     * Graph /me result for the current Facebook user; fb_updateUI and the image callback read its
     * id and name, and it is null when no access token exists.
     */
    private JSONObject user;
    private RegConfig regConfig;
    private String profiledeeplink;
    /**
     * Profile snapshot built in onBasicSetupComplete; onResponseObtained stores it as basic info
     * and reads its email and picture from it.
     */
    private UserData userdata;
    private AuthorisedPreference authsharedpref;
    /**
     * Progress dialog shown while Google sign-in runs; cancelProgressDialog dismisses it and
     * clears the field.
     */
    private ProgressDialog dialog;
    private MegoUserData share;
    /**
     * Day-based prompt limit from the config; onResume updates the cycle count only when it is
     * enabled.
     */
    private DayBasisLimit dayBasisLimit;
    private PromptsUtility promptsUtility;
    /**
     * Intent extra consumed by the first onResume only, so the registration launch counters rise
     * once per launch and not on every return to this screen.
     */
    private boolean isLaunched;
    private boolean isCustomEnabled;
    private boolean isGoogleEnabled;
    private boolean isRegOptional;
    /**
     * When true, skipping records no skip and onResume counts no launch.
     */
    private boolean isMyAccount;

    /**
     * Reads the launch extras and the config first because every later step depends on regConfig;
     * when parsing throws or yields null, no layout is set and the activity finishes after showing
     * a message.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both extras default to false when the intent does not carry them.
        isLaunched = getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
        share = MegoUserData.getInstance(this);
        authsharedpref = new AuthorisedPreference(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // On API 16 and above the layout extends under the status bar while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        MegoUserUtility.setScreenOrientation(this);
        Gson mapper = new Gson();
        try {
            // Any parsing exception is only printed, leaving regConfig null so the else branch
            // below ends the screen.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        if (regConfig != null) {
            setContentView(R.layout.megouser_app_reg_registration);
            promptsUtility = new PromptsUtility(this, regConfig);
            CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
            // Must be set before gplus_init, which builds the Google client only when this is
            // true; getChannel also folds any stored channel override into the config.
            isGoogleEnabled =  getChannel().isGplusEnabled();
            // Compared without regard to case against "optional"; userSkippedReg uses it to choose
            // between counting a skip and ending the whole flow.
            isRegOptional = share.getRegType().equalsIgnoreCase("optional");
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
            // Only the exact value 1 enables the custom deeplink; any other number keeps the
            // success broadcast path in onResponseObtained.
            isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
            profiledeeplink = customFeilds.deeplink.trim();
            // fb_init and gplus_init look up the social buttons and reg_init looks up the rest;
            // manageViews then shows or hides those views, so it has to come last.
            fb_init();
            gplus_init(savedInstanceState);
            reg_init();
            manageViews();
            // Records that the sign-up page opened: true here, false in the failure branch below.
            MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
        } else {
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
            finish();
        }
    }


    /**
     * Wires the Facebook button and registers a login callback whose success continues in
     * fb_fetchUserInfo. The login result reaches callbackManager only because onActivityResult
     * forwards every request code other than RC_SIGN_IN to it.
     */
    private void fb_init() {
        loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
        loginFacebook.setOnClickListener(this);
        txt_fb = (TextView) findViewById(R.id.txt_fb);
        callbackManager = CallbackManager.Factory.create();
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        // The tracker's callback only prints; onDestroy stops it.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if (currentAccessToken != null) {
                    System.out.println("");
                }
            }
        };
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                System.out.println("<<<checking RegistrationNew.onSuccess() ");
                fb_fetchUserInfo();
            }

            @Override
            public void onCancel() {
                System.out.println("<<<checking RegistrationNew.fb_init().new FacebookCallback() {...}.onCancel() ");
            }

            @Override
            public void onError(FacebookException error) {
                System.out.println("<<<checking RegistrationNew.fb_init().new FacebookCallback() {...}.onError() " + error.getMessage());
            }
        });
    }

    /**
     * Restores the sign-in state from a saved bundle, with STATE_DEFAULT as the default. It leaves
     * mGoogleApiClient null when Google is disabled, and onStart and onStop check for that before
     * touching the client.
     */
    private void gplus_init(Bundle savedInstanceState) {
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
        txt_gplus = (TextView) findViewById(R.id.txt_gplus);
        loginGplus.setOnClickListener(this);

        if (savedInstanceState != null) {
            mSignInProgress = savedInstanceState.getInt(SAVED_PROGRESS, STATE_DEFAULT);
        }
        if (isGoogleEnabled) {
            mGoogleApiClient = gplus_buildGoogleApiClient();
        }

    }

    /**
     * Looks up the form views and tints both check boxes with the stored theme color. It routes
     * the skip and register ripples, the sign-in link and both check boxes to their handlers.
     */
    @SuppressLint("ResourceAsColor")
    private void reg_init() {
        btn_signin_text = (TextView) findViewById(R.id.btn_signin_text);
        Registereg_btntext = (Button) findViewById(R.id.Registereg_btntext);
        cancelreg_btn_text = (Button) findViewById(R.id.cancelreg_btn_text);
        ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
        dialog_back = (LinearLayout) findViewById(R.id.dialog_back);
        MegoUserRippleView btn_skip = (MegoUserRippleView) findViewById(R.id.btn_skip);
        agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
        terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
        txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
        terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
        // The selected flag, not the checked flag, is what onRegisterClick tests and what
        // check_listener flips; starting it selected means the terms check passes until the box is
        // tapped.
        terms_policy.setSelected(true);
        agree_to_services = (AppCompatCheckBox) findViewById(R.id.agree_to_services);
        btn_register = (MegoUserRippleView) findViewById(R.id.btn_register);
        ed_email = (EditText) findViewById(R.id.edEmailreg);
        emailLayout = (LinearLayout) findViewById(R.id.email_layout);
        orlayout = (LinearLayout) findViewById(R.id.orlayout);
        social_layout = (LinearLayout) findViewById(R.id.social_layout);
        onetap_savetime = (TextView) findViewById(R.id.savetime);
        txt_bottom_title = (TextView) findViewById(R.id.txt_bottom_title);
        txt_bottom_title.setText(Html.fromHtml(getResources().getString(R.string.megouser_logreg_reg_belowtext).trim()));
        btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
        //setting fb user details
        connectedStateLabel = (TextView) findViewById(R.id.connectedStateLabel);
        terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authsharedpref.getThemeColor()));
        agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authsharedpref.getThemeColor()));
        if (share != null) {
            // A theme color of "NA" or empty means none is set; any other value goes to
            // Color.parseColor, which throws on a string it cannot read.
            if (!(share.getThemeColor().equalsIgnoreCase("NA") || share.getThemeColor().equalsIgnoreCase(""))) {
                main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            }
        }
        //setting email
        ed_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Clears a "Required" or "Not Valid" error as soon as the user edits the field.
                ed_email.setError(null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The ripple view calls back after its animation completes, so the skip and register
        // actions run only then.
        btn_skip.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                onCancelClick();
            }
        });

        btn_register.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                onRegisterClick();
            }
        });

        btn_signin.setOnClickListener(this);
        agree_to_services.setOnClickListener(check_listener);
        terms_policy.setOnClickListener(check_listener);
    }

    /**
     * Records a skip unless opened with isMyAccount, then closes without the confirmation that the
     * back key shows.
     */
    private void onCancelClick() {
        if (!isMyAccount) {
            userSkippedReg();
        }
        finish();
    }

    /**
     * Checks in order. When terms or privacy is enabled, the terms box must be selected; then the
     * email must be non-empty and match EMAIL_ADDRESS_PATTERN. Each failure shows a message or
     * field error and stops, and a pass hands the address to processRegistration as channel
     * "Email".
     */
    private void onRegisterClick() {
        final Advance advance = regConfig.configDetails.basic.advance;
        boolean letPass = true;
        if (advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1) {
            if (!terms_policy.isSelected()) {
                letPass = false;
                MegoUserUtility.display(this, "Please accept Terms and Conditions");
            }
        }
        if (letPass) {
            String emailid = ed_email.getText().toString();
            if (!emailid.equalsIgnoreCase("")) {
                if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                    processRegistration(emailid, "Email");
                } else {
                    ed_email.setError("Not Valid");
                }
            } else {
                ed_email.setError("Required");
            }
        }
    }

    /**
     * Starts from the config's channel and, when the stored channel string is not "NA" and parses,
     * overwrites its email, facebook and google flags; a parse failure is ignored and keeps the
     * config values. The object is changed in place, so later reads of
     * regConfig.configDetails.basic.channel see the merged flags too.
     */
    private Channel getChannel() {
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        if (!share.getChannel().equalsIgnoreCase("NA")) {
            try {
                channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
            } catch (Exception e) {
            }
        }
        final Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out.println("<<<checking Registration.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        } else {
            System.out.println("<<<checking Registration.manageViews() old channel");
        }
        return channel;
    }

    private void manageViews() {
        final Channel channel =getChannel();
        // The theme color drives button text and the email field's border; setSelectorDrawable
        // needs the field background to be a state list whose first child is a layer list.
        if (!authsharedpref.getThemeColor().equals("NA")) {
            btn_signin_text.setTextColor(Color.parseColor(authsharedpref.getThemeColor().toString()));
            cancelreg_btn_text.setTextColor(Color.parseColor(authsharedpref.getThemeColor()));
            Registereg_btntext.setTextColor(Color.parseColor(authsharedpref.getThemeColor()));
            setSelectorDrawable(ed_email, authsharedpref.getThemeColor());
        }

        // With both social channels, both buttons show, and only when there is no email option do
        // they stack vertically with prefixed labels. With one, that button shows, takes weight 2
        // and gets the prefixed label. The one-tap hint is hidden whenever any social channel is
        // on.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                if (!channel.isEmailEnabled()) {
                    social_layout.setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout.LayoutParams) loginGplus.getLayoutParams()).setMargins(0, 26, 0, 0);
                    ((LinearLayout.LayoutParams) loginFacebook.getLayoutParams()).setMargins(0, 10, 0, 0);
                    // The resource string is used as a format pattern with the button's current
                    // label as argument; manageViews runs once from onCreate, so each label is
                    // wrapped once.
                    String txt_plusText = String.format(getString(R.string.megouser_connectwith), String.valueOf(txt_gplus.getText()));
                    txt_gplus.setText(txt_plusText);
                    String txt_fbText = String.format(getString(R.string.megouser_connectwith), String.valueOf(txt_fb.getText()));
                    txt_fb.setText(txt_fbText);
                }
            } else if (channel.isGplusEnabled()) {
                loginGplus.setVisibility(View.VISIBLE);
                String txt_plusText = String.format(getString(R.string.megouser_connectwith), String.valueOf(txt_gplus.getText()));
                txt_gplus.setText(txt_plusText);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();
                layoutParams.weight = 2;
                layoutParams.setMargins(0, 8, 0, 0);
            } else if (channel.isFBEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                String txt_fbText = String.format(getString(R.string.megouser_connectwith), String.valueOf(txt_fb.getText()));
                txt_fb.setText(txt_fbText);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();
                layoutParams.weight = 2;
                layoutParams.setMargins(0, 8, 0, 0);
            }
            onetap_savetime.setVisibility(View.GONE);
        }

        // The "or" divider appears only when the email form and at least one social button are
        // both visible.
        if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
            orlayout.setVisibility(View.VISIBLE);
        }
        if (channel.isEmailEnabled()) {
            emailLayout.setVisibility(View.VISIBLE);
            btn_register.setVisibility(View.VISIBLE);
        }
        final Advance advance = regConfig.configDetails.basic.advance;
        // Terms and privacy links show only with the email form, since only the email register
        // path checks the box; the link text places the configured URLs into href attributes.
        if ((regConfig.configDetails.basic.channel.isEmailEnabled())&&(advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1)) {

            terms_policy_layout.setVisibility(View.VISIBLE);
            // MovementCheck makes the anchors clickable and turns a link with no handler into a
            // message.
            txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
            if (advance.privacy.isenabled == 1 && advance.terms_condition.isenabled == 1) {
                txt_terms_policy.setText(
                        Html.fromHtml(
                                "I accept <a href='" + advance.terms_condition.terms_val +
                                        "'>Terms & Conditions</a>  & <a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a> "));
            } else if (advance.privacy.isenabled == 1) {
                txt_terms_policy.setText(
                        Html.fromHtml(
                                "I accept <a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a>"));
            } else {
                txt_terms_policy.setText(
                        Html.fromHtml(
                                "I accept <a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>"));
            }
        }
        // The newsletter check box is shown only when news is enabled with the value 1.
        if (advance.news.isenabled == 1) {
            agee_to_services_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flips the selected flag on each click; onRegisterClick reads this flag, and terms_policy
     * starts selected from reg_init.
     */
    private final View.OnClickListener check_listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final AppCompatCheckBox btn = (AppCompatCheckBox) view;
            btn.setSelected(!btn.isSelected());
        }
    };

    /**
     * Connects the Google client each time the screen becomes visible, so if an account is already
     * signed in, onConnected can run and start registration without a click.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * Disconnects only a connected client, pairing with the connect in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * On the first resume of a fresh launch, outside isMyAccount, this updates the day-based cycle
     * count when that limit is enabled and adds one to the total registration count. It also marks
     * that a registration launch happened, and clearing isLaunched keeps later resumes from
     * counting again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(!isMyAccount && isLaunched) {
            if (dayBasisLimit.isEnabled()) {
                promptsUtility.updateCycleCount(this);
            }
            share.setTotalReg_count(share.getTotalReg_Count() + 1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
            share.setREGLaunchHappened(true);
            isLaunched = false;
        }
        else
        {
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");
        }
    }

    /**
     * Keeps the Google sign-in state across recreation; gplus_init reads it back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SAVED_PROGRESS, mSignInProgress);
    }

    /**
     * Stops the Facebook token tracker created in fb_init.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (accessTokenTracker != null) accessTokenTracker.stopTracking();
    }

    /**
     * Dispatches on view id: the sign-in link opens the login page, and each social button first
     * checks connectivity and shows "Internet Connection Problem" when offline.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_signin) {

            callLoginPage();
        } else if (v.getId() == R.id.loginGplus) {

            if (MegoUserUtility.isOnline(this)) {
                // Skipped while a connection is already under way; otherwise a cancelable progress
                // dialog appears, and STATE_SIGN_IN tells onConnectionFailed to launch a
                // resolution instead of only storing it.
                if (!mGoogleApiClient.isConnecting()) {
                    dialog = ProgressDialog.show(this, "Loading...", "");
                    dialog.setCancelable(true);
                    mStatus = getString(R.string.megouser_status_signing_in);
                    mSignInProgress = STATE_SIGN_IN;
                    mGoogleApiClient.connect();

                }
            } else {
                MegoUserUtility.display(this, "Internet Connection Problem");
            }
        } else if (v.getId() == R.id.loginFacebook) {
            if (MegoUserUtility.isOnline(this)) {
                // The login result returns through onActivityResult to callbackManager and then to
                // the callback registered in fb_init.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FEILDS_ARRAY));
            } else {
                MegoUserUtility.display(this, "Internet Connection Problem");
            }
        }
    }

    /**
     * Request code 0 is the Google resolution; every other code is handed to the Facebook callback
     * manager.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RC_SIGN_IN:
                if (resultCode == RESULT_OK) {
                    // If the error resolution was successful we should continue
                    // processing errors.
                    mSignInProgress = STATE_SIGN_IN;
                } else {
                    // If the error resolution was not successful or the user canceled,
                    // we should stop processing errors.
                    mSignInProgress = STATE_DEFAULT;
                    // Dismisses the progress dialog when the user backs out of the Google
                    // resolution.
                    cancelProgressDialog();
                }
                if (!mGoogleApiClient.isConnecting()) {
                    // If Google Play services resolved the issue with a dialog then
                    // onStart is not called so we need to re-attempt connection here.
                    mGoogleApiClient.connect();
                }
                break;
            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * The shown and cached profile picture are dropped and the held bitmap is recycled. The result
     * is true only if a non-expired token existed and was cleared.
     */
    private boolean fb_Logout() {
        boolean logoutflag = false;
        connectedStateLabel.setCompoundDrawables(null, null, null, null);
        connectedStateLabel.setTag(null);
        userProfilePic = null;
        userProfilePicID = null;
        if (user_profile != null) {
            user_profile.recycle();
            user_profile = null;
        }
        // An expired token is left in place and yields false, which makes onResponseObtained skip
        // storing a successful result.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            AccessToken.setCurrentAccessToken(null);
            // Success is reported only when the SDK no longer returns a current token after
            // clearing it.
            if (AccessToken.getCurrentAccessToken() == null) {
                logoutflag = true;
            }
        }
        return logoutflag;
    }

    /**
     * Sends an asynchronous Graph /me request for REQUEST_FIELDS. Its callback copies names,
     * email, age range and gender into the shared fields with channel "Facebook" and password
     * "NA". Without a current token it just sets user to null.
     */
    private void fb_fetchUserInfo() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null) {
            GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {

                @Override
                public void onCompleted(JSONObject me, GraphResponse response) {
                    user = me;
                    firstname = user.optString(FNAME);
                    lastname = user.optString(LNAME);
                    emailid = user.optString(EMAIL);
                    channel = "Facebook";
                    password = "NA";
                    try {
                        // A missing age_range makes getJSONObject throw, which is printed and
                        // leaves age and agegroup at earlier values; {"min":21} gives age 21 and
                        // agegroup "21".
                        JSONObject age_range = user.getJSONObject(AGE_RANGE);
                        age = age_range.optInt("min");
                        agegroup = String.valueOf(age);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String gendertext = user.optString(GENDER);
                    // Capitalises the first letter, so "male" becomes "Male"; an empty value stays
                    // empty.
                    if (!gendertext.isEmpty()) {
                        gendertext = Character.toUpperCase(gendertext.charAt(0)) + gendertext.substring(1);
                    }
                    gender = gendertext;
                    // Without an email there is nothing to register, so the token is cleared and
                    // the attempt ends with a message.
                    if (emailid.equals("")) {
                        fb_Logout();
                        MegoUserUtility.display(MegoUserARegistration.this, "could not retreive email id from facebook");
                    } else {
                        fb_updateUI();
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
     * With a token and a user, shows the profile picture or starts its download and sets the name.
     * With a token but no user, it shows the default picture and logged-in text. Without a token,
     * it resets the label.
     */
    private void fb_updateUI() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean enableButtons = accessToken != null;
        if (enableButtons) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectedStateLabel.setTextColor(getResources().getColor(android.R.color.black, getTheme()));
                connectedStateLabel.setShadowLayer(1.0f, 0.0f, -1.0f, getResources().getColor(android.R.color.black, getTheme()));
            } else {
                connectedStateLabel.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                connectedStateLabel.setShadowLayer(1.0f, 0.0f, -1.0f, ContextCompat.getColor(this, android.R.color.black));
            }
            // For Facebook, registration starts only from the image callback in
            // fb_processImageResponse. When the same user's picture is already cached or already
            // shown, no download runs and processRegistration is not reached from here; fb_Logout,
            // run after each registration result, clears both, so a new attempt downloads again.
            if (user != null) {
                ImageRequest request = fb_getImageRequest();
                if (request != null) {
                    Uri requestUri = request.getImageUri();
                    // The label's tag holds the Uri of the picture currently shown, so a matching
                    // tag skips both the cache and the download.
                    if (!requestUri.equals(connectedStateLabel.getTag())) {
                        if (user.optString(ID).equals(userProfilePicID)) {
                            connectedStateLabel.setCompoundDrawables(null, userProfilePic, null, null);
                            connectedStateLabel.setTag(requestUri);
                        } else {
                            // The download finishes in the callback from fb_getImageRequest, which
                            // starts registration.
                            ImageDownloader.downloadAsync(request);
                        }
                    }
                }
                connectedStateLabel.setText(user.optString(NAME));
            } else {
                connectedStateLabel.setText(R.string.megouser_loggedin);
                Drawable noProfilePic = ContextCompat.getDrawable(this, R.drawable.megouser_default_pic);
                if (noProfilePic != null) {
                    // Sized to the profile-picture dimensions because setCompoundDrawables draws
                    // nothing for a drawable without bounds.
                    noProfilePic.setBounds(0, 0, getResources()
                                    .getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_width),
                            getResources()
                                    .getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_height));
                }
                connectedStateLabel.setCompoundDrawables(null, noProfilePic, null, null);
            }
        } else {
            int textColor = ContextCompat.getColor(this, android.R.color.black);
            connectedStateLabel.setTextColor(textColor);
            connectedStateLabel.setShadowLayer(0.0f, 0.0f, 0.0f, textColor);
            connectedStateLabel.setText(R.string.megouser_notloggedin);
            connectedStateLabel.setCompoundDrawables(null, null, null, null);
            connectedStateLabel.setTag(null);
        }
    }

    /**
     * Builds a square picture request for the current user's id, with both sides equal to
     * share.getPictureSize(), and tags it with this activity; the callback reads user again when
     * it fires.
     */
    private ImageRequest fb_getImageRequest() {
        ImageRequest.Builder builder = new ImageRequest.Builder(this, ImageRequest.getProfilePictureUri(user.optString(ID), share.getPictureSize(), share.getPictureSize()));
        ImageRequest request = builder.setCallerTag(this)
                .setCallback(
                        new ImageRequest.Callback() {
                            @Override
                            public void onCompleted(ImageResponse response) {
                                fb_processImageResponse(user.optString(ID), response);
                            }
                        })
                .build();
        return request;
    }

    /**
     * A null response or bitmap ends here, and registration never starts. Otherwise the bitmap is
     * saved as "reg_profile.jpg" with its path kept in imagepath, registration begins, and the
     * picture is shown and cached under the user id with the request Uri as tag.
     */
    private void fb_processImageResponse(String id, ImageResponse response) {
        if (response != null) {
            user_profile = response.getBitmap();
            if (user_profile != null) {

                imagepath = MegoUserUtility.saveImage(this, user_profile, "reg_profile.jpg", false);
                System.out.println("<<<checking Registration.fb_processImageResponse() ");
                processRegistration(emailid, "Facebook");
                Drawable drawable = new BitmapDrawable(getResources(), user_profile);
                drawable.setBounds(0, 0, getResources()
                                .getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_width),
                        getResources()
                                .getDimensionPixelSize(R.dimen.megouser_usersettings_fragment_profile_picture_height));

                userProfilePic = drawable;
                userProfilePicID = id;
                connectedStateLabel.setCompoundDrawables(null, drawable, null, null);
                connectedStateLabel.setTag(response.getRequest().getImageUri());
            }
        }
    }

    /**
     * Registers this activity for both connection callbacks and asks for the Plus API with the
     * Plus login scope.
     */
    private GoogleApiClient gplus_buildGoogleApiClient() {
        Log.i(TAG, "gplus_checkServerAuthConfiguration");

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API, Plus.PlusOptions.builder().build())
                .addScope(Plus.SCOPE_PLUS_LOGIN);

        return builder.build();
    }

    /**
     * The back key always asks for confirmation first.
     */
    @Override
    public void onBackPressed() {
        onBackPressSkipWarning();
    }

    /**
     * Yes records a skip unless isMyAccount is set and then performs the normal back action;
     * Cancel only closes the dialog.
     */
    @SuppressLint("NewApi")
    private void onBackPressSkipWarning() {
        AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
                .setMessage("Do you want to Skip Registration?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (!isMyAccount) {
                            userSkippedReg();
                        }
                        callBackPress();
                    }
                })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        final AlertDialog warningDialog = warningDialog_builder.create();
        warningDialog.show();
    }


    /**
     * Calls the inherited back handling directly, because onBackPressed is overridden to show the
     * dialog and calling it would only show the dialog again.
     */
    private void callBackPress() {
        super.onBackPressed();

    }

    /**
     * Optional registration counts the skip and broadcasts "Cancelled by User" with status false;
     * mandatory registration calls finish on the FinishListener instance instead.
     */
    private void userSkippedReg() {
        System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
        if (isRegOptional) {
            System.out.println("<<<checking isRegOptionaltrue");
            share.setSkip_count(share.getSkip_count() + 1);
            sendMessage("Cancelled by User", false);
        } else {
            System.out.println("<<<checking RegistrationNew.userSkippedReg    mandatory= ");
            FinishListener.getInstance().finish();
        }
    }

    /**
     * API_UNAVAILABLE is only logged. Otherwise, unless a resolution is already on screen, the
     * resolution and error code are stored and, if the user clicked the button, resolved now; a
     * failure from the automatic connect in onStart only stores them. Every failure ends with the
     * button re-enabled.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(TAG, "onConnectionFailed: ConnectionResult.getErrorCode() = " + result.getErrorCode());
        System.out.println("<<<<<connection failed result = " + result.toString());
        if (result.getErrorCode() == ConnectionResult.API_UNAVAILABLE) {
            Log.w(TAG, "API Unavailable.");
        } else if (mSignInProgress != STATE_IN_PROGRESS) {
            mSignInIntent = result.getResolution();
            mSignInError = result.getErrorCode();
            if (mSignInProgress == STATE_SIGN_IN) {
                gplus_resolveSignInError();
            }
        }
        gplus_onSignedOut();
    }

    /**
     * Disables the Google button against repeat clicks, fills the profile fields and starts the
     * photo download that leads to registration. With no person or an empty photo URL,
     * registration does not start, and the state returns to STATE_DEFAULT in both paths.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        System.out.println("<<<<<connection onConnected result = ");
        cancelProgressDialog();
        Log.i(TAG, "onConnected");
        loginGplus.setEnabled(false);
        Person currentUser = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
        if (currentUser == null) {
            gplus_getProfileInformation(null);
            mSignInProgress = STATE_DEFAULT;
            return;
        }
        // Update the UI after signin
        mStatus = String.format(
                getResources().getString(R.string.megouser_signed_in_as), currentUser.getDisplayName());
        String personPhotoUrl = currentUser.getImage().getUrl();
        gplus_getProfileInformation(currentUser);
        if (personPhotoUrl != null && !personPhotoUrl.equalsIgnoreCase("")) {
            gplus_DownloadImage(personPhotoUrl);
        }
        mSignInProgress = STATE_DEFAULT;
    }

    @Override
    public void onConnectionSuspended(int cause) {
        System.out.println("<<<<<connection onConnectionSuspended result = ");
        // Reconnects at once after a suspension.
        mGoogleApiClient.connect();
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private void gplus_getProfileInformation(Person currentPerson) {
        // Copies given and family name, the account name as email, channel "Google" and password
        // "NA"; age and agegroup come from the age-range minimum when a range exists. A gender
        // value of 0 becomes "Male" and every other value "Female". Any exception is printed and
        // leaves the fields as far as they had been filled.
        try {
            if (currentPerson != null) {
                String personName = currentPerson.getDisplayName();

                Person.Name name = currentPerson.getName();
                firstname = name.getGivenName();
                lastname = name.getFamilyName();
                emailid = Plus.AccountApi.getAccountName(mGoogleApiClient);
                channel = "Google";
                password = "NA";

                String birthday = currentPerson.getBirthday();
                Person.AgeRange ageRange = currentPerson.getAgeRange();
                if (ageRange != null) {
                    if (ageRange.hasMin()) {
                        age = currentPerson.getAgeRange().getMin();
                    }
                    if (currentPerson.getAgeRange().hasMax()) {
                        System.out.println("<<<checking RegistrationNew.gplus_getProfileInformation() "
                                + currentPerson.getAgeRange().getMax());
                    }

                }
                int sex = currentPerson.getGender();
                if (ageRange != null) {
                    agegroup = String.valueOf(ageRange.getMin());
                }
                if (sex == 0) {
                    gender = "Male";
                } else {
                    gender = "Female";
                }
                System.out.println("<<<checking MainActivity.getProfileInformation() " + currentPerson.hasAgeRange() + " : " + personName + " : " + age + " : " + sex + " : " + gender + " : " + birthday);
            } else {
                MegoUserUtility.display(this, "Person information is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("<<<checking MainActivity.getProfileInformation() " + e);
        }
    }

    /**
     * Downloads the Google+ profile image on a background thread, then continues the registration
     */
    private void gplus_DownloadImage(String url) {
        // Replaces everything after "?sz=" with the configured size, so ".../photo.jpg?sz=50" with
        // size 200 becomes ".../photo.jpg?sz=200" and the picture arrives at that size.
        final String URL = url.substring(0,
                url.indexOf("?sz=") + 4)
                + String.valueOf(share.getPictureSize());
        // The network read runs on a new thread, and registration is posted back to the UI thread
        // only after decoding; any exception is printed and leaves registration unstarted.
        new Thread(new Runnable() {
            public void run() {
                try {
                    URL url = new URL(URL);
                    System.out.println("<<<checking Registration.gplus_DownloadImage(...).new Runnable() {...}.run() " + url.toString());
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    try {
                        user_profile = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The account name passed here is used only by the email branch of
                            // processRegistration; the Google branch reads the fields filled in
                            // gplus_getProfileInformation.
                            processRegistration(Plus.AccountApi.getAccountName(mGoogleApiClient), "Google");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    /* A helper method to resolve the current ConnectionResult error.
        * This method should be called immediately after the computer detects that the user has
        * clicked on a
        * sign-in button, so that we can be guaranteed to have a valid resolution Intent. Normally the
        * Google Play services package can fix the errors for you in this case; in the rare situation
        * that it isn't able to do so, we will get an Intent to launch a dialog to show the user what's
        * going on.
        */
    private void gplus_resolveSignInError() {
        if (mSignInIntent != null) {
            // We have an intent which will allow our user to sign in or
            // resolve an error.  For example if the user needs to
            // select an account to sign in with, or if they need to consent
            // to the permissions your app is requesting.
            try {
                // Send the pending intent that we stored on the most recent
                // OnConnectionFailed callback.  This will allow the user to
                // resolve the error currently preventing our connection to
                // Google Play services to complete.
                mSignInProgress = STATE_IN_PROGRESS;
                // The outcome returns through onActivityResult under RC_SIGN_IN, which sets the
                // next state and reconnects.
                startIntentSenderForResult(mSignInIntent.getIntentSender(), RC_SIGN_IN, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // The intent was cancelled before it was sent.  Return to the default
                // state and attempt to connect to get an updated ConnectionResult.
                Log.i(TAG,
                        "Sign in intent could not be sent: "
                                + e.getLocalizedMessage());
                mSignInProgress = STATE_SIGN_IN;
                mGoogleApiClient.connect();
            }
        } else {
            // Google Play services wasn't able to provide an intent for some
            // error types, so we show the default Google Play services error
            // dialog which may still start an intent on our behalf if the
            // user can resolve the issue.
            gplus_createErrorDialog().show();
        }
    }

    /**
     * Create an error dialog
     */
    private Dialog gplus_createErrorDialog() {
        // Dismisses the progress dialog first. A user-recoverable error gets the Play services
        // dialog tied to RC_SIGN_IN and any other error gets a plain alert; cancelling or closing
        // either returns the state to STATE_DEFAULT.
        cancelProgressDialog();
        if (GooglePlayServicesUtil.isUserRecoverableError(mSignInError)) {
            return GooglePlayServicesUtil.getErrorDialog(mSignInError,
                    this,
                    RC_SIGN_IN,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            Log.e(TAG, "Google Play services resolution cancelled");
                            mSignInProgress = STATE_DEFAULT;
                            mStatus = getString(R.string.megouser_status_signed_out);
                        }
                    });
        } else {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.megouser_play_services_error)
                    .setPositiveButton(R.string.megouser_close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.e(TAG, "Google Play services error could not be resolved: "
                                            + mSignInError);
                                    mSignInProgress = STATE_DEFAULT;
                                    mStatus = getString(R.string.megouser_status_signed_out);
                                }
                            }).create();
        }
    }

    /**
     * Re-enables the Google+ button and marks the status as signed out.
     */
    private void gplus_onSignedOut() {
        loginGplus.setEnabled(true);
        mStatus = getString(R.string.megouser_status_signed_out);
    }

    /**
     * Always returns true. Recycles the bitmap, clears the default account and revokes access,
     * then builds and connects a fresh client so the next Google attempt starts from a new client.
     */
    private boolean gplus_revokeaccess() {
        boolean revokeflag = true;
        if (user_profile != null) {
            user_profile.recycle();
            user_profile = null;
        }
        Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient);
        mGoogleApiClient = gplus_buildGoogleApiClient();
        mGoogleApiClient.connect();
        return revokeflag;
    }

    /**
     * Only the email branch uses user_emailId, passing it with the channel, custom-field flag and
     * deeplink to MegoUserASetPassword and closing this screen; social channels go straight to
     * onBasicSetupComplete, which reads the shared fields.
     */
    private void processRegistration(String user_emailId, String channel_type) {
        if (channel_type.equalsIgnoreCase("Email")) {
            Intent intent = new Intent(this, MegoUserASetPassword.class);
            intent.putExtra("channel_type", channel_type);
            intent.putExtra("customenabled", isCustomEnabled);
            intent.putExtra("profiledeeplink", profiledeeplink);
            intent.putExtra("emailid", user_emailId);
            startActivity(intent);
            finish();
        } else {
            onBasicSetupComplete();
        }
    }

    /**
     * Encodes user_profile to Base64 through MegoUserUtility. In that callback it copies the
     * shared profile fields into both the outgoing request and userdata, encrypts the email, and
     * sends the request with response type 3, which both result handlers check. userdata is kept
     * for onResponseObtained to store.
     */
    private void onBasicSetupComplete() {
        final BasicSetupRequest setupRequest = new BasicSetupRequest(this);
        userdata = new UserData();
        MegoUserUtility.getInstance().getBase64String(user_profile, new MegoUserUtility.IImageEncoder() {
            @Override
            public void onDone(String base64string) {
                userdata.profilepic = base64string;
                userdata.firstname = setupRequest.firstname = firstname;
                userdata.lastname = setupRequest.lastname = lastname;
                userdata.channel = setupRequest.channel = channel;
                userdata.emailid = setupRequest.emailid = emailid;
                userdata.password = setupRequest.password = password;
                userdata.agegroup = setupRequest.agegroup = agegroup;
                userdata.gender = setupRequest.gender = gender;
                try {
                    // A GeneralSecurityException is printed and leaves encript_email unset, while
                    // the request still goes out.
                    setupRequest.encript_email = SharedEncryption.encryptStack("YOUR_SECRET_KEY_", emailid);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }

                userdata.age = age;
                userdata.local_imagepath = imagepath;
                MegoUserController controller = new MegoUserController(MegoUserARegistration.this, MegoUserARegistration.this, 3, true);
                controller.makeBasicSetup_Request(setupRequest);
                System.out.println("<<<checking Registration.onBasicSetupComplete() " + MegoUserUtility.writeValueAsString(setupRequest));
            }
        });
    }

    /**
     * Logs the login-page event, closes this screen and opens MegoUserALogin marked as coming from
     * registration and freshly launched, with the recovery flag from PromptsUtility.
     */
    private void callLoginPage() {
        MegoUserEventLogger.initializeEvent(this, "Login Page");
        finish();
        PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
        Intent intent = new Intent(this, MegoUserALogin.class);
        intent.putExtra("isFromRegistered", true);
        intent.putExtra("showRecovery", promptsUtility.showRecovery());
        intent.putExtra("isLaunched", true);
        startActivity(intent);
    }

    /**
     * Handles only response type 3. The social account is signed out first, and success is stored
     * only when that sign-out returned true and the server status is at least 1. For example, a
     * Facebook token that had already expired makes fb_Logout return false, so nothing is saved
     * and the screen stays open.
     */
    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
        Gson mapper = new Gson();
        boolean logoutStatus = false;
        try {
            if(responseType== 3) {
                MegoUserEventLogger.logEvent(this, "RL0D36VQM");
                RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);
                if (channel.equalsIgnoreCase("Google")) {
                    logoutStatus = gplus_revokeaccess();
                } else if (channel.equalsIgnoreCase("Facebook")) {
                    logoutStatus = fb_Logout();
                }
                if ((logoutStatus) && (reg_response.status >= 1)) {
                    share.setUsedChannel(channel);
                    System.out.println("<<<checking share.getUsedChannel" + share.getUsedChannel());
                    MegoUserDBase regdb = new MegoUserDBase(this);
                    regdb.updateCustomFeild(MegoUserUtility.getEmailFeild(userdata.emailid));
                    // With the custom flag, the trimmed deeplink is started as an implicit action
                    // in the default category; without it, a "success" broadcast goes out instead.
                    if (isCustomEnabled) {
                        try {
                            Intent i = new Intent();
                            i.setAction(profiledeeplink);
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(i);
                        } catch (Exception e) {
                            System.out.println("<<<checking " + e);
                            if (e instanceof ActivityNotFoundException) {
                                MegoUserUtility.display(this, "No Page to perform deeplink ");
                            }
                        }
                    } else {
                        sendMessage("success", true);
                    }
                    share.setUserRegistered(true);
                    share.setBasicInfo(MegoUserUtility.writeValueAsString(userdata));
                    share.setUser_Status(reg_response.status);
                    // Ids and tokens are written to both preference stores only when
                    // MegoUserUtility.isValid accepts them; otherwise the earlier values stay.
                    if (MegoUserUtility.isValid(reg_response.mewardid)) {
                        authsharedpref.setMewardId(reg_response.mewardid);
                        share.setMewardId(reg_response.mewardid);
                    }
                    if (MegoUserUtility.isValid(reg_response.tokenkey)) {
                        authsharedpref.setTokenKey(reg_response.tokenkey);
                        share.setTokenKey(reg_response.tokenkey);
                    }
                    share.setLastLoginTime(System.currentTimeMillis());
                    share.setUserLoggedIn(true);
                    share.setUserEmailId(emailid);
                    MegoUserUtility.userStatusChanged(this, share.getUserStatus());
                    // Uploads the encoded picture and retries once on failure; the screen finishes
                    // after the retry whatever its outcome.
                    ProfilePicHandler.updateProfilePicture(this, userdata.profilepic, new ProfilePicHandler.ProfilePic() {
                        @Override
                        public void onDone(Object response, boolean success) {
                            if (success) {
                                finish();
                            } else {
                                ProfilePicHandler.updateProfilePicture(MegoUserARegistration.this, userdata.profilepic, new ProfilePicHandler.ProfilePic() {
                                    @Override
                                    public void onDone(Object response, boolean success) {
                                        finish();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }
        catch (Exception e)
        {
            // Any failure while parsing or storing still signs the social account out.
            e.printStackTrace();
            if(responseType== 3)
            {
                if (channel.equalsIgnoreCase("Google")) {
                    logoutStatus = gplus_revokeaccess();
                } else if (channel.equalsIgnoreCase("Facebook")) {
                    logoutStatus = fb_Logout();
                }
            }
        }
    }

    /**
     * Logs the error text and, for response type 3, parses it as RegMultiResponse, shows its msg
     * and signs out. A msg containing "already register" opens the login page, and any other sends
     * a "failure" broadcast. If parsing fails, only the sign-out runs.
     */
    @Override
    public void onErrorObtained(String errormsg, int responseType) {
        Gson mapper = new Gson();
        AuthLogger.logException(new Exception("MegoUser Signup" + errormsg));
        boolean logoutStatus = false;
        if(responseType== 3) {
            try {
                RegMultiResponse error = mapper.fromJson(errormsg, RegMultiResponse.class);
                MegoUserUtility.display(this, error.msg);
                if (channel.equalsIgnoreCase("Google")) {
                    logoutStatus = gplus_revokeaccess();
                } else if (channel.equalsIgnoreCase("Facebook")) {
                    logoutStatus = fb_Logout();
                }
                if (error.msg.contains("already register")) {
                    callLoginPage();
                } else {
                    sendMessage("failure", false);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                if(responseType== 3)
                {
                    if (channel.equalsIgnoreCase("Google")) {
                        logoutStatus = gplus_revokeaccess();
                    } else if (channel.equalsIgnoreCase("Facebook")) {
                        logoutStatus = fb_Logout();
                    }
                }
            }
        }
    }

    /**
     * Portrait centres the dialog container and landscape pins it to the top centre, by changing
     * its existing layout params.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FrameLayout.LayoutParams params;
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params = (FrameLayout.LayoutParams) dialog_back.getLayoutParams();
            params.gravity = Gravity.CENTER;
        } else {
            params = (FrameLayout.LayoutParams) dialog_back.getLayoutParams();
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        }
    }

    /**
     * Setting the field to null makes later calls do nothing; onConnected, onActivityResult and
     * the error dialog all call this.
     */
    private void cancelProgressDialog() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;

        }
    }

    /**
     * Link handler for the terms text, with one instance for the process; it holds the application
     * context from the latest getInstance call so it does not keep an activity alive.
     */
    private static class MovementCheck extends LinkMovementMethod {
        private static MovementCheck sInstance;
        private static Context mcontext;

        public static MovementCheck getInstance(Context context) {
            mcontext = context.getApplicationContext();
            if (sInstance == null)
                sInstance = new MovementCheck();
            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean retValue = false;
            try {
                // A link with no activity to open it throws ActivityNotFoundException, which
                // becomes a "Couldn't load link" message, and the touch is reported as handled.
                retValue = super.onTouchEvent(widget, buffer, event);
            } catch (ActivityNotFoundException e) {
                MegoUserUtility.display(mcontext, "Couldn't load link");
                retValue = true;
            }
            return retValue;
        }
    }

    /**
     * Sends a broadcast with action "custom_message_passer", limited to this app's package,
     * carrying the message, a status flag and id 2.
     */
    private void sendMessage(String msg, boolean status) {
        System.out.println("<<<checking sendMessage" + msg + "-------" + status);
        Intent intent = new Intent("custom_message_passer");
        intent.setPackage(getPackageName());
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 2);
        sendBroadcast(intent);
    }

    /**
     * Sets a 1-pixel stroke in the given color on the GradientDrawable layer R.id.maxim_selector,
     * inside the first state of the view's StateListDrawable background; any other background type
     * throws at the casts.
     */
    public static void setSelectorDrawable(View v, String color) {
        StateListDrawable gradientDrawable = (StateListDrawable) v.getBackground();
        DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState) gradientDrawable.getConstantState();
        Drawable[] children = new Drawable[0];
        if (dcs != null) {
            children = dcs.getChildren();
        }
        LayerDrawable gradientDrawableChecked = (LayerDrawable) children[0];
        GradientDrawable gitem = (GradientDrawable) gradientDrawableChecked.findDrawableByLayerId(R.id.maxim_selector);
        gitem.setStroke(1, Color.parseColor(color));
    }

}
