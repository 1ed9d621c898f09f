/*
 * Shows the user's quiz categories in a list alongside their coin total, and lets them start a
 * quiz from any category they have not yet played. onCreate locks the orientation, builds the
 * screen and calls initView. initView sends the category request through VolleyClient and, for
 * users not on the default email, asks IABManager for the coin total. Replies come back through
 * onServerResponseSuccess, which fills the static categoryList and refreshes CategoryAdapter, and
 * through totalCoins, which saves and shows the total. Tapping an unplayed row opens QuizBoardNew
 * with that row's details and marks the category as opted, so the adapter then draws it dimmed.
 */
package com.quiz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.utility.IABManager;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizCategory extends Activity implements IResponseUpdater, ICoinsInfo {

    ListView quizCategory;
    ImageView back;
    CategoryAdapter adapter;
    public static ArrayList<CategoryEntity> categoryList;
    VolleyClient client;
    IABManager iabManager;
    TextView myCredits;
    static String titleName="";
    AppSharedData sharedData;

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // Runs before super.onCreate, so portrait is requested before the window and layout are
        // set up.
        setOrientation(QuizCategory.this);
        super.onCreate (savedInstanceState);
        setContentView (R.layout.quiz_category);
        Utils.setstatusBarColor(R.color.quiz_header_status,QuizCategory.this);
        sharedData = new AppSharedData(getApplicationContext());
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },100);
        initView ();
    }
    /**
     * Requests portrait only on API levels below Android O (26). On O and later no orientation is
     * requested, and only the log line runs.
     */
    public static void setOrientation(Activity Fa) {
        MyLogger.println("Only fullscreen opaque activities can request orientation"+ Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Fa.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    @SuppressLint("NewApi")
    private void initView()
    {
        // The list must exist before the adapter is attached below, because getCount reads its
        // size straight away. It starts empty until the category reply arrives.
        categoryList = new ArrayList<>();
        client = new VolleyClient(this,this);
        // Sends the email with type "Current" under the tag "QUIZ_CATEGORY".
        // onServerResponseSuccess treats every tag other than "CreditsFetch" as category JSON.
        client.makeRequest("https://srv.fitquiz.example/api/v3.0/getQuizCategory",getQuizParam("Current"),"QUIZ_CATEGORY",
                true, VolleyClient.PromptTypes.CircleWithBackground,AppConstants.LABEL_LOADING);
        myCredits = (TextView) findViewById(R.id.tv_MyCredits);
        iabManager = new IABManager(this);
        // The coin lookup is skipped when the stored email matches the fixed default value,
        // compared case-insensitively. In that case myCredits keeps the text it has from the
        // layout.
        if(!UserDetailEntity.getInstance(this).getEmail().equalsIgnoreCase("default@default.com")) {
            iabManager.getTotalCoinsInfo(this);
        }

        quizCategory = (ListView) findViewById(R.id.lv_quizcategory);
        back = (ImageView) findViewById(R.id.iv_quizcategory_back);
        adapter = new CategoryAdapter();
        quizCategory.setAdapter(adapter);
        quizCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows built by getView carry a QuizCategoryHolder tag. A view without one is
                // ignored.
                QuizCategoryHolder holder = (QuizCategoryHolder) view.getTag();
                if (holder == null) { return; }

                // The click position indexes categoryList directly, because getView builds each
                // row from the same index.
                CategoryEntity entity = categoryList.get(position);
                if(entity.getIsOpt() == 1) {
                    Utils.showToast(QuizCategory.this,getResources().getString(R.string.quiz_already_opted));
                    return;
                }

                // Reads back the colour that getView set with setBackgroundColor, so the board
                // uses the row's colour. For example, position 4 gives 4 % 3 = 1, which is orange.
                // titleName is static, so the tapped category name stays available after this
                // activity.
                int colorResId = ((ColorDrawable)holder.mainLayout.getBackground()).getColor();
                titleName = holder.name.getText().toString();
                Intent boardIntent = new Intent(QuizCategory.this, QuizBoardNew.class);
                boardIntent.putExtra("Index", position);
                boardIntent.putExtra("Color", colorResId);
                boardIntent.putExtra("questionCredit",entity.getQuesCredit());
                // Passes the credits as the text currently on screen: whatever totalCoins or a
                // CreditsFetch reply last wrote, or the layout's own text if neither has run.
                boardIntent.putExtra("Credits", myCredits.getText().toString());
                QuizCategory.this.startActivity(boardIntent);
                // The category is marked opted after the board starts. When the user returns, the
                // row is dimmed and further taps only show the toast.
                entity.setIsOpt(1);
                adapter.notifyDataSetChanged();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Builds a JSON body of the form {"email": <user email>, "type": <type>}. If building it
     * throws, an empty string is sent instead.
     */
    private String getQuizParam(String type) {
        try {
            JSONObject param = new JSONObject();
            param.put("email", UserDetailEntity.getInstance(this).getEmail());
            param.put("type",type);
            return param.toString();
        }catch(Exception e) {

        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.handleFaceBook(this);
        // Redraws on every resume so rows opted while the board was open appear dimmed. The check
        // covers the case where initView has not yet created the adapter.
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    class CategoryAdapter extends BaseAdapter {

        int[] colorList;
        /**
         * Recomputed in every getView call as position % 3, so the three background colours repeat
         * down the list.
         */
        int viewPositon = 0;
        LayoutInflater inflater = QuizCategory.this.getLayoutInflater();
        public CategoryAdapter() {

        }
        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            QuizCategoryHolder holder;
            // Inflates and caches the child views only for new rows. Recycled rows reuse the
            // holder stored in their tag.
            if(view == null) {
                holder = new QuizCategoryHolder();
                view = inflater.inflate(R.layout.quiz_category_format,viewGroup,false);
                holder.name = (TextView) view.findViewById(R.id.tv_quizcategory_name);
                holder.alreadyPlayed = (TextView) view.findViewById(R.id.tv_alreadyPlayed);
                holder.credits = (TextView) view.findViewById(R.id.tv_quizcategory_credits);
                holder.select = (ImageView) view.findViewById(R.id.iv_quizcategory_select);
                holder.mainLayout = (LinearLayout) view.findViewById(R.id.ln_mainLayout);
                holder.parentLayout = (LinearLayout) view.findViewById(R.id.ln_parentLayout);
                view.setTag(holder);
            }
            else{
                holder = (QuizCategoryHolder) view.getTag();
            }
            CategoryEntity entity = categoryList.get(position);
            viewPositon = position % 3;
            // Alpha is reset first because a recycled view may still be at 0.5 from an opted row
            // it showed before.
            holder.parentLayout.setAlpha(1.0f);
            if(entity.getIsOpt() == 1) {
                holder.parentLayout.setAlpha(0.5f);
                holder.alreadyPlayed.setVisibility(View.VISIBLE);
            }
            else {
                holder.alreadyPlayed.setVisibility(View.GONE);
            }
            holder.name.setText(entity.getCategoryName());
            holder.credits.setText(entity.getCredits());
            // Remainders 0, 1 and 2 pick pink, orange and green. For example, positions 0, 3 and 6
            // are all pink.
            if(viewPositon == 0)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_pink));
            else if(viewPositon == 1)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_orange));
            else if(viewPositon == 2)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_green_tips));
            viewPositon++;
            return view;
        }
    }

    class QuizCategoryHolder {
        LinearLayout parentLayout,mainLayout;
        TextView name,credits,alreadyPlayed;
        ImageView select;
    }

    /**
     * Parses the reply as a JSON array and maps each element to a CategoryEntity with Gson. The
     * old list is cleared only after the array parses. If the whole reply is not an array, the
     * previous list stays. If a later element fails, the entries added before it remain.
     */
    private void initData(String data) {
        try {
            JSONArray reponsearray = new JSONArray(data);

            Gson gson = new Gson();
            if (categoryList != null)
                categoryList.clear();

            for (int i = 0; i < reponsearray.length(); i++) {
                JSONObject respobj = reponsearray.getJSONObject(i);
                CategoryEntity entity = gson.fromJson(respobj.toString(), CategoryEntity.class);
                categoryList.add(entity);
            }

        } catch (JSONException e) {
            MyLogger.println("Error on parings json 123=  " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void totalCoins(int credits) {
        // Saves the total to shared data and shows it. This text is what a tap later passes on as
        // "Credits".
        sharedData.setTotalCoins(credits);
        myCredits.setText(credits+"");
    }

    @Override
    public void onServerResponseSuccess(String TAG, String response) {
        // A credits reply only updates the displayed total. It never touches the category list.
        if (TAG.equalsIgnoreCase("CreditsFetch")) {
            String responseCredits = "";
            try {
                JSONObject obj = new JSONObject(response);
                responseCredits = obj.getString("credits");
                myCredits.setText(responseCredits);
            } catch (Exception e) {
                MyLogger.println("Error on parsing challengemain response="+e.getMessage());
            }
        }
        else{
        // Any other tag is taken to be the category array. The list is rebuilt and the adapter
        // redrawn.
        MyLogger.println("On Server Response Success = "+response);
        initData(response);
        if(adapter != null)
            adapter.notifyDataSetChanged();
    }
    }
     @Override
    public void onServerResponseError(String TAG, String response) {
        // Failures are only logged. The list keeps whatever it last held.
        MyLogger.println("On Server Response failed = "+response);
    }

    @Override
    public void fetchError(String TAG, String response){ }

}
