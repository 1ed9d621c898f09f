/*
 * Builds the dashboard's RecyclerView cards for water, green tea and coffee. getItemViewType maps
 * each list entry's module name to a view type. onCreateViewHolder inflates the matching card
 * layout and creates the handler that serves as the holder. onBindViewHolder casts the holder back
 * by its module name and class and calls performtask. The last handler created of each kind is
 * kept in a field, and destroy clears the list, the activity reference and those fields.
 */
package com.dravavik.water;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.coffee.CoffeeHandler;
import com.dravavik.greentea.GreenTeaHandler;
import com.dravavik.social.LoginAuthenticator;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;

/***************
 * Draws the dashboard cards for water, green tea and coffee
 *************************************/
public class DashboardCustomAdapter extends RecyclerView.Adapter<DashboardCustomAdapter.ViewHolder> {

    private static final String TAG = "CustomAdapter";
    LoginAuthenticator authentication;
    /**
     * Held weakly so the adapter itself does not keep the activity alive; each handler receives
     * the activity through get() at the moment it is created.
     */
    WeakReference<Activity> mActivity;
    /**
     * The day handed to every handler; the two-argument constructor sets it to the current time.
     */
    Calendar calendar;
    AppSharedData sharedData;
    ArrayList<DashboardEntity> moduleList;
    /**
     * Each handler field keeps only the latest holder of that kind made by onCreateViewHolder, and
     * creating another one replaces it.
     */
    WaterHandler waterHandler;
    WaterBottleHandler waterBottleHandler;
    GreenTeaHandler greenTeaHandler;
    CoffeeHandler coffeeHandler;
    /**
     * Constant values double as view types.
     */
    private final int VIEW_TYPE_WATER = 1, VIEW_TYPE_GREEN_TEA = 2, VIEW_TYPE_COFFEE = 3;

    /***************
     * Initializes the adapter with its modules
     *************************************/
    /** Shows today. */
    public DashboardCustomAdapter(Activity activity, ArrayList<DashboardEntity> moduleList) {
        this(activity, moduleList, Calendar.getInstance());
    }

    /**
     * Stores the caller's list as given rather than copying it, so later changes to that list show
     * up in getItemCount and getItemViewType, and destroy empties the caller's list too.
     */
    public DashboardCustomAdapter(Activity activity, ArrayList<DashboardEntity> moduleList, Calendar timeNow) {
        this.moduleList = moduleList;
        this.mActivity = new WeakReference<>(activity);
        authentication = new LoginAuthenticator(activity);
        this.calendar = timeNow;
        // Goes through the weak reference just made, which still points at the argument at this
        // point.
        sharedData = new AppSharedData(mActivity.get());
    }

    @Override
    public DashboardCustomAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyLogger.println("check>>>>checkvalue====" + viewType);

        // The water holder's class follows getWaterType() at creation time. onBindViewHolder casts
        // according to the holder's own class.
        if (viewType == VIEW_TYPE_WATER) {
            View view = null;
            // Water type 1 selects the drink card and any other value selects the bottle card. The
            // setting is read each time a holder is created, so existing holders keep their layout
            // until they are recreated.
            if (sharedData.getWaterType() == 1) {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dashboard_card_water_drink, parent, false);
                waterHandler = new WaterHandler(mActivity.get(), view, calendar);
                return waterHandler;
            } else {
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.dashboard_card_water_bottle, parent, false);
                waterBottleHandler = new WaterBottleHandler(mActivity.get(), view, calendar);
                return waterBottleHandler;
            }

        } else if (viewType == VIEW_TYPE_GREEN_TEA) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_card_green_drink, parent, false);
            greenTeaHandler = new GreenTeaHandler(mActivity.get(), view, calendar);
            return greenTeaHandler;

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dashboard_card_coffee_drink, parent, false);
            coffeeHandler = new CoffeeHandler(mActivity.get(), view, calendar);
            return coffeeHandler;
        }

    }

    /**
     * Bind values according to position
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MyLogger.println("chekck>>>>>=======bindvalue==" + position + "=" + holder.moduleName);

        // Dispatches on the holder's own moduleName, not on the list entry at this position; a
        // name matching none of the three leaves the card unbound.
        if (holder.moduleName.equalsIgnoreCase("water")) {
            // Any water holder that is not a WaterHandler is cast to WaterBottleHandler, matching
            // the only two classes onCreateViewHolder returns for water.
            if (holder instanceof WaterHandler) {
                ((WaterHandler) holder).performtask();
            } else {
                ((WaterBottleHandler) holder).performtask();
            }
        } else if (holder.moduleName.equalsIgnoreCase("greentea")) {
            ((GreenTeaHandler) holder).performtask();
        } else if (holder.moduleName.equalsIgnoreCase("coffee")) {
            ((CoffeeHandler) holder).performtask();
        }

    }

    /**
     * Returns list size
     */
    @Override
    public int getItemCount() {
        // After destroy this returns 0, because the list is emptied rather than dropped.
        return moduleList.size();
    }

    /***************
     * Releases the list, the activity reference and the handlers
     *************************************/
    public void destroy() {
        if (moduleList != null) {
            moduleList.clear();
        }
        if (mActivity != null) {
            // After this mActivity is null, so destroy must be the last call made on an adapter
            // that still needs to create holders.
            mActivity.clear();
            mActivity = null;
        }
        if (waterHandler != null) {
            waterHandler = null;
        }
        if (waterBottleHandler != null) {
            waterBottleHandler = null;
        }
        if (greenTeaHandler != null) {
            greenTeaHandler = null;
        }
        if (coffeeHandler != null) {
            coffeeHandler = null;
        }

        MyLogger.println("check>>>>listname>>>1==" + waterBottleHandler);
        MyLogger.println("check>>>>listname>>>2==" + waterHandler);
        MyLogger.println("check>>>>listname>>>3==" + greenTeaHandler);
        MyLogger.println("check>>>>listname>>>4==" + coffeeHandler);

    }

    /***************
     * Picks the view type from the module name
     *************************************/
    @Override
    public int getItemViewType(int position) {
        // A null module name throws here; matching ignores case, so "Water" and "WATER" both give
        // the water type.
        String name = moduleList.get(position).getModuleName();
        MyLogger.println("check>>>>listname>>>" + name);
        if (name.equalsIgnoreCase("water")) {
            return VIEW_TYPE_WATER;
        } else if (name.equalsIgnoreCase("greentea")) {
            return VIEW_TYPE_GREEN_TEA;
        } else if (name.equalsIgnoreCase("coffee")) {
            return VIEW_TYPE_COFFEE;
        } else {
            // Unknown names get the fallback coffee card, wherever they stand in the list.
            return VIEW_TYPE_COFFEE;
        }
    }

    /***************
     * Holds a card view together with its module name
     *************************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not set in this class; onBindViewHolder calls equalsIgnoreCase on it, so it must be
         * non-null by the time a holder is bound.
         */
        protected String moduleName;
        public ViewHolder(View v) {
            super(v);
        }
    }

}
