/*
 * Shows a two-option dialog that sets the water unit preference. Tapping the ml or oz view calls
 * updateWaterGlassUnit, which writes the choice through saveSize, returns RESULT_OK and finishes.
 * Each tap also posts a finish 500 ms later, so that second call lands on an activity that is
 * already finishing. updateWaterDb and saveWaterDetail follow the same today's-row rescale and
 * upsert flow as the glass size prompt.
 */
package com.dravavik.water;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.userlogin.UserDetailEntity;

/**
 * Picker that stores the water unit preference. The size prompt shows oz labels only when this
 * equals "oz", ignoring case.
 */
public class WaterUnitPrompt extends Activity {

	TextView  size250, size100, cancel;
	SettingSharedData settingSharedData;
	WaterDaoImpl waterDB;
	WaterLogsEntity.WaterEntity waterDetail;
	String name;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.showDialogAnimation(this);
		setContentView(R.layout.water_unit_prompt);
		System.out.println("Glass size clicked ==111");
		settingSharedData = new SettingSharedData(this);
		waterDB = new WaterDaoImpl(this);
		initView();
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.txtCancel);
		size250 = (TextView) findViewById(R.id.tv_250_value);
		size100 = (TextView) findViewById(R.id.tv_100_value);
		try {
			// getStringExtra returns null for a missing extra rather than throwing, so the catch
			// does not cover that case.
			name = getIntent().getStringExtra("name");
		} catch (Exception e) {
			name = "water";
		}
		System.out.println("TExt view valus is == " +size250
				+ "==" + size100);
		size250.setOnClickListener(mClick);
		size100.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Cancel leaves the unit unchanged and closes after 500 ms.
			if (v.getId() == cancel.getId()) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterUnitPrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size250.getId()) {
					// The view with id tv_250_value stores "ml" and tv_100_value stores "oz".
					updateWaterGlassUnit("ml");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterUnitPrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size100.getId()) {
					updateWaterGlassUnit("oz");
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterUnitPrompt.this.finish();
					}
				}, 500);

			}
		}
	};

	/**
	 * Only the unit preference changes here; no logged volume is converted.
	 */
	private void updateWaterGlassUnit(String glasssize) {
		saveSize(glasssize);
		setResult(RESULT_OK);
		finish();
	}

	public void saveSize(String value) {
			// The value is stored as given; the size prompt's check ignores case, so only "oz" in
			// some case switches its labels to ounces.
			settingSharedData.setWaterUnit(value);

	}


	private void updateWaterDb() {
		waterDetail = waterDB.getWaterDetailByDate(Utils
				.getTodayInitialDate(System.currentTimeMillis()));

		int glasssize;
		// Integer division keeps whole glasses: 1100 ml at a 250 glass is 4 glasses, giving 1000
		// when the stored size is also 250.
		glasssize = Integer.parseInt(waterDetail.getGlassVolume());
		// A zero glass volume in the row falls back to the preference; if both are zero, the
		// division throws ArithmeticException.
		if (glasssize == 0)
			glasssize = settingSharedData.getWaterGlassSize();
		int drankglass = Integer.parseInt((waterDetail.getWaterVolume()))
				/ glasssize;
		int totalVol = drankglass * settingSharedData.getWaterGlassSize();
		System.out.println("Update water db == " + drankglass + "===" + totalVol
				+ "==" + waterDetail.getWaterVolume() + "=="
				+ waterDetail.getGlassVolume());
		// The new total goes to the preference, and the fields below are set on the fetched
		// entity.
		settingSharedData.setWaterVol(totalVol);

		waterDetail.setWaterVolume(String.valueOf(totalVol));
		waterDetail
				.setGlassVolume(settingSharedData.getWaterGlassSize() + "");
		waterDetail.setGlassNumber(settingSharedData.getWaterGlasses());
	}





	private void saveWaterDetail(WaterLogsEntity.WaterEntity detail) {

		// A fresh entity needs an outer WaterLogsEntity instance because WaterEntity is an inner
		// class.
		if (detail == null)
			detail = new WaterLogsEntity().new WaterEntity();
		if (detail.getDate() == null)
			detail.setDate(Utils.getTodayInitialDate(System
					.currentTimeMillis()) + "");
		detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

		// The date must parse as a long; the returned row id, or 0 for none, decides between
		// update and insert.
		long value = waterDB.isWaterExist(Long.parseLong(detail.getDate()));

		MyLogger.println("Water detail fragment saving ==" + value + "==="
				+ Utils.getTodayInitialDate(System.currentTimeMillis())
				+ " detail : " + detail);
		if (value != 0) {
			detail.setId(value);
			waterDB.updateWaterDetail(detail, true, "waterEditPrompt");
		} else {
			waterDB.insertWater(detail, true);
		}
	}


}
