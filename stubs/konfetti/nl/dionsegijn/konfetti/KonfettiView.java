// Stand-in for konfetti (nl.dionsegijn.konfetti, not served): a view that draws confetti bursts falling down.
package nl.dionsegijn.konfetti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nl.dionsegijn.konfetti.models.Shape;

/**
 * Pieces move in straight lines at a fixed speed, without the gravity and spin that konfetti
 * applies.
 */
public class KonfettiView extends View {

    private final List<ParticleSystem> systems = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public KonfettiView(Context context) {
        super(context);
    }

    public KonfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleSystem build() {
        return new ParticleSystem(this);
    }

    void start(ParticleSystem system) {
        systems.add(system);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        Iterator<ParticleSystem> it = systems.iterator();
        while (it.hasNext()) {
            ParticleSystem system = it.next();
            boolean alive = false;
            for (ParticleSystem.Particle p : system.particles) {
                long age = now - p.born;
                if (age < 0) {
                    alive = true;
                    continue;
                }
                if (age > system.getTimeToLive()) {
                    continue;
                }
                alive = true;
                float x = p.x + p.vx * age;
                float y = p.y + p.vy * age;
                paint.setColor(p.color);
                if (system.isFadeOutEnabled()) {
                    // Fading runs across the whole life, so 1000 ms into a 2000 ms life gives
                    // alpha 127, where konfetti fades pieces only after their life ends.
                    paint.setAlpha((int) (255 * (1f - (float) age / system.getTimeToLive())));
                }
                if (p.shape == Shape.CIRCLE) {
                    canvas.drawCircle(x, y, p.size / 2f, paint);
                } else {
                    canvas.drawRect(x, y, x + p.size, y + p.size / 2f, paint);
                }
            }
            if (!alive) {
                it.remove();
            }
        }
        if (!systems.isEmpty()) {
            postInvalidateOnAnimation();
        }
    }
}
