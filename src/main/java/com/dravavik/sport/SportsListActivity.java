/*
 * Lets the user pick one sport from a list and returns the choice to the launching activity as a
 * result. onCreate reads the saved supported sport ids, gives each a name from UserConfig, keeps
 * only four named sports, and shows them through the inner adapter. A tap finishes with RESULT_OK
 * and the chosen row, either back path finishes with RESULT_CANCELED, and every result carries the
 * isFirstTime flag received at launch.
 */
package com.dravavik.sport;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppPreference;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.UserConfig;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;
import java.util.List;

public class SportsListActivity extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    ListView lv_category;
    CategoryAdapter adapter;
    public ArrayList<SupportedSports> categoryList;
    private List<SupportedSports> allSportSupported = new ArrayList<>();
    private List<Integer> sportIds = new ArrayList<>();
    boolean isFirstTime = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the portrait lock is requested before the window is set
        // up; on SDK 26 and above nothing is requested.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sports_list_activity);
        lv_category = (ListView) findViewById(R.id.lv_quizcategory);
        actionBar = new ShadowActionBar(this, this, "Sports Type", false, false, false, false);
        categoryList = new ArrayList<>();
        // Replaces the empty initial list with the stored ids, whose order decides the row order
        // below.
        sportIds = AppPreference.getInstance(this).getSupportedList();
        // Defaults to false when the caller did not set it, and is echoed back unchanged in every
        // result this screen sets.
        isFirstTime=getIntent().getBooleanExtra("isFirstTime",false);
        for (Integer id : sportIds) {
            SupportedSports sports = new SupportedSports();
            sports.setId(id);
            sports.setName(UserConfig.getSportName(id));
            allSportSupported.add(sports);
        }


        MyLogger.println("<<<< saved sports 0000 names : " + allSportSupported.toString());

        for (SupportedSports sp : allSportSupported) {

            String sportName = sp.getName();
            // The match ignores case, so a stored name of "CYCLING" is kept too; any other sport
            // name is left out of the list.
            if (sportName.equalsIgnoreCase("sit-up")|| sportName.equalsIgnoreCase("push-up")
                    || sportName.equalsIgnoreCase("rope skipping")|| sportName.equalsIgnoreCase("Cycling")){
                categoryList.add(sp);

            }
        }

        MyLogger.println("<<<< saved sports 1111 names : " + categoryList.toString());

        // The adapter reads categoryList directly, so the filtering above must be finished before
        // the adapter is attached.
        adapter = new CategoryAdapter();
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // "selected" carries the toString of the SupportedSports object, not just its name
                // or id; "position" is the index within the filtered list, so if three ids are
                // stored and only the second and third pass the filter, tapping the third gives 1.
                intent.putExtra("selected", categoryList.get(position).toString());
                intent.putExtra("position", position);
                intent.putExtra("isFirstTime",isFirstTime);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        lv_category.setAdapter(adapter);

    }

    /**
     * Locks the screen to portrait only below SDK 26; the logged text is the message Android
     * raises when a non-opaque activity asks for an orientation there.
     */
    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < 26)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackHeadClick() {
    }

    /**
     * Gives the same canceled result as the action bar back arrow, so both exits look alike to the
     * caller.
     */
    @Override
    public void onBackPressed() {
        MyLogger.println("<<<< back press pressed : " + isFirstTime);
        Intent intent = new Intent();
        intent.putExtra("isFirstTime",isFirstTime);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onBackClick() {
        MyLogger.println("<<<< back press click : " + isFirstTime);
        Intent intent = new Intent();
        intent.putExtra("isFirstTime",isFirstTime);
        setResult(RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onTurbleshootClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onPremiumClick() {
    }


    class QuizCategoryHolder {
        TextView name;
    }

    /**
     * getItem and getItemId return placeholder values, so the click listener reads categoryList by
     * position instead of going through the adapter.
     */
    class CategoryAdapter extends BaseAdapter {
        int viewPositon = 0;
        LayoutInflater inflater;

        public CategoryAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // Android calls this whenever it needs to draw a row
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View rowView;

            QuizCategoryHolder holder;
            // If our recycled view is null we inflate a view
            if (view == null) {
                holder = new QuizCategoryHolder();
                rowView = inflater.inflate(R.layout.sports_list_item, parent, false);
                holder.name = (TextView) rowView.findViewById(R.id.txt_sportname);
                rowView.setTag(holder);
            } else {
                rowView = view;
                holder = (QuizCategoryHolder) view.getTag();
            }


            // Every bind sets the text again, because a recycled row still shows the name of the
            // row it last held.
            holder.name.setText(getCamelString(categoryList.get(position).getName()));

            viewPositon++;
            return rowView;
        }
    }

    /**
     * Upper-cases only the first character and copies the rest unchanged, so "rope skipping"
     * becomes "Rope skipping" and "push-up" becomes "Push-up"; an empty string is returned
     * unchanged because the loop never runs.
     */
    private String getCamelString(String string) {
        char[] sArray = string.toCharArray();
        if (sArray != null && sArray.length > 0) {
            string = ("" + sArray[0]).toUpperCase();
            int n = 1;
            while (sArray.length > n) {
                string += sArray[n];
                n++;
            }
        }
        return string;
    }
}
