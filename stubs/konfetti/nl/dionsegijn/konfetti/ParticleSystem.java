// Stand-in for konfetti (nl.dionsegijn.konfetti, not served): the builder of one confetti burst, drawn by its view.
package nl.dionsegijn.konfetti;

import android.graphics.Color;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Unlike konfetti, which keeps emitting while it streams, stream here makes every piece at once,
 * spreads their birth times over the emitting time, and caps them at 500.
 */
public class ParticleSystem {

    /** One confetti piece: start point, velocity (px per ms), look. */
    static class Particle {
        float x;
        float y;
        float vx;
        float vy;
        int color;
        Shape shape;
        float size;
        long born;
    }

    private final KonfettiView view;
    private final List<Integer> colors = new ArrayList<>();
    private final List<Shape> shapes = new ArrayList<>();
    private final List<Size> sizes = new ArrayList<>();
    private double minDegrees = 0.0;
    private double maxDegrees = 359.0;
    private float minSpeed = 1f;
    private float maxSpeed = 5f;
    private boolean fadeOut = false;
    private long timeToLive = 2000L;
    private float minX;
    private float maxX;
    private float minY;
    private float maxY;
    final List<Particle> particles = new ArrayList<>();

    ParticleSystem(KonfettiView view) {
        this.view = view;
    }

    public ParticleSystem addColors(int... colors) {
        for (int c : colors) {
            this.colors.add(c);
        }
        return this;
    }

    public ParticleSystem setDirection(double minDegrees, double maxDegrees) {
        this.minDegrees = minDegrees;
        this.maxDegrees = maxDegrees;
        return this;
    }

    public ParticleSystem setSpeed(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setFadeOutEnabled(boolean fade) {
        fadeOut = fade;
        return this;
    }

    public ParticleSystem setTimeToLive(long timeInMs) {
        timeToLive = timeInMs;
        return this;
    }

    public ParticleSystem addShapes(Shape... shapes) {
        for (Shape s : shapes) {
            this.shapes.add(s);
        }
        return this;
    }

    public ParticleSystem addSizes(Size... sizes) {
        for (Size s : sizes) {
            this.sizes.add(s);
        }
        return this;
    }

    public ParticleSystem setPosition(float minX, float maxX, float minY, float maxY) {
        this.minX = minX;
        this.maxX = maxX;
        this.minY = minY;
        this.maxY = maxY;
        return this;
    }

    /** Emits particlesPerSecond pieces a second for emittingTime ms (created at once, born over time). */
    public void stream(int particlesPerSecond, long emittingTime) {
        Random random = new Random();
        float density = view.getResources().getDisplayMetrics().density;
        // 300 a second for 5000 ms would give 1500 pieces, which is cut to 500.
        int count = (int) Math.min(500, particlesPerSecond * emittingTime / 1000L);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.x = minX + random.nextFloat() * (maxX - minX);
            p.y = minY + random.nextFloat() * (maxY - minY);
            double angle = Math.toRadians(minDegrees + random.nextDouble() * (maxDegrees - minDegrees));
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * density / 16f;
            p.vx = (float) (Math.cos(angle) * speed);
            // The abs() plus a 0.05 dp per ms drift makes every piece fall, even at an upward
            // angle that konfetti would send up first.
            p.vy = (float) Math.abs(Math.sin(angle) * speed) + 0.05f * density;
            p.color = colors.isEmpty() ? Color.RED : colors.get(random.nextInt(colors.size()));
            p.shape = shapes.isEmpty() ? Shape.RECT : shapes.get(random.nextInt(shapes.size()));
            p.size = (sizes.isEmpty() ? 8 : sizes.get(random.nextInt(sizes.size())).getSizeInDp()) * density;
            p.born = now + (count > 0 ? emittingTime * i / count : 0);
            particles.add(p);
        }
        view.start(this);
    }

    long getTimeToLive() {
        return timeToLive;
    }

    boolean isFadeOutEnabled() {
        return fadeOut;
    }
}
