/*
 * Runs the forgot-password screen: the user enters an email address, it is checked against
 * MegoUserUtility.EMAIL_ADDRESS_PATTERN, and only a matching address is passed to the SDK as a
 * FORGOT_PASW request. The SDK replies through the handler registered in onCreate. On success the
 * screen returns to the login page; on failure the error message is shown. The back key also
 * returns to the login page, passing flags that LoginActivity reads.
 */
package com.syrofen.activities.bookmyshow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

public class ForgetActivity extends Activity implements OnClickListener {
	/**
	 * Stored settings that supply the app icon path and the theme colour used in initViews.
	 */
	private MegoUserData share;
	private Button btn_send;
	private EditText edEmailreg;
	private MegoUserSDK megoUserSDK;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share=MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			 Window w = getWindow();
					  w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					}
		setContentView(R.layout.megouser_bookmyshow_forgot);
		initViews();
		// Single SDK callback for this screen. Any response with no exception counts as success,
		// and the response type is not checked. megoUserSDK is only assigned here, so a send click
		// relies on onCreate having finished.
		megoUserSDK=MegoUserSDK.getInstance(this, new IAdvanceHandler() {
			@Override
			public void onResponse(MegoUserType responsetype,
					MegoUserException exception,
					ProfileDetailsResponse profileDetailsResponse) {
				if(exception==null)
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
		btn_send=(Button)findViewById(R.id.btn_send);
		edEmailreg=(EditText)findViewById(R.id.edEmailreg);
		ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
		ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
		btn_send.setOnClickListener(this);
		// "NA" leaves the icon hidden, and "local_resource" uses the bundled drawable. Any other
		// value is treated as a file path and decoded with BitmapFactory.
		if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
			app_icon.setVisibility(View.VISIBLE);
			if (share.getUserAppIconPath().equals("local_resource"))
				app_icon.setImageResource(R.drawable.app_icon);
			else
				app_icon.setImageBitmap(BitmapFactory.decodeFile(share
						.getUserAppIconPath()));
		}
		// The theme is applied only when the colour is set and is neither "NA" nor empty. It must
		// be a string that Color.parseColor accepts.
		if(share.getThemeColor()!=null && (!share.getThemeColor().equals("NA")) && (!share.getThemeColor().equals(""))){
			MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(), share.getThemeType());
			main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
		}
		edEmailreg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears the validation error as soon as the user edits the field.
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
		String emailid=edEmailreg.getText().toString();
		// An empty field shows "Required" and an address that does not match shows "Not Valid".
		// Only a matching address reaches the SDK, and its outcome arrives later in the handler.
		if(!emailid.equalsIgnoreCase("")){
			boolean isValid = MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid)
					.matches();
			if(isValid){
				try {
					megoUserSDK.initialize(MegoUserType.FORGOT_PASW,edEmailreg.getText().toString());
				} catch (MegoUserException e) {
					// An initialize failure is logged and its message is shown to the user.
					e.printStackTrace();
					MegoUserUtility.display(ForgetActivity.this, e.getMessage());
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
	 * showRecovery=true makes LoginActivity show its forgot-password link. finish() removes this
	 * screen, so back from the login page does not return here.
	 */
	private void goBackToLoginPage() {
		Intent forgetIntent = new Intent(this,LoginActivity.class);
		forgetIntent.putExtra("showRecovery", true);
		forgetIntent.putExtra("isLaunched", true);
		startActivity(forgetIntent);
		finish();
	}

}
