/*
 * Shows the community screen for one forum, with a page for that forum under a tab strip and a
 * background image. onCreate sets the title and action bar, then initView either builds the pages
 * at once from a cached forum response or requests the forum list and builds them when the
 * "ForumList" reply arrives. initForumData creates the pager adapter from the "forumid" and "type"
 * extras and wires page changes to postPagerOnChange, which reloads the selected page's
 * ForumDetail. Several static fields are shared with ForumDetail and other screens, so they are
 * cleared when this activity is destroyed. onResume inserts any pending forumDetailEntity into the
 * current page and reloads that page shortly afterwards.
 */
package com.dravavik.social;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.payu.payuui.Widget.SwipeTab.SlidingTabLayout;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.AppConstants;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionBar;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.mevolife.IResponseUpdater;
import com.dravavik.userlogin.UserDetailEntity;
import com.dravavik.userlogin.VolleyClient;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Displays list of available forum entities.
 * */
public class CommunityMainNew extends AppCompatActivity implements
		ActionBarClicks, IResponseUpdater {

	/**
	 * One entry per pager page: tabtitles supplies the tab text through getPageTitle and forumIds
	 * keeps the forum id of that page.
	 */
	class CommunityCategory {
		String tabtitles;
		long forumIds;
	}

	ShadowActionBar actionBar;
	/**
	 * When non-null on resume, it is added to the current page's ForumDetail and reset to null, so
	 * each entity is inserted only once.
	 */
	public static CommunityForumEntityNew forumDetailEntity;
	ImageView back, profile, addComment, profilePic;
	/**
	 * Recreated in initView and appended to by MyPagerAdapter, so its indexes line up with the
	 * adapter's fragments.
	 */
	public static ArrayList<CommunityCategory> categoryList;
	/**
	 * Static so other classes can reach it; nulled by clearStaticValue.
	 */
	public static ViewPager pager;
	VolleyClient client;
	ArrayList<CommunityForumEntity> allForumList = new ArrayList<CommunityForumEntity>();
	ViewPager bannerPager;
	SlidingTabLayout tabLayout;
	MyPagerAdapter pageAdapter;
	PagerAdapter bannerAdapter;
	CacheSharedData cacheData;
	ImageLoader imgLoader;
	ImageView bgImage;
	Animation fadeIn, fadeOut;
	LoginAuthenticator authenticator;
	public static boolean shouldRefreshView = true;

	long forumid;
	String type = "";
	
	/**
	 * Last page chosen in the banner pager, compared with lowerPagerPosition in postPagerOnChange.
	 */
	int upperPagerPosition = 0;
	/**
	 * Last page chosen in the main pager.
	 */
	int lowerPagerPosition = 0;
	LinearLayout new_commentlayout;
	/**
	 * One listener serves back, profile, addComment and new_commentlayout, telling them apart by
	 * view id.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == back.getId()) {
				finish();
			} else if (id == profile.getId()) {
				if (!authenticator.isUserRegisterd()) {
					return;
				} else {
					
				}
			} else if (id == new_commentlayout.getId()) {
				// Unregistered users get no response to the tap.
				if (!authenticator.isUserRegisterd()) {
					return;
				}
					
				int position = pager.getCurrentItem();
				if (allForumList != null) {
					// The recipe type only logs an event; any other type opens PostForum for
					// result with request code 200.
					if (type.equalsIgnoreCase("recipe")) {
						MyLogger.println("<<<< making new recipe 0110 : "+forumid);
						MegoUserEventLogger.initializeEvent(CommunityMainNew.this, "Community Insert Recipe");
						
					} else {
						MegoUserEventLogger.initializeEvent(CommunityMainNew.this, "Community Write Post");
						Intent in = new Intent(CommunityMainNew.this,
								PostForum.class);
						// "story" (any case) is passed on as "story"; every other type becomes
						// "both".
						if (type.equalsIgnoreCase("story"))
							in.putExtra("from", "story");
						else
							in.putExtra("from", "both");
						in.putExtra("forumId", forumid);
						in.putExtra("type", type);
						startActivityForResult(in, 200);
					}
				}
			}
		}
	};

	/**
	 * Index of the selected page, used by onResume and onActivityResult to find the fragment to
	 * update; starts at 0.
	 */
	int currentSelected = 0;

	/**
	 * Static fields are shared with ForumDetail and would keep this screen's pager and data
	 * reachable after it is gone. They are cleared on destroy, and on low memory once the screen
	 * is finishing, as the shown screen still uses them.
	 */
	private void clearStaticValue() {
		pager = null;
		forumDetailEntity = null;
		ForumDetail.from = null;
		ForumDetail.forumDetailEntity = null;
		// The null check lets this run twice, since onLowMemory and onDestroy may both call it.
		if(categoryList != null){
			categoryList.clear();
			categoryList = null;
		}
		System.gc();
	}

	@Override
	public void onBackClick() {
		finish();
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

	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onCrossIconClick() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_main_new);
		String title = getResources().getString(R.string.community);
		// If there are no extras, getString throws, and the catch falls back to the community
		// string.
		try {
			Bundle bundle = getIntent().getExtras();
			title = bundle.getString("title");
			MyLogger.println("Title value is = " + title);
		} catch (Exception ex) {
			title = getResources().getString(R.string.community);
			MyLogger.println("Title value is 11= " + title);
		}
		// Extras present but with no "title" give null, which also falls back.
		if (title == null)
			title = getResources().getString(R.string.community);
		// Must be built before initView, which loads the profile picture into
		// actionBar.actionBarpremium.
		actionBar = new ShadowActionBar(this, this, title, false, false, false,false);
		initView();
	}

	private void initView() {
		authenticator = new LoginAuthenticator(this);
		try {
			// May be null here; initForumData reads the extra again before the pages are built.
			type = getIntent().getStringExtra("type");
		} catch (Exception ex) {

		}
		// A new list on each creation, because MyPagerAdapter's constructor appends this screen's
		// category to it.
		categoryList = new ArrayList<CommunityMainNew.CommunityCategory>();
		if (categoryList != null)
			categoryList.clear();
		fadeIn = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
		fadeOut = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
		cacheData = new CacheSharedData(this);
		client = new VolleyClient(this, this);
		imgLoader = new ImageLoader(this);
		back = (ImageView) findViewById(R.id.iv_cancel);
		profile = (ImageView) findViewById(R.id.iv_profile);
		addComment = (ImageView) findViewById(R.id.iv_addComment);
		profilePic = (ImageView) findViewById(R.id.profile_pic);

		addComment.setVisibility(View.GONE);
		new_commentlayout = (LinearLayout) findViewById(R.id.new_commentlayout);
		bgImage = (ImageView) findViewById(R.id.iv_bgWallpaper);
		String imgUrl = UserDetailEntity.getInstance(this).getPic_path();
		// "NA" means no picture; otherwise the image is loaded and the options menu is rebuilt
		// 2000 ms later.
		if (!imgUrl.equalsIgnoreCase("NA")) {
			actionBar.actionBarpremium.setTag(imgUrl);
			imgLoader.DisplayImage(imgUrl, this, actionBar.actionBarpremium,
					"Large");
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					invalidateOptionsMenu();
				}
			}, 2000);
		}

		tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
		tabLayout.setDistributeEvenly(false);
		tabLayout
				.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {

					@Override
					public int getIndicatorColor(int position) {
						return getResources().getColor(
								com.payu.payuui.R.color.colorPrimary);
					}
				});

		// A cached value other than null or "NA" builds the pages immediately; otherwise the
		// "ForumList" request does so from onServerResponseSuccess.
		String response = cacheData.getCommunityForum();
		MyLogger.println("<<<< searching community 0000 : "+response);
		if (response != null && !response.equalsIgnoreCase("NA"))
			initForumData(response);
		else
			client.makeRequest(
					"https://api.example/api/v3.0/getAllForum",
					getForumListParam(UserDetailEntity.getInstance(this)
							.getEmail()), "ForumList", true,
					VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
		back.setOnClickListener(mClick);
		profile.setOnClickListener(mClick);
		addComment.setOnClickListener(mClick);
		new_commentlayout.setOnClickListener(mClick);
		refreshDashboardImage();
	}

	/**
	 * Shows the user's picture as a thumbnail with dummy_icon as placeholder; any exception is
	 * logged and the view left as it was.
	 */
	public void refreshDashboardImage() {
		try {
			if (profilePic != null
					&& !UserDetailEntity.getInstance(this).getPic_path()
							.equalsIgnoreCase("na")) {
				profilePic.setTag(UserDetailEntity.getInstance(this)
						.getPic_path());
				MyLogger.println("<<<< pic link is : "+UserDetailEntity.getInstance(this)
					.getPic_path());
				imgLoader.DisplayImage(
						UserDetailEntity.getInstance(this).getPic_path(), this,
						profilePic, "THUMB", R.drawable.dummy_icon);
			}
		} catch (Exception e) {
			MyLogger.println("Exception at dashboarddemo == " + e.getMessage());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.community_menu, menu);
		return true;
	}

	@Override
	protected boolean onPrepareOptionsPanel(View view, Menu menu) {
		// Only for a menu whose runtime class is named MenuBuilder: its non-public
		// setOptionalIconsVisible(true) is called so overflow items show icons, and a failure is
		// only logged.
		if (menu != null
				&& menu.getClass().getSimpleName().equals("MenuBuilder")) {
			try {
				Method m = menu.getClass().getDeclaredMethod(
						"setOptionalIconsVisible", boolean.class);
				m.setAccessible(true);
				m.invoke(menu, true);
			} catch (Exception e) {
				Log.e(getClass().getSimpleName(),
						"onMenuOpened...unable to set icons for overflow menu",
						e);
			}
		}
		return super.onPrepareOptionsPanel(view, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		// The profile item is consumed with true whether or not the user is registered; other
		// items go to the superclass.
		case R.id.profile_mode:
			if (!authenticator.isUserRegisterd()) {

				return true;
			} else {
				
				return true;
			}

		default:
			return super.onOptionsItemSelected(item);

		}

	}



	/**
	 * Acts only when the "from" extra is "Sharing", mapping type to a page: "tips" to 3, "Recipe"
	 * to 1, "others" or "steps" to 5. A missing extra throws inside the try and is only logged.
	 */
	private void onSharing() {

		try {
			String from = getIntent().getStringExtra("from");
			if (from.equalsIgnoreCase("Sharing")) {
				type = getIntent().getStringExtra("type");
				if (type.equalsIgnoreCase("tips")) {
					pager.setCurrentItem(3);
				} else if (type.equalsIgnoreCase("Recipe")) {
					pager.setCurrentItem(1);
				}
				if (type.equalsIgnoreCase("others")
						|| type.equalsIgnoreCase("steps")) {
					pager.setCurrentItem(5);
				}
				MyLogger.println("On sharing value are == " + from + "==="
						+ type);
			}
		} catch (Exception e) {
			MyLogger.println("Exception on sharing === " + e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Utils.hideKeyboardActivityStarts(this);
		// A pending entity is pushed into the current page before that page is reloaded below.
		if (forumDetailEntity != null) {
			ForumDetail forumDetail = pageAdapter.getItem(currentSelected);
			forumDetail.addCommunityPost(forumDetailEntity);
			MyLogger.println("<<<< making new recipe 2222 : "+forumDetailEntity.getUserName()+" getName : "+forumDetailEntity.getHeading());
			forumDetailEntity = null;
		}
		
		MyLogger.println("<<<< making new recipe 3333 : "+pageAdapter);
		
		// Posted 50 ms later; the null check covers a resume before initForumData has built
		// pageAdapter.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(pageAdapter != null){
					ForumDetail forumDetail = pageAdapter.getItem(currentSelected);
					try {
						forumDetail.loadData();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}, 50);
	}

	private void initForumData(String response) {
		Gson gson = new Gson();
		
		try {
			// Pages are built from the intent extras, read again here, not from the response text.
			forumid = getIntent().getExtras().getLong("forumid");
			type = getIntent().getExtras().getString("type");
			pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
			pager = (ViewPager) findViewById(R.id.pager);
			pager.setOffscreenPageLimit(0);
			pager.setAdapter(pageAdapter);
			// Returning false leaves the touch to the pager; the flag marks the next selection as
			// user-driven so postPagerOnChange also moves the banner.
			pager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					shouldSyncSwipe = true;
					return false;
				}
			});
			pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					
					MyLogger.println("<<<< page selected 0000");
					// Both positions are updated before postPagerOnChange, which compares
					// lowerPagerPosition with upperPagerPosition.
					currentSelected = position;
					lowerPagerPosition = position;
					postPagerOnChange(currentSelected);
					

				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});

			// Bound after the adapter is set, since the tabs take their text from the adapter's
			// page titles.
			tabLayout.setViewPager(pager);
			if(bannerAdapter != null)
				bannerAdapter.notifyDataSetChanged();
			// Run last because it moves the pager that was just set up.
			onSharing();

		}

		catch (Exception ex) {
			MyLogger.println("exception here in forum list = " + ex.getMessage());
			ex.printStackTrace();
		}

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Static fields are cleared only when finishing, as a live screen still uses them.
		if (isFinishing())
			clearStaticValue();
		System.gc();
		MyLogger.println("On Low Memory Community ");
	}

	/**
	 * Takes the type and background image from the allForumList entry at position, moves the
	 * banner if the user swiped, and reloads that page's ForumDetail.
	 */
	private void postPagerOnChange(int position) {

		type = allForumList.get(position).getType();
	
		try {
					
					String imgUrl = allForumList.get(position).getImageUrl();
					MyLogger.println("<<<< page selected 2222 : "+imgUrl);
					bgImage.setTag(imgUrl);
					imgLoader.DisplayImage(imgUrl, this, bgImage,"COMMUNITY",R.drawable.exercise_header);
	
				// The flag is cleared before moving the banner, so the banner's onPageSelected
				// sees false and does not call back into this method.
				if (shouldSyncSwipe && bannerPager != null) {
					shouldSyncSwipe = false;
					bannerPager.setCurrentItem(position, true);
				}
	
				pager.setCurrentItem(position);
				tabLayout.setSelected(true);
				View view = tabLayout.getChildAt(position);
	
				ForumDetail forumDetail = pageAdapter.getItem(position);
				try {
					forumDetail.loadData();
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				pageAdapter.notifyDataSetChanged();
	
				if (pager.getCurrentItem() == 0 || pager.getCurrentItem() == 1
						|| pager.getCurrentItem() == 2
						|| pager.getCurrentItem() == 3) {
	
				} else if (pager.getCurrentItem() == 4) {
	
				}
	
				// When the two pagers disagree, the flag is cleared so neither one's next
				// selection counts as a user swipe.
				if (pager != null && bannerPager != null
						&& upperPagerPosition != lowerPagerPosition) {
					shouldSyncSwipe = false;
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
	
								}
							});
						}
					}, 50);
	
				}
	
			
		} catch (Exception e) {
			MyLogger.println("Exception here at === " + e.getMessage());
		}

	}

	@Override
	public void onServerResponseSuccess(String reqTag, String response) {
		MyLogger.println("Response from server is 1234 == " + response);
		// Only the "ForumList" tag is handled; its reply builds the pages.
		if (reqTag.equalsIgnoreCase("ForumList")){
			initForumData(response);
		}

	}

	/**
	 * Set by a touch on either pager and reset by the first handler that acts on it.
	 */
	boolean shouldSyncSwipe = false;

	@Override
	public void onServerResponseError(String reqTag, String errorMessage) {

	}

	/**
	 * Returns the body {"email": email} as text, or an empty string if the JSON cannot be built.
	 */
	private String getForumListParam(String email) {
		String param = "";
		JSONObject obj = new JSONObject();
		try {
			obj.put("email", email);
			param = obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLogger.println("forum detail onactivity == communitymain="
				+ requestCode + "==" + resultCode);
		// Only request code 10 with RESULT_OK passes the returned data to the selected page's
		// updateComments.
		if (requestCode == 10 && resultCode == RESULT_OK) {
			MyLogger.println("<<<< commentTotal : inclass");
			pageAdapter.fragments.get(currentSelected).updateComments(data);
		}

	}

	/**
	 * A banner page selection updates upperPagerPosition every time, but drives the main pager
	 * only after a user touch.
	 */
	private void initCommunityBanner() {
		bannerPager = (ViewPager) findViewById(R.id.viewPager);
		bannerPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				shouldSyncSwipe = true;
				return false;
			}
		});
		bannerAdapter = new CustomAdapter();
		bannerPager.setAdapter(bannerAdapter);

		ViewPager.OnPageChangeListener onPageChange = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				upperPagerPosition = position;
				if (shouldSyncSwipe) {
					shouldSyncSwipe = false;
					postPagerOnChange(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
		bannerPager.setOnPageChangeListener(onPageChange);
	}

	/**
	 * Adapter class for Viewpager
	 * */
	public class MyPagerAdapter extends FragmentPagerAdapterExt {
		/**
		 * Index-aligned with categoryList, which initFragments fills at the same time.
		 */
		private ArrayList<ForumDetail> fragments = new ArrayList<ForumDetail>();

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
			initFragments();
			MyLogger.println("Initialize fragment communityF");
		}

		/**
		 * Builds a single ForumDetail whose arguments are "from" = "forum", the forumid and type
		 * extras and an empty title, and adds a matching category.
		 */
		private void initFragments() {
				forumid = getIntent().getExtras().getLong("forumid");
				type = getIntent().getExtras().getString("type");
				
				MyLogger.println("<<<< forum details fetching 0000 : "+forumid+" type : "+type);
				
				ForumDetail detail = new ForumDetail();
				Bundle bundle = new Bundle();
				bundle.putString("from", "forum");
				bundle.putLong("forumid", forumid);
				bundle.putString("type", type);
				bundle.putString("title", "");
				detail.setArguments(bundle);
				fragments.add(detail);
				CommunityCategory category = new CommunityCategory();
				category.tabtitles = type;
				category.forumIds = forumid;
				categoryList.add(category);
		}
		
		@Override
		public ForumDetail getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Fixed at one page, matching the single fragment built in initFragments.
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return categoryList.get(position).tabtitles;
		}

		/**
		 * Delegates to the page's fragment for the given direction.
		 */
		boolean canScrollVertically(int position, int direction) {
			return getItem(position).canScrollVertically(direction);
		}
	}

	/**
	 * One banner page per allForumList entry, each showing that entry's image with exercise_header
	 * as placeholder. instantiateItem returns the inflated view itself, which is why
	 * isViewFromObject compares by identity.
	 */
	public class CustomAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View viewItem = getLayoutInflater().inflate(
					R.layout.banner_layout_format, container, false);
			ImageView imageView = (ImageView) viewItem
					.findViewById(com.payu.payuui.R.id.imageView);
			imageView.setTag(allForumList.get(position).getImageUrl());
			imgLoader.DisplayImage(allForumList.get(position).getImageUrl(),
					CommunityMainNew.this, imageView, "COMMUNITY",
					R.drawable.exercise_header);
			container.addView(viewItem);

			return viewItem;
		}

		@Override
		public int getCount() {
			return allForumList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == ((View) object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy so the shared statics are released once the screen is gone.
		clearStaticValue();
	}

}
