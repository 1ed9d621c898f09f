/*
 * Binds cart rows for a RecyclerView and handles their plus and minus buttons. Each click goes to
 * changeQuantity, which changes the item in place, writes it through MegoCartController.updateRow
 * and removes or refreshes the row. It shows emptyView once the list is empty. When the adapter's
 * context is a CartSummary it calls onCartChanged so totals and taxes follow.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.CartSummary;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * Rows of the cart: name, unit price, quantity with plus and minus, and the row total. A
 * quantity change is written to the cart; at zero the item leaves it. The hosting CartSummary
 * then recomputes its totals; emptyView shows once the cart is empty.
 */
public class CartSummaryAdapter extends RecyclerView.Adapter<CartSummaryAdapter.Holder> {

    private final Context context;
    private final ArrayList<CartItem> list;
    private final View emptyView;

    public CartSummaryAdapter(Context context, ArrayList<CartItem> list, View emptyView) {
        this.context = context;
        // A null list becomes empty, giving zero rows instead of failing.
        this.list = list != null ? list : new ArrayList<CartItem>();
        this.emptyView = emptyView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shop_cart_summary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CartItem item = list.get(position);
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        holder.name.setText(item.itemName);
        // Prices go through MeCartUtill.setValue with the cart preferences. The row total is
        // computed as price times quantity, not read from totalPrice.
        holder.price.setText(MeCartUtill.setValue(prefrence, String.valueOf(item.price)));
        holder.count.setText(String.valueOf(item.quantity));
        holder.total.setText(MeCartUtill.setValue(prefrence, String.valueOf(item.price * item.quantity)));
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since earlier rows may have been removed
                // since binding. It can be -1 after removal, which changeQuantity rejects.
                changeQuantity(holder.getAdapterPosition(), 1);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeQuantity(holder.getAdapterPosition(), -1);
            }
        });
    }

    private void changeQuantity(int position, int step) {
        // Drops clicks whose position is stale or unset.
        if (position < 0 || position >= list.size()) {
            return;
        }
        CartItem item = list.get(position);
        // Stock cap on plus only, applied just when quantityLeft is above zero. For example, with
        // quantityLeft 3 and quantity 3 plus does nothing; quantityLeft 0 means no cap. Minus is
        // never blocked.
        if (step > 0 && item.quantityLeft > 0 && item.quantity >= item.quantityLeft) {
            return;
        }
        // For example, price 2.5 and quantity 2 go to 3 on plus, and totalPrice becomes "7.5".
        item.quantity += step;
        item.totalPrice = String.valueOf(item.price * item.quantity);
        // A row at quantity zero is deleted by updateRow.
        MegoCartController.getInstance(context).updateRow(item);
        // The list drops the row to match the cart, and notifyItemRemoved shifts the rows after it
        // up by one.
        if (item.quantity <= 0) {
            list.remove(position);
            notifyItemRemoved(position);
        } else {
            notifyItemChanged(position);
        }
        // The adapter only shows emptyView; hiding it again is left to CartSummary.onCartChanged.
        if (list.isEmpty() && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // Other hosts get no total or tax update from here.
        if (context instanceof CartSummary) {
            ((CartSummary) context).onCartChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name, price, count, total;
        public final Button plus, minus;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_itemname);
            price = (TextView) itemView.findViewById(R.id.txt_single_price);
            count = (TextView) itemView.findViewById(R.id.txt_itemcount);
            total = (TextView) itemView.findViewById(R.id.txt_total_amt);
            plus = (Button) itemView.findViewById(R.id.btn_plus);
            minus = (Button) itemView.findViewById(R.id.btn_minus);
        }
    }
}
