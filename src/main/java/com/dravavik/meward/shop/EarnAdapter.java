/*
 * Shows the ways to earn credits as a list of EarnEntity rows, using the same row layout as the
 * buy list. setData copies entries into the adapter's own list and refreshes the view. getView
 * reuses rows through a ViewHolder tag and fills the title, description and icon from each entity.
 * A row whose heading is "calories" gets an extra description line from string resources.
 */
package com.dravavik.meward.shop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

import java.util.ArrayList;

public class EarnAdapter extends BaseAdapter {

    ArrayList<EarnEntity> list;
    Context context;
    LayoutInflater inflater;
    ViewHolder holder;



    public EarnAdapter(Activity mContext) {
        super();
        this.context = mContext;
        list = new ArrayList<EarnEntity>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Inflate and look up child views only when no recycled row is offered.
        if (convertView == null) {

            view = inflater.inflate(R.layout.earnnbuy_item, parent, false);
            holder = new ViewHolder();

            holder.item_layout = (RelativeLayout) view.findViewById(R.id.earnlayout);
            holder.txttitle = (TextView) view.findViewById(R.id.heading);
            holder.txtDesc = (TextView) view.findViewById(R.id.desc);
            holder.txtDesc1 = (TextView) view.findViewById(R.id.desc1);
            holder.txtPrice = (TextView) view.findViewById(R.id.coins);
            holder.imgicon = (ImageView) view.findViewById(R.id.icon);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        holder.item_layout.setTag(position);
        final EarnEntity entity = list.get(position);
        holder.txttitle.setText(entity.getHeading());
        // equalsIgnoreCase compares the whole heading, so "Calories" or "CALORIES" shows the extra
        // line but "Calories burned" does not.
        if (entity.getHeading().equalsIgnoreCase("calories")) {
            holder.txtDesc1.setVisibility(View.VISIBLE);
            holder.txtDesc1.setText(context.getString(R.string.earn_calories_desc1));
        } else
            holder.txtDesc1.setVisibility(View.GONE);
        holder.txtDesc.setText(entity.getDesc());
        // The entity's icon value is used as a drawable resource id.
        holder.imgicon.setImageResource(entity.getIcon());

        return view;
    }

    public static class ViewHolder {

        ImageView imgicon;
        TextView txttitle, txtDesc, txtPrice, txtDesc1;
        RelativeLayout item_layout;
    }

    /**
     * Replaces the contents in place and redraws; a null mList throws from ArrayList.addAll.
     */
    public void setData(ArrayList<EarnEntity> mList) {

        if (list != null) {
            list.clear();
            list.addAll(mList);
        }
        notifyDataSetChanged();

    }
}
