/*
 * Sends JSON POST requests through Volley and passes each reply to an IResponseUpdater. Before it
 * queues a request, makeRequest adds identifying fields to the body, resets the shared progress
 * flags (isTimer, BleApplication.isProgress and the stored progress value), and sets a 30 s
 * timeout with no retries. Both the success and error paths set those flags back to true before
 * they call the updater. The most recent request is kept so that cancelRequest can stop it and the
 * success path can ignore its reply. getData is a separate, blocking GET that uses the Apache HTTP
 * client.
 */
package com.melsavia.userlogin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melsavia.bledemo.BleApplication;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IBitmapUpdater;
import com.melsavia.bledemo.mevolife.IResponseUpdater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class VolleyClient {
    /**
     * Prompt styles that callers pass to showCustomDialog through makeRequest.
     */
    public enum PromptTypes {
        OnlyCircle, CircleWithMesz, CircleWithBackground, None, CircleWithWait
    }

    private String TAG = "SAMPLEUSER";
    /**
     * Only the request made most recently is kept, so cancelRequest affects only that one.
     */
    JsonObjectRequest reqeustJsonPost;
    Context activity;
    AppSharedData sharedData;
    IResponseUpdater responseUpdater = null;
    IBitmapUpdater bitmapUpdater = null;
    String finalUrl, message;
    boolean showProgressDialog = false;
    /**
     * Static, so it is shared by every client: makeRequest sets it to false when it shows a
     * prompt, and either callback sets it to true.
     */
    public static boolean isTimer = false;;
    FitSharedPrefreces fitSharedPrefreces;

    public VolleyClient(Activity activity, IBitmapUpdater bitmapUpdater) {
        message = "";
        this.activity = activity;
        this.bitmapUpdater = bitmapUpdater;
    }

    /**
     * Only this constructor creates sharedData and fitSharedPrefreces, which makeRequest and
     * showToast read.
     */
    public VolleyClient(Context activity, IResponseUpdater responseUpdater) {
        message = "";
        this.activity = activity;
        this.responseUpdater = responseUpdater;

        sharedData = new AppSharedData(activity.getApplicationContext());
        fitSharedPrefreces = new FitSharedPrefreces(activity.getApplicationContext());
    }

    public void cancelRequest() {
        if (reqeustJsonPost != null) {
            reqeustJsonPost.cancel();
        }
    }

    /**
     * With no network it shows a throttled toast and returns without calling either updater
     * method.
     */
    public void makeRequest(String surl, String jsonRequestParam, final String requestTag, boolean showProgressDialog, PromptTypes type,
                            String message) {
        if (!Utils.isOnline(activity)) {
            showToast();
            return;
        } else {
            if (showProgressDialog) {
                sharedData.setProgress(false);
                BleApplication.isProgress = false;
                isTimer = false;
                showCustomDialog(type);

            }
            // If the URL text is invalid, the exception is logged and finalUrl keeps its earlier
            // value, which is null on a first call.
            try {
                URL url = new URL(surl);
                URI uri = url.toURI();

                finalUrl = uri.toString();
            } catch (Exception e) {
                MyLogger.println("volleyclient Inside Url Error Volleyclient==" + e.getMessage());
                e.printStackTrace();
            }
            JSONObject jsonObj = null;
            // If the parameter text is not valid JSON, jsonObj stays null and the request below is
            // still built with it.
            try {
                MyLogger.println("volleyclient Inside Volley Client volleyclient Param before is == " + jsonRequestParam);
                jsonObj = new JSONObject(jsonRequestParam);
                //////////////if request tag is ratingreview dont put json parameter

                if (!requestTag.equalsIgnoreCase("ratingreview")) {
                    if (sharedData != null) {

                        jsonObj.put("email", UserDetailEntity.getInstance(activity).getEmail());
                        jsonObj.put("appversion", "1.0");
                        jsonObj.put("clientOS", "Android");
                        // The stored device setting picks the band-type value: "bold" or "Drive".
                        if(fitSharedPrefreces.isBoldDevice()){
                            jsonObj.put("Band_types", "bold");
                        }else{
                            jsonObj.put("Band_types", "Drive");
                        }

                    }
                }
                MyLogger.println("volleyclient Inside Request Param for " + requestTag + " jsonObj : =" + jsonObj + "= are =" + jsonRequestParam + "===" + type + " ==== " + surl);
            } catch (Exception e) {
                MyLogger.println("Volley Client exception 1=" + e.getMessage());
            }
            reqeustJsonPost = new JsonObjectRequest(Request.Method.POST, finalUrl, jsonObj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {


                            MyLogger.println("volleyclient Inside  on response==" + response);
                            // A reply to a cancelled request is dropped without any callback, and
                            // the progress flags stay false.
                            if (reqeustJsonPost != null && reqeustJsonPost.isCanceled()) {

                            } else {
                                isTimer = true;
                                sharedData.setProgress(true);
                                BleApplication.isProgress = true;
                                hideProgressDialog();
                                // "ratingreview" gets the whole reply. Others get only the
                                // "response" member, and if that is missing the error callback
                                // fires with a null message.
                                if (requestTag.equalsIgnoreCase("ratingreview")) {
                                    try {
                                        responseUpdater.onServerResponseSuccess(requestTag,
                                                response.toString());
                                    } catch (Exception e) {
                                        MyLogger.println(
                                                "volleyclient" + "<<<<<response 2 = "
                                                        + e.getMessage() + "========"
                                                        + requestTag);

                                    }
                                } else {

                                    if (!response.has("response")) {
                                        responseUpdater.onServerResponseError(requestTag, null);
                                        return;
                                    }
                                    try {
                                        String data_value = response
                                                .getString("response")
                                                .toString();
                                        MyLogger.println("volleyclient" + "<<<<<response 1 = "
                                                + responseUpdater + " ==  " + data_value);
                                        responseUpdater.onServerResponseSuccess(requestTag,
                                                data_value);

                                    } catch (Exception e) {
                                        MyLogger.println(
                                                "volleyclient" + "<<<<<response 2 = "
                                                        + e.getMessage() + "========"
                                                        + requestTag);
                                        int g = finalUrl.lastIndexOf("/");
                                        e.printStackTrace();
                                        MyLogger.println(
                                                "volleyclient" + "Inside Exception here at volleyclient response  = "
                                                        + e.getMessage());
                                    }
                                }
                            }

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    sharedData.setProgress(true);
                    BleApplication.isProgress = true;
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    MyLogger.println("volleyclient Inside Volley Error ===" + error);


                    isTimer = true;
                    hideProgressDialog();
                    // The cache entry is only logged; the caller gets only Volley's error message,
                    // which may be null.
                    Cache cache = BleApplication.getInstance().getRequestQueue().getCache();
                    Cache.Entry entry = cache.get(finalUrl);
                    MyLogger.println("volleyclient Inside Cache Response is Entry == " + entry);

                    if (entry != null) {
                        try {
                            String data = new String(entry.data, "UTF-8");
                            MyLogger.println("volleyclient Inside Cache Response is == " + data);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    int g = finalUrl.lastIndexOf("/");

                    responseUpdater.onServerResponseError(requestTag, error.getMessage());


                }
            }) {


                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // setting request header
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }

                @Override
                protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                    int mStatusCode = response.statusCode;
                    int g = finalUrl.lastIndexOf("/");

                    return super.parseNetworkResponse(response);
                }
            };

            // Waits 30000 ms, makes zero retries and uses the default backoff multiplier. Because
            // caching is off, the cache lookup on error normally finds nothing for this request.
            reqeustJsonPost.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            reqeustJsonPost.setShouldCache(false);
            // The anonymous Runnable needs a final reference, so it copies the field.
            final JsonObjectRequest request = reqeustJsonPost;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BleApplication.getInstance().addToRequestQueue(request, requestTag);
                }
            }).start();
        }
    }

    private JSONObject JSONObject(String jsonRequestParam) {
        return null;
    }

    private void showProgressDialog() {


    }

    private void hideProgressDialog() {

    }

    /**
     * Blocks the calling thread. It allows 5000 ms to connect and 5000 ms between reads. Lines are
     * joined with no separators, so a body of "ab" and "cd" on two lines becomes "abcd". It
     * returns an empty string when there is no entity and null after an IOException. The
     * connection manager is shut down in every case.
     */
    public String getData(String url) {
        String texto=null;
        HttpClient httpclient = new DefaultHttpClient();
        try {

            HttpGet httpget = new HttpGet(url);
            HttpParams httpParameters = new BasicHttpParams();

            //Time for connection
            int timeoutConnection = 5000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            //Time for reaching information
            int timeoutSocket = 5000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            httpget.setParams(httpParameters);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            BufferedReader br = null;
            if (entity != null) {
                Log.i("read", "nube");
                br = new BufferedReader(new InputStreamReader(entity.getContent()));
            } else {
                Log.i("read", "local");


                MyLogger.println("Unable to read:...");
            }
            String line = "";
            texto = "";
            if (br != null) {
                while ((line = br.readLine()) != null) {
                    texto += line;
                }
                br.close();
            }
            MyLogger.println("new data : " + texto);

        } catch (IOException e) {
            MyLogger.println("new data error link " + url);
            MyLogger.println("new data error: " + e.getMessage());
            e.printStackTrace();
            texto = null;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return texto;
    }

    public void showCustomDialog(PromptTypes type) {

    }

    /**
     * Shows the no-network toast at most once every 5 s, and only for an Activity context. For
     * example, with the last alert at 10000 ms and now at 14000 ms, the 4000 ms gap is too short,
     * so nothing appears. The stored time updates only when a toast is actually shown.
     */
    private void showToast(){
        long currentTime= System.currentTimeMillis();
        long oldTime=sharedData.getVolleyAlertTime();
        if((currentTime-oldTime)>5000){
            if (activity instanceof Activity) {
                Utils.showToast(activity, activity.getResources().getString(R.string.no_network));
                sharedData.setVolleyAlertTime(currentTime);
            }
        }
    }

}
