/*
 * Supplies a fragment page whose whole view is one centred text view showing the app_name string
 * resource; there is no layout file and no state.
 */
package com.dravavik.bledemo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * A welcome page: the app's name, centred.
 */
public class ItemFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code rather than inflated, using the inflater's context so it takes
        // the host's theme; container is only the eventual parent and is not used here.
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.app_name);
        return text;
    }
}
