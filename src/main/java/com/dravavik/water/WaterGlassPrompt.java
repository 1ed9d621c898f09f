/*
 * Shows a wheel picker for the daily number of glasses or cups of water, tea or coffee, with the
 * drink chosen by the "name" intent extra. Pressing Done writes the count and a goal (count times
 * glass size) into SettingSharedData. After a 500 ms delay it rewrites today's record for that
 * drink through its DAO, then finishes with result -1. Pressing Cancel finishes with result 0
 * after the same delay. initView sets the range from the drink before initforClock builds the
 * wheel, so that order must stay.
 */
package com.dravavik.water;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.coffee.CoffeeEntity;
import com.dravavik.greentea.GreenEntity;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.dravavik.social.RippleView;
import com.dravavik.userlogin.UserDetailEntity;

public class WaterGlassPrompt extends Activity {
	RippleView cancel;
	RippleView done;
	WaterLogsEntity.WaterEntity waterDetail;
	AbstractWheel value1;
	SettingSharedData settingSharedData;
	WaterDaoImpl waterDB;
	private boolean timeScrolled = false;
	TextView valueUnit1;
	/**
	 * Count the wheel opens at, read from the "value" extra with a default of 1.
	 */
	int glassesDefault;
	TextView title;
	/**
	 * Replaced in initView; comparisons ignore case, and any name other than tea or coffee is
	 * handled as water.
	 */
	String name="Water";
	/**
	 * Wheel range, 5 to 25 for water and reset in initView to 1 to 8 for tea or 1 to 6 for coffee;
	 * wheel item 0 stands for MIN_VALUE1.
	 */
	int MIN_VALUE1 = 5;
	int MAX_VALUE1 = 25;
	GreenTeaDaoImpl greenDB;
	GreenEntity greenDetail;
	CoffeeDaoImpl coffeeDB;
	CoffeeEntity coffeeDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_glass_prompt);
		initView();
	}

	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// 0 and -1 are the values of Activity.RESULT_CANCELED and RESULT_OK, so the caller can
			// tell Cancel from Done.
			if (id == cancel.getId()) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						setResult(0);
						finish();
					}
				}, 500);

			} else if (id == done.getId()) {
				System.out.println("<<<< current value is :"+name+"===="+value1.getCurrentItem());
				// Turns the wheel index back into a count: for tea at item 2 that is 3 cups, and
				// with a 200 ml cup size the goal becomes 600.
				if(name.equalsIgnoreCase("tea")){
					settingSharedData.setGreenGlasses((value1.getCurrentItem() + MIN_VALUE1));
					settingSharedData.setGreenGoal((settingSharedData.getGreenGlasses() * settingSharedData.getGreenGlassSize()));
				}else if(name.equalsIgnoreCase("coffee")){
					settingSharedData.setcoffeelasses((value1.getCurrentItem() + MIN_VALUE1));
					settingSharedData.setcoffeeGoal((settingSharedData.getcoffeeGlasses() * settingSharedData.getcoffeeGlassSize()));
				}else{
					settingSharedData.setWaterGlasses((value1.getCurrentItem() + MIN_VALUE1));
					settingSharedData.setWaterGoal((settingSharedData.getWaterGlasses() * settingSharedData.getWaterGlassSize()));
				}

				// The preferences are written before this delayed task runs, so the update methods
				// read the newly chosen count.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(name.equalsIgnoreCase("tea")){
							updateTeaDb();
						}else if(name.equalsIgnoreCase("coffee")){
							updateCoffeeDb();
						}else{
							updateWaterDb();
						}
						setResult(-1);
						finish();
					}
				}, 500);

			}
		}
	};

	private void initView() {
		cancel = (RippleView) findViewById(R.id.txtCancel);
		done = (RippleView) findViewById(R.id.txtDone);
		settingSharedData = new SettingSharedData(this);
		waterDB = new WaterDaoImpl(this);
		greenDB = new GreenTeaDaoImpl(this);
		coffeeDB = new CoffeeDaoImpl(this);
		valueUnit1 = (TextView) findViewById(R.id.valueUnit1);
		title= (TextView) findViewById(org.litepal.R.id.title);
		glassesDefault=getIntent().getIntExtra("value",1);
		// A missing "name" extra gives null, which falls back to water the same way an exception
		// does.
		try{
			name=getIntent().getStringExtra("name");
			if(name==null){
				name="water";
			}
		}catch(Exception e){
			name="water";
		}
		// Both checks run, but a name can match only one of them, so at most one range override
		// applies.
		if(name.equalsIgnoreCase("tea")){
			MIN_VALUE1=1;
			MAX_VALUE1=8;
			valueUnit1.setText("Cups");
			title.setText("Tea Intake");
		}
		if(name.equalsIgnoreCase("coffee")){
			MIN_VALUE1=1;
			MAX_VALUE1=6;
			valueUnit1.setText("Cups");
			title.setText("Coffee Intake");
		}
		initforClock();
		cancel.setOnClickListener(mClick);
		done.setOnClickListener(mClick);
	}

	private void initforClock() {
		// These are static fields of the adapter class, so the colour and size set here apply
		// wherever that class reads them, not only on this screen.
		AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = R.color.text_clr;
		AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

		value1 = (AbstractWheel) findViewById(R.id.value1);
		value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1, MAX_VALUE1, "%02d"));
		// Cyclic scrolling wraps from MAX_VALUE1 back to MIN_VALUE1.
		value1.setCyclic(true);
		System.out.println("<<<< initial value 0000 : "+glassesDefault);
		// Converts the count to a wheel index; coffee with a default of 3 selects item 2.
		value1.setCurrentItem(glassesDefault - MIN_VALUE1);

		// set up scroll events
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			}
		};

		// Sets timeScrolled while the wheel is being dragged and clears it when scrolling stops.
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;
			}

			public void onScrollingFinished(AbstractWheel wheel) {
				timeScrolled = false;
			}
		};

		value1.addScrollingListener(scrollListener);

	}

	/**
	 * Loads today's water record, keyed by the start-of-day timestamp, copies the glass count and
	 * size from preferences into it, and passes it to saveWaterDetail.
	 */
	public void updateWaterDb() {
		waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
		waterDetail.setGlassNumber(settingSharedData.getWaterGlasses());
		waterDetail.setGlassVolume("" + settingSharedData.getWaterGlassSize());
		MyLogger.println("updateWaterDb>>>>>"+settingSharedData.getWaterGlassSize());
		saveWaterDetail(waterDetail);
		
	}
	/**
	 * Fills in the date if it is missing and stamps the user's email. A non-zero id from
	 * isWaterExist for that date makes this an update of that row; zero inserts a new row.
	 */
	private void saveWaterDetail(final WaterLogsEntity.WaterEntity detail1) {
	    	WaterLogsEntity.WaterEntity detail = detail1;
	    	if (detail == null) {
	    	    detail = new WaterLogsEntity().new WaterEntity();
	    	}
	    	if (detail.getDate() == null)
	    	   detail.setDate(""+Utils.getTodayInitialDate(System.currentTimeMillis()));
	    	detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

	    	// The date is kept as a string of epoch milliseconds, so it must parse as a long.
	    	long value =waterDB.isWaterExist(Long.parseLong(detail.getDate()));
	    	MyLogger.println("Water detail fragment saving =="+value+"==="+Utils.getTodayInitialDate(System.currentTimeMillis())+" detail : "+detail);
	    	if(value != 0) {
	    		detail.setId(value);
	    		waterDB.updateWaterDetail(detail, true,"waterEditPrompt");

	    	}else {
	    		 waterDB.insertWater(detail, true);
	    	}

	 }
	 /**
	  * Rescales today's logged tea volume to the current cup size. The old volume is divided by
	  * the stored cup volume to get whole cups, then multiplied by the new size. If the stored cup
	  * volume is 0, the divisor falls back to the preference size, or to 150 when that is also 0.
	  */
	 private void updateTeaDb() {
			greenDetail = greenDB.getGreenDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
			int value=Integer.parseInt(greenDetail.getCupVolume());
			MyLogger.println("Update water db == "+value+"==="+settingSharedData.getGreenGlassSize()+"=="+greenDetail.getCupVolume());
			if(value==0){
				if(settingSharedData.getGreenGlassSize()!=0){
					value=settingSharedData.getGreenGlassSize();
				}else{
					value=150;
				}

			}
			// Integer division truncates: 500 ml over 150 ml cups is 3 cups, and with a new size
			// of 200 the total becomes 600.
			int quant=Integer.parseInt(greenDetail.getGreenTeaVolume())/value;
			int totalvol=quant*settingSharedData.getGreenGlassSize();
			System.out.println("Update water db == "+quant+"==="+totalvol+"=="+greenDetail.getGreenTeaVolume()+"==" +greenDetail.getCupVolume());
			settingSharedData.setGreenTeaVol(totalvol);
			greenDetail.setGreenTeaVolume(String.valueOf(totalvol));
			greenDetail.setCupVolume(""+settingSharedData.getGreenGlassSize());
			greenDetail.setCupNumber(settingSharedData.getGreenGlasses());
			saveTeaDetail(greenDetail);
			
		}
		/**
		 * Same insert-or-update by date as saveWaterDetail, using the tea DAO.
		 */
		private void saveTeaDetail(final GreenEntity detail1) {
		    	GreenEntity detail = detail1;
		    	if (detail == null) {
		    	    detail = new GreenEntity();
		    	}
		    	if (detail.getDate() == null)
		    	   detail.setDate(""+Utils.getTodayInitialDate(System.currentTimeMillis()));
		    	detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

		    	long value =greenDB.isGreenExist(Long.parseLong(detail.getDate()));
		    	MyLogger.println("Water detail fragment saving =="+value+"==="+Utils.getTodayInitialDate(System.currentTimeMillis())+" detail : "+detail);
		    	if(value != 0) {
		    		detail.setId(value);
		    		greenDB.updateGreenDetail(detail, true,"waterEditPrompt");

		    	}else {
		    		 greenDB.insertGreen(detail, true);
		    	}

		 }
		/**
		 * Same rescaling as updateTeaDb, using the coffee preferences; the coffee entity keeps its
		 * volume through getGreenTeaVolume.
		 */
		private void updateCoffeeDb() {
			coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
			int value=Integer.parseInt(coffeeDetail.getCupVolume());
			MyLogger.println("Update water db == "+value+"==="+settingSharedData.getcoffeeGlassSize()+"=="+coffeeDetail.getCupVolume());
			if(value==0){
				if(settingSharedData.getcoffeeGlassSize()!=0){
					value=settingSharedData.getcoffeeGlassSize();
				}else{
					value=150;
				}

			}
			int quant=Integer.parseInt(coffeeDetail.getGreenTeaVolume())/value;
			int totalvol=quant*settingSharedData.getcoffeeGlassSize();
			System.out.println("Update water db == "+quant+"==="+totalvol+"=="+coffeeDetail.getGreenTeaVolume()+"==" +coffeeDetail.getCupVolume());
			settingSharedData.setcoffeeVol(totalvol);
			coffeeDetail.setGreenTeaVolume(String.valueOf(totalvol));
			coffeeDetail.setCupVolume(""+settingSharedData.getcoffeeGlassSize());
			coffeeDetail.setCupNumber(settingSharedData.getcoffeeGlasses());
			saveCoffeeDetail(coffeeDetail);
			
		}
			/**
			 * Same insert-or-update by date as saveWaterDetail, using the coffee DAO.
			 */
			private void saveCoffeeDetail(final CoffeeEntity detail1) {
			    	CoffeeEntity detail = detail1;
			    	if (detail == null) {
			    	    detail = new CoffeeEntity();
			    	}
			    	if (detail.getDate() == null)
			    	   detail.setDate(""+Utils.getTodayInitialDate(System.currentTimeMillis()));
			    	detail.setEmail(UserDetailEntity.getInstance(this).getEmail());
			    	long value =coffeeDB.isCoffeeExist(Long.parseLong(detail.getDate()));
			    	MyLogger.println("Water detail fragment saving =="+value+"==="+Utils.getTodayInitialDate(System.currentTimeMillis())+" detail : "+detail);
			    	if(value != 0) {
			    		detail.setId(value);
			    		coffeeDB.updateCoffeeDetail(detail, true,"waterEditPrompt");

			    	}else {
			    		 coffeeDB.insertCoffee(detail, true);
			    	}

			 }
}
