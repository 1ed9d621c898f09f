/*
 * Splash activity that waits for three startup signals and then sends the user on to the next
 * screen. One second after creation it sets up the config listener and authorizer (initGridZone),
 * restores a stored profile and sends a sync-counter request. The callbacks onConfigReceived,
 * onSucessAuthorization and onServerResponseSuccess set isLoadingCompleted, isAuthLoaded and
 * isSyncCompleted. A 500 ms timer polls these flags, then opens the main, device-choice or welcome
 * screen and finishes. When the "status" preference is set, UpdateActivity opens instead, and the
 * timer gives up after 80 ticks.
 */
package com.dravavik.bledemo.dravavik;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.syrofen.activities.ConfigReceivedMeVo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.activities.RegistrationHandler;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.IAuthorized;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserConfig;
import com.syrofen.merchandising.utility.IABManager;
import com.syrofen.rest.AuthController;
import com.syrofen.update.UpdateActivity;
import com.dravavik.bledemo.BleApplication;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.scan.ScanBleActivity;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.AppSyncer;
import com.dravavik.userlogin.SyncModuleCounter;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.dravavik.userlogin.devices.NewBandDevices;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives config completion through IConfigReceived and server replies through IResponseUpdater;
 * the VolleyClient built in onCreate is given this activity as its second argument.
 */
public class LoadingScreen extends FragmentActivity implements ConfigReceivedMeVo.IConfigReceived,IResponseUpdater{

    AVLoadingIndicatorView loader;
    Animation dotAnimation;
    private AppSharedData sharedData;
    Timer timer;
    private static final int DELAY = 150;
    private static final int DURATION = 1500;
    private int size;
    /**
     * Set only by onConfigReceived; the timer cannot route before it is true.
     */
    private boolean isLoadingCompleted = false;
    /**
     * Set only on successful authorization while the "status" preference is false, so a failed
     * authorization or an update prompt keeps it false until the timer times out.
     */
    private boolean isAuthLoaded;
    /**
     * Static, so the value is shared by every instance in the process; onCreate resets it before
     * each sync attempt.
     */
    public static boolean isSyncCompleted = false;
    /** Set until a band SDK has been started in this process (DeviceCheckAll, MyBootReceiver). */
    public static boolean isFirst = true;

    private RegistrationHandler registrationHandler;
    private static String MEVO_GOOGLE_ID="";

    VolleyClient client;
    AuthorisedPreference authorisedPreference1;
    FitSharedPrefreces fitSharedData ;
    IABManager iabManager;

