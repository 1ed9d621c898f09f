/*
 * Drives a muscle-map screen in which a NoteImageView shows one of four avatar bitmaps (male or
 * female, front or back, each with a _black variant when Util.isDaskTheme returns true) and a list
 * of named markers placed over it. onCreateView wires the male and female labels to the switch. It
 * wires the switch to a front-view reload that also stores the chosen avatar through
 * AppSharedData, and the rotate button to a front/back flip driven by isBack. Every reload follows
 * the same order: decode and set the background, rebuild points with one of the four setUpPoints
 * methods, then give that list to a new NoteImageAdapterImpl.
 */
package com.valnetor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.inapp.PurchaseHandler;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.zechassault.zonemap.util.BitmapUtils;
import com.zechassault.zonemap.view.NoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a tappable muscle map on a male or female avatar, front or back. The switch holds the
 * avatar (unchecked is male), isBack holds the side, and points holds the markers for
 * whichever combination is on screen.
 */
public class ExerciseStrengthFragment extends Fragment {
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so the helpers built
     * there receive a non-null context.
     */
    private Context mContext;
    private TextView female, male;
    /**
     * The rotate button reads and flips this. Changing the avatar always loads a front view and
     * resets this to false, so the next rotate tap loads the back.
     */
    private Boolean isBack = false;
    private ImageView ivRotate;
    private SwitchCompat switch_compat;
    /**
     * Replaced, not cleared, by each setUpPoints method. An adapter built earlier keeps whichever
     * list it was given, so a new adapter must be set after every rebuild for the new markers to
     * appear.
     */
    private List<AnatomyItem> points;
    private NoteImageView frontPos;
    /**
     * Receives "male" or "female" each time the switch changes. Nothing in this class reads it
     * back, and the first screen is built as male whatever was stored.
     */
    private AppSharedData mSahredData;
    private PurchaseHandler purchaseworkout;

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_anatomy, container, false);
        frontPos = rootView.findViewById(R.id.front_pos_male);
        purchaseworkout = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Workout);
        mSahredData = new AppSharedData(mContext);
        if (purchaseworkout == null || !purchaseworkout.isFeatureUnlocked()) {
            frontPos.isPremium(true);
        } else {
            frontPos.isPremium(true);
        }
        switch_compat = rootView.findViewById(R.id.switch_compat);
        ivRotate = rootView.findViewById(R.id.ivRotate);
        female = rootView.findViewById(mig.mebase.handler.R.id.female);
        male = rootView.findViewById(mig.mebase.handler.R.id.male);
        // The two labels only move the switch. CompoundButton notifies its listener only when the
        // checked state actually changes, so tapping the label of the avatar already shown reloads
        // nothing and leaves isBack as it is; a male back view stays a back view after tapping
        // male.
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_compat.setChecked(true);
            }
        });
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch_compat.setChecked(false);
            }
        });
        // Unchecked shows the male avatar, checked the female one
        switch_compat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Cleared first because both branches below load a front image. Without this, the
                // next rotate tap would take the isBack branch and load the front again instead of
                // the back.
                isBack = false;
                if (!isChecked) {
                    Bitmap background = null;
                    if (Util.isDaskTheme(getActivity())) {
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front_black);
                    } else {
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front);
                    }
                    frontPos.setBackImage(background);
                    // Must run before the adapter is built on the next line, since the adapter is
                    // constructed with whatever list points refers to at that moment.
                    setUpPointsMale();
                    frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    // Written only when the switch really changes state; the initial male setup
                    // further down does not write it.
                    mSahredData.setAvatar("male");
                } else {
                    Bitmap background = null;
                    if (Util.isDaskTheme(getActivity())) {
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.female_front_black);
                    } else {
                        background = BitmapFactory.decodeResource(getResources(), R.drawable.female_front);
                    }
                    frontPos.setBackImage(background);

                    setUpPointsFemale();
                    frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    mSahredData.setAvatar("female");
                }
            }
        });
        // The first screen is the male front, matching an unchecked switch and isBack false. The
        // switch listener is registered above, but nothing here fires it, so the avatar preference
        // is not written on creation.
        setUpPointsMale();
        frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));

        // Same theme check as in the listeners: true selects the _black drawable, false the plain
        // one.
        Bitmap background = null;
        if (Util.isDaskTheme(getActivity())) {
            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front_black);
        } else {
            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front);
        }
        frontPos.setBackImage(background);

        frontPos.setAllowTransparent(false);

        // Toggles between the front and back view of the current avatar
        ivRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap background = null;
                // The flag is read and flipped before loading, so afterwards it names the side now
                // on screen, while the switch state at tap time picks the avatar. For example,
                // with the switch unchecked and isBack false, a tap sets isBack true and loads
                // male_back with the male back markers.
                if (isBack) {
                    isBack = false;
                    if (!switch_compat.isChecked()) {
                        if (Util.isDaskTheme(getActivity())) {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front_black);
                        } else {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_front);
                        }
                        frontPos.setBackImage(background);

                        // The front markers have to be rebuilt too, because points still holds the
                        // back list loaded by the previous tap.
                        setUpPointsMale();
                        frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    } else {
                        if (Util.isDaskTheme(getActivity())) {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.female_front_black);
                        } else {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.female_front);
                        }
                        frontPos.setBackImage(background);

                        setUpPointsFemale();
                        frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    }
                } else {
                    isBack = true;
                    if (!switch_compat.isChecked()) {
                        if (Util.isDaskTheme(getActivity())) {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_back_black);
                        } else {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.male_back);
                        }
                        frontPos.setBackImage(background);

                        setUpPointsMaleBack();
                        frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    } else {
                        if (Util.isDaskTheme(getActivity())) {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.female_back_black);
                        } else {
                            background = BitmapFactory.decodeResource(getResources(), R.drawable.female_back);
                        }
                        frontPos.setBackImage(background);

                        setUpPointsFemaleBack();
                        frontPos.setAdapter(new NoteImageAdapterImpl(points, getActivity()));
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Builds seven front markers for the male image. Each has a label, an x,y pair between 0 and
     * 1, and two bitmaps both converted from demo_shape. Every item converts its own pair, so one
     * call performs fourteen drawable-to-bitmap conversions. The fragment must be attached, since
     * getActivity() is dereferenced for the application context.
     */
    private void setUpPointsMale() {
        points = new ArrayList<>();
        points.add(new AnatomyItem("Shoulders", new PointF(0.285f, 0.22f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Abs", new PointF(0.493f, 0.395f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Forearm", new PointF(0.25f, 0.48f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Obliques", new PointF(0.7f, 0.4f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Chest", new PointF(0.63f, 0.25f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Biceps", new PointF(0.27f, 0.315f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Quads", new PointF(0.63f, 0.6f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape ))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
    }

    /**
     * Uses the same seven labels in the same order as the male front set, with coordinates moved
     * to fit the female image; Biceps, for example, sits at 0.13, 0.3 instead of 0.27, 0.315, and
     * Quads at 0.61, 0.6 instead of 0.63, 0.6.
     */
    private void setUpPointsFemale() {
        points = new ArrayList<>();
        points.add(new AnatomyItem("Shoulders", new PointF(0.255f, 0.2f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Abs", new PointF(0.488f, 0.355f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Forearm", new PointF(0.16f, 0.41f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Obliques", new PointF(0.625f, 0.4f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Chest", new PointF(0.518f, 0.28f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Biceps", new PointF(0.13f, 0.3f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Quads", new PointF(0.61f, 0.6f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
    }

    /**
     * The back view uses six different muscles from the front. points carries these too.
     */
    private void setUpPointsMaleBack() {
        // Starts a fresh list rather than appending, so no front markers remain once the back is
        // loaded. Six items means twelve bitmap conversions per call.
        points = new ArrayList<>();
        points.add(new AnatomyItem("Traps", new PointF(0.6f, 0.22f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Glutes", new PointF(0.393f, 0.485f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Triceps", new PointF(0.25f, 0.31f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Hamstrings", new PointF(0.61f, 0.6f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Calves", new PointF(0.65f, 0.85f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Lower back", new PointF(0.45f, 0.41f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
    }

    /**
     * Matches the male back set in labels and order. Glutes, Hamstrings and Lower back share the
     * male coordinates, while Traps, Triceps and Calves are shifted; Calves, for example, sits at
     * 0.68, 0.83 instead of 0.65, 0.85.
     */
    private void setUpPointsFemaleBack() {
        points = new ArrayList<>();
        points.add(new AnatomyItem("Traps", new PointF(0.6f, 0.21f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Glutes", new PointF(0.393f, 0.485f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Triceps", new PointF(0.18f, 0.29f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape)), BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Hamstrings", new PointF(0.61f, 0.6f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Calves", new PointF(0.68f, 0.83f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
        points.add(new AnatomyItem("Lower back", new PointF(0.45f, 0.41f),
                BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))
                , BitmapUtils.resAsBitmap(ContextCompat.getDrawable(getActivity().getApplicationContext(), R.drawable.demo_shape))));
    }
}
