/*
 * Runs a forgot-password screen that takes an email address, checks it, and asks the SDK to start
 * a FORGOT_PASW request. Any reply without an exception sends the user back to the login screen,
 * and an error is shown as "Oops!" followed by its message. The screen's app name, icon and theme
 * color come from the shared MegoUserData settings and the registration config parsed from them.
 * Back navigation also returns to login.
 */
package com.syrofen.activities.theme6skyblue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegoUserSkyBlueForgotPass extends Activity implements View.OnClickListener {

	private EditText edEmailreg;
	private Button btn_send;
	private MegoUserData share;
	private RegConfig regConfig;
	private ImageView app_icon;
	private TextView app_name;
	private MegoUserSDK megoUserSDK;
	private RelativeLayout rl_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);

		setContentView(R.layout.megouser_theme6skyblue_forgetpassword);

		Gson mapper = new Gson();
		// The config is parsed before initViews because initViews reads the app name from it. On a
		// parse failure regConfig stays null, and the null check there skips the name.
		try {
			regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);

		} catch (Exception e) {
			System.out.println("<<<checking RegistrationNew.onCreate() " + e);
		}

		initViews();

		// "NA" leaves the icon's visibility as the layout sets it. "local_resource" uses the
		// bundled drawable, and any other value is decoded as a file path.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")) {
				app_icon.setImageResource(R.drawable.app_icon);
			} else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
		}

		megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {

			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				// The response type is not checked, so any reply without an exception returns to
				// login.
				if (exception == null) {
					goBackToLoginPage();
				} else{
					MegoUserUtility.display(MegoUserSkyBlueForgotPass.this,"Oops! "+exception.getMessage());
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back does not run the default handling; it opens login and closes this screen.
		goBackToLoginPage();
	}

	private void initViews() {
		btn_send = (Button) findViewById(R.id.btn_send);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		app_icon=(ImageView)findViewById(R.id.app_icon);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		app_name = (TextView) findViewById(R.id.app_name);
		btn_send.setOnClickListener(this);

		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource")) {
				app_icon.setImageResource(R.drawable.app_icon);
			} else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
		}

		// The configured name replaces the layout's text only when the config parsed and the name
		// is neither empty nor "NA".
		if (regConfig != null && !regConfig.configDetails.basic.general_prompt.name.equalsIgnoreCase("") && !regConfig.configDetails.basic.general_prompt.name.equalsIgnoreCase("NA")) {
			app_name.setText(regConfig.configDetails.basic.general_prompt.name);
		}
		
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
			// Color.parseColor throws IllegalArgumentException if the stored theme color is not a
			// valid color string.
			rl_back.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setDrawableStroke(edEmailreg,share.getThemeColor(), share.getThemeType(), 1);
			MegoUserUtility.setDrawableColor(btn_send,share.getThemeColor(), share.getThemeType());
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				edEmailreg.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	private void onSendClick() {
		String emailid = edEmailreg.getText().toString();

		// An empty field gets "Required" and a pattern mismatch gets "Not Valid". Only a matching
		// address reaches the SDK, whose result arrives in the handler set up in onCreate.
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW,edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(MegoUserSkyBlueForgotPass.this,"Oops! "+e.getMessage());
				}
			} else
				edEmailreg.setError("Not Valid");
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

	private void goBackToLoginPage() {
		Intent mIntent = new Intent(this, MegoUserSkyBlueLogin.class);

		// showRecovery is always true here, and finish runs after the login screen is started.
		mIntent.putExtra("showRecovery", true);
		mIntent.putExtra("isLaunched",true);
		startActivity(mIntent);
		finish();
	}
}
