/*
 * Runs a phone-number verification screen: the user picks a country from a spinner, types a
 * number, asks for a one-time code, then submits that code. sendViaSms stores the country code and
 * number, and makeSmsRegisterRequest sends a request tagged 11; makeVerifyOtpRequest sends one
 * tagged 12 using the contact saved by the first step. onResponseObtained and onErrorObtained
 * branch on that tag (and on 16 and 17) to update MegoUserData, switch the views or finish. After
 * a code request succeeds, a background thread counts down through IncomingHandler, and a
 * "myUpdate" broadcast can fill in the received code.
 */
package com.syrofen.activities.pinterest;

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
import android.os.Build;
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

public class MegoUserPinterestSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {
	/**
	 * Country code label text and raw typed number, captured together by sendViaSms just before
	 * the register request reads them.
	 */
	private String code;
	private String number;
	private MegoUserData share;
	private TextView countrycode, wrong ,heading;

	private ImageView img_cross;
	private EditText verification_code, phone_number;
	private Button skip,verify,btn_submit;
	private ArrayList<CountryInfo> countery_list;
	private Spinner countery;
	private ProgressBar progress;

	private RegistrationHandler handler;

	private static final int RESEND_TIME = 30;

	private static final int UPDATE_TIMER = 1;
	private static final int TIMER_COMPLETE = 2;
	
	private MegoUserDBase regdb;
	
	private final static int ENABLED_COLOR = R.color.megouser_ripplecolor;
	private final static int DISABLED_COLOR = R.color.megouser_a_disable_color;

