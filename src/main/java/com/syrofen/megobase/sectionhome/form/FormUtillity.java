/*
 * Binds the input widgets of a server-described form to a list of field values, validating or
 * fetching each value and writing the result into the FieldsData entry at that field's position.
 * The text watchers and click listeners installed by the check and set methods write field_value
 * directly, so setFieldsHolderValues must run before any of them fires. Country, state and city
 * lists come from HomePageRestController replies routed back into onResponseObtained. They are
 * cached in static lists shared by every instance until destroystaticVariables clears them. Phone
 * numbers go through an OTP exchange driven by the inner OtpResponse, and signUp submits the
 * finished form and records the login.
 */
package com.syrofen.megobase.sectionhome.form;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserData;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IVendorAuthSucess;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megobase.rest.incoming.FieldsData;
import com.syrofen.megobase.rest.incoming.FormData;
import com.syrofen.megobase.rest.incoming.SubmitFormResp;
import com.syrofen.megobase.rest.outgoing.OTPRequest;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.HomeFragmentSection;
import com.syrofen.megobase.sectionhome.callback.CallBackSignedUpStatus;
import com.syrofen.megobase.sectionhome.callback.FormFilledListener;
import com.syrofen.megobase.sectionhome.callback.LocationFetcher;
import com.syrofen.megobase.sectionhome.callback.MobileVerification;
import com.syrofen.megobase.sectionhome.callback.OTPEntered;
import com.syrofen.megobase.socket.HomePageResponse;
import com.syrofen.megobase.socket.HomePageRestController;
import com.syrofen.megopublish.otp.MySMSBroadcastReceiver;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megouser.MegoUserException;
import com.syrofen.rest.incoming.SendOtpResponse;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import mig.mebase.handler.R;

/**
 * Acts as its own HomePageResponse for the country, state, city and trigger-mail requests. OTP
 * replies go to OtpResponse instances, and the form submission goes to an anonymous handler inside
 * signUp.
 */
public class FormUtillity implements HomePageResponse
{
  /**
   * Set to the instance's formData just before a Google or Facebook sign-in is started. It is
   * reset to null when a submission fails or when triggerMail runs.
   */
  public static FormData currentformdata;
    /**
     * Filled by the country reply with one entry per country, in countrylist order. The same index
     * therefore names the same country in country, phone_code and countryphone_code.
     */
    public static ArrayList<String> country;
   static ArrayList<AddressList> countrylist;
    /**
     * Each entry has the form country_code(+phone_code), e.g. IN(+91). The spinner listener in
     * checkMobileOTPValidation parses this text back, so the format must stay in step with that
     * parser.
     */
    public static ArrayList<String> phone_code;
    /**
     * Created on the first Google button click and shared statically. signUp signs it out and sets
     * it to null, so the next click builds a new client.
     */
    public static GoogleSignInClient mGoogleSignInClient;

    /**
     * Replaces the static instance that encodeImage writes the encoded picture into.
     */
    public static void setFormUtillity(FormUtillity formUtillity) {
        FormUtillity.formUtillity = formUtillity;
    }

    /**
     * Country name followed by its dialling code, e.g. India(+91), in the same order as country.
     */
    public static ArrayList<String> countryphone_code;
    public static ArrayList<String> state;

    /**
     * Builds a flag from a two-letter country code by turning each letter into its
     * regional-indicator symbol. The code must have at least two characters, or codePointAt
     * throws.
     */
    public String setflag(String code) {
        String tempcode = code;

        // Shifts an uppercase ASCII letter onto the Unicode regional-indicator range: 'A' (0x41)
        // maps to U+1F1E6, so 'I' (0x49) gives U+1F1EE and 'N' (0x4E) gives U+1F1F3. A pair of
        // these symbols is displayed as a flag.
        int firstLetter = Character.codePointAt(tempcode, 0) - 0x41 + 0x1F1E6;
        int secondLetter = Character.codePointAt(tempcode, 1) - 0x41 + 0x1F1E6;

        String emoji = new String(Character.toChars(firstLetter))
                + new String(Character.toChars(secondLetter));

        return getFlagSymbol(emoji);
    }

    public String getFlagSymbol(String myEmoji) {
        try {
            return myEmoji.contains("\\u") ? (String.valueOf((char) Integer
                    .parseInt(myEmoji.replace("\\u", "").trim(), 16))) : myEmoji;
        } catch (Exception e) {
            e.printStackTrace();
            return " ";
        }
    }
    ArrayList<String> heightUnits;
    /**
     * Optional callback. When it is null, a successful signUp finishes the activity instead of
     * reporting the result through it.
     */
    CallBackSignedUpStatus callBackSignedUpStatus;
    ArrayList<String> weigthUnits;

    public void setCallBackSignedUpStatus(CallBackSignedUpStatus callBackSignedUpStatus) {
        this.callBackSignedUpStatus = callBackSignedUpStatus;
    }

    /**
     * Index 0 of both lists is the "- Select -" placeholder, so real units start at index 1.
     */
    public void setHeightWeightUnits() {
        weigthUnits = new ArrayList<>();
        weigthUnits.add("- Select -");
        weigthUnits.add("MetricTons");
        weigthUnits.add("KiloGrams");
        weigthUnits.add("Grams");
        weigthUnits.add("Carats");
        weigthUnits.add("MiliGrams");
        heightUnits = new ArrayList<>();
        heightUnits.add("- Select -");
        heightUnits.add("Inch");
        heightUnits.add("CM");
        heightUnits.add("Foot");
    }

