/*
 * Drives a dashboard card of up to eight tappable green tea glasses for the day held in the
 * Calendar passed to the constructor. On construction it loads that day's stored record, which can
 * overwrite the saved goal and cup size, works out how many glasses to show, and wires one shared
 * click listener to all eight slots, tagged 1 to 8. performtask reloads the record, reads the
 * consumed volume from a plain number, a "~#~"-separated string or a JSON array, and fills as many
 * glasses as that volume covers. A tap fills the tapped glass and every glass before it, or, if
 * the tapped glass is already full, empties it and every glass after it. The new volume is then
 * written to the day record and shared data, and also to a timed log when filling, and an EventBus
 * event follows one second later.
 */
package com.dravavik.greentea;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.com.android.eventpackage.SetFragmentWithoutPager;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.water.DashboardCustomAdapter;
import com.dravavik.water.WaterItemEntity;
import com.dravavik.water.WaveLoadingView;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class GreenTeaHandler extends DashboardCustomAdapter.ViewHolder {
	View view;
	GreenEntity waterDetail;
	private int WATER_GLASS_VOLUME;
	/**
	 * MAX_GLASS is the number of glass slots in use: the goal divided by the cup size, capped at
	 * 8, or 4 when no cup size is saved. The lookup helpers below treat any index above it as slot
	 * 8.
	 */
	int MIN_GLASS, MAX_GLASS;
	/**
	 * totalWaterVolume is set or added to by performtask from the record's stored volume string.
	 */
	int waterVol, totalWaterVolume = 0;
	int waterGoal;
	int waterglasssize;

	LinearLayout firstRow, secondRow;
	RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4,
			waterLayout5, waterLayout6, waterLayout7, waterLayout8;
	ImageView waterSetting;
	WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6, wave7, wave8;
	ImageView image1, image2, image3, image4, image5, image6, image7, image8;

	/**
	 * Time of the last accepted tap, used by the click listener to ignore repeated taps.
	 */
	long waterClickedTime = 0;
	int clickPosition = 0;
	Activity mActivity;

	/**
	 * calendar and sharedDataNew must be assigned before initView runs, because initView reads the
	 * day from calendar and the goal and cup size from sharedDataNew.
	 */
	public GreenTeaHandler(Activity activity, View view, Calendar cal) {
		super(view);
		mActivity = activity;
		this.view = view;
		moduleName = "greentea";
		waterDB = new GreenTeaDaoImpl(activity);
        greedao=new GreenTeaDaoWithTimeImple(activity);
		sharedData = new AppSharedData(activity);
		eventTrigger = new MevoEventTrigger(activity,"GreenTeaHandler");
		authenticator = new LoginAuthenticator(activity);
		sharedDataNew=new SettingSharedData(activity);
		calendar = cal;
		initView(view);
	}

	// View initialization
	private void initView(View view) {
		firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
		secondRow = (LinearLayout) view.findViewById(R.id.ln_secondRow);

		wave1 = (WaveLoadingView) view.findViewById(R.id.green_wave1);
		wave2 = (WaveLoadingView) view.findViewById(R.id.green_wave2);
		wave3 = (WaveLoadingView) view.findViewById(R.id.green_wave3);
		wave4 = (WaveLoadingView) view.findViewById(R.id.green_wave4);
		wave5 = (WaveLoadingView) view.findViewById(R.id.green_wave5);
		wave6 = (WaveLoadingView) view.findViewById(R.id.green_wave6);
		wave7 = (WaveLoadingView) view.findViewById(R.id.green_wave7);
		wave8 = (WaveLoadingView) view.findViewById(R.id.green_wave8);

		image1 = (ImageView) view.findViewById(R.id.green_iv_water1);
		image2 = (ImageView) view.findViewById(R.id.green_iv_water2);
		image3 = (ImageView) view.findViewById(R.id.green_iv_water3);
		image4 = (ImageView) view.findViewById(R.id.green_iv_water4);
		image5 = (ImageView) view.findViewById(R.id.green_iv_water5);
		image6 = (ImageView) view.findViewById(R.id.green_iv_water6);
		image7 = (ImageView) view.findViewById(R.id.green_iv_water7);
		image8 = (ImageView) view.findViewById(R.id.green_iv_water8);
		
		// The dark theme swaps both the row backgrounds and the glass drawables. performtask and
		// the click listener repeat the same theme check when they reset glass images.
		if(Util.isDaskTheme(mActivity))
		{
			firstRow.setBackgroundResource(R.drawable.promptcolor_shade);
			secondRow.setBackgroundResource(R.drawable.promptcolor_shade);
			image1.setImageResource(R.drawable.green_drink_grey);
			image2.setImageResource(R.drawable.green_drink_grey);
			image3.setImageResource(R.drawable.green_drink_grey);
			image4.setImageResource(R.drawable.green_drink_grey);
			image5.setImageResource(R.drawable.green_drink_grey);
			image6.setImageResource(R.drawable.green_drink_grey);
			image7.setImageResource(R.drawable.green_drink_grey);
			image8.setImageResource(R.drawable.green_drink_grey); 
		}
		else
		{
			firstRow.setBackgroundResource(R.drawable.dashboard_white);
			secondRow.setBackgroundResource(R.drawable.dashboard_white);
			image1.setImageResource(R.drawable.green_drink);
			image2.setImageResource(R.drawable.green_drink);
			image3.setImageResource(R.drawable.green_drink);
			image4.setImageResource(R.drawable.green_drink);
			image5.setImageResource(R.drawable.green_drink);
			image6.setImageResource(R.drawable.green_drink);
			image7.setImageResource(R.drawable.green_drink);
			image8.setImageResource(R.drawable.green_drink); 
		}

		waterLayout1 = (RelativeLayout) view.findViewById(R.id.green_rl_water1);
		waterLayout2 = (RelativeLayout) view.findViewById(R.id.green_rl_water2);
		waterLayout3 = (RelativeLayout) view.findViewById(R.id.green_rl_water3);
		waterLayout4 = (RelativeLayout) view.findViewById(R.id.green_rl_water4);
		waterLayout5 = (RelativeLayout) view.findViewById(R.id.green_rl_water5);
		waterLayout6 = (RelativeLayout) view.findViewById(R.id.green_rl_water6);
		waterLayout7 = (RelativeLayout) view.findViewById(R.id.green_rl_water7);
		waterLayout8 = (RelativeLayout) view.findViewById(R.id.green_rl_water8);

		waterDB = new GreenTeaDaoImpl(mActivity);

		// The record is looked up by the day-start value computed from the calendar's time, so any
		// time within the day finds the same record.
		waterDetail = waterDB.getGreenDetailByDate(Utils
				.getTodayInitialDate(calendar.getTimeInMillis()));
		// A stored record (id not 0) overrides the settings with that day's cup size and count,
		// e.g. 4 cups of 150 makes a goal of 600. A stored cup volume of "0" leaves the saved
		// glass size and goal as they are.
		if (waterDetail.getId() != 0) {
			if (!waterDetail.getCupVolume().equalsIgnoreCase("0")) {
				int goal = waterDetail.getCupNumber()
						* Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]);
				sharedDataNew.setGreenGoal(goal);
				sharedDataNew.setGreenGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
			} else {
				// A stored cup size of zero leaves the saved cup size and goal as they are.
			}
		}
		MyLogger.println("check>>>noofglasses=getGreenGlasses="+ sharedDataNew.getGreenGlasses());
		waterGoal = sharedDataNew.getGreenGoal();
		
		// Integer division, e.g. a goal of 1000 with cups of 150 gives 6 glasses, and a goal of
		// 2000 with cups of 200 gives 10, capped to 8. A goal smaller than the cup size gives 0,
		// and setGlassInDrink(0) then leaves the visibility unchanged.
		if(sharedDataNew.getGreenGlassSize()!=0)
		{
			MIN_GLASS=sharedDataNew.getGreenGoal()/sharedDataNew.getGreenGlassSize();
			MAX_GLASS=Math.min(sharedDataNew.getGreenGoal()/sharedDataNew.getGreenGlassSize(), 8);
		}
		else
		{
			MIN_GLASS=4;
			MAX_GLASS=4;
		}
		
		setGlassInDrink(MAX_GLASS);
		// Falls back to 150 when no cup size is saved, so the divisions in performtask and
		// updateLiquidWave have a nonzero divisor.
		if(sharedDataNew.getGreenGlassSize()!=0)
				{
			waterglasssize=sharedDataNew.getGreenGlassSize();
				}
		else
		{
			waterglasssize=150;
		}
		MyLogger.println("greencheck<<<<<<<<<"+waterglasssize+"====="+MIN_GLASS);
		WATER_GLASS_VOLUME = waterglasssize;
		// The click listener parses these tags back into the 1-based position of the tapped glass.
		waterLayout1.setTag(1);
		waterLayout2.setTag(2);
		waterLayout3.setTag(3);
		waterLayout4.setTag(4);
		waterLayout5.setTag(5);
		waterLayout6.setTag(6);
		waterLayout7.setTag(7);
		waterLayout8.setTag(8);

		waterLayout1.setOnClickListener(waterClickListner);
		waterLayout2.setOnClickListener(waterClickListner);
		waterLayout3.setOnClickListener(waterClickListner);
		waterLayout4.setOnClickListener(waterClickListner);
		waterLayout5.setOnClickListener(waterClickListner);
		waterLayout6.setOnClickListener(waterClickListner);
		waterLayout7.setOnClickListener(waterClickListner);
		waterLayout8.setOnClickListener(waterClickListner);
	}
	/**
	 * Reloads the day record, so it reflects changes saved since construction. Reading the volume
	 * comes first, because the number of glasses to fill is derived from it.
	 */
	public void performtask() {
		int glasses;
		int volume;
		
		MyLogger.println("checkValues>>>>>Greentea==0");
		waterDetail = waterDB.getGreenDetailByDate(
				Utils.getTodayInitialDate(calendar.getTimeInMillis()));
		MyLogger.println("checkValues>>>>>Greentea==1");
		String detail = "0";
		if(waterDetail != null)
		{
			detail = waterDetail.getGreenTeaVolume();	
		}
		MyLogger.println("checkValues>>>>>Greentea==2");
		
		// The volume string can be a plain number, a "~#~"-separated string whose first segment is
		// the volume, or a JSON array. Any string containing "{" is treated as JSON. A null string
		// takes the JSON branch and gives an empty array, so the volume is 0.
		if (detail != null && !detail.contains("{")) {
			if (detail.contains("~#~")) {
				String[] parts = detail.split("~#~");
				if (parts.length > 0) {
					volume = Integer.parseInt(parts[0]);
					sharedData.setTotalGreenVol(volume);
				} else
					volume = 0;
				MyLogger.println("checkValues>>>>>Greentea==5");
			} else {
				volume = Integer.parseInt(detail);
				sharedData.setTotalGreenVol(volume);
				MyLogger.println("checkValues>>>>>Greentea==6");
			}
		} else {
			MyLogger.println("checkValues>>>>>Greentea==3");
			try {
				JSONArray jArray = detail == null ? new JSONArray() : new JSONArray(detail);
				ArrayList<WaterItemEntity> WaterList = new ArrayList<>();
				for (int i = 0; i < jArray.length(); i++) {
					WaterItemEntity wlist = new WaterItemEntity();
					wlist.setName(jArray.getJSONObject(i).getString("name"));
					wlist.setValue(jArray.getJSONObject(i).getString("value"));
					WaterList.add(wlist);
				}
				if (WaterList.size() > 0) {
					// Only the "value" of the first array entry is used, and an empty array gives
					// 0.
					volume = Integer.parseInt(WaterList.get(0).getValue());
				} else
					volume = 0;
			} catch (JSONException e) {
				e.printStackTrace();
				MyLogger.println("checkValues>>>>>Greentea==4");
				volume = 0;
			}
		}
		
		MyLogger.println("checkValues>>>>>Greentea==7");
		// Whole glasses only, e.g. 450 with 150 cups gives 3 glasses and 400 gives 2, dropping the
		// remainder.
		if (volume != 0 && waterglasssize != 0) {
			glasses = volume / waterglasssize;
		} else
			glasses = 0;
		
		// Because showGlass equals MAX_GLASS, every slot from 1 to MAX_GLASS is made visible, and
		// the first glasses slots are filled.
		int showGlass = MAX_GLASS;

		for (int i = 1; i <= MAX_GLASS; i++) {
			if (i <= showGlass) { // Make visible to glass according to value
				getWaterClickLayout(i).setVisibility(View.VISIBLE);
				if (i <= glasses) {
					ImageView tmpImage = getImageView(i);
					WaveLoadingView tmpWave = getGlassWave(i);
					// fillGlass leaves the progress at 100, which the click listener later reads
					// as a full glass.
					fillGlass(tmpWave);
					if (tmpImage != null)
					{
						if(Util.isDaskTheme(mActivity))
						{
						tmpImage.setImageResource(R.drawable.green_drink_grey);
						}
						else
						{
						tmpImage.setImageResource(R.drawable.green_drink);
						}
					}
				}
			} else
				getWaterClickLayout(i).setVisibility(View.INVISIBLE);
		}
		if (waterDetail != null) {
			liquidVolume = waterDetail.getGreenTeaVolume();
			liquidSize = waterDetail.getCupVolume();
		}
		// A "~#~" cup size from the record sets WATER_GLASS_VOLUME and the stored water size only
		// when the water setting is off. updateLiquidWave then replaces WATER_GLASS_VOLUME with
		// the saved cup size whenever that size is nonzero.
		if (liquidSize != null && liquidSize.contains("~#~")) {
			if(!sharedData.getWaterSetting())
			{
			String sizes[] = liquidSize
					.split("~#~");
			if (sizes.length > 0) {
				WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
				sharedData.setWaterSize(WATER_GLASS_VOLUME);
			}
			}
		} 
		
		MyLogger.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "===" + System.currentTimeMillis() + "===" + waterDetail.getDate());
		
		// For a null or JSON string the total is the volume parsed above. The "~#~" branch adds
		// its first segment to the existing total, while the plain-number branch replaces the
		// total.
		if (liquidVolume == null || liquidVolume.contains("{")) {
			totalWaterVolume = volume;
		} else if (liquidVolume.contains("~#~")) {

			vols = liquidVolume.split("~#~");
			if (vols.length > 0) {
				int vol = Integer.parseInt(vols[0]);
				totalWaterVolume += vol;
				sharedData.setTotalGreenVol(vol);
			}
		} else {
			
			totalWaterVolume = Integer.parseInt(liquidVolume);
			sharedData.setTotalGreenVol(totalWaterVolume);
		}
		// Mode 0 only refreshes WATER_GLASS_VOLUME and returns before anything is saved.
		updateLiquidWave(0);
	}


	// User Interaction method for Glasses
	View.OnClickListener waterClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			v.getId();
			// Taps arriving less than 1000 ms after the last accepted tap are dropped. The
			// timestamp moves only when a tap is accepted.
			if (System.currentTimeMillis() - waterClickedTime < 1000) {
				return;
			}
			waterClickedTime = System.currentTimeMillis();
			try {
				// If the tag does not parse, clickPosition keeps the value from the previous tap,
				// which starts at 0.
				clickPosition = Integer.parseInt(v.getTag().toString());
				MyLogger.println("Water Clicked Value is green tea=1= "
						+ clickPosition);
			} catch (Exception e) {
				MyLogger.println("Water Clicked Value is green tea=2= "
						+ e.toString());
			}

			WaveLoadingView tmpWave = getGlassWave(clickPosition);
			// A progress of 100 marks the glass as full, because fillGlass always finishes at 100.
			int glassValue = tmpWave.getProgressValue();

			// Every slot's image is reset to the theme drawable before the glass levels change.
			for (int i = 1; i <= MAX_GLASS; i++) {
				if (Util.isDaskTheme(mActivity)) {
					getImageView(i).setImageResource(R.drawable.green_drink_grey);
				} else {
					getImageView(i).setImageResource(R.drawable.green_drink);
				}
			}
			if (glassValue == 100) { // empty the glass

				// E.g. with glasses 1 to 5 full, tapping glass 3 drains glasses 3, 4 and 5.
				for (int i = clickPosition; i <= MAX_GLASS; i++) { // Empty the clicked glass and all glasses after it.
					tmpWave = getGlassWave(i);
					emptyGlass(tmpWave);
				}
				try {
					// After 500 ms, the wave amplitude of the drained glasses is set to 0 on the
					// UI thread, so they show flat once the drain has run.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {

							mActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									for (int i = clickPosition; i <= MAX_GLASS; i++) {
										WaveLoadingView tmpWave = getGlassWave(i);
										tmpWave.setAmplitudeRatio(0);
									}
								}
							});
						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The remaining volume counts only the glasses before the tapped one, e.g. tapping
				// glass 3 with cups of 150 saves 300.
				int volume = (clickPosition-1) * waterglasssize;
				waterDetail.setGreenTeaVolume("" + volume);
				sharedData.setTotalGreenVol(volume);
				
				// The record takes its cup size and cup count from the current settings, along
				// with the tapped position, before it is saved.
				waterDetail.setCupVolume(""+sharedDataNew.getGreenGlassSize());
				waterDetail.setCupNumber(sharedDataNew.getGreenGlasses());
				waterDetail.setPosition(""+clickPosition);
				saveWaterDetail(waterDetail);
				// Type 0 skips the timed insert, so emptying a glass adds no entry to the timed
				// log.
				saveWaterDetailDaily(waterDetail,0);
				setValueInGraph();
			} else {
				for (int i = 1; i <= (clickPosition + 1); i++) {
				}
				// Only glasses still at progress 0 are filled, e.g. with glasses 1 and 2 full,
				// tapping 4 fills glasses 3 and 4 and saves 4 × 150 = 600.
				for (int i = 1; i <= clickPosition; i++) { // All glass below clicked glass will auto-fill. 
					tmpWave = getGlassWave(i);
					if (tmpWave.getProgressValue() == 0)
						fillGlass(tmpWave);
				}
				int glasses = clickPosition;
				int gIndex = MAX_GLASS;
				int volume = (clickPosition) * waterglasssize;
				waterDetail.setGreenTeaVolume("" + volume);
				sharedData.setTotalGreenVol(volume);
				waterDetail.setCupNumber(sharedDataNew.getGreenGlasses());
				MyLogger.println("check<<<<<<textandprogresss===5="+volume+"==="+sharedDataNew.getGreenGlasses()+"======="+sharedDataNew.getGreenGlassSize());
				waterDetail.setCupVolume("" + sharedDataNew.getGreenGlassSize());
				waterDetail.setPosition(""+clickPosition);
				saveWaterDetail(waterDetail);
				// Type 1 inserts a timed row for this tap, in addition to the day-level update.
				saveWaterDetailDaily(waterDetail,1);
				MyLogger.println("check<<water<2<<"+waterGoal+"====="+volume);
				setValueInGraph();
			}
		}
	};

	private void updateLiquidWave(int mode) {
		// Prefers the saved cup size and uses waterglasssize only when the saved size is 0, so the
		// divisions that follow never use 0.
		WATER_GLASS_VOLUME=sharedDataNew.getGreenGlassSize() != 0 ? sharedDataNew.getGreenGlassSize() : waterglasssize;
		int glasses = waterVol / WATER_GLASS_VOLUME;
		MyLogger.println("check<<water<1<<"+waterVol+"====="+totalWaterVolume+"======="+waterGoal);
		if (mode == 0)
			return;



		waterDetail.setGreenTeaVolume("" + waterVol);
		// The cup count is the goal divided by the cup volume, e.g. 600 / 150 gives 4.
		waterDetail.setCupNumber(waterGoal/WATER_GLASS_VOLUME);
		waterDetail.setCupVolume(""+sharedDataNew.getGreenGlassSize());
		saveWaterDetail(waterDetail);
	}

	// Insert or update get the detail of Date of click on glass
	private void saveWaterDetail(GreenEntity detail) {
		if (detail == null)
			detail = new GreenEntity();

		if (detail.getDate() == null)
			detail.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
		detail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
		long isExist = waterDB.isGreenExist(Long.parseLong(detail.getDate()));
		MyLogger.println("Water detail Exists handler ==" + isExist + "==="
				+ Utils.getTodayInitialDate(System.currentTimeMillis()));
		// A nonzero result from isGreenExist is used as the row id, so the update replaces that
		// day's row. A result of 0 inserts a new row.
		if (isExist != 0) {
			detail.setId(isExist);
			waterDB.updateGreenDetail(detail, true, "waterhandler");
		} else
			waterDB.insertGreen(detail, true);
	}
	/**
	 * Applies the same defaults as saveWaterDetail, but never updates a row. It inserts into the
	 * timed table only when type is nonzero. The existence check on the position is only logged.
	 */
	private void saveWaterDetailDaily(GreenEntity detail,int type) {
		if (detail == null)
			detail = new GreenEntity();

		if (detail.getDate() == null)
			detail.setDate("" + Utils.getTodayInitialDate(System.currentTimeMillis()));
		detail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());
		MyLogger.println("greenTea  handler ==" + type + "===" +greedao.isDataExistsTime(detail.getPosition()));
		if (type!=0)
			greedao.insertGreen(detail, true);
	}

	// set Water Glasses is filled with water
	private void fillGlass(WaveLoadingView tmpWave) {
		if (tmpWave != null) {
			tmpWave.setAmplitudeRatio(20);
			for (int i = 0; i <= 100; i++)
				tmpWave.setProgressValue(i);
		}
	}

	/**
	 * Steps the progress down to 0 and leaves the amplitude unchanged. The click listener flattens
	 * it later with a delayed task.
	 */
	private void emptyGlass(WaveLoadingView tmpWave) {
		if (tmpWave != null) {
			for (int i = 100; i >= 0; i--)
				tmpWave.setProgressValue(i);
		}
	}

	/**
	 * Shows the first value slots and hides the rest. Values outside 1 to 8 hit the default case
	 * and change nothing.
	 */
	private void setGlassInDrink(int value) {
		switch (value) {
		case 1:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.INVISIBLE);
			waterLayout3.setVisibility(View.INVISIBLE);
			waterLayout4.setVisibility(View.INVISIBLE);
			waterLayout5.setVisibility(View.INVISIBLE);
			waterLayout6.setVisibility(View.INVISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 2:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.INVISIBLE);
			waterLayout4.setVisibility(View.INVISIBLE);
			waterLayout5.setVisibility(View.INVISIBLE);
			waterLayout6.setVisibility(View.INVISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 3:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.INVISIBLE);
			waterLayout5.setVisibility(View.INVISIBLE);
			waterLayout6.setVisibility(View.INVISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 4:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.VISIBLE);
			waterLayout5.setVisibility(View.INVISIBLE);
			waterLayout6.setVisibility(View.INVISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 5:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.VISIBLE);
			waterLayout5.setVisibility(View.VISIBLE);
			waterLayout6.setVisibility(View.INVISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 6:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.VISIBLE);
			waterLayout5.setVisibility(View.VISIBLE);
			waterLayout6.setVisibility(View.VISIBLE);
			waterLayout7.setVisibility(View.INVISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 7:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.VISIBLE);
			waterLayout5.setVisibility(View.VISIBLE);
			waterLayout6.setVisibility(View.VISIBLE);
			waterLayout7.setVisibility(View.VISIBLE);
			waterLayout8.setVisibility(View.INVISIBLE);
			break;
		case 8:
			waterLayout1.setVisibility(View.VISIBLE);
			waterLayout2.setVisibility(View.VISIBLE);
			waterLayout3.setVisibility(View.VISIBLE);
			waterLayout4.setVisibility(View.VISIBLE);
			waterLayout5.setVisibility(View.VISIBLE);
			waterLayout6.setVisibility(View.VISIBLE);
			waterLayout7.setVisibility(View.VISIBLE);
			waterLayout8.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	// Return corresponding glassImageView
	private ImageView getImageView(int glass) {
		ImageView tmpImage = null;
		if (glass <= MAX_GLASS) {
			switch (glass) {
			case 1:
				tmpImage = image1;
				break;
			case 2:
				tmpImage = image2;
				break;
			case 3:
				tmpImage = image3;
				break;
			case 4:
				tmpImage = image4;
				break;
			case 5:
				tmpImage = image5;
				break;
			case 6:
				tmpImage = image6;
				break;
			case 7:
				tmpImage = image7;
				break;
			case 8:
				tmpImage = image8;
				break;
			default:
				break;
			}
		} else
			tmpImage = image8;
		return tmpImage;
	}

	// Return corresponding glass as wave
	private WaveLoadingView getGlassWave(int glass) {
		WaveLoadingView tmpWave = null;
		if (glass <= MAX_GLASS) {
			switch (glass) {
			case 1:
				tmpWave = wave1;
				break;
			case 2:
				tmpWave = wave2;
				break;
			case 3:
				tmpWave = wave3;
				break;
			case 4:
				tmpWave = wave4;
				break;
			case 5:
				tmpWave = wave5;
				break;
			case 6:
				tmpWave = wave6;
				break;
			case 7:
				tmpWave = wave7;
				break;
			case 8:
				tmpWave = wave8;
				break;
			default:
				break;
			}
		} else
			tmpWave = wave8;
		return tmpWave;
	}

	// Return corresponding glass as Layout
	private RelativeLayout getWaterClickLayout(int glass) {
		RelativeLayout tmpLayout = null;
		if (glass <= MAX_GLASS) {
			switch (glass) {
			case 1:
				tmpLayout = waterLayout1;
				break;
			case 2:
				tmpLayout = waterLayout2;
				break;
			case 3:
				tmpLayout = waterLayout3;
				break;
			case 4:
				tmpLayout = waterLayout4;
				break;
			case 5:
				tmpLayout = waterLayout5;
				break;
			case 6:
				tmpLayout = waterLayout6;
				break;
			case 7:
				tmpLayout = waterLayout7;
				break;
			case 8:
				tmpLayout = waterLayout8;
				break;
			default:
				break;
			}
		} else
			tmpLayout = waterLayout8;
		return tmpLayout;
	}

	/**
	 * These hold the raw volume and cup size strings from the last record read in performtask, and
	 * stay "0" until a non-null record is read. vols holds the "~#~" parts of the volume.
	 */
	String liquidVolume = "0", liquidSize = "0";
	String vols[];

	/**
	 * Builds the Handler on the calling thread's looper, so it must be called on a looper thread,
	 * such as the UI thread the click listener runs on. The event is posted after 1000 ms.
	 */
	private void setValueInGraph() {
        Handler mHandler = new Handler(Looper.myLooper());
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                SetFragmentWithoutPager fragmentWithoutPager=new SetFragmentWithoutPager("Greentea Handler");
                EventBus.getDefault().post(fragmentWithoutPager);
            }
        }, 1000);
    }

	/**
	 * waterDB stores one green tea record per day, keyed by date. greedao stores the timed rows
	 * written when a glass is filled.
	 */
	GreenTeaDaoImpl waterDB;
    GreenTeaDaoWithTimeImple greedao;

	/**
	 * sharedData receives the total green tea volume and water size. sharedDataNew supplies the
	 * goal, cup size and cup count that drive the glass layout.
	 */
	AppSharedData sharedData;
	MevoEventTrigger eventTrigger;
	LoginAuthenticator authenticator;
	SettingSharedData sharedDataNew;
	/**
	 * The day whose record is loaded, shown and saved.
	 */
	Calendar calendar;
}
