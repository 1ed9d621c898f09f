/*
 * Shows the sign-in screen, shaped by a registration config that MegoUserData stores as JSON. If
 * that config cannot be read, the screen records a failed "Login Page" event, shows a message and
 * closes. Otherwise it registers an SDK handler, binds the views in initViews and then applies the
 * config in manageViews. That order matters because manageViews uses the fields initViews sets.
 * Email, Facebook and Google sign-in all go through megoUserSDK.initialize, and the lifecycle
 * calls and activity results are forwarded to the SDK. On success it saves remember-me, broadcasts
 * a message and closes. Back either broadcasts a cancel or reopens registration.
 */
package com.syrofen.activities.bookmyshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * Password and Email ID login for registered user
 */

public class LoginActivity extends Activity implements OnClickListener {
	private MegoUserSDK megoUserSDK;
	private LinearLayout loginFacebook,loginGplus;
	private TextView loginFacebook_btn,loginGplus_btn;
	private SeekBar reg_relaxation_seek;
	private ImageButton btn_show_passw;
	private AppCompatCheckBox reg_remember_me;
	private TextView txt_relaxation_time,btn_forgotpassw;
	private LinearLayout emaillayout,relaxation_layout;
	private EditText edEmailreg, edPassw;
	private Button edlogin_btn;
	/**
	 * Overwritten in onCreate from the "showRecovery" extra, which defaults to false. The
	 * forgot-password link therefore appears only when the caller passes true, as ForgetActivity
	 * does.
	 */
	private boolean showRecovery=true;
	// user share pref
	private MegoUserData share;
	private RegConfig regConfig;
	private AuthorisedPreference authorisedPreference;
	private ImageView app_icon;
	/**
	 * isRegistered is read once in onCreate and decides what onCancelClick does.
	 */
	private boolean isFromLogout,isRegistered;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share=MegoUserData.getInstance(this);
		showRecovery = getIntent().getBooleanExtra("showRecovery", false);
		isRegistered = share.getIsUserRegistered();
		authorisedPreference = new AuthorisedPreference(LoginActivity.this);
		MegoUserUtility.setScreenOrientation(this);
		 
