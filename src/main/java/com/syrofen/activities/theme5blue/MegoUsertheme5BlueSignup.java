/*
 * Runs an email sign-up screen that checks the email, password and confirmation fields in that
 * order and hands valid input to the SDK as an EMAIL_REG request. The SDK's reply comes back
 * through the handler built in onCreate, which either broadcasts success and closes the screen,
 * redirects to sign-in, or shows a failure message. Password length limits, theme color,
 * background image and show-password buttons all come from the shared MegoUserData settings. Back
 * navigation replaces this screen with the main page.
 */
package com.syrofen.activities.theme5blue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

import java.io.File;

public final class MegoUsertheme5BlueSignup extends Activity implements View.OnClickListener {

	private ScrollView scrollview;
	private ImageView main_imageview;
	private MegoUserData share;
	private ImageButton btn_show_passw, btn_show_conpassw;
	private Button btn_register;
	private EditText edEmailreg, edPassw, edConPassw;
	/**
	 * Stays null if the stored registration config fails to parse in onCreate.
	 */
	private RegConfig regConfig;
	private RelativeLayout rl_main;
	private MegoUserSDK_ megoUserSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(this);
		// share must be set before initViews, which reads the password limits, theme color and
		// show-password flag from it.
		share = MegoUserData.getInstance(this);

		setContentView(R.layout.megouser_theme5blue_signup);
		initViews();

