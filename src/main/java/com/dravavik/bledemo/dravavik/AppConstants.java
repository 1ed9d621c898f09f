/*
 * Gathers the app's shared values in one place: string keys and tags, integer codes for calendar
 * views, band types, sync modules, meal types and challenge states, plus a few process-wide
 * mutable flags and defaults. Only two values are computed, the storage sub-path and the year
 * upper bound, and both are fixed once when the class is initialized. Final String and primitive
 * fields set from literals are compile-time constants that Java copies into every class reading
 * them, so changing one means rebuilding those classes. The non-final static fields are read live,
 * and any class can reassign them, so they act as global state shared across the whole process.
 */
package com.dravavik.bledemo.dravavik;

import com.dravavik.water.DashboardSettingsInside;

import java.util.Calendar;

/**
 * This class contains basic Constants used in the application
 */

public class AppConstants {
	/**
	 * Keys for screens, band settings and notification sources, compared as text by whoever reads
	 * them; being final literals, their values are inlined into callers at compile time.
	 */
	public final static String WEATHER_DETAIL="WEATHER_DETAIL";
	public final static String SocialTab="SocialTab";
	public final static String ReminderTab="ReminderTab";
	public final static String StopWatch="StopWatch";
	public final static String WatchFaces="watchfaces";
	public final static String SMS="SMS";
	public final static String Pushnotification="pushnotification";
	public final static String CALL="call";
	public final static String TimeFormat="timeformat";
	public final static String SETTINGHEARTRATE="Settingheartrate";
	public final static String AlarmSet="alarmset";
	public final static String ACTIVITY_LEVEL_SENDENTRY="Sedentry";
	public final static String ACTIVITY_LEVEL_MODERATEACTIVE="Moderate";
	public final static String ACTIVITY_LEVEL_ACTIVE="Active";
	public final static String ACTIVITY_LEVEL_INTENSE="Intense";
	public final static String SedenterySet="sedentery";
	public final static String GMAIL="gmail";
	public final static String YAHOO="yahoo";
	public final static String FACEBOOK="facebook";
	public final static String TELEGRAM="telegram";
	public final static String INSTAGRAM="instagram";
	public final static String TWITTER="twitter";
	public final static String WHATSAPP="whatsapp";
	public final static String SKYPE="skype";
	public final static String OTHER="others";
	public final static String GOOGLE="1";
	public final static String FOOD_SAVE_USER="USER";
	public final static String DEFAULT_EMAIL="default@default.com";
	public final static String ONETIME="permanent";
	public final static String PARTIAL="partial";
	public final static String Sportsmode="sportsmode";
	public final static String WristGesture="wristgesture";
	public final static String Windicatorlight="wristlight";
	public final static String CameraControll="CameraControll";
	public final static String PhoneFind="PhoneFind";
	public final static String AntiThief="AntiThief";
	public final static String DonotDisturb="DonotDisturb";
	public final static String WristClick="WristClick";
	public final static String AutoSleep="autosleep";
	public final static String ReverseCamera="ReverseCamera";
	public final static String DisplayMode="DisplayMode";
	public final static String WeatherTempset="weatherTemp";
	public final static String BloodPressure="BloodPressure";
	public final static String ResetBand="resetBand";
	public final static String Reboot="Reboot";
	public final static String DistanceUnit="SocialTab";
	public final static String WeatherUnit="WeatherUnit";
	public final static String AppPermission="AppPermission";
	public final static String AutoDetectHr="AutoDetectHr";
	public final static String CLIENTOS="Android";
	public final static String SOCIAL="SOCIAL";
	public final static String TYPE_COPY="typecopy";
	public final static String TYPE_SAVE="typesave";
	public final static String REFRESH = "COM.ACTION.REFRESH";
	/**
	 * The trailing slash lets a folder name be appended directly, as the next line does. The
	 * concatenation of two constants is itself a constant expression, so PATH_DOODLER is inlined
	 * too.
	 */
	public final static String PATH_STORAGE="MevoCoach/";
	public final static String PATH_DOODLER=PATH_STORAGE+"Doodler";

