/*
 * Picasso transformation that copies the source into a new ARGB bitmap clipped to a rounded
 * rectangle, using the radius and margin given at construction. The rectangle's edges depend on
 * isList and, when a context was given, on the app style's theme number.
 */
package com.syrofen.LruCache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syrofen.mecomapp.MainApplication;
import com.squareup.picasso.Transformation;

public class RoundedTransformation implements Transformation {
	private final int radius;
	private final int margin;
	private final Context context;
	private boolean isList;

	public RoundedTransformation(final int radius, final int margin,
			boolean isList) {
		this.radius = radius;
		this.margin = margin;
		this.isList = isList;
		this.context = null;
	}

	public RoundedTransformation(final int radius, final int margin,
			boolean isList, Context context) {
		this.radius = radius;
		this.margin = margin;
		this.isList = isList;
		this.context = context;
	}

	@Override
	public Bitmap transform(final Bitmap source) {
		Paint paint = new Paint();
		Bitmap output = null;
		try {
			output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			Paint paint2 = new Paint();
			paint2.setStrokeWidth(5);
			paint2.setStyle(Paint.Style.STROKE);
			paint2.setColor(Color.BLUE);
			paint2.setAntiAlias(true);

			final float roundPx = radius;
			Rect rect = null;

			// Outside list mode the rect is inset by margin on every side, so a 200x100 source
			// with margin 8 gives (8,8,192,92). With themeNumber 13 the bottom edge instead sits
			// 10 px below the source height.
			if (!isList) {
				if (context != null) {
					if (MainApplication.getAppStyle().themeNumber == 13) {
						rect = new Rect(margin, margin, source.getWidth()
								- margin, source.getHeight() + 10);
					} else {
						rect = new Rect(margin, margin, source.getWidth()
								- margin, source.getHeight() - margin);
					} 
				} else {
					rect = new Rect(margin, margin, source.getWidth() - margin,
							source.getHeight() - margin);
				}

			} else {
				// In list mode the right edge lies 10 px past the source width, so the right
				// corners fall outside the bitmap and only the left side shows rounding.
				rect = new Rect(margin, margin, source.getWidth() + 10,
						source.getHeight() - margin);
			}

			final RectF rectF = new RectF(rect);
			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			// The rounded rect is drawn first as a mask. SRC_IN then keeps source pixels only
			// where the mask is opaque, so everything outside the shape stays transparent.
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(source, rect, rect, paint);

			// Picasso expects the source to be recycled when a different bitmap is returned.
			if (source != output) {
				source.recycle();
			}
		} catch (Exception e) {
			// If anything fails, the untransformed source is returned instead.
			output = source;
		}

		return output;
	}

	@Override
	public String key() {
		// The key includes radius, margin and isList so each setting is cached apart.
		return "rounded(radius=" + radius + ", margin=" + margin + ", isList="
				+ isList + ")";
	}

}
