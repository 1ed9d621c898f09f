/*
 * Shows a forgot-password dialog over a themed background, checks the entered email address and
 * asks MegoUserSDK_ to send a reset with the FORGOT_PASW request. The SDK handler registered in
 * onCreate returns to the login screen on success or shows the error message. The class also
 * implements MegoUserResponse: for response type 6 it stores the returned user status, reports it
 * and returns to login, and for errors it shows the message parsed from the error JSON. Back,
 * cancel and success all leave through goBackToLoginPage.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegResponse;

public class MegoUserAForgot extends Activity implements MegoUserResponse {
	private LinearLayout dialog_back;
	private MegoUserSDK_ megoUserSDK;
	private EditText ed_email;
	private MegoUserData share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		setContentView(R.layout.megouser_forgotpasw);
		init();

		// The handler ignores the response type. Any response without an exception counts as
		// success and goes to the login page.
		megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler() {
			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				if (exception == null) {
					//if null then go to login page now
					goBackToLoginPage();
				} else {
					//exception occured display message
					MegoUserUtility.display(MegoUserAForgot.this, exception.getMessage());
				}
			}
		});
	}
/**
 * Fetch views from the layout
 * */
	private void init() {
		ImageView main_imageview =  (ImageView) findViewById(R.id.main_imageview);
		dialog_back= (LinearLayout) findViewById(R.id.dialog_back);
		ed_email = (EditText) findViewById(R.id.edEmailreg);
		MegoUserRippleView btn_send = (MegoUserRippleView) findViewById(R.id.btn_send);
		MegoUserRippleView btn_cancel = (MegoUserRippleView) findViewById(R.id.btn_cancel);
		Button btn_send_btn = (Button) findViewById(R.id.btn_send_btn);
		Button btn_cancel_text = (Button) findViewById(R.id.btn_cancel_text);
		// Theme colouring applies to both button texts and the email field stroke whenever the
		// colour is anything other than "NA".
		if (!share.getThemeColor().equals("NA")) {
			btn_send_btn.setTextColor(Color.parseColor(share.getThemeColor()));
			btn_cancel_text.setTextColor(Color.parseColor(share.getThemeColor()));
			MegoUserUtility.setDrawableStroke(ed_email, share.getThemeColor(), share.getThemeType(), 1);
		}
		// Paths of five characters or fewer fall back to a plain colour. For example "NA" has
		// length 2 and gets the colour, while "local_resource" has length 14 and loads the bundled
		// image.
		if(share.getUserBgPath().length() > 5) {
			if (share.getUserBgPath().equals("local_resource")) {
				main_imageview.setImageResource(R.drawable.app_background);
			}else {
				main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
			}
		}else {
			main_imageview.setBackgroundColor(ContextCompat.getColor(this, R.color.megouser_acc_regback));
		}
		// Any edit clears the email error shown by the last send attempt.
		ed_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ed_email.setError(null); 
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		btn_cancel.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				goBackToLoginPage();
			}
		});
		btn_send.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
			@Override
			public void onComplete(MegoUserRippleView rippleView) {
				onSendClick();
			}
		});
	}

	/**
	 * OnClick for forgot password
	 * */
	private void onSendClick() {
		// An empty address gets "Required" and a malformed one gets "Not valid". Only a matching
		// address reaches the SDK.
		String emailid = ed_email.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()){
				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW, ed_email.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(MegoUserAForgot.this, e.getMessage());
				}
			} else ed_email.setError("Not valid");
		}else ed_email.setError("Required");
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		if(responseType==6){
			try{
				RegResponse regResponse = mapper.fromJson(response.toString(), RegResponse.class);				
				share.setUser_Status(regResponse.status);	
				MegoUserUtility.userStatusChanged(this, share.getUserStatus());
				MegoUserUtility.display(this,"Password has been sent successfully, please check your mail inbox");
				goBackToLoginPage();
			}catch (Exception e) {
				e.printStackTrace();
			}			
		}		
	}

	@Override
	public void onErrorObtained(String errormsg, int responseType) {
		// The error text is parsed as RegResponse JSON before the type check. A parse failure is
		// printed, and no message is shown.
		Gson mapper = new Gson();
		try{			
			RegResponse errorMessage = mapper.fromJson(errormsg, RegResponse.class);
			if(responseType==6){
				MegoUserUtility.display(this,errorMessage.msg);
			}	
		}catch (Exception e) {
			System.out.println("<<<checking ForgotPassword.onErrorObtained() "+e);
		}		
	}
	@Override
	public void onBackPressed() {
		goBackToLoginPage();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait centres the dialog, and landscape pins it to the top centre. The cast requires
		// dialog_back to sit inside a FrameLayout.
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			((FrameLayout.LayoutParams) dialog_back.getLayoutParams()).gravity = Gravity.CENTER;
		} else {
			((FrameLayout.LayoutParams) dialog_back.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		}
	}
	/**
	 * After completion of process go back to login page
	 * */
	private void goBackToLoginPage(){
		// The login screen is started first and this one is finished after, with recovery shown
		// and isLaunched set.
		Intent i = new Intent(MegoUserAForgot.this, MegoUserALoginn.class);
		i.putExtra("showRecovery", true);
		i.putExtra("isLaunched", true);
		startActivity(i);
		finish();
	}
}
