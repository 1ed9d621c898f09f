/*
 * Verifies a phone number with a one-time code. The user picks a country and enters a number, the
 * server is asked to send a code, and the user then submits the code, which can also be filled in
 * from an incoming message. Each request goes through MegoUserController, which calls back
 * onResponseObtained or onErrorObtained with a response type; 11 marks the send step and 12 the
 * check step. The screen moves from idle to waiting (waitForOtp) to code-sent with a resend
 * countdown (OtpRequestSent), and resetView returns it to idle. Results are saved in MegoUserData
 * and announced through a "custom_message_passer" broadcast.
 */
package com.syrofen.activities.themeb;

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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MegoUserBSmsVerification extends Activity implements
		OnClickListener, MegoUserResponse {
	/**
	 * The token key and meward id from a successful send response are written both here and to
	 * share, so both stores stay in step.
	 */
	private AuthorisedPreference authorisedPreference;
	/**
	 * Holds the country code text including its leading "+", for example "+91". It is set in
	 * sendViaSms and read by makeSMSRegisterReq, which drops the first character.
	 */
	private String code;
	/**
	 * The digits typed by the user, captured in sendViaSms just before the send request is built.
	 */
	private String number;
	private EditText verification_code;
	private EditText phone_number;
	private Button verify;
	private Button skip;
	private TextView wrong;
	private Spinner countery;
	/**
	 * Indexed by spinner position, so itemSelectedListener can turn a selected position straight
	 * into its zipcode.
	 */
	private ArrayList<CountryInfo> countery_list;
	private TextView countrycode;
	private Button btn_submit;
	private RegistrationHandler handler;
	/**
	 * Comes from the launching intent. onResume counts a launch only while this is true and then
	 * clears it, so later resumes are not counted again.
	 */
	private boolean isLaunched;
	private boolean isMyAccount;
	private ProgressBar progress;
	private TextView heading;
	private MegoUserDBase regdb;
	private RegConfig regConfig;
	private PromptsUtility promptsUtility;
	private DayBasisLimit dayBasisLimit;
	private ImageView app_icon, img_cross;

	/**
	 * Length of the resend countdown in seconds, passed to setCountdownTimer once a code has been
	 * sent.
	 */
	private static final int RESEND_TIME = 30;
	/**
	 * Message codes understood by MyHandler: one updates the countdown label and the other ends
	 * the countdown.
	 */
	private static final int UPDATE_TIMER = 1;
	private static final int TIMER_COMPLETE = 2;
	private static final int ENABLED_COLOR = R.color.megouser_acc_blue1;
	private static final int DISABLED_COLOR = R.color.megouser_c_verify_disable;

	private Thread thread;
	private int timerSeconds;
	/**
	 * Current countdown value. The timer thread writes it and MyHandler reads it on the handler's
	 * thread to build the label.
	 */
	private int i;
	/**
	 * Starts true but is always overwritten in onCreate from the stored registration type before
	 * initViews uses it.
	 */
	private boolean isRegOptional = true;
	private MegoUserData share;
	/**
	 * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that was
	 * never registered.
	 */
	private boolean receiverRegistered = false;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new RegistrationHandler(this);
		MegoUserUtility.setScreenOrientation(MegoUserBSmsVerification.this);
		share = MegoUserData.getInstance(this);
		authorisedPreference = new AuthorisedPreference(this);
		final Gson mapper = new Gson();
		try {
			// The configuration is stored as JSON. If parsing throws, regConfig stays null and the
			// else branch shows a message and finishes instead of building the screen.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (final Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		if (regConfig != null) {

			// The layout is set only when configuration exists, because initViews and the prompt
			// limits both depend on regConfig.
			setContentView(R.layout.megouser_b_smsverfication);
			promptsUtility = new PromptsUtility(this, regConfig);
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

			// The comparison ignores case, so "Optional" or "OPTIONAL" also makes registration
			// skippable.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
			initViews();
		} else {
			MegoUserUtility.display(MegoUserBSmsVerification.this,
					"Sorry, we are not able to fetch the configuration right now.");
			finish();

		}
	}

	private void callLoginPage() {

		// Builds the intent for the sign-in screen, flagging that it comes from registration and
		// whether recovery should be offered. It then finishes this activity so back navigation
		// does not return here.
		PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
		Intent registerIntent = new Intent(MegoUserBSmsVerification.this,
				MegoUserBSignIn.class);
		registerIntent.putExtra("isFromRegistered", true);
		registerIntent
				.putExtra("showRecovery", promptsUtility.showRecovery());

		registerIntent.putExtra("isLaunched", true);
		startActivity(registerIntent);
		finish();

	}

	@Override
	public void onBackPressed() {

		// When reverification is required, a status of 1 closes only this screen. Any other status
		// ends the whole process through System.exit(0). Without reverification, the user is asked
		// to confirm skipping.
		if (MegoUserUtility
				.isReverificationRequired(MegoUserBSmsVerification.this)) {

			if (share.getReverificationStatus() == 1L) {
				finish();

			} else {
				System.exit(0);
			}

		} else {

			onBackPressSkipWarning();
		}
	}

	private void initViews() {
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		img_cross = (ImageView) findViewById(R.id.img_cross);
		btn_submit = (Button) findViewById(R.id.submit);
		heading = (TextView) findViewById(R.id.heading);
		wrong = (TextView) findViewById(R.id.wrong);
		countrycode = (TextView) findViewById(R.id.countrycode);
		verification_code = (EditText) findViewById(R.id.verification_code);
		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);
		skip = (Button) findViewById(R.id.skip);
		countery = (Spinner) findViewById(R.id.countery);
		progress = (ProgressBar) findViewById(R.id.progress);
		countery_list = MegoUserUtility
				.getCounteryInfoList(MegoUserBSmsVerification.this);
		final CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1,
				countery_list, false);
		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);
		// Setting the selection fires itemSelectedListener, which writes the country code text.
		// Validation in onClick and the number stored in makeSMSRegisterReq both depend on that
		// text.
		final int pos = MegoUserUtility
				.GetCountryZipCodePos(MegoUserBSmsVerification.this);
		countery.setSelection(pos);
		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);
		verify.setOnClickListener(this);
		skip.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		final String user_contact = share.getUserContac();
		// "NA" marks that no contact is stored. Otherwise the value is split on ":", and only a
		// well-formed pair fills the field; for example "91:9876543210" shows "9876543210".
		if (!user_contact.equalsIgnoreCase("NA")) {
			// stored as "<country code>:<number>"
			final String[] code_contact = user_contact.split(":");
			if (code_contact.length == 2) {
				phone_number.setText(code_contact[1]);
			}
		}
		// A custom background image is loaded only when a real path is stored. Both the empty
		// value and "NA" mean none.
		if (!share.getUserBgPath().equalsIgnoreCase("")
				&& !share.getUserBgPath().equalsIgnoreCase("NA")) {
			main_imageview.setImageBitmap(MegoUserUtility.decodeFile(new File(
					share.getUserBgPath()), 128));

		}
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(verify, share.getThemeColor(),
					share.getThemeType());

			MegoUserUtility.setDrawableColor(btn_submit, share.getThemeColor(),
					share.getThemeType());
		}
		phone_number.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(final CharSequence s, final int start,
					final int before, final int count) {

				// Clears any earlier validation error as soon as the user edits the number.
				phone_number.setError(null);
			}

			public void beforeTextChanged(final CharSequence s,
					final int start, final int count, final int after) {
			}

			public void afterTextChanged(final Editable s) {
			}
		});

		// The skip button stays hidden unless registration is optional.
		if (isRegOptional) {
			skip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(final View v) {

		if (v == verify) {
			// The checks run in order: an empty number gives "Required", "+91" with a length other
			// than 10 gives a length error, and any non-digit gives "Please enter valid number".
			// For example "+91" with "12345" fails on length. For other country codes, any run of
			// digits passes.
			final String regex = "^[0-9]*$";
			if (!TextUtils.isEmpty(phone_number.getText().toString())) {
				if (countrycode.getText().toString().equalsIgnoreCase("+91")
						&& phone_number.getText().toString().length() != 10) {
					phone_number.setError("10 digit number required");
				} else {
					if (!phone_number.getText().toString().matches(regex)) {
						phone_number.setError("Please enter valid number");
					} else {
						sendViaSms();
					}
				}
			} else {
				phone_number.setError("Required");
			}

		} else if (v == skip) {
			onCancelClick();

		} else if (v == btn_submit) {
			// The code is submitted only when something has been typed or filled in. Whitespace
			// around it is trimmed later in makeVerifyOtpReq.
			if (!TextUtils.isEmpty(verification_code.getText().toString())) {

				makeVerifyOtpReq();

			} else {
				verification_code.setError("Required");
			}

		}

	}

	private void onCancelClick() {

		// A skip is recorded only when the screen was not opened from the account area. The screen
		// closes in every case.
		if (!isMyAccount) {
			userSkippedReg();
		}

		finish();

	}

	@Override
	public void onResponseObtained(final Object response,
			final int responseType, final boolean isCachedData) {

		final Gson mapper = new Gson();
		// Type 11 is the send request made in makeSMSRegisterReq. The message receiver is
		// registered first so an incoming code can fill the field. The screen then moves to the
		// code-entry state before the response body is read.
		if (responseType == 11) {

			try {

				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				final RegMultiResponse regMultiResponse = mapper
						.fromJson(response.toString(), RegMultiResponse.class);

				// Each id is stored only when the response carries a valid value, so a missing
				// field keeps the earlier stored value.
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
			} catch (final Exception e) {
			}

		} else if (responseType == 12) {

			// Type 12 is the code check from makeVerifyOtpReq. Success sets status 2, marks the
			// user logged in and SMS-verified, and saves the stored contact with a "+" prefix as a
			// phone field. With "91:9876543210" the argument becomes "+91:9876543210".
			try {

				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserBSmsVerification.this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"
						+ share.getUserContac()));
				String msg = "Verified succesfully";
				// The wording depends on the registration mode: "sms" mode reports "Login success"
				// and every other mode reports "Verified succesfully". The same text is broadcast
				// with status true and shown before the screen closes.
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);

				} else {
					msg = "Verified succesfully";

					sendMessage("Verified succesfully", true);

				}
				MegoUserUtility.display(MegoUserBSmsVerification.this, msg);

				finish();

			} catch (final Exception e) {
				e.printStackTrace();
			}
		} else if (responseType == 16) {

			// Handled like type 11, except that the parsed response is checked for null before its
			// fields are read.
			try {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					final RegMultiResponse regMultiResponse = mapper
							.fromJson(response.toString(),
									RegMultiResponse.class);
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
				} catch (final Exception e) {
					e.printStackTrace();
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}

		} else if (responseType == 17) {

			// Handled like type 12, and the registration handler is also told to continue with
			// step 2 after this screen finishes.
			try {

				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(MegoUserBSmsVerification.this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"
						+ share.getUserContac()));
				String msg = "Verified succesfully";
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);

				} else {
					msg = "Verified succesfully";

					sendMessage("Verified succesfully", true);

				}
				MegoUserUtility.display(MegoUserBSmsVerification.this, msg);

				finish();
				handler.callProcessFurther(2);

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onErrorObtained(final String errormsg, final int responseType) {

		final Gson mapper = new Gson();
		try {
			// The error body is parsed into the same response type as a success. When parsing
			// yields null, the screen returns to idle and a failure is broadcast.
			final RegMultiResponse errorMessage = mapper
					.fromJson(errormsg, RegMultiResponse.class);
			if (errorMessage == null) {
				resetView();
				sendMessage(
						"Sorry, we are not able to fetch the configuration right now.",
						false);

			} else {

				// A failed send shows the server's message and resets the screen, so the user can
				// correct the number and try again.
				if (responseType == 11) {
					MegoUserUtility.display(MegoUserBSmsVerification.this,
							errorMessage.msg);
					resetView();
				} else if (responseType == 12) {

					System.out
							.println("jdoe onerror OTP_VERIFY "
									+ errorMessage.status);

					// A failed check keeps the code field on screen and marks it as wrong with the
					// wrong-code background, label and cross icon, so the user can retype the
					// code.
					verification_code
							.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);

					wrong.setVisibility(View.VISIBLE);
					img_cross.setVisibility(View.VISIBLE);
					MegoUserUtility.display(MegoUserBSmsVerification.this,
							errorMessage.msg);

				} else if (responseType == 16) {
					System.out.println("");

				} else if (responseType == 17) {
					System.out.println("");

				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// When the error body cannot be parsed, only a failed send resets the screen. Other
			// types keep their current state.
			if (responseType == 11) {
				resetView();
			}

		}

	}

	private void sendMessage(final String msg, final boolean status) {
		final Intent intent = new Intent("custom_message_passer");
		// setPackage limits delivery to receivers inside this app. The "id" extra is always 3 for
		// messages from this screen.
		intent.setPackage(getPackageName());
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);
		sendBroadcast(intent);
	}

	private void sendViaSms() {

		// The waiting state is shown before the request starts, which also disables the verify
		// button. The manifest SMSReceiver component is enabled so incoming messages can reach the
		// app, and DONT_KILL_APP keeps the process running while its state changes.
		waitForOtp();
		final ComponentName component = new ComponentName(
				MegoUserBSmsVerification.this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		number = phone_number.getText().toString();
		code = countrycode.getText().toString();
		makeSMSRegisterReq();

	}

	private void makeSMSRegisterReq() {
		// Response type 11 routes this request's result to the type-11 branches of this activity's
		// callbacks.
		final MegoUserController apiController = new MegoUserController(this,
				this, 11, false);
		// With code "+91" and number "9876543210", the stored contact is "91:9876543210".
		// makeVerifyOtpReq and initViews split it on ":" later.
		share.setUserContact(code.substring(1) + ":" + number);
		// The request kind is chosen in order: email registration mode first, then pending
		// reverification, then plain SMS registration. The email and SMS kinds send the number as
		// "919876543210" together with "91".
		if (share.getReg_mode().equalsIgnoreCase("email")) {
			final ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(
					MegoUserBSmsVerification.this, code.substring(1) + number,
					code.substring(1));
			apiController.makeESMSregisterRequest(mobileVerification);
		} else if (MegoUserUtility
				.isReverificationRequired(MegoUserBSmsVerification.this)) {

			final ESendReverificationOtp mobileVerification = new ESendReverificationOtp(
					MegoUserBSmsVerification.this);
			apiController.makeEmailReverificationRequest(mobileVerification);

		} else {
			final SMSRegisterRequest mobileVerification = new SMSRegisterRequest(
					MegoUserBSmsVerification.this, code.substring(1) + number,
					code.substring(1));
			apiController.makeSMSregisterRequest(mobileVerification);
		}
	}

	private void makeVerifyOtpReq() {
		// The full number is rebuilt from the stored contact without the "+", so "91:9876543210"
		// gives "919876543210". That pair must have been stored by makeSMSRegisterReq before this
		// runs.
		final String[] code_num = share.getUserContac().split(":");
		final MegoUserController apiController = new MegoUserController(this,
				this, 12);

		if (share.getReg_mode().equalsIgnoreCase("email")) {
			final ESMSOTPVerification otpVerification = new ESMSOTPVerification(
					MegoUserBSmsVerification.this, code_num[0] + code_num[1],
					verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);

		} else if (MegoUserUtility
				.isReverificationRequired(MegoUserBSmsVerification.this)) {

			// The reverification check sends only the trimmed code, not the number.
			final EmailReverifyOtp emailReverification = new EmailReverifyOtp(
					MegoUserBSmsVerification.this, verification_code.getText()
							.toString().trim());
			apiController.makeEmailReverificationOtp(emailReverification);
		} else {
			final SMSOTPVerification otpVerification = new SMSOTPVerification(
					MegoUserBSmsVerification.this, code_num[0] + code_num[1],
					verification_code.getText().toString().trim());
			apiController.makeOTPVerifyRequest(otpVerification);
		}
	}

	private final OnItemSelectedListener itemSelectedListener = new OnItemSelectedListener() {

		@Override
		public void onItemSelected(final AdapterView<?> parent, final View v,
				final int pos, final long id) {
			System.out
					.println("<<<checking MegoUserBSmsVerification.initViews() ");
			// Formats the selected country's zipcode with the megouser_plus string. The result is
			// the text that onClick compares with "+91".
			final String countrycodeText = String.format(
					getString(R.string.megouser_plus),
					countery_list.get(pos).zipcode);
			countrycode.setText(countrycodeText);
		}

		@Override
		public void onNothingSelected(final AdapterView<?> parent) {
		}
	};

	private void waitForOtp() {
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);
		verify.setBackgroundResource(R.drawable.megouser_b_verifying_back);
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			// "#4d" prefixes an alpha channel to dim the theme colour
			MegoUserUtility.setDrawableColor(verify, share.getThemeColor()
					.replace("#", "#4d"), share.getThemeType());
		}
		// Stops repeated sends while a request is pending. The next setOnClickListener on this
		// button makes it clickable again, because Android enables clicking whenever a listener is
		// set.
		verify.setClickable(false);
	}

	private void OtpRequestSent() {

		progress.setVisibility(View.GONE);
		heading.setGravity(Gravity.CENTER_HORIZONTAL);
		heading.setText(R.string.megouser_c_textheading_sms);
		verification_code.setVisibility(View.VISIBLE);
		btn_submit.setVisibility(View.VISIBLE);
		verification_code.requestFocus();
		// Starts the countdown, whose ticks overwrite the verify button's text. The button keeps
		// the dimmed style and stays unclickable until onTimerCompleted attaches a listener.
		setCountdownTimer(RESEND_TIME);
		verify.setBackgroundResource(R.drawable.megouser_b_sms_resend_back);
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(verify, share.getThemeColor()
					.replace("#", "#4d"), share.getThemeType());
		}
	}

	/**
	 * Returns to the idle state. It clears the entered code and the wrong-code styling, hides the
	 * code-entry views, and restores the verify label and full theme colour.
	 */
	private void resetView() {
		heading.setText(getString(R.string.megouser_b_textheading));
		verify.setText(R.string.megouser_a_verify);
		verify.setBackgroundResource(R.drawable.megouser_reg_b_fb_background);
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(verify, share.getThemeColor(),
					share.getThemeType());
		}

		// Reattaching this activity as the listener replaces the resend listener and makes verify
		// clickable again, so the next tap sends a new request.
		verify.setOnClickListener(this);
		verification_code.setText("");
		verification_code
				.setBackgroundResource(R.drawable.megouser_input_selector);
		verification_code.setVisibility(View.GONE);
		wrong.setVisibility(View.GONE);
		img_cross.setVisibility(View.GONE);
		progress.setVisibility(View.GONE);
		btn_submit.setVisibility(View.GONE);
	}

	private void registerReciverUpdate() {
		// The flag is set before registering, so onDestroy will unregister the receiver.
		receiverRegistered = true;
		final IntentFilter intentFilter = new IntentFilter("myUpdate");
		// From Tiramisu onward the receiver is registered as not exported, so other apps cannot
		// deliver "myUpdate" to it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(update, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(update, intentFilter);
		}
	}

	private void unRegisterReciverUpdate() {

		if (receiverRegistered) {
			unregisterReceiver(update);
		}
		// The flag is cleared, so a second call does not unregister again.
		receiverRegistered = false;
	}

	private final BroadcastReceiver update = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(final Context context, final Intent intent) {
			// A "myUpdate" broadcast carries the message text in its "token" extra. For example
			// "Your code is 4821" fills in "4821", and any earlier error on the field is cleared.
			if (intent.getAction().equalsIgnoreCase("myUpdate")) {
				final String token = intent.getExtras().getString("token");
				if (token != null) {
					// the OTP is the last word of the received SMS text
					final String words[] = token.split(" ");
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
	 * Static, and holds the activity only through a weak reference, so queued countdown messages
	 * do not keep a finished activity in memory strongly. It binds to the looper of the thread
	 * that creates it.
	 */
	static class MyHandler extends Handler {

		private final WeakReference<MegoUserBSmsVerification> mContext;

		public MyHandler(final MegoUserBSmsVerification context) {

			mContext = new WeakReference<MegoUserBSmsVerification>(context);
		}

		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			final MegoUserBSmsVerification bSmsVerification = mContext.get();
			// Each tick formats megouser_resend_timeleft with the current value of i and puts it
			// on the verify button.
			if (msg.what == UPDATE_TIMER) {
				final String text = String.format(bSmsVerification
						.getResources().getString(
								R.string.megouser_resend_timeleft), String
						.valueOf(bSmsVerification.i));
				bSmsVerification.verify.setText(text);

			} else if (msg.what == TIMER_COMPLETE) {
				bSmsVerification.onTimerCompleted();
			}
		}
	}

	/**
	 * A background thread counts i down from seconds to 0, sending one update per second and then
	 * the completion message. With 30 it shows 30 down to 0, which is 31 updates, and completes
	 * after about 31 seconds.
	 */
	private void setCountdownTimer(final int seconds) {

		final MyHandler countDownHandler = new MyHandler(this);

		timerSeconds = seconds;
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				i = timerSeconds;
				while (i <= timerSeconds && i >= 0) {
					try {
						countDownHandler.sendEmptyMessage(UPDATE_TIMER);
						Thread.sleep(1000);
						i--;
					} catch (final InterruptedException e) {
						e.printStackTrace();
					}
				}
				countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
			}
		});
		thread.start();
	}

	private void onTimerCompleted() {
		// Shows "Resend" in full theme colour. The resend listener only resets the screen to idle,
		// where the number can be edited and verify sends again.
		verify.setText(R.string.megouser_Resend);
		verify.setBackgroundResource(R.drawable.megouser_reg_b_fb_background);
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(verify, share.getThemeColor(),
					share.getThemeType());
		}
		verify.setOnClickListener(resend);
	}

	private final OnClickListener resend = new OnClickListener() {
		@Override
		public void onClick(final View v) {
			resetView();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// A launch counts only for a fresh start that did not come from the account area. When the
		// day-based limit is enabled, its cycle count is updated, and then the total registration
		// count goes up by one.
		if (!isMyAccount && isLaunched) {

			if (dayBasisLimit.isEnabled()) {
				promptsUtility.updateCycleCount(MegoUserBSmsVerification.this);
			}

			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out.println("<<<checking Registration.onResume() "
					+ "getTotalReg_Count " + share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		} else {
			System.out.println("<<<checking Registration.onResume() "
					+ "RELAUNCHED");
		}
	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {

		// Asks before skipping. Confirming records the skip, or broadcasts a cancellation when the
		// screen was opened from the account area, and then runs the default back handling.
		// Cancelling only closes the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				MegoUserBSmsVerification.this)
				.setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								dialog.dismiss();
								if (!isMyAccount) {
									userSkippedReg();
								} else {
									sendMessage("Registration cancelled by user",
											false);
								}
								callBackPress();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

		AlertDialog warningDialog = warningDialog_builder.create();

		warningDialog.show();
	}

	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() "
				+ "user skipped share.getSkip_count() "
				+ share.getSkip_count());
		// Optional registration adds one to the skip count and broadcasts a cancellation.
		// Mandatory registration calls finish on the shared FinishListener instance instead.
		if (isRegOptional) {
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Registration cancelled by user", false);

		} else {
			FinishListener.getInstance().finish();
		}
	}

	/**
	 * Calls the Activity's own back handling directly. Calling this class's onBackPressed here
	 * would show the warning dialog again.
	 */
	private void callBackPress() {
		super.onBackPressed();
	}
}
