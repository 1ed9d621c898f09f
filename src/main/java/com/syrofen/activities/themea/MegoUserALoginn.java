/*
 * Runs a login screen whose layout comes from a registration config stored as JSON in
 * MegoUserData; if that config does not parse, the screen shows a message and closes. onCreate
 * parses the config, finds and wires the views, creates the MegoUserSDK_ with a handler that
 * receives each login outcome, then lets manageViews show or hide controls according to the
 * enabled channels and the login requirement. Email login passes onLoginClick's field checks
 * before verifyLogin hands the credentials to the SDK, while the fb and gplus buttons start the
 * SDK directly. A successful login stores the remember-me choice, broadcasts a message and closes
 * the screen; lifecycle and result callbacks are forwarded to the SDK.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.FinishListener;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserSDK_;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.beans.Channel;
import com.syrofen.beans.General;
import com.syrofen.beans.LoginRequirement;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.megouser.MegoUserSDK;
import com.syrofen.megouser.R;
import com.syrofen.megouser.sdkinterfaces.IAdvanceHandler;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.rest.incoming.GetChannelResponse;

/**
 * The activity is its own click listener for the fb, gplus, forgot-password and show-password
 * views, and onClick tells them apart by view id.
 */
public class MegoUserALoginn extends Activity implements View.OnClickListener{
    private LinearLayout btn_gplus;
    private LinearLayout btn_fb;
    /**
     * Read once in onCreate; onCancelClick uses it to choose between opening the register screen
     * and cancelling the whole flow.
     */
    private boolean isRegistered;
    private String emailid;
    private String password;
    /**
     * The initial true is replaced in onCreate by the intent extra, which defaults to false when
     * absent; only true makes manageViews show the forgot-password button.
     */
    private boolean showRecovery=true;
    private MegoUserData share;
    /**
     * Null after onCreate means no views were built; fb_init, login_init, getChannel and
     * manageViews all read it and assume it is set.
     */
    private RegConfig regConfig;
    private SeekBar reg_relaxation_seek;
    private MegoUserRippleView btn_login;
    private EditText ed_email,ed_pasw;
    private Button btn_forgotpassw,btn_login_text;
    private LinearLayout dialog_back;
    private LinearLayout orlayout, emailLayout;
    private LinearLayout social_layout;
    private AppCompatCheckBox reg_remember_me;
	private ImageButton btn_show_passw;
    private AuthorisedPreference authorisedPreference;
	private LinearLayout relaxation_layout;
	private TextView txt_relaxation_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        showRecovery=getIntent().getBooleanExtra("showRecovery", false);
        share=MegoUserData.getInstance(this);
        isRegistered=share.getIsUserRegistered();
        MegoUserUtility.setScreenOrientation(this);
        authorisedPreference = new AuthorisedPreference(this);
        Gson mapper = new Gson();
        try {
            // Gson throws on malformed JSON and returns null for a null string; both leave
            // regConfig null, so the else branch below closes the screen.
            regConfig=mapper.fromJson( share.getRegConfig(), RegConfig.class);
        } catch (Exception e) {
            System.out.println("<<<checking Login.onCreate() "+e);
        }

