/*
 * Posts a JSON string to a URL on a background thread and reports the raw response body to a
 * Response listener with a fixed code. doInBackground returns either the body or a string starting
 * with "HttpFailure ". onPostExecute runs on the main thread and picks the success or error
 * callback from that string.
 */
package seltadex.app.com.mego_social_comment.server;

import android.os.AsyncTask;
import android.util.Log;

import seltadex.app.com.mego_social_comment.listener.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UploadFilesToServer extends AsyncTask<String, String, String> {

    Response Warrantyreponse = null;
    int reponsetype = 0;


    public UploadFilesToServer(Response activty, int type) {
        Warrantyreponse = activty;
        reponsetype = type;


    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... args) {


        String URL = args[0];
        String message = args[1];

        System.out.println("http JsonObjectRequest.JsonObjectRequest 1111111 " + message);

        HttpClient httpClient = new DefaultHttpClient();
        try {
            // The body is sent as application/json. A new client is made for each task and shut
            // down in finally.
            StringEntity input = new StringEntity(message);
            input.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            HttpPost httpPost = new HttpPost(URL);
            httpPost.setEntity(input);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity entity = httpResponse.getEntity();


            // The body is returned whatever the HTTP status code.
            String response = EntityUtils.toString(entity);
            Log.v("response", "In the try Loop" + response);
            return response;

        } catch (Exception ex) {

            Log.v("error", "Error in http connection " + ex.toString());
            // Any exception becomes this marker string instead of propagating, so it still reaches
            // onPostExecute.
            return "HttpFailure " + ex.toString();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }

    }

    @Override
    protected void onPostExecute(String result) {

        super.onPostExecute(result);
        Log.v("response", result);
        // A null result, or any result containing "HttpFailure" (including a server body with that
        // text), goes to onErrorObtained. Otherwise the body string goes to onResponseObtained.
        if (result != null && !result.contains("HttpFailure")) {
            Warrantyreponse.onResponseObtained(result, reponsetype, false);
        } else {
            Warrantyreponse.onErrorObtained(result, reponsetype);
        }
    }
}
