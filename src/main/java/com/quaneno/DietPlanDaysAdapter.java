/*
 * Lists a diet plan as a banner header followed by one card per day, colouring completed days and
 * opening the day detail screen when a day is tapped. getItemViewType puts the header at position
 * 0 and days at positions 1 to noOfDays, so each day card reads index position-1 of getDays().
 * getItemCount returns noOfDays+1, which means getDays() must hold at least noOfDays entries.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

public class DietPlanDaysAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private DietPlanModel dietPlanModel;
    /**
     * getItemViewType returns only these two values, so onCreateViewHolder always creates a
     * holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    public DietPlanDaysAdapter(Context mContext, DietPlanModel dietPlanModel) {
        this.mContext = mContext;
        this.dietPlanModel = dietPlanModel;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView cvMyDietPlansLayout;
        TextView tvDays;
        ColorStateList defaultTextColors;

        public MyViewHolder(View view) {
            super(view);
            tvDays = (TextView) view.findViewById(R.id.tvDays);
            // The layout's original text colors are saved before any recoloring, so a recycled
            // holder that was turned white can be restored when it shows an incomplete day.
            defaultTextColors = tvDays.getTextColors();
            cvMyDietPlansLayout = (CardView) view.findViewById(R.id.cvMyDietPlansLayout);

        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        public HeaderViewHolder(View view) {
            super(view);
            ivBanner = (ImageView) view.findViewById(R.id.ivTopImage);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dietplandays, parent, false);

             holder = new MyViewHolder(itemView);
        }else if(viewType == TYPE_HEADER){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_dietplanimageheader, parent, false);

            holder = new HeaderViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {

        if(holder1 instanceof MyViewHolder){
            MyViewHolder holder = (MyViewHolder)holder1;
            // Example: with 7 days there are 8 rows; position 3 shows "Day 3" and reads days[2].
            holder.tvDays.setText("Day " + (position));
            boolean[] days1 = dietPlanModel.getDays();
            MyLogger.println("onBindViewHolder>>>>>>>Day " + (position) + "====" + days1[position-1]);

            // A completed day gets white text on the primary color; an incomplete day restores its
            // text colors and uses a themed background.
            if (dietPlanModel.getDays()[position-1]) {
                holder.tvDays.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.cvMyDietPlansLayout.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                holder.tvDays.setTextColor(holder.defaultTextColors);
                // The dark theme uses the prompt color for the background and the light theme uses
                // white, so the card contrasts with the screen.
                if(Util.isDaskTheme(mContext)){
                    holder.cvMyDietPlansLayout.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.promptcolor_theme));
                }else {
                    holder.cvMyDietPlansLayout.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                }
            }
            holder.cvMyDietPlansLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, DietPlanDayDetailActivity.class);
                    intent.putExtra("id", dietPlanModel.getId());
                    // The day number is sent as a string and the completion flag as a boolean,
                    // both taken from the same position used for the label.
                    intent.putExtra("day", String.valueOf(position));
                    intent.putExtra("dietname", dietPlanModel.getPlanName());
                    // mContext must be an Activity; request code 200 returns the result to it.
                    intent.putExtra("isComplete", dietPlanModel.getDays()[position-1]);
                    ((Activity) mContext).startActivityForResult(intent, 200);
                }
            });
        }else if(holder1 instanceof HeaderViewHolder){

            HeaderViewHolder holder = (HeaderViewHolder)holder1;
            Picasso.with(mContext)
                    .load(dietPlanModel.getBanner())
                    .into(holder.ivBanner);
        }


    }

    @Override
    public int getItemCount() {
        // One extra row is added for the banner header.
        return dietPlanModel.getNoOfDays()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }
}
