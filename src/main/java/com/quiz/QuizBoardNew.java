/*
 * Runs one quiz session as an activity. Extras from the launching screen give the category, the
 * credit values and the entry mode, and initView binds the views and fetches questions, or replays
 * a cached reply when offline. Every server reply goes through initData, which fills the static
 * quizQuestion list, sets maxQuestion to its size and shows the first question. Tapping an option
 * stores a choice from 1 to 4 on the current QuizEntity and marks it; next or the button layout
 * then scores it in reflectResult, reports it, shows a toast, locks input for 800 ms and advances
 * QUESTION_NUMBER through getNewQuestion, which refreshes QuizMain and finishes after the last
 * question. QUESTION_NUMBER, quizQuestion, status and the visibility of the four mark images are
 * the state these steps share, and back goes through a confirmation dialog whose RESULT_OK ends
 * the activity.
 */
package com.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.TwoButtonDialog;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.MevoEventTrigger;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives VolleyClient replies through onServerResponseSuccess and onServerResponseError, and
 * action bar events through the ActionBarClicks callbacks, of which only onBackClick does anything
 * here.
 */
public class QuizBoardNew extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    TextView textView1;
    TextView noData;
    Button next;
    ProgressBar progressBar;
    TextView question, progressText;
    TextView myCredits;
    TextView progress_percentage;
    ScrollView quizScrollContainer;
    /**
     * Starts at 15, but initData replaces it with the number of questions received, so it is the
     * bound getNewQuestion checks and the divisor in showPercentage; an empty array makes it 0.
     */
    int maxQuestion = 15;
    TextView quizButtonText;
    RelativeLayout buttonLayout;
    LinearLayout llLayout;
    ShadowActionBar actionBar;
    TextView question_title;
    LinearLayout lnA, lnB, lnC, lnD;
    TextView txtA, txtB, txtC, txtD;
    ImageView imgA, imgB, imgC, imgD;
    ImageView back;
    String categoryId = "";
    VolleyClient client;
    MevoEventTrigger eventTrigger;
    AppSharedData appSharedData;
    Handler delayHandler;
    CacheSharedData mCacheSharedData;
    int index;
    /**
     * Set by reflectResult to whether the stored choice matched the answer, and read right after
     * that call to pick the toast; false until the first answer is scored.
     */
    Boolean status = false;
    String initialCredits = "";//user current credits
    /**
     * Per-question credit value as a string; initData parses it with Integer.parseInt and writes
     * it onto every question, overriding any credits field in the JSON.
     */
    String questionCredit = "";
    Animation slideOut, slideIn;
    CustomToast toast;
    /**
     * Zero-based index into quizQuestion of the question on screen; reset in initView and advanced
     * only by the delayed step after scoring.
     */
    int QUESTION_NUMBER = 0;
    /**
     * Static, so it is shared by every instance of this activity; onCreate assigns a fresh list
     * each time and initData clears and refills it.
     */
    static ArrayList<QuizEntity> quizQuestion;
    /**
     * Last option tapped, 1 to 4 for A to D; the value actually scored is the copy stored on the
     * QuizEntity.
     */
    int optedAnswer = 0;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and theme are applied before super.onCreate and setContentView, so any theme
        // set there is in place when the layout inflates.
        setOrientation(QuizBoardNew.this);
        Util.onActivityCreateSetTheme(this, this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quiz_board_new);
        Utils.setstatusBarColor(R.color.quiz_header_status,QuizBoardNew.this);
        eventTrigger = new MevoEventTrigger(this, "quiz");
        appSharedData = new AppSharedData(QuizBoardNew.this);
        // getExtras() must be non-null, so the launching intent has to carry extras; a missing
        // Index reads as 0 and missing string keys read as null.
        index = getIntent().getExtras().getInt("Index");
        initialCredits = getIntent().getExtras().getString("Credits");
        questionCredit = getIntent().getExtras().getString("questionCredit");
        categoryId = getIntent().getExtras().getString("categoryID");

        // These two ids come from the R class of the mig.mebase.handler package, not from this
        // app's R.
        textView1 = findViewById(mig.mebase.handler.R.id.textView1);
        noData = findViewById(mig.mebase.handler.R.id.noData);
        textView1.setText(QuizCategoryFragment.titleName);
        llLayout = findViewById(R.id.llLayout);

        actionBar = new ShadowActionBar(this, this, "Quiz", false, false, false, false);

        // The list has to exist before initView, whose offline path can call initData straight
        // away.
        quizQuestion = new ArrayList<>();
        MyLogger.println("check>>>>>>>>>>>>>>>>>>>>" + QuizCategoryFragment.titleName + "quiz_new");
        initView();
        // Shows the credits passed in; a later server reply with a credits field overwrites it.
        myCredits.setText(initialCredits);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        // Portrait is requested only below API 26; from API 26 up this method requests no
        // orientation.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Must run after setContentView because it looks up views; listeners are wired before loading
     * starts, so every view they touch is bound when questions arrive.
     */
    private void initView() {
        QUESTION_NUMBER = 0;
        delayHandler = new Handler();
        toast = new CustomToast(QuizBoardNew.this);
        client = new VolleyClient(QuizBoardNew.this, QuizBoardNew.this);

        mCacheSharedData = new CacheSharedData(this);

        slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        // slideOut's listener makes the question container visible again when the animation ends,
        // which getNewQuestion relies on after hiding it.
        slideOut.setAnimationListener(animListner);

        next = findViewById(R.id.btn_quiz_next);
        next.setOnClickListener(mClick);
        back = findViewById(R.id.iv_quizboard_back);

        progressBar = findViewById(R.id.pb_quiz);
        progressText = findViewById(R.id.tv_progress_status);

        progress_percentage = findViewById(R.id.progress_percentage);

        question = findViewById(R.id.tv_quiz_question);

        myCredits = findViewById(R.id.tv_MyCredits);

        question_title = findViewById(R.id.question_title);

        lnA = findViewById(R.id.linearquestionA);
        txtA = findViewById(R.id.txtquestionA);
        imgA = findViewById(R.id.imagequestionA);

        lnB = findViewById(R.id.linearquestionB);
        txtB = findViewById(R.id.txtquestionB);
        imgB = findViewById(R.id.imagequestionB);

        lnC = findViewById(R.id.linearquestionC);
        txtC = findViewById(R.id.txtquestionC);
        imgC = findViewById(R.id.imagequestionC);

        lnD = findViewById(R.id.linearquestionD);
        txtD = findViewById(R.id.txtquestionD);
        imgD = findViewById(R.id.imagequestionD);

        if (Util.isDaskTheme(QuizBoardNew.this)) {
            question.setBackground(getResources().getDrawable(R.drawable.quizrectangleques_balck));
            lnA.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
            lnB.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
            lnC.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
            lnD.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
        } else {
            question.setBackground(getResources().getDrawable(R.drawable.quizrectangleques));
            lnA.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
            lnB.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
            lnC.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
            lnD.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
        }


        buttonLayout = findViewById(R.id.rl_buttonLayout);
        quizButtonText = findViewById(R.id.tv_quize_submit);
        quizScrollContainer = findViewById(R.id.sv_questionContainer);

        // The button layout and next share mClick, where both take the submit path; back is routed
        // there too, and mClick checks it first.
        buttonLayout.setOnClickListener(mClick);
        question_title.setText(QuizCategoryFragment.titleName);

        // Each option listener stores its number on the current question and shows its mark; the
        // size check keeps a tap before questions load from indexing an empty list, and tapping
        // again just replaces the choice until it is submitted.
        lnA.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quizQuestion.size() > 0) {
                    QuizEntity quizEntity = quizQuestion.get(QUESTION_NUMBER);
                    optedAnswer = 1;
                    setButton(1);
                    quizEntity.setAnswerOpted(optedAnswer);
                }
            }
        });
        lnB.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quizQuestion.size() > 0) {
                    QuizEntity quizEntity = quizQuestion.get(QUESTION_NUMBER);
                    optedAnswer = 2;
                    setButton(2);
                    quizEntity.setAnswerOpted(optedAnswer);
                }
            }
        });

        lnC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quizQuestion.size() > 0) {
                    QuizEntity quizEntity = quizQuestion.get(QUESTION_NUMBER);
                    optedAnswer = 3;
                    setButton(3);
                    quizEntity.setAnswerOpted(optedAnswer);
                }
            }
        });

        lnD.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (quizQuestion.size() > 0) {
                    QuizEntity quizEntity = quizQuestion.get(QUESTION_NUMBER);
                    optedAnswer = 4;
                    setButton(4);
                    quizEntity.setAnswerOpted(optedAnswer);
                }
            }
        });

        back.setOnClickListener(mClick);

        JSONObject mJsoObject = new JSONObject();
        try {

            String from = getIntent().getStringExtra("from");
            // A push entry, with from equal to megopush in any case, loads by feed id instead of
            // category; Long.parseLong throws into the catch below on a non-numeric id before any
            // request is sent.
            if (from != null && from.equalsIgnoreCase("megopush")) {

                String feedId = getIntent().getStringExtra("id");
                mJsoObject.put("categoryid", Long.parseLong(feedId));

                // This reply arrives tagged FeedDetail and, like every tag except Credit and
                // UpdateStatus, is cached under categoryId and then parsed by initData.
                client.makeRequest("https://api.quizapp.example/api/v3.0/getNewsfeedById", Utils.getSingleKeyJson("id", feedId + ""), "FeedDetail", true, VolleyClient.PromptTypes.CircleWithWait, getResources().getString(R.string.fetching_postdetail));

            } else {
                mJsoObject.put("categoryid", categoryId);
                mJsoObject.put("email", UserDetailEntity.getInstance(QuizBoardNew.this).getEmail());
                mJsoObject.put("type", "current");

                // Online, the QUIZ_QUESTION reply arrives later in onServerResponseSuccess;
                // offline, the last cached reply for this category is replayed through initData,
                // and with no cache nothing loads.
                if (Utils.isNetworkAvailable(this)) {
                    client.makeRequest("https://api.quizapp.example/api/v3.0/getQuizQuestions", mJsoObject.toString(), "QUIZ_QUESTION", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
                } else {
                    if (mCacheSharedData.getCurrentQuizById(categoryId) != null) {
                        initData(mCacheSharedData.getCurrentQuizById(categoryId));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("<<<< error in fetching questions : "+e);
        }

    }

    /**
     * Back is handled before the current entity is read. With an empty list, every other click
     * here ends in the catch below.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            try {
                if (id == back.getId()) {
                    onBackClick();
                    return;
                }
                QuizEntity quizEntity = quizQuestion.get(QUESTION_NUMBER);

                if (id == buttonLayout.getId() || id == next.getId()) {
                    // getNewQuestion hides all four marks and setButton shows exactly one, so a
                    // visible mark means an option was chosen for this question.
                    if (imgA.getVisibility() == View.VISIBLE || imgB.getVisibility() == View.VISIBLE || imgC.getVisibility() == View.VISIBLE || imgD.getVisibility() == View.VISIBLE) {
                        // reflectResult sets status before it is read on the next line.
                        reflectResult(quizEntity);
                        if (status) {
                            toast.showToast("Bingo! You earned " + quizEntity.getCredits() + " Credits", R.drawable.quiz_toast_correct);
                            // A correct answer hides the credit button; getNewQuestion makes it
                            // visible again for the next question.
                            buttonLayout.setVisibility(View.INVISIBLE);
                        } else {
                            buttonLayout.setVisibility(View.VISIBLE);
                            // Half the credits by integer division, e.g. 5 credits shows 2; the
                            // button then shows the correct option's number, 1 to 4.
                            toast.showToast("Oops! You loose " + quizEntity.getCredits() / 2 + " Credits", R.drawable.quiz_toast_wrong);
                            quizButtonText.setText("Correct Ans: " + quizEntity.getAnswer());
                        }
                        // Options and both submit controls stay disabled until the delayed step
                        // runs, so a second tap cannot score this question again or queue a second
                        // advance that would skip a question.
                        buttonLayout.setEnabled(false);
                        lnA.setEnabled(false);
                        lnB.setEnabled(false);
                        lnC.setEnabled(false);
                        lnD.setEnabled(false);
                        next.setEnabled(false);

                        Utils.setAlpha(buttonLayout, .6f);
                        // After 800 ms input is restored and the next index is shown; after the
                        // last question getNewQuestion finishes the activity instead.
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buttonLayout.setEnabled(true);
                                lnA.setEnabled(true);
                                lnB.setEnabled(true);
                                lnC.setEnabled(true);
                                lnD.setEnabled(true);
                                next.setEnabled(true);
                                Utils.setAlpha(buttonLayout, 1);
                                QUESTION_NUMBER++;
                                getNewQuestion(QUESTION_NUMBER);
                            }
                        }, 800);
                    } else {
                        Utils.showToast(QuizBoardNew.this, getResources().getString(R.string.select_answer_toast));
                    }
                }
            } catch (Exception e) {
                MyLogger.println("Exception at QuizBoardNew 142 = "+e.getMessage());
            }

        }
    };

    /**
     * Shows the check mark on the chosen option alone and turns next green; the same check image
     * is used whatever the correct answer is, and a value outside 1 to 4 changes only the button.
     */
    private void setButton(int optedAnswer) {
        next.setBackground(getResources().getDrawable(R.drawable.btn_green_solid));

        switch (optedAnswer) {
            case 1:
                imgA.setVisibility(View.VISIBLE);
                imgB.setVisibility(View.INVISIBLE);
                imgC.setVisibility(View.INVISIBLE);
                imgD.setVisibility(View.INVISIBLE);
                imgA.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 2:
                imgA.setVisibility(View.INVISIBLE);
                imgB.setVisibility(View.VISIBLE);
                imgC.setVisibility(View.INVISIBLE);
                imgD.setVisibility(View.INVISIBLE);
                imgB.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 3:
                imgA.setVisibility(View.INVISIBLE);
                imgB.setVisibility(View.INVISIBLE);
                imgC.setVisibility(View.VISIBLE);
                imgD.setVisibility(View.INVISIBLE);
                imgC.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 4:
                imgA.setVisibility(View.INVISIBLE);
                imgB.setVisibility(View.INVISIBLE);
                imgC.setVisibility(View.INVISIBLE);
                imgD.setVisibility(View.VISIBLE);
                imgD.setImageResource(R.drawable.quizcorrectanswer);
                break;
        }
    }

    Animation.AnimationListener animListner=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            MyLogger.println("Animation start");
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            MyLogger.println("Animation end");
            quizScrollContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Shows the question at the given zero-based index, or, once the index reaches maxQuestion,
     * refreshes QuizMain and finishes; a list of zero questions therefore finishes at once.
     */
    private void getNewQuestion(int questionNumber) {
        if (questionNumber >= maxQuestion) {
            QuizMain.getInstance().refreshQuiz();
            finish();
        } else {

            // The container is hidden while slideOut runs, and the animation listener shows it
            // again at the end, by which time the fields below hold the new question.
            quizScrollContainer.startAnimation(slideOut);
            quizScrollContainer.setVisibility(View.GONE);

            buttonLayout.setVisibility(View.VISIBLE);

            MyLogger.println("check<<<<<<<" + questionNumber);
            // Both branches set the bar to the one-based position, e.g. index 2 gives 3 of
            // maxQuestion.
            if (questionNumber == 0) {
                progressBar.setProgress(1);
            } else {
                progressBar.setProgress(questionNumber + 1);
            }

            progressText.setText((questionNumber + 1) + "/" + maxQuestion);
            progress_percentage.setText(showPercentage(questionNumber) + "%");

            QuizEntity quizEntity = quizQuestion.get(questionNumber);
            question.setText("Q: " + quizEntity.getQuestion());
            // Clearing all four marks re-arms the selection check in mClick, and the text colours
            // below reset the previous question's result colours.
            imgA.setVisibility(View.INVISIBLE);
            imgB.setVisibility(View.INVISIBLE);
            imgC.setVisibility(View.INVISIBLE);
            imgD.setVisibility(View.INVISIBLE);

            if (Util.isDaskTheme(QuizBoardNew.this)) {

                txtA.setTextColor(Color.parseColor("#a6a6a6"));
                txtB.setTextColor(Color.parseColor("#a6a6a6"));
                txtC.setTextColor(Color.parseColor("#a6a6a6"));
                txtD.setTextColor(Color.parseColor("#a6a6a6"));
            } else {

                txtA.setTextColor(Color.parseColor("#575757"));
                txtB.setTextColor(Color.parseColor("#575757"));
                txtC.setTextColor(Color.parseColor("#575757"));
                txtD.setTextColor(Color.parseColor("#575757"));
            }
            next.setBackground(getResources().getDrawable(R.drawable.btn_grey_solid));

            txtA.setText(quizEntity.getOption1());
            txtB.setText(quizEntity.getOption2());
            String option3 = quizEntity.getOption3();

            // Option C or D whose text is NA, in any case, is hidden, giving a two- or
            // three-option question; A and B are always shown.
            if (option3.equalsIgnoreCase("NA")) {
                lnC.setVisibility(View.GONE);
            } else {
                txtC.setText(option3);
                lnC.setVisibility(View.VISIBLE);
            }
            if (quizEntity.getOption4().equalsIgnoreCase("NA")) {
                lnD.setVisibility(View.GONE);
            } else {
                txtD.setText(quizEntity.getOption4());
                lnD.setVisibility(View.VISIBLE);
            }
            // The button shows this question's credits, which initData set from questionCredit.
            quizButtonText.setText(quizEntity.getCredits() + " Credits");
        }
    }


    private boolean examineAnswer(QuizEntity quizEntity) {
        return quizEntity.getAnswer() == quizEntity.getAnswerOpted();
    }

    @Override
    public void onBackPressed() {
        // While the quiz layout is visible, back asks for confirmation; in the no-data state it
        // leaves directly.
        if (llLayout.getVisibility() == View.VISIBLE) {
            onBackClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 12345 is the request code onBackClick uses for its dialog; only RESULT_OK under that
        // code closes the quiz.
        if (requestCode == 12345 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onFilterClick() {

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
    public void onBackClick() {

        // promptType 110, the title, the message and the button labels go to TwoButtonDialog as
        // extras, and its result returns to onActivityResult under request code 12345.
        Intent intent = new Intent(QuizBoardNew.this, TwoButtonDialog.class);
        intent.putExtra("promptType", 110);
        intent.putExtra("title", "Note  ");
        intent.putExtra("message", "Do you want to pause the quiz and exit?");
        intent.putExtra("buttonOne", "Yes");
        intent.putExtra("buttonTwo", "No");
        startActivityForResult(intent, 12345);
        // Set as soon as the dialog opens, whatever the user then picks.
        QuizMain.fetchData = true;
    }

    @Override
    public void onSearchClick() {

    }


    @Override
    public void onTurbleshootClick() {

    }

    /**
     * Accepts a JSON object or a JSON array: an object matters only when its msg is exactly No
     * data found, which swaps the quiz layout for the noData view, while an array replaces the
     * question list and shows the question at QUESTION_NUMBER.
     */
    private void initData(String response) {
        try {
            // nextValue peeks at the first token, so object replies take this branch and
            // everything else is parsed as an array; an object without msg throws at getString
            // into the catch, leaving the views unchanged.
            if (new JSONTokener(response).nextValue() instanceof JSONObject) {
                JSONObject mJSOData = new JSONObject(response);
                String message = mJSOData.getString("msg");
                if (message.equals("No data found")) {
                    noData.setVisibility(View.VISIBLE);
                    llLayout.setVisibility(View.GONE);
                }
            } else {
                noData.setVisibility(View.GONE);
                llLayout.setVisibility(View.VISIBLE);
                JSONArray mJsoArray = new JSONArray(response);
                Gson gson = new Gson();
                if (quizQuestion != null) {
                    quizQuestion.clear();
                }

                for (int firstIndex = 0; firstIndex < mJsoArray.length(); firstIndex++) {
                    JSONObject mJsoObjectQuestion = mJsoArray.getJSONObject(firstIndex);
                    QuizEntity quizQuiz = gson.fromJson(mJsoObjectQuestion.toString(), QuizEntity.class);
                    // Every question's credits come from questionCredit, not the JSON; a
                    // non-numeric value throws here into the catch before maxQuestion is set or a
                    // question is shown.
                    quizQuiz.setCredits(Integer.parseInt(questionCredit));
                    quizQuestion.add(quizQuiz);
                }

                // maxQuestion follows the list size, so the progress bar, the percentage and the
                // end check in getNewQuestion all use the real count.
                maxQuestion = quizQuestion.size();
                progressBar.setMax(maxQuestion);

                // QUESTION_NUMBER is reset only in initView, so a later array reply resumes at the
                // current index on the new list.
                getNewQuestion(QUESTION_NUMBER);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.println("Error in json parsing = "+e.getMessage());
        }
    }

    private void initDummyData() {
        if (quizQuestion != null) {
            quizQuestion.clear();
        }
        for (int index = 1; index <= maxQuestion; index++) {
            QuizEntity quizEntity = new QuizEntity();
            quizEntity.setQuestion("Is this a demo question from local database not dynamic?");
            quizEntity.setOption1("Option" + index + " - 1");
            quizEntity.setOption2("Option " + index + " - 2");
            quizEntity.setOption3("Option" + index + " - 3");
            quizEntity.setOption4("Option" + index + " - 4");
            quizEntity.setAnswer(3);
            quizEntity.setCategoryId("1");
            quizEntity.setCredits(index * 2);
            quizQuestion.add(quizEntity);
            Gson gson = new Gson();
            String value = gson.toJson(quizEntity);
            MyLogger.println("Value of jsong = "+value);
        }
    }

    /**
     * Any tag other than "Credit" is passed to initData; all but "UpdateStatus" are also cached
     * under categoryId.
     */
    @Override
    public void onServerResponseSuccess(String tag, String response) {
        MyLogger.println("RESPONSE FROM SERVER IS = " + tag + "===" + response);
        if (!tag.equalsIgnoreCase("Credit")) {
            if (!tag.equalsIgnoreCase("UpdateStatus")) {
                mCacheSharedData.setCurrentQuizById(categoryId, response);
            }
            // The UpdateStatus reply also reaches initData, where an object reply changes nothing
            // unless its msg is No data found.
            initData(response);
        }

        // Any reply that is a JSON object with a credits value updates the shown balance; arrays
        // and objects without credits throw here and are ignored.
        try {
            JSONObject mJSONObject = new JSONObject(response);
            String credit = mJSONObject.getString("credits");
            myCredits.setText(credit);
        } catch (Exception e) {

        }
    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }

    /**
     * Marks the correct option, reports the stored choice to the server with no prompt, then sets
     * status and sends a Complete event whose custom field carries whether the answer was right.
     */
    private void reflectResult(QuizEntity quizEntity) {
        int correctAnswer = quizEntity.getAnswer();
        int optedAnswer = quizEntity.getAnswerOpted();
        // For a wrong answer the chosen option's mark, already visible from setButton, is switched
        // to the wrong icon further down, so both the correct and the chosen option end up marked.
        getOptionByCorrectAnswerNew(correctAnswer);
        MyLogger.println("check>>>>correctAnswer>>>>" + correctAnswer + "======" + optedAnswer);
        try {
            JSONObject object = new JSONObject();
            object.put("email", UserDetailEntity.getInstance(QuizBoardNew.this).getEmail());
            object.put("option", quizEntity.getAnswerOpted());
            object.put("categoryid", categoryId);
            object.put("questId", quizEntity.getQuestId());
            // The reply comes back tagged UpdateStatus, which onServerResponseSuccess keeps out of
            // the cache; an exception while building the body skips only this report.
            client.makeRequest("https://api.quizapp.example/api/v3.0/updateQuestValue", object.toString(), "UpdateStatus", false, VolleyClient.PromptTypes.None, "");

        } catch (Exception e) {

        }
        if (correctAnswer != optedAnswer) {
            status = false;
            getOptionByIndexNew(optedAnswer);

            HashMap<String, Object> customFields = new HashMap<>();
            customFields.put("I0PMS5", false);
            eventTrigger.sendAction("Complete", "1MB0CGZJT", customFields);

        } else {
            status = true;

            HashMap<String, Object> customFields = new HashMap<>();
            customFields.put("I0PMS5", true);
            eventTrigger.sendAction("Complete", "1MB0CGZJT", customFields);

        }
    }

    /**
     * Colours the correct option's text and shows its check mark, making it visible if hidden; a
     * value outside 1 to 4 marks nothing.
     */
    private void getOptionByCorrectAnswerNew(int correctAnswer) {
        switch (correctAnswer) {
            case 1:
                txtA.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
                if (imgA.getVisibility() == View.INVISIBLE) {
                    imgA.setVisibility(View.VISIBLE);
                }
                imgA.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 2:
                txtB.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
                if (imgB.getVisibility() == View.INVISIBLE) {
                    imgB.setVisibility(View.VISIBLE);
                }
                imgB.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 3:
                txtC.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
                if (imgC.getVisibility() == View.INVISIBLE) {
                    imgC.setVisibility(View.VISIBLE);
                }
                imgC.setImageResource(R.drawable.quizcorrectanswer);
                break;
            case 4:
                txtD.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
                if (imgD.getVisibility() == View.INVISIBLE) {
                    imgD.setVisibility(View.VISIBLE);
                }
                imgD.setImageResource(R.drawable.quizcorrectanswer);
                break;
        }
    }

    /**
     * Recolours the chosen option and swaps its image to the wrong icon without touching
     * visibility, relying on setButton having shown it already.
     */
    private void getOptionByIndexNew(int optedAnswer) {
        switch (optedAnswer) {
            case 1:
                txtA.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
                imgA.setImageResource(R.drawable.quizwronganswer);
                break;
            case 2:
                txtB.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
                imgB.setImageResource(R.drawable.quizwronganswer);
                break;
            case 3:
                txtC.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
                imgC.setImageResource(R.drawable.quizwronganswer);
                break;
            case 4:
                txtD.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
                imgD.setImageResource(R.drawable.quizwronganswer);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Integer percentage of questions reached, counting the current one: with maxQuestion 15,
     * index 4 gives 5 * 100 / 15 = 33. getNewQuestion calls this only when the index is below
     * maxQuestion, so the divisor is at least 1.
     */
    private int showPercentage(int questionNumber) {
        int percentage;
        int completed = questionNumber + 1;
        percentage = (completed * 100) / maxQuestion;
        return percentage;
    }

}
