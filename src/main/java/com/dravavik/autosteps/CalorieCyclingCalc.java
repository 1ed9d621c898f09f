/*
 * Estimates cycling calories. The two-argument overload sets distance, time and speed, and the
 * other overloads reuse them. The elevation overload adds a climbing term from the constructor
 * weight plus the fixed bike weight of 10.
 */
package com.dravavik.autosteps;

import com.dravavik.bledemo.dravavik.MyLogger;

public class CalorieCyclingCalc {

	private float cycleWeight = 10;
	private float cyclerWeight;
	private long time;
	private float cyclerSpeed;
	private float distanceCovered;
	private float verticalElevation;
	private float caloireBurned;

	public CalorieCyclingCalc(float weight){

		cyclerWeight = weight;
	}
	private float getPowerRequired(){

		return cyclerSpeed * 15.095108f / 4186.8f;
	}

	private float getCalorieHorizontal(){

		return (getPowerRequired()*time/0.25f);
	}

	private float getCaloireVertical(){
		float val = cyclerWeight + cycleWeight;
		return (val*verticalElevation)/ 418.0f /0.25f;
	}

	public float getTotalCalorieRequired(float distance, long time){
		distanceCovered = distance;
		this.time= time;
		// Time must be above zero, as CaloriesNotifier checks. Speed times time is the distance,
		// so the result depends on distance alone: distance 1000 over 200 gives about 14.42.
		cyclerSpeed = distanceCovered / time;
		float calorie = getCalorieHorizontal() + 0.0f;
		MyLogger.println("Calories cycling is ==="+distanceCovered+"==="+cyclerSpeed+"==="+calorie+"=="+this.time);
		return calorie;
	}
	
	public float getTotalCalorieRequired(){
		return getCalorieHorizontal() + 0.0f;
	}
	
	public float getTotalCalorieRequired(float elevation){
		this.verticalElevation = elevation;
		return getCalorieHorizontal() + getCaloireVertical() + 0.0f;
	}


}
