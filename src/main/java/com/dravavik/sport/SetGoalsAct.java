/*
 * Lets the user choose a sport, a goal amount, a reminder time and a repeat flag, then returns the
 * edited Sport to the caller or deletes it. A new goal starts by opening the sport list (request
 * 101); its answer sets the sport name and resets the goal range. The goal prompt (request 102)
 * returns a wheel offset, and the MIN_RANGE/current pair turns that offset back into the shown
 * value. Done, the delete row and back each end the screen with a different result.
 */
package com.dravavik.sport;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.google.gson.Gson;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.AppUtility;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Sport;
import com.melsavia.blemidautumn.bluetooth.SuperBleSDK;
import com.melsavia.blemidautumn.bluetooth.cmdimpl.BaseSendBluetoothCmdImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

public class SetGoalsAct extends AppCompatActivity implements ActionBarClicks, RadialTimePickerDialogFragment.OnTimeSetListener
{
	private Sport sport = new Sport();
	/**
	 * Custom result code sent on delete, distinct from RESULT_OK (-1) and RESULT_CANCELED (0), so
	 * the caller can tell a deletion from a save or a back press.
	 */
	public static int deleteSport = 13;
	ShadowActionBar actionBar;
	private boolean isEditMode;
	RelativeLayout rl_delete;
	TextView textView;
	RelativeLayout rl_duration, rl_time, set_sport;
	TextView reminderTime;
	CheckBox repeat_alarm;
	LinearLayout weekGroup;
	TextView txt_duration, txt_duration_unit, burn_calorie;
	private AppPreference appPreference;
	/**
	 * The default range is the steps range; onActivityResult narrows it to 10..500 for count and
	 * minute sports.
	 */
	private int MIN_RANGE = 1000;
	private int MAX_RANGE = 5000;
	private static final String FRAG_TAG_TIME_PICKER = "timePickerDialogFragment";

	/**
	 * Kcal per unit of goal, used by calculateSportsCalories; the product is truncated to an int.
	 */
	public static final double pedoFactor = 0.044;
	public static final double ropeFactor = 1;
	public static final double situpFactor = 0.20;
	public static final double pushupFactor = 0.34;
	public static final double cyclingFactor = 4;

	StringBuilder strToShow;

	/**
	 * The reminder is formatted with the 24-hour pattern and then shown with the 12-hour pattern,
	 * e.g. 14:05 becomes 02:05 PM.
	 */
	final String SERVER_TIME_FORMAT = "HH:mm";
	final String BOOKING_RESPONSE_TIME = "hh:mm a";
	BaseSendBluetoothCmdImpl bandDevice;

	public static final String KEY_IS_EDIT = "is_edit_mode";
	public static final String KEY_SPORT = "selected_sport";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// In edit mode the caller's serialized Sport replaces the fresh one; otherwise sportName
		// stays null until the sport list returns a choice.
		isEditMode = getIntent().getBooleanExtra(KEY_IS_EDIT, false);
		if (isEditMode)
		{
			sport = (Sport) getIntent().getSerializableExtra(KEY_SPORT);
		}

		if (sport != null)
			System.out.println("<<<< getSport 0000 : " + sport.get_repeat() + " details : " + sport.toString());
		actionBar = new ShadowActionBar(this, this, "Set Goal", false, false, false, false);
		appPreference = AppPreference.getInstance(this);
		// The layout must be set before init(), because init() looks up every view by id.
		setContentView(R.layout.setgoalinfit);

