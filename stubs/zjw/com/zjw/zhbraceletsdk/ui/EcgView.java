// Stand-in for the zjw band SDK (a device, not served): EcgView
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A scrolling line of the latest points. */
public class EcgView extends View {
    private final List<Float> points = new ArrayList<>();
    private final Paint paint = new Paint();

    public EcgView(Context context) {
        super(context);
    }

    public EcgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinePoint(float point) {
        points.add(point);
        if (points.size() > 500) points.remove(0);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mid = getHeight() / 2f, step = getWidth() / 500f;
        for (int i = 1; i < points.size(); i++) {
            canvas.drawLine((i - 1) * step, mid - points.get(i - 1) * mid / 2, i * step, mid - points.get(i) * mid / 2, paint);
        }
    }
}
