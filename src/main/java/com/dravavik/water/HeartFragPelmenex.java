/*
 * Shows one day's heart rate readings for the band inside a fragment. onAttach keeps the context,
 * and onCreateView inflates the layout and binds the views and helpers. On slim HR devices it also
 * queues an hourly heart data request, and then it calls init. init resolves the day from a stored
 * previous time or the "date" argument and loads that day's hourly list through ViewData. When
 * that list is empty it uses one entry built from stored slim readings instead. It then fills the
 * inner HeartAdapter, the current-rate text and bar, and the average, maximum and minimum labels,
 * which three private helpers compute from the shared heartList.
 */
package com.dravavik.water;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dravavik.bledemo.data.sync.SyncData;
import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.heart.HeartEntity;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandHearIwowntDaoImpl;
import com.dravavik.dao.BandSyncHeartDataEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.task.BackgroundThreadManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartFragPelmenex extends Fragment {
    Context context;

    RecyclerView recyclerView;
    List<HeartEntity> heartList;
    FitSharedPrefreces fitSharedData;
    ProgressBar progressbar_heart;
    TextView tvheart;
    TextView startBtn;
    BandHearIwowntDaoImpl bandHeartDao;
    ArrayList<BandSyncHeartDataEntity> listheart;
    String date1;
    Calendar dateCalendar;
    private TextView tvMaxValue;
    private TextView tvMinValue;
    private TextView tvAverageValue;
    AppSharedData appSharedData;
    SettingSharedData newSharedData;

    public HeartFragPelmenex() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needs the context saved in onAttach, which runs before onCreate.
        newSharedData = new SettingSharedData(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        View viewHeart = inflater.inflate(R.layout.heart_black_frag, container, false);
        recyclerView = (RecyclerView) viewHeart.findViewById(R.id.id_recyleheart);
        bandHeartDao = new BandHearIwowntDaoImpl(context);
        progressbar_heart = (ProgressBar) viewHeart.findViewById(R.id.progressbar_heart);
        tvheart = (TextView) viewHeart.findViewById(R.id.tvheart);

        startBtn = (TextView) viewHeart.findViewById(R.id.startBtn);
        tvMaxValue = (TextView) viewHeart.findViewById(R.id.tvmaxhrValue);
        tvMinValue = (TextView) viewHeart.findViewById(R.id.tvminhrValue);
        tvAverageValue = (TextView) viewHeart.findViewById(R.id.tvmaxavghrValue);
        fitSharedData = new FitSharedPrefreces(context);
        appSharedData = new AppSharedData(context);

        // Slim HR devices: stop running syncs and request the hourly heart rate data
        if (fitSharedData.isSlimHRDevice()) {
            // Running syncs are stopped before the hour-data command is queued on the background
            // write thread; the command bytes come from the SDK and are not built here.
            SyncData.getInstance().stopSyncDataAll();
            byte[] cmd = SuperBleSDK.getSDKSendBluetoothCmdImpl(context).syncHeartRateHourData(1);
            BackgroundThreadManager.getInstance().addWriteData(context, cmd);
        }
        // Runs last because it reads every view and helper assigned above.
        init();
        return viewHeart;
    }

    private void init() {

        // A stored previous time takes priority, so the "date" argument is read only when none is
        // stored.
        if (appSharedData.getPreviousTime() != null) {
            date1 = appSharedData.getPreviousTime();
        } else {
            date1 = getArguments().getString("date");

        }


        // Starts at the current moment; each branch below only shifts or overwrites date fields,
        // so the time of day stays the current one.
        dateCalendar = Calendar.getInstance();


        // Labels are compared with localized strings, ignoring case; a value that matches none of
        // them and has no slash leaves the calendar on today.
        if (date1.equalsIgnoreCase(getResources().getString(R.string.band_today))) {
            dateCalendar = Calendar.getInstance();
        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
            dateCalendar.add(Calendar.DATE, -1);

        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))) {
            dateCalendar.add(Calendar.DATE, 1);

        } else if (date1.contains("/")) {
            // Parts are read as day, month, year; the month is 1-based in the string and Calendar
            // months are 0-based, hence the minus one. A part that is not a number throws
            // NumberFormatException.
            String[] dat = date1.split("/");

            dateCalendar.set(Calendar.DATE, Integer.parseInt(dat[0]));
            dateCalendar.set(Calendar.MONTH, Integer.parseInt(dat[1]) - 1);
            dateCalendar.set(Calendar.YEAR, Integer.parseInt(dat[2]));
        }
        dateCalendar.getTime().getDate();

        listheart = bandHeartDao.getHeartDataByDate(dateCalendar.getTimeInMillis());

        int year = dateCalendar.get(Calendar.YEAR);
        // Turned back into a 1-based month for the ViewData queries.
        int month = dateCalendar.get(Calendar.MONTH) + 1;
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        int amp = dateCalendar.get(Calendar.AM_PM);
        // HOUR is the 12-hour field, 0 to 11; together with AM_PM it is turned into a 24-hour
        // value below.
        int hour = dateCalendar.get(Calendar.HOUR);
        MyLogger.println("checkHeara>>>>>>>Values>>>>" + year + "=" + month + "=" + day);
        // Reads the day's list for the device name stored under that preference key.
        heartList = ViewData.getHeartByDatePelmenex(PrefUtil.getString(context,
                "com.melsavia.app.ACTION_DEVICE_NAME"), year, month, day);
        // An empty day is replaced by one entry carrying the last stored slim heart value with its
        // time and timestamp, so the list and the three labels below still have data.
        if (heartList.size() == 0) {
            heartList = new ArrayList<>();
            HeartEntity entity = new HeartEntity();
            entity.setTime(fitSharedData.getSlimHeartWithTime());
            entity.setHeartavg(fitSharedData.getSlimHeart());
            entity.setTimeStamp(fitSharedData.getSlimHeartWithTimeStamp());
            heartList.add(entity);
        }


        MyLogger.println("checkHeara>>>>>>>Values>>>1>" + year + "=" + month + "=" + day + "=====" + heartList.size());

        // The adapter reads heartList from the fragment on every bind, so it is created only after
        // heartList holds its final list.
        HeartAdapter heartAdapter = new HeartAdapter(context);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        // With reverse layout, position 0 is drawn at the bottom and later entries appear above
        // it.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(heartAdapter);

        // Readings above 155 fill the bar completely, since ProgressBar clamps progress to its
        // max.
        progressbar_heart.setMax(155);
        MyLogger.println("checkHeara>>>>>>>Values>>>2>" + fitSharedData.getBoldAvarageHeart() + "=" + fitSharedData.getBoldMinHeart() + "=" + fitSharedData.getBoldMaxHeart() + "=====" + fitSharedData.getBoldHeartLatest());
        // Bold devices set only the text, from the first list entry; the bar is left untouched in
        // that branch.
        if (fitSharedData.isBoldDevice()) {
            if (heartList != null && heartList.size() > 0) {
                tvheart.setText("" + heartList.get(0).getHeartavg());
            } else {
                tvheart.setText("0");
            }
        } else {
            int heartcurrent = 0;
            MyLogger.println("hertavg=1=");
            // Hour is passed in 24-hour form
            if (amp == 0) {
                heartcurrent = ViewData.getLatestSlimHRData(PrefUtil.getString(context,
                        "com.melsavia.app.ACTION_DEVICE_NAME"), year, month, day, hour);
            } else {
                // At 3 PM HOUR is 3 and AM_PM is 1, so 15 is passed; AM hours pass unchanged, with
                // midnight as 0.
                heartcurrent = ViewData.getLatestSlimHRData(PrefUtil.getString(context,
                        "com.melsavia.app.ACTION_DEVICE_NAME"), year, month, day, hour + 12);
            }
            // Zero means no reading for that hour, so the stored slim value is shown instead.
            if (heartcurrent != 0) {
                progressbar_heart.setProgress(heartcurrent);
                tvheart.setText("" + heartcurrent);
            } else {
                progressbar_heart.setProgress(fitSharedData.getSlimHeart());
                tvheart.setText("" + fitSharedData.getSlimHeart());
            }
        }
        // After the fallback above, heartList holds at least one entry, so the helpers below
        // always get a non-empty list.
        if (heartList != null && heartList.size() > 0) {
            tvAverageValue.setText(avgHeartRateForOneDay(heartList)+" bpm");
            tvMaxValue.setText(maximumHeartinDay(heartList)+" bpm");
            tvMinValue.setText(minimumHeartinDay(heartList)+" bpm");
        } else {
            tvAverageValue.setText("0 bpm");
            tvMaxValue.setText("0 bpm");
            tvMinValue.setText("0 bpm");
        }



        startBtn.setVisibility(View.GONE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }

    /**
     * Average heart rate in a day, ignoring zero readings; 76 when all readings are zero.
     */
    private int avgHeartRateForOneDay(List<HeartEntity> DetailDaily) {
        // Sums only nonzero readings and divides with integer division, which truncates: readings
        // 70, 0 and 81 sum to 151 over a count of 2, giving 75. An empty list returns 0.
        int avgHR = 0;
        MyLogger.println("heartcheck>>>>>>>HeartDetailDaily>" + DetailDaily.size());
        int count = 0;
        if (DetailDaily.size() > 0) {
            for (int i = 0; i < DetailDaily.size(); i++) {
                if (DetailDaily.get(i).getHeartavg() != 0) {
                    avgHR = avgHR + DetailDaily.get(i).getHeartavg();
                    count += 1;
                    MyLogger.println("heartcheck>>>>>>HeartDetailDaily>>" + avgHR + "=========" + i + "========");
                }
            }
            if (count != 0) {
                avgHR = (avgHR / count);
            } else {
                avgHR = 76;
            }
        }
        MyLogger.println("heartcheck>>>>>>HeartDetailDaily>>" + avgHR);
        return (avgHR);
    }

    /**
     * Heart beat minimum in a day; falls back to the average when below 60.
     */
    private int minimumHeartinDay(List<HeartEntity> detailDaily) {
        // Example: readings 0, 72, 65 seed 0, then 72 replaces it because the minimum is still 0,
        // then 65 is lower, giving 65.
        int minValue = 0;
        if (detailDaily.size() > 0) {
            // The first entry seeds the minimum even if it is zero. In that case the first nonzero
            // reading replaces it.
            minValue = detailDaily.get(0).getHeartavg();
            for (int i = 1; i < detailDaily.size(); i++) {
                if (detailDaily.get(i).getHeartavg() != 0 && (minValue == 0 || detailDaily.get(i).getHeartavg() < minValue)) {
                    minValue = detailDaily.get(i).getHeartavg();
                    MyLogger.println("heartcheck>>>>>>minimumHeartinDay>>" + minValue);
                }
            }
        }
        // Any minimum under 60 is replaced by the average: readings 55 and 70 give 55, which
        // becomes (55 + 70) / 2 = 62. An all-zero list gives 76 and an empty list still gives 0.
        if (minValue < 60) {
            minValue = avgHeartRateForOneDay(detailDaily);
        }
        return (minValue);
    }

    /**
     * Heart beat maximum in a day; falls back to 84 when below 60.
     */
    private int maximumHeartinDay(List<HeartEntity> detailDaily) {
        int maxValue = 0;
        if (detailDaily.size() > 0) {
            // Seeded from the first entry, and later zero readings are skipped: readings 0, 90, 70
            // give 90.
            maxValue = detailDaily.get(0).getHeartavg();
            for (int i = 1; i < detailDaily.size(); i++) {
                if (detailDaily.get(i).getHeartavg() != 0) {
                    if (detailDaily.get(i).getHeartavg() > maxValue) {
                        maxValue = detailDaily.get(i).getHeartavg();
                        MyLogger.println("heartcheck>>>>>>maximumHeartinDay>>" + maxValue);
                    }
                }
            }
        }
        // Covers empty and all-zero lists as well as low maxima: readings 50 and 55 give 55, which
        // becomes 84.
        if (maxValue < 60) {
            maxValue = 84;
        }
        return (maxValue);
    }


    /**
     * An inner, non-static class, so it reads the fragment's heartList directly instead of holding
     * its own list.
     */
    public class HeartAdapter extends RecyclerView.Adapter<HeartAdapter.ViewHolder> {


        private Context context;

        public HeartAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_heart_data, parent, false);


            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


            holder.tvHeartRate.setText(heartList.get(position).getHeartavg() + " bmp");
            // Timestamps are treated as seconds and multiplied by 1000L in long arithmetic, so
            // 3600 becomes 3600000 ms, shown as HH:mm in the device's default time zone.
            holder.tvDate.setText(convertDate("" + (heartList.get(position).getTimeStamp() * 1000L), "HH:mm"));
            System.out.println("44444 aftre>>>>> "+convertDate("" + (heartList.get(position).getTimeStamp() * 1000L), "HH:mm"));

        }

        @Override
        public int getItemCount() {
            return heartList.size();
        }

        /**
         * Takes milliseconds as a decimal string and parses it back to a long; a non-numeric
         * string throws NumberFormatException.
         */
        public String convertDate(String dateInMilliseconds, String dateFormat) {
            return DateFormat.format(dateFormat, Long.parseLong(dateInMilliseconds)).toString();
        }


        public class ViewHolder extends RecyclerView.ViewHolder  {
            TextView tvHeartRate;
            TextView tvDate;

            public ViewHolder(View itemView) {
                super(itemView);


                // Both text views are looked up once here and reused on every bind.
                tvDate = (TextView) itemView.findViewById(R.id.tv_date);
                tvHeartRate = (TextView) itemView.findViewById(R.id.tv_heart_rate);
            }

        }
    }


}
