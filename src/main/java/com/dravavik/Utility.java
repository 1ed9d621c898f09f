/*
 * Static helpers with no shared state apart from one colour constant. They read device, GPS and
 * clock details as strings, darken a colour for the status bar, and build the monthly-winner
 * dialog and an unshown progress dialog. They also turn coin balances into a rupee amount using
 * the first redemption rule in the performance settings, open the shop screen and start billing,
 * and convert between kilometres, metres and miles.
 */
package com.dravavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.quaneno.DashBoardCreditsWalletFragment;
import com.melnonor.LedearboardActivityNew;
import com.syrofen.megobase.homepage.HomeActivity;
import com.syrofen.merchandising.utility.IABManager;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CircleTransform;
import com.performance.CoinsPoint;
import com.performance.PerformanceOfMonth;
import com.performance.RedemptionPoint;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import mig.mebase.handler.R;

import org.litepal.util.BaseUtility;

public class Utility {
    /**
     * Multiplier applied to each RGB channel to darken a colour: 0.8 keeps 80% of every channel's
     * intensity.
     */
    private static final float SHADE_FACTOR = 0.8f;

    /**
     * Reports the GPS provider state as the text "true" or "false" rather than a boolean, so
     * callers compare strings.
     */
    public static String getGpsStatus(Context context) {
        String status;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            status = "false";
        else
            status = "true";
        return status;
    }

    /**
     * The API level as a decimal string, so API 29 yields "29".
     */
    public static String getDeviceVersion() {
        return Build.VERSION.SDK_INT + "";
    }

    public static String getDeviceName() {
        return Build.MODEL + "";
    }

    /**
     * Uses the default locale and time zone; "hh" is the 12-hour clock (1–12), so the trailing "a"
     * marker is what separates morning from afternoon times.
     */
    public static String getCurrentDateandTime() {
        java.util.Calendar cal = java.util.Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a");
        return mdformat.format(calendar.getTime());
    }

    public static void writeBoldLogs(String logs) {
    }

    public static void writeBoldLogsConnectionLogs(String logs) {
    }

    public static void writeResponseLogs(String logs) {
    }

    public static void writeBoldLogsSportsData(String logs) {
    }

    public static void writeReminderLogs(String logs) {

    }

    public static void writeErrorLogs(String logs) {

    }

    public static void writeCallReciever(String logs) {
    }

    public static void writeNewLogs(String logs) {
    }

    public static void writeBackgroundLogs(String logs) {

    }

    public static void writeSwimFLogs(String logs) {
    }

    public static void writeConnectionStatusLogs(String logs) {
    }

    public static void writeBluetoothaddressLogsData(String logs) {

    }

    public static void writeConnectionerrorLogs(String logs) {
    }

    public static void writeHeartData_(String logs) {
    }

    public static void writeServicestaterrorLogs(String logs) {
    }

    public static void writeNotiifcationLogs(String logs) {
    }

    public static void writeLogForRunData(String logs) {
    }

    public static void writeLatiLongiLogs(String logs) {
    }

    public static void writeLogs(String logs) {

    }

    public static void writeSpaceConnction(String logs) {

    }

    public static void writeConnectionLogsData(String logs) {
    }

    public static void writeSleepData(String sleepData) {
    }

    public static void writeSleepDataAPIData(String logs) {

    }

    public static void writeResponseTotalSleep(String response) {

    }

    public static void writeTimerLogsData(String logs) {
    }

    public static void writeTroubleShootingBackgroundLogs(String logs) {
    }

    public static void writeTroubleShootingForegroundLogs(String logs) {
    }

    public static void writeSyncDataLogs(String logs) {
    }

    public static void troubleShootConditionNewLogs(String logs) {
    }

    public static void writeTroubleConditionsLogs(String logs) {
    }

    public static void writeBatteryPromtLogs(String logs) {
    }

    public static void writeConnectionstatusLogs(String logs) {
    }

    public static void writePreferenceValue(Context context) {

    }