        if (regConfig != null) {
            // The layout must be set first because each init method looks up its views with
            // findViewById.
            setContentView(R.layout.megouser_app_reg_login);
            fb_init();
            gplus_init(savedInstanceState);
            login_init();
            // One handler serves all three login types: success saves remember-me, broadcasts
            // success and finishes; failure shows and logs the message and broadcasts failure.
            // Other response types pass through the switch with no effect.
            megoUserSDK = MegoUserSDK_.getInstance(this, new IAdvanceHandler() {
                @Override
                public void onResponse(MegoUserSDK.MegoUserType responsetype, MegoUserException exception, ProfileDetailsResponse token) {
                    switch (responsetype) {
                        case FACEBOOK_LOGIN:
                        case GOOGLE_LOGIN:
                        case EMAIL_LOGIN:
                            if (exception == null) {
                                // Saved only on success, so toggling the box before a failed
                                // attempt leaves the stored preference unchanged.
                                share.setUserRememberMe(reg_remember_me.isChecked());
                                sendMessage("Login success", true);
                                MegoUserALoginn.this.finish();
                            } else {
                                MegoUserUtility.display(MegoUserALoginn.this, exception.getMessage());
                                sendMessage("Login failure", false);
                                AuthLogger.logException(new Exception("MegoUser login" + exception.getMessage()));
                            }
                            break;
                    }
                }
            });
            // Runs after login_init, because it changes the visibility and layout of the views
            // that method looked up.
            manageViews();
            // Reported with true once the page is built; the else branch reports false.
            MegoUserEventLogger.terminateEvent(this, true, "Login Page");
        } else {
            MegoUserEventLogger.terminateEvent(this, false, "Login Page");
            MegoUserUtility.display(this, "Sorry, we are not able to fetch the configuration right now.");
            finish();
        }
    }

    /**
     * Set in onCreate only when the config parsed; the lifecycle overrides, onClick and
     * verifyLogin all call it.
     */
    private MegoUserSDK_ megoUserSDK;

    /**
     * Starts from the channel object inside regConfig and, when the stored channel is not "NA" and
     * parses, copies its email, facebook and google values over it. Because the returned object is
     * the one held by regConfig, regConfig itself changes as well. A parse failure is ignored and
     * the config values stay as they are.
     */
    private Channel getChannel() {
        Gson mapper=new Gson();
        GetChannelResponse channel_updated=null;
        if (!share.getChannel().equalsIgnoreCase("NA"))
        {
            try {
                channel_updated=mapper.fromJson(share.getChannel(), GetChannelResponse.class);
            } catch (Exception e) {
            }

        }
        Channel channel=regConfig.configDetails.basic.channel;

        if (channel_updated!=null)
        {
            System.out.println("<<<checking Login.manageViews() channel updated");
            channel.email = channel_updated.channel.email;
            channel.facebook = channel_updated.channel.facebook;
            channel.google = channel_updated.channel.google;

        }else{
            System.out.println("<<<checking Login.manageViews() old channel");
        }
        return channel;
    }

    private TextView txt_fb,txt_gplus;
    /**
     * Keeps the label so manageViews can later add the megouser_connectwith prefix to its text.
     */
    private void fb_init() {
        btn_fb=(LinearLayout)findViewById(R.id.fb_login_button);
        txt_fb=(TextView)findViewById(R.id.txt_fb);
        btn_fb.setOnClickListener(this);
    }

    /**
     * Does the same for the gplus button and label, with this activity as the click listener.
     */
    private void gplus_init(Bundle savedInstanceState) {
        btn_gplus=(LinearLayout)findViewById(R.id.gplus_login_button);
        txt_gplus=(TextView)findViewById(R.id.txt_gplus);
        btn_gplus.setOnClickListener(this);

    }

    /**
     * Finds the email-login views, masks the password and limits its length, picks the background,
     * and installs listeners for field errors, the relaxation slider, remember-me and the login
     * button. It needs regConfig and the layout already set.
     */
    private void login_init() {
        InputFilter[] FilterArray = new InputFilter[1];
        // The maximum length is entry 1 of getPassValidation(), parsed as an int; for example,
        // "16" stops input at 16 characters, and a non-numeric value makes parseInt throw.
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]));
        ImageView main_imageview=(ImageView)findViewById(R.id.main_imageview);
        dialog_back=(LinearLayout)findViewById(R.id.dialog_back);
	    relaxation_layout = (LinearLayout)findViewById(R.id.relaxation_layout);
        reg_remember_me = (AppCompatCheckBox) findViewById(R.id.reg_remember_me);
        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
		reg_relaxation_seek = (SeekBar)findViewById(R.id.reg_relaxation_seek);
	    txt_relaxation_time=(TextView)findViewById(R.id.txt_relaxation_time);
        btn_login=(MegoUserRippleView)findViewById(R.id.edlogin_btn);
        ed_email=(EditText)findViewById(R.id.edEmailreg);
        ed_pasw=(EditText)findViewById(R.id.edPassw);
        btn_forgotpassw=(Button)findViewById(R.id.btn_forgotpassw);
        btn_login_text=(Button)findViewById(R.id.btn_login_text);
        emailLayout=(LinearLayout)findViewById(R.id.email_layout);
        orlayout=(LinearLayout)findViewById(R.id.orlayout);
        social_layout=(LinearLayout)findViewById(R.id.social_layout);
        // Starts masked; onClick switches between this and HideReturnsTransformationMethod.
        ed_pasw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        ed_pasw.setFilters(FilterArray);
        // A path longer than five characters counts as set: "local_resource" picks the bundled
        // drawable and any other value loads a bitmap, while a shorter value uses the theme
        // background color instead.
        if (share.getUserBgPath().length()>5) {
            if (share.getUserBgPath().equals("local_resource")) {
                main_imageview.setImageResource(R.drawable.app_background);
            }
            else{
                main_imageview.setImageBitmap(MegoUserUtility.getBackground(this));
            }
        }
        else{
            main_imageview.setBackgroundColor(ContextCompat.getColor(this, R.color.megouser_acc_regback));
        }
	    reg_remember_me.setSupportButtonTintList(MegoUserUtility.setCompoundColor(authorisedPreference.getThemeColor()));
        // Any edit clears the error that onLoginClick put on the field, so it does not linger
        // after a correction.
        ed_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ed_email.setError(null);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });

        ed_pasw.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ed_pasw.setError(null);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void afterTextChanged(Editable s) { }
        });
        // The label updates on every change, but the value is saved as a string only when the
        // touch ends.
        reg_relaxation_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
			    String relaxationTxt = String.valueOf(seekBar.getProgress());
			    share.setRelaxationTime(relaxationTxt);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 0 and 1 use the singular megouser_Min format; for example, progress 1 gives Min
                // with "1" and progress 5 gives Mins with "5".
                if (progress<=1) {
					String txt_relaxation_timeText=String.format(getString(R.string.megouser_Min), String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}else {
					String txt_relaxation_timeText=String.format(getString(R.string.megouser_Mins), String.valueOf(progress));
					txt_relaxation_time.setText(txt_relaxation_timeText);
				}
            }
        });

        final LoginRequirement requirement = regConfig.configDetails.login.login_req;
        reg_remember_me.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking remember-me hides the relaxation row; when it is unchecked, the row
                // shows only if login is required every time and relaxation is enabled, the same
                // test manageViews uses.
                if (isChecked)
                {
	                relaxation_layout.setVisibility(View.GONE);
                }
                else if (requirement.isEveryTime() && requirement.isRelaxEnabled()){
					relaxation_layout.setVisibility(View.VISIBLE);
                }
	            else {
					relaxation_layout.setVisibility(View.GONE);
	            }
            }
        });

        // Login starts when the ripple animation completes, not on the raw tap.
        btn_login.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                onLoginClick();
            }
        });
        btn_forgotpassw.setOnClickListener(this);
        btn_show_passw.setOnClickListener(this);
    }

    /**
     * An unregistered user is sent to the register screen; a registered user triggers a cancel
     * broadcast, and FinishListener is also asked to finish.
     */
    private void onCancelClick() {
        if (!isRegistered)
        {finish();
            goBacktoRegister(false);}
        else
        {sendMessage("Registration cancelled by user",false);
            finish();
            FinishListener.getInstance().finish();
        }
    }

    private void onLoginClick() {
        boolean result=false;
        String s=ed_email.getText().toString();
        if (!s.equalsIgnoreCase("")) {
            if(MegoUserUtility.EMAIL_ADDRESS_PATTERN.matcher(s).matches()){
                result=true;
            }
            else{
                result=false;
                ed_email.setError("Not valid");
            }
        }else{
            result=false;
            ed_email.setError("Required");
        }
        if (result) {
            String s1=ed_pasw.getText().toString();
            if (!s1.equalsIgnoreCase("")) {
                // This fixed minimum is separate from the maximum read from getPassValidation in
                // login_init.
                if (s1.length()>=4){
                    if (!s1.contains(" ")) {
                        result=true;
                    }else{
                        result=false;
                        ed_pasw.setError("Blank space is not allowed");
                    }
                }else{
                    result=false;
                    // The same 4 is formatted into the message so the text matches the check.
                    ed_pasw.setError(String.format(getString(R.string.megouser_pass_notvalid), Integer.valueOf(4)));
                }
            }else{
                result=false;
                ed_pasw.setError("Required");
            }
        }
        if (result) {
            // Kept in fields for verifyLogin to pass to the SDK.
            emailid=ed_email.getText().toString();
            password =ed_pasw.getText().toString();
            verifyLogin();
        }
    }

    /**
     * Applies the theme color, then lays out the social buttons, the divider, the email block and
     * the optional controls from the channel flags and the general settings.
     */
    private void manageViews(){

        if (showRecovery) {
            btn_forgotpassw.setVisibility(View.VISIBLE);
        }

        // "NA" means no theme color; any other value goes to Color.parseColor, which throws
        // IllegalArgumentException on an unknown format.
        if (!share.getThemeColor().equals("NA")) {
            btn_forgotpassw.setTextColor(Color.parseColor(share.getThemeColor()));
            btn_login_text.setTextColor(Color.parseColor(share.getThemeColor()));
            MegoUserUtility.setDrawableStroke(ed_email, share.getThemeColor(), share.getThemeType(),1);
            MegoUserUtility.setDrawableStroke(ed_pasw, share.getThemeColor(), share.getThemeType(),1);
        }
        Channel channel=getChannel();

        // With both social channels on, both buttons appear, and if email is off they stack
        // vertically with margins and "connect with" labels. With only one on, that button gets
        // weight 2 and the prefixed label.
        if (channel.isFBEnabled()||channel.isGplusEnabled()) {
            if (channel.isFBEnabled()&&channel.isGplusEnabled()) {
                btn_fb.setVisibility(View.VISIBLE);
                btn_gplus.setVisibility(View.VISIBLE);
                if (!channel.isEmailEnabled()) {
                    social_layout.setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout.LayoutParams)btn_gplus.getLayoutParams()).setMargins(0, 50, 0, 0);
                    ((LinearLayout.LayoutParams)btn_fb.getLayoutParams()).setMargins(0, 10, 0, 0);
	                String txt_gplusText=String.format(getString(R.string.megouser_connectwith), txt_gplus.getText().toString());
                    txt_gplus.setText(txt_gplusText);
	                String txt_fbText=String.format(getString(R.string.megouser_connectwith), txt_fb.getText().toString());
                    txt_fb.setText(txt_fbText);
                }
            }
            else if (channel.isGplusEnabled()) {
                btn_gplus.setVisibility(View.VISIBLE);
	            String txt_gplusText=String.format(getString(R.string.megouser_connectwith), txt_gplus.getText().toString());
                txt_gplus.setText(txt_gplusText);
                LinearLayout.LayoutParams gplusLayoutParams = ((LinearLayout.LayoutParams)btn_gplus.getLayoutParams());
                gplusLayoutParams.weight = 2f;
                gplusLayoutParams.setMargins(0, 8, 0, 0);
            }
            else if (channel.isFBEnabled()) {
                btn_fb.setVisibility(View.VISIBLE);
	            String txt_fbText=String.format(getString(R.string.megouser_connectwith), txt_fb.getText().toString());
                txt_fb.setText(txt_fbText);
                LinearLayout.LayoutParams fbLayoutParams = ((LinearLayout.LayoutParams)btn_fb.getLayoutParams());
                fbLayoutParams.weight = 2f;
                fbLayoutParams.setMargins(0, 8, 0, 0);
            }
        }
        // The divider appears only when a social channel and email are both on.
        if ((channel.isFBEnabled()||channel.isGplusEnabled())&&channel.isEmailEnabled()) {
            orlayout.setVisibility(View.VISIBLE);
        }
        if (channel.isEmailEnabled()) {
            emailLayout.setVisibility(View.VISIBLE);
            btn_login.setVisibility(View.VISIBLE);
        }
        General ui=regConfig.configDetails.basic.general;
        // A value of 1 shows the option; any other value leaves the layout's own visibility.
        if (ui.showpassword==1)
        {btn_show_passw.setVisibility(View.VISIBLE);}
        // setChecked runs the listener set in login_init when the state changes, and that listener
        // adjusts the relaxation row.
        if (ui.rememberpassword==1)
        {reg_remember_me.setVisibility(View.VISIBLE);reg_remember_me.setChecked(share.getIsRemembered());}

	    final LoginRequirement requirement = regConfig.configDetails.login.login_req;
	    // The slider's max comes from the config's relaxationtime and its start from the stored
	    // value, or 0 for "NA"; for example, 30 and "5" give a 0 to 30 slider at 5 with the Mins
	    // label.
	    if (requirement.isEveryTime()&&requirement.isRelaxEnabled()) {
		    relaxation_layout.setVisibility(reg_remember_me.isChecked() ? View.GONE : View.VISIBLE);
		    int relaxationtime=requirement.relaxationtime;
		    int sliderValue=0;
		    if (!(share.getRelaxationTime().equalsIgnoreCase("NA"))) {
			    sliderValue=Integer.parseInt(share.getRelaxationTime());
		    }
			    // Written back so "NA" becomes "0" before the user touches the slider.
			    share.setRelaxationTime(String.valueOf(sliderValue));
			    reg_relaxation_seek.setMax(relaxationtime);
			    reg_relaxation_seek.setProgress(sliderValue);
			    // The label is set here too because setProgress notifies the listener only when
			    // the value changes, as with a start of 0.
			    if (sliderValue<=1) {
				    String txt_relaxation_timeText=String.format(getString(R.string.megouser_Min), String.valueOf(sliderValue));
				    txt_relaxation_time.setText(txt_relaxation_timeText);
			    }
			    else {
				    String txt_relaxation_timeText=String.format(getString(R.string.megouser_Mins), String.valueOf(sliderValue));
				    txt_relaxation_time.setText(txt_relaxation_timeText);
			    }
	    }
        }

    @Override
    protected void onStart() {
        super.onStart();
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
        // Every result is passed to the SDK without checking the request code.
        megoUserSDK.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The social buttons start an SDK flow whose outcome arrives in the handler from onCreate; if
     * the flow fails to start, the error is printed and shown.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_forgotpassw) {
            callForgotPasswordPage();
        } else if (id == R.id.gplus_login_button) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.GOOGLE_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, e.getMessage());
            }
        } else if (id == R.id.fb_login_button) {
            try {
                megoUserSDK.initialize(MegoUserSDK.MegoUserType.FACEBOOK_LOGIN);
            } catch (MegoUserException e) {
                e.printStackTrace();
                MegoUserUtility.display(this, e.getMessage());
            }
        } else if (id == R.id.btn_show_passw) {
            // The selected state is the flag: selected shows plain text, and unselected masks it
            // again.
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if (btn_show_passw.isSelected()) {
                ed_pasw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else{
                ed_pasw.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Called only from onLoginClick after both fields pass.
     */
    private void verifyLogin() {
        try {
            // The outcome arrives in the IAdvanceHandler set in onCreate; a failure to start the
            // login is printed and shown.
            megoUserSDK.initialize(MegoUserSDK.MegoUserType.EMAIL_LOGIN, emailid, password);
        } catch (MegoUserException e) {
            e.printStackTrace();
            MegoUserUtility.display(this, e.getMessage());
        }
    }

    /**
     * Back goes through onCancelClick instead of the default, so the register screen or the cancel
     * broadcast follows.
     */
    @Override
    public void onBackPressed() {
        onCancelClick();
    }

    /**
     * Sends isLaunched as false along with the given isMyAccount; the only caller here passes
     * false.
     */
    private void goBacktoRegister(boolean isMyAccount){
        Intent i=new Intent(this, MegoUserARegister.class);
        i.putExtra("isLaunched", false);
        i.putExtra("isMyAccount", isMyAccount);
        startActivity(i);
    }

    /**
     * Finishing first means pressing back on the forgot-password screen does not return here.
     */
    private void callForgotPasswordPage() {
        finish();
        Intent i=new Intent(this,MegoUserAForgot.class);
        startActivity(i);
    }

    @Override
    public void onConfigurationChanged(
            Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait centers the dialog panel, and landscape pins it to the top, centered
        // horizontally; the cast requires dialog_back's parent to be a FrameLayout.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity=Gravity.CENTER;
        } else {
            ((FrameLayout.LayoutParams)dialog_back.getLayoutParams()).gravity=Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }
    /**
     * Broadcasts a custom_message_passer intent with the text, the success flag and id 1, so
     * receivers registered for that action learn the outcome.
     */
    private void sendMessage(String msg, boolean status) {
        Intent intent = new Intent("custom_message_passer");
        intent.putExtra("message", msg);
        intent.putExtra("status", status);
        intent.putExtra("id", 1);
        sendBroadcast(intent);
    }
}
