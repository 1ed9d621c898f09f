/*
 * Shows the saved meal entries in a list and passes item selections to an outside listener.
 * onCreateView inflates the layout, and initView wires the views, opens the meal store and builds
 * a MyMealAdapter whose selection callback forwards to the listener given by setListner.
 * refreshData reloads the meal-type rows and switches between the list and the empty-state card.
 * It also runs when the delete screen started by the adapter's long-press returns OK under request
 * code 117.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.foodndiet.SearchFoodListAdapter;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class MyMeal extends Fragment {

    MyMealAdapter adapter;
    ListView listview;
    JuicerDaoImpl juiceDB;
    LinearLayout createMeal;
    CardView noMeal;
    /**
     * Set by setListner and null until then; every forward checks it, so events that arrive before
     * a listener is set are dropped.
     */
    SearchFoodListAdapter.onFoodSelectChange foodChange;

    public MyMeal() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_meal, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        listview = (ListView) v.findViewById(R.id.food_searchList);
        createMeal = (LinearLayout) v.findViewById(R.id.ln_createMeal);
       noMeal = (CardView) v.findViewById(R.id.tv_noMeal);
        createMeal.setOnClickListener(mClick);
        juiceDB = new JuicerDaoImpl(getActivity());

        // This query only decides, through the null check below, whether the adapter is attached;
        // refreshData loads the same rows again.
        ArrayList<JuicerEntity> juicerListData = juiceDB.getAllRecentData(MealJuiceType.TYPE_MEAL);
        adapter = new MyMealAdapter(this);

        // The adapter reports tick and untick events here, and they are passed on unchanged only
        // when a listener is set.
        adapter.setfoodSelectionListner(new MyMealAdapter.onFoodSelectChange() {
            @Override
            public void updateFoodList(Object obj, boolean add, String header) {
                if (foodChange != null) {
                    foodChange.updateFoodList(obj, add, header);
                }
            }
        });

        // The adapter is attached only when this first query returns a list; refreshData then
        // fills it in either case.
        if (juicerListData != null) {
            MyLogger.println("Juice list size is = " + juicerListData.size());
            listview.setAdapter(adapter);
            adapter.setData(juicerListData);
        }

        refreshData();
    }

    /**
     * Needs initView to have set juiceDB, adapter and the views first. A result of size 0 shows
     * the empty card and hides the list; any other size does the reverse.
     */
    public void refreshData() {

        ArrayList<JuicerEntity> juicerListData = juiceDB.getAllRecentData(MealJuiceType.TYPE_MEAL);
        adapter.setData(juicerListData);

        if (juicerListData.size() <= 0) {

            noMeal.setVisibility(View.VISIBLE);

            listview.setVisibility(View.GONE);

        } else {

            noMeal.setVisibility(View.GONE);

            listview.setVisibility(View.VISIBLE);
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The create-meal tap goes through the same callback as item selections, with a null
            // item, add false and the "MyMeal" header.
            if(id == createMeal.getId()) {
                if(foodChange != null)
                foodChange.updateFoodList(null, false, "MyMeal");
            }
        }
    };

    public void setListner(SearchFoodListAdapter.onFoodSelectChange foodChange) {
        this.foodChange = foodChange;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("On Server response meal delete == " + requestCode + "==" + resultCode);

        // 117 is the request code used by the adapter's long-press, so cancels and results for
        // other requests leave the list unchanged.
        if (requestCode == 117 && resultCode == Activity.RESULT_OK) {
            refreshData();
        }
    }
}
