/*
 * Shows a forgot-password dialog and sends the reset request straight through MegoUserController
 * as a ForgetPasswordRequest tagged with response type 6, with this activity as the callback.
 * onResponseObtained stores the returned user status, tells MegoUserUtility, shows a confirmation
 * and returns to MegoUserALogin. onErrorObtained shows the server's message. When a theme colour
 * is set, the button texts, the background and the email field's selector stroke are recoloured,
 * the last through the static setSelectorDrawable.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.megouser.R;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegResponse;
import com.syrofen.rest.outgoing.ForgetPasswordRequest;

public final class MegoUserAForgotPassword extends Activity implements MegoUserResponse {
	private LinearLayout dialog_back;
	private EditText ed_email;
	private MegoUserData share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		share = MegoUserData.getInstance(this);
		MegoUserUtility.setScreenOrientation(this);
		// Keeps the soft keyboard hidden when the dialog opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.megouser_forgotpasw);
		init();
	}
	
	private void init() {
		ImageView main_imageview =  (ImageView) findViewById(R.id.main_imageview);
		dialog_back= (LinearLayout) findViewById(R.id.dialog_back);
		ed_email = (EditText) findViewById(R.id.edEmailreg);
		MegoUserRippleView btn_send = (MegoUserRippleView) findViewById(R.id.btn_send);
		MegoUserRippleView btn_cancel = (MegoUserRippleView) findViewById(R.id.btn_cancel);
		Button btn_send_btn = (Button) findViewById(R.id.btn_send_btn);
		Button btn_cancel_text = (Button) findViewById(R.id.btn_cancel_text);
		// Unlike the other dialogs, this check also skips an empty colour, so Color.parseColor
		// only sees a non-empty value other than "NA".
		if (share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
				btn_send_btn.setTextColor(Color.parseColor(share.getThemeColor()));
				btn_cancel_text.setTextColor(Color.parseColor(share.getThemeColor()));
			// Recolours the stroke of the email field's background selector, so the field's state
			// drawable follows the theme.
			setSelectorDrawable(ed_email,share.getThemeColor());
				main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
			}
		ed_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				ed_email.setError(null);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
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

	private void onSendClick() {
		// The same two-step check as elsewhere: empty gives "Required", and a pattern mismatch
		// gives "Not Valid".
		String emailid = ed_email.getText().toString();
		if (!emailid.equalsIgnoreCase("")) {
			if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()){
				ForgetPasswordRequest forgetPasswordRequest = new ForgetPasswordRequest(this);
				forgetPasswordRequest.emailid = emailid;
				// Type 6 is the value both callbacks check. A reply tagged otherwise is ignored.
				MegoUserController apiController = new MegoUserController(this,this,6,true);
				apiController.makeForgotPass_Request(forgetPasswordRequest);
			} else ed_email.setError("Not Valid");
		}else ed_email.setError("Required");
	}

	@Override
	public void onResponseObtained(Object response, int responseType, boolean isCachedData) {
		Gson mapper = new Gson();
		if(responseType==6){
			try{
				System.out.println("<<<checking forgetresponse");
				RegResponse regResponse = mapper.fromJson(response.toString(), RegResponse.class);				
				// The parsed status is stored, then read back from the store for the status-change
				// notice.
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
		Gson mapper = new Gson();
		try{			
			// Parsing happens before the type check. Malformed error text ends in the catch and no
			// message appears.
			RegResponse errorMessage = mapper.fromJson(errormsg, RegResponse.class);
			if(responseType==6){
				System.out.println("<<<checking forgetonerror");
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
		super.onConfigurationChanged(newConfig);
		// Portrait centres the dialog box, and landscape moves it to the top centre.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			((FrameLayout.LayoutParams) dialog_back.getLayoutParams()).gravity = Gravity.CENTER;
		} else {
			((FrameLayout.LayoutParams) dialog_back.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
		}
	}

	private void goBackToLoginPage(){
		// Opens MegoUserALogin with recovery shown, then finishes this dialog.
		Intent i = new Intent(MegoUserAForgotPassword.this, MegoUserALogin.class);
		i.putExtra("showRecovery", true);
		i.putExtra("isLaunched", true);
		startActivity(i);
		finish();
	}


	/**
	 * The view's background must be a StateListDrawable whose first child is a LayerDrawable
	 * containing a GradientDrawable layer with id maxim_selector. That layer's stroke is set to 1
	 * pixel in the given colour.
	 */
	public static void setSelectorDrawable(View v, String color){
		StateListDrawable drawable = (StateListDrawable) v.getBackground();
		DrawableContainer.DrawableContainerState dcs = (DrawableContainer.DrawableContainerState) drawable.getConstantState();
		Drawable[] drawableItems = new Drawable[0];
		if(dcs != null)
			drawableItems = dcs.getChildren();
		// Only the first state's drawable is recoloured, and the other states keep their colours.
		LayerDrawable gradientDrawableChecked = (LayerDrawable) drawableItems[0];
		GradientDrawable gradientDrawable = (GradientDrawable) gradientDrawableChecked.findDrawableByLayerId(R.id.maxim_selector);
		gradientDrawable.setStroke(1, Color.parseColor(color));
	}

}
