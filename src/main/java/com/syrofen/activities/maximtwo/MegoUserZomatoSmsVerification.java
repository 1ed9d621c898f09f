/*
 * Runs the phone-number OTP screen: the user picks a country and enters a number, the activity
 * asks the server for a one-time code, then verifies the code typed in or filled in from an
 * incoming SMS broadcast. Verify first sends the number. A successful response switches the screen
 * to code entry and starts a background countdown thread, which posts ticks to a weakly referenced
 * handler; the handler relabels the button and, at zero, turns it into a resend that restores
 * number entry. Submit sends the code, and success updates the shared user data and database,
 * broadcasts the result and finishes. Skip, back and errors are handled through dialogs, shared
 * counters and resetView.
 */
package com.syrofen.activities.maximtwo;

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
import android.graphics.Bitmap;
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

/**
 * Acts as its own click listener for verify, submit and skip, and as the callback for controller
 * responses, which come back tagged with the request type given to each MegoUserController.
 */
public final class MegoUserZomatoSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {

    /**
     * Seconds of countdown before verify becomes a resend button; the thread posts one tick for
     * each value from 30 down to 0, so about 31 seconds pass.
     */
    private static final int RESEND_TIME = 30;
    /**
     * Message codes for countDownHandler: UPDATE_TIMER carries the remaining seconds in arg1, and
     * TIMER_COMPLETE is sent once when the loop ends without being interrupted.
     */
    private static final int UPDATE_TIMER = 1;
    private static final int TIMER_COMPLETE = 2;

    private Button verify, btn_submit;
    private EditText phone_number;
    /**
     * Country code text as shown and the entered number, both captured in sendViaSms just before
     * the register request is built.
     */
    private String code;
    private String number;
    /**
     * Read from the launching intent; onResume counts a registration launch only while this is
     * true and then clears it, so later resumes are not counted again.
     */
    private boolean isLaunched;
    private AuthorisedPreference authorisedPreference;
    private TextView heading, wrong, countrycode;
    private ProgressBar progress;
    /**
     * timerSeconds is the start value that runnable reads; setCountdownTimer writes it before
     * starting the thread.
     */
    private int i, timerSeconds;
    private EditText verification_code;
    /**
     * Countdown thread, kept so that a new countdown or onDestroy can interrupt the old one.
     */
    private Thread thread;
    private ArrayList<CountryInfo> countery_list;
    private Button skip;
    private PromptsUtility promptsUtility;

    //optional=true or not
    private boolean isRegOptional = true;

    private MegoUserDBase regdb;

    private RegistrationHandler handler;
    private MegoUserData share;

    private ImageView img_cross;
    /**
     * Colors for verify when it can be tapped and while it waits; a theme color from share, when
     * present and not NA, overrides both.
     */
    private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
    private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
    /**
     * When true, skipping only broadcasts a cancel message, without counting a skip or ending the
     * flow.
     */
    private boolean isMyAccount;
    private RegConfig regConfig;
    private DayBasisLimit dayBasisLimit;
    /**
     * Tracks whether update is registered, so onDestroy unregisters it only in that case;
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     */
    private boolean receiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // removes action bar for activity

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // applies the configured screen orientation
        MegoUserUtility.setScreenOrientation(this);

        // Created before the config check, but used only when a response of type 17 arrives.
        handler = new RegistrationHandler(this);

        share = MegoUserData.getInstance(getApplicationContext());
        this.authorisedPreference = new AuthorisedPreference(this);
        final Gson mapper = new Gson();

        try {
            // A parse failure leaves regConfig null, which sends onCreate into the error branch
            // below.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }

        if (regConfig != null) {
            setContentView(R.layout.megouser_a_smsverification);

            //preparing prompt handler
            promptsUtility = new PromptsUtility(this, regConfig);

            // onResume reads this limit to decide whether to update the prompt cycle count.
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

            initViews();
            // Compared case-insensitively with optional; any other registration type leaves the
            // skip button at its layout visibility and makes a skip end the whole flow through
            // FinishListener.
            isRegOptional = share.getRegType().equalsIgnoreCase("optional");
        } else {
            // finish is called from onCreate, so the screen closes without its views ever being
            // set up.
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }

        // views are only initialised when the configuration was loaded
        if (isRegOptional && skip != null)
            skip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // During reverification no skip dialog is offered: a stored status of 1 just closes the
        // screen, and any other value ends the process with System.exit.
        if (MegoUserUtility.isReverificationRequired(this)) {
            if (share.getReverificationStatus() == 1L) {
                finish();
            } else
                System.exit(0);
        } else {
            onBackPressSkipWarning();
        }

    }

