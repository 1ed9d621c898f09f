/*
 * Holds one device row's views. The constructor looks up the title, subtitle, image and card once
 * by id, so binding code can set them without repeating the lookups.
 */
package com.dravavik.userlogin.devices.Adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public  class ItemViewHolder extends RecyclerView.ViewHolder {
    TextView item_text,item_sub_text;
    ImageView item_image;
    CardView decice_item_id;
    public ItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null when the inflated layout lacks an id, and that field then
        // stays null.
        this.item_text = (TextView)itemView.findViewById(R.id.item_text);
        this.item_sub_text = (TextView)itemView.findViewById(R.id.item__sub_text);
        this.item_image = (ImageView)itemView.findViewById(R.id.item_image);
        this.decice_item_id = (CardView)itemView.findViewById(R.id.decice_item_id);
     }
}
