package com.syrofen.megobase.handler;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.syrofen.megobase.rest.incoming.MeBaseConfig;
import com.syrofen.megobase.util.BaseDataSupplier;
import com.syrofen.megobase.util.SelectableRoundedImageView;

/**
 * Helpers of the shop screens: value checks, the stored shop configuration, gallery images.
 */
public class MeBaseUtility {

    /** True for a value that holds something: not null, not blank, not "NA" and not "null". */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0 && !value.trim().equalsIgnoreCase("NA")
                && !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isNotNull(String value) {
        return isValid(value);
    }

    /** The shop configuration stored by the last fetch (null before the first). */
    public static MeBaseConfig getMeBaseConfigBean(Context context) {
        return new BaseDataSupplier(context).getMeBaseConfig();
    }

    /** The product-page theme of a shop theme id; without one the default theme "21". */
    public static String getpublishid(String themeId) {
        return isValid(themeId) && !themeId.equals("0") ? themeId : "21";
    }

    /** Loads a gallery image; the progress view hides once it is loaded. */
    public static void makeImageRequest(final LinearLayout progress, SelectableRoundedImageView image, String url, Context context) {
        if (!isValid(url)) {
            progress.setVisibility(View.GONE);
            return;
        }
        progress.setVisibility(View.VISIBLE);
        Picasso.with(context).load(url).into(image, new Callback() {
            @Override
            public void onSuccess() {
                progress.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                progress.setVisibility(View.GONE);
            }
        });
    }
}
