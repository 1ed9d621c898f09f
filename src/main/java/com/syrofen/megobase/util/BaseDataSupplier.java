/*
 * Exposes the app configuration, a JSON string from MeSharedPrefMegoBase that is parsed once into
 * MeBaseConfig, through typed getters for navigation, currency, labels, theme, store and user
 * settings. Most getters wrap the field access in try/catch and return a fixed default such as
 * "NA", "", 1 or false when any link in the chain is null. getNavigationListToShow builds the
 * drawer by filtering the configured entries and then appending fixed Social, Booking history and
 * Order history items. A static helper also appends raw text to a file on external storage.
 */
package com.syrofen.megobase.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.R;
import com.syrofen.megobase.beans.Address;
import com.syrofen.megobase.beans.AppUserConfig;
import com.syrofen.megobase.beans.Contact;
import com.syrofen.megobase.beans.Navigation;
import com.syrofen.megobase.beans.NavigationChild;
import com.syrofen.megobase.handler.MeBaseUtility;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megohelper.Handler.MegoHelperManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class BaseDataSupplier {

	/**
	 * Holds the config as parsed in the constructor, so changes to the stored preference are seen
	 * only by a new instance.
	 */
	private MeBaseConfig meBaseConfig;
	private Context context;

	public BaseDataSupplier(Context context) {
		this.context = context;
		// Gson returns null for a null input string; the guarded getters then return their
		// defaults, while the unguarded ones (getNavigationListToShow, getProductInstanceList,
		// getInstanceids, getMenuThemeId, isPriceShowAfter_) throw a NullPointerException.
		meBaseConfig = new Gson().fromJson(MeSharedPrefMegoBase.getInstance(context).getUserObject1(), MeBaseConfig.class);
		System.out.println("BaseDataSupplier.BaseDataSupplier getconfig response "+ MeSharedPrefMegoBase.getInstance(context).getUserObject1());
	}

	/**
	 * Appends the given data to Android/sleepdataApi.txt on external storage.
	 */
	public static void writeSleepDataAPIData(String data) {
		try {

			File sdCard = new File(
					Environment.getExternalStorageDirectory() + "/Android");


			// The Android folder is created if it is absent, so the file can be created inside it.
			if (!sdCard.isDirectory()) {
				sdCard.mkdir();
			}
			File gpxfile = new File(sdCard, "sleepdataApi.txt");
			if (!gpxfile.exists()) {
				gpxfile.createNewFile();
			}
			// The true flag opens the file in append mode, so each call adds data after the
			// existing content. Any exception is printed and swallowed, so callers never see a
			// failed write.
			FileWriter writer = new FileWriter(gpxfile, true);

			try {
				writer.write(data);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			System.out.print("exception occured " + e);
			e.printStackTrace();
		}

	}

	public static int position;

	private void writeToFile(String data, Context context) {
		try {
			// MODE_PRIVATE truncates, so config.txt in app-private storage holds only the latest
			// data.
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(
					context.openFileOutput("config.txt", Context.MODE_PRIVATE));
			try {
				outputStreamWriter.write(data);
			} finally {
				outputStreamWriter.close();
			}
		} catch (IOException e) {
			Log.e("Exception", "File write failed: " + e.toString());
		}
	}


	public List<Navigation> getNavigationListToShow() {
		List<Navigation> list = new ArrayList<>();
		// The new ArrayList is discarded: list now refers to the config's own navigation list, so
		// the removals and additions below change meBaseConfig. A second call on the same instance
		// appends the Social and history entries again.
		list = meBaseConfig.appfunctions.navigation;



		System.out.println("BaseDataSupplier.textshare " + new AuthorisedPreference(context).getString("shareappurl"));
		for(int i= 0; i < list.size(); i ++)
		{

			// Share entries are kept only when a valid shareappurl is stored in
			// AuthorisedPreference.
			if(list.get(i).pagetype.equalsIgnoreCase("share"))
			{
				if(!MeBaseUtility.isValid(new AuthorisedPreference(context).getString("shareappurl")))
				{
					list.remove(list.get(i));
					// Removal shifts later items down by one; stepping i back makes the loop
					// re-check slot i. Example: with [share, home], removing share at 0 puts home
					// at 0, and i becomes -1 then 0.
					i--;

				}
			}

		}


		Navigation socialnavigation=new Navigation();
		socialnavigation.pagetype = "Group";
		socialnavigation.pagetitle = "Social";
		socialnavigation.icon = "";
		socialnavigation.hardcodeicon=R.drawable.smartband;
		socialnavigation.navigationChild=new ArrayList<NavigationChild>();
		// ids and name are parallel arrays: child i gets pagetype "communityproduct_" + ids[i] and
		// title name[i], for example communityproduct_NA titled StandAlone. The loop runs over
		// name.length, so ids must be at least as long.
		String ids[]={"NA","38P10B9LW", "X52OTAM8V", "LL9J2GZXA", "ENOKHE4DY", "2DY0OXFSP", "OW4V9P12N","ASU17TQFC","GNRGURQVO"};
		String name[]={"StandAlone","EvnoMex Race Space", "EvnoMex Echo B500 Ultra", "EvnoMex Race E500 Thrust", "EvnoMex Drive", "EvnoMex Echo Dash", "EvnoMex Drive C100 Bold","EvnoMex Echo S100 Swim","EvnoMex Race S500 Dive"};

		for(int i=0;i<name.length;i++) {
			NavigationChild navigationChild=new NavigationChild();
			navigationChild.pagetype = "communityproduct"+"_"+ids[i];
			navigationChild.pagetitle = name[i];
			navigationChild.icon = "";

			socialnavigation.navigationChild.add(navigationChild);
		}

		// The Favourite Posts child is always last in the Social group, after the product
		// children.
		NavigationChild navigationChild=new NavigationChild();
		navigationChild.pagetype = "favourite";
		navigationChild.pagetitle = "Favourite Posts";
		navigationChild.icon = "";

		socialnavigation.navigationChild.add(navigationChild);


		// Final order is the filtered config entries, then Social, Booking history and Order
		// history.
		list.add(socialnavigation);

		Navigation orderhistory = new Navigation();
		orderhistory.pagetype = "Booking history";
		orderhistory.pagetitle = "Booking history";
		orderhistory.icon = "";
		orderhistory.hardcodeicon = R.drawable.order_status;
		list.add(orderhistory);

		orderhistory = new Navigation();
		orderhistory.pagetype = "Order history";
		orderhistory.pagetitle = "Order history";
		orderhistory.icon = "";
		orderhistory.hardcodeicon = R.drawable.order_status;
		list.add(orderhistory);


		return list;
	}

	private List<Navigation> getNavigationsToShowFromModulusData()
	{
		MegoHelperManager megoHelper=new MegoHelperManager(context);

		ArrayList<Navigation> navigations = new ArrayList<>();

		for(int i=0; i < navigations.size(); i++) {

			Navigation navigation = navigations.get(i);

			System.out.println("BaseDataSupplier.getNavigationsToShowFromModulusData " + navigation.pagetitle);
			if(navigation.pagetitle.equalsIgnoreCase("My Account")) {

				System.out.println("BaseDataSupplier.getNavigationsToShowFromModulusData if ");
				List<NavigationChild> navigationChild = navigations.get(i).navigationChild;

				NavigationChild child = new NavigationChild();
				child.pagetitle = "My order";
				child.pagetype = "My order";
				child.icon="";

				navigation.navigationChild.add(child);


				child = new NavigationChild();
				child.pagetitle = "Change Number";
				child.pagetype = "changeno";
				child.icon="NA";

				navigation.navigationChild.add(child);

				navigations.add(navigation);


			}else
			{
				System.out.println("BaseDataSupplier.getNavigationsToShowFromModulusData else ");
			}
		}

		return navigations;
	}

	/**
	 * Collects every navigation whose pagetype is "Products" (case-insensitive), looking one level
	 * deep. A parent with children contributes matching children copied into new Navigation
	 * objects; a parent with no children is added itself if it matches.
	 */
	public ArrayList<Navigation> getProductInstanceList() {
		ArrayList<Navigation> boxList = new ArrayList<>();
		List<Navigation> templist = new ArrayList<>();
		templist = meBaseConfig.appfunctions.navigation;
		for (int i = 0; i < templist.size(); i++) {
			if (templist.get(i).navigationChild != null && templist.get(i).navigationChild.size() > 0) {
				for (int j = 0; j < templist.get(i).navigationChild.size(); j++) {
					if (templist.get(i).navigationChild.get(j).pagetype.equalsIgnoreCase("Products")) {
						Navigation data = new Navigation();
						data.pagetype = templist.get(i).navigationChild.get(j).pagetype;
						data.boxid = templist.get(i).navigationChild.get(j).boxid;
						data.icon = templist.get(i).navigationChild.get(j).icon;
						data.pagetitle = templist.get(i).navigationChild.get(j).pagetitle;
						data.store_id = templist.get(i).navigationChild.get(j).store_id;

						boxList.add(data);
					}
				}
			} else if (templist.get(i).pagetype.equalsIgnoreCase("Products")) {
				boxList.add(templist.get(i));
			}
		}
		return boxList;
	}


	public Navigation getLogoutNavigation() {
		Navigation navigation = new Navigation();
		navigation.pagetype = "logout";
		navigation.pagetitle = "Logout";
		navigation.icon = " ";
		navigation.hardcodeicon = R.drawable.logout_pinterest;
		return navigation;
	}

	public MeBaseConfig getMeBaseConfig() {
		return meBaseConfig;
	}

	public Contact getContact() {
		// Returns null when the config, its appfunctions or its contact is missing, so callers
		// must null-check.
		if (meBaseConfig==null||meBaseConfig.appfunctions==null)
		{
			return null;
		}
		if (meBaseConfig.appfunctions.contact!=null)
		{
			return meBaseConfig.appfunctions.contact;
		}
		return null;
	}

	public String getMenuThemeId() {
		// A valid menuplacement is returned as is; otherwise the menu theme falls back to "1".
		if (MeBaseUtility.isValid(meBaseConfig.appinfo.menuplacement)) {
			return meBaseConfig.appinfo.menuplacement;
		} else {
			return "1";
		}

	}

	public boolean isfav()
	{
		return false;
	}

	public int getThemeId() {
		try {
			// Example: theme_id "3" gives 3; "abc", null or a missing config throws inside
			// parseInt or the field access and gives 1.
			return Integer.parseInt(meBaseConfig.theme_id);
		} catch (Exception e) {
			return 1;
		}
	}

	public String getThemeColor()
	{

		// Only a missing meBaseConfig throws here and yields "#000000"; a null theme_color_code is
		// returned as null.
		try {
			return meBaseConfig.theme_color_code;
		}catch (Exception e)
		{
			return "#000000";
		}
	}


	public String getCurrencySymbol() {
		try {
			// Example: currency_format "0" returns currency_symbol; any other value returns the
			// currency code; a null config path returns "NA".
			if (isCurrencySignBased())
			{
				return meBaseConfig.appfunctions.currency_symbol;


			}
			else
			{
				return meBaseConfig.appfunctions.currency;
			}
		}
		catch (Exception e)
		{
			return "NA";
		}

	}



	public String getCurrencyDecimal()
	{

		try {
			return meBaseConfig.appfunctions.decimal_places;
		}catch (Exception e)
		{
			return "NA";
		}
	}

	public  String getCurrencyFormat()
	{

		try {
			return meBaseConfig.appfunctions.currency_format;
		}catch (Exception e)
		{
			return "NA";
		}
	}

	public String getCurrency()
	{

		try {
			return meBaseConfig.appfunctions.currency;
		}catch (Exception e)
		{
			return "NA";
		}
	}

	public String getDecimalPlaces()
	{

		try
		{
			// Unlike getCurrencyDecimal, this also maps a value that MeBaseUtility.isNotNull
			// rejects to "NA".
			if (MeBaseUtility.isNotNull(meBaseConfig.appfunctions.decimal_places))
			{
				return meBaseConfig.appfunctions.decimal_places;
			}
			else
			{
				return "NA";
			}
		}
		catch (Exception e)
		{
			return "NA";
		}
	}

	public boolean isCurrencySignBased() {
		try {
			// Only a currency_format of "0", compared case-insensitively, counts as sign based; a
			// null config or a null field gives false.
			if (meBaseConfig != null)
				if (meBaseConfig.appfunctions.currency_format.equalsIgnoreCase("0"))
					return true;
				else
					return false;
			else
				return false;
		} catch (Exception e) {
			return false;
		}
	}

	public boolean isPriceShowAfter() {
		try {
			// True only for the exact string "1"; any other value or a null field gives false.
			return meBaseConfig.appfunctions.price_show.equals("1") ? true: false;

		} catch (Exception e) {
			return false;
		}
	}

	public String isPriceShowAfter_() {
		return meBaseConfig.appfunctions.price_show;
	}

	public String getStoreId()
	{
		try
		{
			// Reads the store id from MeSharedPrefMegoBase, unlike getStoreIdDirect, which reads
			// appfunctions.storeid from the parsed config; both return "NA" only if an exception
			// is thrown.
			String storeid=MeSharedPrefMegoBase.getInstance(context).getstoreid();
			System.out.println("BaseController.getStoreId "+storeid);
			return storeid;


		}
		catch (Exception e)
		{
			System.out.println("BaseController.getStoreId NA ");
		}
		return "NA";

	}
	public String getStoreIdDirect()
	{
		try
		{
			String storeid=meBaseConfig.appfunctions.storeid;
			System.out.println("BaseController.getStoreId "+storeid);
			return storeid;


		}
		catch (Exception e)
		{
			System.out.println("BaseController.getStoreId NA ");
		}
		return "NA";

	}

	public String getPopularText()
	{
		try {
			String popularproduct;
			// An empty label falls back to the default text; a null label or missing path throws
			// and is caught, giving the same default. The recent, latest and top getters below
			// follow this pattern.
			String text=getMeBaseConfig().appinfo.product_labels.popular.text;

			if (!text.equals(""))
				popularproduct=text;
			else
				popularproduct="Popular Products";

			return popularproduct;
		}catch (Exception e)
		{
		return "Popular Products";
		}

	}
	public String getRecentText()
	{
		try {
			String recentproduct;
			String text=getMeBaseConfig().appinfo.product_labels.recent.text;

			if (!text.equals(""))
				recentproduct=text;
			else
				recentproduct="Recent Products";

			return recentproduct;
		}catch (Exception e)
		{
			return "Recent Products";
		}

	}
	public String getSimmilarText()
	{
		try {
			return "Simmilar Products";
		}catch (Exception e)
		{
			return "Simmilar Products";
		}

	}

	public String getLatestText()
	{
		try {
			String latestproduct;
			String text=getMeBaseConfig().appinfo.product_labels.latest.text;

			if (!text.equals(""))
				latestproduct=text;
			else
				latestproduct="Latest Products";

			return latestproduct;
		}catch (Exception e)
		{
			return "Latest Products";
		}

	}
	public String getTopText()
	{
		try {
			String topproduct;
			String text=getMeBaseConfig().appinfo.product_labels.topselling.text;

			if (!text.equals(""))
				topproduct=text;
			else
				topproduct="Top Selling Products";

			return topproduct;
		}catch (Exception e)
		{
			return "Top Selling Products";
		}

	}
	public String isstoretype()
	{
		try {
			return meBaseConfig.appfunctions.storetype;
		}catch (Exception e)
		{return "";}
	}

	public String getIconMainLink() {
		try {
			return meBaseConfig.appfunctions.imageLink;
		} catch (Exception e) {
			return "NA";
		}
	}


	public boolean isTopShow() {

		try {
			// A show value of 1 means visible; any other number, or a missing path, gives false.
			return getMeBaseConfig().appinfo.product_labels.topselling.show == 1 ? true
					: false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean isSimmilarShow() {

		try {
			return getMeBaseConfig().appinfo.product_labels.trending.show == 1 ? true
					: false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public boolean isFrequentShow() {

		try {
			return getMeBaseConfig().appinfo.product_labels.topselling.show == 1 ? true
					: false;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	public ArrayList<String> getInstanceids()
	{
		ArrayList<String> instanceid=new ArrayList<>();
		// Only top-level entries are checked, unlike getProductInstanceList, which also looks at
		// their children; the boxid of each Products entry is collected in list order.
		List<Navigation> navigations=meBaseConfig.appfunctions.navigation;
		for(int i=0;i<navigations.size();i++)
		{
			if (navigations.get(i).pagetype.equalsIgnoreCase("Products"))
			{
				instanceid.add( navigations.get(i).boxid);
			}
		}
		return instanceid;
	}



	public List<Address> getAddressList ()
	{

	   try {
		   // A null contact or config makes this throw, and the catch returns null, so callers
		   // must null-check.
		   return meBaseConfig.appfunctions.contact.address;
	   }
	   catch (Exception e)
	   { e.printStackTrace();
	   return null;}

	}

	public boolean isLatestShow(boolean isDetailPage) {

		try {
			// The page flag (product_detail_page or home_page) gates the result; only when it is
			// true does latest.show decide, with 1 meaning visible. isPopularShow and isRecentShow
			// use the same two-step check.
			if (isDetailPage) {


				if (getMeBaseConfig().appinfo.product_labels.showonpage.product_detail_page) {

					try {
						return getMeBaseConfig().appinfo.product_labels.latest.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}
			} else {
				if (getMeBaseConfig().appinfo.product_labels.showonpage.home_page) {
					try {
						return getMeBaseConfig().appinfo.product_labels.latest.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}
			}
		}
	   catch (Exception e)
	   {
		   return false;
	   }

	}

	public boolean isPopularShow(boolean isDetailPage) {


		try {
			if (isDetailPage)
			{


				if (getMeBaseConfig().appinfo.product_labels.showonpage.product_detail_page)
				{

					try {
						return getMeBaseConfig().appinfo.product_labels.popular.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}

			}else
			{
				if (getMeBaseConfig().appinfo.product_labels.showonpage.home_page)
				{
					try {
						return getMeBaseConfig().appinfo.product_labels.popular.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}
			}

		} catch (Exception e) {
			return false;
		}

	}

	public boolean isRecentShow(boolean isDetailPage)
	{

		try {
			if (isDetailPage)
			{


				if (getMeBaseConfig().appinfo.product_labels.showonpage.product_detail_page)
				{
					try {
						return getMeBaseConfig().appinfo.product_labels.recent.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				else
				{
					return false;
				}

			}else
			{
				if (getMeBaseConfig().appinfo.product_labels.showonpage.home_page)
				{
					try {
						return getMeBaseConfig().appinfo.product_labels.recent.show == 1 ? true
								: false;

					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}


				}
				else
				{
					return false;
				}
			}

		}catch (Exception e)
		{
			return false;
		}

	}


	public String getHometype()
	{
		try {
			// Defaults to "manual" when defaultPage or any parent is missing; getHomepageHirachy
			// likewise falls back to "allinscatprod".
			return meBaseConfig.appfunctions.defaultPage.homePageType;
		}catch (Exception e)
		{
			return "manual";
		}

	}

	public String getHomepageHirachy()
	{

		try {
			return meBaseConfig.appfunctions.defaultPage.autoHomeHierarchy;
		}catch (Exception e)
		{
			return  "allinscatprod";
		}
	}

	public String getSignupBoxID()
	{

		try {
			// Both box id getters return "" when appUserConfig or profileSetup is missing.
			return meBaseConfig.appUserConfig.pageboxid;
		}catch (Exception e)
		{
			return "";
		}
	}

	public String getProfileSetUpBoxID()
	{

		try {
			return meBaseConfig.appUserConfig.profileSetup.pageboxid;
		}catch (Exception e)
		{
			return "";
		}
	}

	public AppUserConfig getAppUserConfig()
	{

		try {
			return   meBaseConfig.appUserConfig;
		}catch (Exception e)
		{
			return  null;
		}
	}


	public String getApprovaltype()
	{
		try {

			return meBaseConfig.appUserConfig.registeration_type;
		}catch (Exception e)
		{
			return "";
		}
	}



}
