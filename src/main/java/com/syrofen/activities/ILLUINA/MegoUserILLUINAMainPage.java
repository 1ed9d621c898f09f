/*
 * Sign-up screen that builds itself from a registration config stored as JSON and offers email,
 * Facebook and Google registration according to the channels that config enables. onCreate parses
 * the config and, only when that succeeds, binds widgets in initViews, creates the SDK instance
 * with a result handler, then shapes the layout in manageViews. Clicks are routed through onClick
 * into SDK flows, and the handler either broadcasts success and finishes or hands off to the
 * sign-in screen when the account already exists. Skip, cancel and back paths either count a skip
 * or close the registration flow, depending on whether registration is optional. Lifecycle and
 * activity results are forwarded to the SDK instance so the social flows can complete.
 */
package com.syrofen.activities.ILLUINA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.Advance;
import com.syrofen.beans.Channel;
import com.syrofen.beans.CustomFeilds;
import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * One click listener serves every button registered in initViews, and onClick tells the buttons
 * apart by object identity.
 */
public final class MegoUserILLUINAMainPage extends Activity implements View.OnClickListener {



    private LinearLayout social_layout, loginFacebook, loginGplus;
    private LinearLayout agee_to_services_layout;
    private LinearLayout btn_signin;
    private LinearLayout terms_policy_layout;
    private AppCompatCheckBox terms_policy, agree_to_services;
    private Button loginFacebook_btn, loginGplus_btn;
    private View view_divider; // between fb,gplus,email
    private LinearLayout emailLayout;
    /**
     * Stays null when the stored JSON cannot be parsed, and onCreate treats that as having no
     * configuration.
     */
    private RegConfig regConfig;
    private AuthorisedPreference authorisedPreference;
    private MegoUserSDK megoUserSDK;
    private Button btn_signup;
    private EditText edEmailreg, edPassw;
    private TextView txt_terms_policy, app_name;
    private ImageButton btn_show_passw;
    private MegoUserData share;
    private Button btn_skip;
    private ImageView app_icon;

    ImageLoader imageLoader;


    /**
     * True when the stored registration type equals "optional" ignoring case. It controls whether
     * the skip button is shown and whether skipping counts a skip or closes the whole flow.
     */
    private boolean isRegOptional;
    private boolean isCustomEnabled;
    private String profiledeeplink;
    /**
     * Taken from the launching intent and cleared after the first onResume, so a screen launch is
     * counted only once.
     */
    private boolean isLaunched;
    /**
     * When true, skipping or cancelling records no skip, and onResume counts no launch.
     */
    private boolean isMyAccount;
    private DayBasisLimit dayBasisLimit;
    private PromptsUtility promptsUtility;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        imageLoader = new ImageLoader(getApplicationContext());

        // Both extras default to false when the intent does not carry them.
        isLaunched = getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount = getIntent().getBooleanExtra("isMyAccount",false);
        System.out.println("<<<checking isMyAccount = "  + isMyAccount);

        share = MegoUserData.getInstance(this);
        MegoUserUtility.setScreenOrientation(this);


