/*
 * Runs a background pedometer in which an accelerometer listener feeds StepDetector, whose step
 * events fan out through display, pace, distance, calories and speaking-timer listeners into the
 * service's session fields and an optional bound client callback. Session counts are added to a
 * per-day baseline kept in AppSharedData, so the stored daily totals outlive the service. On every
 * second call of the step listener the daily total is written, saved to the local auto-steps table
 * and, no more often than about once an hour, posted to the server. When the stored step time
 * falls on an earlier day, counters and baselines are zeroed and today's count is fetched from the
 * server, and its reply becomes the new baseline. A wake lock taken in onCreate is held until
 * onDestroy.
 */
package com.dravavik.autosteps;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.gson.Gson;
import com.syrofen.activities.ProfileDetailsResponse;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class StepService extends Service implements IResponseUpdater {
    private static final String TAG = "mig.app.mevocoach.padometer.StepService";
    /**
     * Created lazily by saveAutoStepsDetail on first use.
     */
    AutoStepsImpl autoStepsDb;
    /**
     * Private "state" preferences that onDestroy fills with the last session values.
     */
    private SharedPreferences mState;
    private SharedPreferences.Editor mStateEditor;
    private Utils mUtils;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private StepDetector mStepDetector;
    private StepDisplayer mStepDisplayer;
    private PaceNotifier mPaceNotifier;
    private DistanceNotifier mDistanceNotifier;
    private SpeedNotifier mSpeedNotifier;
    private CaloriesNotifier mCaloriesNotifier;
    private SpeakingTimer mSpeakingTimer;
    private PedometerSettings mPedometerSettings;
    private AppSharedDataPedometer mSettings;

    /**
     * Session values mirrored from the listener callbacks; mSteps and mCalories count only since
     * the last reset, not the whole day.
     */
    private int mSteps;
    private int mPace;
    private float mDistance;
    private float mSpeed;
    private float mCalories;
    private int mDesiredPace;
    private float mDesiredSpeed;
    AppSharedData sharedData;
    VolleyClient client;
    /**
     * Day baselines, reloaded from AppSharedData whenever the session value is zero; baseline plus
     * session value gives the stored daily total.
     */
    private int TODAY_INITIAL_STEPS = 0;
    private float TODAY_INITIAL_CALORIES = 0;
    /**
     * Throttle for updateStepNotification: it goes 1, then 2 which resets to 0, so the persisting
     * block runs on every second call.
     */
    private int COUNTER = 0;

    /**
     * Multiplied by body weight in kg and by distance in km in caloriesBurnt to give calories.
     */
    private static double METRIC_WALKING_FACTOR = 0.708;

    private PowerManager.WakeLock wakeLock;

    /**
     * Binder that hands the service instance to bound clients.
     */
    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    /**
     * Order matters here: mPedometerSettings must exist before acquireWakeLock reads it, and
     * mStepDetector must exist before registerDetector wires listeners to it.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sharedData = new AppSharedData(this);
        sharedData.setStepsPatner("MevoLife");
        client = new VolleyClient(StepService.this, this);
        TODAY_INITIAL_STEPS = 0;
        TODAY_INITIAL_CALORIES = 0;

        // Load settings
        mSettings = new AppSharedDataPedometer(getApplicationContext());
        mPedometerSettings = new PedometerSettings(mSettings);
        mState = getSharedPreferences("state", Context.MODE_PRIVATE);

        // Text-to-speech started here is shut down in onDestroy.
        mUtils = Utils.getInstance();
        mUtils.setService(this);
        mUtils.initTTS();


        // Fills UserDetailEntity so saveAutoStepsDetail has an email and caloriesBurnt has a
        // weight and unit.
        initUserDetail();
        // Start detecting
        acquireWakeLock();
        mStepDetector = new StepDetector(this);
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        registerDetector();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);

        // registerAllListner detaches the detector from the accelerometer through
        // unregisterAllListner, so after this line the sensor stays unregistered until
        // registerDetector runs again, as it does in onStartCommand.
        registerAllListner();
        reloadSettings();
    }

    private void initUserDetail() {
        try {
            String meUserData = sharedData.getMeUserDetail();
            // "NA" marks that no profile is stored, so nothing is parsed; a null value throws here
            // and is swallowed by the catch, leaving user details unset.
            if (!meUserData.equalsIgnoreCase("NA")) {
                Gson gson = new Gson();
                ProfileDetailsResponse profileDetailsResponse = gson.fromJson(meUserData, ProfileDetailsResponse.class);
                UserDetailEntity.getInstance(getApplicationContext());
                UserDetailEntity.setUserDetailData(profileDetailsResponse, "StepService");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Requests today's step record; the reply arrives in onServerResponseSuccess under the
     * "AutoFetch" tag, where it becomes TODAY_INITIAL_STEPS.
     */
    private void fetchMevoAutoSteps() {

        JSONObject json = new JSONObject();
        try {
            long startDate = com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis());
            json.put("start_date", startDate);
            // end_date is start_date plus 86100, in whatever unit getTodayInitialDate returns.
            json.put("end_date", (86100L + startDate));
            json.put("module", "steps");
        } catch (Exception e) {

        }
        MyLogger.println("<<<< details about autosteps request: " + json.toString());
        client.makeRequest("http://api.example/api/v3.0/getAutoSteps", json.toString(), "AutoFetch", false, VolleyClient.PromptTypes.None, "");
    }

    private void registerAllListner() {

        // Clearing first keeps the detector from holding listeners of an earlier chain alongside
        // the new ones.
        unregisterAllListner();
        mStepDisplayer = new StepDisplayer(mPedometerSettings, mUtils);
        // The displayer and distance notifier are seeded with the step count saved in the
        // pedometer settings.
        mStepDisplayer.setSteps(mSettings.getCurrentStep());
        mStepDisplayer.addListener(mStepListener);
        mStepDetector.addStepListener(mStepDisplayer);

        mPaceNotifier = new PaceNotifier(mPedometerSettings, mUtils);
        mPaceNotifier.setPace(0);
        mPaceNotifier.addListener(mPaceListener);
        mStepDetector.addStepListener(mPaceNotifier);

        mDistanceNotifier = new DistanceNotifier(mDistanceListener, mPedometerSettings, mUtils);
        mDistanceNotifier.setDistance(0);
        mDistanceNotifier.setStep(mSettings.getCurrentStep());
        mStepDetector.addStepListener(mDistanceNotifier);

        mSpeedNotifier = new SpeedNotifier(mSpeedListener, mPedometerSettings, mUtils);
        mSpeedNotifier.setSpeed(0);
        // Speed is fed by pace changes rather than by the detector, so it updates only when
        // PaceNotifier reports.
        mPaceNotifier.addListener(mSpeedNotifier);

        mCaloriesNotifier = new CaloriesNotifier(mCaloriesListener, mPedometerSettings, mUtils, getApplicationContext());
        mCaloriesNotifier.setCalories(0);
        mStepDetector.addStepListener(mCaloriesNotifier);

        // The speaking timer is itself a step listener and fans each tick out to all five
        // notifiers.
        mSpeakingTimer = new SpeakingTimer(mPedometerSettings, mUtils);
        mSpeakingTimer.addListener(mStepDisplayer);
        mSpeakingTimer.addListener(mPaceNotifier);
        mSpeakingTimer.addListener(mDistanceNotifier);
        mSpeakingTimer.addListener(mSpeedNotifier);
        mSpeakingTimer.addListener(mCaloriesNotifier);
        mStepDetector.addStepListener(mSpeakingTimer);
    }

    private void unregisterAllListner() {
        if (mStepDetector != null) {
            mStepDetector.removeAllListner();
        }

        unregisterDetector();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.println("On Start Command Called ");

        mStepDisplayer.setSteps(0);
        mDistanceNotifier.setDistance(0);
        mDistanceNotifier.setStep(0);
        mCaloriesNotifier.setCalories(0);

        if (sharedData == null) {
            sharedData = new AppSharedData(this);
        }

        // Rebuilds the whole listener chain and reattaches the detector to the accelerometer.
        registerDetector();

        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {

        mUtils.shutdownTTS();
        MyLogger.println("Step Service OnDestroy = ");
        unregisterDetector();
        stopForeground(true);

        // commit writes synchronously, so the values are on disk before the service goes away.
        mStateEditor = mState.edit();
        mStateEditor.putInt("steps", mSteps);
        mStateEditor.putInt("pace", mPace);
        mStateEditor.putFloat("distance", mDistance);
        mStateEditor.putFloat("speed", mSpeed);
        mStateEditor.putFloat("calories", mCalories);
        mStateEditor.commit();

        // Releases the lock taken by acquireWakeLock in onCreate.
        wakeLock.release();

        super.onDestroy();

        // Stop detecting
        mSensorManager.unregisterListener(mStepDetector);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private StepDisplayer.Listener mStepListener = new StepDisplayer.Listener() {
        public void stepsChanged(float value) {
        }

        // Receives the session step count; the bound client gets that session value, while
        // updateStepNotification turns it into the daily total.
        public void stepsChanged(int value) {
            mSteps = value;
            MyLogger.println("Inside Step Listner  " + mSteps + "===" + String.valueOf(mCallback));
            passValue();

            StepService.this.updateStepNotification();
        }

        public void passValue() {
            if (mCallback != null) {
                mCallback.stepsChanged(mSteps);
            }
        }
    };
    private PaceNotifier.Listener mPaceListener = new PaceNotifier.Listener() {
        public void paceChanged(int value) {
            mPace = value;
            passValue();
        }

        public void passValue() {


            if (mCallback != null) {
                mCallback.paceChanged(mPace);
            }
        }
    };
    private DistanceNotifier.Listener mDistanceListener = new DistanceNotifier.Listener() {
        public void valueChanged(float value) {
            mDistance = value;
            passValue();
        }

        public void passValue() {
            if (mCallback != null) {
                mCallback.distanceChanged(mDistance);
            }
        }
    };
    private SpeedNotifier.Listener mSpeedListener = new SpeedNotifier.Listener() {
        public void valueChanged(float value) {
            mSpeed = value;
            passValue();
        }

        public void passValue() {
            if (mCallback != null) {
                mCallback.speedChanged(mSpeed);
            }
        }
    };
    private CaloriesNotifier.Listener mCaloriesListener = new CaloriesNotifier.Listener() {
        public void valueChanged(float value) {
            mCalories = value;
            // A zero session value means a fresh start or reset, so the calorie baseline is
            // reloaded; if reading it as a float throws, the int-based getter's value is used and
            // written back as the stored calorie value.
            if (mCalories == 0) {
                try {
                    MyLogger.println("<<<< checking overite case : ");
                    TODAY_INITIAL_CALORIES = sharedData.getAutoStepCalorie();
                } catch (Exception e) {
                    MyLogger.println("<<<< checking overite case exception : ");
                    TODAY_INITIAL_CALORIES = sharedData.getAutoStepCalorieInt();
                    sharedData.setAutoStepCalorie(TODAY_INITIAL_CALORIES);
                }
            }
            ;
            // Example: stored baseline 12.5 and session 3.0 store 15.5, yet the callback below
            // still receives only 3.0.
            float total_calories = TODAY_INITIAL_CALORIES + mCalories;

            sharedData.setAutoStepCalorie(total_calories);

            passValue();
        }

        public void passValue() {
            if (mCallback != null) {
                mCallback.caloriesChanged(mCalories);
            }
        }
    };


    private void updateStepNotification() {
        if (mSteps == 0) {
            // Example: with 1200 stored steps, the baseline becomes 1200 and a later session count
            // of 30 yields a total of 1230.
            TODAY_INITIAL_STEPS = sharedData.getAutoStepCount();
        }
        ;
        MyLogger.println("<<<< set total Inside = " + mSteps + " initial " + TODAY_INITIAL_STEPS + " shared count " + sharedData.getAutoStepCount());
        int total_steps = TODAY_INITIAL_STEPS + mSteps;
        int total_distance = total_steps * 50;
        int total_cal = total_distance / 100;

        // Only every second call reaches the update and day-rollover logic below.
        COUNTER++;
        if (COUNTER > 1) {
            COUNTER = 0;
            goForUpdate();
            MyLogger.println("Auto Steps stag 1");

            // A stored step time on an earlier day triggers the rollover: pending upload first,
            // then all session values, notifiers and baselines go to zero and today's count is
            // fetched anew.
            if (isNextDay(sharedData.getAutoStepTime())) {
                goForUpdate();
                MyLogger.println("Auto Steps stag 2");
                mStepDisplayer.setSteps(0);
                mDistanceNotifier.setDistance(0);
                mDistanceNotifier.setStep(0);
                mCaloriesNotifier.setCalories(0);
                sharedData.setAutoStepCalorie(0);
                TODAY_INITIAL_STEPS = 0;
                TODAY_INITIAL_CALORIES = 0;

                mSteps = 0;
                mCalories = 0;
                fetchMevoAutoSteps();
                // In this branch the step count itself is not written; only the time is moved to
                // now.
                sharedData.setAutoStepTime(System.currentTimeMillis());

            } else {
                MyLogger.println("Auto Steps stag 3");
                // Same day: the daily total is stored with the current time, then copied into the
                // local table.
                sharedData.setAutoStepCount(total_steps, "stepservice2");
                sharedData.setAutoStepTime(System.currentTimeMillis());
                saveAutoStepsDetail();
            }
        }

        // The calorie figure is computed only for this log line.
        MyLogger.println("Calories based on steps is = " + caloriesBurnt(sharedData.getAutoStepCount()));
    }

    /**
     * Upserts today's row: it is keyed by the start-of-day value as a string and holds the stored
     * daily step count.
     */
    public void saveAutoStepsDetail() {
        if (autoStepsDb == null)
            autoStepsDb = new AutoStepsImpl(StepService.this);

        AutoStepsEntity.AutoEntity todaysSteps = new AutoStepsEntity().new AutoEntity();
        todaysSteps.setDate("" + com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis()));
        todaysSteps.setEmail(UserDetailEntity.getInstance(this).getEmail());
        // A non-zero ID means a row for today already exists and is updated; zero means a new row
        // is inserted.
        long ID = autoStepsDb.isAutoStepsExist(Long.parseLong(todaysSteps.getDate()));
        MyLogger.println("StepService fragment saveAutoStepsDetail =="+ID+"==="+com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis())+"====="+sharedData.getAutoStepTime());
        if (ID != 0) {
            todaysSteps.setAutoStepsNumber(sharedData.getAutoStepCount());
            todaysSteps.setId(ID);
            autoStepsDb.updateAutoStepsDetail(todaysSteps, true, "StepService");
        } else {
            todaysSteps.setAutoStepsNumber(sharedData.getAutoStepCount());
            autoStepsDb.insertAutoSteps(todaysSteps, true);
        }
    }

    private void goForUpdate() {
        // The first call seeds the upload time with now, so the interval is measured from this
        // point.
        if (sharedData.getAutoStepUpdateTime() == 0) {
            sharedData.setAutoStepUpdateTime(System.currentTimeMillis());
        }

        long diff = System.currentTimeMillis() - sharedData.getAutoStepUpdateTime();
        MyLogger.println("<<<< hit service : 0000 " +System.currentTimeMillis()+" ==== "+sharedData.getAutoStepUpdateTime()+" ==== "+diff);
        // Integer division into 30-minute units: 59 minutes gives 1 and sends nothing, 60 minutes
        // gives 2 and sends, so uploads are at least an hour apart.
        diff = diff/(30 * 60 * 1000);
        MyLogger.println("<<<< hit service : 1111 " + diff);
        if (diff > 1) {
            // The time is moved before sending, so a failed request still waits a full interval.
            sharedData.setAutoStepUpdateTime(System.currentTimeMillis());
            try {
                MyLogger.println("<<<< hit service : 2222 ");
                JSONObject json = new JSONObject();
                json.put("date", com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis()));
                json.put("steps", "" + sharedData.getAutoStepCount());
                client.makeRequest("http://api.example/api/v3.0/insertAutoSteps", json.toString(), "AutoStep", false, VolleyClient.PromptTypes.None, "");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Compares start-of-day values: a time on an earlier day gives true, while the same day or a
     * later day gives false.
     */
    private boolean isNextDay(long time) {
        long storeInitial = com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(time);
        long currentInitial = com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis());

        long dayDiff = currentInitial - storeInitial;

        if (dayDiff > 0)
            return true;
        else
            return false;
    }

    private void registerDetector() {
        // The chain is rebuilt first because that rebuild detaches the sensor, so registration
        // must come after it.
        registerAllListner();

        if (mSensorManager == null)
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        MyLogger.println("step listner =====register");
        // The accelerometer is looked up once and cached in mSensor.
        if (mSensor == null)
            mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // sampling period in microseconds
        mSensorManager.registerListener(mStepDetector,
                mSensor,
                100000);
    }

    private void unregisterDetector() {
        // A null mSensor means registerDetector never ran, so there is nothing to detach.
        if (mSensor != null && mStepDetector != null) {
            mSensorManager.unregisterListener(mStepDetector);
            MyLogger.println("step listner =====unregistered");
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String result) throws Exception {


        // Only "AutoFetch" replies are handled; a null result and any other tag, including the
        // "AutoStep" upload, are ignored.
        if (reqTag.equalsIgnoreCase("AutoFetch")) {
            if (result != null) {
                try {
                    JSONArray array = new JSONArray(result);
                    if (array != null && array.length() > 0) {
                        int steps = 0;
                        long date = 0;
                        // Only the first element of the array is read.
                        JSONObject obj = array.getJSONObject(0);
                        steps = obj.getInt("steps");
                        System.out.println("Steps fetched === " + steps);
                        date = obj.getLong("date");
                        long todayInitial = com.dravavik.bledemo.dravavik.Utils.getTodayInitialDate(System.currentTimeMillis());
                        // The record is used only when its date equals today's start exactly;
                        // records for other days leave the baseline unchanged.
                        if (todayInitial == date) {
                            if (steps == 0) {
                                // A zero count from the server is stored as 1.
                                steps = 1;
                            }
                            sharedData.setAutoStepCount(steps, "stepservice response 1");
                            TODAY_INITIAL_STEPS = steps;
                        }
                    }
                } catch (Exception e) {
                    // Any parsing failure, such as a missing "steps" key or non-array text, sets
                    // the stored daily count to 0.
                    sharedData.setAutoStepCount(0, "stepservice response error 2");
                    System.out.println("<<<< autosteps error on parsing == " + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }


    private final IBinder mBinder = new StepBinder();

    /**
     * A single bound client; registerCallback replaces it, and a null value stops all forwarding.
     */
    private ICallback mCallback;

    public static interface ICallback {
        public void stepsChanged(int value);

        public void paceChanged(int value);

        public void distanceChanged(float value);

        public void speedChanged(float value);

        public void caloriesChanged(float value);
    }

    public void registerCallback(ICallback callback) {
        mCallback = callback;
    }

    /**
     * The value is pushed only to the PaceNotifier present at call time.
     */
    public void setDesiredPace(int desiredPace) {
        mDesiredPace = desiredPace;
        if (mPaceNotifier != null) {
            mPaceNotifier.setDesiredPace(mDesiredPace);
        }
    }

    public void setDesiredSpeed(float desiredSpeed) {
        mDesiredSpeed = desiredSpeed;
        if (mSpeedNotifier != null) {
            mSpeedNotifier.setDesiredSpeed(mDesiredSpeed);
        }
    }

    /**
     * Each notifier is null-checked, so this can run before registerAllListner has built them.
     */
    public void reloadSettings() {

        mSettings = new AppSharedDataPedometer(getApplicationContext());

        if (mStepDetector != null) {
            // The sensitivity is kept as a string; a non-numeric value makes Float.valueOf throw
            // NumberFormatException out of this method.
            mStepDetector.setSensitivity(Float.valueOf(mSettings.getSensitivity()));
        }

        if (mStepDisplayer != null) {
            mStepDisplayer.reloadSettings();
        }
        if (mPaceNotifier != null) {
            mPaceNotifier.reloadSettings();
        }
        if (mDistanceNotifier != null) {
            mDistanceNotifier.reloadSettings();
        }
        if (mSpeedNotifier != null) {
            mSpeedNotifier.reloadSettings();
        }
        if (mCaloriesNotifier != null) {
            mCaloriesNotifier.reloadSettings();
        }
        if (mSpeakingTimer != null) {
            mSpeakingTimer.reloadSettings();
        }
    }

    /**
     * There are no null checks, so registerAllListner must already have run, as onCreate ensures.
     */
    public void resetValues() {
        mStepDisplayer.setSteps(0);
        mPaceNotifier.setPace(0);
        mDistanceNotifier.setDistance(0);
        mSpeedNotifier.setSpeed(0);
        mCaloriesNotifier.setCalories(0);
    }

    private void acquireWakeLock() {
        int powerLevel = PowerManager.PARTIAL_WAKE_LOCK;
        // Aggressive wake-up takes priority over keep-screen-on; with neither set, only the CPU is
        // kept awake.
        if (mPedometerSettings.wakeAggressively()) {
            powerLevel = PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP;
        } else if (mPedometerSettings.keepScreenOn()) {
            powerLevel = PowerManager.SCREEN_DIM_WAKE_LOCK;
        }

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(powerLevel, TAG);
        wakeLock.acquire();
    }


    private int caloriesBurnt(int steps) {
        float userWeight = UserDetailEntity.getWeight();
        // A pound unit is converted with 0.453592 kg per pound, so 154 lb becomes about 69.85 kg.
        if (UserDetailEntity.getInstance(getApplicationContext()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {
            userWeight = (float) (userWeight * 0.453592);
        }
        // The weight is truncated to whole kilograms, so 69.85 becomes 69.
        int weight = (int) userWeight;

        // Example: 70 kg and 10000 steps give 0.708 * 70 = 49.56, then 49.56 * 500000 / 100000 =
        // 247.8, returned as 247.
        double k_Factor = METRIC_WALKING_FACTOR * weight;
        // step length of 50 cm, converted to kilometres
        double calories = k_Factor * (steps * 50) / 100000.0;

        return (int) (float) calories;
    }
}
