/*
 * Shows one row per store cart, with store id, shop id, item count and a formatted total, and
 * reports the tapped row's position back through the callback. The list is held by reference, so
 * the owning screen edits it in place and then calls notifyDataSetChanged. The price text comes
 * from setValue, which reads the currency-position flag from CartPrefrence on every bind.
 */
package com.syrofen.megowallet.slave.marketplace;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

public class CartStoreAdapter extends RecyclerView.Adapter<CartStoreAdapter.StoreViewHolder> {
    ArrayList<CartStoreData> cartStoreDataArrayList;
    Context context;
    StoreSelectedCallBack callBack;

    public CartStoreAdapter(ArrayList<CartStoreData> cartStoreDataArrayList, Context context, StoreSelectedCallBack callBack) {
        this.cartStoreDataArrayList = cartStoreDataArrayList;
        this.context = context;
        this.callBack = callBack;
    }

    @Override
    public StoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_store_market_palce,parent,false);
        return new StoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoreViewHolder holder, final int position) {

        holder.storetxt.setText("Store "+cartStoreDataArrayList.get(position).storeId);
        holder.shoptxt.setText(cartStoreDataArrayList.get(position).shopId);
        holder.item.setText(cartStoreDataArrayList.get(position).noOfItems+" items");
        holder.price.setText(""+setValue(position));

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is passed on, and the callback indexes its
                // own copy of the list with it.
                callBack.selectedstore(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return cartStoreDataArrayList.size();
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView storetxt, shoptxt, price, item;
        View view;
        public StoreViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            shoptxt =itemView.findViewById(R.id.shop_id);
            storetxt = itemView.findViewById(R.id.store_id);
            price =itemView.findViewById(R.id.price);
            item =itemView.findViewById(R.id.items);

        }
    }

    /**
     * Builds the price label. The float is turned into text, any commas are removed, and the
     * symbol goes after the number when isAfter() is true and before it otherwise. For example, a
     * price of 250.5 with symbol ₹ gives "250.5 ₹" in the first case and "₹ 250.5" in the second.
     */
    public String setValue(int position) {
        String initial_value = "" + cartStoreDataArrayList.get(position).price;
        String currencytype = cartStoreDataArrayList.get(position).currency_symbol;
        CartPrefrence cartPrefrence = CartPrefrence.getInstance(context);
        if (MeCartUtill.isNotNull(initial_value) && initial_value.contains(",")) {
            initial_value = initial_value.replace(",", "");
        }

        if (cartPrefrence.isAfter()) {
            return initial_value + " " + currencytype;
        } else {
            return currencytype + " " + initial_value;
        }
    }
}
