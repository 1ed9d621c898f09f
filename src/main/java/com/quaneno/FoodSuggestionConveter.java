/*
 * Merges the nutrition of a juice's ingredients into one diary entry of a single serving.
 * getFoodFromMixture parses each ingredient's food detail and adds its calories and fifteen
 * nutrient values into running totals. It then builds a FoodAddedEntity named after the juice,
 * using the meal type in the static FoodSearchNew.MEAL_TYPE. Every total starts at the -1 marker:
 * addToSum replaces it on the first contribution, and getFormatedString turns a total still at -1
 * into "NA".
 */
package com.quaneno;

import com.foodndiet.FoodSuggestionEntity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

public class FoodSuggestionConveter {

	/**
	 * Returns null for a null juice, or as soon as any ingredient's detail fails to parse,
	 * discarding the totals gathered so far.
	 */
	public FoodAddedEntity getFoodFromMixture(JuicerEntity juicerEntity)
	{
		if(juicerEntity==null)
			return null;
		MyLogger.println("Meal Type value is === "+FoodSearchNew.MEAL_TYPE);
		// -1 marks a total to which no ingredient has contributed yet
		float sum_cal = -1;
		float sum_carbo = -1;
		float sum_protein = -1;
		float sum_fat = -1;
		float sum_sodium=-1;
		float sum_fiber=-1;
		float sum_sugar=-1;
		float sum_cholestrol=-1;
		float sum_vitamin_a=-1;
		float sum_vitamin_c=-1;
		float sum_calcium=-1;
		float sum_saturate_fat=-1;
		float sum_poly_fat=-1;
		float sum_mono_fat=-1;
		float sum_trans_fat=-1;
		float sum_iron=-1;
		// Ingredients without food detail are skipped and add nothing to any total.
		for(FoodSuggestionEntity entity:juicerEntity.getIngredientList())
		{
			if(entity.getFoodDetail()!=null)
			{
				MyLogger.println("aaaa ===bbb=== "+entity.getFoodDetail());
				FoodProcessor proccess=new FoodProcessor(entity.getFoodDetail().toString()).parse();

				if(proccess==null){
					return null;
				}
				// Calories are parsed with no fallback, so a non-numeric calorie string throws
				// NumberFormatException out of this method.
				float cal=Float.parseFloat(entity.getCalories());
				sum_cal=addToSum(sum_cal,cal);
				// A nutrient value that does not parse, including the text "null", counts as 0 and
				// still replaces the -1 marker.
				float fat=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue()));
				float protein=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue()));
				float carbohydrate=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue()));
				float sodium=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue()));
				float fiber=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue()));
				float sugar=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue()));
				float cholestrol=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue()));
				float vitamin_a=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue()));
				float vitamin_c=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue()));
				float calcium=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue()));
				float saturate_fat=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue()));
				float polyUnsatured_fat=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue()));
				float mono_fat=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue()));
				float trnas_fat=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue()));
				float iron=getFloatValue(String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue()));

				sum_fat=addToSum(sum_fat,fat);
				sum_protein=addToSum(sum_protein,protein);
				sum_carbo=addToSum(sum_carbo,carbohydrate);
				sum_sodium=addToSum(sum_sodium,sodium);
				sum_fiber=addToSum(sum_fiber,fiber);
				sum_sugar=addToSum(sum_sugar,sugar);
				sum_cholestrol=addToSum(sum_cholestrol,cholestrol);
				sum_vitamin_a=addToSum(sum_vitamin_a,vitamin_a);
				sum_vitamin_c=addToSum(sum_vitamin_c,vitamin_c);
				sum_calcium=addToSum(sum_calcium,calcium);
				sum_saturate_fat=addToSum(sum_saturate_fat,saturate_fat);
				sum_poly_fat=addToSum(sum_poly_fat,polyUnsatured_fat);
				sum_mono_fat=addToSum(sum_mono_fat,mono_fat);
				sum_trans_fat=addToSum(sum_trans_fat,trnas_fat);
				sum_iron=addToSum(sum_iron,iron);
			}
		}
		// If no ingredient was processed, the calorie total is still the marker and is stored as
		// "-1.0".
		FoodAddedEntity addEntity=new FoodAddedEntity(juicerEntity.getJuiceName(), ""+sum_cal,""+FoodSearchNew.MEAL_TYPE,System.currentTimeMillis()/1000);
		// Each nutrient below is set only when shouldSetValue accepts Utils.formatString of its
		// raw total; the stored text comes from getFormatedString instead.
		FoodAddedEntity.FoodNutrition nut2=addEntity.new FoodNutrition();
		addEntity.setServing_size("1");
		addEntity.setServing_size_unit("serving");

		//carbohydrate
		if(shouldSetValue(Utils.formatString(sum_carbo))){nut2.setCarbohydrate(getFormatedString(sum_carbo));}
		//protein
		if(shouldSetValue(Utils.formatString(sum_protein))){nut2.setProtein(getFormatedString(sum_protein));}
		//fat
		if(shouldSetValue(Utils.formatString(sum_fat))){nut2.setFat(getFormatedString(sum_fat));}
		//fiber
		if(shouldSetValue(Utils.formatString(sum_fiber))){nut2.setFiber(getFormatedString(sum_fiber));}
		//sodium
		if(shouldSetValue(Utils.formatString(sum_sodium))){nut2.setSodium(getFormatedString(sum_sodium));}
		//sugar
		if(shouldSetValue(Utils.formatString(sum_sugar))){nut2.setSugar(getFormatedString(sum_sugar));}
		//cholestrol
		if(shouldSetValue(Utils.formatString(sum_cholestrol))){nut2.setCholestrol(getFormatedString(sum_cholestrol));}
		//saturated_fat
		if(shouldSetValue(Utils.formatString(sum_saturate_fat))){nut2.setSaturatedFat(getFormatedString(sum_saturate_fat));}
		//poly saturated fat
		if(shouldSetValue(Utils.formatString(sum_poly_fat))){nut2.setPolyUnsaturatedFat(getFormatedString(sum_poly_fat));}
		//mono saturated fat
		if(shouldSetValue(Utils.formatString(sum_mono_fat))){nut2.setMonoSaturatedFat(getFormatedString(sum_mono_fat));}
		// trans fat
		if(shouldSetValue(Utils.formatString(sum_trans_fat))){nut2.setTransFat(getFormatedString(sum_trans_fat));}
		//iron
		if(shouldSetValue(Utils.formatString(sum_iron))){nut2.setIron(getFormatedString(sum_iron));}
		//vitamin A
		if(shouldSetValue(Utils.formatString(sum_vitamin_a))){nut2.setVitamineA(getFormatedString(sum_vitamin_a));}
		//vitamin C
		if(shouldSetValue(Utils.formatString(sum_vitamin_c))){nut2.setVitamineC(getFormatedString(sum_vitamin_c));}
		//calcium
		if(shouldSetValue(Utils.formatString(sum_calcium))){nut2.setCalcium(getFormatedString(sum_calcium));}

		addEntity.setNutrition(nut2);
		// Stored as the fixed id "-1", whereas FoodOptionSubFragment stores the suggestion's own
		// id.
		addEntity.setFooduniqueId("-1");
		return addEntity;
	}

	// Adds a value to a total, replacing the -1 marker on the first contribution
	private float addToSum(float sum, float value){
		// Example: a total at -1 given 2.5 and then 3 becomes 2.5 and then 5.5; the marker test is
		// sum<0.
		return sum<0?value:sum+value;
	}

	/**
	 * @param value a negative value means the nutrient was not present in the json
	 */
	private String getFormatedString(float value){
		// Example: -1 gives "NA", while 5.5 is passed to Utils.formatString.
		return value<0?"NA":Utils.formatString(value);
	}

	private float getFloatValue(String value)
	{
		try{
			// A null or unparsable string yields 0, so such a nutrient counts as zero rather than
			// as absent.
			return Float.parseFloat(value);
		}catch (Exception e){
			return 0;
		}
	}
	
	private boolean shouldSetValue(String value)
	{
		// Rejects null, empty text and "null" in any letter case.
		if(value!=null&&!value.equalsIgnoreCase("null")&&value.length()>0)
			return true;
		return false;
	}

}
