/*
 * Lists the logged sessions of one sport, named by the "sportMode" intent extra, and opens a
 * detail screen for a tapped row. onCreate turns the mode name into a numeric sport code using the
 * table for the current band type (4, 7 with its two preference flags, or any other), loads the
 * matching logs from ISportsDetailImp into datalist, and shows either the list or the empty
 * layout. The inner adapter reads datalist by position, turns each row's numeric code back into a
 * name and drawable through the table of the same branch, and sends the tapped entry to
 * SportDetailActivity. Each branch's name-to-code and code-to-name methods have to stay in step
 * for rows to show the right label.
 */
package com.dravavik.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.bean.data.SportDetail;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.presenterinterface.sport.BandSportImpl;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SportDetailListActivity extends AppCompatActivity implements ActionBarClicks, BandSportImpl.BandSportDataCallBack {
    public static String TAG = "HYPER";
    ShadowActionbarCoins actionBar;
    private BandSportImpl bandSportImpl;
    /**
     * Filled once in onCreate and read by the adapter by position, so it has to be assigned before
     * the adapter is attached.
     */
    List<SportsDetailEntity> datalist = new ArrayList<>();
    List<SportDataEntity> datalistIwaown = new ArrayList<>();
    private ISportsDetailImp iSportsDetailImp;

    int sportType;
    int sportypt;
    LinearLayout sports_data_nodata_id;
    SportDetialAdapter sportDetialAdapter;
    ListView lv_quizcategory;
    FitSharedPrefreces fitSharedPrefreces;
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(final Activity context) {
        // On API level O (26) and above no orientation is requested; below it the screen is locked
        // to portrait.
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the orientation request is in place before the activity is
        // set up.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks it up.
        Util.onActivityCreateSetTheme(this, SportDetailListActivity.this);
        setContentView(R.layout.sport_list_new);
        // This activity is passed as the ActionBarClicks listener, so bar clicks arrive at
        // onBackClick and the other callbacks below.
        actionBar = new ShadowActionbarCoins(SportDetailListActivity.this, this, "Sports Detail", false, false, 3);

        bandSportImpl = new BandSportImpl(SportDetailListActivity.this, Util.getBandType(SportDetailListActivity.this), this);
        iSportsDetailImp=new ISportsDetailImp(SportDetailListActivity.this);

        lv_quizcategory = (ListView) findViewById(R.id.lv_sportslist);
        sports_data_nodata_id = (LinearLayout) findViewById(R.id.sports_data_nodata_id);
        fitSharedPrefreces = new FitSharedPrefreces(this);
        MyLogger.println("check>>>>>sportsdata>>>>" + Util.getBandType(SportDetailListActivity.this) + "====" + fitSharedPrefreces.isSBNew());

        // Band type 4 uses its own code table; for example "Football" becomes 130 and "Rope
        // Skipping" becomes 4.
        if (Util.getBandType(SportDetailListActivity.this) == 4) {
            sportType = setSportTypeNamePelmenex(getIntent().getStringExtra("sportMode"));
                Calendar calendar = Calendar.getInstance();
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                int m = calendar.get(Calendar.MONTH) ;
                int y = calendar.get(Calendar.YEAR);
                // The Pelmenex query takes the code from setSportTypeNamePelmenex, so any
                // unmatched mode name queries code 0.
                datalist=iSportsDetailImp.getSportLogsPelmenex(sportType);
        } else if(Util.getBandType(SportDetailListActivity.this) == 7) {
            // For band type 7 the isSBNew flag is checked first, so it wins when both flags are
            // set. With neither flag set, the smaller new-device table is used. "Cycling" maps to
            // 11 in all three tables.
            if (fitSharedPrefreces.isSBNew()) {
                sportType = setSportTypeNameSB(getIntent().getStringExtra("sportMode"));
                datalist = iSportsDetailImp.getSportLogs(sportType);
            } else if (fitSharedPrefreces.isSWNew()) {
                sportType = setSportTypeNameSW(getIntent().getStringExtra("sportMode"));
                datalist = iSportsDetailImp.getSportLogs(sportType);
            } else {
                sportType = setSportTypeNewDevice(getIntent().getStringExtra("sportMode"));
                datalist = iSportsDetailImp.getSportLogs(sportType);
            }
        }else {
            // Any other band type goes through getSportType, which has its own split between band
            // type 5 and the rest.
            sportType = getSportType(getIntent().getStringExtra("sportMode"));
            datalist = iSportsDetailImp.getSportLogs(sportType);
        }
        MyLogger.println("SportDetailNewActivity----> setAdapter list callback" + datalistIwaown.toString());
        MyLogger.println("SportDetailNewActivity----> setAdapter list " + datalist.toString());
        // A non-empty result hides the empty layout and shows the list; otherwise the reverse. The
        // adapter is attached in either case.
        if (datalist.size() > 0 && datalist != null) {
            MyLogger.println("SportDetailNewActivity----> setAdapter list size " + datalist.size());
            sports_data_nodata_id.setVisibility(View.GONE);
            lv_quizcategory.setVisibility(View.VISIBLE);

        } else {
            MyLogger.println("SportDetailNewActivity----> setAdapter list size " + datalist.size());
            sports_data_nodata_id.setVisibility(View.VISIBLE);
            lv_quizcategory.setVisibility(View.GONE);
        }
        // The adapter reads the datalist field directly, and datalist is already filled by this
        // point, so no notifyDataSetChanged call is needed.
        sportDetialAdapter = new SportDetialAdapter();
        MyLogger.println("SportDetailNewActivity----> setAdapter call 1");
        lv_quizcategory.setAdapter(sportDetialAdapter);
        MyLogger.println("SportDetailNewActivity----> setAdapter call 2");
        MyLogger.println("SportDetailNewActivity----> setAdapter list call " + datalist.size() + "\t" + sportType);
    }
    // Looks up a resource id by its field name, falling back to the swimming drawable.
    public int getId(String resourceName, Class<?> c) {
        // getDeclaredField looks up a static field by exact name, such as a field of R.drawable.
        // Because the field is static, the object passed to getInt is ignored.
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (Exception e) {
            MyLogger.println("set>>>>>Image>>>>" + e.toString());
            return R.drawable.swimming;
        }
    }
    /**
     * Formats a millisecond timestamp as a short weekday and 12-hour time, such as "Mon, 03:05
     * PM". The exact words depend on the default locale and time zone.
     */
    public static String getDate(long milliSeconds) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEE, hh:mm a");

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return sdf.format(calendar.getTime());

    }
    private String getCamelString(String sport) {
        // A null argument throws here. An empty string skips the loop and is returned unchanged.
        char[] chars = sport.toCharArray();
        if (chars != null && chars.length > 0) {
            // Only the first character is upper-cased; the rest is copied as is. Called on numeric
            // calorie strings, it leaves the digits unchanged.
            String outString = ("" + chars[0]).toUpperCase();
            for (int i = 1; i < chars.length; i++) {
                outString += chars[i];
            }
            return outString;
        }
        return sport;
    }
    /**
     * Inverse of getSportType for band types other than 4 and 7. For band type 5, codes 0 to 6
     * name the seven sports and any other code gives "". For other bands, any code not listed,
     * including 0, is shown as "Cycling".
     */
    private String setSportTypeName(int sportType) {
        String sportname = "";
        if (Util.getBandType(this) == 5) {
            if (sportType == 0) {
                sportname = "Walking";
            } else if (sportType == 1) {
                sportname = "Running";
            } else if (sportType == 3) {
                sportname = "Skipping";
            } else if (sportType == 2) {
                sportname = "Cycling";
            } else if (sportType == 4) {
                sportname = "Badminton";
            } else if (sportType == 5) {
                sportname = "Basketball";
            } else if (sportType == 6) {
                sportname = "FootBall";
            }
        } else {
            if (sportType == 1) {
                sportname = "Walking";
            } else if (sportType == 2) {
                sportname = "Running";
            } else if (sportType == 4) {
                sportname = "Climbing";
            } else if (sportType == 18) {
                sportname = "Swimming";
            } else {
                sportname = "Cycling";
            }

        }
        MyLogger.println("SportDetailNewActivity----> " + sportname);

        return sportname;
    }
    /**
     * Turns a mode name into a code, ignoring case. For band type 5, "Walking" to "FootBall" map
     * to 0 to 6; other bands use 1, 2, 4 and 18. A name not listed for the current band returns 0,
     * and a null name throws.
     */
    private int getSportType(String sportType) {
        int sportname = 0;

        if (Util.getBandType(this) == 5) {
            if (sportType.equalsIgnoreCase("Walking")) {
                sportname = 0;
            } else if (sportType.equalsIgnoreCase("Running")) {
                sportname = 1;
            } else if (sportType.equalsIgnoreCase("Cycling")) {
                sportname = 2;
            } else if (sportType.equalsIgnoreCase("Skipping")) {
                sportname = 3;
            } else if (sportType.equalsIgnoreCase("Badminton")) {
                sportname = 4;
            } else if (sportType.equalsIgnoreCase("Basketball")) {
                sportname = 5;
            } else if (sportType.equalsIgnoreCase("FootBall")) {
                sportname = 6;
            }
        } else {
            if (sportType.equalsIgnoreCase("Walking")) {
                sportname = 1;
            } else if (sportType.equalsIgnoreCase("Running")) {
                sportname = 2;
            } else if (sportType.equalsIgnoreCase("Climbing")) {
                sportname = 4;
            } else if (sportType.equalsIgnoreCase("Swimming")) {
                sportname = 18;
            }

        }
        MyLogger.println("SportDetailNewActivity----> " + sportType);

        return sportname;
    }
    /**
     * Name-to-code table for band type 4, compared ignoring case; for example "TableTennis" gives
     * 133. An unmatched name returns 0.
     */
    private int setSportTypeNamePelmenex(String sportType) {
        if (sportType.equalsIgnoreCase("Running"))
            return 1;
        else if (sportType.equalsIgnoreCase("Mountaineering"))
            return 5;
        else if (sportType.equalsIgnoreCase("Football"))
            return 130;
        else if (sportType.equalsIgnoreCase("Basketball"))
            return 129;
        else if (sportType.equalsIgnoreCase("Rope Skipping"))
            return 4;
        else if (sportType.equalsIgnoreCase("Cycling"))
            return 136;
        else if (sportType.equalsIgnoreCase("TableTennis"))
            return 133;
        else if (sportType.equalsIgnoreCase("Badminton"))
            return 128;
        else if (sportType.equalsIgnoreCase("Tennis"))
            return 135;
        else if (sportType.equalsIgnoreCase("Yoga"))
            return 144;
        else if (sportType.equalsIgnoreCase("SitUp"))
            return 2;
        else if (sportType.equalsIgnoreCase("PushUp"))
            return 3;
        return 0;
    }
    /**
     * Rows come straight from datalist by position. getItem and getItemId return placeholders and
     * are not used by this class.
     */
    class SportDetialAdapter extends BaseAdapter {
        LayoutInflater inflater = getLayoutInflater();

        public SportDetialAdapter() {

        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SportDetailListActivity.QuizCategoryHolder holder = null;
            // View-holder pattern: a new row is inflated and its child views cached in the tag. A
            // recycled row reuses the cached holder, so findViewById runs once per inflated row.
            if (view == null) {
                holder = new SportDetailListActivity.QuizCategoryHolder();
                view = inflater.inflate(R.layout.sport_list_row_data, parent, false);
                holder.view=view;
                holder.sportImg =  (ImageView) view.findViewById(R.id.sport_img);
                holder.txt_namesport = (TextView) view.findViewById(R.id.txt_namesport);
                holder.sportburncal_calories = (TextView) view.findViewById(R.id.sportburncal_calories);
                holder.txt_sportcount = (TextView) view.findViewById(R.id.txt_sportcount);
                holder.cars_sport = (CardView) view.findViewById(R.id.cars_sport);
                holder.txt_value_time = (TextView) view.findViewById(R.id.txt_value_time);
                view.setTag(holder);

            } else {
                holder = (SportDetailListActivity.QuizCategoryHolder) view.getTag();
            }
            MyLogger.println("SportDetailNewActivity----> getview start");
            // One-based index appended to the sport name, so the third Running row reads
            // "Running3".
            final int finalPosition = position+1;
            holder.cars_sport.setVisibility(View.VISIBLE);
            // The calorie value is converted to text and passed through getCamelString before the
            // "KCal" suffix is added.
            holder.sportburncal_calories.setText("Calorie:" + getCamelString(String.valueOf(datalist.get(position).getSportcal())) + " KCal");
            holder.txt_sportcount.setText("Steps:" + datalist.get(position).getSportStep());
            holder.txt_value_time.setText(getDate(datalist.get(position).getStartTime()));
            MyLogger.println("SportDetailNewActivity----> getview complete : " + datalist.get(position).getSportType());
            // Uses the same band-type and flag branching as onCreate, so each row is decoded with
            // the table that produced the query code.
            if(Util.getBandType(SportDetailListActivity.this) == 4){
                holder.txt_namesport.setText(setSportTypeNamePelmenex(datalist.get(position).getSportType()) + finalPosition);
                // The display name is lower-cased and its spaces become underscores to form a
                // drawable field name; for example "Rope Skipping" becomes rope_skipping. getId
                // falls back to the swimming image when no such drawable exists.
                holder.sportImg.setImageResource(getId(setSportTypeNamePelmenex(datalist.get(position).getSportType()).toLowerCase().replaceAll(" ", "_"), R.drawable.class));
            }else if(Util.getBandType(SportDetailListActivity.this) == 7){

                // isSBNew is checked before isSWNew here, matching the order used in onCreate.
                if (fitSharedPrefreces.isSBNew()) {
                    holder.txt_namesport.setText(setSportTypeNameSB(datalist.get(position).getSportType()) + finalPosition);
                    holder.sportImg.setImageResource(getId(setSportTypeNameSB(datalist.get(position).getSportType()).toLowerCase().replaceAll(" ", "_"), R.drawable.class));
                } else if (fitSharedPrefreces.isSWNew()) {
                    holder.txt_namesport.setText(setSportTypeNameSW(datalist.get(position).getSportType()) + finalPosition);
                    holder.sportImg.setImageResource(getId(setSportTypeNameSW(datalist.get(position).getSportType()).toLowerCase().replaceAll(" ", "_"), R.drawable.class));
                } else {
                    // An unknown code gives an empty name, so the row shows only its number and
                    // the swimming image.
                    holder.txt_namesport.setText(setSportTypeNameNewDevice(datalist.get(position).getSportType()) + finalPosition);
                    holder.sportImg.setImageResource(getId(setSportTypeNameNewDevice(datalist.get(position).getSportType()).toLowerCase().replaceAll(" ", "_"), R.drawable.class));
                }

            }else {

                // For band type 5, an unknown code also yields an empty name and the fallback
                // image.
                holder.txt_namesport.setText(setSportTypeName(datalist.get(position).getSportType()) + finalPosition);
                holder.sportImg.setImageResource(getId(setSportTypeName(datalist.get(position).getSportType()).toLowerCase().replaceAll(" ", "_"), R.drawable.class));
            }
            // A new listener is attached each time the row is bound, so a recycled row view always
            // opens the entry at its current position.
            AnimUtil.ButtonAnimation(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SportDetailListActivity.this, SportDetailActivity.class);
                    // The datalist entry itself is passed as the extra under "sportDetail", so
                    // SportDetailActivity has to read it back with that same key.
                    intent.putExtra("sportDetail",datalist.get(position));
                    startActivity(intent);

                }
            },holder.view);
            return view;
        }


    }
    /**
     * Caches one row's child views; stored as the row view's tag and read back when the view is
     * recycled.
     */
    class QuizCategoryHolder {
        TextView txt_namesport, sportburncal_calories, txt_sportcount, txt_value_time;
        CardView cars_sport;
        /**
         * The row's root view, which receives the click listener set in getView.
         */
        View view;
        ImageView sportImg;

    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes this screen and returns to the one below it in the task.
        SportDetailListActivity.this.finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    private void setRepeatedData() {
        for (int i = 0; i < datalist.size(); i++) {
            sportypt = datalist.get(i).getSportType();
            if (datalist.get(i).getSportType() == sportypt) {
                sportypt = datalist.get(i).getSportType();
            } else {
                sportypt = datalist.get(i).getSportType();
            }
        }

    }

    @Override
    public void getAllSport(ArrayList<SportModel> sportModelArrayList) {

    }

    @Override
    public void getSelectedSport(ArrayList<SportModel> sportModelArrayList) {

    }

    @Override
    public void getBandSportDataList(final ArrayList<SportDetail> alSportsNew) {

    }
    /**
     * Name-to-code table used for band type 7 when isSBNew is set, compared ignoring case; for
     * example "Table tennis" gives 16 and "Volleyball" gives 50. An unmatched name returns 0. It
     * must mirror the int overload further down.
     */
    private int setSportTypeNameSB(String sportType) {
        if (sportType.equalsIgnoreCase("Running"))
            return 2;
        else if (sportType.equalsIgnoreCase("Walking"))
            return 1;
        else if (sportType.equalsIgnoreCase("Football"))
            return 17;
        else if (sportType.equalsIgnoreCase("Basketball"))
            return 10;
        else if (sportType.equalsIgnoreCase("Skipping"))
            return 8;
        else if (sportType.equalsIgnoreCase("Cycling"))
            return 11;
        else if (sportType.equalsIgnoreCase("Table tennis"))
            return 16;
        else if (sportType.equalsIgnoreCase("Badminton"))
            return 9;
        else if (sportType.equalsIgnoreCase("Swimming"))
            return 18;
        else if (sportType.equalsIgnoreCase("Yoga"))
            return 14;
        else if (sportType.equalsIgnoreCase("Volleyball"))
            return 50;
        else if (sportType.equalsIgnoreCase("Baseball"))
            return 51;
        else if (sportType.equalsIgnoreCase("Run Indoor"))
            return 3;
        else if (sportType.equalsIgnoreCase("Hiking"))
            return 4;
        return 0;
    }

    /**
     * Five-sport table used when isSWNew is set. Its codes match the SB table for the same names,
     * such as "Run Indoor" giving 3. An unmatched name returns 0.
     */
    private int setSportTypeNameSW(String sportType) {
        int sportname = 0;
        if (sportType.equalsIgnoreCase("Running"))
            return 2;
        else if (sportType.equalsIgnoreCase("Walking"))
            return 1;
        else if (sportType.equalsIgnoreCase("Cycling"))
            return 11;
        else if (sportType.equalsIgnoreCase("Run Indoor"))
            return 3;
        else if (sportType.equalsIgnoreCase("Hiking"))
            return 4;
        return sportname;
    }

    /**
     * Four-sport table used for band type 7 when neither flag is set. An unmatched name returns 0,
     * which setSportTypeNameNewDevice turns into an empty name.
     */
    private int setSportTypeNewDevice(String sportType) {
        int sportname = 0;
        if (sportType.equalsIgnoreCase("Running"))
            return 2;
        else if (sportType.equalsIgnoreCase("Walking"))
            return 1;
        else if (sportType.equalsIgnoreCase("Cycling"))
            return 11;
        else if (sportType.equalsIgnoreCase("Hiking"))
            return 4;
        return sportname;
    }
    /**
     * Code-to-name table for band type 4, used for both the row label and the image name. Any
     * unlisted code, including the 0 returned for an unmatched mode name, is labelled "Pull Up".
     */
    private String setSportTypeNamePelmenex(int sportType) {
        if (sportType == 1)
            return "Running";
        else if (sportType == 5)
            return "Mountaineering";
        else if (sportType == 130)
            return "Football";
        else if (sportType == 129)
            return "Basket ball";
        else if (sportType == 4)
            return "Rope Skipping";
        else if (sportType == 136)
            return "Cycling";
        else if (sportType == 133)
            return "TableTennis";
        else if (sportType == 128)
            return "Badminton";
        else if (sportType == 135)
            return "Tennis";
        else if (sportType == 144)
            return "Yoga";
        else if (sportType == 2)
            return "SitUp";
        else if (sportType == 3)
            return "PushUp";

        return  "Pull Up";
    }

    /**
     * Inverse of setSportTypeNewDevice. Any code other than 1, 2, 4 or 11 gives an empty name.
     */
    private String setSportTypeNameNewDevice(int sportType) {
        String sportname = "";
        if (sportType == 1) {
            sportname = "Walking";
        } else if (sportType == 2) {
            sportname = "Running";
        } else if (sportType == 11) {
            sportname = "Cycling";
        } else if (sportType == 4) {
            sportname = "Hiking";
        }
        return sportname;
    }

    /**
     * Inverse of the SB name-to-code table. For example 16 gives "Table tennis", whose image name
     * becomes table_tennis. An unlisted code gives "".
     */
    private String setSportTypeNameSB(int sportType) {
        String sportname = "";
        if (sportType == 1) {
            sportname = "Walking";
        } else if (sportType == 2) {
            sportname = "Running";
        } else if (sportType == 17) {
            sportname = "Football";
        } else if (sportType == 10) {
            sportname = "Basketball";
        } else if (sportType == 8) {
            sportname = "Skipping";
        } else if (sportType == 11) {
            sportname = "Cycling";
        } else if (sportType == 16) {
            sportname = "Table tennis";
        } else if (sportType == 9) {
            sportname = "Badminton";
        } else if (sportType == 18) {
            sportname = "Swimming";
        } else if (sportType == 14) {
            sportname = "Yoga";
        } else if (sportType == 50) {
            sportname = "Volleyball";
        } else if (sportType == 51) {
            sportname = "Baseball";
        } else if (sportType == 3) {
            sportname = "Run Indoor";
        } else if (sportType == 4) {
            sportname = "Hiking";
        }
        return sportname;
    }

    /**
     * Inverse of the SW name-to-code table. An unlisted code gives "", so the row shows the
     * fallback image.
     */
    private String setSportTypeNameSW(int sportType) {
        String sportname = "";
        if (sportType == 1) {
            sportname = "Walking";
        } else if (sportType == 2) {
            sportname = "Running";
        } else if (sportType == 11) {
            sportname = "Cycling";
        } else if (sportType == 3) {
            sportname = "Run Indoor";
        } else if (sportType == 4) {
            sportname = "Hiking";
        }
        return sportname;
    }

}
