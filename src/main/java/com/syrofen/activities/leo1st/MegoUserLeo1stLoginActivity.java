/*
 * Drives a login screen configured by a RegConfig JSON string read from MegoUserData. If that
 * string cannot be parsed, the screen shows a message and closes. Otherwise initViews builds the
 * widgets, and manageViews then decides which sign-in channels and options to show. A saved
 * GetChannelResponse, when present, overrides the channel flags. Email login is checked in
 * onLoginClick, and the Facebook and Google buttons start the SDK directly. Every result comes
 * back through the IAdvanceHandler created in onCreate. On success that handler saves the
 * remember-me choice, broadcasts a success message and closes the screen. Lifecycle calls and
 * activity results are forwarded to the SDK so that the social sign-in flows can finish.
 */
package com.syrofen.activities.leo1st;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public class MegoUserLeo1stLoginActivity extends Activity implements
        View.OnClickListener {

    private EditText edPassw;
    private EditText edEmailreg;

    private Button edlogin_btn;

    private TextView btn_forgotpassw;

    /**
     * Overwritten in onCreate from the "showRecovery" extra, which defaults to false, so this
     * initial value never reaches manageViews.
     */
    private boolean showRecovery = true;

    private MegoUserData share;
    /**
     * Read once in onCreate and used only by onCancelClick to choose where the back button leads.
     */
    private boolean isRegistered;
    private ImageButton btn_show_passw;

    private LinearLayout relaxation_layout, loginFacebook, emaillayout,
            loginGplus, or_layout;
    private AppCompatCheckBox reg_remember_me;
    private SeekBar reg_relaxation_seek;
    private TextView txt_relaxation_time;

    private boolean isFromLogout = false;

    /**
     * Stays null when parsing fails, and then the screen finishes. initViews and manageViews both
     * read configDetails without null checks, so they must only run on the non-null branch.
     */
    private RegConfig regConfig;

    private MegoUserSDK megoUserSDK;

	private AuthorisedPreference authorisedPreference;

	private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(this);
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);
        isRegistered = share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(this);

        authorisedPreference = new AuthorisedPreference(this);

        Gson mapper = new Gson();
        try {
            // Parse exceptions are caught and printed, and regConfig stays null. A null input
            // string also gives null from Gson.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }

        if (regConfig != null) {


            setContentView(R.layout.megouser_leo1st_login);

            // Only the three login types are handled, so any other response type falls through the
            // switch and is ignored.
            megoUserSDK =  MegoUserSDK.getInstance(this,new IAdvanceHandler() {

                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype,
                                       MegoUserException e,
                                       ProfileDetailsResponse profileDetailsResponse) {

                    switch (responsetype) {


                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if (e == null) {
                                // The checkbox is read when the response arrives, so a toggle made
                                // while login is in progress still counts.
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success",true);
                                finish();
                            }else{
                                MegoUserUtility.display(MegoUserLeo1stLoginActivity.this, "Oops! "+e.getMessage());
                            }


                            break;
                    }
                }
            });
            // Both calls must come after setContentView. initViews must also precede manageViews,
            // which uses the view fields initViews assigns.
            initViews();
            manageViews();

            // The event is ended with true when the screen was set up and with false below when
            // the configuration was missing.
            MegoUserEventLogger.terminateEvent(this, true,"Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(this, false,"Login Page");
            MegoUserUtility
                    .display(this,
                            "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }

    }

    private void manageViews() {
        System.out.println("alex showrecov login "+showRecovery);
        if (showRecovery) {

            btn_forgotpassw.setVisibility(View.VISIBLE);
        }

        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // A parse failure is ignored, leaving channel_updated null, so the channel from the
            // configuration is used unchanged.
            channel_updated = mapper.fromJson(share.getChannel(),GetChannelResponse.class);
        } catch (Exception e1) {
        }
        Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out.println("<<<checking BLogin.manageViews() channel updated");
            // Copies the three saved flags into the configuration's own Channel object, changing
            // regConfig in memory.
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;

        }else {
            System.out.println("<<<checking BLogin.manageViews() old channel");
        }

        // Each enabled social channel is shown and a disabled one keeps its layout visibility. For
        // example, with Facebook on and Google off only loginFacebook is made visible.
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                loginFacebook.setVisibility(View.VISIBLE);
                loginGplus.setVisibility(View.VISIBLE);
            } else {

                if (channel.isGplusEnabled()) {
                    loginGplus.setVisibility(View.VISIBLE);
                } else if (channel.isFBEnabled()) {
                    loginFacebook.setVisibility(View.VISIBLE);
                }

            }
        }

        // The "or" divider appears only when at least one social channel and email are both
        // enabled.
        if ((channel.isFBEnabled() || channel.isGplusEnabled())
                && (channel.isEmailEnabled())) {
            or_layout.setVisibility(View.VISIBLE);
        }

        if (channel.isEmailEnabled())
            emaillayout.setVisibility(View.VISIBLE);

        General general = regConfig.configDetails.basic.general;

        if (general.showpassword == 1)
            btn_show_passw.setVisibility(View.VISIBLE);
        if (general.rememberpassword == 1) {
            reg_remember_me.setVisibility(View.VISIBLE);
            // Changing the checked state fires the listener set in initViews, which may hide
            // relaxation_layout. The next block then sets its visibility again from the same
            // checkbox state.
            reg_remember_me.setChecked(share.getIsRemembered());
        }

        LoginRequirement loginRequirement = regConfig.configDetails.login.login_req;
        // The relaxation controls apply only when login is required every time and relaxation is
        // enabled.
        if ((loginRequirement.isEveryTime() && loginRequirement
                .isRelaxEnabled()) ) {
            relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
            int relaxationtime = loginRequirement.relaxationtime;
            int savedTime = 0;
            // "NA" counts as 0 and the result is written back, so a stored "NA" becomes "0".
            if (!share.getRelaxationTime().equalsIgnoreCase("NA"))
                savedTime = Integer.parseInt(share.getRelaxationTime());
            share.setRelaxationTime(String.valueOf(savedTime));

            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(savedTime);
            // 0 or 1 uses the singular megouser_Min string and anything above uses megouser_Mins.
            // For example, 5 formats megouser_Mins with "5".
            if (savedTime <= 1) {
                String relaxTime = String
						.format(getString(R.string.megouser_Min), String.valueOf(savedTime));
                txt_relaxation_time.setText(relaxTime);

            } else {
				String relaxTime = String.format(getString(R.string.megouser_Mins),
                        String.valueOf(savedTime));
                txt_relaxation_time.setText(relaxTime);
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Forwarded so the SDK follows this activity's start and stop.
        megoUserSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        megoUserSDK.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the social sign-in flows come back here and go to the SDK, which then
        // reports through the handler.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }

    // Init Views
    private void initViews() {
        emaillayout = (LinearLayout) findViewById(R.id.emaillayout);
        // Limits the password field to 20 characters. The email field gets no length filter.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(20);

		scrollView = (ScrollView) findViewById(R.id.scrollView);

        edEmailreg = (EditText) findViewById(R.id.edEmailreg);

        ImageView app_icon = (ImageView) findViewById(R.id.app_icon);
        edPassw = (EditText) findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);
        btn_forgotpassw = (TextView) findViewById(R.id.btn_forgotpassw);

        edlogin_btn = (Button) findViewById(R.id.edlogin_btn);

        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
        reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
        txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);
        or_layout = (LinearLayout) findViewById(R.id.or_layout);

        loginFacebook = (LinearLayout) findViewById(R.id.loginFacebook);
        loginGplus = (LinearLayout) findViewById(R.id.loginGplus);

		// The checkbox tint comes from authorisedPreference, while the login button colour below
		// comes from share.
		reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));

		if (share.getThemeColor() != null
				&& !share.getThemeColor().equals("NA")) {
			MegoUserUtility.setDrawableColor(edlogin_btn, share.getThemeColor(),
					share.getThemeType());

		}

        if (!share.getUserAppIconPath().equalsIgnoreCase("NA")) {
            app_icon.setVisibility(View.VISIBLE);
            if (share.getUserAppIconPath().equals("local_resource")) {
                app_icon.setImageResource(R.drawable.app_icon);
            } else {
                app_icon.setImageBitmap(BitmapFactory.decodeFile(share
                        .getUserAppIconPath()));
            }
        }

        // Either this flag or the configuration's showpassword setting in manageViews makes the
        // toggle visible.
        if (share.getShowPassword())
            btn_show_passw.setVisibility(View.VISIBLE);
        btn_show_passw.setOnClickListener(this);

        btn_forgotpassw.setOnClickListener(this);

        edlogin_btn.setOnClickListener(this);
        loginFacebook.setOnClickListener(this);
        loginGplus.setOnClickListener(this);

        // The password starts masked, and onClick switches between masked and plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod
                .getInstance());

        // The same watcher is attached to both fields, and it clears the errors on both when
        // either one changes.
        edEmailreg.addTextChangedListener(watcher);
        edPassw.addTextChangedListener(watcher);

        reg_relaxation_seek
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The value is stored only when the user releases the bar, not on each
                        // progress step.
                        share.setRelaxationTime(String.valueOf(seekBar
                                .getProgress()));

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Uses the same singular and plural rule as manageViews, so 0 and 1 read
                        // as singular.
                        if (progress <= 1) {
							String relaxTime = String
									.format(getString(R.string.megouser_Min),
                                            String.valueOf(progress));
                            txt_relaxation_time.setText(relaxTime);
                        } else {
							String relaxTime = String
									.format(getString(R.string.megouser_Mins),
                                            String.valueOf(progress));
                            txt_relaxation_time.setText(relaxTime);
                        }

                    }
                });

        // Held as final so the checkbox listener can read it later.
        final LoginRequirement loginRequirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checking remember-me always hides the relaxation controls. Unchecking shows them
                // only under the same every-time plus relax rule that manageViews uses.
                if (isChecked)
                    relaxation_layout.setVisibility(View.GONE);
                else {
                    if (loginRequirement.isEveryTime()
                            && loginRequirement.isRelaxEnabled())
                        relaxation_layout.setVisibility(View.VISIBLE);
                    else relaxation_layout.setVisibility(View.GONE);

                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        if (v == btn_forgotpassw) {
            // This screen closes before the forgot-password screen opens. That screen comes back
            // by starting a new login screen with showRecovery set.
            finish();
            startActivity(new Intent(this, MegoUserLeo1stForgetActivity.class));
        } else if (v == edlogin_btn) {

            onLoginClick();

        } else if (v == btn_show_passw) {

            // The button's selected state holds the toggle. When selected,
            // HideReturnsTransformationMethod shows the password as plain text.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());

            if (btn_show_passw.isSelected())
                edPassw.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            else
                edPassw.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        } else if (v == loginFacebook) {
            try {
                // Only starts the flow, and the outcome arrives later through the handler's
                // FACEBOOK_LOGIN case.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        } else if (v == loginGplus) {

            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, "Oops! " + e.getMessage());
            }
        }

    }

    /**
     * An unregistered user is sent to the registration screen with isMyAccount false. A registered
     * user gets a failure broadcast, this screen closes, and FinishListener is told to finish.
     */
    private void onCancelClick() {
        if (!isRegistered) {
            finish();
            goBacktoRegister(false);
        } else {

            sendMessage("Cancelled by User",false);
            finish();
            FinishListener.getInstance().finish();
        }
    }

    // Go back to the registration screen
    private void goBacktoRegister(boolean isMyAccount) {
        Intent i = new Intent(this, MegoUserLeo1stRegistrationActivity.class);
        // Both extras are always sent, with isLaunched false and isMyAccount taken from the
        // caller.
        i.putExtra("isLaunched", false);
        i.putExtra("isMyAccount", isMyAccount);
        startActivity(i);

    }

    @Override
    public void onBackPressed() {

        onCancelClick();
    }

    /**
     * Created when the object is constructed, so it is ready before initViews attaches it to both
     * fields.
     */
    private final TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            edPassw.setError(null);
            edEmailreg.setError(null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };




    /**
     * Sends action "custom_message_passer" with message, status and a fixed id of 1 to any
     * registered receiver. Success sends status true and cancelling sends status false.
     */
    private void sendMessage(String msg,boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }

    /**
     * The email is checked first, and the password is checked only when the email passed, so at
     * most one error is set per click. The password must be non-empty, at least 4 characters and
     * free of spaces. For example, "abc" gets the megouser_pass_notvalid message formatted with 4,
     * and "ab cd" gets "Blank space is not allowed".
     */
    private void onLoginClick() {



        String emailid = edEmailreg.getText().toString();
        boolean isValid = true;
        if (!emailid.equalsIgnoreCase("")) // Email id Availbale
        {
            // This screen checks the email with Android's Patterns.EMAIL_ADDRESS, while the
            // forgot-password screen uses MegoUserUtility.EMAIL_ADDRESS_PATTERN.
            if (Patterns.EMAIL_ADDRESS.matcher(emailid).matches())
                isValid = true;
            else {
                isValid = false;
                edEmailreg.setError("Not valid");
            }
        } else {
            isValid = false;
            edEmailreg.setError("Required");
        }

        if (isValid) {
            String password = edPassw.getText().toString();
            if (!password.equalsIgnoreCase("")) // Password Available
            {
                if (password.length() >= 4) {

                    if (!password.contains(" ")) {
                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }

                } else {
                    isValid = false;

                    edPassw.setError(String.format(
                            getString(R.string.megouser_pass_notvalid), 4));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }
        }

        System.out.println("<<<checking isvalid  " + isValid);
        if (isValid) {


                try {
                    // The SDK reports its outcome through the IAdvanceHandler set in onCreate. A
                    // thrown MegoUserException is printed and shown to the user.
                    megoUserSDK.initialize(
                            MegoUserSDK.MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(),edPassw.getText().toString());
                } catch (MegoUserException e) {
                    e.printStackTrace();
                    MegoUserUtility.display(this, "Oops! " + e.getMessage());
                }

        }
    }


}