    @SuppressLint("NewApi")
    private void initViews() {


        final ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);

        // Both flags default to false when the launching intent does not carry them.
        isLaunched = getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);

        img_cross = (ImageView) findViewById(R.id.img_cross);
        btn_submit = ((Button) findViewById(R.id.btn_submit));
        heading = ((TextView) findViewById(R.id.heading));
        wrong = ((TextView) findViewById(R.id.wrong));
        countrycode = ((TextView) findViewById(R.id.countrycode));
        verification_code = ((EditText) findViewById(R.id.verification_code));

        phone_number = ((EditText) findViewById(R.id.phone_number));
        skip = ((Button) findViewById(R.id.skip));
        final Spinner countery = ((Spinner) findViewById(R.id.countery));
        progress = ((ProgressBar) findViewById(R.id.progress));
        // The list order must match the adapter rows, because itemSelectedListener indexes this
        // list with the spinner position.
        countery_list = MegoUserUtility.getCounteryInfoList(this);

        // set background colour if background path is empty or NA
        if(share.getUserBgPath().equalsIgnoreCase("") || share.getUserBgPath().equalsIgnoreCase("NA"))
            main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));
        else {
                if(share.getUserBgPath().equals("local_resource")) {
                    main_imageview.setImageResource(R.drawable.app_background);
                } else {
                    final Bitmap bmp = MegoUserUtility.getBackground(this);
                    main_imageview.setImageBitmap(bmp);
                }
            }

        CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1, countery_list, false);
        countery.setAdapter(adapter);
        countery.setOnItemSelectedListener(itemSelectedListener);

        //spinner position from gobal preference
        final int pos = MegoUserUtility.GetCountryZipCodePos(this);
        countery.setSelection(pos);


        phone_number = ((EditText) findViewById(R.id.phone_number));
        verify=(Button)findViewById(R.id.verify);
        verify.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        skip.setOnClickListener(this);

        // The stored contact has the form code:number, for example 91:0123456789, as written by
        // makeSmsRegisterRequest; only the number part is prefilled, and only when splitting gives
        // exactly two parts.
        String user_contact = share.getUserContac();
        if (!user_contact.equalsIgnoreCase("NA")) {
            final String[] code_contact = user_contact.split(":");
            if (code_contact.length == 2) {
                phone_number.setText(code_contact[1]);
            }
        }

        // The theme color must be a string that Color.parseColor accepts.
        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));
            btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
        }

        phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears an earlier validation error as soon as the user edits the number.
                phone_number.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // Formats the selected country's zipcode with the megouser_plus string; onClick later
            // compares this text with +91, and makeSmsRegisterRequest drops its first character.
            final String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
            countrycode.setText(countrycodeText);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            return;
        }
    };

    /**
     * onTimerCompleted installs this on verify; tapping it does not send again but returns the
     * screen to number entry, where verify is wired back to onClick.
     */
    private final View.OnClickListener resend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            resetView();
        }
    };

    //onclick listner
    @Override
    public void onClick(View v) {
        if (v == verify) {
            // Matches digits only; the emptiness check below runs before it.
            final String regex = "^[0-9]*$";

            if (!TextUtils.isEmpty(phone_number.getText().toString())) {
                // Example: with +91 selected, 98765 fails the length rule, and 012345678a has 10
                // characters but fails the digit regex; other country codes get no length check.
                if (countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10) {
                    phone_number.setError("10 digit number required");

                } else if (!phone_number.getText().toString().matches(regex)) {
                    phone_number.setError("Please enter valid number");
                } else
                    sendViaSms();

            } else {
                phone_number.setError("Required");
            }
        } else if (v == skip) {
                onCancelClick();
        } else if (v == btn_submit) {
            // An empty code is rejected locally, with no request sent.
            if (!TextUtils.isEmpty(verification_code.getText().toString())) {
                makeVerifyOtpRequest();
            } else {
                verification_code.setError(getString(R.string.megouser_Required));
            }
        }

    }

    private void makeSmsRegisterRequest() {
        // Request type 11 comes back through onResponseObtained or onErrorObtained.
        MegoUserController apiController = new MegoUserController(this, this,
                11,false);

        // Saved before the request so that makeVerifyOtpRequest can rebuild the number; with code
        // +91 and number 0123456789 this stores 91:0123456789, and the request gets 910123456789
        // and 91.
        share.setUserContact(code.substring(1) + ":" + number);
        // Email registration mode sends the number through the E-prefixed request; otherwise
        // reverification sends a request built only from the context, and plain SMS mode sends the
        // number request.
        if (share.getReg_mode().equalsIgnoreCase("email")) {
                ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this,code.substring(1) + number,code.substring(1));

                apiController.makeESMSregisterRequest(mobileVerification);
        } else {
            if (MegoUserUtility.isReverificationRequired(this)) {
                ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
                apiController.makeEmailReverificationRequest(mobileVerification);
            } else {
                SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this,code.substring(1) + number,code.substring(1));
                apiController.makeSMSregisterRequest(mobileVerification);
            }
        }
    }

    private void makeVerifyOtpRequest() {
        // Type 12 routes the result to the matching branches of both callbacks.
        MegoUserController apiController = new MegoUserController(this, this,
                12);
        // Reads the contact saved by makeSmsRegisterRequest, so the code is checked against the
        // number that was sent, not the current field text; 91:0123456789 becomes 910123456789.
        String[] code_num = share.getUserContac().split(":");
        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSOTPVerification otpVerification = new ESMSOTPVerification(this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
            apiController.makeEOTPVerifyRequest(otpVerification);
        } else {
            if (MegoUserUtility.isReverificationRequired(this)) {
                // In reverification the typed code is sent without the number.
                EmailReverifyOtp emailReverification = new EmailReverifyOtp(this, verification_code.getText().toString().trim());
                apiController.makeEmailReverificationOtp(emailReverification);
            } else {
                SMSOTPVerification otpVerification = new SMSOTPVerification(this, code_num[0] + code_num[1], verification_code.getText().toString().trim());
                apiController.makeOTPVerifyRequest(otpVerification);
            }
        }
    }

    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData) {

        final Gson mapper = new Gson();

        try {
            // Type 11 means the code was sent. The handler registers update so an incoming code
            // can fill verification_code, switches to code entry and starts the countdown before
            // parsing, so a parse failure in the inner try still leaves the screen ready for the
            // code.
            if (responseType == 11) {
                System.out.println("<<<<<< response akk" + response.toString());
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();

                try {
                    final RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
                    if (regMultiResponse != null) {
                        // Id and token are written to both preference stores only when valid; the
                        // status is copied even when they are not.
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
                // Type 12 means the code was accepted. Status 2, the login flag and the SMS
                // verification flag are set before the database update and the broadcast.
                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                // Prefixes + to the stored contact, giving for example +91:0123456789.
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
                final String msg;
                // The same text goes to the broadcast and to the on-screen message; sms mode
                // reports a login, other modes report a verification.
                if (share.getReg_mode().equalsIgnoreCase("sms")) {
                    msg = "Login success";
                    sendMessage("Login success", true);
                } else {
                    msg = "Verified succesfully";
                    sendMessage("Verified succesfully", true);
                }
                MegoUserUtility.display(this, msg);

                onSuccessOtp();

            } else if (responseType == 16) {

                // Type 16 runs the same steps as type 11.
                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();

                try {
                    final RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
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
                // Type 17 runs the same steps as type 12, then calls handler.callProcessFurther(2)
                // after finish has already been requested.
                share.setUser_Status(2);
                share.setUserLoggedIn(true);

                share.setSMSVerificationStatus(true);
                regdb = new MegoUserDBase(this);
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
                final String msg;

                if (share.getReg_mode().equalsIgnoreCase("sms")) {
                    msg = "Login success";
                    sendMessage("Login success", true);
                } else {
                    msg = "Verified succesfully";
                    sendMessage("Verified succesfully", true);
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

        final Gson mapper = new Gson();

        try {
            // The error text is parsed as JSON; a null result resets the screen and broadcasts a
            // failure.
            final RegMultiResponse errorMessage = mapper.fromJson(errormsg,RegMultiResponse.class);
            if (errorMessage == null) {
                resetView();
                sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
            }else if (responseType == 11) {
                MegoUserUtility.display(this, "Oops! "+errorMessage.msg);
                resetView();
            } else if (responseType == 12) {
                System.out.println("<<<MegouserController.OTP_VERIFY error");
                verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
                wrong.setVisibility(View.VISIBLE);
                img_cross.setVisibility(View.VISIBLE);
                MegoUserUtility.display(this, "Oops! "+errorMessage.msg);
            }
        } catch (Exception e) {
            // Text that is not valid JSON lands here: the screen resets and the exception message
            // is shown.
            e.printStackTrace();
            resetView();
            MegoUserUtility.display(this, e.getMessage());
        }
    }

    private void onSuccessOtp() {
        finish();
    }

    private void sendMessage(String msg, boolean isSuccess) {
        // Listeners of custom_message_passer receive the text, the success flag and id 3 for every
        // message this screen sends.
        final Intent intent = new Intent("custom_message_passer");

        intent.putExtra("message", msg);
        intent.putExtra("status", isSuccess);
        intent.putExtra("id", 3);

        sendBroadcast(intent);
    }

    // method to send otp via sms
    private void sendViaSms() {
        // The waiting state is shown before the request is made.
        waitForOtp();
        final ComponentName component=new ComponentName(this,SMSReceiver.class);
        // Enables the SMS receiver component at runtime; DONT_KILL_APP keeps the app process
        // running while the state changes.
        getPackageManager().setComponentEnabledSetting(component,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        final String contactNum = phone_number.getText().toString();
        number = contactNum;
        code = countrycode.getText().toString();

        makeSmsRegisterRequest();

    }

    // private void method to chnage view state when otp is wait for
    private void waitForOtp() {
        progress.setVisibility(View.VISIBLE);
        heading.setText(R.string.megouser_verifying);
        // verify stays unclickable until a later setOnClickListener call, which makes a view
        // clickable again.
        verify.setClickable(false);
        verify.setTextColor(ContextCompat.getColor(this,DISABLED_COLOR));

        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            // Prepends an alpha byte to the color: a theme value such as #FF0000 becomes
            // #4dFF0000, the same hue at alpha 0x4d, as a dimmed look.
            verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
        }

    }



    // method to start sms verification screen
    private void OtpRequestSent() {
        // Switches to code entry: progress is hidden, the code field and submit are shown and the
        // field takes focus, then a fresh countdown of RESEND_TIME seconds starts while verify
        // keeps its dimmed color.
        progress.setVisibility(View.GONE);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        heading.setText(getString(R.string.megouser_c_textheading_sms));
        verification_code.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        verification_code.requestFocus();
        setCountdownTimer(RESEND_TIME);
        verify.setTextColor(ContextCompat.getColor(this,DISABLED_COLOR));

        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
        }

    }

    private void resetView() {
        // Returns to number entry: verify is relabelled and recolored, the code field is cleared,
        // hidden and given its normal background, and the error marks, progress and submit are
        // hidden.
        heading.setText(getString(R.string.megouser_b_textheading));
        verify.setText(R.string.megouser_a_verify);
        verify.setTextColor(ContextCompat.getColor(this,ENABLED_COLOR));

        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));
        }

        // setOnClickListener also makes the view clickable again, undoing the setClickable(false)
        // from waitForOtp.
        verify.setOnClickListener(this);
        verification_code.setText("");
        verification_code.setBackgroundResource(R.drawable.megouser_input_selector);
        verification_code.setVisibility(View.GONE);
        wrong.setVisibility(View.GONE);
        img_cross.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
    }

    //receiver method
    private void registerReciverUpdate() {
        // The flag is set together with registering, so onDestroy knows to unregister.
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter("myUpdate");
        registerReceiver(update, intentFilter);
    }

    //unregister the receiver
    private void unRegisterReciverUpdate() {
        receiverRegistered = false;
        unregisterReceiver(update);
    }

    private final BroadcastReceiver update = new BroadcastReceiver() {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only myUpdate is registered here, so this check matches every delivery.
            if (intent.getAction().equalsIgnoreCase("myUpdate")) {
                final String token = intent.getExtras().getString("token");
                if (token != null) {
                    // The last space-separated word of the token becomes the code; a token reading
                    // Your code is 4821 fills in 4821.
                    final String[] words = token.split(" ");
                    verification_code.setError(null);
                    verification_code.setText(words[words.length - 1]);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver, stops the countdown thread and drops queued timer messages so
        // none reach a destroyed activity.
        if (receiverRegistered)
            unRegisterReciverUpdate();
        if (thread != null)
            thread.interrupt();
        countDownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Built as a field of the activity, so it runs on the thread that created the activity and its
     * view updates happen there; the activity is held only through a weak reference.
     */
    private static class IncomingHandler extends Handler {
        private final WeakReference<Activity> mContext;

        IncomingHandler(MegoUserZomatoSmsVerification mContext) {
            this.mContext = new WeakReference<Activity>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            final MegoUserZomatoSmsVerification aSmsVerification = (MegoUserZomatoSmsVerification) mContext.get();
            if (msg.what == UPDATE_TIMER) {
                // Example: an arg1 of 12 is formatted into the resend-time-left string and shown
                // in upper case, and skip stays hidden during the countdown.
                final String text=String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft),String.valueOf(msg.arg1));
                aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
                aSmsVerification.skip.setVisibility(View.GONE);
            } else if (msg.what == TIMER_COMPLETE) {
                aSmsVerification.onTimerCompleted();
            }
        }
    }

    private final IncomingHandler countDownHandler = new IncomingHandler(this);

    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Counts from the start value down to 0 inclusive, posting each value and sleeping one
            // second between posts; a start of 30 gives 31 updates.
            final int start = timerSeconds;
            int count = start;
            while (count <= start && count >= 0) {

                try {
                    countDownHandler.obtainMessage(UPDATE_TIMER, count, 0).sendToTarget();
                    Thread.sleep(1000);
                    count--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }

            }
            countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
        }
    };

    private void setCountdownTimer(int seconds) {

        // Set before starting so the new thread reads it; any earlier thread is interrupted first,
        // so only one countdown drives the button.
        this.timerSeconds = seconds;
        if (thread != null)
            thread.interrupt();
        thread = new Thread(runnable);
        thread.start();
    }

    // once timer is completed resend button will be visible
    private void onTimerCompleted() {
        // The resend listener replaces this activity's listener on verify until resetView restores
        // it.
        verify.setText(R.string.megouser_Resend);
        verify.setTextColor(ContextCompat.getColor(this,ENABLED_COLOR));

        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            verify.setTextColor(Color.parseColor(share.getThemeColor()));
        }
        verify.setOnClickListener(resend);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Counts a launch once: only a fresh launch outside the account screen increments the
        // total, updates the day cycle when that limit is enabled and marks the launch, and then
        // isLaunched is cleared.
        if(!isMyAccount && isLaunched){
            if(dayBasisLimit.isEnabled() )
                promptsUtility.updateCycleCount(this);

            share.setTotalReg_count(share.getTotalReg_Count()+1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
            share.setREGLaunchHappened(true);
            isLaunched = false;
        } else
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");
    }

    @SuppressLint("NewApi")
    private void onBackPressSkipWarning(){
        final AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
                .setMessage("Do you want to Skip Registration?")
                .setPositiveButton(android.R.string.yes, new  DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Outside the account screen the skip rules in userSkippedReg apply;
                        // inside it, only a cancel message is broadcast.
                        if (!isMyAccount) {
                            userSkippedReg();
                        }else
                            sendMessage("Cancelled by User", false);

                        // Calls the Activity's default back handling directly, because calling
                        // onBackPressed here would run this class's version and could show this
                        // dialog again.
                        callBackPress();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog warningDialog = warningDialog_builder.create();
        warningDialog.show();
    }

    private void userSkippedReg() {
        System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
        // Optional registration counts the skip and reports a cancel; otherwise FinishListener's
        // shared instance is asked to finish.
        if (isRegOptional) {
            share.setSkip_count(share.getSkip_count()+1);
            sendMessage("Cancelled by User", false);
        } else
            FinishListener.getInstance().finish();
    }

    private void callBackPress(){
        super.onBackPressed();
    }

    private void onCancelClick() {

        // The skip button applies the same skip rules, then always closes the screen, with no
        // confirmation dialog.
        if (!isMyAccount) {
            userSkippedReg();
        }
        finish();
    }
}
