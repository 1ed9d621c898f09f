/*
 * Shows a dialog-styled picker of glass or cup sizes for the drink named by the "name" intent
 * extra (water, tea or coffee) and saves the size the user picks. initView relabels the size
 * buttons for the drink and the unit setting, then wires every button to one click listener. A
 * click maps the button to a size in millilitres and passes it to updateWaterGlassSize. saveSize
 * stores that size in SettingSharedData for the matching drink, then rewrites today's record in
 * that drink's DAO so its total is counted in glasses of the new size. The activity then returns
 * RESULT_OK and closes.
 */
package com.dravavik.water;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.coffee.CoffeeDaoImpl;
import com.dravavik.coffee.CoffeeEntity;
import com.dravavik.greentea.GreenEntity;
import com.dravavik.greentea.GreenTeaDaoImpl;
import com.dravavik.userlogin.UserDetailEntity;

@SuppressLint("ResourceAsColor")
public class WaterGlassSizePrompt extends Activity {

	/**
	 * The field names give the water sizes in ml; tea and coffee reuse the four smaller buttons
	 * for their own cup sizes.
	 */
	TextView size500, size350, size250, size100, size1000, size1500,
			cancel;
	ImageView tv_1000_imagev, tv_1500_imagev;
	SettingSharedData settingSharedData;
	WaterDaoImpl waterDB;
	GreenTeaDaoImpl greenDB;
	WaterLogsEntity.WaterEntity waterDetail;
	GreenEntity greenDetail;
	String name;
	CoffeeDaoImpl coffeeDB;
	CoffeeEntity coffeeDetail;
	/**
	 * Whole fluid-ounce values, set only when the unit setting is "oz" and used only for the
	 * button labels.
	 */
	int a1500, a1000, a500,a350,a250,a100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.showDialogAnimation(this);
		setContentView(R.layout.water_glass_size_prompt);
		System.out.println("Glass size clicked ==111");
		settingSharedData = new SettingSharedData(this);
		waterDB = new WaterDaoImpl(this);
		greenDB = new GreenTeaDaoImpl(this);
		coffeeDB = new CoffeeDaoImpl(this);
		initView();
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.txtCancel);
		size500 = (TextView) findViewById(R.id.tv_500_value);
		size350 = (TextView) findViewById(R.id.tv_350_value);
		size250 = (TextView) findViewById(R.id.tv_250_value);
		size100 = (TextView) findViewById(R.id.tv_100_value);
		size100 = (TextView) findViewById(R.id.tv_100_value);

		size1000 = (TextView) findViewById(R.id.tv_1000_value);
		size1500 = (TextView) findViewById(R.id.tv_1500_value);
		tv_1000_imagev = (ImageView) findViewById(R.id.tv_1000_imagev);
		tv_1500_imagev = (ImageView) findViewById(R.id.tv_1500_imagev);
		// A missing or failing "name" extra falls back to "water", so name is non-null for every
		// equalsIgnoreCase call that follows.
		try {
			name = getIntent().getStringExtra("name");
		} catch (Exception e) {
			name = "water";
		}
		if (name == null) {
			name = "water";
		}
		// Tea shows four cup sizes and hides both large sizes along with their images; coffee
		// keeps those two visible.
		if (name.equalsIgnoreCase("tea")) {
			size500.setText("250 ml");
			size350.setText("200 ml");
			size250.setText("150 ml");
			size100.setText("100 ml");
			size1000.setVisibility(View.GONE);
			size1500.setVisibility(View.GONE);
			tv_1000_imagev.setVisibility(View.GONE);
			tv_1500_imagev.setVisibility(View.GONE);

		}

		// The int cast truncates rather than rounds: 1500 ml is 50.72 oz and shows as 50, 1000
		// gives 33, 500 gives 16, 350 gives 11, 250 gives 8 and 100 gives 3.
		if (settingSharedData.getWaterUnit().equalsIgnoreCase("oz")) {
			// millilitres to fluid ounces
			float oz  = 0.033814f;
			a1500 = (int) (1500f*oz);
			a1000 = (int) (1000f*oz);
			a500 = (int) (500f*oz);
			a350 = (int) (350f*oz);
			a250 = (int) (250f*oz);
			a100 = (int) (100f*oz);

			size1500.setText(a1500+" oz");
			size1000.setText(a1000+" oz");
			size500.setText(a500+" oz");
			size350.setText(a350+" oz");
			size250.setText(a250+" oz");
			size100.setText(a100+" oz");

		}

		// These run after the oz block, so for tea and coffee the four smaller labels read in ml
		// whatever the unit setting is.
		if (name.equalsIgnoreCase("tea")) {
			size500.setText("250 ml");
			size350.setText("200 ml");
			size250.setText("150 ml");
			size100.setText("100 ml");

		}
		if (name.equalsIgnoreCase("coffee")) {
			size500.setText("250 ml");
			size350.setText("200 ml");
			size250.setText("150 ml");
			size100.setText("100 ml");

		}
		System.out.println("TExt view valus is == " + size500 + "==" + size350
				+ "==" + size250 + "==" + size100);
		size1500.setOnClickListener(mClick);
		size1000.setOnClickListener(mClick);
		size500.setOnClickListener(mClick);
		size350.setOnClickListener(mClick);
		size250.setOnClickListener(mClick);
		size100.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);
	}

	/**
	 * Finds the clicked button by view id. The size passed on is always in millilitres, even when
	 * the labels show ounces. Each branch then posts finish half a second later.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == cancel.getId()) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size1500.getId()) {
				updateWaterGlassSize(1500);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size1000.getId()) {
				// For tea this button is hidden by initView, so the tea case here only applies if
				// it is made visible.
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(250);
				else
					updateWaterGlassSize(1000);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size500.getId()) {
				// Tea and coffee share the mapping 500→250, 350→200 and 250→150, while the 100 and
				// 1500 buttons keep their own value for every drink.
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(250);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(250);
				else
					updateWaterGlassSize(500);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size350.getId()) {
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(200);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(200);
				else
					updateWaterGlassSize(350);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size250.getId()) {
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(150);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(150);
				else
					updateWaterGlassSize(250);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			} else if (v.getId() == size100.getId()) {
				updateWaterGlassSize(100);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						WaterGlassSizePrompt.this.finish();
					}
				}, 500);

			}
		}
	};

	/**
	 * Stores the size and today's recalculated record, reports RESULT_OK to the caller, and
	 * finishes straight away.
	 */
	private void updateWaterGlassSize(int glasssize) {
		saveSize(String.valueOf(glasssize));
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * The drink is matched case-insensitively. A name other than water, tea or coffee stores
	 * nothing, yet the caller still reports RESULT_OK. value always comes from String.valueOf of
	 * an int, so parseInt reads it back unchanged.
	 */
	public void saveSize(String value) {
		if (name.equalsIgnoreCase("water")) {
			settingSharedData.setWaterGlassSize(Integer.parseInt(value));
			updateWaterDb();
		} else if (name.equalsIgnoreCase("Tea")) {
			settingSharedData.setGreenGlassSize(Integer.parseInt(value));
			updateTeaDb();
		} else if (name.equalsIgnoreCase("coffee")) {
			settingSharedData.setcoffeeGlassSize(Integer.parseInt(value));
			updateCoffeeDb();
		}

	}

	/**
	 * Keeps the number of cups already drunk today and re-expresses that count in the new cup
	 * size. The old size is today's stored cup volume, or the saved preference when that volume is
	 * 0. Example: 450 ml at 200 ml cups is 450/200 = 2 cups by integer division, and a new size of
	 * 150 makes the total 300.
	 */
	private void updateCoffeeDb() {
		coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils
				.getTodayInitialDate(System.currentTimeMillis()));

		int glasssize;
		glasssize = Integer.parseInt(coffeeDetail.getCupVolume());
		System.out.println("Update tea db 0000 == " + glasssize
				+ " prefr tea volume "
				+ Integer.parseInt(coffeeDetail.getGreenTeaVolume())
				+ " tea cup size : " + settingSharedData.getcoffeeGlassSize());
		if (glasssize == 0)
			glasssize = settingSharedData.getcoffeeGlassSize();
		System.out.println("Update tea db 1111 == " + glasssize
				+ " prefr tea volume "
				+ Integer.parseInt(coffeeDetail.getGreenTeaVolume())
				+ " tea cup size : " + settingSharedData.getcoffeeGlassSize()
				+ " check drankglass : "
				+ Integer.parseInt(coffeeDetail.getGreenTeaVolume())
				/ glasssize);
		int drankglass = Integer.parseInt(coffeeDetail.getGreenTeaVolume())
				/ glasssize;
		// saveSize has already stored the new size, so this getter returns the size just picked,
		// not the old one.
		int totalVol = drankglass * settingSharedData.getcoffeeGlassSize();
		System.out.println("Update tea db 2222 == " + drankglass + "==="
				+ totalVol + "=="
				+ Integer.parseInt(coffeeDetail.getGreenTeaVolume()) + "=="
				+ coffeeDetail.getCupVolume());
		// The new total goes both to preferences and to the record, together with the new cup
		// volume and the cup count from preferences.
		settingSharedData.setcoffeeVol(totalVol);

		coffeeDetail.setGreenTeaVolume(String.valueOf(totalVol));
		coffeeDetail.setCupVolume(settingSharedData.getcoffeeGlassSize() + "");
		coffeeDetail.setCupNumber(settingSharedData.getcoffeeGlasses());
		saveCoffeeDetail(coffeeDetail);
	}

	/**
	 * Upserts one record per date. isCoffeeExist gives a nonzero row id when a row exists for the
	 * date, and that id is set before updating. A value of 0 leads to an insert. The email of the
	 * current user is written on every save.
	 */
	private void saveCoffeeDetail(CoffeeEntity detail) {

		if (detail == null)
			detail = new CoffeeEntity();
		// A record without a date gets today's value from Utils.getTodayInitialDate as a string;
		// the lookup below needs the date to parse as a long.
		if (detail.getDate() == null)
			detail.setDate(Utils.getTodayInitialDate(System
					.currentTimeMillis()) + "");
		detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

		long value = coffeeDB.isCoffeeExist(Long.parseLong(detail.getDate()));

		MyLogger.println("tea detail fragment saving ==" + value + "==="
				+ Utils.getTodayInitialDate(System.currentTimeMillis())
				+ " detail : " + detail);
		if (value != 0) {
			detail.setId(value);
			coffeeDB.updateCoffeeDetail(detail, true, "teaEditPrompt");
		} else {
			coffeeDB.insertCoffee(detail, true);
		}

	}

	/**
	 * Same recalculation for water. Example: 1000 ml at 250 ml glasses is 4 glasses, so choosing
	 * 500 makes it 2000. Remainders are dropped: 900 ml at 250 ml counts as 3 glasses and becomes
	 * 1500.
	 */
	private void updateWaterDb() {
		waterDetail = waterDB.getWaterDetailByDate(Utils
				.getTodayInitialDate(System.currentTimeMillis()));

		int glasssize;
		// A new WaterEntity has glassVolume "0", which takes the preference fallback below.
		glasssize = Integer.parseInt(waterDetail.getGlassVolume());
		if (glasssize == 0)
			glasssize = settingSharedData.getWaterGlassSize();
		int drankglass = Integer.parseInt((waterDetail.getWaterVolume()))
				/ glasssize;
		int totalVol = drankglass * settingSharedData.getWaterGlassSize();
		System.out.println("Update water db == " + drankglass + "===" + totalVol
				+ "==" + waterDetail.getWaterVolume() + "=="
				+ waterDetail.getGlassVolume());
		settingSharedData.setWaterVol(totalVol);

		waterDetail.setWaterVolume(String.valueOf(totalVol));
		waterDetail
				.setGlassVolume(settingSharedData.getWaterGlassSize() + "");
		waterDetail.setGlassNumber(settingSharedData.getWaterGlasses());
		saveWaterDetail(waterDetail);
	}

	/**
	 * Same recalculation for tea, using the green-tea DAO and the green glass size preference that
	 * saveSize has just written.
	 */
	private void updateTeaDb() {
		greenDetail = greenDB.getGreenDetailByDate(Utils
				.getTodayInitialDate(System.currentTimeMillis()));

		int glasssize;
		glasssize = Integer.parseInt(greenDetail.getCupVolume());
		System.out.println("Update tea db 0000 == " + glasssize
				+ " prefr tea volume "
				+ Integer.parseInt(greenDetail.getGreenTeaVolume())
				+ " tea cup size : " + settingSharedData.getGreenGlassSize());
		if (glasssize == 0)
			glasssize = settingSharedData.getGreenGlassSize();
		System.out.println("Update tea db 1111 == " + glasssize
				+ " prefr tea volume "
				+ Integer.parseInt(greenDetail.getGreenTeaVolume())
				+ " tea cup size : " + settingSharedData.getGreenGlassSize()
				+ " check drankglass : "
				+ Integer.parseInt(greenDetail.getGreenTeaVolume()) / glasssize);
		int drankglass = Integer.parseInt(greenDetail.getGreenTeaVolume())
				/ glasssize;
		int totalVol = drankglass * settingSharedData.getGreenGlassSize();
		System.out.println("Update tea db 2222 == " + drankglass + "==="
				+ totalVol + "=="
				+ Integer.parseInt(greenDetail.getGreenTeaVolume()) + "=="
				+ greenDetail.getCupVolume());
		settingSharedData.setGreenTeaVol(totalVol);

		greenDetail.setGreenTeaVolume(String.valueOf(totalVol));
		greenDetail
				.setCupVolume(settingSharedData.getGreenGlassSize() + "");
		greenDetail.setCupNumber(settingSharedData.getGreenGlasses());
		saveTeaDetail(greenDetail);
	}

	/**
	 * Same date-keyed upsert as saveCoffeeDetail, against the water DAO.
	 */
	private void saveWaterDetail(WaterLogsEntity.WaterEntity detail) {

		if (detail == null)
			detail = new WaterLogsEntity().new WaterEntity();
		if (detail.getDate() == null)
			detail.setDate(Utils.getTodayInitialDate(System
					.currentTimeMillis()) + "");
		detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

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

	/**
	 * Same date-keyed upsert as saveCoffeeDetail, against the green-tea DAO.
	 */
	private void saveTeaDetail(GreenEntity detail) {

		if (detail == null)
			detail = new GreenEntity();
		if (detail.getDate() == null)
			detail.setDate(Utils.getTodayInitialDate(System
					.currentTimeMillis()) + "");
		detail.setEmail(UserDetailEntity.getInstance(this).getEmail());

		long value = greenDB.isGreenExist(Long.parseLong(detail.getDate()));

		MyLogger.println("tea detail fragment saving ==" + value + "==="
				+ Utils.getTodayInitialDate(System.currentTimeMillis())
				+ " detail : " + detail);
		if (value != 0) {
			detail.setId(value);
			greenDB.updateGreenDetail(detail, true, "teaEditPrompt");
		} else {
			greenDB.insertGreen(detail, true);
		}

	}
}
