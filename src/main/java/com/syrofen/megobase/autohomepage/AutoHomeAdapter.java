/*
 * Renders a list of home-page instances in a RecyclerView, using one row layout for the whole list
 * that the constructor picks from the auto-home type. Binding a row sets the instance title and
 * description and wires its view-all control to either a deeplink or a location screen started for
 * result. For type 3 the row gets a frame tint from the homepage colour array and the instance
 * image. Every other type nests an AutoHomeCategoryAdapter over the instance's categories, laid
 * out horizontally for type 2 and vertically otherwise. The context must be an Activity, because
 * the click path casts it to start an activity for result.
 */
package com.syrofen.megobase.autohomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.rest.incoming.DataGetAllProducts;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megopublish.prefrences.AppPreference;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class AutoHomeAdapter extends RecyclerView.Adapter<AutoHomeAdapter.HomeSectionViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and setView both read this list directly.
     */
    ArrayList<DataGetAllProducts> items;
    Context context;
    String ConfigTypeImgPath;
    String section_style;
    int layoutResId ;
    int autoHomePageType ;// 1 and 2 show the instance with its categories, 3 shows the instance only
    /**
     * Entries are passed to Color.parseColor, so each must be a colour string it accepts, such as
     * "#RRGGBB", or binding throws IllegalArgumentException.
     */
    private String[] megobase_color_code_new;
    /**
     * setView compares autoHomePageType against these two values; type 1 has no constant and takes
     * the vertical-category branch.
     */
    final int OnlyInstance = 3;
    final int InstanceCategory = 2;
    public AutoHomeAdapter (Context context, ArrayList<DataGetAllProducts> items,int autohometype) {
        megobase_color_code_new = context.getResources().getStringArray(R.array.homepage_color_code);
        this.items = items;
        this.context = context;
        this.autoHomePageType = autohometype;
        // Any value other than 1 or 2 gets the instance-only layout, but setView treats only 3 as
        // OnlyInstance.
        if (autohometype == 1){
            layoutResId = R.layout.autohome_item_instance;
        }else  if (autohometype == 2){
            layoutResId = R.layout.autohome_item_cat_instance;
        }else{
            layoutResId = R.layout.autohome_item_instance_only;
        }
    }

    @Override
    public HomeSectionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The parent is passed so layout params resolve against it, while attachToRoot false
        // leaves attaching to RecyclerView.
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new HomeSectionViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final HomeSectionViewHolder holder, final int position) {
        holder.setView(holder, position);
    }




    private LinearLayout createView() {
        LinearLayout layout=new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return layout;
    }

    @Override
    public int getItemViewType(final int position) {
        super.getItemViewType(position);
        // Using the position as the view type gives every position its own type, so RecyclerView
        // reuses a holder only at the position it was created for, and the holder constructor
        // receives the position as viewType.
        return position;
    }

    @Override
    public int getItemCount() {
        System.out.println("HomeSectionAdapter.getItemCount " + items.size());
        return items.size();
    }

    /**
     * Views are looked up by id, so which fields are non-null depends on the layout chosen in the
     * constructor; each branch of setView touches only the views its type needs.
     */
    class HomeSectionViewHolder extends RecyclerView.ViewHolder {
        TextView instanceTitle,instanceDescrition;
        View viewAllCat;
        RecyclerView recyclerCat;
        ImageView defaultImg;
        ImageView productImg;
        SpinKitView spinKitView;
        FrameLayout frameLayout;
        CardView base_instanse;

        public HomeSectionViewHolder(final View view, final int viewType) {
            super(view);
            instanceTitle=view.findViewById(R.id.auto_home_title);
            instanceDescrition=view.findViewById(R.id.auto_home_desc);
            viewAllCat=view.findViewById(R.id.view_all);
            recyclerCat = view.findViewById(R.id.auto_home_recycler);
            productImg = view.findViewById(R.id.product_img);
            defaultImg = view.findViewById(R.id.default_img);
            frameLayout = view.findViewById(R.id.ll_frame);
            spinKitView = view.findViewById(R.id.main_progress);
            base_instanse = view.findViewById(R.id.base_instanse);

        }

        private void setView(HomeSectionViewHolder holder, int position) {
            final DataGetAllProducts dataGetAllProducts = items.get(position);
            holder.instanceTitle.setText(dataGetAllProducts.instance_title);
            holder.instanceDescrition.setText(dataGetAllProducts.inst_desc);
            // A new listener is set on every bind so that it captures this row's
            // DataGetAllProducts.
            holder.viewAllCat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppPreference preference= new AppPreference(context);

                    // Type 3 always deeplinks; other types deeplink only when getStoreIdState() is
                    // true, and otherwise open MapUtilityActivity with request code 100, whose
                    // result goes to the hosting Activity. For example, box id "12" and title
                    // "Food" build "instance:12:Food".
                    if (autoHomePageType == 3 || preference.getStoreIdState() ) {
                        HomeUtility.callDeeplink("instance:"+dataGetAllProducts.instance_boxid+":"+dataGetAllProducts.instance_title,"",context,null);
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("from", "Address");
                        intent.setClassName(context.getApplicationContext().getPackageName(), "com.megobasenew.locationintro.MapUtilityActivity");
                        ((Activity) context).startActivityForResult(intent, 100);
                    }

                }
            });
            // Nothing in setView makes the description visible again once it is hidden here.
            if (!HomeUtility.isValid(dataGetAllProducts.inst_desc)){
                holder.instanceDescrition.setVisibility(View.GONE);
            }
            if (autoHomePageType == OnlyInstance) {
                // Cycles through the colour array by position; with five colours, position 7 uses
                // index 2.
                int value = position % megobase_color_code_new.length;
                holder.frameLayout.setBackgroundColor(Color.parseColor(megobase_color_code_new[value]));
                // These unqualified fields belong to the bound holder, because onBindViewHolder
                // calls holder.setView(holder, position).
                HomeUtility.makeAutoHomeImageRequestLoader(spinKitView, frameLayout, defaultImg, productImg, dataGetAllProducts.instImageUrl, context, null);

            } else {
                RecyclerView.LayoutManager layoutManager;
                if (autoHomePageType == InstanceCategory) {
                    ((GradientDrawable) viewAllCat.getBackground()).setColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
                    holder.instanceTitle.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
                    layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                } else {
                    // Widens the category list to full width for the vertical layout, before the
                    // layout manager is attached.
                    recyclerCat.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
                    layoutManager = new LinearLayoutManager(context);
                    base_instanse.setCardBackgroundColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
                }
                recyclerCat.setLayoutManager(layoutManager);
                // A fresh child adapter is built on every bind and given the same type, which
                // decides its own row layout.
                recyclerCat.setAdapter(new AutoHomeCategoryAdapter(context, dataGetAllProducts, autoHomePageType));
            }
        }
    }
}