	private RegConfig regConfig;
	private PromptsUtility promptsUtility;
	private DayBasisLimit dayBasisLimit;  
	private boolean isLaunched;
	private boolean isMyAccount;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Decides whether the skip button is shown and whether skipping only counts a skip or ends the
	 * whole flow through FinishListener.
	 */
	private boolean isRegOptional = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(this);
		handler = new RegistrationHandler(this);
		share = MegoUserData.getInstance(this);
		authorisedPreference =  new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try{
			// A parse failure is only logged, which leaves regConfig null so the else branch below
			// closes the screen.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		}catch(Exception e){
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if (regConfig != null) {
			setContentView(R.layout.megouser_a_smsverification);
			promptsUtility = new PromptsUtility(this, regConfig);
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			// The views, prompt helper and day limit are only set up on this branch, so later code
			// that touches them assumes a configuration was parsed.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		} else {
			MegoUserUtility.display(this,
					"Sorry, we are not able to fetch the configuration right now.");
			finish();
		}
		// Skip stays hidden unless the configuration loaded and the registration type is
		// "optional".
		if(regConfig != null && isRegOptional){
			skip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {

		// During reverification, back either closes just this screen (status 1) or exits the whole
		// process; otherwise the user must confirm skipping in a dialog.
		if(MegoUserUtility.isReverificationRequired(this)){
			if (share.getReverificationStatus() == 1) {
			finish();
			}
			else {
				System.exit(0);
			}
		}
		else {
			onBackPressSkipWarning();
		}

	}

	@SuppressLint("NewApi")
	private void initViews()
	{
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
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
			// An empty or "NA" path falls back to a plain colour, "local_resource" uses the
			// bundled drawable, and any other value loads a bitmap from
			// MegoUserUtility.getBackground.
			if (!share.getUserBgPath().equalsIgnoreCase("")
					&& !share.getUserBgPath().equalsIgnoreCase("NA")) {
				if (share.getUserBgPath().equals(
						"local_resource"))
					main_imageview
							.setImageResource(R.drawable.app_background);
				else
					main_imageview.setImageBitmap(MegoUserUtility
							.getBackground(this));
			} else
				main_imageview.setBackgroundColor(getResources().getColor(
						R.color.megouser_acc_regback));

		
		// Keeps the country code label in step with the spinner by formatting the selected
		// country's zipcode into the megouser_plus string.
		final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				
				String countrycodeText = String.format( getString( R.string.megouser_plus ), countery_list.get( pos ).zipcode );
				countrycode.setText( countrycodeText );
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		};

		CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1,countery_list, false);
		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);
		// Setting the default selection fires the listener above, so the label is filled before
		// the user touches anything.
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		countery.setSelection(pos);

		
		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);

		verify.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		skip.setOnClickListener(this);

		// Pre-fills only the number part of a saved contact in "code:number" form; a value without
		// exactly one colon is ignored.
		String user_contact = share.getUserContac();
		if (!user_contact.equalsIgnoreCase("NA")) {
			String[] code_contact = user_contact.split(":");
			if(code_contact.length ==2) phone_number.setText(code_contact[1]);
		}
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		
		// Clears an earlier validation error as soon as the number is edited.
		phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				phone_number.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == verify)
		{
			// Accepts digits only; the empty string also matches, which is why emptiness is
			// checked separately first.
			final String regex = "^[0-9]*$";

			if (!TextUtils.isEmpty(phone_number.getText().toString()))
			{
				// Only the "+91" code enforces a length: "98765" fails here with 5 characters,
				// while "12345abcde" passes the length check and then fails the digit pattern.
				// Other codes accept any length of digits.
				if (countrycode.getText().toString().equalsIgnoreCase("+91")
						&& (phone_number.getText().toString().length() != 10)) 
				{
					phone_number.setError("10 digit number required");
				} 
				else
				{
					if (!phone_number.getText().toString().matches(regex))
					{
						phone_number.setError("Please enter valid number");
					}
					else{
						sendViaSms();

					}
					
				}
			}
			else
				phone_number.setError("Required");

		} else if (v == skip)
		{
			onCancelClick();
		}
		else if(v==btn_submit)
		{
			if(!TextUtils.isEmpty(verification_code.getText().toString()))
			{
				makeVerifyOtpRequest();
			}
			else
			{
				verification_code.setError(getString(R.string.megouser_Required));
			}
		}
	}

	/**
	 * Tag 11 is the type later passed back to onResponseObtained and onErrorObtained for this
	 * request.
	 */
	private void makeSmsRegisterRequest(){
		MegoUserController apiController = new MegoUserController(this, this,
				11, false);
		// Saves the contact without the label's first character, e.g. "+91" and "9876543210"
		// become "91:9876543210"; the verify step and the phone field update both rely on this
		// form.
		share.setUserContact(code.substring(1)+":"+ number);
		// Email mode sends the joined number and code, reverification sends a request that carries
		// neither, and every other mode sends the plain SMS registration.
		if(share.getReg_mode().equalsIgnoreCase("email")){
		ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this,
				code.substring(1)+ number,code.substring(1));
				apiController.makeESMSregisterRequest(mobileVerification);
			}else{
				if(MegoUserUtility.isReverificationRequired(this)){
					ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
					apiController.makeEmailReverificationRequest(mobileVerification);
				}
				else {
					SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this, code.substring(1)+ number, code.substring(1));
					apiController.makeSMSregisterRequest(mobileVerification);
				}
			}
	}

	private void makeVerifyOtpRequest(){
		MegoUserController apiController = new MegoUserController(this, this,
				12);
		// Depends on the contact saved by makeSmsRegisterRequest: "91:9876543210" splits into two
		// parts that are rejoined as "919876543210".
		String[] code_num = share.getUserContac().split(":");
		if(share.getReg_mode().equalsIgnoreCase("email")){
			ESMSOTPVerification otpVerification = new ESMSOTPVerification(this,
					code_num[0] + code_num[1], verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);
		}else {
			// The branch order mirrors makeSmsRegisterRequest, so the code is checked by the same
			// kind of service that sent it.
			if(MegoUserUtility.isReverificationRequired(this)){
				EmailReverifyOtp emailReverification = new EmailReverifyOtp(this,verification_code.getText().toString().trim());
				apiController.makeEmailReverificationOtp(emailReverification);
			}
			else {
				SMSOTPVerification otpVerification = new SMSOTPVerification(this,
						code_num[0] + code_num[1], verification_code.getText().toString().trim());
				apiController.makeOTPVerifyRequest(otpVerification);
			}
		}
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		RegMultiResponse regMultiResponse = null;
		try {
			// On a sent code, the auto-fill receiver is registered and the entry views and
			// 30-second countdown start before the body is parsed, so a parse failure does not
			// undo the switch.
			if (responseType == 11) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
					if(regMultiResponse != null){
						// Ids and tokens are written to both stores only when
						// MegoUserUtility.isValid accepts them, but the status is copied whatever
						// its value.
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
				}catch (Exception e) {
					e.printStackTrace();
				}
			} else if(responseType == 12){
				
				// A verified code sets status 2 and login flags, records the phone as "+" plus the
				// saved contact (e.g. "+91:9876543210"), picks the message by registration mode,
				// broadcasts it and closes the screen.
				share.setUser_Status(2);
				 share.setUserLoggedIn(true);
				 share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));
				String msg;
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = LOGIN_SUCCESS;
					sendMessage(LOGIN_SUCCESS,true);
				}
				else
				{
					msg = VERIFY_SUCCESS;
					sendMessage(VERIFY_SUCCESS,true);
				}
				MegoUserUtility.display(this, msg);
				onSuccessOtp();
			}
			else if(responseType == 16)
			{
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
					if(regMultiResponse != null){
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
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if(responseType == 17)
			{
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));
				String msg;
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = LOGIN_SUCCESS;
					sendMessage(LOGIN_SUCCESS,true);
				}
				else {
					msg = VERIFY_SUCCESS;
					sendMessage(VERIFY_SUCCESS,true);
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
			errorMessage = mapper.fromJson(errormsg,RegMultiResponse.class);
			// A body that Gson turns into null (for example an empty string) resets the screen and
			// broadcasts a failure, so the branches below can assume errorMessage exists.
			if(errorMessage == null)
			{
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.",false);
				return;
			}
			// A failed code request restores the number entry state so the user can edit and
			// retry.
			if (responseType == 11)
			{
				MegoUserUtility.display(this, errorMessage.msg);
				resetView();
			}
			else if (responseType == 12) {
				System.out.println("<<<MegouserController.OTP_VERIFY error");
				verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(this, errorMessage.msg);
			}
			else if(responseType == 16)
			{
				System.out.println("MegoUserPinterestSmsVerification.onErrorObtained");
			}
			else if(responseType == 17)
			{

				System.out.println("MegoUserPinterestSmsVerification.onErrorObtained");
			}
		} catch (Exception e) {
			// Any parse or display failure also falls back to the number entry state.
			e.printStackTrace();
			resetView();
			MegoUserUtility.display(this, e.getMessage());
		}
	}

	private void onSuccessOtp()

	{
		finish();
	}

	private final static String LOGIN_SUCCESS = "Login success";
	private final static String VERIFY_SUCCESS = "Verified succesfully";

	/**
	 * Restricting the intent to this app's package keeps the result broadcast inside the app;
	 * receivers read "message", "status" and the fixed id 3.
	 */
	private void sendMessage(String msg, boolean status) {
		Intent intent = new Intent("custom_message_passer");
		intent.setPackage(getPackageName());
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);
		sendBroadcast(intent);
	}

	/**
	 * The UI is locked before the request goes out, and the SMSReceiver component is enabled
	 * without killing the app so an incoming message can be delivered.
	 */
	private void sendViaSms() {

		waitForOtp();

		ComponentName component = new ComponentName(this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		String contactNum = phone_number.getText().toString();
		number = contactNum;
		code = countrycode.getText().toString();

		makeSmsRegisterRequest();
	}

	

	/**
	 * Blocks repeat taps while the request is pending and dims the button.
	 */
	private void waitForOtp() {
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);
		verify.setClickable(false);
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
			// Inserting "4d" after "#" turns "#FF5722" into "#4dFF5722", which Color.parseColor
			// reads as the same colour with alpha 0x4d, giving a faded look.
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}



	/**
	 * Runs only after a successful code request: it shows the code field and submit button and
	 * starts the resend countdown.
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
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}

	/**
	 * Returns to the number entry state and reattaches this activity as the verify listener,
	 * replacing the resend listener set by onTimerCompleted.
	 */
	private void resetView()
	{
		heading.setText(getString(R.string.megouser_b_textheading));
		verify.setText(R.string.megouser_a_verify);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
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
	 * Tracks registration so onDestroy only unregisters a receiver that was registered, since
	 * unregisterReceiver throws for an unknown receiver.
	 */
	private boolean receiverRegistered = false;
	private void registerReciverUpdate() {
		receiverRegistered = true;
		IntentFilter intentFilter = new IntentFilter("myUpdate");
		// From Android 13 a runtime receiver must state whether it is exported; this one only
		// accepts broadcasts from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(update, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(update, intentFilter);
		}
	}

	private void unRegisterReciverUpdate() {
		receiverRegistered = false;
		unregisterReceiver(update);
	}

	private final BroadcastReceiver update = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("myUpdate")) 
			{

				String token = intent.getExtras().getString("token");
				// A broadcast without a token leaves the code field untouched.
				if(token==null)
				{

				}
				else 
				{
					// the OTP is the last word of the received token
					String[] words = token.split(" ");
					verification_code.setError(null);
					// A token "Your code is 4821" splits into four words and fills "4821".
					verification_code.setText(words[words.length - 1]);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy(); 
		if (receiverRegistered)
			unRegisterReciverUpdate();
		// Interrupting makes the countdown thread return early, so no further messages reach a
		// destroyed activity.
		if (thread != null)
			thread.interrupt();

	}

	/**
	 * After the countdown, verify only resets the screen; the user then taps verify again to send
	 * a new request.
	 */
	private final View.OnClickListener resend = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetView();
		}
	};

	private final IncomingHandler countDownHandler = new IncomingHandler(this);

	/**
	 * Static with a weak reference so pending countdown messages do not hold the activity in
	 * memory.
	 */
	static class IncomingHandler extends Handler {
		private final WeakReference<MegoUserPinterestSmsVerification> mContext;

		IncomingHandler(MegoUserPinterestSmsVerification context) {
			mContext = new WeakReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			MegoUserPinterestSmsVerification aSmsVerification = mContext.get();
			// Each tick shows the seconds left in i on the verify button and hides skip for the
			// rest of the countdown.
			if (msg.what == UPDATE_TIMER) {

				String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft),
						String.valueOf(aSmsVerification.i));
				aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
				aSmsVerification.skip.setVisibility(View.GONE);
			}
			else if (msg.what == TIMER_COMPLETE) {
				aSmsVerification.onTimerCompleted();
			}
		}
	}

	private void onTimerCompleted() {
		verify.setText(R.string.megouser_Resend);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")){
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		verify.setOnClickListener(resend);
	}

	private int timerSeconds;

	/**
	 * Each call starts a new thread and overwrites the thread field, so onDestroy can interrupt
	 * only the most recent one.
	 */
	private void setCountdownTimer(int timer) {
		timerSeconds = timer;

		thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Seconds remaining, written by the countdown thread and read on the main thread when a tick
	 * message is handled.
	 */
	private int i;
	private Thread thread;

	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			i = timerSeconds;
			// Starting from 30, ticks are posted for 30 down to 0 (31 messages about a second
			// apart) before TIMER_COMPLETE; an interrupt returns without posting completion.
			while (i <= timerSeconds
					&& i >= 0) {
				try {
					countDownHandler.sendEmptyMessage(UPDATE_TIMER);
					Thread.sleep(1000);
					i--;
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
			countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
		}
	};
	@Override
	protected void onResume() {
		super.onResume();
		// Counts a launch only once, on the first resume of a screen opened with isLaunched and
		// not from the account screen; clearing the flag keeps later resumes from counting again.
		if(!isMyAccount && isLaunched){
			if(dayBasisLimit.isEnabled()){
				promptsUtility.updateCycleCount(MegoUserPinterestSmsVerification.this);
			}
			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else{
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
						if(!isMyAccount)
							userSkippedReg();
						else
							sendMessage("Cancelled by User", false);
						// Goes through super.onBackPressed via callBackPress, because this class's
						// onBackPressed would open this dialog again.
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
	 * Optional registration counts the skip and broadcasts a cancel; otherwise FinishListener ends
	 * the whole flow.
	 */
	private void userSkippedReg(){
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		if(isRegOptional){
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Cancelled by User", false);
		} else {
			FinishListener.getInstance().finish();
		}
	}

	private void callBackPress(){
			super.onBackPressed();
	}
	/**
	 * The skip button bypasses the dialog, but a screen opened from the account screen closes
	 * without recording a skip or broadcasting a cancel.
	 */
	private void onCancelClick() {
		if(!isMyAccount)
		userSkippedReg();
		finish();
	}
	
}
