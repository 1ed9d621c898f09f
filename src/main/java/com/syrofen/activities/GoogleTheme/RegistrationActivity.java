/*
 * Shows a sign-up screen whose social buttons, email form, terms text and skip button are driven
 * by a registration config stored as JSON in MegoUserData, and finishes with a message when that
 * config cannot be parsed. Email sign-up is checked locally, then handed to MegoUserSDK, as are
 * the Facebook and Google buttons. Results come back through the IAdvanceHandler given in
 * onCreate. That handler broadcasts success on "custom_message_passer" and finishes, or opens
 * LoginActivity when the account already exists. Skip and back either count a skip, when
 * registration is optional, or call FinishListener, while onStart, onStop and onActivityResult are
 * forwarded to the SDK.
 */
package com.syrofen.activities.GoogleTheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.Html;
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class RegistrationActivity extends Activity implements View.OnClickListener{

	private PromptsUtility promptsUtility;
	private Button btn_skip,btn_register,btn_signup;
	private LinearLayout loginFacebook,loginGplus,terms_policy_layout,btn_signin,agee_to_services_layout,emailLayout,or_layout;
	private EditText edEmailreg,edPassw,edConPassw;
	private TextView txt_terms_policy;
	private ImageButton btn_show_passw,btn_show_conpass;
	/**
	 * isLaunched comes from the intent and is cleared after the first onResume, isMyAccount turns
	 * off skip handling, and isRegOptional is true when the stored registration type equals
	 * "optional" ignoring case.
	 */
	private boolean isLaunched,isMyAccount,isRegOptional;
	private MegoUserData share;
	private AppCompatCheckBox terms_policy;
	ImageLoader imageLoader;
	private ImageView app_icon;
	private boolean isCustomEnabled;
	private String profiledeeplink;
	private RegConfig regConfig;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Taken from the config's registration prompt settings and read in onResume to decide whether
	 * the prompt cycle count is updated.
	 */
	private DayBasisLimit dayBasisLimit;
	private MegoUserSDK megoUserSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageLoader = new ImageLoader(getApplicationContext());
		// Both extras default to false when the caller does not set them.
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try {
			// If the stored string is malformed the exception is only printed and regConfig stays
			// null, which sends control to the finishing branch below.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		// Keeps the soft keyboard closed when the screen opens, even though the email field can
		// take focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}	
		// Views, promptsUtility, dayBasisLimit and the SDK are set up only in this branch; the
		// else branch shows a message, logs the page event as failed and finishes.
		if (regConfig!=null)
		{	
			setContentView(R.layout.megouser_google_signup);
			promptsUtility = new PromptsUtility(this,regConfig);	
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;

			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
			// Only the value 1 enables custom fields; any other number leaves them off.
			isCustomEnabled = customFeilds.isEnabled == 1;
			// Trimmed because it is used as an intent action string, where stray spaces would stop
			// it matching any activity.
			profiledeeplink = customFeilds.deeplink.trim();
			initViews();
			// The handler below is how sign-up results reach this screen; it acts on the three
			// registration types and ignores the rest.
			megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {

				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception,ProfileDetailsResponse profileDetailsResponse) {
					switch (responsetype) {
					case EMAIL_REG:
						if (exception==null) {
							MegoUserUtility.display(RegistrationActivity.this, "Verification email has been sent, Please verify");
							sendMessage("Registration success", true);
							finish();
						} else {
							// A message containing "already register" sends the user to the login
							// screen; any other error is logged and the screen stays open so the
							// user can retry.
							if (exception.getMessage().contains("already register")) {
								callLoginPage();
							}else {
								AuthLogger.logException(new Exception("MegoUser Signup"+exception.getMessage()));
							}
						}
						break;
					case FACEBOOK_REG:
					case GOOGLE_REG:
						if (exception==null) {
							// With custom fields enabled, an implicit intent with the deeplink as
							// action and the default category opens a follow-up profile screen; if
							// nothing matches, the exception is caught and success is still
							// broadcast.
							if (isCustomEnabled) {
								try {
									Intent intent=new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory(Intent.CATEGORY_DEFAULT);			
									RegistrationActivity.this.startActivity(intent);
								} catch (Exception e) {
									if(e instanceof ActivityNotFoundException){
										System.out.println("RegistrationActivity.onResponse");
									}
								}
							}
							sendMessage("Registration success", true);
							finish();
						} else {
							if (exception.getMessage().contains("already register")) {
								callLoginPage();
							}else {
								AuthLogger.logException(new Exception("MegoUser Signup"+exception.getMessage()));
							}
						}
						break;
					default:
						break;
					}
				}
			});	
			// Runs after initViews because it changes the visibility of views that initViews looks
			// up.
			manageViews();
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
		}else
		{
			MegoUserUtility.display(RegistrationActivity.this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}
	}

	/**
	 * Used by the skip button; unlike the back key it skips the confirmation dialog.
	 */
	private void onCancelClick() {
		if (!isMyAccount) {
			userSkippedReg();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back does not finish directly; it goes through the skip confirmation dialog.
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counting happens once per launch: isLaunched is cleared afterwards, so coming back from
		// another screen lands in the RELAUNCHED branch. For example a total of 3 becomes 4 on the
		// first resume and stays 4 on later resumes.
		if (!isMyAccount && isLaunched) {
			// The cycle count is updated only when the day-based limit is enabled in the config.
			if (dayBasisLimit.isEnabled()) {
				promptsUtility.updateCycleCount(this);
			}
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched =false;
		}else
		{
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}
	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
		.setMessage(getString(R.string.skip_title))
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				System.out.println("<<<checking isMyAccount "+isMyAccount);
				if (!isMyAccount) {
					userSkippedReg();
				}
				// Calls the superclass back behaviour, because calling this class's onBackPressed
				// would just show the dialog again.
				callBackPress();
			}
		})
		.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) { 
				dialog.dismiss();
			}
		});

		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();
	}

	private void callBackPress() {
		// Skips this class's override so the default back handling of Activity runs.
		super.onBackPressed();
	}

	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());

		// Optional registration adds one to the stored skip count and broadcasts a failed status
		// with "Cancelled by User"; mandatory registration broadcasts nothing and asks
		// FinishListener to finish instead.
		if (isRegOptional) {
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			int count = share.getSkip_count();
			count = count + 1;
			share.setSkip_count(count);
			sendMessage("Cancelled by User",false);
		}else {
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}

	private void callLoginPage() {
		MegoUserEventLogger.initializeEvent(this, "Login Page");
		// This local instance is used only to read the recovery flag passed to the login screen.
		PromptsUtility promptsUtility = new PromptsUtility(this,regConfig);	
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		// Finishing here means back from the login screen does not return to this sign-up screen.
		finish();
	}

	/**
	 * Receivers pick the broadcast up by the "custom_message_passer" action; id 2 marks it as
	 * coming from this screen, and status is true for success and false for a user cancel.
	 */
	private void sendMessage(String msg,boolean status) {
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The SDK gets the same start and stop calls as the activity, in step with its lifecycle.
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
		// Results go to the SDK after the framework has handled them, with the codes and data
		// unchanged.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void manageViews() {
		if (isRegOptional) {
			btn_skip.setVisibility(View.VISIBLE);
		}
		//get Channel
		Gson mapper = new Gson();
		// A stored channel response, if present and parsable, overrides the config's email,
		// Facebook and Google flags; otherwise the config's own flags are used.
		GetChannelResponse channel_updated = null;
		try {
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		} catch (Exception e) {
		}

		// The config's channel object is changed in place, so later reads of regConfig, such as
		// the terms check below, see the overridden flags.
		Channel channel = regConfig.configDetails.basic.channel;
		if (channel_updated!=null) {
			System.out.println("<<<checking BRegistration.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		}else {
			System.out.println("<<<checking BRegistration.manageViews() old channel");
		}
		//analyse channel conditions
		if(channel.isFBEnabled() || channel.isGplusEnabled())
		{
			if (channel.isFBEnabled() && channel.isGplusEnabled()) {
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
			}else if (channel.isGplusEnabled()) {
				loginGplus.setVisibility(View.VISIBLE);
			}else if (channel.isFBEnabled()) {
				loginFacebook.setVisibility(View.VISIBLE);		
			}
		}
		if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
			or_layout.setVisibility(View.VISIBLE);
		}
		if (channel.isEmailEnabled()) {
			emailLayout.setVisibility(View.VISIBLE);
		}

		//Analyse Advance Options
		Advance advance = regConfig.configDetails.basic.advance;
		// The terms row needs email sign-up enabled and at least one of terms or privacy enabled;
		// the link text is built from the URLs in the config and made tappable through
		// MovementCheck.
		if (regConfig.configDetails.basic.channel.isEmailEnabled() && (advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)) {
			terms_policy_layout.setVisibility(View.VISIBLE);
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
			if (advance.privacy.isenabled==1 && advance.terms_condition.isenabled==1) {
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions"+"</a>"+"  & <a href='"+advance.privacy.privacy_val+"'>Privacy Policy"+"</a> "));
			}else if (advance.privacy.isenabled==1)
			{
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy"+"</a>"));
			}else {
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions"+"</a>"));
			}
		}
		// The newsletter agreement row is shown only when the news option equals 1.
		if (advance.news.isenabled == 1) {
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}

	private void initViews() {
		app_icon = (ImageView) findViewById(R.id.app_icon);
		edConPassw = (EditText) findViewById(R.id.edConPassw);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		final ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		final FrameLayout rl_title = (FrameLayout) findViewById(R.id.rl_title);
		loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
		loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
		btn_signup = (Button) findViewById(R.id.btn_register);
		btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		emailLayout = (LinearLayout) findViewById(R.id.emaillayout);
		agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
		terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		btn_show_conpass = (ImageButton) findViewById(R.id.btn_show_conpass);
		// The accept state is kept in the view's selected flag, not its checked flag; it starts
		// selected, so terms count as accepted until the user taps the box.
		terms_policy.setSelected(true);
		final AppCompatCheckBox agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
		or_layout = (LinearLayout) findViewById(R.id.or_layout);


		// A theme color of null, "NA" or empty leaves the default colors; otherwise the string is
		// passed to Color.parseColor, such as "#FF5722".
		if (share.getThemeColor()!=null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
			btn_signup.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			rl_title.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);
		}

		// A second theme color, from AuthorisedPreference, tints both checkboxes and the header
		// image.
		if (!authorisedPreference.getThemeColor().equalsIgnoreCase("NA") && !authorisedPreference.getThemeColor().equalsIgnoreCase("")) {
			terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
			agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
			main_imageview.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
		}

		// "NA" keeps the icon hidden, "local_resource" uses the bundled drawable, and any other
		// value is read as a file path and decoded with BitmapFactory.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")) {
				app_icon.setImageResource(R.drawable.app_icon);
			} else {
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}
		}
		
		btn_show_conpass.setOnClickListener(this);
		btn_show_passw.setOnClickListener(this);
		btn_signup.setOnClickListener(this);
		btn_signin.setOnClickListener(this);
		loginFacebook.setOnClickListener(this);
		loginGplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
		
		// Typing in either the email or the password field clears the error shown on both of them.
		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);
	}

	/**
	 * Checks email, then password, then confirmation, stopping at the first field that fails and
	 * setting its error; the SDK is called only when all three pass.
	 */
	private void onSignupClick()
	{
		boolean isValid = false;
		String emailid = edEmailreg.getText().toString(); 
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
				isValid = true;
			} else {
				isValid = false;
				edEmailreg.setError("Not valid");
			}
		}else {
			isValid = false;
			edEmailreg.setError("Required");
		}
		if (isValid) {
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase("")) {
				// The minimum length is the first entry of the stored password rules, parsed as an
				// int. With a minimum of 6, "abc12" gets the too-short error and "abc 123" gets
				// the blank space error.
				if (password.length()>=Integer.parseInt(share.getPassValidation()[0])) {
					if (!password.contains(" ")) {
						isValid = true;
					}else {
						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				}else {
					isValid = false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),Integer.parseInt(share.getPassValidation()[0])));
				}
			}else {
				isValid = false;
				edPassw.setError("Required");
			}
			if (isValid) {
				String cpassword = edConPassw.getText().toString();
				if (!cpassword.equalsIgnoreCase("")) {
					if (cpassword.length()>=Integer.parseInt(share.getPassValidation()[0])) {
						// The match is exact and case-sensitive, so "Secret1" and "secret1" fail
						// with "Not match".
						if (password.equals(cpassword)) {
							isValid = true;
						}else {
							isValid = false;
							edConPassw.setError("Not match");
						}
					}else {
						isValid = false;
						edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),Integer.parseInt(share.getPassValidation()[0])));
					}
				}else {
					isValid = false;
					edConPassw.setError("Required");
				}
			}
		}
		if (isValid) {
			try {
				// The result comes back through the IAdvanceHandler set in onCreate. An exception
				// thrown here is printed and a short message is shown to the user.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(),edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(RegistrationActivity.this, "Sorry, sign-up could not be started right now.");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity with the fields set in initViews, and each registered
		// view maps to one branch.
		if (v==loginFacebook) {
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(RegistrationActivity.this, "Sorry, sign-up could not be started right now.");
			}
		}else if (v==loginGplus) {
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(RegistrationActivity.this, "Sorry, sign-up could not be started right now.");
			}
		}else if (v==btn_signup) {
			boolean letPass = true;
			Advance advance = regConfig.configDetails.basic.advance;
			// The terms gate reads the selected flag kept by check_listener and runs whenever
			// terms or privacy is enabled, whether or not the terms row was shown.
			if ((advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)) {
				if (!terms_policy.isSelected()) {
					letPass =false;
					MegoUserUtility.display(RegistrationActivity.this, "Please accept Terms and Conditions");
				}
			}
			if (letPass) {
				onSignupClick();
			}
		}else if (v==btn_skip) {
			onCancelClick();
		}else if (v==btn_signin) {
			callLoginPage();
		}else if (v==btn_show_passw) {
			// Toggles the selected flag; selected shows the password as plain text and unselected
			// masks it again.
			btn_show_passw.setSelected(btn_show_passw.isSelected()?false:true);
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
		else if (v==btn_show_conpass) {
			btn_show_conpass.setSelected(btn_show_conpass.isSelected()?false:true);
			if (btn_show_conpass.isSelected()) {
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else {
				edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}
	
	/**
	 * Clears the error markers as soon as the user edits the email or password, so stale errors
	 * from the last sign-up attempt do not stay on screen.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {}
	};

	/**
	 * Flips the selected flag that stores acceptance for the terms and newsletter boxes, separate
	 * from the checked state the checkbox itself toggles on click.
	 */
	private  final View.OnClickListener check_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AppCompatCheckBox btn = (AppCompatCheckBox)v;
			btn.setSelected(btn.isSelected()?false:true);
		}
	};

	private static class MovementCheck extends LinkMovementMethod
	{
		/**
		 * One shared instance is used. Each getInstance call replaces mcontext with the application
		 * context of the most recently registered context, which shows the error toast.
		 */
		private static MovementCheck sInstance;
		private static Context mcontext;

		public static MovementCheck getInstance(Context context)
		{
			mcontext = context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();

			return sInstance;
		}

		/**
		 * Link taps are handled by LinkMovementMethod; if no app can open the link, the
		 * ActivityNotFoundException is caught, a toast is shown and the touch still counts as
		 * handled.
		 */
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) 
		{
			boolean handled;
			try {
				handled = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException ex) {
				MegoUserUtility.display(mcontext,"Oops! Couldn't load link");
				handled =  true;
			}

			return handled;
		}

	}

}