	public final static String CONNECTION_STATUS = "COM.ACTION.CONNECTION";

	public final static String FORUME_NOTIFICATION="GridNotification";
	public final static String FORUME_SUCCESS="story";

	public final static String TAG_QUIZ_CATEGORY="QUIZ_CATEGORY";
	public final static String TAG_QUIZ_QUESTION="QUIZ_QUESTION";
	public final static String TAG_RECIPE_MAIN="RECIPE_MAIN";
	public final static String TAG_RECIPE_RECIPIEDETAIL="RECIPE_DETAIL";
	public final static String TAG_RECIPE_VEGNON="RECIPE_VEGNON";
	public final static String TAG_RECIPE_VEGNON_SEARCH="RECIPE_VEGNON_SEARCH";


   /**
    * Some module keys hold digits as text rather than words, so they are Strings like the rest and
    * would need Integer.parseInt before any numeric use.
    */
   public final static String MODULE_PEDOMETER ="pedometer";
	public final static String MODULE_STEPS ="steps";
	public final static String MODULE_WATER ="water";
	public final static String MODULE_GREENTEA ="greentea";
	public final static String MODULE_COFFEE ="coffee";
	public final static String MODULE_EXERCISE ="exercise";
	public final static String MODULE_CALORIE ="1";
	public final static String MODULE_TIPS ="15";
	public final static String MODULE_FEED ="25";
	public final static String MODULE_RECIPE ="17";
	public final static String MODULE_WORKOUT ="18";
	public final static String MODULE_BREAKFAST="breakfast";
	public final static String MODULE_LUNCH="lunch";
	public final static String MODULE_DINNER="dinner";
	public final static String MODULE_SNACKS="snacks";
	public final static String MODULE_BEVERAGES="beverages";
	public final static String MODULE_YOGA="yoga";

	public final static String DEVICE_FOUND="devicefound";
	public final static String SCAN_COMPLETE="scan_complete";
	public final static String DEVICE_CONNECTION_STATUS="connectionstatus";

	/**
	 * Not final, so its value can be replaced at run time by any class and the new text is seen
	 * everywhere.
	 */
	public static String LastHistoryCalled="lasthistorycalled";

	/**
	 * Mutable current calendar view, starting at 1, which is the value of CALENDAR_DAILY.
	 */
	public static int CALENDAR_TYPE=1;
	/**
	 * View codes are not consecutive (1 to 6, then 12, 13 and 14) but each one is distinct, with
	 * BAND_DAILY sharing the same number space.
	 */
	public static final int CALENDAR_YESTERDAY=5;
	public static final int CALENDAR_TOMORROW=6;
	public static final int CALENDAR_HOURLY=4;
	public static final int CALENDAR_DAILY=1;
	public static final int CALENDAR_WEEKLY=3;
	public static final int CALENDAR_MONTHLY=2;
	public static final int CALENDAR_YEARLY=12;
	public static final int CALENDAR_YEARLY_YEARLY=14;
	public static final int BAND_DAILY=13;
	public static final int RECIPE_VEG=0;
	public static final int RECIPE_NONVEG=1;
	/**
	 * Lower year bound; paired with CALENDAR_RANGE_MAX it spans from 1950 up to the year the class
	 * was loaded.
	 */
	public static final int CALENDAR_RANGE_MIN=1950;

	/**
	 * Not a compile-time constant: Calendar.getInstance() runs in the static initializer using the
	 * default time zone and locale, and the result stays fixed for the life of the process, even
	 * if it runs across a year change.
	 */
	public static final int CALENDAR_RANGE_MAX= Calendar.getInstance().get(Calendar.YEAR);

	/**
	 * Tracking modes run 1 to 3, so 0 is never one of them.
	 */
	public final static int TRACKING_MODE_RUNNING=1;
	public final static int TRACKING_MODE_WALKING=2;
	public final static int TRACKING_MODE_CYCLING=3;
	public final static String DIARY_MODULE_EXERCISE="Exercise";
	public final static String DIARY_MODULE_ALL="ALL";

