/*
 * Hosts a sign-up screen that registers a user by email and password, by phone number with a
 * one-time code, or through Google or Facebook, and passes every registration to
 * FormUtillity.signUp. When the view is created, initialise reads the stored AppUserConfig and
 * builds the form settings. It then waits for FormUtillity's country request, and that callback
 * runs initViews, setView and clickOnView in that order. setView inflates one of several layouts
 * chosen by the config type and the enabled social providers, so clickOnView must null-check every
 * view it wires. Results from the Google sign-in, Facebook login and phone-number hint screens
 * return through onActivityResult, keyed by request code.
 */
package com.syrofen.megobase.sectionhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.syrofen.activities.zomato.LoginActivity;
import com.syrofen.beans.Channel;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.AppUserConfig;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.FormGeneralSettings;
import com.syrofen.megobase.rest.outgoing.OTPRequest;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;
import com.syrofen.megobase.sectionhome.callback.MobileVerification;
import com.syrofen.megobase.sectionhome.form.FormUtillity;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.HomeUtility;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;

import mig.mebase.handler.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeSignUpFragmentSection extends Fragment {
    /**
     * Assigned by setView from whichever layout it inflated; an id that the layout lacks leaves
     * its field null, which is why clickOnView and onBackPressed test them before use.
     */
    View terms, google, facebook, email_cancel, phone_cancel, cancel, email_fb_gp_login, email_mobile_login, email_login, email_layout, phone_layout, signEmail, signPhone, submit_email, submit_phone, edit_phone, emailPhoneTerms,phoneTerms,recommendation;
    EditText email_et, password_et, phone_et, name_et_email, name_et_phone;
    ImageView togglePassword;
    RelativeLayout parent;
    Channel channel;
    CallbackManager mCallbackManager;
    GoogleApiClient googleApiClient;
    BaseDataSupplier dataSupplier;

    FormData formData;
    FormUtillity formUtillity;

    Context context;
    private TextView smalltextFormSecChild,emailerror,nameerror,passworderror;
    private Spinner phoneSpinner;
     /**
      * A one-element final array, so the anonymous listeners can overwrite the selected dialling
      * code; it holds the digits only, without the plus sign, and starts as "91".
      */
     final String[] country_code = {"91"};

     /**
      * Theme colour parsed in setView and read later by clickOnView to tint the phone submit
      * button, so setView has to run first.
      */
     int color;
     /**
      * Both flags come from AppUserConfig in initialise and are true only when the matching flag
      * equals 1; they choose the layout and decide whether the social buttons are hidden or wired.
      */
     boolean googleConfigured, facebookConfigured;
     String config_type;
    /**
     * Passed to FormUtillity.setFieldsHolderValues in initialise and added to on each phone
     * submit.
     */
    ArrayList<FieldsData> fields = new ArrayList<>();
    private SpotsDialog progressDialog;

    /**
     * Request code for the phone-number hint picker started in detectPhoneNo and handled in
     * onActivityResult.
     */
    static final int PHONE_NUMBER_RC = 100;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that listeners and helpers can reach the host; several handlers cast it to
        // Activity to finish it or to start the login screen.
        this.context = context;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println(requestCode + " HomeFragmentSection.onActivityResult ");
        // Request code 1 is the one clickOnView uses to start the Google sign-in intent.
        if (requestCode == 1) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        } else if (requestCode == 64206) {
            // Any result with this code goes to the Facebook callback manager, which then calls
            // the callback registered in initFacebook.
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        else if(requestCode == PHONE_NUMBER_RC) {
            if(resultCode == Activity.RESULT_OK) {
                // A cancelled picker skips this block, so both fields keep whatever they held
                // before.
                Credential cred =  data.getParcelableExtra(Credential.EXTRA_KEY);
                String phoneNumber = cred.getId();
                int matchIndex = -1;
                String matchCode = null;
                // Finds the longest dialling code in FormUtillity.phone_code that prefixes the
                // number. With entries coded "1" and "1268", the number "+12685551234" matches
                // both, and the longer "1268" wins.
                if(phoneNumber!=null && phoneNumber.startsWith("+")) {
                    for (int i = 0; i < FormUtillity.phone_code.size(); i++) {
                        String code_data = FormUtillity.phone_code.get(i);
                        // Entries look like "IN(+91)"; the digits between "+" and ")" are the
                        // code, here "91".
                        String code = code_data.substring(code_data.indexOf("+") + 1, code_data.indexOf(")"));
                        if (phoneNumber.startsWith("+" + code) && (matchCode == null || code.length() > matchCode.length())) {
                            matchCode = code;
                            matchIndex = i;
                        }
                    }
                }
                if(matchCode != null) {
                    country_code[0] = matchCode;
                    if (phoneSpinner != null)
                        phoneSpinner.setSelection(matchIndex);
                    // Drops the plus sign and the code: for "+12685551234" with code "1268",
                    // substring(5) leaves "5551234".
                    phone_et.setText(phoneNumber.substring(matchCode.length() + 1));
                }else
                    phone_et.setText(phoneNumber);
            }
            // Clears the credentials client built by detectPhoneNo, whatever the picker's result;
            // the next tap on the phone option builds a new one.
            googleApiClient = null;
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in failed. The catch below also takes
            // any other exception thrown while reading the account or starting the sign-up, and
            // shows a toast.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            Log.d("Google Login Data : ","Name : "+account.getDisplayName()+"\r\nEmail : "+account.getEmail()+"\r\nGiven name : "+account.getGivenName()+"\r\n"
                    +"Display Name : "+account.getDisplayName()+"\r\nId : "+account.getId());

            // Google accounts register with the display name as first name, the account email, the
            // placeholder password "NA" and the provider "Google".
            formUtillity.signUp(getRegistrationRequest(account.getDisplayName(), account.getEmail(), "NA", "Google"));
        } catch (Exception e) {
            Log.w("Google Error ", "signInResult:failed code=" + e);
            Toast.makeText(context, "Google sign-in failed", Toast.LENGTH_LONG).show();

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_fragment_section, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no AppUserConfig is stored, initialise returns false and none of the sign-up views
        // are built or wired.
        if (initialise()){
            formUtillity.makeCountryRequest(new LocationFetcher(){
                @Override
                public void onFindLocation(String country) {
                    // Runs only once the country request calls back. initViews must come first
                    // because it finds the parent that setView adds the inflated layout to, and
                    // setView must come before clickOnView because it assigns every view that
                    // clickOnView wires.
                    initViews(view);
                    setView();
                    clickOnView();
                }
            });
        }

        // Runs straight after the country request is started, without waiting for its callback,
        // and closes the dialog that initialise opened.
        progressDialog.cancel();

    }

    /**
     * Closes whichever of the email or phone panels is showing, checking the email panel first,
     * and finishes the host activity only when no panel is open. The panels are checked only when
     * the layout has the matching sign-in option view.
     */
    public void onBackPressed() {

        if(signEmail != null) {
            if (email_layout.getVisibility() == View.VISIBLE) {
                email_layout.setVisibility(View.GONE);
            } else if(signPhone != null){
                if (phone_layout.getVisibility() == View.VISIBLE) {
                    phone_layout.setVisibility(View.GONE);
                }else {
                    ((Activity) context).finish();
                }
            }else {
                ((Activity) context).finish();
            }
        }else {
            ((Activity) context).finish();
        }
    }

    private boolean initialise() {
        // The dialog is shown before anything else so that it covers the config read;
        // onViewCreated cancels it.
        progressDialog = HomeUtility.startProgressDialog(context,"Please Wait...");
        progressDialog.show();
        dataSupplier = new BaseDataSupplier(context);

        AppUserConfig userConfig = dataSupplier.getAppUserConfig();
        if (userConfig != null) {

            channel = new Channel();
            // Copies the provider flags into the Channel that redirectLogin hands to
            // LoginActivity; email is 0 only for "mobile_signup" and 1 for every other type.
            channel.facebook = userConfig.is_facebook_singup;
            channel.google = userConfig.is_google_singup;
            // Throws if config_type is null; the value is also kept in the config_type field for
            // setView.
            if(userConfig.config_type.equalsIgnoreCase("mobile_signup"))
                channel.email = 0;
            else
                channel.email=1;

            FormGeneralSettings formSectionForm = new FormGeneralSettings();

            formSectionForm.setData(userConfig);
            formData = new FormData();
            formData.form_general_settings = formSectionForm;
            // FormUtillity is built here with the form data and the shared fields list, so the
            // later signUp and sendOtp calls use these settings.
            formUtillity = new FormUtillity(context, null);
            formUtillity.setFieldsHolderValues(formData,fields);

            googleConfigured = userConfig.is_google_singup == 1;
            facebookConfigured = userConfig.is_facebook_singup == 1;
            config_type = userConfig.config_type;
            return true;
        }

        return false;

    }


    private void clickOnView() {
        // The Google and Facebook buttons are wired only when enabled; setView has already hidden
        // them otherwise.
        if (googleConfigured) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            google.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("RestrictedApi")
                public void onClick(View v) {
                    // The client lives in a static field of FormUtillity, so it is built once and
                    // reused on later taps.
                    if (FormUtillity.mGoogleSignInClient == null) {
                        FormUtillity.mGoogleSignInClient = GoogleSignIn.getClient(context, gso);
                    }
                    Intent signInIntent = FormUtillity.mGoogleSignInClient.getSignInIntent();
                    // The result comes back to onActivityResult under request code 1.
                    startActivityForResult(signInIntent, 1);
                }
            });
        }

        if (facebookConfigured) {
            // The callback manager must exist before the first login tap, because onActivityResult
            // forwards Facebook results to it.
            initFacebook();
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks only for public_profile; handleFacebookAccessToken then builds the
                    // registration from the current Profile.
                    LoginManager.getInstance().logInWithReadPermissions(
                            HomeSignUpFragmentSection.this,
                            Arrays.asList("public_profile"));
                }
            });
        }

        if (cancel!=null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity) context).finish();
                }
            });
        }

        // The email-form wiring depends on submit_email being present; the cancel button, password
        // toggle and error labels inside it are used without their own null checks.
        if(submit_email!=null) {
            if (signEmail!=null) {
                signEmail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        email_layout.setVisibility(View.VISIBLE);
                    }
                });

                // An empty listener that takes taps on the open panel so they do nothing.
                email_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            email_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            // One-element array so the toggle listener can flip it; false means the password is
            // hidden.
            final boolean[] visible = {false};


            togglePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // From the hidden state, the first tap clears the password variation, which
                    // shows the text, and sets the "hide" icon; a second tap restores the masking
                    // and the "view" icon.
                    if (visible[0]) {
                        password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        togglePassword.setImageResource(R.drawable.view);
                    } else {
                        password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        togglePassword.setImageResource(R.drawable.hide);
                    }
                    visible[0] = !visible[0];
                }

            });


            submit_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    String email = email_et.getText().toString();
                    String password = password_et.getText().toString();
                    String name = name_et_email.getText().toString();
                    boolean mailVerified = true,passVerified = true,nameVerified = true;
                    // All three error labels are shown first, and each check hides its own label
                    // only when its input passes, so after a tap only the failing fields keep a
                    // message.
                    emailerror.setVisibility(View.VISIBLE);
                    nameerror.setVisibility(View.VISIBLE);
                    passworderror.setVisibility(View.VISIBLE);

                    if (email.isEmpty()){
                        mailVerified = false;
                        emailerror.setText("Please enter email");
                    }else if (!FormUtillity.isValid(email)){
                        mailVerified = false;
                        emailerror.setText("Please enter valid email");
                    }else {
                        mailVerified = true;
                        emailerror.setVisibility(View.GONE);
                    }
                    // A password of at least four characters passes: "abc" fails and "abcd"
                    // passes. The failure keeps the layout's own text, since no message is set
                    // here.
                    if (password.length() < 4){
                        passVerified = false;
                    }else {
                        passVerified = true;
                        passworderror.setVisibility(View.GONE);
                    }
                    if(name.isEmpty()) {
                        nameVerified = false;
                    }else {
                        nameVerified = true;
                        nameerror.setVisibility(View.GONE);
                    }


                    // Registration is sent only when all three checks pass, with the provider
                    // "Email".
                    if(mailVerified && passVerified && nameVerified)
                        formUtillity.signUp(getRegistrationRequest(name,email,password,"Email"));
                }
            });
        }

        if(submit_phone != null) {
            // The cast assumes the button background is a GradientDrawable; with no background it
            // falls back to a flat fill of the theme colour.
            GradientDrawable shape = (GradientDrawable) submit_phone.getBackground();

            if(shape == null){
                submit_phone.setBackgroundColor(color);
            }else
            shape.setColor(color);

            phone_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            if (phoneSpinner != null) {
                // The adapter starts empty and is filled with every entry of
                // FormUtillity.phone_code, so the spinner's positions match that list's indexes,
                // which onItemSelected and onActivityResult rely on.
                ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, new ArrayList<String>());
                phoneSpinner.setPrompt("Code");
                stringArrayAdapter.addAll(FormUtillity.phone_code);
                phoneSpinner.setAdapter(stringArrayAdapter);
                phoneSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Takes the digits between "+" and ")": for "IN(+91)", s is 3 and e is 6,
                        // so substring(4, 6) gives "91", and the small label shows "+91".
                        String code_data = FormUtillity.phone_code.get(position);
                        int s = code_data.indexOf("+");
                        int e = code_data.indexOf(")");
                        country_code[0] = code_data.substring(s + 1, e);
                        smalltextFormSecChild.setText("+"+country_code[0]);


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // Preselects the "IN(+91)" entry, which also triggers onItemSelected and fills the
                // label.
                int p = FormUtillity.phone_code.indexOf("IN(+91)");
                phoneSpinner.setSelection(p);
            }

            submit_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new empty FieldsData is added to the shared list on every tap, before any
                    // check runs.
                    FieldsData field = new FieldsData();
                    fields.add(field);
                    boolean phonestatus = true;

                    String phone = phone_et.getText().toString();
                    // Only the length is checked: fewer than ten characters is rejected, and
                    // anything of ten or more passes, whatever the characters are.
                    if (phone.length() < 10) {
                        phone_et.setError("Please enter valid mobile no");
                        phonestatus = false;
                    } else {

                        phone_et.setError(null);
                    }

                    // The name field exists only in some layouts; without it, name stays null and
                    // is sent as such.
                    String name = null;
                    if (name_et_phone != null) {
                        name = name_et_phone.getText().toString();
                        if (name.isEmpty()) {
                            name_et_phone.setError("Please enter name");
                            phonestatus = false;
                        } else {
                            name_et_phone.setError(null);
                        }

                    }
                    if(phonestatus){

                        // The OTP request carries the code alone and the full number, e.g. "91"
                        // and "+919876543210".
                        OTPRequest body = new OTPRequest(context,
                                "RequestOTPCode",
                                country_code[0],
                                "+" + country_code[0] + phone);

                        // Copied into an effectively final local so the anonymous
                        // MobileVerification can read it.
                        String finalName = name;

                        formUtillity.sendOtp(body, formUtillity.getOtpResponseObject(country_code, phone, 0, new MobileVerification() {
                            @Override
                            public void setError(String errorMessage) {
                                // A null message from the verification callback means the code was
                                // accepted, and only then is the registration sent, with the
                                // number in the email slot and the password "NA".
                                if(errorMessage == null){
                                    formUtillity.signUp(getRegistrationRequest(finalName,phone,"NA","email"));
                                }else {
                                    Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                                    phone_et.setError(errorMessage);
                                }
                            }
                        }), 23);
                    }

                }
            });

            edit_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phone_et.setText("");
                }
            });

            // Layouts with a separate phone option open the panel and start the hint picker on
            // each tap; layouts without one start the picker as soon as the listeners are wired.
            if(signPhone != null) {
                signPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        phone_layout.setVisibility(View.VISIBLE);
                        detectPhoneNo();
                        registerotpdetection();
                    }
                });

                phone_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }else {
                detectPhoneNo();
                registerotpdetection();
            }

        }


        if (email_fb_gp_login != null) {
            email_fb_gp_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // All three login links lead to the same screen.
                    redirectLogin();
                }
            });
        }

        if (email_mobile_login != null) {
            email_mobile_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectLogin();
                }
            });
        }
        if (email_login != null) {
            email_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectLogin();
                }
            });
        }



        // The terms and recommendation links all open the same page through redirectTermCondition.
        if (terms != null) {
            terms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redirectTermCondition();
                }
            });
        }
        if(recommendation != null){
            recommendation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectTermCondition();
                }
            });
        }

        if (phoneTerms != null) {
            phoneTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectTermCondition();
                }
            });
        }

        if (emailPhoneTerms != null) {
            emailPhoneTerms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectTermCondition();
                }
            });
        }
    }

    /**
     * Builds a client with only the Credentials API and asks for a hint picker limited to phone
     * numbers. The chosen number comes back to onActivityResult under PHONE_NUMBER_RC, which
     * splits off the country code.
     */
    private void detectPhoneNo(){
        googleApiClient=new GoogleApiClient.Builder(context)
                .addApi( Auth.CREDENTIALS_API)
                .build();

        HintRequest hintRequest=new HintRequest.Builder()
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(
                googleApiClient, hintRequest);

        try {
           // Started through the fragment so that the result is delivered to this fragment's
           // onActivityResult.
           startIntentSenderForResult(intent.getIntentSender(), PHONE_NUMBER_RC,
                    null, 0, 0, 0,null);

        } catch (IntentSender.SendIntentException e) {
            // If the picker cannot be started, the error is only printed and the user types the
            // number manually.
            System.out.println("Could not start hint picker Intent "+e);

        }
    }

    /**
     * Passes the Channel built in initialise so the login screen can offer the same providers. It
     * is started on the host activity, so result code 300 is delivered there rather than to this
     * fragment.
     */
    public void redirectLogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("channel", channel);
        ((Activity) context).startActivityForResult(intent, 300);
    }


    private void setView() {

        // Throws if the stored theme colour cannot be parsed by Color.parseColor.
        color = Color.parseColor(new AuthorisedPreference(context).getThemeColor());

        View view;

        // Picks the layout: "mobile_signup" and "email_signup" each have a variant with and
        // without social buttons, chosen by whether either provider is enabled, and any other type
        // uses the combined email-and-phone layout.
        if(config_type.equalsIgnoreCase("mobile_signup")){

            if(!googleConfigured && !facebookConfigured){
                view = LayoutInflater.from(context).inflate(R.layout.login_with_mobilenumber_varification, null, false);
                // Only the plain mobile layout has its toolbar tinted here.
                view.findViewById(R.id.tool_bar).setBackgroundColor(color);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.signup_phone_gp_fb, null, false);

            }
        } else if(config_type.equalsIgnoreCase("email_signup")){
            AuthUtility.setColorInStatusBar(context,Color.parseColor("#80197E"));
            if(!googleConfigured && !facebookConfigured) {
                view = LayoutInflater.from(context).inflate(R.layout.signup_email, null, false);

            }else {
                view = LayoutInflater.from(context).inflate(R.layout.signup_email_gp_fb, null, false);
            }
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.signup_email_phone, null, false);

        }

        // Every lookup runs whatever the chosen layout, so ids missing from that layout yield null
        // fields.
        google = view.findViewById(R.id.rl_googleplus);
        facebook = view.findViewById(R.id.rl_facebook);

        signEmail = view.findViewById(R.id.sign_email);
        signPhone = view.findViewById(R.id.sign_phone);

        email_et = view.findViewById(R.id.et_email);
        name_et_email = view.findViewById(R.id.et_name_email);
        name_et_phone = view.findViewById(R.id.et_name_phone);
        password_et = view.findViewById(R.id.et_password);
        phone_et = view.findViewById(R.id.et_phone);

        email_layout = view.findViewById(R.id.email_layout);
        phone_layout = view.findViewById(R.id.phone_layout);

        email_cancel = view.findViewById(R.id.layout_email_cancel);
        phone_cancel = view.findViewById(R.id.layout_phone_cancel);

        cancel = view.findViewById(R.id.layout_cancle);

        submit_email = view.findViewById(R.id.submit_signup_email);
        submit_phone = view.findViewById(R.id.submit_signup_mobile);
        edit_phone = view.findViewById(R.id.reset_phone);

        togglePassword = view.findViewById(R.id.toggle_password);

        email_login = view.findViewById(R.id.email_login);
        email_mobile_login = view.findViewById(R.id.email_phone_login);
        email_fb_gp_login = view.findViewById(R.id.email_fb_gp_login);

        smalltextFormSecChild = view.findViewById(R.id.small_text_sec_form_child);
        phoneSpinner = view.findViewById(R.id.small_spinner);
        phoneTerms = view.findViewById(R.id.phoneTK);
        terms = view.findViewById(R.id.id_term);
        recommendation= view.findViewById(R.id.id_recommandation);
        emailPhoneTerms = view.findViewById(R.id.emailphoneTK);

        nameerror = view.findViewById(R.id.name_required);
        emailerror = view.findViewById(R.id.email_required);
        passworderror = view.findViewById(R.id.password_required);
        // Hides a social button that the chosen layout contains but the config has disabled.
        if (!googleConfigured && google != null)
            google.setVisibility(View.GONE);

        if (!facebookConfigured && facebook != null)
            facebook.setVisibility(View.GONE);

        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view is added to the container found by initViews, so initViews must have run first.
        parent.addView(view);

    }


    public void redirectTermCondition() {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://terms.example/tnc.html"));
        // Starts the viewer through the stored context rather than for a result, so nothing
        // returns to this fragment.
        context.startActivity(i);

    }


    private void handleFacebookAccessToken() {

        // Registration uses the Profile cached by the SDK; when no profile is available yet, no
        // sign-up is sent from here.
        Profile profile = Profile.getCurrentProfile();
        if (profile != null) {
            String id = profile.getId();
            String firstName = profile.getFirstName();
            profile.getMiddleName();
            String lastName = profile.getLastName();
            profile.getName();
            String url = profile.getProfilePictureUri(400, 400).toString();
            System.out.println("HomeFragmentSection.handleFacebookAccessToken" + firstName + "_" + lastName + "_" + url + "_" + id);

            formUtillity.signUp( getRegistrationRequest(firstName, id + "@facebook.com", "NA", "Facebook"));


        }

        // Also asks the Graph API for the current user with the current access token, runs
        // asynchronously, and swallows a JSONException thrown when a field is missing.
        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            String email = object.getString("email");
                            object.getString("gender");
                            object.getString("name");

                            object.getLong("id");
                            System.out.println("HomeFragmentSection.onCompleted " + email);

                        } catch (JSONException e) {

                        }


                    }
                });
        request.executeAsync();
    }


    /**
     * Builds the request every sign-up path shares: the "Registration" action, the given password
     * and email, the provider name, the general settings and ids from formData, and an empty list
     * of extra fields. The name goes into firstname afterwards.
     */
    private SubmitForm getRegistrationRequest(String name, String email, String password, String provider) {

        SubmitForm submitFormRequest = new SubmitForm(context, "Registration", password, "email", email, provider, formData.form_general_settings, formData.lastInsertId, new ArrayList<FieldsData>(), formData.is_display);
        submitFormRequest.firstname = name;

        return submitFormRequest;
    }

    /**
     * Registers the Facebook callback on the shared LoginManager and creates the manager that
     * onActivityResult forwards results to.
     */
    private void initFacebook() {
        mCallbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(mCallbackManager
                , new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A successful login goes straight to the profile-based registration; a
                        // cancel or an error only shows a toast.
                        handleFacebookAccessToken();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(context, "Login Cancel", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


    }

    private void initViews(View view) {
        // The container that setView adds the inflated sign-up layout to.
        parent = view.findViewById(R.id.main_view_zomato);
        System.out.println("MainFragment.onCreateView initViews 3 ");
    }

    private void registerotpdetection(){
    }
}
