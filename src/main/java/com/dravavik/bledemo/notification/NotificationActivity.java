/*
 * Settings screen that chooses which phone events are forwarded as notifications: calls, SMS, a
 * fixed set of apps each stored under its own preference key, and user-added apps kept through
 * NotificationImp and shown in a RecyclerView. Switch states are read from AppPreference in
 * initView and written back by each switch's listener. Permission checks drive a chain of dialogs:
 * turning a switch on without its runtime permission opens an explanation dialog whose OK button
 * makes the system request, and onRequestPermissionsResult then updates preferences, opens app
 * settings or asks for the next permission. onStart checks each time whether this package is among
 * the enabled notification listeners, leads the user toward the listener settings if not, and then
 * reloads every switch through initView.
 */
package com.dravavik.bledemo.notification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.syrofen.watermark.WatermarkUtill;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.SwitchButton;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.reminder.ReminderPreference;
import com.dravavik.reminder.ReminderTracker;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.List;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Implements ActionBarClicks so the ShadowActionbarCoins built in onCreate can report its button
 * presses back to this activity.
 */
public class NotificationActivity extends ActivityManagePermission implements
        ActionBarClicks {
	FitSharedPrefreces fitSharedPrefreces;
	ShadowActionbarCoins actionBar;
	/**
	 * Call and SMS are the two switches whose state also depends on runtime permissions, not only
	 * on stored flags.
	 */
	SwitchButton itemCall,itemSms;
	SwitchButton newfacebook;
	SwitchButton newtwitter;
	SwitchButton newwhatsapp;
	SwitchButton newgmail;
	SwitchButton newyahoo;
	SwitchButton newskype;
	SwitchButton newinstagram;
	SwitchButton newtelegram;
	SwitchButton newother;
	SwitchButton evnomex;
	private ReminderPreference reminderPreference;
	private ReminderTracker reminderTracker;
	AnalytcsManager analytcsManager;
	/**
	 * Installed non-system apps from getInstalledApps; the adapter uses this list only to find
	 * each saved row's icon by package name.
	 */
	private List<ListInstalledAppModel> listInstalledAppModels=new ArrayList<>();
	private ListAdapter listAdapter;
	private RecyclerView recyclerView;
	/**
	 * Rows the adapter shows, loaded from NotificationImp; its size sets getItemCount and also
	 * decides whether tvCustomApps is visible.
	 */
	private ArrayList<NotificationDaoModel> listInstalledAppModelsDB1=new ArrayList<>();
	private NotificationImp notificationImp;
	private Button btnAdd;
	private TextView tvCustomApps;
	/**
	 * Set before the answer-calls dialog is first shown, so the later initView calls from onStart
	 * do not raise it again for this activity instance.
	 */
	private boolean callAnswerAsked;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate; on API 26 and up it changes nothing.
		setOrientation(this);
		super.onCreate(savedInstanceState);
		Util.onActivityCreateSetTheme(this,this);
		setContentView(R.layout.activity_notification_new);
		actionBar = new ShadowActionbarCoins(NotificationActivity.this, this,
				"Push Notifications", false, false,3);
		Utils.setstatusBarColor(R.color.mealplan_header_status,NotificationActivity.this);
		analytcsManager=new AnalytcsManager();
		analytcsManager.getInstanse(NotificationActivity.this);
		// setAllId must run before initView, which reads every switch, the add button and the
		// RecyclerView that it binds.
		setAllId();
		initView();
		// Runs once per creation, unlike initView which onStart repeats; it may show the contacts
		// dialog.
		checkpermission();
		// Any exception from the analytics call is swallowed, so screen tracking cannot stop the
		// activity from opening.
		try{
	 	     analytcsManager.screenTracking(this, "NOTIFICATION");
	      }catch (Exception e){
	      }

	}

	@SuppressLint("SourceLockedOrientationActivity")
	public static void setOrientation(Activity activity) {
		MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
		// API levels 26 and above skip the lock and leave the requested orientation untouched.
		if ( Build.VERSION.SDK_INT < 26) {
			//only when android version less the 26
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

	}
	private void setAllId(){
		itemCall=findViewById(R.id.item_call);
		itemSms=findViewById(R.id.item_sms);
		newfacebook=findViewById(R.id.new_facebook);
		newtwitter=findViewById(R.id.new_twitter);
		newwhatsapp=findViewById(R.id.new_whatapp);
		newgmail=findViewById(R.id.new_gmail);
		newyahoo=findViewById(R.id.new_yahoo);
		newskype=findViewById(R.id.new_skype);
		newinstagram=findViewById(R.id.new_instagram);
		newtelegram=findViewById(R.id.new_telegram);
		newother=findViewById(R.id.new_other);
		evnomex=findViewById(R.id.evnomex_id_noti);
		tvCustomApps=findViewById(R.id.tv_custom_apps);
		reminderPreference = ReminderPreference.getInstance(NotificationActivity.this);
		reminderTracker = new ReminderTracker(NotificationActivity.this);
		fitSharedPrefreces = new FitSharedPrefreces(NotificationActivity.this);
		btnAdd=findViewById(R.id.btn_add);
		recyclerView=findViewById(R.id.recycler_view);

	}
	private void initView(){
		initRecycler();
		// The call switch can show on only when READ_CALL_LOG is granted and the stored call flag
		// is true; without the permission it is forced off whatever the flag says.
		int  check= ContextCompat.checkSelfPermission(NotificationActivity.this,
				Manifest.permission.READ_CALL_LOG);
		MyLogger.println("checkNotificaion>>>>>>"+check);

		boolean callCheck=AppPreference.getInstance(NotificationActivity.this).getNotificationAccess_("call");
		MyLogger.println("checkNotificaion>>>>>11111call>"+callCheck);
		if (check!=PackageManager.PERMISSION_GRANTED){
			itemCall.setChecked(false);
		}else {
			itemCall.setChecked(callCheck);
			// Band type 5 on API 27 and up also needs ANSWER_PHONE_CALLS, so its dialog is raised
			// here once per screen while that permission is still missing.
			if (Util.getBandType(this)==5) {
				if (Build.VERSION.SDK_INT > 26) {
					int check1 = ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS);
					MyLogger.println("NotificationActivity.onRequestPermissionsResult>>>>>" + check1);
					if (check1 != PackageManager.PERMISSION_GRANTED && !callAnswerAsked) {
						callAnswerAsked = true;
						openCallAnswerPermission();
					}
				}
			}
		}
		int  smsCheck= ContextCompat.checkSelfPermission(NotificationActivity.this,
				Manifest.permission.READ_SMS);
		MyLogger.println("checkNotificaion>>>>>11111sms>"+smsCheck);
		// The SMS switch state comes from the stored flag alone; the READ_SMS check above is only
		// logged.
		boolean smsCheck_=AppPreference.getInstance(NotificationActivity.this).getNotificationAccess_("SMS");
		itemSms.setChecked(smsCheck_);

		// Each fixed app switch reads the same key that its listener below writes, so renaming a
		// key means changing both places.
		newfacebook.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("facebook"));
		newtwitter.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("twitter"));
		newwhatsapp.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("whatsapp"));
		newgmail.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("gmail"));
		newyahoo.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("yahoo"));
		newskype.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("skype"));
		newinstagram.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("instagram"));
		newtelegram.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("telegram"));
		newother.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("others"));
		evnomex.setChecked(AppPreference.getInstance(NotificationActivity.this).getNotificationAccess("mevofitapp"));

		// Opens the app picker with request code 100; onActivityResult reloads the list only when
		// the picker returns RESULT_OK.
		AnimUtil.ButtonAnimation(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i =new Intent(NotificationActivity.this, ListInstalledApp.class);
				startActivityForResult(i, 100);
			}
		},btnAdd);

		itemCall.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

				MyLogger.println("check>>>>call<<permission>>>>>>>1>"+b+"====="+Build.VERSION.SDK_INT);
				int  check= ContextCompat.checkSelfPermission(NotificationActivity.this,
						Manifest.permission.READ_CALL_LOG);
				MyLogger.println("check>>>>call<<permission>>>>>>>2>"+b+"====="+check);
				// The flag is stored as b in every case, so turning the switch on records true
				// even while the permission dialog is still pending; a Cancel there unchecks the
				// switch, which runs this listener again and stores false.
				if (b&&check!= PackageManager.PERMISSION_GRANTED){
					openCallPermission();
				}
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("call",b);

			}
		});
		itemSms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				int  check= ContextCompat.checkSelfPermission(NotificationActivity.this,
						Manifest.permission.READ_SMS);
				// Turning on without READ_SMS stores nothing yet: the flag is written in
				// onRequestPermissionsResult for code 111, or set false when Cancel unchecks the
				// switch and this listener reruns with b false. Turning off, or on with the
				// permission already granted, stores b directly.
				if (b&&check!= PackageManager.PERMISSION_GRANTED){
					openSmsAccess();
				}else {
					AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("SMS",b);
				}
				
			}
		});

		newfacebook.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("facebook", isChecked);
				
			}
		});

		newtwitter.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("twitter", isChecked);
				
			}
		});
		
		newwhatsapp.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("whatsapp", isChecked);
				
			}
		});
		
		newgmail.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("gmail", isChecked);
				
			}
		});
		newyahoo.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("yahoo", isChecked);
				
			}
		});
		newskype.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("skype", isChecked);
				
			}
		});
		newinstagram.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("instagram", isChecked);
				
			}
		});
		newtelegram.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("telegram", isChecked);
				
			}
		});
		
		newother.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("others", isChecked);
				
			}
		});

		evnomex.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("mevofitapp", isChecked);

			}
		});
	}
	private void initRecycler() {

		// Installed apps are loaded first so onBindViewHolder can match icons against them.
		listInstalledAppModels=getInstalledApps();
		notificationImp=new NotificationImp(this);
		listInstalledAppModelsDB1=notificationImp.getAllNotifcaiton(true);
		// The custom apps heading shows only when at least one saved row exists; a null result
		// counts as empty.
		if (listInstalledAppModelsDB1!=null && listInstalledAppModelsDB1.size()>0){
			tvCustomApps.setVisibility(View.VISIBLE);
		}else {
			tvCustomApps.setVisibility(View.GONE);
		}

		listAdapter=new ListAdapter();
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(listAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Above API 22 a missing listener entry triggers a request with code 1001, whose result
		// handler opens the notification access dialog; on older versions the dialog opens
		// directly.
		if (Build.VERSION.SDK_INT>22){
			if (!isEnabled()){
				requestPermissions(new String[]{Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE},1001);
			}
			
		}else {
			if (!isEnabled()){
				openNotificationAccess();
			}
		}
		// Reloads every switch and the list each time the screen starts, so changes made in system
		// settings show up on return.
		initView();
	}
	
	/**
	 * Secure settings key whose value lists enabled notification listeners as colon-separated
	 * flattened component names; isEnabled parses it.
	 */
	public static final String ENABLED_NOTIFICATION_LISTENERS = "enabled_notification_listeners";
	public static final String ACTION_NOTIFICATION_LISTENER_SETTINGS = "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS";
	
	/**
	 * Non-cancelable dialog whose confirm button opens the system notification listener settings;
	 * its cancel button only closes it.
	 */
	private void openNotificationAccess(){

		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(NotificationActivity.this, R.style.DialogTheme));
		alert.setTitle(R.string.alert_title);
		alert.setIcon(mig.mebase.handler.R.drawable.app_icon);
		alert.setMessage(R.string.alert_content_notification);
		alert.setPositiveButton(R.string.alert_content_comfirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				startActivity(new Intent(ACTION_NOTIFICATION_LISTENER_SETTINGS));
			}
		});

		alert.setNegativeButton(R.string.common_cacel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.setCancelable(false).create();
		alert.show();
	}
	/**
	 * Shown from checkpermission; OK requests read and write contacts under request code 600.
	 */
	private void openReadContect(){

		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(NotificationActivity.this, R.style.DialogTheme));
		alert.setTitle(" Contact Permission");
		alert.setIcon(mig.mebase.handler.R.drawable.app_icon);
		alert.setMessage("This feature required to allowing contact permission so that contact will reflect on the band.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String permissions[]={Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS};
				ActivityCompat.requestPermissions(NotificationActivity.this, permissions, 600);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		alert.setCancelable(false).create();
		alert.show();
	}
	/**
	 * Reached from the SMS switch; OK requests READ_SMS and RECEIVE_SMS under request code 111.
	 */
	private void openSmsAccess(){

		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(NotificationActivity.this, R.style.DialogTheme));
		alert.setTitle(" Sms Permission");
		alert.setIcon(mig.mebase.handler.R.drawable.app_icon);
		alert.setMessage("Please allow the permission to read your SMS so that the same can be displayed on the band.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String permissions[]={Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS};
				ActivityCompat.requestPermissions(NotificationActivity.this, permissions, 111);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Unchecking here reruns the SMS listener with false, which stores false for SMS.
				itemSms.setChecked(false);
			}
		});
		alert.setCancelable(false).create();
		alert.show();
	}
	


	/**
	 * Returns true when any entry's package equals this app's package. Example: the value
	 * "p.q/p.q.L:r.s/r.s.M" splits into two names; with package r.s the second entry matches and
	 * the method returns true. A null or empty value, or entries that fail to parse and yield
	 * null, lead to false.
	 */
	private boolean isEnabled() {
	    String pkgName = getPackageName();
	    final String flat = Settings.Secure.getString(getContentResolver(),
	            ENABLED_NOTIFICATION_LISTENERS);
	    if (!TextUtils.isEmpty(flat)) {
	        final String[] names = flat.split(":");
	        for (int i = 0; i < names.length; i++) {
	            final ComponentName cn = ComponentName.unflattenFromString(names[i]);
	            if (cn != null) {
	                if (TextUtils.equals(pkgName, cn.getPackageName())) {
	                    return true;
	                }
	            }
	        }
	    }
	    return false;
	}


	/**
	 * Only the back action does something on this screen; the other action bar callbacks below are
	 * empty.
	 */
	@Override
	public void onBackClick() {
		finish();
	}
	
	@Override
	public void onBackHeadClick() {
		
	}

	@Override
	public void onPremiumClick() {
		
	}

	@Override
	public void onCrossIconClick() {
		
	}

	@Override
	public void onSearchClick() {
		
	}

	@Override
	public void onFilterClick() {
		
	}

	@Override
	public void onTurbleshootClick() {
		
	}
	/**
	 * Called only from onCreate; on API 23 and up with READ_CONTACTS missing it shows the contacts
	 * explanation dialog, and on older versions it does nothing.
	 */
	private void checkpermission(){
		int permission = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_CONTACTS);
		if (permission!= PackageManager.PERMISSION_GRANTED)
		{
			if (Build.VERSION.SDK_INT>=23) {
				openReadContect();
			}
		}
		
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// The conditional guards the log against an empty grantResults array.
		MyLogger.println("NotificationActivity.onRequestPermissionsResult>>>>>" + (grantResults.length > 0 ? grantResults[0] : "none")+"======"+requestCode);
		// Code 300 comes from openCallPermission, and only the first entry, READ_PHONE_STATE,
		// decides the outcome. If it is granted on band type 5 with API above 26 and
		// ANSWER_PHONE_CALLS still missing, this chains into openCallAnswerPermission; other band
		// types get a toast; denial sends the user to this app's settings page.
		if (requestCode==300){
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				if (Util.getBandType(this)==5) {
					if (Build.VERSION.SDK_INT > 26) {
						int check = ContextCompat.checkSelfPermission(this, Manifest.permission.ANSWER_PHONE_CALLS);
						MyLogger.println("NotificationActivity.onRequestPermissionsResult>>>>>" + check);
						if (check != PackageManager.PERMISSION_GRANTED) {
							openCallAnswerPermission();
						}
					}
				}else {
					Toast.makeText(NotificationActivity.this, "Permission Granted", Toast.LENGTH_SHORT).show();
				}
			} else {
				openSettings();
			}
			// Returns so none of the request code checks below run for 300.
			return;
		}
		if (requestCode==111){
			// Each entry overwrites the SMS flag, so the last one wins: READ_SMS granted and then
			// RECEIVE_SMS denied stores true, then false, and unchecks the switch.
			for (int i=0 ; i<permissions.length; i++){
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
					AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("SMS", true);
				}else {
					itemSms.setChecked(false);
					AppPreference.getInstance(NotificationActivity.this).setNotificationSettings("SMS", false);
				}
			}
		}else if (requestCode == 1) {
			// A negative first result, such as PERMISSION_DENIED (-1), opens this app's settings
			// page.
			if (grantResults[0] <0 ) {
				openSettings();
			}
		}else if (requestCode == 1001){
			openNotificationAccess();
		}else if (requestCode==600){
			for(int i=0 ; i<permissions.length; i++){
				int grantvalue=grantResults[i];
			}
		}
	}
	private void askForMandatoryPermission() {
		askCompactPermissions(new String[]{Manifest.permission.READ_CONTACTS}, new PermissionResult() {
			@Override
			public void permissionGranted() {
			}

			@Override
			public void permissionDenied() {
				finish();
			}

			@Override
			public void permissionForeverDienid() {
				Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivityForResult(intent, 100);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLogger.println("check>>>>>sms==and===call=1=="+requestCode+"======resultCode====="+resultCode);
		// Code 100 with RESULT_OK means the picker returned; both lists and the heading are
		// refreshed as in initRecycler, but the existing adapter is kept and told its data
		// changed.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			listInstalledAppModels=getInstalledApps();
			notificationImp=new NotificationImp(this);
			listInstalledAppModelsDB1=notificationImp.getAllNotifcaiton(true);
			if (listInstalledAppModelsDB1!=null && listInstalledAppModelsDB1.size()>0){
				tvCustomApps.setVisibility(View.VISIBLE);
			}else {
				tvCustomApps.setVisibility(View.GONE);
			}

			listAdapter.notifyDataSetChanged();
		}else if (requestCode == 100 && resultCode == RESULT_OK){
			MyLogger.println("check>>>>>sms==and===call=2=="+requestCode+"======resultCode====="+resultCode);
		}

	}
	/**
	 * Builds a label, package name and icon for each installed package, skipping those for which
	 * WatermarkUtill.isSystemPackage returns true. The flag 0 asks the package manager for no
	 * extra package details.
	 */
	private List<ListInstalledAppModel> getInstalledApps() {
		List<ListInstalledAppModel> listInstalledApp=new ArrayList<>();
		List<PackageInfo> packInfos = getPackageManager().getInstalledPackages(0);
		for (int i = 0; i < packInfos.size(); i++) {
			PackageInfo packInfo = packInfos.get(i);
			if (WatermarkUtill.isSystemPackage(packInfo)) {
				continue;
			}
			String appName = packInfo.applicationInfo.loadLabel(getPackageManager()).toString();
			String PackageName= packInfo.applicationInfo.packageName;
			Drawable icon=packInfo.applicationInfo.loadIcon(getPackageManager());
			ListInstalledAppModel model=new ListInstalledAppModel();
			model.setAppName(appName);
			model.setIcon(icon);
			model.setAppPackage(PackageName);
			listInstalledApp.add(model);
			MyLogger.println(model.toStringList());
		}
		return listInstalledApp;
	}
	/**
	 * Reached when the call switch is turned on without READ_CALL_LOG; OK requests phone state,
	 * call and call log permissions under code 300, and Cancel unchecks the switch, which stores
	 * false through its listener.
	 */
	private void openCallPermission(){

		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(NotificationActivity.this, R.style.DialogTheme));
		alert.setTitle(" Call Permission");
		alert.setIcon(mig.mebase.handler.R.drawable.app_icon);
		alert.setMessage("Please allow the permission to read your contacts so that the same can be displayed on the band when there is any new notification from them.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String permissions[]={Manifest.permission.READ_PHONE_STATE,Manifest.permission.CALL_PHONE,Manifest.permission.READ_CALL_LOG};
				ActivityCompat.requestPermissions(NotificationActivity.this, permissions, 300);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				itemCall.setChecked(false);
			}
		});
		alert.setCancelable(false).create();
		alert.show();
	}
	/**
	 * OK requests ANSWER_PHONE_CALLS under code 500 and logs whether the system would show a
	 * rationale first; Cancel leaves everything as it is.
	 */
	private void openCallAnswerPermission(){

		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(NotificationActivity.this, R.style.DialogTheme));
		alert.setTitle(" CallAnswer Permission");
		alert.setIcon(mig.mebase.handler.R.drawable.app_icon);
		alert.setMessage("This feature required to callAnswer permission so that call will reflect from the band.");
		alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				MyLogger.println("Notification>>>>>>" + ActivityCompat.shouldShowRequestPermissionRationale(NotificationActivity.this, Manifest.permission.ANSWER_PHONE_CALLS));
				String permissions[] = {Manifest.permission.ANSWER_PHONE_CALLS};
				ActivityCompat.requestPermissions(NotificationActivity.this, permissions, 500);
			}
		});

		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});
		alert.setCancelable(false).create();
		alert.show();
	}
	/**
	 * Opens this app's details page in system settings as a new task with request code 1001;
	 * onActivityResult acts only on code 100, so the refresh on return comes from initView when
	 * onStart runs again.
	 */
	private void openSettings() {
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", getPackageName(), null);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		startActivityForResult(intent, 1001);
	}
	private void startMevoReminderServiceWater() {
	}
	/**
	 * Shows the saved custom apps from listInstalledAppModelsDB1, one row each, with switches that
	 * start in the on position.
	 */
	class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.row_installed_app_list, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// The icon is taken from the installed-app entry with the same package name, compared
			// case-insensitively, while the name comes from the saved row.
			for (int i=0; i<listInstalledAppModels.size(); i++){
				if (listInstalledAppModels.get(i).getAppPackage().equalsIgnoreCase(listInstalledAppModelsDB1.get(position).getPackageName())){
					holder.imageView.setImageDrawable(listInstalledAppModels.get(i).getIcon());
				}
			}

			holder.tvAppName.setText(listInstalledAppModelsDB1.get(position).getAppname());
			holder.switchButton.setChecked(true);
			// Toggling saves a copy of the row with the new enabled value and the default flag
			// false, then finishes and restarts this activity with the same intent, so the list is
			// rebuilt from storage.
			holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					NotificationDaoModel model=new NotificationDaoModel();
					model.setIcon(listInstalledAppModelsDB1.get(position).getIcon());
					model.setAppname(listInstalledAppModelsDB1.get(position).getAppname());
					model.setPackageName(listInstalledAppModelsDB1.get(position).getPackageName());
					model.setEnable(b);
					model.setDefaultNotification(false);
					notificationImp.insertNotification(model);
					finish();
					startActivity(getIntent());
				}
			});
		}

		@Override
		public int getItemCount() {
			// Null or empty data gives zero rows.
			return listInstalledAppModelsDB1!=null&&listInstalledAppModelsDB1.size()>0? listInstalledAppModelsDB1.size():0;
		}

		/**
		 * Holds the logo, name and switch views of one row_installed_app_list row.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			private ImageView imageView;
			private TextView tvAppName;
			private SwitchButton switchButton;
			public ViewHolder(View itemView) {
				super(itemView);

				imageView =itemView.findViewById(R.id.iv_logo);
				tvAppName =itemView.findViewById(R.id.tv_app_name);
				switchButton=itemView.findViewById(R.id.switch_button);
			}
		}
	}
}
