/*
 * Turns the flat row list into one TextView per row. The view type decides whether the text is
 * bold, and bind sets the text and the click. Only workout-plan items get a click, which looks up
 * the plan in the shared WorkOutNewWorkOutEntity by the row's posi and passes it to
 * WorkoutPlanExercisesNew.
 */
package com.bellaria;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrevo.WorkoutPlanExercisesNew;

import java.util.ArrayList;

/**
 * The workout list: section headers in bold, then their items. A workout plan opens its exercises.
 */
public class WorkOutNewMainRecyclerAdapter extends RecyclerView.Adapter<WorkOutNewMainRecyclerAdapter.Holder> {

    private final Context context;
    private final ArrayList<WorkOutNewDummyModel> rows;

    public WorkOutNewMainRecyclerAdapter(Context context, ArrayList<WorkOutNewDummyModel> rows) {
        this.context = context;
        this.rows = rows;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a header and 1 an item. onCreateViewHolder only bolds type 0, so holders are
        // never shared across the two looks.
        return rows.get(position).getHeader() ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are built in code with no layout. The padding is in pixels, so it does not scale
        // with screen density.
        TextView text = new TextView(context);
        text.setPadding(24, 24, 24, 24);
        if (viewType == 0) {
            text.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final WorkOutNewDummyModel row = rows.get(position);
        // Falls back to headerTit when foodName is null, so the text is never left unset by this
        // line.
        holder.text.setText(row.getFoodName() != null ? row.getFoodName() : row.getHeaderTit());
        if (!row.getHeader() && "WORKOUT PLANS".equals(row.getHeaderTit())) {
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WorkoutPlanExercisesNew.class);
                    // posi must index the same workout list the rows were built from. If the
                    // shared entity is replaced without the rows being rebuilt, the index can
                    // point at a different plan or past the end.
                    intent.putExtra("workout", WorkOutNewWorkOutEntity.getInstance().getWorkout().get(row.getPosi()));
                    context.startActivity(intent);
                }
            });
        } else {
            // Holders are recycled, so clearing the listener keeps a reused yoga or tips row from
            // opening the previous plan.
            holder.text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
