/*
 * A tutorial page that reuses the set-up page layout with its own title and message. Done goes
 * through SetUpFragment.finishSetUp, so both pages leave set-up the same way.
 */
package com.caltalio;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Band tutorial page: how to use the band; Done leaves the set-up as the set-up page does.
 */
public class KnowYourBandFragment extends Fragment {

    /**
     * Keeps fromWhere in the arguments, which the fragment manager restores when it recreates the
     * fragment.
     */
    public static KnowYourBandFragment getFragment(String fromWhere) {
        KnowYourBandFragment fragment = new KnowYourBandFragment();
        Bundle args = new Bundle();
        args.putString("from_where", fromWhere);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.band_setup_fragment, container, false);
        ((TextView) view.findViewById(R.id.setup_title)).setText(R.string.know_your_band_title);
        ((TextView) view.findViewById(R.id.setup_message)).setText(R.string.know_your_band_message);
        // The fragment must be made through getFragment, because this reads the arguments that
        // getFragment sets.
        final String fromWhere = getArguments().getString("from_where");
        view.findViewById(R.id.setup_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With "Banddevice" (any case) this opens the dashboard. In every case it finishes
                // the hosting activity.
                SetUpFragment.finishSetUp(KnowYourBandFragment.this, fromWhere);
            }
        });
        return view;
    }
}
