/*
 * Shows a two-tab leaderboard screen and a popup with the signed-in user's own rank and credits.
 * onCreate fixes orientation and theme and inflates the layout. initView then wires the info icon,
 * and initPagger builds a ViewPager of two LeaderboardLisFragment pages tied to a TabLayout. Only
 * the current-month page gets this activity as its CurrentUserCallback, so onGetUserData stores
 * the user's entry in userLeaderbordData, which showDialogLeaderBoard reads when the info icon is
 * tapped. The back callback finishes the activity; the other action bar callbacks and the delete
 * and share menu items do nothing beyond returning.
 */
package com.melnonor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.utils.Util;
import com.dravavik.more.RoundedCornerTransformation;
import com.dravavik.userlogin.UserDetailEntity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LedearboardActivityNew extends AppCompatActivity implements ActionBarClicks, CurrentUserCallback
{
    ViewPager viewPager;
    TabLayout tabLayout;
    Dialog dialognodevice;
    TextView  rank,topname,credits;
    /**
     * Set only by onGetUserData; null until the current-month fragment reports the user's entry.
     */
    UserLeaderbordData userLeaderbordData;
    /**
     * Dismissed in onGetUserData when it is non-null.
     */
    SweetAlertDialog dialog;
    ImageView info_img,topimage;
    LinearLayout ln_profileDetailLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Orientation and theme are applied before super.onCreate and setContentView, so the
        // layout is inflated under whatever theme Util applies.
        setOrientation(this);
        Util.onActivityCreateSetTheme(this,this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledearboard_new);
        initView();
        MyLogger.println("LeaderBoard>>>>>>>>onCreate");
    }

    /**
     * Locks the given activity to portrait, but only below Android O (API 26); on O and later the
     * requested orientation is left as it is.
     */
    public static void setOrientation(Activity activityName)
    {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            activityName.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void initView()
    {
        // Tab and pager views are looked up through the mig.mebase.handler.R ids, and the info
        // icon through the app's own R.
        tabLayout = findViewById(mig.mebase.handler.R.id.tabLayout);
        viewPager = findViewById(mig.mebase.handler.R.id.viewPager);
        info_img = findViewById(R.id.info_img);
        info_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialogLeaderBoard(LedearboardActivityNew.this);
            }
        });
        // initPagger uses the tabLayout and viewPager found above, so it must run after these
        // lookups.
        initPagger();

        // On the dark theme the info icon uses its white variant, and otherwise its black variant.
        if(Util.isDaskTheme(this))
        {
            info_img.setImageResource(R.drawable.sportsdetail_info_white);
        }
        else
        {
            info_img.setImageResource(R.drawable.sportsdetail_info_black);
        }

    }

    /**
     * Builds a non-cancellable progress dialog but does not show it; the caller must call show()
     * and later dismiss it.
     */
    public SweetAlertDialog startProgressDialog(Context context, String message) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(message);
        pDialog.setCancelable(false);
        return pDialog;
    }

    private void initPagger()
    {
        if (Util.isDaskTheme(this))
        {
            tabLayout.setBackgroundColor(Color.parseColor("#000000"));
            tabLayout.setTabTextColors(Color.parseColor("#5b5b5b"), Color.parseColor("#42cedb"));
        }
        else
        {
            tabLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
            tabLayout.setTabTextColors(Color.parseColor("#c2c2c2"), Color.parseColor("#42cedb"));
        }

        // There are only two pages, so a limit of 2 keeps both fragments alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
        List<Fragment> fragments = new ArrayList<>();
        List<String> titleList = new ArrayList<>();

        LeaderboardLisFragment leaderboardLisFragment = new LeaderboardLisFragment();
        Bundle args_overall = new Bundle();
        // The "for" argument tells each fragment which list to load: "currentmonth" here and
        // "monthly" for the second tab.
        args_overall.putString("for","currentmonth");
        leaderboardLisFragment.setArguments(args_overall);
        // Only this fragment gets the callback, so onGetUserData fires from the current-month list
        // only.
        leaderboardLisFragment.setCurrentUserCallback(LedearboardActivityNew.this);
        fragments.add(leaderboardLisFragment);
        titleList.add("CURRENT MONTH");

        LeaderboardLisFragment leaderboardLisFragment2 = new LeaderboardLisFragment();
        Bundle args_yearly = new Bundle();
        args_yearly.putString("for","monthly");
        leaderboardLisFragment2.setArguments(args_yearly);
        fragments.add(leaderboardLisFragment2);
        titleList.add("MONTHLY WINNERS");

        // Both lists are filled in step, so each fragment and its tab title share the same index.
        LeaderBoardViewPagerAdapter leaderBoardViewPagerAdapter = new LeaderBoardViewPagerAdapter(getSupportFragmentManager(), fragments, titleList);
        viewPager.setAdapter(leaderBoardViewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it runs after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    //--------------------------------------Actionbar Section----------------------------------------

    @Override
    public void onBackClick()
    {
        finish();

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick()
    {

    }

    @Override
    public void onGetUserData(UserLeaderbordData userLeaderbordDataList)
    {
        // Stores the user's own leaderboard entry for the info popup and closes the progress
        // dialog if one is set. Any exception is swallowed.
        try {
            userLeaderbordData = userLeaderbordDataList;
            if(dialog != null)
                dialog.dismiss();
        }catch (Exception e){
        }

    }

    @Override
    public void onFilterClick()
    {

    }

    @Override
    public void onTurbleshootClick()
    {

    }

    /**
     * Appends an English ordinal suffix. Numbers ending in 11, 12 or 13 within any hundred take
     * "th"; otherwise the last digit picks the suffix, so 23 gives 23rd and 112 gives 112th. i
     * must be non-negative, since i % 10 is used as an array index.
     */
    public String ordinal(int i) {
        String[] sufixes = new String[] { "th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th" };
        switch (i % 100) {
            case 11:
            case 12:
            case 13:
                return i + "th";
            default:
                return i + sufixes[i % 10];

        }
    }

    @Override
    public void onBackHeadClick()
    {

    }

    @Override
    public void onCrossIconClick()
    {

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Inflates menu_run into the action bar.
        getMenuInflater().inflate(R.menu.menu_run, menu);
        return super.onCreateOptionsMenu(menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Delete and share are consumed by returning true, but they trigger no action.
        if (item.getItemId() == mig.mebase.handler.R.id.delete) {

            return true;
        }else if (item.getItemId() == mig.mebase.handler.R.id.share) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDialogLeaderBoard(final Context context)
    {
        try {
        MyLogger.println("BackgroundConnectionCall.showDialog dialog 1");
        dialognodevice = new Dialog(context)
        {
            @Override
            public void dismiss()
            {
                super.dismiss();
            }
        };

        // requestFeature must come before setContentView, or the window throws.
        dialognodevice.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialognodevice.setContentView(R.layout.leader_board_current_user);
        dialognodevice.setTitle("");
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialognodevice.getWindow().getAttributes());
        // The dialog spans the full screen width, and its height follows the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialognodevice.getWindow().setAttributes(lp);
        MyLogger.println("BackgroundConnectionCall.showDialog dialog 8");
        // The background is transparent, so only the layout's own background is drawn.
        dialognodevice.getWindow().setBackgroundDrawable(new ColorDrawable(0));
         // A new Dialog is built on every call, so these view fields are looked up again each
         // time.
         ln_profileDetailLayout = dialognodevice.findViewById(mig.mebase.handler.R.id.ln_profileDetailLayout);
        rank = dialognodevice.findViewById(R.id.rank);
        topname= dialognodevice.findViewById(mig.mebase.handler.R.id.name);
        credits = dialognodevice.findViewById(mig.mebase.handler.R.id.credits);
        topimage = dialognodevice.findViewById(R.id.topimage);

            MyLogger.println("check>>>>>profile_paht>>>"+UserDetailEntity.getInstance(this).getPic_path());
        topname.setText(UserDetailEntity.getInstance(this).getName());

        // A pic path of "NA" means there is no picture, so a circle bitmap is drawn from the
        // user's name. Any other path is loaded by Picasso, which falls back to dummy_icon on
        // error.
        if (UserDetailEntity.getInstance(this).getPic_path().equalsIgnoreCase("NA")){
            Util.generateCircleBitmap(Color.parseColor("#EAE8E9"),UserDetailEntity.getInstance(this).getName(),topimage);
        }else {
            Picasso.with(this).load(UserDetailEntity.getInstance(this).getPic_path()).transform(new RoundedCornerTransformation(0,0)). error(R.drawable.dummy_icon).into(topimage);
        }
         // userLeaderbordData is set only by onGetUserData. Before that, these reads throw, the
         // catch below prints the trace and the dialog is not shown.
         credits.setText("Credits "+userLeaderbordData.coins);
        rank.setText("Rank "+userLeaderbordData.rank);

        MyLogger.println("BackgroundConnectionCall.showDialog dialog 9");
        ln_profileDetailLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

            }

        });
        // Back or an outside tap cancels the dialog, and this listener then dismisses it.
        dialognodevice.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialogInterface)
            {
                dialognodevice.dismiss();
            }
        });
        dialognodevice.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLogger.println("LeaderBoard>>>>>>>>onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("LeaderBoard>>>>>>>>onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLogger.println("LeaderBoard>>>>>>>>onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyLogger.println("LeaderBoard>>>>>>>>onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyLogger.println("LeaderBoard>>>>>>>>onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogger.println("LeaderBoard>>>>>>>>onDestroy");
    }
}
