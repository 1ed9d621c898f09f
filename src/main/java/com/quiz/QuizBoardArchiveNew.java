/*
 * Replays an archived quiz for one category in review mode, with each question showing its correct
 * option and, if different, the option that was chosen. onCreate reads the category and credit
 * extras, and initView binds the views and then loads the questions. It requests them from the
 * server when a network is available, or otherwise uses the cached JSON for that category.
 * initData turns the JSON array into quizQuestion and shows the first question. Each tap on next
 * or the button layout advances QUESTION_NUMBER after an 800 ms pause. getNewQuestion and
 * reflectResult redraw the screen from the shared QUESTION_NUMBER, maxQuestion and status fields.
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
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.CacheSharedData;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizBoardArchiveNew extends Activity implements IResponseUpdater{

	ProgressBar progressBar;
	TextView progressText;
	TextView question,question_title, myCredits;
	Button next;
	RelativeLayout buttonLayout;
	QuizEntity quiz;
	ArrayList<QuizEntity> quizQuestion;
	ScrollView quizScrollContainer;

	/**
	 * Zero-based index into quizQuestion of the question on screen. initView resets it, and only
	 * the delayed runnable in mClick increases it.
	 */
	int QUESTION_NUMBER = 0;
	int index;
	/**
	 * True when the question last shown had its opted answer equal to the correct one, as set by
	 * reflectResult.
	 */
	Boolean status = false;

	VolleyClient client;
	ImageView back;
	CustomToast toast;
	TextView quizButtonText;

	CacheSharedData mCachedSharedData;
	String initialCredits = "";
	/**
	 * Credit value from the launching intent. It is applied to every parsed question, so it must
	 * hold an integer string.
	 */
	String questionCredit = "";
	String categoryId = "";
	String title = "";
	TextView textView1;

	Animation slideIn, slideOut;
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Orientation and theme are both set before super.onCreate and setContentView, so the
		// first layout pass already uses them.
		setOrientation(this);
		Util.onActivityCreateSetTheme(this,this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quiz_board_new);
		Utils.setstatusBarColor(R.color.quiz_header_status,QuizBoardArchiveNew.this);
		
		// getExtras() must be non-null, so launching this activity without extras stops here.
		index = getIntent().getExtras().getInt("Index");
		initialCredits = getIntent().getExtras().getString("Credits");
		questionCredit = getIntent().getExtras().getString("questionCredit");
		categoryId = getIntent().getExtras().getString("categoryID");
		title = getIntent().getExtras().getString("name");




		textView1 = (TextView) findViewById(mig.mebase.handler.R.id.textView1);
		textView1.setText(QuizCategoryFragment.titleName);

		quizQuestion = new ArrayList<QuizEntity>();
		initView();
		
		// This must follow initView, because myCredits is only assigned there.
		myCredits.setText(initialCredits);
	}

	public static void setOrientation(Activity activity)
	{
		MyLogger.println("Only fullscreen opaque activities can request orientation"+Build.VERSION.SDK_INT);
		if( Build.VERSION.SDK_INT < 26 )
		{

			activity.setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	private void initView() {
		QUESTION_NUMBER = 0;

		// A Handler built with no looper on the main thread posts its delayed runnables back to
		// the UI thread, where they may touch views.
		delayHandler = new Handler();
		mCachedSharedData=new CacheSharedData(this);
		toast = new CustomToast(this);
		client = new VolleyClient(this, this);
		slideIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		slideOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		// When slideOut finishes, the listener makes the question container visible again.
		slideOut.setAnimationListener(animListner);

		next = (Button) findViewById(R.id.btn_quiz_next);
		next.setOnClickListener(mClick);

		back = (ImageView) findViewById(R.id.iv_quizboard_back);


		progressBar = (ProgressBar) findViewById(R.id.pb_quiz);
		progressText = (TextView) findViewById(R.id.tv_progress_status);
		question = (TextView) findViewById(R.id.tv_quiz_question);
		myCredits = (TextView) findViewById(R.id.tv_MyCredits);
		question_title = (TextView) findViewById(R.id.question_title);
		progress_percentage = (TextView) findViewById(R.id.progress_percentage);

		lnA = (LinearLayout) findViewById(R.id.linearquestionA);
		txtA = (TextView) findViewById(R.id.txtquestionA);
		imgA = (ImageView) findViewById(R.id.imagequestionA);

		lnB = (LinearLayout) findViewById(R.id.linearquestionB);
		txtB = (TextView) findViewById(R.id.txtquestionB);
		imgB = (ImageView) findViewById(R.id.imagequestionB);

		lnC = (LinearLayout) findViewById(R.id.linearquestionC);
		txtC = (TextView) findViewById(R.id.txtquestionC);
		imgC = (ImageView) findViewById(R.id.imagequestionC);

		lnD = (LinearLayout) findViewById(R.id.linearquestionD);
		txtD = (TextView) findViewById(R.id.txtquestionD);
		imgD = (ImageView) findViewById(R.id.imagequestionD);

		// The option rows stay disabled until the first delayed advance in mClick enables them.
		lnA.setEnabled(false);
		lnB.setEnabled(false);
		lnC.setEnabled(false);
		lnD.setEnabled(false);

		buttonLayout = (RelativeLayout) findViewById(R.id.rl_buttonLayout);
		quizButtonText = (TextView) findViewById(R.id.tv_quize_submit);
		quizScrollContainer = (ScrollView)findViewById(R.id.sv_questionContainer);

		buttonLayout.setOnClickListener(mClick);


		if (Util.isDaskTheme(this))
		{
			question.setBackground(getResources().getDrawable(R.drawable.quizrectangleques_balck));

			lnA.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
			lnB.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
			lnC.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));
			lnD.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions_black));


		}
		else {
			question.setBackground(getResources().getDrawable(R.drawable.quizrectangleques));

			lnA.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
			lnB.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
			lnC.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));
			lnD.setBackground(getResources().getDrawable(R.drawable.quizrectanglequestions));

		}
		question_title.setText(title);
		back.setOnClickListener(mClick);

		// Request body: the category id, the signed-in user's email and type "archived".
		JSONObject obj = new JSONObject();
		try {
			obj.put("categoryid", categoryId);
			obj.put("email", UserDetailEntity.getInstance(this).getEmail());
			obj.put("type", "archived");

			if (Utils.isNetworkAvailable(this)){
				client.makeRequest("https://quiz-server.example/api/v3.0/getQuizQuestions", obj.toString(), "QUIZ_QUESTION", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
			}else{
				// With no network, the quiz loads from the cache saved by onServerResponseSuccess.
				// With no cached copy, nothing is loaded and quizQuestion stays empty.
				if(mCachedSharedData.getArchievedQuizById(categoryId) != null){
					initData(mCachedSharedData.getArchievedQuizById(categoryId));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	Animation.AnimationListener animListner = new Animation.AnimationListener() {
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

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The next button and the button layout share one path. The back image finishes the
			// activity instead.
			if(v.getId() == buttonLayout.getId() || v.getId() == next.getId()){
				// The button layout is hidden when the question just shown was answered correctly,
				// and shown otherwise.
				if(status){
					buttonLayout.setVisibility(View.INVISIBLE);
				}else{
					buttonLayout.setVisibility(View.VISIBLE);
				}

				// Disabling every control during the pause stops repeated taps from queueing
				// several advances at once.
				buttonLayout.setEnabled(false);
				lnA.setEnabled(false);
				lnB.setEnabled(false);
				lnC.setEnabled(false);
				lnD.setEnabled(false);

				next.setEnabled(false);

				Utils.setAlpha(buttonLayout, .6f);

				// After 800 ms the controls are enabled again, the alpha is restored from 0.6 to 1
				// and the next question is shown.
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						buttonLayout.setEnabled(true);
						lnA.setEnabled(true);
						lnB.setEnabled(true);
						lnC.setEnabled(true);
						lnD.setEnabled(true);
						next.setEnabled(true);

						Utils.setAlpha(buttonLayout, 1f);
						QUESTION_NUMBER++;
						getNewQuestion(QUESTION_NUMBER);
					}
				}, 800);

			}else if(v.getId() == back.getId()){
				finish();
			}
			
		}
	};

	ImageView imgA, imgB, imgC, imgD;
	TextView txtA, txtB, txtC, txtD;
	LinearLayout lnA, lnB, lnC, lnD;
	/**
	 * Defaults to 15 until initData replaces it with the number of parsed questions. It also sets
	 * the progress bar maximum.
	 */
	int maxQuestion = 15;
	TextView progress_percentage;
	Handler delayHandler;

	/**
	 * Draws question questionNumber: the progress, the question text, options C and D when
	 * present, the credit label and the answer marks from reflectResult.
	 */
	private void getNewQuestion(int questionNumber) {

		// Past the last index nothing changes. With 15 questions, a tap on index 14 raises
		// QUESTION_NUMBER to 15 and returns here. With an empty list, the call with 0 also returns
		// here.
		if(questionNumber >= maxQuestion){
			return;
		}

		// The container is started sliding out and set GONE, and the animation listener sets it
		// VISIBLE when the slide ends.
		quizScrollContainer.startAnimation(slideOut);
		quizScrollContainer.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);

		// Both branches store questionNumber + 1, so index 0 gives 1 and index 4 gives 5.
		if(questionNumber == 0){
			progressBar.setProgress(1);
		}else{
			progressBar.setProgress(questionNumber+1);
		}

		// For index 4 of 15 questions this shows "5/15" and 33%.
		progressText.setText((questionNumber+1)+"/"+maxQuestion);
		progress_percentage.setText(showPercentage(questionNumber)+"%");

		QuizEntity test = quizQuestion.get(questionNumber);
		question.setText("Q: "+test.getQuestion());


		imgA.setVisibility(View.INVISIBLE);
		imgB.setVisibility(View.INVISIBLE);
		imgC.setVisibility(View.INVISIBLE);
		imgD.setVisibility(View.INVISIBLE);

		// Text colours are reset for the current theme before reflectResult recolours the marked
		// options, so marks from the previous question do not carry over.
		if (Util.isDaskTheme(this)) {
			txtA.setTextColor(Color.parseColor("#a6a6a6"));
			txtB.setTextColor(Color.parseColor("#a6a6a6"));
			txtC.setTextColor(Color.parseColor("#a6a6a6"));
			txtD.setTextColor(Color.parseColor("#a6a6a6"));


		}
		else {
			txtA.setTextColor(Color.parseColor("#575757"));
			txtB.setTextColor(Color.parseColor("#575757"));
			txtC.setTextColor(Color.parseColor("#575757"));
			txtD.setTextColor(Color.parseColor("#575757"));

		}

		txtA.setText(test.getOption1());
		txtB.setText(test.getOption2());

		// An option whose text is "NA", in any case, hides its row. Option 3 and option 4 must
		// therefore be non-null.
		String opt3 = test.getOption3();
		if (opt3.equalsIgnoreCase("NA")) {
			lnC.setVisibility(View.GONE);
		} else {
			txtC.setText(opt3);
			lnC.setVisibility(View.VISIBLE);
		}

		if (test.getOption4().equalsIgnoreCase("NA")) {
			lnD.setVisibility(View.GONE);
		} else {
			txtD.setText(test.getOption4());
			lnD.setVisibility(View.VISIBLE);
		}
	
		quizButtonText.setText(test.getCredits()+" Credits");

		// Every call shown passes QUESTION_NUMBER, so this is the same entity as test.
		quiz = quizQuestion.get(QUESTION_NUMBER);
		
		reflectResult(quiz);
	}

	private boolean examineAnswer(QuizEntity q) {
		
		if(q.getAnswer() == q.getAnswerOpted()){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 12345 && resultCode == RESULT_OK) {
			finish();
		}
	}

	/**
	 * Parses a JSON array of question objects with Gson and replaces quizQuestion with them,
	 * overwriting each question's credits with questionCredit. It then shows the question at
	 * QUESTION_NUMBER. Only JSONException is caught here.
	 */
	private void initData(String data) {
        try {
            JSONArray jsonArray = new JSONArray(data);
            Gson gson = new Gson();

			if(quizQuestion != null){
				quizQuestion.clear();
			}

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject job = jsonArray.getJSONObject(i);
				QuizEntity test = gson.fromJson(job.toString(), QuizEntity.class);
				test.setCredits(Integer.parseInt(questionCredit));
				quizQuestion.add(test);
			}

            // After this, maxQuestion equals the list size, so the guard in getNewQuestion and the
            // divisor in showPercentage both use the real count.
            maxQuestion = quizQuestion.size();
			progressBar.setMax(maxQuestion);

			getNewQuestion(QUESTION_NUMBER);
			
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error in json parsing = " + e.getMessage());
        }
    }

	private void initDummyData() {
		if(quizQuestion != null){
			quizQuestion.clear();
		}

        for(int i=1;i<=maxQuestion;i++)
        {
            QuizEntity t =new QuizEntity();
            t.setQuestion("Is this a demo question from local database not dynamic?");
            t.setOption1("Option"+i+" - 1");
            t.setOption2("Option "+i+" - 2");
            t.setOption3("Option"+i+" - 3");
            t.setOption4("Option"+i+" - 4");
            t.setAnswer(3);
            t.setCategoryId(1+"");
            t.setCredits(i*2);

			quizQuestion.add(t);

			MyLogger.println("Value of jsong = "+new Gson().toJson(t));
        }
    }
	
	/**
	 * Marks the correct option. If the opted answer differs, it also marks that option as wrong
	 * and clears status. An opted value outside 1 to 4 marks nothing extra.
	 */
	private void reflectResult(QuizEntity quizQuestion) {
		
		int correctAnswer = quizQuestion.getAnswer();
		int optedAnswer = quizQuestion.getOpted();
		
		getOptionByCorrectAnswerNew(correctAnswer);
		
		MyLogger.println("check>>>>correctAnswer>>>>"+correctAnswer+"======="+optedAnswer);
		
		if(correctAnswer != optedAnswer){
			status = false;
			getOptionByIndexNew(optedAnswer);
		}else{
			status = true;
		}
	}
	
	/**
	 * Values 1 to 4 map to options A to D. Any other value changes nothing.
	 */
	private void getOptionByCorrectAnswerNew(int correctAnswer) {
		
		switch (correctAnswer) {
		case 1:
			txtA.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
			if(imgA.getVisibility() == View.INVISIBLE){
				imgA.setVisibility(View.VISIBLE);
			}
			imgA.setImageResource(R.drawable.quizcorrectanswer);
			break;
		case 2:
			txtB.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
			if(imgB.getVisibility() == View.INVISIBLE){
				imgB.setVisibility(View.VISIBLE);
			}
			imgB.setImageResource(R.drawable.quizcorrectanswer);
			break;
		case 3:
			txtC.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
			if(imgC.getVisibility() == View.INVISIBLE){
				imgC.setVisibility(View.VISIBLE);
			}
			imgC.setImageResource(R.drawable.quizcorrectanswer);
			break;
		case 4:
			txtD.setTextColor(getResources().getColor(R.color.quiz_toast_correct));
			if(imgD.getVisibility() == View.INVISIBLE){
				imgD.setVisibility(View.VISIBLE);
			}
			imgD.setImageResource(R.drawable.quizcorrectanswer);
			break;

		default:
			break;
		}

	}
	
	/**
	 * Uses the same 1 to 4 mapping to options A to D, with the wrong-answer colour and image.
	 */
	private void getOptionByIndexNew(int index) {
		
		switch (index) {
		case 1:
			txtA.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
			if(imgA.getVisibility() == View.INVISIBLE){
				imgA.setVisibility(View.VISIBLE);
			}
			imgA.setImageResource(R.drawable.quizwronganswer);
			
			break;
		case 2:
			txtB.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
			if(imgB.getVisibility() == View.INVISIBLE){
				imgB.setVisibility(View.VISIBLE);
			}
			imgB.setImageResource(R.drawable.quizwronganswer);
			
			break;
		case 3:
			txtC.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
			if(imgC.getVisibility() == View.INVISIBLE){
				imgC.setVisibility(View.VISIBLE);
			}
			imgC.setImageResource(R.drawable.quizwronganswer);
			
			break;
		case 4:
			txtD.setTextColor(getResources().getColor(R.color.quiz_toast_wrong));
			if(imgD.getVisibility() == View.INVISIBLE){
				imgD.setVisibility(View.VISIBLE);
			}
			imgD.setImageResource(R.drawable.quizwronganswer);
			
			break;

		default:
			break;
		}
		
	}

	@Override
	public void onServerResponseSuccess(String method,String data) {
        MyLogger.println("RESPONSE FROM SERVER IS = "+method+"===="+data);

		// Any response method other than "Credit" is treated as the question array. It is parsed
		// and then cached under the category id for offline use.
		if(!method.equalsIgnoreCase("Credit")) {
			initData(data);
			mCachedSharedData.setArchievedQuizById(categoryId, data);
		}
		// This reads a "credits" field when the data is a JSON object. For an array payload the
		// parse throws, the exception is ignored and the credit text stays as it was.
		try {
            JSONObject jobj = new JSONObject(data);
            String cred = jobj.getString("credits");
            myCredits.setText(cred);
        } catch (Exception e) {
		}
	}
	
	@Override
	public void onServerResponseError(String method,String data) {
	}

	/**
	 * Integer percentage of questions reached. For index 9 of 15 it gives (10 × 100) / 15 = 66.
	 * maxQuestion is never zero here, because getNewQuestion returns before calling this when it
	 * is.
	 */
	private int showPercentage(int currentQuestion) {
		return (int) (((currentQuestion+1) * 100) / maxQuestion);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
