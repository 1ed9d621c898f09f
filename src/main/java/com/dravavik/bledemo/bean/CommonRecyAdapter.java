/*
 * Adapts a list to a RecyclerView, inflating one layout for every row and letting the subclass
 * build the holder through setComViewHolder. onBindViewHolder hands each row's item to onBindItem,
 * which wires the row's click to the listener stored by setOnItemClickListener.
 */
package com.dravavik.bledemo.bean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list, one row layout for every item; a row click goes to the
 * listener set with {@link #setOnItemClickListener}.
 */
public abstract class CommonRecyAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    protected final List<T> list;
    private final int resLayoutId;
    /**
     * Null until set; clicks that arrive before then are dropped.
     */
    private ComViewHolder.OnItemClickListener onItemClickListener;

    public CommonRecyAdapter(Context context, List<T> list, int resLayoutId) {
        this.context = context;
        this.list = list;
        this.resLayoutId = resLayoutId;
    }

    public void setOnItemClickListener(ComViewHolder.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    protected abstract ComViewHolder setComViewHolder(View itemView, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, since RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(resLayoutId, parent, false);
        return setComViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A subclass that overrides onBindItem without calling super leaves its rows with no click
        // handler.
        onBindItem(holder, position, list.get(position));
    }

    /** Binds one row; the base wires the row's click to the listener. */
    public void onBindItem(final RecyclerView.ViewHolder holder, int position, T item) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so a row that moved since binding
                // reports its current position; NO_POSITION means the row is being removed, and
                // such clicks are skipped.
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(pos, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
