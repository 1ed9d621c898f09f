/*
 * Shows one challenge's details and lets the user join it by paying the joining fee in credits. It
 * fills the header from the ChallengeMyAllEntity passed under "Challenge", then requests the rules
 * from the server and the coin total from IABManager. onServerResponseSuccess dispatches replies
 * on their request tag. A successful join fires an event through MevoEventTrigger, whose
 * onResponse callback deducts the fee locally and closes the screen with RESULT_OK. Joining works
 * only after the detail reply has filled challengeDetail, because the join handler reads its
 * property and event ids.
 */
package com.dravavik.challengesnew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.AnalytcsManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.alrario.LeaderBoardActivityApp;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Serves as callback for VolleyClient replies, the coin total, toolbar clicks, the join button and
 * the event trigger result.
 */
public class ChallengesDetailActivity extends AppCompatActivity implements IResponseUpdater, ICoinsInfo, ActionBarClicks, View.OnClickListener, IsucessListener {
    private ChallengeMyAllEntity challengeMyAllEntity;
    private Context mContext;
    private VolleyClient client;
    Gson json;
    ShadowActionBar actionBar;
    AnalytcsManager analytcsManager;
    IABManager iabManager;
    AppSharedData sharedData;
    LoginAuthenticator authenticator;
    MevoEventTrigger eventTrigger;
    /**
     * Null until the "ChallengeDetail" reply is parsed; onClick ignores join taps until then.
     */
    private ChallengeIndividualDetailEntity challengeDetail;
    private TextView tvRules, tvJoin;
ImageView clk_challenge_ldr;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the orientation request is in place before the activity
        // is set up.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this,this);
        setContentView(R.layout.challenge_detail_new);
        mContext = this;
        // Precondition: the launching Intent must carry a ChallengeMyAllEntity under "Challenge".
        // It is dereferenced a few lines below and throughout without a null check.
        challengeMyAllEntity = (ChallengeMyAllEntity) getIntent().getSerializableExtra("Challenge");
        client = new VolleyClient(this, this);
        analytcsManager = new AnalytcsManager();
        analytcsManager.getInstanse(this);
        authenticator = new LoginAuthenticator(this);
        actionBar = new ShadowActionBar(this, this, challengeMyAllEntity.getChallengeName(), false, false, false, false);
        iabManager = new IABManager(this);
        iabManager.initializeSdk(true);
        sharedData = new AppSharedData(this);
        eventTrigger = new MevoEventTrigger(this, "challengeDetailActivity");
        json = new Gson();
        Utils.setstatusBarColor(R.color.social_header_status, ChallengesDetailActivity.this);
        initView();
        try {
            analytcsManager.screenTracking(this, "CHALLENGE_DETAIL");
        } catch (Exception e) {
        }
    }
    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity mActivity) {

        MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initView() {
        ImageView ivTopImage =  findViewById(R.id.ivTopImage);
        TextView tvChallengeTitle=  findViewById(R.id.tvChallengeTitle);
        TextView tvJoiningCredits =  findViewById(R.id.tvJoiningCredits);
        TextView tvJoiningCreditsAmount =  findViewById(R.id.tvJoiningCreditsAmount);
        TextView tvWinningCredits =  findViewById(R.id.tvWinningCredits);
        TextView tvWinningCreditsAmount =  findViewById(R.id.tvWinningCreditsAmount);
        clk_challenge_ldr =  findViewById(R.id.clk_challenge_ldr);
        tvRules =  findViewById(R.id.tvRules);
        tvJoin =  findViewById(R.id.tvJoin);

        ivTopImage.setTag(challengeMyAllEntity.getImageUrl());
        // The shimmer keeps running until makeImageRequestSpinKit reports a loaded image.
        final ShimmerFrameLayout mShimmerViewContainer = (ShimmerFrameLayout) findViewById(com.example.mevoblogs.R.id.main_progress);
        //start shimmer
        mShimmerViewContainer.startShimmer();
        makeImageRequestSpinKit(ivTopImage,mShimmerViewContainer, challengeMyAllEntity.getImageUrl(),ChallengesDetailActivity.this);
        tvChallengeTitle.setText(challengeMyAllEntity.getChallengeName());
        // These two are fixed labels; the amounts go into tvJoiningCredits and tvWinningCredits,
        // where credits of 50 show as "50 Credits".
        tvJoiningCreditsAmount.setText("JOINING FEE");
        tvWinningCreditsAmount.setText("WINNING AMOUNT");
        tvJoiningCredits.setText(challengeMyAllEntity.getCredits() + " Credits");
        tvWinningCredits.setText(challengeMyAllEntity.getCreditsPot() + " Credits");
        fetchDetail();
        // Skips the coin lookup for the fixed default account. The join check then compares
        // against whatever total shared data already holds.
        if (!UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com"))
            iabManager.getTotalCoinsInfo(this);

        tvJoin.setOnClickListener(this);
        clk_challenge_ldr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChallengesDetailActivity.this, LeaderBoardActivityApp.class);
                intent.putExtra("type","challenge");
                // The id goes out as a String extra, built by concatenating with an empty string.
                intent.putExtra("challengeId",""+ChallengesDetailActivity.this.challengeMyAllEntity.getChallengeId());
                ChallengesDetailActivity.this.startActivity(intent);
            }
        });

    }


    /**
     * With no network nothing is requested and challengeDetail stays null, so the join button does
     * nothing.
     */
    private void fetchDetail() {
        if (Utils.isNetworkAvailable(mContext)) {
            try {
                client.makeRequest("https://srv.example/api/v3.0/getChallengeDetails", getRequestParam(), "ChallengeDetail", true, VolleyClient.PromptTypes.CircleWithWait, "Fetching...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Both the detail and the join requests use this body: {"email": ..., "challengeId": <long>}.
     */
    private String getRequestParam() throws Exception {
        JSONObject jsondata = new JSONObject();
        jsondata.put("email", UserDetailEntity.getInstance(this).getEmail());
        jsondata.put("challengeId", challengeMyAllEntity.getChallengeId());
        return jsondata.toString();
    }


    @Override
    public void fetchError(String tag, String errorMsg) {

    }

    @Override
    public void onServerResponseSuccess(String methodName, String response) throws Exception {
        // A join counts as successful only when the raw reply contains the exact success text. Any
        // other join reply, or a reply whose tag matches neither branch, falls to the last branch
        // and is read as a ChallengeRegisterEntity message.
        if (methodName.equalsIgnoreCase("ChallengeDetail") && response != null) {
            challengeDetail = json.fromJson(response, ChallengeIndividualDetailEntity.class);
            tvRules.setText(Utils.fromHtml(challengeDetail.getChallengeRule()));

        } else if (methodName.equalsIgnoreCase("JoinChallenge") && response != null && response.contains("Challenge joined successfully")) {
            Toast.makeText(this, getResources().getString(R.string.join_challenge_success), Toast.LENGTH_SHORT).show();
            HashMap<String, Object> map = new HashMap<>();
            // Keyed by the property id from the detail reply. The trigger reports back through
            // onResponse with this activity as listener.
            map.put(challengeDetail.getPropertyid(), "join");
            eventTrigger.sendAction("Complete", challengeDetail.getEventid(), map, this);
            // Hiding the button stops a second join request from this screen.
            tvJoin.setVisibility(View.GONE);
        } else {
            ChallengeRegisterEntity challengeRegisterEntity = json.fromJson(response, ChallengeRegisterEntity.class);
            Utils.showToast(this, challengeRegisterEntity.getMsg());
        }
    }

    @Override
    public void onServerResponseError(String tag, String errorMsg) {

    }

    @Override
    public void totalCoins(int coins) {
        // Feeds the fee check in onClick and the deduction in onResponse.
        sharedData.setTotalCoins(coins);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvJoin:
                if (challengeDetail != null) {
                    // Only a fee strictly above the balance is refused. A fee of 50 with 40 coins
                    // shows the insufficient toast, while 50 with 50 coins sends the join request.
                    if (challengeMyAllEntity.getCredits() > sharedData.getTotalCoins()) {
                        Utils.showToast(this, getResources().getString(R.string.challenge_insuficient));
                    } else {
                        try {
                            client.makeRequest("https://srv.example/api/v3.0/joinChallenge", getRequestParam(), "JoinChallenge", true, VolleyClient.PromptTypes.CircleWithWait, "Fetching...");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }
    }

    @Override
    public void onResponse(String eventName, boolean status) {
        MyLogger.println("check>>>credits>>>>ChallengesDetailActivity>>" + status + "=======credits=====" + eventName);

        if (status) {
            // Deducts the fee from the locally stored total: 120 coins minus a 50 fee leaves 70.
            int coin = sharedData.getTotalCoins() - challengeMyAllEntity.getCredits();
            sharedData.setTotalCoins(coin);
            // Posted on the main Looper so setResult and finish run on the UI thread, 1000 ms
            // after the event result arrives.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1000);

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * First tries Picasso's caches only (NetworkPolicy.OFFLINE), then on failure retries while
     * skipping the disk cache read (NO_CACHE). Nothing loads when Utility.isValid rejects the URL,
     * and the shimmer started by initView keeps running.
     */
    public void makeImageRequestSpinKit(final ImageView content_image, final ShimmerFrameLayout placeholder, final String imageUrl, final Context context) {
        if (Utility.isValid(imageUrl))
            Picasso.with(context).load(imageUrl).networkPolicy(NetworkPolicy.OFFLINE).stableKey(imageUrl).into(content_image,new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    // Removes this URL from Picasso's memory cache once it has been shown.
                    Picasso.with(context).invalidate(imageUrl);
                    MyLogger.println("Utility.onSuccess gone");
                    if (placeholder != null) {
                        placeholder.stopShimmer();
                    }
                    MyLogger.println("Utility.onSuccess gone fetch image success in first time. www     "+ imageUrl);
                }

                @Override
                public void onError() {
                    MyLogger.println("Utility.onError visible yyyyyy");
                    Log.v("Picasso", "Could not fetch image in first time...  "+ imageUrl);
                    if (placeholder != null) {
                        // The shimmer restarts for the network retry and stops only if the retry
                        // succeeds; after a second failure it keeps running.
                        placeholder.startShimmer();
                    }
                    Picasso.with(context).load(imageUrl).networkPolicy(NetworkPolicy.NO_CACHE).stableKey(imageUrl).into(content_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Log.v("Picasso", "fetch image success in try again.  kkk   " + imageUrl);
                            Picasso.with(context).invalidate(imageUrl);
                            if (placeholder != null) {
                                placeholder.stopShimmer();
                            }
                        }

                        @Override
                        public void onError() {
                            Log.v("Picasso", "Could not fetch image again... hhh    " + imageUrl);
                        }
                    });
                }
            });
    }
}
