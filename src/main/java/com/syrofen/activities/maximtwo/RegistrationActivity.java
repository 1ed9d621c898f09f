/*
 * Shows a sign-up screen whose layout and options come from a registration configuration kept as
 * JSON in the shared user-data object, and closes at once with a message if that JSON cannot be
 * parsed. onCreate parses the configuration, binds the views in initViews, creates the SDK with a
 * callback for email, Facebook and Google registration results, and then manageViews shows only
 * the enabled channels and consent rows. Taps reach onClick, which either validates the email form
 * in onSignupClick or starts a social flow. The SDK answers later through the callback, which
 * broadcasts a "custom_message_passer" intent and finishes, or opens the login screen when the
 * error says the account is already registered. onStart, onStop and onActivityResult are forwarded
 * to the SDK so that its flows can finish.
 */
package com.syrofen.activities.maximtwo;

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
import android.support.v7.widget.CardView;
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
import android.view.View.OnClickListener;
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
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class RegistrationActivity extends Activity implements
		OnClickListener {

	private LinearLayout btn_signin, emailLayout, loginFacebook, loginGplus,
            agee_to_services_layout, social_layout, terms_policy_layout;
	private Button btn_skip, btn_register;
	private AuthorisedPreference authorisedPreference;
	/**
	 * isRegOptional and isCustomEnabled come from the configuration in onCreate; isMyAccount and
	 * isLaunched come from intent extras, and isLaunched is cleared after the first counted
	 * onResume.
	 */
	private boolean isRegOptional, isCustomEnabled, isMyAccount, isLaunched;
	private MegoUserData share;
	private ImageView app_icon;
	private RegConfig regConfig;
	/**
	 * Trimmed deeplink from the custom fields, used as an intent action after a successful social
	 * registration.
	 */
	private String profiledeeplink;
	private MegoUserSDK megoUserSDK;
	private Button btn_signup;
	private TextView btn_signin_text, signup_title_social, txt_gplus, txt_terms_policy, txt_fb, app_name;
	private CardView cardview_emaillayout;
	private EditText edEmailreg, edPassw, edConPassw;
	private PromptsUtility promptsUtility;
	private AppCompatCheckBox terms_policy;
	private ImageButton btn_show_passw, btn_show_conpass;
    /**
     * Per-day prompt limit from the registration prompt settings; onResume reads it to decide
     * whether to advance the prompt cycle count.
     */
    private DayBasisLimit dayBasisLimit;
	ImageLoader imageLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageLoader = new ImageLoader(getApplicationContext());

		// Both extras default to false, so a start without them is neither counted as a launch nor
		// treated as the account screen.
		isLaunched=getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount=getIntent().getBooleanExtra("isMyAccount", false);
		System.out.println("<<<checking isMyAccount = "+isMyAccount);
		share=MegoUserData.getInstance(RegistrationActivity.this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(
				RegistrationActivity.this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		Gson mapper = new Gson();

		// A malformed or missing stored configuration throws here and leaves regConfig null, which
		// sends the flow to the else branch below.
		try {
			regConfig=mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}

		if(regConfig != null){

			setContentView(R.layout.megouser_maximtwo_main);
			promptsUtility = new PromptsUtility(this, regConfig);
            // The chain of field reads assumes every nested section of the configuration is
            // present.
            dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

			CustomFeilds customFeilds=regConfig.configDetails.basic.fields.custom_fields;
			// The comparison ignores case, so "Optional" and "OPTIONAL" also make registration
			// skippable.
			isRegOptional=share.getRegType().equalsIgnoreCase("optional");
			isCustomEnabled=(customFeilds.isEnabled==1);
			profiledeeplink=customFeilds.deeplink.trim();

			// initViews must run before the icon, name and manageViews code below, because they
			// all use the view fields it assigns.
			initViews();


			// "NA" means no icon at all, and "local_resource" selects the bundled drawable. Any
			// other value is treated as a file path and decoded with BitmapFactory.
			if(!share.getUserAppIconPath().equalsIgnoreCase("NA"))
			{
				app_icon.setVisibility(View.VISIBLE);
				if(share.getUserAppIconPath().equals("local_resource"))
					app_icon.setImageResource(R.drawable.app_icon);
				else
					app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}


			app_name.setText(regConfig.configDetails.basic.general_prompt.name);

			megoUserSDK = MegoUserSDK.getInstance(this,
					new IAdvanceHandler() {
						@Override
						public void onResponse(MegoUserType responsetype,
											   MegoUserException exception,
											   ProfileDetailsResponse profileDetailsResponse) {

							// Only email, Facebook and Google registration results are handled;
							// every other response type is ignored.
							switch (responsetype) {
								case EMAIL_REG:

									// A null exception means success: the user is told to verify,
									// a success broadcast goes out, and the screen closes.
									if (exception == null) {
										MegoUserUtility.display(RegistrationActivity.this, "Verification email has been sent, Please verify");
										sendMessage("Registration success", true);
										finish();
									} else {
										// Only an error whose message contains "already register"
										// leads anywhere, to the login screen; any other error
										// leaves this screen open unchanged.
										if (exception.getMessage().contains("already register"))
											callLoginPage();
									}

									break;


								case FACEBOOK_REG:
								case GOOGLE_REG:

									if (exception == null) {

										System.out
												.println("<<<checking RegistrationActivity.onResponse isCustomEnabled  "
														+ isCustomEnabled);
										// With custom fields enabled, an implicit intent whose
										// action is the configured deeplink opens the profile
										// screen. If no activity matches, the exception is only
										// printed and the registration is still reported as
										// successful.
										if (isCustomEnabled) {

											try {
												final Intent intent = new Intent();
												intent.setAction(profiledeeplink);
												intent.addCategory(Intent.CATEGORY_DEFAULT);
												startActivity(intent);
											} catch (Exception e) {
												System.out
														.println("<<<checking RegistrationActivity.onResponse exception "
																+ e);
											}
										}
										sendMessage("Registration success", true);
										finish();
									} else {
										if (exception.getMessage().contains(
												"already register"))
											callLoginPage();
									}

									break;
								default:
									break;
							}

						}
					});
			manageViews();
			// The page event is closed with true here and with false in the else branch, where the
			// configuration could not be read.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");

		}else{
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");

			finish();
		}
	}

	/**
	 * Toggles the view's selected flag rather than relying on the checked state; onSignupClick
	 * reads isSelected on terms_policy as the consent answer.
	 */
	private OnClickListener check_listener= new OnClickListener() {

		@Override
		public void onClick(View v) {
			AppCompatCheckBox btn=(AppCompatCheckBox)v;
			btn.setSelected(!btn.isSelected());
		}
	};

	/**
	 * Runs when the skip button is tapped. The skip bookkeeping is done only outside the account
	 * screen, and the activity closes either way.
	 */
	private void onCancelClick() {

		if(!isMyAccount)
			userSkippedReg();
		finish();
	}

	@Override
	public void onBackPressed() {

		// Back always goes through a confirmation dialog instead of closing right away.
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Counting happens only on the first resume of a launched, non-account instance.
		// isLaunched is then cleared, so resumes after returning from a social sign-in or the
		// terms link are not counted again.
		if (!isMyAccount && isLaunched) {

            if (dayBasisLimit.isEnabled()) {
                promptsUtility.updateCycleCount(this);
            }

			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());

			share.setREGLaunchHappened(true);
			isLaunched=false;
		} else {
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}

	}

	/**
	 * "Yes" on the skip dialog does the skip bookkeeping and then performs the default back
	 * behaviour.
	 */
	private DialogInterface.OnClickListener warningDialog_onClick=new DialogInterface.OnClickListener() {
		@SuppressWarnings("deprecation")
		@SuppressLint("NewApi")
		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.dismiss();
			System.out.println("<<<checking isMyAccount "+isMyAccount);
			if(!isMyAccount)
				userSkippedReg();
			callBackPress();


		}
	};
	private DialogInterface.OnClickListener cancel_onClick=new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {

			dialog.dismiss();
		}
	};

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				this).setMessage(getString(R.string.skip_title))
                .setPositiveButton(android.R.string.yes, warningDialog_onClick)
                .setNegativeButton(android.R.string.cancel, cancel_onClick);

		{
			AlertDialog warningDialog = warningDialog_builder.create();

			warningDialog.show();
			}
	}
	/**
	 * Calls the superclass directly because onBackPressed is overridden to show the dialog;
	 * calling it here would only reopen the dialog.
	 */
	private void callBackPress()
	{
		super.onBackPressed();
	}


	private void userSkippedReg() {

		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());

		// Optional registration increments the skip counter and broadcasts a failure status.
		// Mandatory registration finishes the whole flow through FinishListener.
		if (isRegOptional) {
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			share.setSkip_count(share.getSkip_count() + 1);

			sendMessage("Cancelled by User", false);
		}
		else {
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}

	/**
	 * Logs the login page event, then opens LoginActivity with extras marking it as reached from
	 * registration and as a fresh launch, and closes this screen. The recovery flag comes from a
	 * PromptsUtility newly built from regConfig.
	 */
	private void callLoginPage() {
		MegoUserEventLogger.initializeEvent(RegistrationActivity.this, "Login Page");
		System.out.println("devuser showrecov main "+promptsUtility.showRecovery());
		PromptsUtility promptsUtility =new PromptsUtility(this,regConfig);
		Intent login_intent = new Intent(	RegistrationActivity.this,	LoginActivity.class);
		login_intent.putExtra("isFromRegistered", true);
		login_intent.putExtra("showRecovery",promptsUtility.showRecovery());
		login_intent.putExtra("isLaunched", true);
		startActivity(login_intent);
		finish();


	}
	/**
	 * Broadcasts the outcome under the action "custom_message_passer" with the message text, a
	 * boolean status and the fixed id 2.
	 */
	private void sendMessage(final String msg, boolean status) {
		System.out.println("<<<checking RegistrationActivity.sendMessage "+msg+" "+status);
		Intent custom_message_broadcast=new Intent("custom_message_passer");
		custom_message_broadcast.putExtra("message",	msg);
		custom_message_broadcast.putExtra("status",	status);
		custom_message_broadcast.putExtra("id",	2);
		sendBroadcast(custom_message_broadcast);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forwarded so that the SDK can start and stop its own sign-in clients along with this
		// activity.
		megoUserSDK.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		megoUserSDK.onStop();

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Facebook and Google sign-in return their results here, so the SDK must receive them to
		// fire the registration callback.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void manageViews() {

		// The skip button is shown only for optional registration; otherwise it keeps the
		// visibility set in the layout.
		if(isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);
		Gson mapper=new Gson();
		GetChannelResponse channel_updated=null;
		// A stored channel response, when present and parseable, overrides the configuration's
		// channel switches. A parse failure is ignored and the configuration's own values are
		// used.
		try {
			channel_updated=mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		} catch (Exception e) {
		}

		Channel channel=regConfig.configDetails.basic.channel;
		if(channel_updated!=null){
			System.out.println("<<<checking BRegistration.manageViews() channel updated");

			// These assignments change the shared channel object inside regConfig, so the terms
			// check below reads the same updated email flag.
			channel.email=channel_updated.channel.email;
			channel.facebook=channel_updated.channel.facebook;
			channel.google=channel_updated.channel.google;
		}
		else
			System.out.println("<<<checking BRegistration.manageViews() old channel");


		// With both social channels and no email form, the two buttons are stacked vertically at
		// full width with 10-pixel top and bottom margins. With email present, both are only made
		// visible. With just one channel, that button alone gets the sign-up text.
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {
			if(channel.isFBEnabled() && channel.isGplusEnabled()){
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled()){
					social_layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();
					layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus.setLayoutParams(layoutParams);
					txt_gplus.setText(R.string.megouser_signup_google);

					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();
					layoutParamsfb.width = LinearLayout.LayoutParams.FILL_PARENT;
					layoutParamsfb.setMargins(0, 10, 0, 10);
					loginFacebook.setLayoutParams(layoutParamsfb);
					txt_fb.setText(R.string.megouser_signup_fb);
					txt_fb.setPadding(20,0,0,0);

				}

			}
			else if(channel.isGplusEnabled()){
				loginGplus.setVisibility(View.VISIBLE);
				txt_gplus.setText(R.string.megouser_signup_google);
			}

			else if(channel.isFBEnabled()){
				loginFacebook.setVisibility(View.VISIBLE);
				txt_fb.setText(R.string.megouser_signup_fb);
			}
		}

		// The social sign-up title appears only when social options exist without the email form.
		if((channel.isFBEnabled() || channel.isGplusEnabled()) && (!channel.isEmailEnabled()))
			signup_title_social.setVisibility(View.VISIBLE);



		if (channel.isEmailEnabled()) {
			emailLayout.setVisibility(View.VISIBLE);
			cardview_emaillayout.setVisibility(View.VISIBLE);
		}
		Advance advance=regConfig.configDetails.basic.advance;
		if(regConfig.configDetails.basic.channel.isEmailEnabled() && (advance.terms_condition.isenabled ==1|| advance.privacy.isenabled ==1)){
			terms_policy_layout.setVisibility(View.VISIBLE);
			// The custom movement method makes the HTML links tappable and shows a message when no
			// app can open them.
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
			if(advance.privacy.isenabled==1 && advance.terms_condition.isenabled ==1){
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"
						+"  & <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a> "));

			}else if(advance.privacy.isenabled==1){
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a>"));
			} else{
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"));
			}
		}
		// The newsletter row depends only on its own flag, not on the email channel.
		if( advance.news.isenabled ==1){
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}

	}

	// Link movement that shows a message instead of crashing when no app can open the link
	private static class MovementCheck extends LinkMovementMethod {
		/**
		 * Holds the application context from the latest getInstance call; the one shared instance
		 * shows its message through the touched widget's context.
		 */
		private static Context mcontext;

		/**
		 * Each call stores the new application context; the single instance is created lazily on
		 * the first call and reused after that.
		 */
		public static MovementCheck getInstance(Context ctx) {
			mcontext = ctx.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			boolean result = false;
			try {
				// The superclass opens a tapped link by starting a view intent. When no app can
				// handle it, the exception is caught, a message is shown, and the event is
				// reported as handled.
				result = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException e) {

				MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
				result = true;
			}
			return result;
		}

		private static MovementCheck sInstance;
	}
	/**
	 * Attached only to the email and password fields; any edit clears the errors on both of them.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void initViews() {

		signup_title_social=(TextView)findViewById(R.id.signup_title_social);
		txt_gplus=(TextView)findViewById(R.id.txt_gplus);
		txt_fb=(TextView)findViewById(R.id.txt_fb);
		edConPassw=(EditText)findViewById(R.id.edConPassw);
		social_layout=(LinearLayout)findViewById(R.id.social_layout);
		edEmailreg=(EditText)findViewById(R.id.edEmailreg);
		edPassw=(EditText)findViewById(R.id.edPassw);
		app_icon=(ImageView)findViewById(R.id.app_icon);
		ScrollView scrollView=(ScrollView)findViewById(R.id.scrollView);




		loginFacebook=(LinearLayout)findViewById(R.id.loginFacebook);
		loginGplus=(LinearLayout)findViewById(R.id.loginGplus);

		btn_signup = (Button) findViewById(R.id.btn_register);
		btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
		btn_signin_text=(TextView)findViewById(R.id.btn_signin_text);
		btn_skip=(Button)findViewById(R.id.btn_skip);
		emailLayout = (LinearLayout)findViewById(R.id.emaillayout);
		agee_to_services_layout=(LinearLayout)findViewById(R.id.agee_to_services_layout);
		terms_policy_layout=(LinearLayout)findViewById(R.id.terms_policy_layout);
		txt_terms_policy=(TextView)findViewById(R.id.txt_terms_policy);
		terms_policy=(AppCompatCheckBox)findViewById(R.id.terms_policy);
		btn_show_passw=(ImageButton)findViewById(R.id.btn_show_passw);
		btn_show_conpass=(ImageButton)findViewById(R.id.btn_show_conpass);
		cardview_emaillayout=(CardView)findViewById(R.id.cardview_emaillayout);
		app_name=(TextView)findViewById(R.id.app_name);

		// The consent flag starts selected, so consent is assumed until the user taps the box off.
		terms_policy.setSelected(true);
		AppCompatCheckBox agree_to_services=(AppCompatCheckBox)findViewById(R.id.agee_to_services);

		String termcolor="#FFFFFF";

		InputFilter[] FilterArray = new InputFilter[1];
		// The password field accepts at most 20 characters; the minimum comes from the stored
		// password validation settings.
		FilterArray[0] = new InputFilter.LengthFilter(20);
		edPassw.setFilters(FilterArray);

		// The show-password toggles stay hidden unless the stored setting allows them.
		if(share.getShowPassword())
		{
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);
		}

		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());


		// The theme colour is applied only when it is set and not "NA"; Color.parseColor expects a
		// form such as "#RRGGBB".
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
			MegoUserUtility.setDrawableColor(btn_signup, share.getThemeColor(),share.getThemeType());
			btn_signin_text.setTextColor(Color.parseColor(share.getThemeColor()));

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
		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);


		agree_to_services.setSupportButtonTintList (MegoUserUtility.setCompoundColor(termcolor));
		terms_policy.setSupportButtonTintList (MegoUserUtility.setCompoundColor(termcolor));

		// Prefills the email field with the stored anonymous email when MegoUserUtility.isValid
		// accepts it.
		if(MegoUserUtility.isValid(share.getAnonEmailId())){
			edEmailreg.setText(share.getAnonEmailId());

		}
	}

	/**
	 * Checks email, then password, then the confirmation, and stops at the first group that fails,
	 * setting an error on that field. With a minimum of "6": "abc12" fails on length, "abc 123"
	 * fails on the blank space, and "abcdef" confirmed as "abcdeg" fails with "Not match".
	 */
	private void onSignupClick() {
		boolean letPass = false;


		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches())
				letPass = true;
			else {
				letPass = false;
				edEmailreg.setError("Not valid");
			}
		} else {
			letPass = false;
			edEmailreg.setError("Required");
		}
		if (letPass) {
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase("")) {
				// The minimum length is parsed from the first element of the stored validation
				// array each time; a non-numeric value would throw NumberFormatException.
				if (password.length() >= Integer.parseInt(share.getPassValidation()[0])) {
					if (!password.contains(" "))
						letPass = true;
					else {
						letPass = false;
						edPassw.setError("Blank space is not allowed");
					}
				} else {
					letPass = false;

					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),Integer.parseInt(share.getPassValidation()[0])));
				}
			} else {
				letPass = false;
				edPassw.setError("Required");
			}
			if (letPass) {
				String cpassword = edConPassw.getText().toString();
				if (!cpassword.equalsIgnoreCase("")) {
					// The confirmation is checked against the minimum length before equality, so a
					// short confirmation gets the length error rather than "Not match".
					if (cpassword.length() >= Integer.parseInt(share.getPassValidation()[0])) {
						if (password.equals(cpassword))
							letPass = true;
						else {
							letPass = false;
							edConPassw.setError("Not match");
						}
					} else {
						letPass = false;
						edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),Integer.parseInt(share.getPassValidation()[0])));
					}
				} else {
					letPass = false;
					edConPassw.setError("Required");
				}
			}
		}
		if (letPass) {

			Advance advance=regConfig.configDetails.basic.advance;

			// Consent is required whenever terms or privacy is enabled, and it is judged by the
			// selected flag toggled in check_listener.
			if(((advance.terms_condition.isenabled ==1)|| advance.privacy.isenabled ==1) && !terms_policy.isSelected()){
				letPass = false;
				MegoUserUtility.display(this, "Please accept Terms and Conditions");
			}
			if(letPass){

				try {
					// Text is read again from the fields; the outcome arrives later in the
					// EMAIL_REG case of the handler, and a synchronous MegoUserException is
					// printed and reported to the user.
					megoUserSDK.initialize(MegoUserType.EMAIL_REG,
							edEmailreg.getText().toString(),
							edPassw.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(this, "Oops! " + e.getMessage());
				}
			}

		}


	}


	@Override
	public void onClick(final View view) {

		// Views are matched by identity. Failures to start a social flow are only printed, with no
		// message to the user.
		if (view == loginFacebook) {
			try {
				megoUserSDK.initialize(MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}

		}

		else if (view == loginGplus) {
			try {
				megoUserSDK.initialize(MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {

				e.printStackTrace();
			}
		}
		else if (view == btn_signup) {
			onSignupClick();
		}
		else if (view == btn_skip) {

			onCancelClick();
		}
		else if(view==btn_signin)
		{
			callLoginPage();
		}
		else if(view==btn_show_passw)
		{
			// Flips the toggle's selected state and switches the field between plain and masked
			// text to match.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if(btn_show_passw.isSelected())
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else if(view==btn_show_conpass)
		{
			btn_show_conpass.setSelected(!btn_show_conpass.isSelected());
			if(btn_show_conpass.isSelected())
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			else
				edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

	}

}
