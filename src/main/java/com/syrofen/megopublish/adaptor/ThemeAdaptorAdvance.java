/*
 * RecyclerView adapter that shows a list of products as rows of one fixed layout code, `resource`.
 * It builds each row with `themeView.getView`. It then hands the new holder, the row view and a
 * list-or-grid flag to `Type_Theme21_holder` and calls `initialize()` on it. Binding is left to
 * `themeView.initialize`. The adapter keeps its own copy of the product list, so later changes to
 * the caller's list never reach it. `addData` is the only way to grow that copy.
 */
package com.syrofen.megopublish.adaptor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.megopublish.holderAdvance.Type_Theme21_holder;
import com.syrofen.megopublish.themebaseview.ThemeViewsAdvance;
import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * Product-list adaptor of the advanced themes; its holder keeps the views of one product row,
 * bound by the theme's row builder (Type_Theme21_holder).
 */
public class ThemeAdaptorAdvance extends RecyclerView.Adapter<ThemeAdaptorAdvance.Type_Theme_holder> {

    private final Context context;
    /**
     * The adapter's own list, filled with the constructor's entries and then by `addData`. A null
     * list in either place adds nothing.
     */
    private final ArrayList<MecomMainView> items = new ArrayList<>();
    /**
     * This one layout code applies to every row: `viewType` is ignored and each row is created and
     * bound with it.
     */
    private final int resource;
    private final ThemeViewsAdvance themeView;

    /** resource 0 and 2 are list rows, any other value grid rows (see the theme's getView). */
    public ThemeAdaptorAdvance(Context context, List<MecomMainView> items, int resource, ThemeViewsAdvance themeView) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.resource = resource;
        this.themeView = themeView;
    }

    /** Appends the next page of products. */
    public void addData(List<MecomMainView> newData) {
        // Entries are appended only; items already shown keep their positions, so new products
        // land after the last row.
        if (newData != null) {
            items.addAll(newData);
        }
    }

    @Override
    public Type_Theme_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout depends only on `resource`. `PubHomeView` passes 1 for a horizontal strip
        // and 0 for a vertical list.
        View view = themeView.getView(parent, resource);
        Type_Theme_holder holder = new Type_Theme_holder(view);
        // The flag is true for `resource` 0 or 2 and false for any other code; for example, 1
        // gives false.
        new Type_Theme21_holder(context, view, resource == 0 || resource == 2, holder).initialize();
        // The tag lets code that holds only the row view get back to its holder.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(Type_Theme_holder holder, int position) {
        // `position` is within range because `getItemCount` reports the same list's size.
        themeView.initialize(context, holder, items.get(position), resource, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Type_Theme_holder extends RecyclerView.ViewHolder {

        public Type_Theme_holder(View itemView) {
            super(itemView);
        }

        /**
         * These fields are public so other classes can fill and read them. They stay null until
         * set outside this class. `Utility.makeImageRequest` reads `content_image` and returns
         * false if it is null.
         */
        public Button additem;
        public Button btn_minus;
        public Button btn_plus;
        public FrameLayout image_frame;
        public FrameLayout viewSwitcher;
        public ImageView btn_fav;
        public ImageView content_image;
        /**
         * `Utility.getCustomImageView` chooses from `customicon_image1` to `customicon_image3` or
         * `customicon_title1` to `customicon_title3` by index. Index 0 gives the first and 1 the
         * second; any other index gives the third.
         */
        public ImageView customicon_image1;
        public ImageView customicon_image2;
        public ImageView customicon_image3;
        public ImageView customicon_title1;
        public ImageView customicon_title2;
        public ImageView customicon_title3;
        public ImageView placeholder;
        public LinearLayout btn_buy;
        public LinearLayout btn_credits;
        public LinearLayout content_title_first_main;
        public LinearLayout custom_icon_main;
        public LinearLayout custom_icon_main_picture;
        public LinearLayout ll_countview;
        public LinearLayout plate_image_back;
        public LinearLayout txt_bycross;
        public RelativeLayout main_price_date;
        public TextView cancelled_amount;
        public TextView cancelled_credits;
        public TextView content_date;
        public TextView content_subtitle;
        public TextView content_title;
        public TextView content_title_first_new;
        public TextView percent_amount;
        public TextView rating_value;
        public TextView total_quantity;
        public TextView total_views;
        public TextView txt_buy;
        public TextView txt_credits;
        public TextView txt_itemcount;
    }
}
