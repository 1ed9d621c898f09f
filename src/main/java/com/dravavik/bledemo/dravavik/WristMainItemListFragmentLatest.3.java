package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.graphnew.Graphpoints;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.zjw.zhbraceletsdk.bean.UserCalibration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment for one day's dashboard. It reads "date" and "fragmentId" from its arguments and fills
 * the step, heart-rate, sleep, distance, water, blood-pressure and period cards from the band,
 * Google Fit or the phone.
 */
public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {
    private View v;

    String date = "";
    int fragmentId;
    TextView day, id_sync_time, id_nexttime_sync;
    TextView bandName;
    LinearLayout linearr_devi_new,linearr_devi_new_googleFit;
    ImageView refresh_id,ivShare;
    RelativeLayout rl_popup_window;
    TextView tvUpdated;
    LinearLayout id_connect_pop;
    CardView id_refresh,id_period_data,id_period_setup,id_sleep_view_nodata;
    Animation rotation;
    private LinearLayout llCardSleep;
    private TextView tvLivemodeBp;
    ArrayList<Graphpoints> graphpoints;
    ImageView chartback, graph, ivLeft, ivRight;
    TextView x1, x2, x3;
    Bitmap bitmap, graphbitmap;
    int canvasheight, canvaswidth;
    public SwipeRefreshLayout pullToRefresh;
    /**
     * Held weakly so the fragment does not keep the context alive; every use goes through get().
     */
    WeakReference<Context> context;
    private SyncDatatoDb syncDatatoDb;
    /**
     * Static flags are shared by every instance of this fragment, not kept per page.
     */
    public static boolean isAutoRefreshRunning = false, isFiretimeECG = false;
    Calendar dateCalendar;

    // google fit api sdk
    GoogleApiClient mClient;
    FitSharedPrefreces fitSharedData;
    SwitchButton dont_device_switchbtn_googleFit;
    TextView txt_dont_have_googleFit;
    TextView troubletextview;

    private TextView tvCardHeartRate, tvCardSleep, tvCarddistace, tvCardGlass, tvCardBloodPressure, credits_id;

    private FrameLayout ln_gift_view;
    private ProgressBar progressBarBp, progressBarHeart, progressBarSleep, progressBarSteps;
    private ImageView gift;
    private ProgressBar progress_blood_oxy;
    String string;
    SettingSharedData newSharedData;
    private ImageView troubleShooterImageview;
    AppSharedData appSharedData;
    private boolean isConnected = false;

    /**
     * initiating the views byz findviewbyid
     * setting the listnerson views
     */
    private void setAfterListnerView(String where) {
        chartback = (ImageView) v.findViewById(R.id.chartback);
        graph = (ImageView) v.findViewById(R.id.graph);
        x1 = (TextView) v.findViewById(R.id.x1);
        x2 = (TextView) v.findViewById(R.id.x2);
        x3 = (TextView) v.findViewById(R.id.x3);
        // Both bitmaps are 180 x 140 ARGB_8888, at 4 bytes per pixel, so each takes 180 * 140 * 4
        // = 100,800 bytes and is reallocated on every refresh.
        canvasheight = 140;
        canvaswidth = 180;
        BandConnectionStatusImpl.isCheckingLive = false;
        bitmap = Bitmap.createBitmap(canvaswidth, canvasheight,
                Bitmap.Config.ARGB_8888);
        graphbitmap = Bitmap.createBitmap(canvaswidth, canvasheight,
                Bitmap.Config.ARGB_8888);
        graphpoints = new ArrayList<Graphpoints>();

        // All cards are reset to zero first, so a day with no data shows zeros instead of the
        // previous page's values.
        tvCardHeartRate.setText("" + 0 + " bpm");
        progressBarBp.setProgress(0);
        progressBarHeart.setProgress(0);
        progressBarSleep.setProgress(0);
        progressBarSteps.setProgress(0);
        progress_blood_oxy.setProgress(0);
        tvCardSleep.setText("" + 0 + "h" + " " + "00m");
        tvCarddistace.setText(convertStringToSpannableString("" + 0, "m"));
        tvCardGlass.setText(convertStringToSpannableString("" + 0, "ml"));
        tvCardBloodPressure.setText(convertStringToSpannableString("" + 0 + "/" + 0, "mmHg"));
        credits_id.setText("" + appSharedData.getTotalCoins());
        chartback.setImageBitmap(bitmap);
        graph.setImageBitmap(graphbitmap);


        // date header setting date to show
        if (appSharedData.getBandUpdatedTime() == 0) {
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
        }
        // When the band is connected, the sync time is stored before the labels read it back, so
        // "Last Synced" shows this sync.
        if (getActivity() != null && BandConnectionStatusImpl.isConnected()) {
            appSharedData.setBandLastSyncTime();
            tvUpdated.setText("Last Synced: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
            id_nexttime_sync.setText("Next Sync: " + getDateCurrentTimeZone(appSharedData.getNextSyncTime()));
            MyLogger.println("MySynchTimer.run check call mian>>>>>>check  inner oncreate " + isAutoRefreshRunning);
            isAutoRefreshRunning = false;

            id_sync_time.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        } else {
            tvUpdated.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getLastSyncTime()));
            id_sync_time.setText("Synced at: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));

        }
        rotation = AnimationUtils.loadAnimation(context.get(),
                R.anim.rotatesync);
        rotation.setFillAfter(true);
        // The arguments must hold "date"; a missing value is null and fails at the
        // equalsIgnoreCase calls below.
        date = getArguments().getString("date");
        appSharedData.setPreviousTime(date);
        fragmentId = getArguments().getInt("fragmentId");
        day.setText(date);
        if (!BandConnectionStatusImpl.isConnected()) {
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
            rl_popup_window.setVisibility(View.GONE);
        }


        // Resolves the page's label to a Calendar. Today, yesterday and tomorrow match the
        // localized strings, ignoring case. Anything else is read as day/month/year, and the month
        // is decremented because Calendar months start at 0: "15/6/Y" gives DAY_OF_MONTH 15 and
        // MONTH 5. The time of day stays at the current time.
        dateCalendar = Calendar.getInstance();
        if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_today))) {
            dateCalendar = Calendar.getInstance();

            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.GONE);

        } else if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_yesterday))) {
            dateCalendar.add(Calendar.DATE, -1);
            tvUpdated.setVisibility(View.GONE);
            ivRight.setVisibility(View.VISIBLE);
        } else if (date.equalsIgnoreCase(getResources().getString(
                R.string.band_tomorrow))) {
            dateCalendar.add(Calendar.DATE, 1);
            tvUpdated.setVisibility(View.GONE);
        } else {
            tvUpdated.setVisibility(View.GONE);
            // A label matching no keyword and holding no "/" leaves the calendar at now. Fewer
            // than three parts, or non-numeric parts, throw.
            if (date.contains("/")) {
                String tempDate[] = date.split("/");
                dateCalendar.set(Calendar.DAY_OF_MONTH,
                        Integer.parseInt(tempDate[0]));
                dateCalendar.set(Calendar.MONTH,
                        Integer.parseInt(tempDate[1]) - 1);
                dateCalendar.set(Calendar.YEAR,
                        Integer.parseInt(tempDate[2]));
            }
        }

        // Data source priority: phone-only mode when no band is connected and "don't have device"
        // is set, then Google Fit, and otherwise the band SDK plus the local database.
        if (!fitSharedData.isMevoBandConnected() && fitSharedData.isDontHaveDevice()) {
            updateSteps(dateCalendar);
            setPullToRefresh(false);

        } else if (fitSharedData.getGoogle_login()) {
            updateStepsGoogleFit(dateCalendar);
            setPullToRefresh(false);
        } else {

            id_sleep_view_nodata.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            syncDatatoDb = new SyncDatatoDb(dateCalendar, "onclick");
            syncDatatoDb.execute();
            MyLogger.println("WristMainItemListFragmentLatest.onResume check call >>>>>>>>>>>>>>>> ");

            // Both branches fetch band data; only labels other than the literal "Today" also call
            // setIntialSleepTime.
            if (date.equalsIgnoreCase("Today")) {
                invokeBandSdkData(dateCalendar, "setAfterListnerView" + where);
            } else {
                invokeBandSdkData(dateCalendar, "setAfterListnerView" + where);
                setIntialSleepTime(dateCalendar);
            }

            setLineChartData(dateCalendar, v);


        }
        MyLogger.println("WristMainItemListFragmentLatest.onCreateView check call multiple >>>" + date);
        if (Util.isDaskTheme(getActivity())) {
            refresh_id.setImageResource(R.drawable.grey_sync);
            ivLeft.setImageResource(R.drawable.arrow_left_grey);
            ivRight.setImageResource(R.drawable.arrow_right_grey);
            ivShare.setImageResource(R.drawable.share_white_home);
        } else {
            refresh_id.setImageResource(R.drawable.white_sync);
            ivLeft.setImageResource(R.drawable.arrow_left_white);
            ivRight.setImageResource(R.drawable.arrow_right_white);
            ivShare.setImageResource(R.drawable.share_black_home);

        }
        ivShare.setOnClickListener(this);
        if (newSharedData.getPeriodLogin()) {
            id_period_setup.setVisibility(View.GONE);
            id_period_data.setVisibility(View.VISIBLE);
            nextPeriodDate(newSharedData.getTotalmenstrual());
        } else {
            id_period_setup.setVisibility(View.VISIBLE);
            id_period_data.setVisibility(View.GONE);
        }
        setNameDevice();
        // Without Bluetooth, refresh stays enabled only in Google Fit mode.
        if (BluetoothUtil.isConnected()) {
            troubletextview.setVisibility(View.INVISIBLE);
            refresh_id.setEnabled(true);
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            if (fitSharedData.getGoogle_login()) {
                refresh_id.setEnabled(true);
            } else {
                refresh_id.setEnabled(false);
            }
        }
        bluetoothRegister();
        if (fitSharedData.isAllowDontHaveDeviceDirectForGoogle()) {

            linearr_devi_new_googleFit.setVisibility(View.GONE);
        } else {
            linearr_devi_new_googleFit.setVisibility(View.VISIBLE);
            if (fitSharedData.isAllowDontHaveDeviceForGoogle()) {
                dont_device_switchbtn_googleFit.setChecked(true);
                txt_dont_have_googleFit.setText("Already have a EvnoMex Device?");
            } else {
                txt_dont_have_googleFit.setText("Don't have EvnoMex Device?");
                dont_device_switchbtn_googleFit.setChecked(false);
            }

            // Toggling switches modes in both directions and clears the direct flag each time.
            // Checked turns on Google Fit and clears the band flag; unchecked does the reverse.
            // Either way an event asks the parent to refresh its values.
            dont_device_switchbtn_googleFit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + isChecked);
                    fitSharedData.setAllowDontHaveDeviceForGoogle(isChecked);
                    fitSharedData.setAllowDontHaveDeviceDirectForGoogle(false);
                    if (isChecked) {
                        fitSharedData.setMevoBandConnected(false);
                        fitSharedData.setGoogle_login(true);
                        buildFitnessClient();
                        // mClient is used right after buildFitnessClient, so that call must leave
                        // it non-null.
                        mClient.connect();
                        MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + "Don't have device open!");
                    } else {
                        fitSharedData.setGoogle_login(false);
                        fitSharedData.setMevoBandConnected(true);
                        MyLogger.println("DeviceFragment>>>>>>SwitchButton>>>" + "Band connected!");

                    }
                    EventBus.getDefault().post(new SetFragmentWithoutPager("MainWristFragment_setRefreshValues"));
                }
            });

        }
        if (fitSharedData.isAllowDontHaveDeviceDirect()) {

            linearr_devi_new.setVisibility(View.GONE);
        } else {
            linearr_devi_new.setVisibility(View.GONE);
        }

    }

    /**
     * for refresh values
     */
    public void setAllTextRefresh(final String where) {
        // Posts to the main looper, so this can be called from any thread. Any exception is logged
        // and skips the remaining steps.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                MyLogger.println("check>>>>auto>>refresh>>2>>");
                try {
                    // The steps run in this order; a failure in one stops those after it.
                    setListener();
                    setAfterListnerView("setAllTextRefresh" + where);
                    setOnStartViews();
                    setGpsView(v);
                    setSleepDataByInternelDb(dateCalendar, where);
                } catch (Exception e) {
                    MyLogger.println("check>>>>auto>>refresh>>0>>" + e.toString());

                }
            }
        });


    }

    /**
     * The weakly held context must be an Activity, because of the cast. The work runs on its UI
     * thread.
     */
    private void setWristLatestConnectionInformatin(final boolean isconnect) {
        ((Activity) context.get()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyLogger.println("value od fdaa is setWristLatestConnectionInformatin " + isconnect);
                if (isconnect) {
                    isConnected = true;
                    troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
                    MyLogger.println("ForSynergy>>>>>1>>>> " + BandConnectionStatusImpl.isConnected() + "=====");
                    troubleShooterImageview.setClickable(false);
                    // A new connection during an auto refresh closes the scan screen if it is
                    // still open.
                    if (isAutoRefreshRunning) {
                        if (NewScanActivity.getInstance() != null) {
                            NewScanActivity.getInstance().finish();
                        }
                    }
                } else {
                    isConnected = false;
                    NewScanActivity.progressStatus = 95;
                    troubleShooterImageview.setImageResource(R.drawable.blue_active);
                    troubleShooterImageview.setClickable(false);
                }
            }
        });
    }

    /**
     * resume with reacall for refreshLayout if false.
     */
    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onResume");
        MyLogger.println("check Wheel visiblity>>>>512>" + fitSharedData.getShowingWheel());
        // The gift view bounces only while the wheel flag is set; otherwise it stays laid out but
        // invisible.
        if (fitSharedData.getShowingWheel()) {
            ln_gift_view.setVisibility(View.VISIBLE);
            gift.setVisibility(View.VISIBLE);
            gift.setOnClickListener(this);
            Animation anim = AnimationUtils.loadAnimation(context.get(), R.anim.bounce);
            gift.startAnimation(anim);
        } else {
            ln_gift_view.setVisibility(View.INVISIBLE);
            gift.setVisibility(View.INVISIBLE);
        }
        // Stops a refresh spinner left running from before the pause.
        if (pullToRefresh.isRefreshing()) {
            setPullToRefresh(false);
        }

        if (BandConnectionStatusImpl.isConnected()) {
            troubleShooterImageview.setImageResource(R.drawable.bluetooth_deactive);
            MyLogger.println("ForSynergy>>>>>3>>>> " + BandConnectionStatusImpl.isConnected());
            troubleShooterImageview.setClickable(false);
        } else {
            troubleShooterImageview.setImageResource(R.drawable.blue_active);
            troubleShooterImageview.setClickable(false);
        }
        MyLogger.println("MevoFit>>>>>Values>>>>>" + (!fitSharedData.isMevoBandConnected()) + "===" + (fitSharedData.isDontHaveDevice()) + "====" + (fitSharedData.getGoogle_login()));
        // The checks run in a different order from setAfterListnerView: a connected band with no
        // "don't have device" flag wins, then Google Fit, then phone steps.
        if (fitSharedData.isMevoBandConnected() && !fitSharedData.isDontHaveDevice()) {
            bandName.setVisibility(View.VISIBLE);
            llCardSleep.setVisibility(View.VISIBLE);
            id_connect_pop.setVisibility(View.VISIBLE);
            id_sync_time.setVisibility(View.VISIBLE);
            id_refresh.setVisibility(View.GONE);
            refresh_id.setVisibility(View.VISIBLE);


        } else if (fitSharedData.getGoogle_login()) {
            refresh_id.setVisibility(View.VISIBLE);
            id_connect_pop.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            llCardSleep.setVisibility(View.GONE);
            bandName.setVisibility(View.INVISIBLE);
            id_sync_time.setVisibility(View.INVISIBLE);
            updateStepsGoogleFit(dateCalendar);

        } else {
            id_connect_pop.setVisibility(View.GONE);
            refresh_id.setVisibility(View.GONE);
            id_refresh.setVisibility(View.GONE);
            llCardSleep.setVisibility(View.GONE);
            bandName.setVisibility(View.INVISIBLE);
            id_sync_time.setVisibility(View.INVISIBLE);
            updateSteps(dateCalendar);
        }
        if (BluetoothUtil.isConnected()) {
            troubletextview.setVisibility(View.INVISIBLE);
            refresh_id.setEnabled(true);
        } else {
            troubletextview.setVisibility(View.VISIBLE);
            if (fitSharedData.getGoogle_login()) {
                refresh_id.setEnabled(true);
            } else {
                refresh_id.setEnabled(false);
            }
        }
        // Runs after all visibility changes so the warning state is applied last.
        setWarning();

    }

    /**
     * setting activity result to resume method
     */
    public void setResultFromActivity(int requestCode, int resultCode, Intent data) {
        MyLogger.println("check>>>>onActivityResult>>>>>>>>>>setResultFromActivity>>" + requestCode + "=====" + resultCode);
        setActivationForBP(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("check>>>>onActivityResult>>>>>>>>>>>>" + requestCode + "=====" + resultCode);
        // Only this request and result pair activates blood pressure; any other result is ignored.
        if (requestCode == 297) {
            if (resultCode == 300) {
                setActivationForBP(data);

            }


        }
    }

    /**
     * Enables blood pressure first, whatever the band type. Type 4 with a bold device writes the
     * calibration values to the band and ignores parse failures. Type 3 sends them to the bracelet
     * service and also enables ECG. Types 1, 5, 6 and 7 hide the live-mode label, and any other
     * type shows "Live Mode".
     */
    private void setActivationForBP(Intent data) {
        fitSharedData.allowBp(true);
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            try {
                setValuesForPelmenex(data.getStringExtra("diastolic"), data.getStringExtra("systilic"));
            } catch (Exception e) {

            }
            tvLivemodeBp.setVisibility(View.GONE);
        } else if (Util.getBandType(getActivity()) == 3) {
            // In this branch a missing or non-numeric extra makes parseInt throw, and nothing here
            // catches it.
            String diastolic = data.getStringExtra("diastolic");
            String systilic = data.getStringExtra("systilic");
            if (BleApplication.getZhBraceletService() != null) {
                // The values are parsed here for logging as well as for the calibration, so a bad
                // value throws before the calibration call.
                MyLogger.println("check>>>>digilink>>>>>syto===diao : " + Integer.parseInt(systilic) + "====" + Integer.parseInt(diastolic));
                BleApplication.getZhBraceletService().
                        setUserCalibration(new UserCalibration(60, Integer.parseInt(systilic), Integer.parseInt(diastolic)));
            }

            // Static flag, so it stays set for every instance after the first calibration.
            isFiretimeECG = true;
            fitSharedData.allowECG(true);
            tvLivemodeBp.setVisibility(View.GONE);
        } else if ((Util.getBandType(getActivity()) != 1) && (Util.getBandType(getActivity()) != 7) && (Util.getBandType(getActivity()) != 5) && (Util.getBandType(getActivity()) != 6)) {
            tvLivemodeBp.setText("Live Mode");
        } else {
            tvLivemodeBp.setVisibility(View.GONE);
        }

    }

    /**
     * Repeats the band-type check, so a call under any other band does nothing. Both strings must
     * be integers, or parseInt throws.
     */
    private void setValuesForPelmenex(String diastolicValue, String silisticValue) {
        if (Util.getBandType(getActivity()) == 4 && fitSharedData.isBoldDevice()) {
            int diastolic = loword(Integer.parseInt(diastolicValue));
            int diastolic1 = hiword(Integer.parseInt(diastolicValue));
            int diastolic2 = loword(Integer.parseInt(diastolicValue));
            int diastolic3 = hiword(Integer.parseInt(diastolicValue));
            int silitolic = loword(Integer.parseInt(silisticValue));
            int silitolic1 = hiword(Integer.parseInt(silisticValue));
            int silitolic2 = loword(Integer.parseInt(silisticValue));
            int silitolic3 = hiword(Integer.parseInt(silisticValue));
            // Array layout: 0 to 3 hold loword, hiword, loword, hiword of diastolic, and 4 to 7
            // the same for systolic.
            int[] bloodPressures = new int[8];
            bloodPressures[0] = diastolic;
            bloodPressures[1] = diastolic1;
            bloodPressures[2] = diastolic2;
            bloodPressures[3] = diastolic3;
            bloodPressures[4] = silitolic;
            bloodPressures[5] = silitolic1;
            bloodPressures[6] = silitolic2;
            bloodPressures[7] = silitolic3;
            // The (int) cast drops any fractional part of the height.
            int firewareHeight = (int) UserDetailEntity.getInstance(getActivity()).getHeight();
            MyLogger.println("FirmWare<<<<<<<Height>>>" + firewareHeight);
            // Any gender other than "Male", ignoring case, is sent as 0.
            int gebder = UserDetailEntity.getInstance(getActivity()).getGender().equalsIgnoreCase("Male") ? 1 : 0;
            MyLogger.println("FirmWare<<<<<<<Height>>>" + firewareHeight + "===gender==" + gebder + "====" + silisticValue + "==" + diastolicValue);
            SuperBleSDK.getSDKSendBluetoothCmdImpl(getActivity()).writeBloodAndEnable(getActivity(), "", 1, firewareHeight, gebder, bloodPressures);
        }
    }

}
