/*
 * Runs the sign-up screen. It reads the registration config JSON from MegoUserData and closes with
 * a message if that cannot be parsed; otherwise it builds the views, chooses which of email,
 * Facebook and Google sign-up to show, and checks the email and password form. Each sign-up
 * request goes to MegoUserSDK, and its IAdvanceHandler callback either broadcasts success and
 * closes, or opens the login screen when the account already exists. Skip and back paths either
 * count a skip or end the whole flow through FinishListener, depending on whether registration is
 * optional. The SDK instance must exist before onStart, onStop and onActivityResult forward to it.
 */
package com.syrofen.activities.leo1st;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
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
import android.view.inputmethod.InputMethodManager;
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

/**
 * Handles its own button clicks through onClick; the checkboxes and text fields use the separate
 * listeners defined at the end of the class.
 */
public class MegoUserLeo1stRegistrationActivity extends Activity implements
		View.OnClickListener {
	private Button btn_register, btn_skip;
	private LinearLayout btn_signin;
	private ImageButton btn_show_passw,btn_show_conpass;
	private AppCompatCheckBox terms_policy, agree_to_services;
	private LinearLayout loginFacebook, loginGplus;
	private LinearLayout social_layout, or_layout, emailLayout,
			agee_to_services_layout, terms_policy_layout;
	private EditText edPassw,edConPassw, edEmailreg;
	private TextView txt_terms_policy, txt_gplus, txt_fb;
	private MegoUserData share;
	private MegoUserSDK megoUserSDK;
	/**
	 * isLaunched comes from the intent and is cleared after the first onResume; isMyAccount turns
	 * off skip counting; isRegOptional and isCustomEnabled are derived from the config in
	 * onCreate.
	 */
	private boolean isRegOptional, isLaunched, isMyAccount, isCustomEnabled;
	private AuthorisedPreference authorisedPreference;
	private DayBasisLimit dayBasisLimit;
	private PromptsUtility promptsUtility;
	private ImageView app_icon;
	/**
	 * Stays null when the stored config is missing or cannot be parsed, and in that case onCreate
	 * finishes the activity.
	 */
	private RegConfig regConfig;
	/**
	 * A trimmed action string from the custom fields config, used after a successful social
	 * sign-up to open a profile screen.
	 */
	private String profiledeeplink;

	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		imageLoader = new ImageLoader(getApplicationContext());
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		System.out.println("<<<checking isMyAccount = " + isMyAccount);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(MegoUserLeo1stRegistrationActivity.this);
		Gson mapper = new Gson();
		try {
			// Any parse exception is only printed, leaving regConfig null so that the else branch
			// below closes the screen.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e)
		{
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		if(regConfig!=null) {
			setContentView(R.layout.megouser_leo1st_main);
			promptsUtility=new PromptsUtility(MegoUserLeo1stRegistrationActivity.this,regConfig);
			// The config must contain every nested object on these paths; a missing level makes
			// the dereference fail.
			dayBasisLimit=regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
			// The match ignores case, so "Optional" and "OPTIONAL" both make registration
			// skippable.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional") ? true : false;
			isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
			profiledeeplink = customFeilds.deeplink.trim();
			// Must run before the icon code and manageViews, because both use the view fields that
			// initViews fills in.
			initViews();
			// "NA" means no icon is shown, "local_resource" uses the bundled drawable, and any
			// other value is decoded as a file path.
			if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
				app_icon.setVisibility(View.VISIBLE);
				if (share.getUserAppIconPath().equals("local_resource")) {
					app_icon.setImageResource(R.drawable.app_icon);
				} else {
					app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
				}
			}

			// The handler receives every registration result; each case below decides whether the
			// screen closes, moves on to login, or stays open.
			megoUserSDK = MegoUserSDK.getInstance(MegoUserLeo1stRegistrationActivity.this, new IAdvanceHandler() {

				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {

					switch (responsetype) {

						// On email success the user is told to verify, a success broadcast goes
						// out, and the screen closes.
						case EMAIL_REG:
							if (exception == null)
							{
								MegoUserUtility.display(MegoUserLeo1stRegistrationActivity.this, "Verification email has been sent, Please verify");
								sendMessage("Registration success", true);
								finish();
							}
							else
							{
								// Only errors whose message contains "already register" lead to
								// the login screen; any other error leaves this screen open with
								// no action taken here.
								if(exception.getMessage().contains("already register"))
								{
									callLoginPage();
								}
							}
							break;

						case FACEBOOK_REG:
						case GOOGLE_REG:
							if (exception == null)
							{
								System.out.println("<<<checking MegoUserLeo1stRegistrationActivity.onResponse isCustomEnabled  " + isCustomEnabled);
								// Starts whatever activity handles the deeplink action; a failure
								// to start is caught and logged, so success is still broadcast
								// below.
								if (isCustomEnabled)
								{
									try
									{
										Intent intent = new Intent();
										intent.setAction(profiledeeplink);
										intent.addCategory(Intent.CATEGORY_DEFAULT);
										startActivity(intent);
									}
									catch (Exception e)
									{
										System.out.println("<<<checking MegoUserLeo1stRegistrationActivity.onResponse exception " + e);
									}
								}
								sendMessage("Registration success", true);
								finish();
							}
							else
							{
								if(exception.getMessage().contains("already register"))
								{
									callLoginPage();
								}
							}

							break;
						default:
							break;

					}
				}
			});

			// Reads regConfig and the views, so it comes after initViews; logging the page end
			// follows with a true flag, while the failure branch logs false.
			manageViews();
			MegoUserEventLogger.terminateEvent(MegoUserLeo1stRegistrationActivity.this,true,"SignUp Page");
		}
		else
		{
			MegoUserUtility.display(MegoUserLeo1stRegistrationActivity.this,"Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(MegoUserLeo1stRegistrationActivity.this,false,"SignUp Page");
			finish();
		}


	}

	/**
	 * Used by the skip button; when the screen was opened from my-account, no skip is recorded
	 * before closing.
	 */
	private void onCancelClick() {
		if (!isMyAccount) {
			userSkippedReg();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it first asks for confirmation.
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts each launch only once: isLaunched is cleared here, so later resumes, such as
		// returning from a social sign-in screen, do not add to the count. For example, a total of
		// 3 becomes 4 on the first resume and stays 4 afterwards.
		if (!isMyAccount && isLaunched) {
			if(dayBasisLimit.isEnabled())
			{

				// The cycle count is updated only while the day-based prompt limit is enabled.
				promptsUtility.updateCycleCount(MegoUserLeo1stRegistrationActivity.this);

			}
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");

	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		// "Yes" records the skip, unless the screen came from my-account, and then performs the
		// default back action; "cancel" only closes the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				this)
				.setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								System.out
										.println("<<<checking isMyAccount "
												+ isMyAccount);
								if (!isMyAccount) {
									userSkippedReg();
								}
								callBackPress();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();

	}

	private void callBackPress() {
		// Calls the framework's back handling directly, because the overridden onBackPressed would
		// show the dialog again.
		super.onBackPressed();
	}


	/**
	 * For optional registration, adds one to the skip count and broadcasts a cancel with status
	 * false; for mandatory registration, it ends the flow through FinishListener and sends no
	 * broadcast.
	 */
	private void userSkippedReg() {
		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());
		if (isRegOptional) {
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User", false);
		} else {
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}

	private void callLoginPage()
	{
		MegoUserEventLogger.initializeEvent(MegoUserLeo1stRegistrationActivity.this, "Login Page");
		System.out.println("alex showrecov main "+ promptsUtility.showRecovery());
		// A new PromptsUtility built from the same config supplies the showRecovery value passed
		// to the login screen.
		PromptsUtility promptsUtility=new PromptsUtility(MegoUserLeo1stRegistrationActivity.this,regConfig);
		Intent intent = new Intent(MegoUserLeo1stRegistrationActivity.this, MegoUserLeo1stLoginActivity.class);
		intent.putExtra("isFromRegistered",true);
		intent.putExtra("showRecovery",promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		MegoUserLeo1stRegistrationActivity.this.startActivity(intent);
		// Closing here keeps the registration screen out of the back stack behind login.
		finish();
	}

	private void sendMessage(String msg,boolean status) {
		System.out.println("<<<checking MegoUserLeo1stRegistrationActivity.sendMessage " + msg + " " +status);
		// Every result from this screen is broadcast with action "custom_message_passer" and id 2,
		// with the text and a success flag as extras.
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message",msg);
		intent.putExtra("status",status);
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
		// Social sign-in results come back through this method; forwarding them lets the SDK
		// finish the sign-in and call the IAdvanceHandler.
		megoUserSDK.onActivityResult(requestCode,resultCode,data);

	}

	private void manageViews() {
		// Skip is offered only when registration is optional; otherwise the button keeps its
		// layout visibility.
		if (isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);
		Gson mapper = new Gson();
		GetChannelResponse channel_updated = null;
		try {
			// A saved channel that is missing or malformed is ignored, leaving channel_updated
			// null so the config's own channel values are used.
			channel_updated = mapper.fromJson(
					share.getChannel(),
					GetChannelResponse.class);
		} catch (Exception e) {
		}

		Channel channel = regConfig.configDetails.basic.channel;

		if (channel_updated != null) {
			System.out
					.println("<<<checking BRegistration.manageViews() channel updated");
			// Writes into regConfig's own channel object, so the later read of
			// regConfig.configDetails.basic.channel for terms display sees these overridden
			// values.
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		} else {
			System.out
					.println("<<<checking BRegistration.manageViews() old channel");
		}

		// When both social options are on and email is off, the two buttons are stacked full width
		// with margins; when only one is on, only that button is shown with sign-up text.
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {
			if (channel.isFBEnabled() && channel.isGplusEnabled()) {
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				if (!channel.isEmailEnabled()) {
					social_layout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginGplus
							.getLayoutParams();
					layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParams.setMargins(0, 10, 0, 10);
					loginGplus.setLayoutParams(layoutParams);
					txt_gplus.setText(R.string.megouser_signup_google);
					LinearLayout.LayoutParams layoutParamsfb = (LinearLayout.LayoutParams) loginFacebook
							.getLayoutParams();
					layoutParamsfb.width = LinearLayout.LayoutParams.MATCH_PARENT;
					layoutParamsfb.setMargins(0, 10, 0, 10);
					loginFacebook.setLayoutParams(layoutParamsfb);
					txt_fb.setText(R.string.megouser_signup_fb);
					txt_fb.setPadding(20, 0, 0, 0);

				}

			} else if (channel.isGplusEnabled()) {
				loginGplus.setVisibility(View.VISIBLE);
				txt_gplus.setText(R.string.megouser_signup_google);
			} else if (channel.isFBEnabled()) {
				loginFacebook.setVisibility(View.VISIBLE);
				txt_fb.setText(R.string.megouser_signup_fb);
			}
		}

		// The "or" divider appears only when at least one social option and email are both shown.
		if ((channel.isFBEnabled() || channel.isGplusEnabled())
				&& channel.isEmailEnabled())
			or_layout.setVisibility(View.VISIBLE);
		if (channel.isEmailEnabled()) {
			emailLayout.setVisibility(View.VISIBLE);

		}

		Advance advance = regConfig.configDetails.basic.advance;

		// Terms and privacy links are shown only with email sign-up, and the link text depends on
		// which of the two is enabled.
		if (regConfig.configDetails.basic.channel.isEmailEnabled()) {
			if (advance.terms_condition.isenabled == 1
					|| advance.privacy.isenabled == 1) {
				terms_policy_layout.setVisibility(View.VISIBLE);
				txt_terms_policy
						.setMovementMethod(MovementCheck.getInstance(this));
				if (advance.privacy.isenabled == 1
						&& advance.terms_condition.isenabled == 1)
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"
							+ advance.terms_condition.terms_val
							+ "'>Terms & Conditions</a> "
							+ " & <a href='" + advance.privacy.privacy_val
							+ "'>Privacy Policy</a> "));
				else if (advance.privacy.isenabled == 1)
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"
							+ advance.privacy.privacy_val
							+ "'>Privacy Policy</a>"));
				else
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='"
							+ advance.terms_condition.terms_val
							+ "'>Terms & Conditions</a>"));
			}
		}

		// The newsletter-style agreement checkbox layout is shown when the news option is enabled.
		if (advance.news.isenabled == 1) {
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}

	}

	private void initViews() {

		txt_gplus = (TextView) findViewById(R.id.txt_gplus);
		txt_fb = (TextView) findViewById(R.id.txt_fb);
		edConPassw = (EditText) findViewById(R.id.edConPassw);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		app_icon = (ImageView) findViewById(R.id.app_icon);
		ScrollView view = (ScrollView) findViewById(R.id.scrollView);
		loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
		loginGplus = (LinearLayout) findViewById(R.id.loginGplus);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		emailLayout = (LinearLayout) findViewById(R.id.emaillayout);
		agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
		terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
		btn_show_passw=(ImageButton)findViewById(R.id.btn_show_passw);
		btn_show_conpass=(ImageButton)findViewById(R.id.btn_show_conpass);
		// Acceptance is tracked by the selected state, not the checked state; it starts as
		// accepted, and check_listener flips it on each tap.
		terms_policy.setSelected(true);
		agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
		or_layout = (LinearLayout) findViewById(R.id.or_layout);
		InputFilter[] FilterArray = new InputFilter[1];
		// Password input is capped at 20 characters; the confirm field has no such filter.
		FilterArray[0] = new InputFilter.LengthFilter(20);
		edPassw.setFilters(FilterArray);


		// The show-password toggles appear only when the stored setting allows it; they keep their
		// layout visibility otherwise.
		if(share.getShowPassword())
		{
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);


		}



		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard only if it was not shown explicitly.
		if(imm!=null)
				imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),InputMethodManager.HIDE_IMPLICIT_ONLY);





		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());



		// A null or "NA" theme colour leaves the register button untinted.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA"))
			MegoUserUtility.setDrawableColor(btn_register,
					share.getThemeColor(), share.getThemeType());

		terms_policy.setSupportButtonTintList(MegoUserUtility
				.setCompoundColor(authorisedPreference.getThemeColor()));
		agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

		btn_show_passw.setOnClickListener(this);
		btn_show_conpass.setOnClickListener(this);

		btn_register.setOnClickListener(this);
		btn_signin.setOnClickListener(this);
		loginFacebook.setOnClickListener(this);
		loginGplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
		edEmailreg.addTextChangedListener(textWatcher);
		// The watcher is attached to the email and password fields only, not to confirm.
		edPassw.addTextChangedListener(textWatcher);


	}

	private void onSignupClick() {

		// Validation is staged: email, then password, then confirmation, then terms. Each stage
		// runs only after the previous one passes, so only the first failing field gets an error.
		boolean isValid = false;
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches())
				isValid = true;
			else {
				isValid = false;
				edEmailreg.setError("Not valid");

			}
		} else {
			isValid = false;
			edEmailreg.setError("Required");
		}

		if (isValid) {
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase("")) {
				// The minimum length is the first entry of getPassValidation() parsed as an int.
				// For example, with "6", "abc12" (5 characters) gets the formatted error and
				// "abc123" passes.
				if (password.length() >= Integer.parseInt(share
						.getPassValidation()[0])) {
					if (!password.contains(" "))
						isValid = true;
					else {
						isValid = false;
						edPassw.setError("Blank space is not allowed");

					}
				} else {
					isValid = false;

					edPassw.setError(String.format(
							getString(R.string.megouser_pass_notvalid),
							Integer.parseInt(share.getPassValidation()[0])));
				}
			} else {
				isValid = false;
				edPassw.setError("Required");
			}

			if (isValid) {
				String cpassword = edConPassw.getText().toString();
				if (!cpassword.equalsIgnoreCase("")) {
					if (cpassword.length() >= Integer.parseInt(share
							.getPassValidation()[0])) {
						// The confirmation must equal the password exactly, including case.
						if (password.equals(cpassword))
							isValid = true;
						else {
							isValid = false;
							edConPassw.setError("Not match");

						}
					} else {
						isValid = false;

						edConPassw.setError(String.format(
								getString(R.string.megouser_pass_notvalid),
								Integer.parseInt(share.getPassValidation()[0])));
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
			if (advance.terms_condition.isenabled == 1
					|| advance.privacy.isenabled == 1) {
				// Uses the selected state kept by check_listener, so this passes unless the user
				// has deselected the box.
				if (!terms_policy.isSelected()) {
					isValid = false;
					MegoUserUtility.display(this,
							"Please accept Terms and Conditions");
				}
			}

			if(isValid){
				try {
					// The result is not returned here; it arrives later through the
					// IAdvanceHandler EMAIL_REG case.
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG,edEmailreg.getText().toString(),edPassw.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(this, "Oops! " + e.getMessage());
				}
			}
		}

	}

	@Override
	public void onClick(View v) {

		// Dispatches by comparing view identity against the stored buttons.
		if (v == loginFacebook) {
			try {
				// Failures to start social sign-up are only printed, with no message shown to the
				// user.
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
		} else if (v == btn_register) {
			onSignupClick();
		} else if (v == btn_skip) {
			onCancelClick();
		} else if (v == btn_signin) {
			callLoginPage();
		}
		else if(v==btn_show_passw)
		{

				// Flips the selected state of the toggle; selected shows the password as plain
				// text, and unselected masks it again.
				btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);

					if(btn_show_passw.isSelected())
					{
						edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
				   else
					{
						edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}


		}
		else if(v==btn_show_conpass)
		{
			btn_show_conpass.setSelected(btn_show_conpass.isSelected() ? false : true);

			if(btn_show_conpass.isSelected())
			{
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			else
			{
				edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}




		}
	}

	/**
	 * Keeps a box's selected state in step with taps; onSignupClick reads that state to check
	 * acceptance.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener() {
		public void onClick(View v) {
			AppCompatCheckBox btn = (AppCompatCheckBox) v;
			btn.setSelected(!btn.isSelected());
		}
	};

	private final TextWatcher textWatcher = new TextWatcher() {
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Editing either field clears the errors on both email and password; confirm keeps its
			// error until the next validation.
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		public void afterTextChanged(Editable s) {
		}
	};

	// Link movement that shows a message instead of crashing when no app can open the link.
	@SuppressWarnings("unused")
	private static class MovementCheck extends LinkMovementMethod {

		/**
		 * A single shared instance is returned for every caller.
		 */
		private static MovementCheck sInstance;
		private static Context mcontext;

		/**
		 * Each call replaces the stored application context. The "Couldn't load link" message is
		 * shown on the screen that holds the touched link.
		 */
		public static MovementCheck getInstance(Context context) {
			mcontext = context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			boolean result = false;
			try {
				// When no app can open the tapped link, the exception is caught and the touch is
				// reported as handled, so the event is consumed.
				result = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException exp) {
				result = true;
				MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
			}
			return result;
		}
	}


}
