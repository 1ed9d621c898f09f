/*
 * Shows a sleep history list. Position 0 is a header with a bar chart covering every listed day,
 * and each later position is a card for one day. Days arrive as "dd/MM/yyyy" strings, and card
 * position p shows dataList entry p-1. For each day, the records ModuleAnalyzer returns for that
 * day's start are summed by sleep type 3, 4 or 5 into the deep, light and silence totals as
 * end-minus-start durations; any other type is ignored. Cards print the total as hours and
 * minutes, and tapping a card opens a detail screen for that day.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ModuleAnalyzer;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSetWithSpace;
import com.github.mikephil.charting.data.BarEntry;
import com.melsavia.bledemo.R;
import com.dravavik.dao.BandSleepEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SleepHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * One date string per day in "dd/MM/yyyy" form; its size sets the number of cards, and the
     * header reads the whole list.
     */
    private ArrayList<String> dataList;
    private Context mContext;
    private ModuleAnalyzer moduleAnalyzer;
    private int type = 1;
    public SleepHistoryAdapter(ArrayList<String> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
        // A ModuleAnalyzer built from the same context is the only source of sleep records for
        // both the header and the cards.
        moduleAnalyzer=new ModuleAnalyzer(context);
    }
    /**
     * Inflates the header layout for view type 0 and the card layout for type 1, matching what
     * getItemViewType returns.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //inflate your layout and pass it to view holder
        if (viewType == TYPE_HEADER) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sleepheader, parent, false);
            holder = new HeaderViewHolder(layoutView);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bandhistory, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Card holders are filled from the day's records and made clickable; any other holder is
        // the header.
        if (holder instanceof MyViewHolder) {
          // Card positions are shifted by one because the header occupies position 0.
          setSleepHistory(position, (MyViewHolder) holder);
            ((MyViewHolder) holder).clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SleepDetailActivity.class);
                    // Passes the day's local-midnight time in milliseconds, or 0 if the date
                    // string does not parse.
                    intent.putExtra("startTime",getDateMiliseconds(dataList.get(position-1)));
                    mContext.startActivity(intent);

                }
            });
        } else{
            // The header path rebuilds the chart from scratch on every bind, querying each day
            // again.
            Float lightAndSilenceHours=0f,totalHours=0f,silenceHours=0f;
            // entries and labels are filled in step: two bar entries and one label per day.
            ArrayList<BarEntry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();
            long deepSleepCounthistory = 0;
            long lightSleepCounthistory = 0;
            long silenceCounthistory = 0;
            // Loops over the days in list order; the x index j is the day's position in dataList.
            for (int j = 0; j < dataList.size(); j++) {
                // Totals are reset for each day, so each pair of bars reflects only that day's
                // records.
                silenceCounthistory=0;lightSleepCounthistory=0;deepSleepCounthistory=0;
                // Each day's records come from the analyzer keyed by that day's midnight
                // milliseconds; an unparseable date queries with 0.
                ArrayList<BandSleepEntity> sleeplist = moduleAnalyzer.getAllWristSleepsDaily(getDateMiliseconds(dataList.get(j)));
                for (int i = 0; i < sleeplist.size(); i++) {
                    if (sleeplist.get(i).getSleepType() == 3) {
                        deepSleepCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
                    } else if (sleeplist.get(i).getSleepType() == 4) {
                        lightSleepCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
                    } else if (sleeplist.get(i).getSleepType() == 5) {
                        silenceCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
                    }
                }

                // chart value is whole minutes expressed as fractional hours
                lightAndSilenceHours = ((lightSleepCounthistory + silenceCounthistory) / 60) / 60f;
                // For example, 5400 s becomes 1.5 hours.
                totalHours = ((lightSleepCounthistory + deepSleepCounthistory + silenceCounthistory) / 60) / 60f;
                silenceHours = (silenceCounthistory / 60) / 60f;
                MyLogger.println("valksjdfnsdj====" + lightAndSilenceHours + "=====" + totalHours + "==silent===" + silenceHours);
                // Each day adds two entries at the same x index j, the total first and then light
                // plus silence. For example, 3600 s deep and 1800 s light give bars of 1.5 and
                // 0.5.
                entries.add(new BarEntry(totalHours, j, ""));
                // Keeps only the leading "dd/MM" part of the date string. Adding at index j keeps
                // each label aligned with its x index.
                labels.add(j, dataList.get(j).substring(0, 5));
                entries.add(new BarEntry(lightAndSilenceHours, j, ""));
            }
            // Both bars of every day go into one dataset with an empty label; the legend is turned
            // off further down.
            BarDataSetWithSpace dataset = new BarDataSetWithSpace(entries, "");
            int[] VORDIPLOM_COLORS = {Color.rgb(36, 37, 79),Color.rgb(104, 107, 195)};
            dataset.setColors(VORDIPLOM_COLORS);
            dataset.setRounded(true);
            dataset.setDrawValues(false);
            dataset.setBarSpacePercent(60f);
            BarData data = new BarData(labels, dataset);
          ((HeaderViewHolder) holder).barChart.setDrawGridBackground(false);
            ((HeaderViewHolder) holder).barChart.setDrawBorders(false);
            ((HeaderViewHolder) holder).barChart.setBorderWidth(0);
            ((HeaderViewHolder) holder).barChart.setDescription("");
            ((HeaderViewHolder) holder).barChart.setPinchZoom(false);
            ((HeaderViewHolder) holder).ivBack.setOnClickListener(new View.OnClickListener() {
                // The back arrow closes the hosting screen, so the adapter's context must be an
                // Activity or the cast throws ClassCastException.
                @Override
                public void onClick(View view) {
                    ((Activity) mContext).finish();
                }
            });
            ((HeaderViewHolder) holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.sleepbackground));
            ((HeaderViewHolder) holder).barChart.setMaxVisibleValueCount(60);
            ((HeaderViewHolder) holder).barChart.setDrawBarShadow(false);
            // xAxis1 and xl below refer to the same X axis object fetched twice, so later settings
            // made through xl override earlier ones.
            XAxis xAxis1 = ((HeaderViewHolder) holder).barChart.getXAxis();
            xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis1.setSpaceBetweenLabels(0);
            xAxis1.setDrawGridLines(false);
            xAxis1.setAxisLineWidth(2f);
            xAxis1.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            ((HeaderViewHolder) holder).barChart.animateY(2500);
            ((HeaderViewHolder) holder).barChart.getLegend().setEnabled(false);
            ((HeaderViewHolder) holder).barChart.getAxisLeft().setDrawGridLines(false);
            XAxis xl = ((HeaderViewHolder) holder).barChart.getXAxis();
            xl.setAvoidFirstLastClipping(true);
            xl.setAxisLineColor(Color.WHITE);
            xl.setDrawGridLines(false);
            xl.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            // Skipping zero labels draws every day's label.
            xl.setLabelsToSkip(0);
            YAxis leftAxis = ((HeaderViewHolder) holder).barChart.getAxisLeft();
            leftAxis.setInverted(false);
            // The left axis starts at zero, so bar heights read as hours from a zero base.
            leftAxis.setAxisMinValue(0f);
            leftAxis.setAxisLineColor(Color.WHITE);
            leftAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            leftAxis.setDrawLabels(true);
            xl.setDrawAxisLine(false);


            YAxis rightAxis = ((HeaderViewHolder) holder).barChart.getAxisRight();
            rightAxis.setAxisLineColor(Color.WHITE);
            rightAxis.setDrawGridLines(false);
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            xl.setDrawAxisLine(false);
            ((HeaderViewHolder) holder).barChart.setData(data);
            ((HeaderViewHolder) holder).tv_no_data.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).barChart.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).barChart.invalidate();
            ((HeaderViewHolder) holder).barChart.setVisibleXRangeMaximum(10f);}
    }

    /*
   *This method returns the viewType according to the position
   * If position =0 then it returns header view else it returns individual card view
    * */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still shows the header alone.
        return dataList.size() + 1;
    }


    //inner class for header view holder
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView tvDistance, tvCalories, tvSteps;
        public ImageView ivBack;
        public LinearLayout tv_no_data;
        public BarChart barChart;
        public HeaderViewHolder(View view) {
            super(view);
            // Looks up the chart, the no-data layout and the back arrow from the header layout;
            // the no-data layout is hidden once chart data is set.
            barChart = (BarChart) view.findViewById(R.id.chart1);
            tv_no_data=(LinearLayout) view.findViewById(R.id.tv_no_data);
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            tvDistance = (TextView) view.findViewById(R.id.tvDistance);
            tvSteps = (TextView) view.findViewById(R.id.tvSteps);
            tvCalories = (TextView) view.findViewById(R.id.tvCalories);
        }
    }

    //inner class base view holder  for card view
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvWeek, tvCount, tvDay;
        public ConstraintLayout clLayout;

        /**
         * Binds the card's text views and its clickable root layout from the card layout.
         */
        public MyViewHolder(View view) {
            super(view);
            tvWeek = (TextView) view.findViewById(R.id.tvWeek);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            clLayout = (ConstraintLayout) view.findViewById(R.id.clLayout);
        }
    }

    private String getDate(long timeStamp) {
        String netDate = "xx";
        try {
          SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date date = new Date(timeStamp);
            netDate = sdf.format(date);
        } catch (Exception ex) {

        }
        return netDate;
    }

    private int getMonth(long timeStamp) {

        Date date = new Date(timeStamp);
        return date.getMonth();
    }

    private int getYear(long timeStamp) {

        Date date = new Date(timeStamp);
        return date.getYear();
    }

    /**
     * Recomputes the card's total by summing the day's records per sleep type, then prints it as
     * whole hours and remaining minutes. For 5430 s the text is "1 hr 30 min", and leftover
     * seconds are dropped.
     */
    private void setSleepHistory(int position, MyViewHolder holder) {
        long deepSleepCounthistory = 0;
        long lightSleepCounthistory = 0;
        long silenceCounthistory = 0;
        ArrayList<BandSleepEntity> sleeplist = moduleAnalyzer.getAllWristSleepsDaily(getDateMiliseconds(dataList.get(position-1)));
        for (int i = 0; i < sleeplist.size(); i++) {
            if (sleeplist.get(i).getSleepType() == 3) {
                deepSleepCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
            } else if (sleeplist.get(i).getSleepType() == 4) {
                lightSleepCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
            } else if (sleeplist.get(i).getSleepType() == 5) {
                silenceCounthistory += (sleeplist.get(i).getEndTime() - sleeplist.get(i).getStartTime());
            }
        }
        long totalall_sleep = deepSleepCounthistory + lightSleepCounthistory + silenceCounthistory;
        MyLogger.println("recylerView>>>hide>>>" + totalall_sleep + "====" + getItemViewType(position));
        holder.tvDay.setText(dataList.get(position - 1));
        holder.tvCount.setText(totalall_sleep / (60 * 60) + " hr " + ((totalall_sleep % (60 * 60)) / 60) + " min");
    }
    /**
     * Parses a "dd/MM/yyyy" string with the default time zone into epoch milliseconds for that
     * day's midnight. Any parse error, including a null string, returns 0 instead of throwing.
     */
    private long getDateMiliseconds(String timeStamp){

        try{
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (Date) sdf.parse(timeStamp);
            return netDate.getTime();
        }
        catch(Exception e){

            return 0;
        }
    }
}
