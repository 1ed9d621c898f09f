/*
 * Shows and edits the user's food profile: height, weight, gender, age, activity level, goal type,
 * weekly target, ideal weight and daily calories, all read from the UserDetailEntity singleton and
 * AppSharedData. Each row tap opens TwoButtonDialog or ProfileInfo for a result, or a date picker
 * for age. Each handled result calls initValues(false, code), which repaints the rows and then
 * sends a profile update through MeUserSDKMevo. A successful update reply is saved to shared data
 * and the local database, reloaded into the entity, and then calories are recomputed. The screen
 * is then repainted with initValues(true, 0), which sends nothing. onCreateView must run first,
 * because initValues uses the views that initFragment binds.
 */
package com.melsavia.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.dao.UserDaoImpl;
import com.dravavik.userlogin.MevoMegoUserSync;
import com.dravavik.userlogin.ProfileInfo;
import com.dravavik.userlogin.UserDetailEntity;

import java.util.Calendar;

public class MeFoodFragment extends Fragment
{
	View view;
	/**
	 * View fields bound in initFragment; initValues, validateFields and mClick use them without a
	 * null check (except username), so none of these may run before onCreateView.
	 */
	TextView editGoalWeight, editWeight, editHeight,editActivitylevel,username,goal_type,calperday,idealWeightt,mycalperday;
	TextView editgender,editAge;
	RelativeLayout genderLayout,changeGoal, ageLayout, weightLayout, heightLayout, mynutri,mycalories,goalWeightLayout,idealWeightLayout,name_layout,activityLevelLayout;
	/**
	 * Used only in the profile-update reply, to write the current entity to the local database.
	 */
	UserDaoImpl userDB;
	/**
	 * Age in years, parsed from the editAge text by standardAge; it is 0 when that text is empty.
	 */
	float age;
	TextView txtGoalWeightUnit, txtWeightUnit;

	/**
	 * Replaced each time initValues runs with firstTime false, each time with a new reply handler.
	 */
	private MeUserSDKMevo meUserSDKMevo;
	AppSharedData sharedData;
	/**
	 * Built over the entity singleton; after a successful profile update it recomputes the total
	 * daily calories.
	 */
	CalorieCalculator calorieCalc;
	
