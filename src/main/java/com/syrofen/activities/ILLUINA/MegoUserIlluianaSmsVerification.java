/*
 * A phone-number verification screen that sends a one-time code to the entered number and then
 * checks the code the user submits. onCreate parses a RegConfig from stored JSON and only builds
 * the UI when that works. Otherwise it shows an error and finishes. The verify button validates
 * the number, saves it in MegoUserData as "code:number" and sends a register request. A success
 * response reveals the code field and starts a background countdown, whose ticks a Handler turns
 * into button text. A code-verify success stores the login state, broadcasts the result on
 * "custom_message_passer" and finishes. Codes arriving on a "myUpdate" broadcast are typed into
 * the code field automatically.
 */
package com.syrofen.activities.ILLUINA;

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
import com.syrofen.megouserutil.IlluianaCustomSpinnerAdaptor;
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

public class MegoUserIlluianaSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {

    private boolean isLaunched;
    private boolean isMyAccount;
    /**
     * Countdown length in seconds before the verify button turns into a resend button.
     */
    private static final int RESEND_TIME = 30;
    /**
     * Countdown counter, written by the timer thread in runnable and read on the main thread by
     * IncomingHandler to build the button text.
     */
    private int i;
    private Spinner countery;
    private PromptsUtility promptsUtility;
    private Button skip;
    /**
     * Defaults to true and is replaced from share.getRegType() only when the config loads, so it
     * decides whether skip is ever shown.
     */
    private boolean isRegOptional = true;
    /**
     * Set when the "myUpdate" receiver is registered, so onDestroy unregisters only a receiver
     * that exists.
     */
    private boolean receiverRegistered = false;
    /**
     * Country prefix as shown in countrycode, including the leading "+", which each use strips
     * with substring(1).
     */
    private String code;
    private TextView countrycode;
    private RegistrationHandler handler;
    private String number;
    private EditText phone_number;
    private Button verify;
    private Button btn_submit;
    private EditText verification_code;
    private TextView heading;
    private AuthorisedPreference authorisedPreference;
    private MegoUserData share;
    private TextView wrong;
    private View verifi_line_view;
    private ProgressBar progress;
    private ArrayList<CountryInfo> countery_list;
    private MegoUserDBase regdb;
    private Thread thread;
    private DayBasisLimit dayBasisLimit;
    /**
     * Start value for runnable's countdown, set by setCountdownTimer just before the thread
     * starts.
     */
    private int timerSeconds;

    /**
     * Message codes sent by runnable and dispatched in IncomingHandler.handleMessage.
     */
    private static final int UPDATE_TIMER = 1;
    private static final int TIMER_COMPLETE = 2;

    private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
    private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
    private RegConfig regConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        MegoUserUtility.setScreenOrientation(this);

        handler = new RegistrationHandler(this);

        share = MegoUserData.getInstance(this);
        authorisedPreference = new AuthorisedPreference(this);

        Gson mapper = new Gson();
        try {
            // A parse failure is only printed and leaves regConfig null, which sends onCreate into
            // the error-and-finish branch below.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);

        }

