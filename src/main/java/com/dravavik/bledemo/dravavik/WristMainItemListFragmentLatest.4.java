package com.dravavik.bledemo.dravavik;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.com.android.eventpackage.SetFragmentPager;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.Utility;
import com.dravavik.bledemo.ApiManager;
import com.dravavik.bledemo.bean.data.DummyItem;
import com.dravavik.bledemo.bp.AppHalfHourBpData;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.sync.SyncDataNew;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandBloodOxygenModel;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.dao.SyenrgyBandTemperature;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * A fragment representing the list of items/watch data/health.
 *
 */
public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {

    TextView tvDistance, tvSteps, tvCalories, bandName;
    private TextView tvCarddistace, tvCardSteps, tvCardCalories, tvCardBloodPressure, tvCardHeartRate, tvBloodOxygen, calories_unit, distance_unit, tv_blood_pressure_temp;
    ImageView water_id_bottle,new_graphview;
    AppSharedData appSharedData;
    SettingSharedData newSharedData;
    private ProgressBar progressBarSteps, progressBarHeart, progress_blood_oxy,progressBarBp;
    ProgressBar progressbar_dis, progressbar_calories,pb_calories;
    FitSharedPrefreces fitSharedData;
    private View v;
    WeakReference<Context> context;
    private BandConnectionStatusImpl bandConnectionStatus;
    public SwipeRefreshLayout pullToRefresh;
    public LinearLayout nestedScrollView;
    /**
     * This formatter is shared by every call on this instance and uses the default locale.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    Context mcontext;
    String string;

    /**
     * Requests stored history for one past day. The command used depends on Util.getBandType, and
     * with "autoclick" the progress text is updated too.
     */
    private void setHistoryData(int dayCount, String autoclick) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());

        // dayCount counts days back from now, keeping the time of day. 0 means today.
        cal.add(Calendar.DATE, -dayCount);
        Date date = cal.getTime();
        if (Util.getBandType(context.get()) == 1) {
            // Both packets are sent only while the connect state is 3. Otherwise this band gets no
            // request for the day.
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                byte byteSyncstart[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, simpleDateFormat.format(date));
                KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncstart);
                byte byteSyncend[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, simpleDateFormat.format(date) + "-00-00-00");
                if (byteSyncend != null) {

                    KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncend);
                }
            }
        } else if (Util.getBandType(context.get()) == 7) {
            if (KCTBluetoothManager.getInstance().getConnectState() == 3) {
                byte byteSyncstart[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(3, simpleDateFormat.format(date));
                KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncstart);
                byte byteSyncend[] = BLEBluetoothManager.BLE_COMMAND_a2d_synData_pack(1, simpleDateFormat.format(date) + "-00-00-00");
                if (byteSyncend != null) {

                    KCTBluetoothManager.getInstance().sendCommand_a2d(byteSyncend);
                }
            }
        } else if (Util.getBandType(context.get()) == 6) {
            // This band only fetches day offsets 0 to 5. Larger offsets are logged and nothing is
            // requested.
            if (dayCount < 6) {
                MyLogger.println("call>>>>>>>historydata==00=call=" + dayCount);
                // For this band the request date is moved to 23:59 of the target day. Seconds and
                // milliseconds are kept from the current time.
                cal.set(Calendar.HOUR_OF_DAY, 23);
                cal.set(Calendar.MINUTE, 59);
                date = cal.getTime();
                MyLogger.println("callRunWXHistoryData>>>>>>>>>>>>>>>>0 " + date.getTime());
                // Manual requests go through the static isHistory flag, so only one manual history
                // run starts until the flag is cleared, across every instance. Auto requests skip
                // the flag and the sync dialog.
                if (!autoclick.equalsIgnoreCase("autoclick")) {
                    if (!BandConnectionStatusImpl.isHistory) {
                        bandConnectionStatus.callRunWXHistoryData(date, "click_back" + dayCount);
                        BandConnectionStatusImpl.isHistory = true;
                        if (!autoclick.equalsIgnoreCase("autoclick")) {
                            callDialogSync();
                        }
                    }
                } else {
                    bandConnectionStatus.callRunWXHistoryData(date, "click_back" + dayCount);

                }

            } else {
                MyLogger.println("call>>>>>>>historydata==00=notcall=" + dayCount);
            }

        } else {
            // Other band types ignore dayCount, because syncPastStep takes no day.
            ApiManager.getInstance().syncPastStep();

        }
        // autoclick must not be null, because it is compared here for every band type. An offset
        // of 6 or more ends the auto sequence: "completed" is shown, then hidden 1000 ms later on
        // the main thread.
        if (autoclick.equalsIgnoreCase("autoclick")) {
            if (dayCount >= 6) {
                //hide after 1sec
                setTextOnProgress("Synch completed");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTextOnProgressGone();
                    }
                }, 1000);

            } else {
                // cal still holds the target day, even after the 23:59 shift, so day 0 is labelled
                // "Today" and earlier days get their dd/MM/yyyy date.
                setTextOnProgress(String.format(getString(R.string.sync_progress_text), getDayString(cal.getTimeInMillis())));
            }
        }
        MyLogger.println("call>>>>>>>historydata==2==" + simpleDateFormat.format(date) + "======" + dayCount + "==" + getDayString(cal.getTimeInMillis()));


    }

    /**
     * Compares calendar days in the default time zone by formatting both times as dd/MM/yyyy. The
     * match returns the literal "Today", not a string resource.
     */
    public String getDayString(long timeInMillis) {
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        Date date = new Date(cal.getTimeInMillis());
        String firtdate = sdf.format(date);
        String latestDate = sdf.format(new Date(timeInMillis));
        if (firtdate.equalsIgnoreCase(latestDate)) {
            return "Today";

        } else {
            return latestDate;


        }
    }

    /**
     * true shows the spinner and dims the content to half opacity; false restores both. Nothing
     * happens while pullToRefresh is null.
     */
    public void setPullToRefresh(boolean status) {

        if (pullToRefresh != null) {

            if (status) {
                pullToRefresh.setRefreshing(true);

                if (nestedScrollView != null) {
                    nestedScrollView.setEnabled(false);
                    nestedScrollView.setAlpha((float) 0.5);
                }
            } else {
                pullToRefresh.setRefreshing(false);
                if (nestedScrollView != null) {
                    nestedScrollView.setEnabled(true);
                    nestedScrollView.setAlpha((float) 1.0);
                }
            }
        }
    }

    private void getPreviousDataFromBold() {
        SyncDataNew.getInstance().syncDataInfo();
        // The weather flag is cleared right after the sync is started.
        AppConstants.IssetWeather = false;
    }

    public boolean Daybetween(long presentdate, long serverDate) {

        long different = serverDate - presentdate;

        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long hoursInMilli = minutesInMilli * 60;
        long daysInMilli = hoursInMilli * 24;

        long elapsedSeconds = different / secondsInMilli % 60;
        long elapsedMinutes = different / minutesInMilli % 60;
        long elapsedHours = different / hoursInMilli;

// Attention: presentdate and serverDate are already in milliseconds
        int days = (int) ((serverDate - serverDate) / daysInMilli);
        if (days > 1) {
            MyLogger.println("Difference in number of days (2) : " + days);
            return false;
        }
        // Returns false once serverDate is more than 24 hours and at least one minute past
        // presentdate. For example, 24 h 30 min gives false and 24 h 0 min 59 s gives true. A
        // negative difference always gives true.
        if (elapsedHours > 24) {
            MyLogger.println("Difference in number of days (2) :>24");
            return false;
        } else if (elapsedHours == 24 && elapsedMinutes >= 1) {
            MyLogger.println("Difference in number of days (2) :minutes");
            return false;
        }

        return true;

    }

    /**
     * Keeps only the last four characters. For example, "ABCD1234" gives "1234", and names of four
     * characters or fewer are returned unchanged. device_name must not be null.
     */
    public String getNewName(String device_name) {
        MyLogger.println("getNewName>>>>>" + device_name);
        if (device_name.length() == 4) {
            return device_name;
        } else if (device_name.length() > 4) {
            String string = device_name.substring(device_name.length() - 4);
            return string;
        }
        return device_name;

    }

    private void setNameDevice() {

        DummyItem dummyItem = ViewData.getDeviceDataLocal(context.get());
        // For band type 3, any name containing "Thrust" (case-sensitive) is replaced by a fixed
        // label. Otherwise the stored name is shown as is.
        if (Util.getBandType(context.get()) == 3) {
            if (dummyItem.deviceName.contains("Thrust")) {
                bandName.setText("EvnoMex Thrust");

            } else {
                bandName.setText(dummyItem.deviceName);

            }
        } else {
            bandName.setText(dummyItem.deviceName);

        }


    }

    /**
     * For Synch Data
     * @param message
     */

    public void syncData(String message) {

        MyLogger.println("GOING FOR SYNCHING DATA IS HERE ");
        ((MainWristActivity) context.get()).syncDataBLE(message);
    }

    private LinearLayout bp_live_temp;

    /**
     * Fills every dashboard card for the day held in calendar. It must run after v and all card
     * views are bound.
     */
    public void invokeBandSdkData(Calendar calendar, String device_name) {

        BandDaoImpl bandDao = new BandDaoImpl(context.get());
        long times[] = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 13, 0, "Graph");
        // The temperature row is looked up on every call. The null check below covers layouts that
        // lack it.
        bp_live_temp = (LinearLayout) v.findViewById(R.id.bp_live_temp);
        // Only band types 1 and 7 show the live temperature row. Tapping it posts
        // SetFragmentPager(2, "NA").
        if (Util.getBandType(context.get()) == 1 || Util.getBandType(context.get()) == 7) {
            long timesAll[] = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 1, 0, "Graph");
            SyenrgyBandTemperature syenrgyBandTemperature = new SyenrgyBandTemperature(mcontext);
            String temp = syenrgyBandTemperature.getLatestTempraature(timesAll);
            tv_blood_pressure_temp = (TextView) v.findViewById(R.id.tv_blood_pressure_temp);
            bp_live_temp.setVisibility(View.VISIBLE);
            MyLogger.println("SyenrgyBandTemperature>>>>>" + temp);
            tv_blood_pressure_temp.setText(temp + mcontext.getResources().getString(R.string.strcelcius));
            bp_live_temp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new SetFragmentPager(2, "NA"));

                }
            });


        } else {
            if (bp_live_temp != null) {
                bp_live_temp.setVisibility(View.GONE);
            }

        }


        BandSyncDataEntity bandSyncDataEntity = bandDao.getWristDetailByDate(times);
        // pb_calories is fed step counts below, so its max is the raw step goal.
        pb_calories.setMax(newSharedData.getBandsGoal());

        // The distance and steps bars are scaled from the step goal. With a goal of 10000,
        // progressbar_dis and progressBarSteps get a max of 7620, and progressbar_calories gets
        // 500.
        progressbar_dis.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.762));
        progressbar_calories.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.050));

        progressBarSteps.setMax((int) (((double) newSharedData.getBandsGoal()) * 0.762));
        if (bandSyncDataEntity != null && bandSyncDataEntity.getSteps() != null) {
            // Steps must parse as an int, or a NumberFormatException is thrown. Negative counts
            // are shown as "0".
            tvSteps.setText((Integer.parseInt(bandSyncDataEntity.getSteps()) < 0 ?
                    "0" : Integer.parseInt(bandSyncDataEntity.getSteps())) + "");
            tvCardSteps.setText((Integer.parseInt(bandSyncDataEntity.getSteps()) < 0 ?
                    "0" : Integer.parseInt(bandSyncDataEntity.getSteps())) + "");
            pb_calories.setProgress(Integer.parseInt(bandSyncDataEntity.getSteps()));
        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }

        String stepsUi = "";
        if (bandSyncDataEntity != null && bandSyncDataEntity.getSteps() != null) {
            int value = Integer.parseInt(bandSyncDataEntity.getSteps());

            if (value < 0) {
                stepsUi = "0";

            } else {
                // A trailing space is added so the unit span has something to shrink. For 8421,
                // stepsUi is "8421 ": characters 0 to 4 get 1.1x and the space gets 0.6x.
                stepsUi = value + " ";

            }
            SpannableString spannableString = new SpannableString(stepsUi);
            spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, String.valueOf(value).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.6f), String.valueOf(value).length(), stepsUi.length(), 0);
            tvSteps.setText(spannableString);
            tvCardSteps.setText(spannableString);
            MyLogger.println("checkSteps >>>>>>Value>1>>>" + spannableString);
            // Negative or oversized values are limited to the bar's range by ProgressBar.
            progressBarSteps.setProgress(value);
            pb_calories.setProgress(value);


        } else {
            MyLogger.println("checkSteps >>>>>>Value>1else>>>");
            progressBarSteps.setProgress(0);
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);

        }
        String distancevaule = "";
        String distanceUI = "";
        if (bandSyncDataEntity != null && bandSyncDataEntity.getDistance() != null) {
            int distanceValue = 0;
            // Distance is parsed as a float and truncated to whole meters, and negatives show as
            // 0. For example, "1534.9" becomes 1534.
            if ((int) Float.parseFloat(bandSyncDataEntity.getDistance()) < 0) {
                distanceValue = 0;
            } else {
                distanceValue = (int) Float.parseFloat(bandSyncDataEntity.getDistance());

            }
            // The bar gets the unclamped parsed value. ProgressBar itself limits progress to its 0
            // to max range.
            progressbar_dis.setProgress((int) Float.parseFloat(bandSyncDataEntity.getDistance()));
            // Only band types 3 to 6 follow the user's distance unit. Every other type is always
            // shown in metric.
            if (Util.getBandType(getActivity()) == 3 || Util.getBandType(getActivity()) == 4 || Util.getBandType(getActivity()) == 5 || Util.getBandType(getActivity()) == 6) {

                if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {
                    // Below 1000 m the value is shown in meters. Otherwise it is shown in km to
                    // one decimal, so 1534 becomes "1.5". Locale.US keeps the decimal separator a
                    // dot.
                    if (distanceValue < 1000) {
                        String btDistance = "" + distanceValue + AppConstants.M;
                        MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                        tvDistance.setText(distanceValue + "");
                        tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                        distance_unit.setText("METERS");
                    } else {
                        float a = ((float) (distanceValue)) / 1000;
                        distancevaule = String.format(Locale.US, "%.1f", a);
                        distanceUI = distancevaule + AppConstants.KM;
                        distance_unit.setText("KM");
                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                    }

                } else {
                    if (distanceValue < 1000) {
                        MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                        double miles = Utility.meterTomiles(distanceValue);
                        distancevaule = String.format(Locale.US, "%.1f", miles);

                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                        distance_unit.setText("Miles");
                    } else {

                        // Meters are converted to km first and then to miles, and the result is
                        // shown to one decimal.
                        double f = (double) (distanceValue) / 1000.0;
                        double miles = Utility.kmTomiles(f);
                        distancevaule = String.format(Locale.US, "%.1f", miles);
                        distanceUI = distancevaule + AppConstants.KM;
                        distance_unit.setText("Miles");
                        tvDistance.setText(distancevaule + "");
                        tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                    }
                }


            } else {
                if (distanceValue < 1000) {
                    distanceUI = distanceValue + AppConstants.M;
                    MyLogger.println("checkSteps >>>>>>Value>1else>>>");
                    tvDistance.setText(distanceValue + "");
                    tvCarddistace.setText(convertStringToSpannableString(distanceValue + "", AppConstants.M));
                    distance_unit.setText("METERS");
                } else {


                    float a = ((float) (distanceValue)) / 1000;
                    distancevaule = String.format(Locale.US, "%.1f", a);
                    distanceUI = distancevaule + AppConstants.KM;
                    distance_unit.setText("KM");
                    tvDistance.setText(distancevaule + "");
                    tvCarddistace.setText(convertStringToSpannableString(distancevaule + "", AppConstants.KM));
                }


            }

        } else {

            // With no distance record every distance view falls back to 0 meters.
            progressbar_dis.setProgress(0);
            distanceUI = 0 + AppConstants.M;
            tvDistance.setText((0) + "");
            tvCarddistace.setText(convertStringToSpannableString((0) + "", AppConstants.M));
            distance_unit.setText("METERS");

        }
        String caloriesValue = "";

        String caloriesUI = "";

        if (bandSyncDataEntity != null && bandSyncDataEntity.getCalories() != null) {
            // Calories are truncated to an int, and negatives show as "0". The card reads, for
            // example, "245kcal", with the digits at full size and "kcal" at 0.7x.
            if ((int) Float.parseFloat(bandSyncDataEntity.getCalories()) < 0) {
                caloriesValue = "0";
            } else {
                caloriesValue = (int) Float.parseFloat(bandSyncDataEntity.getCalories()) + "";

            }
            caloriesUI = caloriesValue + "kcal";
            progressbar_calories.setProgress((int) Float.parseFloat(bandSyncDataEntity.getCalories()));
            SpannableString spannableString = new SpannableString(caloriesUI);
            spannableString.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(caloriesValue).length(), 0);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(caloriesValue).length(), caloriesUI.length(), 0);
            tvCalories.setText(caloriesValue);
            calories_unit.setText("CALORIES");
            tvCardCalories.setText(spannableString);


        } else {
            progressbar_calories.setProgress(0);
            tvCalories.setText("0");
            calories_unit.setText("CALORIES");
            // With no data the calorie card shows a bare "0" with no unit.
            tvCardCalories.setText("0");
        }

        tvDistance.setOnClickListener(this);
        tvSteps.setOnClickListener(this);
        tvCalories.setOnClickListener(this);
        new_graphview.setOnClickListener(this);
        // Water type 1 selects the alternate bottle image; every other value uses the default.
        if (appSharedData.getWaterType() == 1) {
            water_id_bottle.setImageResource(R.drawable.water1);
        } else {
            water_id_bottle.setImageResource(R.drawable.main_bottle);
        }

        MyLogger.println("checklatest>>>heart>>" + fitSharedData.getBoldHeartLatest());
        if (Util.getBandType(context.get()) == 4) {
            if (fitSharedData.isBoldDevice()) {
                tvCardHeartRate.setText(fitSharedData.getBoldHeartLatest() + " bpm");
                // Heart bars use a fixed max of 150 bpm, so higher readings show as full.
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(fitSharedData.getBoldHeartLatest());

            } else if (fitSharedData.isSlimHRDevice()) {
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int date = calendar.get(Calendar.DATE);
                int checkAMPM = calendar.get(Calendar.AM_PM);
                // Calendar.HOUR runs 0 to 11, so PM readings add 12 to get a 24-hour hour. For
                // example, 3 PM gives HOUR 3 with AM_PM 1, and the query uses hour 15. The month
                // is passed as MONTH + 1 because Calendar months start at 0.
                int hours = calendar.get(Calendar.HOUR);
                int slimDevicedata = 0;
                if (checkAMPM == 0) {
                    slimDevicedata = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, date,
                            hours);
                } else {
                    //hours+12 for manage PM values
                    slimDevicedata = ViewData.getLatestSlimHRData(PrefUtil.getString(context.get(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, date,
                            hours + 12);

                }
                // A value of 0 means no reading for that hour, and the heart text is then left as
                // it was.
                if (slimDevicedata != 0) {

                    tvCardHeartRate.setText(slimDevicedata+ " bpm");
                    progressBarHeart.setMax(150);
                    progressBarHeart.setProgress(0);
                }



            } else {
                tvCardHeartRate.setText("0 bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(0);
            }
        } else {
            // The last element of each returned list is the one shown, and its value must parse as
            // an int.
            List<BandHeartEntity> bandHeartEntity = ViewData.getHeartDetail(calendar.getTimeInMillis(),
                    context.get(), PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_NAME"), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DATE));
            if (bandHeartEntity != null && bandHeartEntity.size() > 0) {
                tvCardHeartRate.setText(bandHeartEntity.get(bandHeartEntity.size() - 1).getHeartData() + " bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(Integer.parseInt(bandHeartEntity.get(bandHeartEntity.size() - 1).getHeartData()));


            } else {
                tvCardHeartRate.setText("0 bpm");
                progressBarHeart.setMax(150);
                progressBarHeart.setProgress(0);

            }
        }

        List<BandBloodOxygenModel> bloodOxygenModels = ViewData.getBloodOxygen(calendar.getTimeInMillis(),
                context.get(), PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_NAME"), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE));

        if (bloodOxygenModels != null && bloodOxygenModels.size() > 0) {
            tvBloodOxygen.setText(convertStringToSpannableString(bloodOxygenModels.get(bloodOxygenModels.size() - 1).getBloodOxygen(),
                    "%"));
            progress_blood_oxy.setProgress(Integer.parseInt(bloodOxygenModels.get(bloodOxygenModels.size() - 1).getBloodOxygen()));
        } else {
            tvBloodOxygen.setText(convertStringToSpannableString("0", "%"));
            progress_blood_oxy.setProgress(0);

        }

        BandHeartDaoImpl bandHeartDao = new BandHeartDaoImpl(context.get());
        ArrayList<AppHalfHourBpData> appHalfHourBpData = bandHeartDao.getBpDataByDate(MevoCalendar2.getInitialTime(calendar.getTimeInMillis(),
                1, 0, "Graph"), calendar.get(Calendar.DATE));

        if (appHalfHourBpData != null && appHalfHourBpData.size() > 0) {
            // Blood pressure readings are shown only when isAllowBp is true; otherwise the card
            // reads 0/0 even when data exists. The bar tracks the high value.
            if (fitSharedData.isAllowBp()) {
                tvCardBloodPressure.setText(convertStringToSpannableString(appHalfHourBpData.get(appHalfHourBpData.size() - 1).getHighValue() + "/" + appHalfHourBpData.get(appHalfHourBpData.size() - 1).getLowValue()
                        , "mmHg"));
                progressBarBp.setProgress(appHalfHourBpData.get(appHalfHourBpData.size() - 1).getHighValue());
            } else {
                tvCardBloodPressure.setText(convertStringToSpannableString("0" + "/" + "0"
                        , "mmHg"));
                progressBarBp.setProgress(0);
            }


        } else {
            tvCardBloodPressure.setText(convertStringToSpannableString("0" + "/" + "0"
                    , "mmHg"));
            progressBarBp.setProgress(0);
        }

    }

}
