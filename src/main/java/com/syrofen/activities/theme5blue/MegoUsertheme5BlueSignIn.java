/*
 * Sign-in screen that turns a stored registration config into a login form, then starts email,
 * Facebook or Google login through a MegoUserSDK instance. onCreate parses the config JSON from
 * the shared MegoUserData store; if that fails, it logs the failure, shows a message and closes.
 * Otherwise initViews looks up the widgets and wires listeners, and then manageViews shows or
 * hides them from the config and a possibly newer stored channel. The SDK callback set up in
 * onCreate saves the remember-me choice, broadcasts success and closes the screen, or shows the
 * error. The lifecycle and result callbacks are forwarded to the SDK.
 */
package com.syrofen.activities.theme5blue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.syrofen.beans.CustomFeilds;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

import java.io.File;

public final class MegoUsertheme5BlueSignIn extends Activity implements
		View.OnClickListener {

	private Button loginFacebook_btn, loginGplus_btn,btn_forgotpassw,edlogin_btn;
	private TextView signin,fb_comment,login_show;
	private View view_line;
	private FrameLayout loginGplus,loginFacebook,password;
	private ScrollView scrollView;
	private CheckBox reg_remember_me;
	private LinearLayout social_layout, edEmailreglayout,relaxation_layout;
	private MegoUserSDK megoUserSDK;
	private EditText edEmailreg,edPassw;
	private ImageButton btn_show_passw;
	private ImageView main_imageview;
	private MegoUserData share;
	private RegConfig regConfig;
	/**
	 * Registration flag read once in onCreate; onCancelClick uses it to choose between returning
	 * to the main page and cancelling the whole flow.
	 */
	private boolean isRegistered;
	/**
	 * Comes from the "showRecovery" intent extra and defaults to false; it can only reveal the
	 * forgot-password button, never hide it.
	 */
	private boolean showRecovery;
	private SeekBar reg_relaxation_seek;	 
	private TextView txt_relaxation_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requesting the window feature has to happen before setContentView, which runs a few
		// lines below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		showRecovery =  getIntent().getBooleanExtra("showRecovery", false);
		isRegistered = share.getIsUserRegistered();
		MegoUserUtility.setScreenOrientation(this);
		Gson mapper = new Gson();
		// A missing or malformed config only prints the exception, so regConfig stays null and the
		// else branch logs the failure and closes the screen.
		try {
			regConfig =  mapper.fromJson(share.getRegConfig(),RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if(regConfig != null ){
			setContentView(R.layout.megouser_theme5blue_signin);
			CustomFeilds custom_fields = regConfig.configDetails.basic.fields.custom_fields;
			megoUserSDK = MegoUserSDK.getInstance(this,
				new IAdvanceHandler() {

					@Override
					public void onResponse(
							MegoUserSDK.MegoUserType responsetype,
							final MegoUserException exception,
							ProfileDetailsResponse profileDetailsResponse) {
						// Only the three login types are handled; any other response type falls
						// through to default and is ignored.
						switch (responsetype) {
						case FACEBOOK_LOGIN:
						case GOOGLE_LOGIN:
						case EMAIL_LOGIN:

							if (exception == null) {
								// The checkbox is read when the response arrives, so a toggle made
								// after pressing login but before the reply still counts.
								share.setUserRememberMe(reg_remember_me.isChecked());
								sendMessage("Login success", true);
								finish();
							} else {
								MegoUserUtility.display(
										MegoUsertheme5BlueSignIn.this,
										exception.getMessage());
							}

							break;

						default:
							break;
						}

					}

				});
		// initViews must run first, because manageViews sets visibility on the fields it assigns.
		initViews();
		manageViews();
		MegoUserEventLogger.terminateEvent(this, true, "Login Page");
	}else{
		MegoUserEventLogger.terminateEvent(this, false, "Login Page");
		MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
		finish();
	}
}
	
	private void manageViews() {

   		// The forgot-password button stays at its layout visibility unless the launching intent
   		// asked for recovery.
   		if(showRecovery){
			btn_forgotpassw.setVisibility(View.VISIBLE);
		}

		Gson mapper = new Gson();
		GetChannelResponse channel_updated = null;
		// A stored channel that fails to parse is silently ignored, leaving channel_updated null
		// so the config's own channel flags apply.
		try {
			channel_updated =  mapper.fromJson(share.getChannel(),GetChannelResponse.class);
		} catch (Exception e) {
		}
		// The email, facebook and google flags are written into the regConfig channel object
		// itself, so later reads of regConfig in this activity see the updated values.
		Channel channel = regConfig.configDetails.basic.channel;
		if(channel_updated != null){
			System.out.println("<<<checking BLogin.manageViews() signin channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		}else{
			System.out.println("<<<checking BLogin.manageViews() signin old channel");
		}
		
		// Worked cases: Facebook, Google and email all enabled shows everything in the first
		// branch and skips the email block below; Facebook plus email shows the Facebook button
		// here and the email fields below; email alone skips this block and only the block below
		// runs.
		if(channel.isFBEnabled()  || channel.isGplusEnabled()){
			if(channel.isFBEnabled()   && channel.isGplusEnabled()   && channel.isEmailEnabled() ){
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				login_show.setVisibility(View.VISIBLE);
				edlogin_btn.setVisibility(View.VISIBLE);
				edEmailreglayout.setVisibility(View.VISIBLE);
			}else if( channel.isGplusEnabled() && channel.isFBEnabled() ){
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
			}else if(channel.isGplusEnabled()){
				loginGplus.setVisibility(View.VISIBLE);
			}else if(channel.isFBEnabled()){
				loginFacebook.setVisibility(View.VISIBLE);
			}
		}if(channel.isEmailEnabled() && (!(channel.isFBEnabled()  && channel.isGplusEnabled() ))){
			login_show.setVisibility(View.VISIBLE);
			edlogin_btn.setVisibility(View.VISIBLE);
			edEmailreglayout.setVisibility(View.VISIBLE);
		}

		General general = regConfig.configDetails.basic.general;

		// The show-password toggle can also be enabled by share.getShowPassword() in initViews, so
		// either source makes it visible.
		if (general.showpassword== 1) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		} 
		if (general.rememberpassword== 1) {
			reg_remember_me.setVisibility(View.VISIBLE);
			reg_remember_me.setChecked(share.getIsRemembered());
		} 

		final LoginRequirement requirement = regConfig.configDetails.login.login_req;
		if (requirement.isEveryTime()  && requirement.isRelaxEnabled()) {
			// The relaxation slider is hidden while remember-me is offered and checked, which
			// matches the checkbox listener set up in initViews.
			relaxation_layout.setVisibility((general.rememberpassword== 1 && reg_remember_me.isChecked()) ? View.GONE : View.VISIBLE);
			int relaxationtime = requirement.relaxationtime;
			int progress=0;
			// "NA" means no stored value and gives 0; any other value goes through
			// Integer.parseInt, which throws NumberFormatException on non-numeric text. Writing it
			// back keeps the store numeric.
			if(!share.getRelaxationTime().equalsIgnoreCase("NA")){
				progress = Integer.parseInt(share.getRelaxationTime());
			}
			share.setRelaxationTime(String.valueOf(progress));
			// Setting the max first makes the progress clamp against the configured relaxation
			// time instead of the SeekBar default of 100.
			reg_relaxation_seek.setMax(relaxationtime);
			reg_relaxation_seek.setProgress(progress);
			// 0 and 1 use the singular string and 2 or more use the plural; for example, progress
			// 1 formats megouser_Min with "1".
			if(progress <=1){
				String txt_relaxation_timeText = String.format(
						getString(R.string.megouser_Min),
						String.valueOf(progress));
				txt_relaxation_time.setText(txt_relaxation_timeText);
			}else{
				String txt_relaxation_timeText = String.format(
						getString(R.string.megouser_Mins),
						String.valueOf(progress));
				txt_relaxation_time.setText(txt_relaxation_timeText);
			}

		} 
	}

	/**
	 * Broadcasts an intent with action "custom_message_passer" carrying the message text, a
	 * success flag and a fixed id of 1.
	 */
	private void sendMessage(String msg, boolean status) {
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 1);
		sendBroadcast(intent);
	}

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
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Forwarded so the SDK receives the results of any activity it launched during a login.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		// Caps password input at 20 characters; with the minimum of 4 in onLoginClick, accepted
		// passwords are 4 to 20 long.
		InputFilter[] FilterArray ={new  InputFilter.LengthFilter(20)};
		main_imageview = (ImageView) findViewById(R.id.main_imageview);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edEmailreglayout = (LinearLayout) findViewById(R.id.edEmailreglayout);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		btn_forgotpassw = (Button) findViewById(R.id.btn_forgotpassw);
		edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
		// The show-password field is bound to the view id btn_show_conpassw.
		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_conpassw);
		relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
		reg_remember_me = (CheckBox) findViewById(R.id.reg_remember_me);
		reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
		txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);
		password = (FrameLayout) findViewById(R.id.password);

		loginFacebook_btn = (Button) findViewById(R.id.loginFacebook_btn);
		loginGplus_btn = (Button) findViewById(R.id.loginGplus_btn);
		loginFacebook = (FrameLayout) findViewById(R.id.loginFacebook);
		loginGplus = (FrameLayout) findViewById(R.id.loginGplus);
		fb_comment = (TextView) findViewById(R.id.fb_comment);
		signin = (TextView) findViewById(R.id.signin);
		view_line = (View) findViewById(R.id.view_line);
		login_show = (TextView) findViewById(R.id.login_show);
		
		// The theme colour is applied to the login button only when one is stored and it is not
		// "NA".
		if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
			MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(),share.getThemeColor());
		}
		
		// A custom background is decoded only when the stored path is non-null, non-empty and not
		// "NA"; 128 is passed to MegoUserUtility.decodeFile with the file.
		if(!(share.getUserBgPath()==null || (share.getUserBgPath()+"").equalsIgnoreCase("") || (share.getUserBgPath()+"").equalsIgnoreCase("NA"))){
			main_imageview.setImageBitmap(MegoUserUtility.decodeFile(new File(share.getUserBgPath()),128));
		}
				
		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}
		
		btn_forgotpassw.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);
		// The password starts masked, which matches the unselected state of the show-password
		// toggle.
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		
		// A single watcher on both fields clears both error markers on any edit in either one.
		edEmailreg.addTextChangedListener(watcher);
		edPassw.addTextChangedListener(watcher);
		
		reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The chosen value is saved only when the user lifts their finger, not on every
				// intermediate change.
				share.setRelaxationTime(String.valueOf(seekBar
						.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// The label is refreshed on every change, including the programmatic setProgress
				// in manageViews.
				if(progress <=1){
					String txt_relaxation_timeText = String.format(
							getString(R.string.megouser_Min),
							String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}else{
					String txt_relaxation_timeText = String.format(
							getString(R.string.megouser_Mins),
							String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}

			}
		});
		final LoginRequirement requirement = regConfig.configDetails.login.login_req;
		reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking remember-me always hides the relaxation slider; unchecking shows it
				// only when login is required every time and relaxation is enabled, the same test
				// manageViews uses.
				if(isChecked){
					relaxation_layout.setVisibility(View.GONE);
				}else{
					if (requirement.isEveryTime()  && requirement.isRelaxEnabled()) {
						relaxation_layout.setVisibility(View.VISIBLE);
					}else{
						relaxation_layout.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		if(v == btn_forgotpassw){
			// This screen is finished before the forgot-password screen is started, so back from
			// there does not return here.
			finish();
			startActivity(new Intent(this, MegoUsertheme5BlueForgotPass.class));
		}else if(v == edlogin_btn){
			onLoginClick();
		}else if(v == btn_show_passw){
			// Selected shows the password as plain text; unselected masks it again.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if(btn_show_passw.isSelected()){
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}else if (v == loginFacebook_btn) {
			// Starting a social login can fail at once with MegoUserException, and that message is
			// shown; the actual login result arrives later in the handler set up in onCreate.
			try {
				megoUserSDK
				.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		} else if (v == loginGplus_btn) {
			try {
				megoUserSDK
				.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		}
	}

	private void onCancelClick() {
		// Anonymous users, or users who were not registered when the screen opened, go back to the
		// main page. Everyone else gets a cancellation broadcast, and FinishListener is asked to
		// finish as well.
		if(MegoUser.isAnonymous() || !isRegistered){
			finish();
			goBacktoRegister(false);
		}else{
			sendMessage("Cancelled by User", false);
			finish();
			FinishListener.getInstance().finish();
		}
	}

	private void goBacktoRegister(boolean isMyAccount) {
		Intent intent = new Intent(this, MegoUsertheme5BlueMainPage.class);
		// The main page is opened with isLaunched false and the caller's isMyAccount flag.
		intent.putExtra("isLaunched", false);
		intent.putExtra("isMyAccount", isMyAccount);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the cancel logic instead of the default finish.
		onCancelClick();
	}
	
	private void onLoginClick() {
		String password ;
		boolean isValid = false;

		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches()) {
				isValid = true;
			} else {
				isValid = false;
				edEmailreg.setError("Not valid");
			}
		} else {
			isValid = false;
			edEmailreg.setError("Required");
		}

		if (isValid) {
			password = edPassw.getText().toString();
			
			if (!password.equalsIgnoreCase("")) {
				int passlength = 4;
				if (password.length() >= passlength) {
					isValid = true;
				} else {
					isValid = false;
					edPassw.setError(String.format(
							getString(R.string.megouser_pass_notvalid),
							passlength));
				}
			} else {
				isValid = false;
				edPassw.setError("Required");
			}
		}
		
		System.out.println("<<<checking isvalid  " + isValid);
		if (isValid) {
			try {
				// The SDK receives the current field text; the result arrives in the onCreate
				// handler.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,
						edEmailreg.getText().toString(),
						edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, e.getMessage());
			}
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displaymetrics);
		// In landscape, heightPixels is the shorter screen side, so the scroll view keeps a width
		// equal to the portrait width.
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			scrollView.getLayoutParams().width = displaymetrics.heightPixels;
		}
	}
	/**
	 * Shared by both input fields; only onTextChanged does work, clearing stale validation errors.
	 */
	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
	}
