/*
 * Binds a list of menu titles to dashboard menu rows in a RecyclerView. Each row's icon comes from
 * getIcon. Its header, divider lines, text colour, background and arrow come from a chain of
 * substring tests in onBindViewHolder. Both match titles against the activity's string resources
 * with contains, so the first test a title passes decides its look. MyViewHolder records the
 * inflated defaults so that every bind starts from the same state.
 */
package com.melsavia.more;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;

import java.util.ArrayList;

public class DashBoardMenuAdapterNew extends RecyclerView.Adapter<DashBoardMenuAdapterNew.MyViewHolder>  {

    ArrayList<String> mHeaderTitle;
    Activity mContext;

    /**
     * The titles are copied into a new list, so later changes to the caller's list are not seen by
     * the adapter.
     */
    public DashBoardMenuAdapterNew(Activity Context, ArrayList<String> headertitle){
        this.mContext = Context;
        mHeaderTitle=new ArrayList<>();
        mHeaderTitle.addAll(headertitle);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_menu_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows are styled by title text rather than by position, so reordering the titles keeps
        // each row's look.
        String headerTitle = mHeaderTitle.get(position);
        holder.icon.setImageResource(getIcon(headerTitle));
        holder.lblListHeader.setText(headerTitle);
        String name = headerTitle;
        MyLogger.println("<<<<_listDataHeader.size() 1111 : "+ headerTitle +" name :"+name);
        // Views are reset to their inflated state before binding, so a reused holder does not keep
        // the visibility, colours and arrow from its previous row.
        holder.lineareheader.setVisibility(holder.defaultHeaderVisibility);
        holder.menu_underline_id.setVisibility(holder.defaultUnderlineVisibility);
        holder.id_menu_line.setVisibility(holder.defaultLineVisibility);
        holder.tvheaderTitle.setText(holder.defaultHeaderText);
        holder.lblListHeader.setTextColor(holder.defaultTextColors);
        holder.menu_linear.setBackgroundDrawable(holder.defaultBackground);
        holder.more.setImageDrawable(holder.defaultMore);
        // Tests run in order and stop at the first resource string the title contains, so a title
        // containing two menu strings gets the earlier test's styling. Titles that match none keep
        // the restored defaults.
        if (name.contains(mContext.getResources().getString(R.string.menu_tips))) {
            holder.lineareheader.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.menu_health))) {
            holder.lineareheader.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.menu_rateus))) {
            holder.lineareheader.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.menu_quiz))) {
            // Quiz, and connect below, also hide the underline.
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.menu_connect))) {
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.app_download))) {
            // The download row hides the separator line instead of the underline.
            holder.lineareheader.setVisibility(View.GONE);
            holder.id_menu_line.setVisibility(View.GONE);
        } else if (name.contains(mContext.getResources().getString(R.string.menu_drive))) {
            // The drive row opens a visible section header labelled Others and hides its separator
            // line.
            holder.lineareheader.setVisibility(View.VISIBLE);
            holder.id_menu_line.setVisibility(View.GONE);
            holder.tvheaderTitle.setText("Others");
        } else if (name.contains(mContext.getResources().getString(R.string.menu_blog))) {
            holder.lineareheader.setVisibility(View.GONE);
        }
        else if (name.contains(mContext.getResources().getString(R.string.Premium_to_upgrade))){
            // The premium row opens an Explore section with both lines hidden, white text on the
            // band colour, and the premium arrow.
            holder.lineareheader.setVisibility(View.VISIBLE);
            holder.id_menu_line.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
            holder.tvheaderTitle.setText("Explore");
            holder.lblListHeader.setTextColor(mContext.getResources().getColor(mig.mebase.handler.R.color.white));
            holder.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.bandcolor));
            holder.more.setImageResource(R.drawable.arrow_me_premium);

        }else if(name.contains(mContext.getResources().getString(R.string.mepro_head_shop)))
        {
            // The shop row gets the same white text and premium arrow, on a premium_12 background.
            // Unlike the premium row, it has no section header.
            holder.lineareheader.setVisibility(View.GONE);
            holder.menu_underline_id.setVisibility(View.GONE);
            holder.lblListHeader.setTextColor(mContext.getResources().getColor(mig.mebase.handler.R.color.white));
            holder.menu_linear.setBackgroundColor(mContext.getResources().getColor(R.color.premium_12));
            holder.more.setImageResource(R.drawable.arrow_me_premium);
        }
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call.
        MyLogger.println("checkvalue>>>>>>bitmaoLoad====2="+ mHeaderTitle.size());
        return mHeaderTitle.size();
    }

    /**
     * Holds the row's views plus the state they had right after inflation, which onBindViewHolder
     * restores before styling.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView lblListHeader, tvheaderTitle, notification;
        LinearLayout lineareheader;
        ImageView more, icon;
        LinearLayout menu_underline_id, id_menu_line,menu_linear;
        RelativeLayout mainLayout;
        int defaultHeaderVisibility, defaultUnderlineVisibility, defaultLineVisibility;
        CharSequence defaultHeaderText;
        ColorStateList defaultTextColors;
        Drawable defaultBackground, defaultMore;
        public MyViewHolder(View view) {
            super(view);
            lblListHeader = (TextView)view. findViewById(R.id.lblListHeader);
            icon = (ImageView)view. findViewById(R.id.navmenuitem_icon);
            more = (ImageView)view. findViewById(R.id.iv_more);
            notification = (TextView)view. findViewById(R.id.tv_notification);
            mainLayout = (RelativeLayout)view. findViewById(R.id.rl_mainLayout);
            lineareheader = (LinearLayout)view. findViewById(R.id.txtmenu_header);
            menu_underline_id = (LinearLayout) view.findViewById(R.id.menu_underline_id);
            id_menu_line = (LinearLayout) view.findViewById(R.id.id_menu_line);
            tvheaderTitle = (TextView) view.findViewById(R.id.tvheaderTitle);
            menu_linear=(LinearLayout) view.findViewById(R.id.menu_linear);
            // Captured in the constructor, before any bind has changed these views, so they hold
            // the layout file's own values.
            defaultHeaderVisibility = lineareheader.getVisibility();
            defaultUnderlineVisibility = menu_underline_id.getVisibility();
            defaultLineVisibility = id_menu_line.getVisibility();
            defaultHeaderText = tvheaderTitle.getText();
            defaultTextColors = lblListHeader.getTextColors();
            defaultBackground = menu_linear.getBackground();
            defaultMore = more.getDrawable();

        }
    }

    /**
     * Returns the drawable for a title by testing contains in a fixed order; the first match wins.
     * Premium is tested first, so a title containing both the premium and the settings strings
     * gets the premium icon. Help and Upcoming Event are matched as literal text rather than
     * resources, and Upcoming Event shares the band icon with the drive row.
     */
    public int getIcon(String name){
        // menu_settings serves both as the fallback for unmatched titles and as the settings icon.
        int iconId = R.drawable.menu_settings;
        if(name.contains(mContext.getResources().getString(R.string.Premium_to_upgrade)))
            iconId = R.drawable.menufilled_premium;
        else if (name.contains(mContext.getResources().getString(R.string.menu_setting)))
            iconId = R.drawable.menu_settings;
        else if(name.contains(mContext.getResources().getString(R.string.menu_referearn)))
            iconId = R.drawable.menu_referal;
        else if(name.contains(mContext.getResources().getString(R.string.menu_rateus)))
            iconId = R.drawable.menufilled_rate_us;
        else if(name.contains("Help"))
            iconId =  R.drawable.menu_help;
        else if(name.contains(mContext.getResources().getString(R.string.app_download)))
            iconId = R.drawable.menu_mainapp_download;
        else if(name.contains(mContext.getResources().getString(R.string.menu_drive)))
            iconId = R.drawable.menufilled_band;
        else if(name.contains(mContext.getResources().getString(R.string.coffee_tracker)))
            iconId = R.drawable.menu_coffee;
        else if(name.contains("Upcoming Event"))
            iconId = R.drawable.menufilled_band;
        else if(name.contains(mContext.getResources().getString(R.string.green_tracker)))
            iconId = R.drawable.menu_greentea;
        else if(name.contains(mContext.getResources().getString(R.string.menu_blog)))
            iconId = R.drawable.menu_blog;

        return iconId;
    }

}
