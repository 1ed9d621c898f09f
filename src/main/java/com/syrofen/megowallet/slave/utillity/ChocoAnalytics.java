/*
 * Static hub for analytics events. Callers pass an activity, an event name, a detail and a
 * category to sendEvent, which prints them and forwards them to one registered AnalyticsListener.
 * The constructor stores that listener in a static field. initChocoEvent builds the single
 * instance only on its first call, so the first container registered stays in place.
 */
package com.syrofen.megowallet.slave.utillity;

import android.app.Activity;

public class ChocoAnalytics {

    public  static final String CLICK = "Click";
    public  static final String DATA = CLICK;
    public  static final String Category_HOME = "Home";
    /**
     * Unlike the constants around them, these two are mutable and start as "NA".
     */
    public static String CART_CATEGORY = "NA";
    public static String CART_SUB_CATEGORY = "NA";

    // VALUES
    public static final String VALUES_VIEW_CART = "View Cart";
    public static final String VALUES_PROMO = "Use Promo Code";
    public static final String VALUES_REWARDS = "Redeem Rewards Apply";
    public static final String VALUES_ORDER_SUMMARY = "Order Summary";
    public static final String VALUES_STRIPE = "Stripe";
    public static final String VALUES_PLACE_ORDER = "Place Order";
    public static final String VALUES_ADDRESS = "Choose an address";
    public static final String VALUES_ORDER_DETAIL = "View Detail";
    public static final String VALUES_CANCEL_ORDER = "Cancel & Refund";
    public static final String VALUES_PAYU = "PayU";
    public static final String Category="Merchandise Shop";
	public final static String EVNOMEX_ADD = "ADD";
	public static final String VALUE_EVNOMEX_BAND = "EvnoMex Drive Band";
	public static final String CAT_SPORTS_SIPPER = "Sports Sipper";
	public static final String CAT_GYM_BAGS = "Gym Bags";
	public static final String CAT_FITNESS_APPAREL = "Fitness Apparel";
	public static final String CAT_EVNOMEX_DRIVE = "EvnoMex Drive";


    private static ChocoAnalytics analytics;

    public interface AnalyticsListener {
        void sendSingleLogEvent(Activity activity, String event, String eventDetail, String category);
    }

    private static AnalyticsListener listener;

    /**
     * Only the first call creates the instance and sets the listener; later calls return their
     * argument without registering it.
     */
    public static AnalyticsListener  initChocoEvent(AnalyticsListener container){
        if (analytics == null)
            analytics = new ChocoAnalytics(container);
        return container;
    }

    public ChocoAnalytics(AnalyticsListener analyticsListener){
        listener=analyticsListener;
    }

    /**
     * If no listener has been registered yet, the event is only printed and then dropped.
     */
    public static void sendEvent(Activity activity,String event ,String eventDetail, String category){
        System.out.println("ChocoList.sendEvent ChocoAnalytics listener "+activity+" "+event+" "+eventDetail+" "+category+" "+listener);
        System.out.println("=====sendEvent====="+event+"==="+eventDetail+"====="+category);
        if(listener !=null)
            listener.sendSingleLogEvent(activity,event, eventDetail, category);
    }

    /**
     * Returns the given name unchanged.
     */
    public static String getCategoryName(String name){
        return name;
    }
}
