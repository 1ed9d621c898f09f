/*
 * A screen that shows the user's own promo code and lets them redeem a coupon. On create it shows
 * the code cached in AppSharedData, or asks the server for it when the cache holds "NA" or blank
 * text. Both requests go through one VolleyClient, and their replies arrive in
 * onServerResponseSuccess or onServerResponseError, told apart by the request tag. Each tag passed
 * to makeRequest must match the one tested in the response handler, ignoring case. A successful
 * redemption may store a flag or the redeemed code in shared data before the screen closes.
 */
package com.melsavia.social;

import android.app.Activity;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import org.json.JSONObject;

public class ContestActivity extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    AppSharedData sharedData;
    ShadowActionBar actionBar;

    VolleyClient client;

    TextView redeem, mycode;
    EditText cuponCode;
    /**
     * Holds the coupon text captured when redeem was tapped, so the RedeemChallenge reply saves
     * the code that was sent even if the field was edited afterwards; it stays "NA" until a redeem
     * attempt.
     */
    String cuponValue = "NA";

    ShareHandler shareHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_activity);
        MegoUserEventLogger.terminateEvent(this,true,EventConstants.Promotions);
        Utils.setstatusBarColor(R.color.challenges_header_status, this);
        actionBar = new ShadowActionBar(this, this, this.getResources().getString(R.string.menu_referearn), false, false, false, false);

        sharedData = new AppSharedData(getApplicationContext());
        client = new VolleyClient(this, this);
        mycode = (TextView) findViewById(R.id.tv_mypromocode);
        redeem = (TextView) findViewById(R.id.txtDone);
        cuponCode = (EditText) findViewById(R.id.et_cuponcode);
        redeem.setOnClickListener(mClick);

        shareHandler=new ShareHandler(this,"25");

        // A tap on the right drawable shares the code, a tap elsewhere copies it
        mycode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // The share zone runs from getRight() minus the total right padding, which
                    // includes the compound drawable, to the right edge: with right 600 and total
                    // padding 80, a release at raw x 520 or more shares, and 519 copies.
                    if (event.getRawX() >= (mycode.getRight() -  mycode.getTotalPaddingRight())) {
                        shareHandler.share1("http://www.fitapp.example/androidapp");
                    }
                    else
                    {
                        ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                        cm.setText(mycode.getText());
                        Toast.makeText(ContestActivity.this, getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
                    }
                }
                // Every touch event is consumed, including down and move, so the view does not get
                // its own click handling.
                return true;
            }
        });

        // A cached value of "NA" in any case, or whitespace only, means no code is known yet.
        if (!sharedData.getMyCode().equalsIgnoreCase("NA") && sharedData.getMyCode().trim().length() != 0) {
            mycode.setText(sharedData.getMyCode());
        } else {
            MyLogger.println("Dashboard getMyCode hit 3333 : " + sharedData.getMyCode());
            // Sends a JSON body with the single key "email" and shows no progress prompt; the
            // reply is handled under the "GetMyCode" tag.
            client.makeRequest("https://srv.fitapp.example/api/v3.0/getMyCode", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(this).getEmail()), "GetMyCode", false, VolleyClient.PromptTypes.None, "");
        }

    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int Id = v.getId();
            if (Id == redeem.getId()) {
                cuponValue = cuponCode.getText().toString();
                // The length check uses the trimmed text, but the untrimmed text is sent: " ab1 "
                // trims to 3 characters and is rejected, while "ABCD" goes to the server.
                if (cuponValue.trim().length() < 4) {
                    Utils.showToast(ContestActivity.this, ContestActivity.this.getResources().getString(R.string.valid_cupon));
                } else {
                    // The tag is spelled "ReedemCode" here and must stay identical to the check in
                    // onServerResponseSuccess.
                    client.makeRequest("https://srv.fitapp.example/api/v3.0/redeemCoupon", Utils.getSingleKeyJson("code", cuponValue), "ReedemCode", true, VolleyClient.PromptTypes.CircleWithBackground, "Validating...");
                }
            } else if (Id == mycode.getId()) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
                cm.setText(mycode.getText());
                Toast.makeText(ContestActivity.this, ContestActivity.this.getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        if (reqTag.equalsIgnoreCase("ReedemCode")) {
            JSONObject mainObj = new JSONObject(response);
            // getString throws if moduleName is absent, so no toast appears. optBoolean and
            // optString fall back to false and "", so a reply without status keeps the screen
            // open.
            String moduleName = mainObj.getString("moduleName");
            boolean status = mainObj.optBoolean("status");
            String message = mainObj.optString("msg");
            // The server message is toasted for every module name, including unknown ones and
            // failures.
            Utils.showToast(ContestActivity.this, message);

            if (moduleName.equalsIgnoreCase("RedeemPremium")) {
                if (status) // status true
                {
                    (new AppSharedData(this)).setCuponEnabled(1);
                    finish();
                }
            } else if (moduleName.equalsIgnoreCase("RedeemChallenge")) {
                if (status) // status true
                {
                    (new AppSharedData(this)).setChallengeCuponRedeemed(cuponValue);
                    finish();
                }


            } else if (moduleName.equalsIgnoreCase("RedeemContest")) {
                // Contest and referral redemptions store nothing locally; a true status only
                // closes the screen.
                if (status) // status true
                {
                    finish();
                }
            } else if (moduleName.equalsIgnoreCase("RedeemReferral")) {
                if (status) // status true
                {
                    finish();
                }
            }
        }

        // This is a separate if rather than else-if; the two tags differ, so at most one branch
        // runs.
        if (reqTag.equalsIgnoreCase("GetMyCode")) {
            JSONObject mainObj = new JSONObject(response);
            // If myCode is absent, getString throws before anything is shown or cached. Once
            // saved, the next onCreate skips the request.
            String userCode = mainObj.getString("myCode");
            mycode.setText(userCode);
            sharedData.setMyCode(userCode);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    /**
     * Errors are shown as a toast. A failed GetMyCode saves nothing, so the next launch asks
     * again.
     */
    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {
        Utils.showToast(ContestActivity.this, errorMessage);
    }

    @Override
    public void onBackClick() {
        // Back in the custom action bar just closes the screen, discarding any typed coupon.
        finish();
    }

    /**
     * The other action bar callbacks are left empty; this screen reacts only to back.
     */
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
    public void onBackHeadClick() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCrossIconClick() {

    }
}
