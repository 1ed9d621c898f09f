/*
 * An email sign-up screen that validates an address, a password and its confirmation, then asks
 * the SDK to register the account. onCreate loads stored settings from MegoUserData, applies the
 * theme colour, binds the views and installs the SDK result handler. A tap on the register button
 * runs staged validation and only calls the SDK when every field passes. The EMAIL_REG result
 * either confirms and closes the screen, redirects to sign-in for an existing account, or shows
 * and logs a failure. The back key and the sign-in redirect both finish this screen before
 * starting the next one.
 */
package com.syrofen.activities.themeb;

import android.app.Activity;
import android.content.Intent;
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

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;

public final class MegoUserBSignup extends Activity implements View.OnClickListener {

    private ImageView main_imageview;
    private ImageButton btn_show_passw, btn_show_conpass;
    private EditText edEmailreg, edPassw, edConPassw;
    private Button btn_register;
    private com.syrofen.activities.MegoUserData share;
    private com.syrofen.megouser.MegoUserSDK megoUserSDK;
    private RegConfig regConfig;

    /**
     * One watcher is shared by all three fields, so typing in any of them clears the error markers
     * on every field, not only on the edited one.
     */
    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            edPassw.setError(null);
            edConPassw.setError(null);
            edEmailreg.setError(null);
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {

        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MegoUserUtility.setScreenOrientation(this);

        // On API 16 and later the layout may extend behind the system bars while keeping stable
        // insets; older versions keep the default window layout.
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        share = MegoUserData.getInstance(this);

        setContentView(R.layout.megouser_b_signup);

        // A theme colour of null, "NA" or empty means none is set. Otherwise the stroke of the
        // focused-edit drawable layer is tinted, and Color.parseColor throws
        // IllegalArgumentException if the stored string is not a valid colour.
        if (share.getThemeColor() != null && !(share.getThemeColor().equals("NA"))
                && !(share.getThemeColor().equals(""))) {
            LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(this, R.drawable.megouser_hozz_edit_sel_focus);
            GradientDrawable gradientDrawable = null;
            if (layerDrawable != null) {
                gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.test_drawable);
            }
            if (gradientDrawable != null) {
                gradientDrawable.setStroke(1, Color.parseColor(share.getThemeColor()));
            }

        }
        // This must come after share is assigned, because initViews reads the password length
        // bounds, theme colour and show-password flag from it.
        initViews();

