/*
 * Login screen built from a registration config stored as JSON in MegoUserData. If that config
 * does not parse, onCreate logs a failed event, shows a message and finishes. Otherwise it
 * registers an SDK response handler. initViews then binds widgets and listeners, and manageViews
 * shows only the channels and options the config enables. A separately stored channel response can
 * override the config's email, Facebook and Google flags. Clicks route through onClick, and
 * lifecycle and activity results are forwarded to the SDK.
 */
package com.syrofen.activities.themec;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.rest.incoming.GetChannelResponse;

public final class MegouserCLogin extends FragmentActivity implements View.OnClickListener {

    private EditText edPassw, edEmailreg;
    private Button btn_forgotpassw, edlogin_btn;
    private LinearLayout edEmailreglayout, relaxation_layout;
    private LinearLayout btn_fb, btn_gplus, orlayout, social_layout;
    private ImageButton btn_show_passw;
    private RegConfig regConfig;
    /**
     * Read once in onCreate. onCancelClick uses it to decide whether back returns to the main
     * screen or ends the flow.
     */
    private boolean isRegistered;
    /**
     * Only the forgot-password screen's return path sets this extra to true. When it is true,
     * manageViews makes the forgot-password button visible.
     */
    private boolean showRecovery;
    private SeekBar reg_relaxation_seek;
    private TextView txt_relaxation_time, txt_gplus, txt_fb;
    private AppCompatCheckBox reg_remember_me;
    private ImageView back_img, main_img;
    private MegoUserData share;
    private MegoUserSDK megoUserSDK;

    AuthorisedPreference authorisedPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        share = MegoUserData.getInstance(this);
        showRecovery = getIntent().getBooleanExtra("showRecovery", false);
        isRegistered = share.getIsUserRegistered();
        authorisedPreference = new AuthorisedPreference(this);
        if (!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            MegoUserUtility.setstatusBarColor(Color.parseColor(share.getThemeColor()), MegouserCLogin.this);
        }
        MegoUserUtility.setScreenOrientation(this);

