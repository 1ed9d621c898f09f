/*
 * Drives a recycler view that always shows exactly three rows in a fixed mosaic of shop offers:
 * row 0 is a credits banner, row 1 is a grid of four offers and row 2 is a single featured offer.
 * Each row reads fixed indices 0 to 5 of the item list rather than its own position, so the list
 * needs at least six items. getItemViewType maps a row to its layout, onCreateViewHolder inflates
 * that layout into one of three holders, and onBindViewHolder fills it. Taps are reported to the
 * ScaterredClick listener as the list index of the tapped item.
 */
package com.dravavik.meward.shop;

import android.app.Activity;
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
import com.dravavik.social.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for RecyclerView
 */
public class MeShopScatteredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity myContext;
    ImageLoader imageLoader;
    /**
     * Shop items read by fixed index in onBindViewHolder; indices 0 to 5 are used, so at least six
     * entries are needed for every row to fill.
     */
    ArrayList<MeShopListItem> listitem;
    /**
     * The list is stored by reference, not copied. The listener is called without a null check by
     * every click handler, so it must be supplied.
     */
    public MeShopScatteredAdapter(Activity context, ArrayList<MeShopListItem> list,ScaterredClick listener) {
        myContext = context;
        listitem = list;
        imageLoader = new ImageLoader(context);
        clickInterface=listener;

    }


    /**
     * Maps the view types from getItemViewType to their layouts; only types 1, 2 and 3 produce a
     * holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //inflate the layout for the view type and pass it to its view holder
        RecyclerView.ViewHolder holder = null;
        MyLogger.println("<<<< onbind 0000 : "+viewType);
        switch(viewType)
        {
            case 1:
                        View v1= LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_scattered_one,null);
                        holder=new ViewHolder1(v1);
                        break;
            case 2:
                        View v2= LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_scattered_two,null);
                        holder=new ViewHolder2(v2);
                        break;
            case 3:
                        View v3= LayoutInflater.from(parent.getContext()).inflate(R.layout.shop_scattered_three,null);
                        holder=new ViewHolder3(v3);
                        break;
        }

        return holder;
    }

    /**
     * Cycles types 1, 2, 3 by taking position modulo 3; with three rows, position 0 gives 1,
     * position 1 gives 2 and position 2 gives 3. The default branch is reached only for negative
     * positions, where Java's remainder is negative.
     */
    @Override
    public int getItemViewType(int position) {

            int categoryViewType=position%3;
        int viewType = -1;
            switch (categoryViewType) {
                case 0: viewType = 1;
                    break;
                case 1: viewType = 2;
                    break;
                case 2: viewType = 3;
                    break;
                default: viewType = -1;
                    break;
            }

        return viewType;
    }



    /**
     * Binds by position modulo 3, which must agree with getItemViewType so each cast below matches
     * the holder created for that row. Each branch sits in a try block that discards any
     * exception, so a short list or a failed cast leaves that row's views unfilled instead of
     * crashing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int categoryViewType = position % 3;
          MyLogger.println("<<<< onbind : "+position +" = = "+categoryViewType);
        switch (categoryViewType) {
            case 0:
                try {
                    ViewHolder1 temp1= (ViewHolder1) holder;
                    // The banner always shows the first list item's coins followed by the word
                    // CREDITS, whatever the row position.
                    MeShopListItem currentItem = listitem.get(0);
                    // The tag holds the row position, 0 here, which the click handler parses back
                    // and passes to the listener; it equals list index 0.
                    temp1.join_now.setTag(position);
                    temp1.credites.setText(currentItem.getCoins()+" CREDITS");

                    temp1.join_now.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickInterface.onScaterredClick(Integer.parseInt(v.getTag().toString()));
                        }
                    });

                } catch (Exception e) {
                }
                break;
            case 1:
                try {
                    ViewHolder2 temp2 = (ViewHolder2) holder;

                    // Four offers come from list indices 1 to 4, but tile two shows index 3 and
                    // tile three shows index 2; every image, text block and tag below follows that
                    // same crossing, so a tile's text, picture and reported index stay together.
                    MeShopListItem Item1 = listitem.get(1);
                    MeShopListItem Item2 = listitem.get(2);
                    MeShopListItem Item3 = listitem.get(3);
                    MeShopListItem Item4 = listitem.get(4);

                    temp2.iv_one.setTag(Item1.getIcon());
                    temp2.iv_two.setTag(Item3.getIcon());
                    temp2.iv_three.setTag(Item2.getIcon());
                    temp2.iv_four.setTag(Item4.getIcon());

                    temp2.tv_one_lay1.setText(Item1.getTitle());
                    temp2.shortdesc_lay1.setText(Item1.getShortDesc());
                    temp2.tv_two_lay1.setText(Item1.getDesc());
                    temp2.tv_three_lay1.setText(Item1.getCoins());

                    temp2.tv_one_lay2.setText(Item3.getTitle());
                    temp2.shortdesc_lay2.setText(Item3.getShortDesc());
                    temp2.tv_two_lay2.setText(Item3.getDesc());
                    temp2.tv_three_lay2.setText(Item3.getCoins());

                    temp2.tv_one_lay3.setText(Item2.getTitle());
                    temp2.shortdesc_lay3.setText(Item2.getShortDesc());
                    temp2.tv_two_lay3.setText(Item2.getDesc());
                    temp2.tv_three_lay3.setText(Item2.getCoins());

                    temp2.tv_one_lay4.setText(Item4.getTitle());
                    temp2.shortdesc_lay4.setText(Item4.getShortDesc());
                    temp2.tv_two_lay4.setText(Item4.getDesc());
                    temp2.tv_three_lay4.setText(Item4.getCoins());


                    // Each tile's tag is the list index of the item it shows, so tapping tile two
                    // reports 3 and tapping tile three reports 2.
                    temp2.rlayout1.setTag(1);
                    temp2.rlayout2.setTag(3);
                    temp2.rlayout3.setTag(2);
                    temp2.rlayout4.setTag(4);

                    imageLoader.DisplayImage(Item1.getIcon(), myContext, temp2.iv_one, "LARGE", R.drawable.shop_defult);
                    imageLoader.DisplayImage(Item3.getIcon(), myContext, temp2.iv_two, "LARGE", R.drawable.shop_defult);
                    imageLoader.DisplayImage(Item2.getIcon(), myContext, temp2.iv_three, "LARGE", R.drawable.shop_defult);
                    imageLoader.DisplayImage(Item4.getIcon(), myContext, temp2.iv_four, "LARGE", R.drawable.shop_defult);

                    // One listener serves all four tiles, reading the index back from whichever
                    // tile was tapped.
                    View.OnClickListener mclick=new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            clickInterface.onScaterredClick(Integer.parseInt(v.getTag().toString()));
                        }
                    };

                    temp2.rlayout1.setOnClickListener(mclick);
                    temp2.rlayout2.setOnClickListener(mclick);
                    temp2.rlayout3.setOnClickListener(mclick);
                    temp2.rlayout4.setOnClickListener(mclick);

                } catch (Exception e) {
                }
                break;
            case 2:
                try {
                    ViewHolder3 temp3 = (ViewHolder3) holder;
                    // The featured row reads list index 5 and reports that same fixed index when
                    // tapped, without using a tag.
                    MeShopListItem currentItem = listitem.get(5);
                    temp3.tv_third_layout1.setText(currentItem.getDesc());
                    temp3.tv_third_layout2.setText(currentItem.getCoins());
                    temp3.iv_third_layout.setTag(currentItem.getIcon());
                    imageLoader.DisplayImage(currentItem.getIcon(), myContext, temp3.iv_third_layout, "LARGE", R.drawable.shop_defult);
                    temp3.rlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickInterface.onScaterredClick(5);
                        }
                    });
                } catch (Exception e) {
                }
                break;

        }
    }



    /**
     * Views of the banner row, built by onCreateViewHolder for type 1: the credits text and the
     * join button.
     */
    static class ViewHolder1 extends RecyclerView.ViewHolder
    {
        TextView credites,join_now;

        public ViewHolder1(View itemView) {
            super(itemView);

            credites= (TextView) itemView.findViewById(R.id.credites);
            join_now= (TextView) itemView.findViewById(R.id.join_now);

        }
    }
    /**
     * Holds four tiles, each with an image, a title, a short description, a description and a coin
     * text; the suffixes lay1 to lay4 name the tile, not the list index.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder
    {
        TextView tv_one_lay1,shortdesc_lay1,tv_two_lay1,tv_three_lay1;
        TextView tv_one_lay2,shortdesc_lay2,tv_two_lay2,tv_three_lay2;
        TextView tv_one_lay3,shortdesc_lay3,tv_two_lay3,tv_three_lay3;
        TextView tv_one_lay4,shortdesc_lay4,tv_two_lay4,tv_three_lay4;

        ImageView iv_one,iv_two,iv_three,iv_four;
        LinearLayout rlayout1,rlayout2,rlayout3,rlayout4;

        public ViewHolder2(View itemView) {
            super(itemView);

            iv_one = (ImageView) itemView.findViewById(R.id.iv_one);
            iv_two = (ImageView) itemView.findViewById(R.id.iv_two);
            iv_three = (ImageView) itemView.findViewById(R.id.iv_three);
            iv_four = (ImageView) itemView.findViewById(R.id.iv_four);

            tv_one_lay1= (TextView) itemView.findViewById(R.id.tv_one_lay1);
            shortdesc_lay1= (TextView) itemView.findViewById(R.id.shortdesc_lay1);
            tv_two_lay1= (TextView) itemView.findViewById(R.id.tv_two_lay1);
            tv_three_lay1= (TextView) itemView.findViewById(R.id.tv_three_lay1);


            tv_one_lay2= (TextView) itemView.findViewById(R.id.tv_one_lay2);
            shortdesc_lay2= (TextView) itemView.findViewById(R.id.shortdesc_lay2);
            tv_two_lay2= (TextView) itemView.findViewById(R.id.tv_two_lay2);
            tv_three_lay2= (TextView) itemView.findViewById(R.id.tv_three_lay2);

            tv_one_lay3= (TextView) itemView.findViewById(R.id.tv_one_lay3);
            shortdesc_lay3= (TextView) itemView.findViewById(R.id.shortdesc_lay3);
            tv_two_lay3= (TextView) itemView.findViewById(R.id.tv_two_lay3);
            tv_three_lay3= (TextView) itemView.findViewById(R.id.tv_three_lay3);

            tv_one_lay4= (TextView) itemView.findViewById(R.id.tv_one_lay4);
            shortdesc_lay4= (TextView) itemView.findViewById(R.id.shortdesc_lay4);
            tv_two_lay4= (TextView) itemView.findViewById(R.id.tv_two_lay4);
            tv_three_lay4= (TextView) itemView.findViewById(R.id.tv_three_lay4);

            rlayout1= (LinearLayout) itemView.findViewById(R.id.rlayout1);
            rlayout2= (LinearLayout) itemView.findViewById(R.id.rlayout2);
            rlayout3= (LinearLayout) itemView.findViewById(R.id.rlayout3);
            rlayout4= (LinearLayout) itemView.findViewById(R.id.rlayout4);
        }
    }

    /**
     * Holds the featured row's description, coin text, image and its clickable container.
     */
    class ViewHolder3 extends RecyclerView.ViewHolder
    {
        TextView tv_third_layout1,tv_third_layout2;
        ImageView iv_third_layout;
        RelativeLayout rlayout;
        public ViewHolder3(View itemView) {
            super(itemView);

            tv_third_layout1= (TextView) itemView.findViewById(R.id.tv_third_layout1);
            tv_third_layout2= (TextView) itemView.findViewById(R.id.tv_third_layout2);
            iv_third_layout = (ImageView) itemView.findViewById(R.id.iv_third_layout);
            rlayout= (RelativeLayout) itemView.findViewById(R.id.rlayout);
        }
    }
    /**
     * Swaps in a new list and redraws; the row count stays three, so the new list still needs at
     * least six items.
     */
    public void setData(ArrayList<MeShopListItem> listitem)
    {
        this.listitem = listitem;
        notifyDataSetChanged();
    }
     /**
      * Tap callback; the argument is a list index from 0 to 5, chosen as described in
      * onBindViewHolder.
      */
     public interface ScaterredClick
     {
        void onScaterredClick(int position);
    }
    ScaterredClick clickInterface;
    /**
     * Fixed at three rows regardless of list size, one for each layout.
     */
    @Override
    public int getItemCount() {
        return 3;
    }
}
