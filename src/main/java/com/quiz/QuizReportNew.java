/*
 * Shows the result of an archived quiz: it requests the category's questions from the server, or
 * reads the cached copy when offline, parses them into QuizEntity rows, lists each question with a
 * right or wrong mark, and then shows the score. Data flows from onCreate through the VolleyClient
 * callback onServerResponseSuccess (or the cache) into initData, which fills quizQuestionRE and
 * calls setAllResult. That attaches ReportAdapter and, one second later, runs updateScore. The
 * score lives in two static counters that onCreate resets and updateScore adds to, and both share
 * actions pass the latest total to ShareQuizPrompt.
 */
package com.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ActionBarClicks for the ShadowActionBar header and IResponseUpdater so the
 * VolleyClient built in onCreate can hand server replies back to this activity.
 */
public class QuizReportNew extends AppCompatActivity implements ActionBarClicks,IResponseUpdater {


    /**
     * Static, so they outlive the activity instance; onCreate zeroes both, and each updateScore
     * run adds to them rather than recomputing from zero. totalCredits may go negative.
     */
    static int totalCredits = 0, CORRECT_ANS = 0;
    ImageView back, share;
    ShadowActionBar actionBar;
    TextView see_perform, correctAnsStatus, circleStatus, circleCredit;
    RelativeLayout circle;
    LinearLayout header2;
    /**
     * Parsed questions with their correct and chosen answers; null until initData first runs,
     * after which it is cleared and refilled in place.
     */
    ArrayList<QuizEntity> quizQuestionRE;
    VolleyClient client;
    /**
     * Filled from the launching intent; questionCredit must parse as an int because initData
     * applies it to every question.
     */
    String title = "", From = "NA", questionCredit = "", categoryId = "", initialCredits = "";
    int index;
    CacheSharedData mCachedSharedData;
    ListView reportListView;
    TextView headerTitle;
    SpotsDialog progressdialog;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {

        // Orientation and theme are applied before super.onCreate and setContentView so the
        // inflated layout already uses them.
        setOrientation(QuizReportNew.this);
        Util.onActivityCreateSetTheme(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_report);
        Utils.setstatusBarColor(R.color.quiz_header_status,QuizReportNew.this);

        client = new VolleyClient(this, this);
        mCachedSharedData = new CacheSharedData(this);
        // The launching intent must carry extras; a null getExtras() would throw here, outside the
        // try block below.
        title = getIntent().getExtras().getString("Title");
        From = getIntent().getExtras().getString("From");
        index = getIntent().getExtras().getInt("Index");
        initialCredits = getIntent().getExtras().getString("Credits");
        questionCredit = getIntent().getExtras().getString("questionCredit");
        categoryId = getIntent().getExtras().getString("categoryID");

        reportListView = (ListView) findViewById(R.id.lv_quizreport_list);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("categoryid", categoryId);
            jsonObject.put("email", UserDetailEntity.getInstance(this).getEmail());
            jsonObject.put("type", "archived");
            // Online, the question list is fetched and the reply arrives later through
            // onServerResponseSuccess; offline, the last cached reply for this category is parsed
            // at once, and the list stays empty if nothing was cached.
            if (Utils.isNetworkAvailable(this)) {
                try {
                    // The dialog stays up until updateScore dismisses it, one second after the
                    // questions are listed; a failure to show it is only logged and the request
                    // still goes out.
                    progressdialog = startProgressDialog(this, "Loading...");
                    progressdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                client.makeRequest("https://quiz.example/api/v3.0/getQuizQuestions", jsonObject.toString(), "QUIZ_QUESTION", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            } else {

                // Offline: fall back to the cached archived quiz
                if (mCachedSharedData.getArchievedQuizById(categoryId) != null) {
                    String quizQuestion = mCachedSharedData.getArchievedQuizById(categoryId);
                    initData(quizQuestion);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        MyLogger.println("Quiz>>Report>>>3> " + title + "====" + From + "======");
        // Reset after the request: on the offline path initData has already run, but updateScore
        // is posted with a delay, so it still starts from zero.
        totalCredits = 0;
        CORRECT_ANS = 0;
        actionBar = new ShadowActionBar(QuizReportNew.this, this, QuizCategoryFragment.titleName, false, false, false, false);
        circleStatus = (TextView) findViewById(R.id.tv_circle_status);
        circleCredit = (TextView) findViewById(R.id.tv_circle_credit);
        headerTitle = (TextView) findViewById(mig.mebase.handler.R.id.textView1);
        headerTitle.setText(title);
        back = (ImageView) findViewById(R.id.iv_report_back);
        correctAnsStatus = (TextView) findViewById(R.id.tv_quizscroe);
        share = (ImageView) findViewById(R.id.iv_sharing);
        circle = (RelativeLayout) findViewById(R.id.circle);
        header2 = (LinearLayout) findViewById(mig.mebase.handler.R.id.header2);

        see_perform = (TextView) findViewById(R.id.see_perform);

        back.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(QuizReportNew.this, ShareQuizPrompt.class);
                intent.putExtra("name", title);
                // Sends the signed total, so a losing score is shared as a negative number even
                // though the circle shows its absolute value.
                intent.putExtra("score", "" + totalCredits);
                startActivity(intent);

            }
        });

        see_perform.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the archive board for the same category, forwarding the values this screen
                // received.
                Intent intent = new Intent(QuizReportNew.this, QuizBoardArchiveNew.class);
                intent.putExtra("name", title);
                intent.putExtra("Index", index);
                intent.putExtra("questionCredit", questionCredit);
                intent.putExtra("Credits", initialCredits);
                intent.putExtra("categoryID", categoryId);
                startActivity(intent);
            }
        });
    }


    /**
     * Called from initData after the list is filled, so getCount never sees a null list. The
     * Handler binds to the looper of the calling thread, and the score is computed there one
     * second later.
     */
    private void setAllResult() {


        MyLogger.println("RESPONSE FROM SERVER IS 2= setAllResult" + quizQuestionRE.size());
        ReportAdapter adapter = new ReportAdapter();
        reportListView.setAdapter(adapter);

        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateScore();
            }
        }, 1000);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Portrait is requested only below API 26; from 26 on the call is skipped, matching the
        // logged message that only fullscreen opaque activities may request an orientation there.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void updateScore() {

        // On the offline path no dialog was created, so the null check is needed.
        if (progressdialog != null) {
            if (progressdialog.isShowing())
                progressdialog.dismiss();
        }
        MyLogger.println("RESPONSE FROM SERVER IS 0000 = " + totalCredits + " == == " + quizQuestionRE.size());
        if (quizQuestionRE == null) {
            return;
        }
        // +10 for each correct answer, -5 for each wrong one
        for (QuizEntity questionReport :
                quizQuestionRE) {

            // The per-question credit from questionCredit plays no part in the total. Example: 7
            // right out of 10 gives 70 - 15 = 55, and the status reads 7/10.
            if (questionReport.getAnswer() == questionReport.getOpted()) {
                MyLogger.println("Total Credit is 1111 a = " + totalCredits + " == == " + questionReport.getCredits() + " == == " + questionReport.getAnswer() + " == == " + questionReport.getOpted());
                totalCredits = totalCredits + 10;
                CORRECT_ANS = CORRECT_ANS + 1;
            } else {

                MyLogger.println("Total Credit is 1111 b = " + totalCredits + " == == " + questionReport.getCredits() + questionReport.getAnswer() + " == == " + questionReport.getOpted());

                totalCredits = totalCredits - 5;
            }

        }

        correctAnsStatus.setText(CORRECT_ANS + "/" + quizQuestionRE.size());

        // A negative total picks the red circle and the lose text; zero counts as earned. Example:
        // 2 right out of 10 gives 20 - 40 = -20, shown in red as "20 points" because of Math.abs.
        if (totalCredits < 0) {
            circleStatus.setText(getResources().getString(R.string.you_have_loose));
            circle.setBackgroundResource(R.drawable.circle_red);
            header2.setBackgroundColor(ContextCompat.getColor(this, R.color.quiz_circle_red));
        } else {
            circleStatus.setText(getResources().getString(R.string.you_have_earned));
            circle.setBackgroundResource(com.syrofen.megobase.R.drawable.circle);
            header2.setBackgroundColor(ContextCompat.getColor(this, R.color.quiz_toast_correct));
        }
        circleCredit.setText(Math.abs(totalCredits) + " points");
    }

    /**
     * The action bar callbacks other than back do nothing on this screen.
     */
    @Override
    public void onTurbleshootClick() {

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
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onServerResponseSuccess(String msgFromCloud, String resultFromCloud) throws Exception {

        MyLogger.println("RESPONSE FROM SERVER IS = " + msgFromCloud + "====" + resultFromCloud);
        // Replies tagged Credit are not question lists; every other reply is parsed and then
        // cached per category so the offline path in onCreate can show it later. Caching follows
        // parsing, so a reply whose parsing throws something other than JSONException is not
        // cached.
        if (!msgFromCloud.equalsIgnoreCase("Credit")) {
            initData(resultFromCloud);
            mCachedSharedData.setArchievedQuizById(categoryId, resultFromCloud);
        }

        try {
            JSONObject crredits = new JSONObject(resultFromCloud);
            String creditsEarned = crredits.getString("credits");
        } catch (Exception e) {
        }


    }

    @Override
    public void onServerResponseError(String errorMsg, String task) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The leaderboard entry of the shared credits menu is hidden here; the share entry behaves
        // like the share icon.
        getMenuInflater().inflate(R.menu.menu_credits, menu);
        MenuItem item = menu.findItem(R.id.leaderboard);
        item.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case mig.mebase.handler.R.id.share:
                Intent intent = new Intent(QuizReportNew.this, ShareQuizPrompt.class);
                intent.putExtra("name", title);
                intent.putExtra("score", "" + totalCredits);
                startActivity(intent);
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Expects a JSON array of question objects, each mapped by Gson onto QuizEntity. If the reply
     * is not an array, the exception comes before the clear and the previous list stays; a failure
     * on a later element leaves a partly filled list and skips setAllResult.
     */
    private void initData(String resultFromCloud) {
        try {
            JSONArray jsonArray = new JSONArray(resultFromCloud);
            Gson gson = new Gson();

            MyLogger.println("RESPONSE FROM SERVER IS 1= " + quizQuestionRE + "====" + resultFromCloud);

            if (quizQuestionRE != null)
                quizQuestionRE.clear();
            else
                quizQuestionRE = new ArrayList<QuizEntity>();

            MyLogger.println("RESPONSE FROM SERVER IS 2= " + quizQuestionRE.size() + "====" + jsonArray.length());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                QuizEntity quizQuestionsEntity = (QuizEntity) gson.fromJson(jsonObject.toString(), QuizEntity.class);
                // Replaces any credit value from the JSON with the category's per-question credit;
                // a null or non-numeric questionCredit throws NumberFormatException, which the
                // JSONException handler here does not catch.
                quizQuestionsEntity.setCredits(Integer.parseInt(questionCredit));
                quizQuestionRE.add(quizQuestionsEntity);

            }

            MyLogger.println("RESPONSE FROM SERVER IS 3= " + quizQuestionRE.size() + "====" + jsonArray.length());

            setAllResult();

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error in json parsing = " + e.getMessage());
        }
    }


    /**
     * The dialog can be cancelled, including by touching outside it, so the user can close it
     * before the reply arrives; nothing shown here cancels the request itself.
     */
    public SpotsDialog startProgressDialog(final Context context, String msg) {
        SpotsDialog pdialog = new SpotsDialog(context, msg);
        pdialog.setCancelable(true);
        pdialog.setCanceledOnTouchOutside(true);
        return pdialog;
    }

    /**
     * Builds one row per entry of quizQuestionRE by position: number, question text, a right or
     * wrong icon and a credit figure.
     */
    class ReportAdapter extends BaseAdapter {

        LayoutInflater inflater = getLayoutInflater();

        @Override
        public int getCount() {
            return quizQuestionRE.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            QuizHolder holder = null;
            // Recycled rows keep their looked-up views in a QuizHolder tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.quiz_report_list_format, null);
                holder = new QuizHolder();
                holder.sno = (TextView) convertView.findViewById(R.id.tv_report_list_sno);
                holder.question = (TextView) convertView.findViewById(R.id.tv_report_list_quest);
                holder.credits = (TextView) convertView.findViewById(R.id.tv_report_list_credits);
                holder.status = (ImageView) convertView.findViewById(R.id.iv_report_list_status);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ln_header3);
                convertView.setTag(holder);
            } else {
                holder = (QuizHolder) convertView.getTag();
            }

            QuizEntity questionReport = quizQuestionRE.get(position);

            holder.sno.setText((position + 1) + "");
            holder.question.setText(questionReport.getQuestion());

            // Alternating row colours, depending on the theme
            if (Util.isDaskTheme(QuizReportNew.this))
            {
                // Set on every bind, not only on inflation, because a recycled view may come from
                // a row of the other parity; even positions take the first colour of each pair.
                if (position % 2 == 0) {
                    holder.container.setBackgroundColor(Color.parseColor("#000000"));
                } else {
                    holder.container.setBackgroundColor(Color.parseColor("#101010"));
                }
            }else {
                if (position % 2 == 0) {
                    holder.container.setBackgroundColor(Color.parseColor("#eeeeee"));
                } else {
                    holder.container.setBackgroundColor(Color.parseColor("#ffffff"));
                }
            }

            // Row credits come from getCredits, not from the fixed 10 and -5 of updateScore: with
            // questionCredit "10" a right answer shows 10 and a wrong one -5, while an odd value
            // such as 5 shows -2 after integer division.
            if (questionReport.getAnswer() == questionReport.getOpted()) {
                holder.status.setImageResource(R.drawable.quiz_correct);
                holder.credits.setText("  " + questionReport.getCredits());
            } else {
                holder.status.setImageResource(R.drawable.quiz_wrong);
                holder.credits.setText("  -" + questionReport.getCredits()/2);
            }
            return convertView;
        }
    }

    /**
     * View references cached per row by getView so recycled rows skip the lookups.
     */
    class QuizHolder {
        TextView sno, question, credits;
        ImageView status;
        LinearLayout container;
    }


}
