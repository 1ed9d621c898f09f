/*
 * Shows a password-recovery screen that takes an email address, checks it locally and passes it to
 * the SDK as a forgot-password request. onCreate loads shared theme data, builds the views and
 * registers a response handler with the SDK. A send click validates the field before calling
 * initialize. A handler response without an exception, the back button and the back image all lead
 * to goBackToLoginPage. SDK errors are shown as an "Oops!" message.
 */
package com.syrofen.activities.theme5blue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegoUsertheme5BlueForgotPass extends Activity implements OnClickListener
{
	private Button btn_send;
	private EditText edEmailreg;
	private ImageButton imgbtn_back;

	private MegoUserSDK_ megoUserSDK;
	private MegoUserData share;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Theme data is loaded before initViews, which reads the theme colour from it.
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);

		setContentView(R.layout.megouser_theme5blue_forgotpass);

		initViews();

		megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler(){
			@Override
			public void onResponse(final MegoUserType responsetype, final MegoUserException exception, final ProfileDetailsResponse profileDetailsResponse) {
				// A null exception counts as success, whatever the response type or profile data.
				if(exception==null){					
					goBackToLoginPage();
				}else{
					MegoUserUtility.display(MegoUsertheme5BlueForgotPass.this, "Oops! "+ exception.getMessage());
				}
			}
		});
	}

	@Override
	public void onBackPressed() // over ride the back button press action
	{
		goBackToLoginPage();
	}

	private void initViews()
	{
		btn_send = (Button) findViewById(R.id.btn_send);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		imgbtn_back = (ImageButton) findViewById(R.id.imgbtn_back);

		btn_send.setOnClickListener(this);
		imgbtn_back.setOnClickListener(this);

		// The default background is set first so that any theme tint below applies on top of it.
		btn_send.setBackgroundResource(R.drawable.megouser_themed_forget);

		// "NA" and null both mean no theme colour, so the button keeps the drawable's own colours.
		if (share.getThemeColor() != null && !share.getThemeColor().equals("NA"))
		{
			MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(),share.getThemeColor());
		}

		edEmailreg.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Any error set by onSendClick is cleared as soon as the user edits the field.
				edEmailreg.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
		
	}

	private void onSendClick()
	{
		String emailid = edEmailreg.getText().toString();
		// Only a truly empty field is "Required"; text of only spaces is not empty here and fails
		// the pattern check instead.
		if (emailid.equalsIgnoreCase(""))
		{
			edEmailreg.setError("Required");
		}

		else if (!MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches())
		{
			edEmailreg.setError("Not Valid");
		}
		else
		{
			try {
				megoUserSDK.initialize(MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
			} catch (MegoUserException e) {
				// This catch only covers exceptions thrown by initialize itself; errors reported
				// later reach the handler from onCreate.
				e.printStackTrace();
				MegoUserUtility.display(MegoUsertheme5BlueForgotPass.this, "Oops! "+ e.getMessage());
			}
		}
	}

	@Override
	public void onClick(View v) 
	{
		if (v == btn_send)
		{
			onSendClick(); 
		}
		else if (v == imgbtn_back) 
		{
			goBackToLoginPage();
		} 
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_UNDEFINED) 
		{
		} 
	}

	private void goBackToLoginPage()
	{
		Intent intent = new Intent(MegoUsertheme5BlueForgotPass.this, MegoUsertheme5BlueSignIn.class);
		// Both flags are passed to the sign-in screen on every return, whether after success or a
		// back action.
		intent.putExtra("showRecovery", true);
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		// Finishing removes this screen, so going back from sign-in does not reopen it.
		finish();
	}

}
