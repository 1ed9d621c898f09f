/*
 * Android login screen that reads a JSON registration config and a JSON channel config from
 * MegoUserData and uses them to decide which sign-in options to show: email and password,
 * Facebook, Google, show-password, remember-me and a relaxation-time slider. If the registration
 * config cannot be parsed, the screen logs a failed page event, shows a message and closes.
 * Otherwise it inflates the layout and creates a MegoUserSDK instance with a callback. It then
 * binds views and listeners in initViews before applying the config in manageViews. Each login
 * action calls megoUserSDK.initialize, and its result comes back through that callback, which
 * stores remember-me, broadcasts success and closes the screen.
 */
package com.syrofen.activities.ILLUINA;

import android.app.Activity;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * Acts as the single click listener for the forgot-password, email login, show-password and both
 * social buttons; onClick tells them apart by reference identity.
 */
public final class MegoUserILLUINASignIn extends Activity implements View.OnClickListener
{
	private Button edlogin_btn;
	private Button loginFacebook_btn,loginGplus_btn;
	private EditText edEmailreg, edPassw;
	private ImageButton btn_show_passw;
	private Button btn_forgotpassw;
	private SeekBar reg_relaxation_seek;
	private TextView txt_relaxation_time,signin_title;
	private AppCompatCheckBox reg_remember_me;
	private LinearLayout relaxation_layout;
	/**
	 * Read once in onCreate; it only decides what the back button does.
	 */
	private boolean isRegistered;
	private MegoUserData share;
	private RegConfig regConfig;
	private LinearLayout emaillayout,title_signin;
	private View view_divider;
	private LinearLayout email_layout,loginFacebook,loginGplus,social_layout;
	/**
	 * The true default never takes effect, because onCreate always overwrites it with the intent
	 * extra.
	 */
	private boolean showRecovery = true;
	/**
	 * Supplies the theme colour used to tint the remember-me checkbox.
	 */
	AuthorisedPreference authorisedPreference;
	private MegoUserSDK megoUserSDK;



	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{   
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE); // for hiding title

		share = MegoUserData.getInstance(MegoUserILLUINASignIn.this);
		authorisedPreference = new AuthorisedPreference(this);

