/*
 * Runs a phone-number verification screen: the user picks a country and enters a number, the
 * activity sends a register request, then accepts a one-time code, typed in or filled from an SMS
 * broadcast, and sends it to be checked. Clicks go through onClick to sendViaSms and
 * makeSmsRegisterRequest, or to makeVerifyOtpRequest. MegoUserController reports back through
 * onResponseObtained and onErrorObtained, keyed by the response type it was given. A successful
 * register response registers the SMS receiver, shows the code field and starts a countdown on a
 * worker thread, whose ticks reach the UI through IncomingHandler by way of the shared field i.
 * When the countdown ends, the verify button becomes a resend button that restores the phone-entry
 * view.
 */
package com.syrofen.activities.trulia;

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

public final class MegoUserZomatoSmsVerification extends Activity implements View.OnClickListener, MegoUserResponse {

	/**
	 * Seconds the user waits before the verify button turns into a resend button; it is passed to
	 * setCountdownTimer once a register response arrives.
	 */
	private static final int RESEND_TIME = 30;
	/**
	 * Message codes for IncomingHandler: UPDATE_TIMER rewrites the remaining-time label and
	 * TIMER_COMPLETE switches the button to resend.
	 */
	private static final int TIMER_COMPLETE = 2;
	private static final int UPDATE_TIMER = 1;
	/**
	 * Text colors for the verify button; wherever they are applied, a stored theme color that is
	 * set and not "NA" replaces them.
	 */
	private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
	private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
	private AuthorisedPreference authorisedPreference;
	private Button btn_submit;
	/**
	 * Country code label and phone number, copied from the views by sendViaSms just before
	 * makeSmsRegisterRequest reads them.
	 */
	private String code;
	private ArrayList<CountryInfo> countery_list;
	private TextView countrycode;
	 private DayBasisLimit dayBasisLimit;
	private RegistrationHandler handler;
	private TextView heading;
	/**
	 * Seconds left in the countdown; runnable writes it on the worker thread and IncomingHandler
	 * reads it on the main thread to build the label.
	 */
	private int i;
	private ImageView img_cross;
	 /**
	  * Read from the launching intent; onResume counts a registration launch only while this is
	  * true and then clears it, so a later resume is not counted again.
	  */
	 private boolean isLaunched;
	private boolean isMyAccount;
	private String number;
	private EditText phone_number;
	private ProgressBar progress;
	 private PromptsUtility promptsUtility;
	private RegConfig regConfig;
	 private MegoUserDBase regdb;
	private MegoUserData share;
	private Button skip;
	private Thread thread;
	private int timerSeconds;
	private EditText verification_code;
	private Button verify;
	private TextView wrong;
	/**
	 * Defaults to true, so if the configuration fails to load, registration is treated as
	 * optional; otherwise onCreate sets it from the stored registration type.
	 */
	private boolean isRegOptional = true;
	/**
	 * Tracks whether update is registered, so onDestroy only unregisters a receiver that was
	 * actually registered.
	 */
	private boolean receiverRegistered = false;
	final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// Shows the selected country's zipcode through the megouser_plus format string;
			// onClick and makeSmsRegisterRequest later read this label back as the country code.
			String countrycodeText = String.format(MegoUserZomatoSmsVerification.this.getString(R.string.megouser_plus), (countery_list.get(pos).zipcode));
			countrycode.setText(countrycodeText);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	private final View.OnClickListener resend = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Becomes the verify button's listener once the countdown ends; resetView makes the
			// activity the listener again, so one tap returns to phone entry and the next tap on
			// verify sends a new request.
			resetView();
		}
	};
	/**
	 * Handles the "myUpdate" broadcast that carries the SMS text in the "token" extra and fills
	 * the code field; it is registered only after a register response has arrived.
	 */
	private final BroadcastReceiver update = (new BroadcastReceiver() {

		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("myUpdate")) {
				String token = intent.getExtras().getString("token");
				if (token != null) {
					// The code is taken as the last space-separated word, e.g. a token "Your code
					// is 4821" fills in "4821".
					String words[] = token.split(" ");
					verification_code.setError(null);
					verification_code.setText(words[words.length - 1]);
				}
			}
		}
	});
	/**
	 * Runs on the main thread; runnable posts its ticks here from the worker thread, so views are
	 * only changed on the main thread.
	 */
	private final IncomingHandler countDownHandler = new IncomingHandler(this);
	/**
	 * Counts i down from timerSeconds to 0 on a worker thread and posts one UPDATE_TIMER per second.
	 * With 30 that is 31 ticks (30 down to 0), followed by a single TIMER_COMPLETE.
	 */
	final Runnable runnable = new Runnable() {

		@Override
		public void run() {
			i = timerSeconds;
			while (i <= timerSeconds && i >= 0) {
				try {
					countDownHandler.sendEmptyMessage(UPDATE_TIMER);
					Thread.sleep(1000);
					i--;
				} catch (InterruptedException e) {
					// An interrupt ends the countdown without posting TIMER_COMPLETE.
					e.printStackTrace();
					return;
				}
			}
			countDownHandler.sendEmptyMessage(TIMER_COMPLETE);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before setContentView is called below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(this);
		handler = new RegistrationHandler(this);
		share = MegoUserData.getInstance(getApplicationContext());
		authorisedPreference = new AuthorisedPreference(this);
		final Gson mapper = new Gson();
		// The registration configuration is stored as JSON; if parsing fails, regConfig stays null
		// and the else branch finishes the activity.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		if (regConfig != null) {
			setContentView(R.layout.megouser_a_smsverification);
			promptsUtility = new PromptsUtility(this, regConfig);
			 // Must be set here because onResume reads it on a fresh launch.
			 dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			// Any value other than "optional" (compared case-insensitively) makes a skip end the
			// whole flow through FinishListener instead of being counted.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		} else {
			MegoUserUtility.display(MegoUserZomatoSmsVerification.this,
					"Sorry, we are not able to fetch the configuration right now.");
			finish();
		}
		// views are only inflated when the configuration was loaded
		if (isRegOptional && skip != null)
			skip.setVisibility(View.VISIBLE);
	}

	@Override
	public void onBackPressed() {
		// During reverification, back either finishes this screen, when the stored reverification
		// status is 1, or ends the process with System.exit; otherwise the user is asked to
		// confirm skipping.
		if (MegoUserUtility.isReverificationRequired(this)) {
			if (share.getReverificationStatus() == 1) {
				finish();
			} else {
				System.exit(0);
			}
		} else {
			onBackPressSkipWarning();
		}
	}

	@SuppressLint("NewApi")
	private void initViews() {
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		// Both intent flags default to false; they control onResume counting and whether skipping
		// is recorded.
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
		Spinner countery = (Spinner) findViewById(R.id.countery);
		progress = (ProgressBar) findViewById(R.id.progress);
		countery_list = MegoUserUtility.getCounteryInfoList(this);

		// An empty or "NA" background path gives a plain color, "local_resource" uses the bundled
		// drawable, and any other value is loaded as a bitmap by MegoUserUtility.
		if (share.getUserBgPath().equalsIgnoreCase("") || share.getUserBgPath().equalsIgnoreCase("NA")) {
			main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));
		} else {
			if (share.getUserBgPath().equals("local_resource")) {
				main_imageview.setImageResource(R.drawable.app_background);
			} else {
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
			}
		}

		CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this, 1, countery_list, false);

		countery.setAdapter(adapter);
		countery.setOnItemSelectedListener(itemSelectedListener);

		// The stored country position becomes the initial selection, and itemSelectedListener sets
		// countrycode from it.
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		countery.setSelection(pos);

		phone_number = (EditText) findViewById(R.id.phone_number);
		verify = (Button) findViewById(R.id.verify);
		verify.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		skip.setOnClickListener(this);
		// A saved contact has the form "code:number", as written by makeSmsRegisterRequest, e.g.
		// "91:5550001111"; only the number part goes back into the field, and a value without
		// exactly one colon is ignored.
		String user_contact = share.getUserContac();
		if (!user_contact.equalsIgnoreCase("NA")) {

			String code_contact[] = user_contact.split(":");
			if (code_contact.length == 2) {
				phone_number.setText(code_contact[1]);
			}
		}

		// theme
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			// Color.parseColor throws on a string it cannot read, so the stored theme value has to
			// be a color literal.
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
		}

		phone_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit clears the error shown by onClick's validation.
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
		// Validation order: empty input gets "Required"; with the label "+91" the number must be
		// exactly 10 characters; after that it must be digits only. The regex also matches an
		// empty string, which is why emptiness is checked first.
		if (v == verify) {
			String regex = "^[0-9]*$";
			if (!TextUtils.isEmpty(phone_number.getText().toString())) {
				if (countrycode.getText().toString().equalsIgnoreCase("+91")
						&& phone_number.getText().toString().length() != 10) {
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
			// Submit needs a non-empty code; the code is trimmed only when the request is built.
			if (!TextUtils.isEmpty(verification_code.getText().toString())) {
				makeVerifyOtpRequest();
			} else {
				verification_code.setError(getString(R.string.megouser_Required));
			}
		}
	}

	private void makeSmsRegisterRequest() {
		// Response type 11 is handed to the controller and comes back in onResponseObtained or
		// onErrorObtained, where it selects the register branch.
		MegoUserController apiController = new MegoUserController(this, this, 11, false);
		// Saved before the request so that makeVerifyOtpRequest can rebuild the number;
		// substring(1) drops the first character of the label, e.g. "+91" and "5550001111" are
		// saved as "91:5550001111".
		this.share.setUserContact(this.code.substring(1) + ":" + this.number);

		// Email registration mode sends ESMSRegisterRequest, reverification sends
		// ESendReverificationOtp, which carries no number, and anything else sends
		// SMSRegisterRequest; the first and last get the full number without the plus and the bare
		// country code.
		if (share.getReg_mode().equalsIgnoreCase("email")) {
			ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this, this.code.substring(1)
					+ this.number, this.code.substring(1));
			apiController.makeESMSregisterRequest(mobileVerification);

		} else {
			if (MegoUserUtility.isReverificationRequired(this)) {

				final ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);

				apiController.makeEmailReverificationRequest(mobileVerification);
			} else {
				SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this, this.code.substring(1)
						+ this.number, this.code.substring(1));
				apiController.makeSMSregisterRequest(mobileVerification);
			}
		}
	}

	private void makeVerifyOtpRequest() {
		// Response type 12 sends the reply to the verify branches of the two callbacks.
		MegoUserController apiController = new MegoUserController(this, this, 12);
		// Depends on the "code:number" contact saved by makeSmsRegisterRequest; the parts are
		// joined with no separator, e.g. "91:5550001111" becomes "915550001111".
		String code_num[] = share.getUserContac().split(":");

		if (share.getReg_mode().equalsIgnoreCase("email")) {
			ESMSOTPVerification otpVerification = new ESMSOTPVerification(this, code_num[0] + code_num[1],
					verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);

		} else {

			if (MegoUserUtility.isReverificationRequired(this)) {
				// The reverification request carries only the trimmed code, not the number.
				EmailReverifyOtp emailReverification = new EmailReverifyOtp(this, verification_code.getText().toString().trim());
				apiController.makeEmailReverificationOtp(emailReverification);

			} else {

				SMSOTPVerification otpVerification = new SMSOTPVerification(this, code_num[0] + code_num[1],
						verification_code.getText().toString().trim());
				apiController.makeOTPVerifyRequest(otpVerification);

			}
		}
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		try {

			if (responseType == 11) {
				System.out.println("<<<<<< response akk" + response.toString());
				// The SMS receiver is registered only from this point, so a code can be filled in
				// automatically only after a register response.
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					// The identifiers are saved to both preference stores only when
					// MegoUserUtility.isValid accepts them; a parse failure is caught here, so the
					// code entry view set up above stays on screen.
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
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

			} else if (responseType == 12) {

				// Marks the user as verified and logged in, writes the contact with a leading plus
				// to the local database, broadcasts the outcome, shows it and closes the screen.
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+" + share.getUserContac()));
				String msg;
				// The message depends on registration mode: "sms" reports a login, and any other
				// mode reports a verification.
				if (share.getReg_mode().equalsIgnoreCase("sms")) {
					msg = "Login success";
					sendMessage("Login success", true);
				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(MegoUserZomatoSmsVerification.this, msg);
				onSuccessOtp();
			} else if (responseType == 16) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);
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
					sendMessage("Login success", true);
				} else {
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(MegoUserZomatoSmsVerification.this, msg);
				onSuccessOtp();
				// Runs after onSuccessOtp has already called finish, so the registration handler
				// carries the flow on while the activity closes.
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
			// The error body is parsed as RegMultiResponse; a null result, as Gson gives for an
			// empty body, resets the screen and broadcasts a failure.
			RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
			if (errorMessage == null) {
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
			} else if (responseType == 11) {
				// A failed register request returns the screen to phone entry so the number can be
				// sent again.
				MegoUserUtility.display(MegoUserZomatoSmsVerification.this, "Oops! " + errorMessage.msg + "");
				resetView();
			} else if (responseType == 12) {

				System.out.println("<<<MegouserController.OTP_VERIFY error");
				// A rejected code keeps the code field on screen and marks it as wrong; only
				// resetView clears these marks.
				verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(MegoUserZomatoSmsVerification.this, "Oops! " + errorMessage.msg + "");

			}

		} catch (Exception e) {
			// A body that is not valid JSON ends up here: the screen is reset and the parser's
			// message is shown.
			e.printStackTrace();
			resetView();
			MegoUserUtility.display(MegoUserZomatoSmsVerification.this, e.getMessage());
		}

	}

	private void onSuccessOtp() {
		finish();
	}

	private void sendMessage(String msg, boolean status) {
		// Broadcasts the outcome on the "custom_message_passer" action with the message, a success
		// flag and the fixed id 3, for other components to receive.
		Intent intent = new Intent("custom_message_passer");
		// add data
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 3);
		sendBroadcast(intent);
	}

	private void sendViaSms() {
		// The order matters: the UI enters its waiting state, the SMSReceiver component is enabled
		// at runtime without killing the app, and number and code are copied into fields before
		// makeSmsRegisterRequest reads them.
		this.waitForOtp();
		ComponentName component = new ComponentName(MegoUserZomatoSmsVerification.this, SMSReceiver.class);
		getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				PackageManager.DONT_KILL_APP);
		String contactNum = this.phone_number.getText().toString();
		this.number = contactNum;
		this.code = this.countrycode.getText().toString();
		this.makeSmsRegisterRequest();
	}

	private void waitForOtp() {
		this.progress.setVisibility(View.VISIBLE);
		this.heading.setText(R.string.megouser_verifying);
		this.verify.setClickable(false);
		// setClickable(false) blocks repeated sends; it is undone when resetView or
		// onTimerCompleted sets a click listener, because setOnClickListener makes a view
		// clickable again.
		this.verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));

		// theme
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			// Dims the theme color by inserting an alpha byte, e.g. "#ff6600" becomes "#4dff6600",
			// an ARGB value that parseColor accepts; this expects a six-digit color that starts
			// with #.
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}

	private void OtpRequestSent() {
		this.progress.setVisibility(View.GONE);
		this.heading.setGravity(Gravity.CENTER_HORIZONTAL);
		this.heading.setText(getString(R.string.megouser_c_textheading_sms));
		this.verification_code.setVisibility(View.VISIBLE);
		this.btn_submit.setVisibility(View.VISIBLE);
		this.verification_code.requestFocus();
		// Starts the resend countdown; until it completes, IncomingHandler keeps rewriting the
		// verify text and hiding skip.
		this.setCountdownTimer(MegoUserZomatoSmsVerification.RESEND_TIME);
		this.verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));

		// theme
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}

	/**
	 * Returns the screen to phone entry: default heading and verify label, the activity as verify
	 * listener, and the code field, error marks, progress bar and submit button hidden; the
	 * entered phone number is kept.
	 */
	private void resetView() {
		this.heading.setText(getString(R.string.megouser_b_textheading));
		this.verify.setText(R.string.megouser_a_verify);
		this.verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));

		// theme
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		this.verify.setOnClickListener(this);
		this.verification_code.setText("");
		this.verification_code.setBackgroundResource(R.drawable.megouser_input_selector);
		this.verification_code.setVisibility(View.GONE);
		wrong.setVisibility(View.GONE);
		img_cross.setVisibility(View.GONE);
		this.progress.setVisibility(View.GONE);
		this.btn_submit.setVisibility(View.GONE);
	}

	private void registerReciverUpdate() {
		receiverRegistered = true;
		// Listens only for the "myUpdate" action that update handles.
		IntentFilter intentFilter = new IntentFilter("myUpdate");
		registerReceiver(update, intentFilter);

	}

	private void unRegisterReciverUpdate() {
		receiverRegistered = false;
		unregisterReceiver(update);
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered only if it was registered, the countdown thread is
		// interrupted so it stops without posting TIMER_COMPLETE, and any queued timer messages
		// are dropped.
		super.onDestroy();
		if (receiverRegistered) unRegisterReciverUpdate();
		if (this.thread != null) this.thread.interrupt();
		this.countDownHandler.removeCallbacksAndMessages(null);
	}

	private void setCountdownTimer(int seconds) {
		this.timerSeconds = seconds;
		// Any running countdown is interrupted first, then a new thread runs runnable from the
		// given number of seconds.
		if (this.thread != null) this.thread.interrupt();
		this.thread = new Thread(this.runnable);
		this.thread.start();
	}

	private void onTimerCompleted() {
		this.verify.setText(R.string.megouser_Resend);
		this.verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));

		// theme
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		// The verify button now resets the view instead of sending; after resetView the activity
		// is its listener again.
		this.verify.setOnClickListener(this.resend);
	}

	 @Override
	 protected void onResume() {
	 super.onResume();
	
	 // A launch is counted only on a fresh launch outside the account screen: day-based cycles are
	 // updated when enabled, the total count goes up by one and the launch is recorded, then
	 // isLaunched is cleared.
	 if (!isMyAccount) {
	 if (isLaunched) {
	
	 if (dayBasisLimit.isEnabled()) {
	 promptsUtility.updateCycleCount(this);
	 }
	 share.setTotalReg_count(share.getTotalReg_Count() + 1);
	 System.out.println(
	 "<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
	 share.setREGLaunchHappened(true);
	 isLaunched = false;
	 }
	 } else {
	 System.out.println("<<<checking Registration.onResume() RELAUNCHED");
	 }
	
	 }

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {

		// Confirming runs the skip handling, or just a cancel broadcast when opened from the
		// account screen, then callBackPress; cancelling only closes the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this).setMessage("Do you want to Skip Registration?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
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
		System.out.println(
				"<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
		// Optional registration counts the skip and broadcasts a cancel; mandatory registration
		// ends the whole flow through FinishListener.
		if (isRegOptional) {
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User", false);
		} else {
			FinishListener.getInstance().finish();
		}
	}

	private void callBackPress() {
		// Calls the Activity default directly and bypasses this class's onBackPressed, so the
		// confirmation dialog does not open again.
		super.onBackPressed();
	}

	private void onCancelClick() {
		// The skip button does the same skip accounting as the back dialog, except from the
		// account screen, then closes this screen without asking for confirmation.
		if (!isMyAccount) {
			userSkippedReg();
		}
		finish();

	}

	private static class IncomingHandler extends Handler {
		/**
		 * Weak reference, so a timer message queued after destruction does not keep the activity
		 * reachable.
		 */
		private final WeakReference<Activity> mContext;

		IncomingHandler(MegoUserZomatoSmsVerification context) {
			this.mContext = new WeakReference<Activity>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			MegoUserZomatoSmsVerification aSmsVerification = (MegoUserZomatoSmsVerification) this.mContext.get();
			// the activity may already have been collected while the timer thread still runs
			if (aSmsVerification == null) {
				return;
			}
			if (msg.what == MegoUserZomatoSmsVerification.UPDATE_TIMER) {
				// Fills the megouser_resend_timeleft string with the remaining seconds,
				// upper-cased in the default locale; skip is hidden on every tick, so it stays
				// hidden for the whole countdown.
				String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft),
						String.valueOf(aSmsVerification.i));
				aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
				aSmsVerification.skip.setVisibility(View.GONE);
			} else if (msg.what == MegoUserZomatoSmsVerification.TIMER_COMPLETE) {
				aSmsVerification.onTimerCompleted();
			}
		}
	}

}
