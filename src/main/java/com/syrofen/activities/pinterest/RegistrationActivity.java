/*
 * Runs the sign-up screen, driven by a registration config that MegoUserData holds as JSON.
 * onCreate parses that config into RegConfig, inflates the layout, binds the views in initViews,
 * and creates MegoUserSDK with a response handler. manageViews then shows or hides the email,
 * Facebook, Google, skip and terms parts to match the config. Button taps start an SDK flow, and
 * the lifecycle and activity-result callbacks are forwarded to the SDK. The handler broadcasts the
 * outcome and then either finishes the screen or moves on to LoginActivity, while launch, skip and
 * cycle counters are kept in the shared MegoUserData store.
 */
package com.syrofen.activities.pinterest;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * Class which hold logic to create new User and Authentication using Facebook
 * and Google Plus data
 */
public class RegistrationActivity extends Activity implements View.OnClickListener
{
	
	/**
	 * btn_signup is bound to the R.id.btn_register view in initViews. onClick picks its action by
	 * comparing the clicked view against these fields by identity.
	 */
	private Button btn_register, btn_signup,btn_skip;
	private LinearLayout btn_signin;
	private LinearLayout loginFacebook_btn,loginGplus_btn;
	/**
	 * These layouts start hidden and are made visible by manageViews according to the channel
	 * flags and the advance flags of the config.
	 */
	private LinearLayout  orlayout,emailLayout,agee_to_services_layout,terms_policy_layout;
	private LinearLayout social_layout;
	private TextView txt_gplus,txt_fb,txt_terms_policy;
	ImageLoader imageLoader;
	private ImageButton btn_show_passw;

	/**
	 * Built from regConfig in onCreate. onResume uses it to advance the launch cycle count when
	 * the day-based limit is enabled.
	 */
	private PromptsUtility promptsUtility;

	private RegConfig regConfig;
	/**
	 * isLaunched comes from the intent and is cleared after its first use in onResume. isMyAccount
	 * stops the skip paths from calling userSkippedReg.
	 */
	private boolean isLaunched,isMyAccount;

	/**
	 * Taken from the custom fields and trimmed. After a successful Facebook or Google registration
	 * it is used as the action of an implicit intent.
	 */
	private String profiledeeplink;

	/**
	 * isRegOptional decides whether the skip button shows, and whether a skip broadcasts a cancel
	 * or ends the flow through FinishListener. isCustomEnabled gates the deep-link launch.
	 */
	private boolean isRegOptional,isCustomEnabled;

	private DayBasisLimit dayBasisLimit;

	private MegoUserData share;

