/*
 * Shows a login screen whose controls are shaped by a registration config stored as JSON. onCreate
 * parses that config, and only when parsing succeeds does it inflate the layout, create the SDK
 * with a result handler, then call initViews and manageViews. initViews binds views and listeners,
 * and manageViews shows, hides and arranges them according to the enabled channels and general
 * settings. Email credentials are checked locally before being passed to the SDK, and the social
 * buttons start SDK flows. Every login result comes back through the single handler, which
 * broadcasts success and closes the screen. Lifecycle callbacks and activity results are forwarded
 * to the SDK.
 */
package com.syrofen.activities.theme6skyblue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class MegoUserSkyBlueLogin extends Activity implements
		View.OnClickListener {

	private LinearLayout btn_fb, btn_gplus;
	private EditText edEmailreg;
	private EditText edPassw;
	private Button btn_forgotpassw;
	private Button edlogin_btn; 
	private ImageButton btn_show_passw;
	private AppCompatCheckBox reg_remember_me;
	private SeekBar reg_relaxation_seek;
	private LinearLayout orlayout;
	private LinearLayout social_layout;
	private LinearLayout relaxation_layout;
	/**
	 * Parsed from the stored config JSON; when it is null the layout is never inflated and the
	 * activity finishes, and all later view setup dereferences its configDetails without further
	 * checks.
	 */
	private RegConfig regConfig;
	private TextView txt_gplus, txt_fb;
	private MegoUserData share;
	private TextView txt_relaxation_time;
	/**
	 * Read from the launching intent (default false); it can only make the forgot-password button
	 * visible, never hide it.
	 */
	private boolean showRecovery;
	private MegoUserSDK megoUserSDK;
	private LinearLayout edEmailreglayout;
	/**
	 * Snapshot taken at creation and used only by back handling to decide between closing the flow
	 * and returning to the main page.
	 */
	private boolean isRegistered;
	private AuthorisedPreference authorisedPreference;
	private ImageView app_icon;
	private RelativeLayout rl_back;
	private TextView app_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);

		showRecovery = getIntent().getBooleanExtra("showRecovery", false);
		isRegistered = share.getIsUserRegistered();
		authorisedPreference = new AuthorisedPreference(this);
		MegoUserUtility.setScreenOrientation(this);

		// A parse exception is caught and leaves regConfig null, so a malformed config takes the
		// same branch as a missing one.
		Gson mapper = new Gson();
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		if (regConfig != null) {
			setContentView(R.layout.megouser_theme6skyblue_signin);

			// The handler receives results for all login types, but only email, Facebook and
			// Google are acted on. On success it stores the remember-me choice, broadcasts a
			// success message and finishes; on failure it only shows the message.
			megoUserSDK = MegoUserSDK.getInstance(this,
					new IAdvanceHandler() {

                        @Override
                        public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                            switch (responsetype) {
                                case EMAIL_LOGIN:
                                case FACEBOOK_LOGIN:
                                case GOOGLE_LOGIN:
                                    if (exception == null) {
                                        // The checkbox is read when the response arrives, so a
                                        // toggle made while the login is in progress is what gets
                                        // saved.
                                        share.setUserRememberMe(reg_remember_me.isChecked());
                                        sendMessage("Login success", true);
                                        finish();
                                    } else {
                                        MegoUserUtility.display(MegoUserSkyBlueLogin.this, "Oops! " + exception.getMessage());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

			// initViews must run before manageViews, because manageViews uses the view fields
			// assigned there.
			initViews();
			manageViews();
			MegoUserEventLogger.terminateEvent(MegoUserSkyBlueLogin.this, true, "Login Page");
		}else{
			MegoUserEventLogger.terminateEvent(MegoUserSkyBlueLogin.this, false, "Login Page");
			MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
			finish();
		}

	}

	private void manageViews() {
		
		if(showRecovery)
			btn_forgotpassw.setVisibility(View.VISIBLE);
		
		// "NA" is the stored marker for no theme colour; any other value is handed to
		// Color.parseColor.
		if (!share.getThemeColor().equals("NA"))
			btn_forgotpassw.setTextColor(Color.parseColor(share
					.getThemeColor()));
		Gson mapper = new Gson();
		// Stays null when the stored channel JSON is missing or fails to parse, because the
		// exception is swallowed; the config's own channel values are then used.
		GetChannelResponse channel_updated = null;
		try {
			channel_updated = mapper.fromJson(share.getChannel(),
					GetChannelResponse.class);
		} catch (Exception e) {
		}

		// The newer values are written into the Channel object held by regConfig itself, so any
		// later read of regConfig in this activity sees the merged settings.
		Channel channel = regConfig.configDetails.basic.channel;

		// Prefer the channel settings fetched later over the ones in the stored config
		if (channel_updated != null) {
			System.out.println("<<<checking CLogin.manageViews() channel updated");
			channel.email = channel_updated.channel.email;
			channel.facebook = channel_updated.channel.facebook;
			channel.google = channel_updated.channel.google;
		} else {
			System.out.println("<<<checking CLogin.manageViews() old channel");
		}

		// When both social logins are enabled without email, the buttons stack vertically with 26
		// and 10 px top margins and "connect with" labels. When both are enabled alongside email,
		// they stay side by side with their original text. A single social button gets weight 2,
		// an 8 px margin and the "connect with" label.
		if (channel.isFBEnabled() || channel.isGplusEnabled()) {
			if (channel.isFBEnabled() && channel.isGplusEnabled()) {
				LinearLayout.LayoutParams layoutParams_g;
				LinearLayout.LayoutParams layoutParams_f;

				btn_fb.setVisibility(View.VISIBLE);
				btn_gplus.setVisibility(View.VISIBLE);

				if (!channel.isEmailEnabled()) {
					social_layout.setOrientation(LinearLayout.VERTICAL);
					layoutParams_g = (LinearLayout.LayoutParams) btn_gplus
							.getLayoutParams();
					layoutParams_g.setMargins(0, 26, 0, 0);
					layoutParams_f = (LinearLayout.LayoutParams) btn_fb
							.getLayoutParams();
					layoutParams_f.setMargins(0, 10, 0, 0);
					String txt_gplusText = String.format(
							getString(R.string.megouser_connectwith),
							txt_gplus.getText().toString());
					txt_gplus.setText(txt_gplusText);
					String txt_fbText = String.format(
							getString(R.string.megouser_connectwith),
							txt_fb.getText().toString());
					txt_fb.setText(txt_fbText);

				}

			} else if (channel.isGplusEnabled()) {
				LinearLayout.LayoutParams layoutParams;
				btn_gplus.setVisibility(View.VISIBLE);
				String txt_gplusText = String.format(
						getString(R.string.megouser_connectwith),
						txt_gplus.getText().toString());
				txt_gplus.setText(txt_gplusText);

				layoutParams = (LinearLayout.LayoutParams) btn_gplus
						.getLayoutParams();
				layoutParams.weight = 2;
				layoutParams.setMargins(0, 8, 0, 0);

			} else if (channel.isFBEnabled()) {
				LinearLayout.LayoutParams layoutParams;
				btn_fb.setVisibility(View.VISIBLE);
				String txt_fbText = String.format(
						getString(R.string.megouser_connectwith),
						txt_fb.getText().toString());
				txt_fb.setText(txt_fbText);

				layoutParams = (LinearLayout.LayoutParams) btn_fb
						.getLayoutParams();
				layoutParams.weight = 2;
				layoutParams.setMargins(0, 8, 0, 0);

			}

		}

		// The "or" divider appears only when at least one social option and email login are both
		// offered.
		if ((channel.isFBEnabled() || channel.isGplusEnabled())
				&& channel.isEmailEnabled()) {
			orlayout.setVisibility(View.VISIBLE);
		}

		if (channel.isEmailEnabled()) {
			edEmailreglayout.setVisibility(View.VISIBLE);
			edlogin_btn.setVisibility(View.VISIBLE);
		}

		General general = regConfig.configDetails.basic.general;

		// initViews can also reveal this button from the stored show-password flag, so either
		// source is enough to make it visible.
		if(general.showpassword==1){
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		// setChecked here fires the checked-change listener registered in initViews whenever the
		// stored state differs, so a restored tick also hides the relaxation row.
		if (general.rememberpassword == 1) {
			reg_remember_me.setVisibility(View.VISIBLE);
			reg_remember_me.setChecked(share.getIsRemembered());

		}

		LoginRequirement requirement = regConfig.configDetails.login.login_req;
		// The relaxation row applies only when login is required every time and relaxation is
		// enabled, and it is shown only while remember-me is unchecked.
		if (requirement.isEveryTime()) {
			if (requirement.isRelaxEnabled()) {
				if (!reg_remember_me.isChecked()) {
					relaxation_layout.setVisibility(View.VISIBLE);
				}
				int relaxationtime = requirement.relaxationtime;

				int relaxation = 0;
				// A stored "NA" becomes 0 and is written back, so the stored value is numeric
				// afterwards. For example, with a stored "NA" and a configured relaxationtime of
				// 15, the bar gets max 15 and progress 0, and "0" is stored.
				if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
					relaxation = Integer.parseInt(share.getRelaxationTime());
				}

				share.setRelaxationTime(String.valueOf(relaxation));
				reg_relaxation_seek.setMax(relaxationtime);
				reg_relaxation_seek.setProgress(relaxation);

				// The singular string is used for 0 and 1 and the plural for anything larger,
				// matching the rule in the seek bar listener.
				if (relaxation <= 1) {
					String txt_relaxation_timeText = String.format(
							getString(R.string.megouser_Min),
							String.valueOf(relaxation));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				} else {
					String txt_relaxation_timeText = String.format(
							getString(R.string.megouser_Mins),
							String.valueOf(relaxation));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}

			}
		}

	}

	/**
	 * The SDK is told about start and stop so it can follow this activity's visible lifecycle.
	 */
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

	/**
	 * Results of activities started from this screen are passed through so the SDK can process
	 * them.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		megoUserSDK.onActivityResult(requestCode, resultCode, data);
	}

	private void initViews() {
		// Caps password input at 20 characters; onLoginClick separately requires at least 4,
		// giving an accepted length of 4 to 20.
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(20);

		btn_fb = (LinearLayout) findViewById(R.id.fb_login_button);
		btn_gplus = (LinearLayout) findViewById(R.id.gplus_login_button);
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
		social_layout = (LinearLayout) findViewById(R.id.social_layout);
		edEmailreglayout = (LinearLayout) findViewById(R.id.edEmailreglayout);

		txt_gplus = (TextView) findViewById(R.id.txt_gplus);
		txt_fb = (TextView) findViewById(R.id.txt_fb);

		app_icon = (ImageView) findViewById(R.id.app_icon);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		app_name = (TextView) findViewById(R.id.app_name);


		// Theme colouring of the login button, both input strokes and the header background
		// happens only when a real colour is stored.
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(), share.getThemeType());
			MegoUserUtility.setDrawableStroke(edEmailreg, share.getThemeColor(), share.getThemeType(),1);
			MegoUserUtility.setDrawableStroke(edPassw, share.getThemeColor(), share.getThemeType(),1);
			rl_back.setBackgroundColor(Color.parseColor(share.getThemeColor()));

		}

		// The checkbox tint comes from authorisedPreference rather than from share, so it follows
		// a separate stored colour.
		reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		// Disable the copy/paste selection menu on the password field
		edPassw.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});
		// The password starts masked; the show-password button switches between this and plain
		// text.
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

		// An icon path of "NA" leaves the icon hidden, "local_resource" selects the bundled
		// drawable, and any other value is decoded as a file path.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")) {
				app_icon.setImageResource(R.drawable.app_icon);
			} else {
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}
		}

		// An empty or "NA" name keeps whatever text the layout already supplies.
		if (!regConfig.configDetails.basic.general_prompt.name
				.equalsIgnoreCase("")
				&& !regConfig.configDetails.basic.general_prompt.name
						.equalsIgnoreCase("NA")) {
			app_name.setText(regConfig.configDetails.basic.general_prompt.name);
		}

		btn_forgotpassw.setOnClickListener(this);
		edlogin_btn.setOnClickListener(this);
		btn_fb.setOnClickListener(this);
		btn_gplus.setOnClickListener(this);
		
		 // Clearing the error on every edit removes a stale validation message as soon as the user
		 // starts correcting the field.
		 edEmailreg.addTextChangedListener(new TextWatcher() {
		
		 @Override
		 public void onTextChanged(CharSequence s, int start, int before,
		 int count) {
			 edEmailreg.setError(null);
		 }
		
		 @Override
		 public void beforeTextChanged(CharSequence s, int start,
		 int count, int after) {
		 }
		
		 @Override
		 public void afterTextChanged(Editable s) {
		 }
		 });

		edPassw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				edPassw.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The label updates on every progress change, including programmatic ones, but the value
		// is stored only when a drag ends; this is why manageViews saves its initial value itself.
		reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						share.setRelaxationTime(String.valueOf(seekBar.getProgress()));

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
												  int progress, boolean fromUser) {
						if (progress <= 1) {
							String txt_relaxation_timeText = String.format(
									getString(R.string.megouser_Min),
									String.valueOf(progress));
							txt_relaxation_time.setText(txt_relaxation_timeText);
						} else {
							String txt_relaxation_timeText = String.format(
									getString(R.string.megouser_Mins),
									String.valueOf(progress));
							txt_relaxation_time.setText(txt_relaxation_timeText);
						}

					}
				});

		
		// Declared final so the checked-change listener below can capture it.
		final LoginRequirement requirement = regConfig.configDetails.login.login_req;
		reg_remember_me
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
						// Ticking remember-me always hides the relaxation row. Unticking shows it
						// again only when login is required every time and relaxation is enabled,
						// which mirrors the visibility rule in manageViews.
						if (isChecked) {
							relaxation_layout.setVisibility(View.GONE);
						} else {
							if (requirement.isEveryTime()) {
								if (requirement.isRelaxEnabled()) {
									relaxation_layout
											.setVisibility(View.VISIBLE);
								} else {
									relaxation_layout.setVisibility(View.GONE);
								}
							}else{
								relaxation_layout.setVisibility(View.GONE);
							}

						}

					}
				});

	}

	
	/**
	 * Clicks are dispatched by comparing the clicked view against the stored view fields.
	 */
	@Override
	public void onClick(View v) {
		if (v == btn_forgotpassw) {
			// This screen finishes before the forgot-password screen starts, so it is not left
			// underneath on the back stack.
			finish();
			startActivity(new Intent(this, MegoUserSkyBlueForgotPass.class));
		} else if (v == edlogin_btn) {
			onLoginClick();
		} else if (v == btn_show_passw) {

			// The button's selected state doubles as the toggle flag: selected means the password
			// is shown in plain text.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());

			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}

		} else if (v == btn_fb) {
			// A failure to start a social login is only printed, whereas the email path also shows
			// the message to the user.
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}

		} else if (v == btn_gplus) {
			try {
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
			} catch (MegoUserException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A non-anonymous user who was registered when this screen opened gets a cancel broadcast, and
	 * both this activity and whatever FinishListener tracks are closed. Otherwise the user is sent
	 * back to the main page.
	 */
	private void onCancelClick() {
		if (!MegoUser.isAnonymous() && isRegistered) {
			sendMessage("Registration cancelled by user", false);
			finish();
			FinishListener.getInstance().finish();
		} else {
			finish();
			goBacktoRegister(false);
		}

	}

	/**
	 * The main page is opened with isLaunched set to false; the only caller here passes false for
	 * isMyAccount.
	 */
	private void goBacktoRegister(boolean isMyAccount) {

		Intent intent = new Intent(this, MegoUserSkyBlueMainPage.class);
		intent.putExtra("isLaunched", false);
		intent.putExtra("isMyAccount", isMyAccount);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {
		onCancelClick();
	}

	/**
	 * Sends a broadcast with action "custom_message_passer", carrying the message text, a success
	 * flag and id 1, for receivers registered elsewhere.
	 */
	private void sendMessage(String msg, boolean status) {
		Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 1);
		sendBroadcast(intent);
	}

	/**
	 * Checks the email first and examines the password only if the email is valid, so a click
	 * shows at most one field error. The SDK is called only when both checks pass.
	 */
	private void onLoginClick() {
		boolean isValid = false;

		String emailid = edEmailreg.getText().toString();

		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches()) {
				isValid = true;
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
				// For example, "abc" fails here with the formatted minimum-length message for 4,
				// while "ab c1" passes the length check but is rejected for its space.
				if (password.length() >= 4) {
					if (!password.contains(" ")) {
						isValid = true;
					} else {
						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				} else {
					isValid = false;
					edPassw.setError(String.format(
							getString(R.string.megouser_pass_notvalid), 4));
				}
			} else {
				isValid = false;
				edPassw.setError("Required");
			}

		}

		if (isValid) {
			try {

				// The result of this call arrives asynchronously through the handler created in
				// onCreate, not as a return value.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(), edPassw.getText().toString());

			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(this, "Oops! " + e.getMessage());
			}
		}

	}

}
