/*
 * Shows one recorded sport session passed in the launching intent and lets the user share a
 * picture of it. onCreate locks orientation on older Android and binds the views in initView. It
 * then reads the SportsDetailEntity in initialise, and setView fills the views from it. Labels,
 * the sport image and the step handling depend on the band type from Util.getBandType, with sport
 * codes turned into names by setSportTypeName or setSportTypeNamePelmenex. The share menu item
 * checks storage permission, renders share_layout to a bitmap, writes it to a file and sends it
 * through a chooser.
 */
package com.dravavik.sport;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravavik.Utility;
import com.dravavik.bledemo.BleApplication;
import com.dravavik.bledemo.bean.data.Detail_data;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FileReadWrite;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.presenterinterface.bandconnection.BandConnectionStatusImpl;
import com.dravavik.bledemo.utils.JsonUtils;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as the ActionBarClicks listener; of its callbacks only onBackClick does anything, the rest
 * are empty.
 */
public class SportDetailActivity extends AppCompatActivity implements ActionBarClicks {

    TextView day, date, heartRate, endTime, startTime, calories, steps, distance, dis_unit_id, avgheart, cadence;
    ImageView sportImg;
    /**
     * Deserialized from the intent's "sportDetail" extra in initialise; every value setView shows
     * comes from it.
     */
    SportsDetailEntity entity;
    LinearLayout currentHeart, share_layout, linear_Avgheart, linear_distance, linear_steps, linear_cadence;
    /**
     * Obtained in onCreate before setView, because setDistance reads the user's distance unit from
     * it.
     */
    BandConnectionStatusImpl bandConnectionStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; on API 26 and above it does nothing, so there the activity
        // follows the device orientation.
        setOrientation(SportDetailActivity.this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, SportDetailActivity.this);
        setContentView(R.layout.activity_sport_detail);
        bandConnectionStatus = BandConnectionStatusImpl.getinstance(BleApplication.getInstance(), null, 1, 14);
        currentHeart = (LinearLayout) findViewById(R.id.heart_rate_linear);
        // Order matters: initView binds the views and initialise loads entity, and setView then
        // uses both, so calling setView earlier would throw a NullPointerException.
        initView();
        initialise();
        setView();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Portrait is forced only below Android O (API 26); the log line prints the SDK level on
        // every call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void setView() {
        MyLogger.println("Distance>>>>>>values>>" + entity.getDetails());
        // The optional details JSON is parsed into Detail_data. Average heart rate and cadence
        // rows are shown only for nonzero values. With no JSON at all, only the distance row is
        // hidden and the heart and cadence rows keep their layout visibility.
        if (entity.getDetails()        != null) {
            Detail_data detail_data = JsonUtils.fromJson(entity.getDetails(), Detail_data.class);
            setDistance(detail_data.getDistance());
            if (detail_data.getAvgheart() != 0) {
                linear_Avgheart.setVisibility(View.VISIBLE);
                avgheart.setText(detail_data.getAvgheart() + "");
            } else {
                linear_Avgheart.setVisibility(View.GONE);
            }

            if (detail_data.getAvgFrequency() != 0) {
                linear_cadence.setVisibility(View.VISIBLE);
                cadence.setText(detail_data.getAvgFrequency() + "");
            } else {
                linear_cadence.setVisibility(View.GONE);
            }
        } else {
            linear_distance.setVisibility(View.GONE);
        }
        startTime.setText(getDate(entity.startTime, "HH:mm:ss"));
        endTime.setText(getDate(entity.endTime, "HH:mm:ss"));

