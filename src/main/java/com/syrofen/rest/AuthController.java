/*
 * Sends authorization, host lookup, history, coin and version requests through an AuthClient,
 * acting as that client's listener and relaying each reply to the caller's AuthResponse. Each
 * instance fixes one response type at construction and passes it with every request it sends.
 * Target URLs come from static fields, and the constructor and the static mode setters change them
 * for every instance in the process. The stored "unifiedkey" therefore matters at construction
 * time, and setHostMode must be called before the lookup it should affect. Most request methods
 * check connectivity first; offline, they only show a toast, and only if a stored flag allows it.
 */
package com.syrofen.rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.R;
import com.syrofen.rest.outgoing.AuthorizationRequest;
import com.syrofen.rest.outgoing.GetEarnHistory;
import com.syrofen.rest.outgoing.GetHostRequest;
import com.syrofen.rest.outgoing.GetRedeemHistory;
import com.syrofen.rest.outgoing.GetServerDateTime;
import com.syrofen.rest.outgoing.TotalCointRequest;
import com.syrofen.rest.outgoing.UpdateAuthorizationRequest;
import com.syrofen.rest.outgoing.UpdateReffrelRequest;
import com.syrofen.rest.outgoing.VendorAuthorization;
import com.syrofen.rest.outgoing.VersionUpdateRequest;

import java.io.IOException;
import java.io.InputStream;

public class AuthController implements AuthResponse {

    /**
     * These ids are passed as responseType, except in makeLocalGetHostRequest, which reports
     * GETHOSTREQ whatever this instance's responseType is.
     */
    public static final int AUTHORIZATION               = 1;
    public static final int GETHOSTREQ                  = 2;
    public static final int EARNED_DETAIL               = 3;
    public static final int REDEEM_DETAIL               = 4;
    public static final int GETCOINS                    = 5;
    public static final int VERSION_UPDATE              = 6;
    public static final int SERVER_DATE_TIME            = 7;
    public static final int WATERMARK                   = 8;
    public static final int GETTOTALCOIN                = 9;
    public static final int AUTHORIZATION_MEVO          = 10;
    public static final int VENDOR_AUTHORIZATION        = 11;




    public static final String AUTH_EXTENSION           = "MasterService/syrofen";
    /**
     * The field is static and mutable: any constructor call may overwrite it from the stored
     * "unifiedkey", and the new value then applies to every instance, including ones built
     * earlier.
     */
    public static  String AUTH_URL                      = "https://secure.service.example/MasterService/syrofen";

    public static String GET_HOST_SERVER2               = "http://testgethost.example/host_manager/HostName/GetHostName";
    public static String GET_HOST_TESTSERVER            = "http://alphagethost.example/host_manager/HostName/GetHostName";


    public static String GET_HOST_LIVE                  = "https://gethost.example/host_manager/HostName/GetHostName";
    public static String GET_HOST_DEVSERVER             = "http://gethost-dev.example/host_manager/HostName/GetHostName";


    private ProgressDialog dialog;

    private Context context;
    private int responseType;
    private boolean isProgressShow;

    private AuthResponse response;

    private AuthClient restClient;

    /**
     * The field is static and replaced by every constructor, so all instances read preferences
     * through the one built last.
     */
    private static AuthorisedPreference authorisedPreference;


    /**
     * Defaults isProgressShow to true.
     */
    public AuthController(Context context, AuthResponse response, int responseType)
    {
        this(context,response,responseType, true);
    }

    public AuthController(Context context, AuthResponse response, int responseType, boolean isProgressShow)
    {
        this.context       = context;
        this.response      = response;
        this.responseType  = responseType;
        this.isProgressShow= isProgressShow;
        this.restClient    = new AuthClient(context,this);

        authorisedPreference = new AuthorisedPreference(context);
        if(authorisedPreference.getString("unifiedkey").length()>2)
            AUTH_URL  = authorisedPreference.getString("unifiedkey")+AUTH_EXTENSION;
    }

    /**
     * These are process-wide switches set through the static setters; isHostTestMode chooses the
     * host lookup URL.
     */
    public static boolean isHostTestMode;
    public static boolean isServiceTestMode;

    public static void setHostMode(boolean istestmode) {
        isHostTestMode = istestmode;
    }
    public static void setServiceMode(boolean istestmode) {
        isServiceTestMode = istestmode;
    }

    public static void isSellerApp(boolean isseller) {
    }

    /**
     * Unlike the other URLs this is an instance field, and only the referral status update uses
     * it.
     */
    public String BASE_URL = "http://alphaservices.example/me_base/MeBase/mebase/";