    private static final int PICK_IMAGE = 1;
    /**
     * Used as a Context, but several methods also cast it to Activity or AppCompatActivity. It
     * must therefore be an AppCompatActivity for the dialogs, pickers and sign-up flows to work.
     */
    Context context;
    FormFilledListener listener;
    /**
     * The form's field list. Every watcher and picker addresses its entry by position and writes
     * field_value there. In that value, null means empty and "Not Valid" marks rejected URL or
     * email input.
     */
    ArrayList<FieldsData> fieldsHolderValues;
    public FormData formData;
  /**
   * Loads no data. setFieldsHolderValues must be called before any of the field helpers are used.
   */
  public FormUtillity(Context context, FormFilledListener listener){
    this.listener = listener;
    this.context =context;
}

    public void setLocationFetcher(LocationFetcher locationFetcher) {
        this.locationFetcher = locationFetcher;
    }

    /**
     * Called with an empty string once the country list is ready, and also when the country
     * request fails, so the caller is not left waiting.
     */
    LocationFetcher locationFetcher;
  /**
   * Also builds the unit lists, so getWeightArrary and getHeightArrary return null until this has
   * run.
   */
  public void setFieldsHolderValues(FormData formData,ArrayList<FieldsData> fieldsHolderValues){
      this.formData = formData;
    this.fieldsHolderValues = fieldsHolderValues;
      setHeightWeightUnits();
  }

    /**
     * Returns both ends inclusive as strings: 1 and 3 give ["1","2","3"], and min greater than max
     * gives an empty list. max must be below Integer.MAX_VALUE, since min would wrap around and
     * the loop would not end.
     */
    public ArrayList<String> getrangeArray(int min, int max) {
        ArrayList<String> array = new ArrayList<>();
        while (min <= max) {
            array.add(String.valueOf(min));
            min++;
        }
        return array;
    }

    public ArrayList<String> getWeightArrary() {
        return weigthUnits;
    }

    /**
     * Served from the static cache when countrylist already holds entries: the callback fires at
     * once with an empty string and no request is made. Otherwise the fetcher is kept for the
     * reply.
     */
    public void makeCountryRequest(LocationFetcher locationFetcher)
    {
        if(countrylist != null && !countrylist.isEmpty()){
          locationFetcher.onFindLocation("");
      }else {
            this.locationFetcher = locationFetcher;
            // The reply comes back into onResponseObtained under COUNTRYREQ, which rebuilds the
            // static lists and then calls locationFetcher.
            LocationRequest locationRequest = new LocationRequest(context, "1", "allcountry");
            new HomePageRestController(context, this, HomePageRestController.COUNTRYREQ, true).makeCountryRequest(locationRequest);
        }
    }

    /**
     * Uses the same makeCountryRequest call with type "state" and the given name. The STATEREQ
     * reply refills stateAdapter and resets cityadapter, so intializestateAdapter must have
     * supplied both adapters first.
     */
    void makeStateRequest(String name)
    {
        LocationRequest locationRequest = new LocationRequest(context, name, "state");
        new HomePageRestController(context, this, HomePageRestController.STATEREQ, false).makeCountryRequest(locationRequest);
    }

