/*
 * Renders the earned-credits history, one row per HistoryData entry with a title, credits, date
 * and an icon picked from the title. Two parallel lists from the caller mark the month headers.
 * monthvisible holds the row positions where a month starts, and monthCreditsItems holds that
 * month's total at the same index. getView shows the header on a row whose position appears in
 * monthvisible. The constructor keeps references to the caller's lists.
 */
package com.dravavik.meward.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megoauth.history.HistoryData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EarnDetailAdapter extends BaseAdapter {

    ArrayList<HistoryData> earndetaillist;
    Context context;
    LayoutInflater layoutInflater;
    /**
     * Must stay the same length and order as monthCreditsItems, because index j into one is used
     * for the other.
     */
    ArrayList<Integer> monthvisible;
    ArrayList<MonthCreditsItem> monthCreditsItems;
    /**
     * Holder of the row being bound, read by setImage.
     */
    ViewHolder viewHolder1;

    public EarnDetailAdapter(ArrayList<HistoryData> earndetaillist, Context context, ArrayList<Integer> monthvisible, ArrayList<MonthCreditsItem> monthCreditsItems) {
        this.earndetaillist = earndetaillist;
        this.context = context;
        this.monthvisible = monthvisible;
        this.monthCreditsItems = monthCreditsItems;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return earndetaillist.size();
    }

    @Override
    public Object getItem(int i) {
        return earndetaillist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // A fresh row is always inflated, so month headers never carry over from a recycled view
        if (true) {
            view = layoutInflater.inflate(R.layout.earn_history_rowitem, null, false);
            viewHolder = new ViewHolder();
            viewHolder.earnTitle = (TextView) view.findViewById(R.id.earn_title);
            viewHolder.earnCredit = (TextView) view.findViewById(R.id.earn_credit);
            viewHolder.earnDate = (TextView) view.findViewById(R.id.earn_date);
            viewHolder.sub_title = (TextView) view.findViewById(R.id.sub_title);
            viewHolder.title_image = (ImageView) view.findViewById(R.id.title_image);
            viewHolder.month_id = (LinearLayout) view.findViewById(R.id.month_id);
            viewHolder.current_month = (TextView) view.findViewById(R.id.current_month);
            viewHolder.earn_totalmonth = (TextView) view.findViewById(R.id.earn_totalmonth);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Must be assigned before setImage, which sets the icon through this field and not through
        // a parameter.
        viewHolder1=viewHolder;
        if (earndetaillist.size() > 0) {

            viewHolder.earnTitle.setText(earndetaillist.get(i).title);
            // For example, coins 25 shows "25 Credits".
            viewHolder.earnCredit.setText(earndetaillist.get(i).coins + " Credits");
            viewHolder.earnDate.setText(getDate(earndetaillist.get(i).date));
            setImage(earndetaillist.get(i).title.toLowerCase());

        }


        // For example, with monthvisible [0, 2] and totals ["8", "4"], row 2 shows a header with
        // its own month and year and the total "4", while rows 1 and 3 show none.
        if(monthvisible.size()>0) {

            for (int j=0;j<monthvisible.size();j++){
                // The Integer from monthvisible is unboxed for the comparison with i.
                if (monthvisible.get(j)==i) {
                    viewHolder.month_id.setVisibility(View.VISIBLE);
                    viewHolder.current_month.setText(getDateMonth(earndetaillist.get(i).date));
                    viewHolder.earn_totalmonth.setText(monthCreditsItems.get(j).getCredits());
                    MyLogger.println("check>>>>>month=======adapter"+i+"===1=="+monthCreditsItems.get(j).getCredits()+"======"+ String.valueOf(monthvisible.get(j)));
                }
            }
        }
        return view;
    }

    /**
     * Gives the full month name, two-digit day and 12-hour time with an AM/PM marker, in the
     * device's default time zone and locale.
     */
    private String getDate(long milliSeconds) {
        DateFormat formatter = new SimpleDateFormat("MMMM dd, hh:mm a");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * The first match wins in the order tested. For example, "water challenge" gets the challenge
     * icon because "challenge" is checked before "water", and a title matching none of the words
     * gets the default icon.
     */
    private void setImage(String title) {

        if (title.toLowerCase().contains("app")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_applaunch);
        } else if (title.toLowerCase().contains("quiz")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_quiz);
        } else if (title.toLowerCase().contains("exercise")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_excercise);
        } else if (title.toLowerCase().contains("challenge")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_challenge);
        } else if (title.toLowerCase().contains("dinner") || title.toLowerCase().contains("snacks") || title.toLowerCase().contains("lunch") || title.toLowerCase().contains("breakfast")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_food);
        } else if (title.toLowerCase().contains("gift")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_gift);
        } else if (title.toLowerCase().contains("water")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_water);
        } else if (title.toLowerCase().contains("register")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_regist);
        } else if (title.toLowerCase().contains("post")) {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_post);
        } else {
            viewHolder1.title_image.setImageResource(R.drawable.credit_history_default);
        }


    }
    /**
     * Gives the header text: the full month name and the four-digit year.
     */
    private String getDateMonth(long milliSeconds) {
        DateFormat formatter = new SimpleDateFormat("MMMM yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
    static class ViewHolder {
        TextView earnTitle, earnCredit, earnDate, sub_title, current_month, earn_totalmonth;
        ImageView title_image;
        LinearLayout month_id;


    }
}
