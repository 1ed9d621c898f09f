/*
 * Shows a scrollable list of strength exercises for one body part, taken from the "bodypart"
 * intent extra, and lets the user narrow it by name. onCreate builds the action bar, sends a JSON
 * request with the body part and the stored avatar when a network is available, and connects the
 * search box to the adapter's filter. When the server answers, onServerResponseSuccess parses the
 * body into a list and, only if it is non-empty, creates the adapter and attaches it to the
 * RecyclerView. The adapter keeps the full list and a filtered view of it. Typing replaces the
 * filtered view, and tapping a row opens a detail screen for that item.
 */
package com.valnetor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.social.ImageLoader;
import com.dravavik.userlogin.VolleyClient;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class ExerciseStrengthDetailActivity extends AppCompatActivity implements IResponseUpdater, ActionBarClicks {
    private ShadowActionBar actionBar;
    private RecyclerView rvExercise;
    private VolleyClient client;
    private Gson gson;
    private AppSharedData mSharedData;
    private EditText search_box_food;
    /**
     * Holds the most recently parsed server list and is replaced on each successful response.
     */
    private ArrayList<StrengthPart> strengthPart;
    /**
     * Stays null until the first non-empty response, so the text watcher must check it before
     * filtering.
     */
    private ExerciseStrengthAdapter exerciseStrengthAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_exercisedetail);
        actionBar = new ShadowActionBar(this, this, getIntent().getStringExtra("bodypart"), false, false, false, false);
        mSharedData = new AppSharedData(this);
        client = new VolleyClient(this, this);
        gson = new Gson();
        search_box_food = (EditText) findViewById(mig.mebase.handler.R.id.search_box_food);
        rvExercise = (RecyclerView) findViewById(R.id.rvExercise);
        // Without a network no request is sent, the list stays empty and no message is shown.
        if (Utils.isNetworkAvailable(this))
            client.makeRequest("https://api.example/api/v3.0/getExerciseByParts", getWorkoutPlanExerciseParams(), "WORKOUT_EXERCISE", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);

        search_box_food.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before any data has arrived does nothing. Otherwise the Android Filter
                // runs the matching off the UI thread and publishes the result back on it.
                if (exerciseStrengthAdapter != null)
                    exerciseStrengthAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + android.os.Build.VERSION.SDK_INT);
        // Portrait is requested only below API 26. On API 26 and above the orientation is left as
        // the manifest or theme sets it.
        if (Build.VERSION.SDK_INT < 26) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Builds a body such as {"bodyPart":"Chest","avatar":...}. If building the JSON throws, an
     * empty string is sent in its place.
     */
    private String getWorkoutPlanExerciseParams() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("bodyPart", getIntent().getStringExtra("bodypart"));
            jsonObject.put("avatar", mSharedData.getAvatar());
            MyLogger.println("avatar value is == " + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onServerResponseSuccess(String url, String response) throws Exception {
        // The anonymous TypeToken subclass captures the full generic type, so Gson builds
        // StrengthPart elements instead of generic maps.
        TypeToken list = new TypeToken<ArrayList<StrengthPart>>() {
        };

        strengthPart = gson.fromJson(response, list.getType());
        MyLogger.println("check....values>>>>1>>>" + strengthPart.size() +
                "===" + list.getType() + "====" + response);
        // An empty list leaves the RecyclerView without an adapter. The screen then stays blank
        // and the search box has nothing to filter.
        if (strengthPart.size() > 0) {
            exerciseStrengthAdapter = new ExerciseStrengthAdapter
                    (this, strengthPart);
            rvExercise.setItemAnimator(new DefaultItemAnimator());

            LinearLayoutManager llm = new LinearLayoutManager
                    (this, LinearLayoutManager.VERTICAL, false);
            rvExercise.setLayoutManager(llm);
            // Each successful response installs a fresh adapter showing the full list. Text
            // already in the search box is not applied again until it changes.
            rvExercise.setAdapter(exerciseStrengthAdapter);

        }

    }

    /**
     * Errors are ignored, so the list simply stays empty.
     */
    @Override
    public void onServerResponseError(String url, String error) {

    }

    @Override
    public void onBackClick() {
        // Back is the only action bar callback that does anything; the others are empty.
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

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
    public void onTurbleshootClick() {

    }

    class ExerciseStrengthAdapter extends RecyclerView.Adapter<ExerciseStrengthAdapter.ViewHolder> implements Filterable {
        /**
         * strengthList is the full data set and strengthListFiltered is what is displayed. Both
         * start as the same list object, and the filter later swaps in a new list for the
         * displayed one.
         */
        private ArrayList<StrengthPart> strengthList, strengthListFiltered;
        private Context context;
        private ImageLoader imageLoader;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvWorkoutTitle, tvWorkoutTime;
            RelativeLayout relativeLayout1;
            ImageView ivExercise;

            public ViewHolder(View view) {
                super(view);
                tvWorkoutTitle = (TextView) view.findViewById(R.id.tvWorkoutTitle);
                relativeLayout1 = (RelativeLayout) view.findViewById(R.id.rlExercise);
                ivExercise = (ImageView) view.findViewById(R.id.ivExercise);
                tvWorkoutTime = (TextView) view.findViewById(R.id.tvWorkoutTime);

            }
        }

        public ExerciseStrengthAdapter(Context context, ArrayList<StrengthPart> strengthList) {
            this.context = context;
            this.strengthList = strengthList;
            strengthListFiltered = strengthList;
            imageLoader = new ImageLoader(context);
            MyLogger.println("check....values 0 " + strengthList.size());
        }

        @Override
        public ExerciseStrengthAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workoutdetail, parent, false);
            return new ExerciseStrengthAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ExerciseStrengthAdapter.ViewHolder holder, int position) {
            MyLogger.println("check....values 1 " + strengthListFiltered.size());
            // Positions index into the filtered list, not the full one, so row 0 after a search is
            // the first match.
            final StrengthPart strengthPart = strengthListFiltered.get(position);
            MyLogger.println("check....values 2 " + strengthPart.toString());

            holder.tvWorkoutTitle.setText(strengthListFiltered.get(position).getName());
            // The "pushup" and "weight" types show sets and reps. Every other type shows sets and
            // a duration, so 3 sets of 30 seconds reads "3 Set, 30 s".
            if (strengthPart.getType().equals("pushup")) {
                holder.tvWorkoutTime.setText(strengthPart.getSets() + " Set, " + strengthPart.getReps() + " reps");
            } else if (strengthPart.getType().equals("weight")) {
                holder.tvWorkoutTime.setText(strengthPart.getSets() + " Set, " + strengthPart.getReps() + " reps");
            } else {
                holder.tvWorkoutTime.setText(strengthPart.getSets() + " Set, " + strengthPart.getTime() + " s");
            }

            holder.ivExercise.setTag(strengthPart.getThumb());
            imageLoader.DisplayImage(strengthPart.getThumb(), (Activity) context, holder.ivExercise, "THUM");

            // The bound position is stored on the row and read back at click time. The item passed
            // on is therefore the one at that position in whatever filtered list is current when
            // the tap happens.
            holder.relativeLayout1.setTag(position);
            holder.relativeLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, RecentExerciseDetail.class);
                    // The cast needs StrengthPart to be Serializable, otherwise it throws. The
                    // item travels to the detail screen under the "entity" key.
                    intent.putExtra("entity", (Serializable) strengthListFiltered.get((int) holder.relativeLayout1.getTag()));
                    context.startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count follows the filtered list so that bound positions stay within its bounds
            // after a search.
            return strengthListFiltered.size();

        }

        @Override
        public Filter getFilter() {
            // Each call builds a new Filter, and the text watcher calls this on every keystroke.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<StrengthPart> resultList;
                    // An empty query restores the full list. Otherwise the match is a substring
                    // match, so "curl" keeps "Bicep Curl" and "Hammer Curl" but drops "Squat".
                    if (charString.isEmpty()) {
                        resultList = strengthList;
                    } else {
                        ArrayList<StrengthPart> filteredList = new ArrayList<>();
                        for (StrengthPart row : strengthList) {

                            // case-insensitive name match
                            if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // This runs on the UI thread. It swaps the displayed list and redraws every
                    // row, since no finer change notification is given.
                    strengthListFiltered = (ArrayList<StrengthPart>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

    }


}
