/*
 * Runs the sign-up landing screen and builds it from the registration config JSON stored in
 * MegoUserData. The config's channel flags decide which Facebook, Google+ and Email entries show,
 * and its advance flags decide whether the terms and news check-boxes show. Taps on the social
 * buttons start MegoUserSDK registration, and its IAdvanceHandler callback either broadcasts
 * success and closes, or opens the sign-in screen when the account already exists. Email leads to
 * the sign-up screen, sign-in leads to the sign-in screen, and skip or back records a skip. If the
 * stored config cannot be parsed, the screen shows a message and finishes without building any
 * views.
 */
package com.syrofen.activities.theme5blue;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

import java.io.File;

public final class MegoUsertheme5BlueMainPage extends Activity implements View.OnClickListener {

	ImageLoader imageLoader;
	/**
	 * True when the stored registration type equals "optional", ignoring case. It shows the skip
	 * button, and it makes a skip increment the skip count rather than call FinishListener.
	 */
	private boolean isRegOptional;
	private MegoUserData share;
	private RegConfig regConfig;
	/**
	 * isMyAccount comes from the launching intent; when true, skipping does not record a skip and
	 * onResume does not count a launch.
	 */
	private boolean isMyAccount, isCustomEnabled;
	/**
	 * Read from the intent and cleared after the first counted onResume, so one instance counts
	 * its launch at most once.
	 */
	private boolean isLaunched;
	/**
	 * Set in onCreate from the config; onResume reads it only in the branch where isMyAccount is
	 * false and isLaunched is true.
	 */
	private DayBasisLimit dayBasisLimit;
	/**
	 * Trimmed intent action started after a successful social registration when custom fields are
	 * enabled.
	 */
	private String profiledeeplink;
	private PromptsUtility promptsUtility;
	private ImageButton terms_policy, agree_to_services;
	private TextView txt_title;

	private Button btn_register, btn_signin, btn_skip, loginFacebook_btn,
			loginGplus_btn;
	private LinearLayout loginEmailLayout, loginEmail, loginFacebook, loginGplus,
			social_layout;
	private MegoUserSDK megoUserSDK;
	private RelativeLayout rl_main;
	private ImageView main_imageview, app_icon;
	private ScrollView scrollView;
	private TextView app_name, txt_terms_policy;
	private LinearLayout emailLayout, terms_policy_layout,
			agee_to_services_layout;

	// Toggles the checked state of the check-box style image buttons
	private View.OnClickListener check_listener = new View.OnClickListener() {
		public void onClick(View v) {
			ImageButton btn = (ImageButton) v;
			btn.setSelected(!btn.isSelected());
		}
	};

	private LinearLayout social_layout11;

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
		Gson mapper = new Gson();
		// A parse failure is only printed and leaves regConfig null, which sends control to the
		// else branch that finishes the activity.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		if (regConfig != null) {

			// The layout is inflated only when a config exists, so a failed parse never builds
			// views.
			setContentView(R.layout.megouser_theme5blue_main);

			promptsUtility = new PromptsUtility(this,regConfig);

			// This chain and the next line dereference each nested config object with no null
			// checks.
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;

			isRegOptional = share.getRegType().equalsIgnoreCase("optional");
			isCustomEnabled = customFeilds.isEnabled == 1;
			profiledeeplink = customFeilds.deeplink.trim();
			initViews();

			// The stored value "NA" leaves the icon hidden, "local_resource" uses the bundled
			// drawable, and any other value is decoded as a file path.
			if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {

				app_icon.setVisibility(View.VISIBLE);
				if (share.getUserAppIconPath().equals("local_resource")) {
					app_icon.setImageResource(R.drawable.app_icon);
				} else {
					app_icon.setImageBitmap(BitmapFactory
							.decodeFile(share.getUserAppIconPath()));
				}
			}

			app_name.setText(regConfig.configDetails.basic.general_prompt.name);

