/*
 * Runs the sign-up screen from a registration config kept as JSON in MegoUserData, and finishes at
 * once with a message when that JSON can't be parsed. onCreate parses the config, binds views in
 * initViews, and registers a MegoUserSDK result handler. manageViews then shows the email,
 * Facebook and Google channels and the terms line, letting a saved channel JSON override the
 * config's flags. Email sign-up is checked field by field in onSignupClick before the SDK is
 * called, while the social buttons start SDK flows directly. Results come back through the
 * handler, which broadcasts success and finishes or switches to LoginActivity when the error says
 * the user is already registered.
 */
package com.syrofen.activities.trulia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.Advance;
import com.syrofen.beans.Channel;
import com.syrofen.beans.CustomFeilds;
import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * One onClick method serves every button and tells them apart by comparing the clicked view's
 * identity with the fields that initViews fills.
 */
public class RegistrationActivity extends Activity implements  View.OnClickListener{

	private LinearLayout btn_signin,main_imageview;
	private Button btn_skip,btn_signup,btn_register;
	private ImageButton btn_show_passw,btn_show_conpass;
	private LinearLayout social_layout,or_layout,loginFacebook,loginGplus,agee_to_services_layout,terms_policy_layout,emailLayout;
	private TextView txt_gplus,txt_fb,btn_signin_text,txt_terms_policy;
	private EditText edEmailreg,edPassw,edConPassw;
	private RegConfig regConfig;
	private PromptsUtility promptsUtility;
	private MegoUserSDK megoUserSDK;
	private String profiledeeplink;
	/**
	 * isLaunched comes from the intent and is cleared after the first onResume, isMyAccount turns
	 * off launch counting and skip accounting, and the other two flags are read from the config in
	 * onCreate.
	 */
	private boolean isLaunched,isMyAccount,isRegOptional,isCustomEnabled;
	private ImageView app_icon;
	private DayBasisLimit dayBasisLimit;
	private MegoUserData share;
	ImageLoader imageLoader;
	private AppCompatCheckBox terms_policy;
	private AuthorisedPreference authorisedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageLoader = new ImageLoader ( getApplicationContext () );
		// A missing extra reads as false, so a plain start neither counts a launch nor marks the
		// screen as opened from the account page.
		isLaunched=getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount=getIntent().getBooleanExtra("isMyAccount", false);
		System.out.println("<<<checking isMyAccount = "+isMyAccount);
		share=MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (android.os.Build.VERSION.SDK_INT >= 19) {
		}
		Gson mapper = new Gson();
		// If parsing throws, regConfig stays null and the else branch below shows a message and
		// finishes the activity.
		try {
			regConfig =mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if(regConfig!=null){
			setContentView(R.layout.megouser_trulia_main);
			promptsUtility=new PromptsUtility(this, regConfig);
			// This chain of config fields is read without null checks, so the parsed JSON must
			// contain every level down to daybaseLimit and custom_fields.
			dayBasisLimit=regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds=regConfig.configDetails.basic.fields.custom_fields; 
			// The comparison ignores case, and any value other than "optional" is handled as
			// mandatory registration in userSkippedReg.
			isRegOptional=share.getRegType().equalsIgnoreCase("optional");
			isCustomEnabled=customFeilds.isEnabled==1;
			// The deep link is trimmed because it is later used as an intent action, where stray
			// whitespace would stop it matching.
			profiledeeplink=customFeilds.deeplink.trim();
			// initViews must run before the icon block and manageViews, since both use the view
			// fields it assigns.
			initViews();
			// "NA" keeps the icon hidden, "local_resource" uses the bundled drawable, and any
			// other value is decoded as a file path.
			if(!share.getUserAppIconPath().equalsIgnoreCase("NA")){
				app_icon.setVisibility(View.VISIBLE);
				if(share.getUserAppIconPath().equals("local_resource"))
					app_icon.setImageResource(R.drawable.app_icon);
				else
					app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}


			// This handler receives the outcome of each megoUserSDK.initialize call made from
			// onSignupClick and onClick.
			megoUserSDK=MegoUserSDK.getInstance(this,new IAdvanceHandler() {

				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception,
						ProfileDetailsResponse profileDetailsResponse) {

					switch (responsetype) {
					// On success the user is told to verify, a success broadcast is sent and the
					// screen closes; other errors fall through to break with no message.
					case EMAIL_REG:

						if(exception==null){
							MegoUserUtility.display(RegistrationActivity.this, "Verification email has been sent, Please verify");
							sendMessage("Registration success", true);
							finish();
						}
						else
						{
							// The already-registered case is found by a substring of the exception
							// message, so a change in that text would leave the user here.
							if(exception.getMessage().contains("already register")){

								callLoginPage();
								return;
							}
						}

						break;

					// Facebook and Google results share one branch.
					case FACEBOOK_REG:
					case GOOGLE_REG:

						if(exception==null){

							System.out.println("<<<checking RegistrationActivity.onResponse isCustomEnabled  "+ isCustomEnabled );
							// With custom fields enabled, an implicit intent whose action is the
							// deep link is fired; if it fails the exception is only printed, and
							// success is still broadcast.
							if(isCustomEnabled){

								try{
									Intent intent = new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									startActivity(intent);
								}catch (Exception e) {
									System.out.println("<<<checking RegistrationActivity.onResponse exception "+e);
								}  
							}
							sendMessage("Registration success", true);
							finish();
						}
						else{
							if(exception.getMessage().contains("already register")){

								callLoginPage();

								return;
							}
						}

						break;

					}
				}
			});
			manageViews();
			// Logs the sign-up page as reached with true; the failure branch below logs it with
			// false.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");

		}
		else{
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}
		
	}




	/**
	 * Skip button handler: skip accounting runs only when not opened from the account page, and
	 * the screen always closes.
	 */
	private void onCancelClick() {


		if(!isMyAccount){
			userSkippedReg();
		}


		finish();
	}

	@Override
	public void onBackPressed() {

		// Back does not close straight away; it asks for confirmation first.
		onBackPressSkipWarning();
	}
	@Override
	protected void onResume() {

		super.onResume();
		// Only the first resume after a launch counts, since isLaunched is reset below. For
		// example, a stored total of 3 becomes 4, and returning from a social sign-in screen then
		// only prints RELAUNCHED.
		if(!isMyAccount && isLaunched){

			// The day-based prompt cycle is advanced only when that limit is enabled in the
			// config.
			if(dayBasisLimit.isEnabled()){
				promptsUtility.updateCycleCount(this);
			}
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched=false;	
		}else
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");

	}

	/**
	 * "Yes" does skip accounting and then the real back action; "Cancel" only dismisses, and the
	 * user stays on the screen.
	 */
	@SuppressLint("NewApi") private void onBackPressSkipWarning()
	{
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
		.setMessage(getString(R.string.skip_title))
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
				System.out.println("<<<checking isMyAccount "+isMyAccount);
				if(!isMyAccount){
					userSkippedReg();
				}
				callBackPress();
			}
		})
		.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();

	}

	/**
	 * Calls the superclass back handling directly, because this class's onBackPressed would just
	 * open the dialog again.
	 */
	private void callBackPress()
	{
		super.onBackPressed();
	}

	/**
	 * Optional registration counts the skip and broadcasts a failure status; mandatory
	 * registration calls the FinishListener singleton's finish instead and sends no broadcast.
	 */
	private void userSkippedReg() {

		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		if(isRegOptional){
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Cancelled by User", false);
		}else{
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}


	/**
	 * Opens LoginActivity with isFromRegistered, showRecovery and isLaunched extras and closes
	 * this screen, so back from login does not return here.
	 */
	private void callLoginPage() {

		MegoUserEventLogger.initializeEvent(this, "Login Page");
		System.out.println("surender showrecov main " + this.promptsUtility.showRecovery());
		// This local PromptsUtility, built from the same config, supplies the showRecovery extra;
		// the field of that name is read only for the log line above.
		PromptsUtility promptsUtility=new PromptsUtility(this, regConfig);
		Intent intent=new Intent(this, LoginActivity.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();        
	}

	/**
	 * Broadcasts the outcome under the "custom_message_passer" action with the message text, a
	 * success flag and a fixed id of 2.
	 */
	private void sendMessage(String msg,boolean status)
	{
		System.out.println("<<<checking RegistrationActivity.sendMessage "+ msg +" " + status);
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);

	}

	/**
	 * Toggles the view's selected state, not its checked state; onSignupClick reads isSelected on
	 * terms_policy, so this flag is what gates submission.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			AppCompatCheckBox btn = (AppCompatCheckBox) v;
			btn.setSelected(!btn.isSelected());
		}
	};



	@Override
	protected void onStart() {

		super.onStart();
		// The SDK gets lifecycle events at the same time as the activity.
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
		// Forwarding results lets the SDK finish social sign-in flows that come back through
		// activity results.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Sets visibility and layout for the channels, the skip button, the terms line and the
	 * newsletter option, using views bound in initViews.
	 */
	private  void manageViews()
	{
		if(isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);

		Gson mapper = new Gson();
		GetChannelResponse channel_updated=null;
		try
		{
			// A missing or malformed saved channel leaves channel_updated null, so the config's
			// own channel flags are used.
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		}
		catch(Exception e){}
		// This is the object inside regConfig, so overwriting its fields also changes what
		// regConfig.configDetails.basic.channel reports later in this method.
		Channel channel = regConfig.configDetails.basic.channel;
		if(channel_updated!=null){
			System.out.println("<<<checking BRegistration.manageViews() channel updated");
			channel.email=channel_updated.channel.email;
			channel.facebook=channel_updated.channel.facebook;
			channel.google=channel_updated.channel.google;
		}
		else{
			System.out.println("<<<checking BRegistration.manageViews() old channel");
		}


		// With both social channels, both buttons show, and without email they stack vertically at
		// full width with sign-up labels. With one, only that button shows with its sign-up label.
		if(channel.isFBEnabled() || channel.isGplusEnabled()){		
			if(channel.isFBEnabled() && channel.isGplusEnabled()){
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled()){
					social_layout.setOrientation(LinearLayout.VERTICAL);

					LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)loginGplus.getLayoutParams();
					// WindowManager.LayoutParams inherits MATCH_PARENT from
					// ViewGroup.LayoutParams, so this is the usual match-parent width.
					layoutParams.width=android.view.WindowManager.LayoutParams.MATCH_PARENT;
					// setMargins takes pixels, so these 10-pixel gaps are not scaled for screen
					// density.
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus.setLayoutParams(layoutParams);
					txt_gplus.setText(R.string.megouser_signup_google);

					LinearLayout.LayoutParams layoutParamsfb=(LinearLayout.LayoutParams)loginFacebook.getLayoutParams();
					layoutParamsfb.width=android.view.WindowManager.LayoutParams.MATCH_PARENT;
					layoutParamsfb.setMargins(0, 10, 0, 10);
					loginFacebook.setLayoutParams(layoutParamsfb);
					txt_fb.setText(R.string.megouser_signup_fb);
					txt_fb.setPadding(20,0,0,0);



				}	
			}else{
				if(channel.isGplusEnabled()){
					loginGplus.setVisibility(View.VISIBLE);
					txt_gplus.setText(R.string.megouser_signup_google);
				}else if(channel.isFBEnabled()){				
					loginFacebook.setVisibility(View.VISIBLE);
					txt_fb.setText(R.string.megouser_signup_fb);
				}

			}	
		}

		// The "or" divider appears only when at least one social button and the email form are
		// both visible.
		if(channel.isFBEnabled() || channel.isGplusEnabled()){
			if(channel.isEmailEnabled()){
				or_layout.setVisibility(View.VISIBLE);

			}	 
		}


		if(channel.isEmailEnabled()){
			emailLayout.setVisibility(View.VISIBLE);
		}


		Advance advance = regConfig.configDetails.basic.advance;

		// The terms line belongs to the email form, so it shows only when email is enabled and at
		// least one of terms or privacy is on.
		if(regConfig.configDetails.basic.channel.isEmailEnabled()){
			if(advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1){
				terms_policy_layout.setVisibility(View.VISIBLE);		
				// The custom movement method makes the HTML links tappable and shows a message
				// when no app can open one.
				txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));

				// Both enabled gives two links, terms then privacy; privacy alone gives one
				// privacy link; otherwise only the terms link is built.
				if(advance.privacy.isenabled == 1 &&  advance.terms_condition.isenabled == 1){

					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>  & <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a> "));
				}
				else if(advance.privacy.isenabled == 1)
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a>"));
				else txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"));

			}}
		// The newsletter option depends only on its own flag, not on the email channel.
		if(advance.news.isenabled == 1){
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}



	/**
	 * Binds every view field, sets password masking and theme colour, and attaches listeners; the
	 * sign-up button is bound to the btn_register id.
	 */
	private void initViews()
	{

		txt_gplus=(TextView) findViewById(R.id.txt_gplus);
		txt_fb=(TextView) findViewById(R.id.txt_fb);
		edConPassw=(EditText)findViewById(R.id.edConPassw);
		social_layout=(LinearLayout)findViewById(R.id.social_layout);
		edEmailreg=(EditText)findViewById(R.id.edEmailreg);
		edPassw=(EditText)findViewById(R.id.edPassw);
		app_icon = (ImageView)findViewById(R.id.app_icon);
		loginFacebook=(LinearLayout)findViewById(R.id.loginFacebook);
		loginGplus=(LinearLayout)findViewById(R.id.loginGplus);
		btn_signup=(Button)findViewById(R.id.btn_register);
		btn_signin=(LinearLayout)findViewById(R.id.btn_signin);
		btn_signin_text = (TextView)findViewById(R.id.btn_signin_text);
		btn_skip=(Button)findViewById(R.id.btn_skip);
		emailLayout=(LinearLayout)findViewById(R.id.emaillayout);
		agee_to_services_layout=(LinearLayout)findViewById(R.id.agee_to_services_layout);
		terms_policy_layout=(LinearLayout)findViewById(R.id.terms_policy_layout);
		txt_terms_policy=(TextView) findViewById(R.id.txt_terms_policy);
		terms_policy=(AppCompatCheckBox)findViewById(R.id.terms_policy);
		btn_show_passw=(ImageButton)findViewById(R.id.btn_show_passw);
		btn_show_conpass=(ImageButton)findViewById(R.id.btn_show_conpass);
		main_imageview=(LinearLayout)findViewById(R.id.main_imageview);
		// Terms start selected, so they count as accepted unless the user clears them.
		terms_policy.setSelected(true);
		AppCompatCheckBox agree_to_services=(AppCompatCheckBox)findViewById(R.id.agee_to_services);
		or_layout=(LinearLayout)findViewById(R.id.or_layout);

		InputFilter[] FilterArray = new InputFilter[1];
		// Only the password field is capped at 20 characters.
		FilterArray[0] = new InputFilter.LengthFilter(20);
		edPassw.setFilters(FilterArray);
		// The show-password toggles stay hidden unless the preference allows them.
		if(share.getShowPassword()){
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);
		}

		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The theme colour is applied only when it is set and not "NA", since Color.parseColor
		// needs a valid colour string.
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){

			MegoUserUtility.setDrawableColor(btn_signup,share.getThemeColor(),share.getThemeType());
			btn_signin_text.setTextColor(Color.parseColor(share.getThemeColor()));
			main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		btn_show_passw.setOnClickListener(this);
		btn_show_conpass.setOnClickListener(this);
		btn_signup.setOnClickListener(this);        
		btn_signin.setOnClickListener(this);
		loginFacebook.setOnClickListener(this);
		loginGplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
		// Editing email or password clears both error markers; the confirmation field has no
		// watcher, so its error stays until the next submit.
		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);
		agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

		// An anonymous email, when valid, pre-fills the email field.
		if(MegoUserUtility.isValid(share.getAnonEmailId()))
			edEmailreg.setText(share.getAnonEmailId());
	}

	private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	};

	/**
	 * Checks email, then password, then confirmation, stopping at the first group that fails and
	 * setting an error on that field; then checks the terms flag and starts email registration.
	 * The result arrives later in the handler.
	 */
	private void onSignupClick()
	{
		boolean flag;
		String emailid=edEmailreg.getText().toString();
		// An empty field gets "Required"; whitespace-only input is not empty, so it fails the
		// email pattern and gets "Not valid".
		if(!emailid.equalsIgnoreCase(""))
		{
			Pattern pattern = Patterns.EMAIL_ADDRESS;
			if(pattern.matcher(emailid).matches())
				flag=true;
			else{
				flag=false;
				edEmailreg.setError("Not valid");
			}

		}
		else
		{
			flag=false;
			edEmailreg.setError("Required");
		}
		if(flag)
		{
			String password=edPassw.getText().toString();
			if(!password.equalsIgnoreCase(""))
			{
				// The minimum length is the first entry of getPassValidation parsed as an int.
				// With "6", "abc12" fails with the formatted length message and "abc 123" fails
				// for the space.
				if(password.length()>= Integer.parseInt(share.getPassValidation()[0])){
					if(!password.contains(" ")){
						flag=true;
					}else{
						flag=false;
						edPassw.setError("Blank space is not allowed");
					}
				}
				else{
					flag=false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));

				}
			}
			else
			{
				flag=false;
				edPassw.setError("Required");
			}
			if(flag)
			{
				String cpassword=edConPassw.getText().toString();
				if(!cpassword.equalsIgnoreCase("")){

					// Confirmation length is checked before equality, so a short confirmation
					// shows the length error rather than "Not match".
					if(cpassword.length()>= Integer.parseInt(share.getPassValidation()[0])){
						if(password.equals(cpassword))
							flag=true;
						else{
							flag=false;
							edConPassw.setError("Not match");
						}
					}
					else{
						flag=false;
						edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
					}
				}
				else{
					flag=false;
					edConPassw.setError("Required");
				}

			}

		}

		if(flag)
		{
			boolean Gopass=true;
			Advance advance=regConfig.configDetails.basic.advance;
			// The terms check applies only when terms or privacy is enabled, and it reads the
			// selected flag that check_listener toggles.
			if(advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1){
				if(!terms_policy.isSelected())
				{
					Gopass=false;
					MegoUserUtility.display(RegistrationActivity.this, "Please accept Terms and Conditions");
				}
			}

			if(Gopass){
				try {

					// The field text is read again here, unchanged since validation, and passed to
					// the SDK.
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(this, "Oops! " + e.getMessage());
				}
			}
		}		

	}
	/**
	 * Social sign-in errors thrown at start are only printed, with no message to the user.
	 */
	@Override
	public void onClick(View v) {

		if(v==loginFacebook){
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}	
		}
		else if (v==loginGplus) {
			try {		
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);

			} catch (MegoUserException e) {
				e.printStackTrace();
			}        
		}
		else if(v == btn_signup)
		{
			onSignupClick();  
		}

		else if(v == btn_skip)
		{
			onCancelClick();
		}

		else if(v == btn_signin)
		{
			callLoginPage();
		}

		else if(v == btn_show_passw)
		{
			// Selected shows the password as plain text through HideReturnsTransformationMethod;
			// unselected masks it again.
			btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);
			if (btn_show_passw.isSelected())
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());				
		}

		else if(v == btn_show_conpass)
		{
			// Same toggle as above for the confirmation field.
			btn_show_conpass.setSelected(btn_show_conpass.isSelected() ? false : true);
			if (btn_show_conpass.isSelected())
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
	}

	// Shows a message instead of crashing when no app can open a tapped link.
	private static class MovementCheck extends LinkMovementMethod {
		/**
		 * One shared instance. The context is replaced on every call, so the error message uses
		 * the application context of the most recent caller.
		 */
		public static MovementCheck getInstance(Context context)

		{   
			mcontext = context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();
			return  sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
			// False is returned when the base class does not handle the event.
			boolean result = false;
			try {
				// The base class opens the tapped link, which throws ActivityNotFoundException
				// when no app can handle its URL.
				result = super.onTouchEvent(widget, buffer, event);
			} catch(ActivityNotFoundException e) {
				MegoUserUtility.display(mcontext,"Oops! Couldn't load link");
				// Returning true marks the touch as handled after the message is shown.
				result = true;
			}
			return result;
		}

		private static Context mcontext;       
		private static MovementCheck sInstance;
	}

}
