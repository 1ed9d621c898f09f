/*
 * Turns a logged meal into a reward event. eventForMeward handles only CaloriesTracker: it maps
 * the FoodAddedEntity's meal type to a meal event identifier and sends it with status Complete
 * through the MevoEventTrigger made in the constructor.
 */
package com.dravavik.social;

import android.content.Context;

import com.quaneno.FoodAddedEntity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.userlogin.UserDetailEntity;

public class MewardController {
    MevoEventTrigger eventTriggerCalorie;
    Context mContext;

    public enum ModuleName {
        CaloriesTracker,
        Pedometer,
        Workout,
        Recipie
    }

    public MewardController(Context mContext) {
        this.eventTriggerCalorie = new MevoEventTrigger(mContext, "MewardController");
        this.mContext = mContext;
        MyLogger.println("Meward Tracking ====000");
    }

    public void eventForMeward(ModuleName moduleName, Object obj) {
        // Other module names fall to the default case and do nothing; for CaloriesTracker, obj
        // must be a FoodAddedEntity or the cast throws ClassCastException.
        switch (moduleName) {
            case CaloriesTracker:
                mewardForCaloriesTracker((FoodAddedEntity) obj);
                break;
            default:
                break;
        }
    }

    private void mewardForCaloriesTracker(FoodAddedEntity foodAddedEntity) {
        // This check is needed here because the two-argument sendAction used below does not skip
        // the default email itself.
        if (UserDetailEntity.getInstance(this.mContext).getEmail().equalsIgnoreCase("default@default.com")) {
            return;
        }
        MyLogger.println("Meward Tracking ====11");
        // The type must be a numeric string, or parseInt throws NumberFormatException.
        int mealType = Integer.parseInt(foodAddedEntity.getType());
        foodAddedEntity.setIsHealthy(true);
        float calories = new Float(foodAddedEntity.getCalories());
        new Integer((int) calories);
        String eventId = "";
        // Types 1, 3, 5 and 7 map to breakfast, lunch, snacks and dinner; any other value, such as
        // 2, leaves the ID empty, and the event is still sent with it.
        if (mealType != 1) {
            if (mealType != 3) {
                if (mealType != 5) {
                    if (mealType == 7) {
                        eventId = MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_DINNER;
                    }
                } else {
                    eventId = MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_SNACKS;
                }
            } else {
                eventId = MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_LUNCH;
            }
        } else {
            eventId = MevoEventPool.CalorieTrackerEvents.EVENT_MEAL_BREAKFAST;
        }
        this.eventTriggerCalorie.sendAction("Complete", eventId);
        MyLogger.println("Meward Tracking ====333");
    }
}
