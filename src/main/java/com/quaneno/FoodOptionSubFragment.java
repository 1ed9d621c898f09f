/*
 * Shows up to eight suggested foods as tappable slots and logs a tapped food into the food diary.
 * setData fills each slot's name and image from the list and hides the unused slots. A tap maps
 * the slot back to its list index and calls saveFood, which may first open a message prompt and
 * then a meal-type picker, each started for a result. onActivityResult resumes the save at the
 * remembered clickedPosition when a prompt returns OK. The meal type lives in the static
 * FoodSearchNew.MEAL_TYPE, and a successful insert reopens CaloriesTrackerMain and finishes the
 * host activity one second later.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foodndiet.AddRecipePrompt;
import com.foodndiet.FoodSuggestionEntity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.social.ImageLoader;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.List;

public class FoodOptionSubFragment extends Fragment {
	/**
	 * Set only when the attached context is an Activity; the delayed finish after a save casts it
	 * back to Activity.
	 */
	private Context mContext;
	View view;
	SettingSharedData settingShared;
	LinearLayout ln1,ln2,ln3,ln4,ln5,ln6,ln7,ln8;
	LinearLayout mainLayout;
	TextView name1,name2,name3,name4,name5,name6,name7,name8;
	ImageView image1,image2,image3,image4,image5,image6,image7,image8;
	ImageLoader loader;
	/**
	 * Last list given to setData; slot i stands for element i, so taps resolve against this list.
	 */
	List<FoodSuggestionEntity> suggestedFoodList;
	/**
	 * Request codes told apart in onActivityResult: 111 for the meal-type picker, 112 for the
	 * message prompt.
	 */
	private final int LogPromptFlag=111;
	private final int PromptMessageCode=112;
	/**
	 * Index of the slot being saved, kept across the prompt activities so onActivityResult can
	 * resume the same save; -1 means none.
	 */
	int clickedPosition=-1;
	/**
	 * Set once the message prompt is launched and never reset here, so each fragment instance
	 * shows it at most once; later taps go straight to the meal-type check.
	 */
	boolean isMesagePromptShown=false;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(context instanceof Activity)
			mContext=(Activity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must hold optionMainLayout and the eight slots with their name and image
		// views, since initView looks each up by id.
		view=inflater.inflate(R.layout.fragment_food_option_sub, container, false);
		initView(view);
		return view;
	}

	/**
	 * Binds eight slots, each a LinearLayout with a name TextView and an ImageView, and gives
	 * every slot the same listener, which tells them apart by view id.
	 */
	private void initView(View view)
	{
		settingShared = new SettingSharedData(getActivity());
		loader = new ImageLoader(getActivity());
		mainLayout=(LinearLayout) view.findViewById(R.id.optionMainLayout);
		ln1=(LinearLayout) view.findViewById(R.id.layout1);
		ln2=(LinearLayout) view.findViewById(R.id.layout2);
		ln3=(LinearLayout) view.findViewById(R.id.layout3);
		ln4=(LinearLayout) view.findViewById(R.id.layout4);
		ln5=(LinearLayout) view.findViewById(R.id.layout5);
		ln6=(LinearLayout) view.findViewById(R.id.layout6);
		ln7=(LinearLayout) view.findViewById(R.id.layout7);
		ln8=(LinearLayout) view.findViewById(R.id.layout8);
		
		name1=(TextView) view.findViewById(R.id.tv_food_name1);
		name2=(TextView) view.findViewById(R.id.tv_food_name2);
		name3=(TextView) view.findViewById(R.id.tv_food_name3);
		name4=(TextView) view.findViewById(R.id.tv_food_name4);
		name5=(TextView) view.findViewById(R.id.tv_food_name5);
		name6=(TextView) view.findViewById(R.id.tv_food_name6);
		name7=(TextView) view.findViewById(R.id.tv_food_name7);
		name8=(TextView) view.findViewById(R.id.tv_food_name8);
		
		image1=(ImageView) view.findViewById(R.id.iv_food_image1);
		image2=(ImageView) view.findViewById(R.id.iv_food_image2);
		image3=(ImageView) view.findViewById(R.id.iv_food_image3);
		image4=(ImageView) view.findViewById(R.id.iv_food_image4);
		image5=(ImageView) view.findViewById(R.id.iv_food_image5);
		image6=(ImageView) view.findViewById(R.id.iv_food_image6);
		image7=(ImageView) view.findViewById(R.id.iv_food_image7);
		image8=(ImageView) view.findViewById(R.id.iv_food_image8);
		
		ln1.setOnClickListener(mClick);
		ln2.setOnClickListener(mClick);
		ln3.setOnClickListener(mClick);
		ln4.setOnClickListener(mClick);
		ln5.setOnClickListener(mClick);
		ln6.setOnClickListener(mClick);
		ln7.setOnClickListener(mClick);
		ln8.setOnClickListener(mClick);
	}

	/**
	 * Fills a slot for each of the first eight items. Slots past the end of a shorter list are
	 * hidden, so none can be tapped.
	 */
	public void setData(List<FoodSuggestionEntity> list)
	{
		try
		{
			suggestedFoodList=list;
			// A null list throws at list.size() here; the catch below logs it, and
			// suggestedFoodList is left null, so saveFood ignores taps.
			MyLogger.println("Suggest food list is = "+view+"=="+list+"==="+list.size());
			// setData can run after the view is inflated but before the fields are bound, so they
			// are bound now; with no view yet, the null slots throw below and the exception is
			// only logged.
			if(image1==null)
			{
				if(view!=null)
					initView(view);
			}
			if(list!=null)
			{
				LinearLayout[] slots={ln1,ln2,ln3,ln4,ln5,ln6,ln7,ln8};
				// INVISIBLE keeps each hidden slot's space in the layout; with three items, slots
				// 0 to 2 show and 3 to 7 are hidden.
				for(int i=0;i<8;i++)
					slots[i].setVisibility(i<list.size()?View.VISIBLE:View.INVISIBLE);
				// Items past the eighth are never shown or reachable by a tap.
				for(int i=0;i<8&&i<list.size();i++)
				{
					FoodSuggestionEntity foodEntity=list.get(i);
					MyLogger.println("Suggest food list is = "+(i)+" << == >> "+foodEntity.getImage());
					switch(i)
					{
					case 0:
						
						// Each image view's tag holds the URL being loaded; the first slot asks
						// the loader for the MEDIUM size, the other seven for THUMB.
						image1.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image1,"MEDIUM",R.drawable.white_deep);
						name1.setText(foodEntity.getFood());
						MyLogger.println("Name for 000 is == "+name1.getText());
						break;
					case 1:
						image2.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image2,"THUMB",R.drawable.white_deep);
						name2.setText(foodEntity.getFood());
						break;
					case 2:
						image3.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image3,"THUMB",R.drawable.white_deep);
						name3.setText(foodEntity.getFood());
						break;
					case 3:
						image4.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image4,"THUMB",R.drawable.white_deep);
						name4.setText(foodEntity.getFood());
						break;
					case 4:
						image5.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image5,"THUMB",R.drawable.white_deep);
						name5.setText(foodEntity.getFood());
						break;
					
					case 5:
						image6.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image6,"THUMB",R.drawable.white_deep);
						name6.setText(foodEntity.getFood());
						break;
					case 6:
						image7.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image7,"THUMB",R.drawable.white_deep);
						name7.setText(foodEntity.getFood());
						break;
					
					case 7:
						image8.setTag(foodEntity.getImage());
						loader.DisplayImage(foodEntity.getImage(),getActivity(),image8,"THUMB",R.drawable.white_deep);
						name8.setText(foodEntity.getFood());
						break;
					}
				}

				if(mainLayout!=null)
					mainLayout.invalidate();
				MyLogger.println("Name for 111 is == "+name1.getText());
			}
		}catch (Exception e)
		{
			// Any failure while filling slots is logged and swallowed, so the grid can be left
			// partly updated.
			MyLogger.println("Exception here at === "+e.getMessage());
		}
	}

	// On Click button
	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v)
		{
			int id=v.getId();
			// Cleared first so a tap that saves nothing leaves no stale index; saveFood sets it
			// again.
			clickedPosition=-1;
			// Matching is by view id, so the eight slot ids must differ; a view whose id matches
			// none of them does nothing.
			if(id==ln1.getId()){
				saveFood(0);
			}else if(id==ln2.getId()){
				saveFood(1);
			}else if(id==ln3.getId()){
				saveFood(2);
			}else if(id==ln4.getId()){
				saveFood(3);
			}else if(id==ln5.getId()){
				saveFood(4);
			}else if(id==ln6.getId()){
				saveFood(5);
			}else if(id==ln7.getId()){
				saveFood(6);
			}else if(id==ln8.getId()){
				saveFood(7);
			}
		}
	};

	private void saveFood(int position)
	{
		// Nothing to save until setData has stored a list; position stays in range because only
		// visible slots call here.
		if(suggestedFoodList==null)
			return;
		MyLogger.println("Meal Type value is === "+FoodSearchNew.MEAL_TYPE);
		MyLogger.println("food option value s == "+ settingShared.isSuggestionPromptEnabled());
		settingShared = new SettingSharedData(getActivity());
		clickedPosition=position;
		FoodSuggestionEntity entity=suggestedFoodList.get(position);
		MyLogger.println("<<<< 0000 clicked food :  "+entity.toString());
		// The prompt opens only when not shown yet, the entity's prompt text is longer than five
		// characters and the suggestion prompt setting is on; the save then waits for
		// onActivityResult with code 112.
		if(!isMesagePromptShown&&entity.getPrompt()!=null&&entity.getPrompt().length()>5&&settingShared.isSuggestionPromptEnabled())
		{
			isMesagePromptShown=true;
			Intent intent=new Intent(getActivity(),WaterCheatingPrompt.class);
			intent.putExtra("message",entity.getPrompt() );
			startActivityForResult(intent, PromptMessageCode);
			return;
		}
		// A meal type of zero or below counts as unchosen, so the picker runs first and
		// onActivityResult with code 111 retries this save with the chosen type.
		if (FoodSearchNew.MEAL_TYPE <= 0)
		{
			Intent ads = new Intent(getActivity(), AddRecipePrompt.class);
			ads.putExtra("from", "dashboardQuick");
			startActivityForResult(ads, LogPromptFlag);
			return;
		}
		// Without food detail the tap ends here with nothing saved.
		if(entity.getFoodDetail()!=null)
		{
			MyLogger.println("aaaa ===bbb=== "+entity.getFoodDetail());
			FoodProcessor proccess=new FoodProcessor(entity.getFoodDetail().toString()).parse();
			
			// The timestamp is in whole seconds since the epoch, and the meal type is stored as
			// its decimal string.
			FoodAddedEntity addEntity=new FoodAddedEntity(entity.getFood(), entity.getCalories(),""+FoodSearchNew.MEAL_TYPE,System.currentTimeMillis()/1000);
			FoodAddedEntity.FoodNutrition nut2=addEntity.new FoodNutrition();

			// Serving size and unit come only from the first parsed quantity, so the detail must
			// contain at least one.
			addEntity.setServing_size(""+((FoodProcessor.Quantity)proccess.getQuantitylist().get(0)).getQuantity());
			addEntity.setServing_size_unit(""+((FoodProcessor.Quantity)proccess.getQuantitylist().get(0)).getQuantityUnit());
			Utils.formatString(proccess.getCalorie().getCalorie());
			// String.valueOf turns a null nutrient value into the text "null", which
			// shouldSetValue rejects, leaving that nutrient unset.
			String fat=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue());
			String protein=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
			String carbohydrate=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue());
			String sodium=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());
			String fiber=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue());
			String sugar=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());
			String cholestrol=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue());
			String vitamin_a=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue());
			String vitamin_c=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue());
			String calcium=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());
			String saturate_fat=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());
			String polyUnsatured_fat=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());
			String mono_fat=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());
			String trnas_fat=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());
			String iron=String.valueOf(proccess.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());
			//carbohydrate
			if(shouldSetValue(carbohydrate)){nut2.setCarbohydrate(carbohydrate);}
			//protein
			if(shouldSetValue(protein)){nut2.setProtein(protein);}
			//fat
			if(shouldSetValue(fat)){nut2.setFat(fat);}
			//fiber
			if(shouldSetValue(fiber)){nut2.setFiber(fiber);}
			//sodium
			if(shouldSetValue(sodium)){nut2.setSodium(sodium);}
			//sugar
			if(shouldSetValue(sugar)){nut2.setSugar(sugar);}
			//cholestrol
			if(shouldSetValue(cholestrol)){nut2.setCholestrol(cholestrol);}
			//saturated_fat
			if(shouldSetValue(saturate_fat)){nut2.setSaturatedFat(saturate_fat);}
			//poly saturated fat
			if(shouldSetValue(polyUnsatured_fat)){nut2.setPolyUnsaturatedFat(polyUnsatured_fat);}
			//mono saturated fat
			if(shouldSetValue(mono_fat)){nut2.setMonoSaturatedFat(mono_fat);}
			// trans fat
			if(shouldSetValue(trnas_fat)){nut2.setTransFat(trnas_fat);}
			//iron
			if(shouldSetValue(iron)){nut2.setIron(iron);}
			//vitamin A
			if(shouldSetValue(vitamin_a)){nut2.setVitamineA(vitamin_a);}
			//vitamin C
			if(shouldSetValue(vitamin_c)){nut2.setVitamineC(vitamin_c);}
			//calcium
			if(shouldSetValue(calcium)){nut2.setCalcium(calcium);}
			
			addEntity.setNutrition(nut2);
			addEntity.setFooduniqueId(entity.getId()+"");
			
			FatToFitDB db=new FatToFitDB(getActivity());
			// A positive row id means the insert succeeded; on zero or below the user stays on
			// this screen.
			long rtnId=db.inserFoodAdded(addEntity,true,false,"foodOption");
			if(rtnId>0){
				Intent intent = new Intent(getActivity(), CaloriesTrackerMain.class);
				// CLEAR_TOP returns to an existing CaloriesTrackerMain and drops the activities
				// above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				// The finish is posted to a Handler on the calling thread and runs one second
				// later through mContext, cast to Activity.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						((Activity)mContext).finish();
					}
				}, 1000);
			}

		}
	}
	
	private boolean shouldSetValue(String value)
	{
		// Rejects null, empty text and "null" in any letter case.
		if(value!=null&&!value.equalsIgnoreCase("null")&&value.length()>0)
			return true;
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==LogPromptFlag)
		{
			// -1 is Activity.RESULT_OK; any other result abandons the pending save.
			if(resultCode==-1)
			{
				// The picker's mealtype extra goes into the shared static; if it is absent, -1 is
				// stored and saveFood opens the picker again.
				FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
				saveFood(clickedPosition);
			}
		}else if(requestCode==PromptMessageCode)
		{
			if(resultCode==-1)
			{
				// The message prompt was accepted, so the same meal-type check as in saveFood runs
				// before the save resumes.
				if (FoodSearchNew.MEAL_TYPE <= 0)
				{
					Intent ads = new Intent(getActivity(), AddRecipePrompt.class);
					ads.putExtra("from", "dashboardQuick");
					startActivityForResult(ads, LogPromptFlag);
				}else
				{
					saveFood(clickedPosition);
				}
			}
		}
	}
}