		Gson mapper = new Gson();
		try{
			// Any parse exception is only printed and leaves regConfig null, which takes the
			// failure branch below.
			regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);
		}catch(Exception e){
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window w = getWindow();
			w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (regConfig != null) {
			setContentView(R.layout.megouser_bookmyshow_signin);
			// Only the three login types are handled, and other response types are ignored.
			// Remember-me is saved from the checkbox state at the moment of success.
			megoUserSDK=MegoUserSDK.getInstance(this, new IAdvanceHandler() {
				@Override
				public void onResponse(MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse details) {
					switch (responsetype) {
						case FACEBOOK_LOGIN:
						case GOOGLE_LOGIN:
						case EMAIL_LOGIN:
							if(exception==null){
								share.setUserRememberMe(reg_remember_me.isChecked());
								sendMessage("Login success", true);
								finish();
							}else
								MegoUserUtility.display(LoginActivity.this, exception.getMessage());
							break;

					}

				}
			});
			initViews();
			manageViews();
			// Records the "Login Page" event with true when the config loaded and false in the
			// else branch.
			MegoUserEventLogger.terminateEvent(this, true, "Login Page");
		} else {
			MegoUserEventLogger.terminateEvent(this, false, "Login Page");
			MegoUserUtility.display(LoginActivity.this,"Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

	}

	/**
	 * Sets visibility from the config: the recovery link, the social buttons, the email form, the
	 * show-password and remember-me controls, and the relaxation slider.
	 */
	private void manageViews() {
		System.out.println("alex showrecov login " + showRecovery);
		if (showRecovery) {
			btn_forgotpassw.setVisibility(View.VISIBLE);
		}
		Gson mapper = new Gson();
		GetChannelResponse channel_updated=null;
		try {
			// A cached channel response, when it parses, overrides the config's email, Facebook
			// and Google flags. A parse failure is silently ignored and the config values are
			// kept.
			channel_updated = mapper.fromJson(share.getChannel(),GetChannelResponse.class);
		}
		catch (Exception e){}

		Channel channel = regConfig.configDetails.basic.channel;
		if (channel_updated != null) {
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		}
			// Each social button is shown only when its own channel flag is enabled. With neither
			// enabled, both stay as the layout defines them.
			if (channel.isFBEnabled() || channel.isGplusEnabled()){
				if(channel.isFBEnabled() && channel.isGplusEnabled()){
					loginFacebook.setVisibility(View.VISIBLE);
					loginGplus.setVisibility(View.VISIBLE);
					if(!channel.isEmailEnabled()){

					}
				} else if(channel.isGplusEnabled()){
					loginGplus.setVisibility(View.VISIBLE);
				} else if(channel.isFBEnabled()){
					loginFacebook.setVisibility(View.VISIBLE);
				}
			}
		if((!channel.isFBEnabled() && !channel.isGplusEnabled()) || channel.isEmailEnabled()){
		}
		if(channel.isEmailEnabled()) emaillayout.setVisibility(View.VISIBLE);

		General general = regConfig.configDetails.basic.general;
		// These general options count as on only when their value is exactly 1.
		if (general.showpassword == 1) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}
		if (general.rememberpassword == 1) {
			reg_remember_me.setVisibility(View.VISIBLE);
			reg_remember_me.setChecked(share.getIsRemembered());
		}
		LoginRequirement login_req = regConfig.configDetails.login.login_req;
		// The slider is offered only when login is required every time and relaxation is enabled.
		// It stays hidden while remember-me is checked.
		if (login_req.isEveryTime() && login_req.isRelaxEnabled()) {
			relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
			int relaxationtime = login_req.relaxationtime;
			int progress = 0;
			// A stored "NA" means no value yet and becomes 0. Writing it back guarantees a numeric
			// value is stored from then on.
			if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
				progress = Integer.parseInt(share.getRelaxationTime());
			}
			share.setRelaxationTime(String.valueOf(progress));
			// The max is set before the progress because SeekBar clamps progress to the current
			// max. For example, with relaxationtime 120 and a stored 110, setting max first keeps
			// 110, whereas setting progress first would clamp it to the default max of 100.
			reg_relaxation_seek.setMax(relaxationtime);
			reg_relaxation_seek.setProgress(progress);
			// Progress 0 or 1 uses the singular format and anything larger uses the plural, e.g. 5
			// gives megouser_Mins with "5".
			if (progress <= 1) {
				txt_relaxation_time.setText(String.format(getString(
						R.string.megouser_Min), String.valueOf(progress)));
			} else {
				txt_relaxation_time.setText(String.format(getString(
						R.string.megouser_Mins), String.valueOf(progress)));
			}
		}
	}
	/**
	 * Lifecycle calls are forwarded to the SDK so it can track this activity's start and stop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		megoUserSDK.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		megoUserSDK.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is handed to the SDK, whatever the request code.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		app_icon = (ImageView) findViewById(R.id.app_icon);
		emaillayout=(LinearLayout)findViewById(R.id.emaillayout);
		// Caps the password at 20 characters. onLoginClick separately requires at least 4, so
		// accepted passwords are 4 to 20 characters long.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
		ScrollView view=(ScrollView)findViewById(R.id.scrollView);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		btn_forgotpassw = (TextView) findViewById(R.id.btn_forgotpassw);
		edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
		reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
		reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
		txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);

		loginFacebook_btn=(TextView)findViewById(R.id.loginFacebook_btn);
		loginGplus_btn=(TextView)findViewById(R.id.loginGplus_btn);
		loginFacebook=(LinearLayout)findViewById(R.id.loginFacebook);
		loginGplus=(LinearLayout)findViewById(R.id.loginGplus);

		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource"))
				app_icon.setImageResource(R.drawable.app_icon);
			else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share
						.getUserAppIconPath()));
		}
		if ((share.getThemeColor() != null)
				&& (!share.getThemeColor().equalsIgnoreCase("NA"))
				&& (!share.getThemeColor().equalsIgnoreCase(""))) {
			reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
			main_imageview.setBackgroundColor(Color.parseColor(share
					.getThemeColor()));

			MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
		}

		// The stored show-password setting enables the toggle independently of the config's
		// showpassword flag, so either one can turn it on.
		if(share.getShowPassword()){
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		// The link is always clickable but is visible only when manageViews shows it.
		btn_forgotpassw.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);
		edPassw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		// Both fields share one watcher, so typing in either field clears the errors on both.
		edEmailreg.addTextChangedListener(watcher);
		edPassw.addTextChangedListener(watcher);
		reg_relaxation_seek
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						// The choice is saved only when the drag ends, not on every progress
						// change.
						share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						if (progress <= 1) {
							txt_relaxation_time
									.setText(String
											.format(getString(
													R.string.megouser_Min),
													String.valueOf(progress)));
						} else {
							txt_relaxation_time
									.setText(String
											.format(getString(
													R.string.megouser_Mins),
													String.valueOf(progress)));
						}
					}
				});
		// Captured as final so the checkbox listener can read it.
		final LoginRequirement login_req = regConfig.configDetails.login.login_req;

		reg_remember_me
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Checking remember-me always hides the slider. Unchecking shows it only
						// under the same rule manageViews uses. This listener also fires when
						// manageViews calls setChecked.
						if (isChecked) {
							relaxation_layout.setVisibility(View.GONE);
						} else {
							if (login_req.isEveryTime()
									&& login_req.isRelaxEnabled()) {
								relaxation_layout.setVisibility(View.VISIBLE);
							} else
								relaxation_layout.setVisibility(View.GONE);
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Separate if checks compare the clicked view's identity, so each branch handles exactly
		// one control.
		if(v==btn_forgotpassw){
			finish();
			startActivity(new Intent(LoginActivity.this,ForgetActivity.class));
		}
		if(v==edlogin_btn){
			onLoginClick();
		}
		if(v==btn_show_passw){
			// The selected state doubles as the toggle: when selected the password is shown as
			// plain text, otherwise it is masked.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if(btn_show_passw.isSelected()==true)
				edPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			else
				edPassw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());


		}
		if(v==loginFacebook_btn){
			try {
				megoUserSDK.initialize(MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(LoginActivity.this, e.getMessage());
			}
		}
		if(v==loginGplus_btn){
			try {
				megoUserSDK.initialize(MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(LoginActivity.this, e.getMessage());
			}
		}
	}
	private void onCancelClick() {
		// A registered user who is not anonymous gets a cancel broadcast with status false, and
		// this screen closes along with FinishListener's finish. Anyone else is sent back to the
		// registration screen.
		if (!MegoUser.isAnonymous() && isRegistered) {
			sendMessage("Cancelled by User", false);
			finish();
			FinishListener.getInstance().finish();
		} else {
			finish();
			goBacktoRegister(false);
		}
	}
	/**
	 * isLaunched is always false here, and isMyAccount is taken from the caller, which passes
	 * false.
	 */
	private void goBacktoRegister(boolean isMyAccount) {
		Intent newIntent = new Intent(this, RegistrationActivity.class);
		newIntent.putExtra("isLaunched", false);
		newIntent.putExtra("isMyAccount", isMyAccount);
		startActivity(newIntent);
	}

	@Override
	public void onBackPressed() {
		onCancelClick();
	}
	/**
	 * Broadcasts on action "custom_message_passer" with id 1. Status is true for a login success
	 * and false for a user cancel.
	 */
	private void sendMessage(String msg,boolean status) {
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 1);
		sendBroadcast(intent);
	}
	/**
	 * The email is checked first, and the password is checked only when the email is valid, so an
	 * invalid email hides password errors.
	 */
	private void onLoginClick() {
		boolean isValid=false;
		String emailid=edEmailreg.getText().toString();
		if(!emailid.equalsIgnoreCase("")){
			boolean isValid2 = MegoUserUtility.EMAIL_ADDRESS_PATTERN
					.matcher(emailid).matches();
			if (isValid2) {
				isValid=true;
			} else {
				isValid=false;
				edEmailreg.setError("Not valid");
			}
		}else{
			isValid=false;
			edEmailreg.setError("Required");
		}
		if(isValid){
			String password=edPassw.getText().toString();
			if(!password.equalsIgnoreCase("")){
				// Password rules are: not empty, at least 4 characters, and no spaces. For
				// example, "abc" gets megouser_pass_notvalid formatted with 4, and "ab c" gets the
				// blank-space error. The login result arrives in the SDK handler.
				if(password.length()>=4 ){
					if(!password.contains(" ")){
						isValid=true;
					}else{
						isValid=false;
						edPassw.setError("Blank space is not allowed");
					}
				}else{
					isValid=false;
					edPassw.setError(String.format(getString(
							R.string.megouser_pass_notvalid), 4));		
				}
			}else{
				isValid=false;
				edPassw.setError("Required");
			}
		}
		if(isValid){

			try {
				megoUserSDK.initialize(MegoUserType.EMAIL_LOGIN, edEmailreg.getText()
						.toString(),edPassw.getText()
						.toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(LoginActivity.this, e.getMessage());
			}
		}
	}
	/**
	 * Clearing the errors happens during the change itself, so an error set on one field
	 * disappears once either field is edited.
	 */
	private final TextWatcher watcher = new TextWatcher() {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}
	};
}
