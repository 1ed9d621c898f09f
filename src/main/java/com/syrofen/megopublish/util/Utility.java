package com.syrofen.megopublish.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.widget.ImageButton;
import android.widget.Toast;

import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.theme.bean.MecomMainView;
import com.syrofen.theme.bean.Packbean;

import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the product pages: checks, prices, sizes, and the cart buttons of a product.
 */
public class Utility {

    /** "0" shows list rows with the chosen layout; any other value always the picture rows. */
    public static String isImage = "0";

    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isOnline(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void displayNoInternet(Context context) {
        Toast.makeText(context, "No Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /** The symbol of a currency code; a value that is no code (already a symbol) stays. */
    public static String getCurrencySymbol(String currency) {
        if (!isValid(currency)) {
            return "";
        }
        try {
            return Currency.getInstance(currency.trim().toUpperCase(Locale.US)).getSymbol();
        } catch (Exception e) {
            return currency;
        }
    }

    public static String getPricewithSymbol(String symbol, String price) {
        return (symbol == null ? "" : symbol) + (price == null ? "" : price);
    }

    public static float getStringtoFloat(String value) {
        try {
            return Float.parseFloat(value.replace(",", "").trim());
        } catch (Exception e) {
            return 0f;
        }
    }

    /** The discount from the old price to the new one, in whole percent after a space. */
    public static String calcDiscount(String prevPrice, String currentPrice) {
        float prev = getStringtoFloat(prevPrice);
        float current = getStringtoFloat(currentPrice);
        if (prev <= 0 || current >= prev) {
            return " 0";
        }
        return " " + Math.round((prev - current) * 100 / prev);
    }

    public static boolean isValidNumericString(String value) {
        return value != null && value.trim().matches("-?\\d+(\\.\\d+)?");
    }

    public static String getDate(Long millis) {
        return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date(millis));
    }

    /** A placeholder background for a product without image, by its place in the list. */
    public static int getDefaultTypeImage(int position, int type) {
        int[] colors = {android.R.color.holo_blue_light, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_purple};
        return colors[Math.abs(position) % colors.length];
    }

    public static float convertPixelsToDp(int px, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static double getScreenInches(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double x = metrics.widthPixels / (double) metrics.xdpi;
        double y = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(x * x + y * y);
    }

    /** The screen height the shop measured (MainApplication.height). */
    public static int getHeight() {
        return MainApplication.height;
    }

    /** Height of a product's picture on its page: two fifths of the screen. */
    public static int getDetailHeight() {
        return MainApplication.height * 2 / 5;
    }

    /** A dimension in pixels (as text, as the pager fragments take it). */
    public static String getDimen(FragmentActivity activity, int dimen, boolean asInt) {
        float value = activity.getResources().getDimension(dimen);
        return asInt ? String.valueOf((int) value) : String.valueOf(value);
    }

    public static void getDrawableTheme(ImageButton button, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setBackgroundTintList(ColorStateList.valueOf(color));
        } else {
            button.setBackgroundColor(color);
        }
    }

    public static void setstatusBarColor(int color, FragmentActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static boolean isVAlidStoreType(String type) {
        return isValid(type) && !type.equalsIgnoreCase("other");
    }

    /** Whether the shop has a store set (cart buttons need one; without it the location opens). */
    public static boolean getStoreId() {
        return isValid(MainApplication.getStoreId());
    }

    public static void startLocationActivity(Context context) {
        Toast.makeText(context, "Please choose your store first", Toast.LENGTH_SHORT).show();
    }

    /** How many of the product the cart holds. */
    public static int getCount(Context context, MecomMainView product) {
        return MegoCartController.getInstance(context).getCartItemQuantity(product.product_cubeid);
    }

    /** One more (add true) or one less of a product in the cart; answers the new count. */
    public static int getCartCount(Context context, MecomMainView product, boolean add, int position, String price) {
        MegoCartController controller = MegoCartController.getInstance(context);
        int before = controller.getCartItemQuantity(product.product_cubeid);
        int count = Math.max(0, before + (add ? 1 : -1));
        CartItem item = new CartItem();
        item.cube_id = product.product_cubeid;
        item.parent_id = product.product_cubeid;
        item.itemName = product.tittle;
        item.mode = "Physical";
        item.quantity = count;
        item.price = getStringtoFloat(isValid(price) ? price : product.currentinappprice);
        item.indivdual_price = String.valueOf(item.price);
        item.totalPrice = String.valueOf(item.price * count);
        item.currencyType = product.currencyCode;
        item.currency_symbol = product.currencysymbol;
        item.storeid = isValid(product.store_ids) ? product.store_ids : MainApplication.getStoreId();
        item.item_icon_url = product.imageUrl;
        if (count == 0) {
            controller.deleteUnavailableItem(product.product_cubeid);
        } else if (before == 0) {
            controller.setItemQuantity(item);
        } else {
            controller.updateRow(item);
        }
        return count;
    }

    public static boolean isCartPresent(FragmentActivity activity, String cubeId) {
        return MegoCartController.getInstance(activity).getCartItemQuantity(cubeId) > 0;
    }

    public static boolean isBookingPresent(FragmentActivity activity, String cubeId) {
        CartItem item = MegoCartController.getInstance(activity).fetchItem(cubeId);
        return item != null && item.mode != null && item.mode.equalsIgnoreCase("booking");
    }

    /** An intent for one of the app's own screens, by its class name after the package. */
    public static Intent getIntentWithClassName(FragmentActivity activity, String className) {
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + className);
        return intent;
    }

    public static void phone_Calling(String number, FragmentActivity activity) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void sendMail(FragmentActivity activity, String email) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /** Icon of a media type (video, pdf, image). */
    public static int setMediaCatagory(String mediaType) {
        if ("video".equalsIgnoreCase(mediaType)) {
            return android.R.drawable.ic_media_play;
        } else if ("pdf".equalsIgnoreCase(mediaType)) {
            return android.R.drawable.ic_menu_agenda;
        }
        return android.R.drawable.ic_menu_gallery;
    }

    /** Opens a product's media item (video, pdf or image link) in the app that shows it. */
    public static void callItem(Context context, Packbean.MediaItem item) {
        if (isValid(item.media_url)) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.media_url)));
        }
    }

    /** Loads an image into a product row's picture; false without a valid url. */
    public static boolean makeImageRequest(com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance.Type_Theme_holder holder,
                                           String url, Context context, int width, int height) {
        return makeImageRequest(holder.content_image, url, context, width, height);
    }

    public static boolean makeImageRequest(android.widget.ImageView imageView, String url, Context context, int width, int height) {
        if (imageView == null || !isValid(url)) {
            return false;
        }
        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.with(context).load(url);
        if (width > 0 && height > 0) {
            request = request.resize(width, height).centerInside();
        }
        request.into(imageView);
        return true;
    }

    /** The n-th custom icon of a product row (pictures or title icons). */
    public static android.widget.ImageView getCustomImageView(com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance.Type_Theme_holder holder,
                                                             int index, boolean isPicture) {
        if (isPicture) {
            return index == 0 ? holder.customicon_image1 : index == 1 ? holder.customicon_image2 : holder.customicon_image3;
        }
        return index == 0 ? holder.customicon_title1 : index == 1 ? holder.customicon_title2 : holder.customicon_title3;
    }

    /** Reads the shop's category page and hands the box ids of its categories to the callback. */
    public void getAllCategory(Context context, final GetBoxidCallBack callBack) {
        com.syrofen.megobase.rest.outgoing.GetRootDetailHome request = new com.syrofen.megobase.rest.outgoing.GetRootDetailHome(context, "category");
        new com.syrofen.megobase.socket.HomePageRestController(context, new com.syrofen.megobase.socket.HomePageResponse() {
            @Override
            public void onResponseObtained(Object response, int responseType, boolean isCached) {
                com.syrofen.rest.outgoing.RootDetail detail = new com.google.gson.Gson().fromJson(response.toString(), com.syrofen.rest.outgoing.RootDetail.class);
                java.util.ArrayList<String> boxIds = new java.util.ArrayList<>();
                if (detail != null && detail.mecomItems != null) {
                    for (MecomMainView item : detail.mecomItems) {
                        if (item != null && isValid(item.boxId)) boxIds.add(item.boxId);
                    }
                }
                callBack.OnGetBoxid(boxIds);
            }

            @Override
            public void onErrorObtained(String errormsg, int responseType) {
                callBack.OnGetBoxid(new java.util.ArrayList<String>());
            }
        }, com.syrofen.megobase.socket.HomePageRestController.MEBASE).makeRootDetailRequest(request);
    }
}
