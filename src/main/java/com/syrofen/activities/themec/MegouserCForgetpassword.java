/*
 * Takes an email address, checks it, and asks the SDK to start a password reset. Success reopens
 * the login screen with its forgot-password button shown. onCreate applies the stored theme color,
 * inflates the layout and registers the SDK response handler, in that order, since initViews looks
 * up views in the layout. The back arrow, the system back button and a successful response all
 * leave through goBackToLoginPage, which starts the login screen and finishes this one.
 */
package com.syrofen.activities.themec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegouserCForgetpassword extends FragmentActivity implements View.OnClickListener {
    
    private Button btn_send;
    
    private EditText edEmailreg;
    AuthorisedPreference authorisedPreference;
    private ImageView back_img, main_img;
    private MegoUserData share;
    private MegoUserSDK megoUserSDK;
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        authorisedPreference = new AuthorisedPreference(this);
        MegoUserUtility.setScreenOrientation(this);
        share = MegoUserData.getInstance(MegouserCForgetpassword.this);
        
        // A stored theme of "NA" or an empty string means no theme color, so the status bar keeps
        // its default. Any other value is passed to Color.parseColor.
        if (!share.getThemeColor().equals("NA") && !share.getThemeColor().equals("")) {
            MegoUserUtility.setstatusBarColor(Color.parseColor(share.getThemeColor()), MegouserCForgetpassword.this);
        }
        
        setContentView(R.layout.megouser_c_forgetpassword);
        initViews();
        
        // The handler does not look at the response type. Any response without an exception
        // returns to the login screen. Otherwise the message is shown and the user stays here to
        // correct the address.
        megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
            @Override
            public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                if(exception == null)
                    goBackToLoginPage();
                else
                    MegoUserUtility.display(MegouserCForgetpassword.this, exception.getMessage());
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
        LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
        back_img = (ImageView) findViewById(R.id.back_img);
        main_img = (ImageView) findViewById(R.id.main_img);
        // These are the same theme checks as in onCreate, with a null check added. The header,
        // image, send button and email field outline all take one color.
        if (share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            main_img.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            ll_header.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            btn_send.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            MegoUserUtility.setDrawableStroke(edEmailreg, share.getThemeColor(), share.getThemeType(), 1);
        }
        back_img.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        edEmailreg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }
            
            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Editing the field clears any "Required" or "Not valid" error that onSendClick
                // set.
                edEmailreg.setError(null);
            }
            
            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
    }
    
    @Override
    public void onClick(final View v) {
        // Views are matched by reference against the fields assigned in initViews, so only those
        // two views do anything.
        if (v == btn_send) {
            onSendClick();
        }else if (v == back_img){
            goBackToLoginPage();
        }
    }
    
    /**
     * Empty input shows "Required" and an address that does not match the pattern shows "Not
     * valid". Only a matching address reaches the SDK. A MegoUserException from initialize is
     * shown to the user, who stays here to retry.
     */
    private void onSendClick() {
        String emailid = edEmailreg.getText().toString();
        // validate the entered email before requesting a password reset
        if (!emailid.equalsIgnoreCase("")) {
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                try {
                    // The field is read again here. Its text equals emailid because nothing runs
                    // between the validation and this call.
                    megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
                } catch (MegoUserException e) {
                    e.printStackTrace();
                    MegoUserUtility.display(MegouserCForgetpassword.this, e.getMessage());
                }
            }else {
                edEmailreg.setError("Not valid");
            }
        }else {
            edEmailreg.setError("Required");
        }
    }
    
    private void goBackToLoginPage() {
        Intent intent = new Intent(MegouserCForgetpassword.this, MegouserCLogin.class);
        // The login screen reads showRecovery and, when it is true, makes its forgot-password
        // button visible.
        intent.putExtra("showRecovery", true);
        intent.putExtra("isLaunched", true);
        startActivity(intent);
        // Finishing keeps this screen off the back stack, so going back from the login screen does
        // not return here.
        finish();
    }
    
}
