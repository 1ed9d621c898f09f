/*
 * Runs a GPS workout. Start (once location permission is granted) clears the stored fixes and the
 * pause bookkeeping, subscribes to GPS and starts a one-second ticker. Each fix is saved to
 * LocationStorageImp while the run is live and not paused. Pause and Resume keep their times in
 * AppSharedData and mark segment boundaries in segmentStarts, so no distance is counted across a
 * gap. Stop totals distance and moving time, derives calories and pace, puts a TrackerEntity in
 * DataHolder and opens TrackerSummaryActivityNew before finishing this screen.
 */
package com.example.runmain.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravavik.autosteps.AppSharedDataPedometer;
import com.dravavik.bledemo.dravavik.AppSharedData;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.example.runmain.models.LocationEntity;
import com.example.runmain.utils.AppUtils;
import com.example.runmain.utils.DataHolder;
import com.example.runmain.utils.LocationStorageImp;
import com.example.runmain.utils.TrackerEntity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * A GPS run: Start records the phone's GPS fixes, Pause/Resume stops and restarts the clock and
 * the recording, Stop works out distance, moving time, pace and calories and opens the run summary.
 */
public class RunActivity extends AppCompatActivity implements LocationListener {

    /**
     * Request code that onRequestPermissionsResult checks before starting the run.
     */
    private static final int REQUEST_LOCATION = 11;
    /** Calories burned per kg of body weight per km run. */
    private static final float KCAL_PER_KG_KM = 1.036f;

