/*
 * Lets a user ask for a password reset by email and then returns them to the theme-B sign-in
 * screen. onCreate loads the theme data, builds the views and registers an SDK response handler.
 * The send button checks that the field is filled and matches the email pattern before it starts a
 * FORGOT_PASW request. The handler sends the user back to sign-in on success or shows the error
 * message. The back arrow, the system back key and a successful request all end in
 * goBackToLoginPage, which opens the sign-in screen and finishes this one.
 */
package com.syrofen.activities.themeb;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.regex.Matcher;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegoUserBForgotPass extends Activity implements View.OnClickListener {

	private Button btn_send;
	private EditText edEmailreg;
	private ImageButton imgbtn_back;

	private MegoUserData share;
	AuthorisedPreference authorisedPreference;
	private MegoUserSDK megoUserSDK;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		share = MegoUserData.getInstance(this);
		authorisedPreference=new AuthorisedPreference(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		MegoUserUtility.setScreenOrientation(MegoUserBForgotPass.this);
		setContentView(R.layout.megouser_b_forgotpass);
		initViews();
		// Color.parseColor throws IllegalArgumentException if the stored preference color is not a
		// parseable color string.
		MegoUserUtility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()),this);
		// The handler ignores responsetype, so any response that arrives without an exception
		// counts as a successful reset request and leaves the screen.
		megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {

			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {

				if (exception == null) {

					goBackToLoginPage();
				} else
					MegoUserUtility.display(MegoUserBForgotPass.this, exception.getMessage());

			}
		});
	}

	@Override
	public void onBackPressed() {
		goBackToLoginPage();
	}

	private void initViews() {
		btn_send = (Button) findViewById(R.id.btn_send);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);
		btn_send.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);
		LinearLayout header_txt = (LinearLayout) findViewById(R.id.header_txt);

		// The tint is skipped for null, "NA" or an empty color, so parseColor is never given those
		// values.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")
				&& !share.getThemeColor().equals("")) {
			MegoUserUtility.setDrawableColor(btn_send,share.getThemeColor(),share.getThemeType());
			header_txt.setBackgroundColor(Color.parseColor(share
					.getThemeColor()));
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears a "Required" or "Not Valid" error as soon as the user edits the field, so
				// a stale error does not stay on corrected input.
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

	}

	/**
	 * Runs the checks in order: empty input gets "Required", input that fails the pattern gets
	 * "Not Valid", and only a full match (matches(), not find()) reaches the SDK.
	 */
	private void onSendClick() {
		String emailid = edEmailreg.getText().toString();

		if (!emailid.equalsIgnoreCase("")) {
			
			Matcher matcher=MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid);
			if (matcher.matches()) {
				try {
					// The outcome arrives asynchronously in the IAdvanceHandler set up in
					// onCreate, not here. A MegoUserException thrown at start is printed and its
					// message shown.
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW,edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(MegoUserBForgotPass.this, e.getMessage());
				}				
			} else
				edEmailreg.setError("Not Valid");
		} else
			edEmailreg.setError("Required");

	}

	@Override
	public void onClick(View v) {

		// Compares view references, so only the send button and the back arrow react, and any
		// other view does nothing.
		if (v == btn_send)

			onSendClick();
		else if (v == imgbtn_back)
			goBackToLoginPage();
	}

	private void goBackToLoginPage() {
		Intent intent = new Intent(MegoUserBForgotPass.this,
				MegoUserBSignIn.class);
		// Asks the sign-in screen to show its recovery option and to treat this start as a launch;
		// finish() then removes this screen from the back stack.
		intent.putExtra("showRecovery", true);
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();
	}

}
