/*
 * Shows a sign-up choice screen (email, Facebook, Google) driven by a registration config stored
 * as JSON in MegoUserData. onCreate parses that config; if it fails the screen shows a message and
 * closes. Otherwise it builds the views, registers an SDK callback for social and email
 * registration results, and shows or hides controls from the config's channel and advance flags.
 * Social results arrive through the callback only while the activity forwards onStart, onStop and
 * onActivityResult to the SDK. Success, skip and cancel paths report to other components through a
 * broadcast and then finish the activity.
 */
package com.syrofen.activities.themec;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * The activity is the click listener for its own buttons, and onClick dispatches by comparing the
 * clicked view with the stored fields.
 */
public final class MegouserCMain extends FragmentActivity implements OnClickListener
{
	private ImageView back_img;
	private DayBasisLimit dayBasisLimit;
	private RegConfig regConfig;
	
	private MegoUserData share;
	private LinearLayout ll_header;
	private TextView login_text,txt_terms_policy,txt_gplus,txt_fb,onetap_savetime;
	private AppCompatCheckBox agree_to_services,terms_policy;
	private Button btn_skip, btn_register;
	private LinearLayout or_layout,social_layout,agee_to_services_layout,terms_policy_layout,btn_signin,btn_gplus,btn_fb;
	ImageView imageView;
	/**
	 * isLaunched starts from the intent extra and is cleared after the first onResume, so launch
	 * counters move once per launch. isMyAccount turns off skip counting.
	 */
	private boolean isLaunched,isRegOptional,isCustomEnabled,isMyAccount;
	private String profiledeeplink;
	private MegoUserSDK megoUserSDK;
	private PromptsUtility promptsUtility;
	/**
	 * Toggles the view's selected flag rather than relying only on the checked state; onClick
	 * reads terms_policy.isSelected() to decide whether registration may continue.
	 */
	private final OnClickListener check_listener=new OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			AppCompatCheckBox btn = (AppCompatCheckBox)v;
			btn.setSelected(!btn.isSelected());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		MegoUserUtility.setScreenOrientation(this);
		// Both extras default to false when the caller omits them.
		isLaunched=getIntent().getBooleanExtra("isLaunched", false);
		isMyAccount = getIntent().getBooleanExtra("isMyAccount", false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		
		// A theme colour of "NA" or empty means no theme, so the status bar keeps its default
		// colour; any other value is passed to Color.parseColor.
		if(!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase(""))
			MegoUserUtility.setstatusBarColor(Color.parseColor(share.getThemeColor()), this);
		
		Gson mapper = new Gson();
		try
		{
			// A parse exception is only printed, which leaves regConfig null and sends onCreate to
			// the failure branch.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		}catch(Exception e){System.out.println("<<<checking RegistrationNew.onCreate() "+e);}
		
		if(regConfig!=null)
		{
			// The layout must be set before initViews, because its findViewById calls need these
			// views.
			setContentView(R.layout.megouser_c_main);
			promptsUtility=new PromptsUtility(this,regConfig);
			CustomFeilds customFeilds=regConfig.configDetails.basic.fields.custom_fields;
			// Registration counts as optional only when the stored type equals "optional",
			// ignoring case; this controls the skip button and how a skip is handled.
			isRegOptional = (share.getRegType()).equalsIgnoreCase("optional");
			isCustomEnabled = customFeilds.isEnabled == 1;
			// The trimmed deeplink is later used as an intent action to open a custom profile
			// screen after social sign-up.
			profiledeeplink = customFeilds.deeplink.trim();
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			initViews();
			
			// Social sign-up results come back asynchronously through this handler after
			// megoUserSDK.initialize is called from onClick.
			megoUserSDK=MegoUserSDK.getInstance(this, new IAdvanceHandler() 
			{
				
				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype,	MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
					switch (responsetype) {
					case FACEBOOK_REG:
					// Facebook and Google results share one branch.
					case GOOGLE_REG: {
						if (exception == null) {
							// When custom fields are on, an implicit intent with the deeplink
							// action is started. Any failure, including no matching activity, is
							// caught and printed, and the success broadcast and finish still
							// follow.
							if (isCustomEnabled) {
								try {
									Intent intent = new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory(Intent.CATEGORY_DEFAULT);
									startActivity(intent);
								} catch (Exception e) {
									System.out.println("<<<checking " + e);
									if (e instanceof ActivityNotFoundException) {
										System.out.println("");
									}
								}
							}
							sendMessage("Registration success", true);
							finish();
						} else {
							// An error whose message contains "already register" sends the user to
							// the login screen; any other error is only logged.
							if (exception.getMessage().contains("already register")) {
								callLoginPage();
							} else {
								AuthLogger.logException(new Exception(
										"MegoUser Signup" + exception.getMessage()));
							}
						}
						break;
					}
					case EMAIL_REG: {
						if (exception == null) {
							// Email sign-up needs verification, so the user is told to check their
							// email before success is broadcast.
							MegoUserUtility.display(MegouserCMain.this,
									"Verification email has been sent, Please verify");
							sendMessage("Registration success", true);
							finish();
						} else if (exception.getMessage().contains(
								"already register")) {
							callLoginPage();
						}
						break;
					}
					default:
						break;
					}
				}
			});
			// manageViews runs after initViews, because it changes the visibility and layout of
			// the views found there.
			manageViews();
			// Closes the "SignUp Page" event as successful; the failure branch closes it with
			// false.
			MegoUserEventLogger.terminateEvent(this, true, "SignUp Page");
		}
		else
		{
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			MegoUserEventLogger.terminateEvent(this, false, "SignUp Page");
			finish();
		}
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
	public void onBackPressed() {
		onBackPressSkipWarning();
	}
	
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning(){
		AlertDialog.Builder warningDialog_builder;
		// Confirming the skip counts it, unless opened from My Account, then closes the screen.
		// Cancel only closes the dialog.
		warningDialog_builder = new AlertDialog.Builder(this).setMessage("Do you want to Skip Registration?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() 
		{
	        @Override
			public void onClick(DialogInterface dialog, int which)
	        {
	        	dialog.dismiss();
	        	if(!isMyAccount)
	        		userSkippedReg();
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
		finish();
	}
	
	private void userSkippedReg()
	{
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		// Optional registration raises the stored skip count and broadcasts a cancel with status
		// false. Mandatory registration instead calls FinishListener.finish().
		if(isRegOptional)
		{
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Registration cancelled by user", false);
		}
		else
		{
			FinishListener.getInstance().finish();
		}
	}
	
	private void sendMessage(String msg,boolean status)
	{
		// Listeners match the "custom_message_passer" action and read message, status and the
		// fixed id 2.
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status",status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs only on a real launch outside My Account. For example, a total of 3 becomes 4 on
		// the first resume, and isLaunched=false makes later resumes (such as returning from a
		// social login screen) print RELAUNCHED instead.
		if(!isMyAccount && isLaunched)
		{
			// The prompt cycle count is updated only when the day-based limit from the config is
			// enabled.
			if(dayBasisLimit.isEnabled())
				promptsUtility.updateCycleCount(this);
			share.setTotalReg_count(share.getTotalReg_Count()+1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count "+share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			isLaunched = false;
		}
		else
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}
	
	private void manageViews()
	{
		// The skip button is made visible only for optional registration.
		if(isRegOptional)
			btn_skip.setVisibility(View.VISIBLE);
		
		// The header, main image, register button and login text all take the theme colour under
		// the same rule used in onCreate.
		if(share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase(""))
		{
			ll_header.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			imageView.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		if(share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase(""))
		{
			btn_register.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			login_text.setTextColor(Color.parseColor(share.getThemeColor()));
		}
		
		//updating channel status...
		Gson mapper = new Gson();
		GetChannelResponse channel_updated=null;
		try
		{
			// A stored channel response, when present and parseable, overrides the config's email,
			// Facebook and Google flags. Parse errors are ignored, so the config values stay in
			// place.
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		}catch(Exception e){}
		
		Channel channel = regConfig.configDetails.basic.channel;
		if(channel_updated != null)
		{
			System.out.println("<<<checking Registration.manageViews() channel updated");
			channel.email=channel_updated.channel.email;
			channel.facebook=channel_updated.channel.facebook;
			channel.google=channel_updated.channel.google;
		}
		
		if(channel.isFBEnabled() || channel.isGplusEnabled())
		{
			// With both social buttons and no email option, the buttons are stacked vertically
			// with top margins and each label is wrapped in the "connect with" format string.
			if(channel.isFBEnabled() && channel.isGplusEnabled())
			{
				btn_fb.setVisibility(View.VISIBLE);
				btn_gplus.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled())
				{
					social_layout.setOrientation(LinearLayout.VERTICAL);
					((LayoutParams)btn_gplus.getLayoutParams()).setMargins(0, 26, 0,0);
					((LayoutParams)btn_fb.getLayoutParams()).setMargins(0, 10, 0,0);
					String txt_gplusText=String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
					txt_gplus.setText(txt_gplusText);
					String txt_fbText=String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
					txt_fb.setText(txt_fbText);
				}
			}
			else if(channel.isGplusEnabled())
			{
				// A single social button gets weight 2 and an 8 top margin, and its label is
				// formatted the same way.
				btn_gplus.setVisibility(View.VISIBLE);
				String txt_gplusText=String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
				txt_gplus.setText(txt_gplusText);
				LayoutParams layoutParams=(LayoutParams) btn_gplus.getLayoutParams();
				layoutParams.weight=2.0f;
				layoutParams.setMargins(0, 8, 0, 0);
			}
			else if(channel.isFBEnabled())
			{
				btn_fb.setVisibility(View.VISIBLE);
				String txt_fbText=String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
				txt_fb.setText(txt_fbText);
				LayoutParams layoutParams=(LayoutParams) btn_fb.getLayoutParams();
				layoutParams.weight=2.0f;
				layoutParams.setMargins(0, 8, 0, 0);
			}
			// The one-tap hint is hidden whenever at least one social login is available.
			onetap_savetime.setVisibility(View.GONE);
		}
		
		// The "or" separator is hidden when a social option and email are both enabled.
		if((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled())
			or_layout.setVisibility(View.GONE);
			
		//register button based on Email Enable...
		if(channel.isEmailEnabled())
			btn_register.setVisibility(View.VISIBLE);
		
		Advance advance=regConfig.configDetails.basic.advance;
		// Terms and privacy text appears only with email sign-up and at least one of the two flags
		// set. Html.fromHtml turns the config URLs into clickable links, with one case each for
		// both, privacy only and terms only.
		if(regConfig.configDetails.basic.channel.isEmailEnabled() && (advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1))
		{
			terms_policy_layout.setVisibility(View.VISIBLE);
			// The custom movement method keeps a tap on a link with no handling app from escaping
			// as an ActivityNotFoundException.
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
			if(advance.privacy.isenabled==1 && advance.terms_condition.isenabled==1)
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>" + "  & <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a> "));
			else if(advance.privacy.isenabled==1)
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a>"));
			else
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"));
		}
		
		//activity handling related to Agree to Services checkbox enable...
		if(advance.news.isenabled == 1)
			agee_to_services_layout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shared singleton. Each getInstance call replaces the stored context with the application
	 * context of the most recent caller, which shows the messages.
	 */
	private static class MovementCheck extends LinkMovementMethod
	{
		private static MovementCheck sInstance;
		private static Context mcontext;
		public static MovementCheck getInstance(Context context)
		{
			// Stores the application context rather than the activity, so the shared static field
			// outlives any single screen.
			mcontext = context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
		{
			boolean result;
			try
			{
				// LinkMovementMethod opens tapped links as intents. A missing handler is reported
				// to the user, and returning true marks the touch as consumed.
				result = super.onTouchEvent(widget, buffer, event);
			}
			catch (ActivityNotFoundException e)
			{
				MegoUserUtility.display(mcontext, "Oops! Couldn't load link");
				result = true;
			}
			return result;
		}
	}

	private void initViews()
	{	
		back_img = (ImageView) findViewById(R.id.back_img);
		ll_header = (LinearLayout) findViewById(R.id.ll_header);
		login_text=(TextView) findViewById(R.id.login_text);
		agee_to_services_layout=(LinearLayout) findViewById(R.id.agee_to_services_layout);
		terms_policy_layout=(LinearLayout) findViewById(R.id.terms_policy_layout);
		txt_terms_policy=(TextView) findViewById(R.id.txt_terms_policy);
		txt_gplus=(TextView) findViewById(R.id.txt_gplus);
		txt_fb=(TextView) findViewById(R.id.txt_fb);
		
		terms_policy = (AppCompatCheckBox) findViewById(R.id.terms_policy);
		// Pre-selected, so registration passes the terms check unless the user deselects the box.
		terms_policy.setSelected(true);
		agree_to_services = (AppCompatCheckBox) findViewById(R.id.agee_to_services);
		onetap_savetime = (TextView) findViewById(R.id.savetime);
		btn_skip = (Button)findViewById(R.id.btn_skip);
		btn_fb = (LinearLayout) findViewById(R.id.fb_login_button);
		or_layout = (LinearLayout) findViewById(R.id.or_layout);
		btn_gplus = (LinearLayout)findViewById(R.id.gplus_login_button);
		btn_register=(Button)findViewById(R.id.btn_register);
		btn_signin=(LinearLayout)findViewById(R.id.btn_signin);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		
		imageView=(ImageView)findViewById(R.id.main_img);
		
		btn_register.setOnClickListener(this);
		btn_signin.setOnClickListener(this);
		btn_fb.setOnClickListener(this);
		btn_gplus.setOnClickListener(this);
		btn_skip.setOnClickListener(this);
		back_img.setOnClickListener(this);
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);
		
		// Tints both checkboxes with the theme colour under the same NA/empty rule.
		if(!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase(""))
		{
			terms_policy.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
			agree_to_services.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v==btn_register)
		{
			boolean letPass=true;
			Advance advance=regConfig.configDetails.basic.advance;
			// The acceptance check applies when either terms or privacy is enabled; otherwise
			// register always proceeds.
			if(advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)
			{
				if(!terms_policy.isSelected())
				{
					letPass=false;
					MegoUserUtility.display(this, "Please accept Terms and Conditions");
				}
			}
			if(letPass)
			{
				// Closes this screen and opens the email sign-up form.
				finish();
				startActivity(new Intent(this,MegouserCSignup.class));
			}
		}
		else if(v==btn_fb)
		{
			try {
				// The result is delivered later to the IAdvanceHandler in onCreate. Only a
				// MegoUserException thrown right away is shown here.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegouserCMain.this, e.getMessage());
			}
			
		}else if(v==btn_gplus)
		{
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegouserCMain.this, e.getMessage());
			}
			
		}else if(v==btn_signin)
		{
			callLoginPage();
		}else if(v==btn_skip)
		{
			// Skip and back-arrow taps skip directly, without the confirmation dialog used for the
			// system back key.
			onCancelClick();
		}else if(v==back_img)
		{
			onCancelClick();
		}
	}
	
	private void onCancelClick()
	{
		// Sessions from My Account leave the skip count and finish listener untouched and only
		// close.
		if(!isMyAccount)
			userSkippedReg();
		finish();
	}
	
	private void callLoginPage()
	{
		// Opens the login event before switching screens. The local PromptsUtility hides the field
		// and only computes the showRecovery extra.
		MegoUserEventLogger.initializeEvent(this, "Login Page");
		PromptsUtility promptsUtility=new PromptsUtility(this,regConfig);
		Intent intent=new Intent(this, MegouserCLogin.class);
		// The login screen gets flags marking it as coming from registration and as a fresh
		// launch, and this screen finishes after starting it.
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();
	}
}
