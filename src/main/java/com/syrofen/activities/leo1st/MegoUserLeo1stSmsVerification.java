/*
 * Activity that collects a phone number with a country prefix, asks the server to send an OTP, and
 * then submits the code the user enters. A verify click validates the number, and sendViaSms turns
 * on SMSReceiver before calling makeSmsRegisterRequest. An "OTP sent" response (type 11 or 16)
 * registers the "myUpdate" receiver that fills in the code, shows the code field and starts a
 * background countdown; IncomingHandler applies the countdown on the UI thread and finally swaps
 * verify to a resend listener. A submit click calls makeVerifyOtpRequest, and a success response
 * (type 12 or 17) marks the user verified in MegoUserData, broadcasts the outcome and finishes.
 * Which request classes are used depends on the stored registration mode and on
 * MegoUserUtility.isReverificationRequired.
 */
package com.syrofen.activities.leo1st;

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
import java.util.Locale;

public class MegoUserLeo1stSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {

    /**
     * Number of seconds that OtpRequestSent passes to setCountdownTimer; the verify button shows
     * the remaining time until the count reaches 0 and then offers resend.
     */
    private static final int RESEND_TIME = 30;
    private EditText verification_code, phone_number;

    /**
     * Variables for Timer ...
     */
    private static final int UPDATE_TIMER = 1;
    /**
     * Message codes for IncomingHandler: UPDATE_TIMER refreshes the countdown label and
     * TIMER_COMPLETE switches verify to resend.
     */
    private static final int TIMER_COMPLETE = 2;
    private ProgressBar progress;
    private TextView wrong;
    private ImageView img_cross;
    private ArrayList<CountryInfo> countery_list;
    /**
     * Copied from the input fields by sendViaSms just before the request; code holds the displayed
     * prefix including its leading "+", which makeSmsRegisterRequest removes with substring(1).
     */
    private String number, code;
    private RegistrationHandler handler;
    private MegoUserData share;
    /**
     * Read from the launching intent; onResume counts the launch once and then clears it so later
     * resumes are not counted.
     */
    private boolean isLaunched;
    private DayBasisLimit dayBasisLimit;

    /**
     * Replaced in onCreate once the configuration loads; when it does not load, skip stays null
     * and its visibility is left alone.
     */
    private boolean isRegOptional = true;
    private boolean isMyAccount;
    private Button skip;
    private AuthorisedPreference authorisedPreference;
    private Button btn_submit;
    private TextView heading;
    private TextView countrycode;
    private Spinner countery;
    private Button verify;
    private RegConfig regConfig;
    private PromptsUtility promptsUtility;
    private MegoUserDBase regdb;
    /**
     * Colour resources for the verify button text, used when no theme colour is stored; a stored
     * theme colour overrides them.
     */
    private final static int ENABLED_COLOR = R.color.megouser_ripplecolor;
    private final static int DISABLED_COLOR = R.color.megouser_a_disable_color;


    /**
     * Shows the prefix for the chosen row by formatting that entry's zipcode with the
     * megouser_plus string; pos indexes countery_list, the same list that backs the spinner
     * adapter.
     */
    final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            final String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
            countrycode.setText(countrycodeText);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Reciver for registering for Broadcast receiver for sending data from the sms receiver class
     */
    private boolean receiverRegistered = false;

