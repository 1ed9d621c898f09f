/*
 * Holds the views of one monthly-winners row and fills them from a UserLeaderbordData entry. bind
 * colours the row for the dark or light theme, then shows the winner's picture, name and coins.
 * getMonthForInt turns a month index into its name.
 */
package com.melnonor;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megopublish.util.CircularImageView;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.text.DateFormatSymbols;

class LederboardMonthViewHolder extends RecyclerView.ViewHolder {

    CircularImageView profilepic;
    TextView name,cred,monthtext;
    TextView credit;
    LinearLayout main;
    public LederboardMonthViewHolder(View view) {
        super(view);
        profilepic = view.findViewById(R.id.profilepic);
        name = view.findViewById(mig.mebase.handler.R.id.name);
        credit = view.findViewById(mig.mebase.handler.R.id.credits);
        main= view.findViewById(mig.mebase.handler.R.id.main);
        cred= view.findViewById(R.id.cred);
        monthtext= view.findViewById(R.id.monthtext);

    }

    /**
     bind the data model
     */
    public void bind(UserLeaderbordData userLeaderbordData, Context context,int position)
    {
        // Both branches set every colour, so a recycled row never keeps the previous theme's
        // colours.
        if (Util.isDaskTheme(context))
        {
            main.setBackgroundColor(Color.parseColor("#393939"));
            name.setTextColor(Color.parseColor("#ffffff"));
            credit.setTextColor(Color.parseColor("#ffffff"));
            cred.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            main.setBackgroundColor(Color.parseColor("#ffffff"));
            name.setTextColor(Color.parseColor("#000000"));
            credit.setTextColor(Color.parseColor("#000000"));
            cred.setTextColor(Color.parseColor("#000000"));

        }
        // "NA" marks a missing picture, so the first name is passed to generateCircleBitmap
        // instead. Picasso loads any other value and shows dummy_icon if the load fails.
        if(userLeaderbordData.profilepic.equalsIgnoreCase("NA")){
            Util.generateCircleBitmap(Color.parseColor("#EAE8E9"),userLeaderbordData.firstname,profilepic);
        }else {
            Picasso.with(context).load(userLeaderbordData.profilepic).transform(new RoundedCornerTransformation(0,0)). error(R.drawable.dummy_icon).into(profilepic);
        }
        name.setText(userLeaderbordData.firstname);
        credit.setText(userLeaderbordData.coins);
    }

    /**
     * Maps a zero-based month index to the full month name of the default locale, so 0 gives the
     * first month. Any index outside 0 to 11 returns "invalid"; the range check also keeps out
     * index 12, the extra entry that getMonths returns for calendars with a thirteenth month.
     */
    String getMonthForInt(int num)
    {
        String month = "invalid";
        DateFormatSymbols dfs = new DateFormatSymbols();
        String[] months = dfs.getMonths();
        if (num >= 0 && num <= 11 )
        {
             month = months[num];
        }
        return month;
    }
}
