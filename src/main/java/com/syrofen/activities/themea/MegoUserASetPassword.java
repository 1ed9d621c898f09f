/*
 * Collects and confirms a new password for the email address passed in the launching Intent, then
 * sends a basic account setup request and acts on the reply. onCreate reads the Intent extras and
 * shared settings, and initViews wires up the fields and buttons. The register ripple runs
 * verifyData, and if that passes, onBasicSetupComplete sends the request through
 * MegoUserController with response type 3. The controller answers through onResponseObtained or
 * onErrorObtained, which store login state, broadcast the outcome through sendMessage, and then
 * open a deep link, open the login screen or close. Both length limits come from
 * share.getPassValidation(): index 0 is the minimum and index 1 the maximum.
 */
package com.syrofen.activities.themea;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.MegoUserUtility;
import com.syrofen.activities.PromptsUtility;
import com.syrofen.beans.RegConfig;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.R;
import com.syrofen.megouserutil.MegoUserRippleView;
import com.syrofen.megouserutil.SharedEncryption;
import com.syrofen.rest.MegoUserController;
import com.syrofen.rest.MegoUserResponse;
import com.syrofen.rest.incoming.RegMultiResponse;
import com.syrofen.rest.outgoing.BasicSetupRequest;

import java.security.GeneralSecurityException;

public final class MegoUserASetPassword extends Activity implements View.OnClickListener, MegoUserResponse
{


    private EditText edPassw, edConfirmPassw ;
    private ImageButton btn_show_passw, btn_show_conpass ;
    /**
     * Comes from the "emailid" extra; it is sent both as plain text and encrypted, and is saved to
     * shared data and the database after success.
     */
    private String user_emailId ;
    private MegoUserData share ;
    private String channel_type;
    private  AuthorisedPreference authorisedPreference;
    private MegoUserDBase regDb ;
    private RegConfig regConfig ;
    /**
     * Taken from "customenabled"; after a successful setup it picks between launching
     * profileDeepLink and broadcasting success.
     */
    private boolean isCustomEnabled ;
    private String profileDeepLink ;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so this line must stay above the
        // layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        user_emailId = getIntent().getStringExtra("emailid");
        channel_type = getIntent().getStringExtra("channel_type");
        isCustomEnabled = getIntent().getBooleanExtra("customenabled",false);
        profileDeepLink = getIntent().getStringExtra("profiledeeplink");

        share = MegoUserData.getInstance(this);
        MegoUserUtility.setScreenOrientation(this);
        authorisedPreference = new AuthorisedPreference(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.megouser_app_setpassword);
        regDb = new MegoUserDBase(this);
        initViews();

