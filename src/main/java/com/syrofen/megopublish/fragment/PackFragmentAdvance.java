/*
 * Fragment that shows a box's products as a vertical theme list. The constructor stores the box
 * id, version and flag in the arguments bundle. `onCreateView` reads the "products" list from that
 * bundle and gives it to `PubHomeView`. It uses an empty list when the entry is absent. It wraps
 * the result in a `FrameLayout`.
 */
package com.syrofen.megopublish.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syrofen.megopublish.homepageview.PubHomeView;

import java.util.ArrayList;

/**
 * A box's products (argument "products", a list of product entries) as the theme's list.
 */
public class PackFragmentAdvance extends Fragment {

    /**
     * The platform recreates fragments through this no-argument constructor. Anything needed later
     * must therefore sit in the arguments, as the other constructor does.
     */
    public PackFragmentAdvance() {
    }

    /** type: the box id; version and isfromMystuff are kept in the arguments. */
    public PackFragmentAdvance(String type, String version, boolean isfromMystuff) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("version", version);
        args.putBoolean("isfromMystuff", isfromMystuff);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        // The other constructor never puts "products", so a fragment built that way shows an empty
        // list unless a caller adds the entry to its arguments.
        ArrayList products = getArguments() != null && getArguments().getSerializable("products") != null
                ? (ArrayList) getArguments().getSerializable("products") : new ArrayList();
        PubHomeView view = new PubHomeView(getActivity(), null, products);
        // The box id stored under "type" becomes the view's `instanceID`. It is null when the
        // fragment has no arguments.
        view.instanceID = getArguments() != null ? getArguments().getString("type") : null;
        root.addView(view.getView(false));
        return root;
    }
}
