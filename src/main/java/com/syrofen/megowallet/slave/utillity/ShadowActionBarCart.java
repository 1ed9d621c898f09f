/*
 * Cart header that takes over an AppCompatActivity's support action bar. Each constructor switches
 * the bar to custom-view-only display on a white background, inflates action_bar_cart, fills in
 * the title and routes back-button taps to the ActionBarClicks callback. Although the class
 * extends ActionBar, most inherited methods here are empty or return 0 or null, so callers change
 * the real bar through the activity, not through this object. The three-argument constructor also
 * loads three FiraSans typefaces into static fields, which the static getters and
 * FiraSansRegularTextView read.
 */
package com.syrofen.megowallet.slave.utillity;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.syrofen.megowallet.R;

/**
 * Helper class to design cart's header components
 */

public class ShadowActionBarCart extends ActionBar implements View.OnClickListener {
	PopupWindow popup;
    public ImageButton search, actionBarfilter, actionBarpremium,actionBarback,backHead,crossIcon;
	int actionBarWhiteColor, actionBarColor;
	Point p;
	View actionBarLayout,view;
	TextView text;
	TextView actionBarTitle; 
	String title = "";
	static Typeface monoMed_font;
	static Typeface monoReg_font,monoLight_font;
	EditText searchBar;
	static Typeface monoBold;
	boolean premiumenabled = false;
	public RelativeLayout actionBar,headSearchLayout,rl_menuLayout;
	AppCompatActivity myContext;
	ActionBarClicks click;
	ImageView bubble_arrow,bubble_arrow_no_optmenu;
	LinearLayout bubble_image;

	
	/**
	 * The activity must already have a support action bar, since every setup call goes through
	 * getSupportActionBar().
	 */
	public ShadowActionBarCart(AppCompatActivity context,ActionBarClicks clicks,String title) {
		System.out.println("ShadowActionBarCart.ShadowActionBarCart context value="+context);
		myContext = context;
		this.click=clicks;
		this.title = title;
		optionMenuExist=false;
		// Fonts are loaded before the header is inflated; the four-argument constructor skips this
		// step and leaves the static fonts as they were.
		createFont(myContext);
		myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
		myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
		myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
		actionBarColor=myContext.getResources().getColor(android.R.color.white);
		myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
		myContext.getSupportActionBar().setCustomView(R.layout.action_bar_cart);
		// The inflated header is read back from the support bar, and the title row, title text and
		// back button are looked up inside it.
		view = myContext.getSupportActionBar().getCustomView();
		actionBar=(RelativeLayout) view.findViewById(R.id.actionbarLayout);
		actionBarTitle=(TextView) view.findViewById(R.id.txtRecipes);
		actionBarback=(ImageButton) view.findViewById(R.id.iv_back);
		actionBarback.setOnClickListener(this);		
		actionBarTitle.setText(title); 
	}	
	
	
	/**
	 * Same setup as the three-argument constructor, plus a stored customDrawable and zeroed
	 * toolbar insets; it does not load fonts.
	 */
	public ShadowActionBarCart(AppCompatActivity context,ActionBarClicks clicks,String title,int customDrawable) {
		this.customDrawable=customDrawable;
		myContext = context;
		this.click=clicks;
		this.title = title;
		optionMenuExist=false;
		myContext.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		myContext.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayShowTitleEnabled(false);
		myContext.getSupportActionBar().setDisplayShowHomeEnabled(false);
		myContext.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		myContext.getSupportActionBar().setDisplayUseLogoEnabled(false);
		actionBarColor=myContext.getResources().getColor(android.R.color.white);
		myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
		myContext.getSupportActionBar().setCustomView(R.layout.action_bar_cart);
		view = myContext.getSupportActionBar().getCustomView();
		// The custom view's parent is cast to the support Toolbar, and its content insets are set
		// to 0 so the header can span the full width.
		Toolbar parent =(Toolbar) view.getParent();
		parent.setContentInsetsAbsolute(0, 0);
		actionBar=(RelativeLayout) view.findViewById(R.id.actionbarLayout);
		actionBarTitle=(TextView) view.findViewById(R.id.txtRecipes);
		actionBarback=(ImageButton) view.findViewById(R.id.iv_back);
		actionBarback.setOnClickListener(this);
		actionBarTitle.setText(title); 
	}
	
	/**
	 * Reassigns the shared static typefaces from asset files, so each call replaces the fonts for
	 * every caller of the getters.
	 */
	private void createFont(Context myContext) {
		monoMed_font = Typeface.createFromAsset(myContext.getAssets(), "FiraSans-Medium.ttf");
		monoReg_font = Typeface.createFromAsset(myContext.getAssets(), "FiraSans-Regular.ttf");
		monoLight_font = Typeface.createFromAsset(myContext.getAssets(), "FiraSans-Light.ttf");
	}
	
	public static Typeface getMonoMediumTypeface(){
		return monoMed_font;
	}
	
	public static Typeface getMonoBoldTypeface(){
		return monoBold;
	}
	
	public static Typeface getMonoregularTypeface(){
		return monoReg_font;
	}
	public static Typeface getMonolightTypeface(){
		return monoLight_font;
	}
	
	int customDrawable=0;
	
	int OFFSET_X = 0;
	int OFFSET_Y = -10;
	
