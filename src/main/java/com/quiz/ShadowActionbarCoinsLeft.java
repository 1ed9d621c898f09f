/*
 * Turns the host activity's support action bar into a custom bar inflated from a layout. It then
 * shows or hides the back, register, search, coins, shop, filter and leaderboard controls
 * according to the title, the isSearch and isCredits flags and the mode number. onClick routes
 * taps to the ActionBarClicks callback, and the search and head-back buttons also swap between the
 * normal layout and the search layout, recoloring the bar each time. updateCoins writes the
 * balance into the coins view afterwards. The inherited ActionBar methods are empty stubs, so this
 * object only drives the support bar.
 */
package com.quiz;

import android.app.ActionBar;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.SettingSharedData;

import mig.mebase.handler.R;

public class ShadowActionbarCoinsLeft extends ActionBar implements View.OnClickListener {
    /**
     * Host activity whose support action bar is configured; every getSupportActionBar call here
     * assumes that bar exists, or it throws NullPointerException.
     */
    AppCompatActivity myContext;
    View view;
    RelativeLayout headSearchLayout;
    RelativeLayout actionBar;
    ActionBarClicks click;
    ImageButton actionBarback, crossIcon, backHead, actionBarfilter, search, iv_leaderboard;
    TextView coins;
    EditText searchBar;
    TextView actionBarTitle, registerNow;
    String title = "";
    ImageButton iv_shop;
    int actionBarColor, actionBarTextColor;

