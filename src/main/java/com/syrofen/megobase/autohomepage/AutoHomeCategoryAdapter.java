/*
 * Lists the categories of one instance inside an AutoHomeAdapter row, reading category_data and
 * instance_boxid from the DataGetAllProducts it is given. With type 1, each category row tints its
 * view-all button with the theme colour and asks InstanseController for the instance's type. A
 * "booking" instance gets a horizontal AutoHomeCategoryBookingAdapter and a "product" instance
 * gets a PubHomeView product list; any other type only logs. With any other adapter type, each row
 * is a colour-tinted image tile for the category. View-all clicks deeplink when getStoreIdState()
 * is true, and otherwise start a location screen for result, so the context must be an Activity.
 */
package com.syrofen.megobase.autohomepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.syrofen.megobase.rest.incoming.Datacategory;
import com.syrofen.megobase.util.HomeUtility;
import com.syrofen.megobase.util.InstanseController;
import com.syrofen.megopublish.homepageview.PubHomeView;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.theme.bean.ShopSetting;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class AutoHomeCategoryAdapter extends RecyclerView.Adapter<AutoHomeCategoryAdapter.HomeSectionViewHolder> {
    /**
     * This is the caller's category_data list itself, held by reference.
     */
    ArrayList<Datacategory> items;
    Context context;
    int layoutResId;
    int autoHomePageType ;// 1 shows each category with its products or bookings, otherwise only the category image
    private String[] megobase_color_code_new;
    /**
     * Shared by every row: it goes into the deeplink, the InstanseController lookups and both
     * child views.
     */
    String instance_boxid ;
    public AutoHomeCategoryAdapter(Context context, DataGetAllProducts dataGetAllProducts,int autohometype) {
        megobase_color_code_new = context.getResources().getStringArray(R.array.homepage_color_code);
        this.items = dataGetAllProducts.category_data;
        this.instance_boxid = dataGetAllProducts.instance_boxid;
        this.context = context;
        this.autoHomePageType = autohometype;
        // AutoHomeAdapter creates this adapter for every type except 3, so parent type 1 gives
        // category rows with nested items and parent type 2 gives image tiles.
        if (autohometype == 1){
            layoutResId = R.layout.autohome_item_cat_instance;
        }else{
            layoutResId = R.layout.autohome_item_product;
        }
    }

    @Override
    public HomeSectionViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        return new HomeSectionViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final HomeSectionViewHolder holder, final int position) {
        holder.setView(position );
    }

    @Override
    public int getItemViewType(final int position) {
        super.getItemViewType(position);
        // As in AutoHomeAdapter, the position serves as the view type, so each holder is tied to
        // one position.
        return position;
    }

    @Override
    public int getItemCount() {
        System.out.println("HomeSectionAdapter.getItemCount " + items.size());
        return items.size();
    }

    class HomeSectionViewHolder extends RecyclerView.ViewHolder {
        TextView catTitle,catDesc;
        View viewAllProducts;
        RecyclerView bookingRecycler;
        LinearLayout product;

        ImageView productImg;
        ImageView defaultImg;
        FrameLayout frameLayout;
        SpinKitView spinKitView;

        public HomeSectionViewHolder(final View view, final int viewType) {
            super(view);
            catTitle=view.findViewById(R.id.auto_home_title);
            catDesc=view.findViewById(R.id.auto_home_desc);
            viewAllProducts=view.findViewById(R.id.view_all);
            product=view.findViewById(R.id.products);
            bookingRecycler = view.findViewById(R.id.auto_home_recycler);
            productImg = view.findViewById(R.id.product_img);
            defaultImg = view.findViewById(R.id.default_img);
            frameLayout = view.findViewById(R.id.ll_frame);
            spinKitView = view.findViewById(R.id.main_progress);

        }

        private void setView(int position) {

            final Datacategory datacategory = items.get(position);
            // The description is rendered as HTML; when it is invalid, the text is set to "" so
            // nothing from an earlier bind remains.
            if (HomeUtility.isValid(datacategory.cat_desc)) {
                catDesc.setText(Html.fromHtml(datacategory.cat_desc));
            } else {
                catDesc.setText("");
            }
            catTitle.setText(datacategory.category_title);
            viewAllProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        AppPreference preference = new AppPreference(context);
                        if (preference.getStoreIdState()) {
                            // Builds title:category box id:instance box id; for example "Shoes",
                            // "7" and "12" give "Shoes:7:12". Without a store id state,
                            // MapUtilityActivity opens with request code 100.
                            HomeUtility.callDeeplink(datacategory.category_title+":"+datacategory.category_boxid+":"+instance_boxid,"",context,null);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("from", "Address");
                            intent.setClassName(context.getApplicationContext().getPackageName(), "com.megobasenew.locationintro.MapUtilityActivity");
                            ((Activity) context).startActivityForResult(intent, 100);
                        }
                }
            });

            // A new controller is made on every bind, and GetInstanType may be called twice for
            // the same box id.
            InstanseController instanseController = new InstanseController(context);
            if (autoHomePageType == 1){
                ((GradientDrawable)viewAllProducts.getBackground()).setColor(Color.parseColor(new AuthorisedPreference(context).getThemeColor()));

                // Matched without regard to case; an instance type that is neither "booking" nor
                // "product" leaves both containers at their layout visibility and only prints a
                // message.
                if (instanseController.GetInstanType(instance_boxid).equalsIgnoreCase("booking")) {
                    product.setVisibility(View.GONE);
                    bookingRecycler.setVisibility(View.VISIBLE);
                    bookingRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                    bookingRecycler.setAdapter(new AutoHomeCategoryBookingAdapter(context, datacategory.product_data,instance_boxid));
                }else if (instanseController.GetInstanType(instance_boxid).equalsIgnoreCase("product")){
                    product.setVisibility(View.VISIBLE);
                    bookingRecycler.setVisibility(View.GONE);
                    // A raw-typed copy of product_data, so PubHomeView gets its own list rather
                    // than the category's.
                    ArrayList homePageEntities = new ArrayList<>(items.get(position).product_data);
                    ShopSetting shopSetting = new ShopSetting();
                    shopSetting.purchasing_type = "cart_page";
                    shopSetting.show_visibility = "add_cart";
                    // PubHomeView is given the instance id and the auto-home flag before
                    // getView(false) builds the view that is added below.
                    PubHomeView productListView = new PubHomeView(context,  null, homePageEntities);
                    productListView.instanceID=instance_boxid;
                    productListView.isfromAutoHome=true;
                    // addView appends a view on each call, so earlier product views are
                    // removed first when a holder is bound again.
                    product.removeAllViews();
                    product.addView(productListView.getView(false));
                }else {
                    System.out.println("HomeSectionViewHolder.setView sdfas sadf asdf asdfsadfa this is a show case instance");
                }

            }else {
                // The tint index wraps by position; with five colours, position 7 uses index 2,
                // and the image comes from imageUrlFreeSize.
                int value = position % megobase_color_code_new.length;
                frameLayout.setBackgroundColor(Color.parseColor(megobase_color_code_new[value]));
                HomeUtility.makeAutoHomeImageRequestLoader(spinKitView,frameLayout, defaultImg, productImg, datacategory.imageUrlFreeSize,context, null);
            }
        }
    }
}
