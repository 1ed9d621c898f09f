/*
 * Builds dashboard cards from a list of DashboardEntity modules, one card per entry.
 * getItemViewType turns each entry's module name into a view type. onCreateViewHolder inflates
 * that card and wraps it in its handler; water cards choose between two layouts from the stored
 * water type. onBindViewHolder casts the holder back according to its moduleName and calls
 * performtask. The water type read from AppSharedData is checked both at creation and at binding,
 * so the two readings must agree for the casts to hold.
 */
package com.melsavia.water;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.coffee.CoffeeHandler;
import com.melsavia.greentea.GreenTeaHandler;
import com.melsavia.social.LoginAuthenticator;

import java.util.ArrayList;

public class DashboardCustomAdapter extends RecyclerView.Adapter<DashboardCustomAdapter.ViewHolder> {

    private static final String TAG = "CustomAdapter";
      LoginAuthenticator authentication;
    ArrayList<DashboardEntity>moduleList;
    Activity  mActivity;
    AppSharedData sharedData;
    /**
     * Each view type is derived from a module name, and the three values only need to be distinct
     * within this adapter.
     */
    private final int VIEW_TYPE_WATER = 1;
    private final int VIEW_TYPE_STEPS = 2;
    private final int VIEW_TYPE_COFFEE = 3;
    /**
     * Provide a reference to the type of views that you are using (custom ViewHolder)
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Binding dispatches on this name, not on the list entry at the bound position. It must be
         * non-null, and the cast in onBindViewHolder assumes it matches the holder's handler
         * class.
         */
        protected String moduleName;

        public ViewHolder(View v) {
            super(v);
        }


    }

    /**
     * Initialize the dataset of the Adapter.
     *
     */
    public DashboardCustomAdapter(Activity activity, ArrayList<DashboardEntity>moduleList) {


        this.moduleList = moduleList;
        mActivity = activity;

        authentication = new LoginAuthenticator(activity);
        sharedData = new AppSharedData(mActivity);

    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Create a new view, which defines the UI of the list item
        MyLogger.println("check>>>>checkvalue===="+viewType);
        View v;
        ViewHolder holder = null;
        // Water type 1 selects the drink-style card, and any other stored value selects the bottle
        // card.
        if (viewType == VIEW_TYPE_WATER){
            if(sharedData.getWaterType() == 1){

                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.dashboard_card_water_drink, viewGroup, false);
                holder = new WaterHandler(mActivity, v);
            }else{

                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.dashboard_card_water_bottle, viewGroup, false);
                holder = new WaterBottleHandler(mActivity, v);
            }

        }else if(viewType == VIEW_TYPE_STEPS){
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dashboard_card_green_drink, viewGroup, false);
            holder = new GreenTeaHandler(mActivity, v);
        }

        else{
            // Reached for VIEW_TYPE_COFFEE, which is also the fallback type, so unmatched module
            // names get a coffee card.
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dashboard_card_coffee_drink, viewGroup, false);
            holder = new CoffeeHandler(mActivity, v);

        }

        return holder;
    }




    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
	
	MyLogger.println("chekck>>>>>=======bindvalue=="+position+"="+viewHolder.moduleName);
	
        // A holder whose moduleName matches none of the three names gets no performtask call.
        if(viewHolder.moduleName.equalsIgnoreCase("water")){
            // This must read the same water type that onCreateViewHolder read, or the cast to
            // WaterHandler or WaterBottleHandler throws ClassCastException.
            if(sharedData.getWaterType() == 1){

                WaterHandler holder  = (WaterHandler)viewHolder;
                holder.performtask();

            }else{

                WaterBottleHandler holder = (WaterBottleHandler)viewHolder;
                holder.performtask();
            }

        }
        else if(viewHolder.moduleName.equalsIgnoreCase("steps")){

            GreenTeaHandler holder = (GreenTeaHandler)viewHolder;
            holder.performtask();
        }else if(viewHolder.moduleName.equalsIgnoreCase("coffee")){
            CoffeeHandler coffeeHandler = (CoffeeHandler)viewHolder;
            coffeeHandler.performtask();
        }
    }



    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return moduleList.size();
    }

    @Override
    public int getItemViewType(int position) {
        DashboardEntity enitity = moduleList.get(position);
        // Names that match none of the cases fall back to the default card's view type.
        int listType = VIEW_TYPE_COFFEE;
        String listName = enitity.getModuleName();
        MyLogger.println("check>>>>listname>>>"+listName);
        // Matching ignores case, so a module named "Steps" gives VIEW_TYPE_STEPS, which is 2, and
        // a green-tea card.
        if(listName.equalsIgnoreCase("water")){

            listType = VIEW_TYPE_WATER;
        }else if(listName.equalsIgnoreCase("steps")){
            listType = VIEW_TYPE_STEPS;

        }else if(listName.equalsIgnoreCase("coffee")){
            listType = VIEW_TYPE_COFFEE;
        }

        return listType;
    }
}
