// Stand-in for the LuckyWheel library's view (not served; the code names it in com.mibebex beside LuckyItem): a
// wheel of coloured slices with their texts; a spin turns it to the target slice and reports that slice.
package com.mibebex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LuckyWheelView extends View {

    public interface LuckyRoundItemSelectedListener {
        void LuckyRoundItemSelected(int index);
    }

    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 5;
    private float angle = 0f;
    private boolean spinning;
    private LuckyRoundItemSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LuckyWheelView(Context context) {
        super(context);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<LuckyItem> data) {
        items = data == null ? new ArrayList<LuckyItem>() : data;
        invalidate();
    }

    /** Full turns made before stopping on the target. */
    public void setRound(int numberOfRound) {
        rounds = numberOfRound;
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Spins so that the target slice stops at the top, then reports the target. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if (spinning || items.isEmpty()) {
            return;
        }
        spinning = true;
        float sweep = 360f / items.size();
        // slice i spans [i*sweep, (i+1)*sweep) from the top, clockwise; its middle comes to the top
        float target = 360f * rounds + (360f - (index * sweep + sweep / 2f));
        ValueAnimator animator = ValueAnimator.ofFloat(angle % 360f, target);
        animator.setDuration(rounds * 400L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        float sweep = 360f / items.size();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 16f);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float start = -90f + angle + i * sweep;
            paint.setColor(item.color == 0 ? Color.LTGRAY : item.color);
            canvas.drawArc(oval, start, sweep, true, paint);
            double mid = Math.toRadians(start + sweep / 2f);
            paint.setColor(Color.WHITE);
            if (item.topText != null) {
                canvas.drawText(item.topText, cx + (float) Math.cos(mid) * size / 3f,
                        cy + (float) Math.sin(mid) * size / 3f, paint);
            }
        }
    }
}