    private LocationStorageImp locationDB;
    /**
     * Holds the paused flag, the time the current pause began and the total paused milliseconds
     * that movingTime reads.
     */
    private AppSharedData sharedData;
    private LocationManager locationManager;
    private TextView tvDistance, tvTime;
    private Button btnStart, btnPause, btnStop;
    /**
     * Wall-clock milliseconds at Start; moving time and the entity's start time come from it.
     */
    private long startTime;
    /**
     * Stays true through pauses. Only stopRun and onDestroy clear it, which ends the ticker.
     */
    private boolean running;
    /** Index of the first stored fix after each resume; no distance is counted across a pause. */
    private final ArrayList<Integer> segmentStarts = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the display once a second; once running is false, the next tick shows zeros and
     * does not post again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (running) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run);
        locationDB = new LocationStorageImp(this);
        sharedData = new AppSharedData(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        tvDistance = findViewById(R.id.tv_run_distance);
        tvTime = findViewById(R.id.tv_run_time);
        btnStart = findViewById(R.id.btn_run_start);
        btnPause = findViewById(R.id.btn_run_pause);
        btnStop = findViewById(R.id.btn_run_stop);
        // Pause and Stop become usable only after startRun has run.
        btnPause.setEnabled(false);
        btnStop.setEnabled(false);
        showProgress();

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(RunActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // If the user grants the permission, the run starts from
                    // onRequestPermissionsResult; a denial leaves the screen idle.
                    ActivityCompat.requestPermissions(RunActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
                } else {
                    startRun();
                }
            }
        });
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles by the stored paused flag, not by the button's label.
                if (sharedData.isTrackingPaused()) {
                    resumeRun();
                } else {
                    pauseRun();
                }
            }
        });
        btnStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopRun();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted, hence the length check before
        // indexing.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRun();
        }
    }

    private void startRun() {
        // Clearing old fixes and pause totals first makes distance and moving time cover only this
        // run.
        locationDB.clearAllLocation();
        segmentStarts.clear();
        sharedData.setTrackingPaused(false);
        sharedData.setLastPausedTime(0);
        sharedData.setTotalPausedDuration(0);
        startTime = System.currentTimeMillis();
        running = true;
        listen(true);
        btnStart.setEnabled(false);
        btnPause.setEnabled(true);
        btnStop.setEnabled(true);
        // post instead of postDelayed shows the first values at once, then every second after
        // that.
        handler.post(ticker);
    }

    private void pauseRun() {
        listen(false);
        sharedData.setTrackingPaused(true);
        // The pause's start time is kept so that resumeRun and movingTime can add the gap.
        sharedData.setLastPausedTime(System.currentTimeMillis());
        btnPause.setText("Resume");
    }

    private void resumeRun() {
        // Example: a pause begun at 60 000 ms and resumed at 90 000 ms adds 30 000 ms to the
        // total.
        sharedData.setTotalPausedDuration(sharedData.getTotalPausedDuration() + System.currentTimeMillis() - sharedData.getLastPausedTime());
        sharedData.setTrackingPaused(false);
        sharedData.setLastPausedTime(0);
        // The next segment begins at the current fix count, so the first fix after resuming is not
        // joined to the last fix before the pause.
        segmentStarts.add(locationDB.getAllLocation().size());
        listen(true);
        btnPause.setText("Pause");
    }

    private void stopRun() {
        // Closing an open pause first folds its length into the total; the boundary it adds sits
        // at the current count and adds no distance.
        if (sharedData.isTrackingPaused()) {
            resumeRun();
        }
        running = false;
        listen(false);
        long endTime = System.currentTimeMillis();
        ArrayList<LocationEntity> locations = locationDB.getAllLocation();
        float distance = movingDistance(locations);
        long duration = movingTime(endTime);

        TrackerEntity entity = new TrackerEntity();
        entity.setStartTime(startTime);
        entity.setEndTime(endTime);
        entity.setDuration(duration);
        entity.setDistanceCovered(distance);
        entity.setLocationList(locations);
        // A missing or unparsable weight becomes 0, so calories come out as 0.
        float weight;
        try {
            weight = Float.parseFloat(new AppSharedDataPedometer(this).getBodyWeight());
        } catch (Exception e) {
            weight = 0;
        }
        // Example: 70 kg over 5000 m gives 1.036 × 70 × 5000 / 1000 = 362.6 kcal.
        entity.setCalories(KCAL_PER_KG_KM * weight * distance / 1000f);
        // Pace in minutes per km, left unset when distance is 0 to avoid dividing by zero; 1 800
        // 000 ms over 5000 m gives 30 / 5 = "6.00".
        if (distance > 0) {
            entity.setAveragepaceValue(String.format(Locale.ENGLISH, "%.2f", (duration / 60000.0) / (distance / 1000.0)));
        }
        // The summary screen gets the entity through DataHolder; only "from" travels as an intent
        // extra.
        DataHolder.setData(entity);
        Intent intent = new Intent(this, TrackerSummaryActivityNew.class);
        intent.putExtra("from", "Run");
        startActivity(intent);
        // Finishing means Back from the summary does not return to a stopped run.
        finish();
    }

    /** The run's time less its pauses. */
    private long movingTime(long now) {
        // Example: start 0, now 600 000, 60 000 ms already paused and paused again since 550 000
        // gives 110 000 paused and 490 000 moving; max keeps the result from going negative.
        long paused = sharedData.getTotalPausedDuration();
        if (sharedData.isTrackingPaused()) {
            paused += now - sharedData.getLastPausedTime();
        }
        return Math.max(0, now - startTime - paused);
    }

    static float distanceOf(ArrayList<LocationEntity> locations) {
        float total = 0;
        float[] results = new float[1];
        // Sums each consecutive pair of fixes, with distanceBetween putting metres in results[0];
        // fewer than two fixes gives 0.
        for (int i = 0; i + 1 < locations.size(); i++) {
            Location.distanceBetween(locations.get(i).getLatitude(), locations.get(i).getLongitude(),
                    locations.get(i + 1).getLatitude(), locations.get(i + 1).getLongitude(), results);
            total += results[0];
        }
        return total;
    }

    /** Distance summed over each stretch between pauses. */
    private float movingDistance(ArrayList<LocationEntity> locations) {
        float total = 0;
        int from = 0;
        // Example: ten fixes and segmentStarts [4] measure fixes 0–3 and 4–9 separately, skipping
        // the 3→4 hop; min keeps subList within the stored count.
        for (int start : segmentStarts) {
            int end = Math.min(start, locations.size());
            // subList is copied because distanceOf takes an ArrayList.
            total += distanceOf(new ArrayList<>(locations.subList(from, end)));
            from = end;
        }
        return total + distanceOf(new ArrayList<>(locations.subList(from, locations.size())));
    }

    private void showProgress() {
        // While idle, distance and time show as zero without querying the store.
        float distance = running ? movingDistance(locationDB.getAllLocation()) : 0;
        tvDistance.setText(String.format(Locale.ENGLISH, "%.2f km", distance / 1000f));
        tvTime.setText(AppUtils.getFormatedTime(running ? movingTime(System.currentTimeMillis()) : 0, true, true, true));
    }

    @SuppressLint("MissingPermission")
    private void listen(boolean on) {
        if (locationManager == null) {
            return;
        }
        if (on) {
            // Permission is checked again here; without it no updates are requested and no fixes
            // are recorded.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // GPS only, at most one update per 1000 ms and only after 2 m of movement.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 2, this);
            }
        } else {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive while paused or after the run has stopped are dropped.
        if (running && !sharedData.isTrackingPaused()) {
            locationDB.insertLocation(new LocationEntity(location.getLatitude(), location.getLongitude(), location.getTime(), location.getSpeed()));
            showProgress();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker and GPS updates so nothing calls back into the destroyed activity.
        running = false;
        handler.removeCallbacks(ticker);
        listen(false);
    }
}
