/*
 * Shows quiz categories in a list, either current or archived depending on the "from" argument,
 * and remembers each kind's last server reply for offline use. initView reads the type, loads the
 * coin total (live or saved), and then either sends the category request or, when offline, parses
 * the cached reply for that type. A server reply is first written to the cache slot for its type
 * and then parsed into categoryList through the same parseQuizResponse path. Tapping an archived
 * row opens QuizReportNew. Tapping a current row opens QuizBoardNew only if the category is
 * unplayed and the int credit total covers its cost. refreshAdapter repeats the request using the
 * same type.
 */
package com.quiz;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.dravavik.social.CacheSharedData;
import com.dravavik.social.LoginAuthenticator;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizCategoryFragment extends Fragment implements IResponseUpdater, ICoinsInfo {

    ListView quizCategory;
    CategoryAdapter adapter;
    /**
     * One list per fragment instance, so a current tab and an archived tab hold their lists
     * separately.
     */
    public ArrayList<CategoryEntity> categoryList;
    VolleyClient client;
    IABManager iabManager;
    /**
     * Stays 0 until totalCoins runs or the saved total is loaded while offline. It is the amount
     * checked against a category's cost on tap.
     */
    int myCredits = 0;
    String categoryType = "";
    static String titleName="";
    AppSharedData mSharedData;
    CacheSharedData mCachedData;
    LoginAuthenticator authentication;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz_category, container, false);
        authentication = new LoginAuthenticator(getActivity());
        Handler h = new Handler();
        h.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        },100);
        initView(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //CategoryType - Current Archived
    private void initView(View view) {
        categoryList = new ArrayList<>();
        client = new VolleyClient(getActivity(), this);
        mSharedData = new AppSharedData(getActivity());
        mCachedData = new CacheSharedData(getActivity());

        // The fragment must be given arguments containing "from". The value is both sent as the
        // request type and used to choose the cache slot. It is compared case-insensitively with
        // "archived", and any other value counts as current.
        categoryType = getArguments().getString("from");
        iabManager = new IABManager(getActivity());
        if(!UserDetailEntity.getInstance(getActivity()).getEmail().equalsIgnoreCase("default@default.com")) {
            // When online, the live total comes back later through totalCoins. When offline, the
            // last total that totalCoins saved is used straight away.
            if (Utils.isNetworkAvailable(getActivity())) {
                iabManager.getTotalCoinsInfo(this);
            } else {
                myCredits = mSharedData.getTotalCoins();
            }
        }
        quizCategory = (ListView) view.findViewById(R.id.lv_quizcategory);
        adapter = new CategoryAdapter();
        quizCategory.setAdapter(adapter);
        quizCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QuizCategoryHolder holder = (QuizCategoryHolder) view.getTag();
                if (holder == null) {
                    return;
                }
                // Position maps straight into categoryList, because getView builds each row from
                // the same index.
                CategoryEntity entity = categoryList.get(position);
                int colorResId = ((ColorDrawable) holder.mainLayout.getBackground()).getColor();
                titleName = holder.name.getText().toString();

                // Archived categories open the report whether or not they were opted, and no
                // credit check applies.
                if (categoryType.equalsIgnoreCase("archived")) {
                    //archived categories go directly to the report screen
                    MyLogger.println("Quiz>>Report>>>1> " + entity.getCategoryName() + "===" + myCredits);
                    Intent intent = new Intent(getActivity(), QuizReportNew.class);
                    intent.putExtra("Title", entity.getCategoryName());
                    intent.putExtra("Index", position);
                    intent.putExtra("Color", colorResId);
                    intent.putExtra("questionCredit", entity.getQuesCredit());
                    intent.putExtra("Credits", ""+myCredits);
                    intent.putExtra("categoryID",entity.getCategoryId());
                    // Unlike the board intent, the report also receives the title and the fixed
                    // "From" value "NA".
                    intent.putExtra("From","NA");
                    startActivity(intent);
                }else {
                    // Only current categories are blocked once opted.
                    if (entity.getIsOpt() == 1) {
                        Utils.showToast(getActivity(), getResources().getString(R.string.quiz_already_opted));
                        return;
                    }
                    MyLogger.println("<<<< myCredits : "+myCredits+" ==== "+Integer.parseInt(entity.getCredits()));
                    // getCredits must hold a plain integer string for parseInt. For example, with
                    // myCredits 20, a cost of "15" starts the board and "25" shows the
                    // insufficient-credits toast.
                    if(myCredits >= Integer.parseInt(entity.getCredits())) {
                        Intent boardIntent = new Intent(getActivity(), QuizBoardNew.class);
                        boardIntent.putExtra("Index", position);
                        boardIntent.putExtra("Color", colorResId);
                        boardIntent.putExtra("questionCredit", entity.getQuesCredit());
                        boardIntent.putExtra("Credits", ""+myCredits);
                        boardIntent.putExtra("categoryID",entity.getCategoryId());
                        // Nothing is deducted or marked opted here. isOpt stays as the server last
                        // sent it.
                        startActivity(boardIntent);
                    }
                    else
                        Utils.showToast(getActivity(),getActivity().getResources().getString(R.string.challenge_insuficient));
                }
            }
        });

        // When online, the server is asked. When offline, the cached reply for this fragment's
        // type is parsed. If no cache exists, the list stays empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            client.makeRequest("https://srv.fitquiz.example/api/v3.0/getQuizCategory", getQuizParam(categoryType), "QUIZ_CATEGORY",
                    true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        } else if(categoryType.equalsIgnoreCase("archived") &&
                mCachedData.getArchievedQuizCache() != null) {
            parseQuizResponse(mCachedData.getArchievedQuizCache());
        } else if(!categoryType.equalsIgnoreCase("archived") && mCachedData.getCurrentQuizCache() != null) {
            parseQuizResponse(mCachedData.getCurrentQuizCache());
        }
    }

    /**
     * Builds {"email": <user email>, "type": <type>}. If building it throws, an empty string is
     * returned.
     */
    private String getQuizParam(String type) {
        try {
            JSONObject param = new JSONObject();
            param.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());
            param.put("type", type);
            return param.toString();
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // showTutorial runs only after the host activity has been created.
        showTutorial();
    }

    class CategoryAdapter extends BaseAdapter {

        int[] colorList;
        int viewPositon = 0;
        /**
         * The inflater is taken from the host activity when the adapter is built, which happens
         * inside initView during onCreateView.
         */
        LayoutInflater inflater = getActivity().getLayoutInflater();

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
            if (view == null) {
                holder = new QuizCategoryHolder();
                view = inflater.inflate(R.layout.quiz_category_format, viewGroup, false);
                holder.name = (TextView) view.findViewById(R.id.tv_quizcategory_name);
                holder.alreadyPlayed = (TextView) view.findViewById(R.id.tv_alreadyPlayed);
                holder.credits = (TextView) view.findViewById(R.id.tv_quizcategory_credits);
                holder.select = (ImageView) view.findViewById(R.id.iv_quizcategory_select);
                holder.mainLayout = (LinearLayout) view.findViewById(R.id.ln_mainLayout);
                holder.tvNew = (TextView) view.findViewById(R.id.tvNew);
                holder.parentLayout = (LinearLayout) view.findViewById(R.id.ln_parentLayout);
                view.setTag(holder);
            } else {
                holder = (QuizCategoryHolder) view.getTag();
            }
            CategoryEntity entity = categoryList.get(position);
            // Remainders 0, 1 and 2 choose pink, orange and green, so the colours repeat every
            // three rows.
            viewPositon = position % 3;
            holder.parentLayout.setAlpha(1.0f);
            // Alpha and the played label are always reset here. Opted current rows look the same
            // as others and are only blocked on tap.
            holder.alreadyPlayed.setVisibility(View.GONE);
            // getIsNew must be non-null. Only the exact string "true" shows the New badge.
            if (entity.getIsNew().equals("true")) {
                holder.tvNew.setText("New");
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }
            holder.name.setText(entity.getCategoryName());
            holder.credits.setText(entity.getCredits());
            if (viewPositon == 0)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_pink));
            else if (viewPositon == 1)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_orange));
            else if (viewPositon == 2)
                holder.mainLayout.setBackgroundColor(getResources().getColor(R.color.mevo_green_tips));
            viewPositon++;
            return view;
        }
    }

    class QuizCategoryHolder {
        LinearLayout parentLayout, mainLayout;
        TextView name, credits, alreadyPlayed, tvNew;
        ImageView select;
    }

    /**
     * Saves the total so that later offline opens can read it back in initView. It updates the int
     * used for credit checks, not any on-screen text.
     */
    @Override
    public void totalCoins(int credits) {
        mSharedData.setTotalCoins(credits);
        myCredits = credits;
        MyLogger.println("<<<< myCredits initial : "+myCredits);
    }

    @Override
    public void onServerResponseSuccess(String TAG, String response) throws Exception {
        // Credits replies are handled separately. Every other tag is treated as a category array.
        if (TAG.equalsIgnoreCase("CreditsFetch")) {
            String responseCredits = "";
            try {
                JSONObject obj = new JSONObject(response);
                responseCredits = obj.getString("credits");
            } catch (Exception e) {
                MyLogger.println("Error on parsing challengemain response=" + e.getMessage());
            }
        } else {
            //Cache the response and parse the data
            if(categoryType.equalsIgnoreCase("archived")) {
                mCachedData.setArchievedQuizCache(response);
            } else {
                mCachedData.setCurrentQuizCache(response);
            }
            parseQuizResponse(response);
        }
    }

    /**
     * Used by both the network reply and the offline cache, so both paths rebuild the list in the
     * same way.
     */
    private void parseQuizResponse(String response) {
        MyLogger.println("On Server Response Success = " + response);
        initData(response);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Parses the reply as a JSON array and maps each element with Gson. The list is cleared only
     * after the array parses, so a reply that is not an array leaves the previous list intact.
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

    public void showShowCase(){

    }

    /**
     * Repeats the category request with the current type and a false flag instead of true. The
     * reply goes through onServerResponseSuccess, so the cache is refreshed too. Nothing happens
     * if initView has not yet created the client.
     */
    public void refreshAdapter() {
        if (client != null)
            client.makeRequest("https://srv.fitquiz.example/api/v3.0/getQuizCategory", getQuizParam(categoryType), "QUIZ_CATEGORY",
                    false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
    }

    @Override
    public void onServerResponseError(String TAG, String response) {
    }

    @Override
    public void fetchError(String TAG, String response){ }

    public void showTutorial() {

    }
}
