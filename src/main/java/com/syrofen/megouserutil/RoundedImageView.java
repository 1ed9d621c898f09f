/*
 * Clips the image view's drawing to a rounded rectangle covering the whole view; the radius is in
 * pixels, starts at 20, and setRoundCorner changes it and redraws.
 */
package com.syrofen.megouserutil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An ImageView with rounded corners (radius in pixels). */
public class RoundedImageView extends AppCompatImageView {
	private final Path clip = new Path();
	private final RectF rect = new RectF();
	private int radius = 20;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setRoundCorner(int radius) {
		this.radius = radius;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		rect.set(0, 0, getWidth(), getHeight());
		// The same radius on both axes gives circular corners; a radius of half the shorter side
		// or more rounds that side fully.
		clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// save and restore confine the clip to this view's own drawing.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
