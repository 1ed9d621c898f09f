/*
 * Resolves an instance by its boxid from the instance list in the stored MeBase configuration and
 * turns that instance's settings into flags in app-wide preferences. The constructor parses the
 * configuration JSON once, so every later lookup walks the same in-memory list. SetInstanType is
 * the main path: it writes the current instance to the cart preferences, then writes group-call,
 * currency, showcase and booking flags to AppPreference, and saves the whole instance as JSON
 * under "instanseflow". GetInstanType maps the same fields to a screen kind and writes only that
 * JSON. isLocationMandatory and setGroupCallingData each answer one narrower question.
 */
package com.syrofen.megobase.util;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megobase.beans.InstanceDetails;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;

public class InstanseController {
	private AuthorisedPreference authorisedPreference;
	
	/**
	 * Taken by reference from the configuration parsed in the constructor, so a configuration
	 * saved later is not seen until a new controller is built.
	 */
	ArrayList<InstanceDetails> instanceDetailsArrayList;
	private Context context;
	
	/**
	 * Key under which SetInstanType records "messanger" in authorisedPreference.
	 */
	public final static String InstanseType = "instansetype";
	
	private MeBaseConfig meBaseConfig;
	
	AppPreference appPreference ;
	
	public InstanseController(Context ctx) {
		context = ctx;
		authorisedPreference = new AuthorisedPreference(ctx);
		Gson gson = new Gson();
		// Expects getUserObject1 to hold configuration JSON whose appfunctions carries
		// instanceDetails, because the next line dereferences both.
		meBaseConfig = gson.fromJson(
				MeSharedPrefMegoBase.getInstance(ctx).getUserObject1(),
				MeBaseConfig.class);
		instanceDetailsArrayList = meBaseConfig.appfunctions.instanceDetails;
		
		appPreference   =   new AppPreference(ctx);
		
		
	}

	public InstanceDetails SetInstanType(String instanceDetailsId) {
		InstanceDetails instanceDetails = null;
		// Runs before the lookup, so the cart's current instance is set and its address selection
		// is reset even when no instance matches.
		CartPrefrence.getInstance(context).setCurrentInstance(instanceDetailsId);
		CartPrefrence.getInstance(context).setAddressSelected(false);
		// Comparison ignores case and the loop never breaks, so with duplicate boxids the last
		// match in the list wins.
		for (int i = 0; i < instanceDetailsArrayList.size(); i++) {

			if (instanceDetailsArrayList.get(i).boxid
					.equalsIgnoreCase(instanceDetailsId)) {
				instanceDetails = instanceDetailsArrayList.get(i);
			}

		}

		if (instanceDetails != null) {

		   // A null messenger_type or type throws inside the try, and the catch then stores
		   // isGroupcall false.
		   try {
				if (instanceDetails.messenger_type.type
						.equalsIgnoreCase("normal_group")) {

					 appPreference.setBoolean("isGroupcall", true);
					
				} else {
					 appPreference.setBoolean("isGroupcall", false);
					
					
				}
			} catch (Exception e) {
				 appPreference.setBoolean("isGroupcall", false);
			}
		   
			setInsanseflow(instanceDetails);
			
			// Stores the id as the caller passed it, not the matched boxid, so letter case may
			// differ from the list.
			appPreference.setString("instance_ID", instanceDetailsId);
			
			if(instanceDetails.instance_currency_symbol!=null){
				System.out.println("InstanseController.SetInstanType instance currency "+instanceDetails.instance_currency_symbol);
				appPreference.setString("instance_curency_symbol", instanceDetails.instance_currency_symbol);
			}else{
				System.out.println("InstanseController.SetInstanType instance currency null");
			}
			

			
			// An is_showcase of "1" stores isshowcase false and goes on to set up booking; any
			// other value stores isshowcase true and writes no booking flags.
			if (instanceDetails.is_showcase.equalsIgnoreCase("1")) {
				appPreference.setBoolean("isshowcase", false);
				// Only the first deliverytype entry is checked. For example,
				// ["schedule","messanger"] takes the schedule branch.
				if (instanceDetails.deliverytype.get(0).equalsIgnoreCase(
						"messanger")) {
					appPreference.setBoolean("ISFORBOOKING", true);
					if (instanceDetails.deliverytype.get(0)
							.equalsIgnoreCase("messanger")) {

						authorisedPreference.setString(InstanseType,
								"messanger");
						appPreference.setBoolean("ISFORBOOKING", true);
						appPreference.setString("bookingtype",(getPeopleBookingType(instanceDetails.messenger_type.message_type)));
					} else {

						appPreference.setBoolean("ISFORBOOKING", false);
					}
				} else if (instanceDetails.deliverytype.get(0).equalsIgnoreCase(
								"schedule")) {
					// When allow_booking is true but booking_type is not room, people or table,
					// bookingtype keeps whatever value an earlier call stored.
					if (instanceDetails.allow_booking) {
						appPreference.setBoolean("ISFORBOOKING", true);
						if (instanceDetails.booking_type
								.equalsIgnoreCase("room")) {
							appPreference.setString("bookingtype","room");
						} else if (instanceDetails.booking_type
								.equalsIgnoreCase("people")) {
							appPreference.setString("bookingtype",(getPeopleBookingType(instanceDetails.messenger_type.message_type)));
						} else if (instanceDetails.booking_type
								.equalsIgnoreCase("table")) {
							appPreference.setString("bookingtype","table");
						}
					} else {
						appPreference.setBoolean("ISFORBOOKING", false);
					}
				} else if (instanceDetails.deliverytype.get(0).equalsIgnoreCase(
								"immediate")) {
					// Same handling as the schedule branch.
					if (instanceDetails.allow_booking) {
						appPreference.setBoolean("ISFORBOOKING", true);
						if (instanceDetails.booking_type
								.equalsIgnoreCase("room")) {
							appPreference.setString("bookingtype","room");
						} else if (instanceDetails.booking_type
								.equalsIgnoreCase("people")) {
							appPreference.setString("bookingtype",(getPeopleBookingType(instanceDetails.messenger_type.message_type)));
						} else if (instanceDetails.booking_type
								.equalsIgnoreCase("table")) {
							appPreference.setString("bookingtype","table");
						}
					} else {
						appPreference.setBoolean("ISFORBOOKING", false);
					}
				}
			} else {
				appPreference.setBoolean("isshowcase", true);
			}
		}
		// Null when no boxid matched; in that case only the two cart preference writes have
		// happened.
		return instanceDetails;
	}

