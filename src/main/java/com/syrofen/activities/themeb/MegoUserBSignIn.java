/*
 * Shows a sign-in screen whose visible controls are chosen by a JSON registration config stored in
 * MegoUserData. onCreate parses that config, and if it is missing or unparsable it logs the page
 * as failed, shows a message and finishes. Otherwise it inflates the layout, gets the SDK with a
 * result handler and tints the focus drawable. It then calls initViews to bind views and
 * listeners, and after that manageViews to set visibility from the channel flags and general
 * settings. Email, Facebook and Google logins all go through megoUserSDK.initialize, and their
 * results come back to the handler, which on success saves remember-me, broadcasts a message and
 * closes the screen.
 */
package com.syrofen.activities.themeb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * A single onClick serves as the listener for the forgot-password, login, show-password and both
 * social buttons, telling them apart by comparing view references.
 */
public final class MegoUserBSignIn extends Activity implements View.OnClickListener {
	private Button edlogin_btn;
	private EditText edEmailreg, edPassw;
	private ImageButton  btn_show_passw;
	/**
	 * Read from the launching intent; it only decides whether the forgot-password button is
	 * revealed.
	 */
	private boolean showRecovery;
	private AppCompatCheckBox reg_remember_me;
	private SeekBar reg_relaxation_seek;
	private TextView txt_relaxation_time;
	private LinearLayout social_layout, orlayout;
	private Button loginFacebook, loginGplus, btn_forgotpassw;
	private RegConfig regConfig;
	/**
	 * Decides where the back button leads in onCancelClick.
	 */
	private boolean isRegistered;
	/**
	 * Shared store for the config JSON, theme colour, channel override, relaxation time and
	 * remember-me state.
	 */
	private MegoUserData share;

	private FrameLayout password;

	ImageView main_imageview;

	private LinearLayout relaxation_layout;
	private AuthorisedPreference authorisedPreference;
	/**
	 * Assigned only when the config parses; the lifecycle forwarders below rely on it.
	 */
	private MegoUserSDK megoUserSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the no-title feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		showRecovery = getIntent().getBooleanExtra("showRecovery", false);
		isRegistered = share.getIsUserRegistered();
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(this);
		Gson mapper = new Gson();
		try {
			// A parse exception is caught, leaving regConfig null, which sends execution to the
			// failure branch below.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}
		if(regConfig !=null) {
			setContentView(R.layout.megouser_b_signin);
			// Only the three login types are handled; a failure leaves the screen open so the user
			// can retry.
			megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
				@Override
				public void onResponse(MegoUserSDK.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
					switch (megoUserType)
					{
						case FACEBOOK_LOGIN:
						case GOOGLE_LOGIN:
						case EMAIL_LOGIN:
							if(e == null) {
								// The checkbox state is saved only after a successful login, so
								// toggling it without logging in changes nothing stored.
								share.setUserRememberMe(reg_remember_me.isChecked());
								sendMessage("Login success", true);
								finish();
							}
							else {
								MegoUserUtility.display(MegoUserBSignIn.this,e.getMessage());
								AuthLogger.logException(new Exception("MegoUser login"+e.getMessage()));
							}
							break;

						default:
							break;
					}
				}
			});

