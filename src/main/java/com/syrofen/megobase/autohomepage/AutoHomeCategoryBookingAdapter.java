/*
 * Shows one category's booking items as horizontal cards; AutoHomeCategoryAdapter creates this
 * adapter when the instance type is "booking". Each card is filled once in the holder constructor,
 * and onBindViewHolder is empty. This works because getItemViewType returns the position, so the
 * viewType handed to onCreateViewHolder is the item's index. A card gets a colour-array tint,
 * title, subtitle, image and a theme-coloured book-now label. Its view-all click opens seller
 * details when getStoreIdState() is true, and otherwise starts a location screen for result.
 */
package com.syrofen.megobase.autohomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megobase.util.InstanseController;
import com.syrofen.megopublish.MegoPublishSDK;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class AutoHomeCategoryBookingAdapter extends RecyclerView.Adapter<AutoHomeCategoryBookingAdapter.HomeSectionViewHolder> {
    /**
     * Held by reference; setView and the click handler write into these MecomMainView objects,
     * changing the caller's product_data entries.
     */
    ArrayList<MecomMainView> items;
    Context context;
    String ConfigTypeImgPath;
    String section_style;
    String instance_boxid ;
    private String[] megobase_color_code_new;
    public AutoHomeCategoryBookingAdapter(Context context, ArrayList<MecomMainView> items, String instance_boxid) {
        megobase_color_code_new = context.getResources().getStringArray(R.array.homepage_color_code);
        this.items = items;
        this.context = context;
        this.instance_boxid = instance_boxid;
    }

    @Override
    public HomeSectionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every card uses the product layout, whatever the view type.
        final View view = LayoutInflater.from(context).inflate(R.layout.autohome_item_product, parent, false);
        return new HomeSectionViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final HomeSectionViewHolder holder, final int position) {

    }


    @Override
    public int getItemViewType(final int position) {
        super.getItemViewType(position);
        // Because RecyclerView reuses a holder only for the same view type, a holder built for
        // position n is rebound only at position n, where its content already matches.
        return position;
    }

    @Override
    public int getItemCount() {
        System.out.println("HomeSectionAdapter.getItemCount " + items.size());
        return items.size();
    }

    class HomeSectionViewHolder extends RecyclerView.ViewHolder {
        TextView productTitle,productDesc;
        View viewall;
        TextView bookNow;
        ImageView defaultImg;
        ImageView productImg;
        FrameLayout frameLayout;
        SpinKitView spinKitView;

        public HomeSectionViewHolder(final View view, final int viewType) {
            super(view);
            productTitle=view.findViewById(R.id.auto_home_title);
            productDesc=view.findViewById(R.id.auto_home_desc);
            viewall = view.findViewById(R.id.view_all);
            bookNow = view.findViewById(R.id.book_now);
            defaultImg = view.findViewById(R.id.default_img);
            productImg = view.findViewById(R.id.product_img);
            frameLayout = view.findViewById(R.id.ll_frame);
            spinKitView = view.findViewById(R.id.main_progress);

            // the view type equals the item position, so the view is filled here
            setView(this,viewType);

        }

        private void setView(final HomeSectionViewHolder holder, int position) {
            // With five colours, position 7 uses index 2.
            int value = position % megobase_color_code_new.length;
            holder.frameLayout.setBackgroundColor(Color.parseColor(megobase_color_code_new[value]));
            final MecomMainView mecomMainView = items.get(position);
            holder.productTitle.setText(mecomMainView.tittle);
            // An invalid subtitle is replaced with "" in the model object itself, so later readers
            // of this item also see the empty string.
            if (!HomeUtility.isValid(mecomMainView.subtittle)){mecomMainView.subtittle = "";}
            holder.productDesc.setText(mecomMainView.subtittle);
            HomeUtility.makeAutoHomeImageRequestLoader(spinKitView,frameLayout,defaultImg,productImg,mecomMainView.imageUrlFreeSize,context,null);
            bookNow.setVisibility(View.VISIBLE);
            // The theme colour string is parsed on every card and must be a format
            // Color.parseColor accepts.
            bookNow.setTextColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));
            viewall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppPreference preference= new AppPreference(context);
                    if (preference.getStoreIdState()) {
                        InstanseController instanseController = new InstanseController(context);
                        // The item's own instanceID is registered before seller details open, and
                        // imageUrl is then overwritten with the free-size URL, so the details
                        // screen receives that URL.
                        instanseController.setGroupCallingData(mecomMainView.instanceID);
                        mecomMainView.imageUrl = mecomMainView.imageUrlFreeSize;
                        MegoPublishSDK.openSellerDetails(context,mecomMainView,"");

                    }else {
                        // Opens MapUtilityActivity with request code 100; the result goes to the
                        // hosting Activity, so the context must be an Activity.
                        Intent intent = new Intent();
                        intent.putExtra("from", "Address");
                        intent.setClassName(context.getApplicationContext().getPackageName(), "com.megobasenew.locationintro.MapUtilityActivity");
                        ((Activity) context).startActivityForResult(intent, 100);
                    }
                }
            });


        }
    }
}