        authorisedPreference = new AuthorisedPreference(this);
        Gson mapper = new Gson();
        try {
            // Any parse exception is caught here and leaves regConfig null, which sends onCreate
            // to the error branch that finishes the screen.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        // On API 19 and later the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout, prompts, SDK and views are all set up only when a config exists. Otherwise a
        // message is shown, a failed event is logged and the activity finishes at once.
        if (regConfig != null) {
            setContentView(R.layout.megouser_illuina_main);

            promptsUtility = new PromptsUtility(this, regConfig);
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

            CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
            isRegOptional = share.getRegType().equalsIgnoreCase("optional");

            // The custom profile step after social registration is enabled only when the flag is
            // exactly 1.
            isCustomEnabled = (customFeilds.isEnabled == 1);
            // Trimmed because it is later used as the intent action that opens the profile screen.
            profiledeeplink = customFeilds.deeplink.trim();


            // initViews must run before the icon setup and before manageViews, because both use
            // the view fields it assigns.
            initViews();


            // "NA" means no icon, so the icon view stays in its layout state. "local_resource"
            // selects the bundled drawable, and any other value is treated as a file path and
            // decoded.
            if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {

                app_icon.setVisibility(View.VISIBLE);
                if (share.getUserAppIconPath().equals("local_resource")) {
                    app_icon.setImageResource(R.drawable.app_icon);
                } else {
                    app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
                }
            }


            app_name.setText(regConfig.configDetails.basic.general_prompt.name);


            // One handler receives the results for all three registration types. For example, a
            // Google sign-up that fails with a message containing "already register" goes to the
            // sign-in screen, while any other failure is only logged and the user stays on this
            // screen.
            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {

                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case FACEBOOK_REG:
                        case GOOGLE_REG:
                            if (exception == null) {
                                // With the custom step on, an implicit intent is sent with the
                                // deeplink as its action. A launch failure is caught, so the
                                // success broadcast and finish below still run.
                                if (isCustomEnabled) {
                                    try {
                                        Intent intent = new Intent();
                                        intent.setAction(profiledeeplink);
                                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                                        startActivity(intent);

                                    } catch (Exception e) {
                                        System.out.println("<<<checking " + e);
                                        if (e instanceof ActivityNotFoundException) {
                                            System.out.println("");
                                        }
                                    }
                                }
                                sendMessage("Registration success", true);
                                finish();
                            } else {
                                // The existing-account case is detected only by this substring in
                                // the exception message.
                                if (exception.getMessage().contains("already register")) {
                                    callLoginPage();
                                } else {
                                    AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));
                                }
                            }
                            break;
                        case EMAIL_REG:
                            if (exception == null) {
                                // Email sign-up succeeds before verification, so the user is told
                                // to check their mail before the success broadcast.
                                MegoUserUtility.display(MegoUserILLUINAMainPage.this, "Verification email has been sent, Please verify");

                                sendMessage("Registration success", true);
                                finish();
                            } else {
                                if (exception.getMessage().contains("already register")) {
                                    callLoginPage();
                                } else {
                                    AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
            manageViews();
            // Logs the sign-up page event as completed, and the else branch logs it as failed.
            MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
        } else {
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");

            finish();
        }
    }

    /**
     * Skip button path. Unlike back, it closes the screen without asking for confirmation.
     */
    private void onCancelClick() {
        if(!isMyAccount) {
            userSkippedReg();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it opens the confirmation dialog, and the real back action
        // happens only through callBackPress.
        onBackPressSkipWarning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on a first, non-account launch. It advances the day-based cycle when that
        // limit is enabled, bumps the total count (for example 3 becomes 4) and flags that a
        // launch happened. Clearing isLaunched keeps later resumes, such as returning from the
        // Facebook or Google screens, from counting again.
        if (!isMyAccount && isLaunched) {
            if (dayBasisLimit.isEnabled()) {
                promptsUtility.updateCycleCount(this);
            }
            share.setTotalReg_count(share.getTotalReg_Count() + 1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
            share.setREGLaunchHappened(true);
            isLaunched = false;
        } else {
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");
        }

    }

    @SuppressLint("NewApi")
    private void onBackPressSkipWarning() {

        // Confirming records the skip when this is not the account screen and then runs the
        // default back action, while cancel only dismisses the dialog.
        AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.skip_title))
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        System.out.println("<<<checking isMyAccount " + isMyAccount);
                        if(!isMyAccount) {
                            userSkippedReg();
                        }
                        callBackPress();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog warningDialog = warningDialog_builder.create();
        warningDialog.show();
    }

    /**
     * Needed because onBackPressed is overridden. The dialog listener reaches the Activity
     * default, which finishes the screen, through this method.
     */
    private void callBackPress() {
        super.onBackPressed();
    }

    /**
     * For optional registration the skip counter goes up by one and a failure message "Cancelled
     * by User" is broadcast. For mandatory registration no skip is counted, and the shared
     * FinishListener instance is asked to finish instead.
     */
    private void userSkippedReg() {
        System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
        if (isRegOptional) {
            System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
            share.setSkip_count(share.getSkip_count() + 1);
            sendMessage("Cancelled by User", false);
        } else {
            System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
            FinishListener.getInstance().finish();
        }
    }

    /**
     * Logs the login page event, opens the sign-in screen with extras marking it as coming from
     * registration, whether to show recovery and a fresh launch, then finishes this screen so back
     * does not return here.
     */
    private void callLoginPage() {
        MegoUserEventLogger.initializeEvent(this, "Login Page");
        System.out.println("jdoe showrecov main " + promptsUtility.showRecovery());
        PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);

        Intent intent = new Intent(this, MegoUserILLUINASignIn.class);
        intent.putExtra("isFromRegistered", true);
        intent.putExtra("showRecovery", promptsUtility.showRecovery());
        intent.putExtra("isLaunched", true);
        startActivity(intent);
        finish();
    }

    /**
     * Broadcast with action "custom_message_passer" and id 2. Status is true for registration
     * success and false for a user cancel.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 2);
        sendBroadcast(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK lifecycle calls are forwarded so the social login flows it starts can track this
        // activity.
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
        // Results from the Facebook or Google screens reach the SDK only through this forwarding,
        // and those results end in the IAdvanceHandler callback.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Shows only the controls the enabled channels need and configures the consent rows. It
     * expects initViews to have run.
     */
    private void manageViews() {

        if (isRegOptional) {
            btn_skip.setVisibility(View.VISIBLE);
        }
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // A separately stored channel response, when it parses, overrides the email, Facebook
            // and Google flags of the config. A parse failure is ignored and the config flags stay
            // as they were.
            channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
        } catch (Exception e) {

        }

