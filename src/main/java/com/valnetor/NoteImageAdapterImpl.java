/*
 * Adapter for the zonemap body figure. It serves the AnatomyItem list to the view, giving each
 * muscle's position and marker bitmap. A tap starts the strength-exercise screen for that muscle.
 */
package com.valnetor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.zechassault.zonemap.adapter.NoteImageAdapter;

import java.util.List;

/** Puts the muscles on the body figure; tapping one opens its strength exercises. */
public class NoteImageAdapterImpl extends NoteImageAdapter<AnatomyItem> {

    private final List<AnatomyItem> items;
    private final Context context;

    public NoteImageAdapterImpl(List<AnatomyItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public AnatomyItem getItemAtPosition(int position) {
        return items.get(position);
    }

    @Override
    public PointF getItemCoordinates(AnatomyItem item) {
        // Taken unchanged from AnatomyItem, where x and y are fractions of the figure.
        return item.getLocation();
    }

    @Override
    public Bitmap getItemBitmap(AnatomyItem item) {
        // Only the normal bitmap is returned here; the selected bitmap of AnatomyItem is not used
        // by this adapter.
        return item.getBitmap();
    }

    @Override
    public void onItemClick(AnatomyItem item) {
        Intent intent = new Intent(context, ExerciseStrengthDetailActivity.class);
        // Only the muscle's name is passed on, under the "bodypart" key.
        intent.putExtra("bodypart", item.getName());
        context.startActivity(intent);
    }
}