		strToShow = new StringBuilder("");
		init();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.goal_options_menu, menu);
		invalidateOptionsMenu();
		return true;
	}

	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu)
	{

		if (menu != null)
		{
			// Uses reflection to call MenuBuilder's hidden setOptionalIconsVisible so overflow
			// items show their icons; if that fails, the error is only logged and the menu opens
			// without icons.
			if (menu.getClass().getSimpleName().equals("MenuBuilder"))
			{
				try
				{
					Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
					m.setAccessible(true);
					m.invoke(menu, true);
				}
				catch (Exception e)
				{
					Log.e(getClass().getSimpleName(), "onMenuOpened...unable to set icons for overflow menu", e);
				}
			}
		}
		return super.onPrepareOptionsPanel(view, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;

		if (item.getItemId() == R.id.action_done)
		{
			// A sport name comes either from the edit extra or from the request-101 result;
			// without one, Done only shows a toast and stays on the screen.
			if (sport.sportName != null)
			{
				// The goal is the wheel offset plus the range minimum, e.g. offset 2000 with
				// MIN_RANGE 1000 gives a goal of 3000.
				sport.sportGoal = current + MIN_RANGE;
				sport.set_repeat(_repeat);
				System.out.println("<<<< updates sports 0000 : " + current + " << == >> " + _repeat + " << == >> " + sport.toString());
				Intent intent = new Intent();
				intent.putExtra(KEY_SPORT, sport);
				setResult(RESULT_OK, intent);
				finish();
			}
			else
			{
				Toast.makeText(this, "Please select a sport", Toast.LENGTH_SHORT).show();
			}
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	private void init()
	{
		textView = (TextView) findViewById(R.id.txt_sportname);
		rl_duration = (RelativeLayout) findViewById(R.id.rl_duration);
		txt_duration = (TextView) findViewById(R.id.txt_duration);
		txt_duration_unit = (TextView) findViewById(R.id.txt_duration_unit);
		rl_delete = (RelativeLayout) findViewById(R.id.rl_delete);
		weekGroup = (LinearLayout) findViewById(R.id.weekGroup);
		repeat_alarm = (CheckBox) findViewById(R.id.iv_repeatCheck);
		rl_time = (RelativeLayout) findViewById(R.id.rl_reminder_time);
		reminderTime = (TextView) findViewById(R.id.txt_reminder_time);
		burn_calorie = (TextView) findViewById(R.id.burn_calorie);
		set_sport = (RelativeLayout) findViewById(R.id.rl_set_sport);

		burn_calorie.setText(getResources().getString(R.string.calorie_burn, "0 kcal"));

		Calendar calen = Calendar.getInstance();
		hours = calen.get(Calendar.HOUR_OF_DAY);
		min = calen.get(Calendar.MINUTE);

		// A new goal opens the sport list at once with isFirstTime, so cancelling there also
		// closes this screen (see the RESULT_CANCELED branch).
		if (!isEditMode)
			startActivityForResult(new Intent(SetGoalsAct.this, SportsListActivity.class).putExtra("isFirstTime", true), 101);
		if (sport != null)
		{
			txt_duration.setText(sport.sportGoal + "");
			_repeat = sport.get_repeat();
		}
		System.out.println("<<<< alarm_time initial : " + hours + ":" + min + " sports detail====" + sport.get_repeat() + "========" + sport.toString());
		String curr_date_format = AppUtility.getDate(Calendar.getInstance().getTimeInMillis(), SERVER_TIME_FORMAT);
		reminderTime.setText(AppUtility.convertDateFormat(curr_date_format, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));
		// The box is checked before its listener is attached, so this call does not change
		// weekGroup's visibility.
		repeat_alarm.setChecked(true);
		rl_duration.setOnClickListener(mClick);

		rl_delete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Deletion removes the goal from preferences, returns deleteSport and asks the
				// band SDK to clear all sports.
				appPreference.deleteSportGoal(sport);
				setResult(deleteSport);
				SuperBleSDK.getSDKSendBluetoothCmdImpl(SetGoalsAct.this).clearAllSport(SetGoalsAct.this);
				finish();
			}
		});
		rl_time.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Calendar now = Calendar.getInstance();
				// The picker always opens at the current clock time, not at the last chosen time;
				// the choice arrives in onTimeSet.
				RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment().setOnTimeSetListener(SetGoalsAct.this).setStartTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar
						.MINUTE)).setDoneText("DONE").setCancelText("CANCEL");
				rtpd.show(getSupportFragmentManager(), FRAG_TAG_TIME_PICKER);
			}
		});

		repeat_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					weekGroup.setVisibility(LinearLayout.VISIBLE);
				}
				else
				{
					weekGroup.setVisibility(LinearLayout.GONE);
				}
			}
		});

		if (isEditMode)
		{
			textView.setText(getCamelString(sport.sportName));
			burn_calorie.setText(getResources().getString(R.string.calorie_burn, calculateSportsCalories(sport.sportName, sport.sportGoal)));
			// The unit comes from the same name rules used in onActivityResult: push-up, sit-up
			// and rope skipping are counts, pedometer and walk are steps, and anything else is
			// minutes.
			if (sport.sportName.equalsIgnoreCase("push-up") || sport.sportName.equalsIgnoreCase("sit-up")
					|| sport.sportName.contains("rope skipping"))
			{
				txt_duration.setText(sport.sportGoal + "");
				txt_duration_unit.setText(" Count");
			}
			else if (sport.sportName.equalsIgnoreCase("pedometer") || sport.sportName.contains("walk"))
			{
				txt_duration.setText(sport.sportGoal + "");
				txt_duration_unit.setText(" Steps");
			}
			else
			{
				txt_duration.setText(sport.sportGoal + "");
				txt_duration_unit.setText(" Min");
			}
			current = sport.sportGoal - MIN_RANGE; // Done keeps the stored goal until the wheel picks another
			rl_delete.setVisibility(View.VISIBLE);
		}
		else
		{
			rl_delete.setVisibility(View.GONE);
			set_sport.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					startActivityForResult(new Intent(SetGoalsAct.this, SportsListActivity.class), 101);
				}
			});
		}
	}

	/**
	 * Returns true while fewer than 4 stored sports share the repeat index, e.g. 3 gives true and
	 * 4 gives false.
	 */
	public boolean allowLogingSportsForADay(int index)
	{
		boolean isAllowLogSpot;
		ArrayList<Sport> dayList = getAllSportsForADay(index);
		if (dayList.size() < 4)
		{
			isAllowLogSpot = true;
		}
		else
		{
			isAllowLogSpot = false;
		}
		return isAllowLogSpot;
	}

	public ArrayList<Sport> getAllSportsForADay(int index)
	{
		ArrayList<Sport> dayList = new ArrayList<>();
		// The loop variable shadows the sport field; only stored sports whose get_repeat equals
		// index are collected.
		for (Sport sport : appPreference.getTotalSports())
		{
			if (sport.get_repeat() == index)
			{
				dayList.add(sport);
			}
		}
		return dayList;
	}

	/**
	 * Matches only these exact names, ignoring case; any other name yields 0, e.g. pedometer 3000
	 * gives (int)(3000 × 0.044) = 132 and push-up 50 gives 17.
	 */
	public int calculateSportsCalories(String name, int sportGoal)
	{
		int calories = 0;
		double value;

		if (name.equalsIgnoreCase("pedometer") || name.equalsIgnoreCase("walking"))
		{
			value = sportGoal * pedoFactor;
			calories = (int) value;
		}
		else if (name.equalsIgnoreCase("rope skipping"))
		{
			value = sportGoal * ropeFactor;
			calories = (int) value;
		}
		else if (name.equalsIgnoreCase("cycling"))
		{
			value = sportGoal * cyclingFactor;
			calories = (int) value;
		}
		else if (name.equalsIgnoreCase("sit-up"))
		{
			value = sportGoal * situpFactor;
			calories = (int) value;
		}
		else if (name.equalsIgnoreCase("push-up"))
		{
			value = sportGoal * pushupFactor;
			calories = (int) value;
		}

		System.out.println("<<<< calculate sports calories : " + calories + " name " + name + " sportGoal " + sportGoal);
		return calories;
	}

	View.OnClickListener mClick = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int id = v.getId();
			if (id == rl_duration.getId())
			{
				// Passes the shown sport label and goal text so the prompt can pick its range and
				// preselect the wheel; the result comes back under request 102.
				startActivityForResult(
						new Intent(SetGoalsAct.this, DurationPrompt.class).putExtra("sportsType", textView.getText().toString()).putExtra("currentGoal", txt_duration.getText().toString()),
						102);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 101 && resultCode == RESULT_OK)
		{
			// The list returns the chosen sport as JSON, which Gson parses into SupportedSports.
			String selected = data.getStringExtra("selected");
			SupportedSports selectedSports = new Gson().fromJson(selected, SupportedSports.class);
			textView.setText(getCamelString(selectedSports.getName()));
			if (selectedSports.getName().equalsIgnoreCase("push-up") || selectedSports.getName().equalsIgnoreCase("sit-up")
					|| selectedSports.getName().contains("rope skipping"))
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				// Picking a sport resets the offset to 0, so the shown goal becomes the range
				// minimum, e.g. push-up shows 10 Count and 3 kcal.
				current = 0;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Count");
			}
			else if (selectedSports.getName().equalsIgnoreCase("pedometer") || selectedSports.getName().contains("walk"))
			{
				MIN_RANGE = 1000;
				MAX_RANGE = 5000;
				current = 0;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Steps");
			}
			else
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				current = 0;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Min");
			}
			burn_calorie.setText(getResources().getString(R.string.calorie_burn, calculateSportsCalories(selectedSports.getName(), current + MIN_RANGE)));
			// Both the name and the id are stored so that Done can save them; sportName also acts
			// as the "sport chosen" test in onOptionsItemSelected.
			sport.sportName = selectedSports.getName();
			sport.sportType = selectedSports.getId();
		}
		else if (requestCode == 101 && resultCode == RESULT_CANCELED)
		{
			// Only the automatic first opening sets isFirstTime, so cancelling a later list opened
			// from set_sport keeps this screen open.
			boolean isFirstTime = data.getBooleanExtra("isFirstTime", false);
			System.out.println("<<<< back press click : " + isFirstTime);
			if (isFirstTime)
				finish();
		}
		else if (requestCode == 102 && resultCode == RESULT_OK)
		{
			// "selected" is the wheel offset, not the displayed value; the range is derived again
			// from the label so that current + MIN_RANGE equals what the wheel showed.
			current = data.getIntExtra("selected", 0);
			if (textView.getText().toString().equalsIgnoreCase("push-up") || textView.getText().toString().equalsIgnoreCase("sit-up")
					|| textView.getText().toString().toLowerCase().contains("rope skipping"))
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Count");
			}
			else if (textView.getText().toString().equalsIgnoreCase("pedometer") || textView.getText().toString().toLowerCase().contains("walk"))
			{
				MIN_RANGE = 1000;
				MAX_RANGE = 5000;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Steps");
			}
			else
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				txt_duration.setText((current + MIN_RANGE) + "");
				txt_duration_unit.setText(" Min");
			}
			burn_calorie.setText(getResources().getString(R.string.calorie_burn, calculateSportsCalories(textView.getText().toString(), current + MIN_RANGE)));
		}
	}

	/**
	 * Upper-cases only the first character, e.g. "push-up" becomes "Push-up"; an empty string is
	 * returned unchanged.
	 */
	private String getCamelString(String name)
	{
		char[] ch = name.toCharArray();
		if (ch != null && ch.length > 0)
		{
			String abc = ch[0] + "";
			abc = abc.toUpperCase();
			for (int i = 1; i < ch.length; i++)
			{
				abc = abc + ch[i];
			}
			name = abc;

		}
		return name;
	}

	@Override
	public void onBackClick()
	{
		// Finishing without setResult leaves the result as RESULT_CANCELED.
		finish();
	}

	@Override
	public void onFilterClick()
	{
	}

	@Override
	public void onSearchClick()
	{
	}

	@Override
	public void onPremiumClick()
	{
	}

	@Override
	public void onBackHeadClick()
	{
	}

	@Override
	public void onCrossIconClick()
	{
	}

	/**
	 * hours and min are filled from the clock in init and replaced in onTimeSet; _repeat is copied
	 * from the sport in init and written back on Done.
	 */
	int hours = -1;
	int min = -1;
	int _repeat = -1;
	/**
	 * An offset from MIN_RANGE, such as the wheel index.
	 */
	int current = 1000;

	@Override
	public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute)
	{
		// Today's date with the chosen hour and minute is formatted to HH:mm and then converted to
		// the 12-hour display text.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		String curr_date_format = AppUtility.getDate(calendar.getTimeInMillis(), SERVER_TIME_FORMAT);
		reminderTime.setText(AppUtility.convertDateFormat(curr_date_format, SERVER_TIME_FORMAT, BOOKING_RESPONSE_TIME));
		hours = hourOfDay;
		min = minute;
		System.out.println("<<<< alarm_time : " + hours + ":" + min + " << : >> " + reminderTime.getText().toString());
	}
}