    /**
     * Same request with type "city". The CITYREQ reply refills cityadapter, which must already
     * hold its placeholder item.
     */
    void makeCityRequest(String name)
    {
        LocationRequest locationRequest = new LocationRequest(context, name, "city");
        new HomePageRestController(context, this, HomePageRestController.CITYREQ, false).makeCountryRequest(locationRequest);
    }
    /**
     * Wires a country-code spinner and a phone EditText so that a complete number starts OTP
     * verification. The verified number, or an empty string on failure, ends up in field_value at
     * position.
     */
    public void checkMobileOTPValidation(EditText normalTitle, Spinner spinner, TextView smalltextFormSecChild, int position, boolean isrequiredUnregistered) {
        // A one-element array, so the spinner listener, the text watcher and every OtpResponse
        // share the same mutable code. It stays null until the spinner reports a selection.
        final String[] country_code = {null};
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions must match phone_code indices. For "IN(+91)", '+' is at 3 and
                // ')' at 6, so the code becomes "91".
                String code = phone_code.get(position);
                int first = code.indexOf("+");
                int last = code.indexOf(")");
                country_code[0] = code.substring(first + 1, last);
                // The text before "(", e.g. "IN", is turned into a flag shown beside the number.
                String cc = code.substring(0, first - 1);
                cc = setflag(cc);
               smalltextFormSecChild.setText(cc);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Lets OtpResponse put an error on the EditText without holding the view itself.
        MobileVerification mobileVerification = new MobileVerification() {
            @Override
            public void setError(String error) {
                normalTitle.setError(error);
            }
        };
        normalTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = normalTitle.getText().toString();
                // Only a change that leaves exactly 10 characters starts verification. Lengths
                // from 1 to 9, or above 10, leave field_value as it was, and clearing the field
                // sets it to null. Each time the text reaches 10 characters, a new OtpResponse and
                // a new request are created.
                if (text.length() > 0) {
                    if(text.length()==10) {
                        String phone = text;
                        OtpResponse otpResponse = getOtpResponseObject(country_code, phone, position, mobileVerification);
                        // Unregistered path: register user (19), send OTP (17), then VerifyOTPCode
                        // (24). Registered path: RequestOTPCode (23), then VerifyOTPCode (24).
                        // OtpResponse routes every reply by these request codes.
                        if (isrequiredUnregistered)
                            registeruser(otpResponse);

                        else {
                            // The number is sent with its prefix: code 91 and 0123456789 give
                            // +910123456789.
                            OTPRequest otpreq = new OTPRequest(context, "RequestOTPCode", country_code[0], "+" + country_code[0] + phone);
                            sendOtp(otpreq, otpResponse, HomePageRestController.REQUESTOTP);
                        }
                    }
                }else{
                    fieldsHolderValues.get(position).field_value =null;
                }

            }

        });
    }

    /**
     * Each call gives a handler with its own dialog slot but the same shared country_code array.
     */
    public OtpResponse getOtpResponseObject(String []country_code, String phone, int position,MobileVerification mobileVerification) {
        return new OtpResponse(country_code,phone,position,mobileVerification);
    }

    /**
     * One handler per verification attempt. It receives the reply for every OTP step and passes
     * itself on to the next request, so the whole exchange shares its fields and dialog.
     */
    public class OtpResponse implements HomePageResponse{
        String[] country_code;
        String phone;
        int position;
        /**
         * Despite the name, this is the MobileVerification that forwards errors to the phone
         * EditText.
         */
        MobileVerification normalTitle;
        public OtpResponse(String[] country_code, String phone, int position, MobileVerification normalTitle) {
            this.country_code = country_code;
            this.phone = phone;
            this.position = position;
            this.normalTitle = normalTitle;
        }

        @Override
        public void onResponseObtained(Object object, int requestCode, boolean sucess) {
            // After the registration reply, it goes straight on to send the OTP to the same
            // number. It uses an email built from the base token key and the hash string stored in
            // AppPreference.
            if(requestCode == HomePageRestController.UNREGISTERUSER) {
                OTPRequest  otpreq = new OTPRequest(context, country_code[0], new AuthorisedPreference(context).getBaseTokenKey()+ "@otp-user.example", "+" + country_code[0] + phone,new AppPreference(context).getHashString("hash_sting"));
                // Passing this keeps the same handler, and so the same dialog field, for the
                // SENDOTP reply.
                sendOtp(otpreq, this, HomePageRestController.SENDOTP);
            }else if(requestCode == HomePageRestController.SENDOTP){
                SendOtpResponse sendOtpResponse = new Gson().fromJson(object.toString(), SendOtpResponse.class);
                // Only status 1 opens the dialog. Any other status leaves the field unchanged and
                // shows nothing.
                if(sendOtpResponse.status == 1) {
                    // The dialog is reused when a resend brings this branch back while one is
                    // still open. Its content view is replaced each time.
                    if(dialog == null)
                        dialog = new Dialog(context, R.style.MaterialDialogSheet);
                    dialog.setContentView(R.layout.dialog_mobile_otp);
                    dialog.setTitle(" ");
                    if (!((Activity) context).isFinishing())
                        dialog.show();
                    LinearLayout layout_cancle = dialog.findViewById(R.id.layout_cancle);
                    TextView mobile_no = dialog.findViewById(R.id.mobile_no);
                    TextView resendotp = dialog.findViewById(R.id.resendotp);
                    TextView text_flag = dialog.findViewById(R.id.text_flag);
                    Spinner spinner = dialog.findViewById(R.id.spinner_code);
                    OTPView otp = (OTPView) dialog.findViewById(R.id.otp);
                    mobile_no.setText(phone);
                    // The OTPView reports a finished code, which is sent as VerifyOTPCode. The
                    // verdict comes back to the final else branch below.
                    otp.setOtpEntered(new OTPEntered() {
                        @Override
                        public void onOtpEntered(String otp) {
                            OTPRequest otpreq = new OTPRequest(context, "VerifyOTPCode", country_code[0], null,"+" + country_code[0] + phone,otp ,null);
                            sendOtp(otpreq,OtpResponse.this,HomePageRestController.VERIFYMOBILEOTP);
                        }
                    });
                    resendotp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Resending goes through SENDOTP again, so the reply re-enters this
                            // branch and rebuilds the dialog content.
                            OTPRequest otpreq = new OTPRequest(context, country_code[0], new AuthorisedPreference(context).getBaseTokenKey()+ "@otp-user.example", "+" + country_code[0] + phone,new AppPreference(context).getHashString("hash_sting"));
                            sendOtp(otpreq,OtpResponse.this,HomePageRestController.SENDOTP);
                        }
                    });

                    layout_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Closing the dialog counts as failed verification: field_value
                            // becomes an empty string and the phone field shows an error.
                            dialog.cancel();
                            dialog.dismiss();
                            dialog = null;
                            fieldsHolderValues.get(position).field_value = "";
                            normalTitle.setError("Phone no verification failed");
                        }
                    });

                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }

                }
            }else if(requestCode == HomePageRestController.REQUESTOTP){
                // The SMS Retriever is started before the status is checked, so it is started even
                // when the OTP request was refused.
                registerotpdetection();
                SendOtpResponse sendOtpResponse = new Gson().fromJson(object.toString(), SendOtpResponse.class);
                if(sendOtpResponse.status == 1)
                {
                    if(dialog == null)
                        dialog = new Dialog(context, R.style.MaterialDialogSheet);
                    dialog.setContentView(R.layout.login_withmobileotp);
                    dialog.setTitle(" ");
                    if (!((Activity) context).isFinishing())
                        dialog.show();

                    LinearLayout layout_cancle = dialog.findViewById(R.id.layout_cancle);
                    TextView resendotp= dialog.findViewById(R.id.resendotp);
                    TextView sign_up= dialog.findViewById(R.id.sign_up);
                    TextView otpsent= dialog.findViewById(R.id.otpsent);
                    EditText otp=  dialog.findViewById(R.id.otp);
                    // Reads the theme colour string from AuthorisedPreference. Color.parseColor
                    // throws IllegalArgumentException if that string is not a valid colour.
                    int color = Color.parseColor(new AuthorisedPreference(context).getThemeColor());
                    dialog.findViewById(R.id.tool_bar).setBackgroundColor(color);
                    resendotp.setTextColor(color);
                    sign_up.setBackgroundColor(color);
                    otpsent.setText("We've sent on SMS with on activation code to: " + "+"+country_code[0]+phone);
                    sign_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The code typed into the EditText is sent as it is, with no length
                            // check, when the sign-up button is tapped.
                            String otpvalue=otp.getText().toString();
                            OTPRequest otpreq = new OTPRequest(context, "VerifyOTPCode", country_code[0], null,"+" + country_code[0] + phone,otpvalue ,null);
                            sendOtp(otpreq,OtpResponse.this,HomePageRestController.VERIFYMOBILEOTP);

                        }
                    });
                    resendotp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The SMS listener is dropped before the new request; the REQUESTOTP
                            // reply then binds a fresh one.
                            MySMSBroadcastReceiver.unbindListener();
                            OTPRequest otpreq = new OTPRequest(context,"RequestOTPCode", country_code[0], "+" + country_code[0] + phone);
                            sendOtp(otpreq,OtpResponse.this,HomePageRestController.REQUESTOTP);

                        }
                    });
                    layout_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unbinding here stops a later SMS from submitting a code for a dialog
                            // that is already gone.
                            MySMSBroadcastReceiver.unbindListener();
                            dialog.dismiss();
                            dialog.cancel();
                            dialog = null;
                            fieldsHolderValues.get(position).field_value = "";
                            normalTitle.setError("Phone no verification failed");
                        }
                    });
                    // An SMS picked up by the retriever fills the box and submits the code. The
                    // listener is then removed, so one message triggers only one verification.
                    MySMSBroadcastReceiver.bindListener(new MySMSBroadcastReceiver.Common.OTPListener() {
                        @Override
                        public void onOTPReceived(String otpmessage) {
                            otp.setText(otpmessage);
                            OTPRequest  otpreq = new OTPRequest(context, "VerifyOTPCode", country_code[0], null,"+" + country_code[0] + phone,otpmessage ,null);
                            sendOtp(otpreq,OtpResponse.this,HomePageRestController.VERIFYMOBILEOTP);
                            MySMSBroadcastReceiver.unbindListener();
                        }
                    });


                }

            }
            else {
                // Any other request code, which here means the verification replies, closes the
                // dialog first, whether or not the code was accepted.
                if(dialog != null){
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }

                SendOtpResponse sendOtpResponse = new Gson().fromJson(object.toString(), SendOtpResponse.class);
                // The two verification codes use different success fields: VERIFYOTP needs
                // phoneno_status 1, and VERIFYMOBILEOTP needs status 2. Anything else counts as
                // failure.
                if((requestCode == HomePageRestController.VERIFYOTP && sendOtpResponse.phoneno_status == 1) || (requestCode == HomePageRestController.VERIFYMOBILEOTP && sendOtpResponse.status == 2)) {
                    Toast.makeText(context, sendOtpResponse.msg, Toast.LENGTH_LONG).show();
                    normalTitle.setError(null);
                    // The verified number is stored with its prefix, e.g. +910123456789. On
                    // failure an empty string is stored, which differs from the null set when the
                    // field is cleared.
                    fieldsHolderValues.get(position).field_value ="+" + country_code[0] + phone;
                }
                else {
                    normalTitle.setError(sendOtpResponse.msg);
                    fieldsHolderValues.get(position).field_value = "";
                }
            }
        }

        @Override
        public void onErrorObtained(String error, int requestCode) {
            // Errors from the registration or send steps close the dialog and mark the field. A
            // verification error only shows a toast and leaves the dialog open, so another code
            // can be entered.
            if(requestCode!= HomePageRestController.VERIFYMOBILEOTP) {
                if(dialog != null) {
                    dialog.dismiss();
                    dialog.cancel();
                    dialog = null;
                }
                normalTitle.setError(error);
            }
                else
                Toast.makeText(context, error, Toast.LENGTH_LONG).show();
        }
        /**
         * The dialog for this handler. It is set to null whenever it is closed, so the next
         * successful OTP reply creates a new one.
         */
        Dialog dialog;
    }

    /**
     * Set by uploadAttachments and picKUpImage. encodeImage writes profilepic on this instance, so
     * one of those must run before encodeImage, or it throws a NullPointerException.
     */
    static FormUtillity formUtillity;


    public ArrayList<String> getHeightArrary() {
        return heightUnits;
    }
    private void registerotpdetection() {
        // Starts the SMS Retriever so MySMSBroadcastReceiver can pick up the OTP message.
        Task<Void> task = SmsRetriever.getClient(context).startSmsRetriever();
        // The success and failure listeners only print to standard output; neither changes the OTP
        // flow.
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                System.out.println("MySMSBroadcastReceiver.onReceive onSuccess");

            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                System.out.println("MySMSBroadcastReceiver.onReceive onFailure");
            }
        });
    }

    /**
     * Sends the registration request under UNREGISTERUSER and hands the reply to the given
     * handler. For the phone field, that handler is an OtpResponse, which goes on to send the OTP.
     */
    public void registeruser( HomePageResponse response) {
            HomePageRestController controller = new HomePageRestController(context, response, HomePageRestController.UNREGISTERUSER, true);
            controller.registerUser(new UnRegisterUpdation());
    }
    /**
     * Stores the text only when it both starts with a web prefix and matches Patterns.WEB_URL.
     * Other non-empty text is stored as "Not Valid", and empty text as null.
     */
    public void checkURLValidation(EditText normalTitle,int position) {
        normalTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = normalTitle.getText().toString();
                if (text.length() > 0) {
                    if(text.startsWith("http") || text.startsWith("https") || text.startsWith("www")) {
                        if (Patterns.WEB_URL.matcher(text).matches()) {
                            fieldsHolderValues.get(position).field_value = text;
                        } else {
                            fieldsHolderValues.get(position).field_value = "Not Valid";
                        }
                    } else {
                        fieldsHolderValues.get(position).field_value = "Not Valid";
                    }
                }else{
                    fieldsHolderValues.get(position).field_value =null;
                }

            }

        });
    }
  /**
   * Validates only mandatory fields. Optional fields store the text as typed, empty text included.
   */
  public void checkEmailValidation(EditText normalTitle,int position)
  {
      normalTitle.addTextChangedListener(new TextWatcher() {
          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void afterTextChanged(Editable s) {
              String text = normalTitle.getText().toString();
              // is_field_mandatory must not be null. Only the value "1", in any case, turns on
              // validation.
              if(fieldsHolderValues.get(position).is_field_mandatory.equalsIgnoreCase("1")) {
                  if (text.length() > 0) {
                      if (isValid(text)) {
                          fieldsHolderValues.get(position).field_value = text;
                      }
                      else
                      {
                          fieldsHolderValues.get(position).field_value = "Not Valid";
                      }
                  }else{
                      fieldsHolderValues.get(position).field_value =null;
                  }
              }
              else
              {
                  fieldsHolderValues.get(position).field_value = text;
              }
          }

      });
  }

    public static boolean isValid(String email)
    {
        String EMAIL_STRING = "^[a-zA-Z0-9_+&*-]+(?:\\."+
                "[a-zA-Z0-9_+&*-]+)*@" +
                "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,7}$";

        Pattern pattern = Pattern.compile(EMAIL_STRING);
        if(email == null)
            return false;
        return pattern.matcher(email).matches();
    }
    /**
     * Passes an empty date prefix, so the field receives only the time, e.g. 9:5 for 09:05.
     */
    public void setTime(TextView editText,int position)
   {
       editText.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               setSelectedDateAndTime(editText,"",position);
           }
       });
   }
    /**
     * Opens an image chooser. Its result goes to whichever HomeFragmentSection starts it.
     */
    public void onGallery( ) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The cast throws ClassCastException unless context is an AppCompatActivity.
        AppCompatActivity activity=         (AppCompatActivity) context;
       List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
                if (fragment instanceof HomeFragmentSection) {
                    // Request code 2 marks the image pick. The chooser is started from each
                    // HomeFragmentSection found in the fragment manager.
                    fragment.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 2);
                }
            }
        }
    }
    /**
     * Registers this instance as the static target for encodeImage, then opens the gallery only
     * when setting equals "images", ignoring case. Other settings do nothing more.
     */
    public void uploadAttachments(String setting,int position)
    {
        formUtillity = this;
        if(setting.equalsIgnoreCase("images"))
            onGallery();
    }
    /**
     * Compresses at JPEG quality 15 and Base64-encodes with DEFAULT flags, which insert line
     * breaks. A null bitmap yields "NA". The result is returned and also stored on the static
     * instance, not on this one.
     */
    public String encodeImage(Bitmap bm)
    {
        String encImage= "NA";
        if(bm != null) {

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 15, baos);

            byte[] b = baos.toByteArray();
            encImage = Base64.encodeToString(b, Base64.DEFAULT);
        }
        formUtillity.profilepic = encImage;
        return encImage;
    }
    /**
     * The encoded picture; it stays "NA" until an image is encoded.
     */
    String profilepic = "NA";
    /**
     * On tap, opens a date picker. With isdatetime set, it then opens a time picker for the same
     * field.
     */
    public void setDate(TextView editText, boolean isdatetime,int position)
    {
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

           setSelectedDate(editText,isdatetime,position);

            }
        });
    }

    /**
     * The picker opens on today's date.
     */
    private void setSelectedDate(final TextView textView, final boolean isdateTime,final int parentposition) {
        Calendar mcurrentDate = Calendar.getInstance();
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog mDatePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onDateSet(DatePicker datepicker, int selectedyear,
                                  int selectedmonth, int selectedday) {
                // DatePicker months start at 0, so the value is raised by one. Nothing is
                // zero-padded, so month index 2 and day 7 are written as 3 and 7.
                selectedmonth++;
                String currentscheduletime = selectedyear + "/" + selectedmonth + "/" + selectedday + " ";
                       // With isdateTime, the date is written with slashes and a trailing space
                       // and becomes the prefix for the time picker, giving values like year/3/7
                       // 14:30. Without it, the date is stored with dashes.
                       if(isdateTime)
                           setSelectedDateAndTime(textView,currentscheduletime,parentposition);
                       else {
                           fieldsHolderValues.get(parentposition).field_value = selectedyear + "-" + selectedmonth + "-" + selectedday;
                           textView.setText(selectedyear + "-" + selectedmonth + "-" + selectedday);
                       }

            }
        }, year, month, day);

        // The picker is not shown while the activity is finishing.
        if (!((Activity) context).isFinishing()) {
            mDatePicker.show();
        }

    }


    /**
     * TYPE_NULL keeps the soft keyboard closed. A tap then acts only as a button that registers
     * this instance for encodeImage and opens the gallery.
     */
    public void picKUpImage(EditText editText) {
        editText.setInputType(InputType.TYPE_NULL);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                formUtillity = FormUtillity.this;
                onGallery();
            }
        });
    }
        /**
         * Opens a 24-hour time picker set to the current time. The text and field_value both
         * become the given prefix followed by hour:minute.
         */
        public void setSelectedDateAndTime(final TextView textView, final String dateTime,final int parentposition) {
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker;
            mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    // Minutes are not padded, so 14:05 is written as 14:5.
                    textView.setText( dateTime+ selectedHour + ":" + selectedMinute);
                    fieldsHolderValues.get(parentposition).field_value = dateTime+ selectedHour + ":" + selectedMinute;
                }
            }, hour, minute, true);//Yes 24 hour time
            if (!((Activity) context).isFinishing()) {
                mTimePicker.show();
            }

        }


    /**
     * Styles the view as a Google sign-up button and starts Google sign-in from the
     * HomeFragmentSection on tap.
     */
    @SuppressLint("RestrictedApi")
    public void googleSignUp(TextView googlesignin,int position) {

        googlesignin.setBackgroundResource(R.drawable.bckground_google);
        googlesignin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.googleplus,0,0,0); // 1 google plus icon
        googlesignin.setAllCaps(true);
        googlesignin.setTextColor(Color.parseColor("#BB211D")); // 2 change text color
        googlesignin.setGravity(Gravity.CENTER);
        googlesignin.setText("sign up "+"with"+" "+"google+");
        // Requests the email address along with the default sign-in scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        googlesignin.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(mGoogleSignInClient == null)
                mGoogleSignInClient = GoogleSignIn.getClient(context, gso);

            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            AppCompatActivity activity=         (AppCompatActivity) context;
            List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                if (fragment != null) {
                    if (fragment instanceof HomeFragmentSection) {

                        // formData is stored statically before the sign-in activity starts with
                        // request code 1.
                        currentformdata = formData;
                        System.out.println(fragment.getActivity().getComponentName()+" FormUtillity.onClick "+fragment);
                        fragment.startActivityForResult(signInIntent, 1);
                    }
                }
            }
        }
        });
    }
    /**
     * Styles the view as a Facebook sign-up button and starts Facebook login from the
     * HomeFragmentSection on tap.
     */
    public void facebookSignUp(TextView facebooksignin,int position) {
        facebooksignin.setBackgroundResource(R.drawable.bckground_facebook);
        facebooksignin.setCompoundDrawablesWithIntrinsicBounds(R.drawable.facebook,0,0,0); // 1 facebook icon
        facebooksignin.setAllCaps(true);
        facebooksignin.setTextColor(Color.parseColor("#335fac")); // 2 change text color
        facebooksignin.setGravity(Gravity.CENTER);
        facebooksignin.setText("sign up "+"with"+" "+"facebook");
        facebooksignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppCompatActivity activity=         (AppCompatActivity) context;
                List<Fragment> fragmentList = activity.getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragmentList) {
                    if (fragment != null) {
                        if (fragment instanceof HomeFragmentSection) {

                            currentformdata = formData;
                            System.out.println(fragment.getActivity().getComponentName()+" FormUtillity.onClick "+fragment);
                            // Asks only for the public_profile permission. The fragment is passed
                            // so that the login is started from it.
                            LoginManager.getInstance().logInWithReadPermissions(fragment, Arrays.asList(
                                    "public_profile"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Every OTP step goes through here. responsehttp becomes the request code carried by the
     * reply, which is how OtpResponse tells the steps apart.
     */
    public void sendOtp(OTPRequest otpreq, HomePageResponse response,int responsehttp) {
        HomePageRestController controller = new HomePageRestController(context, response, responsehttp, true);
        controller.sendOTP(otpreq);
    }


    /**
     * Submits the completed form; vendor sign-ups get vendor credentials first. The reply either
     * closes the activity, stores the new login, or reports failure through the callback and a
     * toast.
     */
    public void signUp(final SubmitForm profileRegistration) {
        // Signs out of Google and drops the shared client before submitting.
        if(mGoogleSignInClient != null){
            mGoogleSignInClient.signOut();
            mGoogleSignInClient=null;
        }
        HomePageRestController mHomePageRestController = new HomePageRestController(context, new HomePageResponse() {
            @Override
            public void onResponseObtained(Object result, int requestCode, boolean sucess) {
                if (result != null) {
                    SubmitFormResp submitFormResp = new Gson().fromJson(result.toString(), SubmitFormResp.class);
                    if (submitFormResp != null) {
                        // A profile update closes the activity as soon as any parseable reply
                        // arrives. type must not be null.
                        if(profileRegistration.type.equalsIgnoreCase("ProfilUpdation")) {
                            ((Activity)context).finish();
                        }
                        else {
                            // user_type is set to "selleradmin" by the vendor path below. In that
                            // case the server message is shown and triggerMail is sent, which
                            // finishes the activity.
                            if(profileRegistration.user_type != null) {
                                Toast.makeText(context, submitFormResp.msg, Toast.LENGTH_LONG).show();
                                triggerMail(profileRegistration.email,true);
                            }
                            else if(submitFormResp.mewardid != null) {
                                System.out.println("FormUtillity.onResponseObtained " + result.toString());
                                // The token and id are saved both in AuthorisedPreference and in
                                // the MegoUserData singleton, and the user is marked as logged in.
                                AuthorisedPreference authorisedPreference = new AuthorisedPreference(context);
                                authorisedPreference.setTokenKey(submitFormResp.tokenkey);
                                authorisedPreference.setMewardId(submitFormResp.mewardid);

                                MegoUserData data = MegoUserData.getInstance(context);
                                data.setMewardId(submitFormResp.mewardid);
                                data.setTokenKey(submitFormResp.tokenkey);
                                data.setUsedChannel(profileRegistration.channel);
                                data.setUserLoggedIn(true);

                                if (submitFormResp.ProfileDetails != null) {
                                    data.setUserEmailId(submitFormResp.ProfileDetails.email);
                                    data.setUserFirstName(submitFormResp.ProfileDetails.firstname);
                                    // Without a callback, the activity closes once the mail
                                    // request is sent. With a callback, the activity stays open
                                    // and the callback receives true.
                                    if(callBackSignedUpStatus == null)
                                    triggerMail(submitFormResp.ProfileDetails.email,true);
                                    else
                                    {
                                        triggerMail(submitFormResp.ProfileDetails.email,false);
                                        callBackSignedUpStatus.status(true,null);
                                    }
                                    Toast.makeText(context, "You have been registered Successfully", Toast.LENGTH_LONG).show();

                                }
                            }else{
                                // A reply without mewardid counts as a failed sign-up.
                                Toast.makeText(context, "Unable to get email, Please try again", Toast.LENGTH_LONG).show();
                                if(callBackSignedUpStatus != null){
                                    callBackSignedUpStatus.status(false,null);
                                }
                            }


                        }
                    }
                }
            }


            @Override
            public void onErrorObtained(String error, int requestCode) {
                // Clears the pending form data on any submission error.
                currentformdata = null;
                System.out.println("FormUtillity.onErrorObtained "+(error != null && error.toLowerCase().contains("you are already registered")));
          // Only a non-vendor sign-up over a channel other than email, whose error contains "you
          // are already registered" in any case, becomes a login attempt with the same email and
          // channel. channel must not be null here.
          if(profileRegistration.user_type == null && !profileRegistration.channel.equalsIgnoreCase("email") && error != null && error.toLowerCase().contains("you are already registered"))
          {
              MeUserSDKMevo.getInstance(context, new MeUserSDKMevo.IResponseHandler() {
                  @Override
                  public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException megoUserException, ProfileDetailsResponse profileDetailsResponse) {
                      // After a successful login, a listener that opens a next form keeps the
                      // activity open and reports false with the error. Otherwise the activity
                      // finishes. A login exception leads to no further action.
                      if (megoUserException == null) {
                          if(listener != null && listener.openNextForm(fieldsHolderValues)) {
                              Toast.makeText(context, error, Toast.LENGTH_LONG).show();
                              if (callBackSignedUpStatus != null) {
                                  callBackSignedUpStatus.status(false, error);
                              }
                          }else
                              ((Activity)context).finish();
                      }
                  }
              }).initiateLogin(profileRegistration.email, profileRegistration.channel);
          }
               else
          {
              if(callBackSignedUpStatus != null){
                  callBackSignedUpStatus.status(false,error);
              }
              Toast.makeText(context, error, Toast.LENGTH_LONG).show();
          }
            }



        }, 20, true);

        // Vendor sign-ups are submitted only after MegoAuthorizer returns the vendor id, token and
        // seller id. If that fails, only a toast is shown and nothing is submitted.
        if(profileRegistration.form_setting.form_type.equalsIgnoreCase("vendor_signup")) {
            MegoAuthorizer megoAuthorizer = new MegoAuthorizer(context);
            megoAuthorizer.makeVendorAuth(new IVendorAuthSucess() {
                @Override
                public void onDone(String response, String tokenkey, String vendor_uid) {
                    profileRegistration.user_type = "selleradmin";
                    profileRegistration.mewardid = response;
                    profileRegistration.tokenkey = tokenkey;
                    profileRegistration.seller_uid = vendor_uid;
                    profileRegistration.has_seller = true;
                    mHomePageRestController.submitFormUser(profileRegistration);
                }

                @Override
                public void onError(String errorMessage) {
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }else
        mHomePageRestController.submitFormUser(profileRegistration);
    }

    /**
     * Sends a TriggerEmail form with no fields for the given address. The activity finishes right
     * after sending, without waiting for the reply. formData must already be set.
     */
    public void triggerMail(final String email, boolean isfinish) {
        SubmitForm submitForm = new SubmitForm(context,"TriggerEmail",formData.form_general_settings,null,new ArrayList<FieldsData>(),formData.is_display ,email);
        FormUtillity.currentformdata =null;
        HomePageRestController homePageRestController =new HomePageRestController(context,this,HomePageRestController.TRIGGERMAIL,true);
        homePageRestController.submitForm(submitForm);
        if(isfinish)
           ((Activity)context).finish();

    }

    /**
     * Handles the three location replies, each identified by its request code. Each one rebuilds
     * the matching static list from the LocationResponse data.
     */
    @Override
    public void onResponseObtained(Object object, int requestcode, boolean sucess) {
        Gson gson = new Gson();
        if (requestcode == HomePageRestController.COUNTRYREQ){
            LocationResponse locationResponse = gson.fromJson(object.toString(),LocationResponse.class);
            country = new ArrayList<>();
            phone_code = new ArrayList<>();
            countryphone_code = new ArrayList<>();

            // A null parse result keeps the previous countrylist, and the lists are rebuilt from
            // it.
            if(locationResponse!= null)
            countrylist = locationResponse.data;
            if(countrylist!= null){
                for(AddressList addressList:countrylist){
                    country.add(addressList.name);
                        // Builds the format parsed by the phone spinner: country_code "IN" and
                        // phone_code "91" give "IN(+91)".
                        phone_code.add(addressList.country_code + "(+" + addressList.phone_code + ")");
                    countryphone_code.add(addressList.name+"(+"+addressList.phone_code+")");

                }
            }
            // State and city are emptied because they belonged to the previous country.
            state = new ArrayList<>();
            city = new ArrayList<>();
            if(locationFetcher != null)
            locationFetcher.onFindLocation("");

        }else if(requestcode==HomePageRestController.STATEREQ){
            LocationResponse locationResponse = gson.fromJson(object.toString(),LocationResponse.class);
            state = new ArrayList<>();
            if(locationResponse!= null)
            statelist = locationResponse.data;
            if(statelist!= null){
                for(AddressList addressList:statelist){
                    state.add(addressList.name);
                }
            }
            // Index 0 of the adapter is kept as the placeholder and everything after it is
            // replaced. The adapter needs at least one item, or getItem(0) throws.
            String selectstate = stateAdapter.getItem(0);
            stateAdapter.clear();
            stateAdapter.add(selectstate);
            stateAdapter.addAll(state);
            stateAdapter.notifyDataSetChanged();
            // A new state list invalidates the cities, so the city adapter is cut back to its
            // placeholder.
            city = new ArrayList<>();
            String citySelect = cityadapter.getItem(0);
            cityadapter.clear();
            cityadapter.add(citySelect);
            cityadapter.notifyDataSetChanged();
        }else if(requestcode==HomePageRestController.CITYREQ){
            LocationResponse locationResponse = gson.fromJson(object.toString(),LocationResponse.class);
            city = new ArrayList<>();
            if(locationResponse!= null)
            citylist = locationResponse.data;
            if(citylist!= null){
                for(AddressList addressList:citylist){
                    city.add(addressList.name);
                }
            }
            String citySelect = cityadapter.getItem(0);
            cityadapter.clear();
            cityadapter.add(citySelect);
            cityadapter.addAll(city);
            cityadapter.notifyDataSetChanged();
        }
    }

    /**
     * City names for the current state, refilled by the CITYREQ reply.
     */
    public static ArrayList<String> city;
    static ArrayList<AddressList> citylist;
    static ArrayList<AddressList> statelist;

    /**
     * A failed country request still calls the fetcher, so the caller goes on with empty or cached
     * lists. Other failures only show a toast.
     */
    @Override
    public void onErrorObtained(String error, int requestcode) {
        if(requestcode == HomePageRestController.COUNTRYREQ && locationFetcher != null) {
            locationFetcher.onFindLocation("");
            return;
        }
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }


    /**
     * Request code 7 stores the state adapter and 8 the city adapter; any other code is ignored.
     */
    public void intializestateAdapter(ArrayAdapter<String> stateAdapters,int requestcode) {
        if(requestcode == 7)
            stateAdapter = stateAdapters;
        else if(requestcode == 8)
            cityadapter  = stateAdapters;
    }
    ArrayAdapter<String> stateAdapter;
    ArrayAdapter<String> cityadapter;

    /**
     * Clears the cached location lists and the static instance, so the next makeCountryRequest
     * fetches again. currentformdata and mGoogleSignInClient are left as they are.
     */
    public static void destroystaticVariables() {
        country = null;
        city = null;
        state = null;
        phone_code = null;
        countrylist = null;
        countryphone_code = null;
        statelist = null;
        citylist = null;
        formUtillity  =null;

    }

    public void checkPinCodeValidation() {

    }
}
