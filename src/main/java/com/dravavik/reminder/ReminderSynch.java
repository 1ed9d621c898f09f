/*
 * Keeps the local water, green tea and coffee reminders in step with a remote service. Downloads
 * parse a JSON object, write each reminder's enabled flag and interval into ReminderPreference,
 * and replace the stored reminders through ReminderTracker. Uploads read the same two stores back
 * and post them as JSON built with Gson. A bundled asset file supplies defaults, used when the
 * server reports no data, when its reply fails to parse, or for every load when isDebug is set.
 * One shared instance holds the Volley queue and a weak reference to the latest Context.
 */
package com.dravavik.reminder;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide single instance; callers obtain it through getReminderSynchInstance because the
 * constructor is private.
 */
public class ReminderSynch {
    private static ReminderSynch remindersynch = null;
    /**
     * Created lazily by the first server call and then shared by download and upload requests.
     */
    private RequestQueue requestQueue;
    /**
     * Holds the last asset text read; the server listeners use their own response parameter
     * instead of this field.
     */
    private String response;
    /**
     * Weak, so this object does not keep a Context alive; every use calls context.get() and sees
     * whichever Context was passed last.
     */
    private WeakReference<Context> context;
    // when true, reminders are loaded from the bundled asset instead of the server
    private boolean isDebug = false;

    private ReminderSynch(Context context) {
        this.context = new WeakReference<Context>(context);
    }

    /**
     * The first call creates the instance; later calls keep the same instance, queue and fields
     * and only swap in the new Context.
     */
    public static ReminderSynch getReminderSynchInstance(Context context) {
        if (remindersynch == null) {
            remindersynch = new ReminderSynch(context);
        } else {
            remindersynch.context = new WeakReference<Context>(context);
        }
        return remindersynch;
    }

    /**
     * Wraps the user id, OS and version in a download request and starts fetching that user's
     * reminder config.
     */
    public void doLogin(String appuserid,String os, String version) {
        GetReminderDownloadRequest reminderrequest = new GetReminderDownloadRequest(appuserid,os,version);
        getReminderConfigDataFromServer(reminderrequest);
    }

    /**
     * The upload body is built from the tracker and preferences inside
     * updateReminderConfigDataToServer before it returns, so the current reminders are captured
     * before the following lines delete them and clear the preferences.
     */
    public void doLogout(String appuserid,String os, String version) {
        GetReminderUploadRequest reminderuploadrequest = new GetReminderUploadRequest(appuserid,os,version);
        updateReminderConfigDataToServer(reminderuploadrequest);
        new ReminderTracker(context.get()).deleteAllReminder();
        ReminderPreference.getInstance(context.get()).clearAllPreferences();
        new ReminderTracker(context.get()).deleteAllReminder();
        MevoReminderService.stopMevoReminderService(context.get());
    }

