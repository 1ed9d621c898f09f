/*
 * Shows a list of orders in a RecyclerView, one shop_order_summary_row per entry.
 * onCreateViewHolder inflates a row, and BookingHolder looks up its views once. onBindViewHolder
 * then fills in the id, date, amount and status text. Only when the order has a delivery status
 * does it hand the holder, the whole list and the position to ProgressUpdater.orderProgress, along
 * with the theme colour and id from CartPrefrence. The holder's fields are public, and
 * ProgressUpdater receives the whole holder rather than single views.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.ProgressUpdater;

import java.util.ArrayList;

/**
 * Rows of the user's orders: id, date, amount and status, with the order's progress drawn by
 * ProgressUpdater in the cart's theme colour.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.BookingHolder> {

    private final Context context;
    private final ArrayList<OrderSummaryData> bookings;

    public OrderSummaryAdapter(Context context, ArrayList<OrderSummaryData> bookings) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        // A non-null list is kept by reference, so later changes to it appear once the adapter is
        // notified.
        this.bookings = bookings != null ? bookings : new ArrayList<OrderSummaryData>();
    }

    @Override
    public BookingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookingHolder(LayoutInflater.from(context).inflate(R.layout.shop_order_summary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(BookingHolder holder, int position) {
        OrderSummaryData order = bookings.get(position);
        // Read once per bind, because the same settings give both the formatting of the amount and
        // the theme colour and id passed to ProgressUpdater.
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        holder.txt_order_id.setText(order.order_id);
        holder.txt_date.setText(order.purchase_date);
        // The raw amount string is not shown as it is; it goes through MeCartUtill.setValue with
        // the cart settings first.
        holder.txt_amt.setText(MeCartUtill.setValue(prefrence, order.amount));
        holder.txt_product_status.setText(order.product_status);
        // Progress is drawn only for orders with a delivery status. ProgressUpdater gets the list
        // and the position rather than the single order, so the list must still hold this order at
        // that index.
        if (order.delivery_status != null) {
            ProgressUpdater.orderProgress(context, holder, bookings, position, prefrence.getThemeColor(), prefrence.getThemeId());
        }
    }

    @Override
    public int getItemCount() {
        return bookings.size();
    }

    /**
     * Each field is looked up once, when the holder is built, so binding does no view search. An
     * id absent from the row layout leaves its field null, since findViewById returns null rather
     * than throwing.
     */
    public static class BookingHolder extends RecyclerView.ViewHolder {
        public TextView txt_order_id, txt_date, txt_time, txt_amt, txt_product_status;
        /** Image dots in most themes, text dots in others: callers cast them. */
        public View dot_accept, dot_inprog, dot_dispatch, dot_deliver;
        public TextView dot_accept_txt, dot_inprog_txt, dot_dispatch_txt, dot_deliver_txt;
        public LinearLayout ll_accepted, ll_inprogress, ll_dispatched, ll_delivery, ll_progress_container;
        public View ll_line, prog_inprog, prog_dispatch, prog_deliver, v_dev_1, v_dev_2, v_dev_3;
        public SeekBar seekBar;

        /**
         * Every cast assumes the layout's view of that id has the matching type; a different
         * widget throws ClassCastException here, when the row is created.
         */
        public BookingHolder(View v) {
            super(v);
            txt_order_id = (TextView) v.findViewById(R.id.txt_order_id);
            txt_date = (TextView) v.findViewById(R.id.txt_date);
            txt_time = (TextView) v.findViewById(R.id.txt_time);
            txt_amt = (TextView) v.findViewById(R.id.txt_amt);
            txt_product_status = (TextView) v.findViewById(R.id.txt_product_status);
            dot_accept = v.findViewById(R.id.dot_accept);
            dot_inprog = v.findViewById(R.id.dot_inprog);
            dot_dispatch = v.findViewById(R.id.dot_dispatch);
            dot_deliver = v.findViewById(R.id.dot_deliver);
            dot_accept_txt = (TextView) v.findViewById(R.id.dot_accept_txt);
            dot_inprog_txt = (TextView) v.findViewById(R.id.dot_inprog_txt);
            dot_dispatch_txt = (TextView) v.findViewById(R.id.dot_dispatch_txt);
            dot_deliver_txt = (TextView) v.findViewById(R.id.dot_deliver_txt);
            ll_accepted = (LinearLayout) v.findViewById(R.id.ll_accepted);
            ll_inprogress = (LinearLayout) v.findViewById(R.id.ll_inprogress);
            ll_dispatched = (LinearLayout) v.findViewById(R.id.ll_dispatched);
            ll_delivery = (LinearLayout) v.findViewById(R.id.ll_delivery);
            ll_progress_container = (LinearLayout) v.findViewById(R.id.ll_progress_container);
            ll_line = v.findViewById(R.id.ll_line);
            prog_inprog = v.findViewById(R.id.prog_inprog);
            prog_dispatch = v.findViewById(R.id.prog_dispatch);
            prog_deliver = v.findViewById(R.id.prog_deliver);
            v_dev_1 = v.findViewById(R.id.v_dev_1);
            v_dev_2 = v.findViewById(R.id.v_dev_2);
            v_dev_3 = v.findViewById(R.id.v_dev_3);
            seekBar = (SeekBar) v.findViewById(R.id.seekBar);
        }
    }
}
