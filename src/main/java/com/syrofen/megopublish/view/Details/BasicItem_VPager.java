/*
 * Shows one picture as a fragment: an ImageView at full width and the given height, filled by
 * Picasso and cropped to fill. The height, width and chosen URL are kept in the argument Bundle,
 * which the framework hands back when it rebuilds the fragment through the empty constructor.
 */
package com.syrofen.megopublish.view.Details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One picture of a product's media pager, at the page's height and the screen's width.
 */
public class BasicItem_VPager extends Fragment {

    public BasicItem_VPager() {
    }

    public BasicItem_VPager(String height, double width, int position, ArrayList<String> media) {
        Bundle args = new Bundle();
        args.putString("height", height);
        args.putDouble("width", width);
        // A missing list or a position past its end stores a null URL, and the page then shows an
        // empty image.
        args.putString("url", media != null && position < media.size() ? media.get(position) : null);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView image = new ImageView(getActivity());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bundle args = getArguments();
        int height;
        try {
            // The height comes as text. "300" gives 300 px, and any text that does not parse,
            // including a missing value, falls back to MATCH_PARENT.
            height = Integer.parseInt(args.getString("height"));
        } catch (Exception e) {
            height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        String url = args.getString("url");
        // A blank or whitespace-only URL loads nothing.
        if (url != null && url.trim().length() > 0) {
            Picasso.with(getActivity()).load(url).into(image);
        }
        return image;
    }
}
