/*
 * Shows each exercise of a plan as one padded TextView of name and duration. The list is kept as
 * given, even null, and getItemCount returns zero for null, so onBindViewHolder never runs against
 * a null list.
 */
package com.evrevo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/** Rows of a workout plan's exercises: name and duration. The list is held by reference. */
public class WorkoutPlanExerciseAdapter extends RecyclerView.Adapter<WorkoutPlanExerciseAdapter.Holder> {

    private final Context context;
    private final ArrayList<WorkoutPlanExerciseNewModel> items;

    public WorkoutPlanExerciseAdapter(Context context, ArrayList<WorkoutPlanExerciseNewModel> items) {
        this.context = context;
        this.items = items;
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
        WorkoutPlanExerciseNewModel item = items.get(position);
        // Example: "Plank" with duration "45 s" reads "Plank  45 s".
        holder.text.setText(item.getName() + "  " + item.getDuration());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