        Channel channel = regConfig.configDetails.basic.channel;

        if (channel_updated != null) {
            System.out.println("<<<checking BRegistration.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;

        } else {
            System.out.println("<<<checking BRegistration.manageViews() old channel");

        }


        // With both social channels on, both buttons and the divider are shown; if email is also
        // off, they are stacked vertically instead. With one social channel, only that button is
        // shown with its full label and background. With neither, no social button is shown.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {

            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
                view_divider.setVisibility(View.VISIBLE);

                if (!channel.isEmailEnabled()) {
                    view_divider.setVisibility(View.GONE);
                    social_layout.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();
                    // Margins are set in raw pixels, 20 above and below each stacked button.
                    layoutParams.setMargins(0, 20, 0, 20);
                    loginGplus.setLayoutParams(layoutParams);
                    loginGplus_btn.setText(R.string.megouser_login_google);
                    loginGplus.setBackgroundResource(R.drawable.megouser_illuina_gplusview);


                    LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();
                    layoutParamsfb.setMargins(0, 20, 0, 20);
                    loginFacebook.setLayoutParams(layoutParamsfb);
                    loginFacebook_btn.setText(R.string.megouser_login_fb);
                    loginFacebook.setBackgroundResource(R.drawable.megouser_illuina_facebookview);

                }
            } else if (channel.isGplusEnabled()) {
                loginGplus.setVisibility(View.VISIBLE);
                loginGplus_btn.setText(R.string.megouser_login_google);
                loginGplus.setBackgroundResource(R.drawable.megouser_illuina_gplusview);
            } else if (channel.isFBEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginFacebook_btn.setText(R.string.megouser_login_fb);
                loginFacebook.setBackgroundResource(R.drawable.megouser_illuina_facebookview);
            }
        }
        // The email fields and the register button appear only for the email channel, so the terms
        // check in onClick is reachable only when email is enabled.
        if (channel.isEmailEnabled()) {
            emailLayout.setVisibility(View.VISIBLE);
            btn_signup.setVisibility(View.VISIBLE);
        }
        Advance advance = regConfig.configDetails.basic.advance;
        // Consent text is HTML linking to the configured terms and privacy URLs, in three
        // variants: both, privacy only, or terms only. MovementCheck makes the links tappable and
        // handles a link that no app can open.
        if (regConfig.configDetails.basic.channel.isEmailEnabled()) {

            if (advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1) {
                terms_policy_layout.setVisibility(View.VISIBLE);
                txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
                if (advance.privacy.isenabled == 1 && advance.terms_condition.isenabled == 1) {
                    txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>  & <a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a> "));

                } else if (advance.privacy.isenabled == 1) {
                    txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a>"));

                } else {
                    txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>"));

                }
            }
        }

        // The news opt-in row is shown whenever news is enabled, independent of the channels.
        if (advance.news.isenabled == 1) {
            agee_to_services_layout.setVisibility(View.VISIBLE);

        }


    }

    /**
     * Looks up every view, applies theme colours and attaches the click and text listeners. It
     * needs the layout set and regConfig present.
     */
    private void initViews() {

        view_divider = findViewById(R.id.view_divider);
        social_layout = (LinearLayout) findViewById(R.id.social_layout);
        edEmailreg = (EditText) findViewById(R.id.edEmailreg);
        edPassw = (EditText) findViewById(R.id.edPassw);
        ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
        app_icon = (ImageView) findViewById(R.id.app_icon);
        loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
        loginFacebook_btn = (Button) findViewById(R.id.loginFacebook_btn);
        loginGplus_btn = (Button) findViewById(R.id.loginGplus_btn);
        btn_signup = (Button) findViewById(R.id.btn_register);
        btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
        btn_skip = (Button) findViewById(R.id.btn_skip);
        app_name = (TextView) findViewById(R.id.app_name);
        emailLayout = (LinearLayout) findViewById(R.id.emaillayout);
        agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
        terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
        txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
        terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        // Consent is tracked with the selected flag rather than the checked state. The terms box
        // starts selected, and onClick reads this flag before allowing email sign-up.
        terms_policy.setSelected(true);
        agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
        loginGplus_btn.setTransformationMethod(null);

        // The theme colour is applied only when one is stored and it is not "NA".
        if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(btn_signup, share.getThemeColor(), share.getThemeType());
            main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }
        app_name.setText(regConfig.configDetails.basic.general_prompt.name);
        terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
        agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

        // The show-password toggle is visible and clickable only when the stored setting allows
        // it.
        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
        }

        loginFacebook_btn.setTransformationMethod(null);
        btn_signup.setOnClickListener(this);
        btn_signin.setOnClickListener(this);

        loginFacebook_btn.setOnClickListener(this);
        loginGplus_btn.setOnClickListener(this);

        btn_skip.setOnClickListener(this);

        agree_to_services.setOnClickListener(check_listener);
        terms_policy.setOnClickListener(check_listener);

        edEmailreg.addTextChangedListener(textWatcher);
        edPassw.addTextChangedListener(textWatcher);
    }

    /**
     * Any edit in either field clears the error marks on both fields, so a failed validation stops
     * showing as soon as the user types.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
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


    /**
     * Flips the selected flag on each click. The sign-up path reads this flag for the terms box.
     */
    private final View.OnClickListener check_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppCompatCheckBox btn = (AppCompatCheckBox) v;
            btn.setSelected(!btn.isSelected());
        }
    };

    /**
     * Validates the email first and checks the password only if the email passes, so at most one
     * field gets an error per attempt. An empty email gives "Required", and one that fails the
     * pattern gives "Not valid". The minimum password length is parsed from the first stored
     * validation entry. For example, with "6", "abc12" gets the length error formatted with 6, and
     * "abc 1234" gets the blank space error.
     */
    private void onSignupClick() {
        String emailid = edEmailreg.getText().toString();
        boolean isValid = true;
        if (!emailid.equalsIgnoreCase("")) {
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN
                    .matcher(emailid).matches()) {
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
                if (password.length() >= Integer
                        .parseInt((share.getPassValidation()[0]))) {

                    if (!password.contains(" ")) {
                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }

                } else {
                    isValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt((share.getPassValidation()[0]))));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }
        }
        if (isValid) {
            try {
                // Starts the email flow, whose outcome arrives in the EMAIL_REG case of the
                // handler. If the start throws, the user is told and nothing else happens.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());
            } catch (MegoUserException e) {
                MegoUserUtility.display(this, "Unable to start sign up, please try again");
                e.printStackTrace();
            }
        }
    }


    /**
     * Facebook and Google start their SDK flows at once. Email sign-up first passes the consent
     * gate, skip goes through onCancelClick, and sign-in opens the login screen.
     */
    @Override
    public void onClick(View v) {
        if (v == loginFacebook_btn) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
            } catch (MegoUserException e) {
                MegoUserUtility.display(this, "Unable to start sign up, please try again");
                e.printStackTrace();
            }
        } else if (v == loginGplus_btn) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
            } catch (MegoUserException e) {
                MegoUserUtility.display(this, "Unable to start sign up, please try again");
                e.printStackTrace();
            }
        } else if (v == btn_signup) {
            boolean letPass = true;
            Advance advance = regConfig.configDetails.basic.advance;
            // The consent gate applies only when terms or privacy is enabled. An unselected terms
            // box blocks sign-up with a message and runs no validation.
            if (advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1) {
                if (!terms_policy.isSelected()) {
                    letPass = false;
                    MegoUserUtility.display(this, "Please accept Terms and Conditions");
                }
            }

            if (letPass) {
                onSignupClick();
            }

        } else if (v == btn_skip) {
            onCancelClick();
        } else if (v == btn_signin) {
            callLoginPage();
        } else if (v == btn_show_passw) {


            // Selected means the password is shown as plain text; unselected restores masking.
            btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }


    /**
     * Link movement method shared by every caller. Each getInstance call replaces the context used
     * for the error message with the latest caller's application context.
     */
    private static class MovementCheck extends LinkMovementMethod {

        /**
         * A single shared instance serves every caller.
         */
        private static MovementCheck sInstance;
        /**
         * Holds the application context rather than an activity, used only for the message shown
         * on a failed link.
         */
        private static Context mcontext;

        public static MovementCheck getInstance(Context context) {

            mcontext = context.getApplicationContext();

            if (sInstance == null)
                sInstance = new MovementCheck();

            return sInstance;
        }

        /**
         * Tapping a link starts an activity through the URL span. If no app can handle the link,
         * the exception is caught, a message is shown and the touch is reported as consumed.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            boolean eventConsumed = false;
            try {
                eventConsumed = super.onTouchEvent(widget, buffer, event);

            } catch (android.content.ActivityNotFoundException e) {
                MegoUserUtility.display(mcontext, "Oops! Couldn't load link");
                eventConsumed = true;
                // No handlers for this scheme.
            }
            return eventConsumed;
        }
    }

}
