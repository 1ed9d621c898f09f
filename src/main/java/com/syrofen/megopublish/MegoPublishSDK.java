package com.syrofen.megopublish;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syrofen.megopublish.fragment.PackFragmentAdvance;
import com.syrofen.megopublish.util.BottomCartView;
import com.syrofen.megopublish.view.AppMainActitivty;
import com.syrofen.megopublish.view.ItemDetailActivity;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.theme.bean.MecomMainView;

/**
 * Entry points of the product pages: product and category screens, deals, and the cart bar
 * shown under the shop's home page.
 */
public class MegoPublishSDK {

    public interface ICategoryPageFab {
        void onDone(Fragment response_view, View floatingView);
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The product page of a product box. */
    public static void callProductDetail(Context context, String boxId, String title) {
        MecomMainView product = new MecomMainView();
        product.product_cubeid = boxId;
        product.boxId = boxId;
        product.tittle = title;
        openSellerDetails(context, product, title);
    }

    public static void openSellerDetails(Context context, MecomMainView product, String title) {
        Intent intent = new Intent(context, ItemDetailActivity.class);
        intent.putExtra("item", product);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /** The products of a category box. */
    public static void callCategoryList(Context context, String boxId, String title) {
        callList(context, boxId, "category", null, title);
    }

    /** The deals (coupons) of the cart. */
    public static void callCoupon(Context context, String title) {
        callList(context, "deals", "deals", null, title);
    }

    /** A list of a box's items of a type, optionally filtered (JSON). */
    public static void callList(Context context, String boxId, String type, String filter) {
        callList(context, boxId, type, filter, null);
    }

    public static void callList(Context context, String boxId, String type) {
        callList(context, boxId, type, null, null);
    }

    private static void callList(Context context, String boxId, String type, String filter, String title) {
        Intent intent = new Intent(context, AppMainActitivty.class);
        intent.putExtra("boxId", boxId);
        intent.putExtra("type", type);
        intent.putExtra("filter", filter);
        intent.putExtra("title", title);
        start(context, intent);
    }

    /** The product list of a box, handed over as a fragment (no floating button here). */
    public static void getProductWithFab(Context context, String boxId, ICategoryPageFab listener) {
        listener.onDone(new PackFragmentAdvance(boxId, "21", false), null);
    }

    /**
     * A bar with the cart's count and total that opens the cart; null while the cart is empty.
     * The callback's success() runs once the cart is emptied from the bar's screen.
     */
    public static View getBottomCartView(final Activity activity, final BottomCartView.ClearDbCallBack callBack) {
        final MegoCartController controller = MegoCartController.getInstance(activity);
        int count = controller.getTotalCartItem();
        if (count <= 0) {
            return null;
        }
        TextView bar = (TextView) LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, null);
        // the platform row is transparent: the bar takes the cart's colour, so the screen below doesn't show through
        bar.setBackgroundColor(Color.parseColor(CartPrefrence.getInstance(activity).getThemeColor()));
        bar.setTextColor(Color.WHITE);
        bar.setText(count + (count == 1 ? " Item | " : " Items | ")
                + MeCartUtill.setValue(CartPrefrence.getInstance(activity), String.valueOf(controller.getTotalPrice()))
                + "  View cart");
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.openCartExceptMarket(activity, false);
                final Application app = activity.getApplication();
                // the cart is checked once the bar's screen is back in front
                app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity a) {
                        if (a != activity) {
                            return;
                        }
                        app.unregisterActivityLifecycleCallbacks(this);
                        if (controller.getTotalCartItem() == 0) {
                            callBack.success();
                        }
                    }

                    @Override
                    public void onActivityDestroyed(Activity a) {
                        if (a == activity) {
                            app.unregisterActivityLifecycleCallbacks(this);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity a) {
                    }

                    @Override
                    public void onActivityPaused(Activity a) {
                    }

                    @Override
                    public void onActivityStopped(Activity a) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                    }
                });
            }
        });
        return bar;
    }
}