        float cal = Float.valueOf(entity.getSportcal());
        float steps1 = 0;
        MyLogger.println("SportsDetailActivity>>>>>" + entity.getSportStep());
        try {
            // For band type 4 the step value falls back to getSportCount when getSportStep is
            // zero, and the steps row keeps its layout visibility. For other bands the steps row
            // is shown only for a nonzero step value, otherwise steps1 stays 0.
            if (Util.getBandType(SportDetailActivity.this) == 4) {
                if (entity.getSportStep() == 0) {
                    steps1 = Float.valueOf(entity.getSportCount());
                } else {
                    steps1 = Float.valueOf(entity.getSportStep());
                }
            } else {
                if (entity.getSportStep() != 0) {
                    linear_steps.setVisibility(View.VISIBLE);
                    steps1 = Float.valueOf(entity.getSportStep());
                } else {
                    linear_steps.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any exception in the band-type branch falls back to the raw step value without
            // changing the steps row's visibility.
            steps1 = Float.valueOf(entity.getSportStep());
        }


        // Example: cal 12.36 becomes "12.4" and steps1 1234.0 becomes "1234"; Locale.US keeps a
        // dot as the decimal separator on every device.
        String calories1 = String.format(Locale.US, "%.1f", cal);
        String steps2 = String.format(Locale.US, "%.0f", steps1);
        calories.setText(getCamelString(calories1));
        steps.setText(getCamelString(steps2));
        // Both the weekday name and the day-month-year text come from startTime, not endTime.
        day.setText(getDate(entity.startTime, "EEEE"));
        date.setText(getDate(entity.startTime, "d MMMM yyyy"));
        MyLogger.println("sports>>>>>mode>>>setValues==" + setSportTypeNamePelmenex(entity.getSportType()));
        // For band type 4 the name comes from setSportTypeNamePelmenex, otherwise from
        // setSportTypeName. The same name titles the action bar and picks the drawable. Example:
        // code 133 on band type 4 gives "Table Tennis", looked up as field table_tennisdetail in
        // R.drawable.
        if (Util.getBandType(SportDetailActivity.this) == 4) {
            sportImg.setImageResource(getId((setSportTypeNamePelmenex(entity.getSportType()).toLowerCase().replaceAll(" ", "_") + "detail"), R.drawable.class));
            new ShadowActionbarCoins(this, this, setSportTypeNamePelmenex(entity.getSportType()), false, false, 3);
        } else {
            sportImg.setImageResource(getId((setSportTypeName(entity.getSportType()).toLowerCase().replaceAll(" ", "_") + "detail"), R.drawable.class));
            new ShadowActionbarCoins(this, this, setSportTypeName(entity.getSportType()), false, false, 3);
        }
    }

    /**
     * dis is in meters. In KM mode, 800 shows "800" with METERS, while 1500 shows "1.5" with KM
     * from the float division.
     */
    private void setDistance(int dis) {
        double dis1;
        String dis2;
        if (bandConnectionStatus.getDistanceUnit().equalsIgnoreCase("KM")) {
            if (dis < 1000) {
                distance.setText(dis + "");
                dis_unit_id.setText("METERS");
            } else {
                distance.setText((dis / 1000f) + "");
                dis_unit_id.setText("KM");
            }
        } else {//Miles
            // In miles mode both branches show one decimal with the unit "Miles"; values of 1000 m
            // or more go through kilometers first, so 1500 becomes kmTomiles(1.5).
            if (dis < 1000) {
                dis1 = Utility.meterTomiles(dis);
                dis2 = String.format(Locale.US, "%.1f", dis1);
                distance.setText(dis2);
                dis_unit_id.setText("Miles");
            } else {
                dis1 = Utility.kmTomiles(dis / 1000.00);
                dis2 = String.format(Locale.US, "%.1f", dis1);
                distance.setText(dis2);
                dis_unit_id.setText("Miles");
            }
        }
    }

    // Looks up a resource id by field name, falling back to the swimming image.
    public int getId(String pVariableName, Class<?> pClass) {
        try {
            // Reads the static int constant by name through reflection; getInt ignores its object
            // argument for a static field.
            Field idField = pClass.getDeclaredField(pVariableName);
            return idField.getInt(idField);
        } catch (Exception e) {
            return R.drawable.swimmingdetail;
        }
    }

    private String setSportTypeName(int type) {
        String typeName = "";
        // Under band type 5, codes 0 to 6 map to names and any other code leaves the empty string.
        // Every other band maps 1, 2, 4 and 18 and turns any other code, including 0, into
        // "Cycling".
        if (Util.getBandType(SportDetailActivity.this) == 5) {
            if (type == 0)
                typeName = "Walking";
            else if (type == 1)
                typeName = "Running";
            else if (type == 3)
                typeName = "Skipping";
            else if (type == 2)
                typeName = "Cycling";
            else if (type == 4)
                typeName = "Badminton";
            else if (type == 5)
                typeName = "Basketball";
            else if (type == 6)
                typeName = "FootBall";
        } else {
            if (type == 1)
                typeName = "Walking";
            else if (type == 2)
                typeName = "Running";
            else if (type == 4)
                typeName = "Climbing";
            else if (type == 18)
                typeName = "Swimming";
            else
                typeName = "Cycling";
        }

        MyLogger.println("SportDetailNewActivity----> " + typeName);
        return typeName;
    }

    /**
     * Upper-cases only the first character and keeps the rest. For the numeric strings setView
     * passes, such as "12.4", the text comes back unchanged, and an empty string is returned as
     * is.
     */
    private String getCamelString(String value) {
        char[] chars1 = value.toCharArray();
        if (chars1 != null) {
            if (chars1.length > 0) {
                value = (chars1[0] + "").toUpperCase();
                for (int i = 1; i < chars1.length; i++) {
                    value = value + chars1[i];
                }
            }
        }
        return value;
    }

    /**
     * SimpleDateFormat and Calendar here use the device's default locale and time zone, so the
     * same session can show a different clock time or day name on another device; a new formatter
     * is built on each call.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    private void initialise() {

        // Without a "sportDetail" extra, entity is null and setView fails on its first access to
        // it.
        entity = (SportsDetailEntity) getIntent().getSerializableExtra("sportDetail");
    }

    private void initView() {
        startTime = (TextView) findViewById(R.id.start_time);
        endTime = (TextView) findViewById(R.id.end_time);
        heartRate = (TextView) findViewById(R.id.heart_rate);
        calories = (TextView) findViewById(R.id.calories);
        steps = (TextView) findViewById(R.id.steps);
        sportImg = (ImageView) findViewById(R.id.sport_img);
        date = (TextView) findViewById(R.id.date);
        day = (TextView) findViewById(R.id.day);
        share_layout = (LinearLayout) findViewById(R.id.share_layout);
        linear_steps = (LinearLayout) findViewById(R.id.linear_steps);
        linear_distance = (LinearLayout) findViewById(R.id.linear_distance);
        distance = (TextView) findViewById(R.id.distance);
        dis_unit_id = (TextView) findViewById(R.id.dis_unit_id);
        linear_Avgheart = (LinearLayout) findViewById(R.id.linear_Avgheart);
        avgheart = (TextView) findViewById(R.id.avgheart);
        linear_cadence = (LinearLayout) findViewById(R.id.linear_cadence);
        cadence = (TextView) findViewById(R.id.cadence);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu that holds the navigation_sport share item handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.sport_list_detail, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super runs first for every item. The share item then returns true whether or not a share
        // happened, and other items return the result of a second super call.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.navigation_sport:
                // If permission is missing, isStoragePermissionGranted shows the explanation
                // dialog and returns false, so nothing is shared until the user picks the item
                // again.
                if (isStoragePermissionGranted())
                    shareView(Utils.getBitmapFromView(this, share_layout));
                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    public boolean isStoragePermissionGranted() {
        // Runtime permission checks exist only from API 23; below that the grant at install
        // counts, so true is returned.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                MyLogger.println("Permission is granted");
                return true;
            } else {

                MyLogger.println("Permission is revoked");
                openSendLOgsPermission();
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            MyLogger.println("Permission is granted");
            return true;
        }
    }

    private void openSendLOgsPermission() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(new ContextThemeWrapper(SportDetailActivity.this, R.style.DialogTheme));
        builder.setTitle(" Write external storage");
        builder.setIcon(R.drawable.app_icon);
        builder.setMessage("This permission is required to store your customized settings for the device in your phone.");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Requests write and read external storage with request code 1; the share is not
                // retried after the grant.
                ActivityCompat.requestPermissions(SportDetailActivity.this, new String[]{
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        android.Manifest.permission.READ_EXTERNAL_STORAGE
                }, 1);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // setCancelable(false) means back presses and outside taps don't dismiss the dialog;
        // Cancel closes it without requesting anything.
        builder.setCancelable(false).create();
        builder.show();
    }

    private void shareView(Bitmap encodedImage) {
        FileReadWrite fileReadWrite = new FileReadWrite(SportDetailActivity.this);
        // Writes the bitmap under the "Sports" folder name as sports.png and wraps the returned
        // path in a File for the stream extra.
        String path = fileReadWrite.writeImageFile(SportDetailActivity.this, Utils.getEncodedImage(encodedImage), "Sports", "sports.png");
        File sdCardFile = new File(path);

        Intent share = new Intent();
        // From API 24 the file is exposed as a content URI through FileProvider with authority
        // ecodashibas.provider, which must match the manifest provider entry. If getUriForFile
        // throws, the intent goes out with no stream extra. Older versions use a plain file URI.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                share.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(getApplicationContext(), "ecodashibas.provider", sdCardFile));

            } catch (Exception e) {

            }
        } else {

            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(sdCardFile));
        }


        // The custom Module extra tags the share as Sports; createChooser lets the user pick the
        // target app.
        share.putExtra("Module", "Sports");

        share.setAction(Intent.ACTION_SEND);
        share.setType("image/jpeg");
        startActivity(Intent.createChooser(share, "Share your sports"));
    }

    @Override
    public void onBackClick() {
        // Maps the custom action bar's back button onto system back handling, which finishes this
        // screen by default.
        onBackPressed();
    }

    @Override
    public void onBackHeadClick() {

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

    @Override
    public void onPremiumClick() {
    }

    /**
     * Maps sport codes for band type 4; any code not listed, including 0, becomes "Pull Up".
     * Example: 144 gives "Yoga", so setView loads drawable yogadetail.
     */
    private String setSportTypeNamePelmenex(int type) {
        String typeName = "";
        if (type == 1)
            typeName = "Running";
        else if (type == 5)
            typeName = "Mountaineering";
        else if (type == 130)
            typeName = "Football";
        else if (type == 129)
            typeName = "Basketball";
        else if (type == 4)
            typeName = "Rope Skipping";
        else if (type == 136)
            typeName = "Cycling";
        else if (type == 133)
            typeName = "Table Tennis";
        else if (type == 128)
            typeName = "Badminton";
        else if (type == 135)
            typeName = "Tennis";
        else if (type == 144)
            typeName = "Yoga";
        else if (type == 2)
            typeName = "SitUp";
        else if (type == 3)
            typeName = "PushUp";
        else
            typeName = "Pull Up";

        return typeName;
    }
}
