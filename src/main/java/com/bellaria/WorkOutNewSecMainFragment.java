/*
 * Builds a RecyclerView in code and fills it through setWorkOutView. That method loads the cached
 * workout JSON into the shared WorkOutNewWorkOutEntity and flattens its three sections into header
 * and item rows. It then hands them to a fresh adapter. It is public, so other code can call it
 * again to rebuild the list from newer cached data.
 */
package com.bellaria;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravavik.social.CacheSharedData;
import com.evrevo.WorkoutMainModel;
import com.google.gson.Gson;
import com.quaneno.FoodTips;

import java.util.ArrayList;

/** The workout page of the coach pager: workout plans, yoga and tips of the last workout data. */
public class WorkOutNewSecMainFragment extends Fragment {

    private RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        setWorkOutView();
        return recyclerView;
    }

    /**
     * Rebuilds the list from the getFoodWorkoutData payload that the food page cached (as
     * WorkOutNewMainActivity reads it); does nothing before the view exists.
     */
    public void setWorkOutView() {
        // Before onCreateView, or if the view was never made, there is no view or context to fill.
        if (recyclerView == null) {
            return;
        }
        String cached = new CacheSharedData(recyclerView.getContext()).getfoodWorkoutItem();
        // Skips null and "NA" in any letter case. The entity set earlier then stays in use.
        if (cached != null && !cached.equalsIgnoreCase("NA")) {
            // Gson builds the entity through its no-arg constructor, so a section missing from the
            // JSON keeps its empty list.
            WorkOutNewWorkOutEntity.setFoodWorkOutData(new Gson().fromJson(cached, WorkOutNewWorkOutEntity.class));
        }
        WorkOutNewWorkOutEntity data = WorkOutNewWorkOutEntity.getInstance();
        ArrayList<WorkOutNewDummyModel> rows = new ArrayList<>();
        // Example: 2 plans, 1 yoga session and no tips give six rows. These are the plans header,
        // plan posi 0, plan posi 1, the Yoga header, the yoga item, and the tips header.
        rows.add(header("WORKOUT PLANS"));
        for (int i = 0; i < data.getWorkout().size(); i++) {
            WorkoutMainModel plan = data.getWorkout().get(i);
            // i becomes posi, which is how the adapter later fetches this plan. Yoga and tip rows
            // pass 0 because they are not clickable.
            rows.add(item("WORKOUT PLANS", plan.getId(), plan.getTitle(), plan.getImage(), i));
        }
        rows.add(header("Yoga"));
        for (WorkOutNewYogaModel yoga : data.getYoga()) {
            rows.add(item("Yoga", yoga.getId(), yoga.getName(), yoga.getThumb(), 0));
        }
        rows.add(header("WORKOUT TIPS"));
        for (FoodTips tip : data.getWorkoutTips()) {
            rows.add(item("WORKOUT TIPS", tip.getId(), tip.getCatName(), tip.getCatIcon(), 0));
        }
        // Each call replaces the adapter instead of updating the old one.
        recyclerView.setAdapter(new WorkOutNewMainRecyclerAdapter(getActivity(), rows));
    }

    private static WorkOutNewDummyModel header(String title) {
        WorkOutNewDummyModel row = new WorkOutNewDummyModel();
        // Headers get "NA" as their url and no id or section title.
        row.setFoodUrl("NA");
        row.setFoodName(title);
        row.setHeader(true);
        return row;
    }

    private static WorkOutNewDummyModel item(String section, String id, String name, String url, int posi) {
        WorkOutNewDummyModel row = new WorkOutNewDummyModel();
        row.setHeaderTit(section);
        row.setId(id);
        row.setFoodName(name);
        row.setFoodUrl(url);
        row.setPosi(posi);
        return row;
    }
}
