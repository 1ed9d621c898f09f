/*
 * Puts a custom header on the activity's AppCompat support action bar and routes its button taps
 * to an ActionBarClicks callback. Each constructor hides the stock home, title and logo parts,
 * inflates R.layout.action_bar as the custom view and looks up its widgets into shared fields.
 * onClick and hideSearchBar then swap between the normal header and the search header, and swap
 * the bar colour with them. In the second constructor, the premium button opens a bubble
 * PopupWindow positioned from the button's screen location. Most ActionBar overrides ignore their
 * arguments, so the real bar must be changed through the activity's getSupportActionBar.
 */
package com.dravavik.bledemo.dravavik;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * One onClick serves the search, filter, back, backHead and cross buttons and tells them apart by
 * view id, so those ids must differ in the layout.
 */
public class ShadowActionBar extends ActionBar  implements View.OnClickListener{

    public RelativeLayout headSearchLayout;
     public RelativeLayout actionBar;
    public ImageButton actionBarpremium;
    public ImageButton actionBarfilter;
    public ImageButton actionBarback;
    public ImageButton search;
    public ImageButton crossIcon;
    public ImageButton backHead;
    /**
     * Exposed through getSearchBar; the constructors attach a watcher that fades the cross icon
     * while the field is empty.
     */
    EditText searchBar;

    RelativeLayout rl_menuLayout;
    LinearLayout bubble_image;
    ImageView bubble_arrow ,bubble_arrow_no_optmenu;
    TextView text;
    /**
     * Replaced by each showPopup call, so only the latest bubble is referenced here.
     */
    PopupWindow popup;

    /**
     * Screen coordinates of the premium button's top-left corner, filled by the second
     * constructor's premium click handler just before showPopup reads them.
     */
    Point p;
    TextView actionBarTitle;
    String title = "";
    View view;
    /**
     * actionBarColor is the normal header background and actionBarTextColor is the background in
     * search mode; onClick and hideSearchBar switch between the two.
     */
    int actionBarColor, actionBarTextColor;
    ActionBarClicks click;
    /**
     * Zero means no custom premium icon; any other value is used as a drawable resource id by the
     * first constructor.
     */
    int customDrawable = 0;
    boolean premiumenabled = false;
    float premiumposition = 0;
    /**
     * Added to p when the bubble is shown; showPopup overwrites OFFSET_Y whenever the theme's
     * actionBarSize resolves, so -10 is used only if it never does.
     */
    int OFFSET_X = 0;
    int OFFSET_Y = -10;
    /**
     * Chooses which bubble arrow is shown; both constructors reset it to false and only
     * setOffsetForPopup sets it to true.
     */
    boolean optionMenuExist = false;
    AppCompatActivity myContext;


    /**
     * Needs an AppCompatActivity whose getSupportActionBar is non-null, because every setup step
     * goes through it. Premium taps go straight to click.onPremiumClick.
     */
    public ShadowActionBar(AppCompatActivity myContext, final ActionBarClicks click, String title, boolean showSearch_count, boolean showBin, boolean showPremium, int customDrawable) {
        this.customDrawable = customDrawable;
        this.myContext = myContext;
        this.click = click;
        this.title = title;
        optionMenuExist = false;
        // Setting DISPLAY_SHOW_CUSTOM on its own clears the other display flags; the calls after
        // it switch home, title and logo off explicitly as well.
        myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);

