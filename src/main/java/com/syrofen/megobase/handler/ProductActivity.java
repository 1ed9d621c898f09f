/*
 * Shows the product page inside an activity. onCreate loads the stored configuration through fetch
 * and takes the navigation list from it. It then finds the "Products" entry, sets the header and
 * resolves that page's box id with getBoxId. It configures the publish SDK with theme color,
 * currency and store settings from preferences and the controller, and asks the SDK for the
 * product fragment and floating view. These are placed into the page container and the fab
 * container. fetch has to run before the navigation scan and before the SDK builder reads
 * meBaseConfig.appinfo.
 */
package com.syrofen.megobase.handler;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.Datum;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;
import com.syrofen.megobase.beans.Element;
import com.syrofen.megobase.beans.Navigation;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megopublish.MegoPublishConfig;
import com.syrofen.megopublish.MegoPublishSDK;
import com.syrofen.megopublish.socket.RestApiController;

import java.util.ArrayList;
import java.util.List;

import mig.mebase.handler.R;

public class ProductActivity extends AppCompatActivity {

	private String Theme_color;
	private AuthorisedPreference authorisedPreference;
	private MeBaseConfig meBaseConfig;
	private Gson mapper;
	private String theme_id_pagebilder;
	MegoBaseController megoBaseController;
	private Context context;
	private MeSharedPrefMegoBase share;
	private LinearLayout pagebuilder_view_activity;
	private String custom_title;
	private Datum custom_PageBuilder;
	String Boxid_get;
	private String theme_e;
	LinearLayout fab_container;
	
    private ArrayList<Datum> data = new ArrayList<Datum>();
    private ListView event_list;
	public List<Element> elements=new ArrayList<Element>();
    
