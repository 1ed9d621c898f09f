/*
 * Shows one challenge, passed in the intent extra "Challenge", and lets the user join it. initView
 * fills the header from that entity, then requests the challenge details, which supply the rules
 * and event ids. For users other than the guest account it also fetches the coin balance. A tap on
 * join is acted on only after the details have loaded: it compares the fee with the stored balance
 * and sends the join request. A successful join fires an event whose callback, onResponse, deducts
 * the fee locally, reports RESULT_OK and closes the screen after a short delay.
 */
package com.melsavia.challengesnew;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoeventbuilder.bean.IsucessListener;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.melsavia.bledemo.R;
import com.melsavia.bledemo.dravavik.ActionBarClicks;
import com.melsavia.bledemo.dravavik.AppSharedData;
import com.melsavia.bledemo.dravavik.MainWristActivity;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.melsavia.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.melsavia.bledemo.mevolife.IResponseUpdater;
import com.melsavia.social.ImageLoader;
import com.melsavia.social.LoginAuthenticator;
import com.melsavia.social.MevoEventTrigger;
import com.melsavia.userlogin.UserDetailEntity;
import com.melsavia.userlogin.VolleyClient;

import java.util.HashMap;

import org.json.JSONObject;

public class ChallengesDetailActivity extends AppCompatActivity implements IResponseUpdater, ICoinsInfo, ActionBarClicks, View.OnClickListener, IsucessListener {

    private Context mContext;
    private ImageLoader imageLoader;
    private VolleyClient client;
    private ChallengeMyAllEntity challengeMyAllEntity;
    private ChallengeIndividualDetailEntity challengeDetail;
    private TextView tvRules, tvJoin;

    ShadowActionBar actionBar;
    LoginAuthenticator authenticator;
    IABManager iabManager;
    Gson json;
    AppSharedData sharedData;

    MevoEventTrigger eventTrigger;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.challenge_detail_new);
        mContext = this;
        // The extra must be present, because the entity is dereferenced right away for the toolbar
        // title and in initView.
        challengeMyAllEntity = (ChallengeMyAllEntity) getIntent().getSerializableExtra("Challenge");
        imageLoader = new ImageLoader(mContext);
        client = new VolleyClient(this, this);
        authenticator = new LoginAuthenticator(this);
        actionBar = new ShadowActionBar(this, this, challengeMyAllEntity.getChallengeName(), false, false, false, false);
        iabManager = new IABManager(this);
        sharedData = new AppSharedData(this);
        eventTrigger = new MevoEventTrigger(this);
        json = new Gson();
        Utils.setstatusBarColor(R.color.social_header_status, this);


        initView();
    }


    private void initView() {
        ImageView ivTopImage = (ImageView) findViewById(R.id.ivTopImage);
        TextView tvChallengeTitle = (TextView) findViewById(R.id.tvChallengeTitle);
        TextView tvJoiningCredits = (TextView) findViewById(R.id.tvJoiningCredits);
        TextView tvJoiningCreditsAmount = (TextView) findViewById(R.id.tvJoiningCreditsAmount);
        TextView tvWinningCredits = (TextView) findViewById(R.id.tvWinningCredits);
        TextView tvWinningCreditsAmount = (TextView) findViewById(R.id.tvWinningCreditsAmount);
        tvRules = (TextView) findViewById(R.id.tvRules);
        tvJoin = (TextView) findViewById(R.id.tvJoin);


        ivTopImage.setTag(challengeMyAllEntity.getImageUrl());
        imageLoader.DisplayImage(challengeMyAllEntity.getImageUrl(), (Activity) mContext, ivTopImage, "THUM");
        tvChallengeTitle.setText(challengeMyAllEntity.getChallengeName());
        tvJoiningCreditsAmount.setText("JOINING FEE");
        tvWinningCreditsAmount.setText("WINNING AMOUNT");
        tvJoiningCredits.setText(challengeMyAllEntity.getCredits() + " Credits");
        tvWinningCredits.setText(challengeMyAllEntity.getCreditsPot() + " Credits");

        // The join listener is set right after this, but onClick ignores taps until the detail
        // reply has filled challengeDetail.
        fetchDetail();
        // Guest users have no coin balance to fetch
        if (!UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com"))
            iabManager.getTotalCoinsInfo(this);

        tvJoin.setOnClickListener(this);

    }

    /**
     * Without a network no request is made, so the rules stay empty and the join button does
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
     * Body {"email", "challengeId"}, shared by the detail request and the join request.
     */
    private String getRequestParam() throws Exception {
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
        jsonObj.put("challengeId", challengeMyAllEntity.getChallengeId());
        return jsonObj.toString();
    }

    @Override
    public void onServerResponseSuccess(String reqTag, String response) throws Exception {
        // Replies are dispatched by tag. A detail reply is parsed with Gson and its rule text is
        // shown as HTML. A join reply counts as success only if it contains the exact phrase
        // below. Any other reply, including a join reply without that phrase, is parsed as a
        // ChallengeRegisterEntity and its message is shown.
        if (reqTag.equalsIgnoreCase("ChallengeDetail") && response != null) {
            challengeDetail = json.fromJson(response, ChallengeIndividualDetailEntity.class);
            tvRules.setText(Utils.fromHtml(challengeDetail.getChallengeRule()));
        } else if (reqTag.equalsIgnoreCase("JoinChallenge") && response != null && response.contains("Challenge joined successfully")) {
            Toast.makeText(this, getResources().getString(R.string.join_challenge_success), Toast.LENGTH_SHORT).show();
            HashMap<String, Object> propertyValue = new HashMap<>();
            // The property id taken from the details is mapped to "join"; this activity is the
            // listener, so onResponse runs when the event completes.
            propertyValue.put(challengeDetail.getPropertyid(), "join");
            eventTrigger.sendAction("Complete", challengeDetail.getEventid(), propertyValue, this);
            tvJoin.setVisibility(View.GONE);
        } else {

            ChallengeRegisterEntity challengeRegisterEntity = json.fromJson(response, ChallengeRegisterEntity.class);

            Utils.showToast(this, challengeRegisterEntity.getMsg());
        }
    }

    @Override
    public void onServerResponseError(String reqTag, String errorMessage) {

    }

    /**
     * Stores the balance reported by the billing manager; onClick compares the joining fee against
     * this stored value.
     */
    @Override
    public void totalCoins(int coins) {
        sharedData.setTotalCoins(coins);
    }

    @Override
    public void fetchError(String errorMsg, String errorValue) {

    }

    @Override
    public void onBackClick() {
        finish();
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
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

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
                    // Example: a fee of 50 with a balance of 30 shows the insufficient toast; a
                    // fee of 30 with a balance of 30 sends the request, since only a strictly
                    // larger fee is refused. For guest users no balance is fetched here, so
                    // whatever value was already stored is used.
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
    public void onResponse(String credit, boolean isSucess) {
        MyLogger.println("check>>>credits>>>>>>" + isSucess + "=======credits=====" + credit);
        if (isSucess) {
            // Deduct the joining fee locally
            int COINS = sharedData.getTotalCoins() - challengeMyAllEntity.getCredits();
            sharedData.setTotalCoins(COINS);
            // After 1000 ms it reports RESULT_OK, asks the main activity's pager adapter to
            // rebuild its pages and closes this screen.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChallengesDetailActivity.this.setResult(RESULT_OK);
                    MainWristActivity.getInstance().pager.getAdapter().notifyDataSetChanged();
                    ChallengesDetailActivity.this.finish();
                }
            }, 1000);
        }
    }
}
