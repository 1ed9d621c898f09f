/*
 * Runs the password-recovery screen. It takes an email address, checks it on the device, and asks
 * MegoUserSDK to run a FORGOT_PASW request for it. The SDK handler registered in onCreate reports
 * the outcome: success returns to the login screen, and failure shows the exception message. A
 * successful response and the back button both end in goBackToLoginPage. That method starts the
 * login activity with showRecovery set to true and finishes this screen. initViews looks up views,
 * so it has to run after setContentView.
 */
package com.syrofen.activities.leosecond;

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

import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class MegoUserLeoSecondForgetActivity extends Activity implements
        View.OnClickListener {

    private EditText edEmailreg;

    private Button btn_send;
    private MegoUserSDK megoUserSDK;
    private MegoUserData share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        share = MegoUserData.getInstance(this);
        MegoUserUtility.setScreenOrientation(this);
        setContentView(R.layout.megouser_leosecond_forget);
        initViews();
        // The handler never checks responsetype, so any response without an exception counts as a
        // successful recovery and returns to the login screen.
        megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
            @Override
            public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                if (exception == null) {
                    goBackToLoginPage();
                }else{
                    MegoUserUtility.display(MegoUserLeoSecondForgetActivity.this,"Oops! "+exception.getMessage());
                }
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
        ImageView app_icon = (ImageView) findViewById(R.id.app_icon);

        btn_send.setOnClickListener(this);

        // A null or "NA" theme colour keeps the layout's button background; any other value goes
        // to Color.parseColor, which throws IllegalArgumentException if the string is not a
        // colour.
        if (share.getThemeColor() != null) {
            if (!share.getThemeColor().equals("NA")) {
                btn_send.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            }
        }

        // "NA" (any case) leaves the icon as the layout sets it, "local_resource" uses the bundled
        // drawable, and any other value is decoded as a file path.
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }
        edEmailreg.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the "Required" or "Not Valid" error from onSendClick as soon as the user
                // edits the field.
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
     * Checks run in order: empty input shows "Required", a pattern mismatch shows "Not Valid", and
     * only a match calls the SDK. The result then comes back through the handler from onCreate,
     * while an exception thrown here is shown directly.
     */
    private void onSendClick() {
        String emailid = edEmailreg.getText().toString();
        if (!emailid.equalsIgnoreCase("")) {
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                try {
                    megoUserSDK.initialize(MegoUserSDK.MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
                } catch (MegoUserException e) {
                    e.printStackTrace();
                    MegoUserUtility.display(MegoUserLeoSecondForgetActivity.this,"Oops! "+e.getMessage());
                }
            } else edEmailreg.setError("Not Valid");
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
        Intent intent = new Intent(this, MegoUserLeoSecondLoginActivity.class);
        // The login screen reads showRecovery in onCreate and shows its forgot-password link only
        // when it is true.
        intent.putExtra("showRecovery", true);
        intent.putExtra("isLaunched", true);
        startActivity(intent);
        finish();
    }
}