        // If the stored config JSON fails to parse, the exception is only printed and regConfig
        // stays null; callLoginPage later passes it to PromptsUtility as it is.
        Gson mapper = new Gson();
        try{
            regConfig = mapper.fromJson(share.getRegConfig(),RegConfig.class);
        }catch (Exception e){
            System.out.println("<<<checking SetPassword.onCreate() "+e);
        }



    }


    private void initViews(){
        InputFilter FilterArray[] = new InputFilter[1];
        // Index 1 of the validation array caps both fields; with "16", input beyond 16 characters
        // is dropped as it is typed.
        FilterArray[0] = new InputFilter.LengthFilter(Integer.parseInt(share.getPassValidation()[1]));
        ImageView main_imageview = (ImageView) findViewById(R.id.main_imageview);
        edPassw = (EditText)findViewById(R.id.edPassw);
        edPassw.setFilters(FilterArray);

        edConfirmPassw = (EditText) findViewById(R.id.edConPassw);
        edConfirmPassw.setFilters(FilterArray);

        edPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());
        edConfirmPassw.setTransformationMethod(PasswordTransformationMethod.getInstance());

        btn_show_passw = (ImageButton) findViewById(R.id.btn_show_passw);
        btn_show_conpass = (ImageButton) findViewById(R.id.btn_show_conpass);
        MegoUserRippleView btn_cancel = (MegoUserRippleView) findViewById(R.id.cancelreg);
        MegoUserRippleView btn_register = (MegoUserRippleView) findViewById(R.id.btn_register);
        Button cancelreg_text = (Button) findViewById(R.id.cancelreg_text);
        Button Registereg_text = (Button) findViewById(R.id.Registereg_text);
        // The theme is applied only when a colour is stored and it is neither "NA" nor empty;
        // Color.parseColor accepts values such as "#FF5722".
        if(share.getThemeColor() != null && !share.getThemeColor().equalsIgnoreCase("NA") && !share.getThemeColor().equalsIgnoreCase("") )
        {
            cancelreg_text.setTextColor(Color.parseColor(share.getThemeColor()));
            Registereg_text.setTextColor(Color.parseColor(share.getThemeColor()));
            setSelectorDrawable(edPassw,share.getThemeColor());
            setSelectorDrawable(edConfirmPassw,share.getThemeColor());
            main_imageview.setBackgroundColor(Color.parseColor(share.getThemeColor()));
        }

        btn_cancel.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener()
        {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                goBackToRegister();
            }
        });

        btn_register.setOnRippleCompleteListener(new MegoUserRippleView.OnRippleCompleteListener() {
            @Override
            public void onComplete(MegoUserRippleView rippleView) {
                onRegisterClick();
            }
        });

        // When this is off, the toggle buttons stay in their layout state and get no listener, so
        // onClick never sees their ids.
        if (share.getShowPassword()) {
            btn_show_passw.setVisibility(View.VISIBLE);
            btn_show_conpass.setVisibility(View.VISIBLE);

            btn_show_passw.setOnClickListener(this);
            btn_show_conpass.setOnClickListener(this);
        }
        

        // Both fields share one watcher, and any edit in either field clears only edPassw's error;
        // an error set on edConfirmPassw is not cleared here.
        TextWatcher textWatcher =  new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                edPassw.setError(null);
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void afterTextChanged(Editable s)
            {
            }
        };

        edPassw.addTextChangedListener(textWatcher);
        edConfirmPassw.addTextChangedListener(textWatcher);
    }

    @Override
    public void onBackPressed()
    {
        // goBackToRegister finishes this screen and opens registration; super then handles the
        // back press as usual.
        goBackToRegister();
        super.onBackPressed();
    }

    private void goBackToRegister()
    {
        finish();

        Intent intent  = new Intent(MegoUserASetPassword.this,MegoUserARegistration.class);
        // false is passed so the registration screen knows it is being reopened rather than
        // launched fresh.
        intent.putExtra("isLaunched",false);
        startActivity(intent);
    }




    private void onRegisterClick()
    {
        // Nothing is sent unless every check in verifyData passes.
        if(verifyData())
            onBasicSetupComplete();
    }



    private void onBasicSetupComplete()
    {
        // This screen does not collect name, age group or gender, so fixed values are filled in.
        BasicSetupRequest setupRequest = new BasicSetupRequest(this);
        setupRequest.firstname = "NA" ;
        setupRequest.lastname = "NA" ;
        setupRequest.channel = channel_type;
        setupRequest.emailid = user_emailId;
        setupRequest.password = getText(edPassw);
        setupRequest.agegroup = "0";
        setupRequest.gender = "NA";
        try {
            // If encryption throws, encript_email is left unset and the request is still sent.
            setupRequest.encript_email = SharedEncryption.encryptStack("ENCRYPTION_KEY_PLACEHOLDER",user_emailId);
        }
        catch (GeneralSecurityException e)
        {
            e.printStackTrace();
        }

        // Type 3 is the tag both callbacks check; passing this activity as the listener routes the
        // reply back here.
        MegoUserController controller = new MegoUserController(this,this,3,true);
        controller.makeBasicSetup_Request(setupRequest);

        System.out.println("<<<checking WelcomePageNew.onBasicSetupComplete() request sent");
    }


    private String getText(EditText editText)
    {
        // Trimming removes leading and trailing spaces, so the blank-space check in verifyData
        // only catches spaces inside the password.
        return editText.getText().toString().trim();
    }


    /**
     * Checks run in order and only the first failure sets an error. With a minimum of "6", "abc"
     * gets the "Atleast 6 Characters Long" message, and "abc 12" passes the length check but fails
     * the space check. The match check uses case-sensitive equals.
     */
    private boolean verifyData()
    {
        boolean result = false ;

        String password = getText(edPassw);
        String ecpasw  = getText(edConfirmPassw);

        if(!password.equalsIgnoreCase(""))
        {
            if(password.length()>=Integer.parseInt(share.getPassValidation()[0]))
            {
                if(!password.contains(" "))
                {
                    if(password.equals(ecpasw))
                    {
                        result = true;
                    }else
                    {
                        edConfirmPassw.setError("Not Match");
                    }
                } else
                {
                    edPassw.setError("Blank space is not allowed");
                }
            }else
            {

                edPassw.setError("Not Valid, Must be Atleast "
                        + Integer.parseInt(share.getPassValidation()[0])
                        + " Characters Long");
            }
        }else
        {
            edPassw.setError("Required");
        }

        return result;
    }

    @Override
    public void onClick(View view)
    {
        // Each toggle flips its selected state; when selected, its field shows plain text, and
        // when not, the text is masked again.
        int id = view.getId();
        if (id == R.id.btn_show_passw)
        {
            btn_show_passw.setSelected(!btn_show_passw.isSelected());
            if(btn_show_passw.isSelected())
            {
                edPassw.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
            else
            {
                edPassw.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        }
        else if (id == R.id.btn_show_conpass)
        {
            btn_show_conpass.setSelected(!btn_show_conpass.isSelected());
            if(btn_show_conpass.isSelected())
            {
                edConfirmPassw.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
            }
            else
            {
                edConfirmPassw.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
        }
    }

    @Override
    public void onResponseObtained(Object response, int responseType, boolean isCachedData) {

        Gson mapper = new Gson();
        try {


            // Only type 3 replies are handled; any other type falls through with no effect.
            if (responseType == 3) {
                MegoUserEventLogger.logEvent(this, "RL0D36VQM");
                RegMultiResponse reg_response = mapper.fromJson(response.toString(), RegMultiResponse.class);

                // The user is marked registered and logged in before the returned status is
                // examined.
                share.setUserRegistered(true);
                share.setUserLoggedIn(true);
                share.setLastLoginTime(System.currentTimeMillis());
                share.setUser_Status(reg_response.status);
                // The channel is stored only when the status is at least 1 and the channel is
                // "Email", ignoring case.
                if (reg_response.status >= 1) {
                    if(channel_type.equalsIgnoreCase("Email")) {
                        share.setUsedChannel(channel_type);
                        System.out.println("<<<checking getusedchannel"+share.getUsedChannel());
                    }
                }
                // The id and token are written to both AuthorisedPreference and shared data, and
                // only when MegoUserUtility.isValid accepts them.
                if (MegoUserUtility.isValid(reg_response.mewardid)) {
                    authorisedPreference.setMewardId(reg_response.mewardid);
                    share.setMewardId(reg_response.mewardid);
                }
                if (MegoUserUtility.isValid(reg_response.tokenkey)) {
                    authorisedPreference.setTokenKey(reg_response.tokenkey);
                    share.setTokenKey(reg_response.tokenkey);
                }

                share.setUserEmailId(user_emailId);
                regDb.updateCustomFeild(MegoUserUtility.getEmailFeild(user_emailId));


                // Opens whatever handles profileDeepLink as an action in the DEFAULT category; if
                // nothing handles it, a message is shown, and any other exception is only printed.
                if (isCustomEnabled) {

                    try {
                        final Intent intent = new Intent();
                        intent.setAction(profileDeepLink);
                        intent.addCategory("android.intent.category.DEFAULT");
                        startActivity(intent);
                    } catch (Exception e) {
                        System.out.println("<<<checking " + e);
                        if (e instanceof ActivityNotFoundException) {
                            MegoUserUtility.display(this, "No Page to perform deeplink ");
                        }
                    }
                } else {
                    sendMessage("success", true);

                }

                // This message and finish run after both branches, so the screen closes either
                // way.
                MegoUserUtility.display(this, "Email has been sent, Please Verify");
                finish();
            }


        } catch (Exception e) {

        }






    }

    /**
     * Closes this screen and opens login, marking it as coming from registration and whether to
     * show recovery, as decided by PromptsUtility from regConfig.
     */
    private void callLoginPage() {
        finish();

        PromptsUtility promptsUtility = new PromptsUtility(this,regConfig);

        Intent intent = new Intent(MegoUserASetPassword.this, MegoUserALogin.class);
        intent.putExtra("isFromRegistered", true);
        intent.putExtra("showRecovery", promptsUtility.showRecovery());
        intent.putExtra("isLaunched", true);
        startActivity(intent);
    }

    @Override
    public void onErrorObtained(String errormsg, int responseType)
    {
        Gson mapper = new Gson();
        if (responseType == 3) {
            try {

                // The error body is parsed as the same response type, and its msg is broadcast as
                // a failure. If msg is null, the contains call throws, the catch prints it, and
                // there is no redirect or display.
                RegMultiResponse errorMessage = mapper.fromJson(errormsg, RegMultiResponse.class);
                sendMessage(errorMessage.msg, false);
                // A message containing "already register" sends the user to the login screen; the
                // message is still displayed afterwards.
                if (errorMessage.msg.contains("already register")){
                    callLoginPage();
                }
                MegoUserUtility.display(this, errorMessage.msg);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Broadcasts the outcome with the action "custom_message_passer"; the fixed id 2 lets
     * receivers tell this sender apart.
     */
    private void sendMessage(String msg, boolean status) {
        Intent i = new Intent("custom_message_passer");
        i.putExtra("message", msg);
        i.putExtra("status", status);
        i.putExtra("id", 2);
        sendBroadcast(i);
    }

    /**
     * Expects a background that is a StateListDrawable whose first child is a LayerDrawable
     * holding a layer with id maxim_selector; it gives that layer a 1-pixel stroke in the given
     * colour.
     */
    public static void setSelectorDrawable(View view, String color) {
        StateListDrawable drawable = (StateListDrawable) view.getBackground();
        Drawable[]  drawableItems = new Drawable[0];
        DrawableContainer.DrawableContainerState constantState = (DrawableContainer.DrawableContainerState) drawable.getConstantState();
        if (constantState != null) {
            drawableItems = constantState.getChildren();
        }
        LayerDrawable gradientDrawableChecked = (LayerDrawable) drawableItems[0];
        GradientDrawable gradientDrawable = (GradientDrawable) gradientDrawableChecked.findDrawableByLayerId(R.id.maxim_selector);

        gradientDrawable.setStroke(1, Color.parseColor(color));

    }
}