			// The handler receives the result of each registration started from onClick; types
			// other than the three handled cases are ignored.
			megoUserSDK = MegoUserSDK.getInstance(this,
					new IAdvanceHandler() {

						@Override
						public void onResponse(
								MegoUserSDK.MegoUserType responsetype,
								MegoUserException exception,
								ProfileDetailsResponse profileDetailsResponse) {
							switch (responsetype) {

							case FACEBOOK_REG:
							case GOOGLE_REG:

								// A null exception means registration succeeded.
								if (exception == null) {
									if (isCustomEnabled) {
										// The deep link is an implicit intent built from the
										// configured action and the default category. If nothing
										// can handle it, the user sees a message and registration
										// is still reported as a success.
										try {

											Intent intent = new Intent();
											intent.setAction(profiledeeplink);
											intent.addCategory(Intent.CATEGORY_DEFAULT);
											startActivity(intent);
										} catch (Exception e) {
											System.out
													.println("<<<checking "
															+ e);
											if (e instanceof ActivityNotFoundException) {
												MegoUserUtility
														.display(
																MegoUsertheme5BlueMainPage.this,
																"No Page to perform deeplink");
											}
										}
									}
									// The success broadcast goes out before finish, so listeners
									// get it even though this screen closes.
									sendMessage("Registration success", true);
									finish();
								} else {
									// Only an error whose message contains "already register"
									// opens the login page; other errors are left on this screen.
									if (exception.getMessage().contains(
											"already register"))
										callLoginPage();
								}
								break;

							case EMAIL_REG:

								// Email registration succeeds only once the user is told to
								// verify, and then it broadcasts and closes like the social path.
								if (exception == null) {

									MegoUserUtility
											.display(
													MegoUsertheme5BlueMainPage.this,
													"Verification email has been sent, Please verify");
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

			// Logs the sign-up page event as successful here, and as failed in the branch below
			// when no config could be read.
			MegoUserEventLogger.terminateEvent(MegoUsertheme5BlueMainPage.this,
					true, "SignUp Page");

		} else {

			MegoUserUtility.display(MegoUsertheme5BlueMainPage.this,
					"Sorry, we are not able to fetch the configuration right now.");

			MegoUserEventLogger.terminateEvent(MegoUsertheme5BlueMainPage.this,
					false, "SignUp Page");

			finish();
		}

	}

	/**
	 * Handles the skip button. It records a skip unless the screen was opened from the account
	 * section, and it then closes with no confirmation.
	 */
	private void onCancelClick() {
		if (!isMyAccount)
			userSkippedReg();

		finish();
	}

	@Override
	public void onBackPressed() {
		onBackPressSkipWarning();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isMyAccount && isLaunched) {
			// When the day-based limit is enabled, the prompt cycle count is updated as well as
			// the total.
			if (dayBasisLimit.isEnabled())
				promptsUtility.updateCycleCount(
						MegoUsertheme5BlueMainPage.this);
			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out
					.println("<<<checking Registration.onResume() getTotalReg_Count "
							+ share.getTotalReg_Count());

			share.setREGLaunchHappened(true);
			isLaunched = false;
		} else {
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}

	}

	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {

		AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(
				this).setMessage(getString(R.string.skip_title))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								System.out.println("<<<checking isMyAccount "
										+ isMyAccount);
								if (!isMyAccount)
									userSkippedReg();

								callBackPress();
							}
						}).setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		AlertDialog warningDialog = warningDialog_builder.create();
		warningDialog.show();
	}

	/**
	 * Calls the superclass back action directly, because calling onBackPressed on this class would
	 * open the dialog again.
	 */
	private void callBackPress() {
		super.onBackPressed();
	}

	/**
	 * On optional registration it increments the stored skip count and broadcasts a failed status
	 * with a cancel message. On mandatory registration it asks FinishListener to finish instead.
	 */
	private void userSkippedReg() {

		System.out
				.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "
						+ share.getSkip_count());
		if (isRegOptional) {
			System.out
					.println("<<<checking MegoUsertheme5BlueMainPage.userSkippedReg() RegOptional ");

			share.setSkip_count(share.getSkip_count() + 1);
			sendMessage("Cancelled by User", false);
		} else {
			System.out
					.println("<<<checking MegoUsertheme5BlueMainPage.userSkippedReg() RegMAndatry ");

			FinishListener.getInstance().finish();
		}
	}

	/**
	 * Starts the login event, then opens the sign-in screen flagged as coming from registration
	 * and as launched. The sign-in screen decides from showRecovery whether to show recovery, and
	 * this screen finishes so it leaves the back stack.
	 */
	private void callLoginPage() {

		MegoUserEventLogger.initializeEvent(
				MegoUsertheme5BlueMainPage.this, "Login Page");
		PromptsUtility promptsUtility = new PromptsUtility(this,regConfig);

		Intent intent = new Intent(MegoUsertheme5BlueMainPage.this,
				MegoUsertheme5BlueSignIn.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);

		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			scrollView.getLayoutParams().width = displaymetrics.heightPixels;
		}

	}

	/**
	 * Sends a broadcast with the action "custom_message_passer" carrying the message, the success
	 * flag and a fixed id of 2, for receivers of that action.
	 */
	private void sendMessage(String msg, boolean status) {
		Intent intent = new Intent("custom_message_passer");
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Picks the visible channels and builds the channel list for the title. For example, Facebook
	 * plus Email without Google+ takes the Facebook branch and then the email block, so the list
	 * reads "Facebook Email".
	 */
	private void manageViews() {

		if (isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);

		Gson mapper = new Gson();

		GetChannelResponse response = null;
		try {
			response = mapper.fromJson(share.getChannel(),
					GetChannelResponse.class);
		} catch (Exception e) {
		}

		Channel channel = regConfig.configDetails.basic.channel;
		StringBuilder builder = new StringBuilder("");

		// Only social channels are handled here; Email alone is handled by the block further down.
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {

			// With all three channels enabled, the layout's default arrangement is kept and only
			// the visibility changes.
			if (channel.isFBEnabled() && channel.isGplusEnabled()
					&& channel.isEmailEnabled()) {

				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				loginEmailLayout.setVisibility(View.VISIBLE);
				builder.append("Facebook, Google+ or Email ");

			} else if (channel.isFBEnabled() && channel.isGplusEnabled()) {

				// With fewer channels, the social row is stacked vertically. Each shown entry gets
				// full width, a height of 80 and a top margin of 20, which layout params read as
				// raw pixels.
				social_layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginFacebook
						.getLayoutParams();
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = 80;
				layoutParams.setMargins(0, 20, 0, 0);
				loginFacebook.setLayoutParams(layoutParams);

				// Clearing the background and drawing the icon at the left turns the button into a
				// labelled row.
				loginFacebook_btn.setBackgroundResource(0);
				loginFacebook_btn
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.megouser_logreg_fb_icon, 0, 0, 0);
				loginFacebook_btn.setText(getString(R.string.megouser_login_fb));

				LinearLayout.LayoutParams layoutParamsg = (LinearLayout.LayoutParams) loginGplus
						.getLayoutParams();
				layoutParamsg.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParamsg.height = 80;
				layoutParamsg.setMargins(0, 20, 0, 0);
				loginGplus.setLayoutParams(layoutParamsg);

				loginGplus_btn.setBackgroundResource(0);
				loginGplus_btn
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.megouser_logreg_gicon, 0, 0, 0);
				loginGplus_btn.setText(getString(R.string.megouser_login_g));

				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
				builder.append("Facebook, Google+ ");

			} else if (channel.isGplusEnabled()) {

				social_layout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams layoutParamsg = (LinearLayout.LayoutParams) loginGplus
						.getLayoutParams();
				layoutParamsg.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParamsg.height = 80;
				layoutParamsg.setMargins(0, 20, 0, 0);
				loginGplus.setLayoutParams(layoutParamsg);

				loginGplus_btn.setBackgroundResource(0);
				loginGplus_btn
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.megouser_logreg_gicon, 0, 0, 0);
				loginGplus_btn.setText(getString(R.string.megouser_login_g));

				loginGplus.setVisibility(View.VISIBLE);
				builder.append("Google+ ");

			} else if (channel.isFBEnabled()) {

				social_layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginFacebook
						.getLayoutParams();
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = 80;
				layoutParams.setMargins(0, 20, 0, 0);
				loginFacebook.setLayoutParams(layoutParams);

				loginFacebook_btn.setBackgroundResource(0);
				loginFacebook_btn
						.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.megouser_logreg_fb_icon, 0, 0, 0);
				loginFacebook_btn.setText(getString(R.string.megouser_login_fb));

				loginFacebook.setVisibility(View.VISIBLE);
				builder.append("Facebook ");

			}
		}

		boolean isAppended = false;
		if (channel.isFBEnabled() && channel.isGplusEnabled()
				&& channel.isEmailEnabled()) {
			isAppended = true;
		}
		// The email row is restyled only when Facebook and Google+ are not both enabled. When they
		// are, the email entry is either shown by the branch above or left hidden.
		if (channel.isEmailEnabled()) {

			if (!(channel.isFBEnabled() && channel.isGplusEnabled())) {

				social_layout.setOrientation(LinearLayout.VERTICAL);

				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loginEmailLayout
						.getLayoutParams();
				layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = 80;
				layoutParams.setMargins(0, 20, 0, 0);
				loginEmailLayout.setLayoutParams(layoutParams);
				loginGplus.setLayoutParams(layoutParams);

				btn_register.setBackgroundResource(0);
				btn_register.setCompoundDrawablesWithIntrinsicBounds(
						R.drawable.megouser_logreg_fb_icon, 0, 0, 0);

				btn_register.setText(getString(R.string.megouser_login_email));
				emailLayout.setVisibility(View.VISIBLE);
				loginEmailLayout.setVisibility(View.VISIBLE);

				if (!isAppended)
					builder.append("Email");

			}
		}

		// The channel list is inserted into a formatted string resource and read as HTML, so any
		// markup in that resource is rendered.
		txt_title.setText(Html.fromHtml(getString(
				R.string.megouser_login_detail_blue, builder.toString())));

		Advance advance = regConfig.configDetails.basic.advance;

		// The agreement line appears only when Email is enabled and either terms or privacy is
		// enabled. Its text holds one or two HTML links built from the configured URLs.
		if (regConfig.configDetails.basic.channel.isEmailEnabled()
				&& (advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1)) {
			terms_policy_layout.setVisibility(View.VISIBLE);
			// The custom movement method makes the links clickable and catches the error raised
			// when no app can open a link.
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
			if ((advance.privacy.isenabled == 1 && advance.terms_condition.isenabled == 1))
				txt_terms_policy
						.setText(Html.fromHtml("I accept <a href='"
								+ advance.terms_condition.terms_val
								+ "'>Terms & Conditions</a>" + "  & <a href='"
								+ advance.privacy.privacy_val
								+ "'>Privacy Policy</a> "));
			else if (!(advance.privacy.isenabled == 1))

				txt_terms_policy
						.setText(Html.fromHtml("I accept <a href='"
								+ advance.terms_condition.terms_val
								+ "'>Terms & Conditions</a>"));
			else
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"
						+ advance.privacy.privacy_val + "'>Privacy Policy</a>"));
		}

		// The newsletter check-box row appears only when the news flag equals 1.
		if (advance.news.isenabled == 1) {
			agee_to_services_layout.setVisibility(View.VISIBLE);
		}
	}

	// Link movement method that shows a message instead of crashing when no app can open a link
	private static class MovementCheck extends LinkMovementMethod {

		/**
		 * These fields are static, so only the application context is kept here. The message uses
		 * the context of the text view that was touched.
		 */
		private static Context mcontext;
		private static MovementCheck sInstance;

		/**
		 * Each call stores the application context of the caller, and the single shared instance
		 * is created on the first call.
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
			boolean result;

			// A link click that finds no handling activity shows a message and counts as handled,
			// so the touch does not throw.
			try {
				result = super.onTouchEvent(widget, buffer, event);
			} catch (ActivityNotFoundException e) {
				MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
				result = true;
			}
			return result;
		}
	}

	/**
	 * Binds every view field used by the rest of the class, so it must run after setContentView
	 * and before manageViews.
	 */
	private void initViews() {

		main_imageview = (ImageView) findViewById(R.id.main_imageview);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);

		app_icon = (ImageView) findViewById(R.id.app_icon);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
		loginGplus = (LinearLayout) findViewById(R.id.loginGplus);

		loginEmailLayout = (LinearLayout) findViewById(R.id.loginEmail);

		loginFacebook_btn = (Button) findViewById(R.id.loginFacebook_btn);
		loginGplus_btn = (Button) findViewById(R.id.loginGplus_btn);

		btn_register = (Button) findViewById(R.id.btn_register);
		btn_signin = (Button) findViewById(R.id.btn_signin);

		btn_skip = (Button) findViewById(R.id.btn_skip);

		txt_title = (TextView) findViewById(R.id.txt_title);

		app_name = (TextView) findViewById(R.id.app_name);

		emailLayout = (LinearLayout) findViewById(R.id.emaillayout);

		agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);

		terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);

		terms_policy = (ImageButton) findViewById(R.id.terms_policy);
		// The terms box starts ticked, so registration passes the terms check unless the user
		// unticks it.
		terms_policy.setSelected(true);

		agree_to_services = (ImageButton) findViewById(R.id.agee_to_services);

		social_layout = (LinearLayout) findViewById(R.id.social_layout);

		// The theme colour is applied only when a value is stored and it is not "NA".
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(btn_signin,
					share.getThemeColor(), share.getThemeColor());
		}
		// A background image is decoded from the stored path unless the path is null, empty or
		// "NA", compared without regard to case.
		if (share.getUserBgPath() != null
				&& !share.getUserBgPath().equalsIgnoreCase("")
				&& !share.getUserBgPath().equalsIgnoreCase("NA")) {
			main_imageview.setImageBitmap(MegoUserUtility.decodeFile(new File(
					share.getUserBgPath()), 128));
		}

		// The buttons share this activity's onClick, which tells them apart by reference; the two
		// check-boxes use the toggle listener.
		btn_register.setOnClickListener(this);
		btn_signin.setOnClickListener(this);

		loginFacebook_btn.setOnClickListener(this);
		loginGplus_btn.setOnClickListener(this);

		btn_skip.setOnClickListener(this);

		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
	}

	@Override
	public void onClick(View v) {
		if (v == loginFacebook_btn) {
			try {
				// This only starts the flow; the outcome arrives in the IAdvanceHandler set up in
				// onCreate, and a start failure is only printed.
				megoUserSDK
						.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}
		} else if (v == loginGplus_btn) {
			try {
				megoUserSDK
						.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}
		} else if (v == btn_register) {

			boolean letPass = true;
			Advance advance = regConfig.configDetails.basic.advance;

			// When terms or privacy is enabled, the email path is blocked until the terms box is
			// ticked. This check does not look at the newsletter box.
			if ((advance.terms_condition.isenabled == 1 || advance.privacy.isenabled == 1)
					&& !(terms_policy.isSelected())) {
				letPass = false;
				MegoUserUtility.display(
						MegoUsertheme5BlueMainPage.this,
						"Please accept Terms and Conditions");
			}
			if (letPass) {
				// The screen finishes before the sign-up screen starts, so back from sign-up does
				// not return here.
				finish();
				startActivity(new Intent(
						MegoUsertheme5BlueMainPage.this,
						MegoUsertheme5BlueSignup.class));
			}

		} else if (v == btn_skip) {
			onCancelClick();
		} else if (v == btn_signin) {
			callLoginPage();
		}

	}
}
