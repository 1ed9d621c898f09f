/*
 * Runs a phone-number verification screen: the user picks a country and types a number, the
 * activity asks the server for an OTP through MegoUserController, and the code is then typed in or
 * filled from an SMS broadcast and submitted for checking. Server replies arrive in
 * onResponseObtained and onErrorObtained, keyed by request id (11 when sending the number, 12 when
 * checking the code, plus 16 and 17). These handlers move the layout between number entry,
 * waiting, code entry and finishing. The number is saved in MegoUserData as "code:number", and the
 * OTP check reads it back, so a number must be sent before a code can be checked. A background
 * countdown posts ticks to a handler on the UI thread, and success, skip and back paths report to
 * the caller by a broadcast limited to this package.
 */
package com.syrofen.activities.themec;

import android.annotation.SuppressLint;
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
import android.support.v4.app.FragmentActivity;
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
import android.widget.RelativeLayout;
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
import com.syrofen.rest.outgoing.AddressNoverificationRequest;
import com.syrofen.rest.outgoing.AddressOTPVerification;
import com.syrofen.rest.outgoing.ESMSOTPVerification;
import com.syrofen.rest.outgoing.ESMSRegisterRequest;
import com.syrofen.rest.outgoing.EmailReverifyOtp;
import com.syrofen.rest.outgoing.SMSOTPVerification;
import com.syrofen.rest.outgoing.SMSRegisterRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public final class MegoUserCSmsVerification extends FragmentActivity implements View.OnClickListener,
		MegoUserResponse {

	private AuthorisedPreference authorisedPreference;
	/**
	 * Length of the resend countdown in seconds, passed to setCountdownTimer once an OTP request
	 * succeeds.
	 */
	private static final int RESEND_TIME = 30;
	/**
	 * Message codes the countdown thread sends to IncomingHandler: one per tick, then one when the
	 * count runs out.
	 */
	private static final int UPDATE_TIMER = 1;
	private static final int TIMER_COMPLETE = 2;
	private static final int ENABLED_COLOR = R.color.megouser_acc_blue1;
	private static final int DISABLED_COLOR = R.color.megouser_c_verify_disable;
	private EditText phone_number, verification_code;
	private Button verify, btn_submit;
	private TextView skip;
	private MegoUserData share;
	private MegoUserDBase regdb;
	private TextView countrycode, wrong;
	private String AddPhoneNo, AddCountryCode;
	private Spinner countery;
	private ArrayList<CountryInfo> countery_list;
	private ImageView img_cross, main_img;
	private boolean isLaunched;
	private boolean isMyAccount;
	/**
	 * Written by the countdown thread on each tick and read on the UI thread by IncomingHandler to
	 * build the button label.
	 */
	private int secondsLeft;
	private Thread thread;
	private int timerSeconds;
	private ProgressBar progress;
	/**
	 * Country code as shown, e.g. "+91", and the typed number, both captured in sendViaSms and
	 * read when the register and address-verification requests are built.
	 */
	private String code;
	private String number;
	private PromptsUtility promptsUtility;
	private DayBasisLimit dayBasisLimit;
	private RegConfig regConfig;
	private Boolean isFromAddress;
	private TextView heading;
	private RegistrationHandler handler;
	/**
	 * Starts true and is only recomputed when the configuration loads, so it stays true on the
	 * failure path in onCreate.
	 */
	private boolean isRegOptional = true;

	/**
	 * Loads the registration config from the JSON stored in MegoUserData; a parse failure is only
	 * printed, and a missing config shows a message and closes the screen before any views are
	 * bound.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		handler = new RegistrationHandler(MegoUserCSmsVerification.this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		MegoUserUtility.setScreenOrientation(MegoUserCSmsVerification.this);

		share = MegoUserData.getInstance(MegoUserCSmsVerification.this);
		authorisedPreference = new AuthorisedPreference(
				MegoUserCSmsVerification.this);

		Gson mapper = new Gson();
		try {
			regConfig = mapper.fromJson(share.getRegConfig(),
					RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		if (regConfig != null) {
			setContentView(R.layout.megouser_c_smsverification);
			promptsUtility = new PromptsUtility(MegoUserCSmsVerification.this,
					regConfig);
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			// Registration counts as optional only when the stored type is "optional", ignoring
			// case; this decides whether skipping just counts a skip or ends the flow through
			// FinishListener.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");

			initViews();
		} else {
			MegoUserUtility
					.display(MegoUserCSmsVerification.this,
							"Sorry, we are not able to fetch the configuration right now.");
			finish();
		}
		// skip is only set up when the layout was loaded
		if (isRegOptional && skip != null) {
			skip.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {

		// Reads the launch extras: with isfromaddress set, the number and country come from the
		// caller instead of the stored contact. isLaunched and isMyAccount decide later whether
		// this visit is counted and how skipping is reported.
		AddPhoneNo = getIntent().getStringExtra("addphoneno");
		AddCountryCode = getIntent().getStringExtra("addcountrycode");
		isFromAddress = getIntent().getBooleanExtra("isfromaddress", false);
		System.out.println("MegoUserZomatoSmsVerification.initViews "
				+ AddPhoneNo + "  " + AddCountryCode + "  " + isFromAddress);
		RelativeLayout rl_header = (RelativeLayout) findViewById(R.id.rl_header);
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		img_cross = (ImageView) findViewById(R.id.img_cross);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		heading = (TextView) findViewById(R.id.heading);
		wrong = (TextView) findViewById(R.id.wrong);
		countrycode = (TextView) findViewById(R.id.countrycode);
		verification_code = (EditText) findViewById(R.id.verification_code);
		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);
		verify.setOnClickListener(this);
		skip = (TextView) findViewById(R.id.skip);
		countery = (Spinner) findViewById(R.id.countery);
		progress = (ProgressBar) findViewById(R.id.progress);
		main_img = (ImageView) findViewById(R.id.main_img);
		int pos;
		countery_list = MegoUserUtility
				.getCounteryInfoList(MegoUserCSmsVerification.this);
		CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1,
				countery_list, false);
		skip.setOnClickListener(this);
		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);
		// Preselects the spinner row: from the passed country code when coming from an address,
		// otherwise from a position MegoUserUtility works out; setting it fires the listener that
		// fills the country-code label.
		if (isFromAddress)
			pos = MegoUserUtility.GetCountryZipCodePosAddress(
					MegoUserCSmsVerification.this, AddCountryCode);
		else
			pos = MegoUserUtility
					.GetCountryZipCodePos(MegoUserCSmsVerification.this);

		countery.setSelection(pos);
		phone_number = (EditText) findViewById(R.id.phone_number);
		btn_submit.setOnClickListener(this);
		String contact = share
				.getUserContac();


		// The stored contact uses the "code:number" form written by makeSMSRegisterReq, with "NA"
		// meaning none. "91:12345" splits into two parts and prefills "12345"; any other shape
		// leaves the field empty.
		if (isFromAddress) {
			phone_number.setText(AddPhoneNo);
		} else if (!contact.equalsIgnoreCase("NA")) {
			String[] code_contact = contact.split(":");
			if (code_contact.length == 2) {
				phone_number.setText(code_contact[1]);
			}
		}

		// A theme colour other than "NA" tints the header, the input stroke, both buttons and the
		// main image.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			rl_header.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setDrawableStroke(phone_number,
					share.getThemeColor(), share.getThemeType(), 1);
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			main_img.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears a validation error as soon as the user edits the number.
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

	private final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			// Shows the chosen country's zipcode through the megouser_plus format string; this
			// label is later read back as the dialling code, so its text must keep the "+91" shape
			// used by the checks.
			String countrycodeText = String
					.format(getString(R.string.megouser_plus),
							countery_list.get(position).zipcode);
			countrycode.setText(countrycodeText);

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	};

	public void onClick(View v) {
		if ((v == verify)) {
			// Verify checks the number first: with "+91", anything but 10 characters fails
			// ("12345" gives "10 digit number required"); otherwise only digits may pass, so "12a"
			// gives "Please enter valid number".
			String regex = "^[0-9]*$";
			if (!TextUtils
					.isEmpty(phone_number.getText().toString())) {
				if (countrycode.getText().toString().equalsIgnoreCase("+91")
						&& phone_number.getText().toString().length() != 10) {
					phone_number.setError("10 digit number required");
				} else if (!phone_number.getText().toString().matches(regex)) {
					phone_number
							.setError("Please enter valid number");
				} else {
					sendViaSms();
				}
			} else {
				phone_number.setError("Required");
			}
		} else if (v == skip)
			onCancelClick();

		else if (v == btn_submit) {
			// Submit sends the OTP check only when a code was entered; an empty field just shows
			// the required error.
			if (!TextUtils.isEmpty(verification_code.getText().toString())) {
				makeVerifyOtpReq();

			} else
				verification_code.setError(getString(R.string.megouser_Required));
		}

	}

	/**
	 * Handles success replies by request id. Ids 11 and 16 mean an OTP was sent: listen for the
	 * SMS, mark the user registered, show the code entry with its countdown and store any valid
	 * mewardid and tokenkey in both stores. Ids 12 and 17 mean the code passed. Any exception is
	 * printed and the screen stays as it is.
	 */
	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		try {
			if (responseType == 11) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				RegMultiResponse regMultiResponse = mapper.fromJson(
						response.toString(), RegMultiResponse.class);
				OtpRequestSent();
				if (MegoUserUtility.isValid(regMultiResponse.mewardid)) {
					authorisedPreference
							.setMewardId(regMultiResponse.mewardid);
					share.setMewardId(regMultiResponse.mewardid);
				}

				if (MegoUserUtility.isValid(regMultiResponse.tokenkey)) {
					authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
					share.setTokenKey(regMultiResponse.tokenkey);
				}

				share.setUser_Status(regMultiResponse.status);
				
			} else if (responseType == 12) {
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserCSmsVerification.this);
				// The stored contact keeps its colon, so "91:12345" is passed to getPhoneFeild as
				// "+91:12345".
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));

				String msg;
				// The wording depends on registration mode: SMS mode treats verification as a
				// login. The same text goes to the caller by broadcast and to the user by display.
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);
				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(MegoUserCSmsVerification.this, msg);
				finish();

			} else if (responseType == 16) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				// Here the body is parsed in its own try with a null check, so a bad body still
				// leaves the code entry shown and the receiver registered.
				try {
					RegMultiResponse regresponse = mapper.fromJson(
							response.toString(), RegMultiResponse.class);
					if (regresponse != null) {

						if (MegoUserUtility.isValid(regresponse.mewardid)) {
							authorisedPreference
									.setMewardId(regresponse.mewardid);
							share.setMewardId(regresponse.mewardid);
						}

						if (MegoUserUtility.isValid(regresponse.tokenkey)) {
							authorisedPreference
									.setTokenKey(regresponse.tokenkey);
							share.setTokenKey(regresponse.tokenkey);
						}

						share.setUser_Status(regresponse.status);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (responseType == 17) {
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserCSmsVerification.this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));

				String msg;
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);
				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(MegoUserCSmsVerification.this, msg);
				finish();
				// Same success handling as id 12, then the RegistrationHandler is told to continue
				// with 2 after this screen is finished.
				handler.callProcessFurther(2);
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Parses the error body as a RegMultiResponse. A null result resets to number entry and
	 * reports failure to the caller. A body that fails to parse also resets to number entry.
	 * Otherwise the reply type picks the reaction.
	 */
	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		try {

			RegMultiResponse err = mapper.fromJson(errormsg,
					RegMultiResponse.class);
			if(err==null)
			{
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.",false);

			}
			else if (responseType == 11) {
				MegoUserUtility.display(MegoUserCSmsVerification.this, err.msg);
				resetView();
			} else if (responseType == 12) {
				verification_code
						.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserCSmsVerification.this, err.msg);
			} else if (responseType == 16) {
				MegoUserUtility.display(MegoUserCSmsVerification.this, err.msg);
				resetView();
			} else if (responseType == 17) {
				verification_code
						.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserCSmsVerification.this, err.msg);
			}

		} catch (Exception e) {
			e.printStackTrace();
			resetView();
		}

	}

	/*
	 * method to make Register request through SMS verification
	 */

	private void makeSMSRegisterReq() {
		// Builds and sends the OTP request under id 11, so its reply returns to onResponseObtained
		// as type 11. First it saves the contact as the code without its first character plus ":"
		// plus the number: "+91" and "12345" give "91:12345". The request body gets "9112345" and
		// "91".
		MegoUserController apiController = new MegoUserController(
				MegoUserCSmsVerification.this, MegoUserCSmsVerification.this, 11,
				false);
		share.setUserContact(code.substring(1) + ":" + number);

		// Picks one of four request kinds in order: email registration mode, an address number
		// (raw number and code with "+"), an account needing reverification (no number is sent),
		// or plain SMS registration.
		if (share.getReg_mode().equalsIgnoreCase("email")) {
			
			ESMSRegisterRequest mobileVerification=new ESMSRegisterRequest(MegoUserCSmsVerification.this, code.substring(1) + number, code.substring(1));
			apiController.makeESMSregisterRequest(mobileVerification);
			
		} else {
			if (isFromAddress) {
				AddressNoverificationRequest noverificationRequest = new AddressNoverificationRequest(
						MegoUserCSmsVerification.this, number, code);
				apiController.makeAddNoVerification(noverificationRequest);
			} else {
				if (MegoUserUtility
						.isReverificationRequired(MegoUserCSmsVerification.this)) {

					ESendReverificationOtp mobileVerification=new ESendReverificationOtp(MegoUserCSmsVerification.this);
					apiController.makeEmailReverificationRequest(mobileVerification);

				} else {
					SMSRegisterRequest mobileVerification=new SMSRegisterRequest(MegoUserCSmsVerification.this, code.substring(1) + number, code.substring(1));
					apiController.makeSMSregisterRequest(mobileVerification);
				}
			}
		}
	}

	/*
	 * Method to verify the entered OTP
	 */
	private void makeVerifyOtpReq() {
		// Splits the contact saved by makeSMSRegisterReq back into code and number, so Verify must
		// have succeeded before this runs. The email and SMS checks send the joined "9112345".
		String[] code_num = share
				.getUserContac().split(":");

		// Id 12 routes the reply to the code-check branches of the response and error handlers.
		MegoUserController apiController = new MegoUserController(
				MegoUserCSmsVerification.this, MegoUserCSmsVerification.this, 12);

		if (share.getReg_mode().equalsIgnoreCase("email")) {
			ESMSOTPVerification otpVerification=new ESMSOTPVerification(MegoUserCSmsVerification.this, code_num[0]
					+ code_num[1], verification_code.getText().toString()
					.trim());
			apiController.makeEOTPVerifyRequest(otpVerification);
		} else {
			// Address verification sends only the number field and the code; reverification sends
			// only the entered code.
			if (isFromAddress) {
				AddressOTPVerification otpVerification = new AddressOTPVerification(
						MegoUserCSmsVerification.this, number, verification_code
								.getText().toString().trim());
				apiController.makeAddressOTPVerifyRequest(otpVerification);
			} else {

				if (MegoUserUtility
						.isReverificationRequired(MegoUserCSmsVerification.this)) {
					EmailReverifyOtp emailReverification = new EmailReverifyOtp(
							MegoUserCSmsVerification.this, verification_code
									.getText().toString().trim());

					apiController.makeEmailReverificationOtp(emailReverification);
				} else {
					SMSOTPVerification otpVerification=new SMSOTPVerification(MegoUserCSmsVerification.this,
							code_num[0] + code_num[1], verification_code
									.getText().toString().trim());

					apiController.makeOTPVerifyRequest(otpVerification);
				}
			}
		}
	}

	/*
	 * On Successfully Sms Verified
	 */
	private void onSuccessOtp() {
		finish();
	}

	/*
	 * Send message to calling activity
	 */
	private void sendMessage(String message, boolean status) {

		// The caller listens for this action. setPackage keeps the broadcast inside this app, and
		// id 3 tags which screen sent it.
		Intent intent = new Intent("custom_message_passer");
		intent.setPackage(getPackageName());
		intent.putExtra("message", message);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);

		sendBroadcast(intent);
	}

	/*
	 * enables the SMS receiver and requests an OTP for the entered number
	 */

	private void sendViaSms() {
			// Disables the Verify button before any input is read, so a second tap cannot start a
			// parallel request.
			waitForOtp();
		
		// Turns on the SMSReceiver component at runtime without killing the app, so an incoming
		// OTP message can be caught.
		ComponentName component = new ComponentName(
				MegoUserCSmsVerification.this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);

		String contactNum = phone_number.getText().toString();
		number = contactNum;
		code = countrycode.getText().toString();

		makeSMSRegisterReq();
	}

	/**
	 * Shows the waiting state. The "#4d" replacement turns a "#RRGGBB" theme colour into
	 * "#AARRGGBB" form, so the button shows a faded theme colour when a theme is set.
	 */
	private void waitForOtp() {
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);
		verify.setBackgroundResource(DISABLED_COLOR);
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equalsIgnoreCase("NA")
				&& !share.getThemeColor().equalsIgnoreCase("")) {
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor().replace("#",
					"#4d")));
		}
		verify.setClickable(false);
	}

	/**
	 * Moves to code entry after a successful send and starts the 30-second countdown. Verify stays
	 * faded and shows the countdown text instead of its label.
	 */
	private void OtpRequestSent() {

		progress.setVisibility(View.GONE);
		heading.setGravity(Gravity.CENTER_HORIZONTAL);
		heading.setText(getString(R.string.megouser_c_textheading_sms));
		verification_code.setVisibility(View.VISIBLE);
		btn_submit.setVisibility(View.VISIBLE);
		verification_code.requestFocus();
		setCountdownTimer(RESEND_TIME);
		verify.setBackgroundResource(DISABLED_COLOR);
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equalsIgnoreCase("NA")
				&& !share.getThemeColor().equalsIgnoreCase("")) {
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor().replace("#",
					"#4d")));
		}

	}

	/**
	 * Returns to number entry. Setting this activity as the click listener again replaces the
	 * resend listener attached by onTimerCompleted, so the next tap runs the number checks again.
	 */
	private void resetView() {

		heading.setText((getString(R.string.megouser_b_textheading)));
		verify.setText(R.string.megouser_verify);
		verify.setBackgroundResource(ENABLED_COLOR);
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equalsIgnoreCase("NA")
				&& !share.getThemeColor().equalsIgnoreCase("")) {
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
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

	@Override
	public void onBackPressed() {
		/*
		 * While reverification is required and not yet finished, back press
		 * exits the app; once finished, it just closes this screen
		 */
		if (MegoUserUtility
				.isReverificationRequired(MegoUserCSmsVerification.this)) {
			// A reverification status of 1 just closes the screen; any other status ends the whole
			// process. Outside reverification, the user is asked to confirm skipping.
			if (share.getReverificationStatus() == 1) {
				finish();
			} else {
				System.exit(0);
			}
		} else {
			onBackPressSkipWarning();
		}
	}

	/**
	 * The skip button skips without asking; from My Account nothing is counted or broadcast before
	 * closing.
	 */
	private void onCancelClick() {
		if (!isMyAccount)
			userSkippedReg();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts one registration launch per start: isLaunched is cleared, so later resumes do not
		// add to the day-based cycle or the total count again.
		if (!isMyAccount && isLaunched) {
			if (dayBasisLimit.isEnabled()) {
				promptsUtility.updateCycleCount(MegoUserCSmsVerification.this);
			}

			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out
					.println("<<<checking Registration.onResume() getTotalReg_Count "
							+ share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		} else {
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}

	}

	/**
	 * Set only when the update receiver was registered, so onDestroy unregisters just once and
	 * never calls unregisterReceiver for a receiver that was not registered.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Listens for the "myUpdate" action that carries the received OTP text.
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

	private final BroadcastReceiver update = new BroadcastReceiver() {

		@SuppressLint("NewApi")
		public void onReceive(Context context, Intent intent) {

			// Takes the last space-separated word of the token as the code: "Your OTP is 4821"
			// fills in "4821". The user still has to tap Submit.
			if (intent.getAction().equalsIgnoreCase(
					"myUpdate")) {

				String token = intent.getExtras().getString("token");
				if (token != null) {
					String[] words = token.split(" ");
					verification_code.setError(null);
					verification_code.setText(words[words.length - 1]);

				}
			}
		}

	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiverRegistered) {
			unRegisterReciverUpdate();
		}
	}

	/**
	 * Static, holding the activity weakly, so queued countdown messages do not keep a closed
	 * screen in memory; messages that arrive after it is gone are dropped.
	 */
	@SuppressLint("HandlerLeak")
	static class IncomingHandler extends Handler {
		private final WeakReference<MegoUserCSmsVerification> mContext;

		IncomingHandler(MegoUserCSmsVerification context) {
			mContext = new WeakReference<MegoUserCSmsVerification>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			MegoUserCSmsVerification cSmsVerification = mContext.get();
			if (cSmsVerification == null) {
				return;
			}
			// Each tick shows the current secondsLeft in the resend-timer string, in upper case
			// for the default locale.
			if (msg.what == UPDATE_TIMER) {
				final String text = String.format(cSmsVerification
						.getResources()
						.getString(R.string.megouser_resend_timeleft),
						String.valueOf(cSmsVerification.secondsLeft));
				cSmsVerification.verify.setText(text.toUpperCase(Locale
						.getDefault()));
			} else if (msg.what == TIMER_COMPLETE) {
				cSmsVerification.onTimerCompleted();
			}
		}
	}

	/**
	 * Each call starts a new thread running the shared runnable from the given number of seconds.
	 */
	private void setCountdownTimer(int initial) {
		timerSeconds = initial;
		thread = new Thread(runnable);
		thread.start();
	}

	/**
	 * Created during field setup, which happens as the activity is built on the main thread, so
	 * handleMessage runs on the UI thread.
	 */
	private final IncomingHandler countDownHandler = new IncomingHandler(
			MegoUserCSmsVerification.this);

	/**
	 * Counts down about once per second, sending a tick before each sleep. From 30 it sends ticks
	 * for 30 down to 0, 31 in all, and stops when secondsLeft reaches -1.
	 */
	final Runnable runnable = new Runnable() {

		public void run() {
			secondsLeft = timerSeconds;

			while (secondsLeft <= timerSeconds && secondsLeft >= 0) {
				try {
					countDownHandler.sendEmptyMessage(UPDATE_TIMER);
					Thread.sleep(1000);
					secondsLeft--;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Sent once the loop ends, which makes the Verify button offer a resend.
			countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
		}
	};

	/**
	 * Turns Verify into Resend with full colour and swaps its listener. A tap on Resend only
	 * returns to number entry, and a new OTP is requested only when Verify is tapped again.
	 */
	@SuppressLint("ResourceAsColor")
	private void onTimerCompleted() {
		verify.setText(R.string.megouser_Resend);
		verify.setBackgroundResource(ENABLED_COLOR);
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")
				&& !share.getThemeColor().equals("")) {
			verify.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}
		verify.setOnClickListener(resend);
	}

	private final android.view.View.OnClickListener resend = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			resetView();
		}
	};

	/**
	 * Asks before leaving. Yes either counts a skip (or ends the flow when registration is
	 * required) or, from My Account, broadcasts the cancellation, and then closes the screen.
	 * Cancel only dismisses the dialog.
	 */
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {

		android.app.AlertDialog.Builder warningDialog_builder = new android.app.AlertDialog.Builder(
				this)
				.setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								dialog.dismiss();
								if (!isMyAccount)
									userSkippedReg();
								else
									sendMessage("Registration cancelled by user",
											false);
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
		android.app.AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();
	}

	/**
	 * Optional registration adds one to the skip count and tells the caller it was cancelled;
	 * required registration instead asks the FinishListener singleton to finish.
	 */
	private void userSkippedReg() {
		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());
		if (isRegOptional) {
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Registration cancelled by user", false);
		} else
			FinishListener.getInstance().finish();
	}

	private void callBackPress() {
		finish();
	}

}
