/*
 * Posts one request object as JSON to a URL on a background thread and hands the reply to a
 * MegoUserController on the main thread. doInBackground performs the HTTP POST and stores any
 * exception text in error. onPostExecute then calls onResponseObtained with the body, or
 * onErrorObtained with that text, tagged with the responseType given at construction. Only
 * ProfilePicUpdate requests produce JSON with fields, and their values are encrypted before
 * sending.
 */
package com.syrofen.rest;

import android.content.Context;
import android.os.AsyncTask;

import com.syrofen.encryption.Encrypter;
import com.syrofen.rest.outgoing.ProfilePicUpdate;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class MegoUserAsync extends AsyncTask<String, String, String>
{
    public  MegoUserResponse resp;

    public int responseType=0;
    private final Object authreq;
    private final MegoUserController restApiController;
    private String stringres="";
    private String url="";
    private String error="";

    /**
     * Holds the context weakly so a running task does not keep it alive. Once the context is
     * collected, get() returns null, and that null is what the encryption calls are given.
     */
    public WeakReference<Context> weakReference;

    public MegoUserAsync(final Context context,final String urls, final Object requestobj, final int responsetype, final MegoUserController restapicontroller) {

        url=urls;
        authreq=requestobj;
        this.restApiController=restapicontroller;
        this.responseType=responsetype;
        weakReference = new WeakReference<>(context);

    }

    /**
     * The execute arguments are ignored; the URL and the request come from the constructor.
     */
    @Override
    protected String doInBackground(String... strings) {
        stringres = postFeedBackData(url, authreq);
        return stringres;
    }

    @Override
    protected void onPostExecute(String result)
    {
        super.onPostExecute(result);
        // A null result means the POST threw, so the stored error text is reported instead.
        if(result!=null)
        {
            System.out.println("MegoUserAsync.onPostExecute "+result.toString());
            restApiController.onResponseObtained(result, responseType, false);
        }
        else
        {
            restApiController.onErrorObtained(error, responseType);
        }
    }

    /**
     * Both timeouts are 30000 ms, so a stalled connect or read fails after 30 seconds.
     * BasicResponseHandler throws for status codes of 300 and above, so such replies take the
     * error path rather than returning a body.
     */
    public synchronized String postFeedBackData(final String url, final Object requestObj)
    {
        try
        {
            HttpParams httpParameters = new BasicHttpParams();
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters,
                    timeoutConnection);
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

            DefaultHttpClient httpClient = new DefaultHttpClient(
                    httpParameters);
            BasicResponseHandler handler = new BasicResponseHandler();

            HttpPost httppost = new HttpPost(url);
            String str = getJsonRequest(requestObj);

            StringEntity stringentity = new StringEntity(str);
            stringentity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
                    "application/json"));
            httppost.setEntity(stringentity);

            stringres = httpClient.execute(httppost, handler);

            return stringres;
        }
        catch(Exception e){
            // reported from onPostExecute, on the main thread
            error = e.toString();
            e.printStackTrace();
        }
        return null;
    }

    public String getJsonRequest(final Object object)
    {
        JSONObject postjson = new JSONObject();

        // Any other request type yields "{}". mewardid, tokenkey and profilepic are each encrypted
        // with the request's action and the value 5. An exception partway through stops filling,
        // and the partly filled object is still sent.
        if(object instanceof ProfilePicUpdate)
        {
            ProfilePicUpdate pic= ((ProfilePicUpdate) object);
            try {
                postjson.put("action", pic.action);
                postjson.put("mewardid", Encrypter.encryptStringAction(weakReference.get(), pic.mewardid, 5, pic.action));

                postjson.put("tokenkey", Encrypter.encryptStringAction(weakReference.get(), pic.tokenkey, 5, pic.action));

                postjson.put("profilepic", Encrypter.encryptStringAction(weakReference.get(), pic.profilepic, 5, pic.action));
                postjson.put("encryption_status", Encrypter.getEncryptedKeyStatus(weakReference.get(), pic.action));

            } catch (Exception e) {
            }

        }
        System.out.println("MegoUserAsync.getJsonRequest "+postjson.toString());
        return postjson.toString();
    }
}