	/**
	 * Only sets optionMenuExist to true; it changes no offset values.
	 */
	public void setOffsetForPopup() {
		optionMenuExist=true;
	}
	boolean optionMenuExist=false;

	
	
	/**
	 * Gives the bubble arrow wrap-content size and a right margin of 150 raw pixels, since
	 * setMargins takes pixels; it does nothing when bubble_arrow is null.
	 */
	public void applyBubbleMargin(){
		if(bubble_arrow!=null){
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, 0, 150, 0);
			bubble_arrow.setLayoutParams(lp);
		}
	}
	
	/**
	 * A String argument resolves to this overload, which updates the header text; the CharSequence
	 * override further down does nothing.
	 */
	public void setTitle(String title){
		if(actionBarTitle!=null)
			actionBarTitle.setText(title); 
		
	}
	
	/**
	 * Besides zeroing elevation, the method takes one of two paths by API level. Below 19 it
	 * removes the content FrameLayout's foreground; otherwise it marks the decor view's first
	 * child with setWillNotDraw(true), so that view skips drawing its own content.
	 */
	public void removeShadow(){
		myContext.getSupportActionBar().setElevation(0);
		if(Build.VERSION.SDK_INT<19){
			View v = myContext.findViewById(android.R.id.content);
			if(v instanceof FrameLayout){
				((FrameLayout)v).setForeground(null);
			}
		}else{
			((ViewGroup) myContext.getWindow().getDecorView()).getChildAt(0).setWillNotDraw(true);
		}
	}
	@Override
	public void onClick(View v) {
		// Only the back button is handled; taps from any other view id are ignored.
		int id = v.getId();
		if (id == actionBarback.getId()) {
			click.onBackClick();
		}
	}
	
	@Override
	public View getCustomView() {
		return actionBarLayout;
	}
	
	
	/**
	 * Like the other empty overrides, this leaves the visible bar unchanged; the constructors set
	 * the custom view through getSupportActionBar().
	 */
	@Override
	public void setCustomView(int layoutResId) {
		
	}

	@Override
	public void setCustomView(View view) {
		
	}

	@Override
	public void setCustomView(View view, LayoutParams layoutParams) {
		
	}

	/**
	 * Returns 0 whatever display options the real bar has.
	 */
	@Override
	public int getDisplayOptions() {
		return 0;
	}

	@Override
	public void setDisplayOptions(int options) {
		
	}

	@Override
	public void setDisplayOptions(int options, int mask) {
		
	}

	@Override
	public void setDisplayUseLogoEnabled(boolean useLogo) {
		
	}

	@Override
	public void setDisplayShowHomeEnabled(boolean showHome) {
		
	}

	@Override
	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		
	}

	@Override
	public void setDisplayShowTitleEnabled(boolean showTitle) {
		
	}

	@Override
	public void setDisplayShowCustomEnabled(boolean showCustom) {
		
	}

	@Override
	public void setNavigationMode(int mode) {
		
	}

	@Override
	public int getNavigationMode() {
		return 0;
	}

	@Override
	public void setTitle(CharSequence title) {

	}

	@Override
	public void setTitle(int resId) {
		
	}

	@Override
	public void setSubtitle(CharSequence subtitle) {
		
	}

	@Override
	public void setSubtitle(int resId) {
		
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
	public void setIcon(int resId) {
		
	}

	@Override
	public void setIcon(Drawable icon) {
		
	}

	@Override
	public void setLogo(int resId) {
		
	}

	@Override
	public void setLogo(Drawable logo) {
		
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		
	}

	@Override
	public int getHeight() {
		return 0;
	}


	@Override
	public void addTab(Tab tab) {
		
	}

	@Override
	public void setListNavigationCallbacks(SpinnerAdapter adapter, OnNavigationListener callback) {
		
	}

	@Override
	public void setSelectedNavigationItem(int position) {
		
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
	public void addTab(Tab tab, boolean setSelected) {
		
	}

	@Override
	public void addTab(Tab tab, int position) {
		
	}

	@Override
	public void addTab(Tab tab, int position, boolean setSelected) {
		
	}

	@Override
	public void removeTab(Tab tab) {
		
	}

	@Override
	public void removeTabAt(int position) {
		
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
	public Tab getTabAt(int index) {
		return null;
	}

	@Override
	public int getTabCount() {
		return 0;
	}



	@Override
	public Tab newTab() {
		return null;
	}



	/**
	 * show and hide only log and leave the real bar's visibility unchanged, while isShowing
	 * reports the real bar's state.
	 */
	@Override
	public void show() {
		System.out.println("<<<< set action bar : show ");
	}

	@Override
	public void hide() {
		System.out.println("<<<< set action bar : hide ");
	}

	@Override
	public boolean isShowing() {
		return myContext.getSupportActionBar().isShowing();
	}
	
	/**
	 * Restores the normal header by hiding the search layout, showing the title row and reapplying
	 * the white background stored in actionBarColor.
	 */
	public void hideSearchBar() {
		headSearchLayout.setVisibility(View.GONE);
		actionBar.setVisibility(View.VISIBLE);
		myContext.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));
	}

	@Override
	public void addOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
		
	}

	@Override
	public void removeOnMenuVisibilityListener(OnMenuVisibilityListener listener) {
		
	}
}
