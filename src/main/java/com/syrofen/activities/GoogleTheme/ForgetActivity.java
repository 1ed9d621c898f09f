/*
 * Password-recovery screen: an email is checked locally, then sent through MegoUserSDK as a
 * FORGOT_PASW request. The SDK answers through the handler registered in onCreate, which goes back
 * to LoginActivity on success and shows the error message otherwise. Back presses also leave
 * through goBackToLoginPage, which starts LoginActivity and finishes this screen.
 */
package com.syrofen.activities.GoogleTheme;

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
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class ForgetActivity extends Activity implements View.OnClickListener {
	
	private EditText edEmailreg;
	private MegoUserSDK megoUserSDK;
	private Button submit;
	private MegoUserData share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		// FLAG_TRANSLUCENT_STATUS exists only from API 19 onward.
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.megouser_google_forgot);
		initViews();

		// Results of the request started in onSendClick arrive here. A null exception counts as
		// success and returns to login; otherwise the exception message is shown.
		megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
			
			@Override
			public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
				if(exception == null){
					goBackToLoginPage();
				}else{
					MegoUserUtility.display(ForgetActivity.this,exception.getMessage());
				}

			}
		});
	}

	@Override
	public void onBackPressed(){
		// Back does not simply finish this screen; it reopens LoginActivity the same way a
		// successful request does.
		goBackToLoginPage();
	}

	private void initViews() {
		FrameLayout rl_title = (FrameLayout) findViewById(R.id.rl_title);
		submit = (Button) findViewById(R.id.submit);
		edEmailreg = (EditText) findViewById(R.id.edEmailreg);
		ImageView  main_imageview = (ImageView) findViewById(R.id.main_imageview);
		ImageView  app_icon = (ImageView) findViewById(R.id.app_icon);
		submit.setOnClickListener(this);
		// An icon path of "NA" leaves the icon as the layout defines it. "local_resource" selects
		// the bundled drawable, and any other value is decoded as an image file path.
		if(!share.getUserAppIconPath().equalsIgnoreCase("NA")){
			app_icon.setVisibility(View.VISIBLE);
			if(share.getUserAppIconPath().equals("local_resource")){
				app_icon.setImageResource(R.drawable.app_icon);
			}else{
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
			}
		}
		// The stored color must be a string that Color.parseColor accepts, such as "#3F51B5",
		// because it is applied to the button, the header image and the title bar.
		if(share.getThemeColor()!=null && !(share.getThemeColor().equals("NA")) &&!(share.getThemeColor().equals(""))){
			submit.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			rl_title.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}	
		
		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears any validation error as soon as the user edits the field.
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

	private void onSendClick() {
		String emailid = edEmailreg.getText().toString();

		// Empty input shows "Required" and a pattern mismatch shows "Not Valid". Only a matching
		// address is passed to the SDK.
		if (!emailid.equalsIgnoreCase("")) {

			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches()) {

				try {
					megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW,
							edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					// A failure to start the request is printed and shown to the user.
					e.printStackTrace();
					MegoUserUtility.display(ForgetActivity.this, e.getMessage());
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

		if(v==submit){
			onSendClick();
		}

	}

	private void goBackToLoginPage(){
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("showRecovery", true);
		intent.putExtra("isLaunched", true);
		startActivity(intent);
		// finish() removes this screen, so pressing back from login does not return here.
		finish();
	}

}
