/*
 * Runs the email sign-up screen: it collects an email and a password, checks them locally, and
 * then hands them to MegoUserSDK as an EMAIL_REG request. The result comes back through the
 * IAdvanceHandler registered in onCreate. On success it shows a verification notice, broadcasts a
 * status message and closes. An "already register" error sends the user to MegouserCLogin, and any
 * other error is logged. Password length limits come from MegoUserData.getPassValidation(), and
 * the stored theme color, when set, tints the status bar, header, button and input fields.
 */
package com.syrofen.activities.themec;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegouserCSignup extends FragmentActivity implements
		View.OnClickListener {

	private EditText edEmailreg, edPassw;
	private MegoUserData share;
	private MegoUserSDK megoUserSDK;
	AuthorisedPreference authorisedPreference;
	private Button  btn_register;
	private ImageView back_img, main_img;
	private ImageButton btn_show_passw;
	/**
	 * Parsed from the stored JSON in onCreate and read only in callLoginPage, where it configures
	 * PromptsUtility; it stays null if parsing fails.
	 */
	private RegConfig regConfig;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		authorisedPreference = new AuthorisedPreference(this);
		MegoUserUtility.setScreenOrientation(this);
		share = MegoUserData.getInstance(this);
		// "NA" or an empty string means no theme color is configured, so the default status bar is
		// kept.
		if (!share.getThemeColor().equals("NA")
				&& !share.getThemeColor().equals("")) {
			MegoUserUtility.setstatusBarColor(Color.parseColor(share.getThemeColor()), this);
		}

		setContentView(R.layout.megouser_c_signup);
		initViews();
		// The callback fires after initialize() in onSignupClick completes; only EMAIL_REG results
		// are acted on, and other response types fall through to the empty default.
		megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {

					@Override
					public void onResponse(final MegoUserSDK.MegoUserType responsetype,
							MegoUserException exception,
							ProfileDetailsResponse profileDetailsResponse) {
						switch (responsetype) {
						case EMAIL_REG:
							if (exception == null) {
								MegoUserUtility
										.display(
												MegouserCSignup.this,
												"Verification email has been sent, Please verify");
								sendMessage("Registration success", true);
								finish();

							} else {
								// A failure whose message contains "already register" means the
								// email already has an account, so the user is redirected to login
								// rather than the error being logged.
								if (exception.getMessage().contains("already register")) {
									callLoginPage();
								}
								else {
								AuthLogger.logException(new Exception(
										"MegoUser Signup"
												+ exception.getMessage()));
								}
							}
							break;

						default:

						}

					}
				});
		Gson mapper = new Gson();
		try {
			// If the JSON is malformed the exception is printed and regConfig keeps its previous
			// value, which is null on a fresh create.
			regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
		} catch (Exception e) {
			System.out.println("<<<checking SetPassword.onCreate() "+e);
		}		
	}
	
	/**
	 * Closes this screen and opens MegouserCLogin with isFromRegistered and isLaunched set to
	 * true, and with showRecovery decided by PromptsUtility from regConfig.
	 */
	private void callLoginPage()
	{
		finish();
		PromptsUtility promptsUtility = new PromptsUtility(
				MegouserCSignup.this, regConfig);
		Intent intent = new Intent(MegouserCSignup.this,
				MegouserCLogin.class);
		intent.putExtra("isFromRegistered", true);
		intent.putExtra("showRecovery",
				promptsUtility.showRecovery());
		intent.putExtra("isLaunched", true);
		startActivity(intent);
	}


	@Override
	public void onBackPressed() {
		goBackToRegister();
	}

	/**
	 * Shared by the hardware back button and the back image; it reopens MegouserCMain with
	 * isLaunched false and finishes this screen so it is not left on the stack.
	 */
	private void goBackToRegister() {
		Intent i = new Intent(MegouserCSignup.this, MegouserCMain.class);
		i.putExtra("isLaunched", false);
		startActivity(i);
		finish();
	}

	/**
	 * Must run after setContentView, because every findViewById below depends on the inflated
	 * megouser_c_signup layout.
	 */
	private void initViews() {

		// Getting Params length
		String[] paramLength = share.getPassValidation();
		// Index 1 of the validation pair is the maximum length. For example, {"6","16"} gives a
		// LengthFilter of 16, so typing stops at 16 characters, while index 0 is checked later in
		// onSignupClick.
		String maxLength = paramLength[1] + "";

		// Setting Params
		InputFilter[] FilterArray = new InputFilter[1];
		FilterArray[0] = new InputFilter.LengthFilter(Integer
				.parseInt(maxLength));

		btn_register = (Button) findViewById(R.id.btn_register);
		EditText ed_lname = (EditText) findViewById(R.id.ed_lname);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		EditText ed_name = (EditText) findViewById(R.id.ed_name);
		edPassw = (EditText) findViewById(R.id.edPassw);
		edPassw.setFilters(FilterArray);

		back_img = (ImageView) findViewById(R.id.back_img);
		main_img = (ImageView) findViewById(R.id.main_img);

		LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);

		btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);

		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")
				&& !share.getThemeColor().equals("")) {

			ll_header.setBackgroundColor(Color.parseColor(share.getThemeColor()));

			btn_register.setBackgroundColor(Color.parseColor(share
					.getThemeColor()));

			// Each field gets a 1-unit stroke in the theme color, drawn in the style given by
			// getThemeType().
			MegoUserUtility.setDrawableStroke(edEmailreg, share.getThemeColor(),
					share.getThemeType(), 1);
			MegoUserUtility.setDrawableStroke(ed_lname, share.getThemeColor(),
					share.getThemeType(), 1);
			MegoUserUtility.setDrawableStroke(ed_name, share.getThemeColor(),
					share.getThemeType(), 1);
			MegoUserUtility.setDrawableStroke(edPassw, share.getThemeColor(),
					share.getThemeType(),
					1);

			main_img.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}

		// Disables the copy/paste selection menu on the password field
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
			public boolean onActionItemClicked(
					ActionMode mode,
					MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {
			}
		});
		// The password starts masked; the show-password toggle in onClick switches between this
		// and plain text.
		edPassw.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		btn_register.setOnClickListener(this);
		back_img.setOnClickListener(this);

		// The toggle receives a click listener only when the configuration allows revealing the
		// password; otherwise it keeps its layout visibility and does nothing on tap.
		if (share.getShowPassword()) {
			btn_show_passw.setVisibility(View.VISIBLE);
			btn_show_passw.setOnClickListener(this);
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears any validation error as soon as the user edits the field, so stale
				// messages do not linger.
				edEmailreg.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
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
	}

	/**
	 * Returns a shape filled with a solid color and with no outline.
	 */
	public GradientDrawable createNormalDrawable(int color) {
		GradientDrawable out = new GradientDrawable();
		out.setColor(color);
		return out;
	}

	/**
	 * Returns an unfilled shape with a 1-pixel outline in the given color.
	 */
	public GradientDrawable createStrokeDrawable(int color) {
		GradientDrawable out = new GradientDrawable();
		out.setStroke(1, color);
		return out;
	}

	@Override
	public void onClick(View v) {

		if (v == btn_register) {
			onSignupClick();
		} else if (v == btn_show_passw) {
			// Flips the selected state first and then uses the new state: selected shows the
			// characters, unselected masks them again.
			btn_show_passw.setSelected(!btn_show_passw.isSelected());
			if (btn_show_passw.isSelected()) {
				edPassw.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				edPassw.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
		} else if (v == back_img) {
			goBackToRegister();
		}
	}
	/**
	 * Validates the email before the password, and checks the password only when the email passes,
	 * so a single tap reports at most one field's error.
	 */
	private void onSignupClick() {
		boolean isValid = true;
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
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

				String[] paramLength = share.getPassValidation();
				// Index 0 is the minimum length. With a minimum of 6, "abc" fails here and the
				// error string is formatted with 6.
				String minLength = paramLength[0] + "";

				if (password.length() >= Integer.parseInt(minLength)) {
					// Spaces are checked only after the length passes, so "ab c" with a minimum of
					// 6 reports the length error instead.
					if (!password.contains(" ")) {
						isValid = true;
					} else {
						isValid = false;
						edPassw.setError("Blank space is not allowed");
					}
				} else {
					isValid = false;
					edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(minLength)));

				}
			} else {
				isValid = false;                   
				edPassw.setError("Required");

			}
		}

		if (isValid) {
			try {

				// The request is asynchronous from this screen's point of view; success or failure
				// arrives in the handler set up in onCreate.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG,
						edEmailreg.getText().toString(), edPassw.getText()
								.toString());

			} catch (MegoUserException e) {
				e.printStackTrace();
				// Covers the SDK rejecting the request before it starts; the message is shown and
				// the user stays on the form.
				MegoUserUtility.display(MegouserCSignup.this, e.getMessage());
			}
		}
	}
	private void sendMessage(String msg, boolean status) {
		// Broadcasts on the "custom_message_passer" action with the text, the status flag and id
		// 2, so receivers registered for that action can tell the sign-up result apart.
		Intent intent = new Intent("custom_message_passer");
		// add the data to be sent
		intent.putExtra("message", msg);
		intent.putExtra("status", status);
		intent.putExtra("id", 2);
		sendBroadcast(intent);
	}
}
