/*
 * Builds the grid of day cells for a challenge, one cell per day up to a fixed count, each showing
 * a day number, a day label and a status taken from a parallel string array. The constructor
 * starts with an array of nulls, and updateStatus swaps in a new array and redraws. getView saves
 * each inflated cell's default look in its holder. It restores that look for days without a
 * result, or applies Success or Failed styling. It then marks the current day with "Keep going":
 * day one while it has no result, or any unresolved day that follows a successful one.
 */
package com.dravavik.challengesnew;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.graphics.drawable.Drawable;

import com.dravavik.bledemo.dravavik.MyLogger;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;

public class ChallengesGridDaysAdapter extends BaseAdapter{
    Activity activity;
    /**
     * Written only by setPostionTick together with positiontickvalue; each call also redraws the
     * grid.
     */
    int postiontick=-1;
    /**
     * One entry per day, read by position; null or any text other than Success or Failed (case
     * ignored) means the day has no result yet.
     */
    String[]  statusList;
    /**
     * Number of cells, fixed at construction; updateStatus does not change it.
     */
    int count;
    LayoutInflater  inflater  = null;
    boolean positiontickvalue=false;
    /**
     * Besides the three views, holds the cell's look as inflated, so the no-result branch of
     * getView can undo styling left by a previous day when a cell is recycled.
     */
    public class ViewHolder
    {
        TextView  days_count,tvDayName, tvDayStatus;
        Drawable dayCountBackground;
        CharSequence dayStatusText;
        float dayCountAlpha, dayNameAlpha;

    }
    public ChallengesGridDaysAdapter(Activity a,int count)
    {
        activity = a;
        inflater =activity.getLayoutInflater();
        // Starts as count nulls, so before any update every day shows its default look and day one
        // shows Keep going.
        statusList=new String[count];
        this.count=count;
    }



    /**
     * Keeps the given array reference and redraws; text1 is only logged. getView reads entries 0
     * to count-1 from it.
     */
    public void updateStatus(String[] statusList,String text1)
    {
        this.statusList=statusList;
        MyLogger.println("grid>>>>update>1>>>"+text1);
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        return count;
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.challenges_grid_day_item, null);
            holder = new ViewHolder();
            holder.days_count =  convertView.findViewById(R.id.days_count);
            holder.tvDayName =  convertView.findViewById(R.id.tvDayName);
            holder.tvDayStatus =  convertView.findViewById(R.id.tvDayStatus);
            // Captured once per inflation, before any status styling, so these hold the layout
            // defaults rather than another day's state.
            holder.dayCountBackground = holder.days_count.getBackground();
            holder.dayStatusText = holder.tvDayStatus.getText();
            holder.dayCountAlpha = holder.days_count.getAlpha();
            holder.dayNameAlpha = holder.tvDayName.getAlpha();
            convertView.setTag(holder);
        }
        else
        {
            holder=(ViewHolder) convertView.getTag();
        }

        if(position<count)
        {
            MyLogger.println("<<<< setting grids 0000 : "+position);

            // Day numbers are 1-based: position 0 shows 1 and Day1.
            holder.days_count.setText(""+(position+1));
            holder.tvDayName.setText("Day"+(position+1));
        }

            String poss=statusList[position];
            MyLogger.println("grid>>>>update>2>>>"+ statusList[position]+"    "+position);
            String previousDayStatus=null;
            // The first day has no predecessor, so previousDayStatus stays null there and the follows-success
            // rule below never applies to it. The day-one check covers it instead.
            if(position>0)
            {
                previousDayStatus=statusList[position-1];
            }
            // A finished day drops its number and shows the result drawable at full opacity.
            if (poss != null && poss.equalsIgnoreCase("Success")){
                holder.days_count.setText("");
                holder.days_count.setBackgroundResource(R.drawable.daysuccess);
                holder.days_count.setAlpha(1);
                holder.tvDayStatus.setText("Completed");
                holder.tvDayName.setAlpha(1);

            }else if( poss != null && poss.equalsIgnoreCase("Failed")){
                holder.days_count.setText("");
                holder.days_count.setBackgroundResource(R.drawable.daysfailed);
                holder.days_count.setAlpha(1);
                holder.tvDayStatus.setText("Failed");
                holder.tvDayName.setAlpha(1);
            }else{
                // Restores the inflated defaults; without this, a recycled cell would keep the
                // previous day's icon and status text.
                holder.days_count.setBackground(holder.dayCountBackground);
                holder.days_count.setAlpha(holder.dayCountAlpha);
                holder.tvDayStatus.setText(holder.dayStatusText);
                holder.tvDayName.setAlpha(holder.dayNameAlpha);
            }


            // Example: statusList {null, null, null} or {NA, null, null} gives Keep going on
            // position 0 only, since every later day has a null predecessor.
            if((statusList[0]==null&&position==0)||(statusList[0]!=null&&statusList[0].equals("NA")&&position==0))
            {
                holder.tvDayStatus.setText("Keep going");
                holder.tvDayName.setAlpha(1);
                holder.days_count.setAlpha(1);
            }

        // A day without a result that follows a successful day is the current one
        if(!((poss != null && poss.equalsIgnoreCase("Success"))|| (poss != null && poss.equalsIgnoreCase("Failed"))))
        {
            // Example: {Success, Failed, null, null} leaves position 2 in its default look,
            // because its predecessor failed.
            if(previousDayStatus!=null&&previousDayStatus.equalsIgnoreCase("Success"))
            {
                holder.tvDayStatus.setText("Keep going");
                holder.tvDayName.setAlpha(1);
                holder.days_count.setAlpha(1);
            }
        }

        return convertView;
    }

    public void setPostionTick(int position,boolean postiontickvalue)
    {
        this.postiontick=position;
        this.positiontickvalue=postiontickvalue;
        MyLogger.println("Refresh position is == "+position+"==="+postiontickvalue);
        notifyDataSetChanged();
    }
}