	/**
	 * Progress texts are non-final, so a reassignment changes the label for every later reader.
	 */
	public static String LABEL_NONE="";
	public static String LABEL_LOADING="Loading ...";
	public static String LABEL_FETCHING="Fetching ...";
	public static String LABEL_SIGNIN="Signing in ...";
	public static String LABEL_SUBMITING="Submitting ...";

	public final static String PREVIEW_CARD_LAST="Last Run";
	public final static String PREVIEW_CARD_BEST="Best Run";
	public final static String PREVIEW_CARD_LAST_CYCLING="Last Cycling";

	public final static String NEED_CALL_INIT="need_call_init";


	public final static String RECIPE_TYPE_STANDARD="Everything";

	/**
	 * Fixed id for the band notification; reusing the same id lets a later notification take the
	 * place of an earlier one with that id.
	 */
	public final static int NOTIFICATION_ID_BAND =1;

	/**
	 * Final fixes only the array reference. The codes sit at indexes 0 to 2 in the order listed,
	 * so inserting one shifts the index of every later entry.
	 */
	public static final String[] TRANSACTION_ERROR_CODE = {
			"NOT_ENOUGH_COINS",
			"ERROR",
			"NO_DATA_AVAILABLE"
	};

	// ************************************************************************
	// 		PREFERENCE PARAMETERS
	// ************************************************************************

	public static String LAST_GIFT_NOTIFIED="evnomex_gift_last_notified";
	/**
	 * Preference key names, non-final like the others in this group; since saved values are found
	 * by key text, changing a key's text stops it finding what was stored under the old one.
	 */
	public static String GIFT_APPLIED="evnomex_gift_applied";
	public static String GIFT_NOTIFIED="evnomex_gift_notified";
	public static String GIFT_REVEALED="evnomex_gift_revealed";
	public static String LATEST_GPS_DATA="latest_gps_data";
	public static String GPS_DATA_BAND="gps_data_band";
	public static String GENERAL_SHP="shp_data";
	public static String ONCE_A_DAY="once_a_day";
	public static String GENERAL_SHP_MAIN="shp_data_main";
	public static String ONCE_A_DAY_MAIN="once_a_day_main";
	public static String FOUR_SHP_MAIN="four_data_main";
	public static String FOUR_A_DAY_MAIN="four_a_day_main";
	public static String FOURHOST_SHP_MAIN="fourhost_data_main";
	public static String FOURHOST_A_DAY_MAIN="fourhost_a_day_main";
	public static String CONNECT_DEVICE="connect_device_main";
	public static String CONNECT_DEVICE_MAIN="connect_device_five_main";
	public static String FOUR_DAYS_MAIN_LOGS="Four_days";

	public static String FOUR_MAIN_LOGS="Four_Days_logs";
	public static String CONNECT_DEVICE_THIRTY="connect_device_main_thirty";
	public static String CONNECT_DEVICE_MAIN_THIRTY="connect_device_five_main_thirty";

	// ************************************************************************
	// 		CHALLENGE PARAMETERS
	// ************************************************************************

	public static final int CHALLENGE_PREFERENCE_INDIVIDUAL=1;
	/**
	 * Individual is 1 and group is 2, so an unset int field (0) matches neither.
	 */
	public static final int CHALLENGE_PREFERENCE_GROUP=2;

	/**
	 * Individual challenge status is kept as text, while the statuses below use int codes; the two
	 * encodings are separate and are not converted into each other here.
	 */
	public static final String CHALLENGE_STATUS_INDIVIDUAL_DISQUALIFIED="Disqualified";
	public static final String CHALLENGE_STATUS_INDIVIDUAL_NOTSTARTED="NotStarted";
	public static final String CHALLENGE_STATUS_INDIVIDUAL_WON="Won";
	public static final String CHALLENGE_STATUS_INDIVIDUAL_ACTIVE="Active";

	public static final int CHALLENGE_STATUS_PENDING=2;
	public static final int CHALLENGE_STATUS_NOTSTARTED=3;
	public static final int CHALLENGE_STATUS_ACTIVIE=1;


	public static final int CHALLENGE_TYPE_DIET=1;
	public static final int CHALLENGE_TYPE_EXERCISE=2;
	public static final int CHALLENGE_TYPE_DIET_EXERCISE=3;

