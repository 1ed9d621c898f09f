/*
 * Feeds a horizontal RecyclerView with at most three diet plans, showing each plan's name and
 * banner image. The plans come from a private copy of the list given to the constructor. Tapping a
 * card picks a week, day or other plan screen from the plan type and logs an analytics event. The
 * screen is then started through the owning QuaneNoMainFragment with request code 502, so that
 * fragment receives the result. Images load through one Picasso instance, built on the first bind
 * and reused for every later row.
 */
package com.quaneno;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.megouserutil.RoundedImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.social.CacheSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;

public class DashBoardDietPlanAdapterHoriz extends RecyclerView.Adapter<DashBoardDietPlanAdapterHoriz.MyViewHolder> {

    private ArrayList<DietPlanModel> horizontalList;
    Context ctx;
    Picasso picasso;
    String placeholder = "NA";
    QuaneNoMainFragment quaneNoMainFragment;
    CacheSharedData cacheData;
    AnalytcsManager analytcsManager;

    /**
     * The given list is copied into a new ArrayList, so later changes to the caller's list do not
     * show up here. A null list makes addAll throw NullPointerException.
     */
    public DashBoardDietPlanAdapterHoriz(ArrayList<DietPlanModel> horizontalList, Context ctx, QuaneNoMainFragment quaneNoMainFragment) {

        if (this.horizontalList != null && horizontalList != null) {
            this.horizontalList.clear();
        }

        this.horizontalList = new ArrayList<>();
        this.horizontalList.addAll(horizontalList);

        this.ctx = ctx;
        this.quaneNoMainFragment = quaneNoMainFragment;
        cacheData = new CacheSharedData(ctx);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(ctx);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView headtxtView;
        public LinearLayout linearLayout;
        public LinearLayout highlight_main_tran;
        RoundedImageView img_food_id, img_food_id_sp;

        public MyViewHolder(View view) {
            super(view);

            headtxtView = view.findViewById(R.id.headtxtView);
            linearLayout = view.findViewById(R.id.highlight_main);
            highlight_main_tran = view.findViewById(R.id.highlight_main_tran);
            img_food_id = view.findViewById(R.id.img_food_id);
            img_food_id_sp = view.findViewById(R.id.img_food_id_sp);

            // Both images get a corner radius of 24, but onBindViewHolder only loads an image into
            // img_food_id.
            img_food_id.setRoundCorner(24);
            img_food_id_sp.setRoundCorner(24);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_recipe_layoutpagernew, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.headtxtView.setText(horizontalList.get(position).getPlanName());

        // Built on the first bind and then shared by all rows, instead of one builder per row. The
        // downloader is given Integer.MAX_VALUE as its size limit.
        if (picasso == null) {
            picasso = new Picasso.Builder(ctx).downloader(new OkHttp3Downloader(ctx, Integer.MAX_VALUE)).build();
        }
        picasso.load(horizontalList.get(position).getBanner()).into(holder.img_food_id);

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan type is compared with equals called on the returned value, so a null
                // type throws NullPointerException. The matches against "week" and "day" are
                // case-sensitive.
                Intent in;
                // Weekly plans, single-day plans and other plans each open their own screen
                if (horizontalList.get(position).getPlanType().equals("week")) {
                    in = new Intent(ctx, WeekActivity.class);
                    // Week plans and other plans pass the whole model, cast to Serializable; the
                    // cast throws ClassCastException if DietPlanModel does not implement it. Day
                    // plans pass only the id as text, plus the type and the plan name.
                    in.putExtra("Diet", (Serializable) horizontalList.get(position));
                } else if (horizontalList.get(position).getPlanType().equals("day")) {
                    in = new Intent(ctx, DietPlanDetailActivity.class);
                    in.putExtra("WeekId", String.valueOf(horizontalList.get(position).getId()));
                    in.putExtra("type", "day");
                    in.putExtra("dietname", horizontalList.get(position).getPlanName());
                } else {
                    in = new Intent(ctx, DietPlanDaysActivity.class);
                    in.putExtra("Diet", (Serializable) horizontalList.get(position));
                }

                // Analytics failures are swallowed, so the plan screen still opens.
                try {
                    analytcsManager.sentEvent("Coach","EvnoMex Diet Plan");
                }catch (Exception e){}

                // Started through the fragment, so the result for request code 502 is delivered to
                // QuaneNoMainFragment.
                quaneNoMainFragment.startActivityForResult(in, 502);
            }
        });
    }

    /**
     * Caps the row count at three. For example, 5 plans show 3 cards, 2 plans show 2, and an empty
     * list shows none, so onBindViewHolder is never called for it.
     */
    @Override
    public int getItemCount() {
        MyLogger.println("checklist>>>>>size>>>"+horizontalList.size());
        if(horizontalList.size() > 3){
            return 3;
        }else{
            return horizontalList.size();
        }
    }
}
