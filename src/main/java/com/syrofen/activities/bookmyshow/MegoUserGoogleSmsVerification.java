/*
 * Drives a phone-number OTP screen: the user picks a country and enters a number, the code
 * requests an OTP, and then it verifies the code the user types or that arrives in a "myUpdate"
 * broadcast. onCreate parses the stored registration config and builds the views only if that
 * works; otherwise it shows a message and finishes. A valid number goes through sendViaSms and
 * makeSmsRegisterRequest, which pick an SMS, email-mode or reverification request, and the
 * controller reports back through onResponseObtained or onErrorObtained. Response types 11 and 16
 * switch the screen to code entry and start a 30-second countdown thread. That thread posts to a
 * main-thread Handler, and when it ends the verify button becomes a resend button. Types 12 and 17
 * mark the user verified and logged in, broadcast the result and close the activity.
 */
package com.syrofen.activities.bookmyshow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.activities.SMSReceiver;
import com.syrofen.beans.CountryInfo;
import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.ESendReverificationOtp;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.R;
import com.syrofen.megouserutil.CustomSpinnerAdaptor;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegMultiResponse;
import com.syrofen.rest.outgoing.ESMSOTPVerification;
import com.syrofen.rest.outgoing.ESMSRegisterRequest;
import com.syrofen.rest.outgoing.EmailReverifyOtp;
import com.syrofen.rest.outgoing.SMSOTPVerification;
import com.syrofen.rest.outgoing.SMSRegisterRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class MegoUserGoogleSmsVerification extends Activity implements View.OnClickListener,MegoUserResponse {

    /**
     * Starts as true and is only replaced in onCreate once the config parses; it decides whether
     * skip is shown and whether a skip is counted or ends the whole flow.
     */
    private boolean isRegOptional = true;
    private ProgressBar progress;
    /**
     * Countdown value: the timer thread writes it and the main-thread handler reads it to fill the
     * resend text.
     */
    private int i;
    /**
     * Fallback colour that getThemeDisableColor returns when no usable theme colour is stored.
     */
    private static final String themeDisableColor = "#Ed9f8b"; //Disable back ground color
    private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
    private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;

    private View verification_line;

    private Button verify;
    private TextView countrycode;
    private EditText verification_code,phone_number;
    private Button skip,btn_submit;
    private ImageView img_cross;
    private TextView wrong;
    private TextView heading;
    private MegoUserDBase regdb;
    private RegConfig regConfig;

    private Spinner countery;
    private ArrayList<CountryInfo> countery_list;
    private MegoUserData share;
    private RegistrationHandler handler;
    private AuthorisedPreference authorisedPreference;
    /**
     * Seconds the countdown runs after an OTP is sent before verify turns into a resend button.
     */
    private static final int RESEND_TIME = 30;
    /**
     * Holds the most recent countdown thread; setCountdownTimer replaces it with a new thread on
     * each call.
     */
    private Thread thread;

    private DayBasisLimit dayBasisLimit;
    private PromptsUtility promptsUtility;
    private LinearLayout ll_verification_code;
    private View phone_number_line;
    /**
     * Set only when the update receiver is registered, so onDestroy unregisters it only in that
     * case; unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    private boolean receiverRegistered=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens further down only when the config parsed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MegoUserUtility.setScreenOrientation(this);
        handler= new RegistrationHandler(this);
        share=MegoUserData.getInstance(this);
        authorisedPreference=new AuthorisedPreference(this);
        Gson mapper = new Gson();
        try{

            // A parse failure or missing config leaves regConfig null, which sends control to the
            // else branch that finishes the activity.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        }catch(Exception e){
            System.out.println("<<<checking RegistrationNew.onCreate() "+e);
        }
        if(regConfig!=null){
            setContentView(R.layout.megouser_a_google_smsverification);
            promptsUtility=new PromptsUtility(this,regConfig);
            dayBasisLimit=regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
            initViews();
            // Any reg type other than "optional" (case-insensitive) makes registration mandatory.
            isRegOptional=share.getRegType().equalsIgnoreCase("optional");
        }else{
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }

        // When the config failed, initViews never ran and skip is still null, so this null check
        // keeps onCreate from throwing after finish().
        if(isRegOptional && skip!=null)
            skip.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBackPressed() {

        // With reverification pending, back finishes the screen only if reverification status is
        // 1; any other status ends the whole process through System.exit(0). Without
        // reverification the user gets the skip dialog instead.
        if (MegoUserUtility.isReverificationRequired(this)){

            if (share.getReverificationStatus()==1l){
                finish();
            }else{
                System.exit(0);
            }

        }else{

            onBackPressSkipWarning();
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {


        ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
        // These extras are read by onResume to count the first launch and by the skip paths to
        // choose between counting a skip and just broadcasting a cancel.
        isLaunched=getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount=getIntent().getBooleanExtra("isMyAccount", false);
        img_cross=(ImageView) findViewById(R.id.img_cross);
        btn_submit=(Button) findViewById(R.id.btn_submit);
        verification_line=findViewById(R.id.verification_line);
        heading = (TextView) findViewById(R.id.heading);
        wrong = (TextView) findViewById(R.id.wrong);
        countrycode = (TextView) findViewById(R.id.countrycode);
        verification_code = (EditText) findViewById(R.id.verification_code);
        ll_verification_code = (LinearLayout) findViewById(R.id.ll_verification_code);
        phone_number_line = findViewById(R.id.phone_number_line);
        phone_number = (EditText) findViewById(R.id.phone_number);
        skip = (Button) findViewById(R.id.skip);
        countery = (Spinner) findViewById(R.id.countery);
        progress = (ProgressBar) findViewById(R.id.progress);
        // This list backs the spinner adapter, and itemSelectedListener uses it to turn a position
        // into a zip code.
        countery_list=MegoUserUtility.getCounteryInfoList(this);

        // Clearing the transformation method drops the button's default all-caps transformation,
        // so the label appears as written.
        btn_submit.setTransformationMethod(null);

        // An empty or "NA" background path gives a plain colour, "local_resource" gives the
        // bundled drawable, and any other value loads a bitmap through the utility.
        if(!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA")){

            if (share.getUserBgPath().equals("local_resource"))
                main_imageview.setImageResource(R.drawable.app_background);
            else
                main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));

        }else{

            main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));

        }


        CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1, countery_list, false);
        countery.setAdapter(adapter);
        countery.setOnItemSelectedListener(itemSelectedListener);
        int pos=MegoUserUtility.GetCountryZipCodePos(this);
        // setSelection fires itemSelectedListener, which writes the matching "+code" into
        // countrycode; the verify checks and sendViaSms later read that text.
        countery.setSelection(pos);
        phone_number = (EditText) findViewById(R.id.phone_number);
        verify = (Button) findViewById(R.id.verify);
        verify.setTransformationMethod(null);
        verify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);


        btn_submit.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
        // isValid screens out null, "" and "NA"; any other malformed string would still make
        // Color.parseColor throw.
        if(isValid(share.getThemeColor())){
            btn_submit.setBackgroundColor(Color.parseColor(share.getThemeColor()));

            verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            skip.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }

        skip.setOnClickListener(this);

        String user_contact=share.getUserContac();
        // Stored contacts have the form "code:number", as makeSmsRegisterRequest writes them.
        // "91:1234567890" splits into two parts and pre-fills "1234567890"; a value without
        // exactly one colon leaves the field empty.
        if(!user_contact.equalsIgnoreCase("NA")){
            String []code_contact=user_contact.split(":");
            if(code_contact.length==2)
                phone_number.setText(code_contact[1]);
        }

        // This check is looser than isValid, because an empty theme string passes it; it only
        // changes text colours and caps, so no colour is parsed here.
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
            btn_submit.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
            btn_submit.setAllCaps(false);
        }
        phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any edit clears the error left by an earlier failed check.
                phone_number.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {

            if(v==verify){
                // The button is tinted with the disabled shade before any checks run, so it stays
                // tinted even when validation fails.
                verify.setBackgroundColor(Color.parseColor(getThemeDisableColor(this)));
                // Accepts digits only; the empty case never reaches the regex because the isEmpty
                // test comes first.
                final String regex = "^[0-9]*$";

                if(!TextUtils.isEmpty(phone_number.getText().toString())){


                    phone_number_line.setBackgroundColor(Color.parseColor("#595959"));

                    // Only +91 has a length rule, and it runs before the digit check. "12345abcde"
                    // under +91 passes the length test and fails the regex, while a 9-digit number
                    // fails here. Other country codes accept any length of digits.
                    if(countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10 ){//+91 PHONE NUMBER SHOULD BE 10 DIGITS
                        phone_number.setError("10 digit number required");
                    }else if(!phone_number.getText().toString().matches(regex)) //PHONE NUMBER SHOULD ONLY BE NUMERIC(0 TO 9)
                    {
                        phone_number.setError("Please enter valid number");
                    }

                    else
                        sendViaSms();

                }else{ phone_number.setError("Required"); //DATA MISSING
                    phone_number_line.setBackgroundColor(Color.parseColor("#c84040"));
                }
            }else if(v==skip)
                onCancelClick();
            else if (v==btn_submit){
                // An empty code is rejected locally, so no verify request goes out.
                if(!TextUtils.isEmpty(verification_code.getText().toString()))
                    makeVerifyOtpRequest();
                else
                    verification_code.setError(getString(R.string.megouser_Required));
            }
    }

    /**
     * Needs code and number to be set by sendViaSms first. code.substring(1) drops the leading
     * "+", so "+91" with "1234567890" is stored as "91:1234567890" and sent as "911234567890".
     * Email reg mode wins over reverification, and the plain SMS request is the last case.
     */
    private void makeSmsRegisterRequest() {

        // The type 11 given here matches the branch of onResponseObtained and onErrorObtained that
        // handles OTP-request replies.
        MegoUserController apiController=new MegoUserController(this, this, 11, false);
        share.setUserContact(code.substring(1)+ ":"+number);

        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSRegisterRequest mobileVerification=new ESMSRegisterRequest(this, code.substring(1)+number, code.substring(1));
            apiController.makeESMSregisterRequest(mobileVerification);

        }else {


            if (MegoUserUtility.isReverificationRequired(this)){

                ESendReverificationOtp mobileVerification=new ESendReverificationOtp(this);
                apiController.makeEmailReverificationRequest(mobileVerification);

            }else {

                SMSRegisterRequest mobileVerification=new SMSRegisterRequest(this, code.substring(1)+number, code.substring(1));
                apiController.makeSMSregisterRequest(mobileVerification);

            }
        }

    }

    private void makeVerifyOtpRequest() {

        MegoUserController apiController=new MegoUserController(this,this,12);
        // Splits the contact saved by makeSmsRegisterRequest back into country code and number;
        // the two parts are joined without a separator for the request.
        String []code_num=share.getUserContac().split(":");

        // Picks its request by the same rules as makeSmsRegisterRequest, so the verification
        // matches the kind of OTP that was requested.
        if (share.getReg_mode().equalsIgnoreCase("email")) {

            ESMSOTPVerification otpVerification=new ESMSOTPVerification(this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
            apiController.makeEOTPVerifyRequest(otpVerification);

        }else {


            if (MegoUserUtility.isReverificationRequired(this)){

                EmailReverifyOtp emailReverification=new EmailReverifyOtp(this,verification_code.getText().toString().trim());
                apiController.makeEmailReverificationOtp(emailReverification);

            }else {

                SMSOTPVerification otpVerification=new SMSOTPVerification(this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
                apiController.makeOTPVerifyRequest(otpVerification);

            }

        }


    }


    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData) {

        Gson mapper = new Gson();
        RegMultiResponse regMultiResponse;
        String msg;
        try {
            if(responseType==11){
                System.out.println("<<<<<< response akk"+response.toString());
                // The receiver is registered before code entry is shown, so an incoming "myUpdate"
                // token can fill the code field right away.
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();
                try{
                    // Parse errors are caught here and only printed, so the screen has already
                    // switched to code entry even when the body is unusable.
                    regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
                    if(regMultiResponse!=null){
                        // The id and token are written to both preference stores, and only when
                        // the response carries a usable value; otherwise the stored ones are kept.
                        if(MegoUserUtility.isValid(regMultiResponse.mewardid)){
                            authorisedPreference.setMewardId(regMultiResponse.mewardid);
                            share.setMewardId(regMultiResponse.mewardid);
                        }
                        if(MegoUserUtility.isValid(regMultiResponse.tokenkey)){
                            authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
                            share.setTokenKey(regMultiResponse.tokenkey);
                        }
                        share.setUser_Status(regMultiResponse.status);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else if(responseType==12){
                // A successful verification always stores user status 2, whatever the earlier
                // register reply said.
                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                // Puts back the "+" that was removed before saving, so "91:1234567890" is passed
                // on as "+91:1234567890".
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));

                // SMS reg mode counts as a login; every other mode counts as a verification. The
                // same text is broadcast and shown as a message.
                if(share.getReg_mode().equalsIgnoreCase("sms")){
                    msg="Login success";
                    sendMessage("Login success",true);
                }else{
                    msg="Verified succesfully";
                    sendMessage("Verified succesfully",true);
                }

                MegoUserUtility.display(this, msg);
                // Closes the activity right after the success broadcast and message.
                onSuccessOtp();

            }else if(responseType==16){
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();
                try{
                    regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
                    if(regMultiResponse!=null){
                        if(MegoUserUtility.isValid(regMultiResponse.mewardid)){
                            authorisedPreference.setMewardId(regMultiResponse.mewardid);
                            share.setMewardId(regMultiResponse.mewardid);

                        }

                        if(MegoUserUtility.isValid(regMultiResponse.tokenkey)){
                            authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
                            share.setTokenKey(regMultiResponse.tokenkey);
                        }
                        share.setUser_Status(regMultiResponse.status);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }else if(responseType==17){
                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));

                if(share.getReg_mode().equalsIgnoreCase("sms")){
                    msg="Login success";
                    sendMessage("Login success",true);
                }else{
                    msg="Verified succesfully";
                    sendMessage("Verified succesfully",true);
                }

                MegoUserUtility.display(this, msg);
                onSuccessOtp();
                handler.callProcessFurther(2);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    @Override
    public void onErrorObtained(String errormsg, int responseType) {


        Gson mapper = new Gson();
        RegMultiResponse errorMessage;

        try {
            // Gson returns null for null or empty input, so an empty error body goes to the null
            // branch and resets the screen.
            errorMessage=mapper.fromJson(errormsg, RegMultiResponse.class);
            if(errorMessage==null){
                resetView();
                sendMessage("Sorry, we are not able to fetch the configuration right now.",false);
            }else{

                // An OTP-request error shows the server message and puts the screen back to number
                // entry.
                if(responseType==11)
                {
                    MegoUserUtility.display(this, errorMessage.msg);
                    resetView();
                }else if(responseType==12){
                    System.out.println("<<<MegouserController.OTP_VERIFY error");
                    verification_line.setBackgroundColor(Color.parseColor("#c84040"));
                    wrong.setVisibility(View.VISIBLE);
                    img_cross.setVisibility(View.VISIBLE);
                    MegoUserUtility.display(this, errorMessage.msg);
                }else if(responseType==16)
                {

                    System.out.println("");

                }else if(responseType==17)
                {

                    System.out.println("");

                }
            }
        } catch (Exception e) {
            // Malformed JSON and other exceptions also return to number entry and show the
            // exception text.
            e.printStackTrace();
            resetView();
            MegoUserUtility.display(this, e.getMessage());
        }

    }

    private void onSuccessOtp() {

        finish();

    }

    /**
     * Broadcasts the result with action "custom_message_passer" and id 3; status is true for
     * success and false for cancel or failure.
     */
    private void sendMessage(String msg,boolean status) {

        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id",3);
        sendBroadcast(intent);
    }



    /**
     * Set together in sendViaSms just before makeSmsRegisterRequest reads them.
     */
    private String number;
    private String code;

    private void sendViaSms() {

        // Switches the UI to the waiting state before the network request goes out.
        waitForOtp();

        ComponentName component=new ComponentName(this, SMSReceiver.class);
        // Turns on the manifest-declared SMSReceiver component at runtime; DONT_KILL_APP keeps the
        // running process alive while the state changes.
        getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        String contact_num=phone_number.getText().toString();
        number=contact_num;
        // Holds the spinner-derived text such as "+91", whose first character
        // makeSmsRegisterRequest removes.
        code=countrycode.getText().toString();
        makeSmsRegisterRequest();

    }

    private void waitForOtp() {

        progress.setVisibility(View.VISIBLE);
        heading.setText(R.string.megouser_verifying);
        // Clickability comes back later because setOnClickListener makes a view clickable again,
        // which resetView and onTimerCompleted both do.
        verify.setClickable(false);
        verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
        verify.setBackgroundColor(Color.parseColor("#c84040"));
        // With a usable theme colour, the red background set above is replaced by the theme's
        // disabled shade.
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){

            verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#","#4d")));
            verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
            verify.setBackgroundColor(Color.parseColor(getThemeDisableColor(this)));

        }
    }

    /**
     * Switches from waiting to code entry, focuses the code field and starts a new countdown
     * thread on every call.
     */
    private void OtpRequestSent() {
        progress.setVisibility(View.GONE);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        heading.setText(getString(R.string.megouser_c_textheading_sms_pin));
        verification_code.setVisibility(View.VISIBLE);
        ll_verification_code.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        verification_code.requestFocus();
        setCountdownTimer(RESEND_TIME);
        verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
        // With a usable theme colour, the red background is replaced right after by the theme
        // colour itself.
        verify.setBackgroundColor(Color.parseColor("#c84040"));

        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){

            verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
            verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));

        }

    }

    /**
     * Returns to number entry. Setting this activity as the click listener replaces the resend
     * listener and makes verify clickable again after waitForOtp.
     */
    private void resetView() {

        final int colorId;

        heading.setText(getString(R.string.megouser_b_textheading1));
        verify.setText(R.string.megouser_a_verify);
        colorId = ENABLED_COLOR;
        verify.setTextColor(ContextCompat.getColor(this, colorId));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            // The theme text colour replaces the enabled colour only when a theme colour is stored
            // and is not "NA".
            verify.setTextColor(Color.parseColor(share.getThemeColor()));
        }
        verify.setOnClickListener(this);
        verification_code.setText("");
        verification_code.setVisibility(View.GONE);
        ll_verification_code.setVisibility(View.GONE);
        wrong.setVisibility(View.GONE);
        img_cross.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
    }

    private void registerReciverUpdate() {
        receiverRegistered=true;
        IntentFilter intentFilter=new IntentFilter("myUpdate");
        // Listens for "myUpdate" broadcasts; the update receiver copies the token into the code
        // field.
        registerReceiver(update, intentFilter);

    }

    private void unRegisterReciverUpdate() {

        receiverRegistered=false;
        unregisterReceiver(update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when a registration happened, which avoids the exception from
        // unregistering an unknown receiver.
        if(receiverRegistered)
            unRegisterReciverUpdate();
    }

    /**
     * Installed by onTimerCompleted, so after the countdown the next click on verify resets the
     * screen instead of sending a request; the user then presses verify again to request a new
     * OTP.
     */
    private final View.OnClickListener resend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetView();
        }
    };

    private final BroadcastReceiver update = new BroadcastReceiver() {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the last space-separated word of the token is used, so "Your code is 4821"
            // fills in "4821"; a null token leaves the field as it is.
            if (intent.getAction().equalsIgnoreCase("myUpdate")){
                String token=intent.getExtras().getString("token");
                if(token!=null)
                {
                    String []words=token.split(" ");
                    verification_code.setError(null);
                    verification_code.setText(words[words.length-1]);
                }

            }
        }



    };
    private int timerSeconds;
    private static final int UPDATE_TIMER = 1;
    private static final int TIMER_COMPLETE = 2;
    /**
     * Created during field setup on the main thread, so this Handler is bound to the main looper
     * and its messages run on the UI thread.
     */
    private final IncomingHandler countDownHandler = new IncomingHandler(this);
    private boolean isMyAccount;
    private boolean isLaunched;


    /**
     * Static, and holds the activity only through a WeakReference, so queued timer messages do not
     * keep a strong reference to it.
     */
    static class IncomingHandler extends Handler {
        private final WeakReference<MegoUserGoogleSmsVerification> mContext;

        IncomingHandler(MegoUserGoogleSmsVerification context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MegoUserGoogleSmsVerification aSmsVerification = mContext.get();
            if (msg.what == UPDATE_TIMER) {
                // Puts the remaining seconds into the resend string on the verify button and keeps
                // skip hidden while the countdown runs.
                String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.i));
                aSmsVerification.verify.setText(text);
                aSmsVerification.skip.setVisibility(View.GONE);
            } else if (msg.what == TIMER_COMPLETE) {
                aSmsVerification.onTimerCompleted();
            }
        }
    };

    final Runnable runnable = new Runnable() {
        public void run() {
            i = timerSeconds;
            // Counts i from timerSeconds down to 0 inclusive, so RESEND_TIME 30 posts 31 UPDATE_TIMER
            // messages about a second apart, then one TIMER_COMPLETE. An interrupt skips the
            // decrement, so the same value is posted again.
            while (i <= timerSeconds && i >= 0) {
                try {
                    countDownHandler.sendEmptyMessage(UPDATE_TIMER);
                    Thread.sleep(1000);
                    i--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Send the final message
            countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
        }
    };

    private void setCountdownTimer(int seconds) {
        // timerSeconds must be set before the thread starts, because the runnable reads it at start.
        this.timerSeconds = seconds;
        thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Runs on the main thread after the countdown ends: the button reads resend, skip comes back
     * only for optional registration, the theme colour is restored, and clicks go to the resend
     * listener.
     */
    private void onTimerCompleted() {

        verify.setText(R.string.megouser_Resend_Google);
        if(isRegOptional)
            skip.setVisibility(View.VISIBLE);
        if(isValid(share.getThemeColor()))
            verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){

            verify.setTextColor(ContextCompat.getColor(this, R.color.megouser_google_btn_color));
            verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));

        }

        verify.setOnClickListener(resend);
    }

    final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

            // Formats the chosen country's zip code with the plus-sign string resource; the verify
            // checks and sendViaSms rely on this text.
            final String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
            countrycode.setText(countrycodeText);

        }
        public void onNothingSelected(AdapterView<?> parent) {
        }

    };

    /**
     * Treats null, "" and "NA" as missing; the theme colour checks in this class use this helper.
     */
    public static boolean isValid(final String value) {
        return value != null && !value.equals("") && !value.equals("NA");
    }

    /**
     * Removes the leading "#" and puts "59" in front as the alpha byte of an ARGB colour, so
     * "#FF5722" becomes "#59FF5722", a faint version of the theme colour. Without a usable theme
     * colour it returns the fixed fallback.
     */
    public String getThemeDisableColor(final Context context) {
        String themeDisableColor = share.getThemeColor();
        if (isValid(themeDisableColor)) {
            themeDisableColor = themeDisableColor.substring(1, themeDisableColor.length());
            themeDisableColor = "#" + "59" + themeDisableColor;
        } else {
            themeDisableColor = MegoUserGoogleSmsVerification.themeDisableColor;
        }

        return themeDisableColor;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume after a launch from outside my-account is counted: the cycle count
        // updates if the day-basis limit is on, the total count goes up by one, and the launch
        // flag is saved. Clearing isLaunched stops later resumes from counting again.
        if(!isMyAccount && isLaunched)
        {
            if(dayBasisLimit.isEnabled())
                promptsUtility.updateCycleCount(this);
            share.setTotalReg_count(share.getTotalReg_Count()+1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
            share.setREGLaunchHappened(true);

            isLaunched=false;
        }else
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");


    }
    /**
     * Confirming the dialog either records a skip or, from my-account, broadcasts a cancel, and
     * then performs the normal back action; cancel only closes the dialog.
     */
    @SuppressLint("NewApi")
    private void onBackPressSkipWarning(){
        AlertDialog.Builder warningDialog_builder= new AlertDialog.Builder(this)
                .setMessage("Do you want to Skip Registration?")

                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        if(!isMyAccount)
                            userSkippedReg();
                        else
                            sendMessage("Cancelled by User",false);
                        callBackPress();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog warningDialog=warningDialog_builder.create();
        warningDialog.show();
    }
    /**
     * For optional registration, the skip count goes up by one and a cancel is broadcast. For
     * mandatory registration, FinishListener is told to finish, and no skip is counted or
     * broadcast.
     */
    private void userSkippedReg() {
        System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());

        if(isRegOptional){
            share.setSkip_count(share.getSkip_count()+1);
            sendMessage("Cancelled by User",false);
        }else{
            FinishListener.getInstance().finish();
        }
    }
    /**
     * Calls the Activity back handling directly, because calling onBackPressed here would run the
     * override above and show the skip dialog again.
     */
    private void callBackPress() {
        super.onBackPressed();
    }
    /**
     * Handles the skip button: from outside my-account the skip is recorded first, and in every
     * case the activity then finishes.
     */
    private void onCancelClick() {

        if(!isMyAccount)
            userSkippedReg();

        finish();
    }

}
