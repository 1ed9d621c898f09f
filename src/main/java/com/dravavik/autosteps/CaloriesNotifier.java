/*
 * Keeps a running calorie total driven by step events and pushes each change to its Listener as a
 * float. Walking and running add an increment per step from body weight, step length and a fixed
 * factor. Tracking type 3 instead replaces the total with a CalorieCyclingCalc estimate from the
 * tracked distance and the seconds since the pedometer start time. Settings are read at
 * construction and again in reloadSettings, and both notify the listener.
 */
package com.dravavik.autosteps;

import android.content.Context;

import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;

public class CaloriesNotifier implements StepListener, SpeakingTimer.Listener {
    private static double METRIC_RUNNING_FACTOR = 1.02784823;
    private static double IMPERIAL_RUNNING_FACTOR = 0.75031498;

    private static double METRIC_WALKING_FACTOR = 0.708;
    private static double IMPERIAL_WALKING_FACTOR = 0.517;
    
    private double mCalories = 0;

    private Listener mListener;
    Utils mUtils;
    PedometerSettings mSettings;
    float mStepLength;
    float mBodyWeight;
    boolean mIsMetric;
    AppSharedData sharedData;
    AppSharedDataPedometer appSharedDataPedometer;
	CalorieCyclingCalc calorieCalc;
	long elapsedTimeSec;
	int coveredDis;

    public interface Listener {
        public void valueChanged(float value);
        public void passValue();
    }

    public CaloriesNotifier(Listener listener, PedometerSettings settings, Utils utils, Context context) {
        mListener = listener;
        mUtils = utils;
        mSettings = settings;
        appSharedDataPedometer = new AppSharedDataPedometer(context);
        sharedData = new AppSharedData(context);
        reloadSettings();
        // Built with a fixed weight of 50. The distance-and-time estimate used in onStep does not
        // read the weight.
        calorieCalc = new CalorieCyclingCalc(50);

    }
    
    
    public void setCyclingData(long timeInSec, int distance){
    	
    	elapsedTimeSec = timeInSec;
    	coveredDis = distance;
    	
    }
    
    
    /**
     * Replaces the total outright and notifies the listener; later walking or running steps add
     * onto this value.
     */
    public void setCalories( float calories){
    	
    	mCalories = calories;
        notifyListener();
    	
    }

    public void reloadSettings() {
        mIsMetric = mSettings.isMetric();

        mStepLength = mSettings.getStepLength();
        mBodyWeight = mSettings.getBodyWeight();

       
        notifyListener();
    }

    /**
     * Does not notify, so the listener keeps the old total until the next step, reload or
     * setCalories.
     */
    public void resetValues() {
       
        mCalories = 0;
    }

    public void isMetric(boolean mIsMetric) {
        this.mIsMetric = mIsMetric;
    
    }

    public void setStepLength(float mStepLength) {
        this.mStepLength = mStepLength;
     
    }


    public void onStep(int stepCount) {
    	
    	// tracking type 3 is cycling
    	if(mSettings.getTrackingType() == 3){
    		
    		float dis = sharedData.getTotalDistanceTracked();
    		// Within the first second this is 0, so the estimate is skipped and the total is kept.
    		long elapsedTimeSec = (System.currentTimeMillis() - appSharedDataPedometer.getStartTime()) / 1000;
    		MyLogger.println("Calorie Notifier values are === "+dis+"==="+elapsedTimeSec);
    		if (elapsedTimeSec > 0) {
    			mCalories = calorieCalc.getTotalCalorieRequired(dis, elapsedTimeSec);
    		}
    	}else{
    		// Type 1 selects the running factors, and any other non-cycling type uses the walking
    		// ones. For example, metric, weight 70, step length 75 and 10 steps add 70 times 0.708
    		// times 750 divided by 100000, about 0.37.
    		double METS = METRIC_WALKING_FACTOR;
    		double IMPERIALMETS = IMPERIAL_WALKING_FACTOR;	//same as METS but for imperial units 
    		
    		if(mSettings.getTrackingType() ==1)
    		{
    			METS = METRIC_RUNNING_FACTOR;
    			IMPERIALMETS = IMPERIAL_RUNNING_FACTOR;
    		}

    		if(mIsMetric)
    			mCalories = mCalories + mBodyWeight * METS * (stepCount * mStepLength) / 100000.0;
    		else{
    			mCalories = mCalories + mBodyWeight * IMPERIALMETS * (stepCount * mStepLength) / 63360.0;
    		}
    		MyLogger.println("Values inise on step cal === "+mIsMetric+"==="+METRIC_RUNNING_FACTOR+"==="+stepCount+"==="+mStepLength+"==="+mBodyWeight+"=="+mCalories);
         
    	}
    	
        
        notifyListener();
    }

    private void notifyListener() {
        mListener.valueChanged((float) mCalories);
    }

    @Override
    public void passValue() {
        // Not used
    }

    @Override
    public void speak() {
        // Announces only when the setting allows it and the total is positive, and it speaks the
        // truncated whole number.
        if (mSettings.shouldTellCalories()) {
            if (mCalories > 0) {
                mUtils.say(((int) mCalories) + " calories burned");
            }
        }
    }
}