    /**
     * The two flags cross-check each other: onResume sets updatepromptsucess after launching
     * UpdateActivity, and the auth callback sets updatepromptresume after launching it, so each
     * path skips its launch once the other has run.
     */
    private boolean updatepromptsucess = false;
    private boolean updatepromptresume = false;
    /**
     * Counts down once per timer tick; the first tick is at 0 ms, so after the eighth tick (3500
     * ms) it reaches 0 and a pending sync no longer blocks routing.
     */
    private int LOADING_DURATION = 8;
    Gson gson ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.statusBarColorWithShadow(R.color.black_tras_30,this);
        setContentView(R.layout.new_loading_screen);
        loader = (AVLoadingIndicatorView)findViewById(R.id.loader);
        FacebookSdk.sdkInitialize(getApplicationContext());
        authorisedPreference1= new AuthorisedPreference(this);
        sharedData = new AppSharedData(this);
        Handler handler = new Handler();
        // The loader appears 1500 ms after creation, half a second after the setup below has
        // started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                loader.setVisibility(View.VISIBLE);
                loader.smoothToShow();
            }
        },1500);


        Handler handler1 = new Handler();
        // All SDK and client setup is posted to run one second after creation on the main-thread
        // Handler.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Overwritten with false in both branches further down; the true value only lasts
                // until then.
                isSyncCompleted=true;
                sharedData =new AppSharedData(LoadingScreen.this);
                sharedData.setFirstLaunch(true);
                gson = new Gson();
                initGridZone();


                fetchModuleVersion();
                client =new VolleyClient(LoadingScreen.this,LoadingScreen.this);
                iabManager =new IABManager(LoadingScreen.this);
                iabManager.initializeSdk(true);
                iabManager.setGoogleLicenceKey(getResources().getString(R.string.google_license_key));
                fitSharedData = new FitSharedPrefreces(LoadingScreen.this);
                if(sharedData.isLoggedIn()){
                    String details = sharedData.getMeUserDetail();
                    // "NA" marks a missing stored profile; otherwise the JSON is parsed and copied
                    // into the UserDetailEntity singleton, whose email is read just below.
                    if(!details.equalsIgnoreCase("NA")){
                        Gson gson = new Gson();
                        ProfileDetailsResponse profileDetailsResponse = gson.fromJson(details,ProfileDetailsResponse.class);
                        UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(LoadingScreen.this);
                        userDetailEntity.setUserDetailData(profileDetailsResponse,"LoadingScreen");
                    }
                }
                dotAnimation = AnimationUtils.loadAnimation(LoadingScreen.this, R.anim.abc_fade_out);
                // The timer starts before the sync request is sent, so polling begins while the
                // request is still pending.
                startTimer();

                if(UserDetailEntity.getInstance(LoadingScreen.this).getEmail() != null && !UserDetailEntity.getInstance(LoadingScreen.this).getEmail().equalsIgnoreCase("default@default.com")) {
                    isSyncCompleted=false;
                    client.makeRequest("https://api.fitness-app.example/api/v3.0/syncUserCounter", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(LoadingScreen.this).getEmail()), "SyncCounter", false, VolleyClient.PromptTypes.None, "");
                }else{
                    isSyncCompleted=false;
                    // Without an account, sync is treated as finished after 3 seconds; routing
                    // still waits for config and authorization.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSyncCompleted=true;
                        }
                    },3000);
                }

                MyLogger.println("Version based execution 1 "+ Build.VERSION.SDK_INT);
            }
        },1000);

    }


    /**
     * No band is stored yet: right after DeviceCheckAll (a band model chosen, "need_call_init"
     * set) the scan for that band opens, otherwise the band model list.
     */
    private Intent deviceChoiceIntent() {
        if (PrefUtil.getBoolean(this, "need_call_init") && Util.getBandType(this) != -1) {
            Intent scan = new Intent(this, ScanBleActivity.class);
            scan.putExtra("band_type", Util.getBandType(this));
            return scan;
        }
        Intent i = new Intent(this, NewBandDevices.class);
        i.putExtra("fromdevice", "Loaddevice");
        return i;
    }

    private void startTimer(){
        if(timer == null ) {
            timer = new Timer();
        }
        // Runs every 500 ms, starting at once, on the Timer's own background thread rather than
        // the UI thread.
        timer.scheduleAtFixedRate(new TimerTask() {


            @Override
            public void run() {
                counter++;
                LOADING_DURATION--;

                timeCounter++;
                MyLogger.println("MainActivity<<<<<<2<<LoadingScreen.run1 "+isAuthLoaded+"==="+isLoadingCompleted+"==="+isSyncCompleted+"=="+"loadtime=="+LOADING_DURATION);
                // The non-short-circuit | evaluates both sides; once LOADING_DURATION drops below
                // 1, a sync that has not finished no longer holds up routing.
                if(isAuthLoaded && isLoadingCompleted && (isSyncCompleted | LOADING_DURATION<1)) {
                    // Device data is loaded before the checks below read the stored device state.
                    ViewData.getDeviceDataLocal(LoadingScreen.this);
                    if(sharedData.isLoggedIn() && sharedData.isMegoUserSync()){
                        sharedData.setGetInSelected(false);
                        MyLogger.println("<<<< going to dash board : 1");

                        // A stored device name longer than 3 characters, or the no-device or
                        // band-connected flag, leads to the main screen; otherwise
                        // deviceChoiceIntent picks the scan or the model list.
                        if((PrefUtil.getString(LoadingScreen.this,"com.melsavia.app.ACTION_DEVICE_NAME")!= null && PrefUtil.getString(LoadingScreen.this,"com.melsavia.app.ACTION_DEVICE_NAME").length()>3) || fitSharedData.isDontHaveDevice() || fitSharedData.isMevoBandConnected())
                        {
                            Intent i = new Intent(LoadingScreen.this, MainWristActivity.class);
                            startActivity(i);
                        }
                        else
                        {
                            startActivity(deviceChoiceIntent());
                        }
                        // Cancelling before finish stops later ticks from starting a second
                        // activity.
                        timer.cancel();
                        finish();

                    }else if(sharedData.isStartAppLaunchEnabled()){

                         // Same routing as the logged-in branch, used when start-app launch is
                         // enabled even though the user is not logged in or not synced.
                         if((PrefUtil.getString(LoadingScreen.this,"com.melsavia.app.ACTION_DEVICE_NAME")!= null && PrefUtil.getString(LoadingScreen.this,"com.melsavia.app.ACTION_DEVICE_NAME").length()>3) || fitSharedData.isDontHaveDevice() || fitSharedData.isMevoBandConnected())
                        {
                            Intent i = new Intent(LoadingScreen.this, MainWristActivity.class);
                            startActivity(i);
                        }
                        else
                        {
                            startActivity(deviceChoiceIntent());
                        }
                        timer.cancel();
                        finish();
                    }else {

                        // Neither condition holds, so the user goes to the welcome screen.
                        Intent in = new Intent(LoadingScreen.this, WelcomeScreenNew.class);
                        startActivity(in);
                        timer.cancel();
                        finish();
                    }
                }else if(timeCounter >= 80){
                    // Give up after about 40 seconds of waiting
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // The Toast is posted to the UI thread because this tick runs on the
                            // Timer thread; when an update is required the update screen is
                            // already open, so the code only logs.
                            if(authorisedPreference1.getBoolean("status")) {

                                MyLogger.println("<<<checking LoadingScreen.run2 " + isAuthLoaded+"==="+ isLoadingCompleted+"==="+isSyncCompleted);
                            }
                            else
                            {
                                Toast.makeText(LoadingScreen.this,"Unable to connect Server. Please try again...",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // After 80 ticks (about 40 s) the screen closes without starting any other
                    // activity.
                    timer.cancel();
                    finish();
                }
                // counter cycles through 1 to 4: when it reaches 5 it is set back to 1.
                if(counter > maxCounter)
                    counter = 1;
            }
        }, 0, 500);
    }

    String value=".";
    int counter =0;
    int maxCounter = 4;
    int timeCounter = 0;
    @Override
    protected void onRestart() {
        super.onRestart();
        AppConstants.isAppRunning=true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppConstants.isAppRunning=true;
        try {
            // Any exception from this call chain is caught and printed, so onResume carries on.
            BleApplication.getInstance().getmService().setSDKType(getApplicationContext(), 3);
            System.out.println("value of data uis  here exception");
        }catch (Exception e)
        {
            System.out.println("value of data uis  here "+ e);
        }
        MyLogger.println("123456 WelcomeScreen.onCreate onResume=="+ authorisedPreference1.getBoolean("status"));
        // On the first resume the flag may already be true from a stored preference, so the update
        // prompt can open before authorization has run.
        if(authorisedPreference1.getBoolean("status") && !updatepromptresume){
                Intent in = new Intent(LoadingScreen.this,UpdateActivity.class);
                in.putExtra("link",authorisedPreference1.getString("androidlink"));
                in.putExtra("message",authorisedPreference1.getString("message"));
                startActivity(in);
                updatepromptsucess=true;
        }
        Utils.handleFaceBook(this);
    }

    /*****************************************
     * Init mego grid zone to get configaration
     ********************************************/
    private void initGridZone() {
        // Registering here is what later triggers onConfigReceived.
        ConfigReceivedMeVo config=ConfigReceivedMeVo.getInstance();
        config.register(this);
        AuthController.setHostMode(true);

        new AuthorisedPreference(this).setString("dynamic_link", "https://host-manager.example/host_manager/HostName/GetHostName");
        MegoAuthorizer.pickFromString=true;
        MegoAuthorizer authorizer=new MegoAuthorizer(this);
        authorizer.initializeSdk();
        MyLogger.println("<<<checkinit>>>>> initialize==");
        authorizer.register(new IAuthorized() {

            @Override
            public void onSucessAuthorization(String authorisedData, String mewardId, String tokenKey) {
                MyLogger.println("<<<checkinit>>>>>  Loading Screen auth loading completed==");
                MyLogger.println("123456 WelcomeScreen.onCreate "+ authorisedPreference1.getBoolean("status"));
                MyLogger.println("<<<<mewardid>>>"+mewardId+">>>>tokenkey=="+tokenKey+"====="+authorisedData);
                // A true "status" means an update is required: UpdateActivity opens and
                // isAuthLoaded stays false, so the timer never routes and ends through its 80-tick
                // timeout.
                if(authorisedPreference1.getBoolean("status")) {
                    if(!updatepromptsucess) {
                        Intent in = new Intent(LoadingScreen.this, UpdateActivity.class);
                        in.putExtra("link", authorisedPreference1.getString("androidlink"));
                        in.putExtra("message", authorisedPreference1.getString("message"));
                        startActivity(in);
                        updatepromptresume = true;
                    }
                }
                else
                {
                    isAuthLoaded = true;
                }
            }

            @Override
            public void onFailureAuthorization(String errorMessage) {
                // Failure is only logged; isAuthLoaded stays false, so the timer keeps waiting
                // until it times out.
                MyLogger.println("<<<checking Loading Screen auth onFailureAuthorization "+errorMessage);
            }
        });
        MEVO_GOOGLE_ID=getResources().getString(R.string.mevo_google_id);
        MyLogger.println("mevo_googleid==="+MEVO_GOOGLE_ID);
        MegoUserConfig config2=new MegoUserConfig.ConfigBuilder(this).
                setGoogleKey(MEVO_GOOGLE_ID)
                .setProfilePictureSize(500).build();

        MegoUser megoUser =MegoUser.getInstance(this);
        megoUser.initSDK();
    }
    private void fetchModuleVersion() {


    }

    @Override
    public void onConfigReceived() {
        MyLogger.println("<<<checking LoadingScreen.onConfigReceived loading completed");
        isLoadingCompleted = true;
    }

    private void syncData(final SyncModuleCounter syncCounters) {
        try {
            UserDetailEntity userDetailEntity = UserDetailEntity.getInstance(this);
            // Repeats the account checks from onCreate and also rejects an empty email.
            if (userDetailEntity != null && null != userDetailEntity.getEmail() && userDetailEntity.getEmail().length() > 0 && !userDetailEntity.getEmail().equalsIgnoreCase("default@default.com")) {
                // The fetch runs on its own thread; the caller marks sync complete without waiting
                // for it to finish.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        AppSyncer appSyncer = new AppSyncer(getApplicationContext());
                        appSyncer.fetchAllDataFromServer(syncCounters);

                    }

                });
                thread.start();
            }
        }catch (Exception e)
        {
            MyLogger.println("Exception at loadingscreen="+e.getMessage());
        }
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        MyLogger.println("Server response is === "+response+"==request=="+reqTag);

        try {

            // Only replies tagged "SyncCounter" are handled; replies with any other tag are
            // ignored.
            if (reqTag.equalsIgnoreCase("SyncCounter")) {
                Gson gson = new Gson();
                SyncModuleCounter syncCounters = gson.fromJson(response, SyncModuleCounter.class);
                syncData(syncCounters);
                // If parsing throws, this line is skipped and the flag stays false, so routing
                // waits for the LOADING_DURATION fallback instead.
                isSyncCompleted=true;
            }
        }catch (Exception e)
        {
            MyLogger.println("Exception recipe of day = "+e.getMessage());
        }

    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        // Errors are only logged; isSyncCompleted stays false and the timer relies on the
        // LOADING_DURATION fallback.
        MyLogger.println("Exception recipe of day = "+reqTag+"======"+errorMessage);
    }
}