	public MeFoodFragment() 
	{}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.food_fragment_me, container, false);
		// Created before initFragment because initFragment reads the total calories from it.
		sharedData = new AppSharedData(getActivity());
		Calendar c= Calendar.getInstance();
		
		// Date preselected in the age picker: it starts at today and setDateHere overwrites it
		// with each picked date, so the picker reopens on the last choice.
		now = Calendar.getInstance();
		initFragment();
		return view;
	}
	
	/**
	 * Never reassigned, so the null check in the activity-level click always passes and the
	 * current level is always sent.
	 */
	String [] activityLevel = new String[]{"Sedentary","Moderate","Active","Intense"};
	/**
	 * Binds the views, registers the shared mClick listener and paints the name, calorie and
	 * goal-weight rows once; onResume then repaints everything through initValues.
	 */
	private void initFragment() 
	{
		editHeight=(TextView) view.findViewById(R.id.editHeight);
		editWeight=(TextView) view.findViewById(R.id.editWeight);
		editGoalWeight=(TextView) view.findViewById(R.id.editGoalWeight);
		editgender=(TextView) view.findViewById(R.id.editgender);
		editAge=(TextView) view.findViewById(R.id.editAge);
		
		txtGoalWeightUnit = (TextView) view.findViewById(R.id.txtGoalWeightUnit);
		txtWeightUnit = (TextView) view.findViewById(R.id.txtWeightUnit);
		Utils.hideKeyboardActivityStarts(getActivity());
		
		genderLayout=(RelativeLayout) view.findViewById(R.id.genderLayout);
		ageLayout=(RelativeLayout) view.findViewById(R.id.ageLayout);
		weightLayout=(RelativeLayout) view.findViewById(R.id.weightLayout);
		heightLayout=(RelativeLayout) view.findViewById(R.id.heightLayout);
		name_layout=(RelativeLayout) view.findViewById(R.id.name_layout);
		editActivitylevel=(TextView) view.findViewById(R.id.editActivitylevel);
		// This id comes from a different R class than the rest, which is why username is
		// null-checked before each setText.
		username = (TextView) view.findViewById(mig.mebase.handler.R.id.username);
		calperday = (TextView) view.findViewById(R.id.calperday);
		goalWeightLayout=(RelativeLayout) view.findViewById(R.id.goalWeightLayout);
		mycalperday = (TextView) view.findViewById(R.id.mycalperday);
		mynutri = (RelativeLayout) view.findViewById(R.id.mynutri);
		mycalories = (RelativeLayout) view.findViewById(R.id.mycalories);
		changeGoal = (RelativeLayout) view.findViewById(R.id.changeGoal);
		goal_type = (TextView) view.findViewById(R.id.goal_type);
		idealWeightLayout = (RelativeLayout) view.findViewById(R.id.idealWeightLayout);
		idealWeightt = (TextView) view.findViewById(R.id.idealWeight);
		activityLevelLayout =(RelativeLayout) view.findViewById(R.id.activityLevelLayout);
		
		// All rows and four of the text fields share one listener that dispatches on the view id;
		// editAge is not registered, so only the age row opens the date picker.
		genderLayout.setOnClickListener(mClick);
		ageLayout.setOnClickListener(mClick);
		weightLayout.setOnClickListener(mClick);
		heightLayout.setOnClickListener(mClick);
		mynutri.setOnClickListener(mClick);
		mycalories.setOnClickListener(mClick);
		activityLevelLayout.setOnClickListener(mClick);
		goalWeightLayout.setOnClickListener(mClick);
		name_layout.setOnClickListener(mClick);
		changeGoal.setOnClickListener(mClick);
		idealWeightLayout.setOnClickListener(mClick);
		
		editActivitylevel.setOnClickListener(mClick);
		editHeight.setOnClickListener(mClick);
		editWeight.setOnClickListener(mClick);
		editgender.setOnClickListener(mClick);
		
		userDB =new UserDaoImpl(getActivity());
		calorieCalc = new CalorieCalculator(UserDetailEntity.getInstance(getActivity()));
		
		
		// Capitalizes the first letter of each space-separated word and adds a space after each,
		// so "ann lee" becomes "Ann Lee " with a trailing space; a name without spaces only has
		// its first letter capitalized. getName must not return null here.
		String name = UserDetailEntity.getInstance(getActivity()).getName();
		if (name.contains(" ")) {
			String camelName = "";
			String[] namePars = name.split(" ");
			for (int i = 0; i < namePars.length; i++) {
				String value = getCamelString(namePars[i]);
				camelName = camelName + value + " ";
			}
			name = camelName;
		} else {
			name = getCamelString(name);
		}
		MyLogger.println("<<<< setting name 1111 : " + name);
		if (username != null) {
			username.setText(name);
		}

		// Both calorie rows start from the shared total; initValues later lets a nonzero custom
		// value in the entity override mycalperday.
		calperday.setText(sharedData.getTotalCalories() + " kcal");
		mycalperday.setText(sharedData.getTotalCalories() + " kcal");
		
		// A goal type of "maintain", in any letter case, hides the weekly goal-weight row; any
		// other goal shows it.
		if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
			goalWeightLayout.setVisibility(View.GONE);
		} else {
			goalWeightLayout.setVisibility(View.VISIBLE);
		}
		
		
	} 
	
	/**
	 * Upper-cases only the first character and leaves the rest unchanged, so "mARY" becomes
	 * "MARY"; an empty string comes back unchanged.
	 */
	private String getCamelString(String name) {
		char[] nameArray = name.toCharArray();
		if (nameArray != null && nameArray.length > 0) {
			String capitalized = "" + nameArray[0];
			capitalized = capitalized.toUpperCase();
			for (int i = 1; i < nameArray.length; i++) {
				capitalized = capitalized + nameArray[i];
			}
			name = capitalized;
		}
		return name;
	}
	
	/**
	 * Subtracts the birth year from the current year, then subtracts one more if today's day of
	 * the year is earlier than the birth day of the year. Example: a birth day-of-year of 200,
	 * today 100, and a year difference of 30 give 29.
	 */
	private String getAge(int year, int month, int day) {
		// day start from 1, month start from 0
		Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();

        dob.set(year, month, day);
        MyLogger.println("<<<< hell getAge 2222 :  getTime in milis "+ 
        dob.getTimeInMillis() + " year " +  dob.get(Calendar.YEAR) + " month " + dob.get(Calendar.MONTH) +
        		" day : " + dob.get(Calendar.DAY_OF_YEAR));
        // dob is created with the current time of day, which does not matter here because only the
        // year and day-of-year fields are compared.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        MyLogger.println("<<<< hell getAge 3333 : " + age);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
          age--;  
        }
        MyLogger.println("<<<< hell getAge 4444 : " + age);
        Integer ageInt = new Integer(age);
        MyLogger.println("<<<< hell getAge 5555 : " + ageInt);
        // Returned as text because both callers pass it straight to editAge.setText.
        String ageS = ageInt.toString();
        MyLogger.println("<<<< hell getAge 6666 : " + ageS);
        return (ageS);
    }
	
	Calendar now;
	/**
	 * Repaints with firstTime true so resuming sends no profile update, then checks for empty
	 * fields and parses the age. One catch covers all three steps, so if initValues throws,
	 * neither validateFields nor standardAge runs.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		try
		{
			initValues(true, 0);
			validateFields();
			standardAge();
		}
		catch(Exception e)
		{
			MyLogger.println("Exception here at fitnesscalc initvalue="+e.getMessage());
		}
		
	}
	
	/**
	 * Each branch opens a dialog activity whose promptTypes extra selects the prompt, under a
	 * request code that onActivityResult matches; the age row is handled inline by a date picker
	 * instead.
	 */
	View.OnClickListener mClick = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			int id = v.getId();
			System.out.println("<<<< click mefood : 0000 ");
			
			if(id==genderLayout.getId()||id==editgender.getId())
			{
				Intent genderIntent=new Intent(getActivity(),TwoButtonDialog.class);
				genderIntent.putExtra("promptTypes", TwoButtonDialog.promptTypes.Gender);
				// Sends the current gender so the dialog can preselect it.
				genderIntent.putExtra("gender", UserDetailEntity.getInstance(getActivity()).getGender());
				startActivityForResult(genderIntent, REQUEST_CODE_GENDER);
			}
			else
				if(id==ageLayout.getId())
				{
					setDateHere();
				}
				else
					if(id==weightLayout.getId()||id==editWeight.getId())
					{
						Intent weight = new Intent(getActivity(), TwoButtonDialog.class);
						weight.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
						weight.putExtra("from", "weight");
						startActivityForResult(weight, REQUEST_CODE_WEIGHT);
					}
					else
						if(id==heightLayout.getId()||id==editHeight.getId())
						{
							Intent in = new Intent(getActivity(), TwoButtonDialog.class);
							in.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
							in.putExtra("from", "height");
							startActivityForResult(in, REQUEST_CODE_HEIGHT);
						}
						else
							if(id==activityLevelLayout.getId()||id==editActivitylevel.getId())
							{
								Intent activity = new Intent(getActivity(), TwoButtonDialog.class);
								activity.putExtra("promptTypes", TwoButtonDialog.promptTypes.ActivityLevelPrompt);
								if (activityLevel!=null)
								{
									activity.putExtra("activity", UserDetailEntity.getInstance(getActivity()).getActivity_level());
								}
								startActivityForResult(activity, REQUEST_CODE_ACTIVITYLEVEL);
							}else if (id == goalWeightLayout.getId()) {
								Intent weight = new Intent(getActivity(), TwoButtonDialog.class);
								weight.putExtra("promptTypes", TwoButtonDialog.promptTypes.WeightPerWeekPrompt);
								startActivityForResult(weight, REQUEST_CODE_GOALWEIGHT);
							} else if( id== mynutri.getId()){
								// no action for the nutrients row
							}else if(id==mycalories.getId()){
								Intent mycalories = new Intent(getActivity(), TwoButtonDialog.class);
								mycalories.putExtra("promptTypes", TwoButtonDialog.promptTypes.MyNutrients);
								mycalories.putExtra("nutriTypes", TwoButtonDialog.nutriTypes.Totalcalories);
								startActivityForResult(mycalories, REQUEST_CODE_MYCAL);
							}else if (id==name_layout.getId()) {
								Intent name = new Intent(getActivity(), TwoButtonDialog.class);
								name.putExtra("promptTypes", TwoButtonDialog.promptTypes.EditNamePrompt);
								startActivityForResult(name, REQUEST_CODE_NAME);
								
							} else if(id==changeGoal.getId()){
								
								// Goal changes go to the full ProfileInfo screen; its result makes
								// onActivityResult recompute the ideal weight before the profile
								// is pushed.
								Intent in = new Intent(getActivity(), ProfileInfo.class);
								in.putExtra("fromwhere", "profileUpdate");
								startActivityForResult(in, REQUEST_CODE_CHANGEGOAL);
								
							} else if(id==idealWeightLayout.getId()){
								Intent in = new Intent(getActivity(), TwoButtonDialog.class);
								in.putExtra("promptTypes", TwoButtonDialog.promptTypes.FillDataPrompt);
								in.putExtra("from", "idealWeight");
								startActivityForResult(in, REQUEST_CODE_IDEAL);
							}
			
		}
		
	};
	
				/**
				 * Each code is passed to initValues as from, except
				 * REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT, which passes 10. Only from == 9
				 * changes behaviour: it keeps the user's custom calories.
				 */
				private final int REQUEST_CODE_GENDER = 1, REQUEST_CODE_AGE = 2,
						REQUEST_CODE_HEIGHT = 3, REQUEST_CODE_WEIGHT = 4,
						REQUEST_CODE_ACTIVITYLEVEL = 5, REQUEST_CODE_GOALWEIGHT = 6,REQUEST_CODE_NAME=7,REQUEST_CODE_MACRO=8,
						REQUEST_CODE_MYCAL=9 , REQUEST_CODE_CHANGEGOAL =10,REQUEST_CODE_IDEAL =11,
						REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT =12 ;

				/**
				 * Each accepted result refreshes and pushes the profile, passing its request code as from.
				 */
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) 
				{
					// A cancelled weight result does nothing, while cancelled ideal-weight and
					// change-goal-from-weight results still refresh and push. Every other
					// cancelled result matches no branch.
					super.onActivityResult(requestCode, resultCode, data);
					
					System.out.println("On Activity Result == " + requestCode + "=="
							+ resultCode + "=="
							+ UserDetailEntity.getInstance(getActivity()).getHeight());
					
					if (requestCode == REQUEST_CODE_GENDER && resultCode == Activity.RESULT_OK) 
					{
						initValues(false, 1);
						
					} else if (requestCode == REQUEST_CODE_AGE
							&& resultCode == Activity.RESULT_OK) {
						initValues(false, 2);
					} else if (requestCode == REQUEST_CODE_WEIGHT
							&& resultCode == Activity.RESULT_OK) {
										initValues(false, 4);
										
									} else if (requestCode == REQUEST_CODE_WEIGHT
											&& resultCode == Activity.RESULT_CANCELED) {
										// cancelled weight entry: nothing to refresh
									}
		 else if (requestCode == REQUEST_CODE_HEIGHT
											&& resultCode == Activity.RESULT_OK) {
										initValues(false, 3);
									} else if (requestCode == REQUEST_CODE_GOALWEIGHT
											&& resultCode == Activity.RESULT_OK) {
										initValues(false, 6);
									} else if (requestCode == REQUEST_CODE_ACTIVITYLEVEL
											&& resultCode == Activity.RESULT_OK) {
										initValues(false, 5);
									} else if (requestCode== REQUEST_CODE_NAME
											&& resultCode== Activity.RESULT_OK){
										initValues(false,7);
									} else if (requestCode == REQUEST_CODE_MACRO
											&& resultCode== Activity.RESULT_OK){
										
										initValues(false, 8);
									} else if (requestCode == REQUEST_CODE_MYCAL
											&& resultCode == Activity.RESULT_OK)
										
									{
										initValues(false, 9);
									} else if (requestCode== REQUEST_CODE_CHANGEGOAL && resultCode== Activity.RESULT_OK){
										
										// The ideal weight is recalculated with
										// Utils.getIdealWeight and stored before initValues, so
										// the pushed profile and the ideal-weight row both carry
										// the new value.
										UserDetailEntity
										.getInstance(getActivity())
										.setIdealWeight(Utils.getIdealWeight(getActivity()), "mefood");
										initValues(false,10);
										
									} else if (requestCode== REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT && resultCode== Activity.RESULT_OK){
										
										initValues(false,10);
										
									} else if (requestCode== REQUEST_CODE_CHANGEGOAL_FROMCHANGEWEIGHT && resultCode== Activity.RESULT_CANCELED){
										
										initValues(false,10);
										
									} else if (requestCode== REQUEST_CODE_IDEAL && resultCode== Activity.RESULT_OK){
										initValues(false,11);
										
									}else if (requestCode== REQUEST_CODE_IDEAL && resultCode== Activity.RESULT_CANCELED){
										initValues(false,11);
										
									}
								}
				
	/**
	 * Paints the weight row the same way initValues does: the integer part of the static weight
	 * followed by the entity's weight unit.
	 */
	public void convertToStandardWeight() {
		editWeight.setText(Utils.toInt(UserDetailEntity.getWeight())
				+ " "
				+ UserDetailEntity.getInstance(getActivity()).getWeightunit());
	}
	
	/**
	 * Parses the age text that initValues sets to a whole number; text that is not a number throws
	 * NumberFormatException, which onResume catches and logs.
	 */
	private void standardAge()
	{
		String age1=editAge.getText().toString();
		float edit_age=0;
		if(age1!=null&&age1.length()>0)
			edit_age=Float.parseFloat(age1);
		
		age = edit_age;
		MyLogger.println("age is "+ age);
	}
	
	
	/**
	 * Repaints every row from the entity and shared data. When firstTime is false, it then pushes
	 * the profile, and from reaches the reply handler, where only 9 matters. Callers pass true to
	 * only repaint.
	 */
	public void initValues(boolean firstTime, int from) 
	{
		
		System.out.println("Height Unit is App== "
				+ UserDetailEntity.getInstance(getActivity()).toString());
		// For the feet unit, the height is formatted by Utils.inchtoString with no unit appended;
		// any other unit shows the integer height followed by the unit.
		if (UserDetailEntity.getInstance(getActivity()).getHeightunit()
				.equalsIgnoreCase(AppConstants.feetUnit)) {
			editHeight.setText(Utils.inchtoString(UserDetailEntity.getInstance(
					getActivity()).getHeight()));
		} else {
			editHeight.setText(Utils.toInt(UserDetailEntity.getInstance(
					getActivity()).getHeight())
					+ " "
					+ UserDetailEntity.getInstance(getActivity())
							.getHeightunit());
		}

		txtGoalWeightUnit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
		txtWeightUnit.setText(UserDetailEntity.getInstance(getActivity()).getWeightunit());
		editgender.setText(UserDetailEntity.getInstance(getActivity()).getGender());
		editActivitylevel.setText(UserDetailEntity.getInstance(getActivity()).getActivity_level());
		
		calperday.setText(sharedData.getTotalCalories() + " kcal");
		
		
		// A custom calorie value of 0 means none is set, so the shared total is shown instead.
		if(UserDetailEntity.getInstance(getActivity()).getMycalories() == 0){
			mycalperday.setText(sharedData.getTotalCalories() + " kcal");
		} else {
			mycalperday.setText(UserDetailEntity.getInstance(getActivity()).getMycalories() + " kcal");
		}
		
		if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
			goalWeightLayout.setVisibility(View.GONE);
		} else {
			goalWeightLayout.setVisibility(View.VISIBLE);
		}
		
		// Only "loss", "maintain" and "build" set a label; any other goal type leaves goal_type
		// showing its previous text.
		if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("loss")) {
			goal_type.setText(getActivity().getResources().getString(R.string.weight_loss));
		} else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
			goal_type.setText(getActivity().getResources().getString(R.string.weight_maintain));
		} else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("build")) {
			goal_type.setText(getActivity().getResources().getString(R.string.muscleBuilding));
		}
		
		MyLogger.println("<<<< changing ideal weight : " + UserDetailEntity.getInstance(getActivity()).getIdealWeight() +
       			" unit : " + UserDetailEntity.getInstance(getActivity()).getWeightunit());
		
		// The ideal weight is truncated to an int, so any stored value below 1 counts as unset; it
		// is then computed and stored. The row also shows the truncated value, so 67.8 appears as
		// "67 kg".
		if (((int)UserDetailEntity.getInstance(getActivity()).getIdealWeight()) == 0) {
			UserDetailEntity.getInstance(getActivity()).setIdealWeight(Utils.getIdealWeight(getActivity()), "welcomemessage");
		}
		
		idealWeightt.setText((int)UserDetailEntity.getInstance(getActivity()).getIdealWeight() + " " + UserDetailEntity.getInstance(getActivity()).getWeightunit());
		
		String name = UserDetailEntity.getInstance(getActivity()).getName();
		if (name.contains(" ")) {
			String camelName = "";
			String[] namePars = name.split(" ");
			for (int i = 0; i < namePars.length; i++) {
				String value = getCamelString(namePars[i]);
				camelName = camelName + value + " ";
			}
			name = camelName;
		} else {
			name = getCamelString(name);
		}
		MyLogger.println("<<<< setting name 1111 : " + name);
		if (username != null) {
			username.setText(name);
		}
		
		// The result of getInstance is discarded; the weight itself is read through the static
		// getWeight.
		UserDetailEntity.getInstance(getActivity());
		MyLogger.println("<<<< hell weight is : " + UserDetailEntity.getWeight());
		editWeight.setText(Utils.toInt(UserDetailEntity.getWeight())
				+ " "
				+ UserDetailEntity.getInstance(getActivity()).getWeightunit());
		
		// With kg, the literal " kg" is appended; any other unit appends the entity's unit string.
		// Both branches format the weekly target with Utils.formatString.
		if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
			editGoalWeight
					.setText(Utils
							.formatString(UserDetailEntity.getInstance(getActivity())
									.getTargetWeightPerWeek())
							+ " kg");
		} else {
			editGoalWeight
					.setText(Utils
							.formatString(UserDetailEntity.getInstance(getActivity())
									.getTargetWeightPerWeek())
							+ " " + UserDetailEntity.getInstance(getActivity()).getWeightunit());
		}
		
		// date of birth is stored in seconds
		Calendar calendar = Calendar.getInstance();
		MyLogger.println("<<<< hell getAge : " + UserDetailEntity.getInstance(getActivity()).getDateofbirth());
		// Multiplying by 1000L makes the product a long, so a value in seconds near 1.7e9 becomes
		// about 1.7e12 milliseconds.
		calendar.setTimeInMillis(UserDetailEntity.getInstance(getActivity()).getDateofbirth() * 1000L);
		MyLogger.println("<<<< hell getAge 1111 :  getTime in milis "+ 
		calendar.getTimeInMillis() + " year " +  calendar.get(Calendar.YEAR) + " month " + calendar.get(Calendar.MONTH) +
		" day : " + calendar.get(Calendar.DAY_OF_MONTH));
		
		// The age shown always comes from the stored date of birth, so a date picked in
		// setDateHere shows up here once it is stored.
		editAge.setText(getAge(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		
		if (!firstTime) {
			// The reply may come after the user has left and the fragment is detached: it is
			// still stored through the activity it was sent from.
			final Activity activity = getActivity();
			// The handler captures from and the activity local, and runs when the reply arrives
			// after updateProfileDetails below.
			meUserSDKMevo = MeUserSDKMevo.getInstance(getActivity(),
					new MeUserSDKMevo.IResponseHandler() {

						@Override
						public void onResponse(
								MeUserSDKMevo.MegoUserType responsetype,
								MegoUserException exception,
								ProfileDetailsResponse profileDetailsResponse) 
						{
							MyLogger.println("profileDetailsResponse ==== null=="
									+ profileDetailsResponse);
							if (profileDetailsResponse != null) {
								MyLogger.println("profileDetailsResponse ==== "
										+ new Gson()
												.toJson(profileDetailsResponse));
							}
							// Only a PROFILE_UPDATE reply without an exception is handled; other
							// reply types without an exception are ignored.
							if (exception == null
									&& MeUserSDKMevo.MegoUserType.PROFILE_UPDATE == responsetype) {
								// Order matters: the reply JSON is saved first and the database is
								// written from the current entity. Only then is the entity
								// reloaded from the saved JSON, so the database row holds the
								// values from before the reload.
								new AppSharedData(activity)
										.setMeUserDetail(new Gson()
												.toJson(profileDetailsResponse),
												"EditprofilemainNew");

								long id = userDB
										.updateUserDetail(UserDetailEntity
												.getInstance(activity));
								UserDetailEntity
								.getInstance(activity);
								UserDetailEntity
										.setUserDetailData(
												new Gson()
														.fromJson(
																new AppSharedData(
																		activity)
																		.getMeUserDetail(),
																ProfileDetailsResponse.class),
												"editprofilemainnew");
								
								
								MyLogger.println("Detail Inserted first Time==="
										+ id);
								MyLogger.println("User Insertd is=="
										+ UserDetailEntity.getInstance(
												activity).toString());
								MyLogger.println("Mevo mego syncing called here000");
								
								// Constructing the sync object is all that happens; no reference
								// to it is kept.
								new MevoMegoUserSync(activity);
								
								Utils.showToast(
										activity,
										activity.getResources().getString(
												R.string.profile_updated));
								
								
								try
								{
	                             // If the calorie recomputation fails, only the stack trace is
	                             // printed. The profile still counts as updated and a screen still
	                             // shown is repainted.
	                             int 	updatedCal = calorieCalc.getTotalCaloriesRequiredNew(activity);
									sharedData.setTotalCalories(updatedCal);
									
									// from 9 comes from the calorie dialog, so the user's chosen
									// value is kept rather than overwritten by the computed total.
									if (from != 9) {
										UserDetailEntity
										.getInstance(activity)
										.setMycalories(updatedCal);
									}
								}catch(Exception e)
								{ 
									e.printStackTrace();
								}
								
								// Marks the session as logged in after every successful profile
								// update.
								new AppSharedData(activity).setLoggedIn(true, "MeFoodFragment");
								// While the screen is still shown, repaints with firstTime true so
								// the refreshed entity is shown without sending another profile update.
								if (isAdded())
									initValues(true, 0);

							}
							// Shown for an exception on any reply type, not only profile updates.
							if (exception != null) {
								Toast.makeText(activity,
										exception.getMessage(),
										Toast.LENGTH_SHORT).show();
							}
						}
					});

			// The update carries the custom profile data, first name and gender from the entity as
			// it is at this moment; the reply reaches the handler above.
			meUserSDKMevo.updateProfileDetails(meUserSDKMevo.getUserObject()
					.setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity())))
					.setFirstname(UserDetailEntity.getInstance(getActivity()).getName())
					.setGender("" + UserDetailEntity.getInstance(getActivity()).getGender()), true);

		}

	}
	
	/**
	 * Shows a toast for only the first empty field, checked in the order height, weight, weekly
	 * goal, age.
	 */
	private void validateFields() 
	{
		if(editHeight!=null &&editHeight.getText().toString().length()<1)
		{
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_height_toast));
		}
		else if(editWeight!=null&&editWeight.getText().toString().length()<1)
		{
			
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_weightloss_toast));
		}
		else if (editGoalWeight!=null&&editGoalWeight.getText().toString().length()<1) {
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_goal_toast));
		}
		else if (editAge!=null&&editAge.getText().toString().length()<1) {
			Utils.showToast(getActivity(), getResources().getString(R.string.enter_age_toast));
		}
	};
	
	/**
	 * Tag under which setDateHere shows the picker in the activity's support fragment manager.
	 */
	private static final String FRAG_TAG_DATE_PICKER = "DatePickerDialogFragment";
	public static final String DATEPICKER_TAG = "datepicker";
	
	/**
	 * Opens the picker on the date held in now. A picked date updates now, shows the new age and
	 * stores the birth date in seconds, then initValues(false, 0) pushes the profile.
	 */
	public void setDateHere() {
		CalendarDatePickerDialogFragment datePickerDialog = new CalendarDatePickerDialogFragment()
    	.setOnDateSetListener(new CalendarDatePickerDialogFragment.OnDateSetListener() {

          @Override
          public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        	  // Saved so the next picker opens on this date.
        	  now.set(year, monthOfYear, dayOfMonth);
        	  System.out.println("<<<< hell getAge from calendar : " + year + " month " + monthOfYear + " day " + dayOfMonth);
        	  editAge.setText(getAge(year, monthOfYear, dayOfMonth));
        	  
        	  // calender keeps the current time of day, because only the year, month and day are
        	  // set.
        	  Calendar calender = Calendar.getInstance();
        	  calender.set(year, monthOfYear, dayOfMonth);
        	  // Integer division drops the milliseconds, so 1234567890123 ms is stored as
        	  // 1234567890 seconds, matching the seconds that initValues multiplies back.
        	  UserDetailEntity.getInstance(getActivity()).setDateofbirth((calender.getTimeInMillis() / 1000));
        	  
              initValues(false, 0);
          }
        }).setDoneText("DONE")
        .setThemeLight()
        .setCancelText("CANCEL")
        .setPreselectedDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
		// Shown under FRAG_TAG_DATE_PICKER in the activity's support fragment manager; picking a
		// date triggers the listener above.
		datePickerDialog.show(getActivity().getSupportFragmentManager(), FRAG_TAG_DATE_PICKER);
	}

}
