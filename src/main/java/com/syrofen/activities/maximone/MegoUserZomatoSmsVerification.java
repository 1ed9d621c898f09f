/*
 * Runs phone-number verification by one-time code: the user picks a country and enters a number,
 * and the verify button sends a registration or code-send request through MegoUserController. The
 * result comes back to onResponseObtained, which stores identifiers in MegoUserData and
 * AuthorisedPreference and shows the code field. A background thread counts down the resend delay
 * through IncomingHandler, after which verify turns into a resend button that resets the screen.
 * Submitting the code sends a verify request; on success the user is marked logged in, a status
 * broadcast goes out and the activity finishes. While the code field is shown, a receiver for
 * "myUpdate" broadcasts can fill the code in.
 */
package com.syrofen.activities.maximone;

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

/**
 * Acts as both the click listener for verify, submit and skip and the MegoUserResponse callback;
 * each controller is built with a request id (11 or 12 here) that comes back as responseType.
 */
public final class MegoUserZomatoSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {

	private Button verify;
	private Button btn_submit;
	private EditText phone_number;
	private MegoUserData share;
	private EditText verification_code;
	private TextView countrycode;
	/**
	 * Country code text exactly as shown, including its leading plus sign; set together with
	 * number in sendViaSms just before the request is built.
	 */
	private String code;
	private String number;
	/**
	 * Starting count for the countdown runnable, written before each new thread starts.
	 */
	private int timerSeconds;
	private ProgressBar progress;
	private TextView heading;
	private TextView wrong;
	private ImageView img_cross;
	private static final int RESEND_TIME = 30;   
    private static final int UPDATE_TIMER = 1;
    private static final int TIMER_COMPLETE = 2;
    /**
     * Written by the countdown thread and read on the main thread by IncomingHandler to build the
     * timer label.
     */
    private int secondsLeft;
    /**
     * The running countdown thread, kept so that a restart or onDestroy can interrupt it.
     */
    private Thread thread;
    /**
     * Receives timer messages from the worker thread and applies them to the views on the main
     * thread.
     */
    private final IncomingHandler countDownHandler = new IncomingHandler(this);
    private MegoUserDBase regdb;
    private AuthorisedPreference authorisedPreference;
    private RegistrationHandler handler;
    /**
     * Taken from the launching intent; when true, skipping sends a "Cancelled by User" broadcast
     * instead of updating skip counts.
     */
    private boolean isMyAccount;
    private ArrayList<CountryInfo> countery_list;
    private PromptsUtility promptsUtility;
    private RegConfig regConfig;
    private DayBasisLimit dayBasisLimit;
    /**
     * Taken from the intent and cleared in the first onResume, so the launch counters rise once
     * per launch and not on every resume.
     */
    private boolean isLaunched;
    
