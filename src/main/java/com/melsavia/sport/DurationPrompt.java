/*
 * Shows a cyclic numeric wheel whose range depends on the sport type passed in, preselects the
 * current goal, and returns the chosen wheel index under "selected". The index is an offset from
 * MIN_RANGE, so the caller must add its own matching minimum to get the shown value.
 */
package com.melsavia.sport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.melsavia.bledemo.R;

public class DurationPrompt extends Activity
{
	private int MIN_RANGE = 1000;
	private int MAX_RANGE = 5000;
	private AbstractWheel mins;
	TextView txtDone, unit;
	/**
	 * Index of the wheel item, i.e. offset from MIN_RANGE; 0 stands for the minimum.
	 */
	int currentValue;
	String sportsType = "Pedometer", currentGoal = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.band_duration_prompt);

		mins = (AbstractWheel) findViewById(R.id.id_goalitems);
		txtDone = (TextView) findViewById(R.id.txtDone);
		unit = (TextView) findViewById(R.id.valueUnit1);

		sportsType = getIntent().getStringExtra("sportsType");
		currentGoal = getIntent().getStringExtra("currentGoal");
		if (sportsType != null)
		{
			System.out.println("<<<< sportstype : " + sportsType + " << == >> " + currentGoal);

			// The unit follows the same name rules the calling screen uses, so both sides agree on
			// MIN_RANGE.
			if (sportsType.equalsIgnoreCase("push-up") || sportsType.equalsIgnoreCase("sit-up")
					|| sportsType.contains("rope skipping"))
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText("Count");
			}
			else if (sportsType.equalsIgnoreCase("pedometer") || sportsType.contains("walk"))
			{
				MIN_RANGE = 1000;
				MAX_RANGE = 5000;
				unit.setText("Steps");
			}
			else
			{
				MIN_RANGE = 10;
				MAX_RANGE = 500;
				unit.setText(" Min");
			}
		}

		// Item i shows MIN_RANGE + i; cyclic lets scrolling wrap from the top end back to the
		// bottom.
		mins.setViewAdapter(new NumericWheelAdapter(this, MIN_RANGE, MAX_RANGE));
		mins.setCyclic(true);
		mins.setAllItemsVisible(true);
		// parseInt throws if currentGoal is null or not an integer. The wheel is preselected only
		// when the goal is at least MIN_RANGE: goal 3000 with MIN_RANGE 1000 selects item
		// 2000, which shows 3000. Otherwise currentValue stays 0.
		if ((Integer.parseInt(currentGoal) - MIN_RANGE) >= 0)
		{
			mins.setCurrentItem((Integer.parseInt(currentGoal) - MIN_RANGE));
			currentValue = mins.getCurrentItem();
		}
		// The listener is attached after preselection, so the initial index is read explicitly at
		// that point.
		mins.addChangingListener(onWheelChangedListener);
		txtDone.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent data = new Intent();
				// Returns the offset, e.g. a wheel showing 3000 with MIN_RANGE 1000 returns 2000.
				data.putExtra("selected", (currentValue));
				System.out.println("<<<< current item on ok click : " + (currentValue));
				setResult(RESULT_OK, data);
				finish();
			}
		});
	}

	// Wheel scrolled listener
	OnWheelChangedListener onWheelChangedListener = new OnWheelChangedListener()
	{
		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue)
		{
			System.out.println("SetGoalsAct.init>>>>>>" + newValue + "======" + oldValue);
			// Keeps the latest index so Done returns where the wheel stopped.
			currentValue = newValue;
		}
	};

}
