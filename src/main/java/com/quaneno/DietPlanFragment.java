/*
 * Fills a RecyclerView with diet plans read from AppSharedData: the followed list for type "own"
 * and the all-plans list for any other type. The fragment arguments "type" and "from" default to
 * "all" and "dietplans". They are passed to DietPlanAdapter along with this fragment, so refresh
 * can rebuild the adapter later.
 */
package com.quaneno;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravavik.bledemo.dravavik.AppSharedData;

import java.util.ArrayList;

/**
 * A list of diet plans: type "own" shows the followed plans, any other type all plans (as last
 * stored, else those of the food dashboard). Locked plans open the premium screen.
 */
public class DietPlanFragment extends Fragment {

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        refresh();
        return recyclerView;
    }

    public void refresh() {
        // refresh can be called before the view exists; it then does nothing, and onCreateView
        // does the first fill.
        if (recyclerView == null) {
            return;
        }
        Bundle args = getArguments();
        String type = args != null ? args.getString("type", "all") : "all";
        String from = args != null ? args.getString("from", "dietplans") : "dietplans";
        AppSharedData shared = new AppSharedData(getActivity());
        ArrayList<DietPlanModel> plans = "own".equals(type) ? shared.getDietPlanOwnList() : shared.getDietPlanAllList();
        // For all plans, a missing or empty stored list falls back to FoodWorkOutEntity's diets.
        // The followed list has no fallback, so an empty one stays empty.
        if ((plans == null || plans.isEmpty()) && !"own".equals(type)) {
            plans = FoodWorkOutEntity.getInstance().getDiet();
        }
        // A null list is replaced by an empty one, so the adapter never receives null.
        recyclerView.setAdapter(new DietPlanAdapter(getActivity(), plans == null ? new ArrayList<DietPlanModel>() : plans, type, from, this));
    }
}