    /**
     * Stays true when the configuration fails to load, because only the loaded branch of onCreate
     * overwrites it.
     */
    private boolean isRegOptional = true;
    private Button skip;
    private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
	private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
	/**
	 * Tracks whether update is registered so onDestroy unregisters it only once and only after it
	 * was registered.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(this);
		handler = new RegistrationHandler(this);
		share = MegoUserData.getInstance(getApplicationContext());
		
		authorisedPreference = new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try {
			// A parse failure only logs and leaves regConfig null, which sends onCreate down the
			// error branch.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		}
		catch(Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if(regConfig != null) {
			setContentView(R.layout.megouser_a_smsverification);
			promptsUtility = new PromptsUtility(this, regConfig);
			// The day limit is read once here and checked again in onResume to decide whether to
			// update the prompt cycle count.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			// Any registration type other than "optional", compared without regard to case, makes
			// skipping close the whole flow through FinishListener.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		}
		else {
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			// The layout is never set in this branch, so no view fields are assigned before the
			// activity closes.
			finish();
		}
		// views only exist when the configuration was loaded
		if(isRegOptional && skip != null) skip.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onBackPressed() {
		
		// Without pending reverification, back asks for confirmation; with it, back finishes when
		// the reverification status is 1 and otherwise ends the whole process.
		if(!MegoUserUtility.isReverificationRequired(this)) {
			onBackPressSkipWarning();
		}
		else {
			if(share.getReverificationStatus() == 1) {
				finish();
			}
			else {
				System.exit(0);
			}
		}	
	}
	
	@SuppressLint("NewApi")
	private void initViews() {
		
		// Looks up the views, fills the country picker, restores a saved number and applies the
		// theme color and background.
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		img_cross = (ImageView) findViewById(R.id.img_cross);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		heading = (TextView) findViewById(R.id.heading);
		wrong = (TextView) findViewById(R.id.wrong);
		
		countrycode = (TextView)findViewById(R.id.countrycode);
		verification_code = (EditText) findViewById(R.id.verification_code);
		phone_number = (EditText) findViewById(R.id.phone_number);
		skip=(Button)findViewById(R.id.skip);
		Spinner countery = (Spinner) findViewById(R.id.countery);
		progress = (ProgressBar) findViewById(R.id.progress);
		countery_list=MegoUserUtility.getCounteryInfoList(this);
		// An empty or "NA" path gives a solid color, "local_resource" gives the bundled drawable,
		// and any other value loads a bitmap through MegoUserUtility.
		if(!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA")) {
			
			if(share.getUserBgPath().equals("local_resource")) {
				main_imageview.setImageResource(R.drawable.app_background);
			}
			else {
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
			}
		}
		else {
			main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));
		}
		
		
		CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1, countery_list, false);
		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);
		// Choosing the saved position fires itemSelectedListener, which fills countrycode before
		// the user touches anything.
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		countery.setSelection(pos);
		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);
		verify.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		skip.setOnClickListener(this);
		// The stored contact has the form "code:number", so "91:9876543210" puts "9876543210" in
		// the field; "NA" or any value without exactly one colon leaves it empty.
		String user_contact=share.getUserContac();
		if (!user_contact.equalsIgnoreCase("NA")) {
			String[] code_contact = user_contact.split(":");
			if (code_contact.length == 2) {
				phone_number.setText(code_contact[1]);
			}
		}
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			
			// Color.parseColor throws on a string it cannot read, so the theme color must be a
			// valid color string whenever it is not "NA".
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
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

	final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			
			// The displayed code, such as "+91", is read back later by the length check in onClick
			// and by sendViaSms.
			String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
			countrycode.setText(countrycodeText);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}

	};

	@Override
	public void onClick(View v) {

		if (v == verify) {
			// The pattern allows digits only; it would also match an empty string, which the
			// emptiness check below handles first.
			String regex = "^[0-9]*$";
			if(!TextUtils.isEmpty(phone_number.getText().toString())) {
				
				// For "+91" the length rule runs first, so "12345" fails on length, while
				// "12345abcde" passes it and then fails the digit pattern.
				if(countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10) {
				
					phone_number.setError("10 digit number required");
				}
				else if(!phone_number.getText().toString().matches(regex)){
					
					phone_number.setError("Please enter valid number");
				}
				else {
					sendViaSms();
				}
			}
			else {
				phone_number.setError("Required");
			}
		}
		else if(v == skip) {
			
				// Skip does not ask for confirmation the way back does.
				onCancelClick();
		}
		else if(v == btn_submit) {
			
			if(!TextUtils.isEmpty(verification_code.getText().toString())) {
				
				makeVerifyOtpRequest();
			}
			else {
				verification_code.setError(getString(R.string.megouser_Required));
			}
		}
	}

	private void makeSmsRegisterRequest() {
		
		// Id 11 tags this request, so its success and failure arrive with responseType 11.
		MegoUserController apiController = new MegoUserController(this, this, 11, false);
		
		// The first character of code is dropped, so "+91" and "9876543210" are saved as
		// "91:9876543210", the form that makeVerifyOtpRequest and initViews split on the colon.
		share.setUserContact(code.substring(1)+":"+number);
		
		if(share.getReg_mode().equalsIgnoreCase("email")) {
			
			// The server gets the joined number "919876543210" plus the code "91" on its own.
			ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this, code.substring(1)+number, code.substring(1));
			apiController.makeESMSregisterRequest(mobileVerification);
		}
		else {
			
			// Outside email mode, pending reverification sends a reverification code request
			// instead of a registration request.
			if(MegoUserUtility.isReverificationRequired(this)) {
				
				ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
				
				apiController.makeEmailReverificationRequest(mobileVerification);
			}
			else {
				
				SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this, code.substring(1)+number, code.substring(1));
				apiController.makeSMSregisterRequest(mobileVerification);
			}
		}
	}
	
	private void makeVerifyOtpRequest() {
		
		// Id 12 tags the verify request, matching the verify branches of both callbacks.
		MegoUserController apiController = new MegoUserController(this, this, 12);
		
		// Relies on the contact that makeSmsRegisterRequest saved, so index 0 is the country code
		// and index 1 the number.
		String[] code_num = share.getUserContac().split(":");
		
		if(share.getReg_mode().equalsIgnoreCase("email")) {
			
			ESMSOTPVerification otpVerification = new ESMSOTPVerification(this, code_num[0]+code_num[1], verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);
		}
		else {
			
			if(MegoUserUtility.isReverificationRequired(this)) {
				
				// The reverification request carries only the entered code, not the phone number.
				EmailReverifyOtp emailReverification = new EmailReverifyOtp(this, verification_code.getText().toString().trim());
	
				apiController.makeEmailReverificationOtp(emailReverification);
			}
			else {
				
				SMSOTPVerification otpVerification = new SMSOTPVerification(this, code_num[0]+code_num[1], verification_code.getText().toString().trim());
				apiController.makeOTPVerifyRequest(otpVerification);
			}
		}	
	}

	@Override
	public void onResponseObtained(Object response, int responseType,boolean isCachedData) {
		
		Gson mapper = new Gson();
		try {
			if(responseType == 11) {

				System.out.println("<<<<<< response akk"+response.toString());
				
				// The receiver is registered before the code field appears, so an incoming
				// "myUpdate" can fill it.
				registerReciverUpdate();

				// The user counts as registered as soon as the request succeeds, before the
				// response body is parsed.
				share.setUserRegistered(true);

				OtpRequestSent();
				try {

					// Body parsing is guarded separately, so a bad body only logs and the screen
					// still moves to code entry.
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
					if(regMultiResponse != null) {

						// Each identifier is saved to both stores only when
						// MegoUserUtility.isValid accepts it; the status below is copied whether
						// or not they were.
						if(MegoUserUtility.isValid(regMultiResponse.mewardid)) {
							authorisedPreference.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
						}

						if(MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
							authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}

						share.setUser_Status(regMultiResponse.status);
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			else if(responseType == 12) {

				// Status 2 together with the logged-in and verified flags records a finished
				// verification.
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				// A plus is put back in front of the stored contact, so "91:9876543210" goes to
				// getPhoneFeild as "+91:9876543210".
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				String msg = "";
				// The broadcast and on-screen text say "Login success" in SMS mode and "Verified
				// succesfully" in every other mode.
				if(share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);
				}
				else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}	
				MegoUserUtility.display(this, msg);
				onSuccessOtp();
			}
			else if(responseType == 16) {

				// Handled the same way as id 11.
				registerReciverUpdate();

				share.setUserRegistered(true);

				OtpRequestSent();
				try {

					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
					if(regMultiResponse != null) {

						if(MegoUserUtility.isValid(regMultiResponse.mewardid)) {
							authorisedPreference.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
						}

						if(MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
							authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}

						share.setUser_Status(regMultiResponse.status);
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			else if(responseType == 17) {

				// Handled the same way as id 12, and also calls callProcessFurther(2) on the
				// RegistrationHandler after finish has been requested.
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				String msg = "";
				if(share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);
				}
				else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}	
				MegoUserUtility.display(this, msg);
				onSuccessOtp();

				handler.callProcessFurther(2);
			}
		}
		catch(Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		
		Gson mapper = new Gson();
		try {
			// Gson yields null for an empty error body, which resets the screen and broadcasts a
			// failure; a body it cannot parse ends in the catch below.
			RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
			if(errorMessage == null) {
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
			}
			else {
				// Id 11 errors return the user to number entry, while id 12 errors keep the code
				// field and mark it wrong so a new code can be typed; a parsed error with any
				// other id changes nothing on screen.
				if(responseType == 11) {

					MegoUserUtility.display(this, "Oops! "+errorMessage.msg);
					resetView();
				}
				else if(responseType == 12) {

					System.out.println("<<<MegouserController.OTP_VERIFY error");
					verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
					wrong.setVisibility(View.VISIBLE);
					img_cross.setVisibility(View.VISIBLE);
					MegoUserUtility.display(this, "Oops! "+errorMessage.msg);
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			resetView();
			MegoUserUtility.display(this, e.getMessage());
		}
	}
	
	private void onSuccessOtp() {
		finish();
	}
	
	private void sendMessage(String msg, boolean status) {

		// The broadcast is limited to this app's package and carries the message, a success flag
		// and the fixed id 3.
		Intent intent = new Intent("custom_message_passer");
		intent.setPackage(getPackageName());
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);
		sendBroadcast(intent);
	}
	
	private void sendViaSms() {
		// Puts the screen in its busy state and turns on the SMSReceiver component before
		// capturing the inputs and sending the request.
		waitForOtp();
		ComponentName component = new ComponentName(this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,	PackageManager.DONT_KILL_APP);

		String contactNum = phone_number.getText().toString();
		number=contactNum;
		code= countrycode.getText().toString();
		makeSmsRegisterRequest();
	}
	
	private void waitForOtp() {
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);
		verify.setClickable(false);
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));

		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			// Replacing "#" with "#4d" adds an alpha byte, so "#FF0000" becomes the translucent
			// "#4dFF0000" to show that verify is disabled.
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}
	
	/**
	 * Switches from the busy state to code entry and starts the resend countdown from RESEND_TIME.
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
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}
	
	private void resetView() {
		
		// Restores the number-entry state; setting this activity as the click listener also makes
		// verify clickable again after waitForOtp turned that off.
		heading.setText(getString(R.string.megouser_b_textheading));
		verify.setText(R.string.megouser_a_verify);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));;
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
	
	private final BroadcastReceiver update = new BroadcastReceiver() {

		@Override
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {
			
			// The last space-separated word of the token becomes the code, so "Your code is 4821"
			// fills in "4821".
			if(intent.getAction().equalsIgnoreCase("myUpdate")) {

				String token = intent.getExtras().getString("token");
				if(token != null) {
					
					String[] words = token.split(" ");
					verification_code.setError(null);
					verification_code.setText(words[words.length-1]);
				}
			}
		}
	};
	
	private void registerReciverUpdate() {

		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter("myUpdate");
		registerReceiver(update, intentFilter);
	}

	private void unRegisterReciverUpdate() {

		receiverRegistered = false;
		// unregisterReceiver throws if the receiver is not registered, which the
		// receiverRegistered check in onDestroy guards against.
		unregisterReceiver(update);
	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering, stopping the thread and clearing queued timer messages keep callbacks
        // from reaching views after destruction.
        if(receiverRegistered) unRegisterReciverUpdate();
        if(thread != null) thread.interrupt();
        countDownHandler.removeCallbacksAndMessages(null);
    }
	
	private void setCountdownTimer(int seconds) {
		
		// timerSeconds holds the starting count that the background runnable reads.
		this.timerSeconds = seconds;
		// Interrupting the old thread keeps a single countdown running when a new one starts.
		if(thread != null) thread.interrupt();
		thread = new Thread(runnable);
		thread.start();
	}

	private static class IncomingHandler extends Handler {

		/**
		 * The activity is held weakly so that queued messages do not keep it strongly reachable.
		 */
		private final WeakReference<Activity> mContext;