    public static void writeRunAppClick(String logs) {

    }

    public static void writeSynergySleepLogs(String logs) {
    }

    public static void writeTimeFormateRunBand(String logs) {
    }

    public static void writeSleepHitLogs(String response) {
    }

    /**
     * Only acts on API 21 and later and does nothing on older devices. The bar gets a darker shade
     * of the given colour, not the colour itself.
     */
    @SuppressLint("NewApi")
    public static void setstatusBarColor(int color, Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = context.getWindow();
            // Without this flag the window does not draw the system bar background, so
            // setStatusBarColor would have no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(changeColorHSB(color));
        }
    }

    /**
     * Each channel is scaled by SHADE_FACTOR and truncated, and alpha is dropped, so the result is
     * fully opaque. Example: red 255, green 51, blue 102 become 204, 40 (from 40.8) and 81 (from
     * 81.6).
     */
    public static int changeColorHSB(int pColor) {
        return Color.rgb((int) (Color.red(pColor) * SHADE_FACTOR),
                (int) (Color.green(pColor) * SHADE_FACTOR),
                (int) (Color.blue(pColor) * SHADE_FACTOR));
    }

    /**
     * Builds and shows the monthly top-performer sheet, taking layout, ids and strings from two
     * different R classes. The back key closes it but a touch outside does not. The rank argument
     * fills the value field, while "check now" always sends "1" as the rank extra.
     */
    public static void openLederboardpopup(final Context context, String image, final String name, String month, String credit, String rank) {
        final Dialog mBottomSheetDialog = new Dialog(context,
                R.style.MaterialDialogSheetnoanimation);
        mBottomSheetDialog.setContentView(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.layout.performer_prompt);

        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);

        final CircularImageView profileimage = (CircularImageView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.profileimage);
        ImageView cancle = (ImageView) mBottomSheetDialog.findViewById(R.id.cancle);
        TextView infotext = (TextView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.infotext);
        TextView profilename = (TextView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.profilename);
        TextView credits = (TextView) mBottomSheetDialog.findViewById(R.id.credit);
        TextView value = (TextView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.value);
        TextView checknow = (TextView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.checknow);
        TextView showcredits = (TextView) mBottomSheetDialog.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.show_credits);

        // Opens the credits wallet screen as an activity and leaves this dialog open behind it.
        showcredits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DashBoardCreditsWalletFragment.class);
                context.startActivity(intent);

            }
        });
        // The winner_of_month resource is a format string filled with the name first and the month
        // second.
        infotext.setText(String.format(context.getResources().getString(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.string.winner_of_month), name, month));
        profilename.setText(name);

        credits.setText(credit);
        value.setText(rank);

        // "NA" in any letter case means there is no picture URL. In that case a circular bitmap is
        // generated from the name in a fixed blue at size 50 instead of loading through Picasso.
        if (!image.equalsIgnoreCase("NA")) {
            // The placeholder shows while loading, and the circle transform plus fit() crop the
            // image to the circular view's bounds.
            Picasso.with(context).load(image)
                    .transform(new CircleTransform())
                    .placeholder(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.profile)
                    .fit()
                    .into(profileimage);

        } else {
            Util.generateCircleBitmapwithSize(Color.parseColor("#315796"), name, profileimage, 50);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final String finalImage11 = image;
        // The listener is handed to AnimUtil together with the checknow view. Once it runs, it
        // opens the leaderboard with the winner's details and then dismisses the sheet.
        AnimUtil.ButtonAnimation(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LedearboardActivityNew.class);
                intent.putExtra("name", name);
                intent.putExtra("credits", credit);
                intent.putExtra("Rank", "1");
                intent.putExtra("image", finalImage11);
                context.startActivity(intent);
                mBottomSheetDialog.dismiss();
            }
        }, checknow);
        mBottomSheetDialog.show();
    }

    /**
     * Uses only the first redemption rule of the first coin setting. Whole blocks of pricePoint
     * coins are each worth currencyPrice, with integer division discarding the remainder. Example:
     * 2500 coins, pricePoint 1000, price 10 gives 2 × 10 = "Rs 20". Any currency other than INR
     * yields "Rs 0". Numeric fields must parse as ints or NumberFormatException is thrown, and
     * pricePoint must be positive since zero makes the division throw.
     */
    public static String setRedeemPoints(PerformanceOfMonth performanceOfMonth) {
        String currencyType = performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getCurrencyType();
        int currencyPrice = Integer.parseInt(performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getCurrencyPrice());
        int pricePoint = Integer.parseInt(performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getPricePoints());
        int coins = Integer.parseInt(performanceOfMonth.getTopEarnUser().getCoins());
        String pointString = "Rs ";
        int p_Amount = 0;
        if (currencyType.equalsIgnoreCase("INR")) {
            if (coins >= pricePoint) {
                p_Amount = (coins / pricePoint) * currencyPrice;
            } else {
                p_Amount = 0;
            }
        }
        return pointString + p_Amount;
    }

    /**
     * Same conversion as setRedeemPoints, but for a caller-supplied coin count, and it returns the
     * bare number without the "Rs " prefix. Example: 999 coins with pricePoint 1000 gives "0".
     */
    public static String setRedeemPointsForMarchandise(PerformanceOfMonth performanceOfMonth, int coins) {
        String currencyType = performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getCurrencyType();
        int currencyPrice = Integer.parseInt(performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getCurrencyPrice());
        int pricePoint = Integer.parseInt(performanceOfMonth.getCoinsSettings().getCoinsPoints().get(0).getRedemptionPoints().get(0).getPricePoints());
        int p_Amount = 0;
        if (currencyType.equalsIgnoreCase("INR")) {
            if (coins >= pricePoint) {
                p_Amount = (coins / pricePoint) * currencyPrice;
            } else {
                p_Amount = 0;
            }
        }
        return p_Amount + "";
    }

    /**
     * Returns the dialog without showing it, so the caller must call show() and later dismiss().
     * Because it is not cancelable, the back key cannot close it.
     */
    public static SweetAlertDialog startProgressDialog(Context context, String text) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(text);
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * Opens the shop home screen with a fixed box id and a "Shop" title, then initializes the
     * billing SDK. Any exception is only logged, so if startActivity throws, the SDK
     * initialization is skipped.
     */
    public static void hitToShop(Context context) {
        try {
            Intent i = new Intent(context, HomeActivity.class);
            i.putExtra("boxId", "5EFDD4E912DF5");
            i.putExtra("title", "Shop");
            context.startActivity(i);
            IABManager iabManager = new IABManager(context);
            iabManager.initializeSdk(true);
        } catch (Exception e) {
            MyLogger.println("check>>Valida>>>shopHit" + e.toString());
        }
    }

    /**
     * Avoids printing the manufacturer twice when the model already begins with it; the prefix
     * check is case-sensitive. Example: manufacturer "abc" with model "abc X1" returns the
     * capitalized model alone, while model "X1" gives the capitalized manufacturer, a space and
     * "X1".
     */
    public static String getDeviceName2() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return BaseUtility.capitalize(model);
        } else {
            return BaseUtility.capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDateCurrentTimeZone() {
        return "";
    }

    /**
     * 10 km gives 6.21371 miles.
     */
    public static double kmTomiles(double value) {
        return ((value * 0.621371));
    }

    /**
     * Divides by 1000 to get kilometres first, so 5000 m gives 5 km, then 3.106855 miles.
     */
    public static double meterTomiles(double value) {
        return ((value / 1000) * 0.621371);
    }

    /**
     * The factors here and in kmTomiles are rounded separately, so 100 km converted to miles and
     * back gives about 99.99972 km.
     */
    public static double milesTokm(double value) {
        return ((value * 1.60934));
    }

    /**
     * 2 miles gives 3.21868 km, then 3218.68 m.
     */
    public static double milesTometer(double value) {
        return ((value * 1.60934 * 1000));
    }
}
