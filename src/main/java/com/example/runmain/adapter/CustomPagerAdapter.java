/*
 * Supplies a view pager with a route page followed by one page per photo path. getItem maps
 * position 0 to RouteFragment and position n to imageList entry n-1, and getCount is one more than
 * the photo count, so even an empty or null photo list yields the route page. Each page's data
 * travels in its fragment arguments, which the framework restores when a fragment is recreated
 * from saved state.
 */
package com.example.runmain.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldaren.TrackFragment;
import com.example.runmain.models.LocationEntity;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The run summary's pages: first the route, then each photo taken during the run.
 */
public class CustomPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<String> imageList;
    private final ArrayList<LocationEntity> locationList;

    public CustomPagerAdapter(FragmentManager fm, Context context, ArrayList<String> imageList, ArrayList<LocationEntity> locationList) {
        super(fm);
        // Null lists become empty so that getCount and getItem never touch null; non-null lists
        // are kept by reference, not copied.
        this.imageList = imageList == null ? new ArrayList<String>() : imageList;
        this.locationList = locationList == null ? new ArrayList<LocationEntity>() : locationList;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return RouteFragment.newInstance(locationList);
        }
        // Example: with three photos, positions 1 to 3 show imageList entries 0 to 2.
        return ImageFragment.newInstance(imageList.get(position - 1));
    }

    @Override
    public int getCount() {
        return 1 + imageList.size();
    }

    /** The recorded route, drawn as a line. */
    public static class RouteFragment extends Fragment {
        static RouteFragment newInstance(ArrayList<LocationEntity> locations) {
            // Latitudes and longitudes go into two parallel double arrays that a Bundle can hold
            // directly; index i in both belongs to the same fix.
            double[] lat = new double[locations.size()];
            double[] lng = new double[locations.size()];
            for (int i = 0; i < locations.size(); i++) {
                lat[i] = locations.get(i).getLatitude();
                lng[i] = locations.get(i).getLongitude();
            }
            Bundle bundle = new Bundle();
            bundle.putDoubleArray("lat", lat);
            bundle.putDoubleArray("lng", lng);
            RouteFragment fragment = new RouteFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            double[] lat = getArguments().getDoubleArray("lat");
            double[] lng = getArguments().getDoubleArray("lng");
            ArrayList<LatLng> points = new ArrayList<>();
            // Rebuilds the points pair by pair; a route with no fixes gives an empty list.
            for (int i = 0; i < lat.length; i++) {
                points.add(new LatLng(lat[i], lng[i]));
            }
            return TrackFragment.routeView(getActivity(), points);
        }
    }

    /** One photo of the run. */
    public static class ImageFragment extends Fragment {
        static ImageFragment newInstance(String path) {
            Bundle bundle = new Bundle();
            bundle.putString("path", path);
            ImageFragment fragment = new ImageFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // decodeFile returns null for a missing or unreadable file, which leaves the page
            // without an image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(getArguments().getString("path")));
            return imageView;
        }
    }
}