    public void makeVersionUpdateRequest(VersionUpdateRequest request)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, request,responseType);
        else
            displayNoInternet();
    }

    public void makeReffrelStatusUpdateRequest(UpdateReffrelRequest request)
    {
        if(isOnline(context)) {
            restClient.Communicate(BASE_URL, request, responseType);
        }else{
            displayNoInternet();
        }
    }


    public void makeAuthorizationRequest(AuthorizationRequest request)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, request,responseType);
        else
            displayNoInternet();
    }

    public void makeVendorAuthorizationRequest(VendorAuthorization request)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, request,responseType);
        else
            displayNoInternet();
    }

    public void makeServerTimeRequest(GetServerDateTime request)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, request,responseType);
        else
            displayNoInternet();
    }

    public void getEarnedData(GetEarnHistory getEarnHistory)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, getEarnHistory,responseType);
        else
            displayNoInternet();
    }

    public void getRedeemData(GetRedeemHistory getRedeemHistory)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, getRedeemHistory,responseType);
        else
            displayNoInternet();
    }

    public void makeAuthorizationUpdateRequest(UpdateAuthorizationRequest request)
    {
        if(isOnline(context))
            restClient.Communicate(AUTH_URL, request,responseType);
        else
            displayNoInternet();
    }

    /**
     * In test mode the host lookup goes to the URL stored under "dynamic_link"; otherwise it goes
     * to GET_HOST_LIVE.
     */
    public void makeGetHostRequest(GetHostRequest gethostreq) {
        if(isOnline(context)){
            if(isHostTestMode) {
                restClient.Communicate(authorisedPreference.getString("dynamic_link"), gethostreq, responseType);
            }else {
                restClient.Communicate(GET_HOST_LIVE, gethostreq, responseType);
            }
        } else{
            displayNoInternet();
        }
    }

    /**
     * Unlike the other request methods, this one sends without checking connectivity.
     */
    public void gettotalcoin(final TotalCointRequest totalcoinreq) {
        restClient.Communicate(AUTH_URL, totalcoinreq, responseType);
    }

    /**
     * Answers a host lookup from a bundled asset instead of the network. A stored "off_wifi" flag
     * first turns Wi-Fi off once and clears itself. Then, if still online, the reply is read from
     * localalpha.json when "dynamic_link" contains "alpha", or from local.json otherwise, and is
     * handed over synchronously as GETHOSTREQ with isSuccess false.
     */
    public void makeLocalGetHostRequest() {
        if(authorisedPreference.getBoolean("off_wifi")){
            WifiManager wifi = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifi.setWifiEnabled(false);
            authorisedPreference.setBoolean("off_wifi",false);
        }
        if(isOnline(context)){
            if(authorisedPreference.getString("dynamic_link").contains("alpha")){
                response.onResponseObtained(loadJSONFromAsset(context,"localalpha"), GETHOSTREQ, false);
            }else {
                response.onResponseObtained(loadJSONFromAsset(context,"local"), GETHOSTREQ, false);
            }

        } else{
            displayNoInternet();
        }
    }

    /**
     * Reads the whole asset in one read sized by available() and decodes it as UTF-8. On a missing
     * asset or a read error it prints the trace and returns null, and the caller passes that null
     * on as the response.
     */
    private String loadJSONFromAsset(Context context,String jsonname) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonname+".json");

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
    public void onResponseObtained(Object responseObj, int communicationId, boolean isSuccess) {
        System.out.println("response obtained i shere "+responseObj);
        // A null reply is not forwarded, so the caller hears nothing for it, but any dialog is
        // still cancelled.
        if(responseObj !=null)
            response.onResponseObtained(responseObj,communicationId,isSuccess);

        if(dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    @Override
    public void onErrorObtained(String errorMsg, int communicationId) {
        System.out.println("response obtained i shere 2"+errorMsg);
        // Unlike the success path, this guards on the listener rather than the message, so a null
        // message is still forwarded.
        if(response != null)
            response.onErrorObtained(errorMsg,communicationId);
        if(dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Returns true also while a connection is still being set up, not only once it is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Builds a fresh preference reader and shows the toast only when the stored "istoastenable"
     * flag is true. Otherwise an offline request ends with no toast and no callback to the
     * listener.
     */
    private void displayNoInternet(){

        AuthorisedPreference preference = new AuthorisedPreference(context);
        if(preference.getBoolean("istoastenable"))
            Toast.makeText(context, context.getString(R.string.auth_no_internet), Toast.LENGTH_SHORT).show();
    }

}
