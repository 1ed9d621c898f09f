/*
 * Runs the password-recovery screen: it takes one email address, checks it locally, and passes it
 * to the SDK as a FORGOT_PASW request. The result comes back through the IAdvanceHandler
 * registered in onCreate. Success, and also pressing back, opens LoginActivity with showRecovery
 * set and closes this screen. A failure is shown as a message and the user stays here. Theme
 * color, app icon and app name come from the shared MegoUserData and the RegConfig JSON it stores.
 */
package com.syrofen.activities.maximtwo;

import android.annotation.SuppressLint;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.MegoUserSDK.MegoUserType;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class ForgetActivity extends Activity implements View.OnClickListener {

    private Button btn_send;
    private MegoUserData share;
    private EditText edEmailreg;
    private TextView app_name;
    private MegoUserSDK megoUserSDK;
    private RegConfig regConfig;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(getApplicationContext());
        MegoUserUtility.setScreenOrientation(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Gson mapper = new Gson();
        try {
            // If parsing fails, regConfig stays null and initViews leaves the app name unset
            // instead of failing.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }
        setContentView(R.layout.megouser_maximtwo_forgot);
        initViews();
        // Any response with no exception counts as success, whatever the responsetype, and leads
        // back to the login page.
        megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
            @Override
            public void onResponse(MegoUserType responsetype,
                          MegoUserException exception,
                          ProfileDetailsResponse profileDetailsResponse) {
                if (exception == null) {
                    goBackToLoginPage();
                } else {
                    MegoUserUtility.display(ForgetActivity.this,
                            "Oops! " + exception.getMessage());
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
        TextView app_name = (TextView) findViewById(R.id.app_name);
        btn_send.setOnClickListener(this);
        // The button is tinted only when a theme color is stored that is neither null nor "NA".
        if (null != share.getThemeColor() && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(btn_send, share.getThemeColor(), share.getThemeType());
        }
        // The value "local_resource" selects the bundled drawable. Any other value except "NA" is
        // treated as a file path and decoded with BitmapFactory. For "NA" the icon keeps its
        // layout visibility.
        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }
        if (null != regConfig)
            app_name.setText(regConfig.configDetails.basic.general_prompt.name);
        edEmailreg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clears the error as soon as the user edits the field, so a message from the last
                // attempt does not stay on screen.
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

    /**
     * Checks in order: empty input gets "Required", input that fails the pattern gets "Not Valid",
     * and only input that passes both reaches the SDK. Each attempt shows at most one error.
     */
    private void onSendClick() {
        String emailid = edEmailreg.getText().toString();
        if (!emailid.equalsIgnoreCase("")) {

            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                try {
                    // A MegoUserException thrown here is shown straight away. The outcome of a
                    // request that was accepted arrives later through the handler set in onCreate.
                    megoUserSDK.initialize(MegoUserType.FORGOT_PASW, edEmailreg.getText().toString());
                } catch (MegoUserException e) {
                    e.printStackTrace();
                    MegoUserUtility.display(ForgetActivity.this, "Oops! " + e.getMessage());
                }
            } else
                edEmailreg.setError("Not Valid");
        } else
            edEmailreg.setError("Required");
    }


    @Override
    public void onClick(View v) {
        if (v == btn_send) {
            onSendClick();
        }
    }

    private void goBackToLoginPage() {

        // showRecovery true makes LoginActivity show its forgot-password link. finish() removes
        // this screen so back does not return to it.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("showRecovery", true);
        intent.putExtra("isLaunched", true);
        startActivity(intent);
        finish();


    }

}
