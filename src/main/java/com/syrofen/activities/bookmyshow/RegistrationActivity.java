/*
 * Runs the sign-up screen. Its layout and options come from a RegConfig parsed from JSON kept in
 * MegoUserData, and the stored channel JSON can switch the email and social options on. onCreate
 * must parse that config, then bind the views, create the MegoUserSDK instance with its
 * IAdvanceHandler callback, and show the enabled sections, in that order. Email and social
 * registrations go through the SDK, whose callback either broadcasts success and finishes or, on
 * an "already register" error, opens LoginActivity. The skip button and back key go through
 * userSkippedReg, which counts the skip when registration is optional and otherwise asks
 * FinishListener to finish.
 */
package com.syrofen.activities.bookmyshow;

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
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * Every button and layout click comes to onClick below, which finds the source by comparing the
 * view with each field.
 */
public class RegistrationActivity extends Activity implements View.OnClickListener
{

	private EditText edConPassw;
	private EditText edEmailreg, edPassw;

	private LinearLayout loginFacebook, loginGplus, emailLayout,
			agee_to_services_layout, btn_signin, terms_policy_layout;
	private ImageButton btn_show_passw, btn_show_conpassw;

	private Button btn_signup, btn_skip;
	/**
	 * True when share.getRegType() equals "optional" in any case; it shows the skip button and
	 * decides whether a skip is counted or ends the flow.
	 */
	private boolean isRegOptional;
	private MegoUserData share;
	/**
	 * Stays null when the stored JSON cannot be parsed, and then onCreate finishes before any view
	 * is bound, so the other methods assume it is set.
	 */
	private RegConfig regConfig;

	private PromptsUtility promptsUtility;
	/**
	 * isLaunched comes from the intent and is cleared after the first onResume; isMyAccount turns
	 * off skip handling and launch counting; isCustomEnabled is true only when
	 * custom_fields.isEnabled is 1.
	 */
	private boolean isLaunched, isMyAccount, isCustomEnabled;
	private AppCompatCheckBox terms_policy;
	private ImageView app_icon;
	/**
	 * Trimmed intent action that is started after a successful social registration when custom
	 * fields are enabled.
	 */
	private String profiledeeplink;
	private DayBasisLimit dayBasisLimit;
	private AuthorisedPreference authorisedPreference;
	private FrameLayout top_view;


