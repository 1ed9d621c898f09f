/*
 * Shows a registration screen whose channels (email, fb, gplus), terms check and news option come
 * from a JSON registration config stored in MegoUserData; if that config cannot be parsed, the
 * screen closes at once. onCreate parses the config, binds views in reg_init, creates the
 * MegoUserSDK_ with a result callback, then lays out the views in manageViews. Lifecycle calls and
 * activity results are forwarded to that SDK object. Email sign-up checks the address and moves on
 * to MegoUserASetPass, while fb and gplus sign-up run through the SDK and report back through the
 * callback. Outcomes are broadcast by sendMessage, and an "already register" error sends the user
 * to MegoUserALoginn instead.
 */
package com.syrofen.activities.themea;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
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
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.Advance;
import com.syrofen.beans.Channel;
import com.syrofen.beans.CustomFeilds;
import com.syrofen.beans.DayBasisLimit;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.incoming.GetChannelResponse;

@SuppressWarnings("deprecation")
public class MegoUserARegister extends Activity implements View.OnClickListener{
	
	/**
	 * Set from the "isLaunched" extra and cleared in onResume, so the launch counters are bumped
	 * on the first resume only.
	 */
	private boolean isLaunched = false;

	private Button Registereg_btntext,cancelreg_btn_text;
	private TextView btn_signin_text; 

	private LinearLayout btn_fb,btn_gplus,agee_to_services_layout,terms_policy_layout;
	private TextView onetap_savetime,txt_fb,txt_gplus,txt_terms_policy;
	private ImageButton terms_policy,agree_to_services;
	private LinearLayout orlayout,emailLayout,social_layout;
	private EditText ed_email;
	private MegoUserRippleView btn_register;
	private LinearLayout dialog_back,btn_signin;
	private MegoUserData share;

	private PromptsUtility promptsUtility;
	private RegConfig regConfig;
	private DayBasisLimit dayBasisLimit;
	/**
	 * isMyAccount comes from an extra; when true, onResume does no counting and cancel or back
	 * never calls userSkippedReg.
	 */
	private boolean  isMyAccount,isRegOptional,isCustomEnabled,isFBEnabled,isGoogleEnabled;
	private String profiledeeplink;
	private MegoUserSDK_ megoUserSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		isLaunched=getIntent().getBooleanExtra("isLaunched", false);
		this.isMyAccount =getIntent().getBooleanExtra("isMyAccount", false);
		share=MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		Gson mapper=new Gson();
		try {
			// A string that is not valid JSON is printed and leaves regConfig null, which sends
			// control to the else branch that closes the screen.
			regConfig =mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() "+e);
		}
		if(regConfig!=null) {
			setContentView(R.layout.megouser_app_reg_registration);
			promptsUtility =new PromptsUtility(this, regConfig);
			// Assumes configDetails, basic, fields and custom_fields are all present; only
			// regConfig itself is null-checked.
			CustomFeilds customFeilds=regConfig.configDetails.basic.fields.custom_fields;
			// getChannel merges any stored channel update into the config's channel; the two flags
			// read here later gate the SDK calls in onClick.
			Channel channel = getChannel();
			isGoogleEnabled = channel.isGplusEnabled();
			isFBEnabled = channel.isFBEnabled();
			// Compared case-insensitively, so "Optional" also counts; userSkippedReg uses this to
			// choose between bumping a skip count and ending the whole flow.
			isRegOptional =share.getRegType().equalsIgnoreCase("optional");
			dayBasisLimit = regConfig.configDetails.prompts.reg_prompt.moreLimit.daybaseLimit;
			isCustomEnabled = customFeilds.isEnabled==1;
			profiledeeplink=customFeilds.deeplink.trim();
			// Must run before manageViews, which reads the view fields bound here.
			reg_init();
			megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler() {

				@Override
				public void onResponse(MegoUserSDK.MegoUserType responsetype,
						MegoUserException exception,
						ProfileDetailsResponse profileDetailsResponse) {
					// The fb and gplus results share one branch; only the EMAIL_REG branch shows
					// the verification notice.
					switch (responsetype) {
					case FACEBOOK_REG:
					case GOOGLE_REG:
						if(exception==null){
							// When custom fields are enabled, the deeplink is used as an implicit
							// intent action; if no activity matches, a message is shown, but
							// success is still broadcast and the screen still finishes.
							if(isCustomEnabled){
								try {
									Intent intent=new Intent();
									intent.setAction(profiledeeplink);
									intent.addCategory("android.intent.category.DEFAULT");
									startActivity(intent);
								} catch (Exception e) {
									System.out.println("<<<checking "+e);
									if(e instanceof ActivityNotFoundException)
										MegoUserUtility.display(MegoUserARegister.this, "No Page to perform deeplink ");
								}
							}
							sendMessage("Registration success", true);
							finish();	
						}
						else {
							// A substring test, so a message such as "User already registered"
							// also matches and opens the login page.
							if(exception.getMessage().contains("already register"))
								callLoginPage();
							else
								sendMessage("Registration failure", false);
						}
						break;
					case EMAIL_REG:
						if(exception==null) {
							MegoUserUtility.display(MegoUserARegister.this, "Verification email has been sent, Please verify");
							sendMessage("Registration success", true);
							finish();
						}
						else { 
							// For email, any other failure broadcasts nothing, shows a message
							// and leaves this screen open.
							if(exception.getMessage().contains("already register"))
								callLoginPage();
							else
								MegoUserUtility.display(MegoUserARegister.this, "Registration failed, Please try again");
						}
						break;
					default:
						break;
					}
				}
			});
			
