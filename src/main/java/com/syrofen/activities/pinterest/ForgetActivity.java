/*
 * Shows a password-recovery screen that takes an email address, checks it, and asks MegoUserSDK to
 * start a FORGOT_PASW request for it. The SDK handler registered in onCreate returns to
 * LoginActivity when the response carries no exception, and otherwise shows the exception message.
 * The back button takes the same route back to LoginActivity. onCreate must run setContentView and
 * initViews before any click arrives, because onClick compares the clicked view against the submit
 * field that initViews assigns.
 */
package com.syrofen.activities.pinterest;

import android.app.Activity;
import android.content.Intent;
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

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class ForgetActivity extends Activity implements View.OnClickListener {

	private Button submit;
	private EditText edEmailreg;
	private MegoUserData share;
	private MegoUserSDK megoUserSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// share is read in initViews for the theme colour, so it must be assigned before initViews
		// runs below.
		share = MegoUserData.getInstance(this);

		MegoUserUtility.setScreenOrientation(this);
		// On API 19 and above the status bar is made translucent.
		if (Build.VERSION.SDK_INT >= 19){
			Window window  = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

		}
		setContentView(R.layout.megouser_pinterest_forgotpassword);
		initViews();
		// The SDK calls this handler back for the request made in onSendClick, and a null
		// exception counts as success.
		megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {



			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse megoUserResponse) {
				if(exception == null)
					goBackToLoginPage();
				else
					MegoUserUtility.display(ForgetActivity.this, exception.getMessage());


			}
		});
	}

	@Override
	public void onBackPressed() {
		goBackToLoginPage();
	}

	private void initViews() {

		submit = (Button) findViewById(R.id.submit);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		ImageView imageView = (ImageView) findViewById(R.id.main_imageview);


		submit.setOnClickListener(this);

		// The theme colour is applied only when one is stored; null, "NA" and the empty string all
		// leave the button's default drawable.
		if(share.getThemeColor() !=null && !share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")) {
			MegoUserUtility.setDrawableColor(submit, share.getThemeColor(), share.getThemeType());
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit clears an earlier "Required" or "Not Valid" error on the field.
				edEmailreg.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}
	/**
	 * An empty field gives "Required" and a pattern mismatch gives "Not Valid". Only a matching
	 * address reaches the SDK, and an SDK exception here is printed and shown.
	 */
	private void onSendClick() {

		String emailid = this.edEmailreg.getText().toString();
		if(!emailid.equalsIgnoreCase(""))
		{
			if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches())
			{

				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(ForgetActivity.this, e.getMessage());
				}

			}
			else
			{
				edEmailreg.setError("Not Valid");
			}

		}
		else
		{
			edEmailreg.setError("Required");
		}
	}


	@Override
	public void onClick(View v) {

		if(v == submit){
			onSendClick();
		}
	}

	private void goBackToLoginPage(){

		Intent intent = new Intent(this, LoginActivity.class);

		// showRecovery true makes LoginActivity show its forgot-password button, and finish then
		// removes this screen so it is not left under the new login page.
		intent.putExtra("showRecovery", true);
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		finish();
	}



}