    private TextView txt_terms_policy;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		imageLoader = new ImageLoader(getApplicationContext());
		isLaunched = getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		System.out.println("<<<checking isMyAccount = " + isMyAccount);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference= new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try
		{
			// Any parse failure is caught here and leaves regConfig null, which sends onCreate
			// down its else branch.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);

		} catch (Exception e)
		{
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Translucent status bars need API 19 or later, so older devices keep the default status
		// bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)// kitkat transparent
		{
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

		if (regConfig != null)
		{
			setContentView(R.layout.megouser_bookmyshow_signup);

			promptsUtility = new PromptsUtility(this, regConfig);

			// This chain of fields must all be present in the config; onResume uses the daily
			// limit read here.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
			isRegOptional = share.getRegType().equalsIgnoreCase("optional") ? true
					: false;
			isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
			profiledeeplink = customFeilds.deeplink.trim();
			// Views must be bound before the SDK is created and manageViews runs, because both the
			// callback and manageViews change their visibility.
			initViews();
			megoUserSDK = MegoUserSDK.getInstance(this,
					new IAdvanceHandler() {
						@Override
						public void onResponse(MegoUserSDK.MegoUserType responsetype,
								MegoUserException exception,
								ProfileDetailsResponse profileDetailsResponse) {
							// The callback re-runs manageViews first, so the sections shown follow
							// any channel JSON stored in the meantime.
							manageViews();
							switch (responsetype) {
							// The two social types fall through to the same handling.
							case FACEBOOK_REG:
							case GOOGLE_REG:
								if (exception == null) {
									if (isCustomEnabled) {
										// The deep link is sent as an implicit intent whose action
										// is the configured string; if no activity handles it, the
										// exception is swallowed and the success message still
										// goes out.
										try {
											Intent intent = new Intent();
											intent.setAction(profiledeeplink);
											intent.addCategory(Intent.CATEGORY_DEFAULT);
											startActivity(intent);
										} catch (Exception e) {
											if (e instanceof ActivityNotFoundException) {

												System.out
														.println("RegistrationActivity.onResponse");
											}
										}
									}
									sendMessage("Registration success", true);
									finish();
								} else {
									// Only errors whose message contains "already register" lead
									// to the login screen; any other error leaves this screen
									// open.
									if (exception.getMessage().contains(
											"already register")) {
										callLoginPage();
									}
								}
								break;

							case EMAIL_REG:
								if (exception == null) {
									// An email sign-up is reported as a success once the SDK
									// returns without error, and the user is told to verify the
									// address.
									MegoUserUtility
											.display(
													RegistrationActivity.this,
													"Verification email has been sent, Please verify");
									sendMessage("Registration success", true);
									finish();
								} else {
									if (exception.getMessage().contains(
											"already register")) {
										callLoginPage();
									}
								}
								break;
							default:
								break;
							}
						}
					});
			manageViews();

			// The page event is logged as completed here, and as failed in the else branch when no
			// config is available.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");

		} else
		{
			MegoUserUtility
					.display(this,
							"Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}
	}

	/**
	 * Opened from the account screen (isMyAccount), the activity just closes without any skip
	 * handling.
	 */
	private void onCancelClick()
	{
		if (!isMyAccount)
		{
			userSkippedReg();
		}
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// The back key does not close the screen at once; it first asks the user to confirm the
		// skip.
		onBackPressSkipWarning();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The counters change only on the first resume after a launch. For example, a total of 3
		// becomes 4 once, and later resumes print RELAUNCHED instead.
		if (!isMyAccount && isLaunched)
		{
			if (dayBasisLimit.isEnabled())
			{
				promptsUtility.updateCycleCount(this);
			}

			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out
					.println("<<<checking Registration.onResume() getTotalReg_Count "
							+ share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			// Clearing the flag stops a return from another screen, such as an SDK sign-in, from
			// counting the launch again.
			isLaunched = false;
		} else
		{
			System.out
					.println("<<<checking Registration.onResume() RELAUNCHED");
		}
	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning()
	{

		// The positive button runs the skip handling and then the real back press; the negative
		// button only closes the dialog.
		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				this)

				.setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which)
							{
								dialog.dismiss();
								System.out
										.println("<<<checking isMyAccount "
												+ isMyAccount);
								if (!isMyAccount)
								{
									userSkippedReg();
								}
								callBackPress();
							}
						})
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								dialog.dismiss();

							}
						});
		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();
	}

	private void callBackPress()
	{
		// Calls the superclass directly so the back press closes the activity without showing the
		// confirmation dialog again.
		super.onBackPressed();
	}

	private void userSkippedReg()
	{
		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());

		// With optional registration the skip count goes up by one and a broadcast with status
		// false is sent; with mandatory registration FinishListener is told to finish instead.
		if (isRegOptional)
		{
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User", false);
		} else
		{
			System.out
					.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
			FinishListener.getInstance().finish();
		}
	}

	private void callLoginPage()
	{

        // Logs the start of the login page before LoginActivity is launched.
        MegoUserEventLogger.initializeEvent(this, "Login Page");
		System.out.println("jdoe showrecov main "
				+ promptsUtility.showRecovery());
		PromptsUtility promptsUtility = new PromptsUtility(
				RegistrationActivity.this, regConfig);
		Intent intent = new Intent(RegistrationActivity.this,
				LoginActivity.class);
		intent.putExtra("isFromRegistered", true);
		// The recovery flag comes from the PromptsUtility built just above with the same
		// regConfig.
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		// Finishing here takes this screen out of the back stack, so the back key in LoginActivity
		// does not return to sign-up.
		finish();
	}

	private void sendMessage(String msg, boolean status)
	{
		// The broadcast carries the action "custom_message_passer", the text, a success flag and
		// the id 2; any receiver registered for that action gets it.
		Intent intent = new Intent("custom_message_passer");

		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);

		RegistrationActivity.this.sendBroadcast(intent);
	}

	/**
	 * Set only when the config parses, in onCreate; the lifecycle methods below forward their
	 * events to it.
	 */
	private MegoUserSDK megoUserSDK;

	ImageLoader imageLoader;

	@Override
	protected void onStart()
	{
		super.onStart();
		// When onCreate calls finish(), Android skips onStart and onStop, so megoUserSDK is always
		// set when these run.
		megoUserSDK.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		megoUserSDK.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities the SDK started, such as social sign-in screens, must reach the
		// SDK so it can complete registration and call the handler.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void manageViews()
	{
		// manageViews only ever makes views VISIBLE, so calling it again from the callback can
		// show more sections but never hides one.
		if (isRegOptional)
		{
			btn_skip.setVisibility(View.VISIBLE);
		}

		Gson mapper = new Gson();
		GetChannelResponse channel_updated = null;
		try
		{
			// A missing or unparsable stored channel leaves channel_updated null, and the channel
			// settings from the config are used unchanged.
			channel_updated = mapper.fromJson(share.getChannel(),
					GetChannelResponse.class);

		} catch (Exception e)
		{
		}

		Channel channel = regConfig.configDetails.basic.channel;
		if (channel_updated != null)
		{
			System.out
					.println("<<<checking BRegistration.manageViews() channel updated");
			// The config's channel object is changed in place, so the email check further down in
			// this method reads the updated values.
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		} else
		{
			System.out
					.println("<<<checking BRegistration.manageViews() old channel");
		}

		if (channel.isFBEnabled() || channel.isGplusEnabled())
		{
			System.out
					.println("<<<checking RegistrationActivity.manageViews fb  or gplus");
			// Each social entry is shown on its own, so either one or both can appear.
			if (channel.isFBEnabled() && channel.isGplusEnabled())
			{
				System.out
						.println("<<<checking RegistrationActivity.manageViews fb  & gplus");
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
			} else if (channel.isGplusEnabled())
			{
				System.out
						.println("<<<checking RegistrationActivity.manageViews  gplus");
				loginGplus.setVisibility(View.VISIBLE);
			} else if (channel.isFBEnabled())
			{
				System.out
						.println("<<<checking RegistrationActivity.manageViews fb  ");
				loginFacebook.setVisibility(View.VISIBLE);
			}
		}

		if (channel.isFBEnabled() || channel.isGplusEnabled())
		{
			if (channel.isEmailEnabled())
			{

			}

		}
		if (channel.isEmailEnabled())
		{

			emailLayout.setVisibility(View.VISIBLE);
		}
		Advance advance = regConfig.configDetails.basic.advance;
		// The terms row needs the email channel and at least one of the terms or privacy options
		// to be enabled.
		if ((regConfig.configDetails.basic.channel.isEmailEnabled())
				&& ((advance.terms_condition.isenabled == 1) || advance.privacy.isenabled == 1))
		{
			terms_policy_layout.setVisibility(View.VISIBLE);
			// MovementCheck makes the links in the text tappable and shows a message instead of
			// failing when no app can open one.
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));

			if (advance.privacy.isenabled == 1 && advance.terms_condition.isenabled ==1){

				txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>  & <a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a> "));

			}
			else if (advance.privacy.isenabled == 1)
				txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.privacy.privacy_val + "'>Privacy Policy</a>"));

			else
                txt_terms_policy.setText(Html.fromHtml("I accept " + "<a href='" + advance.terms_condition.terms_val + "'>Terms & Conditions</a>"));

		}
		if (advance.news.isenabled == 1)
		{
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds every view from the layout set in onCreate, applies the theme and icon, and attaches
	 * the listeners; it must run after setContentView.
	 */
	private void initViews()
	{



		app_icon = (ImageView) findViewById(R.id.app_icon);
		edConPassw = (EditText) findViewById(R.id.edConPassw);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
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
		btn_show_conpassw = (ImageButton) findViewById(R.id.btn_show_conpassw);
		top_view = (FrameLayout) findViewById(R.id.top_view);
		// The checkbox's selected state, not its checked state, is the acceptance flag; it starts
		// as true and check_listener toggles it.
		terms_policy.setSelected(true);

		AppCompatCheckBox agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);

		System.out
				.println("<<<checking RegistrationActivity.initViews share.getThemeColor()"
						+ share.getThemeColor() + "data");
		// The theme color is applied only when it is not null, "NA" or empty; Color.parseColor
		// throws on any other text it cannot read as a color.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equalsIgnoreCase("NA")
				&& !share.getThemeColor().equalsIgnoreCase(""))
		{
			MegoUserUtility.setDrawableColor(btn_signup,
					share.getThemeColor(), share.getThemeType());
			top_view.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}




		if (share.getShowPassword())
		{
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpassw.setVisibility(View.VISIBLE);
		}


		// The authorised preference color tints both checkboxes, under the same "NA" and empty
		// rules.
		if (!authorisedPreference.getThemeColor().equalsIgnoreCase("NA") && !authorisedPreference.getThemeColor().equalsIgnoreCase("")) {

			terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
			agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		}
		// "NA" keeps the icon hidden, "local_resource" uses the bundled drawable, and any other
		// value is treated as a file path to decode.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA"))
		{
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource"))
				app_icon.setImageResource(R.drawable.app_icon);
			else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share
						.getUserAppIconPath()));
		}

		btn_show_conpassw.setOnClickListener(this);
		btn_show_passw.setOnClickListener(this);
		btn_signup.setOnClickListener(this);
		btn_signin.setOnClickListener(this);
		loginFacebook.setOnClickListener(this);
		loginGplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);

		// Only the email and password fields clear errors as the user types; the confirm field
		// keeps its error until the next check.
		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);
	}

	private void onSignupClick()
	{
		// Each stage runs only when the stage before it passed, so only the first field that fails
		// gets an error.
		boolean isValid = false;
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase(""))
		{
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches())
			{
				isValid = true;
			} else
			{
				edEmailreg.setError("Not valid");
			}
		} else
		{
			edEmailreg.setError("Required");
		}

		if (isValid)
		{
			isValid = false;
			String password = edPassw.getText().toString();
			if (!password.equalsIgnoreCase(""))
			{
				// The minimum length is the first entry of share.getPassValidation() parsed as an
				// int. For example, with "6" the password "abc12" (length 5) gets the not-valid
				// message formatted with 6.
				if (password.length() >= Integer.parseInt(share
						.getPassValidation()[0]))
				{
					if (!password.contains(" "))
					{
						isValid = true;
					} else
					{
						edPassw.setError("Blank space is not allowed");
					}
				} else
				{
					edPassw.setError(String.format(
							getString(R.string.megouser_pass_notvalid),
							Integer.parseInt(share.getPassValidation()[0])));
				}
			} else
			{

				edPassw.setError("Required");
			}
			if (isValid)
			{
				isValid = false;
				String cpassword = edConPassw.getText().toString();
				if (!cpassword.equalsIgnoreCase(""))
				{
					if (cpassword.length() >= Integer.parseInt(share
							.getPassValidation()[0]))
					{
						// The comparison is exact and case-sensitive, so "Abc123" and "abc123" do
						// not match.
						if (password.equals(cpassword))
						{
							isValid = true;
						} else
						{
							edConPassw.setError("Not match");
						}
					} else
					{
						edConPassw.setError(String.format(
								getString(R.string.megouser_pass_notvalid),
								Integer.parseInt(share.getPassValidation()[0])));
					}
				} else
				{
					edConPassw.setError("Required");
				}
			}
		}
		if (isValid)
		{
			try
			{
				// Only starts the request; the result comes back through the handler as EMAIL_REG.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG,
						edEmailreg.getText().toString(), edPassw.getText()
								.toString());
			} catch (MegoUserException e)
			{
				e.printStackTrace();
				MegoUserUtility.display(this,
						"Sorry, we are not able to sign you up right now.");
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == loginFacebook)
		{
			try
			{
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e)
			{
				e.printStackTrace();
				MegoUserUtility.display(this,
						"Sorry, we are not able to sign you up right now.");
			}
		} else if (v == loginGplus)
		{
			try
			{
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e)
			{
				e.printStackTrace();
				MegoUserUtility.display(this,
						"Sorry, we are not able to sign you up right now.");
			}
		} else if (v == btn_signup)
		{
			// Sign-up is blocked while the terms or privacy option is enabled and the acceptance
			// flag has been toggled off.
			boolean letPass = true;
			Advance advance = regConfig.configDetails.basic.advance;
			// checking terms and policy field

			if (((advance.terms_condition.isenabled == 1)
					|| advance.privacy.isenabled == 1)
					&& !terms_policy.isSelected())
			{
				letPass = false;
				MegoUserUtility.display(this,
						"Please accept Terms and Conditions");
			}
			if (letPass)
			{
				onSignupClick();
			}
		} else if (v == btn_skip)
		{
			onCancelClick();
		} else if (v == btn_signin)
		{
			callLoginPage();
		} else if (v == btn_show_passw)
		{
			// The selected state acts as a toggle: selected shows the password in plain text,
			// unselected masks it again.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if (btn_show_passw.isSelected())
			{
				edPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else
			{
				edPassw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
		} else if (v == btn_show_conpassw)
		{
			btn_show_conpassw.setSelected(!btn_show_conpassw.isSelected());
			if (btn_show_conpassw.isSelected())
			{
				edConPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else
			{
				edConPassw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
		}
	}

	/**
	 * Clears the errors on both the email and password fields whenever either one changes, so old
	 * errors vanish as the user edits.
	 */
	private final TextWatcher textWatcher = new TextWatcher()
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};
	/**
	 * Flips the selected state that the sign-up check reads, separately from the checkbox's own
	 * checked state.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			AppCompatCheckBox btn = (AppCompatCheckBox) v;
			btn.setSelected(!btn.isSelected());
		}
	};

    // Shows a message instead of crashing when a link has no handling app
    private static class MovementCheck extends LinkMovementMethod {
        /**
         * One shared instance for all callers; the context passed to getInstance only replaces the
         * stored application context.
         */
        private static MovementCheck sInstance;
        private static Context mcontext;
        /**
         * One shared instance. Only the application context is kept, and the message uses the
         * context of the tapped view.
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
            try{
                // The superclass opens the tapped URL span; ActivityNotFoundException is caught so
                // that a missing handler only shows a message, and returning true marks the touch
                // as consumed.
                result = super.onTouchEvent(widget, buffer, event);
            }catch (ActivityNotFoundException e)
            {
                MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
                result = true;
            }
            return result;
        }
    }
}
