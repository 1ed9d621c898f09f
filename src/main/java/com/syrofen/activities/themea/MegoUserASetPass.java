/*
 * An Android screen that finishes email registration: the user types and confirms a password for
 * an email address taken from the launching intent. The password is validated against min and max
 * lengths from the stored settings, then sent with the email through the SDK singleton. Results
 * arrive two ways: the EMAIL_REG handler passed at creation, and the MegoUserResponse callbacks
 * for response type 3. On success, the login state, tokens and email are saved, the outcome is
 * broadcast, and the screen closes. A reply containing "already register" sends the user to the
 * login screen instead.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegMultiResponse;

public class MegoUserASetPass extends Activity implements View.OnClickListener, MegoUserResponse {
	private EditText edPassw, edConfirmPassw;
	private ImageButton btn_show_passw, btn_show_conpass;
	/**
	 * Email read from the "emailid" extra; it is used as the account in the registration call and
	 * saved after success.
	 */
	private String user_emailId;
	private MegoUserData share = null;
	private AuthorisedPreference authorisedPreference;
	private MegoUserDBase regDb;
	private MegoUserSDK_ megoUserSDK;
	private RegConfig regConfig;
	/**
	 * Used as an intent action only when isCustomEnabled is true; otherwise a success broadcast is
	 * sent instead.
	 */
	private String profileDeepLink;
	private boolean isCustomEnabled;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		user_emailId = getIntent().getStringExtra("emailid");
		isCustomEnabled = getIntent().getBooleanExtra("customenabled", false);
		profileDeepLink = getIntent().getStringExtra("profiledeeplink");
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		authorisedPreference = new AuthorisedPreference(this);
		setContentView(R.layout.megouser_app_setpassword);
		regDb = new MegoUserDBase(this);
		initViews();
		// The handler reacts only to EMAIL_REG; any other response type falls through the switch
		// with no effect.
		megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler() {
			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype,
								   MegoUserException exception,
								   ProfileDetailsResponse profileDetailsResponse) {
				switch (responsetype) {
					case EMAIL_REG:
						if (exception == null) {
							MegoUserUtility.display(MegoUserASetPass.this, "Verification email has been sent, Please verify");
							sendMessage("Registration success", true);
							finish();
						} else {
							// An error message containing "already register" closes this screen
							// and opens login; any other error only shows a toast and keeps the
							// screen open.
							if(exception.getMessage().contains("already register")){
								callLoginPage();
							} else {
								MegoUserUtility.display(MegoUserASetPass.this, "Registration failed, Please try again");
							}

						}
						break;
				}
			}
		});


		Gson mapper = new Gson();
		// If the stored config cannot be parsed, the exception is printed and regConfig stays
		// null; callLoginPage later passes it as is to PromptsUtility.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking SetPassword.onCreate() " + e);
		}

	}

	private void initViews() {
		final InputFilter[] FilterArray = new InputFilter[1];
		// Index 1 of the validation pair is the maximum length and index 0 the minimum. For
		// example, with ["6","16"] both fields stop accepting input after 16 characters.
		FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]));
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);
		edConfirmPassw = (EditText) findViewById(R.id.edConPassw);
		edConfirmPassw.setFilters(FilterArray);
		edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		edConfirmPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		btn_show_conpass = (ImageButton) findViewById(R.id.btn_show_conpass);

		MegoUserRippleView btn_cancel = (MegoUserRippleView) findViewById(R.id.cancelreg);
		MegoUserRippleView btn_register = (MegoUserRippleView) findViewById(R.id.btn_register);

		final Button cancelreg_text = (Button) findViewById(R.id.cancelreg_text);
		final Button Registereg_text = (Button) findViewById(R.id.Registereg_text);

		// "NA" marks that no theme colour is set, so buttons and field borders keep their layout
		// defaults.
		if (!share.getThemeColor().equals("NA")){
			cancelreg_text.setTextColor(Color.parseColor(share.getThemeColor()));
			Registereg_text.setTextColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setDrawableStroke(edPassw,share.getThemeColor(),share.getThemeType(),1);
			MegoUserUtility.setDrawableStroke(edConfirmPassw,share.getThemeColor(),share.getThemeType(),1);
		}

		// An empty or "NA" path gives a plain colour; "local_resource" uses the bundled drawable;
		// any other value loads a bitmap through MegoUserUtility.getBackground.
		if (!share.getUserBgPath().equalsIgnoreCase("") && !share.getUserBgPath().equalsIgnoreCase("NA")) {
			if (share.getUserBgPath().equals("local_resource")) {
				main_imageview.setImageResource(R.drawable.app_background);
			}else {
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(MegoUserASetPass.this));
			}
		} else {
			main_imageview.setBackgroundColor(ContextCompat.getColor(this, R.color.megouser_acc_regback));
		}


		btn_cancel.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				goBackToRegister();

			}
		});
		btn_register.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				onRegisterClick();

			}
		});

		// The eye buttons get click handling only when the setting enables them; otherwise onClick
		// never receives their ids.
		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_conpass.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
			btn_show_conpass.setOnClickListener(this);
		}

		// One watcher serves both fields, but it clears only the password field's error, so a "Not
		// match" error on the confirm field stays shown while typing.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				edPassw.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};

		edPassw.addTextChangedListener(textWatcher);
		edConfirmPassw.addTextChangedListener(textWatcher);

	}

	/**
	 * goBackToRegister already finishes and relaunches the register screen before the default back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {
		goBackToRegister();
		super.onBackPressed();
	}

	/**
	 * This screen is finished first, so it leaves the back stack; the register screen starts with
	 * isLaunched set to false.
	 */
	private void goBackToRegister() {
		finish();
		final Intent intent = new Intent(this, MegoUserARegister.class);
		intent.putExtra("isLaunched", false);
		startActivity(intent);
	}

	private void onRegisterClick() {
		if (verifyData()) {
			try {
				// Registration is sent only when verifyData passes. A synchronous
				// MegoUserException shows a failure toast; other outcomes come through the
				// callbacks.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, user_emailId, getText(edPassw));
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserASetPass.this, "Registration failed, Please try again");
			}
		}
	}

	private String getText(EditText editText) {
		// Leading and trailing spaces are dropped here, so the space check in verifyData can only
		// catch spaces inside the password.
		return editText.getText().toString().trim();
	}

	/**
	 * Rules are checked in order and only the first failure sets an error: empty, too short, inner
	 * space, then mismatch. With a minimum of 6, "abc" gets the length message with 6. "ab cdef"
	 * passes the length check (7) but fails on the space.
	 */
	private boolean verifyData() {
		boolean valid = true;
		final String password = getText(edPassw);
		final String ecpasw = getText(edConfirmPassw);
		if (!password.equalsIgnoreCase("")) {
			if (password.length() >= Integer
					.parseInt(share.getPassValidation()[0])) {
				if (!password.contains(" ")) {
					if (!password.equals(ecpasw)) {
						edConfirmPassw.setError("Not match");
						valid = false;
					}
				} else {
					edPassw.setError("Blank space is not allowed");
					valid = false;
				}
			} else {
				edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid),
						Integer.parseInt(share.getPassValidation()[0])));
				valid = false;
			}
		} else {
			edPassw.setError("Required");
			valid = false;
		}
		return valid;
	}

	@Override
	public void onClick(View v) {
		// Each tap flips the button's selected state; when selected, the field shows plain text,
		// and when unselected it masks the text again.
		int id = v.getId();
		if (id == R.id.btn_show_passw) {
			btn_show_passw.setSelected(btn_show_passw.isSelected() ? false
					: true);
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod((HideReturnsTransformationMethod
						.getInstance()));
			} else {
				edPassw.setTransformationMethod((PasswordTransformationMethod
						.getInstance()));
			}
		} else if (id == R.id.btn_show_conpass) {
			btn_show_conpass.setSelected(btn_show_conpass.isSelected() ? false
					: true);
			if (btn_show_conpass.isSelected()) {
				edConfirmPassw.setTransformationMethod((HideReturnsTransformationMethod
						.getInstance()));
			} else {
				edConfirmPassw.setTransformationMethod((PasswordTransformationMethod
						.getInstance()));
			}
		}
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		// Only response type 3 is handled; its payload is parsed as RegMultiResponse.
		Gson mapper = new Gson();
		try {
			switch (responseType) {
				case 3:
					final RegMultiResponse reg_response = mapper.fromJson(response.toString(),
							RegMultiResponse.class);
					// The user is marked as registered and logged in, with the current time as the
					// last login, before the optional fields are stored.
					share.setUserRegistered(true);
					share.setUserLoggedIn(true);
					share.setLastLoginTime(System.currentTimeMillis());
					share.setUser_Status(reg_response.status);

					// The id and token are written to both preference stores, and only when
					// isValid accepts them, so earlier values survive empty replies.
					if (MegoUserUtility.isValid(reg_response.mewardid)) {
						authorisedPreference.setMewardId(reg_response.mewardid);
						share.setMewardId(reg_response.mewardid);
					}
					if (MegoUserUtility.isValid(reg_response.tokenkey)) {
						authorisedPreference.setTokenKey(reg_response.tokenkey);
						share.setTokenKey(reg_response.tokenkey);
					}

					share.setUserEmailId(user_emailId);
					regDb.updateCustomFeild(MegoUserUtility.getEmailFeild(user_emailId));

					// When custom flow is enabled, an activity is started by the deep-link action.
					// If none matches, the exception is only printed, and no success broadcast is
					// sent in this branch.
					if (isCustomEnabled) {
						try {
							Intent intent = new Intent();
							intent.setAction(profileDeepLink);
							intent.addCategory(Intent.CATEGORY_DEFAULT);
							startActivity(intent);

						} catch (Exception e) {
							System.out.println("<<<checking " + e);
							if (e instanceof ActivityNotFoundException) {
								System.out.println("");
							}
						}
					} else {
						sendMessage("Registration success", true);
					}


					// The toast and finish run in both branches, so the screen closes even if the
					// deep link fails.
					MegoUserUtility.display(this, "Verification email has been sent, Please verify");
					finish();

					break;
			}
		} catch (Exception e) {
			// A failure while parsing or storing is printed and the screen stays open; stores
			// already written before the failure are not undone.
			e.printStackTrace();
		}
	}


	/**
	 * This screen finishes before the login screen starts. showRecovery is computed from
	 * regConfig, and isFromRegistered tells the login screen where the user came from.
	 */
	private void callLoginPage() {
		finish();
		final PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
		Intent intent = new Intent(this, MegoUserALoginn.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery", promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		Gson mapper = new Gson();
		// Only type 3 errors are handled; a failure broadcast is always sent before the "already
		// register" check.
		switch (responseType) {
			case 3:
				try {
					final RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
					sendMessage(errorMessage.msg, false);

					if(errorMessage.msg.contains("already register")){
						callLoginPage();
					}
					// The toast shows the server message even after the login screen has been
					// opened.
					MegoUserUtility.display(this, errorMessage.msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
	/**
	 * The broadcast uses the action "custom_message_passer" and carries the message, the success
	 * flag and the fixed id 2, so any receiver registered for that action gets it.
	 */
	private void sendMessage(final String msg, boolean status) {
		final Intent intent = new Intent("custom_message_passer");
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id",2);
		sendBroadcast(intent);
	}

}
