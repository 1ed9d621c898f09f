/*
 * Estimates a daily calorie need and a BMI from the user's stored profile. getBMR applies a
 * gender-specific formula to weight in pounds and height in inches. getTotalCaloriesRequired
 * scales that by an activity factor and adjusts it for the goal type, while
 * getTotalCaloriesRequiredNew uses fixed values. A null user is replaced only inside the two
 * calorie methods, so getBMR and getBmi need a non-null user.
 */
package com.melsavia.more;

import android.content.Context;

import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.userlogin.UserDetailEntity;

public class CalorieCalculator {
	UserDetailEntity user;

	public CalorieCalculator(UserDetailEntity user) {
		this.user=user;
	}

	/**
	 * Goal type and weight unit are read from UserDetailEntity.getInstance(ctx), not from the user
	 * field. Example: a BMR of 1600 at Moderate gives 2200, and a loss goal of 0.5 kg a week
	 * subtracts 551, leaving 1649.
	 */
	public int getTotalCaloriesRequired(Context ctx) throws Exception {
		int totalCal = 0;
		String goalType = UserDetailEntity.getInstance(ctx).getGoalType();
		if(user==null){
			user= UserDetailEntity.getInstance(ctx);
		}
		int bmr = getBMR();
		// An activity level that matches none of the four cases leaves the total at 0 before the
		// goal adjustment.
		switch (user.getActivity_level()) {
		case "Sedentry":
			totalCal = (int) (bmr * 1.2);
			break;

		case "Moderate":
			totalCal = (int) (bmr * 1.375);
			break;

		case "Active":
			totalCal = (int) (bmr * 1.55);
			break;

		case "Intense":
			totalCal = (int) (bmr * 1.725);
			break;

		}
		if(goalType.equalsIgnoreCase("loss")){
			float targetWeightInKg=user.getTargetWeightPerWeek();	//Weight to loss per week
			if(UserDetailEntity.getInstance(ctx).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
				targetWeightInKg=targetWeightInKg*0.453592f;
			}
			int totalCalorieToDeductPerWeek=(int) (targetWeightInKg*1102);		//Energy deficit per week
			totalCal-=totalCalorieToDeductPerWeek;
		}
		else if(goalType.equalsIgnoreCase("maintain")){
			// total stays as calculated
		}
		else if(goalType.equalsIgnoreCase("build")){
			totalCal+=500;
		}

		MyLogger.println("Calculated calories is== "+goalType+"==="+totalCal+"===1102==="+user.getTargetWeightPerWeek());
		return totalCal;
	}

	public int getTotalCaloriesRequiredNew(Context ctx) throws Exception {
		int totalCal = 0;
		if(user==null){
			user= UserDetailEntity.getInstance(ctx);
		}
		int bmr = getBMR();
		// Always uses the Moderate factor and a fixed 0.5 weekly target. With pounds the target
		// becomes about 0.227 kg, so 249 is subtracted instead of 551.
		totalCal = (int) (bmr * 1.375);

		float targetWeightInKg=0.5f;	//Weight to loss per week
		if(UserDetailEntity.getInstance(ctx).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
			targetWeightInKg=(float) (targetWeightInKg*0.453592);
		}
		int totalCalorieToDeductPerWeek=(int) (targetWeightInKg*1102);		//Energy deficit per week
		totalCal-=totalCalorieToDeductPerWeek;

		return totalCal;
	}

	/**
	 * Weight comes from the static UserDetailEntity.getWeight(). Kilograms are converted to pounds
	 * and centimetres to inches, while feet-unit heights are used unchanged. Example: a
	 * 30-year-old male of 70 kg and 170 cm gives 154 lb, about 66.9 in and a BMR of 1675.
	 */
	public int getBMR() {
		int bmr = 0;
		MyLogger.println("Value of calorie required are==="+user.getWeightunit()+"=="+user.getHeightunit()+"==="+user.getHeightunit()+"=="+user.getGender()+"==="+user.getHeight()+"==="+UserDetailEntity.getWeight());
		float remWeight=UserDetailEntity.getWeight();
		if(user.getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)){
			remWeight=remWeight*2.2f;
		}
		float remFt=user.getHeight();
		if(user.getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)){
			// height is used as stored
		}
		else if(user.getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit)){
			remFt=remFt * 0.39370078f;
		}
		// Any gender string other than Male, in any letter case, takes the second formula.
		if (user.getGender().equalsIgnoreCase("Male")) {
			bmr = (int) (66 + (6.25 * remWeight) + (12.7 * (remFt)) - (6.76 * user.getAge()));
		} else {
			bmr = (int) (655 + (4.35 * remWeight) + (4.7 * (remFt)) - (4.68 * user.getAge()));
		}
		MyLogger.println("calories required values are == "+remWeight+"=="+remFt+"=="+user.getAge()+"==="+user.getGender()+"==="+bmr);
		return bmr;
	}

	/**
	 * Pounds are converted with 0.45 and then truncated by the int cast. Feet-unit heights are
	 * scaled by 0.0254 and centimetres by 0.01. Example: 70 kg and 170 cm give 70 / 2.89, about
	 * 24.2. A zero height yields Infinity or NaN, because float division does not throw.
	 */
	public float getBmi() {
		float finalValue = 0f;
		float remWeight=UserDetailEntity.getWeight();
		if(user.getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)){
			remWeight=(int) (remWeight*0.45);
		}
		float remFt= user.getHeight();
		if(user.getHeightunit().equalsIgnoreCase(AppConstants.feetUnit)){
			remFt=(float) (remFt*0.0254);
		}
		else if(user.getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit)){
			remFt=(float) (remFt*0.01);
		}
		finalValue = remWeight / (remFt * remFt);
		return finalValue;
	}

}
