/*
 * Holds app-wide values that other classes read by static reference: integer codes, string keys,
 * display labels, units and limits. The only logic is in the initializers of CALENDAR_RANGE_MAX
 * and CurrentSetting, which run once when the class first loads. Several fields are not final: the
 * labels, units, weight limits, fitness-goal codes, CALENDAR_TYPE and CurrentSetting. Any class
 * can reassign them, and every later reader sees the new value, so they act as process-wide shared
 * state. Final primitive and String fields with constant initializers are copied into the classes
 * that use them, so changing one means recompiling those classes.
 */
package com.melsavia.bledemo.dravavik;

import com.melsavia.water.DashboardSettingsInside;

import java.util.Calendar;

public class AppConstants {


    public static final int NOTIFICATION_ID_BAND = 100;

    /**
     * BAND_DAILY and SYNC_MODULE_PEDOMETER both hold 13, so an int comparison cannot tell these
     * two codes apart.
     */
    public static final int BAND_DAILY = 13;
    public static final int SYNC_MODULE_PEDOMETER = 13;
    public static final int SYNC_MODULE_AUTOSTEPS = 23;
    public static final int SYNC_MODULE_WRIST_SLEEP = 9;
    public static final int SYNC_MODULE_WRIST = 14;
    public static final int SYNC_MODULE_WATER = 15;
    public static final int SYNC_MODULE_GREENTEA = 19;
    public static final int SYNC_MODULE_COFFEE = 21;

    public static final String DEVICE_FOUND="devicefound";
    public static final String DEVICE_CONNECTION_STATUS="connectionstatus";


    /**
     * These progress labels are non-final statics, so reassigning one changes the text for every
     * later reader; LABEL_NONE is the empty string.
     */
    public static String LABEL_FETCHING = "Fetching ...";
    public static String LABEL_LOADING = "Loading ...";
    public static String LABEL_SIGNIN = "Signing in ...";
    public static String LABEL_SUBMITING = "Submitting ...";
    public static String LABEL_NONE = "";


    public static final int ACTION_SEARCH = 1;
    public static final int ACTION_FILTER = 2;
    public static final int ACTION_PREMIUMorCUSTOM = 3;
    /**
     * Challenge status, reward and preference codes reuse the same small integers, mostly 1 to 3,
     * so a value alone does not say which category it belongs to and the caller must know the
     * context.
     */
    public static final int CHALLENGE_STATUS_ACTIVIE = 1;
    public static final int CHALLENGE_STATUS_PENDING = 2;
    public static final int CHALLENGE_STATUS_NOTSTARTED = 3;

    public static final int CHALLENGE_REWARD_NONE = 0;
    public static final int CHALLENGE_REWARD_BRONZE = 1;
    public static final int CHALLENGE_REWARD_SILVER = 2;
    public static final int CHALLENGE_REWARD_GOLD = 3;


    public static final int CHALLENGE_PREFERENCE_INDIVIDUAL = 1;
    public static final int CHALLENGE_PREFERENCE_GROUP = 2;


    public static final int CHALLENGE_TYPE_DIET = 1;
    public static final int CHALLENGE_TYPE_EXERCISE = 2;
    public static final int CHALLENGE_TYPE_DIET_EXERCISE = 3;



    /**
     * CHALLENGE_STATUS_INDIVIDUAL_ACTIVE and ACTIVITY_LEVEL_ACTIVE are both the text "Active", so
     * string equality cannot distinguish them.
     */
    public static final String CHALLENGE_STATUS_INDIVIDUAL_NOTSTARTED = "NotStarted";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_ACTIVE = "Active";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_WON = "Won";
    public static final String CHALLENGE_STATUS_INDIVIDUAL_DISQUALIFIED = "Disqualified";


    public static final String GOAL_TYPE_LOSS="loss";
    public static final String GOAL_TYPE_MUSCLEBUILDING="build";
    public static final String GOAL_TYPE_MAINTAIN="maintain";



