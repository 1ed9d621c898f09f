/*
 * Walks the segments in order. For each one with products it builds a vertical layout of a title
 * TextView above a PubHomeView of the products, tagged with the segment's box id. Each layout is
 * handed to onDone separately, so the listener gets one call per segment that has products.
 */
package com.syrofen.megosegment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megopublish.homepageview.PubHomeView;
import com.syrofen.megosegment.rest.outgoing.Segment;

import java.util.ArrayList;

/**
 * Builds the views of a page's segments: each segment's title over its products in a row that
 * scrolls sideways, handed over one by one.
 */
public class MegoSegmentSDK {

    public interface ISegmentPage {
        void onFailure(String message);

        void onDone(View view);
    }

    public static void getSegemnt(FragmentActivity activity, ArrayList<Segment> segments, NestedScrollView scrollView,
                                  ISegmentPage listener, String themeId) {
        // Failure is reported only for a null or empty list. If every segment is skipped for
        // having no products, neither onFailure nor onDone is called.
        if (segments == null || segments.isEmpty()) {
            listener.onFailure("No segments");
            return;
        }
        for (Segment segment : segments) {
            if (segment.products == null || segment.products.isEmpty()) {
                continue;
            }
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(activity);
            title.setText(segment.title);
            layout.addView(title);
            PubHomeView products = new PubHomeView(activity, null, segment.products);
            products.instanceID = segment.boxid;
            layout.addView(products.getView(true));
            listener.onDone(layout);
        }
    }
}
