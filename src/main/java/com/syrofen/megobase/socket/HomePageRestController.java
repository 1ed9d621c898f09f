/*
 * Wraps HomePageClient for the home screens. Each request method picks one of three endpoint URLs,
 * may show a SpotsDialog, and sends the model with the responseType fixed at construction. The
 * controller registers itself as the client's HomePageResponse, so a reply or error first cancels
 * the current dialog and then goes to the caller's listener. Each constructor rebuilds the URLs
 * from the stored "megobasekey" preference, and two of them are static, so the latest construction
 * sets them for every instance.
 */
package com.syrofen.megobase.socket;

import android.app.Activity;
import android.content.Context;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.rest.outgoing.GetAllProductsRequest;
import com.syrofen.megobase.rest.outgoing.GetRootDetailHome;
import com.syrofen.megobase.rest.outgoing.HomeRecentRequest;
import com.syrofen.megobase.rest.outgoing.HomeScreenConfgRequest;
import com.syrofen.megobase.rest.outgoing.OTPRequest;
import com.syrofen.megobase.rest.outgoing.SendMailReq;
import com.syrofen.megobase.rest.outgoing.SubmitForm;
import com.syrofen.megobase.sectionhome.form.LocationRequest;
import com.syrofen.megobase.sectionhome.form.UnRegisterUpdation;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public class HomePageRestController implements HomePageResponse{

    /**
     * Both a weak and a strong reference to one Context are kept. SendMail and makeCountryRequest
     * build their dialog on the strong one; the other show methods and cancelProgressDialog use
     * the weak one.
     */
    private WeakReference<Context> contxt ;
    private HomePageResponse response;
    private int responseType;
    private boolean isProgressShow;
    /**
     * Only the most recently created dialog is held, so creating another drops the earlier
     * reference, and cancelProgressDialog closes only the latest.
     */
    private  SpotsDialog dialog;
    private  Context context;

    private HomePageClient client;
    private final boolean ismebasedefaultOnline = true;

    public static String AUTH_UR_MEBASE;
    public static String AUTH_UR_MEBASE_DEFAULT_PAGE;
    public String AUTH_UR_MEUSER;

    public static String AUTH_EXTENSION_MEBASE_DEFAULT_PAGE = "me_base/MeBaseDefaultPages/mebase";
    public static String AUTH_EXTENSION_MEBASE = "me_base/MeBase/mebase/";
    public static String AUTH_EXTENSION_MEUSER = "me_users/MeUser/meuser/";


    /**
     * Request type codes. In this class only MEBASE and MEGOBASE_DEFAULT are read, by
     * loadjsonfromAsset; every request sends the one responseType given to the constructor.
     */
    public static final int MEBASE = 2;
    public static final int MEGOBASE_DEFAULT = 7;
    public static final int MEGOBASE_DEFAULT_MALE = 8;
    public static final int MEGOBASE_DEFAULT_FEMALE = 9;
    public static final int MEGOBASE_RECENTDEFAULT = 10;
    public static final int UNREGISTERUSER =19;
    public static final int REGISTERUSER = 20;
    public static final int SUBMITFORM = 21;
    public static final int TRIGGERMAIL = 22;
    public static final int REQUESTOTP = 23;
    public static final int VERIFYMOBILEOTP = 24;
    public static final int DELETEPROFILEPIC = 25;
    public static final int AUTOHOMEPAGE = 26;
    public static final int COUNTRYREQ = 14;
    public static final int STATEREQ = 15;
    public static final int CITYREQ = 16;
    public static final int VERIFYOTP = 18;
    public static final int SENDOTP = 17;


    public HomePageRestController(final Context contxt, HomePageResponse response, int responseType)
    {
        this(contxt,response,responseType,true);
    }


    public HomePageRestController(final Context contxt, HomePageResponse response, int responseType, boolean isProgessShow)
    {
        this.contxt = new WeakReference<Context>(contxt);
        this.context = contxt;
        this.response = response;
        this.responseType = responseType;
        this.isProgressShow = isProgessShow;
        this.context=contxt;
        // The client reports to this controller rather than to the caller, so the dialog is
        // cancelled before the caller's listener runs.
        client = new HomePageClient(this.contxt.get(), this);
        AuthorisedPreference preference = new AuthorisedPreference(contxt);
        System.out.println("MegoBaseRestApiController.MegoBaseRestApiController AUTH_UR_MEBASE IN IN check mainnn"+preference.getString("megobasekey"));
        // Reset to a fixed default on every construction, then replaced below when a base key is
        // stored.
        AUTH_UR_MEBASE_DEFAULT_PAGE = "https://api.example/me_base/MeBaseDefaultPages/mebase";
        // A key of three or more characters counts as set. With base B, the URLs become B +
        // "me_base/MeBase/mebase/", B + "me_base/MeBaseDefaultPages/mebase" and B +
        // "me_users/MeUser/meuser/". Otherwise AUTH_UR_MEBASE keeps whatever an earlier instance
        // set, and this instance's AUTH_UR_MEUSER stays null.
        if(preference.getString("megobasekey").length()>2)
        {
            AUTH_UR_MEBASE    = preference.getString("megobasekey")+AUTH_EXTENSION_MEBASE;
            AUTH_UR_MEBASE_DEFAULT_PAGE    = preference.getString("megobasekey")+AUTH_EXTENSION_MEBASE_DEFAULT_PAGE;
            AUTH_UR_MEUSER = preference.getString("megobasekey")+AUTH_EXTENSION_MEUSER;
            System.out.println("AUTH_UR_Mebase"+AUTH_UR_MEBASE);
            System.out.println("AUTH_UR_Mebase"+AUTH_UR_MEBASE_DEFAULT_PAGE);
        }


    }


    /**
     * The default, male and female page requests all post to the default-page URL. They differ
     * only in the request object the caller builds.
     */
    public void makeDefaultPageRequest(HomeScreenConfgRequest request) {

        client.Communicate(AUTH_UR_MEBASE_DEFAULT_PAGE, request, responseType);

    }

    public void makeRecentPageRequest(HomeRecentRequest request) {

        client.Communicate(AUTH_UR_MEBASE, request, responseType);

    }
    public void makeRootDetailRequest(GetRootDetailHome request) {

        client.Communicate(AUTH_UR_MEBASE, request, responseType);

    }

    public void makeProductRequest(GetAllProductsRequest request) {

        client.Communicate(AUTH_UR_MEBASE, request, responseType);

    }

    public void makeDefaultPageRequestMale(HomeScreenConfgRequest request) {

        client.Communicate(AUTH_UR_MEBASE_DEFAULT_PAGE, request, responseType);

    }

    public void makeDefaultPageRequestFemale(HomeScreenConfgRequest request) {


        client.Communicate(AUTH_UR_MEBASE_DEFAULT_PAGE, request, responseType);

    }

    /**
     * Shows the dialog before sending, whatever isProgressShow is set to. onResponseObtained or
     * onErrorObtained cancels it.
     */
    public void SendMail(SendMailReq request) {


        String msg = "Sending your data";
        dialog= startProgressDialog(context,msg);
        dialog.show();

        client.Communicate(AUTH_UR_MEBASE, request, responseType);

    }

    /**
     * Unlike cancelProgressDialog, this keeps the dialog field set, and it does nothing when
     * progress display was turned off at construction.
     */
    public void HandleProgressCancel()
    {
        if(isProgressShow && dialog!=null)
        {
            dialog.cancel();
        }
    }

    public void HandleProgressShow()
    {
        if(isProgressShow)
        {
            // The weakly held Context must be an Activity here, or the cast throws. runOnUiThread
            // lets this be called from any thread, and a cleared reference skips the dialog.
            Activity activity = (Activity) contxt.get();
            if(activity!=null)
            {
                activity.runOnUiThread(new Runnable() {
                    public void run()
                    {
                        String msg = "Loading...";
                        dialog= startProgressDialog(contxt.get(),msg);

                        dialog.show();
                    }
                });
            }

        }
    }
    public void HandleProgressShowMebase()
    {
        if(isProgressShow)
        {
            Activity activity = (Activity) contxt.get();
            if(activity!=null)
            {
                activity.runOnUiThread(new Runnable() {
                    public void run()
                    {
                        String msg = "Building your app data please wait";
                        dialog= startProgressDialog(contxt.get(),msg);

                        dialog.show();
                    }
                });
            }

        }
    }

    public void showDialog(String title){
        dialog = startProgressDialog(contxt.get(),title);
        dialog.show();
    }


    /**
     * Returns the dialog unshown. The user can dismiss it with back or a touch outside, and the
     * dialog field still points at it until cancelProgressDialog runs.
     */
    public static SpotsDialog startProgressDialog(Context context, String msg) {

        SpotsDialog dialog = new SpotsDialog(context,msg);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    public void makeCountryRequest(LocationRequest request){
        String msg = "loading";
        dialog = startProgressDialog(context,msg);
        dialog.show();
        client.Communicate(AUTH_UR_MEBASE,request,responseType);
    }

    /**
     * MEBASE reads base.json, MEGOBASE_DEFAULT reads homeconfig.json, and any other type reads
     * mebase.json. A read failure returns null.
     */
    public String loadjsonfromAsset(int type,Object request) {
        if (type == MEBASE) {
            return loadJSONFromAsset(contxt.get(), "base");
        } else if (type == MEGOBASE_DEFAULT) {
            return loadJSONFromAsset(contxt.get(), "homeconfig");
        } else {
            return loadJSONFromAsset(contxt.get(), "mebase");
        }


    }
    private String loadJSONFromAsset(Context context, String jsonfilename) {


        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonfilename+".json");
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }
    @Override
    public void onResponseObtained(Object object, int request,boolean isOffline)
    {
        cancelProgressDialog();
        System.out.println("<<<checking "+"MegoBaseRestApiController"+".onResponseObtained()"+" "+object.toString());

        response.onResponseObtained(object, request,isOffline);

    }

    @Override
    public void onErrorObtained(String message, int request)
    {
        cancelProgressDialog();
        response.onErrorObtained(message, request);
        System.out.println("<<<checking "+"MegoBaseRestApiController"+".onErrorObtained()"+" "+response.toString());
    }

    /**
     * Acts only while the weak Context is still reachable. Setting dialog to null makes a second
     * call do nothing.
     */
    public void cancelProgressDialog()
    {
        if(contxt.get()!=null)
        {
            if(dialog!=null)
            {
                dialog.cancel();
                dialog = null;
            }
        }
    }

    /**
     * OTP, registration and user form requests go to the user endpoint, which is null unless a
     * base key was stored when this instance was built.
     */
    public void sendOTP(OTPRequest request) {
        showDialog("OTP is being sent");
        client.Communicate(AUTH_UR_MEUSER,request,responseType);
    }
    public void registerUser(UnRegisterUpdation request) {
        showDialog("Please wait...");
        client.Communicate(AUTH_UR_MEUSER,request,responseType);
    }
    public void submitFormUser(SubmitForm request) {
        showDialog("Please wait...");
        client.Communicate(AUTH_UR_MEUSER,request,responseType);
    }
    public void submitForm(SubmitForm request) {
        // A "TriggerEmail" action, in any letter case, is sent without a dialog; every other
        // action shows "Please wait..." first. Both kinds go to AUTH_UR_MEBASE.
        if(!request.action.equalsIgnoreCase("TriggerEmail")){
            showDialog("Please wait...");
        }
        client.Communicate(AUTH_UR_MEBASE,request,responseType);
    }

    private void displayError()
    {
    }

}
