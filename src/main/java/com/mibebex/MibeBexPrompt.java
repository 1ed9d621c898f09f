/*
 * Runs a one-shot prize wheel screen. Nine segments pair coin labels with colours, and tapping
 * play while online spins the wheel to a randomly chosen segment. When the wheel stops, the landed
 * label is posted to the server as a coin update, and the reply brings confetti and then either a
 * winnings dialog or a toast that closes the screen. A successful award is followed by a status
 * check, whose reply records whether the wheel should show again. Both replies arrive through one
 * success callback and are told apart by each request's action tag.
 */
package com.mibebex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.megoauth.AuthorisedPreference;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.meward.shop.DashBoardEarnRedeemHistory;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.mkiisoft.toaster.OnToasterFinish;
import com.mkiisoft.toaster.Toaster;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater so the VolleyClient instances it creates report their replies back
 * to this activity.
 */
public class MibeBexPrompt extends Activity implements IResponseUpdater {

    KonfettiView viewKonfetti;

    LuckyWheelView luckyWheelView;
    /**
     * Segment list handed to the wheel. A landed index is looked up here to get the coin label, so
     * its order must match the order the wheel shows.
     */
    List<LuckyItem> data = new ArrayList<>();
    /**
     * colour and values are parallel lists filled in onCreate, and entry j of each forms segment
     * j.
     */
    List<Integer> colour = new ArrayList<>();
    List<String> values = new ArrayList<>();
    Button start;
    /**
     * The "appInfo" preferences, where the landing handler writes showWheel as false.
     */
    SharedPreferences sharedPreferences;
    public String TODAY_DATE, TOMMAROW_DATE;
    FitSharedPrefreces fitSharedData ;
    ImageView gift_cancel ;
    Dialog dialognodevice;
     /**
      * Coin amount of the pending award. It is set when the update request is sent and read when
      * its reply arrives, so it can fill the dialog. It is volatile because the write and the read
      * happen in separate callbacks.
      */
     volatile int  totalcoins =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before any content view, so the layout inflates with it.
        Util.onActivityCreateSetTheme(this,this);
        // requestFeature must come before setContentView, because Android throws if it is called
        // after content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mibebex);
        sharedPreferences = getSharedPreferences("appInfo", Context.MODE_PRIVATE);

         start = (Button)findViewById(R.id.play);
         gift_cancel = (ImageView)findViewById(R.id.gift_cancel);
        viewKonfetti = findViewById(R.id.viewKonfetti);
        fitSharedData = new FitSharedPrefreces(MibeBexPrompt.this);
        // Both lists must be filled before the loop below. The loop walks colour.size() and
        // indexes values with the same j, so values must be at least as long as colour.
        setColours();
        setValues();

        luckyWheelView = (LuckyWheelView) findViewById(R.id.luckyWheel);

        // With nine entries in each list, j = 2 builds a segment labelled "1500" in the third
        // colour.
        for (int j = 0; j < colour.size(); j++) {
            LuckyItem luckyItem = new LuckyItem();
            luckyItem.topText = values.get(j);
            luckyItem.color = colour.get(j);
            data.add(luckyItem);
        }
        luckyWheelView.setData(data);
        luckyWheelView.setRound(10);



