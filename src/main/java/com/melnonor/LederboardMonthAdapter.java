/*
 * Inflates leaderboard_month_row_community for each row and passes the entry, context and row
 * position to LederboardMonthViewHolder.bind. The row count is the size of the caller's list,
 * which is held by reference, not copied.
 */
package com.melnonor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

/**
 * List of leaderboard rows, each bound by LederboardMonthViewHolder.
 */
public class LederboardMonthAdapter extends RecyclerView.Adapter<LederboardMonthViewHolder> {

    private final ArrayList<UserLeaderbordData> data;
    private final Context context;

    public LederboardMonthAdapter(ArrayList<UserLeaderbordData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public LederboardMonthViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView attaches the holder's view itself.
        return new LederboardMonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_month_row_community, parent, false));
    }

    @Override
    public void onBindViewHolder(LederboardMonthViewHolder holder, int position) {
        // The position is handed over so the holder can show the row's index.
        holder.bind(data.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