	/**
	 * Reward levels rise from 0 for none to 3 for gold, so a numeric comparison orders them by
	 * rank, and an int field's default of 0 reads as no reward.
	 */
	public static final int CHALLENGE_REWARD_NONE=0;
	public static final int CHALLENGE_REWARD_BRONZE=1;
	public static final int CHALLENGE_REWARD_SILVER=2;
	public static final int CHALLENGE_REWARD_GOLD=3;

	// ************************************************************************
	// 		EXERCISE PARAMETERS
	// ************************************************************************

	public static final int 		CALORIES_PER_KG  				= 1102;

	// ************************************************************************
	// 		PROCESSING PARAMETERS
	// ************************************************************************

	public final static int 	OPERATION_TYPE_INSERT 		= 1;
	/**
	 * Operation codes 1 to 3 for insert, delete and update.
	 */
	public final static int 	OPERATION_TYPE_DELETE 		= 2;
	public final static int 	OPERATION_TYPE_UPDATE 		= 3;

	// ************************************************************************
	// 		BAND TYPES
	// ************************************************************************

	public static final int IDoBAND=0;
	/**
	 * Band type codes run consecutively from 0 to 9; a new band type should take 10 to keep every
	 * code distinct.
	 */
	public static final int  SYNERGYBAND=1;
	public static final int  HBAND=2;
	public static final int DIGILINK=3;
	public static final int PELMENEX=4;
	public static final int  CRPBLE=5;
	public static final int RUNWX1=6;
	public static final int  NEW_DEVICE=7;
	public static final int  NEW_DEVICE_SW=8;
	public static final int NEW_DEVICE_SB=9;

	// ************************************************************************
	// 		SYNC SETTINGS
	// ************************************************************************

	public final static int SYNC_MODULE_PEDOMETER	  = 13;
	/**
	 * Each sync module code here differs from every other, so any of them can serve as a key
	 * without clashing, even though they are listed out of numeric order.
	 */
	public final static int SYNC_MODULE_CALORIES 	  = 11;
	public final static int SYNC_MODULE_EXERCISE 	  = 12;
	public final static int SYNC_MODULE_WATER 	 	  = 15;
	public final static int SYNC_MODULE_WATER_TIME	  = 31;
	public final static int SYNC_MODULE_JUICE 	 	  = 10;
	public final static int SYNC_MODULE_TIPS		  = 16;
	public final static int SYNC_MODULE_RECIPESTUFF   = 17;
	public final static int SYNC_MODULE_HEARTRATE     = 25;
	public final static int SYNC_MODULE_COFFEE   	  = 21;
	public final static int SYNC_MODULE_GREENTEA 	  = 19;
	public final static int SYNC_MODULE_WRIST_SLEEP   = 9;
	public final static int SYNC_MODULE_WRIST 	 	  = 14;
	public final static int SYNC_MODULE_WORKOUTNEW	  = 20;
	public final static int SYNC_MODULE_WORKOUTDIARY  = 18;
	public final static int SYNC_MODULE_AUTOSTEPS     = 23;
	public final static int SYNC_MODULE_BP     		  = 26;
	public final static int SYNC_MODULE_SPORTS    	  = 34;
	public final static int SYNC_MODULE_GOOGLESTEPS   = 32;
	public final static int SYNC_MODULE_BLOODOXYGEN   = 36;
	/**
	 * Mutable flag placed among the sync codes, false until some class sets it.
	 */
	public static boolean isshow;
	public final static int SYNC_MODULE_ECG    		  = 35;

