/*
 * Inflates leaderboard_row_community for each row and passes the entry, context and row position
 * to LederboardViewHolder.bind. The item count is the size of the list given to the constructor,
 * which is held by reference rather than copied.
 */
package com.melnonor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

/**
 * List of leaderboard rows, each bound by LederboardViewHolder.
 */
public class LederboardAdapter extends RecyclerView.Adapter<LederboardViewHolder> {

    private final ArrayList<UserLeaderbordData> data;
    private final Context context;

    public LederboardAdapter(ArrayList<UserLeaderbordData> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public LederboardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView attaches the holder's view itself.
        return new LederboardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_row_community, parent, false));
    }

    @Override
    public void onBindViewHolder(LederboardViewHolder holder, int position) {
        // The position is passed along so the holder can show the row's index next to the entry.
        holder.bind(data.get(position), context, position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
