/*
 * Sends JSON POST requests through Volley and passes each reply to an IResponseUpdater callback
 * chosen by request tag; for most tags it first adds the user's email, app version, OS and a band
 * type string to the body. A request shown with a dialog sets a progress flag to false in
 * AppSharedData, BleApplication.isProgress and the static isTimer, and a response or error sets
 * all three back to true. The last request is kept in a field so it can be cancelled, and it is
 * queued from a new thread. A separate blocking helper reads a URL with the Apache HTTP client
 * into one string.
 */
package com.dravavik.userlogin;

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
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IBitmapUpdater;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class VolleyClient 
{	
   /**
    * Log tag used only by the VolleyLog call in the error listener.
    */
   private String TAG = "Mevo_Urgent"; 
   /**
    * Holds the most recent request; each makeRequest call replaces it, and both cancelRequest and
    * onResponse read it.
    */
   JsonObjectRequest reqeustJsonPost;
   IResponseUpdater responseUpdater = null;
   /**
    * Weak so the client does not keep the caller's context alive; destroy clears it and sets it to
    * null.
    */
   WeakReference<Context> activity;
   IBitmapUpdater bitmapUpdater = null;
   boolean showProgressDialog = false;
   String message = "";
   String finalUrl;
   /**
    * Static, so it is shared by every client instance: false while a dialog request is waiting,
    * true once any response or error arrives.
    */
   public static boolean isTimer  = false;
   AppSharedData sharedData ;

   
   /**
    * Cancels only the latest request; older requests started by this client are not reachable from
    * here.
    */
   public void cancelRequest()
   {
	   if(reqeustJsonPost != null)
		   reqeustJsonPost.cancel();
   }
   
   public enum PromptTypes
   {
	   OnlyCircle,
	   CircleWithMesz,
	   CircleWithBackground,
	   None,
	   CircleWithWait
   }
   
   /**
    * Only the bitmap callback is set, so responseUpdater stays null for clients built this way.
    */
   public VolleyClient(Activity activity, IBitmapUpdater cb)
   {
       this.activity = new WeakReference<Context>(activity);
       bitmapUpdater = cb;
       sharedData = new AppSharedData(this.activity.get().getApplicationContext());
   }
   
   public VolleyClient(Context activity, IResponseUpdater cb)
   {
	   this.activity = new WeakReference<Context>(activity);
	   responseUpdater = cb;
       sharedData = new AppSharedData(activity);
   }

	/**
	 * If params is not valid JSON, the parse throws, the exception is logged and the request is
	 * posted with a null body. Offline calls return early and fire no callback.
	 */
	public void makeRequest(final String url, final String params, final String requestTag, boolean showProgDialog, final PromptTypes promptType, final String bandType)
	{
    	try
    	{
        	if(!Utils.isOnline(activity.get()))
        	{
        		showToast();
        		return;
        	}
        	
        	// Flags are reset before the request is built, so they read false until one of the
        	// listeners sets them to true.
        	if(showProgDialog)
        	{
        	   sharedData.setProgress(false);
        	   BleApplication.isProgress = false;
        	   isTimer  = false;
        	   showCustomDialog(promptType);
        	}

		   try {
			   // If the URL cannot be parsed, finalUrl takes the raw url and the request still
			   // uses it.
			   finalUrl = new URL(url).toURI().toString();
		   }
		   catch (Exception e){
			   MyLogger.println("volleyclient Inside Url Error Volleyclient=="+e.getMessage());
			   finalUrl = url;
		   }

			JSONObject  jsonObj = null;
			try
			{
				MyLogger.println("volleyclient Inside Volley Client volleyclient Param before is == " + params);
				jsonObj = new JSONObject(params);
				// The listed tags are sent exactly as the caller built them, with no added fields.
				if( !requestTag.equalsIgnoreCase("ratingreview") && !requestTag.equalsIgnoreCase("PeriodPush")&&  !requestTag.equalsIgnoreCase("UpdateCoins") &&
						!requestTag.equalsIgnoreCase("ratingreviewbyhit") && !requestTag.equalsIgnoreCase("SETUSERVERSION") && !requestTag.equalsIgnoreCase("CheckCoinsStatus") && sharedData != null)
				{
					FitSharedPrefreces myPrefs=new FitSharedPrefreces(activity.get());
					// ChallengeListOwn is the only tag that gets app version and OS but no email.
					if(!requestTag.equalsIgnoreCase("ChallengeListOwn"))
						jsonObj.put("email", UserDetailEntity.getInstance(activity.get()).getEmail());
					jsonObj.put("appversion", "5.7");
					jsonObj.put("clientOS", "Android");
					// PromotionDetailsRuns skips the Band_types field only; the other added fields
					// are still put.
					if(!requestTag.equalsIgnoreCase("PromotionDetailsRuns"))
					{
						// A null bandType throws here; the catch below logs it, and the request
						// goes out with the fields already added.
						if(bandType.equalsIgnoreCase("#0143"))
						{
							MyLogger.println("makerequeatherre=========if= "+bandType);
						}
						else
						{
							MyLogger.println("makerequeatherre=========else= "+bandType);
							// Maps the stored band type to a server name, for example type 3 with
							// isThrust false gives "carebx1". Type 4 checks the device flags in
							// order bold, Drive, slim, slim_hr and falls back to "Drive". Values
							// outside 0–7 leave Band_types unset.
							if (Util.getBandType(activity.get()) == 0)
							{
								jsonObj.put("Band_types", "echronics");
							}
							else if (Util.getBandType(activity.get()) == 1)
							{
								if (myPrefs.isYawell())
									jsonObj.put("Band_types", "dive-force");
								else
									jsonObj.put("Band_types", "divewx1");
							}
							else if (Util.getBandType(activity.get()) == 7)
							{
								if (myPrefs.isYawell())
									jsonObj.put("Band_types", "dive-force");
								else
									jsonObj.put("Band_types", "divewx1");
							}
							else if (Util.getBandType(activity.get()) == 2)
							{
								jsonObj.put("Band_types", "hband");
							}
							else if (Util.getBandType(activity.get()) == 3)
							{
								if (myPrefs.isThrust())
									jsonObj.put("Band_types", "thrust");
								else
									jsonObj.put("Band_types", "carebx1");
							}
							else if (Util.getBandType(activity.get()) == 4)
							{

								if (myPrefs.isBoldDevice())
									jsonObj.put("Band_types", "bold");
								else if (myPrefs.isDriveDevice())
									jsonObj.put("Band_types", "Drive");
								else if (myPrefs.isSlimDevice())
									jsonObj.put("Band_types", "slim");
								else if (myPrefs.isSlimHRDevice())
									jsonObj.put("Band_types", "slim_hr");
								else
									jsonObj.put("Band_types", "Drive");

							}
							else if (Util.getBandType(activity.get()) == 5)
								jsonObj.put("Band_types", "c500space");
							else if (Util.getBandType(activity.get()) == 6)
								jsonObj.put("Band_types", "runbx");
							else if (Util.getBandType(activity.get()) == 7)
								jsonObj.put("Band_types", "newDevice");
						}
					}
				}
				
				
				
				MyLogger.println("volleyclient Inside Request Param for " + requestTag + " jsonObj : =" + jsonObj+"= are ="+params+"==="+promptType+" ==== "+url);
			}
			catch(Exception e)
			{
				// An exception part way through keeps any fields already put, because jsonObj is
				// not reset.
				MyLogger.println("Volley Client exception 1="+e.getMessage());
			}

		    reqeustJsonPost = new JsonObjectRequest(Request.Method.POST,finalUrl, jsonObj, 
				new Response.Listener<JSONObject>()
				{
					@Override
					public void onResponse(JSONObject response) 
					{
						    MyLogger.println("volleyclient Inside  on response=="+response);
						    // A cancelled request returns before the flags are reset or any
						    // callback runs.
						    if((reqeustJsonPost != null && reqeustJsonPost.isCanceled()))
						    	return;
						    isTimer  = true;
						    sharedData.setProgress(true);
						    BleApplication.isProgress = true;

					    	hideProgressDialog();

							// These tags get the whole response body as a string. All other tags
							// get only its "response" field; if that field is missing, the error
							// callback fires.
							if((requestTag.equalsIgnoreCase("ratingreview") || requestTag.equalsIgnoreCase("PeriodPush") || requestTag.equalsIgnoreCase("UpdateCoins") ||
							   requestTag.equalsIgnoreCase("ratingreviewbyhit") || requestTag.equalsIgnoreCase("SETUSERVERSION"))|| requestTag.equalsIgnoreCase("MergeServices") || requestTag.equalsIgnoreCase("CheckCoinsStatus")) {

								// these tags receive the whole JSON body
								try {
									// Errors thrown by the callback here are only logged; no error
									// callback follows.
									responseUpdater.onServerResponseSuccess(requestTag, response.toString());
								}catch (Exception ex) {
									MyLogger.println("volleyclient<<<<<response 2 = " + ex.getMessage()+"========"+requestTag);
								}
							}else {
								try {

									// For example, a body of {"response":"ok"} delivers "ok".
									String responseText = response.getString("response").toString();
									MyLogger.println("volleyclient<<<<<response 1 = " + responseUpdater + " ==  " + responseText);
									responseUpdater.onServerResponseSuccess(requestTag, responseText);
								} catch (Exception ex) {
									MyLogger.println("volleyclient<<<<<response 2 = " + ex.getMessage() + "========" + requestTag);
									// The error callback fires only when the field is missing; if
									// the success callback itself throws, the exception is only
									// logged.
									if (!response.has("response") && responseUpdater != null)
										responseUpdater.onServerResponseError(requestTag, ex.getMessage());
									finalUrl.lastIndexOf("/");
									MyLogger.println("volleyclient Inside Exception here at volleyclient response  = " + ex.getMessage());
								}
							}

					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error) 
					{
						   sharedData.setProgress(true);
						   BleApplication.isProgress = true;
						   VolleyLog.d(TAG, "Error: " + error.getMessage());
						   MyLogger.println("volleyclient Inside Volley Error ==="+error);
						   isTimer  = true;
							hideProgressDialog();
							// Any cached entry for the URL is decoded and logged but not passed to
							// the callback.
							Cache.Entry entry = BleApplication.getInstance().getRequestQueue().getCache().get(finalUrl);
							MyLogger.println("volleyclient Inside Cache Response is Entry == " + entry);
							if (entry != null)
							{
								try
								{
									String data = new String(entry.data, "UTF-8");
									MyLogger.println("volleyclient Inside Cache Response is == " + data);
								}
								catch (UnsupportedEncodingException e)
								{
								}
							}

							finalUrl.lastIndexOf("/");
							// The message passed on comes from VolleyError.getMessage and may be
							// null.
							if (responseUpdater != null)
								responseUpdater.onServerResponseError(requestTag, error.getMessage());
					}
				})
				{

					@Override
					public Map<String, String> getHeaders() throws AuthFailureError
					{
						// Only Content-Type is sent; the request carries no other headers.
						Map<String, String> headers = new HashMap<String, String>();
						headers.put("Content-Type", "application/json");
						return headers;
					}

					@Override
					protected Response<JSONObject> parseNetworkResponse(NetworkResponse response)
					{

						int mStatusCode = response.statusCode;
						finalUrl.lastIndexOf("/");
						return super.parseNetworkResponse(response);
					}


				};

				// 30-second timeout with zero retries, so each request gets one attempt.
				reqeustJsonPost.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		     reqeustJsonPost.setShouldCache(false);
				// A final copy lets the thread queue this request even if a later makeRequest call
				// replaces reqeustJsonPost first.
				final JsonObjectRequest queuedRequest = reqeustJsonPost;
				new Thread(new Runnable() {
				@Override
				public void run()
				{
		         BleApplication.getInstance().addToRequestQueue(queuedRequest, requestTag);
				}
			}).start();
   }
    	catch(Exception ex)
    	{
    		// Any failure while building or queueing is only logged, and the caller gets no
    		// callback.
    		MyLogger.println("Volley>>>>>>exceprtion>>"+ex.toString());

    	}
	}
	
	/**
	 * Blocks the calling thread, so on Android it must not run on the main thread. Connect and
	 * read timeouts are both 5 seconds. Lines are joined without separators, so a body of "a" and
	 * "b" on two lines gives "ab". With no entity the result is an empty string, and an
	 * IOException gives null.
	 */
	public String getData(String link)
	{
		String edge="";
		DefaultHttpClient httpClient = null;
		BufferedReader reader=null;
		try
		{
				HttpGet httpGet = null;
				httpGet = new HttpGet(link);
				HttpParams httpParameters = new BasicHttpParams();
				int timeoutConnection = 5000;
				HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
				int timeoutSocket = 5000;
				HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
				httpClient = new DefaultHttpClient();
				httpGet.setParams(httpParameters);
				HttpResponse response = httpClient.execute(httpGet);
				
				HttpEntity resEntity;
				resEntity = response.getEntity();
				
				reader=null;
				
				if(resEntity!=null)
				{
					Log.i("read", "nube");
					reader=new BufferedReader(new InputStreamReader(resEntity.getContent()));
				}
				else
				{
					Log.i("read", "local");
					
					MyLogger.println("Unable to read:...");
				}
				
				
				
				//--- Read response to string ---
				String st;
				// The null check skips the loop when there was no entity.
				while(reader!=null && (st=reader.readLine())!=null)
				{
					edge=edge+st;
				}
				
				MyLogger.println("new data : "+edge);
			
			return edge;
		}
		catch(IOException e)
		{
			MyLogger.println("new data error link "+link);
			MyLogger.println("new data error: "+e.getMessage());
		}
		finally
		{
			// Closes the reader and shuts down the client's connection manager on every exit path,
			// including after an IOException.
			if(reader!=null)
			{
				try
				{
					reader.close();
				}
				catch(IOException e)
				{
				}
			}
			if(httpClient!=null)
				httpClient.getConnectionManager().shutdown();
		}
		return null;
	}
	
	private JSONObject JSONObject(String response) 
	{
		return null;
	}

	/**
	 * Records the alert time at most once every 5 seconds, and only when the stored context is an
	 * Activity.
	 */
	private void showToast()
	{
		long curTime = System.currentTimeMillis();
		if(curTime - sharedData.getVolleyAlertTime() > 5000)
		{
			if(activity.get() instanceof Activity)
			{
				sharedData.setVolleyAlertTime(curTime);
			}
		}
	}

	public void showCustomDialog(final PromptTypes promptType)
	{
	}

	private void showProgressDialog()
	{
	}

	private void hideProgressDialog()
	{
	}
	
	/**
	 * After this call a new makeRequest fails at activity.get() and is only logged. Replies still
	 * pending reach their callbacks with responseUpdater null, and those callbacks are skipped or
	 * fail and only log.
	 */
	public void destroy()
	{
		if (activity != null)
		{
			activity.clear();
			activity = null;
		}
		if (responseUpdater != null)
			responseUpdater = null;
	}
}
