/*
 * Shows a sign-up screen offering Facebook, Google and email registration, driven by a RegConfig
 * read as JSON from MegoUserData. onCreate parses that config and, if parsing fails or yields
 * null, shows a message and closes. Otherwise initViews binds the views, an SDK handler is
 * registered to react to registration outcomes, and manageViews decides which options, terms text
 * and theme colours appear. Outcomes leave the screen by a broadcast on the
 * "custom_message_passer" action, by opening the login or email sign-up screen, or by skipping.
 * Skipping raises a skip count when registration is optional and calls FinishListener when it is
 * not.
 */
package com.syrofen.activities.theme6skyblue;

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
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public final class MegoUserSkyBlueMainPage extends Activity implements View.OnClickListener {
	/**
	 * View handles filled by initViews; manageViews and onClick read them afterwards, so initViews
	 * must run first.
	 */
	private LinearLayout btn_fb, btn_gplus, or_layout, btn_register, btn_signin,
			terms_policy_layout, agee_to_services_layout, social_layout;
	private Button btn_skip;
	private RelativeLayout rl_back;
	private AppCompatCheckBox terms_policy, agree_to_services;
	private MegoUserData share;
	private TextView txt_fb, txt_gplus, txt_terms_policy, onetap_savetime,app_name_icon;
	/**
	 * isLaunched is cleared after the first counted onResume; isMyAccount turns off both skip
	 * handling and launch counting.
	 */
	private boolean isRegOptional, isCustomEnabled, isMyAccount, isLaunched;
	/**
	 * Used as an intent action, started after a successful social registration when custom fields
	 * are enabled.
	 */
	private String profiledeeplink;
	private RegConfig regConfig;
	private PromptsUtility promptsUtility;
	private MegoUserSDK megoUserSDK;
	private AuthorisedPreference authorisedPreference;
	private ImageView app_icon;
	private DayBasisLimit dayBasisLimit;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MegoUserUtility.setScreenOrientation(this);
		// Both flags come from the launching intent and default to false when absent.
		isLaunched = this.getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = this.getIntent()
				.getBooleanExtra("isMyAccount", false);
		// Android requires window features to be requested before setContentView, which runs
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		authorisedPreference=new AuthorisedPreference(this);
		final Gson mapper = new Gson();
		// A parse error is only printed, which leaves regConfig null and sends control to the
		// closing branch below.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out
					.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		if (regConfig != null) {
			setContentView(R.layout.megouser_theme6skyblue_main);
			promptsUtility = new PromptsUtility(this, regConfig);
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;
			// Only "optional", in any letter case, counts as optional; any other type is treated
			// as mandatory, which hides the skip button.
			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
			// Only a value of exactly 1 enables custom fields.
			isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
			profiledeeplink = customFeilds.deeplink.trim();
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt
					.moreLimit.daybaseLimit;
			// Must run after regConfig is set, because initViews reads the app name from it.
			initViews();
			// The handler receives each registration result after the flow that
			// megoUserSDK.initialize starts in onClick.
			megoUserSDK = MegoUserSDK.getInstance(this,
					new IAdvanceHandler() {
						@Override
						public void onResponse(MegoUserSDK.MegoUserType responsetype,
								MegoUserException exception,
								ProfileDetailsResponse profileDetailsResponse) {
							// Only these three result types are handled; any other type is
							// ignored.
							switch (responsetype) {
							case FACEBOOK_REG:
							case GOOGLE_REG:
								if (exception == null) {
									// A failure to start the deeplink activity is caught and
									// printed, and the registration is still reported as a
									// success.
									if (isCustomEnabled) {
										try {
											Intent intent = new Intent();
											intent.setAction(profiledeeplink);
											intent.addCategory(Intent.CATEGORY_DEFAULT);
											startActivity(intent);
										} catch (Exception e) {
											System.out
													.println("<<<checking "
															+ e);
											if (e instanceof ActivityNotFoundException)
												System.out.println("dd");
										}
									}
									// The success broadcast goes out before this page finishes.
									sendMessage("Registration success", true);
									finish();
								} else {
									// Only an "already register" error moves to the login page.
									// Any other error leaves this page open with a message.
									if (exception.getMessage().contains(
											"already register")) {
										callLoginPage();
									} else {
										MegoUserUtility.display(MegoUserSkyBlueMainPage.this,
												"Registration failed, Please try again");
									}
								}
								break;
							// Email registration reports success only after telling the user to
							// verify the address that was sent.
							case EMAIL_REG:
								if (exception == null) {
									MegoUserUtility
											.display(
													MegoUserSkyBlueMainPage.this,
													"Verification email has been sent, Please verify");
									sendMessage("Registration success", true);
									finish();
								} else {
									if (exception.getMessage().contains(
											"already register")) {
										callLoginPage();
									} else {
										MegoUserUtility.display(MegoUserSkyBlueMainPage.this,
												"Registration failed, Please try again");
									}
								}
								break;

							}
						}
					});
			manageViews();
			// Records the page event as successful, while the closing branch below records it as
			// failed.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
		} else {
			MegoUserUtility.display(this,
					"Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Forwards lifecycle calls so the SDK can follow this screen's start and stop.
		megoUserSDK.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		megoUserSDK.onStop();
	}

	/**
	 * super is not called, so back never closes the page directly; only the dialog's positive
	 * button does.
	 */
	public void onBackPressed() {
		onBackPressSkipWarning();
	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {

		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				this)
				.setMessage("Do you want to Skip Registration?")
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Same skip handling as the skip button, but asked for
								// confirmation first.
								if (!isMyAccount)
									userSkippedReg();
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
		finish();
	}

	/**
	 * Optional registration adds one to the skip count, so 2 becomes 3, and broadcasts a
	 * cancellation with status false. Mandatory registration calls FinishListener instead and
	 * sends no broadcast.
	 */
	private void userSkippedReg() {
		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());
		if (isRegOptional) {
			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Registration cancelled by user", false);
		} else {
			FinishListener.getInstance().finish();

		}
	}

	/**
	 * Every message from this page carries the fixed id 2 beside its text and success flag.
	 */
	private void sendMessage(String msg, boolean status) {
		Intent i = new Intent("custom_message_passer");
		i.putExtra("message", msg);
		i.putExtra("status", status);
		i.putExtra("id", 2);
		sendBroadcast(i);

	}

	protected void onResume() {
		super.onResume();
		// Counting runs only on the first resume of a launched, non-account visit. Clearing
		// isLaunched stops returns from social sign-in screens from counting again.
		if (!isMyAccount && isLaunched) {
			if (dayBasisLimit.isEnabled()) {
				promptsUtility.updateCycleCount(this);
			}
			// The total goes up by one on each counted launch, so 4 becomes 5.
			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "
					+ share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		} else {
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to the SDK, which the social sign-in flows need to finish.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);

	}

	private void manageViews() {

		if (isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);
		else
			btn_skip.setVisibility(View.GONE);
		// The theme colour is skipped when null, "NA" or empty; Color.parseColor throws on any
		// other string it cannot read.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equalsIgnoreCase("NA")
				&& !share.getThemeColor().equalsIgnoreCase("")) {
			MegoUserUtility.setDrawableColor(btn_register,
					share.getThemeColor(), share.getThemeType());
			rl_back.setBackgroundColor(Color.parseColor(share.getThemeColor()));

		}
		final Gson mapper = new Gson();

		GetChannelResponse channel_updated = null;
		// Stored channel JSON, when present, overrides the config's email, Facebook and Google
		// flags. A parse failure is swallowed, so the config values stay.
		try {
			channel_updated = mapper.fromJson(share.getChannel(),
					GetChannelResponse.class);
		} catch (Exception e) {
		}
		Channel channel = regConfig.configDetails.basic.channel;
		if (channel_updated != null) {
			System.out
					.println("<<<checking Registration.manageViews() channel updated");
			// Writes into regConfig's own channel object, so later reads of
			// regConfig.configDetails.basic.channel see the updated flags.
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;

		}
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {

			// With both social options on, both buttons show. Without email they are stacked
			// vertically with top margins, and each label gets the "connect with" wording.
			if (channel.isFBEnabled() && channel.isGplusEnabled()) {
				btn_fb.setVisibility(View.VISIBLE);
				btn_gplus.setVisibility(View.VISIBLE);
				if (!channel.isEmailEnabled()) {
					social_layout.setOrientation(LinearLayout.VERTICAL);
					((LinearLayout.LayoutParams) btn_gplus.getLayoutParams()).setMargins(0,
							26, 0, 0);
					((LinearLayout.LayoutParams) btn_fb.getLayoutParams()).setMargins(0, 10,
							0, 0);
					// megouser_connectwith is a format string filled with the button's current
					// label.
					String txt_gplusText = String.format(
							getString(R.string.megouser_connectwith), txt_gplus
									.getText().toString());
					txt_gplus.setText(txt_gplusText);
					String txt_fbText = String.format(
							getString(R.string.megouser_connectwith), txt_fb
									.getText().toString());
					txt_fb.setText(txt_fbText);
				}

			} else if (channel.isGplusEnabled()) {
				btn_gplus.setVisibility(View.VISIBLE);
				String txt_gplusText = String.format(
						getString(R.string.megouser_connectwith), txt_gplus
								.getText().toString());
				txt_gplus.setText(txt_gplusText);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_gplus
						.getLayoutParams();
				layoutParams.weight = 2f;
				layoutParams.setMargins(0, 8, 0, 0);
			} else if (channel.isFBEnabled()) {
				btn_fb.setVisibility(View.VISIBLE);
				String txt_fbText = String.format(
						getString(R.string.megouser_connectwith), txt_fb
								.getText().toString());
				txt_fb.setText(txt_fbText);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_fb
						.getLayoutParams();
				layoutParams.weight = 2f;
				layoutParams.setMargins(0, 8, 0, 0);
			}
			// The one-tap line shows whenever at least one social option is on.
			onetap_savetime.setVisibility(View.VISIBLE);
		}
		// The "or" divider stays only when a social option and email are both on. With Facebook on
		// and email off, for example, it is hidden.
		if (!((channel.isFBEnabled() || channel.isGplusEnabled())
				&& channel.isEmailEnabled())) {
			or_layout.setVisibility(View.GONE);
		}
		if (channel.isEmailEnabled()) {
			btn_register.setVisibility(View.VISIBLE);
		}
		Advance advance = regConfig.configDetails.basic.advance;
		// The terms row needs email enabled and at least one of terms or privacy.
		if (regConfig.configDetails.basic.channel.isEmailEnabled()
				&& (advance.terms_condition.isenabled == 1 || advance.privacy
						.isenabled == 1)) {

			terms_policy_layout.setVisibility(View.VISIBLE);
			// MovementCheck makes the links tappable and turns a missing handler app into a
			// message.
			txt_terms_policy.setMovementMethod(MovementCheck
					.getInstance(MegoUserSkyBlueMainPage.this));

			// Three cases build the acceptance text: both links when both are enabled, only
			// privacy, or else only terms.
			if (advance.privacy.isenabled == 1
					&& advance.terms_condition.isenabled == 1)
				txt_terms_policy.setText(Html
						.fromHtml("I accept <a href='"
								+ advance.terms_condition.terms_val
								+ "'>Terms & Conditions</a>"
								+ "  & <a href='" + advance.privacy.privacy_val
								+ "'>Privacy Policy</a> "));
			else if (advance.privacy.isenabled == 1)
				txt_terms_policy.setText(Html
						.fromHtml("I accept <a href='"
								+ advance.privacy.privacy_val
								+ "'>Privacy Policy</a>"));
			else
				txt_terms_policy.setText(Html
						.fromHtml("I accept <a href='"
								+ advance.terms_condition.terms_val
								+ "'>Terms & Conditions</a>"));
		}
		// The newsletter row depends only on news being enabled, not on email.
		if (advance.news.isenabled == 1) {
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}

	// Shows a message instead of crashing when no app can open a tapped link.
	private static class MovementCheck extends LinkMovementMethod {
		/**
		 * One shared instance. The message shows on the context of the tapped view.
		 */
		private static MovementCheck sInstance;
		/**
		 * Replaced on every getInstance call with the application context of the latest caller.
		 */
		private static Context mcontext;

		/**
		 * Creates the shared instance lazily on first use and returns the same object on later
		 * calls.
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
				// Tapping a link makes the parent class start an activity for its URL. When no app
				// handles it, the message shows and true marks the touch as handled.
				result = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException e) {
				MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
				result = true;
			}
			return result;
		}
	}

	private void initViews() {
		agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
		txt_gplus = (TextView) findViewById(R.id.txt_gplus);
		txt_fb = (TextView) findViewById(R.id.txt_fb);
		app_icon=(ImageView)findViewById(R.id.app_icon);
		terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
		app_name_icon=(TextView)findViewById(R.id.app_name_icon);
		// The terms box starts in the selected state, and that selected flag, not the checked
		// state, is what onClick tests.
		if (terms_policy != null)
			terms_policy.setSelected(true);
		agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
		onetap_savetime = (TextView) findViewById(R.id.savetime);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		btn_fb = (LinearLayout) findViewById(R.id.fb_login_button);
		or_layout = (LinearLayout) findViewById(R.id.or_layout);
		btn_gplus = (LinearLayout) findViewById(R.id.gplus_login_button);
		btn_register = (LinearLayout) findViewById(R.id.btn_register);
		btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		// Both checkboxes are tinted from the stored theme colour.
		terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		// "NA" leaves the icon as laid out, "local_resource" uses the bundled drawable, and any
		// other value is decoded as a file path.
		if(!share.getUserAppIconPath().equalsIgnoreCase("NA")){
			app_icon.setVisibility(View.VISIBLE);
			if(share.getUserAppIconPath().equals("local_resource"))
				app_icon.setImageResource(R.drawable.app_icon);
			else
			app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			
		}		try{
			// The name is shown only when it is neither empty nor "NA". Any exception, such as a
			// missing prompt object, is swallowed.
			if(!regConfig.configDetails.basic.general_prompt.name.equalsIgnoreCase("") && !regConfig.configDetails.basic.general_prompt.name.equalsIgnoreCase("NA")){
			app_name_icon.setText(regConfig.configDetails.basic.general_prompt.name);
		}}catch (Exception e) {
		}
		btn_register.setOnClickListener(this);
		btn_signin.setOnClickListener(this);

		btn_fb.setOnClickListener(this);
		btn_gplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
	}

	/**
	 * Flips the view's selected flag on each tap, keeping it in step with the selection that
	 * onClick checks.
	 */
	private final View.OnClickListener check_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AppCompatCheckBox btn = (AppCompatCheckBox) v;
			btn.setSelected(!btn.isSelected());
		}
	};

	public void onClick(View v) {
		// Views are matched by identity against the fields that initViews bound.
		if (v == btn_register) {
			boolean letPass = true;
			Advance advance = regConfig.configDetails.basic.advance;
			// When terms or privacy is enabled, an unselected terms box blocks email sign-up and
			// shows a prompt.
			if ((advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1)) {
				if (!terms_policy.isSelected()) {
					letPass = false;
					MegoUserUtility.display(MegoUserSkyBlueMainPage.this,
							"Please accept Terms and Conditions");
				}
			}

			if (letPass) {
				// This page finishes before the email sign-up screen opens, so back from there
				// does not return here.
				finish();
				startActivity(new Intent(MegoUserSkyBlueMainPage.this,Megouserskybluesignup.class));
			}

		} else if (v == btn_fb) {
			try {
				// Starts the Facebook flow; its result arrives in the handler set up in onCreate,
				// and only a start failure is caught here.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserSkyBlueMainPage.this,
						"Sorry, we are not able to sign you up right now.");
			}
		} else if (v == btn_gplus) {
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserSkyBlueMainPage.this,
						"Sorry, we are not able to sign you up right now.");
			}
		} else if (v == btn_signin) {
			callLoginPage();
		} else if (v == btn_skip) {
			// Skips without the confirmation dialog that back shows.
			onCancelClick();
		}

	}

	private void onCancelClick() {
		if (!isMyAccount)
			userSkippedReg();
		finish();
	}

	private void callLoginPage() {
		MegoUserEventLogger.initializeEvent(this, "Login Page");
		// A fresh PromptsUtility decides whether the login screen offers recovery.
		PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
		Intent intent = new Intent(this, MegoUserSkyBlueLogin.class);
		// The login screen is told it came from registration and is a launch, and this page then
		// closes.
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();

	}

}
