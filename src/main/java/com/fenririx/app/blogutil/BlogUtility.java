/*
 * Helpers for the blog screens built around one rule, isValid, which treats null, "" and "NA" as
 * having no value; the web view, date, image and document helpers check their input with it before
 * acting. Colour strings are parsed with a fallback on bad input, and picked images are
 * size-checked through the content resolver.
 */
package com.fenririx.app.blogutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.OpenableColumns;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.fenririx.app.blogutil.media.BlogDemoPdfViewer;
import com.fenririx.app.megoblogs.customfield.bean.BlogField;
import com.syrofen.megoauth.AuthorisedPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers of the blog screens.
 */
public class BlogUtility {

    /**
     * Null, the empty string and "NA" (any case) count as no value.
     */
    public static boolean isValid(String data) {
        return data != null && !data.equals("") && !data.equalsIgnoreCase("NA");
    }

    private static int themeColor(Context context) {
        try {
            // Any failure reading or parsing the stored theme colour falls back to dark grey, so
            // the status bar always gets a colour.
            return Color.parseColor(new AuthorisedPreference(context).getThemeColor());
        } catch (Exception e) {
            return Color.DKGRAY;
        }
    }

    public static void setThemeColorInStatusBar(Activity activity) {
        // Window.setStatusBarColor exists from API 21 on, and the window must draw the system bar
        // backgrounds for that colour to show; older versions keep their default bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(themeColor(activity));
        }
    }

    public static void setTabBackground(TabLayout tabLayout, String color) {
        try {
            tabLayout.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the html text in the web view; the parent is shown once there is something to show.
     */
    public static void setWebViewHtml(WebView webView, String html, View parent) {
        if (!isValid(html)) {
            return;
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        if (parent != null) {
            parent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd") as dd/MM/yyyy; other text is returned as it is.
     */
    public static String parseDateToddMMyyyy(String time) {
        if (!isValid(time)) {
            return "";
        }
        SimpleDateFormat out = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        // The pattern with the time part is tried first: text with a time matches it, while
        // date-only text fails it and matches the second. Parsing reads only a leading match, so
        // trailing extra text is still accepted.
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.US).parse(time);
                return out.format(date);
            } catch (ParseException e) {
                // next pattern
            }
        }
        return time;
    }

    /**
     * The still image of a YouTube video (by its link or its id).
     */
    public static String getDefaultvideoThumb(String videoUrl) {
        String id = videoUrl == null ? "" : videoUrl;
        // A watch link keeps the text after "v=", a short link keeps the text after its last slash
        // and a bare id passes unchanged; any query tail from the first '&' is then cut off. Null
        // gives an empty id.
        int v = id.indexOf("v=");
        if (v >= 0) {
            id = id.substring(v + 2);
        } else if (id.contains("/")) {
            id = id.substring(id.lastIndexOf('/') + 1);
        }
        int amp = id.indexOf('&');
        if (amp >= 0) {
            id = id.substring(0, amp);
        }
        return "https://img.youtube.com/vi/" + id + "/0.jpg";
    }

    /**
     * Opens a document field: a PDF in the PDF viewer, any other link in the browser.
     */
    public static void callItem_CustomField(Context context, BlogField field) {
        if (field == null || field.fieldValue == null || !isValid(field.fieldValue.link_follow)) {
            return;
        }
        String link = field.fieldValue.link_follow;
        Intent intent;
        // The check ignores case but looks only at the end of the link, so a PDF link with a query
        // string after the extension opens in the browser instead.
        if (link.toLowerCase(Locale.US).endsWith(".pdf")) {
            intent = new Intent(context, BlogDemoPdfViewer.class);
            intent.putExtra("url", link);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        }
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Whether the picked image is smaller than 2 MB (unknown sizes are accepted).
     */
    public static boolean isImageLessThan2Mb(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                // When the provider reports no size column or a null size, the method falls
                // through and accepts the image. The limit is 2 x 1024 x 1024 = 2,097,152 bytes,
                // so a file of exactly that size is rejected.
                if (index >= 0 && !cursor.isNull(index)) {
                    return cursor.getLong(index) < 2L * 1024 * 1024;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }
}
