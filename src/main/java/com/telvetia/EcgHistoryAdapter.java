/*
 * RecyclerView adapter over a list of EcgEntity records. onCreateViewHolder inflates a row, and
 * Holder looks up its two text views once. onBindViewHolder fills them and attaches a click
 * listener. The click builds the indices-card intent through EcgReportActivity.detailsIntent, so
 * the history and report screens pass the same extras.
 */
package com.telvetia;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.telvetia.updateapp.EcgEntity;

import java.util.ArrayList;

/**
 * The stored ECG measurements, one row each (day and time, heart rate and blood pressure); a tap
 * opens that measurement's health indices.
 */
public class EcgHistoryAdapter extends RecyclerView.Adapter<EcgHistoryAdapter.Holder> {

    /**
     * Kept as passed in, not copied; the adapter only reads it, and its size sets the row count.
     */
    private final ArrayList<EcgEntity> list;
    private final Context context;

    public EcgHistoryAdapter(ArrayList<EcgEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ecg_history, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final so the click listener opens the entity of this row, not of a later bound one.
        final EcgEntity entity = list.get(position);
        // The day and the 24-hour time are joined with one space.
        holder.date.setText(entity.getDate() + " " + entity.getTime24format());
        // For example, HR 72 and BP 120/80 give "HR: 72 BPM   BP: 120/80 mmHg".
        holder.values.setText("HR: " + entity.getHrData() + " BPM   BP: " + entity.getBpData() + " mmHg");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The argument order matters: body index goes out as "fitness", the HRV index as
                // "cardiac" and the heart index as "heart".
                context.startActivity(EcgReportActivity.detailsIntent(context, entity.getHealthFatigueIndex(), entity.getHealthLoadIndex(),
                        entity.getHealthBodyIndex(), entity.getHealthHrvIndex(), entity.getHealtHeartIndex()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's two text views so binding does not look them up again each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView values;

        Holder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.ecg_row_date);
            values = itemView.findViewById(R.id.ecg_row_values);
        }
    }
}
