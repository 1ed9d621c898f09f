/*
 * A View that consumes every touch it receives and closes its host Activity when the finger lifts.
 */
package com.melsavia.bledemo.dravavik;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class OutsideTouchImage extends View {
    public OutsideTouchImage(Context context) {
        super(context);
    }

    public OutsideTouchImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:

                break;

            case MotionEvent.ACTION_UP:
                ((Activity) getContext()).finish();
                break;
        }
        return true;
    }
}
