/*
 * Launches the product screen and keeps a parsed copy of the stored base configuration. The
 * Context constructor creates a Gson mapper and two preference helpers, then calls fetch to parse
 * any stored JSON into meBaseConfig. get_product_view reads the registration flag, checks
 * connectivity through isOnline, and starts ProductActivity only when a network is available;
 * otherwise it throws MegoBaseException. The no-argument constructor sets nothing up, so
 * get_product_view needs an instance built with a Context.
 */
package com.syrofen.megobase.handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megobase.util.MeSharedPrefMegoBase;

public class ConnectMegobase{
	private Context context;
	
	private AuthorisedPreference authorisedPreference;
	private  boolean isUserRegister;
	private MeSharedPrefMegoBase meRegSharedPref;
	
	Gson mapper ;
	MeBaseConfig meBaseConfig;
	
	private String isconnect_event;
	private String isconnect_gallery;
	private  String isconnect_contactus;
	private  String isconnect_myurl;
	private String isconnect_webview;
	
	public ConnectMegobase(Context context) {
		this.context = context;
		
		// NoClassDefFoundError is an Error, not an Exception, so it needs its own catch; because
		// mapper is created first, any failure here leaves meRegSharedPref null and fetch then
		// skips parsing.
		try{
			mapper = new Gson();
			authorisedPreference = new AuthorisedPreference(context);
			meRegSharedPref = new MeSharedPrefMegoBase(context);
		} catch (NoClassDefFoundError ex){
			ex.printStackTrace();
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
		fetch();
	}
	

	/**
	 * Problems inside the launch, including an ActivityNotFoundException from startActivity, are
	 * caught and shown as a toast, so only the offline case reaches the throw at the end.
	 */
	public void get_product_view() throws MegoBaseException , ActivityNotFoundException{
		String exception = null;
		Intent i;
		isUserRegister         =       authorisedPreference.isUserRegistered();
		
		if(isOnline(context))
		{
			try{
			
				
				i = new Intent(context.getApplicationContext(), com.syrofen.megobase.handler.ProductActivity.class);
				context.startActivity(i);
			}catch (Exception e) {
				Toast.makeText(context, " Configuration Not Get Properly", Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			exception = "Oops! Internet Connection Problem";
		}
		
		// exception is set only in the offline branch, so the throw happens only when no launch
		// was attempted.
		if(exception != null)
			throw new MegoBaseException(exception);

	}

	/**
	 * Returns true when there is an active network that is connected or still connecting; with no
	 * active network, getActiveNetworkInfo returns null and the result is false.
	 */
	public static  boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	// Parses the stored configuration; "na" means nothing has been stored yet
	private void fetch(){
		System.out.println("<<<checking fetchConfig MeBAse initialize In");
		// The null check comes first so that getUserObject1 is never called on a helper whose
		// construction failed.
		if(meRegSharedPref != null && !meRegSharedPref.getUserObject1().equalsIgnoreCase("na")) {     
	        System.out.println("<<<checking fetchConfig MeBAse initialize In 1");
	        String               faqresponce         =         meRegSharedPref.getUserObject1();
	        try{
	        	 		System.out.println("<<<checking fetchConfig MeBAse initialize In 1 try");
	        	 		System.out.println("<<<checking fetchConfig MeBAse initialize In 1 faqresponce"+faqresponce);
	                    // Malformed JSON is logged by the catch below and leaves meBaseConfig
	                    // null.
	                    meBaseConfig     =      mapper.fromJson(faqresponce.toString(),MeBaseConfig.class);
	                    
	        }catch(Exception E) {    
	        	System.out.println("<<<checking fetchConfig MeBAse initialize In 1 E -- "+E);
	        	E.printStackTrace();
	        }
		}
			
	}

	public ConnectMegobase(){}

	
}
