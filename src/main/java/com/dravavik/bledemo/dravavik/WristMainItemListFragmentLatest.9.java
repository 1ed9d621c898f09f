package com.dravavik.bledemo.dravavik;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.valbelia.bluetooth.KCTBluetoothManager;
import com.valbelia.command.BLEBluetoothManager;
import com.dravavik.bledemo.utils.BluetoothUtil;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.fenririx.app.blogoftheday.BlogOfTheDay;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class WristMainItemListFragmentLatest extends Fragment implements
		View.OnClickListener {
    TextView troubletextview;
	AppSharedData appSharedData;
	/**
	 * Works out how many whole days have passed since the band last synced. It stores that count
	 * as the total days and returns it.
	 */
	private int setAutoSyncDataFrom() {
		long lastSyncTime = appSharedData.getLastSyncTimeForBand();

		long currentTime = System.currentTimeMillis();
		MyLogger.println("autosynch>>>check a Day Test1 "+currentTime+"  "+lastSyncTime);
		long timeDiff = 0;
		int days = 1;
		if(lastSyncTime !=0) {
			// lastSyncTime is treated as seconds, because currentTime is divided by 1000 before
			// the subtraction. Zero means no sync was ever recorded, and then the count stays at
			// 1.
			timeDiff = (currentTime / 1000) - lastSyncTime;
			// The result is whole days, truncated. A gap of 200000 seconds gives 2, and any gap
			// under 86400 seconds gives 0.
			days = (int) timeDiff / (24 * 60 * 60);
		}
		appSharedData.setTotaldays(days);
		MyLogger.println("autosynch>>>check a Day Test2???? "+timeDiff+"======"+days);
		return days;
	}


	/**
	 * Catches up the given number of days. Some band types load history directly; the rest run
	 * SyncDatatoDb from a start date that many days back.
	 */
	public void startSyncAutoapre(int daysSelected) {
		try {
			// these band types load their history directly instead of syncing to the database
			if (Util.getBandType(context.get()) == 1 ||
					Util.getBandType(context.get()) == 7 ||
					Util.getBandType(context.get()) == 6 ||
					Util.getBandType(context.get()) == 5) {
				setHistoryData(daysSelected, "autoclick");
				MyLogger.println("autosynch>>>check a Day Test3 " + Util.getBandType(context.get()));

			} else {
				// The calendar is moved back daysSelected days from now and reaches setDataInDB
				// through the task. With 0, the start date is today.
				Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DATE, -daysSelected);
				int todays = calendar.get(Calendar.DATE);
				MyLogger.println("autosynch>>>check a Day Test2!!!! " + getDayString(calendar.getTimeInMillis()) + "====== " + todays);
				// "autoclick" makes the task show the progress text before the sync and hide it
				// afterwards.
				syncDatatoDb = new SyncDatatoDb(calendar, "autoclick");
				syncDatatoDb.execute();
				MyLogger.println("autosynch>>>check a Day Test4 " + Util.getBandType(context.get()));
			}
		} catch (Exception e) {

		}
	}

	public void onBatteryStatus(int batterypercentage){

	}
	String string;
	public void getTemerature(String  hexStringiga) {
	}

	public void setConnectionIcon(){

	}
	Context mcontext;
	/**
	 * Drops the refresh layout and the weak self-reference. A second call does nothing, since both
	 * fields are null-checked and then set to null.
	 */
	public void destroy(){
		if(pullToRefresh!=null){
			pullToRefresh.destroyDrawingCache();
			pullToRefresh = null;
		}
		if(mInstance!=null){
			mInstance.clear();
			mInstance = null;
		}
	}
	private WeakReference<WristMainItemListFragmentLatest> mInstance ;
	WeakReference<Context>  context;
	@Override
	public void onDestroyView() {
		super.onDestroyView();
        // The context reference, the blog widget and the layout children are released together
        // with the view. After this, context is null for anything that calls context.get().
        if(context!=null){
			context.clear();
			context = null;
		}
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroyView  0 "+blogOfTheDay);
		if (blogOfTheDay != null) {
			blogOfTheDay.clearContect();
			blogOfTheDay = null;
		}
		if(progress!=null){
			progress = null;
		}

		if(nestedScrollView!=null) {
			nestedScrollView.removeAllViews();
			nestedScrollView = null;
		}
        MyLogger.println("WristMainItemListFragmentLatest>>>check>>>>fragment>>>refresh>>onDestroyView  1 "+blogOfTheDay);
	}
	public LinearLayout nestedScrollView;
    BlogOfTheDay blogOfTheDay;
	public SwipeRefreshLayout pullToRefresh;
	private SyncDatatoDb syncDatatoDb;
	public TextView progress;

	private ImageView troubleShooterImageview;

	public static int hiword(int dwValue)
	{
		// This is an unsigned shift by 8 bits. 0x1234 gives 0x12, and a negative input comes out
		// non-negative.
		return dwValue >>> 8;
	}

	public static int loword(int dwValue)
	{
		// Only the low 16 bits are kept, so 0x12345678 gives 0x5678.
		return dwValue & 0xffff;
	}

	/**
	 * setDataInDB runs on a background thread. onPreExecute and onPostExecute run on the main
	 * thread, so the progress text is only changed there. where must not be null, because both
	 * callbacks call equalsIgnoreCase on it.
	 */
	class SyncDatatoDb extends AsyncTask<Object, Object, Object>{

		Calendar calendar;
		String where;
		public SyncDatatoDb(Calendar calendar, String where){
			this.calendar = calendar;
			this.where = where;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(where.equalsIgnoreCase("autoclick")) {
				setTextOnProgress(String.format(getString(R.string.sync_progress_text), getDayString(calendar.getTimeInMillis())));
			}
		}

		@Override
		protected Object doInBackground(Object... params) {
			setDataInDB(calendar);
			MyLogger.println("WristMainItemListFragmentLatest.onResume check call >>>>>>>>>>>>>>>>doInBackground ");
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			if(where.equalsIgnoreCase("autoclick")) {
				setTextOnProgressGone();
			}
		}

	}

	public Dialog showDialogtroubleshoot(){
		final Dialog dialogmi=new Dialog(mcontext);
		// The no-title feature has to be requested before setContentView, or Android throws.
		dialogmi.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmi.setContentView(R.layout.dialog_troubleshoot_found);
		dialogmi.setTitle("");
		// The window's current attributes are copied first, so only width and height change. The
		// dialog spans the screen width and wraps its content height.
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmi.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmi.getWindow().setAttributes(layoutParams);
		// The window background is transparent, so only the layout's own drawing shows.
		dialogmi.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));

		TextView okbutton=(TextView)dialogmi.findViewById(R.id.ok_button);
		TextView cancelbutton=(TextView)dialogmi.findViewById(mig.mebase.handler.R.id.cancel_button);

		cancelbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			    // Cancelling disables the troubleshooter icon and clears its label, just as the
			    // Bluetooth-off dialog does after it turns the adapter off.
			    troubleShooterImageview.setClickable(false);
                troubletextview.setText("");
				dialogmi.dismiss();
			}
		});

		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The Bluetooth-off dialog is built on mcontext and shown before this dialog is
				// dismissed.
				Dialog dialog=blueToothOff();
				dialog.show();
                dialogmi.dismiss();
			}
		});

		return dialogmi;

	}
	public Dialog blueToothOff(){
		final Dialog dialogmib=new Dialog(mcontext);
		dialogmib.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmib.setContentView(R.layout.dialog_bluetooth_off);
		dialogmib.setTitle("");
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmib.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmib.getWindow().setAttributes(layoutParams);
		dialogmib.getWindow().setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		final TextView okbutton=(TextView)dialogmib.findViewById(R.id.ok_button);
		TextView cancelbutton=(TextView)dialogmib.findViewById(mig.mebase.handler.R.id.cancel_button);

		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				// disable() returns before the adapter has finished turning off. That is why the
				// enable request in setBluetoothON waits 3 seconds.
				if (mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
					troubleShooterImageview.setClickable(false);
					troubletextview.setText("");
				}
				// This runs whether or not the adapter was on, so an enable request always follows
				// a press of OK.
				setBluetoothON();
				dialogmib.dismiss();
			}
		});
		return dialogmib;
	}

	public void setBluetoothON(){
		Handler handler = new Handler(Looper.getMainLooper());
		// The runnable runs on the main thread after 3000 ms. mcontext must be an Activity;
		// otherwise the cast throws inside the delayed runnable, not at this call.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BluetoothUtil.checkBluetooth(
						((Activity) mcontext), 1234);
			}
		}, 3000);

	}


	public Dialog  Synrgycall(){

		final Dialog dialogmis=new Dialog(mcontext);
		dialogmis.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogmis.setContentView(R.layout.synchmanually);
		dialogmis.setTitle("");
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.copyFrom(dialogmis.getWindow().getAttributes());
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogmis.getWindow().setAttributes(layoutParams);

		LinearLayout callnotifi1=(LinearLayout)dialogmis.findViewById(R.id.synch1);
		LinearLayout callnotifi2=(LinearLayout)dialogmis.findViewById(R.id.synch2);
		LinearLayout callnotifi3=(LinearLayout)dialogmis.findViewById(R.id.synch3);
		LinearLayout callnotifi4=(LinearLayout)dialogmis.findViewById(R.id.synch4);
		LinearLayout callnotifi5=(LinearLayout)dialogmis.findViewById(R.id.synch5);
		LinearLayout callnotifi6=(LinearLayout)dialogmis.findViewById(R.id.synch6);
		LinearLayout callnotifi7=(LinearLayout)dialogmis.findViewById(R.id.synch7);
		LinearLayout callnotifi8=(LinearLayout)dialogmis.findViewById(R.id.synch8);
		LinearLayout callnotifi9=(LinearLayout)dialogmis.findViewById(R.id.synch9);

		LinearLayout callnotifi10=(LinearLayout)dialogmis.findViewById(R.id.synch10);
		LinearLayout callnotifi11=(LinearLayout)dialogmis.findViewById(R.id.synch11);
		LinearLayout callnotifi12=(LinearLayout)dialogmis.findViewById(R.id.synch12);
		LinearLayout callnotifi13=(LinearLayout)dialogmis.findViewById(R.id.synch13);
		LinearLayout callnotifi14=(LinearLayout)dialogmis.findViewById(R.id.synch14);
		LinearLayout callnotifi15=(LinearLayout)dialogmis.findViewById(R.id.synch15);
		LinearLayout callnotifi16=(LinearLayout)dialogmis.findViewById(R.id.synch16);
		LinearLayout callnotifi17=(LinearLayout)dialogmis.findViewById(R.id.synch17);
		LinearLayout callnotifi18=(LinearLayout)dialogmis.findViewById(R.id.synch18);

		LinearLayout callnotifi19=(LinearLayout)dialogmis.findViewById(R.id.synch19);

		callnotifi1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// When the packet is null nothing is sent, but the dialog still closes.
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(1, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(2, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(3, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(4, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(5, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(6, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(7, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(8, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(9, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(10, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Rows 11 to 19 send types 15 to 23, so this dialog never sends types 11 to 14.
				// Rows 1 to 10 send their own row number.
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(15, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(16, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(17, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(18, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(19, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(20, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(21, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(22, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});

		callnotifi19.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				byte[] data = BLEBluetoothManager.BLE_COMMAND_a2d_sendNotificationData_pack(23, "hello sir");
				if (data != null){
					KCTBluetoothManager.getInstance().sendCommand_a2d(data);
				}
				dialogmis.dismiss();
			}
		});


		return dialogmis;


	}

}
