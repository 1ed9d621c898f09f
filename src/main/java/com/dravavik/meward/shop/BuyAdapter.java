/*
 * Lists credit packs for sale and starts a purchase when a row's coin area is tapped. setData
 * fills the adapter's own list and refreshes the view. getView binds each BuyCreditsItem into a
 * row, reusing rows through a ViewHolder kept in the view's tag. A tap passes the item's credit
 * count, box ID and in-app ID to the IABManager given at construction, and the purchase reply
 * comes back through an IPurchaseInfo callback that shows a toast.
 */
package com.dravavik.meward.shop;

import android.app.Activity;
import android.content.Context;
import android.support.design.internal.ForegroundLinearLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.merchandising.buy.credits.BuyCreditsItem;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.MevoException;
import com.syrofen.merchandising.utility.IABManager;
import com.evnomex.fitness.fitnesstracker.walkingjogginghrbp.echotrackers.R;
import com.dravavik.bledemo.dravavik.MyLogger;
import com.dravavik.bledemo.dravavik.Utils;

import java.util.ArrayList;
import java.util.List;

public class BuyAdapter extends BaseAdapter {

    ArrayList<BuyCreditsItem> list;
    Context context;
    LayoutInflater inflater;
    ViewHolder holder;
    /**
     * Handles every purchase started from these rows; it is set once in the constructor.
     */
    IABManager recepiesmanager;

    public BuyAdapter(Activity mContext, IABManager recepiesmanager) {
        super();
        this.context = mContext;
        this.recepiesmanager = recepiesmanager;
        list = new ArrayList<BuyCreditsItem>();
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
        // Only a fresh row needs inflating and its child views looked up; a recycled row already
        // carries its ViewHolder in its tag, stored below.
        if (convertView == null) {

            view = inflater.inflate(R.layout.earnnbuy_item, parent, false);
            holder = new ViewHolder();

            holder.item_layout = (RelativeLayout) view.findViewById(R.id.earnlayout);
            holder.txttitle = (TextView) view.findViewById(R.id.heading);
            holder.txtDesc = (TextView) view.findViewById(R.id.desc);
            holder.txtDesc1 = (TextView) view.findViewById(R.id.desc1);
            holder.txtPrice = (TextView) view.findViewById(R.id.coins);
            holder.imgicon = (ImageView) view.findViewById(R.id.icon);
            holder.coins_foreground =  (ForegroundLinearLayout)view.findViewById(R.id.coins_foreground);
            // Made visible once per inflated row, so recycled rows keep it visible.
            holder.coins_foreground.setVisibility(View.VISIBLE);

            view.setTag(holder);

        } else {

            holder = (ViewHolder) view.getTag();
        }

        holder.item_layout.setTag(position);
        final BuyCreditsItem entity = list.get(position);
        // For example, 100 credits gives "100 credits", and a symbol "$" with price "0.99" gives
        // "Worth $ 0.99".
        holder.txttitle.setText(entity.getCredits() + " credits");

        holder.txtDesc.setText("Worth " + entity.getCurrencySymbol() + " " + entity.getBuyPrice());

        Utils.setForegroundSelectionToView(context, holder.coins_foreground);

        // A new listener is set on every bind so that a recycled row buys the item now at this
        // position, captured in the final entity, and not the one it showed before.
        holder.coins_foreground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                MyLogger.println("BuyAdapter.onClick<<<<<<<<<<<<<<<<<<" + entity.getCredits() + "===="
                        + entity.getBoxID() + "====" + entity.getInappID());

                try {
                    recepiesmanager.purchaseCoinsBycredit(entity.getCredits(),
                            entity.getBoxID(), entity.getInappID(), new IPurchaseInfo() {

                                @Override
                                public void purchaseResult(int result) {

                                    // Any result code leads to the same toast.
                                    Toast.makeText(context, "Coin Purchase successfully", Toast.LENGTH_SHORT).show();

                                }
                            });
                } catch (MevoException e) {
                    // A failure to start the purchase is only printed; the user gets no message.
                    e.printStackTrace();
                }

            }
        });
        // The second description line and the icon are the same for every credit pack.
        holder.txtDesc1.setVisibility(View.GONE);
        holder.imgicon.setImageResource(R.drawable.earn_credit);


        return view;
    }

    public static class ViewHolder {

        ImageView imgicon;
        TextView txttitle, txtDesc, txtPrice, txtDesc1;
        RelativeLayout item_layout;
        ForegroundLinearLayout coins_foreground;
    }

    /**
     * Replaces the contents in place, so the adapter keeps reading its own list object. mList must
     * not be null, because ArrayList.addAll throws on a null collection.
     */
    public void setData(List<BuyCreditsItem> mList) {

        if (list != null) {
            list.clear();
            list.addAll(mList);
        }
        notifyDataSetChanged();

    }
}