			// Color.parseColor cannot read "NA" or an empty string, so the stroke is tinted only
			// when a real colour is stored.
			if (share.getThemeColor() != null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")) {
				LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.megouser_hozz_edit_sel_focus);
				GradientDrawable gradientDrawable = null;
				if (layerDrawable != null) {
					// The layer list is searched for the layer with this id, and its stroke is
					// recoloured at a width of 1 pixel.
					gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.test_drawable);
				}
				if (gradientDrawable != null) {
					gradientDrawable.setStroke(1, Color.parseColor(share.getThemeColor()));
				}
			}

			// initViews must run first because manageViews reads the view fields it assigns.
			initViews();
			manageViews();
			MegoUserEventLogger.terminateEvent(this, true, "Login Page");
		}
		else {
			MegoUserEventLogger.terminateEvent(this, false, "Login Page");
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
		}
	}


	private void manageViews() {
		if(showRecovery) {
			btn_forgotpassw.setVisibility(View.VISIBLE);
		}

		Gson mapper = new Gson();
		GetChannelResponse channel_updated = null;
		try {
			// A stored channel response, if it parses, overrides the channel flags from the
			// config; any parse error is ignored and the config flags are kept.
			channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
		}
		catch (Exception e) {	}

		// This object belongs to regConfig and is changed in place, so later reads of the config
		// see the updated email, Facebook and Google flags.
		Channel channel = regConfig.configDetails.basic.channel;
		if(channel_updated != null) {
			System.out.println("<<<checking BLogin.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		}
		else
			System.out.println("<<<checking BLogin.manageViews() old channel");

		// With both social channels on, both buttons are shown; with only one, the row's weight
		// sum becomes 1 and that button's margins are zeroed so it fills the row alone.
		if( channel.isFBEnabled() || channel.isGplusEnabled()) {
			if(channel.isFBEnabled() && channel.isGplusEnabled()) {
				loginFacebook.setVisibility(View.VISIBLE);
				loginGplus.setVisibility(View.VISIBLE);
			}
			else if(channel.isGplusEnabled()) {
				social_layout.setWeightSum(1);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginGplus.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				loginGplus.setLayoutParams(params);
				loginGplus.setVisibility(View.VISIBLE);
			}
			else if(channel.isFBEnabled()) {
				social_layout.setWeightSum(1);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) loginFacebook.getLayoutParams();
				params.setMargins(0, 0, 0, 0);
				loginFacebook.setLayoutParams(params);
				loginFacebook.setVisibility(View.VISIBLE);
			}
		}
		// The "or" divider only appears when a social option and email login are both offered.
		if((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
			orlayout.setVisibility(View.VISIBLE);
		}
		if(channel.isEmailEnabled()) {
			edlogin_btn.setVisibility(View.VISIBLE);
			edEmailreg.setVisibility(View.VISIBLE);
			password.setVisibility(View.VISIBLE);
		}

		General general = regConfig.configDetails.basic.general;
		// Either this config flag or share.getShowPassword in initViews can reveal the
		// show-password button.
		if(general.showpassword == 1) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		if(general.rememberpassword == 1){
			reg_remember_me.setVisibility(View.VISIBLE);
			reg_remember_me.setChecked(share.getIsRemembered());
		}

        // The relaxation slider shows only when login is required every time, relaxation is
        // enabled and remember-me is unchecked. The remember-me listener in initViews applies the
        // same rule.
        LoginRequirement loginRequirement = regConfig.configDetails.login.login_req;
        if(loginRequirement.isEveryTime() && loginRequirement.isRelaxEnabled()) {
            // This depends on the checkbox state restored just above, so it must come after the
            // rememberpassword block.
            relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
            String textvalue = null;
            int relaxmax = loginRequirement.relaxationtime;
            int relaxprogress	=  0;

            // "NA" means no time has been stored yet and becomes 0; any other stored value must be
            // an integer string. Writing it back turns "NA" into "0".
            if(!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                relaxprogress  = Integer.parseInt(share.getRelaxationTime());
            }
            share.setRelaxationTime(String.valueOf(relaxprogress));

            // The max is set before the progress so a stored value is not clamped against the
            // bar's previous max.
            reg_relaxation_seek.setMax(relaxmax);
            reg_relaxation_seek.setProgress(relaxprogress);

            // Values of 0 and 1 use the singular string; for example 5 uses megouser_Mins and
            // shows "5" in the plural form.
            if(relaxprogress	<= 1) {
                textvalue = String.format(getString(R.string.megouser_Min), String.valueOf(relaxprogress));
                txt_relaxation_time.setText(textvalue);
            } else {
                textvalue = String.format(getString(R.string.megouser_Mins), String.valueOf(relaxprogress));
                txt_relaxation_time.setText(textvalue);
            }
        }
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The SDK receives start, stop and activity results from this screen, which its social
		// login flows depend on.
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
		megoUserSDK.onActivityResult(requestCode,resultCode,data);
	}

	private void initViews() {
		InputFilter[] FilterArray = new InputFilter[1];
		// Limits only the password field to at most 20 characters; together with the check in
		// onLoginClick, a password must have 4 to 20 characters.
		FilterArray[0] = new InputFilter.LengthFilter(20);

		main_imageview = (ImageView) findViewById(R.id.main_imageview);
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		btn_forgotpassw = (Button) findViewById(R.id.btn_forgotpassw);
		edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
		reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
		reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
		txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);
		orlayout = (LinearLayout) findViewById(R.id.or_layout);
		password = (FrameLayout) findViewById(R.id.password);
		loginFacebook = (Button) findViewById(R.id.loginFacebook);
		loginGplus = (Button) findViewById(R.id.loginGplus);

		// Clearing the transformation method removes the all-caps transformation of the button
		// style, so the labels show exactly as written.
		loginGplus.setTransformationMethod(null);
		btn_forgotpassw.setTransformationMethod(null);
		loginFacebook.setTransformationMethod(null);

		// The checkbox is tinted from the authorised preference colour, not from the share colour
		// used in onCreate.
		reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
		if (authorisedPreference.getThemeColor() != null && !authorisedPreference.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(edlogin_btn, authorisedPreference.getThemeColor(), share.getThemeType());
			btn_forgotpassw.setTextColor(Color.parseColor(authorisedPreference.getThemeColor()));
		}

		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}
		btn_forgotpassw.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		loginFacebook.setOnClickListener(this);
		loginGplus.setOnClickListener(this);
		// The password starts masked; the show-password toggle switches it.
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edEmailreg.addTextChangedListener(watcher);
		edPassw.addTextChangedListener(watcher);

		reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The time is saved only when the drag ends, while onProgressChanged merely
				// updates the label on every step.
				String relaxtion = String.valueOf(seekBar.getProgress());
				share.setRelaxationTime(relaxtion);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				String textvalue = null;

				// Same singular/plural rule as in manageViews: 0 or 1 uses megouser_Min.
				if(progress	<= 1) {
					textvalue = String.format(getString(R.string.megouser_Min), String.valueOf(progress));
					txt_relaxation_time.setText(textvalue);
				} else {
					textvalue = String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
					txt_relaxation_time.setText(textvalue);
				}
			}
		});
		// Declared final so the listener below can capture it.
		final LoginRequirement loginRequirement = regConfig.configDetails.login.login_req;
		reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking remember-me always hides the slider; unchecking shows it again only
				// under the every-time-with-relaxation rule.
				if(isChecked){
					relaxation_layout.setVisibility(View.GONE);
				}else {
					if(loginRequirement.isEveryTime() && loginRequirement.isRelaxEnabled()) {
						relaxation_layout.setVisibility(View.VISIBLE);
					} else {
						relaxation_layout.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == btn_forgotpassw) {
			// Finishing first removes this screen from the back stack, so returning from the
			// recovery screen does not land here.
			finish();
			startActivity(new Intent(MegoUserBSignIn.this, MegoUserBForgotPass.class));
		} else if (v == edlogin_btn) {

				onLoginClick();

		} else if (v == btn_show_passw) {
			// The selected state of the button serves as the shown/hidden flag for the password.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
		}
		else if(v == loginFacebook) {
			try {
				// Starts the social login; the outcome reaches the IAdvanceHandler given in
				// onCreate, not this method.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserBSignIn.this, e.getMessage());
			}
		} else if(v == loginGplus) {
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserBSignIn.this, e.getMessage());
			}
		}
	}

	/**
	 * An unregistered user is sent back to the main page; a registered user gets a cancel
	 * broadcast, and both this screen and whatever FinishListener tracks are closed.
	 */
	private void onCancelClick() {
		if (!isRegistered) {
			finish();
			goBacktoRegister(false);
		}
		else {
			sendMessage("Cancelled by User", false);
			finish();
			FinishListener.getInstance().finish();
		}
	}

	private void goBacktoRegister(boolean isMyAccount) {
		// isLaunched is always false from here, and isMyAccount is passed through from the caller.
		Intent intent = new Intent(MegoUserBSignIn.this, MegoUserBMainPage.class);
		intent.putExtra("isLaunched", false);
		intent.putExtra("isMyAccount", isMyAccount);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		// Back is treated like cancel, so the default back behaviour is not used.
		onCancelClick();
	}

	// Clears the field errors as soon as the user edits either field
	private final TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			edPassw.setError(null);
			edEmailreg.setError(null);
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void sendMessage(String msg, boolean status) {
		// Broadcasts on the "custom_message_passer" action with a fixed id of 1; the status is
		// true for success and false for cancel.
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 1);
		sendBroadcast(intent);
	}

	private void onLoginClick() {
		// The email is checked first, and the password is checked only when the email passes, so a
		// failed login attempt shows at most one field error at a time.
		boolean isValid = true;
		// email validation
		String emailid = edEmailreg.getText().toString();

		if (!emailid.equalsIgnoreCase("")) {
			// An empty match branch means a valid email just keeps isValid true.
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
			} else {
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
				// For example "ab c" passes the length check of 4 but is rejected for its space,
				// and "abc" fails with the formatted minimum-length message.
				if (password.length() >= 4) {
					if (!password.contains(" ")) {
					} else {
						edPassw.setError("Blank space is not allowed");
						isValid = false;
					}
				} else {
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), 4));
					isValid = false;
				}
			} else {
				edPassw.setError("Required");
				isValid = false;
			}

		}
		System.out.println("<<<checking isvalid  "+isValid);
		if (isValid) {
			try {
				// The text is read again from the fields rather than reusing the locals checked
				// above; the result arrives asynchronously in the handler.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN,edEmailreg.getText().toString(),edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserBSignIn.this, e.getMessage());
			}
		}
	}

}
