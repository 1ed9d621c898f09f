/*
 * Sends a walk or run to Fitbit's web API and to Google Fit, and reads step totals back from both.
 * PostAutomatic picks the targets from saved login flags. The Google path builds a GoogleApiClient
 * whose onConnected starts InsertAndVerifySessionTask, and the Fitbit path posts a query-string
 * URL through PostActivityAsynch. Each of the three AsyncTasks hands its result string to the
 * IApiUpdater from onPostExecute on the main thread. The mclient field is replaced by every client
 * build, and both Fitbit calls read the bearer token from FitSharedPrefreces each time they run.
 */
package com.melsavia.gps;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FitbitRequestInterface {
    /**
     * Used only to format times in the dumpDataSet and dumpSession log lines.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
    /**
     * Fitbit activityId sent for WALK; postActivity sends ActivityTypeRun for every other type.
     */
    public static String ActivityTypeWalk = "90013";
    public static String ActivityTypeRun = "90009";
    public enum ProviderType {
        WALK, RUN
    }

    /**
     * Response body of the last Fitbit POST, written on the PostActivityAsynch background thread
     * and returned from there.
     */
    String stringres;
    Context interfaceContext;
    FitSharedPrefreces interfaceFitPrefrences;
    /**
     * Set to true before a resolution is started, so that later connection failures start no
     * second resolution; this class never sets it back to false.
     */
    private boolean authInProgress = false;
    /**
     * Request code given to startResolutionForResult; the Activity's onActivityResult receives it
     * with the outcome.
     */
    private static final int REQUEST_OAUTH = 1;
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Shared by getAllGoogleActivity and buildFitnessClient. Each call replaces it. The step reader
     * reads whichever client is current when it uses it; insert tasks keep the client that
     * started them.
     */
    GoogleApiClient mclient = null;
    /**
     * Receives every task result; only the two-argument constructor sets it, so with the
     * one-argument constructor it stays null.
     */
    IApiUpdater updater;
    /**
     * Last daily step total read from Google Fit; written by the reader thread, shown by the UI
     * runnable and returned by getAllGoogleActivity.
     */
    long total=0;

    public FitbitRequestInterface(Context context) {
        interfaceContext = context;
        interfaceFitPrefrences = new FitSharedPrefreces(interfaceContext);
    }

    public FitbitRequestInterface(Context context, IApiUpdater _updater) {
        interfaceContext = context;
        interfaceFitPrefrences = new FitSharedPrefreces(interfaceContext);
        updater = _updater;
    }
    /**
     * Builds the Fitbit log-activity URL from the record and posts it in the background; nothing
     * is sent when activityName is null.
     */
    public void postActivity(AppDataEntity activityData) {
        if (activityData.activityName != null) {
            if (activityData.activityName != null) {
                // WALK maps to ActivityTypeWalk; RUN, and any other value, maps to
                // ActivityTypeRun.
                String finalactivity = activityData.activityName == ProviderType.WALK?ActivityTypeWalk : ActivityTypeRun;
                // startTime goes out as local clock time HH:mm:ss, and the duration is endTime
                // minus startTime, e.g. start 1,000,000 and end 1,600,000 give
                // durationMillis=600000, ten minutes.
                new PostActivityAsynch().execute(
                        "https://api.fitbit.com/1/user/-/activities.json?activityId=" + finalactivity +
                                "&manualCalories=" + activityData.manualCalories +
                                "&startTime=" + getDate(activityData.startTime,"HH:mm:ss") +
                                "&durationMillis=" + (activityData.endTime - activityData.startTime) +
                                "&date=" + activityData.date +
                                "&distance=" + activityData.distance);
            } else {
                Toast.makeText(interfaceContext, "Invalid Request",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void Login() {
        String url = "https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_FITBIT_CLIENT_ID&scope=activity+nutrition&redirect_uri=sampleapp://logincallback&expires_in=31536000";
        Intent intent_fitbit = new Intent(Intent.ACTION_VIEW);
        intent_fitbit.setData(Uri.parse(url));
        interfaceContext.startActivity(intent_fitbit);


    }
    /**
     * Posts the URL in params[0] with the stored bearer token and reports either the response body
     * or an "Error : " text.
     */
    public class PostActivityAsynch extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {
            // An indeterminate dialog; since it can be cancelled, the user can dismiss it while
            // the request keeps running.
            pd = ProgressDialog.show(interfaceContext, "Please wait",
                    "Loading please wait..", true);
            pd.setCancelable(true);
        }


        @Override
        protected String doInBackground(String... params) {
            try {
                // Connect and read timeouts are both 30 seconds, so a stalled request fails into
                // the catch after that long.
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection = 30000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 30000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                DefaultHttpClient hc = new DefaultHttpClient(httpParameters);
                // BasicResponseHandler returns the body for statuses below 300 and throws for any
                // other, so a Fitbit error status also lands in the catch.
                ResponseHandler<String> res = new BasicResponseHandler();
                HttpPost postMethod = new HttpPost(params[0]);
                // The token is read when the task runs, so a token saved after login is picked up
                // without rebuilding this object.
                postMethod.setHeader("Authorization", "Bearer " + interfaceFitPrefrences.getAccess_token());
                MyLogger.println("<<<< result request is : " + params[0]);
                stringres = hc.execute(postMethod, res);

            } catch (Exception e) {
                MyLogger.println("<<<< result exception in post is" + e.getMessage());
                e.printStackTrace();

                // Failures come back as "Error : " plus the exception message instead of throwing,
                // so onPostExecute always runs.
                return "Error : " + e.getMessage();
            }
            return stringres;

        }

        @Override
        protected void onPostExecute(String result) {
            // onPreExecute runs before this on the main thread, so pd is already set here.
            pd.dismiss();

            MyLogger.println("<<<< result : " + result);
            updater.onReponse(result);
        }

    }
    /**
     * Builds and connects a Google Fit client, then reads today's step total on a worker thread
     * and writes it into tv. Connecting is asynchronous, so the return value is whatever total
     * held before this call; the fresh count reaches only the TextView and the field.
     */
    public long getAllGoogleActivity(final TextView tv,final Activity activity)
    {
        mclient = new GoogleApiClient.Builder(interfaceContext).addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {


                            @Override
                            public void onConnected(Bundle bundle) {

                                // await blocks, so the read runs on a new thread rather than on
                                // the thread that delivers the callback.
                                new Thread(
                                        new Runnable() {
                                            public void run() {
                                                // Reads mclient when the thread runs, so a later
                                                // build replaces the client this reader uses.
                                                PendingResult<DailyTotalResult> totalResult = Fitness.HistoryApi.readDailyTotal(mclient, DataType.TYPE_STEP_COUNT_DELTA);
                                                // Waits up to 10 seconds; on a timeout the status is
                                                // not a success, and nothing is shown.
                                                DailyTotalResult totalResult2 = totalResult.await(10l, TimeUnit.SECONDS);
                                                MyLogger.println("Google total step == "+totalResult2.getStatus().isSuccess());
                                                if (totalResult2.getStatus().isSuccess()){
                                                    DataSet totalSet = totalResult2.getTotal();
                                                    // An empty set gives 0; otherwise the first point's
                                                    // steps field is used, e.g. a single point of 4200
                                                    // steps sets total to 4200.
                                                    total = (totalSet.isEmpty() ? 0 : totalSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt());
                                                    MyLogger.println("Google total step count is == "+total);

                                                    // TextView may only be changed on the UI thread, so
                                                    // the update is posted to the Activity.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            tv.setText(""+total);
                                                        }
                                                    });
                                                }


                                            }
                                        }
                                ).start();


                            }

                            @Override
                            public void onConnectionSuspended(int i) {

                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {

                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                MyLogger.println("Google total step  Connection failed for google = " + result.toString());
                            }

                        }
                )
                .build();
        // onConnected fires later, after this method has returned.
        mclient.connect();
        return  total;
    }
    /**
     * Builds the client without connecting; the caller must call connect. Each onConnected starts
     * a new insert task, and that task disconnects the client when it finishes.
     */
    public GoogleApiClient buildFitnessClient(final AppDataEntity data) {
        // The anonymous callback cannot capture a variable assigned after build, so a one-element
        // array carries the client; it is filled at the end of this method, before any caller can
        // connect.
        final GoogleApiClient[] builtClient = new GoogleApiClient[1];
        // Create the Google API Client
        mclient = new GoogleApiClient.Builder(interfaceContext).addApi(Fitness.HISTORY_API)
                .addApi(Fitness.SESSIONS_API)
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(
                        new GoogleApiClient.ConnectionCallbacks() {


                            @Override
                            public void onConnected(Bundle bundle) {

                                // Each connection starts a new task, which then disconnects this
                                // client when it finishes.
                                InsertAndVerifySessionTask task = new InsertAndVerifySessionTask();
                                // Replaces the default of mclient, which may already point to a
                                // newer client by the time this runs.
                                task.client = builtClient[0];
                                task.execute(data);

                            }

                            @Override
                            public void onConnectionSuspended(int i) {
                                // Log the reason the connection was lost.
                                if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                                    MyLogger.println("<<<< inserting google data : Cause: Network Lost.");
                                } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                                    MyLogger.println("<<<< inserting google data : Service Disconnected");
                                }
                            }
                        }
                )
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {

                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                MyLogger.println("<<<< inserting google data Connection failed. Cauthisse:" + result.toString());

                                // Without a resolution, the Play Services error dialog is shown;
                                // the cast means interfaceContext must be an Activity on this
                                // path.
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(),
                                            (Activity) interfaceContext, 0).show();
                                    return;
                                }

                                // Only the first failure while authInProgress is false starts a
                                // resolution.
                                if (!authInProgress) {
                                    try {
                                        MyLogger.println("<<<< inserting google data Attempting to resolve failed connection");
                                        authInProgress = true;
                                        // Starts the account or permission screen; its result goes
                                        // to the Activity with REQUEST_OAUTH, and reconnecting is
                                        // left to that Activity.
                                        result.startResolutionForResult((Activity) interfaceContext, REQUEST_OAUTH);
                                    } catch (Exception e) {
                                        Log.e("BasicSessions", "Exception while starting resolution activity", e);
                                    }
                                }
                            }

                        }
                )
                .build();
        builtClient[0] = mclient;
        return mclient;
    }

    /**
     * Builds the request that inserts a session with its speed data set and
     * calorie and step data points.
     *
     * @param startTime the startTime for the session
     * @param endTime the endTime for the session
     * @return The session to insert, or null if building it failed.
     */
    private SessionInsertRequest insertFitnessSession(long startTime, long endTime, float calories, int steps, float distance) {
        // Begin by creating the session and dataset

        SessionInsertRequest request = null;
        // Any exception while building is swallowed, and null is returned in its place.
        try {
            Log.i("BasicSessions", "Creating a new session for an afternoon run");

            Set<DataType> datatype = new HashSet<>();
            datatype.add(DataType.TYPE_SPEED);
            datatype.add(DataType.AGGREGATE_CALORIES_EXPENDED);

            // The four data sources share one name and differ only by data type.
            DataSource speedDataSource = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.TYPE_SPEED)
                    .setName("Afternoon walking- speed")
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSource caloriesDataSource = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                    .setName("Afternoon walking- speed")
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSource stepsDataSource = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .setName("Afternoon walking- speed")
                    .setType(DataSource.TYPE_RAW)
                    .build();
            DataSource distanceDataSource = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_DISTANCE_DELTA)
                    .setName("Afternoon walking- speed")
                    .setType(DataSource.TYPE_RAW)
                    .build();


            // A data set accepts only points made from its own data source, which is why each
            // value gets its own set.
            DataSet speedDataSet = DataSet.create(speedDataSource);
            DataSet caloriesDataSet = DataSet.create(caloriesDataSource);
            DataSet stepDataSet = DataSet.create(stepsDataSource);
            DataSet distanceDataSet = DataSet.create(distanceDataSource);

            /*for distance datasource*/

            DataPoint distance_dataPoint =
                    distanceDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // Every point covers the whole session interval from startTime to endTime.
            distance_dataPoint.getValue(Field.FIELD_DISTANCE).setFloat(distance);
            distanceDataSet.add(distance_dataPoint);

            /*for step datasource*/
            DataPoint step_dataPoint =
                    stepDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // The step count is stored as one aggregate delta for the interval.
            step_dataPoint.getValue(Field.FIELD_STEPS).setInt(steps);
            stepDataSet.add(step_dataPoint);

            /*for calories datasource*/

            DataPoint calories_dataPoint =
                    caloriesDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // manualCalories arrives as an int and is widened to float when the task calls this
            // method.
            calories_dataPoint.getValue(Field.FIELD_CALORIES).setFloat(calories);
            caloriesDataSet.add(calories_dataPoint);


            /*for Speed datasource*/
            DataPoint dataPoint =
                    speedDataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dataPoint.getValue(Field.FIELD_SPEED).setFloat(3);
            speedDataSet.add(dataPoint);

            // Next, create the session that the dataset belongs.
            Session session = new Session.Builder()
                            // The actual name of the activity, shown in the UI to all apps
                    .setName("Afternoon walking")
                            // A description of the activity, also shown in the UI.
                    .setDescription("Sample Run")
                            // An identifier that uniquely identifies this instance of the activity.
                            // The identifier is not shown in the UI, but can be useful for distinguishing
                            // sessions in code, if, for example, activity is being edited.
                    .setIdentifier(UUID.randomUUID().toString())
                            // The activity for the session
                    .setActivity("running")
                            // The time interval of the session
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .build();

            // Build a InsertSession request object, which
            // includes a session object (metadata) and dataset object (raw data)
            request = new SessionInsertRequest.Builder()
                            // The session to be inserted
                    .setSession(session)
                            // The data to be inserted for this session
                    .addDataSet(speedDataSet)
                    .addAggregateDataPoint(calories_dataPoint)
                            .addAggregateDataPoint(step_dataPoint)
                    .build();
        }catch(Exception e)
        {

        }

        // Null here makes insertSession throw in the task, which leaves the status null and
        // reports "Couldn't insert in Google Fit".
        return request;
    }

    /**
     * Builds the request that reads back the sessions of the last two days.
     *
     * @return The SessionReadRequest to read the store session data.
     */

    private SessionReadRequest readFitnessSession() {
        // Use a time interval for reading from the history API. This interval should match
        // the start/end times for your session.

        Calendar cal = Calendar.getInstance();

        // The window runs from two calendar days before now until now.
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();

        // Stepping back by DAY_OF_MONTH keeps the clock time, so the span is 48 hours except
        // across a daylight-saving change, where it is 47 or 49.
        cal.add(Calendar.DAY_OF_MONTH, -2);
        long startTime = cal.getTimeInMillis();

        // Begin by creating the query.
        Log.i(TAG, "Reading History API results for session: " + SAMPLE_SESSION_NAME + " ====== "+startTime +" ===== "+endTime);
        // Reads only speed data and only sessions named SAMPLE_SESSION_NAME, which matches the
        // name given when inserting; if either name changes, the read-back finds nothing.
        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                  .read(DataType.TYPE_SPEED)
                .setSessionName(SAMPLE_SESSION_NAME)
                .build();

        return readRequest;
    }

    /**
     * Inserts the session into Google Fit and reads it back to verify it.
     */
    public class InsertAndVerifySessionTask extends AsyncTask<AppDataEntity, Void, String> {
        /**
         * The client this task inserts with, fixed when the task is created.
         */
        GoogleApiClient client = mclient;
        /**
         * Inserts the session first; only on success does it read the last two days back and log
         * each matching session and its data sets.
         */
        @Override
        protected String doInBackground(AppDataEntity... params) {

            // First, create a new session and an accompanying dataset to insert data to that session.
            SessionInsertRequest insertRequest = insertFitnessSession(params[0].startTime, params[0].endTime,params[0].manualCalories,params[0].steps,params[0].distance);
            MyLogger.println("<<<< inserting google data 0000");

            // Stays null when the request is null, insertSession throws, or the wait fails.
            com.google.android.gms.common.api.Status insertStatus = null;
            try {
                // Waits up to one minute on this background thread.
                insertStatus = Fitness.SessionsApi.insertSession(client, insertRequest).await(1, TimeUnit.MINUTES);
            }catch (Exception e)
            {

            }
            // A timed-out or failed status is treated like a missing one.
            if(insertStatus != null && insertStatus.isSuccess()) {
                MyLogger.println("<<<< inserting google success ");

                // At this point, the session has been inserted and can be read.
                SessionReadRequest readRequest;
                // The read-back is only logged; the result string depends on the insert alone.
                readRequest = readFitnessSession();

// Invoke the Sessions API to fetch the session with the query and wait for the result
// of the read request.
                SessionReadResult sessionReadResult =
                        Fitness.SessionsApi.readSession(client, readRequest)
                                .await(1, TimeUnit.MINUTES);

// Get a list of the sessions that match the criteria to check the result.
                Log.i(TAG, "Session read was successful. Number of returned sessions is: "
                        + sessionReadResult.getSessions().size());
                // Each returned session is logged, then the data sets that belong to it.
                for (Session session : sessionReadResult.getSessions()) {
                    // Process the session
                    dumpSession(session);

                    // Process the data sets for this session
                    List<DataSet> dataSets = sessionReadResult.getDataSet(session);
                    for (DataSet dataSet : dataSets) {
                        dumpDataSet(dataSet);
                    }
                }


            }else
            {
                // Returned when insertStatus is null or not a success.
                return "Couldn't insert in Google Fit";
            }
            // Returned after a successful insert, whatever the read-back held.
            return "Successfull session";

        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread once doInBackground has returned.
            super.onPostExecute(result);

            // Disconnects the client this task inserted with, not whichever client mclient holds
            // now.
            if (client != null) {
                client.disconnect();
            }
            // Passes the insert outcome to the updater.
            updater.onReponse(result);
        }
    }
    /**
     * Shared by the read filter in readFitnessSession and the session name set when inserting;
     * keep the two equal.
     */
    public static final String SAMPLE_SESSION_NAME = "Afternoon walking";
    public static final String TAG = "BasicSessions";

    /**
     * Logs the type, start, end and each field value of every point in the data set.
     */
    private void dumpDataSet(DataSet dataSet) {
        Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
        for (DataPoint dp : dataSet.getDataPoints()) {
            // A new formatter for each point, so no SimpleDateFormat is shared between calls.
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            Log.i(TAG, "Data point:");
            Log.i(TAG, "\tType: " + dp.getDataType().getName());
            Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for(Field field : dp.getDataType().getFields()) {
                Log.i(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }
    }

    /**
     * Logs a session's name, description and start and end times in DATE_FORMAT.
     */
    private void dumpSession(Session session) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Log.i(TAG, "Data returned for Session: " + session.getName()
                + "\n\tDescription: " + session.getDescription()
                + "\n\tStart: " + dateFormat.format(session.getStartTime(TimeUnit.MILLISECONDS))
                + "\n\tEnd: " + dateFormat.format(session.getEndTime(TimeUnit.MILLISECONDS)));
    }
    /**
     * Sends one record to each service whose login flag is set; the two checks are independent, so
     * both services can receive it.
     */
    public void PostAutomatic(AppDataEntity activityData)
    {

        if (interfaceFitPrefrences.getGoogle_login()) {
            // Replaces mclient; connecting is what later starts the insert task.
            mclient = buildFitnessClient(activityData);
            mclient.connect();
        }
        if (interfaceFitPrefrences.getFitbit_login()){
            postActivity(activityData);
        }


    }

    /**
     * Formats epoch milliseconds in the device's default time zone, e.g. a time at 07:30 local
     * with "HH:mm:ss" gives "07:30:00".
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }






    /**
     * startDate must be epoch milliseconds written as a decimal string; it is parsed in the
     * background task.
     */
    public void GetAllActivitiesByPeriod(String startDate)
    {
        System.out.println("<<<checking fitbit callback 2222 : "+startDate);
        new FetchActivitiesByPeriod().execute(startDate);
    }

    /**
     * Fetches one day of Fitbit steps, stores the first value in AppSharedData and reports the raw
     * response line.
     */
    private class FetchActivitiesByPeriod extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;
        /**
         * Keeps the last line read; stays empty if the request fails before any line is read.
         */
        String webServiceInfo2="";
        public FetchActivitiesByPeriod() {
        }


        @Override
        protected void onPreExecute() {

        }
        @Override
        protected String doInBackground(String... params) {

            BufferedReader rd = null;
            try
            {
                // A non-numeric startDate throws here and is reported as "Error : " plus the
                // message.
                String newDateStr= getDate(Long.parseLong(params[0]),"yyyy-MM-dd");
                String enddate= getDate(System.currentTimeMillis(),"yyyy-MM-dd");
                HttpParams httpParameters = new BasicHttpParams();
                int timeoutConnection = 20000;
                HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
                int timeoutSocket = 20000;
                HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
                HttpClient client = new DefaultHttpClient(httpParameters);
                // Requests the step series for the single start date ("1d" period).
                HttpGet request = new HttpGet("https://api.fitbit.com/1/user/-/activities/steps/date/" + newDateStr + "/1d.json");
                request.setHeader("Authorization", "Bearer " + interfaceFitPrefrences.getAccess_token());
                MyLogger.println("<<<checking fitbit callback FetchActivitiesByPeriod = " + "https://api.fitbit.com/1/user/-/activities/date/" + newDateStr + "/" + enddate + ".json");
                HttpResponse response = client
                        .execute(request);
                rd = new BufferedReader(new InputStreamReader(
                        response.getEntity().getContent()));
                // Only the first response line is parsed; if there is none, control goes on to the
                // final return with null.
                if ((webServiceInfo2 = rd.readLine()) != null)
                {
                    MyLogger.println("<<<checking fitbit callback getHealthActivity current final response is : " + webServiceInfo2);
                    try{
                        AppSharedData appSharedData = new AppSharedData(interfaceContext);
                        Gson mapper = new Gson();
                        // Maps the "activities-steps" array into Fitbit_step.
                        Fitbit_step fitbit_step = mapper.fromJson(webServiceInfo2.toString(), Fitbit_step.class);
                        ArrayList<ActivitieDistance> ActivitieDistance =  fitbit_step.ActivitieDistance;
                        // An empty array throws here, and the inner catch still lets the raw line
                        // be returned.
                        String step_count = ActivitieDistance.get(0).value;
                        String step_count1 = ActivitieDistance.get(0).dateTime;

                        MyLogger.println("<<<checking fitbit callback final steps : " + step_count + "\t\t" + step_count1);
                        // Stores the step value as the string Fitbit sent.
                        appSharedData.setFitbit_step(step_count);
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return webServiceInfo2;
                }

            }catch(Exception e)
            {
                MyLogger.println("<<<checking CustomTabsActivity.requestActivityData exception "+e.toString());
                e.printStackTrace();
                // Network, HTTP and parse-of-date failures end here, and the reader is still
                // closed in finally.
                return  "Error : "+e.getMessage();
            }
            finally
            {
                // Closes the reader on every path; an error while closing is ignored.
                if (rd != null) {
                    try {
                        rd.close();
                    } catch (Exception e) {
                    }
                }
            }
            // Reached only when the first line was null, so the result passed to the updater is
            // null.
            return webServiceInfo2;

        }
        @Override
        protected void onPostExecute(String result) {


            MyLogger.println("<<<< result : "+result);
            // Every outcome, including error text, reaches the updater.
            updater.onReponse(result);
        }
    }
}