	/**
	 * Prefers video over audio wherever it appears. For example, ["audio","video"] returns
	 * "video", and a list with neither returns "audio".
	 */
	private String getPeopleBookingType(ArrayList<String> bookingArray){
		
		if(bookingArray.contains("video")){
			return "video";
			
		}else if(bookingArray.contains("audio")){
			return "audio";
		}
		
		return "audio";
		
	}
	/**
	 * Uses the same last-match lookup. It returns true only when AskLocation is "1", and false for
	 * an unknown id.
	 */
	public boolean isLocationMandatory(String instanceDetailsId) {

		InstanceDetails instanceDetails = null;

		for (int i = 0; i < instanceDetailsArrayList.size(); i++) {

			if (instanceDetailsArrayList.get(i).boxid
					.equalsIgnoreCase(instanceDetailsId)) {
				instanceDetails = instanceDetailsArrayList.get(i);
			}

		}

		if (instanceDetails != null) {

			if (instanceDetails.AskLocation.equalsIgnoreCase("1")) {
				return true;
			}

		}

		return false;
	}

	/**
	 * Applies the group-call rule from SetInstanType on its own, without touching cart, currency
	 * or booking preferences.
	 */
	public void setGroupCallingData(String instanceDetailsId) {
		InstanceDetails instanceDetails = null;
		for (int i = 0; i < instanceDetailsArrayList.size(); i++) {

			if (instanceDetailsArrayList.get(i).boxid
					.equalsIgnoreCase(instanceDetailsId)) {
				instanceDetails = instanceDetailsArrayList.get(i);
			}

		}

		if (instanceDetails != null) {
			try {
				if (instanceDetails.messenger_type.type
						.equalsIgnoreCase("normal_group")) {

					 appPreference.setBoolean("isGroupcall", true);

				} else {
					 appPreference.setBoolean("isGroupcall", false);
				}
			} catch (Exception e) {
				 appPreference.setBoolean("isGroupcall", false);
			}
		}
	}
	
	
	/**
	 * Mapping: if is_showcase is not "1", returns "showcase". A first deliverytype of messanger
	 * returns "booking". Schedule or immediate returns "booking" only when allow_booking is true.
	 * Anything else, including an unknown id, returns "product".
	 */
	public String GetInstanType(String instanceDetailsId) {
		InstanceDetails instanceDetails = null;
		for (int i = 0; i < instanceDetailsArrayList.size(); i++) {

			if (instanceDetailsArrayList.get(i).boxid
					.equalsIgnoreCase(instanceDetailsId)) {
				instanceDetails = instanceDetailsArrayList.get(i);
			}

		}

		if (instanceDetails != null) {
			setInsanseflow(instanceDetails);
			if (instanceDetails.is_showcase.equalsIgnoreCase("1")) {
				if (instanceDetails.deliverytype.get(0).equalsIgnoreCase("messanger")) {

					return "booking";
				} else if (instanceDetails.deliverytype.get(0).equalsIgnoreCase("schedule")) {
					if (instanceDetails.allow_booking) {
						return "booking";
					}
					return "product";
				} else if (instanceDetails.deliverytype.get(0).equalsIgnoreCase("immediate")) {
					if (instanceDetails.allow_booking) {
						return "booking";
					}
					return "product";
				} else {
					return "product";
				}
			} else {

				return "showcase";
			}
		}

		return "product";
	}

	
	/**
	 * Each call overwrites the previous "instanseflow" entry with the Gson JSON of the given
	 * instance.
	 */
	private void setInsanseflow(InstanceDetails instanceflow){
		Gson gson =new Gson();
		String json =gson.toJson(instanceflow);
		System.out.println("InstanseController.setInsanseflow json of instanse Detaisl "+json);
		appPreference.setString("instanseflow",json );
	}
}