        actionBarColor = myContext.getResources().getColor(R.color.action_bar_white);
        actionBarTextColor = myContext.getResources().getColor(R.color.action_bar_textcolor);
        myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
        myContext.getSupportActionBar().setCustomView(R.layout.action_bar);
        view = myContext.getSupportActionBar().getCustomView();
        // The cast assumes AppCompat attaches the custom view directly to a Toolbar; zero insets
        // let the custom layout span the full width.
        Toolbar parent =(Toolbar) view.getParent();
        parent.setContentInsetsAbsolute(0,0);
        headSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_headSearchLayout);

        actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
        actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
        premiumposition = actionBarpremium.getX();
        searchBar = (EditText) view.findViewById(R.id.edit_restaurentName);
        actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
        crossIcon = (ImageButton) view.findViewById(R.id.iv_cross_icon);
        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        backHead = (ImageButton) view.findViewById(R.id.iv_backHead);
        search = (ImageButton) view.findViewById(R.id.iv_search);

        // Alpha 255 makes the cross fully opaque when there is text, and 130 (about 51% of 255)
        // dims it when the field becomes empty.
        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    crossIcon.setAlpha(255);
                }
                else if (charSequence.length() == 0) {
                    crossIcon.setAlpha(130);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The match ignores case, so a title of "Cancel" also swaps the back arrow for a cross,
        // and the title text is still shown.
        if (title.equalsIgnoreCase("cancel")) {
            actionBarback.setImageResource(R.drawable.white_cross);
        }

        // The premium button is left out here because it gets its own listener below.
        actionBarfilter.setOnClickListener(this);
        actionBarback.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
        backHead.setOnClickListener(this);
        search.setOnClickListener(this);
        actionBarpremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.onPremiumClick();
            }
        });

        actionBarTitle.setText(title);
        if (showSearch_count)
            search.setVisibility(View.VISIBLE);
        else search.setVisibility(View.GONE);
        if (showBin)
            actionBarfilter.setVisibility(View.VISIBLE);
        else
            actionBarfilter.setVisibility(View.GONE);

        if (showPremium)
            actionBarpremium.setVisibility(View.GONE);
        else
            actionBarpremium.setVisibility(View.GONE);
        // A non-zero customDrawable shows the premium button whatever showPremium was, and gives
        // it that image.
        if(customDrawable!=0) {
            actionBarpremium.setVisibility(View.VISIBLE);
            actionBarpremium.setImageResource(customDrawable);
        }
    }

    /**
     * Same setup as the first constructor, except that showPremium is kept in premiumenabled, no
     * custom drawable is applied, and a premium tap opens the bubble popup.
     */
    public ShadowActionBar(final AppCompatActivity myContext, final ActionBarClicks click, String title, boolean showSearch_count, boolean showBin, boolean showPremium, boolean showpremiumOrFree) {
        this.myContext = myContext;
        this.click = click;
        this.title = title;
        this.premiumenabled = showPremium;
        optionMenuExist = false;
        myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
        myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
        myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);


        actionBarColor = myContext.getResources().getColor(R.color.action_bar_white);
        actionBarTextColor = myContext.getResources().getColor(R.color.action_bar_textcolor);
        myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
        myContext.getSupportActionBar().setCustomView(R.layout.action_bar);
        view = myContext.getSupportActionBar().getCustomView();
        Toolbar parent =(Toolbar) view.getParent();
        parent.setContentInsetsAbsolute(0,0);
        headSearchLayout = (RelativeLayout) view.findViewById(R.id.rl_headSearchLayout);

        actionBar = (RelativeLayout) view.findViewById(R.id.actionbarLayout);
        actionBarpremium = (ImageButton) view.findViewById(R.id.iv_premium);
        premiumposition = actionBarpremium.getX();
        searchBar = (EditText) view.findViewById(R.id.edit_restaurentName);
        actionBarfilter = (ImageButton) view.findViewById(R.id.iv_filter);
        crossIcon = (ImageButton) view.findViewById(R.id.iv_cross_icon);
        actionBarTitle = (TextView) view.findViewById(R.id.txtRecipes);
        actionBarback = (ImageButton) view.findViewById(R.id.iv_back);
        backHead = (ImageButton) view.findViewById(R.id.iv_backHead);
        search = (ImageButton) view.findViewById(R.id.iv_search);

        searchBar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() > 0) {
                    crossIcon.setAlpha(255);
                }
                else if (charSequence.length() == 0) {
                    crossIcon.setAlpha(130);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        if (title.equalsIgnoreCase("cancel")) {
            actionBarback.setImageResource(R.drawable.white_cross);
        }

        actionBarfilter.setOnClickListener(this);
        actionBarback.setOnClickListener(this);
        crossIcon.setOnClickListener(this);
        backHead.setOnClickListener(this);
        search.setOnClickListener(this);
        actionBarTitle.setText(title);
        actionBarpremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int []location = new int[2];
                if (actionBarpremium != null) {
                    // getLocationOnScreen writes x into location[0] and y into location[1]. Both
                    // are absolute screen pixels, which is what showAtLocation expects.
                    actionBarpremium.getLocationOnScreen(location);
                    p = new Point();
                    p.x = location[0];
                    p.y = location [1];

                }
                showPopup(myContext, p);
            }
        });


        if (showSearch_count)
            search.setVisibility(View.VISIBLE);
        else search.setVisibility(View.GONE);
        if (showBin)
        {
            // Unlike the first constructor, showing the filter button here also gives it the
            // shopping_bin image.
            actionBarfilter.setImageResource(R.drawable.shopping_bin);
            actionBarfilter.setVisibility(View.VISIBLE);}
        else
            actionBarfilter.setVisibility(View.GONE);

        if (showPremium)
            actionBarpremium.setVisibility(View.GONE);
        else
            actionBarpremium.setVisibility(View.GONE);
    }



    /**
     * Only sets the flag. showPopup reads it on every premium tap, so call this before the tap for
     * it to change the arrow.
     */
    public void setOffsetForPopup()
    {
        optionMenuExist = true;
    }

    /**
     * Has an effect only after showPopup has inflated the bubble and set bubble_arrow. The new
     * params replace those from the layout file and keep only a 150-pixel right margin (raw
     * pixels, not dp).
     */
    public void applyBubbleMargin(){

        if(bubble_arrow != null) {
            MyLogger.println("<<<>>> ");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 150, 0);
            bubble_arrow.setLayoutParams(lp);
        }

    }

    /**
     * IconType 1 is search, 2 is filter and 3 is premium; any other value changes nothing.
     * vsibilty takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setIconVisibility(int IconType, int vsibilty) {
        if (IconType == 1)
            search.setVisibility(vsibilty);
        else if (IconType == 2)
            actionBarfilter.setVisibility(vsibilty);
        else if (IconType == 3)
            actionBarpremium.setVisibility(vsibilty);
    }

    /**
     * A String argument picks this overload over the CharSequence override below, which ignores
     * its argument; setTitle("Home") updates the label, but a CharSequence-typed variable does
     * not.
     */
    public void setTitle(String title) {
        if (actionBarTitle != null) {
            actionBarTitle.setText(title);
        }
    }

    /**
     * Same IconType mapping.
     */
    public void changeIcon(int IconType, int drawableId) {
        if (IconType == 1)
            search.setImageResource(drawableId);
        else if (IconType == 2)
            actionBarfilter.setImageResource(drawableId);
        else if (IconType == 3)
            actionBarpremium.setImageResource(drawableId);
    }

    /**
     * Elevation 0 removes the bar's shadow where elevation is used. The version branch also stops
     * the content frame's foreground, or the decor view's first child, from drawing.
     */
    public void removeShadow() {

        myContext.getSupportActionBar().setElevation(0);

        if (Build.VERSION.SDK_INT < 19) {
            View v = myContext.findViewById(android.R.id.content);
            if (v instanceof FrameLayout) {
                ((FrameLayout) v).setForeground(null);
            }
        } else {
            ((ViewGroup) myContext.getWindow().getDecorView())
                    .getChildAt(0).setWillNotDraw(true);
        }

    }

    /**
     * Callers can add their own listeners; the watcher that sets the cross alpha stays attached.
     */
    public EditText getSearchBar(){
        return searchBar;
    }

    /**
     * This override and the ones after it ignore their arguments or return fixed defaults. The
     * inflated header is held in view, not in actionBarLayout.
     */
    @Override
    public void setCustomView(View view) {
        MyLogger.println("<<<< set action bar : setcustomview ");
    }

    @Override
    public void setCustomView(View view, LayoutParams layoutParams) {

    }

    @Override
    public void setCustomView(int i) {

    }

    @Override
    public void setIcon(int i) {

    }

    @Override
    public void setIcon(Drawable drawable) {

    }

    @Override
    public void setLogo(int i) {

    }

    @Override
    public void setLogo(Drawable drawable) {

    }

    @Override
    public void setListNavigationCallbacks(SpinnerAdapter spinnerAdapter, OnNavigationListener onNavigationListener) {

    }

    @Override
    public void setSelectedNavigationItem(int i) {

    }

    @Override
    public int getSelectedNavigationIndex() {
        return 0;
    }

    @Override
    public int getNavigationItemCount() {
        return 0;
    }

    @Override
    public void setTitle(CharSequence charSequence) {

    }

    @Override
    public void setTitle(int i) {

    }

    @Override
    public void setSubtitle(CharSequence charSequence) {

    }

    @Override
    public void setSubtitle(int i) {

    }

    @Override
    public void setDisplayOptions(int i) {

    }

    @Override
    public void setDisplayOptions(int i, int i2) {

    }

    @Override
    public void setDisplayUseLogoEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowHomeEnabled(boolean b) {

    }

    @Override
    public void setDisplayHomeAsUpEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowTitleEnabled(boolean b) {

    }

    @Override
    public void setDisplayShowCustomEnabled(boolean b) {

    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {

    }

    View actionBarLayout;
    @Override
    public View getCustomView() {
        return actionBarLayout;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public CharSequence getSubtitle() {
        return null;
    }

    @Override
    public int getNavigationMode() {
        return 0;
    }

    @Override
    public void setNavigationMode(int i) {

    }

    @Override
    public int getDisplayOptions() {
        return 0;
    }

    @Override
    public Tab newTab() {
        return null;
    }

    @Override
    public void addTab(Tab tab) {

    }

    @Override
    public void addTab(Tab tab, boolean b) {

    }

    @Override
    public void addTab(Tab tab, int i) {

    }

    @Override
    public void addTab(Tab tab, int i, boolean b) {

    }

    @Override
    public void removeTab(Tab tab) {

    }

    @Override
    public void removeTabAt(int i) {

    }

    @Override
    public void removeAllTabs() {

    }

    @Override
    public void selectTab(Tab tab) {

    }

    @Override
    public Tab getSelectedTab() {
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
    public int getHeight() {
        return 0;
    }

    @Override
    public void show() {
        MyLogger.println("<<<< set action bar : show ");
    }

    @Override
    public void hide() {
        MyLogger.println("<<<< set action bar : hide ");
    }

    /**
     * Delegates to the real support bar, while show and hide here only log, so calling hide on
     * this object leaves isShowing unchanged.
     */
    @Override
    public boolean isShowing() {
        return myContext.getSupportActionBar().isShowing();
    }

    @Override
    public void addOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

    @Override
    public void removeOnMenuVisibilityListener(OnMenuVisibilityListener onMenuVisibilityListener) {

    }

    public void onClick(View view) {

        int id = view.getId();
        if (id == search.getId()) {
            // The callback runs first, then the header swaps to search mode.
            click.onSearchClick();

                // Switches to the search header and changes the bar background to the colour held
                // in actionBarTextColor; backHead and hideSearchBar reverse this.
                headSearchLayout.setVisibility(View.VISIBLE);
                actionBar.setVisibility(View.GONE);
                myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarTextColor));
        } else if (id == actionBarfilter.getId()) {
            click.onFilterClick();

        } else if (id == actionBarback.getId()) {
            click.onBackClick();

        } else if (id == backHead.getId()) {
            // The normal header and colour are restored before onBackHeadClick runs, so the
            // callback sees the restored bar.
            MyLogger.println("<<<< set action bar : backheadclick ");

                headSearchLayout.setVisibility(View.GONE);
                actionBar.setVisibility(View.VISIBLE);
                myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
                click.onBackHeadClick();

        } else if (id == crossIcon.getId()) {
            MyLogger.println("<<<< set action bar : crossclick ");
            // Only notifies the callback; the search text is not cleared here.
            click.onCrossIconClick();


        }
    }

    /**
     * Same restore as the backHead branch of onClick, but without any callback, for leaving search
     * mode from code.
     */
    public void hideSearchBar() {
        headSearchLayout.setVisibility(View.GONE);
        actionBar.setVisibility(View.VISIBLE);
        myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
    }

    /**
     * If the activity has an R.id.popup container, inflate attaches the bubble to it and returns
     * that container. If it has none, inflate returns the bubble view itself, and that view
     * becomes the popup content.
     */
    private void showPopup(final Activity context, Point p) {

        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.premium_bubble, viewGroup);

        rl_menuLayout = (RelativeLayout) layout.findViewById(R.id.rl_menuLayout);
        bubble_image = (LinearLayout) layout.findViewById(R.id.bubble_image);
        bubble_arrow = (ImageView) layout.findViewById(R.id.bubble_arrow);
        bubble_arrow_no_optmenu = (ImageView) layout.findViewById(R.id.arrow_without_optmenu);
        // Picks one of the two arrow images for the bubble, based on optionMenuExist.
        if (optionMenuExist) {
            bubble_arrow_no_optmenu.setVisibility(View.INVISIBLE);
            bubble_arrow.setVisibility(View.VISIBLE);
        } else {

            bubble_arrow_no_optmenu.setVisibility(View.VISIBLE);
            bubble_arrow.setVisibility(View.INVISIBLE);
        }

        popup = new PopupWindow(context);
        popup.setContentView(layout);

        popup.setFocusable(true);

        Display display = context.getWindowManager().getDefaultDisplay();
        // Half the display width minus 50 pixels; on a 1080-pixel-wide display the bubble is 490
        // pixels wide.
        popup.setWidth((display.getWidth() / 2) - 50);
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popup.setFocusable(true);
        // Together with the background set below, this lets a touch outside the bubble dismiss it,
        // which older PopupWindow versions require a non-null background for.
        popup.setOutsideTouchable(true);

        // Place the bubble just below the action bar
        TypedValue tv = new TypedValue();
        if (myContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            // Converts the theme's action bar height to pixels and subtracts 30. For example, 56dp
            // at density 3 gives 168 pixels, so OFFSET_Y is 138 and the bubble top sits 138 pixels
            // below the button's top.
            OFFSET_Y = TypedValue.complexToDimensionPixelSize(tv.data, myContext.getResources().getDisplayMetrics()) - 30;
        }

        popup.setBackgroundDrawable(new BitmapDrawable());
        // OFFSET_X is 0, so the bubble's left edge lines up with the premium button's left edge.
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + OFFSET_X, p.y + OFFSET_Y);

        text = (TextView) layout.findViewById(R.id.textView2);
        if (premiumenabled) {


        }
    }
}
