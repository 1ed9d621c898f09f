/*
 * Collects an email address, checks it and asks the SDK to start a forgot-password request. The
 * handler passed to MegoUserSDK in onCreate receives the outcome. With no exception it sends the
 * user back to the login screen, and with an exception it shows the message. The back button takes
 * the same return path.
 */
package com.syrofen.activities.leo1st;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class MegoUserLeo1stForgetActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Set in onCreate with this screen's handler, so onSendClick depends on onCreate having run
	 * first.
	 */
	private MegoUserSDK megoUserSDK;
	private Button btn_send;
	/**
	 * Settings holder that supplies the theme colour and app icon path, where the string "NA"
	 * means the value is not set.
	 */
	private MegoUserData share;

	private EditText edEmailreg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fetched before initViews, because initViews reads the theme and icon settings from it.
		share = MegoUserData.getInstance(this);

		MegoUserUtility.setScreenOrientation(this);

		setContentView(R.layout.megouser_leo1st_forgot);

		initViews();

		// The response type is not checked, so any response that arrives without an exception
		// returns to login.
		megoUserSDK = MegoUserSDK.getInstance(this,
				new IAdvanceHandler() {

					@Override
					public void onResponse(MegoUserSDK.MegoUserType responsetype,
							MegoUserException e,
							ProfileDetailsResponse profileDetailsResponse) {
						if (e == null) {
							goBackToLoginPage();
						} else {
							MegoUserUtility.display(
									MegoUserLeo1stForgetActivity.this,
									"Oops! " + e.getMessage());
						}
					}
				});

	}



	@Override
	public void onBackPressed() {
		goBackToLoginPage();
	}

	// Init Views
	private void initViews() {

		btn_send = (Button) findViewById(R.id.btn_send);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);

		ImageView app_icon = (ImageView) findViewById(R.id.app_icon);

		btn_send.setOnClickListener(this);

		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(),
					share.getThemeType());

		}

		// With "NA" the icon keeps its layout visibility. "local_resource" selects the bundled
		// drawable, and any other value is read as a file path for BitmapFactory to decode.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")) {
				app_icon.setImageResource(R.drawable.app_icon);
			} else {
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share
						.getUserAppIconPath()));
			}
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears the "Required" or "Not Valid" error from onSendClick as soon as the user
				// edits the field.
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
	 * An empty field gets "Required" and text that fails EMAIL_ADDRESS_PATTERN gets "Not Valid".
	 * Only an address that passes both checks reaches the SDK.
	 */
	private void onSendClick() {

		String emailid = edEmailreg.getText().toString();

		boolean isValid = true;

		if (!emailid.equalsIgnoreCase("")) // Email id Availbale
		{
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches())
				isValid = true;
			else {
				isValid = false;
				edEmailreg.setError("Not Valid");
			}
		} else {
			isValid = false;
			edEmailreg.setError("Required");
		}

		if (isValid) {
			try {
				// A failure here is printed and shown to the user.
				megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW,
						edEmailreg.getText().toString());
			} catch (MegoUserException e) {
				e.printStackTrace();
				MegoUserUtility.display(MegoUserLeo1stForgetActivity.this,
						"Oops! " + e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_send) {
			onSendClick();
		}
	}

	/**
	 * The showRecovery extra makes the login screen show its forgot-password link, and finish
	 * drops this screen from the back stack.
	 */
	private void goBackToLoginPage() {
		Intent i = new Intent(this, MegoUserLeo1stLoginActivity.class);
		i.putExtra("showRecovery", true);
		i.putExtra("isLaunched", true);
		startActivity(i);
		finish();
	}
}
