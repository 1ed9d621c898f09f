/*
 * Sends user events to a reward SDK. The constructor starts the SDK and registers per-user values
 * under keys from MevoEventPool: the step goal from settings and the day and month of the birth
 * date. Each sendAction overload builds a MegoRewardHandler from an event id and a status, with
 * optional extra properties and an optional listener. It passes the handler to a new
 * RewardGenerator, and none sends anything while the stored email is the default placeholder.
 */
package com.melsavia.social;

import android.content.Context;

import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventsdkintializer.RewardGenerator;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.melsavia.userlogin.UserDetailEntity;

import java.util.Calendar;
import java.util.HashMap;

public class MevoEventTrigger {
    public MevoEventTrigger(Context context)
    {
        this.mContext = context;
        settingShared = new SettingSharedData(context);
        // If start-up fails, it is only logged and intializer may stay null. The next block then
        // throws, the exception is logged and no dynamic ids are set.
        try {
            intializer = new ActionSdkIntializer(mContext);
            intializer.intializeSdk();
        }catch (Exception error)
        {
            MyLogger.println("EventTriger>>>>>>" + error.toString());
        }

        AppSharedData appSharedData = new AppSharedData(mContext);

        // All three registrations share one try block, so a failure on the step goal skips the
        // birthday values too.
        try {


            // The step goal is read from SettingSharedData only here, so this class does not
            // re-register later goal changes.
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.Pedometer.EVENT_STEPS_GOAL, settingShared.getStepsGoal()));//Steps goal
            int totalCalorieToConsume = appSharedData.getTotalCalories();
            int halfCalories = (int) (0.5d * (double) totalCalorieToConsume);
            int twentyPercentCalories = (int) (0.2d * (double) totalCalorieToConsume);
            int thirtyPercentCalories = (int) (0.3d * (double) totalCalorieToConsume);


          // Calendar.MONTH is zero-based, so one is added: a May birthday reports 5.
          int  date = getBirthCalendar().get(Calendar.DAY_OF_MONTH);
          int   month = getBirthCalendar().get(Calendar.MONTH) + 1;
            System.out.println("Calendar Date birth Values = 1111"+date+"=="+month+"=="+getBirthCalendar());
            //DateOfBirth
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.BirthDay.EVENT_BIRTHDAY_DAY, date));
            intializer.intializeDynamicId(new CustomProperty(MevoEventPool.BirthDay.EVENT_BIRTHDAY_MONTH, month));
        }catch (Exception error)
        {
            MyLogger.println("EventTriger>>>>>>" + error.toString());
        }

    }


    /**
     * Builds a fresh Calendar on each call. The stored birth date is taken as seconds since the
     * epoch and multiplied into milliseconds, e.g. 1000 becomes 1,000,000. The L suffix keeps the
     * product in long arithmetic, and the day and month follow the device's default time zone.
     */
    private Calendar getBirthCalendar() {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(UserDetailEntity.getInstance(mContext).getDateofbirth() * 1000L);
            return calendar;
        }




    private void initBirthday()
    {

    }

    /**
     * Set once in the constructor; every sendAction reads the user from this context.
     */
    Context mContext;
   int exerciseCalorie = 150;
    SettingSharedData settingShared;
    ActionSdkIntializer intializer;

    /**
     * The email is read fresh from UserDetailEntity on every call, so a sign-in after construction
     * takes effect at once.
     */
    public void sendAction(String actionName,String eventId,HashMap<String,Object> customProperty)
    {
        if(!UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")) {

            MyLogger.println("Meward Tracking ====444===" + eventId + "==" + actionName);
            MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders()
                    .setEventID(eventId)
                    .setEventStatus(actionName)
                    .setProperties(customProperty)
                    .build();
            // A new RewardGenerator is created per event and not kept on the object.
            RewardGenerator generator1 = new RewardGenerator(mContext);
            MyLogger.println("Meward Tracking ====555");
            generator1.send(handler);
            MyLogger.println("Meward Tracking ====666");
        }
    }

    /**
     * Same as the three-argument form, but send is also handed the listener.
     */
    public void sendAction(String actionName,String eventId,HashMap<String,Object> customProperty, IsucessListener listener)
    {

        if(!UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")) {

        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + actionName+"=="+customProperty);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders()
                .setEventID(eventId)
                .setEventStatus(actionName)
                .setProperties(customProperty)
                .build();
            RewardGenerator generator1 = new RewardGenerator(mContext);
            MyLogger.println("Meward Tracking ====555");
            generator1.send(handler,listener);
            MyLogger.println("Meward Tracking ====666");
        }
    }

    /**
     * Plain status event with no extra properties; LoginAuthenticator uses it to report Complete
     * for EVENT_APP_REGISTRATION.
     */
    public void sendAction(String actionName,String eventId)
    {
        if(!UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")) {

        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + actionName);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders()
                .setEventID(eventId)
                .setEventStatus(actionName)
                .build();
            RewardGenerator generator1 = new RewardGenerator(mContext);
            MyLogger.println("Meward Tracking ====555");
            generator1.send(handler);
            MyLogger.println("Meward Tracking ====666");
        }
    }

    /**
     * Property-less form that also hands the listener to send.
     */
    public void sendAction(String actionName,String eventId,IsucessListener listener)
    {
        if(!UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")) {

        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + actionName);
        MegoRewardHandler handler = new MegoRewardHandler.MewardBuilders()
                .setEventID(eventId)
                .setEventStatus(actionName)
                .build();
            RewardGenerator generator1 = new RewardGenerator(mContext);
            MyLogger.println("Meward Tracking ====555");
            generator1.send(handler,listener);
            MyLogger.println("Meward Tracking ====666");
        }
    }


}
