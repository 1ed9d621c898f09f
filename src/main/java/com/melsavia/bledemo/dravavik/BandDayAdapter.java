/*
 * Shows one day of band activity in a RecyclerView. Position 0 is a header holding a 25-bar hourly
 * chart of the day's records, and each later position lists one record's start time and value. The
 * constructor's type picks the metric that both parts read: 1 distance, 2 steps, 3 calories.
 * getItemViewType and getItemCount shift every record down by one to make room for the header, so
 * item position p reads dataList entry p-1. Values arrive as strings and are cut out by splitting
 * on ':' and ' ', so records must keep that text shape or parsing throws.
 */
package com.melsavia.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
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
import com.dravavik.bledemo.bean.data.SportDetail;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BandDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Records of one day, read by both the header chart and the rows; the caller's list is stored
     * by reference, so its changes show up after the next bind.
     */
    private List<SportDetail> dataList;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    /**
     * Metric selector shared by rows and chart: 1 distance, 2 steps, 3 calories. Any other value
     * leaves row text unset and the chart empty, with the calories background.
     */
    private int type = 1;
    /**
     * Text shown as-is in the header's date field.
     */
    private String timestamp;
    /**
     * mContext must be an Activity, since the header's back icon casts it to finish the screen; it
     * also supplies the colour resources.
     */
    public BandDayAdapter(List<SportDetail> sportquarter, Context mContext, String timestamp, int type) {
        this.dataList = sportquarter;
        this.mContext = mContext;
        this.timestamp = timestamp;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bandheader_new, parent, false);
            viewHolder = new HeaderViewHolder(layoutView);
        }else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bandhistory, parent, false);
            viewHolder = new MyViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // Splitting on the first ':' only keeps everything after the label, e.g. "Start:08:15"
            // gives "08:15", which is shown unchanged as the row time.
            String time = dataList.get(position - 1).getStartTime().split(":", 2)[1];
            // Each branch shows the text between the first and second ':' of the chosen metric,
            // e.g. "Steps:1200 steps" gives "1200 steps", unit included.
            if (type == 1) {
                ((MyViewHolder) holder).tvCount.setText(dataList.get(position - 1).getDistance().split(":")[1]);
                ((MyViewHolder) holder).tvDay.setText(time);
            } else if (type == 2) {
                ((MyViewHolder) holder).tvCount.setText(dataList.get(position - 1).getSteps().split(":")[1]);
                ((MyViewHolder) holder).tvDay.setText(time);
            } else if (type == 3) {
                ((MyViewHolder) holder).tvCount.setText(dataList.get(position - 1).getCalorie().split(":")[1]);
                ((MyViewHolder) holder).tvDay.setText(time);
            }
            ((MyViewHolder) holder).tvWeek.setVisibility(View.GONE);
        } else{
            ((HeaderViewHolder)holder).tvDate.setText(timestamp);
            // yVals1 gets one bar per hour and xaxis one label per hour, in the same order, so bar
            // index i lines up with label i.
            ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
            // Empty label for the data set; the legend that would show it is disabled below.
            String data = "";
            ArrayList<String> xaxis = new ArrayList<String>();
            ArrayList<Integer> time = new ArrayList<Integer>();
            for (int i = 0; i < dataList.size(); i++) {
                // Hour of each record, in dataList order: from "Start:08:15" the text after the
                // first ':' is "08:15", and its part before ':' parses to 8. A non-numeric hour
                // throws NumberFormatException.
                time.add(Integer.parseInt(dataList.get(i).getStartTime().split(":", 2)[1].split(":")[0]));
            }
            // Runs for hours 0 through 24 inclusive, giving 25 bars and labels; hours with no
            // record get a zero bar so every slot keeps its place on the axis.
            for (int i = 0; i <= 24; i++) {
                if (type == 1) {
                    if(time.contains(i)){
                        // indexOf returns the first record with this hour, so when two records
                        // share an hour only the first is drawn. The value is the text between the
                        // first two ':' cut at the first space, e.g. "Distance:1.25 km" gives
                        // 1.25.
                        String key = dataList.get(time.indexOf(i)).getDistance().split(":")[1].split(" ")[0];
                        yVals1.add(new BarEntry(Float.parseFloat(key), i));
                        // Labels: 0 to 11 read "0am" to "11am", 12 reads "12 pm" with a space, and
                        // 13 to 24 read "1pm" to "12pm".
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }else {
                        yVals1.add(new BarEntry(0, i));
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }
                }else if (type == 2) {
                    if(time.contains(i)){
                        // Same lookup as the distance branch, reading the step text instead.
                        String key = dataList.get(time.indexOf(i)).getSteps().split(":")[1].split(" ")[0];
                        yVals1.add(new BarEntry(Float.parseFloat(key), i));
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }else {
                        yVals1.add(new BarEntry(0, i));
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }
                }else if (type == 3) {
                    if(time.contains(i)){
                        // Same lookup, reading the calorie text.
                        String key = dataList.get(time.indexOf(i)).getCalorie().split(":")[1].split(" ")[0];
                        yVals1.add(new BarEntry(Float.parseFloat(key), i));
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }else {
                        yVals1.add(new BarEntry(0, i));
                        if (i < 12) {
                            xaxis.add(String.valueOf(i) + "am");
                        } else if (i == 12) {
                            xaxis.add("12 pm");
                        } else {
                            xaxis.add(String.valueOf((i - 12)) + "pm");
                        }
                    }
                }
            }
            // White bars with 80 percent of each slot left as space, rounded, with no value labels
            // and a translucent shadow that shows once setDrawBarShadow is enabled below.
            BarDataSetWithSpace set1 = new BarDataSetWithSpace(yVals1, data);
            int[] bandcolor = new int[] {Color.rgb(255, 255, 255)};
            set1.setColors(bandcolor);
            set1.setDrawValues(false);
            set1.setBarSpacePercent(80);
            set1.setRounded(true);
            set1.setBarShadowColor(mContext.getResources().getColor(R.color.white_trans_75));
            // Pairs the 25 labels with the bars by index.
            BarData data1 = new BarData(xaxis, set1);
            ((HeaderViewHolder)holder).barChart.setDrawGridBackground(false);
            ((HeaderViewHolder)holder).barChart.setDrawBorders(false);
            ((HeaderViewHolder)holder).barChart.setBorderWidth(0);
            ((HeaderViewHolder)holder).barChart.setDescription("");
            ((HeaderViewHolder)holder).barChart.setPinchZoom(false);

            ((HeaderViewHolder)holder).ivBack.setOnClickListener(new View.OnClickListener() {
                // The back icon closes the hosting screen, which is why mContext must be an
                // Activity.
                @Override
                public void onClick(View v) {
                    ((Activity)mContext).finish();
                }
            });

            // Chart and header share one background colour per metric; every type other than 1 and
            // 2 falls to the calories colour.
            if (type == 1) {
                ((HeaderViewHolder)holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.distance_card_color));
                ((HeaderViewHolder)holder).band_hist_id.setBackgroundColor(mContext.getResources().getColor(R.color.distance_card_color));
            } else if (type == 2) {
                ((HeaderViewHolder)holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.step_card_color));
                ((HeaderViewHolder)holder).band_hist_id.setBackgroundColor(mContext.getResources().getColor(R.color.step_card_color));
            } else {
                ((HeaderViewHolder)holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.calories_card_color));
                ((HeaderViewHolder)holder).band_hist_id.setBackgroundColor(mContext.getResources().getColor(R.color.calories_card_color));
            }
            ((HeaderViewHolder)holder).barChart.setDrawBarShadow(true);
            XAxis xAxis = ((HeaderViewHolder)holder).barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // With zero spacing here and setLabelsToSkip(0) below, every hourly label is drawn
            // rather than thinned out.
            xAxis.setSpaceBetweenLabels(0);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineWidth(2f);
            xAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            ((HeaderViewHolder)holder).barChart.animateY(2500);
            ((HeaderViewHolder)holder).barChart.getLegend().setEnabled(false);
            ((HeaderViewHolder)holder).barChart.getAxisLeft().setDrawGridLines(false);
            // Fetches the chart's x axis again; these settings add to those already made through
            // xAxis.
            XAxis xl = ((HeaderViewHolder)holder).barChart.getXAxis();
            // Keeps the first and last labels from being cut off at the chart edges.
            xl.setAvoidFirstLastClipping(true);
            xl.setAxisLineColor(Color.WHITE);
            xl.setDrawGridLines(false);
            xl.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            xl.setLabelsToSkip(0);
            YAxis leftAxis = ((HeaderViewHolder)holder).barChart.getAxisLeft();
            leftAxis.setInverted(false);
            // The value axis starts at zero, so hours with no record show as empty slots rather
            // than moving the baseline.
            leftAxis.setAxisMinValue(0f);
            leftAxis.setAxisLineColor(Color.WHITE);
            leftAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            leftAxis.setDrawLabels(true);
            xl.setDrawAxisLine(false);
            YAxis rightAxis = ((HeaderViewHolder)holder).barChart.getAxisRight();
            rightAxis.setAxisLineColor(Color.WHITE);
            rightAxis.setDrawGridLines(false);
            // Only the left axis shows values; the right one is switched off.
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            // After this, each bind hides the no-data view and shows the chart however many bars
            // are non-zero. The visible range is limited once data is set, so at most 10 of the 25
            // hours show at a time and the rest is reached by scrolling.
            xl.setDrawAxisLine(false);
            ((HeaderViewHolder)holder).barChart.setData(data1);
            ((HeaderViewHolder)holder).tv_no_data.setVisibility(View.GONE);
            ((HeaderViewHolder)holder).barChart.setVisibility(View.VISIBLE);
            ((HeaderViewHolder)holder).barChart.invalidate();
            ((HeaderViewHolder)holder).barChart.setVisibleXRangeMaximum(10);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every later position is a record row.
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header with 25 zero
        // bars.
        return dataList.size()+1;
    }

    /**
     * Formats epoch milliseconds as day/month/year in the default time zone, returning "xx" if
     * formatting throws.
     */
    private String getDate(long timeStamp){
        String date = "xx";
        try{
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                Date netDate = (new Date(timeStamp));
                date = sdf.format(netDate);
            } catch (Exception ex) {
                date = "xx";
            }
        }catch(Exception ex){

        }
        return date;
    }

    private int getMonth(long timeStamp) {

        Date netDate = (new Date(timeStamp));
        // Date.getMonth counts from 0, so January gives 0.
        return netDate.getMonth();

    }

    private int getYear(long timeStamp) {

        Date netDate = (new Date(timeStamp));
        // Date.getYear returns the year minus 1900.
        return netDate.getYear();

    }
    /**
     * Row holder; binding hides tvWeek every time and does not touch clLayout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvWeek, tvDay, tvCount;
        public ConstraintLayout clLayout;
        public MyViewHolder(View view) {
            super(view);
            tvWeek = (TextView) view.findViewById(R.id.tvWeek);
            tvCount = (TextView) view.findViewById(R.id.tvCount);
            tvDay = (TextView) view.findViewById(R.id.tvDay);
            clLayout = (ConstraintLayout)view.findViewById(R.id.clLayout);
        }
    }
    /**
     * Header holder with the chart, back icon, date text and a no-data view that binding always
     * hides.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout tv_no_data;
        public ImageView ivBack;
        public TextView tvDate;
        public BarChart barChart;
        ConstraintLayout band_hist_id;
        public HeaderViewHolder(View view) {
            super(view);
            barChart = (BarChart) view.findViewById(R.id.chart1);
            tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
            ivBack = (ImageView) view.findViewById(R.id.ivBack);
            tvDate = (TextView) view.findViewById(R.id.tvDate);
            band_hist_id = (ConstraintLayout)view.findViewById(R.id.band_hist_id);
        }
    }
}
