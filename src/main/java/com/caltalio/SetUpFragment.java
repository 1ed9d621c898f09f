package com.caltalio;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavik.bledemo.dravavik.MainWristActivity;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

/**
 * Band set-up page: says the band is ready; Done opens the dashboard when the set-up came from
 * pairing ("Banddevice"), else just closes the set-up.
 */
public class SetUpFragment extends Fragment {

    public static SetUpFragment getFragment(String fromWhere, String kind) {
        SetUpFragment fragment = new SetUpFragment();
        Bundle args = new Bundle();
        args.putString("from_where", fromWhere);
        args.putString("kind", kind);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.band_setup_fragment, container, false);
        ((TextView) view.findViewById(R.id.setup_title)).setText(R.string.band_setup_title);
        ((TextView) view.findViewById(R.id.setup_message)).setText(R.string.band_setup_message);
        final String fromWhere = getArguments().getString("from_where");
        view.findViewById(R.id.setup_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSetUp(SetUpFragment.this, fromWhere);
            }
        });
        return view;
    }

    /** Leaves the set-up: to the dashboard after pairing, else back where it was opened from. */
    static void finishSetUp(Fragment fragment, String fromWhere) {
        if ("Banddevice".equalsIgnoreCase(fromWhere)) {
            fragment.startActivity(new Intent(fragment.getActivity(), MainWristActivity.class));
        }
        fragment.getActivity().finish();
    }
}
