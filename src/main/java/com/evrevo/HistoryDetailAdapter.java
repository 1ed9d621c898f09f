/*
 * Shows each played WorkoutPlayPlanModel as one padded TextView row built in code. The list, with
 * null replaced by an empty one, is held by reference, so later changes appear once the adapter is
 * notified.
 */
package com.evrevo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of the exercises played in a finished workout: name, duration (as the plan gives it, "30 s") and calories. */
public class HistoryDetailAdapter extends RecyclerView.Adapter<HistoryDetailAdapter.Holder> {

    private final Context context;
    private final ArrayList<WorkoutPlayPlanModel> items;

    public HistoryDetailAdapter(Context context, ArrayList<WorkoutPlayPlanModel> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<WorkoutPlayPlanModel>() : items;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WorkoutPlayPlanModel item = items.get(position);
        // Example: name "Squat", duration "30 s" and calories "12" read "Squat  30 s  12 kcal". A
        // null field prints as "null".
        holder.text.setText(item.getName() + "  " + item.getDuration() + "  " + item.getCalories() + " kcal");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
