/*
 * Drives a phone-number OTP screen: the user picks a country and enters a number, an OTP request
 * goes out, and the code is submitted for verification. The request type depends on the stored
 * registration mode and on whether reverification is required. Verify first validates the number,
 * then sendViaSms enables the SMS receiver component and sends the request. On success,
 * OtpRequestSent reveals the code field and starts a background countdown; its handler relabels
 * verify and finally turns it into a resend button that restores the form. Results come back
 * through onResponseObtained and onErrorObtained by numeric response type, and the outcome is sent
 * to the rest of the app as a broadcast.
 */
package com.syrofen.activities.GoogleTheme;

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
import android.util.Log;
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

/**
 * All Member variables &methods are self-explanatory according to different
 * states, << allow user to enter verification code, resend verification code
 * to correct mobile number etc >>
 **/

public class MegoUserGoogleSmsVerification extends Activity  implements

														View.OnClickListener, MegoUserResponse {
	/**
	 * Country picker; selecting an entry writes that country's dialing code into countrycode,
	 * which is later read back as the prefix for the request.
	 */
	private Spinner countery;
	private EditText phone_number,verification_code;
	private MegoUserData share;
	private TextView heading, wrong, countrycode;
	private ProgressBar progress;
	private ImageView img_cross;
	private AuthorisedPreference authorisedPreference;
	private Button verify,skip,btn_submit;
	private ArrayList<CountryInfo> countery_list;
	private MegoUserDBase regdb;
	/**
	 * Colour resource ids, not colour values, so they must be resolved through
	 * ContextCompat.getColor before use.
	 */
	private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
	private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
	private LinearLayout ll_verification_code;
		View verification_line,phone_number_line;

	/**
	 * Dialing code with its leading '+' (for example "+44") and the raw digits entered; sendViaSms
	 * sets both just before makeSmsRegisterRequest reads them.
	 */
	private String code, number;

	private RegistrationHandler handler;
	private static final int RESEND_TIME = 30; // seconds

	/**
	 * Message codes the countdown thread posts to IncomingHandler.
	 */
	private static final int UPDATE_TIMER = 1;
	private static final int TIMER_COMPLETE = 2;

	/**
	 * set the initial value as 0 as it will be changed in the in countdown
	 * timer method
	 */
	private int timerSeconds, i;

	private static final String themeDisableColor = "#Ed9f8b";
	private RegConfig regConfig;
	private DayBasisLimit dayBasisLimit;
	private PromptsUtility promptsUtility;
	/**
	 * isLaunched comes from the launching intent and is cleared in onResume after the launch has
	 * been counted once. isMyAccount switches skip and back handling to a plain "Cancelled by
	 * User" broadcast.
	 */
	private boolean isLaunched;
	private boolean isMyAccount;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(this);
		// Helpers are built before the layout because the config parsed below decides whether a
		// layout is set at all.
		handler = new RegistrationHandler(this);
		share = MegoUserData.getInstance(this);
		authorisedPreference = new AuthorisedPreference(this);

		Gson mapper = new Gson();
		try 
		{
			// Any parse failure is only logged and leaves regConfig null, which takes the finish
			// branch below.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);	
		} catch (Exception e)
		{
			Log.v("Exception MegoUser " , e.getMessage());

		}
		if (regConfig != null) 
		{
			setContentView(R.layout.megouser_a_google_smsverification);
			promptsUtility = new PromptsUtility(MegoUserGoogleSmsVerification.this, regConfig);
			// Throws if any link in this chain is null; onResume later dereferences dayBasisLimit
			// without a check.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

			initViews();
			// This overwrites the field's default of true only when the config loaded; otherwise
			// the default stays.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");

		}
		else {
			MegoUserUtility.display(this,
					"Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

	

		// skip is only bound when the layout was set
		if(isRegOptional && skip != null)
		{
			skip.setVisibility(View.VISIBLE);
		}


	}

	@Override
	public void onBackPressed() 
	{
		// With reverification pending, back never shows the skip dialog: a reverification status
		// of 1 only closes this screen, and any other value ends the whole process with
		// System.exit.
		if (MegoUserUtility.isReverificationRequired(MegoUserGoogleSmsVerification.this)) 
		{
			
			if(share.getReverificationStatus() == 1)
				finish();
			else
				System.exit(0);
		}
		else
		{

		onBackPressSkipWarning();
		}
	}
	
	private ImageView main_imageview;
	/**
	 * Defaults to true until onCreate reads the registration type. It decides whether skip is
	 * shown and whether skipping counts or finishes through FinishListener.
	 */
	private boolean isRegOptional=true;

	   @SuppressLint("NewApi")
		private void initViews() 
	   {
		    main_imageview = (ImageView) findViewById(R.id.main_imageview);

		
			isLaunched = getIntent().getBooleanExtra("isLaunched", false);
			isMyAccount =getIntent().getBooleanExtra("isMyAccount", false);
			
			img_cross = (ImageView) findViewById(R.id.img_cross);
			btn_submit = (Button) findViewById(R.id.btn_submit);
			verification_line = findViewById(R.id.verification_line);
			heading = (TextView) findViewById(R.id.heading);
			wrong = (TextView) findViewById(R.id.wrong);
			countrycode = (TextView) findViewById(R.id.countrycode);
			verification_code = (EditText) findViewById(R.id.verification_code);
			ll_verification_code = (LinearLayout) findViewById(R.id.ll_verification_code);
		 	phone_number_line=findViewById(R.id.phone_number_line);
			phone_number = (EditText) findViewById(R.id.phone_number);
			skip = (Button) findViewById(R.id.skip);
			countery = (Spinner) findViewById(R.id.countery);
			progress = (ProgressBar) findViewById(R.id.progress);
			countery_list = MegoUserUtility.getCounteryInfoList(MegoUserGoogleSmsVerification.this);
			btn_submit.setTransformationMethod(null);


			// "local_resource" selects the bundled drawable, any other non-empty non-"NA" path is
			// loaded through getBackground, and empty or "NA" falls back to a plain colour.
			if(!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA")){
				if(share.getUserBgPath().equals("local_resource"))
					main_imageview.setImageResource(R.drawable.app_background);
				else
					main_imageview.setImageBitmap(MegoUserUtility.getBackground(MegoUserGoogleSmsVerification.this));
			} else {
				main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));	
			}

			CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(
					MegoUserGoogleSmsVerification.this, 1, countery_list, false);
			countery.setAdapter(adapter);
			countery.setOnItemSelectedListener(itemSelectedListener);
			int pos = MegoUserUtility
					.GetCountryZipCodePos(MegoUserGoogleSmsVerification.this);
			// Setting the selection fires itemSelectedListener, so countrycode is filled before
			// the user touches anything.
			countery.setSelection(pos);
			phone_number = (EditText) findViewById(R.id.phone_number);

			verify = (Button) findViewById(R.id.verify);
			verify.setTransformationMethod(null);
			verify.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
			btn_submit.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
			// Theme colour is applied only when isValid passes, so a missing or "NA" value keeps
			// the layout's button backgrounds.
			if (isValid(share.getThemeColor())) {
				btn_submit.setBackgroundColor(Color.parseColor(share.getThemeColor()));
				verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
				skip.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			}
			skip.setOnClickListener(this);
	
			String user_contact = share.getUserContac();
			// Stored contact uses the "code:number" form written by makeSmsRegisterRequest; only
			// the number half is prefilled, and only when the split gives exactly two parts.
			if (!user_contact.equalsIgnoreCase("NA")) 
			{
				String[] code_contact = user_contact.split(":");
				if (code_contact.length == 2)
					phone_number.setText(code_contact[1]);
				
			}
			
			if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA"))
			{
				verify.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
				btn_submit.setTextColor(getResources().getColor(R.color.megouser_google_btn_color));
				 btn_submit.setAllCaps(false);
			
			}

			phone_number.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
				// Clears any validation error from a previous verify tap as soon as the number is
				// edited.
				phone_number.setError(null);
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
				}



			});
		}
	
	/**
	 * On user selecting a country, the dialing code of the selected country
	 * is shown
	 */
	final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Formats the selected country's zipcode into the megouser_plus string resource, so
			// the label's exact form comes from that resource.
			String   countrycodeText= String.format(
					MegoUserGoogleSmsVerification.this.getString(R.string.megouser_plus),
					countery_list.get(pos).zipcode);
			countrycode.setText(countrycodeText);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	};
	
	@SuppressLint("NewApi")
	public void onClick(View v) 
	{

		// Verify is dimmed on every tap, including taps that fail validation below; waitForOtp
		// later sets its final look.
		if (v == verify)
		{
			
			verify.setBackgroundColor(Color.parseColor(getThemeDisableColor(MegoUserGoogleSmsVerification.this)));	
			String regex  ="^[0-9]*$";
		 
		if(!TextUtils.isEmpty(phone_number.getText().toString()))
		{
			phone_number_line.setBackgroundColor(Color.parseColor("#595959"));
			
			// Numbers under the "+91" prefix must be exactly 10 characters. Digits-only is checked
			// next, so a 10-character entry containing letters still fails there. Empty input
			// never reaches the regex because "^[0-9]*$" would accept it.
			if(countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length()!=10)
			{
				phone_number.setError("10 digit number required");
			
			}
	    else if(!phone_number.getText().toString().matches(regex)){
	    	phone_number.setError("Please enter valid number");
	   
		 }
	else{
			
			sendViaSms();
				
		}
		}
		else
		{
		phone_number.setError("Required");
		phone_number_line.setBackgroundColor(Color.parseColor("#c84040"));
		
		}
	}
		else if(v ==skip)
		{
			onCancelClick();
		}
		else if(v==btn_submit){
			// Only emptiness is checked before the code is sent; the server decides whether it is
			// correct.
			if (!TextUtils.isEmpty(verification_code.getText().toString())){
				makeVerifyOtpRequest();
		
		}
			else {
				verification_code.setError(getString(R.string.megouser_Required));
			
			}
		
	}
	}


	/**
	 * Builds the OTP request under response type 11, so success and failure return through the
	 * callbacks with 11.
	 */
	private void makeSmsRegisterRequest() 
	{

		MegoUserController apiController = new MegoUserController(MegoUserGoogleSmsVerification.this,MegoUserGoogleSmsVerification.this, 11, false);
		// Stored before the request so makeVerifyOtpRequest can rebuild the number later. For
		// example, code "+44" and number "12345" store "44:12345" and send "4412345" with code
		// "44".
		share.setUserContact(code.substring(1) + ":" + number);

		// Email registration mode takes precedence; the reverification request carries no phone
		// number at all.
		if(share.getReg_mode().equalsIgnoreCase("email")){
			ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(
					MegoUserGoogleSmsVerification.this, code.substring(1) + number,
					code.substring(1));

			apiController.makeESMSregisterRequest(mobileVerification);

		}
		else if (MegoUserUtility.isReverificationRequired(MegoUserGoogleSmsVerification.this)) { 
			ESendReverificationOtp mobileVerification = new ESendReverificationOtp(
					MegoUserGoogleSmsVerification.this);
			
			apiController.makeEmailReverificationRequest(mobileVerification);
			
		}
		else {
			SMSRegisterRequest mobileVerification = new SMSRegisterRequest(
					MegoUserGoogleSmsVerification.this, code.substring(1) + number,
					code.substring(1));

			apiController.makeSMSregisterRequest(mobileVerification);


		}
	}

	private void makeVerifyOtpRequest()
	{

		// Uses response type 12, so the result is handled in the 12 branches of the callbacks.
		MegoUserController apiController = new MegoUserController(
				MegoUserGoogleSmsVerification.this,
				MegoUserGoogleSmsVerification.this,
				12);
		
		// Relies on the stored contact being "code:number"; the email and plain SMS branches index
		// both halves, so a value without ':' throws here.
		String[] code_num = share.getUserContac().split(":");
		 if (share.getReg_mode().equalsIgnoreCase("email")) {
			 ESMSOTPVerification otpVerification = new ESMSOTPVerification(
					    MegoUserGoogleSmsVerification.this,
						code_num[0] + code_num[1], verification_code
								.getText().toString().trim());

		 apiController.makeEOTPVerifyRequest(otpVerification);
		 }

		 else if (MegoUserUtility.isReverificationRequired(MegoUserGoogleSmsVerification.this)) {

		EmailReverifyOtp emailReverification = new EmailReverifyOtp(MegoUserGoogleSmsVerification.this,
				verification_code.getText().toString().trim());
		apiController.makeEmailReverificationOtp(emailReverification);
		
		}else{
			
		SMSOTPVerification otpVerification = new SMSOTPVerification(
				MegoUserGoogleSmsVerification.this, code_num[0] + code_num[1],
				verification_code.getText().toString().trim());

		apiController.makeOTPVerifyRequest(otpVerification);
		
		 }
	}

	@Override
	public void onResponseObtained(final Object response,final int responseType, boolean isCachedData) {

		Gson mapper = new Gson();
		try 
		{
			// Types 11 and 16 mean the OTP was requested. The receiver is registered and the
			// code-entry UI shown before the body is parsed, so a parse failure (caught just
			// below) still leaves the screen waiting for the code.
			if (responseType == 11) 
			{
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(
							 response.toString(), RegMultiResponse.class);
					if (regMultiResponse != null) {
						// Id and token are saved to both stores only when isValid accepts them;
						// status is copied whenever the body parses.
						if (MegoUserUtility.isValid(regMultiResponse.mewardid)) {
							authorisedPreference
									.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
							
						}
						if (MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
							authorisedPreference
									.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}
						share.setUser_Status(regMultiResponse.status);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			else if (responseType == 12)
			{
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserGoogleSmsVerification.this);
				regdb. updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+ share.getUserContac()));
				String msg;
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);

				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}

				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, msg);
				onSuccessOtp();
			
			}
			
			else if (responseType == 16) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(
							 response.toString(), RegMultiResponse.class);
					if (regMultiResponse != null) {
						if (MegoUserUtility.isValid(regMultiResponse.mewardid)) {
							authorisedPreference
									.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
						}
						if (MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
							authorisedPreference
									.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}
						share.setUser_Status(regMultiResponse.status);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			
			
			
			else if (responseType == 17) {
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserGoogleSmsVerification.this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+ share.getUserContac()));
				String msg;
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);

				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}

				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, msg);

				onSuccessOtp();

                // Only the 17 path goes on to the registration handler, and only after finish has
                // been requested.
                handler.callProcessFurther(2);

			}
			

			

		} 
		catch (Exception exception) {
			exception.printStackTrace();
		}

	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {

		Gson mapper = new Gson();
		try {
			// The error text is parsed as a RegMultiResponse. If it parses to null, a generic
			// broadcast is sent whatever the type. If parsing throws, the catch resets the form
			// and shows the exception text.
			RegMultiResponse errorMessage = mapper.fromJson(
					errormsg, RegMultiResponse.class);

			if (errorMessage == null) {
				resetView();
				sendMessage(
						"Sorry, we are not able to fetch the configuration right now.",
						false);

			} else if (responseType == 11) {

				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, errorMessage.msg);
				resetView();

			} else if (responseType == 12) {
				
				System.out.println("<<<MegouserController.OTP_VERIFY error");

				// Wrong-code errors (12 and 17) keep the code field open and flag it in red so the
				// user can retry without requesting a new OTP.
				verification_line.setBackgroundColor(Color
						.parseColor("#c84040"));
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, errorMessage.msg);

			} else if (responseType == 16) {
				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, errorMessage.msg);
				resetView();

			} else if (responseType == 17) 
			{
				verification_line.setBackgroundColor(Color
						.parseColor("#c84040"));
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserGoogleSmsVerification.this, errorMessage.msg);
		}}catch (Exception e) {
			e.printStackTrace();
			resetView();
			MegoUserUtility.display(MegoUserGoogleSmsVerification.this, e.getMessage());
		}

	}

	

	private void onSuccessOtp() {
				 finish(); 

	}
	
	/**
	 * Results leave this screen as a broadcast with action "custom_message_passer", carrying the
	 * message, a success flag and the fixed id 3.
	 */
	private void sendMessage(String msg,boolean status){
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message",msg);
		intent.putExtra("status",status);
		intent.putExtra("id",3);
		sendBroadcast(intent);
		
	}

	
	/**
	 * Requests an OTP by sms for the entered phone number
	 */

	

	private void sendViaSms() 
	{
		
		// The UI switches to its waiting state first. The SMS receiver component is then enabled
		// so incoming messages can be caught, and the request goes out last.
		waitForOtp();
		ComponentName component = new ComponentName( MegoUserGoogleSmsVerification.this,SMSReceiver.class);
		MegoUserGoogleSmsVerification. this.getPackageManager().setComponentEnabledSetting(component,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		String contactNum = phone_number.getText().toString();
		 number = contactNum;
		
		 code = countrycode.getText().toString();
		makeSmsRegisterRequest();
		
	}

	/**
	 * When user is waiting for the OTP
	 */
	
	private void waitForOtp() 
	{
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);

		verify.setClickable(false);

		verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
		verify.setBackgroundColor(Color
				.parseColor("#c84040"));
		
		// With a theme colour set, verify's background becomes the translucent theme colour from
		// getThemeDisableColor instead of the red set above.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) 
		{
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
			verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
			verify.setBackgroundColor(Color.parseColor(getThemeDisableColor(MegoUserGoogleSmsVerification.this)));
	
		}
	



	}

	/**
	 * When otp is sent successfully, this will display appropriate messages
	 */
	
	private void OtpRequestSent()
	{
		
		// Runs on the 11 and 16 success paths: it stops the spinner, reveals the code entry and
		// submit button, and starts the RESEND_TIME countdown.
		progress.setVisibility(View.GONE);
		heading.setGravity(Gravity.CENTER_HORIZONTAL);
		heading.setText(getString(R.string.megouser_c_textheading_sms_pin));
		verification_code.setVisibility(View.VISIBLE);
		ll_verification_code.setVisibility(View.VISIBLE);
		btn_submit.setVisibility(View.VISIBLE);
		verification_code.requestFocus();
		
		// calling the countdowntimer method here
		setCountdownTimer(RESEND_TIME);
		verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
		verify.setBackgroundColor(Color
				.parseColor("#c84040"));
		
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA"))
		{
			verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}
	  
	}

	/**
	 * Reset the view when user wants to resend the otp
	 */
	
	private void resetView()
	{
		// Puts verify back to its initial label and restores this activity as its click listener,
		// undoing the resend listener set by onTimerCompleted. The next tap therefore validates
		// and requests again.
		heading.setText(getString(R.string.megouser_b_textheading1));
		verify.setText(R.string.megouser_a_verify);
		verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this,ENABLED_COLOR));
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA"))
		{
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

	/**
	 * Registering a receiver of a new intent
	 */
	private void registerReciverUpdate() {
  // The flag is set so onDestroy knows to unregister; Android throws if a receiver that was never
  // registered is unregistered.
  receiverRegistered=true;
		IntentFilter intentFilter = new IntentFilter("myUpdate");
		MegoUserGoogleSmsVerification.this.registerReceiver(update, intentFilter);
	}
	/**
	 * Installed on verify only after the countdown ends. It resets the form instead of sending
	 * straight away, so a resend repeats the verify flow.
	 */
	private final View.OnClickListener resend = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			resetView();
		}
	};
	



	/**
	 * Fills in the verification code from the last word of the received token
	 */
	private final BroadcastReceiver update = new BroadcastReceiver() 
	{
		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) 
		{
			// Only the last space-separated word of the token is used. For example, "Your code is
			// 4821" fills "4821". The code is only filled in; the user must still tap submit.
			if (intent.getAction().equalsIgnoreCase("myUpdate")) {

				String token = intent.getExtras().getString("token");
				if (token != null) {
					String[] words = token.split(" ");

					verification_code.setError(null);

					MegoUserGoogleSmsVerification.this.verification_code.setText(words[words.length-1]);
				}
			}

		}
	};
	private boolean receiverRegistered;

	/**
	 * UnRegistering previous receiver of a new intent
	 */

	private void unRegisterReciverUpdate() 
	{
		receiverRegistered=false;
		MegoUserGoogleSmsVerification.this.unregisterReceiver(update);
		
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if(receiverRegistered){
			unRegisterReciverUpdate();
		}
		
	}

	/**
	 * This method is used to handler the timer,updating the timer until it
	 * reaches 0
	 */
	

	static class IncomingHandler extends Handler {
		/**
		 * A weak reference lets the activity be collected while countdown messages are still
		 * queued.
		 */
		private final WeakReference<MegoUserGoogleSmsVerification> mContext;

		IncomingHandler(MegoUserGoogleSmsVerification context) {
			mContext = new WeakReference<MegoUserGoogleSmsVerification>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			// Runs on the thread that built the handler, which is the UI thread, because
			// countDownHandler is created during activity construction. That lets it touch views
			// the counting thread cannot.
			MegoUserGoogleSmsVerification aSmsVerification = mContext.get();

			if (msg.what == UPDATE_TIMER) {
				// Reads i, which the counting thread keeps decrementing, so the label shows the
				// seconds left when the message is handled.
				String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft),
						String.valueOf(aSmsVerification.i));
				aSmsVerification.verify.setText(text);
				aSmsVerification.skip.setVisibility(View.GONE);

			} else if (msg.what == TIMER_COMPLETE) {
				aSmsVerification.onTimerCompleted();
			}
		}
	}

	/**
	 * This method will be used by <b>handler</b> to update the progress on UI
	 * wrt to time
	 */
	private final IncomingHandler countDownHandler = new IncomingHandler(MegoUserGoogleSmsVerification.this);


	/**
	 * The method to be invoked when timer gets to end.
	 */
	private void onTimerCompleted() 
	{
		// The countdown has ended: verify becomes a resend button, and skip returns only when
		// registration is optional.
		verify.setText(R.string.megouser_Resend_Google);
		if (isValid(share.getThemeColor()))
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
		if (isRegOptional)
			skip.setVisibility(View.VISIBLE);
		
		if (share.getThemeColor() != null	&& !share.getThemeColor().equals("NA")) 
		{
			verify.setTextColor(ContextCompat.getColor(MegoUserGoogleSmsVerification.this, R.color.megouser_google_btn_color));
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
	    }
		verify.setOnClickListener(resend);

	}

	/**
	 * A runnable called to start the counting process in the thread
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Each new thread resets the shared counter from timerSeconds, which setCountdownTimer
			// writes before starting it.
			i = timerSeconds;
			// Counts down from timerSeconds to 0 inclusive, posting UPDATE_TIMER before each
			// one-second sleep. With RESEND_TIME 30 that is 31 updates showing 30 down to 0 over
			// about 31 seconds, followed by a single TIMER_COMPLETE.
			while (i <= timerSeconds && i >= 0) {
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
	private Thread thread;

	/**
	 * This method calls the <b>runnable</b> via thread to handle the timer
	 */
	private void setCountdownTimer(int waitTime) 
	{
		// Every call starts a new thread with no link to any earlier one.
		timerSeconds = waitTime;
		thread = new Thread(runnable);
		thread.start();
	}

	

	/**
	 * Treats null, "" and the "NA" marker alike as having no value.
	 */
	public static boolean isValid(String str) {
		boolean isValid = false;
		if (str != null && !str.equals("") && !str.equals("NA"))
			isValid = true;
		else
			isValid = false;
		return isValid;
	}
	
	public String getThemeDisableColor(Context context) {

		String themeDisableColor;

		themeDisableColor = share.getThemeColor();
		if (isValid(themeDisableColor)) {
			// Drops the '#' and adds "59" as the alpha byte. For example, "#3366CC" becomes
			// "#593366CC", the same colour partly transparent for parseColor. Without a theme
			// colour the fixed constant is used.
			themeDisableColor = themeDisableColor.substring(1,
					themeDisableColor.length());
			themeDisableColor = "#" + "59" + themeDisableColor;
		} else
			themeDisableColor = MegoUserGoogleSmsVerification.themeDisableColor;

		return themeDisableColor;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// A fresh launch that is not from the account screen is counted once here: the day-based
		// cycle is updated when enabled, the total count goes up, and isLaunched is cleared so
		// later resumes are not counted.
		if(!isMyAccount && isLaunched)
		{
			if (dayBasisLimit.isEnabled()) 
			{
				promptsUtility.updateCycleCount(this);
			}
			share.setTotalReg_count(share.getTotalReg_Count()+1);

			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());

			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else
		{
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}
	}
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning()
	{
	
			AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(MegoUserGoogleSmsVerification.this).setMessage("Do you want to Skip Registration?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{

						dialog.dismiss();
						// Outside the account screen the skip is recorded by userSkippedReg; from
						// the account screen only a cancellation is broadcast. Either way the
						// default back action follows.
						if(!isMyAccount)
						userSkippedReg();
						else
							sendMessage("Cancelled by User", false);
						callBackPress();

					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{

						dialog.dismiss();
					}
				});
			AlertDialog warningDialog = warningDialog_builder.create();
			warningDialog.show();
	}
	
	/**
	 * This method is called when user skipped the registration
	 * By clicking on back/cancel button
	 */
	private void userSkippedReg(){

		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		// Optional registration counts the skip and broadcasts a cancellation. Mandatory
		// registration has FinishListener finish instead.
		if (isRegOptional) 
		{
			int skipCount=share.getSkip_count();
			share.setSkip_count(skipCount+1);
			sendMessage("Cancelled by User", false);

		} else {
			FinishListener.getInstance().finish();
		}	


	}
	
	/*
	 *Calls the default behavior of back-pressed button 
	 *on the activity
	 */
	private void callBackPress() {

		// Calls the base back behaviour directly, because this class's own onBackPressed would
		// show the skip dialog again.
		super.onBackPressed();

	}
	
	/**
	 * Called when user clicked on Skip button
	 */
	private void onCancelClick() {

		// The skip button records the skip only outside the account screen, and then always closes
		// this screen.
		if (!isMyAccount) 
		{
			userSkippedReg();	
		}
		finish();

	}
	
}
