/*
 * Runs the screen where a user enters a phone number, receives a one-time code and submits it,
 * with a skip path when registration is optional. The verify button validates the number, and then
 * sendViaSms enables SMSReceiver, stores the contact and sends a register request (response type
 * 11). A successful reply shows the code field, registers the "myUpdate" receiver that autofills
 * the code, and starts a 30-second resend countdown on a worker thread. Submit sends the code
 * (response type 12); success stores the verified state in MegoUserData, broadcasts on
 * "custom_message_passer" and closes the screen. Response types 16 and 17 are handled like 11 and
 * 12, and 17 also calls callProcessFurther(2).
 */
package com.syrofen.activities.theme6skyblue;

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
import android.view.View.OnClickListener;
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

public class MegoUserSkyblueSmsVerification extends Activity implements OnClickListener, MegoUserResponse{

	/**
	 * Starts true and is overwritten from the stored registration type only when the configuration
	 * parses. It decides whether the skip button shows, and whether skipping counts a skip or
	 * hands off to FinishListener.
	 */
	private boolean isRegOptional = true;
	private PromptsUtility promptsUtility;
	private Button skip;
	private EditText phone_number;
	private RegConfig regConfig;
	private AuthorisedPreference authorisedPreference;
	private MegoUserData share;
	private RegistrationHandler handler;
	/**
	 * Read from the "isMyAccount" intent extra. When true, the back dialog only broadcasts a
	 * cancel, the skip button just closes the screen, and onResume does not count a registration
	 * launch.
	 */
	private boolean isMyAccount;
	private Spinner countery;
	/**
	 * Country list backing the spinner; a selected position indexes into it to fill the country
	 * code label.
	 */
	private ArrayList<CountryInfo> countery_list;
	private Button verify;
	private TextView countrycode;
	/**
	 * Each selection writes the chosen country's zipcode into the country code label through the
	 * megouser_plus format string. That label text is later read as the dialling code, both for
	 * validation and for the requests.
	 */
	final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapter, View view,
				int position, long id) {

			final String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(position).zipcode);
			countrycode.setText(countrycodeText);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	/**
	 * Dialling code text and local number, captured by sendViaSms just before
	 * makeSmsRegisterRequest reads them; they are null until then.
	 */
	private String code,number;
	private MegoUserDBase regdb;
	private TextView heading,wrong;
	private Button btn_submit;
	private EditText verification_code;
	private ImageView img_cross;
	/**
	 * RESEND_TIME is the countdown length in seconds. UPDATE_TIMER and TIMER_COMPLETE are the
	 * message codes the countdown thread sends to IncomingHandler. The two colors are the verify
	 * button's active and dimmed text colors, replaced by the theme color when one is set.
	 */
	private static final int RESEND_TIME = 30,UPDATE_TIMER=1,TIMER_COMPLETE=2,ENABLED_COLOR = R.color.megouser_ripplecolor,DISABLED_COLOR = R.color.megouser_a_disable_color;
	private ProgressBar progress;
	/**
	 * receiverRegistered tracks whether the update receiver is registered, so onDestroy
	 * unregisters it only then; unregistering a receiver that is not registered throws
	 * IllegalArgumentException.
	 */
	private boolean isLaunched,receiverRegistered = false;
	/**
	 * Starting value for the countdown, set by setCountdownTimer before the thread starts and
	 * copied into i by the runnable.
	 */
	private int timerSeconds;
	/**
	 * Latest countdown thread, interrupted in onDestroy so it stops posting to the handler.
	 */
	private Thread thread;
	private DayBasisLimit dayBasisLimit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(MegoUserSkyblueSmsVerification.this);
		handler = new RegistrationHandler(MegoUserSkyblueSmsVerification.this);
		share = MegoUserData.getInstance(MegoUserSkyblueSmsVerification.this);
		authorisedPreference = new AuthorisedPreference(MegoUserSkyblueSmsVerification.this);
		Gson mapper = new Gson();
		try {
			// The configuration is the JSON string saved in MegoUserData. A parse failure only
			// logs, leaving regConfig null, so the else branch below closes the screen.
			regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);
		} 
		catch(Exception error) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+ error);
		}
		if(regConfig != null){
			// The layout and views are set up only in this branch, so every view field stays null
			// when the configuration is missing.
			setContentView(R.layout.megouser_a_smsverification);
			promptsUtility = new PromptsUtility(MegoUserSkyblueSmsVerification.this, regConfig);
			// Read once here; onResume uses it to decide whether to update the prompt cycle count.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			// Any stored type other than "optional" (case ignored) makes registration mandatory.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		}else {
			MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

		// views are only set up when the configuration could be read
		if(isRegOptional && skip != null){
			skip.setVisibility(View.VISIBLE);
		}
	}
		


	@Override
	public void onBackPressed() {
		// When reverification is required, back never shows the skip dialog. A reverification
		// status of 1 closes only this screen; any other status ends the process with
		// System.exit(0).
		if(MegoUserUtility.isReverificationRequired(this))
		{
			if(share.getReverificationStatus() == 1)
				finish();
			else
				System.exit(0);
		}
		else onBackPressSkipWarning();
	}

	@SuppressLint("NewApi")
	private void initViews() {
		ImageView main_imageview = (ImageView)findViewById(R.id.main_imageview);

		// These extras are read before any view work. isLaunched marks a fresh launch that
		// onResume counts once, and isMyAccount changes how skipping behaves.
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount",false);
		img_cross = (ImageView) findViewById(R.id.img_cross);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		heading = (TextView) findViewById(R.id.heading);
		wrong = (TextView) findViewById(R.id.wrong);
		countrycode = (TextView)findViewById(R.id.countrycode);
		verification_code = (EditText)findViewById(R.id.verification_code);
		phone_number = (EditText)findViewById(R.id.phone_number);
		skip= (Button)findViewById(R.id.skip);
		countery = (Spinner) findViewById(R.id.countery);
		progress = (ProgressBar) findViewById(R.id.progress);

		countery_list = MegoUserUtility.getCounteryInfoList(MegoUserSkyblueSmsVerification.this);


		// A background path of "" or "NA" means none is set and gives a plain color.
		// "local_resource" uses the bundled drawable, and any other value loads a bitmap through
		// MegoUserUtility.getBackground.
		if(!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA"))
		{
			if(share.getUserBgPath().equals("local_resource"))
				main_imageview.setImageResource(R.drawable.app_background);
			else
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(MegoUserSkyblueSmsVerification.this));
		}
		else main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));

		CustomSpinnerAdaptor  adapter = new CustomSpinnerAdaptor(MegoUserSkyblueSmsVerification.this, 1, countery_list, false);
		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);
		// Setting the stored position lets itemSelectedListener fill the country code label before
		// the user touches the spinner.
		int pos = MegoUserUtility.GetCountryZipCodePos(MegoUserSkyblueSmsVerification.this);
		countery.setSelection(pos);

		phone_number = (EditText)findViewById(R.id.phone_number);
		verify = (Button)findViewById(R.id.verify);
		verify.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		skip.setOnClickListener(this);

		// The stored contact has the form "code:number" as written by makeSmsRegisterRequest, e.g.
		// "91:9876543210". Only the part after the colon is prefilled, and any other shape is
		// ignored.
		String user_contact = share.getUserContac();
		if(!user_contact.equalsIgnoreCase("NA"))
		{
			String[] code_contac = user_contact.split(":");
			if(code_contac.length == 2)
				phone_number.setText(code_contac[1]);
		}

		// When the theme color is not "NA", it must be a string Color.parseColor accepts, such as
		// "#1E90FF"; it replaces the button text colors.
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
		}

		phone_number.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clears any validation error as soon as the number is edited.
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
		// The checks run in order and stop at the first failure: empty input, then exactly 10
		// characters when the code label reads "+91", then digits only. For example, "98765 4321"
		// passes the length check but fails the digit pattern.
		if(v == verify){
			String regex = "^[0-9]*$";
			if(TextUtils.isEmpty(phone_number.getText().toString())){
				phone_number.setError("Required");
			}
			else if(countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10){
				phone_number.setError("10 digit number required");
			}
			else if(!(phone_number.getText().toString().matches(regex))){
				phone_number.setError("Please enter valid number");
			}
			else{
				sendViaSms();
			}
		}
		else if(v == skip)
			onCancelClick();
		else if(v == btn_submit)
		{
			// Only emptiness is checked here; the code is trimmed when the request is built.
			if(!TextUtils.isEmpty(verification_code.getText().toString()))
			{
				makeVerifyOtpRequest();
			}
			else
			verification_code.setError(getString(R.string.megouser_Required));
		}
		
	}

	private void makeSmsRegisterRequest() {
		// Response type 11 routes the reply to onResponseObtained or onErrorObtained under that
		// number.
		MegoUserController apiController = new MegoUserController(MegoUserSkyblueSmsVerification.this,MegoUserSkyblueSmsVerification.this, 11, false);
		// With code "+91" and number "9876543210", the stored contact becomes "91:9876543210", and
		// the SMS requests carry "919876543210" plus "91"; substring(1) drops the leading plus.
		// The contact is saved before the request, so it changes even if the request fails.
		share.setUserContact(code.substring(1)+":"+number);
		if(share.getReg_mode().equalsIgnoreCase("email"))
		{
			ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(MegoUserSkyblueSmsVerification.this, code.substring(1)+number, code.substring(1));
			apiController.makeESMSregisterRequest(mobileVerification);
		}
		else if(MegoUserUtility.isReverificationRequired(this))
		{
			ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
			apiController.makeEmailReverificationRequest(mobileVerification);
		}
		else
		{
			SMSRegisterRequest mobileVerification = new SMSRegisterRequest(MegoUserSkyblueSmsVerification.this, code.substring(1)+number, code.substring(1));
			apiController.makeSMSregisterRequest(mobileVerification);
		}
		
	}
	
	private void makeVerifyOtpRequest()
	{
		// Response type 12. The number comes from the stored contact, not from the input field, so
		// a "code:number" value must already be stored; a contact without a colon makes
		// code_num[1] throw.
		MegoUserController apiController = new MegoUserController(MegoUserSkyblueSmsVerification.this, MegoUserSkyblueSmsVerification.this, 12);
		String[] code_num = share.getUserContac().split(":");
		if(share.getReg_mode().equalsIgnoreCase("email"))
		{
			// For example, "91:9876543210" becomes "919876543210", the same form the register
			// request sent.
			ESMSOTPVerification otpVerification = new ESMSOTPVerification(MegoUserSkyblueSmsVerification.this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);
		}
		else if(MegoUserUtility.isReverificationRequired(this))
		{
			EmailReverifyOtp emailReverification = new EmailReverifyOtp(this, verification_code.getText().toString().trim());
			apiController.makeEmailReverificationOtp(emailReverification);
		}
		else
		{
			SMSOTPVerification otpVerification = new SMSOTPVerification(MegoUserSkyblueSmsVerification.this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
			apiController.makeOTPVerifyRequest(otpVerification);
		}
		
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {

		final Gson mapper = new Gson();

		try {
			// On a register reply, the receiver is registered and the code UI is shown before the
			// body is parsed, so a body that fails to parse still leaves the screen waiting for a
			// code.
			if(responseType == 11) {
				System.out.println("<<<<<< response akk"+response.toString());
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
					if (regMultiResponse != null) {
						// The identifier and token are each copied into both AuthorisedPreference
						// and MegoUserData, but only when MegoUserUtility.isValid accepts them;
						// the status is copied unconditionally.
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
				}catch (Exception e) {e.printStackTrace();}
			}
			else if(responseType == 12) {
				// On verification success, status 2 and the logged-in and SMS-verified flags are
				// stored first, before the database update and the broadcast.
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserSkyblueSmsVerification.this);
				// The phone field saved to MegoUserDBase takes "+" plus the stored contact, e.g.
				// "+91:9876543210".
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				// In "sms" mode the message reads as a login; otherwise it reads as a
				// verification.
				final String msg = share.getReg_mode().equalsIgnoreCase("sms") ?"Login success": "Verified succesfully";
				sendMessage(msg, true);
				MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, msg);
				onSuccessOtp();
			}
			else if(responseType == 16){
				// Same handling as response type 11.
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(),RegMultiResponse.class);
					if (regMultiResponse != null) {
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
				}catch (Exception e) {e.printStackTrace();}
				
			}
			else if(responseType == 17) {
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserSkyblueSmsVerification.this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				final String msg = share.getReg_mode().equalsIgnoreCase("sms") ?"Login success": "Verified succesfully";
				sendMessage(msg, true);
				MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, msg);
				onSuccessOtp();
				// Same as response type 12, then RegistrationHandler is asked to continue with
				// step 2 after finish has been requested.
				handler.callProcessFurther(2);
			}
		}
		catch(Exception error) {
			error.printStackTrace();
		}
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {

		final Gson mapper = new Gson();
		try {
			// The error body is parsed as RegMultiResponse for its msg. A body that yields null
			// resets the screen and broadcasts a failure, whatever the response type.
			RegMultiResponse errorMessage = mapper.fromJson(errormsg,RegMultiResponse.class);
			if(errorMessage == null){
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
			}
			else if(responseType == 11){
				MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, "Oops! "+errorMessage.msg);
				resetView();
			}
			else if(responseType == 12){
				System.out.println("<<<MegouserController.OTP_VERIFY error");
				
				// On a wrong code, the entered code stays, the field gets the wrong-code
				// background and the marks appear; resetView restores them later.
				verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, "Oops! "+errorMessage.msg);
			}
			else if(responseType == 16){
				System.out.println("MegoUserSkyblueSmsVerification.onErrorObtained");
			}
			else if(responseType == 17){
				System.out.println("MegoUserSkyblueSmsVerification.onErrorObtained");
			}
		}
		catch(Exception error) {
			// Any exception while parsing or updating the views resets the screen and shows the
			// exception message.
			error.printStackTrace();
			resetView();
			MegoUserUtility.display(MegoUserSkyblueSmsVerification.this, error.getMessage());
		}
	}

	private void onSuccessOtp() {
		finish();
	}
	
	private void sendMessage(String msg, boolean status){
		// Broadcasts on "custom_message_passer" with the message, a success flag and id 3.
		final Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);
		sendBroadcast(intent);
	}
	
	private void sendViaSms(){
		// The order of steps matters. The UI enters its waiting state, SMSReceiver is enabled
		// (flag 1 is PackageManager.DONT_KILL_APP, so the app is not stopped), and code and number
		// are captured into the fields that makeSmsRegisterRequest reads.
		waitForOtp();
		final ComponentName component = new ComponentName(MegoUserSkyblueSmsVerification.this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 1);
		number = phone_number.getText().toString();
		code = countrycode.getText().toString();
		makeSmsRegisterRequest();
	}
	
	private void waitForOtp(){
		// Makes verify unclickable and dimmed while the register request is pending. resetView
		// makes it clickable again, because setOnClickListener re-enables clicking.
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);
		verify.setClickable(false);
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
			// theme color dimmed with a 0x4d alpha prefix
			final int finalColor = Color.parseColor(share.getThemeColor().replace("#", "#4d"));
			verify.setTextColor(finalColor);
		}
	}
	
	private void OtpRequestSent(){
		// Runs after the register reply: it shows the code entry and starts the RESEND_TIME
		// countdown. Verify stays dimmed until onTimerCompleted turns it into Resend.
		progress.setVisibility(View.GONE);
		heading.setGravity(Gravity.CENTER_HORIZONTAL);
		heading.setText(getString(R.string.megouser_c_textheading_sms));
		verification_code.setVisibility(View.VISIBLE);
		btn_submit.setVisibility(View.VISIBLE);
		verification_code.requestFocus();
		setCountdownTimer(RESEND_TIME);
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
			final int finalColor = Color.parseColor(share.getThemeColor().replace("#", "#4d"));
			verify.setTextColor(finalColor);
		}
	}
	
	private void resetView(){
		// Returns the screen to phone entry. Verify gets back its label, its color and this
		// activity as listener (replacing the resend listener), and the code field, marks,
		// progress and submit button are cleared and hidden.
		heading.setText(getString(R.string.megouser_b_textheading));
		verify.setText(R.string.megouser_a_verify);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
			final int finalColor = Color.parseColor(share.getThemeColor());
			verify.setTextColor(finalColor);
		}
		verify.setOnClickListener(MegoUserSkyblueSmsVerification.this);
		verification_code.setText("");
		verification_code.setBackgroundResource(R.drawable.megouser_input_selector);
		verification_code.setVisibility(View.GONE);
		wrong.setVisibility(View.GONE);
		img_cross.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		btn_submit.setVisibility(View.GONE);
	}
	
	private void registerReciverUpdate(){
		// Listens for "myUpdate" broadcasts; this runs on every successful register reply.
		receiverRegistered = true;
		final IntentFilter intentFilter = new IntentFilter("myUpdate");
		registerReceiver(update,intentFilter);
	}
	
	private void unRegisterReciverUpdate(){
		receiverRegistered = false;
		unregisterReceiver(update);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiverRegistered)
			unRegisterReciverUpdate();
		// Interrupting makes the countdown runnable return without sending TIMER_COMPLETE.
		if(thread != null)
			thread.interrupt();
	}
	
	
	/**
	 * Attached by onTimerCompleted. Tapping Resend only resets the screen; the next tap on verify
	 * validates the number and sends a fresh register request.
	 */
	private final OnClickListener resend = new OnClickListener() {

		@Override
		public void onClick(View v) {

			resetView();
		}
	};
	
	private final BroadcastReceiver update = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {

			if(intent.getAction().equalsIgnoreCase("myUpdate")){

				// For example, a token "Your code is 4821" fills "4821"; a null token leaves the
				// field unchanged.
				final String token = intent.getExtras().getString("token");
				if(token != null){
					// the OTP is the last word of the received text
					final String[] words =token.split(" ");
					verification_code.setError(null);
					verification_code.setText(words[words.length-1]);
				}
			}
		}
	};
	
	private void setCountdownTimer(int time){
		// Each call starts a new thread and stores it in thread; the runnable reads timerSeconds
		// when it starts.
		timerSeconds = time;
		thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Static, and holding only a weak reference, so queued messages do not keep the activity
	 * alive. It is created while the activity is constructed on the main thread, so handleMessage
	 * runs there and may touch views.
	 */
	static class IncomingHandler extends Handler {
		private final WeakReference<MegoUserSkyblueSmsVerification> mContext;
		
		IncomingHandler(MegoUserSkyblueSmsVerification context) {
            mContext = new WeakReference<>(context);
        }

        @Override
		public void handleMessage(final Message msg) {
        	final MegoUserSkyblueSmsVerification aSmsVerification = mContext.get();
        	switch(msg.what){
        	case UPDATE_TIMER:
        		// Shows the seconds left, read from the activity's i and upper-cased, and keeps
        		// skip hidden while the countdown runs.
        		final String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.i));
        		aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
				aSmsVerification.skip.setVisibility(View.GONE);
        		break;
        	case TIMER_COMPLETE:
        		aSmsVerification.onTimerCompleted();
        		break;
        	default:
        		break;
        	}
        }
	}

	private final IncomingHandler countDownHandler = new IncomingHandler(this);

	/**
	 * Seconds left, written by the countdown thread and read by IncomingHandler when an
	 * UPDATE_TIMER message arrives.
	 */
	private int i;

	final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// i restarts from timerSeconds each time the runnable runs.
			i=timerSeconds;
			// Counts i from timerSeconds down to 0 inclusive, posting one UPDATE_TIMER per second;
			// with RESEND_TIME 30 that is 31 ticks showing 30 down to 0, then one TIMER_COMPLETE.
			while(i <= timerSeconds && i >=0){
				try{
					countDownHandler.sendEmptyMessage(UPDATE_TIMER);
					Thread.sleep(1000);
					i--;
				}
				catch(InterruptedException e){
					e.printStackTrace();
					return;
				}
			}
			// Reached only when the loop ends without an interruption.
			countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
		}

	};
	
	private void onTimerCompleted(){
            // Turns verify into an enabled Resend button wired to the resend listener.
            verify.setText(R.string.megouser_Resend);
            verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
            if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
                final int finalColor = Color.parseColor(share.getThemeColor());
                verify.setTextColor(finalColor);
            }
            verify.setOnClickListener(resend);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Counts a registration launch once, and only for a fresh launch outside My Account. The
		// total count grows by one and the launch flag is stored; isLaunched is then cleared, so
		// later resumes log a relaunch instead.
		if(!isMyAccount && isLaunched)
		{
			// The cycle count is updated only when the day-based limit is enabled.
			if(dayBasisLimit.isEnabled())
				promptsUtility.updateCycleCount(MegoUserSkyblueSmsVerification.this);
			

			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());	
			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");

	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning()
	{
		// Yes records the skip (or, for My Account, just broadcasts a cancel) and then leaves
		// through callBackPress; Cancel only closes the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
		.setMessage("Do you want to Skip Registration?")		
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
		{
			public void onClick(final DialogInterface dialog, int which)
			{
				dialog.dismiss();
				if(!isMyAccount) 
					userSkippedReg();
				else sendMessage("Cancelled by User", false);
				// Calls the Activity back handling directly, because calling this class's
				// onBackPressed would open this dialog again.
				callBackPress();
			}
		})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		final AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();	
	}

	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		
		// Optional registration counts the skip and broadcasts a cancel; mandatory registration
		// hands over to FinishListener's shared instance instead.
		if(isRegOptional){
		share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User", false);
		}
		else FinishListener.getInstance().finish();
	}
	
	private void callBackPress()
	{
		super.onBackPressed();
	}

	private void onCancelClick() {
		// The skip button runs the skip bookkeeping outside My Account, then always closes this
		// screen, with no confirmation dialog.
		if(!isMyAccount) userSkippedReg();
		finish();
	}

}