		// When the extra is absent this is false, so the forgot-password button keeps the
		// visibility set in the layout.
		showRecovery = getIntent().getBooleanExtra("showRecovery", false);
		this.isRegistered = share.getIsUserRegistered();
		MegoUserUtility.setScreenOrientation(this);
		Gson mapper =new Gson();
		try
		{
			// Any parse exception is caught and leaves regConfig null, which sends onCreate into
			// the failure branch below.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} 
		catch(Exception e)
		{
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}

		// FLAG_TRANSLUCENT_STATUS exists from API 19 (KitKat), so older devices keep an opaque
		// status bar.
		if (Build.VERSION.SDK_INT >= 19)
		{
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		if(regConfig != null)
		{
			setContentView(R.layout.megouser_illuina_login);

			// The callback reacts to the three login types only; any other response type falls
			// through the switch untouched. On failure the screen stays open so the user can
			// retry.
			megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
				@Override
				public void onResponse(final MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
					switch (responsetype){
						case FACEBOOK_LOGIN:
						case GOOGLE_LOGIN:
						case EMAIL_LOGIN:
							if (exception==null){
								share.setUserRememberMe(reg_remember_me.isChecked());
								sendMessage("Login success", true);
								MegoUserILLUINASignIn.this.finish();
							}else {
								MegoUserUtility.display(MegoUserILLUINASignIn.this, exception.getMessage());
								AuthLogger.logException(new Exception("MegoUser login"+exception.getMessage()));
							}
							break;
					}
				}
			});

			// Must run before manageViews, which reads every view field assigned there.
			initViews();

			manageViews();

			MegoUserEventLogger.terminateEvent(MegoUserILLUINASignIn.this, true, "Login Page");
		}
		else
		{
			MegoUserEventLogger.terminateEvent(MegoUserILLUINASignIn.this, false, "Login Page");
			MegoUserUtility.display(MegoUserILLUINASignIn.this,"Sorry, we are not able to fetch the configuration right now.");
			MegoUserILLUINASignIn.this.finish();

		}

	}

	private void manageViews() 
	{
		System.out.println("alex showrecov login "+showRecovery);
		if (showRecovery)
			btn_forgotpassw.setVisibility(View.VISIBLE);
		Gson mapper =new Gson();
		GetChannelResponse channel_updated = null;
		try
		{
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		}catch(Exception e){}
		// This is the object held inside regConfig, so the assignments below change the config in
		// memory rather than a copy.
		Channel channel = regConfig.configDetails.basic.channel;

		// a newer channel configuration overrides the one from the registration config
		if(channel_updated!= null)
		{
			System.out.println("<<<checking BLogin.manageViews() channel updated");
			channel.email    = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google   = channel_updated.channel.google;

		}
		else
		{
			System.out.println("<<<checking BLogin.manageViews() old channel");
		}



		// Three layouts come from this block. If both social channels and email are on, both
		// buttons show with the divider. If both social channels are on but email is off, they
		// stack vertically with 10px margins, full labels and their own backgrounds. If only one
		// social channel is on, that one shows alone with 20px margins.
		if(channel.isFBEnabled() || channel.isGplusEnabled())
		{
			if(channel.isFBEnabled() && channel.isGplusEnabled())
			{	
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				view_divider.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled())
				{	
					// Without email the plain text title replaces the title row; the
					// email-disabled branch below repeats this swap.
					signin_title.setVisibility(View.VISIBLE);
					title_signin.setVisibility(View.GONE);
					view_divider.setVisibility(View.GONE);
					social_layout.setOrientation(LinearLayout.VERTICAL);

					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();  
					layoutParams.setMargins(0, 10, 0, 10); 
					loginGplus.setLayoutParams(layoutParams);
					loginGplus_btn.setText(R.string.megouser_login_google);

					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();  
					layoutParamsfb.setMargins(0, 10, 0, 10); 
					loginFacebook.setLayoutParams(layoutParamsfb);
					loginFacebook_btn.setText(R.string.megouser_login_fb);

					loginFacebook.setBackgroundResource(R.drawable.megouser_illuina_facebookview);
					loginGplus.setBackgroundResource(R.drawable.megouser_illuina_gplusview);

				}
			}
			else if(channel.isGplusEnabled())
			{
				loginGplus.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();  
				layoutParams.setMargins(0, 20, 0, 20); 
				loginGplus.setLayoutParams(layoutParams);	
				loginGplus_btn.setText(R.string.megouser_login_google);
				loginGplus.setBackgroundResource(R.drawable.megouser_illuina_gplusview);
			}
			else if(channel.isFBEnabled())
			{
				loginFacebook.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();  
				layoutParamsfb.setMargins(0, 20, 0, 20); 
				loginFacebook.setLayoutParams(layoutParamsfb);
				loginFacebook_btn.setText(R.string.megouser_login_fb);
				loginFacebook.setBackgroundResource(R.drawable.megouser_illuina_facebookview);
			}

		}

		// When email is off, none of the email fields are made visible, so only the social buttons
		// can start a login.
		if(channel.isEmailEnabled())
		{
			emaillayout.setVisibility(View.VISIBLE);
			email_layout.setVisibility(View.VISIBLE);
			edlogin_btn.setVisibility(View.VISIBLE);
			edEmailreg.setVisibility(View.VISIBLE);

		}
		else
		{
			title_signin.setVisibility(View.GONE);
			signin_title.setVisibility(View.VISIBLE);
		}

		General general = regConfig.configDetails.basic.general;
		// Either this config flag or share.getShowPassword() in initViews can reveal the toggle;
		// neither one hides it.
		if (general.showpassword==1)
		{
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		// Checking the box here fires the listener registered in initViews, so a remembered user
		// also gets the relaxation row hidden.
		if (general.rememberpassword==1){
			reg_remember_me.setVisibility(View.VISIBLE);
			reg_remember_me.setChecked(share.getIsRemembered());
		}

		LoginRequirement requirement = regConfig.configDetails.login.login_req;
		// The relaxation row appears only for every-time login with relaxation enabled, and never
		// while remember-me is checked.
		if (requirement.isEveryTime() && requirement.isRelaxEnabled()){
			relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
			int relaxationtime = requirement.relaxationtime;
			int progress = 0;
			// The stored value must be "NA" or an integer string; "NA" means unset and becomes 0,
			// and any other text makes Integer.parseInt throw NumberFormatException.
			if (!share.getRelaxationTime().equalsIgnoreCase("NA"))
				progress = Integer.parseInt(share.getRelaxationTime());
			// Writing the value back turns an unset "NA" into "0", so later reads parse directly.
			share.setRelaxationTime(String.valueOf(progress));
			// The slider range is 0 to the configured relaxationtime. For example, with
			// relaxationtime 30 and a stored value of "5", the max is 30, the progress is 5 and
			// the plural minutes string is shown.
			reg_relaxation_seek.setMax(relaxationtime);
			reg_relaxation_seek.setProgress(progress);
			// A progress of 0 or 1 uses the singular string and 2 or more uses the plural; the
			// seek bar listener applies the same rule.
			if(progress <= 1)
			{
				String txt_relaxation_timeText = String.format( this.getString(R.string.megouser_Min),String.valueOf(progress));
				txt_relaxation_time.setText(txt_relaxation_timeText);
			}
			else
			{
				String txt_relaxation_timeText = String.format( this.getString(R.string.megouser_Mins),String.valueOf(progress));
				txt_relaxation_time.setText(txt_relaxation_timeText);
			}
		}

	}


	/**
	 * Forwards the start and stop lifecycle events to the SDK created in onCreate.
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
	/**
	 * Passes every activity result to the SDK unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode,resultCode,data);
	}

	private void initViews() 
	{
		title_signin        = (LinearLayout)findViewById(R.id.title_signin);
		signin_title        = (TextView)findViewById(R.id.signin_title);
		view_divider        = (View)findViewById(R.id.view_divider);
		emaillayout         = (LinearLayout)findViewById(R.id.emaillayout);
		email_layout        = (LinearLayout)findViewById(R.id.email_layout);

		// Only the password field gets this limit, which caps it at 20 characters; the email field
		// is not length-limited.
		InputFilter[] FilterArray = new InputFilter[]{new InputFilter.LengthFilter(20)};

		ImageView main_imageview =(ImageView)findViewById(R.id.main_imageview);
		social_layout		= (LinearLayout)findViewById(R.id.social_layout);
		edEmailreg = (EditText)findViewById(R.id.edEmailreg);
		edPassw = (EditText)findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		btn_forgotpassw = (Button)findViewById(R.id.btn_forgotpassw);
		edlogin_btn = (Button)findViewById(R.id.edlogin_btn);
		btn_show_passw = (ImageButton)findViewById(R.id.btn_show_passw);
		relaxation_layout = (LinearLayout)findViewById(R.id.relaxation_layout);
		reg_remember_me = (AppCompatCheckBox)findViewById(R.id.reg_remember_me);
		reg_relaxation_seek = (SeekBar)findViewById(R.id.reg_relaxation_seek);
		txt_relaxation_time = (TextView)findViewById(R.id.txt_relaxation_time);
		loginFacebook_btn = (Button)findViewById(R.id.loginFacebook_btn);
		loginGplus_btn    = (Button)findViewById(R.id.loginGplus_btn);
		loginFacebook     = (LinearLayout)findViewById(R.id.loginFacebook);
		loginGplus    	  = (LinearLayout)findViewById(R.id.loginGplus);

		// A null transformation method stops the buttons from transforming their labels, such as
		// forcing them to all caps, so the text shows exactly as set.
		loginGplus_btn.setTransformationMethod(null);
		loginFacebook_btn.setTransformationMethod(null);



		// The theme is applied only when a stored colour exists and is not "NA"; Color.parseColor
		// throws IllegalArgumentException on text it cannot parse.
		if (share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
			MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
			main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		// The checkbox tint comes from AuthorisedPreference rather than MegoUserData, so it can
		// differ from the button colour above.
		reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		if(share.getShowPassword())
		{
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		btn_forgotpassw.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);

		// The password starts masked; the show-password toggle in onClick switches between the two
		// transformation methods.
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// One watcher serves both fields, so editing either one clears the errors on both.
		edEmailreg.addTextChangedListener(watcher);
		edPassw.addTextChangedListener(watcher);

		reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() 
		{

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The value is saved only when the user releases the thumb, not on every step;
				// onProgressChanged only updates the label.
				share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
										  boolean fromUser) {

				if(progress <= 1)
				{
					String txt_relaxation_timeText = String.format( MegoUserILLUINASignIn.this.getString(R.string.megouser_Min),String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}
				else
				{
					String txt_relaxation_timeText = String.format( MegoUserILLUINASignIn.this.getString(R.string.megouser_Mins),String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);

				}
			}
		});

		final LoginRequirement requirement = regConfig.configDetails.login.login_req;
		// manageViews calls setChecked after this listener is registered and keeps the relaxation
		// row hidden for a remembered user.
		reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked)
				{
					relaxation_layout.setVisibility(View.GONE);
				}else
				{
					if (requirement.isEveryTime() && requirement.isRelaxEnabled()){
						relaxation_layout.setVisibility(View.VISIBLE);
					}else{
						relaxation_layout.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		if (v==btn_forgotpassw)
		{
			// finish runs before startActivity, so this screen does not stay on the back stack
			// behind the recovery screen.
			finish();
			startActivity(new Intent(MegoUserILLUINASignIn.this,MegoUserILLUINAForgotPass.class));
		}
		else if (v==edlogin_btn)
		{
			onLoginClick();
		}
		else if (v==btn_show_passw)
		{
			// The button's selected state doubles as the visibility flag.
			// HideReturnsTransformationMethod shows the password as plain text, and
			// PasswordTransformationMethod masks it again.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if (btn_show_passw.isSelected())
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else if(v == loginFacebook_btn)
		{
			// Errors from starting the login are printed and shown; results come back through the
			// callback.
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserILLUINASignIn.this, e.getMessage());
			}
		}
		else if(v == loginGplus_btn)
		{
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserILLUINASignIn.this, e.getMessage());
			}
		}
	}

	/**
	 * An unregistered user goes back to the main page. A registered user instead gets a "Cancelled
	 * by User" broadcast, then this screen closes and FinishListener is asked to finish as well.
	 */
	private void onCancelClick() 
	{
		if (!isRegistered){
			finish();
			goBacktoRegister(false);
		}else{
			sendMessage("Cancelled by User",false);
			finish();
			FinishListener.getInstance().finish();
		}
	}

	/**
	 * isLaunched is always false from here; isMyAccount is passed through from the caller, and the
	 * only shown call passes false.
	 */
	private void goBacktoRegister(boolean isMyAccount) 
	{
		Intent intent = new Intent(MegoUserILLUINASignIn.this,MegoUserILLUINAMainPage.class);
		intent.putExtra("isLaunched", false);
		intent.putExtra("isMyAccount", isMyAccount);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() 
	{
		onCancelClick();
	}

	/**
	 * The receiver matches the "custom_message_passer" action; status is true only for the success
	 * message sent by the login callback.
	 */
	private void sendMessage(String msg, boolean status) 
	{
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 1);
		sendBroadcast(intent);
	}

	/**
	 * The email is checked first, and the password is validated only when the email passes, so a
	 * bad email shows just its own error. The password must be non-empty, at least 4 characters
	 * and free of spaces; with the input filter the usable length is 4 to 20. For example, "ab c"
	 * has length 4 but contains a space and gets the blank-space error, while "abc" gets the
	 * not-valid message formatted with 4.
	 */
	private void onLoginClick() 
	{
		boolean isValid = true;
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")){
			// matches() requires the whole string to fit the pattern, not just part of it.
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
				isValid = true;
			}else{
				isValid = false;
				edEmailreg.setError("Not valid");
			}
		}else{
			isValid = false;
			edEmailreg.setError("Required");
		}

		if (isValid){
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase("")){
				if (password.length()>=4){
					if (!password.contains(" "))
						isValid = true;
					else
					{
						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				}else{
					isValid = false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), 4));
				}
			}else{
				isValid = false;
				edPassw.setError("Required");
			}
		}

		System.out.println("<<<checking isvalid  "+isValid);
		if (isValid){

			try {
				// Both fields are read again here, so the text sent is what is on screen at the
				// moment of the click.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,edEmailreg.getText().toString(),edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserILLUINASignIn.this, e.getMessage());
			}
		}
	}



	/**
	 * Only onTextChanged acts; the other two methods are empty because the interface requires
	 * them.
	 */
	private final TextWatcher watcher = new TextWatcher() 
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) 
		{
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
		{

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

}