	private MegoUserSDK megoUserSDK;
	private AuthorisedPreference authorisedPreference;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, which is why it runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		imageLoader = new ImageLoader(getApplicationContext());
		isLaunched=getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount=getIntent().getBooleanExtra("isMyAccount", false);
		authorisedPreference=new AuthorisedPreference(this);
		share=MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);

		// translucent status bar from KitKat on
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		// Any parse failure, including a missing stored config, is only printed and leaves
		// regConfig null, which sends onCreate to the error branch that finishes the screen.
		Gson mapper = new Gson();
		try
		{
			regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);

		} catch (Exception e)
		{
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		if (regConfig != null)
		{
			// The layout must be inflated before initViews, because every findViewById there
			// depends on it.
			setContentView(R.layout.megouser_pinterest_main);

			promptsUtility = new PromptsUtility(this, regConfig);

			// Reads the nested config directly, so each intermediate object in these chains must
			// be present in the JSON.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;


			// Any reg type other than "optional", compared without regard to case, counts as
			// mandatory.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional") ? true : false;
			isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
			profiledeeplink=customFeilds.deeplink.trim();

							// Views are bound before the SDK is created and before manageViews
							// runs, because manageViews changes their visibility and layout.
							initViews();
			
			// The handler is called with the flow type, a null exception on success, and profile
			// details. Only the email, Facebook and Google registration types are acted on.
			megoUserSDK=MegoUserSDK.getInstance(this, new IAdvanceHandler() {
				
				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception,
						ProfileDetailsResponse profileDetailsResponse) {
					 switch (responsetype) {
	                 case FACEBOOK_REG:
	     			case GOOGLE_REG:
	                     // On social success the optional deep link is tried first, and then the
	                     // success broadcast is sent and the screen closes.
	                     if (exception == null) {
	                         // Kill the activity and pass the msg to MyAccount page

	                     	if(isCustomEnabled)
	         				{

	         					// Starts whichever activity matches profiledeeplink as its action
	         					// in the default category. A failure, such as no matching
	         					// activity, is only printed, so the success broadcast still goes
	         					// out.
	         					try {
	         						Intent intent = new Intent();
	 							    intent.setAction(profiledeeplink);
	 							    intent.addCategory(Intent.CATEGORY_DEFAULT);
	 							    startActivity(intent);
	         					}
	         					catch (Exception e) {
	         						System.out.println("<<<checking "+e);
	         						if (e instanceof android.content.ActivityNotFoundException) {
	         							System.out.println("RegistrationActivity.onResponse");
									}

	     						}
	         				}

	         					sendMessage("Registration success", true);
	         				
						        finish();

	                     } else {
	                     	// A failure whose message contains "already register" sends the user
	                     	// to the login page; other failures are logged and shown, and the
	                     	// screen stays open.
	                     	if (exception.getMessage().contains("already register"))
								callLoginPage();
	                     	else{
	                     	MegoUserUtility.display(RegistrationActivity.this, "Registration failed, Please try again");
	                     	AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));

	                     	}
	                     }
	                     break;
	                 // Email registration only sends a verification email, so on success the user
	                 // is told to verify before the success broadcast goes out.
	                 case EMAIL_REG:
	                     if (exception == null) {
	                         MegoUserUtility.display(RegistrationActivity.this, "Verification email has been sent, Please verify");
	                         sendMessage("Registration success", true);
					        finish();
	                     } else {

	                     	if (exception.getMessage().contains("already register"))
								callLoginPage();
	                     	else{	
	                     		MegoUserUtility.display(RegistrationActivity.this, "Registration failed, Please try again");
	                     		AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));

	                         	}
	                     }
	                     break;
	                     
	                 default:
	                     break;
	             }
				}
			});

			manageViews();
			// Ends the "SignUp Page" event as a success once the screen is built. The else branch
			// ends it as a failure.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
		}
		else
		{
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}

	}

	/**
	 * Handles the skip button.
	 */
	private void onCancelClick()
	{

		// A skip from the My Account entry just closes the screen, with no skip accounting or
		// broadcast.
		if(!isMyAccount)userSkippedReg();

		finish();
	}

	@Override
	public void onBackPressed() {
		// The back key always asks for confirmation first. The actual back action happens only
		// through callBackPress.
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		/**
		 * increasing active cycles based on launch.
		 */
		if (!isMyAccount && isLaunched)
		{
			// The cycle count advances only when the day-based limit is enabled, but the total
			// registration count always goes up.
			if (dayBasisLimit.isEnabled())
			promptsUtility.updateCycleCount(this);

			share.setTotalReg_count(share.getTotalReg_Count() + 1);

			System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());

			share.setREGLaunchHappened(true);

			isLaunched = false;
		}

		else
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");

	}

	/**
	 * Shows a warning dialog before skipping registration.
	 */
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning()
	{

			/**
			 * show the warning message on skipping
			 */
			AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this).setMessage(getString(R.string.skip_title))
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
					{
						// Confirming the dialog records the skip (unless the user came from My
						// Account) and then performs the normal back action.
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							System.out.println("<<<checking isMyAccount "+isMyAccount);

							if(!isMyAccount)userSkippedReg();

							callBackPress();
						}

					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});

			AlertDialog warningDialog = warningDialog_builder.create();

			warningDialog.show();

	}

	private void callBackPress()
	{
		// Calls the base implementation directly to get around the overridden onBackPressed, which
		// would otherwise show the dialog again.
		super.onBackPressed();
	}
	private void userSkippedReg()
	{
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
		// An optional registration records the skip by adding one to the skip count and
		// broadcasting a cancel. A mandatory one ends the flow through FinishListener instead.
		if(isRegOptional)
		{
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");

			share.setSkip_count(share.getSkip_count()+1);
					
			sendMessage("Cancelled by User", false);
		}

		else
		{
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");

			FinishListener.getInstance().finish();
		}
	}

	
	private void callLoginPage()
	{
		
		// Starts the "Login Page" event before the login screen opens, which is done both from the
		// sign-in link and after an "already register" failure.
		MegoUserEventLogger.initializeEvent(this, "Login Page");

		System.out.println("rowan showrecov main "+promptsUtility.showRecovery());
		// This local shadows the field, so the recovery flag passed on comes from a fresh
		// PromptsUtility built on the same regConfig.
		PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);

		Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
		// Flags LoginActivity as reached from registration and as a fresh launch, so it can run
		// its own launch counting.
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);

		finish();
	}
	
	private void sendMessage(String msg, boolean status) {

		// Broadcasts the result on the "custom_message_passer" action with id 2, together with the
		// message text and a success flag, for any listening receiver.
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);

	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		// The SDK needs the activity's start and stop calls for its sign-in flows.
		megoUserSDK.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		megoUserSDK.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of the social sign-in activities are handed to the SDK, which then reports back
		// through the handler.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Purpose: Manage views based on configurations.
	 */
	private void manageViews() {

		if(isRegOptional)btn_skip.setVisibility(View.VISIBLE);

		Gson mapper = new Gson();

		GetChannelResponse channel_updated = null;

		try {
			// A channel saved separately in MegoUserData overrides the config's email, Facebook
			// and Google flags. A parse failure is ignored, and the config values are kept.
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		} catch (Exception e) {
		}
		
		Channel channel = regConfig.configDetails.basic.channel;

		if (channel_updated != null) {
			System.out.println("<<<checking BRegistration.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;

		}
		else
		{
			System.out.println("<<<checking BRegistration.manageViews() old channel");

		}
		// With both social channels on and email off, the social row turns vertical and each
		// button goes full width with 10-pixel top and bottom margins and the long login labels. A
		// single social channel just shows its own button with its long label.
		if((channel.isFBEnabled() || channel.isGplusEnabled()))
		{
			if(channel.isFBEnabled() && channel.isGplusEnabled())		{
				loginFacebook_btn.setVisibility(View.VISIBLE);
				loginGplus_btn.setVisibility(View.VISIBLE);
				
				if(!channel.isEmailEnabled())
					
				{
					social_layout.setOrientation(LinearLayout.VERTICAL);
					
					
					//gpluse
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus_btn.getLayoutParams();
				    
					layoutParams.width=LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus_btn.setLayoutParams(layoutParams);
					txt_gplus.setText(R.string.megouser_login_google);
					
					
					//fb
					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook_btn.getLayoutParams();
					layoutParamsfb.width=LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParamsfb.setMargins(0, 10, 0, 10);
					
					loginFacebook_btn.setLayoutParams(layoutParamsfb);
					txt_fb.setText(R.string.megouser_login_fb);
					
				}
			}
			
			else if(channel.isGplusEnabled())	
			{
				loginGplus_btn.setVisibility(View.VISIBLE);
				txt_gplus.setText(R.string.megouser_login_google);
				
				
			}
			else if(channel.isFBEnabled())
				
			{
				loginFacebook_btn.setVisibility(View.VISIBLE);
				txt_fb.setText(R.string.megouser_login_fb);
			}
			

		}

		// The "or" separator appears only when at least one social button and the email form are
		// shown together.
		if((channel.isFBEnabled() || channel.isGplusEnabled()) &&	channel.isEmailEnabled())orlayout.setVisibility(View.VISIBLE);

		if(channel.isEmailEnabled())emailLayout.setVisibility(View.VISIBLE);
		
		
		Advance advance =	regConfig.configDetails.basic.advance;
		if(regConfig.configDetails.basic.channel.isEmailEnabled())
		{
			// if type is email reg
			if(advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)
			{

				terms_policy_layout.setVisibility(View.VISIBLE);

				// Makes the HTML links tappable, and turns a link that no app can open into a
				// message instead of an exception.
				txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
				if(advance.privacy.isenabled==1 && advance.terms_condition.isenabled==1)
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"+ " "+" & "+"<a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a> "));
				else
					if(advance.privacy.isenabled==1)
						txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a>"));
					else
						txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"));
			}
		}
		else if(advance.news.isenabled==1)
		{
			//if news accept enabled
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}


	private void initViews() {

		orlayout=(LinearLayout) findViewById(R.id.orlayout);
		txt_gplus=(TextView) findViewById(R.id.txt_gplus);
		txt_fb=(TextView) findViewById(R.id.txt_fb);
		social_layout=(LinearLayout) findViewById(R.id.social_layout);
		

		 // These fields are declared at the end of the class.
		 edEmailreg=(EditText) findViewById(R.id.edEmailreg);
		 edPassw=(EditText) findViewById(R.id.edPassw);
		 ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);

		loginFacebook_btn = (LinearLayout) findViewById(R.id.loginFacebook_btn);
		loginGplus_btn = (LinearLayout) findViewById(R.id.loginGplus_btn);

		btn_signup = (Button) findViewById(R.id.btn_register);
		btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
		btn_skip = (Button) findViewById(R.id.btn_skip);

		emailLayout=(LinearLayout) findViewById(R.id.emaillayout);

		agee_to_services_layout=(LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout=(LinearLayout) findViewById(R.id.terms_policy_layout);
		 
		txt_terms_policy=(TextView) findViewById(R.id.txt_terms_policy);
		terms_policy=(AppCompatCheckBox) findViewById(R.id.terms_policy);

		btn_show_passw=(ImageButton) findViewById(R.id.btn_show_passw);

		// The selected state, not the checked state, is what onClick tests for acceptance. It
		// starts selected, and check_listener flips it on each tap.
		terms_policy.setSelected(true);
		AppCompatCheckBox agree_to_services=(AppCompatCheckBox) findViewById(R.id.agee_to_services);

		// The theme colour is applied only when it is neither null, "NA" nor empty.
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals(""))
		{
			MegoUserUtility.setDrawableColor(btn_signup, share.getThemeColor(), share.getThemeType());

			terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
			agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
		}

		if(share.getShowPassword())btn_show_passw.setVisibility(View.VISIBLE);

		// Caps password input at 20 characters. Setting the filter array replaces any filters the
		// layout set.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);
		edPassw.setFilters(FilterArray);

		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());


		btn_signup.setOnClickListener(this);

		btn_signin.setOnClickListener(this);
		btn_show_passw.setOnClickListener(this);

		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);
		btn_skip.setOnClickListener(this);

		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);


		
		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);
	}

	/**
	 * The email is validated first, and the password is checked only if the email passes, so each
	 * tap shows at most one field error. The minimum length is the first entry of
	 * getPassValidation parsed as an int. For example, with "6", the password "abc12" (5
	 * characters) gets the formatted error for 6.
	 */
	private void onSignupClick() {
		
		boolean isValid = false;

		// Check for a valid email address.
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
				isValid = true;
			} else {
				edEmailreg.setError("Not valid");
				isValid = false;
			}
		} else {
			edEmailreg.setError("Required");
			isValid = false;
		}

		// Check for a valid password
		String password = "";
		if(isValid){
			isValid = false;
		password = edPassw.getText().toString();
		if (!password.equalsIgnoreCase("")) {
			if (password.length() >= Integer.parseInt(share.getPassValidation()[0])) {
				if (!password.contains(" ")) {
					isValid = true;
				} else {

					edPassw.setError("Blank space is not allowed");
					isValid = false;
				}
			} else {
				edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
				isValid = false;
			}
		} else {
			edPassw.setError("Required");
			isValid = false;
		}	
		}		
			
		// Registration starts only after both checks pass. A synchronous SDK failure shows a
		// generic message, and asynchronous results arrive in the handler.
		if(isValid){
		try {
			megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());
		} catch (MegoUserException e) {
			e.printStackTrace();
			MegoUserUtility.display(this, "Sorry, we are not able to sign you up right now.");
		}
	}
}

	
	@Override
	public void onClick(View v) {
		
		if( v== loginFacebook_btn)
		{
			try {
			megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
			e.printStackTrace();
			MegoUserUtility.display(this, "Sorry, we are not able to sign you up right now.");
			}
		}
		else
		if( v== loginGplus_btn)
		{
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
				} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, "Sorry, we are not able to sign you up right now.");
				}
		}
		
		else
		if( v== btn_signup)
		{
			boolean letPass=true;
			Advance advance =regConfig.configDetails.basic.advance;
			// If either terms or privacy is enabled, signing up requires the terms box to be in
			// the selected state. Otherwise a prompt is shown and no validation runs.
			if((advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1) && !terms_policy.isSelected())
			{
				letPass=false;
				MegoUserUtility.display(this, "Please accept Terms and Conditions");
			}
			if(letPass)onSignupClick();
		}
		
		else if(v==btn_skip)onCancelClick();

		else if(v==btn_signin)callLoginPage();
		else if(v==btn_show_passw)
		{
			// Flips the eye button's selected state and uses it to switch between plain and masked
			// password display.
			btn_show_passw.setSelected(btn_show_passw.isSelected()?false:true);
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
		
	}
	

	/**
	 * Text Watcher for Email and Password, clears their errors on change.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {
		// Any edit to either field clears the errors on both fields, so stale validation messages
		// disappear while the user types.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			edPassw.setError(null);
			edEmailreg.setError(null);
				
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	
	/**
	 * Shared by both checkboxes. It toggles the selected state, which onClick reads in place of
	 * isChecked.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
        AppCompatCheckBox btn=(AppCompatCheckBox)v;
        
        btn.setSelected(!btn.isSelected());


		}
	};

	/**
	 * A single shared instance is kept. The message is shown with the touched view's context.
	 */
	private static class MovementCheck extends LinkMovementMethod {
		/**
		 * One static instance is reused for every call to getInstance.
		 */
		private static MovementCheck sInstance;
		private static Context mcontext;
		public static MovementCheck getInstance(Context context) {
			// The stored context is overwritten with the application context on every call. The
			// error message itself uses the widget's context.
			mcontext=context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();

			return sInstance;
		}

		public boolean onTouchEvent(TextView widget, Spannable buffer,
									MotionEvent event) {
			boolean areWeDone = false;

			try {
				// A tapped link that no activity can handle throws ActivityNotFoundException. That
				// is caught here and the touch is reported as handled.
				areWeDone = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException e) {
				MegoUserUtility.display(widget.getContext(),"Oops! Couldn't load link");
				areWeDone = true;
			}
			return areWeDone;
		}
	}

	/**
	 * These fields are assigned in initViews and read by the click handlers, the validation and
	 * the text watcher.
	 */
	private EditText edPassw;
	private EditText edEmailreg;
	private AppCompatCheckBox terms_policy;
}