		// Only EMAIL_REG replies are handled. Any error other than one whose message contains
		// "already register" shows a failure message to the user.
		megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler() {

			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype,
					MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				switch (responsetype) {
				case EMAIL_REG:
					if (exception == null) {
						MegoUserUtility.display(MegoUsertheme5BlueSignup.this,
								"Verification email has been sent, Please verify");
						// On success the user is told to verify the email, a broadcast reports the
						// registration, and the screen closes.
						sendMessage("Registration success",true);
						finish();
					} else{
						if(exception.getMessage().contains("already register")){
							callLoginPage();
						} else {
							MegoUserUtility.display(MegoUsertheme5BlueSignup.this,
									"Registration failed, Please try again");
						}
					}
					break;

				default:
					break;
				}
			}
		});

		// The background image is loaded only for a non-null, non-empty path other than "NA",
		// passing 128 to MegoUserUtility.decodeFile.
		if (share.getUserBgPath() != null
				&& !share.getUserBgPath().equalsIgnoreCase("")
				&& !share.getUserBgPath().equalsIgnoreCase("NA")) {
			main_imageview.setImageBitmap(MegoUserUtility.decodeFile(new File(
					share.getUserBgPath()), 128));
		}

		Gson mapper = new Gson();
		try {
			// A parse failure is only printed, so regConfig can still be null when callLoginPage
			// later hands it to PromptsUtility.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out
					.println("<<<checking SetPassword.onCreate() " + e);
		}

	}

	/**
	 * Closes this screen and opens sign-in flagged as coming from registration, and PromptsUtility
	 * decides from regConfig whether the recovery option appears there.
	 */
	private void callLoginPage(){
		finish();
		PromptsUtility promptsUtility = new PromptsUtility(MegoUsertheme5BlueSignup.this, regConfig);
		Intent mIntent = new Intent(this, MegoUsertheme5BlueSignIn.class);
		mIntent.putExtra("isFromRegistered", true);
		mIntent.putExtra("showRecovery", promptsUtility.showRecovery());
		mIntent.putExtra("isLaunched", true);
		startActivity(mIntent);
	}

	@Override
	public void onBackPressed() {
		// The main page is started before the default back handling runs on this already finishing
		// activity.
		goBackToRegister();
		super.onBackPressed();
	}

	private void goBackToRegister() {
		finish();
		Intent mIntent = new Intent(this, MegoUsertheme5BlueMainPage.class);
		// isLaunched is false here, while callLoginPage passes true to the sign-in screen.
		mIntent.putExtra("isLaunched", false);
		startActivity(mIntent);
	}

	private void initViews() {
		InputFilter filterArray[] = new InputFilter[1];
		// Element 1 of getPassValidation is the maximum length, applied to both password fields as
		// a typing limit, while element 0 is the minimum checked in onSignupClick; for example
		// {"6","12"} blocks a 13th character and rejects anything shorter than 6. Integer.parseInt
		// throws if the value is not numeric.
		filterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share
				.getPassValidation()[1]));

		main_imageview = (ImageView) findViewById(R.id.main_imageview);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		scrollview = (ScrollView) findViewById(R.id.scrollView);

		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		btn_show_conpassw = (ImageButton) findViewById(R.id.btn_show_conpassw);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(filterArray);
		edConPassw = (EditText) findViewById(R.id.edConPassw);
		edConPassw.setFilters(filterArray);
		btn_register = (Button) findViewById(R.id.btn_register);

		btn_register.setBackgroundResource(R.drawable.megouser_themed_forget);
		edPassw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		edConPassw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(btn_register,
					share.getThemeColor(), share.getThemeColor());
		}

		// The toggle buttons only get a click listener when showing passwords is enabled, so
		// onClick cannot see them otherwise.
		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);

			btn_show_conpassw.setVisibility(View.VISIBLE);
			btn_show_conpassw.setOnClickListener(this);
		}

		edEmailreg.addTextChangedListener(textWatcher);
		edPassw.addTextChangedListener(textWatcher);
		edConPassw.addTextChangedListener(textWatcher);

		btn_register.setOnClickListener(this);

	}

	/**
	 * One watcher is shared by all three fields, so typing in any of them clears the error marks
	 * on every field.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			edPassw.setError(null);
			edConPassw.setError(null);
			edEmailreg.setError(null);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onClick(View v) {
		if (v == btn_register) {
			onSignupClick();
		} else if (v == btn_show_passw) {
			// Each click flips the selected state, and the field then shows plain text when the
			// button is selected or masked text when it is not.
			btn_show_passw.setSelected(btn_show_passw.isSelected() ? false
					: true);

			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else
				edPassw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
		} else if (v == btn_show_conpassw) {

			btn_show_conpassw
					.setSelected(btn_show_conpassw.isSelected() ? false : true);

			if (btn_show_conpassw.isSelected()) {
				edConPassw
						.setTransformationMethod(HideReturnsTransformationMethod
								.getInstance());
			} else
				edConPassw
						.setTransformationMethod(PasswordTransformationMethod
								.getInstance());
		}

	}

	private void onSignupClick() {

		// Fields are checked in a chain: the password is checked only if the email passed, and the
		// confirmation only if the password passed, so only the first failing field shows an
		// error.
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
				if (password.length() >= Integer.parseInt(share
						.getPassValidation()[0])) {
					isValid = true;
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
					// The confirmation is checked for minimum length before it is compared with
					// the password; with a minimum of 6, password "abcdef1" and confirmation "abc"
					// give the length message, not "Not match".
					if (cpassword.length() >= Integer.parseInt(share
							.getPassValidation()[0])) {
						if (password.equals(cpassword)) {
							isValid = true;
						} else {
							isValid = false;
							edConPassw.setError("Not match");
						}
					} else {
						isValid = false;
						edConPassw
								.setError(String.format(
										getString(R.string.megouser_pass_notvalid),
										Integer.parseInt(share
												.getPassValidation()[0])));
					}
				} else {
					isValid = false;
					edConPassw.setError("Required");
				}
			}

		}
		if (isValid) {
			try {
				// The result arrives in the handler set up in onCreate. A thrown MegoUserException
				// is printed and shown to the user as a failure message.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG,
						edEmailreg.getText().toString(),
						edPassw.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUsertheme5BlueSignup.this,
						"Registration failed, Please try again");
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		DisplayMetrics displaymetrics = new DisplayMetrics();
		((WindowManager) getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displaymetrics);
		if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) {
			// Outside portrait, keep the form as wide as the screen's shorter side
			scrollview.getLayoutParams().width = displaymetrics.heightPixels;
		}
	}

	private void sendMessage(String msg,boolean status) {
		// The broadcast carries the message, a status flag and the fixed id 2 under the action
		// "custom_message_passer".
		Intent intent = new Intent("custom_message_passer");
		// add data
		intent.putExtra("message", msg);
		intent.putExtra("status",status);
		intent.putExtra("id",2);
		sendBroadcast(intent);
	}
}