		IncomingHandler(MegoUserZomatoSmsVerification mContext) {
			this.mContext = new WeakReference<Activity>(mContext);
		}

		@Override
		public void handleMessage(Message msg) {
			MegoUserZomatoSmsVerification aSmsVerification = (MegoUserZomatoSmsVerification) mContext.get();
			// Each tick rewrites the verify label with the remaining seconds in upper case and
			// keeps skip hidden.
			if (msg.what == UPDATE_TIMER) {
				String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.secondsLeft));
				aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));				
				aSmsVerification.skip.setVisibility(View.GONE);
				
			} else if (msg.what == TIMER_COMPLETE) {
				aSmsVerification.onTimerCompleted();
			}
		}

	}

	final Runnable runnable = new Runnable() {
		
		public void run() {
			secondsLeft = timerSeconds;
			// With RESEND_TIME 30, UPDATE_TIMER is posted for 30 down to 0, which is 31 ticks
			// about one second apart, and then TIMER_COMPLETE. An interrupted sleep ends the
			// countdown without posting TIMER_COMPLETE.
			while (secondsLeft <= timerSeconds && secondsLeft >= 0) {
				try {
					countDownHandler.sendEmptyMessage(UPDATE_TIMER);
					Thread.sleep(1000);
					secondsLeft--;
				}
				catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
			countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
		}
	};
	
	/**
	 * Verify is pointed at resend instead of onClick, so the next tap resets the screen rather
	 * than sending a new request; resetView then puts onClick back.
	 */
	private void onTimerCompleted() {
		verify.setText(R.string.megouser_Resend);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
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
		// Counts only a fresh launch that did not come from the account screen; relaunches and
		// resumes after the first one just log.
		if(!isMyAccount && isLaunched) {
			// The prompt cycle count is updated only when the day-based limit is turned on.
			if(dayBasisLimit.isEnabled()) promptsUtility.updateCycleCount(this);
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else System.out.println("<<<checking Registration.onResume() RELAUNCHED");
	}
	
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this).setMessage("Do you want to Skip Registration?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming runs the skip bookkeeping, or for the account screen just
						// broadcasts the cancellation, and then performs the default back action.
						if(!isMyAccount) userSkippedReg();
						else {
							sendMessage("Cancelled by User", false);
						}
						callBackPress();                 
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		AlertDialog warningDialog = warningDialog_builder.create();

		warningDialog.show();
	}
	
	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		// Optional registration counts the skip and reports it, while required registration closes
		// the whole flow through FinishListener.
		if(isRegOptional) {
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Cancelled by User", false);
		}
		else {
			FinishListener.getInstance().finish();
		}
	}
	
	private void callBackPress() {
		// Calls the platform's back handling directly, bypassing this class's override so the
		// dialog is not shown a second time.
		super.onBackPressed();
	}
	
	private void onCancelClick() {
		
		// Unlike the dialog path, the account screen case sends no broadcast here before
		// finishing.
		if(!isMyAccount) userSkippedReg();
		finish();
	}
}
