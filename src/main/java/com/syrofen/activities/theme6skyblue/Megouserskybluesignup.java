/*
 * Shows a sign-up form that collects an email address, a password and its confirmation, validates
 * them on the device and then asks the MegoUserSDK to register the account. onCreate reads theme,
 * password limits and registration settings from the shared MegoUserData store, builds the views
 * in initViews, then registers an SDK handler. A tap on the register button runs onSignupClick.
 * When its checks pass, it calls the SDK. The SDK's EMAIL_REG response either reports success,
 * broadcasts a message and closes the screen, or sends an already registered user to the sign-in
 * screen.
 */
package com.syrofen.activities.theme6skyblue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.activities.themeb.MegoUserBSignIn;
import com.syrofen.beans.RegConfig;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public class Megouserskybluesignup extends Activity implements View.OnClickListener {
    private EditText edEmailreg;
    private EditText edPassw;
    private EditText edConPassw;
    private Button btn_register;
    private ImageView app_icon;
    private TextView app_name;
    private RelativeLayout main_view;
    /**
     * Parsed from the stored registration JSON in onCreate. It is read in initViews for the
     * displayed app name and in callLoginPage to build the prompts helper.
     */
    private RegConfig regConfig;
    private MegoUserSDK megoUserSDK;
    private ImageButton btn_show_passw, btn_show_conpassw;
    private RelativeLayout rl_back;
    /**
     * Settings store that supplies the theme colour and type, the password length limits, the
     * show-password switch, the app icon path and the registration JSON.
     */
    private MegoUserData share;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MegoUserUtility.setScreenOrientation(this);
        // Both layout flags exist only from API 16. They let the content extend behind the status
        // bar while keeping stable insets.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        share = MegoUserData.getInstance(this);
        setContentView(R.layout.megouser_skyblue_signup);
        // When a theme colour is set, the focused-edit drawable gets a 1-pixel stroke in that
        // colour. Both the LayerDrawable and its test_drawable layer are null-checked before use.
        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")){
            LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.megouser_hozz_edit_sel_focus);
            GradientDrawable gradientDrawable = null;
            if(layerDrawable != null)
                gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.test_drawable);
            if(gradientDrawable != null)
                gradientDrawable.setStroke(1, Color.parseColor(share.getThemeColor()));
        }
        Gson mapper = new Gson();
        try {
            // A parse failure is printed and not rethrown, so onCreate still goes on to initViews.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        }catch (Exception e){
            System.out.println("<<<checking SetPassword.onCreate() "+e);
        }
        // Must run after share and regConfig are assigned, because initViews reads both.
        initViews();
        megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
            @Override
            public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                // Only EMAIL_REG responses are acted on. Any other response type falls through the
                // switch and does nothing.
                switch (responsetype){
                        case EMAIL_REG:
                            if(exception == null){
                                MegoUserUtility.display(Megouserskybluesignup.this, "Verification email has been sent, Please verify");
                                // The broadcast goes out before finish() closes this screen.
                                sendMessage("Registration success", true);
                                finish();
                            }else{
                                // An "already register" error sends the user to sign-in. Any other
                                // error shows a failure message.
                                if(exception.getMessage().contains("already register"))
                                    callLoginPage();
                                else
                                    MegoUserUtility.display(Megouserskybluesignup.this, "Registration failed, Please try again");
                            }
                            break;
                }
            }
        });
    }
    /**
     * Closes this screen and opens the sign-in screen. The extras mark the arrival as coming from
     * registration and pass whether recovery should be shown, as worked out by PromptsUtility from
     * regConfig.
     */
    private void callLoginPage(){
        finish();
        PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
        Intent i = new Intent(this, MegoUserBSignIn.class);
        i.putExtra("isFromRegistered", true);
        i.putExtra("showRecovery", promptsUtility.showRecovery());
        i.putExtra("isLaunched", true);
        startActivity(i);
    }
    @Override
    public void onBackPressed() {
        // goBackToRegister finishes this activity and starts the main page with isLaunched false,
        // and then the default back handling also runs.
        goBackToRegister();
        super.onBackPressed();
    }
    private void goBackToRegister() {
        finish();
        Intent i = new Intent(this, MegoUserSkyBlueMainPage.class);
        i.putExtra("isLaunched", false);
        startActivity(i);
    }

    private void initViews() {
        InputFilter[] FilterArray = new InputFilter[1];
        // Element 1 of the password limits sets the maximum length. For example "20" stops both
        // password fields at 20 characters, because the same filter array is given to both.
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]));
        main_view = (RelativeLayout) findViewById(R.id.main_view);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        btn_show_conpassw = (ImageButton) findViewById(R.id.btn_show_conpassw);
        edEmailreg = (EditText)findViewById(R.id.edEmailreg);
        edPassw = (EditText)findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);
        edConPassw = (EditText)findViewById(R.id.edConPassw);
        edConPassw.setFilters(FilterArray);
        btn_register = (Button)findViewById(R.id.btn_register);
        app_icon = (ImageView) findViewById(R.id.app_icon);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        // Both password fields start masked. The show buttons switch them to plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        app_name = (TextView) findViewById(R.id.app_name);
        if(share.getThemeColor() != null && !share.getThemeColor().equals("NA")) {
            MegoUserUtility.setDrawableColor(btn_register, share.getThemeColor(), share.getThemeType());
            rl_back.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            MegoUserUtility.setDrawableStroke(edEmailreg, share.getThemeColor(), share.getThemeType(), 1);
            MegoUserUtility.setDrawableStroke(edPassw, share.getThemeColor(), share.getThemeType(), 1);
            MegoUserUtility.setDrawableStroke(edConPassw, share.getThemeColor(), share.getThemeType(), 1);

        }
        // The show-password buttons are made visible and given this listener only when the setting
        // is on. Otherwise onClick never receives them.
        if(share.getShowPassword()){
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
            btn_show_conpassw.setVisibility(View.VISIBLE);
            btn_show_conpassw.setOnClickListener(this);

        }
        // One shared watcher, so typing in any of the three fields clears the errors on all of
        // them.
        edEmailreg.addTextChangedListener(textWatcher);
        edPassw.addTextChangedListener(textWatcher);
        edConPassw.addTextChangedListener(textWatcher);
        btn_register.setOnClickListener(this);
        // With "NA" the icon keeps its layout visibility. "local_resource" uses the bundled
        // drawable, and any other value is decoded as an image file path.
        if(!share.getUserAppIconPath().equalsIgnoreCase("NA")){
            app_icon.setVisibility(View.VISIBLE);
            if(share.getUserAppIconPath().equals("local_resource")){
                app_icon.setImageResource(R.drawable.app_icon);
            }else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share.getUserAppIconPath()));
            }
        }

        app_name.setText(regConfig.configDetails.basic.general_prompt.name);

    }
    @Override
    public void onClick(View v) {
        if(v == btn_register)
            onSignupClick();
        else if(v == btn_show_passw){
            // Flips the selected state. Selected shows the password as plain text, and unselected
            // masks it again.
            btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);
            if(btn_show_passw.isSelected())
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else if(v == btn_show_conpassw){
            btn_show_conpassw.setSelected(btn_show_conpassw.isSelected() ? false : true);
            if(btn_show_conpassw.isSelected())
                edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            else
                edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Runs the checks in order: email, then password, then confirmation. Each check runs only if
     * the one before passed, so at most one field shows an error per tap.
     */
    private void onSignupClick() {
        boolean isValid;
        String emailid = edEmailreg.getText().toString();
        if(!emailid.equalsIgnoreCase("")) {
            if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches())
                isValid = true;
            else{
                isValid = false;
                edEmailreg.setError("Not valid");
            }
        }else{
            isValid = false;
            edEmailreg.setError("Required");
        }
        if(isValid) {
            String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) {
                // Element 0 of the password limits is the minimum length. With "6", a 5-character
                // password fails, and the message is formatted with 6. Any space also rejects the
                // password.
                if (password.length() >= Integer.parseInt(share.getPassValidation()[0])) {
                    if (!password.contains(" ")) {
                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    isValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }
            if (isValid) {
                String cpassword = edConPassw.getText().toString();
                if (!cpassword.equalsIgnoreCase("")) {
                    // The confirmation must meet the same minimum and equal the password exactly,
                    // with case counted.
                    if (cpassword.length() >= Integer.parseInt(share.getPassValidation()[0])) {
                        if (password.equals(cpassword)) {
                            isValid = true;
                        } else {
                            isValid = false;
                            edConPassw.setError("Not match");
                        }
                    } else {
                        isValid = false;
                        edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
                    }
                } else {
                    isValid = false;
                    edConPassw.setError("Required");
                }
            }
        }
        if(isValid) {
            try {
                // Only the email and password are sent. The result comes back through the
                // EMAIL_REG handler, and an exception thrown here is printed and shown to the user.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(Megouserskybluesignup.this, "Registration failed, Please try again");
            }
        }
    }
    /**
     * Clears every field's error on any edit, so stale messages vanish once the user starts
     * correcting input.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            edPassw.setError(null);
            edConPassw.setError(null);
            edEmailreg.setError(null);
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}
    };
    private void sendMessage(String msg, boolean status) {
        // Broadcasts the result under the action custom_message_passer, with the message text, the
        // status flag and an id of 2.
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 2);
        sendBroadcast(intent);
    }
}