    /**
     * MODULE_FEED is the digit string "25" while every other module key here is a lowercase word,
     * so numeric parsing succeeds only for this key.
     */
    public static final String MODULE_FEED = "25";
    public static final String MODULE_STEPS = "steps";
    public static final String MODULE_WATER = "water";
    public static final String MODULE_COFFEE = "coffee";
    public static final String MODULE_SNACKS = "snacks";
    public static final String MODULE_BEVERAGES = "beverages";
    public static final String MODULE_EXERCISE = "exercise";
    public static final String MODULE_BREAKFAST = "breakfast";
    public static final String MODULE_LUNCH = "lunch";
    public static final String MODULE_DINNER = "dinner";
    public static final String MODULE_YOGA = "yoga";
    public static final String MODULE_PEDOMETER = "pedometer";





    public static final int APPNAME = 7;
    public static final String APPVERSION = "7.0";

    public static final String PATH_STORAGE = "MevoCoach/";
    /**
     * Joining two constants still gives a compile-time constant; the separator comes from the
     * trailing slash in PATH_STORAGE.
     */
    public static final String PATH_DOODLER = PATH_STORAGE + "Doodler";
    public static final String DEFAULT_EMAIL="default@default.com";


    /*Android*/
    public static final String CLIENTOS = "Android";



    /**
     * Insert, delete and update are coded 1, 2 and 3.
     */
    public static final int OPERATION_TYPE_INSERT = 1;
    public static final int OPERATION_TYPE_DELETE = 2;
    public static final int OPERATION_TYPE_UPDATE = 3;


    /*******TYPE of Copy******/
    public static final String TYPE_COPY = "typecopy";
    public static final String TYPE_SAVE = "typesave";


    /*******Connection Status ******/
    public static final String CONNECTION_STATUS = "COM.ACTION.CONNECTION";
    public static final String REFRESH = "COM.ACTION.REFRESH";

    /*******Exercise Preview card labels ******/
    public static final String PREVIEW_CARD_LAST = "Last Run";
    public static final String PREVIEW_CARD_LAST_CYCLING = "Last Cycling";
    public static final String PREVIEW_CARD_BEST = "Best Run";



    /***************Track MODE**********************************/
    public static final int TRACKING_MODE_RUNNING = 1;
    public static final int TRACKING_MODE_WALKING = 2;
    public static final int TRACKING_MODE_CYCLING = 3;


    /******************************Exercise******************************************************/
    public static final int CALORIES_PER_KG = 1102;
    /**
     * The suffix names the rate, except for _01, which holds 1 rather than 0.1.
     */
    public static final float WEITH_LOOS_PER_WEEK_01 = 1F;
    public static final float WEITH_LOOS_PER_WEEK_25 = 0.25F;
    public static final float WEITH_LOOS_PER_WEEK_50 = 0.5F;
    public static final float WEITH_LOOS_PER_WEEK_75 = 0.75F;









    /**
     * Unit labels and weight limits are mutable statics. POUNDLIMIT and KGLIMIT are set
     * independently, not converted from each other: 250 lb is about 113 kg, not 100.
     */
    public static String poundUnit = "lbs";
    public static String feetUnit = "fts";

    public static String kgUnit = "kgs";
    public static String CmsUnit = "cms";
    public static int POUNDLIMIT = 250;
    public static int KGLIMIT = 100;

    /**
     * inch and cms are int selector codes, separate from the string unit labels above.
     */
    public static final int inch = 1;
    public static final int cms = 2;

    /**
     * These goal codes are non-final ints from 0 to 2, distinct from the GOAL_TYPE strings, so
     * code must not mix the two forms.
     */
    public static int FITNESS_GOAL_LOOSE = 0;
    public static int FITNESS_GOAL_MAINTAIN = 1;
    public static int FITNESS_GOAL_GAIN = 2;

    /**
     * CALENDAR_YEARLY is 12 while the other period codes run from 1 to 6, so the codes are
     * distinct but do not form a contiguous range.
     */
    public static final int CALENDAR_DAILY=1;
    public static final int CALENDAR_MONTHLY=2;
    public static final int CALENDAR_WEEKLY=3;
    public static final int CALENDAR_YEARLY=12;
    public static final int CALENDAR_HOURLY=4;

    public static final int CALENDAR_YESTERDAY=5;
    public static final int CALENDAR_TOMORROW=6;


