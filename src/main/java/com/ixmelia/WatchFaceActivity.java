/*
 * Lists three built-in watch face images with radio buttons and sends the chosen face to the band
 * through BandWatchFaceImpl. Face numbers are 1-based: list position p is face p+1. onCreate sets
 * up the header and preferences. Every onStart rebuilds the band helper, reloads the stored face
 * and recreates the adapter, so the list is redrawn whenever the screen returns to the foreground.
 * The inner adapter shares selectedFace, watchfacesList and bandWatchFace with the activity, and a
 * tap updates selectedFace before the band call.
 */
package com.ixmelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.dravavik.bledemo.dravavik.ActionBarClicks;
import com.dravavik.bledemo.dravavik.FitSharedPrefreces;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.utils.Util;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class WatchFaceActivity extends AppCompatActivity implements BandWatchFaceImpl.BandWatchFaceCallback, ActionBarClicks, View.OnClickListener {

    ShadowActionbarCoins shadowActionbarCoins;
    ArrayList<Integer> watchfacesList;
    BandWatchFaceImpl bandWatchFace;
    FitSharedPrefreces fitSharedPrefreces;
    /**
     * 1-based face number. A value of 0 or above the list size leaves every radio button
     * unchecked.
     */
    int selectedFace;
    private RecyclerView recyclerView;
    private WatchFaceAdapter watchFaceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setOrientation(this);
        super.onCreate(savedInstanceState);
        Util.onActivityCreateSetTheme(this, this);
        setContentView(R.layout.activity_watch_faces);
        shadowActionbarCoins = new ShadowActionbarCoins(this, this, "Watch Faces", false, false, 3);
        // Must exist before onStart, because initializations reads the stored face from it;
        // onCreate always runs first.
        fitSharedPrefreces = new FitSharedPrefreces(this);

    }

    public static void setOrientation(Activity activity) {
        MyLogger.println("Only fullscreen opaque activities can request orientation" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //android.os.Build.VERSION_CODES.O is Oreo,
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            );
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("setSportsDataValuesonStart");
        // onStart repeats on every return to the foreground, so the band helper and adapter are
        // rebuilt each time, not only once.
        initializations();
    }

    /**
     * Init Adapter
     */
    private void setAdapter() {
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
        // Safe here because adapter changes never alter the RecyclerView's own size, which lets
        // RecyclerView skip relayout on notifyDataSetChanged.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(mLayoutManager);
        watchfacesList = getWatchFaces();
        watchFaceAdapter = new WatchFaceAdapter(watchfacesList);
        recyclerView.setAdapter(watchFaceAdapter);
    }

    /**
     * Order sets the face numbers: crble_watchface_1 sits at position 0, which is face 1, and so
     * on up to face 3.
     */
    public ArrayList<Integer> getWatchFaces() {
        ArrayList<Integer> watchFaces = new ArrayList<>();
        watchFaces.add(R.drawable.crble_watchface_1);
        watchFaces.add(R.drawable.crble_watchface_2);
        watchFaces.add(R.drawable.crble_watchface_3);
        return watchFaces;
    }


    /**
     * initial setup
     */
    private void initializations() {
        // The activity is passed as the callback, so the band helper reports back through
        // getSelectedWatchface.
        bandWatchFace = new BandWatchFaceImpl(this, Util.getBandType(this),this);
        // Read before setAdapter so the first bind already checks the stored face.
        selectedFace = fitSharedPrefreces.getWatchFace();
        setAdapter();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onTurbleshootClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }


    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    @Override
    public void getSelectedWatchface(int watchface) {
        MyLogger.println("check>>>face>>>values>2>>" +watchface);
    }




    public class WatchFaceAdapter extends RecyclerView.Adapter<WatchFaceAdapter.ViewHolder> {

        /**
         * Only used for the item count. Binding reads the activity's watchfacesList, which is the
         * same list because setAdapter passes it in.
         */
        private ArrayList<Integer> watchFaces = new ArrayList<>();

        public WatchFaceAdapter(ArrayList<Integer> watchFaces) {
            this.watchFaces = watchFaces;
        }


        public class ViewHolder extends RecyclerView.ViewHolder  {
            private ImageView watchFaceImg;
            private RadioButton radioButtonWF;

            public ViewHolder(View itemView) {
                super(itemView);
                radioButtonWF = (RadioButton)itemView.findViewById(R.id.radio_btn_wf);
                watchFaceImg = (ImageView)itemView.findViewById(R.id.img_wf);
            }
        }

        private void setFaceStyle() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_watch_faces, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Detaching the listener first stops a recycled holder's old listener from firing when
            // setChecked changes the state. Otherwise that listener would resend a face with a
            // stale position.
            holder.radioButtonWF.setOnCheckedChangeListener(null);
            // Example: selectedFace 2 checks the row at position 1 and unchecks all others.
            if (position == selectedFace-1) {
                holder.radioButtonWF.setChecked(true);
            } else {
                holder.radioButtonWF.setChecked(false);
            }

            holder.watchFaceImg.setImageResource(watchfacesList.get(position));


            holder.radioButtonWF.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a check reacts; uncheck events, such as those caused by rebinding, are
                    // ignored. Tapping position 2 sets selectedFace to 3. notifyDataSetChanged
                    // then rebinds every row so the other radios clear, since rows are not in one
                    // RadioGroup. Finally setWatchFace(3) goes to the band. This handler does not
                    // write FitSharedPrefreces itself.
                    if (isChecked) {
                        selectedFace = position + 1;
                        notifyDataSetChanged();
                        bandWatchFace.setWatchFace(selectedFace);
                        }
                }
            });

        }

        @Override
        public int getItemCount() {
            // Guards against a null list, which shows as an empty list.
            return watchFaces == null ? 0 : watchFaces.size();
        }


    }
}
