/*
 * Lets a user request a password reset by email and then returns to the login screen. onCreate
 * loads the shared MegoUserData settings, inflates the layout, styles the views and registers an
 * SDK callback. Tapping send validates the address and starts a FORGOT_PASW request; the callback
 * then either reopens LoginActivity or shows the error. Back navigation also reopens LoginActivity
 * instead of only closing this screen.
 */
package com.syrofen.activities.maximone;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

public class ForgetActivity extends Activity implements  View.OnClickListener{
	private EditText edEmailreg;
	private Button btn_send;
	private MegoUserSDK megoUserSDK;
	private MegoUserData share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 share=MegoUserData.getInstance(getApplicationContext());
		MegoUserUtility.setScreenOrientation(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		}
		setContentView(R.layout.megouser_maximone_forgot);
		initViews();


		// The handler is fixed when getInstance is called and does not check the response type, so
		// any response it receives either returns to login on success or shows the exception text
		// prefixed with Oops.
		megoUserSDK=MegoUserSDK.getInstance(this, new IAdvanceHandler() {
			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				if (exception==null){
					goBackToLoginPage();
				}else {
					MegoUserUtility.display(ForgetActivity.this,"Oops! "+exception.getMessage());
				}
			}
		});





	}

	/**
	 * Back reopens the login screen with the recovery link visible rather than only popping this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		goBackToLoginPage();
	}

	private void initViews(){
		 btn_send=(Button) findViewById(R.id.btn_send);
		edEmailreg=(EditText) findViewById(R.id.edEmailreg);
		ImageView app_icon=(ImageView) findViewById(R.id.app_icon);
		btn_send.setOnClickListener(this);

		// Tinting is skipped when no theme colour is stored or the stored value is the NA
		// placeholder.
		if(share.getThemeColor()!=null && !share.getThemeColor().equals("NA")){
			MegoUserUtility.setDrawableColor(btn_send,share.getThemeColor(),share.getThemeType());
		}
		// NA leaves the icon in its layout state, local_resource selects the bundled drawable, and
		// any other value is treated as a file path and decoded.
		if(!share.getUserAppIconPath().equalsIgnoreCase("NA")){
			app_icon.setVisibility(View.VISIBLE);
			if(share.getUserAppIconPath().equals("local_resource")){
				app_icon.setImageResource(R.drawable.app_icon);
			}
			else {
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}
		}

		edEmailreg.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Clears a Required or Not Valid error as soon as the user edits the field.
				edEmailreg.setError(null);
			}

			@Override
			public void afterTextChanged(final Editable s) {



			}
		});
	}

	/**
	 * Checks run in order: empty text gives Required, text that fails
	 * MegoUserUtility.EMAIL_ADDRESS_PATTERN gives Not Valid, and a request is sent only for a
	 * matching address.
	 */
	private void onSendClick(){
		final String emailid = edEmailreg.getText().toString();
		if(!emailid.equalsIgnoreCase("")){
			if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()){
				try {
					// The result arrives later in the handler registered in onCreate; a
					// MegoUserException thrown at once is shown here instead.
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					e.printStackTrace();
					MegoUserUtility.display(ForgetActivity.this,"Oops! "+e.getMessage());
				}
			}else{
				edEmailreg.setError("Not Valid");
			}
		}else{
			edEmailreg.setError("Required");
		}

	}

	@Override
	public void onClick(View v) {

		if(v==btn_send){
			onSendClick();
		}
	}
	/**
	 * showRecovery makes LoginActivity show its forgot-password link, and finish removes this
	 * screen so that back from login does not return here.
	 */
	private void goBackToLoginPage() {
		Intent intent=new Intent(this,LoginActivity.class);
		intent.putExtra("showRecovery",true);
		intent.putExtra("isLaunched",true);
		startActivity(intent);
		finish();
	}

}
