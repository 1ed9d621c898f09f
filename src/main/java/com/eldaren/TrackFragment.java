/*
 * Reads the LatLng points of one stored session through SportsGPSDataImpl and draws them as a
 * polyline in a plain View. newInstance puts the session id into the fragment's arguments, and
 * onCreateView reads it back, loads the points and wraps them in a TrackView. With no id the view
 * gets an empty list. routeView builds the same view for a caller that already holds the points.
 */
package com.eldaren;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * The route of one stored GPS session, drawn as a line scaled to fit the fragment.
 */
public class TrackFragment extends Fragment {

    private static final String ARG_ID = "id";

    /**
     * The id goes into the arguments bundle because Android restores fragment arguments when it
     * recreates the fragment.
     */
    public static TrackFragment newInstance(String id) {
        TrackFragment fragment = new TrackFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String id = getArguments() != null ? getArguments().getString(ARG_ID) : null;
        ArrayList<LatLng> points = new ArrayList<>();
        if (id != null) {
            points = new SportsGPSDataImpl(getActivity()).getGPSLatLng(id);
        }
        return new TrackView(getActivity(), points);
    }

    /** A view drawing the given route. */
    public static View routeView(Context context, ArrayList<LatLng> points) {
        return new TrackView(context, points);
    }

    /** Draws the points in order, north up, keeping the route's proportions. */
    static class TrackView extends View {
        private final ArrayList<LatLng> points;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TrackView(Context context, ArrayList<LatLng> points) {
            super(context);
            // A null list becomes an empty one, so onDraw can call size() with no null check.
            this.points = points == null ? new ArrayList<LatLng>() : points;
            paint.setColor(Color.rgb(0x1e, 0x88, 0xe5));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            // A 400 px minimum height keeps the view from measuring to zero height when its parent
            // sizes it by content.
            setMinimumHeight(400);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // With one point or none there is no segment to draw.
            if (points.size() < 2) {
                return;
            }
            // The max starts at -Double.MAX_VALUE, not Double.MIN_VALUE, because Double.MIN_VALUE
            // is the smallest positive double and would break negative coordinates.
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE, minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
            for (LatLng p : points) {
                minLat = Math.min(minLat, p.latitude);
                maxLat = Math.max(maxLat, p.latitude);
                minLng = Math.min(minLng, p.longitude);
                maxLng = Math.max(maxLng, p.longitude);
            }
            float pad = 20f;
            // A single span, the larger of the two extents, scales latitude and longitude alike so
            // the shape keeps its proportions. The 1e-9 floor avoids dividing by zero when all
            // points coincide. Example: a 400x400 view with pad 20 leaves 360 px, and extents of
            // 0.002 and 0.001 give scale 180000.
            double span = Math.max(Math.max(maxLat - minLat, maxLng - minLng), 1e-9);
            double scale = Math.min(getWidth() - 2 * pad, getHeight() - 2 * pad) / span;
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                float x = (float) (pad + (points.get(i).longitude - minLng) * scale);
                // Canvas y grows downward, so latitude is subtracted from the height to put north
                // at the top. The point at minLng, minLat lands at (20, height - 20).
                float y = (float) (getHeight() - pad - (points.get(i).latitude - minLat) * scale);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
