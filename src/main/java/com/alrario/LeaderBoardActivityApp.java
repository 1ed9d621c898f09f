/*
 * Shows a leaderboard whose kind comes from the "type" intent extra: "promotion", "credits", "run"
 * or "challenge". onCreate wires the views and an adapter over a shared list, then calls
 * fetchData. fetchData either posts a JSON body built by getRequestParam through VolleyClient or,
 * when offline, replays the cached response. VolleyClient calls back into onServerResponseSuccess,
 * which stores the response in the cache for its type and passes it to setData;
 * onServerResponseError only logs and closes the progress dialog. setData parses a JSON array into
 * the shared list, fills the top-three podium through setNameRankCredits and refreshes the
 * adapter.
 */
package com.alrario;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.megoauth.AuthorisedPreference;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.CircularImageView;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.ProfileActivity;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Acts as its own action bar listener and its own network callback, since both ShadowActionBar and
 * VolleyClient are constructed with this.
 */
public class LeaderBoardActivityApp extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    ShadowActionBar actionBar;
    AuthorisedPreference authorisedPreference;
    CacheSharedData cacheSharedData;
    /**
     * Set only when type is "challenge", and sent as the challengeId field of the request body.
     */
    String challengeId;
    VolleyClient client;
    CircularImageView first_win_image;
    Gson gson;
    LinearLayout ln_first;
    LinearLayout ln_main;
    LinearLayout ln_second;
    LinearLayout ln_third;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerView;
    /**
     * Created anew before each request in fetchData and never created on the offline path, which
     * is why onServerResponseError checks it for null.
     */
    SweetAlertDialog progressdialog;
    CircularImageView second_win_image;
    AppSharedData sharedData;
    CircularImageView third_win_image;
    TextView txt_first_credits;
    TextView txt_first_name;
    TextView txt_second;
    TextView txt_second_credits;
    TextView txt_second_name;
    TextView txt_third;
    TextView txt_third_credits;
    TextView txt_third_name;
    private LeaderBoardAdapterApp leaderBoardAdapter;
    /**
     * The adapter holds this same list instance, so setData appends to it and then calls
     * notifyDataSetChanged; assigning a new list here would detach it from the adapter.
     */
    private ArrayList<LeaderBoardModelApp> leaderBoardModelArrayList;
    /**
     * Read from the intent in onCreate. Precondition: the launching intent must carry this extra,
     * because every branch in the class calls equals on it.
     */
    private String type = "";

    @Override
    public void onServerResponseError(String tag, String errorMsg) {
        MyLogger.println("LeaderBoard>>error>>" + tag + "=====" + errorMsg);
        if (this.progressdialog != null) {
            this.progressdialog.dismiss();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the orientation request comes before
        // any layout is inflated.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_leaderboard_app);
        this.type = getIntent().getStringExtra("type");
        // For every other type challengeId stays null, and getRequestParam never sends it.
        if (this.type.equals("challenge")) {
            this.challengeId = getIntent().getStringExtra("challengeId");
        }
        this.authorisedPreference = new AuthorisedPreference(this);
        this.cacheSharedData = new CacheSharedData(this);
        this.sharedData = new AppSharedData(this);
        // The title follows the type; "run" and "challenge" both get the plain "Leaderboard"
        // title.
        if (this.type.equals("promotion")) {
            this.actionBar = new ShadowActionBar(this, this, "Promotion Leaderboard", false, false, false, false);
        } else if (this.type.equals("credits")) {
            this.actionBar = new ShadowActionBar(this, this, "Credits Leaderboard", false, false, false, false);
        } else {
            this.actionBar = new ShadowActionBar(this, this, "Leaderboard", false, false, false, false);
        }
        // Passing this as the listener routes replies to onServerResponseSuccess and
        // onServerResponseError.
        this.client = new VolleyClient(this, this);
        this.gson = new Gson();
        this.txt_second = (TextView) findViewById(R.id.txt_second);
        this.txt_third = (TextView) findViewById(R.id.txt_third);
        this.txt_first_name = (TextView) findViewById(R.id.txt_first_name);
        this.txt_first_credits = (TextView) findViewById(R.id.txt_first_credits);
        this.txt_second_name = (TextView) findViewById(R.id.txt_second_name);
        this.txt_second_credits = (TextView) findViewById(R.id.txt_second_credits);
        this.txt_third_name = (TextView) findViewById(R.id.txt_third_name);
        this.txt_third_credits = (TextView) findViewById(R.id.txt_third_credits);
        this.first_win_image = (CircularImageView) findViewById(R.id.first_win_image);
        this.second_win_image = (CircularImageView) findViewById(R.id.second_win_image);
        this.third_win_image = (CircularImageView) findViewById(R.id.third_win_image);
        this.ln_first = (LinearLayout) findViewById(R.id.ln_first);
        this.ln_second = (LinearLayout) findViewById(R.id.ln_second);
        this.ln_third = (LinearLayout) findViewById(R.id.ln_third);
        this.mRecyclerView = (RecyclerView) findViewById(mig.mebase.handler.R.id.recyclerView);
        this.mLinearLayoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(this.mLinearLayoutManager);
        this.leaderBoardModelArrayList = new ArrayList<>();
        this.leaderBoardAdapter = new LeaderBoardAdapterApp(this, this.leaderBoardModelArrayList, this.type);
        this.mRecyclerView.setAdapter(this.leaderBoardAdapter);
        // Called only after the adapter is attached, because both the offline path and the success
        // callback write into the list and notify the adapter.
        fetchData();
    }

    @SuppressLint({"SourceLockedOrientationActivity"})
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(1);
        }
    }

    /**
     * Sends one request for the current type. The body comes from getRequestParam, and the tag
     * tells onServerResponseSuccess which cache to use: "PromotionDetailsRuns" for runs and
     * "PromotionDetails" for the other three types. A type that matches no branch sends nothing
     * and shows no dialog.
     */
    protected void fetchData() {
        // Returns without doing anything if the client has not been created yet.
        if (this.client == null) {
            return;
        }
        // Offline, the last cached response is shown instead of sending a request. The order
        // matters: "promotion", "credits" and "challenge" each read their own cache. Every other
        // type, and any type whose cache is null, ends up on the run cache. A null cached value
        // leaves the list empty, because setData swallows the resulting exceptions.
        if (!Utils.isNetworkAvailable(this)) {
            if (this.type.equals("promotion") && this.cacheSharedData.getPromotionLeaderBoard() != null) {
                setData(this.cacheSharedData.getPromotionLeaderBoard());
            } else if (this.type.equals("credits") && this.cacheSharedData.getRewardLeaderBoard() != null) {
                setData(this.cacheSharedData.getRewardLeaderBoard());
            } else if (this.type.equals("challenge") && this.cacheSharedData.getChallengeLeaderBoard() != null) {
                setData(this.cacheSharedData.getChallengeLeaderBoard());
            } else {
                setData(this.cacheSharedData.getRunLeaderBoard());
            }
        } else if (this.type.equals("promotion")) {
            this.progressdialog = startProgressDialog(this, "Loading.....");
            this.progressdialog.show();
            // Promotion sends "{}" as its body, because getRequestParam has no promotion branch.
            this.client.makeRequest("https://api.fitness-service.example/api/v3.0/getPromotionDetail", getRequestParam(), "PromotionDetails", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } else if (this.type.equals("credits")) {
            // In this branch the request is issued before the dialog is created and shown; the
            // other branches show the dialog first.
            this.client.makeRequest("https://api.fitness-service.example/api/v3.0/getRewardDetail", getRequestParam(), "PromotionDetails", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            MyLogger.println("LeaderBoard>>>>>>hit>>>>request>>>");
            this.progressdialog = startProgressDialog(this, "Loading.....");
            this.progressdialog.show();
        } else if (this.type.equals("run")) {
            this.progressdialog = startProgressDialog(this, "Loading.....");
            this.progressdialog.show();
            // Runs are fetched from the sync endpoint. getRequestParam adds type "leaderboard" and
            // the getSyncTimePedo value to the body.
            this.client.makeRequest("https://api.fitness-service.example/api/v3.0/syncServerToClient", getRequestParam(), "PromotionDetailsRuns", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        } else if (this.type.equals("challenge")) {
            this.progressdialog = startProgressDialog(this, "Loading.....");
            this.progressdialog.show();
            this.client.makeRequest("https://api.fitness-service.example/api/v3.0/challengeLeaderboard", getRequestParam(), "PromotionDetails", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * The remaining ActionBarClicks callbacks, all except onBackClick, do nothing on this screen.
     */
    @Override
    public void onSearchClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onBackClick() {
        // Back closes this screen and returns to the caller.
        finish();
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onTurbleshootClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    /**
     * Builds the JSON body for the current type. Credits sends mewardid and tokenkey, challenge
     * adds challengeId, and run adds type "leaderboard", moduleName 13 and syncedTime. Promotion
     * and any other type get "{}". A JSONException from put only prints its stack trace, so the
     * body can lack the fields after the one that failed.
     */
    private String getRequestParam() {
        JSONObject jsonObject = new JSONObject();
        if (this.type.equals("credits")) {
            try {
                jsonObject.put("mewardid", this.authorisedPreference.getMewardId());
                jsonObject.put("tokenkey", this.authorisedPreference.getTokenKey());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.type.equals("challenge")) {
            try {
                jsonObject.put("mewardid", this.authorisedPreference.getMewardId());
                jsonObject.put("tokenkey", this.authorisedPreference.getTokenKey());
                jsonObject.put("challengeId", this.challengeId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (this.type.equals("run")) {
            try {
                jsonObject.put("type", "leaderboard");
                jsonObject.put("mewardid", this.authorisedPreference.getMewardId());
                jsonObject.put("tokenkey", this.authorisedPreference.getTokenKey());
                jsonObject.put("moduleName", 13);
                jsonObject.put("syncedTime", this.sharedData.getSyncTimePedo());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();
    }

    @Override
    public void onServerResponseSuccess(String screenTag, String response) throws Exception {
        MyLogger.println("check>>>>>>>>leaderBoard>>" + screenTag + "=====" + response);
        if (screenTag.equalsIgnoreCase("PromotionDetails") && response != null) {
            if (this.type.equals("promotion")) {
                this.cacheSharedData.setPromotionLeaderBoard(response);
            } else if (this.type.equals("credits")) {
                this.cacheSharedData.setRewardLeaderBoard(response);
            } else if (this.type.equals("challenge")) {
                this.cacheSharedData.setChallengeLeaderBoard(response);
            }
        } else if (screenTag.equalsIgnoreCase("PromotionDetailsRuns") && response != null) {
            MyLogger.println("LeaderBoard>>>>>>get>>>>Response>>>");
            this.cacheSharedData.setRunLeaderBoard(response);
        }
        this.progressdialog.dismiss();
        setData(response);
    }

    /**
     * Only a top-level JSON array reaches the list. JSONTokener reads just the first value: if it
     * is an object, such as an error reply, it is ignored and the adapter is not notified. For
     * example, '[{..},{..}]' is read as a JSONArray and adds two entries. A parse failure or a
     * null response leaves json null, which still falls through to Gson. Entries are appended
     * rather than replacing earlier ones.
     */
    private void setData(String response) {
        Object json = null;
        try {
            json = new JSONTokener(response).nextValue();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }
        try {
            MyLogger.println("Run>>LeaderBoard>>" + json);
            if (!(json instanceof JSONObject)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson maps
                // each array element to a LeaderBoardModelApp.
                this.leaderBoardModelArrayList.addAll((ArrayList) this.gson.fromJson(response, new TypeToken<ArrayList<LeaderBoardModelApp>>() {
                }.getType()));
                // Any exception from here on, including from setNameRankCredits, is swallowed by
                // the catch below, which logs it and still refreshes the adapter, since addAll may
                // have already changed the list by then.
                setNameRankCredits(this.leaderBoardModelArrayList);
                this.leaderBoardAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.leaderBoardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the dialog without showing it. Callers call show themselves and keep the returned
     * instance in progressdialog, so the response callbacks can dismiss it.
     */
    public SweetAlertDialog startProgressDialog(Context context, String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, 5);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message);
        // Not cancelable, so the dialog stays up until onServerResponseSuccess or
        // onServerResponseError dismisses it.
        pDialog.setCancelable(false);
        return pDialog;
    }

    /**
     * Fills the three podium slots from the first three entries in the order the server sent them;
     * nothing is sorted here. A slot is filled only when the list has that many entries and the
     * entry is non-null, so a two-entry list leaves the third slot at its layout defaults. The
     * loop runs once for each entry, up to three, and each pass fills all available slots and logs
     * entry i.
     */
    private void setNameRankCredits(ArrayList<LeaderBoardModelApp> arrayList) {
        for (int i = 0; i <= 2 && i < arrayList.size(); i++) {
            if (arrayList.size() > 0 && arrayList.get(0) != null) {
                this.txt_first_name.setText(arrayList.get(0).getUserName());
                // The label depends on the type: a totalCount of 12 gives "12 won" for challenge,
                // "No. of Runs 12" for run, and "12 Credits" for promotion and credits.
                if (this.type.equals("challenge")) {
                    this.txt_first_credits.setText(arrayList.get(0).getTotalCount() + " won");
                } else if (this.type.equals("run")) {
                    this.txt_first_credits.setText("No. of Runs " + arrayList.get(0).getTotalCount());
                } else {
                    this.txt_first_credits.setText(arrayList.get(0).getTotalCount() + " Credits");
                }
                // An image value of "NA", in any letter case, means there is no picture URL, so
                // Util.generateCircleBitmap is given a light grey colour and the user name
                // instead. Otherwise Picasso loads the URL into the view and falls back to
                // dummy_icon on error.
                if (arrayList.get(0).getUserImg().equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), arrayList.get(0).getUserName(), this.first_win_image);
                } else {
                    Picasso.with(this).load(arrayList.get(0).getUserImg()).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(this.first_win_image);
                }
                // Copied into a final local so the anonymous listener can capture this entry.
                final LeaderBoardModelApp userLeader = arrayList.get(0);
                this.ln_first.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the profile for this entry. "email" is always the address from
                        // UserDetailEntity; "FollowerEmail" is the entry's own email, or that same
                        // UserDetailEntity address when the entry's email is empty.
                        Intent i = new Intent(LeaderBoardActivityApp.this, ProfileActivity.class);
                        i.putExtra("from", "profile");
                        i.putExtra("email", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        if (userLeader.getEmail().equalsIgnoreCase("")) {
                            i.putExtra("FollowerEmail", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        } else {
                            i.putExtra("FollowerEmail", userLeader.getEmail());
                        }
                        i.putExtra("title", userLeader.getUserName());
                        i.putExtra("image", userLeader.getUserImg());
                        LeaderBoardActivityApp.this.startActivity(i);
                    }
                });
            }
            // The second and third slots repeat the same steps, using index 1 and 2 and their own
            // views.
            if (arrayList.size() > 1 && arrayList.get(1) != null) {
                this.txt_second_name.setText(arrayList.get(1).getUserName());
                if (this.type.equals("challenge")) {
                    this.txt_second_credits.setText(arrayList.get(1).getTotalCount() + " won");
                } else if (this.type.equals("run")) {
                    this.txt_second_credits.setText("No. of Runs " + arrayList.get(1).getTotalCount());
                } else {
                    this.txt_second_credits.setText(arrayList.get(1).getTotalCount() + " Credits");
                }
                if (arrayList.get(1).getUserImg().equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), arrayList.get(1).getUserName(), this.second_win_image);
                } else {
                    Picasso.with(this).load(arrayList.get(1).getUserImg()).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(this.second_win_image);
                }
                final LeaderBoardModelApp userLeader2 = arrayList.get(1);
                this.ln_second.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(LeaderBoardActivityApp.this, ProfileActivity.class);
                        i.putExtra("from", "profile");
                        i.putExtra("email", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        if (userLeader2.getEmail().equalsIgnoreCase("")) {
                            i.putExtra("FollowerEmail", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        } else {
                            i.putExtra("FollowerEmail", userLeader2.getEmail());
                        }
                        i.putExtra("title", userLeader2.getUserName());
                        i.putExtra("image", userLeader2.getUserImg());
                        LeaderBoardActivityApp.this.startActivity(i);
                    }
                });
            }
            if (arrayList.size() > 2 && arrayList.get(2) != null) {
                this.txt_third_name.setText(arrayList.get(2).getUserName());
                if (this.type.equals("challenge")) {
                    this.txt_third_credits.setText(arrayList.get(2).getTotalCount() + " won");
                } else if (this.type.equals("run")) {
                    this.txt_third_credits.setText("No. of Runs " + arrayList.get(2).getTotalCount());
                } else {
                    this.txt_third_credits.setText(arrayList.get(2).getTotalCount() + " Credits");
                }
                if (arrayList.get(2).getUserImg().equalsIgnoreCase("NA")) {
                    Util.generateCircleBitmap(Color.parseColor("#EAE8E9"), arrayList.get(2).getUserName(), this.third_win_image);
                } else {
                    Picasso.with(this).load(arrayList.get(2).getUserImg()).transform(new RoundedCornerTransformation(0, 0)).error(R.drawable.dummy_icon).into(this.third_win_image);
                }
                final LeaderBoardModelApp userLeader3 = arrayList.get(2);
                this.ln_third.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(LeaderBoardActivityApp.this, ProfileActivity.class);
                        i.putExtra("from", "profile");
                        i.putExtra("email", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        if (userLeader3.getEmail().equalsIgnoreCase("")) {
                            i.putExtra("FollowerEmail", UserDetailEntity.getInstance(LeaderBoardActivityApp.this).getEmail());
                        } else {
                            i.putExtra("FollowerEmail", userLeader3.getEmail());
                        }
                        i.putExtra("title", userLeader3.getUserName());
                        i.putExtra("image", userLeader3.getUserImg());
                        LeaderBoardActivityApp.this.startActivity(i);
                    }
                });
            }
            // Logs entry i; the loop condition keeps i below the list size.
            MyLogger.println("Name = " + arrayList.get(i).getUserName() + "==rank " + arrayList.get(i).getUserImg() + "==credits==" + arrayList.get(i).getTotalCount());
        }
    }
}
