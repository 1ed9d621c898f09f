/*
 * Shows up to three RecipieEntity recipes as horizontal cards and opens RecipieDetailNew for the
 * tapped one. It uses the same card layout, one shared Picasso instance and the same three-item
 * cap as the FoodRecipeModel recipe adapter. The entries are copied in the constructor, and the
 * type argument replaces the "NA" default in placeholder. A tap sends the numeric recipe id as a
 * long, the image URL and the same "from" tag, then logs an analytics event.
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

import java.util.ArrayList;

public class DashBoardQuestionSimilarRecipesAdapter extends RecyclerView.Adapter<DashBoardQuestionSimilarRecipesAdapter.MyViewHolder> {

    ArrayList<RecipieEntity> similarhorizontalList;
    Context ctx;
    Picasso picasso;
    String placeholder = "NA";
    CacheSharedData cacheData;
    AnalytcsManager analytcsManager;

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

            img_food_id.setRoundCorner(24);
            img_food_id_sp.setRoundCorner(24);

        }
    }


    /**
     * The entries are always copied into a new ArrayList, so the adapter keeps its own copy and
     * later changes by the caller are not seen. A null list makes addAll throw
     * NullPointerException.
     */
    public DashBoardQuestionSimilarRecipesAdapter(ArrayList<RecipieEntity> horizontalList, Context ctx, String type) {

        if (this.similarhorizontalList != null && horizontalList != null) {
            this.similarhorizontalList.clear();
        }

        this.similarhorizontalList = new ArrayList<>();
        this.similarhorizontalList.addAll(horizontalList);

        this.ctx = ctx;
        this.placeholder = type;
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(ctx);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_recipe_layoutpagernew, parent, false);
        // Created with the first view holder and reused afterwards; a holder always exists before
        // a bind, so picasso is never null in onBindViewHolder.
        if (picasso == null) {
            picasso = new Picasso.Builder(ctx).downloader(new OkHttp3Downloader(ctx, Integer.MAX_VALUE)).build();
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // getItemCount is 0 for an empty list, so bind only runs when there is data to show.
        if (similarhorizontalList != null && similarhorizontalList.size() > 0) {
            MyLogger.println("similar>>>>>>>>4===" + similarhorizontalList.size());
            MyLogger.println("similar>>>>>>>>5===" + similarhorizontalList.get(position).getRecipesName());
            MyLogger.println("similar>>>>>>>>6===" + similarhorizontalList.get(position).getRecipesUrl());

            holder.headtxtView.setText(similarhorizontalList.get(position).getRecipesName());

            picasso.load(similarhorizontalList.get(position).getRecipesUrl()).into(holder.img_food_id);

        }

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ctx, RecipieDetailNew.class);
                // The numeric id is cast to long, so the "receipe_id" extra has the same long type
                // that DashBoardQuestionHorizontalAda produces by parsing its text id.
                i.putExtra("receipe_id", (long) similarhorizontalList.get(position).getId());
                i.putExtra("from", "MevoHome");
                i.putExtra("thumbImage", similarhorizontalList.get(position).getRecipesUrl());
                ctx.startActivity(i);


                // Analytics errors are swallowed after the detail screen has already been started.
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Recipes");
                } catch (Exception e) {
                }

            }
        });

    }


    /**
     * Caps the cards at three: for example, 6 recipes show 3 and 2 recipes show 2.
     */
    @Override
    public int getItemCount() {
        MyLogger.println("checklist>>>>>size>>>" + similarhorizontalList.size());
        if (similarhorizontalList.size() > 3) {
            return 3;
        } else {
            return similarhorizontalList.size();
        }
    }

}
