// Stand-in for zonemap (com.zechassault.zonemap, not served): a background image with item bitmaps placed at
// relative points over it; a tap on an item reports it to the adapter.
package com.zechassault.zonemap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zechassault.zonemap.adapter.NoteImageAdapter;

public class NoteImageView extends View {

    private Bitmap backImage;
    private NoteImageAdapter<Object> adapter;
    private boolean premium;
    private boolean allowTransparent = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF imageRect = new RectF();

    public NoteImageView(Context context) {
        super(context);
    }

    public NoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackImage(Bitmap bitmap) {
        backImage = bitmap;
        invalidate();
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(NoteImageAdapter<?> adapter) {
        this.adapter = (NoteImageAdapter<Object>) adapter;
        invalidate();
    }

    /** Marks the map as premium content. */
    public void isPremium(boolean premium) {
        this.premium = premium;
    }

    public boolean getPremium() {
        return premium;
    }

    /** When false, taps on transparent pixels of an item bitmap do not count as taps on it. */
    public void setAllowTransparent(boolean allowTransparent) {
        this.allowTransparent = allowTransparent;
    }

    private void computeImageRect() {
        if (backImage == null) {
            imageRect.set(0, 0, getWidth(), getHeight());
            return;
        }
        float scale = Math.min((float) getWidth() / backImage.getWidth(), (float) getHeight() / backImage.getHeight());
        float w = backImage.getWidth() * scale;
        float h = backImage.getHeight() * scale;
        imageRect.set((getWidth() - w) / 2f, (getHeight() - h) / 2f, (getWidth() + w) / 2f, (getHeight() + h) / 2f);
    }

    private RectF itemRect(Object item) {
        PointF p = adapter.getItemCoordinates(item);
        Bitmap b = adapter.getItemBitmap(item);
        float cx = imageRect.left + p.x * imageRect.width();
        float cy = imageRect.top + p.y * imageRect.height();
        float w = b == null ? 0 : b.getWidth();
        float h = b == null ? 0 : b.getHeight();
        return new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        computeImageRect();
        if (backImage != null) {
            canvas.drawBitmap(backImage, new Rect(0, 0, backImage.getWidth(), backImage.getHeight()), imageRect, paint);
        }
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItemAtPosition(i);
            Bitmap b = adapter.getItemBitmap(item);
            if (b != null) {
                canvas.drawBitmap(b, null, itemRect(item), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        computeImageRect();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItemAtPosition(i);
            RectF r = itemRect(item);
            if (!r.contains(event.getX(), event.getY())) {
                continue;
            }
            Bitmap b = adapter.getItemBitmap(item);
            if (!allowTransparent && b != null && r.width() > 0 && r.height() > 0) {
                int bx = (int) ((event.getX() - r.left) * b.getWidth() / r.width());
                int by = (int) ((event.getY() - r.top) * b.getHeight() / r.height());
                if (bx < b.getWidth() && by < b.getHeight() && (b.getPixel(bx, by) >>> 24) == 0) {
                    continue;
                }
            }
            adapter.onItemClick(item);
            performClick();
            return true;
        }
        return true;
    }
}