        // The handler only acts on EMAIL_REG results, which come back from the initialize call
        // made in onSignupClick; other result types fall through the switch untouched.
        megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
            @Override
            public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                switch (responsetype) {
                    case EMAIL_REG:

                        if (exception == null) {
                            // On success the user sees a notice, a success broadcast goes out
                            // through sendMessage, and this screen closes without opening another.
                            MegoUserUtility.display(MegoUserBSignup.this, "Verification email has been sent, Please verify");
                            sendMessage("Registration success", true);
                            finish();
                        } else {

                            // A failure whose message contains "already register" sends the user
                            // to sign-in instead of being logged. Any other failure is logged
                            // and a failure message is shown to the user.
                            if (exception.getMessage().contains("already register")) {
                                callLoginPage();
                            } else {

                                // The prefix and the SDK message are joined with no separator.
                                AuthLogger.logException(new Exception("MegoUser Signup" + exception.getMessage()));
                                MegoUserUtility.display(MegoUserBSignup.this, "Registration failed, please try again");
                            }
                        }
                        break;
                }

            }
        });

        // The stored registration config is parsed from JSON. If parsing throws, the error is only
        // printed and regConfig stays null, and that null is what callLoginPage later hands to
        // PromptsUtility.
        Gson mapper = new Gson();

        try {

            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);

        } catch (Exception e) {

            System.out.println("<<<checking SetPassword.onCreate() " + e);
        }
    }

    /**
     * This screen is finished first, then sign-in is opened and told that the user came from
     * registration. Whether the recovery option shows depends on the parsed regConfig.
     */
    private void callLoginPage() {
        finish();
        PromptsUtility promptsUtility = new PromptsUtility(this, regConfig);
        Intent intent = new Intent(this, MegoUserBSignIn.class);
        intent.putExtra("isFromRegistered", true);
        intent.putExtra("showRecovery", promptsUtility.showRecovery());
        intent.putExtra("isLaunched", true);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // goBackToRegister already finishes this activity and opens the main page before the
        // default back handling runs.
        goBackToRegister();
        super.onBackPressed();
    }

    /**
     * Go back to registration page (B theme) .
     */
    private void goBackToRegister() {
        finish();
        Intent intent = new Intent(this, MegoUserBMainPage.class);
        intent.putExtra("isLaunched", false);
        startActivity(intent);
    }

    /*
     * Init. views.
     */
    private void initViews() {
        // Entry 1 of the password validation pair is used as the maximum length and entry 0 as the
        // minimum in onSignupClick. For example, with "6" and "20" both password fields stop
        // accepting input after 20 characters, and anything under 6 is rejected on submit.
        // Integer.parseInt throws NumberFormatException if an entry is not numeric.
        InputFilter[] FilterArray = new InputFilter[]{
                new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]))
        };
        main_imageview = (ImageView) findViewById(R.id.main_imageview);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        btn_show_conpass = (ImageButton) findViewById(R.id.btn_show_conpass);
        edEmailreg = (EditText) findViewById(R.id.edEmailreg);
        edPassw = (EditText) findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);
        edConPassw = (EditText) findViewById(R.id.edConPassw);
        edConPassw.setFilters(FilterArray);
        btn_register = (Button) findViewById(R.id.btn_register);

        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        if (share.getThemeColor() != null && !(share.getThemeColor().equals("NA"))) {
            MegoUserUtility.setDrawableColor(btn_register, share.getThemeColor(), share.getThemeType());
        }

        // The eye buttons are only shown and wired when the setting is on; otherwise they keep the
        // layout's visibility and have no click listener.
        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);

            btn_show_conpass.setVisibility(View.VISIBLE);
            btn_show_conpass.setOnClickListener(this);
        }
        edEmailreg.addTextChangedListener(textWatcher);
        edPassw.addTextChangedListener(textWatcher);
        edConPassw.addTextChangedListener(textWatcher);

        btn_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == btn_register) {

            onSignupClick();

        } else if (v == btn_show_passw) {

            // Each tap flips the selected state. A selected button shows the password as plain
            // text, and an unselected one masks it again.
            btn_show_passw.setSelected(btn_show_passw.isSelected() ? false : true);
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        } else if (v == btn_show_conpass) {

            btn_show_conpass.setSelected(btn_show_conpass.isSelected() ? false : true);
            if (btn_show_conpass.isSelected()) {
                edConPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edConPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Validation is staged: the password is only checked once the email passes, and the
     * confirmation only once the password passes. So a single tap marks at most one field. For
     * example, a bad email with an empty password shows only "Not valid" on the email field.
     */
    private void onSignupClick() {
        boolean formIsValid = false;

        String emailid = edEmailreg.getText().toString();
        // Comparing with "" through equalsIgnoreCase is just an emptiness test. Surrounding
        // whitespace is not trimmed, so an address with a trailing space fails the pattern instead
        // of counting as empty.
        if (!emailid.equalsIgnoreCase("")) {
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                formIsValid = true;
            } else {
                formIsValid = false;
                edEmailreg.setError("Not valid");
            }
        } else {
            formIsValid = false;
            edEmailreg.setError("Required");
        }

        if (formIsValid) {
            String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) {
                if (password.length() >= Integer.parseInt(share.getPassValidation()[0])) {
                    // Only the space character is rejected; tabs or other whitespace inside the
                    // password are not checked here.
                    if (!password.contains(" ")) {
                        formIsValid = true;
                    } else {
                        formIsValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    formIsValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
                }
            } else {
                formIsValid = false;
                edPassw.setError("Required");
            }

            if (formIsValid) {
                String cpassword = edConPassw.getText().toString();
                if (!cpassword.equalsIgnoreCase("")) {
                    // Length is checked before equality, so a confirmation shorter than the
                    // minimum gets the length message even when it also differs from the password.
                    if (cpassword.length() >= Integer.parseInt(share.getPassValidation()[0])) {
                        if (password.equals(cpassword)) {
                            formIsValid = true;
                        } else {
                            formIsValid = false;
                            edConPassw.setError("Not match");
                        }
                    } else {
                        formIsValid = false;
                        edConPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.parseInt(share.getPassValidation()[0])));
                    }
                } else {
                    formIsValid = false;
                    edConPassw.setError("Required");
                }
            }
        }

        if (formIsValid) {
            try {
                // The field text is read again at this point, and the outcome arrives through the
                // handler given in onCreate. Only a MegoUserException thrown by initialize itself
                // is shown here.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_REG, edEmailreg.getText().toString(), edPassw.getText().toString());

            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(MegoUserBSignup.this, e.getMessage());
            }
        }
    }

    /**
     * The broadcast carries the action "custom_message_passer" with a message, a status flag and a
     * fixed id of 2, so any receiver registered for that action gets the registration result.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 2);
        sendBroadcast(intent);
    }
}
