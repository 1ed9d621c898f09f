/*
 * Lets the user pick a numeric goal on a cyclic wheel and returns it to the calling activity. The
 * sportsType extra chooses the range and unit: counts for push-ups, sit-ups and rope skipping,
 * steps for pedometer or walking, and minutes for anything else. The wheel starts at the
 * currentGoal extra when that value is in range. Done returns the chosen wheel index as the
 * "selected" extra with RESULT_OK.
 */
package com.dravavik.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class DurationPrompt extends Activity {

	private AbstractWheel mins;
	TextView txtDone,unit;
	/**
	 * These step-range defaults are kept when no sportsType extra is passed.
	 */
	private int MIN_RANGE = 1000;
	private int MAX_RANGE = 5000;
	String sportsType = "Pedometer",currentGoal="0";
	/**
	 * A wheel item index, not the goal itself: with the step range, index 2000 stands for 3000. It
	 * stays 0, the index of MIN_RANGE, if nothing is preselected and the wheel is never turned.
	 */
	int currentValue;

	/*---------------------------------------------------------------------------------------
	 * callback class to get the selected value from wheel.
	 */
	OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener() {
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			MyLogger.println("SetGoalsAct.init>>>>>>" + newValue + "======" + oldValue);
			currentValue = newValue;

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.band_duration_prompt);

		mins = (AbstractWheel) findViewById(R.id.id_goalitems);
		txtDone = (TextView) findViewById(R.id.txtDone);
		unit = (TextView)findViewById(R.id.valueUnit1);
		sportsType = getIntent().getStringExtra("sportsType");
		currentGoal = getIntent().getStringExtra("currentGoal");
		if (sportsType != null) {
			MyLogger.println("<<<< sportstype : "+sportsType+" << == >> "+currentGoal);
			// The "rope skipping" and "walk" checks use contains on the lower-cased name, so the
			// capitalised label passed in still matches.
			if (sportsType.equalsIgnoreCase("push-up") || sportsType.equalsIgnoreCase("sit-up") || sportsType.toLowerCase().contains("rope skipping")) {
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText("Count");
			} else if (sportsType.equalsIgnoreCase("pedometer") || sportsType.toLowerCase().contains("walk")) {
				MIN_RANGE = 1000;
				MAX_RANGE = 5000;
				unit.setText("Steps");

			} else {
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText(" Min");
			}

		}
		mins.setViewAdapter(new NumericWheelAdapter(this, MIN_RANGE, MAX_RANGE));
		// Cyclic, so turning past MAX_RANGE wraps back to MIN_RANGE.
		mins.setCyclic(true);
		mins.setAllItemsVisible(true);
		// currentGoal must parse as an integer. The goal is preselected when it is at least
		// MIN_RANGE. For example, in step mode 3000 selects index 2000, and 1500 selects
		// index 500.
		if(Integer.parseInt(currentGoal)-MIN_RANGE>=0) {
			mins.setCurrentItem(Integer.parseInt(currentGoal) - MIN_RANGE);
			currentValue = mins.getCurrentItem();
		}
		// Attached after the preselection, which sets currentValue directly from the wheel
		// instead.
		mins.addChangingListener(onWheelChangedListener);
		txtDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent output = new Intent();
				// Returns the index, so a receiver that needs the goal must add the MIN_RANGE in
				// use here.
				output.putExtra("selected",currentValue);
				MyLogger.println("<<<< current item on ok click : "+currentValue);
				setResult(RESULT_OK,output);
				finish();

			}
		});

	}
}