	/**
	 * fetch replaces this list with the one held by the configuration, so the empty list only
	 * matters before fetch runs.
	 */
	private List<Navigation> navigation = new ArrayList<Navigation>();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_pagebuilder_mebase);

		context= ProductActivity.this;
		megoBaseController=MegoBaseController.getInstance(this);
        share=MeSharedPrefMegoBase.getInstance(context);
        
		authorisedPreference = new AuthorisedPreference(this);
		mapper = new Gson();
		
        // Must run here, before navigation is scanned below and before meBaseConfig.appinfo is
        // read by the SDK builder.
        fetch();
		theme_id_pagebilder = MeBaseThemeController.theme_id;
	    final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
	    final TextView txt_headername_mebase7 = (TextView)findViewById(R.id.txt_headername_mebase7);
	    final ImageView imgViewForMenu_back_replace = (ImageView) findViewById(R.id.imgViewForMenu_back_replace);
	    final RelativeLayout relativeLayoutForHeader1 = (RelativeLayout) findViewById(R.id.relativeLayoutForHeader1);
	    fab_container = (LinearLayout) findViewById(R.id.fab_container);
		pagebuilder_view_activity=(LinearLayout)findViewById(R.id.pagebuilder_view_activity);
		// The preference value is then overwritten below whenever the static theme_id is "1" to
		// "11"; with the default theme_id "7" the result is "21".
		theme_id_pagebilder  = String.valueOf(authorisedPreference.getThemeId());
		System.out.println("ProductActivity.onCreate"+theme_id_pagebilder);
		
		// The chain tests the static theme_id, not the value just read, and keeps the preference
		// value for any theme id outside "1" to "11".
		if (MeBaseThemeController.theme_id.equals("1")) {
			theme_id_pagebilder="15";
		}else if (MeBaseThemeController.theme_id.equals("2")) {
			theme_id_pagebilder="8";
		}else if (MeBaseThemeController.theme_id.equals("3")) {
			theme_id_pagebilder="17";
		}else if (MeBaseThemeController.theme_id.equals("4")) {
			theme_id_pagebilder="20";
		}else if (MeBaseThemeController.theme_id.equals("5")) {
			theme_id_pagebilder="14";
		}else if (MeBaseThemeController.theme_id.equals("6")) {
			theme_id_pagebilder="13";
		}else if (MeBaseThemeController.theme_id.equals("7")) {
			theme_id_pagebilder="21";
		}else if (MeBaseThemeController.theme_id.equals("8")) {
			theme_id_pagebilder="11";
		}else if (MeBaseThemeController.theme_id.equals("9")) {
			theme_id_pagebilder="22";
		}else if (MeBaseThemeController.theme_id.equals("10")) {
			theme_id_pagebilder="23";
		}else if (MeBaseThemeController.theme_id.equals("11")) {
			theme_id_pagebilder="24";
		}
		
		// setStatusBarColor exists only from Lollipop on; an unparseable or missing color string
		// makes Color.parseColor throw, which is caught so the default bar color stays.
		if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
			try {
				((Activity) context).getWindow().setStatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		Theme_color = authorisedPreference.getThemeColor();
		try {
			relativeLayoutForHeader1.setBackgroundColor(Color.parseColor(Theme_color));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This local theme_e shadows the field of the same name; it is the publish id passed to
		// the SDK builder, and the field itself stays null.
		String theme_e = MeBaseUtility.getpublishid(String.valueOf(authorisedPreference.getThemeId()));
		
		
		System.out.println("ProductActivity.onCreate navigation --"+navigation);
		System.out.println("ProductActivity.onCreate navigation --"+navigation.size());
		
		// Each entry whose pagetype equals "Products", ignoring case, sets Boxid_get and the
		// header, so with several such entries the last one wins; with none, Boxid_get stays null.
		if (navigation!=null) {
			for (int l = 0; l < navigation.size(); l++) {
				
				if (navigation.get(l).pagetype.equalsIgnoreCase("Products")) {
					System.out.println("ProductActivity.onCreate navigation.get(l).pagetype -"+navigation.get(l).pagetype);
					System.out.println("ProductActivity.onCreate navigation.get(l).boxid -"+navigation.get(l).boxid);
					System.out.println("ProductActivity.onCreate navigation.get(l).pagetitle -"+navigation.get(l).pagetitle);
					
					// This entry is itself top-level, so getBoxId returns the boxid of the first
					// top-level entry carrying the same title.
					Boxid_get = getBoxId(navigation.get(l).pagetitle);
					
					txt_headername_mebase7.setText(navigation.get(l).pagetitle);
				}
			}
		}
		
        RestApiController.ISNEXTONLINE=true;
        RestApiController.ISROOTONLINE=true;
        
        // setDefaultType goes through getPublish_Type, so vertical "1" gives "food", "3" gives
        // "Realtors" and any other id gives "SpaSaloon".
        new MegoPublishConfig.Builder(ProductActivity.this, theme_e)
		.setThemeColor(authorisedPreference.getThemeColor())
		.setAnimationId(meBaseConfig.appinfo.animationid)
		.enableActionBarHome()
		.enableThemeColorInNavigationBar()
		.enableThemeColorInStatusBar()
		.setCurrencySymbol(megoBaseController.getCurrencySymbol())
		.setPriceShow(megoBaseController.getPriceShow())
		.setCurrencyDecimal(String.valueOf(megoBaseController.getDecimalPlaces()))
		.setStoreId(megoBaseController.getStoreid())
		.setDefaultType(MeBaseThemeController.getPublish_Type(authorisedPreference.getVerticalId()))
		.build(); 
        
	    // onDone puts the returned fragment into the page container by its view id. fab_container
	    // is cleared first so that repeated callbacks do not stack views, and it is shown even
	    // when no floating view came back.
	    MegoPublishSDK.getProductWithFab(context, Boxid_get, new MegoPublishSDK.ICategoryPageFab() {
			
			@Override
			public void onDone(Fragment response_view, View floatingView) {
				FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
				FragmentTransaction ftr =  fragmentManager.beginTransaction();
				ftr.replace(pagebuilder_view_activity.getId(), response_view).commit();
	            System.out.println("HouzzThemeListview3Level.onDone call Publish view New view --"+floatingView);
	            fab_container.removeAllViews();
	            if(floatingView != null)
	            fab_container.addView(floatingView);
	            fab_container.setVisibility(View.VISIBLE);
			}
		});
	    
		
		pagebuilder_view_activity.setVisibility(View.VISIBLE);
		
		// The back image closes this activity.
		imgViewForMenu_back_replace.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
	private void fetch(){

		// The list is the configuration object's own list, so changes to navigation also change
		// that object.
		meBaseConfig = MeBaseUtility.getMeBaseConfigBean(ProductActivity.this);
		navigation = meBaseConfig.appfunctions.navigation;
		
	}
	
	// Searches the navigation tree (items, children, sub-children) for the page title
	private String getBoxId(String title) {
		// A top-level title match sets boxId and ends the whole search. A child or sub-child match
		// breaks only its own inner loop, so scanning goes on and a later nested match overwrites
		// it. For example, if the title appears only under entry 0 and under entry 2, the result
		// is entry 2's boxid. With no match, the empty string is returned.
		String boxId="";
		System.out.println("MaximThemeListView3Level.getBoxId -- "+title);
		for (int l = 0; l < navigation.size(); l++) {
			if (navigation.get(l).pagetitle.equals(title)) {
				System.out.println("MaximThemeListView3Level.getBoxId  condition if");
				boxId=navigation.get(l).boxid;
				System.out.println("MaximThemeListView3Level.getBoxId -- "+boxId);
				break;
			}else {
				
				for (int K = 0; K < navigation.get(l).navigationChild.size(); K++) {
					System.out.println("MaximThemeListView3Level.getBoxId  condition else");
					if (navigation.get(l).navigationChild.get(K).pagetitle.equals(title)) {
						boxId = navigation.get(l).navigationChild.get(K).boxid;
						System.out.println("MaximThemeListView3Level.getBoxId -- "+boxId);
						break;
					}else {
						for (int n = 0; n < navigation.get(l).navigationChild.get(K).navigationSubChild.size(); n++) {
							System.out.println("MaximThemeListView3Level.getBoxId  condition else");
							if (navigation.get(l).navigationChild.get(K).navigationSubChild.get(n).pagetitle.equals(title)) {
								boxId = navigation.get(l).navigationChild.get(K).navigationSubChild.get(n).boxid;
								System.out.println("MaximThemeListView3Level.getBoxId -- "+boxId);
								break;
							}
						}
					}
				}
			}
		}
		return boxId;
		
	}

}
