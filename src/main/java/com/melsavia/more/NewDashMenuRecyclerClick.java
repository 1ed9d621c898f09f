/*
 * Feeds intercepted touches to a GestureDetector. A tap-up reports onItemClick for the row under
 * the finger and consumes the event. A long press reports onLongItemClick from inside the
 * detector. Rows are found by touch coordinates, and positions come from getChildAdapterPosition,
 * which can be NO_POSITION for a view the adapter no longer holds.
 */
package com.melsavia.more;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a menu list's rows into item clicks with the row's position.
 */
public class NewDashMenuRecyclerClick implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onLongItemClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public NewDashMenuRecyclerClick(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true is what makes the detector report a completed single tap to
                // onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Uses the point where the press began; nothing is reported if no row lies under
                // it.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && NewDashMenuRecyclerClick.this.listener != null) {
                    NewDashMenuRecyclerClick.this.listener.onLongItemClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuiting, the detector only sees touches that land on a row while a
        // listener is set. Returning true consumes the tap so the list does not handle it as well.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, view.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
