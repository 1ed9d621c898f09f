package com.dravavik.bledemo.dravavik;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.checkgoogle_fit.common.GoogleFit;
import com.ido.ble.LocalDataManager;
import com.ido.ble.data.manage.database.HealthHeartRate;
import com.ido.ble.data.manage.database.HealthHeartRateItem;
import com.ido.ble.data.manage.database.HealthSleep;
import com.ido.ble.data.manage.database.HealthSport;
import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.banddata.model.heart.AppHealthHeartRateItem;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSleepDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.SportsDataImpl;
import com.dravavik.dao.SportsDataSyncEntity;
import com.dravavik.homesynch.effects.LiveData;
import com.veepoo.protocol.model.datas.HeartData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {
    SettingSharedData newSharedData;
    private LinearLayout llCardShop, llCardBloodPressure, llBloodOxygen, llCardECG;
    private LinearLayout ll_blood_temp;
    private TextView tvLivemodeBp,tvCardHeartRate,tvCardBloodPressure;
    public boolean from_start = true;
    CardView card_heartrate;
    public TextView tvheartrate;
    FitSharedPrefreces fitSharedData;
    AppSharedData appSharedData;
    CardView id_heart_view_nodata;
    CardView id_period_data;
    CardView id_period_setup;
    WeakReference<Context> context;
    ImageView refresh_id;
    TextView troubletextview;
    String string;
    ArrayList<String> list;
    /**
     * Sets which health cards and status texts are visible, using the stored device flags, band
     * type and connection state. With no device, every health card is hidden.
     */
    public void setOnStartViews(){

        if(!fitSharedData.isDontHaveDevice()) {
            if(!(fitSharedData.isSlimDevice() || fitSharedData.isSlimHRDevice() )) {
                id_period_setup.setVisibility(View.GONE);
                id_period_data.setVisibility(View.GONE);
            }
            else{
                if(newSharedData.getPeriodLogin())
                {
                    id_period_setup.setVisibility(View.GONE);
                    id_period_data.setVisibility(View.VISIBLE);
                    nextPeriodDate(newSharedData.getTotalmenstrual());
                }
                else{
                    id_period_setup.setVisibility(View.VISIBLE);
                    id_period_data.setVisibility(View.GONE);
                }
            }
            MyLogger.println("UserVersionCheck>>>>1>"+Float.compare(newSharedData.getUserVersionRegister(),5.7f) + "   "+Float.compare(0f,5.7f) + "   "+Float.compare(5.8f,5.7f)+"==="+newSharedData.getUserVersionRegister());
            if (BandConnectionStatusImpl.hasBloodPresure(getActivity())) {
                ll_blood_temp.setVisibility(View.GONE);
                // Band type 4 with the bold flag needs a minimum firmware before the blood
                // pressure card is shown. Other bands with blood pressure always show it.
                if(Util.getBandType(getActivity())==4 && fitSharedData.isBoldDevice()) {
                    try {
                        // blood pressure needs firmware 1.0.9.10 or newer on this band
                        String firmwareInfo = PrefUtil.getString(context.get(), "com.melsavia.app.Action_device_FirmwareInfo");
                        VersionCheck newversion = new VersionCheck("1.0.9.10");
                        VersionCheck oldversion = null;
                        // Without stored firmware info, oldversion stays null and the comparison
                        // throws. The empty catch then leaves both cards as they were.
                        if(firmwareInfo!=null)
                            oldversion = new VersionCheck(firmwareInfo);

                        MyLogger.println("FirmWare<<<<<<<FirmWare>>2>"+oldversion.compareTo(newversion) +"====="+newversion.compareTo(oldversion));
                        // The card shows when the stored firmware is equal to or newer than
                        // 1.0.9.10.
                        if (oldversion.compareTo(newversion) == 1 || newversion.equals(oldversion)) {
                            llCardBloodPressure.setVisibility(View.VISIBLE);
                            llCardShop.setVisibility(View.VISIBLE);
                        } else {
                            llCardBloodPressure.setVisibility(View.GONE);
                        }
                    }
                    catch(Exception e){}
                } else {
                    llCardBloodPressure.setVisibility(View.VISIBLE);
                    llCardShop.setVisibility(View.VISIBLE);
                }
            } else {
                llCardBloodPressure.setVisibility(View.GONE);
                if(fitSharedData.getGoogle_login() || (fitSharedData.isDontHaveDevice()))
                {
                    tvLivemodeBp.setVisibility(View.GONE);
                }
                else{
                    tvLivemodeBp.setVisibility(View.GONE);
                }
            }

            if(fitSharedData.isAllowBp()){
                // Band type 2 is the only one that shows "Live Mode". Every other allowed band
                // hides the label.
                if(Util.getBandType(BleApplication.getInstance())==2)
                    tvLivemodeBp.setText("Live Mode");
                else if((Util.getBandType(getActivity())==4 && fitSharedData.isBoldDevice()) || Util.getBandType(getActivity())==3 || Util.getBandType(getActivity())==1 || Util.getBandType(getActivity())==7 || Util.getBandType(getActivity())==5 || Util.getBandType(BleApplication.getInstance())==6)
                {
                    tvLivemodeBp.setText("");
                    tvLivemodeBp.setVisibility(View.GONE);
                }
                else {
                    tvLivemodeBp.setText("");
                    tvLivemodeBp.setVisibility(View.GONE);
                }
            }
            else{
                // Without blood pressure access the label invites activation, and the shop card is
                // shown whether or not the band has heart rate.
                tvLivemodeBp.setText("Activate");
                if(!BandConnectionStatusImpl.hasHeartRate(getActivity()))
                {
                    llCardShop.setVisibility(View.VISIBLE);
                }
                else{
                    llCardShop.setVisibility(View.VISIBLE);
                }
            }


            if (BandConnectionStatusImpl.hasBloodOxygen(getActivity())) {
                llBloodOxygen.setVisibility(View.VISIBLE);
            } else {
                llBloodOxygen.setVisibility(View.GONE);
            }
            // The ECG card is shown only for band type 3, and only when not signed in through
            // Google.
            if (Util.getBandType(getActivity())==3) {
                if(fitSharedData.getGoogle_login())
                {
                    llCardECG.setVisibility(View.GONE);
                }
                else
                    llCardECG.setVisibility(View.VISIBLE);
            } else {
                llCardECG.setVisibility(View.GONE);
            }
            MyLogger.println("connection>>>>cgoogle>"+BandConnectionStatusImpl.isConnected() +"   "+fitSharedData.isMevoBandConnected());
            if (!BandConnectionStatusImpl.isConnected()) {
                troubletextview.setVisibility(View.VISIBLE);
                // While the band is disconnected, refresh stays usable only for the Google login.
                if(fitSharedData.getGoogle_login())
                {
                    refresh_id.setEnabled(true);
                }
                else{
                    refresh_id.setEnabled(false);
                }
                troubletextview.setText("Connection in progress, please wait..");
                if(Util.getBandType(getActivity())==5) {
                    // For band type 5, connection status is checked again once, 15 seconds (15000
                    // ms) later, on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BandConnectionStatusImpl.isConnected();
                        }
                    }, 1000*15);
                }
            }
            else{
                troubletextview.setVisibility(View.INVISIBLE);
                refresh_id.setEnabled(true);
            }
        }
        else{
            llCardECG.setVisibility(View.GONE);
            llBloodOxygen.setVisibility(View.GONE);
            llCardBloodPressure.setVisibility(View.GONE);
            id_period_setup.setVisibility(View.GONE);
            id_period_data.setVisibility(View.GONE);
            tvLivemodeBp.setVisibility(View.GONE);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // From here on the fragment no longer counts as freshly started.
        from_start = false;
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onStop");
    }

    public void bluetoothRegister(){
        IntentFilter bluetoothIntent = new IntentFilter();
        bluetoothIntent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // Each call registers with the current activity, so it must be paired with
        // blueToothUnregister on the same activity. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getActivity().registerReceiver(bluetoothReceiver, bluetoothIntent);
    }
    public void blueToothUnregister(){
        getActivity().unregisterReceiver(bluetoothReceiver);
    }
    BandHeartEntity bandHeartEntity = null;
    /**
     * Shows the heart-rate text and hides both the no-data card and the heart-rate card. The
     * calendar and view are not read.
     */
    private void setLineChartData(Calendar calendar, View view) {
        MyLogger.println("WristMainItemListFragmentLatest.setLineChartData >>>>>>>>>>>>>>>>>>>>1");
        tvheartrate.setVisibility(View.VISIBLE);
        id_heart_view_nodata.setVisibility(View.GONE);
        card_heartrate.setVisibility(View.GONE);
    }
    /**
     * One calorie per 20 steps, with integer division. 1000 steps gives 50 and 19 steps gives 0.
     */
    private int caloriesBurnt(int step) {
        int calories = (step / 20);
        return calories;
    }

    public void sync_google_Fit() {
        new GoogleFit(getActivity(), new GoogleFit.IGoogleStepsListner() {
            @Override
            public void onStep(final long count) {
                // The steps callback can arrive after the fragment is detached. getActivity() is
                // then null and the count is dropped.
                if(getActivity() == null)
                    return;
                // The count is saved and the steps detail written on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appSharedData.setGoogleFitCount(count);
                        saveAutoStepsDetail();
                        MyLogger.println("google>>>>fit>>>Step>> " +count);
                    }
                });
            }

            @Override
            public void onCalories(final float calories) {
                MyLogger.println("google>>>>fit>>>calories>> " +calories);
                saveAutoStepsDetail();
            }
        });
    }
    public void onLiveData(int systolic, int diastolic) {
        tvLivemodeBp.setAlpha(1.0f);
        tvLivemodeBp.setEnabled(true);
        // Readings at or below 30 systolic or 20 diastolic leave the previous value on the card.
        if(systolic > 30 && diastolic>20)
            tvCardBloodPressure.setText(convertStringToSpannableString(systolic+"/"+diastolic,"mmHg"));

    }

    /**
     * Copies one calendar day of band data into the local tables. Band type 0 reads sport, sleep
     * and heart data from LocalDataManager. Every other type reads step totals from
     * SportsDataImpl. Any failure is swallowed and the day is left partly or wholly unwritten.
     */
    private void setDataInDB(Calendar calendar) {
        try {
            BandDaoImpl bandDao = new BandDaoImpl(context.get());
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // Band type 0 takes the LocalDataManager path. All other types use the step tables.
            if(Util.getBandType(context.get()) == 0) {
                BandSyncDataEntity data1 = null;
                long row = 0;
                try {
                    // Calendar.MONTH is zero-based. The band database is queried with a 1-based
                    // month, and the sleep and heart queries below reuse this incremented value.
                    month = month + 1;
                    MyLogger.println("checkvalues>>>>>>>>0===Sports==" + year + "====" + month + "====" + day);

                    // With no saved device address, nothing for the day is imported. The catch
                    // below also returns, so sleep and heart are skipped as well.
                    if (PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_ADDRESS").equalsIgnoreCase("")) {
                        return;
                    }
                    HealthSport healthSport1 = LocalDataManager.getHealthSportByDay(year, month, day);
                    if(healthSport1 != null) {
                        MyLogger.println("checkvalues>>>>>>>>1===Sports==" + healthSport1.getTotalCalory());
                        MyLogger.println("checkvalues>>>>>>>>2===Sports==" + healthSport1.getTotalStepCount());
                        MyLogger.println("checkvalues>>>>>>>>3===Sports==" + healthSport1.getTotalDistance());

                        // Element 0 is the day key. It is stored as the step date and parsed back
                        // below to look up an existing row.
                        long[] startdateandEndate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
                        MyLogger.println("checkvalues>>>>>>>>5===Sports==" + startdateandEndate[0]);
                        data1 = bandDao.getWristDetailByDate(startdateandEndate);
                        if (data1 == null) {
                            data1 = new BandSyncDataEntity();
                        }
                        data1.setDistance(String.valueOf(healthSport1.getTotalDistance()));
                        data1.setSteps(String.valueOf(healthSport1.getTotalStepCount()));
                        data1.setCalories(String.valueOf(healthSport1.getTotalCalory()));
                        data1.setStepDate(startdateandEndate[0] + "");
                        data1.setBandId("echronics");

                        MyLogger.println("Connection service logs Data Sync issue ====222==");

                        row = bandDao.isWristDetailExist(Long.parseLong(data1.getStepDate()));
                    }
                    else
                        MyLogger.println("checkvalues>>>>>>>>6===Sports==" + healthSport1);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the sport read fails, the method ends here, so sleep and heart data for
                    // the day are not imported either.
                    return;
                }
                // day totals are stored only when the band returned sport data
                if (data1 != null) {
                    try {
                        // A non-zero row is the id of the day's existing record, which is then
                        // updated in place. Zero means no record exists, so a new one is inserted.
                        if (row != 0) {
                            data1.setId(row);
                            bandDao.updateWristDetail(data1, true, "MainWristActivity");
                        } else {
                            bandDao.insertBandEntity(data1, true);
                        }
                    } catch (Exception e) {
                    }
                }

                // Sleep is imported only for a day where the band has a sleep record. Heart data
                // is read inside this block, so a day without sleep imports no heart data.
                HealthSleep healthSleep = LocalDataManager.getHealthSleepByDay(year, month, day);
                if(healthSleep != null) {
                    com.dravavik.HealthSleep healthSleepData = new com.dravavik.HealthSleep(healthSleep.getSleepDataId(),
                            healthSleep.getDId(),
                            healthSleep.getYear(),
                            healthSleep.getMonth(),
                            healthSleep.getDay(),
                            healthSleep.getSleepEndedTimeH(),
                            healthSleep.getSleepEndedTimeM(),
                            healthSleep.getTotalSleepMinutes(),
                            healthSleep.getLightSleepCount(),
                            healthSleep.getDeepSleepCount(),
                            healthSleep.getAwakeCount(),
                            healthSleep.getLightSleepMinutes(),
                            healthSleep.getDeepSleepMinutes(),
                            healthSleep.getDate());

                    BandSleepDaoImpl bandSleepDao = new BandSleepDaoImpl(context.get());
                    BandSleepEntity sleepEntity = new BandSleepEntity();
                    sleepEntity.setBandId(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"));
                    sleepEntity.setStartTime(Utils.getStartDateFromMinute(healthSleepData, 0));
                    sleepEntity.setEndTime(Utils.getEndStartDateFromMinute(healthSleepData));
                    // Band sleep minutes are stored as seconds; 90 minutes becomes 5400.
                    sleepEntity.setLightSleeTime(healthSleepData.getLightSleepMinutes() * 60);
                    sleepEntity.setDeepSleep(healthSleepData.getDeepSleepMinutes() * 60);
                    MyLogger.println("MainWristActivity.sleepdummy check value>>>>>>>>>>>> " + sleepEntity.toString());
                    sleepEntity.setSleepType(5);
                    bandSleepDao.insertSleepData(sleepEntity, true, "connectionservice");

                    HealthHeartRate healthHeartRate = LocalDataManager.getHealthHeartRateByDay(year, month, day);
                    List<HealthHeartRateItem> healthHeartRateItems = LocalDataManager.getHealthHeartRateItemByDay(year, month, day);
                    setHeartIdoData(healthHeartRate, healthHeartRateItems);
                }
            }
            else{
                SportsDataImpl sportsData = new SportsDataImpl(context.get());
                BandDaoImpl bandDao1 = new BandDaoImpl(context.get());
                long[] startdateandEndate = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
                // One call returns the day's step, distance and calorie totals, keyed by the
                // calendar's time.
                SportsDataSyncEntity todaySteps = sportsData.getTodayTotalStepDistCalo(calendar.getTimeInMillis());
                BandSyncDataEntity dataSports = bandDao1.getWristDetailByDate(startdateandEndate);
                MyLogger.println("checkvalues>>>>>>>>5===Sports=hband=" + startdateandEndate[0]);
                BandSyncDataEntity data1 = bandDao.getWristDetailByDate(startdateandEndate);
                if (data1 == null) {
                    data1 = new BandSyncDataEntity();
                }
                data1.setDistance(String.valueOf(todaySteps.getDistance()));
                data1.setSteps(String.valueOf(todaySteps.getSteps()));
                data1.setCalories(String.valueOf(todaySteps.getCalories()));
                data1.setStepDate(startdateandEndate[0] + "");
                data1.setBandId("hband");
                if (dataSports != null) {
                    MyLogger.println("checkvalues>>>>>>>>1===Sports==" + data1.getCalories() + " " + dataSports.getCalories());
                    MyLogger.println("checkvalues>>>>>>>>2===Sports==" + data1.getDistance() + " " + dataSports.getDistance());
                    MyLogger.println("checkvalues>>>>>>>>3===Sports==" + data1.getSteps() + " " + dataSports.getSteps());
                    MyLogger.println("checkvalues>>>>>>>>5===Sports==" + data1.getBandId() + " " + dataSports.getBandId());
                    MyLogger.println("checkvalues>>>>>>>>6===Sports==" + data1.getStepDate() + " " + dataSports.getStepDate());
                }

                MyLogger.println("Connection service logs Data Sync issue ====222=hband=");
                long row = bandDao.isWristDetailExist(Long.parseLong(data1.getStepDate()));
                // Zero-step days are never written, so an existing row for that day keeps its
                // earlier totals.
                if (!data1.getSteps().equalsIgnoreCase("0")) {
                    if (row != 0) {
                        data1.setId(row);
                        bandDao.updateWristDetail(data1, true, "MainWristActivity");
                    } else {
                        bandDao.insertBandEntity(data1, true);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Turns the band's heart-rate record for one day into BandHeartEntity rows with absolute
     * timestamps. Only samples up to the current time of day are kept.
     */
    private void setHeartIdoData(HealthHeartRate healthHeartRate, List<HealthHeartRateItem> healthHeartRateItems) {
        com.dravavik.bledemo.bean.banddata.model.heart.HealthHeartRate healthHeartRateData = new com.dravavik.bledemo.bean.banddata.model.heart.HealthHeartRate();
        healthHeartRateData.month = healthHeartRate.getMonth();
        healthHeartRateData.day = healthHeartRate.getDay();
        healthHeartRateData.startTime = healthHeartRate.getStartTime();
        healthHeartRateData.silentHeart = healthHeartRate.getSilentHeart();
        healthHeartRateData.burn_fat_threshold = healthHeartRate.getBurn_fat_threshold();
        healthHeartRateData.aerobic_threshold = healthHeartRate.getAerobic_threshold();
        healthHeartRateData.limit_threshold = healthHeartRate.getLimit_threshold();
        healthHeartRateData.burn_fat_mins = healthHeartRate.getBurn_fat_mins();
        healthHeartRateData.aerobic_mins = healthHeartRate.getStartTime();
        healthHeartRateData.limit_mins = healthHeartRate.getStartTime();
        healthHeartRateData.limit_threshold = healthHeartRate.getStartTime();
        healthHeartRateData.date = healthHeartRate.getDate();
        List<AppHealthHeartRateItem> appHealthHeartRateItems = new ArrayList<>();
        for (HealthHeartRateItem s : healthHeartRateItems) {
            AppHealthHeartRateItem tDatum = new AppHealthHeartRateItem();
            tDatum.heartRateDataId = s.getHeartRateDataId();
            tDatum.dId = s.getDId();
            tDatum.year = s.getYear();
            tDatum.month = s.getMonth();
            tDatum.day = s.getDay();
            tDatum.offsetMinute = s.getOffsetMinute();
            tDatum.HeartRaveValue = s.getHeartRaveValue();
            tDatum.date = s.getDate();
            appHealthHeartRateItems.add(tDatum);
        }
        // Item offsets are counted from the record's start time, in minutes of the day.
        int offsetMinuteValue = healthHeartRateData.getStartTime();
        Calendar sCalendar = Calendar.getInstance();
        sCalendar.set(Calendar.YEAR, healthHeartRateData.getYear());
        // Calendar months are zero-based while the band reports 1 to 12, hence the minus one.
        sCalendar.set(Calendar.MONTH, healthHeartRateData.getMonth() - 1);
        sCalendar.set(Calendar.DAY_OF_MONTH, healthHeartRateData.getDay());
        sCalendar.set(Calendar.SECOND, 0);
        sCalendar.set(Calendar.MILLISECOND, 0);
        ArrayList<BandHeartEntity> bandHeartEntitiesList = new ArrayList<>();
        for (int i = 0; i < appHealthHeartRateItems.size(); i++) {
            // A zero reading is stored as 75 bpm rather than dropped, so every sample before the
            // current minute produces a row.
            if (appHealthHeartRateItems.get(i).getHeartRaveValue() == 0) {
                appHealthHeartRateItems.get(i).setHeartRaveValue(75);
            }
            // item offsets are relative, so accumulate them into minutes of the day
            offsetMinuteValue = (int) (offsetMinuteValue + appHealthHeartRateItems.get(i).getOffsetMinute());
            // The accumulated minute replaces the item's own offset. With a start time of 480 and
            // offsets 5 and 5, the items become 485 and 490.
            appHealthHeartRateItems.get(i).setOffsetMinute(offsetMinuteValue);
            // sCalendar keeps the current hour and minute because only the date, seconds and
            // milliseconds were set. So this is the clock time now in minutes, e.g. 14:30 gives
            // 870. Samples whose accumulated offset lies past that minute are not stored.
            int minuts = sCalendar.get(Calendar.HOUR_OF_DAY) * 60 + sCalendar.get(Calendar.MINUTE);
            if (appHealthHeartRateItems.get(i).getOffsetMinute() <= minuts) {
                Calendar sdkTimeCalendar = Calendar.getInstance();
                sdkTimeCalendar.set(Calendar.YEAR, appHealthHeartRateItems.get(i).year);
                sdkTimeCalendar.set(Calendar.MONTH, appHealthHeartRateItems.get(i).month - 1);
                sdkTimeCalendar.set(Calendar.DAY_OF_MONTH, appHealthHeartRateItems.get(i).day);
                // The accumulated offset splits into hour and minute of the item's day; 490 gives
                // 8 h and 10 min.
                sdkTimeCalendar.set(Calendar.HOUR_OF_DAY, (int) (appHealthHeartRateItems.get(i).getOffsetMinute() / 60));
                sdkTimeCalendar.set(Calendar.MINUTE, (int) (appHealthHeartRateItems.get(i).getOffsetMinute() % 60));
                sdkTimeCalendar.set(Calendar.SECOND, 0);
                sdkTimeCalendar.set(Calendar.MILLISECOND, 0);
                BandHeartEntity bandHeartEntity = new BandHeartEntity();
                bandHeartEntity.setHeartDate(sdkTimeCalendar.getTimeInMillis() + "");
                bandHeartEntity.setBandId(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"));
                bandHeartEntity.setHeartData(String.valueOf(appHealthHeartRateItems.get(i).getHeartRaveValue()));
                bandHeartEntity.setHearttime(String.valueOf(sdkTimeCalendar.getTimeInMillis()));
                bandHeartEntitiesList.add(bandHeartEntity);
                insertHartData(bandHeartEntitiesList);
            }
        }
    }

    public void insertHartData(ArrayList<BandHeartEntity> list) {
        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(context.get());
        // Background log lines are written only while the app is not running. The insert below
        // happens either way.
        if(!AppConstants.isAppRunning && list!=null) {
            Utility.writeBackgroundLogs("Heart data  "+Utility.getCurrentDateandTime());
            Utility.writeBackgroundLogs("Heart:" + list.toString());
        }
        bandHeartDao.insertHeartData(list, true, "connectionservice");
    }

    /**
     * Accepts either a HeartData or a LiveData sample. Null and other types are ignored.
     */
    public void onLiveData(Object o) {
        if (o != null) {
            long millis = System.currentTimeMillis();
            if (o instanceof HeartData) {
                HeartData heartData = (HeartData) o;
                MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart " + heartData.getData());
                // Values of 2 or less are ignored, so the card keeps its last heart rate.
                if (heartData.getData() > 2) {
                    bandHeartEntity = new BandHeartEntity();
                    bandHeartEntity.setHeartData(String.valueOf(heartData.getData()));
                    bandHeartEntity.setHearttime(String.valueOf(millis));
                    bandHeartEntity.setHeartDate(String.valueOf(millis));
                    bandHeartEntity.setBandId(BleApplication.getDeviceType(getActivity()));
                    tvCardHeartRate.setText(String.valueOf(heartData.getData()) + " bpm");

                }
            } else if (o instanceof LiveData) {
                LiveData liveData = (LiveData) o;
                MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart " + liveData.heartRate);
                // Same threshold as above: values of 2 or less do not change the card.
                if (liveData.heartRate > 2) {
                    tvCardHeartRate.setText(String.valueOf(liveData.heartRate) + " bpm");
                    MyLogger.println("WristMainItemListFragmentLatest.onLiveData check heart inner >> ido" + liveData.heartRate);
                }
            }
        }
    }
}
