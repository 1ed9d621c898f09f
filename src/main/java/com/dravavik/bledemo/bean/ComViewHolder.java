package com.dravavik.bledemo.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row that reports clicks to the adapter's listener with its position.
 */
public class ComViewHolder extends RecyclerView.ViewHolder {

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public ComViewHolder(View itemView) {
        super(itemView);
    }
}
