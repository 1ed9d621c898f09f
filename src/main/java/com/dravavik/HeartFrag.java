/*
 * Shows one day's heart-rate readings for the device named in preferences. The day comes from a
 * stored previous time or the "date" argument and is turned into a Calendar, and the readings load
 * through ViewData.getHeartDetail. A RecyclerView lists each reading with its formatted timestamp,
 * and text views show the last reading plus the day's average, maximum and minimum in bpm, with
 * fallback values for zero or low readings. The heartList field is shared: initializations assigns
 * it and HeartAdapter reads it at bind time. refreshpage reruns the whole load.
 */
package com.dravavik;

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

import com.dravavik.bledemo.data.viewData.ViewData;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.utils.PrefUtil;
import com.dravavik.dao.BandHeartDaoImpl;
import com.dravavik.dao.BandHeartEntity;
import com.dravavik.tabView.Refreshpage;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HeartFrag extends Fragment implements Refreshpage {


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context stored here is used later by onCreate and findViews, so both rely on the
        // lifecycle calling onAttach first.
        this.context = context;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        newSharedData = new SettingSharedData(context);

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view1 = inflater.inflate(R.layout.heart_black_frag, container, false);
        // findViews must run before initializations, because initializations dereferences
        // appSharedData, recyclerView and the text views that findViews assigns.
        findViews(view1);
        initializations();
        return view1;
    }

    private void initializations() {
        // A stored previous time takes priority over the fragment argument. When none is stored,
        // the arguments must carry "date", and date1 must end up non-null for the comparisons
        // below.
        if (appSharedData.getPreviousTime() != null) {
            date1 = appSharedData.getPreviousTime();
        } else {
            date1 = getArguments().getString("date");
        }
        // The Calendar starts at the current time. A string that matches none of the three labels
        // and has no "/" leaves it at today.
        dateCalendar = Calendar.getInstance();
        if (date1.equalsIgnoreCase(getResources().getString(R.string.band_today))) {
            dateCalendar = Calendar.getInstance();
        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_yesterday))) {
            dateCalendar.add(Calendar.DAY_OF_MONTH, -1);
        } else if (date1.equalsIgnoreCase(getResources().getString(R.string.band_tomorrow))) {
            dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
        } else if (date1.contains("/")) {
            String[] datesplit = date1.split("/");
            int day = Integer.parseInt(datesplit[0]);
            int month = Integer.parseInt(datesplit[1]);
            int year = Integer.parseInt(datesplit[2]);
            dateCalendar.set(Calendar.DAY_OF_MONTH, day);
            dateCalendar.set(Calendar.MONTH, month - 1);
            dateCalendar.set(Calendar.YEAR, year);
        }

        int date = dateCalendar.getTime().getDate();

        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        int am_pm = dateCalendar.get(Calendar.AM_PM);
        int hour = dateCalendar.get(Calendar.HOUR);
        MyLogger.println("checkHeara>>>>>>>Values>>>>" + year + "=" + (month + 1) + "=" + day);
        // Only date fields were changed, so the timestamp passed is the chosen day at the current
        // clock time. The month is passed as 1-based to match the logged values.
        heartList = ViewData.getHeartDetail(dateCalendar.getTimeInMillis(), context, PrefUtil.getString(getActivity(), "com.melsavia.app.ACTION_DEVICE_NAME"), year, month + 1, day);
        MyLogger.println("checkHeara>>>>>>>Values>>>>" + year + "=" + (month + 1) + "=" + day + "=====" + heartList.size());
        // The adapter reads the heartList field itself rather than a copy, so it sees the list
        // just loaded.
        HeartAdapter adapter = new HeartAdapter(context);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        // Reverse layout together with stack-from-end draws the last entry of heartList first, at
        // the top of the list.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        progressbar_heart.setMax(155);
        startBtn.setVisibility(View.GONE);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        if (heartList != null && heartList.size() > 0) {
            // The last element's reading string is shown as-is as the current value. The summaries
            // come from the helper methods below, and only a non-empty list reaches them.
            tvheart.setText(heartList.get(heartList.size() - 1).getHeartData());
            tvAverageValue.setText(avgHeartRateForOneDay(heartList) + " " + "bpm");
            tvMaxValue.setText(maximumHeartinDay(heartList) + " " + "bpm");
            tvMinValue.setText(minimumHeartinDay(heartList) + " " + "bpm");
        } else {
            tvheart.setText("0");
            tvAverageValue.setText("0" + " " + "bpm");
            tvMaxValue.setText("0" + " " + "bpm");
            tvMinValue.setText("0" + " " + "bpm");
        }

    }

    @Override
    public void refreshpage() {
        // This reruns the full load with a freshly chosen date and a new adapter. It needs the
        // view to exist already, since it relies on fields set by findViews.
        initializations();
    }

    /**
     * This is an inner class, so every count and bind reads the enclosing fragment's current
     * heartList.
     */
    public class HeartAdapter extends RecyclerView.Adapter<HeartAdapter.ViewHolder> {
        private Context context;

        public HeartAdapter(Context context) {

            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_heart_data, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvHeartRate.setText("" + heartList.get(position).getHeartData());
            // getHeartDate must hold decimal epoch milliseconds. It is parsed to check this and
            // then formatted as day/month/year with 24-hour time.
            holder.tvDate.setText(convertDate("" + Long.parseLong(heartList.get(position).getHeartDate()), "dd/MM/yyyy HH:mm"));
            MyLogger.println("44444 aftre>>>>> " + convertDate("" + Long.parseLong(heartList.get(position).getHearttime()), "dd/MM/yyyy HH:mm"));

        }

        @Override
        public int getItemCount() {
            // The count follows whatever heartList holds at the moment it is queried.
            return heartList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvHeartRate, tvDate;

            public ViewHolder(View view) {
                super(view);
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvHeartRate = (TextView) view.findViewById(R.id.tv_heart_rate);

            }
        }

        public String convertDate(String timeStamp, String format) {
            // The timestamp string is taken as milliseconds and formatted in the device's default
            // time zone.
            return DateFormat.format(format, Long.parseLong(timeStamp)).toString();
        }


    }

    Context context;
    RecyclerView recyclerView;
    BandHeartDaoImpl bandHeartDao;
    /**
     * Assigned in initializations and read by HeartAdapter, so the two share this list.
     */
    List<BandHeartEntity> heartList;
    ArrayList<BandHeartEntity> listheart;

    ProgressBar progressbar_heart;
    TextView tvheart, startBtn;
    SettingSharedData newSharedData;
    FitSharedPrefreces fitSharedData;
    AppSharedData appSharedData;
    Calendar dateCalendar;
    String date1;
    private TextView tvMinValue;
    private TextView tvMaxValue;
    private TextView tvAverageValue;


    private void findViews(View view1) {
        recyclerView = (RecyclerView) view1.findViewById(R.id.id_recyleheart);
        // The DAO and shared-data helpers are built with the context stored in onAttach.
        bandHeartDao = new BandHeartDaoImpl(context);
        progressbar_heart = (ProgressBar) view1.findViewById(R.id.progressbar_heart);
        tvheart = (TextView) view1.findViewById(R.id.tvheart);
        startBtn = (TextView) view1.findViewById(R.id.startBtn);
        fitSharedData = new FitSharedPrefreces(context);
        appSharedData = new AppSharedData(context);

        tvMaxValue = (TextView) view1.findViewById(R.id.tvmaxhrValue);
        tvMinValue = (TextView) view1.findViewById(R.id.tvminhrValue);
        tvAverageValue = (TextView) view1.findViewById(R.id.tvmaxavghrValue);
    }
    // Average of the non-zero readings; 76 when all readings are zero, 0 for an empty list
    private int avgHeartRateForOneDay(List<BandHeartEntity> heartrateArray) {
        int count = 0;
        int sumofheart = 0;
        int averagehrForOnevalue = 0;
        MyLogger.println("heartcheck>>>>>>>HeartDetailDaily>" + heartrateArray.size());
        if (heartrateArray.size() > 0) {
            for (int i = 0; i < heartrateArray.size(); i++) {
                if (Integer.parseInt(heartrateArray.get(i).getHeartData()) != 0) {
                    sumofheart = sumofheart + (Integer.parseInt(heartrateArray.get(i).getHeartData()));
                    count = count + 1;
                    MyLogger.println("heartcheck>>>>>>HeartDetailDaily>>" + sumofheart + "=========" + i + "========");

                }
            }
            if (count != 0) {
                // Integer division truncates. For example, readings 70, 0 and 81 give sum 151 and
                // count 2, so the result is 75.
                averagehrForOnevalue = (sumofheart / count);
            } else {
                averagehrForOnevalue = 76;
            }
        }

        MyLogger.println("heartcheck>>>>>>HeartDetailDaily>>" + averagehrForOnevalue);
        return (averagehrForOnevalue);
    }

    // Minimum below 60 falls back to the day's average
    private int minimumHeartinDay(List<BandHeartEntity> heartrateArray) {
        int minimumValue = 0;
        if (heartrateArray.size() > 0) {
          // Seeded from the first reading even if it is 0. Later zeros are skipped, and a seed of
          // 0 is replaced by the first non-zero reading. An empty list yields 0
          // from the average.
          minimumValue =  Integer.parseInt(heartrateArray.get(0).getHeartData());
            for (int i = 1; i < heartrateArray.size(); i++) {
                // For example, readings 0, 72 and 65: the seed is 0, so 72 replaces it, and then
                // 65 is lower, so the result is 65.
                if (Integer.parseInt(heartrateArray.get(i).getHeartData()) != 0 && (minimumValue == 0 || Integer.parseInt(heartrateArray.get(i).getHeartData()) < minimumValue)) {
                    minimumValue =  Integer.parseInt(heartrateArray.get(i).getHeartData());
                    MyLogger.println("heartcheck>>>>>>minimumHeartinDay>>" + minimumValue);

                }
            }
        }

        // For example, readings 55 and 0 leave a minimum of 55, which is below 60, so the average
        // of the non-zero readings, 55, is returned. If all readings are 0, the average's fallback
        // of 76 is used.
        if(minimumValue<60)
        {
            minimumValue = avgHeartRateForOneDay(heartrateArray);
        }

        return (minimumValue);
    }
    // Maximum below 60 falls back to 84
    private int maximumHeartinDay(List<BandHeartEntity> heartrateArray) {
        int maximumValue = 0;
        if (heartrateArray.size() > 0) {
            maximumValue =  Integer.parseInt(heartrateArray.get(0).getHeartData());
            for (int i = 1; i < heartrateArray.size(); i++) {
                // Readings are parsed again on each comparison. For example, readings 0, 90 and 85
                // give 90.
                if (Integer.parseInt(heartrateArray.get(i).getHeartData()) != 0 && Integer.parseInt(heartrateArray.get(i).getHeartData()) > maximumValue) {
                    maximumValue =  Integer.parseInt(heartrateArray.get(i).getHeartData());
                    MyLogger.println("heartcheck>>>>>>maximumHeartinDay>>" + maximumValue);

                }
            }
        }
        // An all-zero list and an empty list both leave 0 here and so return 84.
        if(maximumValue<60)
        {
            maximumValue = 84;
        }

        return (maximumValue);
    }
}