    /**
     * Only queues the request and returns; stored reminders change later, when the server reply
     * arrives.
     */
    public void getReminderConfigDataFromServer(GetReminderDownloadRequest getReminderRequest) {
        if (isDebug) {
            response = loadJSONFromAsset();
            try {
                handleResponseReminderJson(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // the config is always reloaded from the server
            ReminderPreference.getInstance(context.get()).setisConfigLoaded(false);
            boolean hasSynced = ReminderPreference.getInstance(context.get()).isConfigLoaded();
            if (!hasSynced) {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.get());
                }
                // The body is the Gson form of the download request turned into a JSONObject;
                // Volley delivers the listeners on the main thread by default.
                JsonObjectRequest fileUpload = new JsonObjectRequest("https://srv.example/api/v3.0/getUserReminderData", getReminderRequestJson(getReminderRequest),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                MyLogger.println("1989 Response Reminder = " + response.toString());


                                try {
                                    // Preferences are wiped before parsing, so afterwards the
                                    // flags and intervals come only from this reply or from the
                                    // asset defaults.
                                    ReminderPreference.getInstance(context.get()).clearAllPreferences();
                                    // Plain substring test on the whole reply text, so the phrase
                                    // anywhere in the reply selects the defaults.
                                    if (response.toString().contains("No data found")) {

                                        setAllDefaultReminders();

                                    } else {
                                        handleResponseReminderJson(response.toString());
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A reply that is not the expected JSON also falls back to the
                                    // asset defaults.
                                    setAllDefaultReminders();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                            }
                        },
                        new Response.ErrorListener() {
                            // Failures are not handled here, so stored reminders and preferences
                            // keep whatever values they had before the request.
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }
                        }
                );
                // Volley's response cache is bypassed so each call reaches the server.
                fileUpload.setShouldCache(false);
                requestQueue.add(fileUpload);
            } else {

                new ReminderTracker(context.get()).reScheduleAllAlarms();
            }
        }

    }

    /**
     * In debug mode nothing is sent; the asset defaults are loaded into local storage instead.
     */
    public void updateReminderConfigDataToServer(GetReminderUploadRequest getReminderRequest) {
        if (isDebug) {
            response = loadJSONFromAsset();
            try {
                handleResponseReminderJson(response.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {


            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.get());
            }
            // getReminderJSON runs here, synchronously, so the body reflects local storage at the
            // moment of the call, not when the request is sent.
            JsonObjectRequest fileUpload = new JsonObjectRequest("https://srv.example/api/v3.0/addUserReminderData", getReminderJSON(getReminderRequest),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            MyLogger.println("1989Response Reminder = " + response.toString());
                            // Both the saved and the other replies end the handler; an upload
                            // never changes local data.
                            if (response.toString().contains("Data has been saved")) {
                                return;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            fileUpload.setShouldCache(false);
            requestQueue.add(fileUpload);
        }

    }

    /**
     * Reads one reminder's defaults from the asset for moduleid 2, 21 or 22 and writes its flag
     * and interval to preferences, but does not save it to the tracker; any other id returns an
     * empty list.
     */
    public ArrayList<ReminderBean> setDefaultReminders(int moduleid) {
        ArrayList<ReminderBean> reminderBeenList = new ArrayList<>();
        response = loadJSONFromAsset();
        try {
            reminderBeenList = handleResponseReminderJson(response.toString(), moduleid);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reminderBeenList;
    }

    /**
     * Deletes every stored reminder first, so the asset values fully replace them rather than
     * merge.
     */
    public void setAllDefaultReminders() {
        new ReminderTracker(context.get()).deleteAllReminder();
        response = loadJSONFromAsset();
        try {
            handleResponseReminderJson(response.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the asset cannot be opened or read, because every exception is swallowed
     * here.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = context.get().getAssets().open("reminderdefault.json");

            // The whole file is read in one call, sized by available().
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");


        } catch (Exception ex) {
        }
        return json;

    }

    private Response.Listener<JSONObject> createResponseListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                MyLogger.println("1989 gallery response " + response);
            }
        };
    }

    /**
     * Decodes the error body with the charset named in its headers and reads its "Error" field.
     */
    private Response.ErrorListener createErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLogger.println("1234error code = " + error.networkResponse);
                String jsonString = null;

                try {
                    String errormessage = new String(error.networkResponse.data, HttpHeaderParser.parseCharset(error.networkResponse.headers));
                    MyLogger.println("1234gallery response is error " + errormessage);

                    jsonString = new JSONObject(errormessage).getString("Error");


                } catch (Exception e) {
                    // Reached when there is no network response or the body is not JSON with
                    // "Error"; falls back to Volley's message.
                    jsonString = error.getMessage();
                    e.printStackTrace();
                }
                MyLogger.println("1234gallery response is error " + jsonString);


            }
        };
    }

    /**
     * Parses a flat JSON object with no "response" wrapper. Malformed text throws from the
     * JSONObject constructor, while a missing key or wrong type inside the chosen block is caught
     * and gives an empty list.
     */
    public ArrayList<ReminderBean> handleResponseReminderJson(String response, int moduleid) throws JSONException, IOException {

        ReminderPreference ref = ReminderPreference.getInstance(context.get());
        JSONObject mainjsonObject = new JSONObject(response.toString());
        ArrayList<ReminderBean> reminderBeenList = new ArrayList<>();
        try {


            // The ids 2, 21 and 22 match the remindersubmodtype set on water, green tea and coffee
            // beans.
            if (moduleid == 2) {
                JSONObject objinside = mainjsonObject.getJSONObject("water");
                ReminderBean bean = new ReminderBean();
                ref.setwaterstatus(objinside.getBoolean("isenable"));
                Calendar c = Calendar.getInstance();
                int hours = objinside.getInt("duration");
                ref.setwaterhours(hours);
                bean.waterhours = hours;
                bean.starttimemillis = objinside.getLong("time");
                // Both times are cut to whole minutes before comparing; a start in an earlier
                // minute is replaced by now plus duration, read as minutes. Example: duration 90
                // gives hrs 1 and min 30, so a stale start becomes now plus 1 h 30 min.
                if (bean.starttimemillis / 60000 < c.getTimeInMillis() / 60000) {
                    int hrs = bean.waterhours / 60;
                    int min = bean.waterhours % 60;
                    c.add(Calendar.HOUR_OF_DAY, hrs);
                    c.add(Calendar.MINUTE, min);
                    bean.starttimemillis = c.getTimeInMillis();
                }
                bean.reminder_isrepeat = objinside.getString("isrepeat");
                bean.remindertitle = objinside.getString("title");
                bean.reminderdescription = objinside.getString("description");
                bean.remindermodtype = ReminderTracker.WATER;
                bean.remindersubmodtype = 2;
                reminderBeenList.add(bean);

            }
            if (moduleid == 21) {
                JSONObject objinsidegree = mainjsonObject.getJSONObject("greentea");
                ReminderBean bean = new ReminderBean();
                ref.setGreenTeastatus(objinsidegree.getBoolean("isenable"));
                Calendar c = Calendar.getInstance();
                int hours = objinsidegree.getInt("duration");
                ref.setgreenTearhours(hours);
                bean.greenteahours = hours;
                bean.starttimemillis = objinsidegree.getLong("time");
                if (bean.starttimemillis / 60000 < c.getTimeInMillis() / 60000) {
                    int hrs = bean.greenteahours / 60;
                    int min = bean.greenteahours % 60;
                    c.add(Calendar.HOUR_OF_DAY, hrs);
                    c.add(Calendar.MINUTE, min);
                    bean.starttimemillis = c.getTimeInMillis();
                }
                bean.reminder_isrepeat = objinsidegree.getString("isrepeat");
                bean.remindertitle = objinsidegree.getString("title");
                bean.reminderdescription = objinsidegree.getString("description");
                bean.remindermodtype = ReminderTracker.GREENTEA;
                bean.remindersubmodtype = 21;
                reminderBeenList.add(bean);
            }
            if (moduleid == 22) {
                JSONObject objinsidecoffee = mainjsonObject.getJSONObject("coffee");
                ReminderBean bean = new ReminderBean();
                ref.setCoffeestatus(objinsidecoffee.getBoolean("isenable"));
                Calendar c = Calendar.getInstance();
                int hours = objinsidecoffee.getInt("duration");
                ref.setCoffeehours(hours);
                bean.coffeehours = hours;
                bean.starttimemillis = objinsidecoffee.getLong("time");
                if (bean.starttimemillis / 60000 < c.getTimeInMillis() / 60000) {
                    int hrs = bean.coffeehours / 60;
                    int min = bean.coffeehours % 60;
                    c.add(Calendar.HOUR_OF_DAY, hrs);
                    c.add(Calendar.MINUTE, min);
                    bean.starttimemillis = c.getTimeInMillis();
                }
                bean.reminder_isrepeat = objinsidecoffee.getString("isrepeat");
                bean.remindertitle = objinsidecoffee.getString("title");
                bean.reminderdescription = objinsidecoffee.getString("description");

                bean.remindermodtype = ReminderTracker.COFFEE;
                bean.remindersubmodtype = 22;
                reminderBeenList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // The bean is added as the last step of its block, so an exception leaves the list as
            // it was before that block.
            if (reminderBeenList.size() > 0) {
                reminderBeenList.remove(reminderBeenList.size() - 1);
            }
        }


        return reminderBeenList;
    }

    /**
     * Returns true whenever the outer text parses; malformed text throws JSONException instead.
     */
    public boolean handleResponseReminderJson(String response) throws JSONException, IOException {
        MyLogger.println("check<<<<<<" + response);
        ReminderPreference ref = ReminderPreference.getInstance(context.get());
        JSONObject mainjsonObject = new JSONObject(response.toString());
        // Server replies wrap the three reminders in "response"; the asset file may hold them at
        // top level, and both shapes are accepted.
        JSONObject mainjsonObject1 = mainjsonObject.optJSONObject("response");

        ArrayList<ReminderBean> reminderBeenList = new ArrayList<>();
        if (mainjsonObject1 != null) {
            mainjsonObject = mainjsonObject1;
        }
        // Blocks run in the order water, green tea, coffee. An exception stops at that block, so
        // the earlier beans are still saved and their preferences were already written.
        try {
            JSONObject objinside = mainjsonObject.getJSONObject("water");
            ReminderBean bean = new ReminderBean();
            ref.setwaterstatus(objinside.getBoolean("isenable"));
            Calendar c = Calendar.getInstance();
            int hours = objinside.getInt("duration");
            ref.setwaterhours(hours);
            bean.waterhours = hours;
            bean.starttimemillis = objinside.getLong("time");
            if (bean.starttimemillis / 60000 < c.getTimeInMillis() / 60000) {
                int hrs = bean.waterhours / 60;
                int min = bean.waterhours % 60;
                c.add(Calendar.HOUR_OF_DAY, hrs);
                c.add(Calendar.MINUTE, min);
                bean.starttimemillis = c.getTimeInMillis();
            }
            bean.reminder_isrepeat = objinside.getString("isrepeat");
            bean.remindertitle = objinside.getString("title");
            bean.reminderdescription = objinside.getString("description");
            bean.remindermodtype = ReminderTracker.WATER;
            bean.remindersubmodtype = 2;
            reminderBeenList.add(bean);

            JSONObject objinsidegree = mainjsonObject.getJSONObject("greentea");
            ReminderBean bean1 = new ReminderBean();
            ref.setGreenTeastatus(objinsidegree.getBoolean("isenable"));
            Calendar c1 = Calendar.getInstance();
            int hournew = objinsidegree.getInt("duration");
            ref.setgreenTearhours(hournew);
            bean1.greenteahours = hournew;
            bean1.starttimemillis = objinsidegree.getLong("time");
            if (bean1.starttimemillis / 60000 < c1.getTimeInMillis() / 60000) {
                int hrs = bean1.greenteahours / 60;
                int min = bean1.greenteahours % 60;
                c1.add(Calendar.HOUR_OF_DAY, hrs);
                c1.add(Calendar.MINUTE, min);
                bean1.starttimemillis = c1.getTimeInMillis();
            }
            bean1.reminder_isrepeat = objinsidegree.getString("isrepeat");
            bean1.remindertitle = objinsidegree.getString("title");
            bean1.reminderdescription = objinsidegree.getString("description");
            bean1.remindermodtype = ReminderTracker.GREENTEA;
            bean1.remindersubmodtype = 21;
            reminderBeenList.add(bean1);

            JSONObject objinsidecoffee = mainjsonObject.getJSONObject("coffee");
            ReminderBean bean2 = new ReminderBean();
            ref.setCoffeestatus(objinsidecoffee.getBoolean("isenable"));
            Calendar c2 = Calendar.getInstance();
            int hourcoffee = objinsidecoffee.getInt("duration");
            ref.setCoffeehours(hourcoffee);
            bean2.coffeehours = hourcoffee;
            bean2.starttimemillis = objinsidecoffee.getLong("time");
            if (bean2.starttimemillis / 60000 < c2.getTimeInMillis() / 60000) {
                int hrs = bean2.coffeehours / 60;
                int min = bean2.coffeehours % 60;
                c2.add(Calendar.HOUR_OF_DAY, hrs);
                c2.add(Calendar.MINUTE, min);
                bean2.starttimemillis = c2.getTimeInMillis();
            }
            bean2.reminder_isrepeat = objinsidecoffee.getString("isrepeat");
            bean2.remindertitle = objinsidecoffee.getString("title");
            bean2.reminderdescription = objinsidecoffee.getString("description");

            bean2.remindermodtype = ReminderTracker.COFFEE;
            bean2.remindersubmodtype = 22;
            reminderBeenList.add(bean2);

        } catch (Exception e) {
            e.printStackTrace();
        }
//save json to db
        if (reminderBeenList.size() > 0) {
            // If the water block already failed the list is empty and the reminders stored before
            // stay untouched.
            saveReminderToDb(reminderBeenList);

        }

        return true;
    }

    /**
     * Replaces rather than merges: everything is deleted before the new list is written.
     */
    public void saveReminderToDb(ArrayList<ReminderBean> reminderBeenList) {
        new ReminderTracker(context.get()).deleteAllReminder();
        new ReminderTracker(context.get()).setReminder(reminderBeenList);
    }

    /**
     * Builds the upload body: the enabled flag and duration come from preferences, the title,
     * description, repeat flag and start time from the stored beans. When two beans share a type,
     * the later one in the list wins, and beans of other types are skipped.
     */
    public JSONObject getReminderJSON(GetReminderUploadRequest getReminderRequest) {
        ReminderPreference ref = ReminderPreference.getInstance(context.get());
        ArrayList<ReminderBean> reminderBeenList = new ArrayList<>();
        reminderBeenList = new ReminderTracker(context.get()).getReminderList();
        ReminderJson reminderjson = new ReminderJson();
        for (int i = 0; i < reminderBeenList.size(); i++) {
            switch (reminderBeenList.get(i).remindermodtype) {
                case ReminderTracker.WATER:
                    reminderjson.water.isenable = ref.getwaterstatus();
                    reminderjson.water.duration = ref.getwaterhours();
                    reminderjson.water.description = reminderBeenList.get(i).reminderdescription;
                    reminderjson.water.title = reminderBeenList.get(i).remindertitle;
                    reminderjson.water.isrepeat = reminderBeenList.get(i).reminder_isrepeat;
                    reminderjson.water.time = reminderBeenList.get(i).starttimemillis;
                    break;
                case ReminderTracker.GREENTEA:
                    reminderjson.greentea.isenable = ref.getGreenTeastatus();
                    reminderjson.greentea.duration = ref.getgreenTeahours();
                    reminderjson.greentea.description = reminderBeenList.get(i).reminderdescription;
                    reminderjson.greentea.title = reminderBeenList.get(i).remindertitle;
                    reminderjson.greentea.isrepeat = reminderBeenList.get(i).reminder_isrepeat;
                    reminderjson.greentea.time = reminderBeenList.get(i).starttimemillis;
                    break;
                case ReminderTracker.COFFEE:
                    reminderjson.coffee.isenable = ref.getCoffeestatus();
                    reminderjson.coffee.duration = ref.getCoffeehours();
                    reminderjson.coffee.description = reminderBeenList.get(i).reminderdescription;
                    reminderjson.coffee.title = reminderBeenList.get(i).remindertitle;
                    reminderjson.coffee.isrepeat = reminderBeenList.get(i).reminder_isrepeat;
                    reminderjson.coffee.time = reminderBeenList.get(i).starttimemillis;
                    break;
            }
        }

        // Stays empty if serialising fails, because new JSONObject("") throws and is caught, so an
        // empty object is sent.
        JSONObject hashMap = new JSONObject();
        Gson gson = new Gson();
        String json = "";
        try {
            getReminderRequest.reminderData = reminderjson;
            json = gson.toJson(getReminderRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hashMap = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLogger.println("1234 hashmap createGetConfigStatusJson = " + hashMap.toString());

        return hashMap;
    }

    /**
     * Same Gson-to-JSONObject round trip as getReminderJSON, but without reminder data; on failure
     * the empty object is returned.
     */
    public JSONObject getReminderRequestJson(GetReminderDownloadRequest getReminderRequest) {
        JSONObject hashMap = new JSONObject();
        String json = "";
        Gson gson = new Gson();
        try {
            json = gson.toJson(getReminderRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            hashMap = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyLogger.println("1234 hashmap createGetConfigStatusJson = " + hashMap.toString());

        return hashMap;
    }

}
