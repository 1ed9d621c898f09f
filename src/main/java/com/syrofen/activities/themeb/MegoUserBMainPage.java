/*
 * Shows the theme-B registration landing screen, built from the registration config JSON in stored
 * data. If the JSON parses, it shows Facebook, Google and email sign-up options according to the
 * channel config, plus terms, privacy and news check boxes. Social sign-up goes through a
 * MegoUserSDK instance. Its handler may open a custom deep link, then broadcasts success and
 * finishes, or it moves to sign-in when the account already exists. Email sign-up passes to
 * MegoUserBSignup once the terms are accepted. Skipping counts a skip when registration is
 * optional; when it is mandatory, it finishes the whole flow through FinishListener.
 */
package com.syrofen.activities.themeb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.imageloader.ImageLoader;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public final class MegoUserBMainPage extends Activity implements View.OnClickListener {

		private TextView app_name;
		private Button loginFacebook, loginGplus, btn_register, btn_skip;
		private LinearLayout btn_signin,or_layout;
		private ImageView app_icon;
		private RelativeLayout rl_main;
		private LinearLayout emailLayout;
		/**
		 * Both come from intent extras and default to false. onResume clears isLaunched after
		 * counting, so one launch is counted only once.
		 */
		private boolean isLaunched, isMyAccount;
		private DayBasisLimit dayBasisLimit;
		
		/**
		 * isRegOptional is true when the stored reg type equals "optional", ignoring case.
		 * isCustomEnabled is true when custom_fields.isEnabled is 1.
		 */
		private boolean isRegOptional, isCustomEnabled;
		private RegConfig regConfig;
		private MegoUserData share;
		/**
		 * Trimmed intent action that is started after a successful social sign-up when custom
		 * fields are enabled.
		 */
		private String profiledeeplink;
		private LinearLayout terms_policy_layout,agee_to_services_layout;
		private AppCompatCheckBox terms_policy,agree_to_services;
		private PromptsUtility promptsUtility;
		ImageLoader imageLoader;
		private TextView txt_title,txt_terms_policy,onetap_savetime;
		private MegoUserSDK megoUserSDK;
		AuthorisedPreference authorisedPreference;
		
		/**
		 * Toggles the selected flag, not the checked state. The register button reads
		 * terms_policy.isSelected(), so this flag is what records acceptance.
		 */
		private final View.OnClickListener check_listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppCompatCheckBox btn = (AppCompatCheckBox) v;
				btn.setSelected(!btn.isSelected());
			}
		};
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			imageLoader = new ImageLoader(getApplicationContext());
			isLaunched = getIntent().getBooleanExtra("isLaunched", false);
			isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
			System.out.println("<<<checking isMyAccount = "+isMyAccount);
			authorisedPreference=new AuthorisedPreference(this);
			share = MegoUserData.getInstance(this);
			MegoUserUtility.setScreenOrientation(MegoUserBMainPage.this);
			Gson mapper = new Gson();
			MegoUserUtility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()), this);
			// Makes the status bar translucent on KitKat and later, so the layout can draw beneath
			// it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			// Any parse failure leaves regConfig null. That takes the else branch, which shows a
			// message, logs a failed terminate event and finishes.
			try {
				regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);
			} catch (Exception e) {
				System.out.println("<<<checking RegistrationNew.onCreate() " + e);
			}
			if (regConfig != null) {
				setContentView(R.layout.megouser_b_main);

				promptsUtility = new PromptsUtility(MegoUserBMainPage.this, regConfig);
				// This chained access needs every nested config object to be present; a missing
				// level throws NullPointerException here in onCreate.
				dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
				CustomFeilds customFeilds = regConfig.configDetails.basic.fields.custom_fields;

				isRegOptional = share.getRegType().equalsIgnoreCase("optional") ? true : false;
				isCustomEnabled = customFeilds.isEnabled == 1 ? true : false;
				profiledeeplink = customFeilds.deeplink.trim();


			// Tints the border of the focused edit-field drawable with the theme color. It is
			// skipped for null, "NA" or an empty color.
			if (share.getThemeColor() != null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")) {
				LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.megouser_hozz_edit_sel_focus);

				GradientDrawable gradientDrawable = null;

				if (layerDrawable != null)
					gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.test_drawable);

				if (gradientDrawable != null)
					gradientDrawable.setStroke(1, Color.parseColor(share.getThemeColor()));
			}

				initViews();				
				
				//Loading Icon
				if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {

					app_icon.setVisibility(View.VISIBLE);

					if(share.getUserAppIconPath().equals("local_resource"))
						app_icon.setImageResource(R.drawable.app_icon);
					else
						app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
				}					

				app_name.setText(regConfig.configDetails.basic.general_prompt.name);

				megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
					
					@Override
					public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
						// Only the three registration types get handling; every other response
						// type reaches default and does nothing.
						switch(responsetype)
						{
						case FACEBOOK_REG:
						case GOOGLE_REG:
							if (exception == null) {
							// The deep link is tried before the success broadcast. Any exception
							// from starting it is caught and printed, so a missing target does not
							// stop registration from being reported as successful.
							if (isCustomEnabled) {
								try {
									Intent intent = new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory("android.intent.category.DEFAULT");
									startActivity(intent);
								} catch (Exception e) {
									System.out.println("<<<checking "
											+ e);
									if (e instanceof ActivityNotFoundException)
										System.out.println("");

								}
							}
							MegoUserBMainPage.this.sendMessage("Registration success", true);
							finish();
							}
							else {
								// An existing account is detected by the "already register"
								// substring in the message and sent to sign-in. Any other error is
								// only logged, not shown.
								if (exception.getMessage().contains("already register")) {
									MegoUserBMainPage.this.callLoginPage();
								} else
									AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));
							}
							break;

						case EMAIL_REG:
							if(exception==null)
							{
							MegoUserUtility.display(MegoUserBMainPage.this,"Verification email has been sent, Please verify");
							MegoUserBMainPage.this.sendMessage("Registration success", true);
							finish();
							}
							else
							{
								// For email registration only the "already register" case is acted
								// on; any other error takes no action here.
								if (exception.getMessage().contains("already register"))
								{
									MegoUserBMainPage.this.callLoginPage();
								}
							}
							break;

						default:
							break;
						
						}
						
					}
				});
				
				manageViews();

				// Logs the SignUp Page event as finished with success = true; the else branch logs
				// it with false.
				MegoUserEventLogger.terminateEvent(MegoUserBMainPage.this,true, "SignUp Page");

			} else {
				MegoUserUtility.display(MegoUserBMainPage.this,"Sorry, we are not able to fetch the configuration right now.");
				MegoUserEventLogger.terminateEvent(MegoUserBMainPage.this,	false, "SignUp Page");
				finish();
			}
		}
		
		/**
		 * Run by the skip button. The skip counting in userSkippedReg is bypassed when the screen
		 * was opened from the account area.
		 */
		private void onCancelClick() {
			if (!isMyAccount) {
				userSkippedReg();
			}
			finish();
		}

		@Override
		public void onBackPressed() {
			onBackPressSkipWarning();
		}

		@Override
		protected void onResume() {
			super.onResume();

			// Counts the launch once: a total reg count of 3 becomes 4, and the flag is set.
			// Clearing isLaunched stops the count from rising again when the user returns from
			// another activity.
			if (!isMyAccount && isLaunched) {
				if (dayBasisLimit.isEnabled())
					promptsUtility.updateCycleCount(this);

				share.setTotalReg_count(share.getTotalReg_Count() + 1);
				share.setREGLaunchHappened(true);
				
				isLaunched = false;
			}else
				System.out.println("<<<checking Registration.onResume() RELAUNCHED");
		}

		@SuppressLint("NewApi")
		private void onBackPressSkipWarning() {
			// The system back key shows this confirmation. Only the positive button goes on to
			// skip handling and the default back action; cancel just closes the dialog.
			AlertDialog.Builder warningDialog_builder = new AlertDialog.Builder(this)
					.setMessage(getString(R.string.skip_title))
					.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
								System.out.println("<<<checking isMyAccount "+isMyAccount);
								if (!isMyAccount) {
									userSkippedReg();
								}
								callBackPress();
							}
						})
					.setNegativeButton(android.R.string.cancel,	new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int which) {
								dialog.dismiss();
							}
						});
			AlertDialog warningDialog = warningDialog_builder.create();
			warningDialog.show();
		}

		/**
		 * Calls Activity's own back handling directly, because this class overrides onBackPressed
		 * to show the warning dialog.
		 */
		private void callBackPress() {
			super.onBackPressed();
		}


		/**
		 * Optional registration adds one to the skip count and broadcasts a cancel with status
		 * false. Mandatory registration ends the flow through FinishListener instead.
		 */
		private void userSkippedReg() {
			System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped"+ " share.getSkip_count() " + share.getSkip_count());
			
			if (isRegOptional) {
				System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegOptional ");
				share.setSkip_count(share.getSkip_count() + 1);
				sendMessage("Cancelled by User", false);
			
			} else {
				System.out.println("<<<checking MegoUserBMainPage.userSkippedReg() RegMAndatry ");
				FinishListener.getInstance().finish();
			}
		}
		
		private void callLoginPage() {
			MegoUserEventLogger.initializeEvent(MegoUserBMainPage.this,"Login Page");
			// This local PromptsUtility hides the field; it is built fresh from regConfig only to
			// decide the showRecovery extra.
			PromptsUtility promptsUtility = new PromptsUtility(MegoUserBMainPage.this, regConfig);
			Intent intent = new Intent(MegoUserBMainPage.this,MegoUserBSignIn.class);
			intent.putExtra("isFromRegistered", true);
			intent.putExtra("showRecovery", promptsUtility.showRecovery());
			intent.putExtra("isLaunched", true);
			startActivity(intent);
			finish();
		}

		private void sendMessage(String msg, boolean status) {
			// Sends a broadcast with action "custom_message_passer"; any receiver registered for
			// that action gets the message, the status flag and id 2.
			Intent intent = new Intent("custom_message_passer");

			intent.putExtra("message", msg);
			intent.putExtra("status", status);
			intent.putExtra("id", 2); // Set 2 for Registration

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

		

		/**
		 * Must run after initViews, because it sets visibility and text on the views found there.
		 */
		private void manageViews() {
			


			if (isRegOptional)
				btn_skip.setVisibility(View.VISIBLE);

			Gson mapper = new Gson();
			GetChannelResponse channel_updated = null;
			try {
				channel_updated = mapper.fromJson(share.getChannel(),
						GetChannelResponse.class);
			} catch (Exception e) {

			}

			Channel channel = regConfig.configDetails.basic.channel;
			// Stored channel data, when it parses, replaces the email, facebook and google flags
			// in place. channel is the same object as regConfig's channel, so later reads of
			// regConfig also see the new values.
			if (channel_updated != null) {
				System.out.println("<<<checking BRegistration.manageViews() channel updated");
				channel.email = channel_updated.channel.email;
				channel.facebook = channel_updated.channel.facebook;
				channel.google = channel_updated.channel.google;
			} else
				System.out.println("<<<checking BRegistration.manageViews() old channel");
			
			
			// Builds the channel list for the title. Facebook, Google and email give "Facebook,
			// Google+ or Email"; Google alone gives "Google+ "; email alone gives "Email".
			StringBuilder builder=new StringBuilder("");
			if (channel.isFBEnabled() || channel.isGplusEnabled()) {
				
				if (channel.isFBEnabled() && channel.isGplusEnabled()) {
					loginFacebook.setVisibility(View.VISIBLE);
					loginGplus.setVisibility(View.VISIBLE);
					builder.append("Facebook, Google+ ");
					} else if (channel.isGplusEnabled()){
						loginGplus.setVisibility(View.VISIBLE);
						builder.append("Google+ ");
						}
						else if(channel.isFBEnabled()){
						loginFacebook.setVisibility(View.VISIBLE);
						builder.append("Facebook ");
						}
				// The one-tap text is hidden whenever at least one social channel is enabled.
				onetap_savetime.setVisibility(View.GONE);
			}
			
			boolean isAppended=false;
			
			// With a social channel and email both enabled, or_layout is hidden, and isAppended
			// stops "Email" from being added a second time below.
			if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled())
			{
				or_layout.setVisibility(View.GONE);
				isAppended=true;
				builder.append("or Email");
			}
				
			if (channel.isEmailEnabled())
			{
				emailLayout.setVisibility(View.VISIBLE);
				btn_register.setVisibility(View.VISIBLE);
				if(!isAppended)	
				builder.append("Email");
			}
			
			// The built list is passed as the format argument of megouser_login_detail, and the
			// result is parsed as HTML.
			txt_title.setText(Html.fromHtml(getString(R.string.megouser_login_detail,builder.toString())));
			
			//policy
			
			Advance advance = regConfig.configDetails.basic.advance;
			// Terms and privacy links appear only when the email channel is enabled. The register
			// button still requires the check box whenever either option is enabled.
			if(regConfig.configDetails.basic.channel.isEmailEnabled()){
				if(advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)
				{
					terms_policy_layout.setVisibility(View.VISIBLE);
					txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));	
					// Both options enabled link both URLs, privacy alone links only privacy, and
					// any other case reaching here links only terms.
					if(advance.privacy.isenabled==1 && advance.terms_condition.isenabled==1)	
					txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.terms_condition.terms_val+ "'>Terms & Conditions</a>  &" +" <a href='"+ advance.privacy.privacy_val+ "'>Privacy Policy</a> "));
					else if(advance.privacy.isenabled == 1)
						txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.privacy.privacy_val+ "'>Privacy Policy</a>"));
					else
						txt_terms_policy.setText(Html.fromHtml("I accept <a href='" + advance.terms_condition.terms_val+ "'>Terms & Conditions</a>"));
					
				}
			}		
			
			// The news check box is shown whenever news is enabled, whichever channels are on.
			if(advance.news.isenabled==1)
			agee_to_services_layout.setVisibility(View.VISIBLE);
			//policy

		}

		private void initViews() {
			rl_main = (RelativeLayout) findViewById(R.id.rl_main);
			// Sets a black background with alpha 0x4d, about 30% opacity.
			rl_main.setBackgroundColor(Color.parseColor("#4d000000"));
			app_icon = (ImageView) findViewById(R.id.app_icon);
			loginFacebook = (Button) findViewById(R.id.loginFacebook);
			loginGplus = (Button) findViewById(R.id.loginGplus);
			btn_register = (Button) findViewById(R.id.btn_register);
			btn_signin = (LinearLayout) findViewById(R.id.btn_signin);
			btn_skip = (Button) findViewById(R.id.btn_skip);
			txt_title = (TextView) findViewById(R.id.txt_title);
			TextView btn_login_txt=(TextView)findViewById(R.id.btn_login_txt);
			app_name = (TextView) findViewById(R.id.app_name);
			emailLayout = (LinearLayout) findViewById(R.id.emaillayout);
			
			agee_to_services_layout = (LinearLayout) findViewById(R.id.agee_to_services_layout);
			
			//policy 
			terms_policy_layout = (LinearLayout) findViewById(R.id.terms_policy_layout);
			txt_terms_policy = (TextView) findViewById(R.id.txt_terms_policy);
			terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
			// Terms start out selected, so registration passes the terms check unless the user
			// untaps the box.
			terms_policy.setSelected(true);
			//policy
			agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
			onetap_savetime=(TextView) findViewById(R.id.savetime);
			or_layout = (LinearLayout) findViewById(R.id.or_layout);
			
			terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
			agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
			
			if (share.getThemeColor() != null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals(""))
				btn_login_txt.setTextColor(Color.parseColor(share.getThemeColor()));
			
			// A null transformation keeps the button labels exactly as written, without any
			// all-caps transformation from the theme.
			btn_skip.setTransformationMethod(null);
			btn_register.setTransformationMethod(null);
			loginGplus.setTransformationMethod(null);
			loginFacebook.setTransformationMethod(null);

			btn_register.setOnClickListener(this);
			btn_signin.setOnClickListener(this);
			loginFacebook.setOnClickListener(this);
			loginGplus.setOnClickListener(this);
			btn_skip.setOnClickListener(this);
			agree_to_services.setOnClickListener(check_listener);
			terms_policy.setOnClickListener(check_listener);
		}

		@Override
		public void onClick(View v) {
			if (v == loginFacebook) {
				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(MegoUserBMainPage.this, e.getMessage());
				}
			} else if (v == loginGplus) {
				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(MegoUserBMainPage.this, e.getMessage());
				}
			} else if (v == btn_register) {

				// Registration is blocked only when terms or privacy is enabled and the terms box
				// is not selected; the agree-to-services box is never checked here.
				boolean letPass = true;
				Advance advance = regConfig.configDetails.basic.advance;
				if (advance.terms_condition.isenabled == 1	|| advance.privacy.isenabled == 1) {
					if (!terms_policy.isSelected()) {
						letPass = false;
						MegoUserUtility.display(MegoUserBMainPage.this,"Please accept Terms and Conditions");
					}
				}

				if (letPass) {
					finish();
					startActivity(new Intent(MegoUserBMainPage.this,MegoUserBSignup.class));	
				}

			} else if (v == btn_skip)
				onCancelClick();
			else if (v == btn_signin)
				callLoginPage();

		}
		
		/**
		 * There is one shared instance. getInstance overwrites the stored context on every call
		 * with the application context of the one passed most recently, which shows the error.
		 */
		private static class MovementCheck extends LinkMovementMethod {

			private static Context mcontext;
			private static MovementCheck sInstance;

			public static MovementCheck getInstance(Context context) {
				mcontext = context.getApplicationContext();
				if (sInstance == null)
					sInstance = new MovementCheck();
				return sInstance;
			}
			

			/**
			 * Following a link with no app to handle it throws ActivityNotFoundException. The
			 * toast is shown instead, and true is returned so the touch counts as handled.
			 */
			@Override
			public boolean onTouchEvent(TextView widget, Spannable buffer,
					MotionEvent event) {
				boolean call;

				try {
					call = super.onTouchEvent(widget, buffer, event);
				} catch (ActivityNotFoundException e) {
					MegoUserUtility.display(mcontext, "Oops! Couldn't load link");
					call = true;
				}

				return call;
			}

		}
}
