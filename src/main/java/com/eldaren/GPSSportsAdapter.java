/*
 * Fills RecyclerView rows with GPS workout records, showing date, sport mode, distance, pace,
 * calories and duration, and opens GPSTrackerSummeryActivity when a row is tapped. MyVW looks up
 * each row's views once, and onBindViewHolder formats them in one of two ways. Band type 7 with
 * isSWNew stores whole numbers scaled by 1000. Other bands store decimal strings, which are cut to
 * four characters. A tap passes the record's id as the "id" extra.
 */
package com.eldaren;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class GPSSportsAdapter extends RecyclerView.Adapter<GPSSportsAdapter.MyVW> {
    ArrayList<GPSDataList> list;
    Context context;
    FitSharedPrefreces fitSharedPrefreces;

    public GPSSportsAdapter(ArrayList<GPSDataList> list, Context context) {
        this.list = list;
        this.context = context;
        fitSharedPrefreces = new FitSharedPrefreces(context);

    }

    @NonNull
    @Override
    public MyVW onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sport_gps, parent, false);
        return new MyVW(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final MyVW holder, final int position) {
        // Holders are recycled, so these are cleared first. When the branches below set nothing
        // (band 7 without isSWNew, or distance "0.0"), the row shows blanks instead of an earlier
        // row's values.
        holder.distance.setText("");
        holder.caloriePace.setText("");
        if (Util.getBandType(context) == 7) {
            if (fitSharedPrefreces.isSWNew()) {
                // Integer division drops the fraction, so "12345" shows as "12 Km". A string that
                // is not a whole number throws NumberFormatException here.
                holder.distance.setText(Integer.parseInt(list.get(position).getDistance()) / 1000 + " Km");
                holder.caloriePace.setText(Integer.parseInt(list.get(position).getAveragePace()) / 1000 + "Km/h " + Integer.parseInt(list.get(position).getCalories()) / 1000 + "Kcl");
            }
        } else {
            // Other bands store decimal strings and show only their first four characters.
            // "3.14159" becomes "3.14"; shorter strings are shown whole.
            if (!list.get(position).getDistance().equalsIgnoreCase("0.0")) {
                holder.distance.setText(firstFour(list.get(position).getDistance()) + " Km");
                holder.caloriePace.setText(firstFour(list.get(position).getAveragePace()) + "Km/h " + firstFour(list.get(position).getCalories()) + "Kcl");
            }
        }
        holder.date.setText(getDate(list.get(position).getStartDate()));
        holder.sportsMode.setText(list.get(position).getSportModel());


        // The duration is in seconds, split into hours, minutes and seconds. For example, 3725
        // gives 1 h, 2 min and 5 s, shown as "01:02:05".
        long hours = Long.parseLong(list.get(position).getTimeDuration()) / (60 * 60);
        long minutes = (Long.parseLong(list.get(position).getTimeDuration()) % (60 * 60)) / 60;
        long seconds = Long.parseLong(list.get(position).getTimeDuration()) % 60;

        String time = null;
        time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        holder.time.setText(time);

        // The listener uses the position captured at bind time to pick the record whose id is
        // sent.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GPSTrackerSummeryActivity.class);
                intent.putExtra("id", list.get(position).getId());
                context.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views; the ids come from several R classes.
     */
    public class MyVW extends RecyclerView.ViewHolder {
        TextView date, time, caloriePace, distance, sportsMode, txt_date_time;
        View view;

        public MyVW(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            sportsMode = itemView.findViewById(R.id.sports);
            distance = itemView.findViewById(R.id.distance);
            time = itemView.findViewById(org.litepal.R.id.time);
            caloriePace = itemView.findViewById(R.id.pace_calories);
            date = itemView.findViewById(com.syrofen.megobase.R.id.date);
            txt_date_time = itemView.findViewById(R.id.txt_date_time);

        }
    }

    /**
     * Strings shorter than four characters come back whole, and "" gives "".
     */
    private String firstFour(String value) {
        return value.substring(0, Math.min(4, value.length()));
    }

    /**
     * Formats the start time as "dd/MM/yyyy" in the device's default time zone, because
     * Calendar.getInstance(Locale) keeps that zone.
     */
    private String getDate(String activityTime) {
        String dateFormat = "dd/MM/yyyy";
        long timeStamp = Long.parseLong(activityTime);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // the stored start date is in seconds
        cal.setTimeInMillis(timeStamp * 1000);
        CharSequence df = DateFormat.format(dateFormat, cal);
        return df.toString();
    }
}