    public ShadowActionbarCoinsLeft(AppCompatActivity context, ActionBarClicks clicks, String customTitle, boolean isSearch, boolean isCredits, int mode) {
        myContext = context;
        click = clicks;
        title = customTitle;
        // Passing DISPLAY_SHOW_CUSTOM alone replaces all other display options, so the custom
        // layout is the sole content; the calls after it turn off title, home, up and logo
        // explicitly as well.
        myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
        // Search mode uses actionBarTextColor, and leaving search restores actionBarColor.
        actionBarColor = myContext.getResources().getColor(R.color.action_bar_white);
        actionBarTextColor = myContext.getResources().getColor(R.color.action_bar_textcolor);
        myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
        myContext.getSupportActionBar().setCustomView(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.layout.action_bar_coins_left);
        // The inflated custom view is read back from the bar so its child controls can be looked
        // up by id.
        view = myContext.getSupportActionBar().getCustomView();
        ((Toolbar) view.getParent()).setContentInsetsAbsolute(0, 0);
        headSearchLayout = (RelativeLayout) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.rl_headSearchLayout);
        // Ids come from two R classes; each must exist in the inflated layout, since findViewById
        // returns null otherwise and the setOnClickListener calls below would throw.
        actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
        coins = (TextView) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.txt_coins);
        searchBar = (EditText) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.edit_restaurentName);
        actionBarfilter = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_filter);
        crossIcon = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_cross_icon);
        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        backHead = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_backHead);
        search = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_search);
        registerNow = (TextView) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.registerNow);

        iv_shop = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_shop);
        iv_leaderboard = (ImageButton) view.findViewById(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.id.iv_leaderboard);
        // Every control, including the coins text, the register text and the leaderboard button,
        // sends its taps to this object's onClick.
        iv_shop.setOnClickListener(this);
        actionBarfilter.setOnClickListener(this);
        actionBarback.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
        backHead.setOnClickListener(this);
        search.setOnClickListener(this);
        coins.setOnClickListener(this);
        registerNow.setOnClickListener(this);
        actionBarTitle.setText(title);
        iv_leaderboard.setOnClickListener(this);
        if (isSearch) {
            search.setVisibility(View.VISIBLE);
        } else {
            search.setVisibility(View.GONE);
        }
        // Titles are compared ignoring case, so "run" matches "Run" here; for these titles back is
        // hidden and register is shown, while any other title ends with back shown and register
        // hidden.
        if(title.equalsIgnoreCase("EvnoMex")||title.equalsIgnoreCase("Social")||title.equalsIgnoreCase("Challenges")||title.equalsIgnoreCase("Run")||title.equalsIgnoreCase("More")){
            actionBarback.setVisibility(View.GONE);
            registerNow.setVisibility(View.VISIBLE);
            // A SettingSharedData is constructed with the activity, and the reference is not
            // stored.
            new SettingSharedData(myContext);
        }
        else if (title.equalsIgnoreCase("Challenges")){
            actionBarback.setVisibility(View.VISIBLE);
            registerNow.setVisibility(View.GONE);
            MyLogger.println("check<<<<actonBArTitleChallenges>>" + title);
        }else if (title.equalsIgnoreCase("Quiz")){
            actionBarback.setVisibility(View.VISIBLE);
            registerNow.setVisibility(View.GONE);
            MyLogger.println("check<<<<actonBArTitleQuiz>>" + title);
        } else {
            actionBarback.setVisibility(View.VISIBLE);
            registerNow.setVisibility(View.GONE);
        }
        // Shop and filter end up hidden in both branches; with credits on, their images are still
        // set and coins is made visible, though the mode check below decides the final coins
        // visibility.
        if (isCredits) {
            iv_shop.setVisibility(View.GONE);
            actionBarfilter.setVisibility(View.GONE);
            coins.setVisibility(View.VISIBLE);
            actionBarfilter.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.credits_header);
            iv_shop.setImageResource(com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R.drawable.band_header);
        }
        else {
            coins.setVisibility(View.GONE);
            iv_shop.setVisibility(View.GONE);
            actionBarfilter.setVisibility(View.GONE);
        }
        // Mode runs after isCredits and overrides coins: mode 1 shows coins and leaderboard, mode
        // 3 shows coins and hides leaderboard, and any other mode hides coins and leaves
        // leaderboard as the layout set it. Example: isCredits true with mode 2 ends with coins
        // hidden.
        if(mode==1){
            coins.setVisibility(View.VISIBLE);
            iv_leaderboard.setVisibility(View.VISIBLE);
        }
        else if(mode==3){
            coins.setVisibility(View.VISIBLE);
            iv_leaderboard.setVisibility(View.GONE);
        }
        else coins.setVisibility(View.GONE);
    }


    /**
     * Shows the balance as plain decimal text, so 250 becomes "250" and -5 becomes "-5"; any
     * exception is swallowed, leaving the previous text in place.
     */
    public void updateCoins(int coinsLeft) {
        try {
            coins.setText(coinsLeft + "");
        } catch (Exception e) {
        }
    }

    /**
     * Zero elevation on the support bar removes the shadow drawn under it.
     */
    public void removeShadow() {
        myContext.getSupportActionBar().setElevation(0);
    }

    /**
     * String form for a balance the caller has already formatted; the value is logged before and
     * after setText and when setText throws, and the exception is not rethrown.
     */
    public void updateCoins(String coinsLeft) {

        MyLogger.println("<<<< update coins action 0000 : " + coinsLeft);
        try {
            MyLogger.println("<<<< update coins action 1111 : " + coinsLeft);
            coins.setText(coinsLeft);
        } catch (Exception e) {
            MyLogger.println("<<<< update coins action excep : " + coinsLeft);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps are matched by view id, so each control needs a distinct id; the first matching
        // branch handles the tap.
        if (view.getId() == search.getId()) {
            // The search callback runs first, then the search layout replaces the main bar and the
            // background switches to actionBarTextColor.
            click.onSearchClick();
            headSearchLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.GONE);
            myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarTextColor));

        } else if (view.getId() == actionBarfilter.getId()) {
            // The filter button reports onCrossIconClick, and the shop button below reports
            // onFilterClick.
            click.onCrossIconClick();

        } else if (view.getId() == iv_shop.getId()) {
            click.onFilterClick();

        } else if (view.getId() == coins.getId()) {
            click.onPremiumClick();

        } else if (view.getId() == actionBarback.getId()) {
            click.onBackClick();

        } else if (view.getId() == backHead.getId()) {
            // Head-back leaves search mode: the main layout returns and the background goes back
            // to actionBarColor before the callback runs, so the callback sees the normal bar.
            headSearchLayout.setVisibility(View.GONE);
            actionBar.setVisibility(View.VISIBLE);
            myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
            click.onBackHeadClick();

        }
        // cross icon, register and leaderboard clicks have no action here
    }

    private void setAllPremiumUser() {
    }

    /**
     * These ActionBar overrides do nothing or return zero, null or false; calls made on this
     * object instead of the support bar have no effect on screen.
     */
    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

    @Override
    public void addTab(Tab tab) {

    }

    @Override
    public void addTab(Tab tab, int i) {

    }

    @Override
    public void addTab(Tab tab, int i, boolean b) {

    }

    @Override
    public void addTab(Tab tab, boolean b) {

    }

    /**
     * Returns null even though the constructor keeps the inflated custom view in the view field.
     */
    @Override
    public View getCustomView() {
        return null;
    }

    @Override
    public int getDisplayOptions() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getNavigationItemCount() {
        return 0;
    }

    @Override
    public int getNavigationMode() {
        return 0;
    }

    @Override
    public int getSelectedNavigationIndex() {
        return 0;
    }

    @Override
    public Tab getSelectedTab() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public Tab getTabAt(int i) {
        return null;
    }

    @Override
    public int getTabCount() {
        return 0;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public void hide() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public Tab newTab() {
        return null;
    }

    @Override
    public void removeAllTabs() {

    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

    @Override
    public void removeTab(Tab tab) {

    }

    @Override
    public void removeTabAt(int i) {

    }

    @Override
    public void selectTab(Tab tab) {

    }

    /**
     * Ignored here; onClick recolors the bar through the support bar directly.
     */
    @Override
    public void setBackgroundDrawable(Drawable drawable) {
    }

    @Override
    public void setCustomView(int i) {

    }

    @Override
    public void setCustomView(View view) {

    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {

    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean b) {

    }

    @Override
    public void setDisplayOptions(int i) {

    }

    @Override
    public void setDisplayOptions(int i, int i2) {

    }

    @Override
    public void setDisplayShowCustomEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowHomeEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowTitleEnabled(boolean b) {

    }

    @Override
    public void setDisplayUseLogoEnabled(boolean b) {

    }

    @Override
    public void setIcon(int i) {

    }

    @Override
    public void setIcon(Drawable drawable) {

    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter spinnerAdapter, OnNavigationListener onNavigationListener) {

    }

    @Override
    public void setLogo(int i) {

    }

    @Override
    public void setLogo(Drawable drawable) {

    }

    @Override
    public void setNavigationMode(int i) {

    }

    @Override
    public void setSelectedNavigationItem(int i) {

    }

    @Override
    public void setSubtitle(int i) {

    }

    @Override
    public void setSubtitle(CharSequence charSequence) {

    }

    @Override
    public void setTitle(int i) {

    }

    @Override
    public void setTitle(CharSequence charSequence) {

    }

    @Override
    public void show() {

    }
}
