/*
 * Drives a dashboard card of up to six tappable cup views that show and record today's coffee
 * intake. The constructor builds the data-access and shared-preference helpers and calls initView.
 * initView loads today's row, writes the goal and cup size into settings, sizes the visible cups
 * and attaches one shared click listener. performtask re-reads today's row, parses the stored
 * volume in any of three formats, fills cups and refreshes the label and progress bar. Each tap
 * turns a cup position into a millilitre total, redraws the waves and saves the row through
 * saveWaterDetail, which updates or inserts by date.
 */
package com.melsavia.coffee;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.SettingSharedData;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.social.LoginAuthenticator;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.water.DashboardCustomAdapter;
import com.melsavia.water.WaterItemEntity;
import com.melsavia.water.WaveLoadingView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CoffeeHandler extends DashboardCustomAdapter.ViewHolder {

	WaveLoadingView wave1, wave2, wave3, wave4, wave5, wave6;
	ImageView image1, image2, image3, image4, image5, image6;
	RelativeLayout waterLayout1, waterLayout2, waterLayout3, waterLayout4,
			waterLayout5, waterLayout6;
	LinearLayout firstRow;

	ProgressBar progressbar_greentea;
	TextView waterVolLbl;

	/**
	 * Both get the same quotient, goal ÷ cup size (800 ÷ 200 = 4), or 2 when no cup size is
	 * stored; MAX_GLASS bounds every loop over cup positions.
	 */
	int MIN_GLASS, MAX_GLASS;

	/**
	 * Cup size that updateLiquidWave divides by; performtask may overwrite it from the stored cup
	 * volume, and updateLiquidWave reloads it from AppSharedData.
	 */
	private int WATER_GLASS_VOLUME;
    Activity mActivity;
	/**
	 * Read by updateLiquidWave; performtask works on a local variable of the same name and does
	 * not assign this field.
	 */
	int waterVol;

	CoffeeEntity waterDetail;
	CoffeeDaoImpl waterDB;
	AppSharedData sharedData;
	MevoEventTrigger eventTrigger;
	LoginAuthenticator authenticator;
	/**
	 * Used as the progress bar maximum and, in updateLiquidWave, divided by the cup size to give
	 * the cup count.
	 */
	int waterGoal;

	/**
	 * Last total shown on the card; set by performtask and used as the bar's progress by
	 * updateLiquidWave.
	 */
	int totalWaterVolume = 0;
	/**
	 * Millilitres per cup for tap totals and filled-cup counts, or 150 when settings hold 0.
	 */
	int waterglasssize;
	ImageView waterSetting;
	View view;
    SettingSharedData sharedDataNew;
	public CoffeeHandler(Activity mActivity, View view) {
		super(view);
		this.mActivity = mActivity;
		this.view = view;
		moduleName = "coffee";
        waterDB = new CoffeeDaoImpl(mActivity);
        sharedData = new AppSharedData(mActivity);
         eventTrigger = new MevoEventTrigger(mActivity);
         authenticator = new LoginAuthenticator(mActivity);
        sharedDataNew = new SettingSharedData(mActivity);
        initView(view);
         // Read after initView because initView may have just rewritten the goal from today's
         // stored row.
         waterGoal =sharedDataNew.getcoffeeGoal();
	}
	private void initView(View view) {
		firstRow = (LinearLayout) view.findViewById(R.id.ln_firstRow);
		wave1 = (WaveLoadingView) view.findViewById(R.id.green_wave1);
		wave2 = (WaveLoadingView) view.findViewById(R.id.green_wave2);
		wave3 = (WaveLoadingView) view.findViewById(R.id.green_wave3);
		wave4 = (WaveLoadingView) view.findViewById(R.id.green_wave4);
		wave5 = (WaveLoadingView) view.findViewById(R.id.green_wave5);
		wave6 = (WaveLoadingView) view.findViewById(R.id.green_wave6);

		image1 = (ImageView) view.findViewById(R.id.green_iv_water1);
		image2 = (ImageView) view.findViewById(R.id.green_iv_water2);
		image3 = (ImageView) view.findViewById(R.id.green_iv_water3);
		image4 = (ImageView) view.findViewById(R.id.green_iv_water4);
		image5 = (ImageView) view.findViewById(R.id.green_iv_water5);
		image6 = (ImageView) view.findViewById(R.id.green_iv_water6);

		waterLayout1 = (RelativeLayout) view.findViewById(R.id.green_rl_water1);
		waterLayout2 = (RelativeLayout) view.findViewById(R.id.green_rl_water2);
		waterLayout3 = (RelativeLayout) view.findViewById(R.id.green_rl_water3);
		waterLayout4 = (RelativeLayout) view.findViewById(R.id.green_rl_water4);
		waterLayout5 = (RelativeLayout) view.findViewById(R.id.green_rl_water5);
		waterLayout6 = (RelativeLayout) view.findViewById(R.id.green_rl_water6);

		progressbar_greentea = (ProgressBar) view.findViewById(R.id.progressbar_tea);

		waterVolLbl = (TextView) view.findViewById(R.id.tea_volume);

		waterDB = new CoffeeDaoImpl(mActivity);

		// Loads the row keyed by the start of today; an id of 0 is treated as no stored row and
		// skips the settings update below.
		waterDetail = waterDB
				.getCoffeeDetailByDate(Utils.getTodayInitialDate(System
						.currentTimeMillis()));

        if(waterDetail.getId()!=0L){
            if(!waterDetail.getCupVolume().equalsIgnoreCase("0")){
                // Goal is the cup count times the first "~#~" segment of the cup volume: 4 cups of
                // "200~#~…" give 800 ml, and 200 becomes the cup size.
                int resultvalume=(waterDetail.getCupNumber()*Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
				sharedDataNew.setcoffeeGoal(resultvalume);
				sharedDataNew.setcoffeeGlassSize(Integer.parseInt(waterDetail.getCupVolume().split("~#~")[0]));
            }else{
				// With a cup volume of "0", the cup size already in settings is kept and only the
				// goal is recomputed from the cup count.
				sharedDataNew.setcoffeeGoal(waterDetail.getCupNumber()*sharedDataNew.getcoffeeGlassSize());
            }
        }
		MyLogger.println("check>>>noofglasses=getGreenGlasses="+sharedDataNew.getcoffeeGlasses());
		// Shows the first N of the six cup layouts; a count outside 1 to 6 leaves visibility as
		// the layout declared it.
		setGlassInDrink(sharedDataNew.getcoffeeGlasses());
		// The division needs a non-zero cup size, hence the fallback of 2 cups.
		if(sharedDataNew.getcoffeeGlassSize()!=0){
			MIN_GLASS =sharedDataNew.getcoffeeGoal()/sharedDataNew.getcoffeeGlassSize();
			MAX_GLASS =sharedDataNew.getcoffeeGoal()/sharedDataNew.getcoffeeGlassSize();
		}else {
			MIN_GLASS = 2;
			MAX_GLASS = 2;
		}
		if(sharedDataNew.getcoffeeGlassSize()!=0){
			waterglasssize =sharedDataNew.getcoffeeGlassSize();
		}else {
			waterglasssize =150;
		}

		MyLogger.println("greencheck<<<<<<<<<"+waterglasssize+"====="+MIN_GLASS);
		WATER_GLASS_VOLUME =waterglasssize;
		// Each tag is the 1-based cup position that the shared click listener parses back.
		waterLayout1.setTag(1);
		waterLayout2.setTag(2);
		waterLayout3.setTag(3);
		waterLayout4.setTag(4);
		waterLayout5.setTag(5);
		waterLayout6.setTag(6);
		waterLayout1.setOnClickListener(waterClickListner);
		waterLayout2.setOnClickListener(waterClickListner);
		waterLayout3.setOnClickListener(waterClickListner);
		waterLayout4.setOnClickListener(waterClickListner);
		waterLayout5.setOnClickListener(waterClickListner);
		waterLayout6.setOnClickListener(waterClickListner);
	}

	/**
	 * Each case makes cups 1 through N visible and the rest GONE, so hidden cups take no space in
	 * the row.
	 */
	private void setGlassInDrink(int noofglasses) {

		switch (noofglasses) {
			case 1:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.GONE);
				waterLayout3.setVisibility(View.GONE);
				waterLayout4.setVisibility(View.GONE);
				waterLayout5.setVisibility(View.GONE);
				waterLayout6.setVisibility(View.GONE);
				break;
			case 2:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.VISIBLE);
				waterLayout3.setVisibility(View.GONE);
				waterLayout4.setVisibility(View.GONE);
				waterLayout5.setVisibility(View.GONE);
				waterLayout6.setVisibility(View.GONE);
				break;
			case 3:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.VISIBLE);
				waterLayout3.setVisibility(View.VISIBLE);
				waterLayout4.setVisibility(View.GONE);
				waterLayout5.setVisibility(View.GONE);
				waterLayout6.setVisibility(View.GONE);
				break;
			case 4:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.VISIBLE);
				waterLayout3.setVisibility(View.VISIBLE);
				waterLayout4.setVisibility(View.VISIBLE);
				waterLayout5.setVisibility(View.GONE);
				waterLayout6.setVisibility(View.GONE);
				break;
			case 5:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.VISIBLE);
				waterLayout3.setVisibility(View.VISIBLE);
				waterLayout4.setVisibility(View.VISIBLE);
				waterLayout5.setVisibility(View.VISIBLE);
				waterLayout6.setVisibility(View.GONE);
				break;
			case 6:
				waterLayout1.setVisibility(View.VISIBLE);
				waterLayout2.setVisibility(View.VISIBLE);
				waterLayout3.setVisibility(View.VISIBLE);
				waterLayout4.setVisibility(View.VISIBLE);
				waterLayout5.setVisibility(View.VISIBLE);
				waterLayout6.setVisibility(View.VISIBLE);
				break;
		}
	}
	/**
	 * Rebuilds the card from today's row; the volume string may be a JSON array, a "~#~"-separated
	 * list or a plain integer, and the first number found is taken as millilitres drunk.
	 */
	public void performtask() {
		waterDetail = waterDB
				.getCoffeeDetailByDate(Utils.getTodayInitialDate(System
						.currentTimeMillis()));
		int waterVol = 0;
		String waterVolString = "0";
		if (waterDetail != null) {
			waterVolString = waterDetail.getGreenTeaVolume();
		}

		// If the data is JSON-based
		String[] vols;
		int waterQuantity = 0;
		// A null string is parsed as "[]", giving an empty list and a quantity of 0; only the
		// first element's "value" is used.
		if (waterVolString == null || waterVolString.contains("{")) {
			try {

				JSONArray volsArray = new JSONArray(waterVolString != null ? waterVolString : "[]");
				ArrayList<WaterItemEntity> volsArrayList = new ArrayList<>();
				for (int i = 0; i < volsArray.length(); i++) {
					WaterItemEntity temp = new WaterItemEntity();
					temp.setName(volsArray.getJSONObject(i).getString("name"));
					temp.setValue(volsArray.getJSONObject(i).getString("value"));
					volsArrayList.add(temp);
				}

				if (volsArrayList.size() > 0) {
					waterQuantity = Integer.parseInt(volsArrayList.get(0)
							.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// If the data is separated with '~#~'
		} else if (waterVolString.contains("~#~")) {
			vols = waterVolString.split("~#~");
			if (vols.length > 0) {
				// "300~#~…" gives 300, and the label reads it against cups times cup size, such as
				// 300ml/800ml.
				waterQuantity = Integer.parseInt(vols[0]);
				waterVolLbl.setText(waterQuantity+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");

				progressbar_greentea.setProgress(waterQuantity);
				sharedData.setTotalWaterVol(waterQuantity);
			}

		} else { // Else if the volume contains a single value
			// A string that is not an integer makes parseInt throw NumberFormatException, which is
			// not caught here.
			waterQuantity = Integer.parseInt(waterVolString);
			sharedData.setTotalWaterVol(waterQuantity);
			waterVolLbl.setText(totalWaterVolume+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");
		}

		int glassFilled = 0;

		// Counts whole cups only: 450 ml at 150 ml per cup fills 3, and 500 ml still fills 3.
		if (waterQuantity != 0 && waterglasssize != 0)
			glassFilled = waterQuantity / waterglasssize;

		int glassToShow = MAX_GLASS;

		// Every position up to MAX_GLASS is made visible, and the first glassFilled of them get a
		// full wave and the drink image.
		for (int i = 1; i <= MAX_GLASS; i++) {
			if (i <= glassToShow) {
				getWaterClickLayout(i).setVisibility(View.VISIBLE);

				if (i <= glassFilled) {
					ImageView imageView = getImageView(i);
					WaveLoadingView wv = getGlassWave(i);
					fillGlass(wv);
					if (imageView != null) {
						imageView.setImageResource(R.drawable.coffee_drink);
					}
				}

			} else {
				getWaterClickLayout(i).setVisibility(View.INVISIBLE);
			}
		}

		if (waterDetail != null) {
			liquidVolume = waterDetail.getGreenTeaVolume();
			liquidSize = waterDetail.getCupVolume();
		}

		// Take the stored cup size unless the user changed it in settings
		if (liquidSize != null && liquidSize.contains("~#~") && !sharedData.getWaterSetting()) {
			String[] sizes = liquidSize.split("~#~");
			if (sizes.length > 0) {
				WATER_GLASS_VOLUME = Integer.parseInt(sizes[0]);
				sharedData.setWaterSize(WATER_GLASS_VOLUME);
			}
		}
		System.out.println("Liquid Volume is == " + liquidVolume + "===" + liquidSize + "==="
				+ System.currentTimeMillis() + "===" + waterDetail.getDate());
		// When the volume holds "~#~", its first segment sets the label, progress and shared
		// total; otherwise the quantity parsed above is reused.
		if (liquidVolume != null && liquidVolume.contains("~#~")) {
			this.vols = liquidVolume.split("~#~");
			if (this.vols.length > 0) {
				waterVol = Integer.parseInt(this.vols[0]);
				totalWaterVolume = waterVol;
				waterVolLbl.setText(waterVol+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");
				progressbar_greentea.setProgress(totalWaterVolume);
				sharedData.setTotalWaterVol(waterVol);
			}
		} else {
			waterVol = waterQuantity;
			totalWaterVolume = waterVol;
			waterVolLbl.setText(totalWaterVolume+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");
			sharedData.setTotalWaterVol(waterVol);
		}

		// With from equal to 0 this only refreshes the progress bar's maximum and value; nothing
		// is saved.
		updateLiquidWave(0);



	}

	/**
	 * These "0" defaults remain when today's row is null; they hold no "~#~", so performtask falls
	 * back to the parsed quantity.
	 */
	String liquidVolume = "0", liquidSize = "0";
	String[] vols;

	/**
	 * A non-zero from also writes volume, cup count and cup size into the row and saves it; the
	 * cup count is waterGoal ÷ cup size, such as 800 ÷ 200 = 4.
	 */
	private void updateLiquidWave(int from) {

		// getWaterSize() must be non-zero, since the next line divides by it.
		WATER_GLASS_VOLUME=sharedData.getWaterSize();
		int glassFilled = waterVol / WATER_GLASS_VOLUME;
		progressbar_greentea.setMax(waterGoal);
		progressbar_greentea.setProgress(totalWaterVolume);
		MyLogger.println("check<<water<1<<"+waterVol+"====="+totalWaterVolume);
		if (from != 0) {
			waterDetail.setGreenTeaVolume(waterVol + "");
			waterDetail.setCupNumber(waterGoal / WATER_GLASS_VOLUME);
			waterDetail.setCupVolume(sharedData.getWaterSize() + "");

			saveWaterDetail(waterDetail);
		}
	}

	/*
	 * saving the water detail in local DB
	 */
	private void saveWaterDetail(CoffeeEntity detail) {

		// A missing entity or date is replaced by a new entity or the start of today, so the
		// existence check below always has a date to parse.
		if (detail == null)
			detail = new CoffeeEntity();

		if (detail.getDate() == null)
			detail.setDate(Utils.getTodayInitialDate(System.currentTimeMillis())
					+ "");

		detail.setEmail(UserDetailEntity.getInstance(mActivity).getEmail());

		// A non-zero result is taken as the existing row's id, so the day's row is updated in
		// place rather than inserted again.
		long value = waterDB.isCoffeeExist(Long.parseLong(detail.getDate()));
		System.out.println("Water detail Exists handler ==" + value + "==="
				+ Utils.getTodayInitialDate(System.currentTimeMillis()));
		long temId;
		if (value != 0) {
			detail.setId(value);
			temId = waterDB.updateCoffeeDetail(detail, true,
					"waterhandler");
		} else {

			temId = waterDB.insertCoffee(detail, true);
		}
		// The event is sent only when the update or insert returned a positive id.
		if (temId > 0) {
			eventTrigger.sendAction("Complete", "5JZ2ADN9T");
		}
	}

	/*
	 * click listner for water glass clicked
	 */

	long waterClickedTime = 0;
	/**
	 * Kept as a field so the delayed emptying callback can read the tapped position.
	 */
	int clickPosition = 0;

	View.OnClickListener waterClickListner = new View.OnClickListener() {

		public void onClick(View v) {
			WaveLoadingView mWaveLoadingView = null;
			int i;
			int finalValue;
			int position;
			v.getId();

			// Ignores taps within 1000 ms of the previous one; this also keeps clickPosition fixed
			// until the 500 ms callback below has run.
			if (System.currentTimeMillis() - waterClickedTime < 1000) {
				return;
			}
			waterClickedTime = System.currentTimeMillis();

			try {
				// If the tag cannot be parsed, clickPosition keeps its value from the previous
				// tap.
				clickPosition = Integer.parseInt(v.getTag().toString());
				MyLogger.println("Water Clicked Value is =1= "+clickPosition);
			} catch (Exception e) {
				MyLogger.println("Water Clicked Value is =2= "+e.toString());
			}
			mWaveLoadingView = getGlassWave(clickPosition);
			int currentValue = mWaveLoadingView.getProgressValue();
			for(int m=1;m<=MAX_GLASS;m++){
				getImageView(m).setImageResource(R.drawable.coffee_drink);
			}
			
			
			
			// A full cup (progress 100, as fillGlass leaves it) means undo: it and every later cup
			// up to MAX_GLASS are emptied.
			if (currentValue == 100) { //Currently the glass is full
				for (i = clickPosition; i <= MAX_GLASS; i++) {
					emptyGlass(getGlassWave(i));
				}
				try {
					// After 500 ms the wave amplitude of each emptied cup is set to 0.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {

							mActivity.runOnUiThread(new Runnable() {
								public void run() {
									for (int i = clickPosition; i <= MAX_GLASS; i++) {
										if (i + 1 > MIN_GLASS) {

										}
										getGlassWave(i).setAmplitudeRatio(0);
									}

								}
							});

						}
					}, 500);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Only the cups before the tapped one still count: tapping full cup 3 at 150 ml
				// leaves 2 × 150 = 300 ml.
				finalValue = (clickPosition - 1) * waterglasssize;

				waterDetail.setGreenTeaVolume(finalValue + "");
				waterVolLbl.setText(finalValue+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");

				progressbar_greentea.setProgress(finalValue);

				sharedData.setTotalWaterVol(finalValue);
				waterDetail.setCupVolume(sharedDataNew.getcoffeeGlassSize() + "");
				waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());

				saveWaterDetail(waterDetail);
			} else { // If less than full
				for (position = 1; position <= clickPosition + 1; position++) {
				}

				// Fills every empty cup from 1 to the tapped one and leaves cups that are already
				// full alone.
				for (i = 1; i <= clickPosition; i++) {
					mWaveLoadingView = getGlassWave(i);
					if (mWaveLoadingView.getProgressValue() == 0) {
						fillGlass(mWaveLoadingView);
					}
				}

				if (clickPosition + 1 <= MAX_GLASS) {
				}

				// Tapping cup 3 at 150 ml records 3 × 150 = 450 ml.
				finalValue = clickPosition * waterglasssize;

				waterDetail.setGreenTeaVolume("" + finalValue);
				waterVolLbl.setText(finalValue+"ml/"+sharedDataNew.getcoffeeGlasses()*sharedDataNew.getcoffeeGlassSize()+"ml");

				sharedData.setTotalWaterVol(finalValue);
				waterDetail.setCupNumber(sharedDataNew.getcoffeeGlasses());
				waterDetail.setCupVolume(sharedDataNew.getcoffeeGlassSize()+"");

				saveWaterDetail(waterDetail);
				// The maximum is set before the progress because ProgressBar clamps progress to
				// its current maximum.
				progressbar_greentea.setMax(waterGoal);
				progressbar_greentea.setProgress(finalValue);
				MyLogger.println("check<<water<2<<"+waterGoal+"====="+finalValue);
			}
		}
	};

	/*
	 * Fill the given glass
	 */
	private void fillGlass(WaveLoadingView mWaveLoadingView) {

		// Steps progress from 0 to 100 in one synchronous loop, so the view ends at 100, the value
		// the click listener reads as full; it also sets a non-zero amplitude.
		if (mWaveLoadingView != null) {
			mWaveLoadingView.setAmplitudeRatio(20);
			for (int i = 0; i <= 100; i++) {
				mWaveLoadingView.setProgressValue(i);

			}
		}
	}

	/*
	 * Empty the glass of water given
	 */
	private void emptyGlass(WaveLoadingView mWaveLoadingView) {
		if (mWaveLoadingView != null) {
			// Ends at 0, so a later tap on this cup sees it as not full and refills it.
			for (int i = 100; i >= 0; i--) {
				mWaveLoadingView.setProgressValue(i);
			}
		}
	}


	/**
	 * Positions above MAX_GLASS map to the sixth image and 1 to 6 map directly; any other value
	 * returns null.
	 */
	private ImageView getImageView(int position) {
		ImageView iamgeView = null;
		if (position > MAX_GLASS) {
			iamgeView = image6;
		} else {
			switch (position) {
				case 1:
					iamgeView = image1;
					break;
				case 2:
					iamgeView = image2;
					break;
				case 3:
					iamgeView = image3;
					break;
				case 4:
					iamgeView = image4;
					break;
				case 5:
					iamgeView = image5;
					break;
				case 6:
					iamgeView = image6;
					break;
			}
		}
		return iamgeView;

	}

	/**
	 * Same mapping as getImageView, applied to the wave views.
	 */
	private WaveLoadingView getGlassWave(int position) {
		WaveLoadingView iamgeView = null;
		if (position > MAX_GLASS) {
			iamgeView = wave6;
		} else {
			switch (position) {
				case 1:
					iamgeView = wave1;
					break;
				case 2:
					iamgeView = wave2;
					break;
				case 3:
					iamgeView = wave3;
					break;
				case 4:
					iamgeView = wave4;
					break;
				case 5:
					iamgeView = wave5;
					break;
				case 6:
					iamgeView = wave6;
					break;
			}
		}
		return iamgeView;

	}
	/**
	 * Same mapping again for the clickable layouts, whose visibility performtask sets.
	 */
	private RelativeLayout getWaterClickLayout(int position) {
		RelativeLayout view = null;
		if (position > MAX_GLASS) {
			view = waterLayout6;
		} else {
			switch (position) {
				case 1:
					view = waterLayout1;
					break;
				case 2:
					view = waterLayout2;
					break;
				case 3:
					view = waterLayout3;
					break;
				case 4:
					view = waterLayout4;
					break;
				case 5:
					view = waterLayout5;
					break;
				case 6:
					view = waterLayout6;
					break;
			}
		}
		return view;

	}


}
