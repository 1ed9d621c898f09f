/*
 * Shows up to three recipes from a FoodRecipeModel list as horizontal cards with a name and an
 * image. Tapping a card opens RecipieDetailNew for that recipe. The list is copied in the
 * constructor. One Picasso instance is created along with the first view holder and used by every
 * bind. Clicks start the detail screen directly from the adapter's context, then send an analytics
 * event.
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

public class DashBoardQuestionHorizontalAda extends RecyclerView.Adapter<DashBoardQuestionHorizontalAda.MyViewHolder> {

    private ArrayList<FoodRecipeModel> horizontalList;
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
     * On a new adapter the field is still null, so the else branch creates the list before addAll
     * copies the entries. A null argument makes addAll throw NullPointerException.
     */
    public DashBoardQuestionHorizontalAda(ArrayList<FoodRecipeModel> horizontalList, Context ctx) {

        if (this.horizontalList != null && horizontalList != null) {
            this.horizontalList.clear();
        } else {
            this.horizontalList = new ArrayList<>();
        }

        this.horizontalList.addAll(horizontalList);

        this.ctx = ctx;
        cacheData = new CacheSharedData(ctx);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(ctx);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_recipe_layoutpagernew, parent, false);
        // Set up in onCreateViewHolder; because a holder is always created before it is bound,
        // picasso is ready by the time onBindViewHolder loads an image.
        if (picasso == null) {
            picasso = new Picasso.Builder(ctx).downloader(new OkHttp3Downloader(ctx, Integer.MAX_VALUE)).build();
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // An empty list gives getItemCount 0, so binding happens only when there is at least one
        // recipe.
        if (horizontalList != null && horizontalList.size() > 0) {
            MyLogger.println("similar>>>>>>>>1===" + horizontalList.size());
            MyLogger.println("similar>>>>>>>>2===" + horizontalList.get(position).getRecipesName());
            MyLogger.println("similar>>>>>>>>3===" + horizontalList.get(position).getRecipesUrl());

            holder.headtxtView.setText(horizontalList.get(position).getRecipesName());

            picasso.load(horizontalList.get(position).getRecipesUrl()).into(holder.img_food_id);

        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ctx, RecipieDetailNew.class);
                // The recipe comes from the position captured at bind time. Its id is text here
                // and is parsed to a long, so a non-numeric id throws NumberFormatException when
                // the card is tapped.
                i.putExtra("receipe_id", Long.parseLong(horizontalList.get(position).getId()));
                i.putExtra("from", "MevoHome");
                i.putExtra("thumbImage", horizontalList.get(position).getRecipesUrl());
                ctx.startActivity(i);

                // Sent after startActivity and wrapped, so analytics failures cannot undo the
                // navigation.
                try {
                    analytcsManager.sentEvent("Coach", "EvnoMex Recipes");
                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * Same cap of three as the diet plan adapter: 4 recipes show 3 cards, 1 recipe shows 1.
     */
    @Override
    public int getItemCount() {
        MyLogger.println("checklist>>>>>size>>>" + horizontalList.size());
        if (horizontalList.size() > 3) {
            return 3;
        } else {
            return horizontalList.size();
        }
    }

}
