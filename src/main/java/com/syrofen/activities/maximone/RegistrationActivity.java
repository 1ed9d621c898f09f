/*
 * Runs a sign-up screen whose layout and channels come from a registration config stored as JSON
 * in MegoUserData; if that JSON can't be parsed, it shows a message and finishes at once. When the
 * config is usable, onCreate binds the views in initViews, registers a result handler with
 * MegoUserSDK, and then manageViews decides which social, email, terms and news sections are
 * visible. Clicks start a sign-up through MegoUserSDK.initialize. The handler later either
 * broadcasts "custom_message_passer" and finishes, or opens LoginActivity when the error says the
 * user is already registered. Skip and back update skip counts or call FinishListener depending on
 * whether registration is optional, and onResume counts a fresh launch once.
 */
package com.syrofen.activities.maximone;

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
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

@SuppressWarnings("deprecation")
public class RegistrationActivity extends Activity implements View.OnClickListener {
	/**
	 * Any edit in the email or password field clears the error on both fields, so a stale
	 * "Required" or "Not valid" disappears as soon as the user types in either one.
	 */
	private final TextWatcher textWatcher = new TextWatcher() {

		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {}

		public void afterTextChanged(final Editable s) {}
	};
	private LinearLayout          loginFacebook;
	private LinearLayout          loginGplus;

	/**
	 * isLaunched comes from the intent and is reset to false in onResume after the launch is
	 * counted, so later resumes (for example after returning from a sign-in screen) do not count
	 * again.
	 */
	private boolean isLaunched, isMyAccount;

	private MegoUserData share;
	private Button          btn_signup, btn_skip;
	private LinearLayout btn_signin;
	private TextView btn_signin_text;
	private String profiledeeplink;
	private LinearLayout social_layout;
	private LinearLayout emailLayout;
	private LinearLayout terms_policy_layout;
	private LinearLayout agee_to_services_layout;
	private LinearLayout or_layout;
	private TextView txt_fb, txt_gplus;
	private TextView txt_terms_policy;
	private DayBasisLimit dayBasisLimit;
	private boolean isRegOptional;
	private boolean isCustomEnabled;
	private AppCompatCheckBox terms_policy;
	private RegConfig regConfig;
	private PromptsUtility promptsUtility;

