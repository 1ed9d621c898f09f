/*
 * Sets up analytics through a newly built Analyser for each call, prints log and screen events to
 * standard output, and captures a view through a ScreenShotCreator. No state is kept between
 * calls: every method builds its own helper and uses it once. The label constants are plain
 * strings that callers pass in as values. Failures in the Analyser calls are caught and printed,
 * so callers never see them.
 */
package com.syrofen.megowallet.slave.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrofen.analytics.Analyser;

import screenshottracker.app.com.screenshotstracker.ScreenShotCreator;

public class ErrorHandlerEvent {

    /**
     * These fields are public static but not final, so a reassignment anywhere is seen by every
     * later reader.
     */
    public static String COUPON_PAGE_LISTING = "CouponPage Listing";
    public static String APPLY_PROMO_CODE  = "Apply Promo  Code";
    public static String APPLY_REDEEM_COIN  = "Apply Redeem Coin";
    public static String CREDIT_HISTORY = "Credit History";
    public static String ADDRESS_PAGE = "Address Page";
    public static String ADDRESS_CART_ON_PAGE = "Address Card on Cart";
    public static String ADD_PRODUCT_CART = "Add Product Cart";
    public static String REMOVE_PRODUCT_CART = "Remove Product Cart";
    public static String PAYMENT_PAGE = "Payment Page";
    public static String PAYU_PAGE = "PayU Page";
    public static String PAYMENT_STATUS = "Payment Status";
    public static String ERROR = "Error";
    public static String SUCCESS = "Success";
    public static String ADD_CART_ITEM ="addCartItem";
    public static String ADD_CART_ITEM_CATEGORY ="Cart Summary page";
    public static String PAYMENT_MODE = "payment mode";
    public static String PAYMENT_MODE_CATEGORY = "payment option page";
    public static String ORDER_SUMMARY = "order summary";
    public static String ORDER_SUMMARY_CATEGORY = "order summary page";


    /**
     * Only value[0] is read and extra values are ignored. Calling with no values throws
     * ArrayIndexOutOfBoundsException inside the try, which is printed and swallowed.
     */
    public static void startEventInitializer(Context context, String... value){
        try{
            Analyser analyser = new Analyser(context);
            analyser.intialize(value[0]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * At least three values are needed, and they are passed to setStatus in the order given. With
     * fewer than three, the indexing throws and the catch only prints the stack trace.
     */
    public static void setEventStatus(Context context, String... value) {
        try{
            Analyser analyser = new Analyser(context);
            analyser.setStatus(value[0],value[1],value[2]);
    } catch (Exception e){
        e.printStackTrace();
    }
}

    /**
     * Only the name is printed; the activity and bundle are not read.
     */
    public static void LogEvent(Activity ctx, Bundle bundle, String name){
        System.out.println("ErrorHandlerEvent.LogEvent"+" name="+name);
    }

    public static void addScreenEvent(Activity ctx, String name){
        System.out.println("ErrorHandlerEvent.addScreenEvent"+" name="+name);
    }

    /**
     * The creator is built outside the try, so an exception from its constructor reaches the
     * caller. Only failures in addScreenShot are caught, and a null view skips the capture but
     * still builds the creator.
     */
    public static void captureScreenShot(final Activity activity,final View view){

        ScreenShotCreator creator = new ScreenShotCreator(activity);
        try {
            if(view != null){
            creator.addScreenShot(view);
                }

        }catch (Exception e){
            System.out.println("ErrorHandlerEvent.captureScreenShot"+" exception="+e);
        }
    }

}
