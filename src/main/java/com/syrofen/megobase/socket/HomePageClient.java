/*
 * Turns a request model into a JSON POST sent through the shared Volley queue. The outcome is
 * reported to the HomePageResponse given at construction, as either a JSONObject or an error
 * string. Communicate serializes the model with Gson, sets timeout and retry limits, and queues
 * the request; the listeners it creates read the responseType field when a reply arrives, and each
 * Communicate call overwrites that field. The static message field holds the last serialized body,
 * is shared by all instances, and is what the error path logs.
 */
package com.syrofen.megobase.socket;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.MegoAuthorizer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request model as a JSON body through the shared Volley queue and reports through
 * HomePageResponse. Every request is queued, so Volley's own cache handling applies.
 */
class HomePageClient {

    private WeakReference<Context> weakReference;
    private HomePageResponse resp;
    private int responseType = 0;
    public static String message;

    public HomePageClient(Context contxt,HomePageResponse resp)
    {
        this.weakReference = new WeakReference<Context>(contxt);
        this.resp = resp;
    }



    /**
     * Any exception from serialization, queue lookup or queueing is caught and printed, and then
     * neither callback runs. A caller waiting on HomePageResponse gets no reply for that call.
     */
    public void Communicate(final String url, Object requestModel, int responseType)
    {

        System.out.println("<<<checking "+"RestClient.Communicate()"+" "+responseType);

        this.responseType = responseType;

        System.out.println("MeBaseClient.Communicate = "+url);

        try
        {

            Context contxt = this.weakReference.get();
            RequestQueue queue = MegoAuthorizer.getVolleyRequestQueue(contxt);

            Response.Listener<JSONObject> responseListener = createResponseListener();
            Response.ErrorListener errorListener = createErrorListener();

            JSONObject jsonObject = getJsonObject(requestModel);

            // With a non-null body, this Volley constructor sends a POST whose body is the Gson
            // JSON of requestModel.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url,jsonObject,responseListener,errorListener);

            // The timeout starts at 20 s, with up to 2 retries and the default backoff multiplier
            // of 1. Attempts therefore wait 20 s, then 40 s, then 80 s before the error listener
            // fires.
            DefaultRetryPolicy policy = new DefaultRetryPolicy(20000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);

            System.out.println("7869  jsonObjectRequest"+jsonObjectRequest);

            // Always false, so every request is queued and Volley's own cache handling decides
            // whether a stored entry is still fresh.
            if(isCacheRequestApplicable(responseType))
            {
                String response = getCachedValue(queue,jsonObjectRequest);

                System.out.println("7869 cache status is here "+response+" and "+responseType);
                System.out.println("7869 response obtained id "+response);

                if(response!=null && response.length()>1)
                {
                    resp.onResponseObtained(response, responseType,false);
                }

                else
                {
                    queue.add(jsonObjectRequest);
                }
            }
            else
            {
                queue.add(jsonObjectRequest);
                System.out.println("<<<checking "+"RestClient.Communicate()"+" json obtained "+url +" a,d "+jsonObjectRequest.toString()+" and "+queue);
            }
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }



    }

    /**
     * The listener reads responseType when the reply arrives, not when the request was made. It
     * passes isOffline as false because the data came from the network.
     */
    private Response.Listener<JSONObject> createResponseListener()
    {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject)
            {
                System.out.println("<<<checking "+"RestClient "+".onResponse()" +" "+jsonObject.toString());
                resp.onResponseObtained(jsonObject,responseType, false);
            }
        };
    }


    private Response.ErrorListener createErrorListener()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError  error)
            {

                // These lines log the static message field, which holds the last request body, not
                // the local message declared below.
                AuthLogger.log(message);
                AuthLogger.logException(error);
                AuthLogger.log(message);
                AuthLogger.logException(error);
                System.out.println("<<<<<Authlogger");
                System.out.println("<<<checking "+"RestClient "+".onErrorResponse()" +" " +error.toString());
                String message = "";

                // Checks run in order. Text naming a timeout or a no-connection error wins over
                // the error's own message. That message wins over a "msg" field parsed from the
                // response body. A missing response or a non-JSON body lands in the catch and
                // yields "Unknown Error".
                if(error.toString().contains("Timeout"))
                {
                    message = "{\"msg\": \"TimeoutError\",\"status\": \"0\"}";
                }

                else if(error.toString().contains("NoConnectionError"))
                {
                    message = "{\"msg\": \"NoConnectionError\",\"status\": \"0\"}";
                }

                else if(error.getMessage()!=null )
                {
                    message = error.getMessage();
                }

                else
                {
                    try {
                        NetworkResponse response = error.networkResponse;
                        String json = new String( response.data);
                        JSONObject object = new JSONObject(json);
                        message = object.getString("msg");

                        System.out.println("volley logs is here json obtain is here "+json);
                    }
                    catch (Exception e)
                    {
                        System.out.println("volley logs is here json obtain is here "+e);
                        message = "Unknown Error";
                    }

                }
                resp.onErrorObtained(message, responseType);
            }
        };
    }

    /**
     * Also stores the JSON in the shared static message for error logging. A model whose Gson form
     * is not a JSON object, such as a list or null, makes new JSONObject throw, and Communicate
     * catches it.
     */
    private JSONObject getJsonObject(Object requestModel) throws IOException, JSONException
    {
        Gson gson = new Gson();
        String myReq = gson.toJson(requestModel);
        message = myReq;
        System.out.println("checkjsonmebase<<<<<<requestvalue<<<<"+myReq);
        JSONObject jsonObject = new JSONObject(myReq);
        System.out.println("<<<checking "+"getJsonObject"+" "+jsonObject);
        return  jsonObject;
    }

    /**
     * Appends ".json" to the name, so "homeconfig" opens homeconfig.json from assets. The buffer
     * is sized by available() and filled by one read, the bytes are decoded as UTF-8, and an
     * IOException returns null.
     */
    public static String loadJSONFromAsset(Context context, String jsonfilename) {
        System.out.println("<<<checking "+"RestClient"+".loadJSONFromAsset()"+" "+jsonfilename);

        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonfilename+".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
            System.out.println("json retun is here"+json.length());
        } catch (IOException ex) {
            ex.printStackTrace();
            System.out.println("json retun is here"+ex);
            return null;
        }
        return json;
    }


    private boolean isCacheRequestApplicable(int request)
    {
        return false;
    }

    /**
     * Looks up the Volley cache by the request's cache key. Returns the stored body decoded with
     * the platform default charset, or null when there is no entry or no data. Reached only when
     * isCacheRequestApplicable returns true.
     */
    private String getCachedValue(RequestQueue queue, JsonObjectRequest jsonObjectRequest)
    {
        String responseString = null;

        Cache cache = queue.getCache();

        Cache.Entry entry = cache.get(jsonObjectRequest.getCacheKey());

        System.out.println("78989 status of cache entry is here "+jsonObjectRequest.getCacheKey());
        System.out.println("78989 status of cache entry is here "+entry);

        if(entry!=null)
        {
            if(entry.data!=null)
            {

                responseString = new String(entry.data);
            }
        }

        return responseString;
    }

    /**
     * Writes data to file.txt at the root of external storage, replacing earlier content. The
     * stream is closed in finally even when the write fails, and an IOException is only logged.
     */
    public void writeToFile(String data) {
        try {
            FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/file.txt"));
            try
            {
                out.write(data.getBytes());
            }

            finally
            {
                out.close();
            }
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }




}
