/*
 * Runs a phone-number verification screen: the user picks a country and enters a number, the
 * activity sends a register request through MegoUserController, then shows a code field, starts a
 * resend countdown and submits the typed or SMS-filled code for checking. Results arrive in
 * onResponseObtained and onErrorObtained, keyed by response type; they update MegoUserData and
 * AuthorisedPreference, broadcast an outcome on "custom_message_passer" and finish the screen on
 * success. A background thread counts down the resend delay and posts to a main-thread Handler
 * that rewrites the verify button. After a request succeeds, a receiver fills the code from a
 * "myUpdate" broadcast. The stored registration mode and the reverification check pick which
 * request classes are used, and the optional or mandatory registration type decides what skipping
 * records.
 */
package com.syrofen.activities.themea;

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

public final class MegoUserASmsVerification extends Activity implements View.OnClickListener,MegoUserResponse{
	
	
	private Button verify, btn_submit;
	private EditText phone_number;
	private EditText verification_code;
	private ImageView img_cross;
	private ProgressBar progress;
	private TextView heading,wrong;
	/**
	 * isLaunched comes from the starting intent and is cleared after the first onResume, so a
	 * launch is counted only once per activity instance.
	 */
	private boolean isMyAccount, isLaunched;
	private TextView countrycode;
	private Spinner countery;
	private MegoUserData share;
	/**
	 * code holds the country code text as displayed (sign included) and number the raw digits,
	 * both captured when a request is sent.
	 */
	private String code;
	private String number;
	private ArrayList<CountryInfo> countery_list;
	private Button skip;
	private RegConfig regConfig;
	private RegistrationHandler handler;
	private AuthorisedPreference authorisedPreference;
	private MegoUserDBase regdb;
	/**
	 * Countdown value written by the timer thread and read by the handler when it draws the button
	 * text, so the shown number is whatever i holds at that moment.
	 */
	private int i;
	private PromptsUtility promptsUtility;
	private DayBasisLimit dayBasisLimit;
	/**
	 * Defaults to optional until onCreate reads the registration type, and decides whether
	 * skipping is counted or ends the flow.
	 */
	private boolean isRegOptional = true;
	/**
	 * Tracks whether update is registered so onDestroy unregisters it only after a successful
	 * request registered it.
	 */
	private boolean receiverRegistered = false;
	private static final int UPDATE_TIMER = 1;
	private static final int TIMER_COMPLETE = 2;
	private static final int RESEND_TIME = 30;
	private static final int ENABLED_COLOR = R.color.megouser_ripplecolor;
	private static final int DISABLED_COLOR = R.color.megouser_a_disable_color;
	final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
			// The chosen country's zipcode is formatted into the code label; later steps strip its
			// first character, so the label is expected to carry a leading sign.
			String countrycodeText = String.format(getString(R.string.megouser_plus), countery_list.get(pos).zipcode);
			countrycode.setText(countrycodeText);
		}
		public void onNothingSelected(AdapterView<?> parent) {
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);


		MegoUserUtility.setScreenOrientation(this);		
		handler = new RegistrationHandler(this);			
		share = MegoUserData.getInstance(this);
		authorisedPreference= new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try {
			// A parse failure leaves regConfig null, which sends the code down the error branch
			// below.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		}catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if (regConfig!=null) {
			setContentView(R.layout.megouser_a_smsverification);
			promptsUtility = new PromptsUtility(this, regConfig);
			// Kept for onResume, which checks whether the per-day cycle count should be updated.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		} else {
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
			// Returning here skips the skip-button step, which would otherwise touch views that
			// were never inflated.
			return;
		}
		if (regConfig != null && isRegOptional) {
			skip.setVisibility(View.VISIBLE);
		}
	}	

	@Override
	public void onBackPressed(){		
		// Under reverification the screen cannot be skipped: status 1 just closes it, any other
		// status ends the whole process through System.exit.
		if (MegoUserUtility.isReverificationRequired(this)) {			
			if (share.getReverificationStatus()==1) {
				finish();
			} else {
				System.exit(0);
			}
		} else {
			onBackPressSkipWarning();
		}
	}
	
	@SuppressLint("NewApi") private void initViews() {	
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		isLaunched = getIntent().getBooleanExtra("isLaunched",false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);	
		img_cross=(ImageView)findViewById(R.id.img_cross);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		heading=(TextView)findViewById(R.id.heading);
		wrong=(TextView)findViewById(R.id.wrong);
		countrycode=(TextView)findViewById(R.id.countrycode);
		verification_code=(EditText)findViewById(R.id.verification_code);		
		phone_number = (EditText) findViewById(R.id.phone_number);
		skip=(Button)findViewById(R.id.skip);
		countery=(Spinner)findViewById(R.id.countery);	
		progress=(ProgressBar)findViewById(R.id.progress);
		countery_list = MegoUserUtility.getCounteryInfoList(this);

		// Background choice: empty or "NA" gives a plain color, "local_resource" the bundled
		// drawable, anything else a bitmap loaded by the utility.
		if (!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA")) {
			if (share.getUserBgPath().equals("local_resource")) {
				main_imageview.setImageResource(R.drawable.app_background);
			} else {
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
			}
		} else {
			main_imageview.setBackgroundColor(getResources().getColor(R.color.megouser_acc_regback));
		}
		CustomSpinnerAdaptor adapter = new CustomSpinnerAdaptor(this,1, countery_list,false);
		countery.setAdapter(adapter);
		// The listener is attached before setSelection so that selecting the stored country also
		// fills the code label.
		countery.setOnItemSelectedListener(itemSelectedListener);		
		int pos = MegoUserUtility.GetCountryZipCodePos(this);
		countery.setSelection(pos);
		phone_number = (EditText) findViewById(R.id.phone_number); 
		verify=(Button) findViewById(R.id.verify);
		verify.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		skip.setOnClickListener(this);
		String user_contact = share.getUserContac();
		// Only the number part is pre-filled; the country comes from the spinner position chosen
		// above.
		if(!user_contact.equalsIgnoreCase("NA")){
			// stored as "<country code>:<number>"
			String[] code_contact= user_contact.split(":");
			if(code_contact.length==2) {
				phone_number.setText(code_contact[1]);
			}
		}
		// A theme color of null or "NA" keeps the layout's default text colors.
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_submit.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		phone_number.addTextChangedListener(new TextWatcher() { 
			public void onTextChanged(CharSequence s, int start, int before, int count) { 
				// Any edit clears the validation error shown on the field.
				phone_number.setError(null);
			} 
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { 
			} 
			public void afterTextChanged(Editable s) { 
			} 
		});	
	}

	@Override
	public void onClick(View v) {			
		if(v==verify){
			// The regex also accepts an empty string, which is why emptiness is checked first.
			String regex = "^[0-9]*$";	
			if(!TextUtils.isEmpty(phone_number.getText().toString())){
				// Checks run in order: with "+91" shown, the length must be exactly 10 before the
				// digit test runs, so "98765abcde" passes the length check and then fails as an
				// invalid number.
				if(countrycode.getText().toString().equalsIgnoreCase("+91") && phone_number.getText().toString().length() != 10) {
					phone_number.setError("10 digit number required");
				} else if(!phone_number.getText().toString().matches(regex)) {
					phone_number.setError("Please enter valid number"); 
				} else {
					sendViaSms();			
				}				
			} else { 
				phone_number.setError("Required");
			}		
		} else if(v == skip) {			
			onCancelClick();
		} else if(v == btn_submit) {
			if(!TextUtils.isEmpty(verification_code.getText().toString())){
				// The request reads the stored contact, so a register request must have stored it
				// first.
				makeVerifyOtpRequest();
			} else {
				verification_code.setError(getString(R.string.megouser_Required));
			}
		}
	}

	private void makeSmsRegisterRequest(){
		// Request id 11 is the response type this screen later handles as a successful register
		// request.
		MegoUserController apiController = new MegoUserController(this,this,11, false);
		// Saved as code without its first character, a colon, then the number; for "+91" and
		// "9876543210" that is "91:9876543210", and the request number below becomes
		// "919876543210".
		share.setUserContact(code.substring(1)+":"+number);
		if(share.getReg_mode().equalsIgnoreCase("email")) {
			ESMSRegisterRequest mobileVerification = new ESMSRegisterRequest(this, code.substring(1) + number, code.substring(1));			
			apiController.makeESMSregisterRequest(mobileVerification);
		} else {
			// In non-email mode, reverification sends a request built only from the context and
			// ignores the typed number.
			if (MegoUserUtility.isReverificationRequired(this)) {				
				ESendReverificationOtp mobileVerification = new ESendReverificationOtp(this);
				apiController.makeEmailReverificationRequest(mobileVerification);
			} else {				 
				SMSRegisterRequest mobileVerification = new SMSRegisterRequest(this, code.substring(1) + number, code.substring(1));
				apiController.makeSMSregisterRequest(mobileVerification);
			}
		}
	}

	private void makeVerifyOtpRequest(){
		// Request id 12 matches the response type handled as a successful code check.
		MegoUserController apiController = new MegoUserController(this,this,12);
		// Rebuilds the number sent at registration by joining the two parts of the stored contact,
		// so it relies on one colon as written by makeSmsRegisterRequest.
		String[] code_num= share.getUserContac().split(":");
		if(share.getReg_mode().equalsIgnoreCase("email")) {
			ESMSOTPVerification otpVerification = new ESMSOTPVerification(this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
			apiController.makeEOTPVerifyRequest(otpVerification);
		} else {
			if (MegoUserUtility.isReverificationRequired(this)) {				
				EmailReverifyOtp emailReverification = new EmailReverifyOtp(this,verification_code.getText().toString().trim());
				apiController.makeEmailReverificationOtp(emailReverification);				
			} else {
				SMSOTPVerification otpVerification = new SMSOTPVerification(this,code_num[0]+code_num[1],verification_code.getText().toString().trim());
				apiController.makeOTPVerifyRequest(otpVerification);
			}			
		}
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {		
		try {
			Gson mapper=new Gson();
			// Types 11 and 16 are handled alike: show the code field and start the countdown
			// first, then parse ids, so the UI advances even if parsing fails.
			if(responseType == 11) {
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();
				try {
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);					
					if (regMultiResponse != null) {
						// Ids are written to both stores only when the utility accepts them, so an
						// unusable value keeps the earlier one.
						if (MegoUserUtility.isValid(regMultiResponse.mewardid)){
							authorisedPreference.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
						}
						if (MegoUserUtility.isValid(regMultiResponse.tokenkey)){
							authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}
						share.setUser_Status(regMultiResponse.status);
					}
				} catch (Exception e) {}					
			} else if(responseType == 12){
				String msg;
				// Types 12 and 17 mark the user as status 2, logged in and verified, and write the
				// phone field from "+" plus the stored contact, for example "+91:9876543210".
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				if(share.getReg_mode().equalsIgnoreCase("sms")){
					msg = "Login success";
					// The broadcast text is chosen by registration mode, then the same text is
					// shown to the user before the screen closes.
					sendMessage("Login success", true);
				}else{
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(this, msg);
				onSuccessOtp();
			} else if(responseType == 16){
				registerReciverUpdate();
				share.setUserRegistered(true);
				OtpRequestSent();

				try{
					RegMultiResponse regMultiResponse = mapper.fromJson(response.toString(), RegMultiResponse.class);					
					if (regMultiResponse!=null) {
						if (MegoUserUtility.isValid(regMultiResponse.mewardid)){
							authorisedPreference.setMewardId(regMultiResponse.mewardid);
							share.setMewardId(regMultiResponse.mewardid);
						}
						if (MegoUserUtility.isValid(regMultiResponse.tokenkey)){
							authorisedPreference.setTokenKey(regMultiResponse.tokenkey);
							share.setTokenKey(regMultiResponse.tokenkey);
						}
						share.setUser_Status(regMultiResponse.status);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			} else if(responseType == 17) {
				String msg;
				share.setUser_Status(2);
				share.setUserLoggedIn(true);
				share.setSMSVerificationStatus(true);
				regdb = new MegoUserDBase(this);
				regdb.updateCustomFeild(MegoUserUtility.getPhoneFeild("+"+share.getUserContac()));
				if(share.getReg_mode().equalsIgnoreCase("sms")){
					msg = "Login success";
					sendMessage("Login success", true);
				}else{
					msg = "Verified succesfully";
					sendMessage("Verified succesfully", true);
				}
				MegoUserUtility.display(this, msg);
				onSuccessOtp();
				// Only type 17 also asks the registration handler to continue with step 2.
				handler.callProcessFurther(2);
			}
		} catch(Exception exception){
			exception.printStackTrace();
		}
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {	
		Gson mapper=new Gson();		
		try {			
			RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
			// A null parse result resets the screen and reports a failure broadcast instead of a
			// message.
			if(errorMessage == null){
				resetView();
				sendMessage("Sorry, we are not able to fetch the configuration right now.", false);
			} else if(responseType == 11){	
				MegoUserUtility.display(this, errorMessage.msg);
				resetView();
			} else if(responseType == 12){
				System.out.println("<<<MegouserController.OTP_VERIFY error");
				// A rejected code keeps the code field visible and marks it wrong, so the user can
				// retype without sending a new request.
				verification_code.setBackgroundResource(R.drawable.megouser_b_sms_wrongotp);
				wrong.setVisibility(View.VISIBLE);
				img_cross.setVisibility(View.VISIBLE);
				MegoUserUtility.display(this, errorMessage.msg);
			} else if(responseType == 16) {
				System.out.println("");
			} else if(responseType == 17) {
				System.out.println("");
			}
		} catch(Exception e) {
			e.printStackTrace();
			resetView();
			MegoUserUtility.display(this, e.getMessage());
		}
	}
	private void onSuccessOtp(){		
		finish();
	}	
	private void sendMessage(String msg,boolean status){
		Intent intent = new Intent("custom_message_passer");
		// Setting the package limits delivery to receivers inside this app; id 3 travels with each
		// message.
		intent.setPackage(getPackageName());
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id",3);
		sendBroadcast(intent);

	}
	private void sendViaSms(){		
		// The progress state is shown before the network request so the verify button cannot be
		// pressed twice.
		waitForOtp();
		ComponentName component = new ComponentName(this, SMSReceiver.class);
		// Enables the app's SMS receiver component without killing the app, so incoming messages
		// can be picked up.
		getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
		String contactNum = phone_number.getText().toString();
		number = contactNum;
		code = countrycode.getText().toString();	
		makeSmsRegisterRequest();	
	}
	private void waitForOtp() {			
		progress.setVisibility(View.VISIBLE);
		heading.setText(R.string.megouser_verifying);	
		// Clickability returns once a click listener is set again, as in onTimerCompleted or
		// resetView.
		verify.setClickable(false);
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")) {
			// 0x4d alpha dims the theme color while disabled
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}			
	}
	/**
	 * Swaps the progress view for the code field and starts the 30-second resend countdown.
	 */
	private void OtpRequestSent(){		
		progress.setVisibility(View.GONE);
		heading.setGravity(Gravity.CENTER_HORIZONTAL);
		heading.setText(getString(R.string.megouser_c_textheading_sms));	
		verification_code.setVisibility(View.VISIBLE);
		btn_submit.setVisibility(View.VISIBLE);
		verification_code.requestFocus();
		setCountdownTimer(RESEND_TIME);				
		verify.setTextColor(ContextCompat.getColor(this, DISABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor().replace("#", "#4d")));
		}
	}
	/**
	 * Returns the screen to number entry: verify gets its original listener back, and the code
	 * field, wrong marker, progress and submit button are hidden.
	 */
	private void resetView() {
		heading.setText(getString(R.string.megouser_b_textheading));
		verify.setText(R.string.megouser_a_verify);
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")) {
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
	private void registerReciverUpdate(){		
		receiverRegistered = true;
		IntentFilter intentFilter= new IntentFilter("myUpdate");
		// Called on each successful register response, listening for the "myUpdate" action that
		// carries the received token.
		registerReceiver(update, intentFilter);
	}

	private void unRegisterReciverUpdate(){		
		receiverRegistered = false;
		// Clears the flag before unregistering so the state reads unregistered even if the call
		// fails.
		unregisterReceiver(update);		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		if (receiverRegistered) {
			unRegisterReciverUpdate();		
		}
		if (thread != null) {
			// Interrupting stops the countdown loop, which returns without posting TIMER_COMPLETE.
			thread.interrupt();
		}
	}
	// fills in the OTP taken from the last word of the received SMS text
	private final BroadcastReceiver update = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {	
			if(intent.getAction().equalsIgnoreCase("myUpdate")) {
				String token = intent.getExtras().getString("token");				
				// A missing token leaves the code field unchanged.
				if(token!=null) {
					String words[]=token.split(" ");
					verification_code.setError(null);
					verification_code.setText(words[words.length-1]);
				}
			}
		}
	};





	private int timerSeconds;
	private Thread thread;
	/**
	 * Resend does not send anything itself; it restores number entry so the next verify click
	 * sends a fresh request.
	 */
	private final View.OnClickListener resend = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			resetView();
		}
	};
	private void setCountdownTimer(int seconds) {			
		timerSeconds = seconds;	
		// A new thread is started on each call; the field keeps only the latest for onDestroy.
		thread = new Thread(runnable);
		thread.start();				
	}	
	private void onTimerCompleted() {
		verify.setText(R.string.megouser_Resend);	
		verify.setTextColor(ContextCompat.getColor(this, ENABLED_COLOR));
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")) {
			verify.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		// Replacing the listener also makes verify clickable again after waitForOtp disabled it.
		verify.setOnClickListener(resend);
	}
	/**
	 * Holds the activity weakly so queued messages do not keep a finished activity in memory.
	 */
	static class IncomingHandler extends Handler {
		private final WeakReference<MegoUserASmsVerification> mContext;
		IncomingHandler(MegoUserASmsVerification context) {
			mContext =  new WeakReference<MegoUserASmsVerification>(context);
		}
		@Override 
		public void handleMessage(Message msg) {
			MegoUserASmsVerification aSmsVerification = mContext.get();
			if (msg.what==UPDATE_TIMER) {				
				// The countdown is written into the verify button's text and upper-cased for the
				// default locale; the skip button stays hidden while it runs.
				String text = String.format(aSmsVerification.getResources().getString(R.string.megouser_resend_timeleft), String.valueOf(aSmsVerification.i));
				aSmsVerification.verify.setText(text.toUpperCase(Locale.getDefault()));
				aSmsVerification.skip.setVisibility(View.GONE);
			} else if (msg.what==TIMER_COMPLETE) {
				aSmsVerification.onTimerCompleted();
			}
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so it binds to the main looper
	 * and its messages may update views.
	 */
	private final IncomingHandler countDownHandler = new IncomingHandler(this);
	/**
	 * Counts i down from timerSeconds to 0 inclusive, one UPDATE_TIMER message per second, then sends
	 * TIMER_COMPLETE. For 30 that is 31 updates showing 30 down to 0. An interrupted sleep skips
	 * the decrement, so that second repeats.
	 */
	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			i = timerSeconds;
			while(i<=timerSeconds && i>=0) {		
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
		// Counts the launch only for a first launch from outside My Account; the cycle count is
		// updated only when the day-based limit is enabled.
		if(!isMyAccount && isLaunched) {
			if(dayBasisLimit.isEnabled()){
				promptsUtility.updateCycleCount(this);
			}
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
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
				// From My Account, confirming only broadcasts a cancel; otherwise the skip rules
				// of userSkippedReg apply.
				if(!isMyAccount) {	
					userSkippedReg();					
				} else {
					sendMessage("Cancelled by User", false);
				}
				// Goes to the default back behavior directly, since calling onBackPressed would
				// open this dialog again.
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
	private void userSkippedReg(){		
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		// Optional registration counts the skip and broadcasts a cancel; mandatory registration
		// calls the shared finisher instead.
		if (isRegOptional) {
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Cancelled by User", false);
		} else {
			FinishListener.getInstance().finish();
		}
	}
	private void callBackPress(){	
		// Calls Activity's own back handling, bypassing the override above.
		super.onBackPressed();
	}	
	private void onCancelClick() {		
		// The skip button from My Account just closes the screen, with no count and no broadcast.
		if(!isMyAccount) {					
			userSkippedReg();			
		}
		finish();
	}


}
