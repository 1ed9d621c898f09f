/*
 * Holds the list header's single text view. It is found once by id in the constructor so the
 * adapter can set the heading text directly.
 */
package com.melsavia.userlogin.devices.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsavia.bledemo.R;

public class HeaderViewHolder extends RecyclerView.ViewHolder {
    TextView header_text;
    public HeaderViewHolder(View itemView) {
        super(itemView);
        header_text = (TextView)itemView.findViewById(R.id.header_text);

    }
}
