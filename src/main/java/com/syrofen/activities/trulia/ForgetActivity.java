/*
 * Runs the forgot-password screen: the user enters an email, which is checked against the email
 * pattern and sent to MegoUserSDK as a FORGOT_PASW request. Any result without an exception
 * returns to LoginActivity with recovery shown, and errors are displayed with an "Oops!" prefix.
 * The stored theme color tints the send button and the header, and the configured app icon is
 * shown when one is set.
 */
package com.syrofen.activities.trulia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class ForgetActivity extends Activity implements View.OnClickListener {

	private Button btn_send;
	private EditText edEmailreg;
	private MegoUserData share;
	private MegoUserSDK megoUserSDK;
	private LinearLayout header_bg;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
		// Keeps the soft keyboard hidden when the screen opens until the user taps the field.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		if (Build.VERSION.SDK_INT >= 19) {

		}

		setContentView(R.layout.megouser_trulia_forgot);
		initViews();

		megoUserSDK = MegoUserSDK.getInstance(this,
				new IAdvanceHandler() {

					@Override
					public void onResponse(final MegoUserSDK.MegoUserType responsetype,
							MegoUserException exception,
							ProfileDetailsResponse profileDetailsResponse) {

						// The response type is not checked, so any successful callback returns to
						// the login page.
						if (exception == null) {
							goBackToLoginPage();
						} else {
							MegoUserUtility.display(ForgetActivity.this,
									"Oops! " + exception.getMessage());
						}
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
		ImageView app_icon = (ImageView) findViewById(R.id.app_icon);

		btn_send.setOnClickListener(this);

		header_bg = (LinearLayout) findViewById(R.id.header_bg);

		// "NA" means no theme; otherwise the button uses the theme color and the header background
		// uses the parsed color.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(),
					share.getThemeType());
			header_bg.setBackgroundColor(Color
					.parseColor(share.getThemeColor()));
		}

		// "NA" leaves the icon as the layout defines it, "local_resource" uses the bundled
		// app_icon drawable, and any other value is treated as a file path and decoded with
		// BitmapFactory.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource"))
				app_icon.setImageResource(R.drawable.app_icon);
			else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share
						.getUserAppIconPath()));
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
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
	 * An empty field shows "Required" and a pattern mismatch shows "Not Valid"; only a valid
	 * address reaches the SDK, and its result arrives in onResponse.
	 */
	private void onSendClick() {
		String emailid = edEmailreg.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN
					.matcher(emailid).matches()) {
				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW,
							edEmailreg.getText().toString());

				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(ForgetActivity.this, "Oops! " + e.getMessage());
				}
			} else {
				edEmailreg.setError("Not Valid");
			}
		} else {
			edEmailreg.setError("Required");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btn_send) {
			onSendClick();
		}
	}

	/**
	 * Used both after a successful request and on back press; it opens LoginActivity with
	 * showRecovery and isLaunched set to true, then finishes this screen.
	 */
	private void goBackToLoginPage() {
		Intent i = new Intent(ForgetActivity.this, LoginActivity.class);
		i.putExtra("showRecovery", true);
		i.putExtra("isLaunched", true);
		startActivity(i);
		finish();
	}
}
