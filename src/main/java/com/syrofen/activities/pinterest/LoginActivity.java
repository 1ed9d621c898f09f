/*
 * Builds a login screen from a registration configuration stored as JSON in MegoUserData, and
 * closes with a message if that JSON cannot be parsed. onCreate registers one SDK handler, then
 * initViews finds the views and wires listeners, and manageViews shows only the login channels and
 * options the configuration enables. The Facebook, Google and email buttons each start the
 * matching MegoUserSDK login. On success of any of the three, the handler stores the remember-me
 * choice, broadcasts a message and finishes; on failure it shows and logs the error. Lifecycle
 * calls and activity results are passed on to the SDK, and back either broadcasts a cancel or
 * opens the registration screen.
 */
package com.syrofen.activities.pinterest;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class LoginActivity extends Activity implements android.view.View.OnClickListener {


	private EditText edEmailreg,edPassw;
	private Button edlogin_btn,edforgetpass;
	private LinearLayout  loginFacebook_btn, loginGplus_btn;
	private ImageButton btn_show_passw;

	private LinearLayout relaxation_layout;
	private AppCompatCheckBox reg_remember_me;
	private SeekBar reg_relaxation_seek;
	private TextView txt_relaxation_time;

	private boolean isFromLogout;
	/**
	 * The initial true is replaced in onCreate by the intent extra, which defaults to false; only
	 * when it is true does manageViews make the forgot-password button visible.
	 */
	private boolean showRecovery = true;
	/**
	 * Read once in onCreate; together with MegoUser.isAnonymous it decides in onCancelClick
	 * whether back cancels or goes to registration.
	 */
	private boolean isRegistered;

	private LinearLayout social_layout,orlayout,emaillayout;
	private TextView txt_fb,txt_gplus;

	private MegoUserData share;
	private MegoUserSDK megoUserSDK;
	/**
	 * Parsed in onCreate. initViews and manageViews dereference configDetails without checks, so
	 * they run only on the branch where this is non-null.
	 */
	private RegConfig regConfig;
	private AuthorisedPreference authorisedPreference;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		authorisedPreference = new AuthorisedPreference(this);
		showRecovery = getIntent().getBooleanExtra("showRecovery", false);
		isRegistered = share.getIsUserRegistered();
		MegoUserUtility.setScreenOrientation(this);
		if (Build.VERSION.SDK_INT >= 19){
			Window window  = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}

		Gson mapper = new Gson();
		// A parse failure is only printed, which leaves regConfig null and sends the activity down
		// the error branch below.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);

		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " +e);
		}



		if(regConfig != null)
		{

			setContentView(R.layout.megouser_pinterest_login);

			// Only the three login response types are acted on; any other type falls to default
			// and is ignored. reg_remember_me is read here, and initViews assigns it right after
			// this call.
			megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {



				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse megoUserResponse) {
					switch (responsetype) {
					case FACEBOOK_LOGIN:		case GOOGLE_LOGIN:			case EMAIL_LOGIN:
						if(exception == null) {
							share.setUserRememberMe(reg_remember_me.isChecked());
							sendMessage("Login success", true);
							finish();
						}
						else {
							MegoUserUtility.display(LoginActivity.this, exception.getMessage());
							AuthLogger.logException(new Exception("MegoUser login"+exception.getMessage()));
						}

						break;

					default:
						break;
					}
				}
			});
			// initViews must come first because manageViews changes the visibility of the views it
			// looks up.
			initViews();
			manageViews();
			MegoUserEventLogger.terminateEvent(this, true, "Login Page");
		}
		else
		{
			// The event is logged as failed before the message is shown and the screen closes.
			MegoUserEventLogger.terminateEvent(this, false, "Login Page");
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

	}
	private void manageViews() {


		if(showRecovery){ edforgetpass.setVisibility(View.VISIBLE); }

		Gson mapper = new Gson();

		// Parse errors are swallowed, which leaves channel_updated null so the configured channels
		// are kept.
		GetChannelResponse channel_updated = null;
		try {
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);

		} catch (Exception e) {
		}

		// channel is the object held inside regConfig, so the override below also changes
		// regConfig's own channel.
		Channel channel =  regConfig.configDetails.basic.channel;

		// A stored channel response overrides the configured login channels
		if(channel_updated !=null)
		{
			System.out.println("<<<checking BLogin.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		}else
		{
			System.out.println("<<<checking BLogin.manageViews() old channel");	
		}


		// With both social channels and no email, social_layout turns vertical and each button
		// gets full width with 10-pixel top and bottom margins and the longer label. With both
		// social channels plus email, the buttons are only made visible. With a single social
		// channel, that button always gets the full-width treatment.
		if(channel.isFBEnabled() || channel.isGplusEnabled() )
		{
			if(channel.isFBEnabled() && channel.isGplusEnabled() )
			{
				loginFacebook_btn.setVisibility(View.VISIBLE);
				loginGplus_btn.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled()){
					social_layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)loginGplus_btn.getLayoutParams();
					layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus_btn.setLayoutParams(layoutParams);

					txt_gplus.setText(R.string.megouser_login_google);


					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams)loginFacebook_btn.getLayoutParams();
					layoutParamsfb.width = LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParamsfb.setMargins(0, 10, 0, 10);
					loginFacebook_btn.setLayoutParams(layoutParamsfb);
					txt_fb.setText(R.string.megouser_login_fb);
				}
			}else if(channel.isGplusEnabled()){
				loginGplus_btn.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)loginGplus_btn.getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
				layoutParams.setMargins(0, 10, 0, 10);
				loginGplus_btn.setLayoutParams(layoutParams);
				
				txt_gplus.setText(R.string.megouser_login_google);

			}
			else{
				loginFacebook_btn.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams)loginFacebook_btn.getLayoutParams();
				layoutParamsfb.width = LinearLayout.LayoutParams.MATCH_PARENT;
				layoutParamsfb.setMargins(0, 10, 0, 10);
				loginFacebook_btn.setLayoutParams(layoutParamsfb);
				txt_fb.setText(R.string.megouser_login_fb);
			}

		}

		// The "or" divider appears only when there is something on both sides of it: at least one
		// social button and the email form.
		if((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled())
		{orlayout.setVisibility(View.VISIBLE);}


		if(channel.isEmailEnabled()) {emaillayout.setVisibility(View.VISIBLE);	}

		General general = regConfig.configDetails.basic.general;

		// A value of 1 shows the toggle. Any other value leaves the toggle as initViews set it,
		// which may already be visible from share.getShowPassword.
		if(general.showpassword == 1)
		{	btn_show_passw.setVisibility(View.VISIBLE);		}

		if(general.rememberpassword == 1)
		{
			reg_remember_me.setVisibility(View.VISIBLE);
			// The checked listener is already attached by initViews, so restoring true here also
			// fires it and hides relaxation_layout.
			reg_remember_me.setChecked(share.getIsRemembered());
		}




		LoginRequirement requirement = regConfig.configDetails.login.login_req;

		// The relaxation picker applies only when login is required every time and relaxation is
		// enabled, and it stays hidden while remember-me is checked.
		if(requirement.isEveryTime() && requirement.isRelaxEnabled())
		{
			relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);

			int relaxationtime = requirement.relaxationtime;
			int progress = 0;

			// "NA" means no value was saved, so progress starts at 0, and "0" is written back so
			// later reads parse. Example: a stored "5" with relaxationtime 10 puts the bar at 5 of
			// 10 and picks the plural string.
			if(!share.getRelaxationTime().equalsIgnoreCase("NA"))
			{	progress =Integer.parseInt(share.getRelaxationTime());	}

			share.setRelaxationTime(String.valueOf(progress));

			reg_relaxation_seek.setMax(relaxationtime);
			reg_relaxation_seek.setProgress(progress);

			// The singular or plural label is picked from progress, as in the seek listener.
			if(progress<=1){
				String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));

				txt_relaxation_time.setText(txt_relaxation_timeText);
			}
			else
			{
				String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));

				txt_relaxation_time.setText(txt_relaxation_timeText);
			}
		}
	}
	/**
	 * Both fields share this watcher, so typing in either one clears the errors on both.
	 */
	private final TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}


		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		// The SDK is told when this activity starts and stops.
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
		// Every activity result is passed unfiltered to the SDK.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {

		orlayout = (LinearLayout)findViewById(R.id.orlayout);
		emaillayout = (LinearLayout)findViewById(R.id.emaillayout);

		// The length filter caps the password at 20 characters; the email field gets no filter.
		InputFilter[] FilterArray = new InputFilter[1];

		FilterArray[0] = new InputFilter.LengthFilter(20);
		ImageView main_imageview = (ImageView)findViewById(R.id.main_imageview);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreg = (EditText)findViewById(R.id.edEmailreg);
		edPassw = (EditText)findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		edforgetpass = (Button)findViewById(R.id.edforgetpass);
		edlogin_btn = (Button)findViewById(R.id.edlogin_btn);
		btn_show_passw = (ImageButton)findViewById(R.id.btn_show_passw);
		relaxation_layout = (LinearLayout)findViewById(R.id.relaxation_layout);
		reg_remember_me =  (AppCompatCheckBox)findViewById(R.id.reg_remember_me);
		reg_relaxation_seek = (SeekBar)findViewById(R.id.reg_relaxation_seek);
		txt_relaxation_time = (TextView)findViewById(R.id.txt_relaxation_time);
		loginFacebook_btn = (LinearLayout) findViewById(R.id.loginFacebook_btn);
		loginGplus_btn = (LinearLayout) findViewById(R.id.loginGplus_btn);
		txt_fb = (TextView)findViewById(R.id.txt_fb);
		txt_gplus = (TextView)findViewById(R.id.txt_gplus);

		// With no transformation method, the button shows its text exactly as written.
		edforgetpass.setTransformationMethod(null);


		// The login button and the remember-me checkbox are tinted under the same null, "NA" and
		// empty-string rule used elsewhere.
		if(share.getThemeColor() !=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals(""))
		{
			MegoUserUtility.setDrawableColor(edlogin_btn,share.getThemeColor(),share.getThemeType());
			reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));



		}

		// The show-password click listener is attached only here, when share.getShowPassword() is
		// true.
		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		edforgetpass.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);


		// The password starts masked; onClick swaps the transformation when the toggle is pressed.
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());


		edEmailreg.addTextChangedListener(watcher);
		edPassw.addTextChangedListener(watcher);
		reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only when the user lifts the finger, while the label below
				// updates on every change.
				share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {

				// Values 0 and 1 take the singular form, and 2 and above the plural.
				if(progress<=1)
				{
					String txt_relaxation_timeText = String.format(getString(R.string.megouser_Min), String.valueOf(progress));

					txt_relaxation_time.setText(txt_relaxation_timeText);

					String txtstr4 = String.valueOf(progress) + " Min";
					txt_relaxation_time.setText(txtstr4);
				}
				else
				{
					String txt_relaxation_timeText = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));

					txt_relaxation_time.setText(txt_relaxation_timeText);

					String txtstr5 = String.valueOf(progress) + " Mins";
					txt_relaxation_time.setText(txtstr5);
				}
			}
		});
		
		// Captured as final so the checked listener below can read the login requirement.
		final LoginRequirement requirement = regConfig.configDetails.login.login_req;
		
		reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				// Checking remember-me hides the picker. Unchecking it shows the picker only under
				// the same every-time and relax condition that manageViews uses.
				if(isChecked)
				{	relaxation_layout.setVisibility(View.GONE);}
				else{
					if(requirement.isEveryTime() && requirement.isRelaxEnabled())
					{relaxation_layout.setVisibility(View.VISIBLE);}
					else{
						relaxation_layout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		// This screen finishes before ForgetActivity starts, and ForgetActivity later opens a
		// fresh LoginActivity with showRecovery true.
		if (v == edforgetpass) {
			finish();
			startActivity(new Intent(this,ForgetActivity.class));
		} else if (v == edlogin_btn) {
			onLoginClick();
		} else if (v == btn_show_passw) {
			// The selected state is flipped first, and the new state decides the field's display:
			// selected shows plain text, unselected masks it.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		} else if (v == loginFacebook_btn) {
			// The social result arrives later through the handler registered in onCreate; only a
			// synchronous SDK exception is handled here.
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		} else if(v == loginGplus_btn){
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		}
	}
	private void onCancelClick(){
		// A registered, non-anonymous user gets a "Cancelled by User" broadcast with status false,
		// and FinishListener is asked to finish as well. Anyone else is sent to
		// RegistrationActivity.
		if(!MegoUser.isAnonymous() && isRegistered)
		{
			sendMessage("Cancelled by User", false);
			finish();
			FinishListener.getInstance().finish();
		}else
		{
			finish();
			goBacktoRegister(false);
		}
	}


	private void goBacktoRegister(boolean isMyAccount) {
		// isLaunched false and the given isMyAccount flag are passed to the registration screen;
		// onCancelClick always passes false.
		Intent intent = new Intent(this, RegistrationActivity.class);
		intent.putExtra("isLaunched", false);
		intent.putExtra("isMyAccount", isMyAccount);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		onCancelClick();
	}

	/**
	 * Sends a broadcast with action "custom_message_passer" carrying the message, the status flag
	 * and id 1, for any receiver registered for that action.
	 */
	private void sendMessage(String msg,boolean status) {

		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id",1);
		sendBroadcast(intent);

	}

	/**
	 * The email must be non-empty and match the pattern. The password is checked only after the
	 * email passes, so a bad email never shows a password error. The password must be non-empty,
	 * at least 4 characters long and free of spaces. Example: "ab c" has length 4 but contains a
	 * space, so it gets "Blank space is not allowed", while "abc" gets the format string filled
	 * with 4. The SDK is called only when every check passes.
	 */
	private void onLoginClick() {

		String emailid = this.edEmailreg.getText().toString();

		boolean isValid = false;

		if(!emailid.equalsIgnoreCase(""))
		{
			if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches())
			{
				isValid = true;
			}
			else
			{
				isValid = false;
				edEmailreg.setError("Not valid");
			}
		}
		else
		{
			isValid = false;
			edEmailreg.setError("Required");
		}
		if(isValid)
		{
			String password = edPassw.getText().toString();

			if(!password.equalsIgnoreCase(""))
			{
				if(password.length()>= 4)
				{
					if(!password.contains(" "))
					{
						isValid = true;
					}else{
						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				}
				else
				{
					isValid = false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),4));
				}
			}
			else
			{
				isValid = false;
				edPassw.setError("Required");
			}
		}

		System.out.println("<<<checking isvalid  " +isValid);
		if(isValid )
		{
			try {

				// The SDK exception is printed and its message is shown to the user.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,
						edEmailreg.getText().toString(),
						edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		}
	}
}