    /**
     * Installed on verify by onTimerCompleted; resetView puts the activity back as listener, so
     * the next verify click validates the number again before anything is sent.
     */
    private final View.OnClickListener resend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetView();
        }
    };


    /**
     * Registered only after an OTP request succeeds. The token is split on spaces and its last
     * word goes into the code field, e.g. "Your code is 4821" gives "4821"; any earlier error on
     * the field is cleared first.
     */
    private final BroadcastReceiver update = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("myUpdate")) {
                Bundle extras = intent.getExtras();
                String token = extras.getString("token");
                if (token != null) {
                    String array[] = token.split(" ");
                    verification_code.setError(null);
                    verification_code.setText(array[array.length - 1]);
                }
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any setContentView call, which only happens
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MegoUserUtility.setScreenOrientation(this);
        handler = new RegistrationHandler(this);
        share = MegoUserData.getInstance(this);
        authorisedPreference = new AuthorisedPreference(this);

        // The stored configuration is JSON; a parse failure is only logged and leaves regConfig
        // null, which leads to the message-and-finish branch.
        Gson mapper = new Gson();
        try {
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }

        if (regConfig != null) {
            setContentView(R.layout.megouser_a_smsverification);
            promptsUtility = new PromptsUtility(this, regConfig);
            // Day-based limit settings that onResume reads when the activity is launched.
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
            initViews();
            // Registration counts as optional only when the stored type is "optional", compared
            // ignoring case.
            isRegOptional = share.getRegType().equalsIgnoreCase("optional");
        } else
        {
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            // finish does not end onCreate, so the code below still runs with skip still null.
            finish();
        }

        // views are only set up when the configuration was loaded
        if (isRegOptional && skip != null)
        skip.setVisibility(View.VISIBLE);

    }
    @SuppressLint("NewApi")
    private void initViews() {
        final ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);

        // Both flags come from the launching intent and default to false when absent.
        isLaunched = getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
        img_cross = (ImageView) findViewById(R.id.img_cross);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        heading = (TextView) findViewById(R.id.heading);
        wrong = (TextView) findViewById(R.id.wrong);
        countrycode = (TextView) findViewById(R.id.countrycode);
        verification_code = (EditText) findViewById(R.id.verification_code);
        phone_number = (EditText) findViewById(R.id.phone_number);
        skip = (Button) findViewById(R.id.skip);
        countery = (Spinner) findViewById(R.id.countery);
        progress = (ProgressBar) findViewById(R.id.progress);
        countery_list = MegoUserUtility.getCounteryInfoList(this);

        // Background choice: an empty or "NA" path gives a plain colour, "local_resource" gives
        // the bundled drawable, and any other value loads a bitmap through
        // MegoUserUtility.getBackground.
        if (share.getUserBgPath().equalsIgnoreCase("") || share.getUserBgPath().equalsIgnoreCase("NA"))
            main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));
        else if (share.getUserBgPath().equals("local_resource"))
            main_imageview.setImageResource(R.drawable.app_background);
        else
            main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));

        CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1, countery_list, false);
        countery.setAdapter(adapter);
        countery.setOnItemSelectedListener(itemSelectedListener);
        // Preselecting a row fires itemSelectedListener, which fills in the prefix label.
        int pos = MegoUserUtility.GetCountryZipCodePos(this);
        countery.setSelection(pos);
        phone_number = (EditText) findViewById(R.id.phone_number);
        verify = (Button) findViewById(R.id.verify);
        verify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        skip.setOnClickListener(this);
        // Contact is stored as "countrycode:number", the form makeSmsRegisterRequest writes; the
        // number field is prefilled only when the split yields exactly two parts.
        String user_contact = share.getUserContac();
        if (!user_contact.equalsIgnoreCase("NA")) {
            String[] code_contact = user_contact.split(":");
            if (code_contact.length == 2)
                phone_number.setText(code_contact[1]);
        }


        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));
            btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
        }

        phone_number.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing here ... directly returning ...
            }

            // Any edit clears the error shown by a failed validation.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone_number.setError(null);
            }
        });
    }

    /**
     * Listens for all the Click Events  that happens in the Activity
     */
    @Override
    public void onClick(View v) {
        // Checks run in order: empty gives "Required", a "+91" prefix needs exactly 10 characters,
        // and then the whole input must be digits. E.g. "+91" with "98765" fails the length check,
        // and "+44" with "12a" fails the digit check.
        if (v == verify) {
            String regex = "^[0-9]*$";

            if (!TextUtils.isEmpty(phone_number.getText().toString())) {
                if (countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10) {
                    phone_number.setError("10 digit number required");
                } else if (!phone_number.getText().toString().matches(regex)) {
                    phone_number.setError("Please enter valid number");
                } else {
                    sendViaSms();
                }
            } else {
                phone_number.setError("Required");
            }
        } else if (v == skip) {
            onCancelClick();
        } else if (v == btn_submit) {
            // Only emptiness is checked before the code is sent.
            if (!TextUtils.isEmpty(verification_code.getText().toString())) {
                makeVerifyOtpRequest();
            } else {
                verification_code.setError(getString(R.string.megouser_Required));
            }
        }
    }

    /**
     * The 11 passed to the controller is the responseType that comes back to onResponseObtained
     * and onErrorObtained. The contact is saved first so makeVerifyOtpRequest can rebuild it:
     * prefix "+91" and number "9876543210" are stored as "91:9876543210" and sent as
     * "919876543210" with "91".
     */
    private void makeSmsRegisterRequest() {
        MegoUserController apiController = new MegoUserController(this, this, 11, false);
        share.setUserContact(code.substring(1) + ":" + number);
        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this, code.substring(1) + number, code.substring(1));
            apiController.makeESMSregisterRequest(mobileVerification);
        } else
        {
            // Outside email mode, a pending reverification sends ESendReverificationOtp, built
            // from the context alone, in place of the number-based request.
            if (MegoUserUtility.isReverificationRequired(this)){
                ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
                apiController.makeEmailReverificationRequest(mobileVerification);
            }
            else{
                SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this, code.substring(1) + number, code.substring(1));
                apiController.makeSMSregisterRequest(mobileVerification);
            }
        }
    }

    /**
     * Rebuilds the full number from the stored "code:number" pair, so it depends on that pair
     * having both parts. Request type 12 selects the verification branches in the callbacks, and
     * the mode choice matches makeSmsRegisterRequest.
     */
    private void makeVerifyOtpRequest() {
        MegoUserController apiController = new MegoUserController(this, this, 12);
        String[] code_num = share.getUserContac().split(":");
        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSOTPVerification otpVerification = new ESMSOTPVerification(this, code_num[0] + code_num[1], verification_code.getText().toString().trim());
            apiController.makeEOTPVerifyRequest(otpVerification);
        } else {
            if(MegoUserUtility.isReverificationRequired(this)) {
                EmailReverifyOtp emailReverification = new EmailReverifyOtp(this, verification_code.getText().toString().trim());
                apiController.makeEmailReverificationOtp(emailReverification);
            }else {
                SMSOTPVerification otpVerification = new SMSOTPVerification(this, code_num[0] + code_num[1], verification_code.getText().toString().trim());
                apiController.makeOTPVerifyRequest(otpVerification);
            }
        }
    }

    @Override
    public void onResponseObtained(Object response, int responseType,
                                   boolean isCachedData) {

        Gson mapper = new Gson();

        try {
            // OTP sent: the receiver is registered before the code field appears so an arriving
            // SMS can fill it. The ids in the body are parsed afterwards inside their own try
            // block, so a parse failure leaves the UI steps already done in place.
            if (responseType == 11) {
                System.out.println("<<<<<< response akk" + response.toString());
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();

                try {
                    RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),
                            RegMultiResponse.class);
                    if (regMultiResponse != null) {
                        // Ids are written to both AuthorisedPreference and MegoUserData, and only
                        // when MegoUserUtility.isValid accepts them.
                        if (MegoUserUtility.isValid(regMultiResponse.mewardid)) {
                            authorisedPreference.setMewardId(regMultiResponse.mewardid);
                            share.setMewardId(regMultiResponse.mewardid);
                        }

                        if (MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
                            authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
                            share.setTokenKey(regMultiResponse.tokenkey);
                        }

                        share.setUser_Status(regMultiResponse.status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (responseType == 12) {
                // Code accepted: status 2 plus the logged-in and verified flags are stored, and
                // the phone custom field is updated from the stored contact with "+" in front.
                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));

                String msg;
                // The text depends only on the registration mode; it is both broadcast as a
                // success and shown to the user before the activity finishes.
                if (share.getReg_mode().equalsIgnoreCase("sms")) {
                    msg = "Login success";
                    sendMessage(msg, true);
                } else {
                    msg = "Verified succesfully";
                    sendMessage(msg, true);
                }
                MegoUserUtility.display(this, msg);
                onSuccessOtp();


            } else if (responseType == 16) {
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();

                try {
                    RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),
                            RegMultiResponse.class);
                    if (regMultiResponse != null) {
                        if (MegoUserUtility.isValid(regMultiResponse.mewardid)) {
                            authorisedPreference.setMewardId(regMultiResponse.mewardid);
                            share.setMewardId(regMultiResponse.mewardid);
                        }

                        if (MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
                            authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
                            share.setTokenKey(regMultiResponse.tokenkey);
                        }

                        share.setUser_Status(regMultiResponse.status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (responseType == 17) {
                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));

                String msg;
                if (share.getReg_mode().equalsIgnoreCase("sms")) {
                    msg = "Login success";
                    sendMessage(msg, true);
                } else {
                    msg = "Verified succesfully";
                    sendMessage(msg, true);
                }
                MegoUserUtility.display(this, msg);
                onSuccessOtp();
                handler.callProcessFurther(2);

            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    @Override
    public void onErrorObtained(String errormsg, int responseType) {

        Gson mapper = new Gson();
        try {
            // Error bodies are parsed as RegMultiResponse; when parsing gives null, the view is
            // reset and a failure broadcast is sent.
            RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
            if (errorMessage == null) {
                resetView();
                sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
            } else {
                // A failed OTP request resets to number entry so verify can be used again.
                if (responseType == 11) {
                    MegoUserUtility.display(this, "Oops! " + errorMessage.msg);
                    resetView();
                } else if (responseType == 12) {
                    System.out.println("<<<MegouserController.OTP_VERIFY error");
                    verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
                    wrong.setVisibility(View.VISIBLE);
                    img_cross.setVisibility(View.VISIBLE);
                    MegoUserUtility.display(this, "Oops! " + errorMessage.msg);
                } else if (responseType == 16) {
                    System.out.println("MegoUserLeo1stSmsVerification.onErrorObtained");
                } else if (responseType == 17) {
                    System.out.println("MegoUserLeo1stSmsVerification.onErrorObtained");
                }
            }

        } catch (Exception e) {
            // When the error body cannot be parsed, the view is reset and the exception message is
            // shown.
            e.printStackTrace();
            resetView();
            MegoUserUtility.display(this, e.getMessage());
        }
    }

    private void onSuccessOtp() {
        finish();
    }

    /**
     * Reports the outcome as a "custom_message_passer" broadcast with id 3; status true marks
     * success and false a failure or cancellation.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 3);
        sendBroadcast(intent);
    }

    private void sendViaSms() {
        // The verify button is disabled before the request goes out. The SMSReceiver component is
        // enabled so incoming messages reach it, and DONT_KILL_APP asks the system not to stop the
        // app on this change.
        waitForOtp();
        ComponentName component = new ComponentName(this, SMSReceiver.class);
        getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        String contactNum = phone_number.getText().toString();
        number = contactNum;
        code = countrycode.getText().toString();
        makeSmsRegisterRequest();

    }

    private void waitForOtp() {
        progress.setVisibility(View.VISIBLE);
        heading.setText(R.string.megouser_verifying);
        // Verify stays unclickable until resetView calls setOnClickListener again, which makes the
        // view clickable once more.
        verify.setClickable(false);
        verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            // Inserts "4d" after the "#" as an alpha value, e.g. "#FF5722" becomes "#4dFF5722", so
            // the theme colour is drawn dimmed while verify is disabled.
            verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));

        }
    }

    /**
     * Switches to code entry: the progress bar is hidden, the code field and submit button are
     * shown and focused, and the countdown starts; verify stays dimmed and unclickable.
     */
    private void OtpRequestSent() {
        progress.setVisibility(View.GONE);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        heading.setText(getString(R.string.megouser_c_textheading_sms));
        verification_code.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        verification_code.requestFocus();
        setCountdownTimer(RESEND_TIME);
        verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#","#4d")));

        }
    }

    /**
     * Returns the screen to number entry by clearing and hiding the code field, its error marks,
     * the progress bar and submit, and by restoring verify's label, colour and click listener. The
     * resend listener, the error callbacks and the null-error case all lead here.
     */
    private void resetView() {
        heading.setText(getString(R.string.megouser_b_textheading));
        verify.setText(R.string.megouser_a_verify);
        verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));

        }
        verify.setOnClickListener(this);
        verification_code.setText("");
        verification_code.setBackgroundResource(R.drawable.megouser_input_selector);
        verification_code.setVisibility(View.GONE);
        wrong.setVisibility(View.GONE);
        img_cross.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
    }

    /**
     * The flag lets onDestroy call unregisterReceiver only after a registration, since Android
     * throws for a receiver that is not registered.
     */
    private void registerReciverUpdate() {
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter("myUpdate");
        registerReceiver(update, intentFilter);
    }

    private void unRegisterReciverUpdate() {
        receiverRegistered = false;
        unregisterReceiver(update);
    }

    /**
     * Stops the countdown thread and drops queued timer messages so IncomingHandler does not touch
     * the views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered)
            unRegisterReciverUpdate();
        if (thread != null)
            thread.interrupt();
        countDownHandler.removeCallbacksAndMessages(null);
    }

    private Thread thread;
    /**
     * Written by the countdown thread and read by IncomingHandler on the main thread for the label
     * text.
     */
    private int i;

    /**
     * Interrupting the previous thread keeps at most one countdown running; each call starts again
     * from the given seconds.
     */
    private void setCountdownTimer(int seconds) {
        if (thread != null)
            thread.interrupt();
        timerSeconds = seconds;
        thread = new Thread(runnable);
        thread.start();
    }

    private int timerSeconds;

    /**
     * Counts i from timerSeconds down to 0 and posts UPDATE_TIMER once a second, then posts
     * TIMER_COMPLETE. With 30 seconds that is 31 updates showing 30 down to 0. The field i is read
     * on the UI thread by IncomingHandler.
     */
    final Runnable runnable = new Runnable() {
        public void run() {
            i = timerSeconds;
            while (i <= timerSeconds && i >= 0) {
                try {
                    countDownHandler.sendEmptyMessage(UPDATE_TIMER);
                    Thread.sleep(1000);
                    i--;
                } catch (InterruptedException e) {
                    return;
                }
            }
            countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
        }
    };

    /**
     * Created while the activity's fields are set up on the main thread, so its messages are
     * handled on that thread.
     */
    private final IncomingHandler countDownHandler = new IncomingHandler(this);

    /**
     * A click after this runs resetView, which returns to number entry; the OTP is resent only
     * when the user presses verify again.
     */
    private void onTimerCompleted() {
        verify.setText(R.string.megouser_Resend);
        verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
        if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));

        }
        verify.setOnClickListener(resend);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counting happens only for a fresh launch outside the account screen: the day-based cycle
        // count is updated when that limit is enabled, the total registration count goes up by
        // one, and the launch is flagged.
        if (!isMyAccount && isLaunched) {
            if (dayBasisLimit.isEnabled()) {
                promptsUtility.updateCycleCount(this);
            }
            share.setTotalReg_count(share.getTotalReg_Count() + 1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
            share.setREGLaunchHappened(true);
            isLaunched = false;
        } else
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");
    }

    @Override
    public void onBackPressed() {
        // During reverification, back finishes only when the reverification status is 1; otherwise
        // System.exit(0) ends the whole process. In all other cases the skip dialog is shown.
        if(MegoUserUtility.isReverificationRequired(this)){
            if(share.getReverificationStatus()==1)
                finish();
            else
                System.exit(0);
        }else
             onBackPressSkipWarning();
    }

    @SuppressLint("NewApi")
    private void onBackPressSkipWarning() {
        // Confirming records the skip, or broadcasts a cancellation when opened from the account
        // screen, and then performs the normal back action; cancel only closes the dialog.
        final AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
                this)
                .setMessage("Do you want to Skip Registration?")
                .setPositiveButton(android.R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                if (!isMyAccount)
                                    userSkippedReg();
                                else
                                    sendMessage("Cancelled by User", false);
                                callBackPress();
                            }
                        })
                .setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
        final AlertDialog warningDialog = warningDialog_builder.create();
        warningDialog.show();
    }

    private void userSkippedReg() {
        System.out
                .println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
                        + share.getSkip_count());
        // For optional registration the skip count goes up by one and a cancellation is broadcast;
        // for mandatory registration control passes to FinishListener.getInstance().finish().
        if (isRegOptional) {
            share.setSkip_count(share.getSkip_count() + 1);
            sendMessage("Cancelled by User", false);
        } else
            FinishListener.getInstance().finish();
    }

    /**
     * Calls Activity's own back handling directly, since this class's onBackPressed override would
     * show the dialog again.
     */
    private void callBackPress() {
        super.onBackPressed();
    }

    /**
     * The skip button records the skip like the dialog does but with no confirmation, and always
     * finishes this activity.
     */
    private void onCancelClick() {
        if (!isMyAccount) {
            userSkippedReg();
        }
        finish();
    }

    /**
     * Holds the activity through a WeakReference so queued timer messages do not keep it in
     * memory. UPDATE_TIMER puts the formatted remaining seconds on verify in upper case and hides
     * skip, and TIMER_COMPLETE hands over to onTimerCompleted.
     */
    static class IncomingHandler extends Handler {
        private final WeakReference<MegoUserLeo1stSmsVerification> mContext;

        IncomingHandler(MegoUserLeo1stSmsVerification mContext) {
            this.mContext = new WeakReference<>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            MegoUserLeo1stSmsVerification aSmsVerification = mContext.get();
            if (msg.what == UPDATE_TIMER) {
                final String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.i));
                aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
                aSmsVerification.skip.setVisibility(View.GONE);
            } else if (msg.what == TIMER_COMPLETE) {
                aSmsVerification.onTimerCompleted();
            }
        }
    }
}