    /**
     * CALENDAR_TYPE is shared mutable state that starts at CALENDAR_DAILY; whichever class assigns
     * it last decides the period every reader sees.
     */
    public static int CALENDAR_TYPE=CALENDAR_DAILY;
    public static final int CALENDAR_RANGE_MIN=1950;
    /**
     * This runs once at class load, using the device clock and default time zone. It is not a
     * compile-time constant, so users read it at run time, and it keeps the load-time year until
     * the process restarts. With CALENDAR_RANGE_MIN it gives a year span, for example 1950 up to
     * the current year.
     */
    public static final int CALENDAR_RANGE_MAX= Calendar.getInstance().get(Calendar.YEAR);


    public static final String   FEMALE = "Female";
    public static final String   MALE = "Male";

    public static final String CALL="call";
    public static final String SMS="SMS";
    public static final String FACEBOOK="facebook";
    public static final String TWITTER="twitter";
    public static final String SKYPE="skype";
    public static final String WHATSAPP="whatsapp";
    public static final String GMAIL="gmail";
    public static final String  INSTAGRAM="instagram";
    public static final String  TELEGRAM="telegram";
    public static final String  YAHOO="yahoo";
    public static final String SOCIAL="SOCIAL";
    public static final String OTHER="others";
    public static final String FORUME_NOTIFICATION="GridNotification";
    public static final String FORUME_SUCCESS="story";
    public static String UNIT_DISTANCE_KG="kg";

     public static  String KM="km";

    public static  String M="m";

    public static final String EVNOMEX="mevofitapp";


    public static final String   WORKOUTPLAN_TYPE_BEGINNER=  "Beginners";


    /**
     * This starts at the water entry of the settings enum; being non-final, any class can switch
     * it, and the change is global.
     */
    public static DashboardSettingsInside.settingsType CurrentSetting= DashboardSettingsInside.settingsType.water;



    /**
     * Recipe kind uses 0 for veg and 1 for non-veg.
     */
    public static  final  int RECIPE_VEG=0;
    public static  final  int RECIPE_NONVEG=1;

    /**
     * Meal type codes are not consecutive: 1, 3, 5, 7, 9, then 10 to 12. MEAL_TYPE_ALL is 0,
     * outside that set.
     */
    public static  final  int MEAL_TYPE_BREAKFAST=1;
    public static  final  int MEAL_TYPE_LUNCH=3;
    public static  final  int MEAL_TYPE_SNACK=5;
    public static  final  int MEAL_TYPE_DINNER=7;
    public static  final  int MEAL_TYPE_BEVERAGES=9;
    public static  final  int MEAL_TYPE_EXERCISE=10;
    public static  final  int MEAL_TYPE_MYMEAL=11;
    public static  final  int MEAL_TYPE_STRENGTH=12;

    public static  final  int MEAL_TYPE_ALL=0;

    public static final String ACTIVITY_LEVEL_SENDENTRY= "Sedentry";
    public static final String ACTIVITY_LEVEL_ACTIVE= "Active";
    public static final String ACTIVITY_LEVEL_MODERATEACTIVE= "Moderate";
    public static final String ACTIVITY_LEVEL_INTENSE= "Intense";

     public static final String TAG_RECIPE_MAIN="RECIPE_MAIN";
    public static final String TAG_RECIPE_VEGNON="RECIPE_VEGNON";
    public static final String TAG_RECIPE_VEGNON_SEARCH="RECIPE_VEGNON_SEARCH";
    public static final String TAG_RECIPE_RECIPIEDETAIL="RECIPE_DETAIL";
    public static final String TAG_QUIZ_CATEGORY="QUIZ_CATEGORY";
    public static final String TAG_QUIZ_QUESTION="QUIZ_QUESTION";

    public static final String RECIPE_TYPE_STANDARD="Everything";



    public static final String WEATHER_DETAIL="WEATHER_DETAIL";


    /**
     * The version is held as dotted text, not as a number.
     */
    public static  final String BAND_LATEST_VERSION="2.1.3.3";

    public static final String REVIEW_URL="https://play.google.com/store/apps/details?id=fitness.evnomex.fitnesstracker.bestfitnessbands.fitnesstrackerforwalkingandjogging";
    public static final String REVIEW_URL_FULLAPP="https://play.google.com/store/apps/details?id=com.mevo.fit.mig.top.android.weightloss.tendays.loseweight.fast.healthy.diet.workouts.home.app&hl=en";

}