        if (regConfig != null) {
            // The layout is set only when the config exists, and initViews must come after it
            // because every findViewById depends on this layout.
            setContentView(R.layout.megouser_a_illuiana_smsverification);
            promptsUtility = new PromptsUtility(this, regConfig);
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
            initViews();
            isRegOptional = share.getRegType().equalsIgnoreCase("optional");
        } else {

            MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, "Sorry, we are not able to fetch the configuration right now.");
            // The view fields stay null on this path, so skip is null here, which is why the
            // visibility check below tests it.
            finish();

        }

        if (isRegOptional && skip != null) {
            skip.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onBackPressed() {
        // During re-verification, back finishes the screen only when the stored status is 1L, and
        // otherwise System.exit(0) ends the whole process. Outside re-verification the skip dialog
        // is shown instead.
        if (MegoUserUtility.isReverificationRequired(this)) {
            if (share.getReverificationStatus() == 1L) {
                this.finish();
            } else {
                System.exit(0);
            }
        } else {
            onBackPressSkipWarning();
        }
    }

    @SuppressLint("NewApi")
    private void initViews() {
        ImageView main_imageview = findViewById(R.id.main_imageview);

        // These extras decide whether onResume counts a launch and whether skipping updates the
        // skip count.
        isLaunched = getIntent().getBooleanExtra("isLaunched", false);
        isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);

        btn_submit = findViewById(R.id.btn_submit);
        heading = findViewById(R.id.heading);
        wrong = findViewById(R.id.wrong);
        countrycode = findViewById(R.id.countrycode);
        verification_code = findViewById(R.id.verification_code);
        verifi_line_view = findViewById(R.id.verifi_line_view);
        phone_number = findViewById(R.id.phone_number);
        skip = findViewById(R.id.skip);
        countery = findViewById(R.id.countery);
        progress = findViewById(R.id.progress);

        countery_list = MegoUserUtility.getCounteryInfoList(this);

        btn_submit.setTransformationMethod(null); //disable all-caps button text

        // The theme color is applied only when it is set and is neither "NA" nor empty.
        // Color.parseColor throws on any other unparseable text.
        if (share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }

        //Adapter for the country list
        IlluianaCustomSpinnerAdaptor adapter = new IlluianaCustomSpinnerAdaptor(this, 1, countery_list, false);

        countery.setAdapter(adapter);
        countery.setOnItemSelectedListener(itemSelectedListener);

        // Selecting the stored position drives itemSelectedListener, which writes the matching
        // "+prefix" into countrycode, so countrycode is filled before any verify click.
        int pos = MegoUserUtility.GetCountryZipCodePos(this);
        countery.setSelection(pos);

        phone_number = findViewById(R.id.phone_number);
        verify = findViewById(R.id.verify);
        verify.setOnClickListener(this);

        btn_submit.setOnClickListener(this);

        skip.setOnClickListener(this);

        // The stored contact has the form "code:number", for example "91:9876543210", and only the
        // part after the colon is prefilled. A value that splits into anything other than two
        // parts leaves the field empty.
        String user_contact = share.getUserContac();
        if (!user_contact.equalsIgnoreCase("NA")) {
            String[] code_contact = user_contact.split(":");
            if (code_contact.length == 2) {

                phone_number.setText(code_contact[1]);
            }
        }

        phone_number.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears an earlier validation error on the number field.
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

        // Checks run in order: empty gives "Required", then the "+91" length rule, then the
        // digits-only regex, and only input that passes all three reaches sendViaSms. For example,
        // "+91" with "98765" stops at the 10-digit error.
        if (v == verify) {
            String regex = "^[0-9]*$";
            if (!TextUtils.isEmpty(phone_number.getText().toString())) {
                /*treat special case of "+91" as it requires exactly 10 digits to be entered in Phone number*/
                if (countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10) {
                    phone_number.setError("10 digit number required");
                } else {
                    if (!(phone_number.getText().toString().matches(regex))) {
                        phone_number.setError("Please enter valid number");
                    } else {
                        sendViaSms();
                    }
                }
            } else {
                phone_number.setError("Required");
            }
        } else if (v == skip) {
            // The skip button takes the same skip bookkeeping as the dialog but skips the
            // confirmation.
            onCancelClick();
        } else if (v == btn_submit) { //submit Code btn
            // An empty code is rejected locally, and no request is made.
            if (!TextUtils.isEmpty(verification_code.getText().toString())) {
                makeVerifyOtpRequest();
            } else {
                verification_code.setError(getString(R.string.megouser_Required));
            }
        }
    }


    private void makeSmsRegisterRequest() {
        // The 11 passed here is the value that onResponseObtained and onErrorObtained branch on
        // for the register step.
        MegoUserController apiController = new MegoUserController(MegoUserIlluianaSmsVerification.this, MegoUserIlluianaSmsVerification.this, 11, false);

        // The contact is stored before the request so that makeVerifyOtpRequest can rebuild the
        // full number later. For example, code "+91" and number "9876543210" store "91:9876543210"
        // and send "919876543210".
        share.setUserContact(code.substring(1) + ":" + number);

        // The "email" reg mode is checked before re-verification, so re-verification is reached
        // only in other modes, and its request carries no number.
        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(MegoUserIlluianaSmsVerification.this, code.substring(1) + number, code.substring(1));
            apiController.makeESMSregisterRequest(mobileVerification);
        } else if (MegoUserUtility.isReverificationRequired(this)) {
            ESendReverificationOtp mobileVerification = new ESendReverificationOtp(MegoUserIlluianaSmsVerification.this);
            apiController.makeEmailReverificationRequest(mobileVerification);
        } else {
            SMSRegisterRequest mobileVerification = new SMSRegisterRequest(MegoUserIlluianaSmsVerification.this, code.substring(1) + number, code.substring(1));
            apiController.makeSMSregisterRequest(mobileVerification);
        }
    }

    private void makeVerifyOtpRequest() {
        MegoUserController apiController = new MegoUserController(MegoUserIlluianaSmsVerification.this, MegoUserIlluianaSmsVerification.this, 12);

        // Rejoining both parts of the stored "code:number" gives the same digits the register
        // request sent, for example "919876543210".
        String[] code_num = share.getUserContac().split(":");

        if (share.getReg_mode().equalsIgnoreCase("email")) {
            ESMSOTPVerification otpVerification = new ESMSOTPVerification(MegoUserIlluianaSmsVerification.this, code_num[0] + code_num[1], verification_code.getText().toString().trim());
            apiController.makeEOTPVerifyRequest(otpVerification);
        } else if (MegoUserUtility.isReverificationRequired(this)) {
            EmailReverifyOtp emailReverification = new EmailReverifyOtp(MegoUserIlluianaSmsVerification.this, verification_code.getText().toString().trim());
            apiController.makeEmailReverificationOtp(emailReverification);

        } else {
            SMSOTPVerification otpVerification = new SMSOTPVerification(MegoUserIlluianaSmsVerification.this, code_num[0] + code_num[1], verification_code.getText().toString().trim());
            apiController.makeOTPVerifyRequest(otpVerification);
        }

    }

    @Override
    public void onResponseObtained(Object builder, int serviceResult, boolean isCachedData) {

        Gson mapper = new Gson();
        try {
            // A register success first registers the autofill receiver and switches the UI to code
            // entry, and only then reads the ids from the body.
            if (serviceResult == 11) {

                registerReciverUpdate();
                share.setUserRegistered(true);

                OtpRequestSent();

                // A malformed body here only skips storing the ids. The UI has already moved to
                // code entry.
                try {

                    RegMultiResponse regMultiResponse = mapper.fromJson(builder.toString(), RegMultiResponse.class);

                    if (regMultiResponse != null) {
                        // The id and the token are each written to both authorisedPreference and
                        // share, and only when MegoUserUtility.isValid accepts them.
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

            } else if (serviceResult == 12) {

                share.setUser_Status(2);
                share.setUserLoggedIn(true);
                share.setSMSVerificationStatus(true);

                regdb = new MegoUserDBase(this);
                regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));

                String msg;
                // Both branches broadcast success. Only the text differs: "sms" mode reports a
                // login, and every other mode reports a verification.
                if (share.getReg_mode().equalsIgnoreCase("sms")) {
                    msg = "Login success";
                    sendMessage(msg, true);
                } else {
                    msg = "Verified succesfully";
                    sendMessage(msg, true);
                }

                MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, msg);


                onSuccessOtp();
            }
            else if (serviceResult == 16) {

                registerReciverUpdate();
                share.setUserRegistered(true);
                OtpRequestSent();
                try {

                    RegMultiResponse regMultiResponse = mapper.fromJson(builder.toString(), RegMultiResponse.class);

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

            } else if (serviceResult == 17) {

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

                MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, msg);
                onSuccessOtp();
                handler.callProcessFurther(2);
            }

        } catch (Exception exception) {
            exception.printStackTrace();

        }
    }


    @Override
    public void onErrorObtained(String errorBuilder, int serRequested) {

        Gson mapper = new Gson();
        try {
            // Gson returns null for an empty error body, and that case resets to number entry and
            // broadcasts a failure.
            RegMultiResponse errorMessage = mapper.fromJson(errorBuilder, RegMultiResponse.class);

            if (errorMessage == null) {
                resetView();
                sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
            } else {

                // A register error returns to number entry. A verify error keeps the code field,
                // reveals the "wrong" label and shows the server message. Other request ids show
                // nothing.
                if (serRequested == 11) {
                    MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, errorMessage.msg);
                    resetView();
                } else if (serRequested == 12) //otp verification error
                {
                    System.out.println("<<<MegouserController.OTP_VERIFY error");
                    wrong.setVisibility(View.VISIBLE);
                    MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, errorMessage.msg);
                }
            }
        } catch (Exception e) {
            // A body that cannot be parsed also resets the screen, and the exception text is shown
            // to the user.
            e.printStackTrace();
            resetView();

            MegoUserUtility.display(MegoUserIlluianaSmsVerification.this, e.getMessage());
        }

    }

    /**
     * Closing the screen is the whole success step. The result has already been broadcast through
     * sendMessage.
     */
    private void onSuccessOtp() {
        finish();
    }


    private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {


        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // pos indexes countery_list, the same list the adapter was built from, and the zipcode
            // is formatted through the megouser_plus string.
            String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
            countrycode.setText(countrycodeText);
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Results leave this screen only as this broadcast, with the text, a success flag and the
     * fixed id 3.
     */
    private void sendMessage(String msgcontent, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msgcontent);
        intent.putExtra("status", status);
        intent.putExtra("id", 3);
        sendBroadcast(intent);
    }

    private void sendViaSms() {
        // The UI switches to the waiting state before the request, so the verify button is not
        // clickable while it is in flight.
        waitForOtp();
        ComponentName component = new ComponentName(this, SMSReceiver.class);
        // SMSReceiver is enabled as a component here, and DONT_KILL_APP keeps the running process
        // alive through the change.
        this.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        String contactNum = phone_number.getText().toString();

        // number and code must be captured before makeSmsRegisterRequest, which reads both fields.
        number = contactNum;
        code = countrycode.getText().toString();

        makeSmsRegisterRequest();
    }

    private void waitForOtp() {
        progress.setVisibility(View.VISIBLE);
        heading.setText(R.string.megouser_verifying);
        verify.setClickable(false);
    }

    /**
     * Runs only after a register success. It hides the progress bar, shows the code entry and
     * starts the resend countdown.
     */
    private void OtpRequestSent() {
        progress.setVisibility(View.GONE);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        heading.setText(getString(R.string.megouser_c_textheading_sms));
        verification_code.setVisibility(View.VISIBLE);
        verifi_line_view.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        verification_code.requestFocus();
        setCountdownTimer(RESEND_TIME);
    }

    private void resetView() {
        heading.setText(getString(R.string.megouser_b_textheading));
        verify.setText(R.string.megouser_a_verify);
        // Reattaching this as the listener undoes the swap to resend made in onTimerCompleted, so
        // the next tap validates and sends again.
        verify.setOnClickListener(this);
        verification_code.setText("");
        verifi_line_view.setVisibility(View.GONE);
        verification_code.setVisibility(View.GONE);
        wrong.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        btn_submit.setVisibility(View.GONE);
    }

    private void registerReciverUpdate() {
        // The flag is set together with registration, so onDestroy unregisters exactly once.
        receiverRegistered = true;
        IntentFilter intentFilter = new IntentFilter("myUpdate");
        this.registerReceiver(update, intentFilter);
    }

    private void unRegisterReciverUpdate() {
        receiverRegistered = false;
        this.unregisterReceiver(update);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiverRegistered) {
            unRegisterReciverUpdate();
        }
    }

    private final BroadcastReceiver update = new BroadcastReceiver() {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("myUpdate")) {
                String token = intent.getExtras().getString("token");
                if (token != null) {
                    // The last space-separated word of the token is taken as the code. For
                    // example, "Your code is 4821" fills in "4821".
                    String[] words = token.split(" ");
                    verification_code.setError(null);
                    verification_code.setText(words[words.length - 1]);
                }
            }

        }
    };

    private final IncomingHandler countDownHandler = new IncomingHandler(this);

    static class IncomingHandler extends Handler {

        /**
         * A weak reference is used so that queued timer messages do not keep a closed activity
         * alive, and messages arriving after it is collected are dropped.
         */
        private final WeakReference<MegoUserIlluianaSmsVerification> mContext;

        IncomingHandler(MegoUserIlluianaSmsVerification mContext) {
            this.mContext = new WeakReference<MegoUserIlluianaSmsVerification>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            MegoUserIlluianaSmsVerification aSmsVerification = mContext.get();
            if (aSmsVerification == null) {
                return;
            }

            if (msg.what == UPDATE_TIMER) {
                // Each tick shows the remaining seconds from i on the verify button and hides skip
                // for the whole countdown.
                String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.i));
                aSmsVerification.verify.setText(text);
                aSmsVerification.skip.setVisibility(View.GONE);
            } else if (msg.what == TIMER_COMPLETE) {
                aSmsVerification.onTimerCompleted();
            }
        }
    }

    /**
     * Counts down once per second on a background thread, posting each tick to the handler
     */
    final Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The loop counts i from timerSeconds down to 0 inclusive, so 30 posts 31 ticks about
            // a second apart before TIMER_COMPLETE.
            for (i = timerSeconds; i <= timerSeconds && i >= 0; ) {
                try {
                    countDownHandler.sendEmptyMessage(UPDATE_TIMER);
                    Thread.sleep(1000);
                    i--;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            countDownHandler.sendEmptyMessage(TIMER_COMPLETE);

        }
    };

    private void setCountdownTimer(int timeinSecs) {

        // timerSeconds must be set before the thread starts, because the runnable reads it as its
        // start value.
        timerSeconds = timeinSecs;
        thread = new Thread(runnable);
        thread.start();
    }

    private void onTimerCompleted() {
        // skip comes back only for optional registration, and verify now resets the view instead
        // of sending, so sending again takes a second tap.
        verify.setText(R.string.megouser_resend_code_maxim);
        if (isRegOptional) {
            skip.setVisibility(View.VISIBLE);
        }
        verify.setOnClickListener(resend);
    }

    private final View.OnClickListener resend = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            resetView();
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // A launch is counted only on the first resume of a screen opened with isLaunched outside
        // "my account". Clearing isLaunched keeps later resumes from counting it again.
        if (!isMyAccount && isLaunched) {
            /* <------------------------------------ updateCommonData ------------------------------------> */
            if (dayBasisLimit.isEnabled()) promptsUtility.updateCycleCount(MegoUserIlluianaSmsVerification.this);
            share.setTotalReg_count(share.getTotalReg_Count() + 1);
            System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
            share.setREGLaunchHappened(true);
            /* <------------------------------------ updateCommonData ------------------------------------> */

            isLaunched = false;
        } else {
            System.out.println("<<<checking Registration.onResume() RELAUNCHED");

        }
    }

    @SuppressLint("NewApi")
    private void onBackPressSkipWarning() {
        AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
                .setMessage("Do you want to Skip Registration?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Outside "my account" the skip bookkeeping runs. Inside it only a cancel
                        // broadcast is sent, and either way the default back action follows.
                        if (!isMyAccount) {
                            userSkippedReg();
                        } else {
                            sendMessage("Cancelled by User", false);
                        }
                        callBackPress();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        AlertDialog warningDialog = warningDialog_builder.create();
        warningDialog.show();
    }

    private void userSkippedReg() {
        System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
        // Optional registration counts the skip and broadcasts a cancel. Mandatory registration
        // instead closes the other screens through FinishListener.
        if (isRegOptional) {
            share.setSkip_count(share.getSkip_count() + 1);
            sendMessage("Cancelled by User", false);
        } else {
            FinishListener.getInstance().finish();/*finish other activity as this is Mandatory reg*/
        }
    }

    private void callBackPress() {
        // This calls the Activity back action directly, so it bypasses this class's onBackPressed
        // and does not reopen the dialog.
        super.onBackPressed();
    }

    private void onCancelClick() {
        // The skip bookkeeping is done only outside "my account", but the screen closes in both
        // cases.
        if (!isMyAccount) {
            userSkippedReg();
        }

        finish();
    }

}
