/*
 * Runs the refer-and-earn screen: it shows the user's own promo code, lets the user copy or share
 * it, and sends a typed coupon code to the server for redemption. onCreate wires the views, then
 * either shows the code cached in AppSharedData or asks the server for it through VolleyClient.
 * Both server calls come back through onServerResponseSuccess, told apart by their tags
 * "GetMyCode" and "ReedemCode". The redeem handler saves the typed text in cuponValue before
 * sending, and the response handler reads it back when a challenge coupon succeeds, so that field
 * links the two steps.
 */
package com.dravavik.social;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.syrofen.activities.MegoUserEventLogger;
import com.dravavik.bledemo.animationutil.AnimUtil;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import org.json.JSONObject;

public class ContestActivity extends AppCompatActivity implements IResponseUpdater, ActionBarClicks
{

    ShadowActionBar actionBar;
    TextView mycode ,redeem;
    ShareHandler shareHandler;
    EditText cuponCode;
    VolleyClient client;
    /**
     * Holds the coupon text from the most recent redeem tap, so a later "RedeemChallenge" response
     * records the code that was actually submitted.
     */
    String  cuponValue = "NA";
    AppSharedData sharedData;
    AnalytcsManager analytcsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setOrientation(this);

        super.onCreate(savedInstanceState);

        Util.onActivityCreateSetTheme(this,this);

        setContentView(R.layout.contest_activity);

        MegoUserEventLogger.terminateEvent(this,true,EventConstants.Promotions);

        Utils.setstatusBarColor(R.color.challenges_header_status,this);

        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.menu_referearn), false, false, false, false);

        sharedData = new AppSharedData(getApplicationContext());

        client = new VolleyClient(this,this);

        mycode = (TextView) findViewById(R.id.tv_mypromocode);

        redeem = (TextView) findViewById(R.id.txtDone);


        cuponCode = (EditText) findViewById(R.id.et_cuponcode);

        shareHandler = new ShareHandler(this, "25");

        analytcsManager =new AnalytcsManager();
        analytcsManager.getInstanse(this);

        // Splits a tap by where it is lifted. The area from the view's right edge inward by its
        // total right padding, which includes any compound drawable, shares the app link. A lift
        // anywhere else copies the code. For example, with a width of 600 and a total right
        // padding of 80, a lift at x 520 or more shares, and one at x 519 copies.
        mycode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP)
                {

                    // A touch on the right drawable shares the app link; elsewhere copies the code
                    if (event.getX() >= (mycode.getWidth() - mycode.getTotalPaddingRight())) {
                        shareHandler.share1("https://fitapp.example/androidapp/");
                        return true;
                    }
                    else
                    {
                        android.content.ClipboardManager clipboardManager=(android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        clipboardManager.setText(mycode.getText());
                        Toast.makeText(ContestActivity.this, getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning true for every event consumes the whole gesture, so the view's own
                // click handling never runs for these touches.
                return true;
            }
        });

        // mClick goes in with the redeem view; its branches pick an action by comparing the
        // clicked view's id with redeem and mycode.
        AnimUtil.ButtonAnimation(mClick, redeem);

        // A cached code is used unless it is "NA" or blank. In either of those cases the code is
        // fetched by email, and the "GetMyCode" response caches it, so later visits skip the
        // request.
        if(!sharedData.getMyCode().equalsIgnoreCase("NA") && sharedData.getMyCode().trim().length() != 0)
           mycode.setText(sharedData.getMyCode());
        else
        {
            MyLogger.println("Dashboard getMyCode hit 3333 : "+ sharedData.getMyCode());
            client.makeRequest("https://srv.fitapp.example/api/v3.0/getMyCode", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(this).getEmail()),
                    "GetMyCode", false, VolleyClient.PromptTypes.None,"");
        }
        // Any exception from tracking is swallowed, so a tracking failure cannot stop onCreate
        // from finishing.
        try
        {
            analytcsManager.screenTracking(this,"REFER N EARN");
        }catch (Exception e)
        {

        }
    }

    /**
     * This function is used for force portrait orientation for particular activity
     */
    public static void setOrientation(Activity activity)
    {
        // The log text refers to the platform rule that only fullscreen opaque activities may
        // request an orientation.
        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        // On API 26 and above, no orientation is requested and the activity keeps whatever the
        // manifest or the system decides.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception
    {
        // Handles the coupon result. The server's moduleName decides what is stored, and on
        // success every known module closes the screen.
        if(tag.equalsIgnoreCase("ReedemCode"))
        {
            JSONObject object = new JSONObject(response);
            // getString throws if moduleName is missing, and the exception leaves this method
            // through its throws clause. optBoolean makes a missing status count as failure.
            String moduleName = object.getString("moduleName");
            boolean success = object.optBoolean("status");

            // The message is shown before any branch runs, so the user sees it on failure and for
            // unknown module names too, which only toast and keep the screen open.
            Utils.showToast(this,object.optString("msg"));
            if(moduleName.equalsIgnoreCase("RedeemPremium"))
            {
                if (success) {
                    // Records the premium coupon as redeemed by storing the flag value 1.
                    new AppSharedData(this).setCuponEnabled(1);
                    finish();

                }

            }  else if(moduleName.equalsIgnoreCase("RedeemChallenge"))
            {
                if (success) {
                    AppSharedData sharedData = new AppSharedData(this);
                    sharedData.setChallengeCuponRedeemed(cuponValue);
                    finish();
                }
            }
            else if(moduleName.equalsIgnoreCase("RedeemContest"))
            {
                if (success) {
                    finish();
                }
            }
            else if(moduleName.equalsIgnoreCase("RedeemReferral"))
            {
                if (success) {
                    finish();
                }
            }
        }
        // Shows the fetched code and caches it. A response without "myCode" throws before either
        // step runs.
        if(tag.equalsIgnoreCase("GetMyCode"))
        {
            JSONObject object = new JSONObject(response);
            String code = object.getString("myCode");
            mycode.setText(code);
            sharedData.setMyCode(code);
        }
    }

    @Override
    public void onServerResponseError(String errorTag, String error)
    {
        // Every failed request, whichever tag it had, just toasts the error text.
        Utils.showToast(ContestActivity.this, error);
    }

    @Override
    public void onTurbleshootClick()
    {

    }

    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }
    public void onBackHeadClick(){

    }

    @Override
    public void onFilterClick() {

    }
    View.OnClickListener mClick = new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == redeem.getId()) {
                cuponValue = cuponCode.getText().toString();
                // Only the length check uses the trimmed text. For example, " ab " trims to "ab"
                // (length 2) and is rejected, while "ab c" (length 4) is accepted.
                if(cuponValue.trim().length() < 4)
                {
                    Utils.showToast(ContestActivity.this, getResources().getString(R.string.valid_cupon));
                }
                else
                {
                    // Sends the untrimmed text under tag "ReedemCode" with a "Validating..."
                    // progress prompt. The result arrives in onServerResponseSuccess.
                    client.makeRequest("https://srv.fitapp.example/api/v3.0/redeemCoupon", Utils.getSingleKeyJson("code", cuponValue), "ReedemCode", true, VolleyClient.PromptTypes.CircleWithBackground, "Validating...");

                }


            } else if(id == mycode.getId())
            {
                // Performs the same copy-and-toast step as the touch listener's non-share branch.
                android.content.ClipboardManager clipboardManager=(android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(mycode.getText());
                Toast.makeText(ContestActivity.this, getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
            }
        }
    };
}
