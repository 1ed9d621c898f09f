/*
 * Fills a grid with a fixed number of day cells, each showing a day number, a name and a status
 * read from a string array by position. The constructor starts with an all-null array of that
 * size. updateStatus swaps in a new array and redraws. getView first styles a cell as completed,
 * failed or default. It then overrides the status text with "Keep going" for the first day before
 * it has a result, and for any unresolved day that follows a successful one.
 */
package com.melsavia.challengesnew;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;

public class ChallengesGridDaysAdapter extends BaseAdapter {

    Activity activity;
    LayoutInflater inflater;
    String[] statusList;
    int count;
    int postiontick = -1;
    boolean positiontickvalue = false;

    public ChallengesGridDaysAdapter(Activity activity, int count) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
        this.statusList = new String[count];
        this.count = count;
    }

    /**
     * The array must have at least count entries, because getView indexes it for every position
     * below count.
     */
    public void updateStatus(String[] statusList) {
        this.statusList = statusList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.challenges_grid_day_item, null);
            holder = new ViewHolder();
            holder.days_count = (TextView) convertView.findViewById(R.id.days_count);
            holder.tvDayName = (TextView) convertView.findViewById(R.id.tvDayName);
            holder.tvDayStatus = (TextView) convertView.findViewById(R.id.tvDayStatus);
            // The view's initial background, alphas and status text are captured once per inflated
            // view. The default branch later restores them, so a recycled view that showed a
            // success or failure does not keep that look.
            holder.defaultBackground = holder.days_count.getBackground();
            holder.defaultCountAlpha = holder.days_count.getAlpha();
            holder.defaultNameAlpha = holder.tvDayName.getAlpha();
            holder.defaultStatusText = holder.tvDayStatus.getText();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < count) {
            MyLogger.println("<<<< setting grids 0000 : " + position);

            // Success or failure below clears this number and shows an icon background instead.
            holder.days_count.setText((position + 1) + "");
            holder.tvDayName.setText("Day" + (position + 1));
        }
        String status = statusList[position];
        String previousstats = null;
        if (position > 0)
            previousstats = statusList[position - 1];
        if (status != null && status.equalsIgnoreCase("Success")) {
            holder.days_count.setText("");
            holder.days_count.setBackgroundResource(R.drawable.daysuccess);
            holder.days_count.setAlpha(1.0f);
            holder.tvDayStatus.setText("Completed");
            holder.tvDayName.setAlpha(1.0f);
        } else if (status != null && status.equalsIgnoreCase("Failed")) {
            holder.days_count.setText("");
            holder.days_count.setBackgroundResource(R.drawable.daysfailed);
            holder.days_count.setAlpha(1.0f);
            holder.tvDayStatus.setText("Failed");
            holder.tvDayName.setAlpha(1.0f);
        } else {
            holder.days_count.setBackgroundDrawable(holder.defaultBackground);
            holder.days_count.setAlpha(holder.defaultCountAlpha);
            holder.tvDayStatus.setText(holder.defaultStatusText);
            holder.tvDayName.setAlpha(holder.defaultNameAlpha);
        }

        // The first day is in progress while it has no result yet
        if ((statusList[0] == null && position == 0) || (statusList[0] != null && statusList[0].equals("NA") && position == 0)) {
            holder.tvDayStatus.setText("Keep going");
            holder.tvDayName.setAlpha(1.0f);
            holder.days_count.setAlpha(1.0f);
        }
        // A day without a result that follows a successful day is in progress
        if (status == null || (!status.equalsIgnoreCase("Success") && !status.equalsIgnoreCase("Failed"))) {
            if (previousstats != null && previousstats.equalsIgnoreCase("Success")) {

                holder.tvDayStatus.setText("Keep going");
                holder.tvDayName.setAlpha(1.0f);
                holder.days_count.setAlpha(1.0f);
            }
        }

        return convertView;
    }

    /**
     * Stores the given position and flag, then redraws the grid.
     */
    public void setPostionTick(int position, boolean ispositionset) {
        postiontick = position;
        positiontickvalue = ispositionset;
        MyLogger.println("Refresh position is == " + position + "===" + ispositionset);
        notifyDataSetChanged();
    }

    /**
     * Holds the cell's views together with their appearance at inflation, which the default branch
     * of getView restores.
     */
    public class ViewHolder {
        TextView days_count, tvDayName, tvDayStatus;
        Drawable defaultBackground;
        float defaultCountAlpha, defaultNameAlpha;
        CharSequence defaultStatusText;
    }
}
