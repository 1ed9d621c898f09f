package com.dravavik.social;

import android.content.Context;

import com.syrofen.megoeventbuilder.bean.CustomProperty;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megoeventsdkintializer.RewardGenerator;
import com.syrofen.megoeventssdkhandler.ActionSdkIntializer;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.Calendar;
import java.util.HashMap;

public class MevoEventTrigger {
    ActionSdkIntializer intializer;
    int exerciseCalorie = 150;
    Context mContext;
    SettingSharedData settingShared;

    public MevoEventTrigger(Context mContext, String caller) {
        this.mContext = mContext;
        this.settingShared = new SettingSharedData(this.mContext);
    }

    public MevoEventTrigger(Context mContext) {
        this(mContext, "");
    }

    public void initsdk(Context context, String caller) {
        // A failure here is only logged, and the second block still runs; if intializer was never
        // assigned, its first call there throws, that block's catch logs it and nothing is
        // registered.
        try {
            MyLogger.println("EventTriger>>>>>>intializeSdk" + caller);
            this.intializer = new ActionSdkIntializer(context);
            this.intializer.intializeSdk();
        } catch (Exception e) {
            MyLogger.println("EventTriger>>>>>>" + e.toString());
        }
        AppSharedData appSharedData = new AppSharedData(context);
        try {
            // The key equals Pedometer.EVENT_STEPS_GOAL; the value is the goal read from
            // SettingSharedData.
            this.intializer.intializeDynamicId(new CustomProperty("OJ6JPK", this.settingShared.getStepsGoal()));
            appSharedData.getTotalCalories();
            // Each getBirthCalendar call builds a new Calendar from the stored birth date, so the
            // day and month are read from separate but equal instances.
            int birthDay = getBirthCalendar().get(Calendar.DAY_OF_MONTH);
            // MONTH is zero-based, so one is added: a March birthday is sent as 3.
            int birthMonth = getBirthCalendar().get(Calendar.MONTH) + 1;
            MyLogger.println("Calendar Date birth Values = 1111" + birthDay + "==" + birthMonth + "==" + getBirthCalendar());
            // These keys equal BirthDay.EVENT_BIRTHDAY_DAY and EVENT_BIRTHDAY_MONTH; the day runs
            // 1 to 31 and the month, after the shift above, 1 to 12.
            this.intializer.intializeDynamicId(new CustomProperty("2CZMKH", birthDay));
            this.intializer.intializeDynamicId(new CustomProperty("DY4NFW", birthMonth));
        } catch (Exception e) {
            MyLogger.println("EventTriger>>>>>>" + e.toString());
        }
    }

    /**
     * The stored birth date is treated as seconds since the epoch and multiplied by 1000 to get
     * milliseconds: for example 86400 becomes 86,400,000, one day after the epoch, read in the
     * device's default time zone.
     */
    private Calendar getBirthCalendar() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(UserDetailEntity.getInstance(this.mContext).getDateofbirth() * 1000);
        return instance;
    }

    private void initBirthday() {
    }

    public void sendAction(String status, String eventId, HashMap<String, Object> properties) {
        if (UserDetailEntity.getInstance(this.mContext).getEmail().equalsIgnoreCase("default@default.com")) {
            return;
        }
        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + status);
        MegoRewardHandler build = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(status).setProperties(properties).build();
        RewardGenerator rewardGenerator = new RewardGenerator(this.mContext);
        MyLogger.println("Meward Tracking ====555");
        rewardGenerator.send(build);
        MyLogger.println("Meward Tracking ====666");
    }

    /**
     * Same as the three-argument form, but passes the listener to send along with the handler.
     */
    public void sendAction(String status, String eventId, HashMap<String, Object> properties, IsucessListener isucessListener) {
        if (UserDetailEntity.getInstance(this.mContext).getEmail().equalsIgnoreCase("default@default.com")) {
            return;
        }
        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + status + "==" + properties);
        MegoRewardHandler build = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(status).setProperties(properties).build();
        RewardGenerator rewardGenerator = new RewardGenerator(this.mContext);
        MyLogger.println("Meward Tracking ====555");
        rewardGenerator.send(build, isucessListener);
        MyLogger.println("Meward Tracking ====666");
    }

    /**
     * Has no default-email check, so it sends for every user; MewardController makes its own check
     * before calling it.
     */
    public void sendAction(String status, String eventId) {
        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + status);
        MegoRewardHandler build = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(status).build();
        RewardGenerator rewardGenerator = new RewardGenerator(this.mContext);
        MyLogger.println("Meward Tracking ====555");
        rewardGenerator.send(build);
        MyLogger.println("Meward Tracking ====666");
    }

    /**
     * Applies the default-email check, then sends without properties and passes the listener to
     * send.
     */
    public void sendAction(String status, String eventId, IsucessListener isucessListener) {
        if (UserDetailEntity.getInstance(this.mContext).getEmail().equalsIgnoreCase("default@default.com")) {
            return;
        }
        MyLogger.println("Meward Tracking ====444===" + eventId + "==" + status);
        MegoRewardHandler build = new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus(status).build();
        RewardGenerator rewardGenerator = new RewardGenerator(this.mContext);
        MyLogger.println("Meward Tracking ====555");
        rewardGenerator.send(build, isucessListener);
        MyLogger.println("Meward Tracking ====666");
    }
}
