package com.syrofen.megopublish.homepageview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.megopublish.themebaseviewAdvance.Type_ThemeAdvance21;
import com.syrofen.theme.bean.MecomMainView;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's products as a list of the theme's rows, for the shop's home pages.
 */
public class PubHomeView {

    /** The instance (category) the products belong to. */
    public String instanceID;
    /** Set when shown on the automatic home page. */
    public boolean isfromAutoHome;

    private final Context context;
    private final List<MecomMainView> products;

    /** products: the category's product entries (MecomMainView fields). */
    public PubHomeView(Context context, Object header, ArrayList products) {
        this.context = context;
        Gson gson = new Gson();
        this.products = gson.fromJson(gson.toJson(products), new TypeToken<List<MecomMainView>>() {
        }.getType());
    }

    /** horizontal: one row that scrolls sideways, else a vertical list. */
    public View getView(boolean horizontal) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                horizontal ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new ThemeAdaptorAdvance(context, products, horizontal ? 1 : 0, new Type_ThemeAdvance21()));
        return recyclerView;
    }
}
