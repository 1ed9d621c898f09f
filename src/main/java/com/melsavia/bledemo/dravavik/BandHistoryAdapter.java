/*
 * Backs a screen of daily band records. Position 0 is a header with a bar chart and three metric
 * tabs, and each later position shows one record from dataList, offset by one to skip the header.
 * The type field picks the metric for both the chart and the rows: 1 distance, 2 steps, 3
 * calories, and the header treats any value other than 1 or 2 as calories. Tapping a tab changes
 * type and rebinds everything through notifyDataSetChanged. Record timestamps are seconds strings
 * multiplied by 1000 before formatting. Tapping a row opens the detail screen, and the step-goal
 * screen reports back through onActivityResult.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.MyLogger;
import android.app.Activity;
import android.app.ActivityOptions;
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
import com.dravavik.bledemo.dravavik.MainWristFragment;
import com.dravavik.bledemo.dravavik.PreviewBandStepsSetting;
import com.dravavik.dao.BandSyncDataEntity;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BandHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; only position 0 gets TYPE_HEADER.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Cast to Activity for finish, startActivityForResult and the scene transition, so it must be
     * an Activity instance.
     */
    private Context mContext;
    /**
     * Selected metric: 1 distance, 2 steps, 3 calories. The header tabs rewrite it, so the
     * constructor value only sets the initial tab.
     */
    private int type;

    /**
     * The chart plots the whole list in order, and the row at adapter position p shows element p -
     * 1.
     */
    private ArrayList<BandSyncDataEntity> dataList;

    public BandHistoryAdapter(ArrayList<BandSyncDataEntity> dataList, Context mContext, int type) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View headerLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bandheader, parent, false);
            holder = new HeaderViewHolder(headerLayoutView);
        } else if (viewType == TYPE_ITEM) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bandhistory, parent, false);
            holder = new MyViewHolder(itemLayoutView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyViewHolder) {
            // A record whose timestamp is not positive hides its row entirely; the click listener
            // below is still attached.
            if (Long.parseLong(dataList.get(position - 1).getStepDate()) > 0) {
                ((MyViewHolder) holder).clLayout.setVisibility(View.VISIBLE);
                int distance = 0;
                // Distance is parsed as a float and truncated to whole metres; a negative value is
                // shown as 0.
                if ((int) Float.parseFloat(dataList.get(position - 1).getDistance()) < 0) {
                    distance = 0;
                } else {
                    distance = (int) Float.parseFloat(dataList.get(position - 1).getDistance());
                }
                if (type == 1) {
                    // Below 1000 the row shows whole metres. Otherwise it shows kilometres with
                    // one decimal, e.g. 1534 -> 1.534 -> "1.5 km". Locale.US keeps a dot as the
                    // decimal separator.
                    if (distance < 1000) {
                        ((MyViewHolder) holder).tvCount.setText(distance + " m");
                    } else {

                        float distancekm = (((float) distance) / 1000);
                        String strdis = String.format(Locale.US, "%.1f", distancekm);
                        ((MyViewHolder) holder).tvCount.setText(strdis + " km");
                    }
                    ((MyViewHolder) holder).tvDay.setText(getDate(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000));
                } else if (type == 2) {
                    ((MyViewHolder) holder).tvCount.setText(String.valueOf(dataList.get(position - 1).getSteps()) + " steps");
                    ((MyViewHolder) holder).tvDay.setText(getDate(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000));
                } else if (type == 3) {
                    // Calories are truncated like distance, e.g. "250.7" -> "250 Kcal", and
                    // negatives are shown as 0.
                    String calories= "0";
                    if ((int) Float.parseFloat(dataList.get(position - 1).getCalories()) < 0) {
                        calories = "0";
                    } else {
                        calories = (int) Float.parseFloat(dataList.get(position - 1).getCalories())+"";
                    }
                    ((MyViewHolder) holder).tvCount.setText(calories + " Kcal");
                    ((MyViewHolder) holder).tvDay.setText(getDate(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000));
                }
                // A month caption appears on the first record row, and wherever this record's
                // month name differs from the previous record's (position - 2). Consecutive
                // records of one month therefore sit under one caption. getMonth is 0-based, which
                // matches its use as an index into DateFormatSymbols.getMonths().
                if (position == 1) {
                    ((MyViewHolder) holder).tvWeek.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tvWeek.setText(new DateFormatSymbols().getMonths()[getMonth(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000)] + " " + getYear(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000));
                } else if (!new DateFormatSymbols().getMonths()[getMonth(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000)].equals(new DateFormatSymbols().getMonths()[getMonth(Long.parseLong(dataList.get(position - 2).getStepDate()) * 1000)])) {
                    ((MyViewHolder) holder).tvWeek.setVisibility(View.VISIBLE);
                    ((MyViewHolder) holder).tvWeek.setText(new DateFormatSymbols().getMonths()[getMonth(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000)] + " " + getYear(Long.parseLong(dataList.get(position - 1).getStepDate()) * 1000));
                } else {
                    ((MyViewHolder) holder).tvWeek.setVisibility(View.GONE);
                }
            } else {
                ((MyViewHolder) holder).clLayout.setVisibility(View.GONE);
            }
            ((MyViewHolder) holder).clLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw seconds string and the metric selected at tap time, not the
                    // one at bind time, since type is read inside the listener.
                    Intent intent = new Intent(mContext, BandHistoryDetailActivity.class);
                    intent.putExtra("timestamp", dataList.get(position - 1).getStepDate());
                    intent.putExtra("type",type);
                    View shenBian = v;
                    // Scene transitions exist from Lollipop on. The tapped row is the shared
                    // element under the name "albumArt", which the target layout must also use for
                    // the animation to connect. Older versions start the activity without it.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptions options = ActivityOptions
                                .makeSceneTransitionAnimation((Activity) mContext, shenBian, "albumArt");
                        mContext.startActivity(intent, options.toBundle());
                        System.out.println("WristMainItemListFragmentLatest.onClick" + " check 2");
                    } else {
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            // Header branch: entries hold one bar per record at x index i, and labels hold its
            // "dd/MM" date, the first five characters of getDate's "dd/MM/yyyy".
            ArrayList<BarEntry> entries = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            // The active tab is drawn at full alpha and the others at half. The card and chart
            // take the metric's colour, and only the steps tab shows the step-goal button.
            if (type == 1) {
                ((HeaderViewHolder) holder).set_step_goal.setVisibility(View.GONE);

                for (int i = 0; i < dataList.size(); i++) {
                    entries.add(new BarEntry(Float.parseFloat(dataList.get(i).getDistance()), i, ""));
                    labels.add(getDate(Long.parseLong(dataList.get(i).getStepDate()) * 1000).substring(0, 5));
                }

                ((HeaderViewHolder) holder).tvSteps.setAlpha(0.5f);
                ((HeaderViewHolder) holder).tvDistance.setAlpha(1.0f);
                ((HeaderViewHolder) holder).tvCalories.setAlpha(0.5f);

                ((HeaderViewHolder) holder).tvCalories.setPaintFlags(0);
                ((HeaderViewHolder) holder).tvSteps.setPaintFlags(0);

                ((HeaderViewHolder) holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.distance_card_color));   // background color
                ((HeaderViewHolder) holder).main_cons.setBackgroundColor(mContext.getResources().getColor(R.color.distance_card_color));   // background color

                ((HeaderViewHolder) holder).unit_id.setText("Mtr");
            } else if (type == 2) {
                ((HeaderViewHolder) holder).set_step_goal.setVisibility(View.VISIBLE);
                for (int i = 0; i < dataList.size(); i++) {
                    entries.add(new BarEntry(Float.parseFloat(dataList.get(i).getSteps()), i, ""));
                    labels.add(getDate(Long.parseLong(dataList.get(i).getStepDate()) * 1000).substring(0, 5));
                }

                ((HeaderViewHolder) holder).tvSteps.setAlpha(1.0f);
                ((HeaderViewHolder) holder).tvDistance.setAlpha(0.5f);
                ((HeaderViewHolder) holder).tvCalories.setAlpha(0.5f);

                ((HeaderViewHolder) holder).tvCalories.setPaintFlags(0);
                ((HeaderViewHolder) holder).tvDistance.setPaintFlags(0);

                ((HeaderViewHolder) holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.step_card_color));   // background color
                ((HeaderViewHolder) holder).main_cons.setBackgroundColor(mContext.getResources().getColor(R.color.step_card_color));   // background color
                ((HeaderViewHolder) holder).unit_id.setText("Steps");
            } else {
                ((HeaderViewHolder) holder).set_step_goal.setVisibility(View.GONE);
                for (int i = 0; i < dataList.size(); i++) {
                    entries.add(new BarEntry(Float.parseFloat(dataList.get(i).getCalories()), i, ""));
                    labels.add(getDate(Long.parseLong(dataList.get(i).getStepDate()) * 1000).substring(0, 5));
                }

                ((HeaderViewHolder) holder).tvSteps.setAlpha(0.5f);
                ((HeaderViewHolder) holder).tvDistance.setAlpha(0.5f);
                ((HeaderViewHolder) holder).tvCalories.setAlpha(1.0f);

                ((HeaderViewHolder) holder).tvDistance.setPaintFlags(0);
                ((HeaderViewHolder) holder).tvSteps.setPaintFlags(0);

                ((HeaderViewHolder) holder).barChart.setBackgroundColor(mContext.getResources().getColor(R.color.calories_card_color));   // background color
                ((HeaderViewHolder) holder).main_cons.setBackgroundColor(mContext.getResources().getColor(R.color.calories_card_color));   // background color
                ((HeaderViewHolder) holder).unit_id.setText("Kcal");
            }

            // All bars share a single white colour. Value labels are hidden, and 80% of each bar
            // slot is left as gap.
            BarDataSetWithSpace dataset = new BarDataSetWithSpace(entries, "");
            final int[] VORDIPLOM_COLORS = {
                    Color.rgb(255, 255, 255)
            };
            dataset.setColors(VORDIPLOM_COLORS);

            dataset.setDrawValues(false);
            dataset.setBarSpacePercent(80f);
            dataset.setRounded(true);

            BarData data = new BarData(labels, dataset);

            ((HeaderViewHolder) holder).barChart.setDrawGridBackground(false);
            ((HeaderViewHolder) holder).barChart.setDrawBorders(false);
            ((HeaderViewHolder) holder).barChart.setBorderWidth(0);
            ((HeaderViewHolder) holder).barChart.setDescription("");
            ((HeaderViewHolder) holder).barChart.setPinchZoom(false);
            ((HeaderViewHolder) holder).ivBack.setOnClickListener(new View.OnClickListener() {
                // The back arrow closes the hosting activity.
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).finish();
                }
            });
            ((HeaderViewHolder) holder).set_step_goal.setOnClickListener(new View.OnClickListener() {
                // Opens the goal setting screen with request code 201, the code that
                // onActivityResult checks.
                @Override
                public void onClick(View v) {
                    ((Activity) mContext).startActivityForResult(new Intent(mContext, PreviewBandStepsSetting.class), 201);
                }
            });
            ((HeaderViewHolder) holder).tvSteps.setOnClickListener(new View.OnClickListener() {
                // Each tab only sets type and rebinds every row. The header rebuild re-reads
                // dataList, so the chart and the list switch metric together.
                @Override
                public void onClick(View v) {
                    type = 2;
                    notifyDataSetChanged();
                }
            });
            ((HeaderViewHolder) holder).tvDistance.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 1;
                    notifyDataSetChanged();
                }
            });
            ((HeaderViewHolder) holder).tvCalories.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    type = 3;
                    notifyDataSetChanged();
                    entries.clear();
                }
            });
            ((HeaderViewHolder) holder).barChart.setMaxVisibleValueCount(60);

            ((HeaderViewHolder) holder).barChart.setDrawBarShadow(false);

            // Dates run along the bottom, with one label per bar and no grid lines.
            XAxis xAxis = ((HeaderViewHolder) holder).barChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setSpaceBetweenLabels(0);
            xAxis.setDrawGridLines(false);
            xAxis.setAxisLineWidth(2.0f);
            xAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));

            ((HeaderViewHolder) holder).barChart.animateY(2500);
            ((HeaderViewHolder) holder).barChart.getLegend().setEnabled(false);

            ((HeaderViewHolder) holder).barChart.getAxisLeft().setDrawGridLines(false);
            // This is the same axis object as xAxis, so these settings add to and override the
            // ones above; the axis line ends up hidden.
            XAxis xl = ((HeaderViewHolder) holder).barChart.getXAxis();
            xl.setAvoidFirstLastClipping(true);

            xl.setAxisLineColor(Color.WHITE);
            xl.setDrawGridLines(false);
            xl.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            xl.setLabelsToSkip(0);

            // Bars start from zero on the left axis; the right axis is disabled.
            YAxis leftAxis = ((HeaderViewHolder) holder).barChart.getAxisLeft();
            leftAxis.setInverted(false);
            leftAxis.setAxisMinValue(0);
            leftAxis.setAxisLineColor(Color.WHITE);
            leftAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            leftAxis.setDrawLabels(true);
            xl.setDrawAxisLine(false);
            YAxis rightAxis = ((HeaderViewHolder) holder).barChart.getAxisRight();
            rightAxis.setAxisLineColor(Color.WHITE);
            rightAxis.setDrawGridLines(false);
            rightAxis.setEnabled(false);
            rightAxis.setTextColor(mContext.getResources().getColor(R.color.deep_white));
            // After the data is set, the chart is shown and redrawn, and at most 10 bars are
            // visible at once, so longer histories scroll horizontally.
            xl.setDrawAxisLine(false);
            ((HeaderViewHolder) holder).barChart.setData(data); // set the data and list of lables into chart

            ((HeaderViewHolder) holder).tv_no_data.setVisibility(View.GONE);
            ((HeaderViewHolder) holder).barChart.setVisibility(View.VISIBLE);
            ((HeaderViewHolder) holder).barChart.invalidate();
            ((HeaderViewHolder) holder).barChart.setVisibleXRangeMaximum(10);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Only the first position is the header; every other position is a record row.
        return (position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header with an empty
        // chart.
        return dataList.size() + 1;
    }

    /**
     * Row views: the month caption, metric value and date sit inside clLayout, which is also the
     * click target.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvWeek, tvCount, tvDay;
        public ConstraintLayout clLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvCount = itemView.findViewById(R.id.tvCount);
            tvDay = itemView.findViewById(R.id.tvDay);
            clLayout = itemView.findViewById(R.id.clLayout);
        }
    }

    /**
     * Header views: the chart, metric tabs, unit caption, and back and step-goal buttons.
     * tv_no_data is hidden each time the header is bound.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public BarChart barChart;
        public LinearLayout tv_no_data;
        public ImageView ivBack,set_step_goal;
        public ConstraintLayout main_cons;
        public TextView tvDistance;
        public TextView tvSteps;
        public TextView tvCalories;
        public TextView unit_id;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            barChart = itemView.findViewById(R.id.chart1);
            tv_no_data = itemView.findViewById(R.id.tv_no_data);
            ivBack = itemView.findViewById(R.id.ivBack);
            tvDistance = itemView.findViewById(R.id.tvDistance);
            tvSteps = itemView.findViewById(R.id.tvSteps);
            tvCalories = itemView.findViewById(R.id.tvCalories);
            main_cons = itemView.findViewById(R.id.main_cons);
            unit_id = itemView.findViewById(R.id.unit_id);
            set_step_goal = itemView.findViewById(R.id.set_step_goal);

        }
    }

    /**
     * Formats a millisecond timestamp as dd/MM/yyyy in the device's default time zone, returning
     * "xx" if formatting throws.
     */
    private String getDate(long timeStamp) {
        MyLogger.println("getdate>>>>>>>>>>>" + timeStamp);
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            Date netDate = (new Date(timeStamp));
            return sdf.format(netDate);
        } catch (Exception ex) {
            return "xx";
        }
    }

    /**
     * Returns the 0-based month (0 = January) of a millisecond timestamp, in the default time
     * zone.
     */
    private int getMonth(long timeStamp) {

        Date netDate = (new Date(timeStamp));
        return netDate.getMonth();
    }

    /**
     * Returns the calendar year of a millisecond timestamp, in the default time zone.
     */
    private int getYear(long timeStamp) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeStamp);
        return c.get(Calendar.YEAR);
    }
    /**
     * Not a framework callback on an adapter: it runs only if the host activity forwards its
     * result. A successful return from the step-goal screen (code 201) asks MainWristFragment to
     * refresh its pager. Other codes and results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 201){
            Activity activity = (Activity) mContext;
            if(resultCode == Activity.RESULT_OK){
                MainWristFragment.getInstance().refreshPager("BandHistoryAdapter");
            }
        }
    }
}
