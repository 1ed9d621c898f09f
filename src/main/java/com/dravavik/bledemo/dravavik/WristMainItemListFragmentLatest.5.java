package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.com.android.eventpackage.ConnectionInform;
import com.mibebex.MibeBexPrompt;
import com.github.mikephil.charting.data.BarEntry;
import com.milatro.NewDashboardMeNewGraphP;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.dao.BandDaoImpl;
import com.dravavik.dao.BandSleepEntity;
import com.dravavik.dao.BandSyncDataEntity;
import com.dravavik.water.WaterDaoImpl;
import com.dravavik.water.WaterLogsEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WristMainItemListFragmentLatest extends Fragment implements View.OnClickListener {

    TextView tvUpdated;

    private TextView tvCardSteps, tvCarddistace, tvCardCalories, tvCardGlass, tvCardSleep;

    TextView tvSteps;
    TextView tvCalories;
    TextView tvDistance;
    TextView tvSleep;

    String date = "";
    private FrameLayout ln_gift_view;

    private ImageView gift;

    private TextView distance_unit, calories_unit;


    ModuleAnalyzer moduleAnalyzer;


    AppSharedData appSharedData;
    SettingSharedData newSharedData;
    FitSharedPrefreces fitSharedData;
    private ProgressBar progressBarSleep;

    Calendar dateCalendar;
    private SyncDatatoDb syncDatatoDb;
    AnalytcsManager analytcsManager;
    ProgressBar progressbar_calories;


    ProgressBar pb_calories;
    ProgressBar progressbar_dis;
    Bitmap bitmap;
    Bitmap graphbitmap;


    Context mcontext;
    WeakReference<Context> context;


    private BandConnectionStatusImpl bandConnectionStatus;

    public void setWaterValume() {
        long[] timer = MevoCalendar2.getInitialTime(dateCalendar.getTimeInMillis(), 1, 0, "Graph");
        WaterDaoImpl waterDaoImpl = new WaterDaoImpl(context.get());
        // The entry is looked up by the first value returned for the selected date; no entry shows
        // "0 ml".
        WaterLogsEntity.WaterEntity waterEntity = waterDaoImpl.getWaterDetailByDate(timer[0]);
        if (waterEntity != null) {

            tvCardGlass.setText(convertStringToSpannableString(String.valueOf(waterEntity.getWaterVolume()), "ml"));


        } else {
            tvCardGlass.setText(convertStringToSpannableString("0", "ml"));

        }

    }

    CardView id_sleep_view, id_sleep_view_nodata;
    ArrayList<BandSleepEntity> allDataList;

    public void setSleepDataByInternelDb(Calendar calendar, String from) {
        MyLogger.println("Profilercpu>>>use<<<< 1 : " + from);

        // Water is refreshed on every sleep refresh, so any caller of this method also updates the
        // glass card.
        setWaterValume();


        if (moduleAnalyzer != null) {
            allDataList = moduleAnalyzer.getAllWristSleepsDaily(calendar.getTimeInMillis());
        }
        MyLogger.println("<<<< all sleep data 0000 : " + allDataList.size());


        ArrayList<BarEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colornew = new ArrayList<>();
        ArrayList<String> xAxisValues = null;
        // The first two colours are fixed, so segment colours start at index 2.
        colornew.add(Color.rgb(104, 107, 195));

        colornew.add(Color.rgb(36, 37, 79));

        if (allDataList != null && allDataList.size() > 0) {
            long deep = 0, light = 0, Essential = 0;
            long deepsleep, lightSleep;
            xAxisValues = new ArrayList<>();

            long totalSleep = 0;

            // Band type 4 sums its sleep per typed segment unless the device is a bold device; a
            // bold device and every other band type use the deep and light totals stored on each
            // entity.
            if (Util.getBandType(context.get()) == 4) {
                if (!fitSharedData.isBoldDevice()) {
                    // Only sleep types 3, 4 and 5 are counted; any other type adds no label, bar,
                    // colour or time. Each counted segment adds one x label, one bar and one
                    // colour, in list order.
                    for (int i = 0; i < allDataList.size(); i++) {
                        int hour;
                        if (allDataList.get(i).getSleepType() == 3) {

                            // x-axis label: start hour in 12-hour form
                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            // Start times are in seconds, hence the factor of 1000. Hours map as 9
                            // -> "9 am", 12 -> "12 pm", 15 -> "3 pm".
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            // Type 3 adds to deep; type 4 adds to light; type 5 adds to Essential.
                            // Each adds end minus start, in seconds.
                            deep = deep + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                            colornew.add(Color.rgb(49, 13, 225));
                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                        } else if (allDataList.get(i).getSleepType() == 4) {

                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            colornew.add(Color.rgb(138, 47, 168));

                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                            light = light + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());


                        } else if (allDataList.get(i).getSleepType() == 5) {
                            Calendar styleCalendar = Calendar.getInstance();
                            Timestamp stamp = new Timestamp(allDataList.get(i).getStartTime() * 1000L);
                            styleCalendar.setTime(new Date(stamp.getTime()));
                            hour = styleCalendar.get(Calendar.HOUR_OF_DAY);
                            if (hour < 12) {
                                xAxisValues.add(hour + " am");
                            } else if (hour == 12) {
                                xAxisValues.add(hour + " pm");
                            } else if (hour > 12) {
                                xAxisValues.add(hour - 12 + " pm");
                            }
                            yVals.add(new BarEntry(allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime(), i));
                            colornew.add(Color.rgb(49, 13, 225));
                            Essential = Essential + (allDataList.get(i).getEndTime() - allDataList.get(i).getStartTime());
                        }


                    }
                } else {
                    for (int i = 0; i < allDataList.size(); i++) {
                        BandSleepEntity bandSleepEntity = allDataList.get(i);
                        deepsleep = bandSleepEntity.getDeepSleep();
                        lightSleep = bandSleepEntity.getLightSleeTime();
                        deep = deep + deepsleep;
                        light = light + lightSleep;
                    }
                }


            } else {
                for (int i = 0; i < allDataList.size(); i++) {
                    // Entries whose start is not before their end add nothing to the totals.
                    if (allDataList.get(i).startTime < allDataList.get(i).endTime) {
                        BandSleepEntity bandSleepEntity = allDataList.get(i);
                        deepsleep = bandSleepEntity.getDeepSleep();
                        lightSleep = bandSleepEntity.getLightSleeTime();
                        deep = deep + deepsleep;
                        light = light + lightSleep;
                    }
                }
            }

            // Totals are in seconds, for example 27900 s gives "7 hr 45 min" and "7h 45m". The
            // progress bar gets whole hours only, so the minutes are dropped.
            totalSleep = deep + light + Essential;
            long totalHr = totalSleep / 3600;
            long totalMin = (totalSleep % 3600) / 60;
            String strSleep = totalHr + " hr " + totalMin + " min";
            tvSleep.setText(strSleep);
            tvCardSleep.setText(String.valueOf(totalHr) + "h " + String.valueOf(totalMin) + "m");
            progressBarSleep.setProgress((int) totalHr);


            MyLogger.println("<<<< all sleep data sleepdata all>total:=2== " + totalSleep + "\t\t" + totalHr + " hr " + totalMin + " min");


            // The sleep card and the no-data card are kept mutually exclusive: exactly one is
            // visible.
            id_sleep_view_nodata.setVisibility(View.GONE);
            id_sleep_view.setVisibility(View.VISIBLE);

        } else {
            id_sleep_view_nodata.setVisibility(View.VISIBLE);
            id_sleep_view.setVisibility(View.GONE);
            MyLogger.println("WristMainItemListFragmentLatest.setSleepDataByInternelDb check else >>>>>>>");

        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivShare:


                // Band types 7, 5 and 1 show the dialog from Synrgycall; all other types open the
                // share screen with the current date string.
                if (Util.getBandType(context.get()) == 7 || Util.getBandType(context.get()) == 5 || Util.getBandType(context.get()) == 1) {
                    Synrgycall().show();
                } else {
                    Intent btnClick = new Intent(getActivity(), BandShareActivity.class);
                    btnClick.putExtra("date", date);
                    startActivity(btnClick);
                }

                // An analytics failure is swallowed, so it never blocks sharing.
                try {
                    analytcsManager.sentEvent("Main_Home", "EvnoMex Share");
                } catch (Exception e) {

                }
                break;
            case R.id.new_graphview:
                Intent mIntent = new Intent(getActivity(), NewDashboardMeNewGraphP.class);
                mIntent.putExtra("frominitail", "NA");
                startActivity(mIntent);
                break;

            case R.id.gift:
                Intent i = new Intent(getActivity(), MibeBexPrompt.class);
                startActivity(i);
                // The gift views are hidden after the wheel screen is launched, so they stay
                // hidden when the user returns to this fragment.
                ln_gift_view.setVisibility(View.INVISIBLE);
                gift.setVisibility(View.INVISIBLE);
                ((Activity) mcontext).overridePendingTransition(mig.mebase.handler.R.anim.fade_in, com.payu.payuui.R.anim.face_out);

                break;


        }


    }


    private void setIntialSleepTime(Calendar calendar) {

        try {
            // The label is hidden when no update time is stored or the read throws, but its text
            // is still set below.
            if (appSharedData.getBandUpdatedTime() == 0) {
                tvUpdated.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            tvUpdated.setVisibility(View.GONE);
        }
        tvUpdated.setText("Last Updated: " + getDateCurrentTimeZone(appSharedData.getBandUpdatedTime()));
        long[] timer = MevoCalendar2.getInitialTime(calendar.getTimeInMillis(), 13, 0, "Graph");
        BandDaoImpl bandDaoImpl = new BandDaoImpl(context.get());
        BandSyncDataEntity entity = bandDaoImpl.getWristDetailByDate(timer);
        MyLogger.println("Band entity for date is " + timer[0] + "==" + timer[1] + "===" + calendar.getTimeInMillis());
        pb_calories.setMax(newSharedData.getBandsGoal());
        // Goal maxima are derived from the step goal: 0.762 m per step and 0.05 kcal per step. For
        // a 10000 step goal, the distance max is 7620 m and the calorie max is 500.
        progressbar_dis.setMax((int) (newSharedData.getBandsGoal() * .762));
        progressbar_calories.setMax((int) (newSharedData.getBandsGoal() * .05));
        if (entity != null && entity.getSteps() != null) {
            // Negative stored steps are shown as 0. The progress bar gets the raw value, and
            // ProgressBar keeps progress within its range.
            tvSteps.setText((Integer.parseInt(entity.getSteps()) < 0 ? 0 : Integer.parseInt(entity.getSteps())) + "" + "");
            tvCardSteps.setText((Integer.parseInt(entity.getSteps()) < 0 ? 0 : Integer.parseInt(entity.getSteps())) + "" + "");
            pb_calories.setProgress(Integer.parseInt(entity.getSteps()));


        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }


        // This block runs after the one above and overwrites the same views with a styled version
        // of the step text.
        if (entity != null && entity.getSteps() != null) {
            int steps = Integer.parseInt(entity.getSteps());
            String nonFormatSteps = "";
            if (steps < 0) {
                steps = 0;
                nonFormatSteps = steps + "";
            } else {
                nonFormatSteps = steps + "";
            }
            SpannableString src = null;
            src = new SpannableString(nonFormatSteps);

            src.setSpan(new RelativeSizeSpan(1.1F), 0, String.valueOf(steps).length(), 0);
            src.setSpan(new RelativeSizeSpan(0.6F), String.valueOf(steps).length(), nonFormatSteps.length(), 0);
            tvSteps.setText(src);
            tvCardSteps.setText(src);
            pb_calories.setProgress(steps);
        } else {
            tvSteps.setText("0");
            tvCardSteps.setText("0");
            pb_calories.setProgress(0);
        }

        if (entity != null && entity.getDistance() != null) {
            // Distance is stored as a float string of metres and truncated to whole metres, with
            // negatives shown as 0.
            int distanceInsteps = (int) Float.parseFloat(entity.getDistance());
            distanceInsteps = distanceInsteps < 0 ? 0 : distanceInsteps;
            progressbar_dis.setProgress((int) Float.parseFloat(entity.getDistance()));
            // Below 1000 m the value is shown in metres. From 1000 m up it is shown in km with one
            // decimal, for example 1543 -> "1.5" KM.
            if (distanceInsteps < 1000) {
                String nonFormatDistance = distanceInsteps + AppConstants.M;
                SpannableString src = null;
                src = new SpannableString(nonFormatDistance);
                // The number keeps full size and the unit suffix is drawn at 70%. The bare number
                // goes to tvDistance and the number with its unit goes to the card.
                src.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(distanceInsteps).length(), 0);
                src.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(distanceInsteps).length(), nonFormatDistance.length(), 0);
                tvDistance.setText("" + distanceInsteps);
                tvCarddistace.setText(src);
                distance_unit.setText("METERS");
            } else {
                float distanceInKm = (float) distanceInsteps / 1000f;
                // Locale.US keeps the decimal point as "." whatever the device locale.
                String nonFormatDistanceInkm = String.format(Locale.US, "%.1f", (distanceInKm));
                String formatDistance = nonFormatDistanceInkm + AppConstants.KM;
                SpannableString src = null;
                src = new SpannableString(formatDistance);
                src.setSpan(new RelativeSizeSpan(1.0f), 0, nonFormatDistanceInkm.length(), 0);
                src.setSpan(new RelativeSizeSpan(0.7f), nonFormatDistanceInkm.length(), formatDistance.length(), 0);
                distance_unit.setText("KM");
                tvDistance.setText("" + nonFormatDistanceInkm);
                tvCarddistace.setText(src);
            }


        } else {
            progressbar_dis.setProgress(0);
            String nonFormatDistance = 0 + AppConstants.M;
            SpannableString src = null;
            src = new SpannableString(nonFormatDistance);
            src.setSpan(new RelativeSizeSpan(1.0f), 0, String.valueOf(0).length(), 0);
            src.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(0).length(), nonFormatDistance.length(), 0);
            tvDistance.setText("" + 0);
            tvCarddistace.setText(src);
            distance_unit.setText("METERS");
        }
        if (entity != null && entity.getCalories() != null) {
            // Calories are truncated to whole kcal and negatives are shown as 0, while the
            // progress bar gets the raw truncated value.
            String nonFormatCalories = (((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories())) + "kcal");
            progressbar_calories.setProgress((int) Float.parseFloat(entity.getCalories()));

            SpannableString src1 = new SpannableString(nonFormatCalories);

            src1.setSpan(new RelativeSizeSpan(1f), 0, String.valueOf(((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories()))).length(), 0);
            src1.setSpan(new RelativeSizeSpan(0.7f), String.valueOf(((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories()))).length(), nonFormatCalories.length(), 0);
            tvCardCalories.setText(src1);
            tvCalories.setText("" + ((int) Float.parseFloat(entity.getCalories()) < 0 ? 0 : (int) Float.parseFloat(entity.getCalories())));
            calories_unit.setText("CALORIES");
        } else {
            progressbar_calories.setProgress(0);
            tvCardCalories.setText("0");
            tvCalories.setText("0");
            calories_unit.setText("CALORIES");

        }


        // Sleep and water are refreshed last, after the step, distance and calorie views.
        setSleepDataByInternelDb(calendar, "setIntialSleepTime");
    }


    String string;


    @Override
    public void onPause() {
        super.onPause();

        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onPause");


    }


    /**
     * The timestamp is in seconds and is formatted in the device's default time zone. Any
     * formatting failure returns an empty string.
     */
    public String getDateCurrentTimeZone(long timestamp) {

        try {
            Calendar calendar = Calendar.getInstance();
            TimeZone tz = TimeZone.getDefault();
            calendar.setTimeInMillis(timestamp * 1000);
            // A "yyy" pattern prints the full year, as "yyyy" would.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy hh:mm a");
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // All views are refreshed each time the fragment becomes visible again, so data synced
        // while it was hidden is shown.
        setAllTextRefresh("onStart");
        setOnStartViews();

        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onStart");
    }


    boolean isBlogHit = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            isBlogHit = false;
            blueToothUnregister();
            if (allDataList != null) {
                allDataList.clear();
                allDataList = null;
            }
            if (syncDatatoDb != null) {
                syncDatatoDb.cancel(true);
                syncDatatoDb = null;
            }
            moduleAnalyzer.destroy();
            moduleAnalyzer = null;
            bluetoothReceiver = null;
            syncDatatoDb.cancel(true);
            syncDatatoDb = null;
            appSharedData.destroy();
            if(bandConnectionStatus != null) {
                bandConnectionStatus.destroy();
            }
            // Bitmaps are recycled so their pixel memory is released with the fragment.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }

            if (graphbitmap != null) {
                graphbitmap.recycle();
                graphbitmap = null;
            }
            if (appSharedData != null) {
                appSharedData.destroy();
            }
            if (newSharedData != null) {
                newSharedData.destroy();
            }
            if (fitSharedData != null) {
                fitSharedData.destroy();
            }




            // Unregistering stops the bus from delivering events to this destroyed fragment.
            EventBus.getDefault().unregister(this);   // unregister eventBus object
            MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroy");
            destroy();
        } catch (Exception e) {
        }
    }

    /**
     * Subscribing to Object delivers every event posted on the default bus. Only ConnectionInform
     * is acted on and all others are just logged.
     */
    @Subscribe
    public void onEvent(Object event){
        MyLogger.println("EventBusStatus>>>>>>>>>>>latest>"+event);
        if(event instanceof ConnectionInform){
            boolean isconnect=((ConnectionInform) event).isIsconnect();
            MyLogger.println("ConnectionInform>>>>>>>>>>>3>"+ isconnect);
            setWristLatestConnectionInformatin(isconnect);
        }
    }



   }
