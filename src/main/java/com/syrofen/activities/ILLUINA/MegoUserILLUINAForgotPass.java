/*
 * Collects an email address, checks that it is non-empty and matches the utility's email pattern,
 * then passes it to the SDK under the FORGOT_PASW request type. The SDK instance is built in
 * onCreate with a handler: a response without an exception returns to the sign-in screen, and any
 * other response has its message displayed. Validation errors appear on the input field and clear
 * on the next edit. Both a successful response and the back button leave through
 * goBackToLoginPage.
 */
package com.syrofen.activities.ILLUINA;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

@SuppressWarnings("deprecation")
public final class MegoUserILLUINAForgotPass extends Activity implements
		OnClickListener {

	private MegoUserSDK megoUserSDK;
	private Button btn_send;
	private EditText edEmailreg;
	private MegoUserData share;

	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		// The translucent status flag exists only from API 19, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.megouser_illuina_forgetpassword);
		initViews();
		megoUserSDK = MegoUserSDK.getInstance(this,
				new IAdvanceHandler() {

					@Override
					public void onResponse(MegoUserType responsetype, MegoUserException exception,ProfileDetailsResponse profileResponse) {
						// A null exception is the only success signal this handler checks.
						if (exception == null)
							goBackToLoginPage();
						else
							MegoUserUtility.display(MegoUserILLUINAForgotPass.this, exception.getMessage());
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
		ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
		btn_send.setOnClickListener(this);
		// "NA" works as a no-theme marker; Color.parseColor throws on strings that are not
		// colours, so it must be filtered out here.
		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			 MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(), share.getThemeType());
			main_imageview.setBackgroundColor(Color.parseColor(share
					.getThemeColor()));
		}
		
		edEmailreg.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}
            @Override
            public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count) {
            	// Clears any "Required" or "Not Valid" error on every keystroke, so stale errors
            	// do not stay on the field.
            	edEmailreg.setError(null);
            }
         });
		
	}

	private void onSendClick() {
		String emailid = edEmailreg.getText().toString();
		// An empty string fails here with "Required". Whitespace-only text passes this check and
		// is left to the email pattern.
		if (!emailid.equalsIgnoreCase("")) {

			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches()) {
				try {
					megoUserSDK.initialize(MegoUserType.FORGOT_PASW,
							edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					// An SDK failure here is logged and its message is shown to the user.
					e.printStackTrace();
					MegoUserUtility.display(MegoUserILLUINAForgotPass.this, e.getMessage());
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

		// Only btn_send registers this listener, so other views never trigger a send.
		if (v == btn_send)
			onSendClick();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED)
			System.out.println("");
		else
			System.out.println("");
	}

	private void goBackToLoginPage() {
		Intent loginPage = new Intent(MegoUserILLUINAForgotPass.this,MegoUserILLUINASignIn.class);
		// Both extras are read by the sign-in activity, which decides how to show itself on
		// return.
		loginPage.putExtra("showRecovery", true);
		loginPage.putExtra("isLaunched", true);
		startActivity(loginPage);
		// Finishing here drops this screen from the back stack, so going back from sign-in does
		// not reopen it.
		finish();
	}

}