			// Runs after the SDK is created, and getChannel runs a second time here; the merge
			// writes the same values again.
			manageViews();

		}else {
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

	}
	
	@Override
	protected void onStart() {
		super.onStart();
		System.out.println("<<<checking RegisterA onStart ");
		// The SDK is started and stopped in step with this activity's visibility.
		megoUserSDK.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("<<<checking RegisterA onStop ");
		megoUserSDK.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is passed through without filtering, so the SDK object sees each
		// requestCode.
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}
	
	private void reg_init() {
		btn_signin_text = (TextView) findViewById(R.id.btn_signin_text);
		Registereg_btntext = (Button) findViewById(R.id.Registereg_btntext);
		cancelreg_btn_text = (Button) findViewById(R.id.cancelreg_btn_text);
		ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
		dialog_back=(LinearLayout) findViewById(R.id.dialog_back);
		btn_fb=(LinearLayout)findViewById(R.id.fb_login_button);
		txt_fb=(TextView) findViewById(R.id.txt_fb);
		btn_gplus=(LinearLayout)findViewById(R.id.gplus_login_button);
		txt_gplus=(TextView) findViewById(R.id.txt_gplus);
		MegoUserRippleView btn_skip=(MegoUserRippleView)findViewById(R.id.btn_skip);
		agee_to_services_layout=(LinearLayout)findViewById(R.id.agee_to_services_layout);
		terms_policy_layout=(LinearLayout)findViewById(R.id.terms_policy_layout);
		txt_terms_policy=(TextView)findViewById(R.id.txt_terms_policy);
		terms_policy=(ImageButton)findViewById(R.id.terms_policy);
		// The terms check starts selected, so onRegisterClick passes the terms test unless the
		// user clears it.
		terms_policy.setSelected(true);
		agree_to_services=(ImageButton)findViewById(R.id.agee_to_services);
		btn_register=(MegoUserRippleView)findViewById(R.id.btn_register);
		ed_email=(EditText)findViewById(R.id.edEmailreg);
		emailLayout=(LinearLayout)findViewById(R.id.email_layout);
		orlayout=(LinearLayout)findViewById(R.id.orlayout);
		social_layout=(LinearLayout)findViewById(R.id.social_layout);
		onetap_savetime=(TextView)findViewById(R.id.savetime);
		TextView txt_bottom_title=(TextView) findViewById(R.id.txt_bottom_title);
		txt_bottom_title.setText(Html.fromHtml(getResources().getString(R.string.megouser_logreg_reg_belowtext).trim()));
		btn_signin =(LinearLayout)findViewById(R.id.btn_signin);
		// A stored path of five characters or fewer shows a plain color; "local_resource" uses the
		// bundled drawable, and any other longer value is loaded through
		// MegoUserUtility.getBackground.
		if(share.getUserBgPath().length()>5){
			if(share.getUserBgPath().equals("local_resource"))
				main_imageview.setImageResource(R.drawable.app_background);
			else
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
		}
		else 
			main_imageview.setBackgroundColor(ContextCompat.getColor(this, R.color.megouser_acc_regback));

		ed_email.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clears a "Required" or "Not valid" error as soon as the user edits the field.
				ed_email.setError(null);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				

			}

			@Override
			public void afterTextChanged(Editable s) {
				

			}
		});


		// Skip and register act in onComplete, so their actions run only after the ripple
		// animation has finished.
		btn_skip.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				onCancelClick();
			}
		});

		btn_register.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {

			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				onRegisterClick();
			}
		});
		// The activity itself handles these three clicks, dispatching on the view id in onClick.
		btn_signin.setOnClickListener(this);
		btn_fb.setOnClickListener(this);
		btn_gplus.setOnClickListener(this);

		// Both check buttons only toggle their selected state; onRegisterClick reads the terms
		// button's state later.
		agree_to_services.setOnClickListener(check_listener);
		terms_policy.setOnClickListener(check_listener);

	}


	


	/**Executes while onCancel press*/
	private void onCancelClick(){

		// From my-account the cancel button just closes, without counting a skip or ending the
		// flow.
		if(!isMyAccount)
			userSkippedReg();
		finish();
	}

	/**Executes upon "Register" button click */
	private void onRegisterClick() {
		boolean letPass=true;
		Advance advance=regConfig.configDetails.basic.advance;
		// The terms check applies only when terms or privacy is enabled in the config; manageViews
		// shows that row only when email is enabled too.
		if(advance.terms_condition.isenabled==1  || advance.privacy.isenabled==1) 
			if(!terms_policy.isSelected()){
				letPass=false;
				MegoUserUtility.display(this, "Please accept Terms and Conditions");	
			}
		if(letPass){

			String emailid=ed_email.getText().toString();
			// An empty field gives "Required"; any other text, even a single space, goes to the
			// pattern check and fails with "Not valid" if it does not match.
			if(!emailid.equalsIgnoreCase("")){
				
				if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) 
					processRegistration(emailid, "Email");
				else 
					ed_email.setError("Not valid");
			}
			else 
				ed_email.setError("Required");
		}

	}


	/**get channel, preferring the stored updated channel settings*/
	private Channel getChannel(){
		Gson mapper=new Gson();
		GetChannelResponse channel_updated = null;
		// "NA" marks that no updated channel is stored; a parse failure is ignored and leaves
		// channel_updated null, so the config's own channel is used.
		if(!share.getChannel().equalsIgnoreCase("NA"))
			try {
				channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
			} catch (Exception e) {}
			// The config's Channel object is changed in place, so later reads of
			// regConfig.configDetails.basic.channel see the merged values.
			Channel channel=regConfig.configDetails.basic.channel;
			if(channel_updated!=null) {
				System.out.println("<<<checking Registration.manageViews() channel updated");
				// Only the email, fb and gplus settings are copied from the stored update.
				channel.email=channel_updated.channel.email;
				channel.facebook=channel_updated.channel.facebook;
				channel.google=channel_updated.channel.google;
			}
			else System.out.println("<<<checking Registration.manageViews() old channel");
			return channel;
	}

	/**Manages all views on the register screen*/
	private void manageViews() {
		final Channel channel = getChannel();

		// The theme color must be a string Color.parseColor accepts, such as "#RRGGBB", or
		// parseColor throws.
		if(share.getThemeColor()!=null&&!share.getThemeColor().equals("NA")){
			btn_signin_text.setTextColor(Color.parseColor(share.getThemeColor()));
			cancelreg_btn_text.setTextColor(Color.parseColor(share.getThemeColor()));
			Registereg_btntext.setTextColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setDrawableStroke(ed_email,share.getThemeColor(),share.getThemeType(), 1);
		}

		// Layout cases: with both social channels and no email, the buttons stack vertically with
		// top margins 26 and 10 and get "connect with" labels; with only one, that button gets
		// weight 2 and top margin 8. In every social case the savetime text is hidden.
		if(channel.isFBEnabled()||channel.isGplusEnabled()){
			if(channel.isFBEnabled()&&channel.isGplusEnabled()){
				btn_fb.setVisibility(View.VISIBLE);
				btn_gplus.setVisibility(View.VISIBLE);
				if(!channel.isEmailEnabled()){
					social_layout.setOrientation(LinearLayout.VERTICAL);
					((LinearLayout.LayoutParams)btn_gplus.getLayoutParams()).setMargins( 0, 26, 0, 0);
					((LinearLayout.LayoutParams)btn_fb.getLayoutParams()).setMargins( 0, 10, 0, 0);
					// String.format puts the button's current label into the megouser_connectwith
					// string, so that string needs a format specifier or the label is dropped.
					String txt_plusText=String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
					txt_gplus.setText(txt_plusText);
					String txt_fbText=String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
					txt_fb.setText(txt_fbText);
				}
			}
			else if(channel.isGplusEnabled()){
				btn_gplus.setVisibility(View.VISIBLE);
				String txt_plusText=String.format(getString(R.string.megouser_connectwith),txt_gplus.getText().toString());
				txt_gplus.setText(txt_plusText);
				LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)btn_gplus.getLayoutParams();
				layoutParams.weight=2;
				layoutParams.setMargins( 0, 8, 0, 0);
			}
			else if(channel.isFBEnabled()){
				btn_fb.setVisibility(View.VISIBLE);
				String txt_fbText=String.format(getString(R.string.megouser_connectwith),txt_fb.getText().toString());
				txt_fb.setText(txt_fbText);
				LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)btn_fb.getLayoutParams();
				layoutParams.weight=2;
				layoutParams.setMargins( 0, 8, 0, 0);
			}
			onetap_savetime.setVisibility(View.GONE);
		}
		// The "or" divider appears only when a social button and the email form are both shown.
		if((channel.isFBEnabled()||channel.isGplusEnabled()) && channel.isEmailEnabled())
			orlayout.setVisibility(View.VISIBLE);
		if(channel.isEmailEnabled()){
			emailLayout.setVisibility(View.VISIBLE);
			btn_register.setVisibility(View.VISIBLE);
		}
		Advance advance=regConfig.configDetails.basic.advance;
		// Reads the same Channel object that getChannel merged into, so the email flag here
		// includes any stored update.
		if(regConfig.configDetails.basic.channel.isEmailEnabled() && (advance.terms_condition.isenabled==1 || advance.privacy.isenabled==1)){
			terms_policy_layout.setVisibility(View.VISIBLE);
			// Uses MovementCheck so that tapping a link with no app to open it shows a message
			// instead of throwing.
			txt_terms_policy.setMovementMethod(MovementCheck.getInstance(this));
			// The link targets are the URLs from the config, written into HTML anchors.
			if(advance.privacy.isenabled==1 && advance.terms_condition.isenabled==1)
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>  & <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a> "));
			else if(advance.privacy.isenabled==1)
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.privacy.privacy_val+"'>Privacy Policy</a>"));
			else
				txt_terms_policy.setText(Html.fromHtml("I accept <a href='"+advance.terms_condition.terms_val+"'>Terms & Conditions</a>"));
		}
		// The news opt-in row is shown only when news is enabled in the config.
		if(advance.news.isenabled==1)
			agee_to_services_layout.setVisibility(View.VISIBLE);


	}

	/**Toggles the selected state of a check button*/
	private final View.OnClickListener check_listener=new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The cast holds because this listener is attached only to the two ImageButton check
			// views.
			ImageButton btn=(ImageButton)v;
			btn.setSelected(!btn.isSelected());
		}
	};


	/**Handles sign-in and social login clicks in Registration screen*/
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_signin) {
			callLoginPage();
		}
		else if(v.getId()==R.id.gplus_login_button) {
			// Online is checked first; when the channel flag is off, the tap does nothing at all.
			if(MegoUserUtility.isOnline(this)) {
				try {
					if(isGoogleEnabled)
						megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_REG);
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(this, "Sorry, we are not able to sign you up right now.");
				}
			}
			else MegoUserUtility.display(this, "Internet Connection Problem");
		}
		else if(v.getId()==R.id.fb_login_button) {
			if(MegoUserUtility.isOnline(this)) {
				try {
					if(isFBEnabled)
						megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_REG);
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(this, "Sorry, we are not able to sign you up right now.");
				}
			}
			else MegoUserUtility.display(this, "Internet Connection Problem");
		}
	}

	/**Back button press listener*/
	@Override
	public void onBackPressed() {
		// Back never closes at once; it asks for confirmation first.
		onBackPressSkipWarning();
	}

	/**Shows skip warning message dialog*/
	@SuppressLint("NewApi")
	private void onBackPressSkipWarning() {
		AlertDialog.Builder warningDialog_builder=new AlertDialog.Builder(this)
		.setMessage(getString(R.string.skip_title))
		.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				// Yes runs the same skip logic as cancel, then the default back behavior.
				if(!isMyAccount)
					userSkippedReg();
				callBackPress();
			}
		}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog warningDialog=warningDialog_builder.create();
		warningDialog.show();
	}

	private void callBackPress() {
		// Calls super directly so the overridden onBackPressed does not open the dialog again.
		super.onBackPressed();
	}


	/**Updates skip count, or finishes the flow when registration is mandatory*/
	private void userSkippedReg() {
		System.out.println("<<<checking RegistrationNew.userSkippedReg() user skipped share.getSkip_count() "+share.getSkip_count());
		// Optional registration bumps the skip count and broadcasts a cancel; mandatory
		// registration broadcasts nothing and calls FinishListener's shared instance instead.
		if(isRegOptional){
			System.out.println("<<<checking isRegOptionaltrue");
			share.setSkip_count(share.getSkip_count()+1);
			sendMessage("Registration cancelled by user", false);
		}
		else {
			System.out.println("<<<checking RegistrationNew.userSkippedReg    mandatory= ");
			FinishListener.getInstance().finish();
		}
	}
	/**Calls Login page*/
	private void callLoginPage() {
		MegoUserEventLogger.initializeEvent(this, "Login Page");
		// This screen is finished before the login page starts, so back from login does not return
		// here.
		finish();
		PromptsUtility promptsUtility=new PromptsUtility(this, regConfig);
		Intent intent=new Intent(this, MegoUserALoginn.class);
		intent.putExtra("isFromRegistered",true);
		// Whether login shows recovery is decided by a new PromptsUtility built from the same
		// config.
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
	}
	/**Configuration changed*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The cast requires dialog_back to sit in a FrameLayout; portrait centers it, and
		// landscape pins it to the top, centered horizontally.
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
			((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity=Gravity.CENTER;
		else
			((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity=Gravity.TOP|Gravity.CENTER_HORIZONTAL;
	}

	/**Broadcasts the registration status*/
	private void sendMessage(String msg,boolean status) {
		System.out.println("<<<checking sendMessage"+msg+"-------"+status);
		// Every outcome goes out under the "custom_message_passer" action with id 2; status is
		// true only on success.
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);
	}

	/**Updates registration launch counts on the first resume after launch*/
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("<<<checking RegisterA onResume ");
		if(!isMyAccount && isLaunched) {
			// The day-based cycle count is updated only when the config enables that limit; the
			// total count goes up on every counted launch.
			if (dayBasisLimit.isEnabled()) 
				promptsUtility.updateCycleCount(this);
			share.setTotalReg_count(share.getTotalReg_Count() + 1);
			System.out.println("<<<checking Registration.onResume() getTotalReg_Count " + share.getTotalReg_Count());
			share.setREGLaunchHappened(true);
			// Cleared so later resumes, for example after a social sign-in returns, are not
			// counted again.
			isLaunched = false;
		}
		else 
			System.out.println("<<<checking Registration.onResume() RELAUNCHED");
	}

	/**Manage registration by "Email" in sdk*/
	private void processRegistration(String user_emailId, String channel_type) {
		// Only "Email" is handled, and it is the only value onRegisterClick passes; any other
		// value does nothing.
		if(channel_type.equalsIgnoreCase("Email")){
			Intent intent=new Intent(this, MegoUserASetPass.class);
			intent.putExtra("channel_type", channel_type);
			intent.putExtra("customenabled",isCustomEnabled);
			intent.putExtra("profiledeeplink",profiledeeplink);
			intent.putExtra("emailid",user_emailId);
			startActivity(intent);
			// Finished after starting the set-pass screen, so back from there does not return to
			// this form.
			finish();
		}
	}

	/**
	 * This is a single shared instance. Error messages use the context of the touched view.
	 */
	private static class MovementCheck extends LinkMovementMethod {
		/**
		 * Created lazily on the first getInstance call and shared by every caller afterwards.
		 */
		private static MovementCheck sInstance;
		private static Context mcontext;
		public static MovementCheck getInstance(Context context) {
			mcontext=context.getApplicationContext();
			if (sInstance == null)
				sInstance = new MovementCheck();
			return sInstance;
		}
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,MotionEvent event) {
			boolean handled = false;
			try{
				// The base class opens a tapped link; ActivityNotFoundException means no app can
				// handle it, so a message is shown and the touch is reported as handled.
				handled = super.onTouchEvent(widget, buffer, event);
			}
			catch (ActivityNotFoundException e){
				MegoUserUtility.display(widget.getContext(), "Oops! Couldn't load link");
				handled = true;
			}
			return handled;
		}
	}
}