	private MegoUserSDK megoUserSDK;
	private EditText edEmailreg;
	private EditText edPassw;
	private EditText edConPassw;
	private ImageView app_icon;
	private ImageButton btn_show_passw,btn_show_conpass;
	private AuthorisedPreference authorisedPreference;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.imageLoader = new ImageLoader(getApplicationContext());
		// Both extras default to false when the starting intent does not carry them.
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		System.out.println("<<<checking isMyAccount = " + isMyAccount);
		share = MegoUserData.getInstance(RegistrationActivity.this);
		MegoUserUtility.setScreenOrientation(RegistrationActivity.this);
		authorisedPreference = new AuthorisedPreference(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

		}
		Gson mapper = new Gson();
		try {
			// Any exception from parsing leaves regConfig null, which sends onCreate to the branch
			// that reports the failure and finishes.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		if (regConfig != null){

		// The layout is set only when the config parsed, so the findViewById calls in initViews
		// always run against this layout.
		setContentView(R.layout.megouser_maximone_main);
		promptsUtility = new PromptsUtility(RegistrationActivity.this,regConfig);
		// Read here because onResume needs it; the deep chain of fields must all be present in the
		// config JSON, or this line throws.
		dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;

		CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
		// Only the value "optional" (any letter case) makes registration optional; any other value
		// is treated as mandatory in userSkippedReg.
		isRegOptional = share.getRegType().equalsIgnoreCase("optional");
		// Only the value 1 enables the custom-field deeplink; 0, 2 or any other number disables
		// it.
		isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
		profiledeeplink = customFeilds.deeplink.trim();

		initViews();

		// "NA" means no icon is set, "local_resource" selects the bundled drawable, and any other
		// value is taken as a file path and decoded with BitmapFactory.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")){
				app_icon.setImageResource(R.drawable.app_icon);
			} else {
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}
		}
		// The handler reacts only to the three registration types; any other response type falls
		// through the switch with no effect.
		megoUserSDK = MegoUserSDK.getInstance(RegistrationActivity.this, new IAdvanceHandler() {
			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				switch (responsetype) {
					case GOOGLE_REG:
					case FACEBOOK_REG:
						// On social success with custom fields enabled, an implicit intent with
						// the trimmed deeplink as its action is started; if nothing resolves it,
						// the exception is printed and the success broadcast and finish still
						// happen.
						if(exception==null){
							System.out.println("<<<checking RegistrationActivity.onResponse isCustomEnabled  "+isCustomEnabled);
							if(isCustomEnabled){
								try{
									Intent intent = new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									startActivity(intent);
								}catch(Exception e){
									System.out.println("<<<checking RegistrationActivity.onResponse exception "+e);
								}
							}
							sendMessage("Registration success",true);
							finish();
						}else{
							// Only an error whose message contains "already register" is acted on,
							// by switching to the login page; other errors leave the screen as it
							// is.
							if(exception.getMessage().contains("already register")){
								callLoginPage();
							}
						}

						break;
					case EMAIL_REG:
						if(exception==null){
							// Email sign-up succeeds before verification, so the user is told to
							// check their mail before the screen closes.
							MegoUserUtility.display(RegistrationActivity.this, "Verification email has been sent, Please verify");
							sendMessage("Registration success",true);
							finish();

						}else{
							if(exception.getMessage().contains("already register")){
								callLoginPage();
							}
						}
						break;
				}
			}
		});

		// Must run after initViews, because it only toggles visibility and text on views bound
		// there.
		manageViews();
		// The true/false flag records whether the sign-up page loaded with a usable config.
		MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");

		} else {
			MegoUserUtility.display(RegistrationActivity.this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			// Calling finish() inside onCreate makes the system skip onStart, onResume and onStop,
			// so the lifecycle methods below never run with the SDK and dayBasisLimit left null.
			finish();
		}
	}


	/**
	 * In my-account mode, skipping closes the screen without counting a skip or broadcasting a
	 * cancellation.
	 */
	private void onCancelClick() {
		if (!isMyAccount) {
			userSkippedReg();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back always asks for confirmation first; the default back behaviour runs only from the
		// dialog's positive button.
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts the launch only on the first resume of a fresh, non-my-account launch; for
		// example, a total of 3 becomes 4, and the day-based cycle count is updated only when that
		// limit is enabled.
		if (!isMyAccount && isLaunched) {
			if (dayBasisLimit.isEnabled()) {
				promptsUtility.updateCycleCount(this);
			}
			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			share.setREGLaunchHappened(true);
			isLaunched = false;
		} else {
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}
	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		// Yes records the skip (unless in my-account mode) and then performs the default back,
		// which closes the activity; cancel only dismisses the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(RegistrationActivity.this)
				.setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
						System.out.println("<<<checking isMyAccount " + isMyAccount);
						if (!isMyAccount) {
							userSkippedReg();
						}
						callBackPress();
					}
				}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						dialog.dismiss();
					}
				});
		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();
	}

	private void callBackPress() {
		// Calls the superclass directly, because calling onBackPressed() here would reach the
		// override and show the dialog again.
		super.onBackPressed();
	}

	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() " + share.getSkip_count());
		// Optional registration adds one to the stored skip count and broadcasts a failure status;
		// mandatory registration calls FinishListener.getInstance().finish().
		if (isRegOptional) {
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User",false);
		} else {
			System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}

	private void callLoginPage() {
		// The login screen gets isLaunched=true so that it counts its own launch, and this screen
		// finishes so it does not stay on the back stack.
		MegoUserEventLogger.initializeEvent(this, "Login Page");
		System.out.println("tester showrecov main "+promptsUtility.showRecovery());
		PromptsUtility promptsUtility  =new PromptsUtility(this, regConfig);
		Intent intent = new Intent(RegistrationActivity.this, LoginActivity.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();
	}

	private void sendMessage(String msg,boolean status) {
		System.out.println("<<<checking RegistrationActivity.sendMessage "+msg+" "+status);
		// Receivers match on the action string; "status" is true for success and false for a user
		// cancellation.
		Intent intent = new Intent("custom_message_passer");
		// You can also include some extra data.
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);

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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void manageViews() {
		// The skip button is shown only for optional registration.
		if (isRegOptional) {
			btn_skip.setVisibility(View.VISIBLE);
		}

		Gson mapper = new Gson();

		GetChannelResponse channel_updated = null;
		try {
			// Stored channel JSON, when present and parseable, overrides the config's channel
			// flags; a parse failure is ignored and the config values stay.
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		} catch (Exception e) {

		}
		// This is the config's own Channel object, so the overrides below change it in place; the
		// later read through regConfig.configDetails.basic.channel sees the overridden email flag.
		Channel channel = regConfig.configDetails.basic.channel;

		if (channel_updated != null) {
			System.out.println("<<<checking BRegistration.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		} else {
			System.out.println("<<<checking BRegistration.manageViews() old channel");
		}


		// With both social channels and no email channel, the buttons are stacked vertically at
		// full width with sign-up labels; with email also enabled, they keep their layout
		// defaults; with only one social channel, just that button is shown.
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {

			if (channel.isFBEnabled() && channel.isGplusEnabled()) {

				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);

				if (!channel.isEmailEnabled()) {
					social_layout.setOrientation(LinearLayout.VERTICAL);

					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();
					layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

					// setMargins takes pixels, so the 10-unit top and bottom gaps are not scaled
					// for screen density.
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus.setLayoutParams(layoutParams);
					txt_gplus.setText(R.string.megouser_signup_google);

					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();
					layoutParamsfb.width = LinearLayout.LayoutParams.MATCH_PARENT;

					layoutParamsfb.setMargins(0, 10, 0, 10);
					loginFacebook.setLayoutParams(layoutParamsfb);

					txt_fb.setText(R.string.megouser_signup_fb);
					txt_fb.setPadding(20,0,0,0);

				}
			} else if (channel.isGplusEnabled()) {

				loginGplus.setVisibility(View.VISIBLE);
				txt_gplus.setText(R.string.megouser_signup_google);

			} else if (channel.isFBEnabled()) {

				loginFacebook.setVisibility(View.VISIBLE);
				txt_fb.setText(R.string.megouser_signup_fb);


			}
		}


		// The "or" divider appears only when there is something on both sides of it: a social
		// button and the email form.
		if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
			or_layout.setVisibility(View.VISIBLE);
		}


		if (channel.isEmailEnabled()) {
			emailLayout.setVisibility(View.VISIBLE);
		}


		Advance advance = regConfig.configDetails.basic.advance;

		// The terms row is shown only with the email channel and at least one of terms or privacy
		// enabled; its links use the URLs from the config, and MovementCheck handles the taps.
		if (regConfig.configDetails.basic.channel.isEmailEnabled() && (advance.terms_condition.isenabled == 1 ||

				advance.privacy.isenabled == 1)) {

			terms_policy_layout.setVisibility(View.VISIBLE);

			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));

			// Builds one of three HTML texts: both links, only the privacy link, or only the terms
			// link.
			if (advance.privacy.isenabled == 1 && advance.terms_condition.isenabled == 1) {
				txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a> " + " & " + "<a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a> "));
			} else if (advance.privacy.isenabled == 1) {
				txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a>"));
			} else {
				txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>"));
			}

		}


		// The news-consent row depends only on its own flag, not on the email channel.
		if (advance.news.isenabled == 1) {
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * initialize views
	 */
	private void initViews() {
		txt_gplus = (TextView) findViewById(R.id.txt_gplus);
		txt_fb = (TextView) findViewById(R.id.txt_fb);
		edConPassw = (EditText) findViewById(R.id.edConPassw);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		app_icon = (ImageView) findViewById(R.id.app_icon);
		ScrollView view = (ScrollView) findViewById(R.id.scrollView);

		loginFacebook = (LinearLayout)  findViewById(R.id.loginFacebook);
		loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
		btn_signup = (Button) findViewById(R.id.btn_register);
		btn_signin =  (LinearLayout) findViewById(R.id.btn_signin);
		btn_signin_text = (TextView) findViewById(R.id.btn_signin_text);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		emailLayout =  (LinearLayout) findViewById(R.id.emaillayout);
		agee_to_services_layout =  (LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout =  (LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
		terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		btn_show_conpass = (ImageButton) findViewById(R.id.btn_show_conpass);
		// Acceptance is tracked through the selected state rather than the checked state; it
		// starts selected, check_listener flips it on each tap, and onSignupClick reads
		// isSelected().
		terms_policy.setSelected(true);
		final AppCompatCheckBox agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);

		or_layout = (LinearLayout) findViewById(R.id.or_layout);

		InputFilter[] FilterArray = new InputFilter[1];
		// The password field accepts at most 20 characters.
		FilterArray[0] = new InputFilter.LengthFilter(20);
		edPassw.setFilters(FilterArray);

		// The show-password toggles are made visible only when MegoUserData's show-password
		// setting is on.
		if(share.getShowPassword()){
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);
		}
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// The theme color from MegoUserData is applied only when it is non-null and not "NA".
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(btn_signup, share.getThemeColor(), share.getThemeType());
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

		// The checkbox tints use the theme color from AuthorisedPreference.
		agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

		// Pre-fills the email field with the stored anonymous email when MegoUserUtility.isValid
		// accepts it.
		if (MegoUserUtility.isValid(share.getAnonEmailId())) {
			edEmailreg.setText(share.getAnonEmailId());
		}
	}

	/**
	 * Shared by both checkboxes; it inverts the selected flag that onSignupClick and the terms
	 * check rely on.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener() {
		public void onClick(final View v) {
			AppCompatCheckBox btn = (AppCompatCheckBox) v;
			btn.setSelected(!btn.isSelected());

		}
	};

	/**
	 * Validation runs in stages (email, password, confirmation, terms), and each stage runs only
	 * if the one before passed, so only the first failing field shows an error.
	 */
	private void onSignupClick() {
		boolean isValid = false;
		String emailid = edEmailreg.getText().toString();
		boolean isvalidate = true;
		if (!emailid.equalsIgnoreCase("")) {
			// The email must be non-empty and match Android's EMAIL_ADDRESS pattern.
			if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches()) {
				isValid = true;

			} else {

				isvalidate = false;
				edEmailreg.setError("Not valid");
			}
		} else {

			isvalidate = false;
			edEmailreg.setError("Required");
		}

		if (isvalidate) {
			isValid = false;
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase("")) {
				// The minimum length is the first entry of getPassValidation(), parsed as an int;
				// for example, with "6", "abcde" gets the formatted length error and "abc def" (7
				// chars) gets the blank-space error.
				if (password.length() >= Integer.parseInt(share.getPassValidation()[0])) {
					if (!password.contains(" ")) {
						isValid = true;
					} else {

						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				} else {

					isValid = false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
				}
			} else {

				isValid = false;
				edPassw.setError("Required");
			}
			if (isValid) {
				isValid = false;
				String cpassword = edConPassw.getText().toString();
				// The confirmation field is checked for emptiness and length, then compared
				// exactly with the password; for example, "Secret1" vs "secret1" fails with "Not
				// match".
				if (!cpassword.equalsIgnoreCase("")) {
					if (cpassword.length() >= Integer.parseInt(share.getPassValidation()[0])) {
						if (password.equals(cpassword)) {
							isValid = true;
						} else {

							isValid = false;
							edConPassw.setError("Not match");
						}
					} else {

						isValid = false;
						edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
					}
				} else {

					isValid = false;
					edConPassw.setError("Required");
				}
			}
		}
		if (isValid) {
			isValid = true;
			Advance advance = regConfig.configDetails.basic.advance;
			// When terms or privacy is enabled, sign-up is refused unless the terms checkbox is
			// selected.
			if (advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1) {
				if (!terms_policy.isSelected()) {

					isValid = false;
					MegoUserUtility.display(RegistrationActivity.this, "Please accept Terms and Conditions");
				}
			}
		}

		if (isValid) {
			try {
				// Errors thrown synchronously are printed and shown. Success or a server error
				// arrives later in the EMAIL_REG branch of the handler.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, "Oops! " + e.getMessage());
			}
		}
	}

	@Override
	public void onClick(final View v) {
		// Views are matched by identity; an exception thrown when starting a social sign-up is
		// only printed, with no message to the user.
		if (v == loginFacebook) {

			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}

		} else if (v == loginGplus) {

			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}

		} else if (v == btn_signup) {
			onSignupClick();
		} else if (v == btn_skip) {
			onCancelClick();
		} else if (v == btn_signin) {
			callLoginPage();
		}else if (v == btn_show_passw) {
			// Each tap flips the toggle; selected shows the password as plain text, unselected
			// masks it again.
			btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}else if (v == btn_show_conpass) {
			// Works the same way as the password toggle, but for the confirmation field.
			btn_show_conpass.setSelected(btn_show_conpass.isSelected() ? false : true);
			if (btn_show_conpass.isSelected()) {
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}else{
				edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
	}

	/**
	 * Shared LinkMovementMethod for the terms links. A single instance is reused, and the toast
	 * context is the application context of whichever context getInstance last received.
	 */
	private static class MovementCheck extends LinkMovementMethod {
		private static MovementCheck sInstance;
		private static Context mcontext;

		public static MovementCheck getInstance(final Context context) {
			// The stored context is replaced on every call, even when the single instance already
			// exists.
			mcontext = context.getApplicationContext();
			if (sInstance == null) {
				sInstance = new MovementCheck();
			}
			return sInstance;
		}

		/**
		 * The superclass opens a tapped link; if no app can handle the URL, the
		 * ActivityNotFoundException is caught, the touch is reported as handled, and a toast is
		 * shown instead.
		 */
		public boolean onTouchEvent(final TextView widget, final Spannable buffer, final MotionEvent event) {
			boolean onTouchEvent;
			try {
				onTouchEvent = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException e) {
				onTouchEvent = true;
				MegoUserUtility.display(mcontext, "Oops! Couldn't load link");
			}
			return onTouchEvent;
		}
	}
}