        Gson mapper = new Gson();
        try {
            // A malformed stored config throws and is caught here, and an absent one makes Gson
            // return null. Either way regConfig stays null and the else branch below closes the
            // screen.
            regConfig = mapper.fromJson(share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking RegistrationNew.onCreate() " + e);
        }

        if (regConfig != null) {
            // The layout must be set before initViews, because findViewById returns views only
            // from the inflated content.
            setContentView(R.layout.megouser_c_login);

            megoUserSDK = MegoUserSDK.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse profileDetailsResponse) {
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        // FACEBOOK_LOGIN and GOOGLE_LOGIN fall through to this case, so all three
                        // login types share one outcome. Other response types are ignored.
                        case EMAIL_LOGIN: if(exception == null) {
                            // The remember-me choice is saved only after a successful login, so a
                            // failed attempt does not change it.
                            share.setUserRememberMe(reg_remember_me.isChecked());
                            sendMessage("Login success", true);
                            finish();
                        } else {
                            MegoUserUtility.display(MegouserCLogin.this, exception.getMessage());
                            // A failed login is both shown to the user and logged, with the SDK
                            // message added to the logged text.
                            AuthLogger.logException(new Exception("MegoUser login" + exception.getMessage()));
                        }
                            break;
                    }
                }
            });
            // initViews must run first: manageViews uses the views it assigns, and its checkbox
            // listener must exist before manageViews calls setChecked.
            initViews();
            manageViews();
            MegoUserEventLogger.terminateEvent(MegouserCLogin.this, true,
                    "Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(MegouserCLogin.this, false,
                    "Login Page");
            MegoUserUtility.display(MegouserCLogin.this,
                    "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }
    }

    private void manageViews() {
        if (showRecovery) {
            btn_forgotpassw.setVisibility(View.VISIBLE);
        }
        if(!share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("")) {
            btn_forgotpassw.setTextColor(Color.parseColor(share.getThemeColor()));
        }
        Gson mapper = new Gson();
        GetChannelResponse channel_updated = null;
        try {
            // The stored channel response is optional. A parse failure is ignored and leaves
            // channel_updated null, so the flags from the registration config are used unchanged.
            channel_updated = mapper.fromJson(share.getChannel(), GetChannelResponse.class);
        } catch (Exception e) {

        }
        Channel channel = regConfig.configDetails.basic.channel;
        if (channel_updated != null) {
            System.out.println("<<<checking CLogin.manageViews() channel updated");
            // The flags are copied into the Channel object inside regConfig. The override
            // therefore changes the in-memory config, and every check below reads the merged
            // values.
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;
        } else {
            System.out.println("<<<checking CLogin.manageViews() old channel");
        }


        //if for social channel
        if (channel.isFBEnabled() || channel.isGplusEnabled()) {
            // for both social channel
            if (channel.isFBEnabled() && channel.isGplusEnabled()) {
                btn_fb.setVisibility(View.VISIBLE);
                btn_gplus.setVisibility(View.VISIBLE);
                //if facebook and gplus are enabled but email is disabled then make orientation vertical

                if (!channel.isEmailEnabled()) {
                    social_layout.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams_g = (LinearLayout.LayoutParams) btn_gplus.getLayoutParams();
                    // setMargins takes pixels, so these gaps (26 above Google, 10 above Facebook)
                    // do not scale with screen density.
                    layoutParams_g.setMargins(0, 26, 0, 0);

                    LinearLayout.LayoutParams layoutParams_f = (LinearLayout.LayoutParams) btn_fb.getLayoutParams();
                    layoutParams_f.setMargins(0, 10, 0, 0);
                    // The connect-with format string wraps the button's current label, so this
                    // must run only once per view or the prefix would repeat.
                    txt_gplus.setText(String.format(getString(R.string.megouser_connectwith), txt_gplus.getText().toString()));
                    txt_fb.setText(String.format(getString(R.string.megouser_connectwith), txt_fb.getText().toString()));
                }


            } else {
                // for gplus enabled
                if (channel.isGplusEnabled()) {
                    btn_gplus.setVisibility(View.VISIBLE);
                    txt_gplus.setText(String.format(getString(R.string.megouser_connectwith), txt_gplus.getText()
                            .toString()));
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_gplus.getLayoutParams();
                    layoutParams.weight = 2;
                    layoutParams.setMargins(0, 8, 0, 0);
                } else {
                    // for fb enabled
                    if (channel.isFBEnabled()) {
                        btn_fb.setVisibility(View.VISIBLE);
                        txt_fb.setText(String.format(getString(R.string.megouser_connectwith), txt_fb.getText()
                                .toString()));
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_fb.getLayoutParams();
                        layoutParams.weight = 2;
                        layoutParams.setMargins(0, 8, 0, 0);
                    }
                }

            }

        }


        // for showing email and social layout
        if ((channel.isFBEnabled() || channel.isGplusEnabled()) && channel.isEmailEnabled()) {
            // The "or" divider appears only when email and at least one social channel are both
            // on, since it separates the two groups.
            orlayout.setVisibility(View.VISIBLE);
        }

        if (channel.isEmailEnabled()) {
            edEmailreglayout.setVisibility(View.VISIBLE);
            edlogin_btn.setVisibility(View.VISIBLE);
        }

        //if show password is allowed or not
        General general = regConfig.configDetails.basic.general;
        // A value of 1 turns the show-password toggle on. initViews may already have shown it from
        // share.getShowPassword(), so either source can make it visible.
        if (general.showpassword == 1) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
        }

        // for remember password
        if (general.rememberpassword == 1) {
            reg_remember_me.setVisibility(View.VISIBLE);
            // setChecked fires the checked listener added in initViews. A restored checked state
            // therefore hides the relaxation slider at once.
            reg_remember_me.setChecked(share.getIsRemembered());
        }
        LoginRequirement requirement = regConfig.configDetails.login.login_req;

        // The slider shows only when login is required every time, relaxation is enabled and
        // remember-me is unchecked. Its max is the configured relaxationtime. A stored "NA" means
        // nothing is saved yet, so it
        // reads as 0 and is written back as "0". Example: stored "5" with max 10 puts the slider
        // at 5 with the plural label; a value of 0 or 1 uses the singular string.
        if (requirement.isEveryTime() && requirement.isRelaxEnabled()) {
            relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
            int relaxationtime = requirement.relaxationtime;
            int progress = 0;

            if (!share.getRelaxationTime().equalsIgnoreCase("NA")) {
                // A stored value such as "5" becomes the starting progress. "NA" keeps it at 0.
                progress = Integer.parseInt(share.getRelaxationTime());
            }

            share.setRelaxationTime(String.valueOf(progress));

            // The max is set before the progress because SeekBar clamps progress to the current
            // max. Setting progress first against an older, smaller max could cut the stored
            // value.
            reg_relaxation_seek.setMax(relaxationtime);
            reg_relaxation_seek.setProgress(progress);

            // The label is set here as well because setProgress triggers onProgressChanged only
            // when the value changes. Progress 0 on a fresh bar would otherwise keep the layout's
            // text.
            if (progress <= 1) {
                txt_relaxation_time.setText(String.format(getString(R.string.megouser_Min), String.valueOf(progress)));
            } else {
                txt_relaxation_time.setText(String.format(getString(R.string.megouser_Mins), String.valueOf(progress)));
            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The SDK is given the activity's start and stop so it can follow this screen's lifecycle.
        megoUserSDK.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        megoUserSDK.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the SDK without filtering on requestCode.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        LinearLayout ll_header = (LinearLayout) findViewById(R.id.ll_header);
        back_img = (ImageView) findViewById(R.id.back_img);
        //For password length
        final int password_length = 20;
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(password_length);
        //for social channel
        btn_fb = (LinearLayout) findViewById(R.id.fb_login_button);
        btn_gplus = (LinearLayout) findViewById(R.id.gplus_login_button);
        //for email id and password
        edEmailreg = (EditText) findViewById(R.id.edEmailreg);
        edPassw = (EditText) findViewById(R.id.edPassw);
        // setFilters replaces any filters set on the field, leaving only this length cap.
        edPassw.setFilters(FilterArray);
        btn_forgotpassw = (Button) findViewById(R.id.btn_forgotpassw);
        edlogin_btn = (Button) findViewById(R.id.edlogin_btn);
        // Show password
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        // relaxation
        relaxation_layout = (LinearLayout) findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
        reg_relaxation_seek = (SeekBar) findViewById(R.id.reg_relaxation_seek);
        txt_relaxation_time = (TextView) findViewById(R.id.txt_relaxation_time);
        // or and social layout
        orlayout = (LinearLayout) findViewById(R.id.or_layout);
        social_layout = (LinearLayout) findViewById(R.id.social_layout);
        // email layout
        edEmailreglayout = (LinearLayout) findViewById(R.id.edEmailreglayout);

        txt_gplus = (TextView) findViewById(R.id.txt_gplus);
        txt_fb = (TextView) findViewById(R.id.txt_fb);

        main_img = (ImageView) findViewById(R.id.main_img);
        if (share.getThemeColor() != null
                && !share.getThemeColor().equalsIgnoreCase("NA")
                && !share.getThemeColor().equalsIgnoreCase("")) {
            ll_header.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            edlogin_btn.setBackgroundColor(Color.parseColor(share.getThemeColor()));
            MegoUserUtility.setDrawableStroke(edEmailreg,
                    share.getThemeColor(), share.getThemeType(), 1);
            MegoUserUtility.setDrawableStroke(edPassw,
                    share.getThemeColor(), share.getThemeType(), 1);
            reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(share.getThemeColor()));
            main_img.setBackgroundColor(Color.parseColor(share.getThemeColor()));

        }
        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_passw.setOnClickListener(this);
        }
        // onCreateActionMode returns false, so no selection menu (copy, cut, paste) opens for the
        // password field.
        edPassw.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode,
                                               MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // The password starts masked. The show-password button in onClick switches between masked
        // and plain text.
        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        btn_forgotpassw.setOnClickListener(this);
        edlogin_btn.setOnClickListener(this);
        btn_fb.setOnClickListener(this);
        btn_gplus.setOnClickListener(this);
        back_img.setOnClickListener(this);
        // edittext text watcher for error null
        edEmailreg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                edEmailreg.setError(null);
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        edPassw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                edPassw.setError(null);
            }

            @Override
            public void afterTextChanged(final Editable s) {
            }
        });
        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the user lifts the thumb. onProgressChanged below
                // updates just the label during the drag.
                share.setRelaxationTime(String.valueOf(seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Progress 0 or 1 uses the singular string, and 2 or more the plural. For example,
                // 1 gives the Min text and 3 the Mins text.
                if (progress <= 1) {
                    txt_relaxation_time.setText(String.format(getString(R.string.megouser_Min),
                            String.valueOf(progress)));
                } else {
                    txt_relaxation_time.setText(String.format(getString(R.string.megouser_Mins),
                            String.valueOf(progress)));
                }

            }

        });
        // Declared final so the checkbox listener can capture it. It is the same requirement
        // object that manageViews reads.
        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // This mirrors the rule in manageViews. Checking remember-me hides the slider, and
                // unchecking shows it again only when login is required every time and relaxation
                // is enabled.
                if (isChecked) {
                    relaxation_layout.setVisibility(View.GONE);
                } else {
                    if (requirement.isEveryTime()
                            && requirement.isRelaxEnabled()) {
                        relaxation_layout.setVisibility(View.VISIBLE);
                    } else {
                        relaxation_layout
                                .setVisibility(View.GONE);
                    }
                }

            }

        });

    }


    @Override
    public void onClick(final View v) {
        if (v == btn_forgotpassw) {
            // This screen finishes before the forgot-password screen starts, so that screen comes
            // back by launching a new login screen rather than popping back to this one.
            finish();
            startActivity(new Intent(MegouserCLogin.this, MegouserCForgetpassword.class));
        } else if (v == edlogin_btn) {
            onLoginClick();
        } else if (v == btn_show_passw) {
            // The button's selected state holds whether the password is shown. Each click flips it
            // and picks the matching transformation.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else if (v == btn_fb) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(MegouserCLogin.this, e.getMessage());
            }
        } else if (v == btn_gplus) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(MegouserCLogin.this, e.getMessage());
            }
        } else if (v == back_img) {
            onCancelClick();
        }

    }

    private void onCancelClick() {
        // Anonymous or unregistered users go to the main screen with isMyAccount false. Registered
        // users get a cancellation broadcast, this screen finishes, and FinishListener's finish is
        // called too.
        if (MegoUser.isAnonymous() || !isRegistered) {
            finish();
            goBacktoRegister(false);
        } else {
            sendMessage("Registration cancelled by user", false);
            finish();
            FinishListener.getInstance().finish();
        }
    }

    private void goBacktoRegister(boolean isMyAccount) {
        Intent intent = new Intent(MegouserCLogin.this, MegouserCMain.class);
        intent.putExtra("isLaunched", false);
        intent.putExtra("isMyAccount", isMyAccount);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        onCancelClick();
    }

    private void sendMessage(String msg, boolean status) {
        // Both outcomes use this broadcast: status true with "Login success" after a login, and
        // false when a registered user cancels. The id extra is always 1.
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }

    /**
     * The email is checked first, and the password only if the email is valid, so at most one
     * field shows an error at a time. The password must be non-empty, at least 4 characters and
     * free of spaces. For example, "ab c" passes the length check but fails the space check. A
     * MegoUserException from initialize is printed and its message shown.
     */
    private void onLoginClick() {
        boolean isValid = true;
        String emailid = edEmailreg.getText().toString();
        String password = edPassw.getText().toString();
        // An empty email gets "Required" and a non-matching one "Not valid". Either leaves isValid
        // false, so the password is not checked.
        if (!emailid.equalsIgnoreCase("")) {
            if (MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(emailid).matches()) {
                isValid = true;
            } else {
                isValid = false;
                edEmailreg.setError("Not valid");
            }
        } else {
            isValid = false;
            edEmailreg.setError("Required");
        }

        if (isValid) {
            if (!password.equalsIgnoreCase("")) {
                // The number 4 is both the minimum length and the value written into the
                // megouser_pass_notvalid message. A 3-character password fails here with that
                // message.
                if (password.length() >= 4) {
                    if (!password.contains(" ")) {
                        isValid = true;
                    } else {
                        isValid = false;
                        edPassw.setError("Blank space is not allowed");
                    }
                } else {
                    isValid = false;
                    edPassw.setError(String.format(getString(R.string.megouser_pass_notvalid), 4));
                }
            } else {
                isValid = false;
                edPassw.setError("Required");
            }
        }

        if (isValid) {
            try {
                // The fields are read again here. Their text is what was just validated, since
                // nothing runs in between.
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN, edEmailreg.getText().toString(), edPassw.getText().toString());
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(MegouserCLogin.this, e.getMessage());
            }
        }
    }

}