        gift_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MibeBexPrompt.this.finish();
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while offline do nothing and show no message, so no spin starts
                // without a connection to report the result.
                if(Utils.isOnline(MibeBexPrompt.this) ) {
                    // The target is chosen here rather than by the wheel, so each of the nine
                    // segments has an equal 1 in 9 chance.
                    int index = getRandomIndex();
                    MyLogger.println("MainActivity.onClick>>>>>>" + index);
                    luckyWheelView.startLuckyWheelWithTargetIndex(index);
                }

            }
        });

        luckyWheelView.setLuckyRoundItemSelectedListener(new LuckyWheelView.LuckyRoundItemSelectedListener() {
            @Override
            public void LuckyRoundItemSelected(int index) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The flag is written with commit, which is synchronous, before the network call,
                // so it is cleared even if the coin update later fails.
                editor.putBoolean("showWheel", false);
                editor.commit();
                MyLogger.println("coinssetting>>>>>>>>0>1111>"+index+"=====");
                // This catch also covers the Integer.parseInt inside hitForCoinsUpdate, so a bad
                // index or a non-numeric label sends nothing and shows nothing.
                try {
                    String coins=data.get(index).topText;
                    hitForCoinsUpdate(coins);
                }catch (Exception e){

                }
            }
        });
    }

    /**
     * Sends the landed amount to the server under the "UpdateCoins" tag. The reply comes back
     * through onServerResponseSuccess, which handles this tag in its award branch. The label is
     * parsed first, so a non-numeric label throws before any request is built.
     */
    public void hitForCoinsUpdate(String coins) {


        MyLogger.println("coinssetting>>>>>>>>1>>"+coins);
        // Stored before the request so the reply handler can show this amount. A second award
        // started before the reply arrives would overwrite it.
        this.totalcoins = Integer.parseInt(coins);
        VolleyClient volleyClient = new VolleyClient(MibeBexPrompt.this, MibeBexPrompt.this);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MibeBexPrompt.this);
        JSONObject jsonObject4Weight = new JSONObject();
        try {
            jsonObject4Weight.put("action", "CoinsUpdate");
            jsonObject4Weight.put("box_id", "gift");
            jsonObject4Weight.put("history_type", "gift");
            jsonObject4Weight.put("coins", coins);
            jsonObject4Weight.put("email", UserDetailEntity.getInstance(MibeBexPrompt.this).getEmail());
            jsonObject4Weight.put("mewardid", authorisedPreference.getMewardId());
            jsonObject4Weight.put("tokenkey", authorisedPreference.getTokenKey());
            jsonObject4Weight.put("encryption_status", "0");
            // The tag "UpdateCoins" is what the response handler compares against, and the request
            // runs behind a blocking progress prompt.
            volleyClient.makeRequest("https://secureservice.example/MasterService/service", jsonObject4Weight.toString(), "UpdateCoins", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a uniform index from 0 to data.size() - 1, which is 0 to 8 for nine segments.
     * Random.nextInt throws if data is empty.
     */
    private int getRandomIndex() {
        Random r = new Random();
        return r.nextInt(data.size() - 0) + 0;
    }

    /**
     * Returns 15 to 24 inclusive, since nextInt(10) yields 0 to 9.
     */
    private int getRandomRound() {
        Random r = new Random();
        return r.nextInt(10) + 15;
    }

    /**
     * Builds a countdown to tomorrow's date as "H hr M min S sec" and stores that date's string in
     * TOMMAROW_DATE. With "GetResult" it counts from the time saved under "newdatelong", otherwise
     * from now. If the saved time is missing (0), the result stays "NA".
     */
    private String getStringValues(String visibilyCheck){
        Calendar calendart = Calendar.getInstance();
        calendart.add(Calendar.DATE, 1);
        calendart.set(Calendar.HOUR, 0);
        calendart.set(Calendar.MINUTE, 0);
        calendart.set(Calendar.SECOND, 0);
        calendart.set(Calendar.MILLISECOND, 0);

        long dateMiliSeconds = calendart.getTimeInMillis();
        // Formatting here and reparsing in getDateWheelMiliseconds drops the time of day, giving
        // the start of tomorrow in the default time zone.
        TOMMAROW_DATE = new SimpleDateFormat("dd/MM/yyyy").format(dateMiliSeconds);

        long todaydatetmp = 0;
        long futureDateInMillis = 0L;
        String timing = "NA";
          if(visibilyCheck.equalsIgnoreCase("GetResult")) {
              todaydatetmp = sharedPreferences.getLong("newdatelong", 0);
              futureDateInMillis = getDateWheelMiliseconds(TOMMAROW_DATE);
          }
          else {
              todaydatetmp = java.util.Calendar.getInstance().getTimeInMillis();
              futureDateInMillis = getDateWheelMiliseconds(TOMMAROW_DATE);
          }
        long seconds = 0L;
        if(todaydatetmp!=0){
            // For example, a difference of 5,430,000 ms is 5430 seconds, which gives 1 hr 30 min
            // 30 sec (5430 / 3600 = 1, 1830 / 60 = 30, 5430 % 60 = 30).
            long diff = futureDateInMillis - todaydatetmp;
            seconds = diff/1000;
            long hours = seconds / 3600;
            long minutes = (seconds % 3600) / 60;
            long sec = seconds % 60;
            timing = hours+" hr "+minutes+" min "+sec+" sec";

        }
        MyLogger.println("MainActivity.onClick>>>>>getStringValues>"+TOMMAROW_DATE+"====="+futureDateInMillis+"=="+todaydatetmp);
        // Used only for the log line below; it does not change the returned text.
        long remainder = seconds % 3600;
        MyLogger.println("MainActivity.onClick>>>>>getStringValues2>=="+remainder+"===="+remainder % 60);

        return timing;
    }

    /**
     * Parses a dd/MM/yyyy string to epoch milliseconds at the start of that day, and returns 0 if
     * parsing fails.
     */
    private long getDateWheelMiliseconds(String completeDate){

        long dateMiliSeconds=0;
        try {
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date date = df.parse(completeDate);
             dateMiliSeconds = date.getTime();
        }catch (Exception e){

        }
        return dateMiliSeconds;
    }

    @Override
    public void onServerResponseSuccess(String action, String result) throws Exception {
        if (result != null && action.equalsIgnoreCase("CheckCoinsStatus")) {
            MyLogger.println("CheckCoinsStatus>>>check>>>>>1>>>>>>>" + action + "===========" + result);
            JSONObject jsonObject = new JSONObject(result);
            MyLogger.println("check Wheel visiblity>>>>Mai>" + action + "===========" + result);
            String mainStatus = jsonObject.getString("status");
            String msg = jsonObject.getString("msg");
            // Only the exact pair of status "1" and message "Updated today" (case ignored) hides
            // the wheel. Any other reply turns it back on.
            if (mainStatus.equalsIgnoreCase("1") && msg.equalsIgnoreCase("Updated today")) {
                fitSharedData.setShowingWheel(false);
            }
            else{
                fitSharedData.setShowingWheel(true);
            }
        }
        else {
            JSONObject jsonObject = new JSONObject(result);
            MyLogger.println("Weater>>>check>>>>>1>>" + result);
            String mainStatus = jsonObject.getString("status");
            // Confetti fires before the status is checked, so it also plays for a refused award.
            // Particles start 50 px above the top edge, across the full width plus 50 px on each
            // side, and emit at 300 per second for 3 seconds, each living 2 seconds.
            viewKonfetti.build()
                    .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                    .setDirection(0.0, 359.0)
                    .setSpeed(1f, 5f)
                    .setFadeOutEnabled(true)
                    .setTimeToLive(2000L)
                    .addShapes(Shape.CIRCLE, Shape.RECT)
                    .addSizes(new Size(12, 5f))
                    .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                    .stream(300, 3000L);

            // On success the dialog shows the stored totalcoins, not a value from the reply. The
            // status check is then sent to update the visibility flag.
            if (mainStatus.equalsIgnoreCase("1")) {
                String msg = jsonObject.getString("msg");
                String totalmsg = "Congratulation. You Won "+this.totalcoins+" coins";
                showDialog(MibeBexPrompt.this,totalcoins);
                hitForShowWheel("success");
            } else {

                // A refused award shows a short toast and closes the screen once the toast ends.
                setFinishcall("Sorry . you are already get the coins!");
            }
        }
    }


                /**
                 * Shows msg and finishes the activity from the toaster's finish callback.
                 */
                private void setFinishcall(String msg){
                    Toaster.getInstance().makeText(MibeBexPrompt.this, msg, Toast.LENGTH_SHORT, new  OnToasterFinish(){

                        @Override
                        public void finish() {
                            MyLogger.println("coinssetting>>>>>>>>1>finishcall>");
                         callfinish();

                        }
                    });
                }

                private void callfinish(){
                    // Posting to the UI thread makes finish run on the main thread, whatever
                    // thread the callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MibeBexPrompt.this.finish();
                        }
                    });
                }


            @Override
    public void onServerResponseError(String action, String result) {
        MyLogger.println("coinssetting>>>>>>>>1>onServerResponseError>"+action+"====="+result);
    }

    /**
     * Nine opaque colours in segment order, and their count must match setValues.
     */
    private void setColours() {
        colour.add(0xFFF498A9);
        colour.add(0xFFF59C9B);
        colour.add(0xFFFBBD8A);
        colour.add(0xFFFFE48C);
        colour.add(0xFFD5E287);
        colour.add(0xFFB4D989);
        colour.add(0xFF7FCDB5);
        colour.add(0xFF7E8BCB);
        colour.add(0xFF877BB9);
    }
    /**
     * Nine coin labels in segment order. Each must parse as an int, because the landed label goes
     * through Integer.parseInt.
     */
    private void setValues() {
        values.add("500");
        values.add("1000");
        values.add("1500");
        values.add("2000");
        values.add("2500");
        values.add("3000");
        values.add("3500");
        values.add("4000");
        values.add("4500");
    }
    /*******
     * The method opens the dialog announcing the won credits
     ********/
    private void showDialog(final Context con,int xPos) {
        MyLogger.println("BackgroundConnectionCall.showDialog dialog 1");
        dialognodevice = new Dialog(con) {

            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        // The title feature is removed before setContentView, under the same ordering rule as the
        // activity window.
        dialognodevice.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialognodevice.setContentView(R.layout.credit_wheel_dialog);
        dialognodevice.setTitle("");
        // Copies the current window attributes and only widens the dialog to the full screen
        // width, keeping its height to the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialognodevice.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialognodevice.getWindow().setAttributes(lp);
        MyLogger.println("BackgroundConnectionCall.showDialog dialog 8");
        // A transparent window background means only the layout's own drawing shows around its
        // edges.
        dialognodevice.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView title = ((TextView) dialognodevice.findViewById(R.id.title_id));
        TextView CreditdButton = (TextView) dialognodevice.findViewById(R.id.creditd_btn);
        TextView shopButton = (TextView) dialognodevice.findViewById(R.id.shop_button);
        title.setText("You won "+xPos+" credits.The credits have been added to your wallet.Use earned credits to buy exclusive Stridely Merchandise at discounted prices.");
        // Each of the three exits below dismisses the dialog and finishes the activity, so the
        // screen never returns to the wheel after a win. This one first opens the earn and redeem
        // history screen.
        CreditdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent mIntent = new Intent(con,DashBoardEarnRedeemHistory.class);
                startActivity(mIntent);
                dialognodevice.dismiss();
                finish();
            }
        });

        shopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the shop through Utility before closing.
                Utility.hitToShop(con);
                dialognodevice.dismiss();
                finish();
            }
        });

        // Cancelling with back or a touch outside ends the screen the same way.
        dialognodevice.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                dialognodevice.dismiss();
                finish();
            }
        });
        dialognodevice.show();
    }

    /**
     * Sends a "CheckCoinsStatus" request, whose reply sets the wheel visibility flag in
     * onServerResponseSuccess. hittag is only logged.
     */
    public void hitForShowWheel(String hittag) {


        MyLogger.println("coinssetting>>>>>>>>1>>"+hittag);

        VolleyClient volleyClient = new VolleyClient(MibeBexPrompt.this, MibeBexPrompt.this);
        AuthorisedPreference authorisedPreference = new AuthorisedPreference(MibeBexPrompt.this);
        JSONObject jsonObject4Weight = new JSONObject();
        try {
            jsonObject4Weight.put("action", "CheckCoinsStatus");
            jsonObject4Weight.put("email", UserDetailEntity.getInstance(MibeBexPrompt.this).getEmail());
            jsonObject4Weight.put("mewardid", authorisedPreference.getMewardId());
            jsonObject4Weight.put("tokenkey", authorisedPreference.getTokenKey());
            jsonObject4Weight.put("encryption_status", "0");
            volleyClient.makeRequest("https://secureservice.example/MasterService/service", jsonObject4Weight.toString(), "CheckCoinsStatus", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(viewKonfetti!=null){
            viewKonfetti = null;
        }
        if(luckyWheelView!=null){
            luckyWheelView =null;
        }
        MyLogger.println("CheckCoinsStatus>>>check>>>>>1>>>>>>>" + this.colour + "===========" + this.values + "=====" + this.data);
        if(this.colour!=null){
            this.colour.clear();
        }
        if(this.values!=null){
            this.values.clear();
        }
        if(this.data!=null){
            this.data.clear();
        }
        MyLogger.println("CheckCoinsStatus>>>check>>>>>2>>>>>>>" + this.colour + "===========" + this.values + "=====" + this.data);
    }
}