	public static final String MALE="Male";
	public static final String FEMALE="Female";
	public static final String MEVOFITDUMMY="mevofitappdummy";
	public static final String EVNOMEX="mevofitapp";
	/**
	 * Length unit codes, with inch as 1 and centimetres as 2.
	 */
	public static final int cms=2;
	public static final int inch=1;
	/**
	 * Meal types use odd numbers from 1 to 9, with ALL as 0, then exercise, my meal and strength
	 * take 10, 11 and 12.
	 */
	public static final int MEAL_TYPE_ALL=0;
	public static final int MEAL_TYPE_BREAKFAST=1;
	public static final int MEAL_TYPE_LUNCH=3;
	public static final int MEAL_TYPE_SNACK=5;
	public static final int MEAL_TYPE_DINNER=7;
	public static final int MEAL_TYPE_BEVERAGES=9;
	public static final int MEAL_TYPE_EXERCISE=10;
	public static final int MEAL_TYPE_MYMEAL=11;
	public static final int MEAL_TYPE_STRENGTH=12;
	/**
	 * Non-final weight limits in kilograms and pounds; reassigning either changes it for every
	 * reader at once.
	 */
	public static int KGLIMIT=100;
	/**
	 * Unit label texts, all non-final.
	 */
	public static  String CmsUnit="cms";
	public static String kgUnit="kgs";
	public static String poundUnit="lbs";
	public static String feetUnit="fts";
	public static int POUNDLIMIT=250;
	public static final int SYSTEM_ALERT_WINDOW_PERMISSION=2084;
	/**
	 * Lifecycle flags held in static fields: they live as long as the process and return to these
	 * initial values only when the class is loaded again.
	 */
	public static boolean isAppRunning=false;
	public static boolean activityOnresume=false;
	public static boolean isResume=false;


	public static final String BANDTYPE="band_type";

	/**
	 * Goal types as text here and as ints 0 to 2 below are two separate encodings; the int ones
	 * are non-final, so callers read them live and they are not inlined.
	 */
	public static final String GOAL_TYPE_MUSCLEBUILDING="build";
	public static final String GOAL_TYPE_MAINTAIN		="maintain";
	public static final String GOAL_TYPE_LOSS="loss";

	public static int FITNESS_GOAL_LOOSE=0;
	public static int FITNESS_GOAL_MAINTAIN=1;
	public static int FITNESS_GOAL_GAIN=2;

	/**
	 * Weekly rates stepping down by 0.25, from 1.0 to 0.25.
	 */
	public static final float WEITH_LOOS_PER_WEEK_01=1.0f;
	public static final float WEITH_LOOS_PER_WEEK_75=0.75f;
	public static final float WEITH_LOOS_PER_WEEK_50=0.5f;
	public static final float WEITH_LOOS_PER_WEEK_25=0.25f;

	public static final String WORKOUTPLAN_TYPE_BEGINNER="Beginners";
	public static String UNIT_DISTANCE_KG="kg";

	public static String KM="km";
	public static String M="m";



	/**
	 * Store page addresses kept as plain strings for opening the app listings.
	 */
	public static final String REVIEW_URL_RUN="https://play.google.com/apps/testing/fitness.evnomex.fitnesstracker.loseweight.running.runforweightloss.app";
	public static final String REVIEW_URL="https://play.google.com/store/apps/details?id=fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging";
	public static final String REVIEW_URL_FULLAPP="https://play.google.com/store/apps/details?id=com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app&hl=en";

	public static final String WORKOUT_TYPE_PUSHUP="pushup";
	public static final String WORKOUT_TYPE_PLANK="plank";
	public static final String WORKOUT_TYPE_WEIGHT="weight";
	public static final String WORKOUT_TYPE_RUNNING="running";
	public static final String BAND_LATEST_VERSION="2.1.3.3";

	public static final String APPVERSION="7.0";

	public final static int APPNAME=7;

	/**
	 * Action codes 1 to 3 for search, filter and premium or custom.
	 */
	public static final int ACTION_PREMIUMorCUSTOM=3;
	public static final int ACTION_FILTER=2;
	public static final int ACTION_SEARCH=1;
	public static final String SUBSCRIPTION="subscription";
	/**
	 * Shared current dashboard setting, starting at water; reading this class also loads the
	 * DashboardSettingsInside.settingsType enum it refers to.
	 */
	public static DashboardSettingsInside.settingsType CurrentSetting= DashboardSettingsInside.settingsType.water;
	/**
	 * Mutable view flags: the weather one starts false and the blood pressure one starts true,
	 * each until some class reassigns it.
	 */
	public static boolean IssetWeather=false;
	public static boolean isFirstBPView=true;


}
