/*
 * Shows the user's credit total and links to the earn/redeem history, the shop and a credits
 * leaderboard. In onCreate, IABManager and AppSharedData are created before the total is
 * requested, because the asynchronous totalCoins callback writes into sharedData and
 * total_credits. Online, the total is fetched through IABManager; offline, the cached count from
 * AppSharedData is shown. totalCoins saves every received total to that same store, which is what
 * the offline path reads on a later launch. The custom action bar reports clicks through
 * ActionBarClicks; of its callbacks, only onBackClick does anything, finishing the activity.
 */
package com.quaneno;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.analytics.AnalytcsManager;
import com.alrario.LeaderBoardActivityApp;
import com.syrofen.activities.SyncAdaptor;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.dravavik.Utility;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.meward.shop.DashBoardEarnRedeemHistory;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class DashBoardCreditsWalletFragment extends AppCompatActivity implements ICoinsInfo, ActionBarClicks {
    private Context mContext;
    AppSharedData sharedData;
    AnalytcsManager analytcsManager;
    TextView  history_detail,total_credits;
    ShadowActionBar actionBar;
    TextView btn_redeemnow;
    IABManager iabManger;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any theme it applies is in place when the layout is
        // inflated.
        Util.onActivityCreateSetTheme(this, this);

        setContentView(R.layout.dashboard_credits_wallet_new);
        // This activity implements ActionBarClicks, so it can be passed in as the receiver of the
        // click callbacks defined further down.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.credits), false, false, false,true);

        mContext = this;
        history_detail=findViewById(R.id.history_detail);
        btn_redeemnow=findViewById(R.id.btn_redeemnow);
        total_credits=findViewById(R.id.total_credits);

        // The SDK is initialised before getTotalCoinsInfo is called below, and sharedData is
        // created here because the offline branch reads it straight away.
        iabManger = new IABManager(mContext);
        sharedData=new AppSharedData(mContext);
        iabManger.initializeSdk(true);
        // Online: fetch the coin total from the server; offline: show the cached value
        if (Utils.isNetworkAvailable(mContext)) {
            // The result comes back later through totalCoins, or through fetchError, which ignores
            // it. Until then total_credits keeps whatever text the layout gave it.
            iabManger.getTotalCoinsInfo(this);
        }else{
            total_credits.setText(""+sharedData.getTotalCoins());
        }

        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);

        history_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              Intent intent= new Intent(mContext, DashBoardEarnRedeemHistory.class);
                startActivity(intent);
            }
        });

        btn_redeemnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new authorizer is built and initialised on every tap. One of two SDK variants
                // is then chosen by comparing the app's package name, ignoring case, with a fixed
                // name.
                MegoAuthorizer authorizer = new MegoAuthorizer(DashBoardCreditsWalletFragment.this);
                authorizer.initializeSdk();

                if(getApplicationContext().getPackageName().equalsIgnoreCase("com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers"))
                    authorizer.initializeSdkEcho();
                else
                    authorizer.initializeSdkMevo();

                AuthorisedPreference preference = new AuthorisedPreference(DashBoardCreditsWalletFragment.this);
                // The sync runs only when a stored token exists, is longer than four characters
                // and contains a fixed marker string. The null check comes first, so the later
                // calls on the token cannot throw for a missing token.
                if (preference.getTokenKey() != null && preference.getTokenKey().length() > 4 && preference.getTokenKey().contains("V22ggPpsJ")) {
                    MyLogger.println("inside syncadaptor is callled here");
                    SyncAdaptor mSyncAdaptor = new SyncAdaptor();
                    mSyncAdaptor.startSynchingEcho(DashBoardCreditsWalletFragment.this, "", "");
                }

                // The shop opens on every tap, whether or not the sync above was started.
                Utility.hitToShop(mContext);
            }
        });

        // Failures from screen tracking are swallowed, so they cannot abort onCreate.
        try {
            analytcsManager.screenTracking(this, "CREDITS");
        }catch (Exception e){}

    }

    /**
     * Callback for getTotalCoinsInfo. The total is saved first, so the offline branch of onCreate
     * can show it later. The label is then updated through runOnUiThread, so the view is touched
     * on the UI thread even when the callback arrives on another thread. mContext is this
     * activity, so the cast to Activity succeeds.
     */
    @Nullable
    @Override
    public void totalCoins(int i) {
        sharedData.setTotalCoins(i);
        Activity activity= (Activity) mContext;
        final int coins=i;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Prefixing with an empty string turns the int into text; passing the int straight
                // to setText would make TextView treat it as a string resource id.
                total_credits.setText(""+coins);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_credits, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The leaderboard item is consumed here by returning true; every other item goes to
            // the superclass.
            case R.id.leaderboard:

                Intent intent2 = new Intent(this, LeaderBoardActivityApp.class);
                intent2.putExtra("type","credits");
                startActivity(intent2);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackClick() {
        // Closes this screen and returns to whatever screen started it.
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    /**
     * Errors from the coin request are ignored, so the label keeps its cached or layout text.
     */
    @Override
    public void fetchError(String s, String s1) {

    }
}
