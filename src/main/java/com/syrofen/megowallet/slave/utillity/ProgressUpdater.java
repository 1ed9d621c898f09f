/*
 * Paints an order's delivery-progress tracker from its delivery_status string, with one static
 * method per visual theme. The holder-based methods read bookings.get(position) and write into the
 * views of an OrderSummaryAdapter.BookingHolder. The other methods take a single OrderSummaryData
 * plus the views themselves. Each method runs a fixed chain of equalsIgnoreCase tests over the
 * status codes, then fills colours or swaps images for the stages up to the reached one. Depending
 * on the method, the stages past that point are either redrawn in a neutral look or left as they
 * were. No fields are kept, so the result depends only on the arguments and on what the views
 * already showed.
 */
package com.syrofen.megowallet.slave.utillity;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.adapters.OrderSummaryAdapter;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;

import java.util.ArrayList;

/**
 * This is static class, maintains a calls to update order Booking History Progress
 * depending on user configured theme and current status
 *
 */
public class ProgressUpdater {

    /**
     * Moves holder.seekBar to a fixed point for each status: 0 for pending and accepted, 35 for in
     * progress, 65 for dispatched and 100 for delivered. With the SeekBar default maximum of 100,
     * these values are percentages of the bar. A cancelled order, or any status outside these five
     * strings, leaves the bar where it was. bookings.get(position) throws
     * IndexOutOfBoundsException for a position outside the list. A null delivery_status throws
     * NullPointerException at the first equalsIgnoreCase call.
     */
    public static void orderProgressBlue(OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData> bookings, int position) {
        // The cancel test wraps the whole chain, so a cancelled order keeps whatever progress the
        // bar already showed.
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) { // pending order
                // Pending and accepted both map to 0, so the bar alone cannot tell these two
                // states apart.
                holder.seekBar.setProgress(0);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) { // Accepted order
                holder.seekBar.setProgress(0);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                // Example: status "2" fails the "5" and "1" tests and lands here, giving 35 out of
                // the default 100.
                holder.seekBar.setProgress(35);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                holder.seekBar.setProgress(65);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered fills the bar completely on the default 0..100 range.
                holder.seekBar.setProgress(100);
            }
        }
    }

    /**
     * Fills the background of each stage container, up to the reached stage, with the caller's
     * colour and turns that stage's label white. Stages beyond it are not touched.
     * Color.parseColor throws IllegalArgumentException if color is not a format it accepts, such
     * as "#RRGGBB" or a known colour name. The string is parsed again for every view. A cancelled
     * order changes nothing.
     */
    public static void orderProgressSkyBlue(OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData> bookings, int position
            , String color) {
        // Cancelled orders skip all painting, so any colours the holder's views already carry stay
        // as they are.
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4")) {
            // Pending is drawn the same as accepted: only the first stage is filled and only its
            // label turns white.
            if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) {
                holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
                holder.dot_accept_txt.setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) {
                holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
                holder.dot_accept_txt.setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) {
                // Each branch repaints every reached stage itself rather than building on an
                // earlier branch, which is why ll_accepted is set again here.
                holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
                holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
                holder.dot_accept_txt.setTextColor(Color.WHITE);
                holder.dot_inprog_txt.setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) {
                // Example: status "6" fills the accepted, in progress and dispatched containers
                // and whitens their three labels, leaving ll_delivery as it was.
                holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
                holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
                holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
                holder.dot_accept_txt.setTextColor(Color.WHITE);
                holder.dot_inprog_txt.setTextColor(Color.WHITE);
                holder.dot_dispatch_txt.setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) {
                holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
                holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
                holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
                holder.ll_delivery.setBackgroundColor(Color.parseColor(color));
                holder.dot_accept_txt.setTextColor(Color.WHITE);
                holder.dot_inprog_txt.setTextColor(Color.WHITE);
                holder.dot_dispatch_txt.setTextColor(Color.WHITE);
                // dot_deliver_txt is the only view null-checked here, so a holder whose layout
                // lacks that label still works. Every other view this method touches must be
                // present, or a NullPointerException follows.
                if (holder.dot_deliver_txt != null) {
                    holder.dot_deliver_txt.setTextColor(Color.WHITE);
                }
            }
        }
    }

    /**
     * Shows the progress container and line, then either hides both again for a cancelled order or
     * fills the stage backgrounds with color up to the reached stage. Unlike orderProgressSkyBlue,
     * it changes no text colour. Color.parseColor must accept color, or an
     * IllegalArgumentException is thrown.
     */
    public static void orderProgressHouzz(Context mContext, OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position, String color) {
        // Both optional views are made visible before the status check so that a tracker hidden
        // for an earlier cancelled order shows again. Without this reset, views once used for a
        // cancelled order would keep the tracker hidden.
        if (holder.ll_progress_container != null) {
            holder.ll_progress_container.setVisibility(View.VISIBLE);
        }
        if (holder.ll_line != null) {
            holder.ll_line.setVisibility(View.VISIBLE);
        }
        // Cancel is the first branch here, not an outer guard, so a cancelled order undoes the
        // visibility just set and paints no stages.
        if (bookings.get(position).delivery_status.equalsIgnoreCase("4")) {
            if (holder.ll_progress_container != null) {
                holder.ll_progress_container.setVisibility(View.GONE);
            }
            if (holder.ll_line != null) {
                holder.ll_line.setVisibility(View.GONE);
            }
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) {
            // Pending and accepted both fill only the first stage.
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) {
            // Example: status "3" fails every earlier test and fills all four stage backgrounds.
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
            holder.ll_delivery.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Applies the same visibility reset and stage filling as orderProgressHouzz, without a Context
     * parameter. The container and line are shown, then hidden again for a cancelled order.
     * Otherwise each stage up to the reached one gets the parsed color as its background.
     */
    public static void orderProgressPinterest(OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position, String color) {
        // Visibility is reset to VISIBLE before the status check so that a view hidden for a
        // cancelled order is shown again when the same views display a live order.
        if (holder.ll_progress_container != null) {
            holder.ll_progress_container.setVisibility(View.VISIBLE);
        }
        if (holder.ll_line != null) {
            holder.ll_line.setVisibility(View.VISIBLE);
        }
        // For a cancelled order only visibility changes; the stage backgrounds keep what they had.
        if (bookings.get(position).delivery_status.equalsIgnoreCase("4")) {
            if (holder.ll_progress_container != null) {
                holder.ll_progress_container.setVisibility(View.GONE);
            }
            if (holder.ll_line != null) {
                holder.ll_line.setVisibility(View.GONE);
            }
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) {
            // In progress fills the first two stage backgrounds and leaves the dispatched and
            // delivery views untouched.
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) {
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) {
            // Delivered fills all four stage backgrounds with the parsed color.
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
            holder.ll_delivery.setBackgroundColor(Color.parseColor(color));
        }
    }

    /**
     * Combines the visibility reset of the Houzz and Pinterest methods with stage filling, white
     * labels and hiding of the divider views. Reaching stage n+1 hides divider v_dev_n, so in
     * progress hides one divider, dispatched two and delivered three. The dividers are only ever
     * set to GONE in this method, never back to VISIBLE.
     */
    public static void orderProgressGoogle(OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position, String color) {
        // Reset to VISIBLE before the status test so that views previously showing a cancelled
        // order get their tracker back.
        if (holder.ll_progress_container != null) {
            holder.ll_progress_container.setVisibility(View.VISIBLE);
        }
        if (holder.ll_line != null) {
            holder.ll_line.setVisibility(View.VISIBLE);
        }
        // The null checks in this branch and above let layouts without the container or line use
        // this method; for a cancelled order nothing else changes.
        if (bookings.get(position).delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (holder.ll_progress_container != null) {
                holder.ll_progress_container.setVisibility(View.GONE);
            }
            if (holder.ll_line != null) {
                holder.ll_line.setVisibility(View.GONE);
            }
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) { // pending order
            // Pending fills the first stage just like accepted and hides no divider.
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.dot_accept_txt.setTextColor(Color.WHITE);
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) { // Accepted order
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.dot_accept_txt.setTextColor(Color.WHITE);
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) { // Inprogress order
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            // The first divider is hidden once the second stage is filled. v_dev_1 has no null
            // check, so it must exist in the holder for statuses "2", "6" and "3".
            holder.v_dev_1.setVisibility(View.GONE);
            holder.dot_accept_txt.setTextColor(Color.WHITE);
            holder.dot_inprog_txt.setTextColor(Color.WHITE);
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) { // Dispatch order
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
            // Dispatched hides the first two dividers and whitens three labels.
            holder.v_dev_1.setVisibility(View.GONE);
            holder.v_dev_2.setVisibility(View.GONE);
            holder.dot_accept_txt.setTextColor(Color.WHITE);
            holder.dot_inprog_txt.setTextColor(Color.WHITE);
            holder.dot_dispatch_txt.setTextColor(Color.WHITE);
        } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) { // Deliver order
            holder.ll_accepted.setBackgroundColor(Color.parseColor(color));
            holder.ll_inprogress.setBackgroundColor(Color.parseColor(color));
            holder.ll_dispatched.setBackgroundColor(Color.parseColor(color));
            holder.ll_delivery.setBackgroundColor(Color.parseColor(color));
            // Delivered hides all three dividers. v_dev_3 and dot_deliver_txt are used without
            // null checks, so a holder reaching status "3" here needs both views.
            holder.v_dev_1.setVisibility(View.GONE);
            holder.v_dev_2.setVisibility(View.GONE);
            holder.v_dev_3.setVisibility(View.GONE);
            holder.dot_accept_txt.setTextColor(Color.WHITE);
            holder.dot_inprog_txt.setTextColor(Color.WHITE);
            holder.dot_dispatch_txt.setTextColor(Color.WHITE);
            holder.dot_deliver_txt.setTextColor(Color.WHITE);
        }
    }

    /**
     * Swaps the image of each dot, up to the reached stage, for R.drawable.maxim_dotorenge. Dots
     * beyond that stage, and every dot for a cancelled or pending order, keep their current image.
     * Each dot is cast to ImageView, so the holder's four dot views must be ImageViews or a
     * ClassCastException follows.
     */
    public static void orderProgressMaxim(Context mContext, OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position) {
        // Both cancelled and pending are excluded here, so a pending order shows no filled dot.
        // This differs from the colour-fill themes, which fill the first stage for pending.
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4") && !bookings.get(position).delivery_status.equalsIgnoreCase("5")) {
            // Example: status "2" swaps dot_accept and dot_inprog, while dot_dispatch and
            // dot_deliver are left alone.
            if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) {
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) {
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) {
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) {
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void orderProgressNew(Context mContext, OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position) {
        // A cancelled order gets no changes at all, so images from an earlier status stay.
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4")) { // Cancel order
            // Pending draws all four dots as unprogress_new and all connectors as processinggray.
            // It also recolours the row's amount, date, time, order id and status text. No other
            // branch sets these text colours, so they keep whatever a pending call left.
            if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) { // pending order
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
                // The prog_* views take a background drawable here, whereas newTheme sets the same
                // processinggray resource as an image drawable.
                holder.prog_inprog.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
                holder.prog_dispatch.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
                holder.prog_deliver.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
                // Amount and status text use booking_enable_color_b, while date, time and order id
                // use booking_enable_color.
                holder.txt_amt.setTextColor(ContextCompat.getColor(mContext, R.color.booking_enable_color_b));
                holder.txt_date.setTextColor(ContextCompat.getColor(mContext, R.color.booking_enable_color));
                holder.txt_time.setTextColor(ContextCompat.getColor(mContext, R.color.booking_enable_color));
                holder.txt_order_id.setTextColor(ContextCompat.getColor(mContext, R.color.booking_enable_color));
                holder.txt_product_status.setTextColor(ContextCompat.getColor(mContext, R.color.booking_enable_color_b));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) { // Accepted order
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                // Accepted marks only the first dot with inprogress_new. The remaining dots switch
                // to dotgray, and all connectors stay processinggray.
                holder.prog_inprog.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
                holder.prog_dispatch.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
                holder.prog_deliver.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                // In progress turns the first connector processingorenge and shows progress_new on
                // the second dot. From this status on, the newest reached dot shows progress_new
                // while earlier reached dots show inprogress_new.
                holder.prog_inprog.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.progress_new));
                holder.prog_dispatch.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
                holder.prog_deliver.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                // Dispatched sets the first two connectors to processingorenge, the third dot to
                // progress_new, and dot_deliver to dotgray.
                holder.prog_inprog.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                holder.prog_dispatch.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.progress_new));
                holder.prog_deliver.setBackground(mContext.getResources().getDrawable(R.drawable.processinggray));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.dotgray));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) { // Deliver order
                ((ImageView) holder.dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                // Delivered sets all three connectors to processingorenge and dot_deliver to
                // progress_new; the three earlier dots show inprogress_new.
                holder.prog_inprog.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                holder.prog_dispatch.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
                holder.prog_deliver.setBackground(mContext.getResources().getDrawable(R.drawable.processingorenge));
                ((ImageView) holder.dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.progress_new));
            }
        }
    }

    /**
     * Colours the stage label backgrounds: reached stages get themeColor and unreached ones
     * R.color.illuana_gray, and the reached dots' text turns white. Pending instead greys the
     * row's amount, date, time, order id and status text and leaves the stages unchanged. Cancel
     * changes nothing. The four dot fields are cast to TextView here, so this theme needs TextView
     * dots, whereas the Maxim and New methods cast the same fields to ImageView.
     */
    public static void orderProgressIlluana(Context mContext, OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position, String themeColor) {
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (bookings.get(position).delivery_status.equalsIgnoreCase("5")) { // pending order
                // Pending uses illuana_gray for all five row texts. No other branch touches them,
                // so a later status does not restore their colour.
                holder.txt_amt.setTextColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.txt_date.setTextColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.txt_time.setTextColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.txt_order_id.setTextColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.txt_product_status.setTextColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) { // Accepted order
                // Accepted gives themeColor to the first label only and explicitly sets the other
                // three to illuana_gray. Because every non-pending branch writes all four
                // backgrounds, colours from an earlier status never linger.
                holder.dot_accept_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_inprog_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.dot_dispatch_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                ((TextView) holder.dot_accept).setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                // Example: status "2" gives themeColor to the first two labels and illuana_gray to
                // the last two, and turns the text of dot_accept and dot_inprog white.
                holder.dot_accept_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_inprog_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_dispatch_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                holder.dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                ((TextView) holder.dot_accept).setTextColor(Color.WHITE);
                ((TextView) holder.dot_inprog).setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                holder.dot_accept_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_inprog_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_dispatch_txt.setBackgroundColor(Color.parseColor(themeColor));
                // Dispatched leaves only the delivery label in illuana_gray.
                holder.dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
                ((TextView) holder.dot_accept).setTextColor(Color.WHITE);
                ((TextView) holder.dot_inprog).setTextColor(Color.WHITE);
                ((TextView) holder.dot_dispatch).setTextColor(Color.WHITE);
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered colours all four labels with themeColor, which is parsed by
                // Color.parseColor on each use and must be a format it accepts.
                holder.dot_accept_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_inprog_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_dispatch_txt.setBackgroundColor(Color.parseColor(themeColor));
                holder.dot_deliver_txt.setBackgroundColor(Color.parseColor(themeColor));
                ((TextView) holder.dot_accept).setTextColor(Color.WHITE);
                ((TextView) holder.dot_inprog).setTextColor(Color.WHITE);
                ((TextView) holder.dot_dispatch).setTextColor(Color.WHITE);
                ((TextView) holder.dot_deliver).setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Gives each of the four dot views a background from MeCartUtill.circularDrawable. Reached
     * stages use color and the rest use the fixed #CFCFCF string. Cancelled and pending orders
     * change nothing. When themeId is 11, each reached stage's label also has its text cleared and
     * its background replaced by R.drawable.payment_sucessfull_tick.
     */
    public static void orderProgress(Context context, OrderSummaryAdapter.BookingHolder holder, ArrayList<OrderSummaryData>
            bookings, int position, String color, int themeId) {
        // Pending is grouped with cancel here, so a pending order shows no coloured dot, even
        // though the colour-fill themes fill the first stage for it.
        if (!bookings.get(position).delivery_status.equalsIgnoreCase("4") && !bookings.get(position).delivery_status.equalsIgnoreCase("5")) { // Cancel or pending order
            if (bookings.get(position).delivery_status.equalsIgnoreCase("1")) { // Accepted order
                // setBackground exists from API 16 on, and older devices take the else branch with
                // setBackgroundDrawable to get the same background. This split is repeated in
                // every status case below.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    // Unreached dots are set explicitly to #CFCFCF, so every call redraws all four
                    // dots and no earlier colour is left behind.
                    holder.dot_inprog.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_deliver.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                } else {
                    holder.dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_deliver.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                }
                // Only theme 11 swaps labels for the tick. No method in this class puts label text
                // back, so a ticked label stays blank.
                if (themeId == 11) {
                    holder.dot_accept_txt.setText("");
                    holder.dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                }
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                // Example: status "2" colours dot_accept and dot_inprog with color and the last
                // two dots with #CFCFCF, and under theme 11 ticks the first two labels.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_deliver.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                } else {
                    holder.dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                    holder.dot_deliver.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                }
                if (themeId == 11) {
                    holder.dot_accept_txt.setText("");
                    holder.dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_inprog_txt.setText("");
                    holder.dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                }
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                // Dispatched colours three dots with color, leaves dot_deliver at #CFCFCF, and
                // under theme 11 ticks three labels.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_deliver.setBackground(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                } else {
                    holder.dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_deliver.setBackgroundDrawable(MeCartUtill.circularDrawable(context, "#CFCFCF"));
                }
                if (themeId == 11) {
                    holder.dot_accept_txt.setText("");
                    holder.dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_inprog_txt.setText("");
                    holder.dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_dispatch_txt.setText("");
                    holder.dot_dispatch_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                }
            } else if (bookings.get(position).delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered colours all four dots, so no #CFCFCF remains.
                if (Build.VERSION.SDK_INT >= 16) {
                    holder.dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, color));
                    holder.dot_deliver.setBackground(MeCartUtill.circularDrawable(context, color));
                } else {
                    holder.dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    holder.dot_deliver.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                }
                if (themeId == 11) {
                    holder.dot_accept_txt.setText("");
                    holder.dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_inprog_txt.setText("");
                    holder.dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_dispatch_txt.setText("");
                    holder.dot_dispatch_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                    holder.dot_deliver_txt.setText("");
                    holder.dot_deliver_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                }
            }
        }
    }

    /**
     * Single-order form of orderProgressBlue that takes the OrderSummaryData and the SeekBar
     * directly. It applies the same positions: 0 for pending and accepted, 35 for in progress, 65
     * for dispatched and 100 for delivered. A cancelled order or an unknown status leaves the bar
     * unchanged.
     */
    public static void blueTheme(OrderSummaryData orderDetailSummary, SeekBar seekBar) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
                seekBar.setProgress(0);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                seekBar.setProgress(0);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                // Example: status "2" gives 35, about a third of the way along a 0..100 bar.
                seekBar.setProgress(35);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                seekBar.setProgress(65);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                seekBar.setProgress(100);
            }
        }
    }

    /**
     * Single-order counterpart of orderProgressGoogle with the views passed in. It fills reached
     * stages with color, whitens their labels and hides one more divider per stage reached. It has
     * no cancel branch and no visibility reset, and status "4" matches none of the tests, so
     * nothing changes. A view is only dereferenced once its stage is reached, so for status "1"
     * only ll_accepted and dot_accept_txt must be non-null.
     */
    public static void googleTheme(OrderSummaryData orderDetailSummary, View ll_accepted, View ll_inprogress,
                                   View ll_dispatched, View ll_delivery, TextView dot_accept_txt, View v_dev_1, View
                                           v_dev_2, View v_dev_3, TextView dot_inprog_txt, TextView dot_dispatch_txt, TextView
                                           dot_deliver_txt, String color) {
        if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
            ll_accepted.setBackgroundColor(Color.parseColor(color));
            dot_accept_txt.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
            ll_accepted.setBackgroundColor(Color.parseColor(color));
            dot_accept_txt.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
            ll_accepted.setBackgroundColor(Color.parseColor(color));
            ll_inprogress.setBackgroundColor(Color.parseColor(color));
            // v_dev_1 is hidden only once the second stage is reached, matching the holder
            // version.
            v_dev_1.setVisibility(View.GONE);
            dot_accept_txt.setTextColor(Color.WHITE);
            dot_inprog_txt.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
            ll_accepted.setBackgroundColor(Color.parseColor(color));
            ll_inprogress.setBackgroundColor(Color.parseColor(color));
            ll_dispatched.setBackgroundColor(Color.parseColor(color));
            // Dispatched hides the first two dividers and whitens the first three labels.
            v_dev_1.setVisibility(View.GONE);
            v_dev_2.setVisibility(View.GONE);
            dot_accept_txt.setTextColor(Color.WHITE);
            dot_inprog_txt.setTextColor(Color.WHITE);
            dot_dispatch_txt.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
            ll_accepted.setBackgroundColor(Color.parseColor(color));
            ll_inprogress.setBackgroundColor(Color.parseColor(color));
            ll_dispatched.setBackgroundColor(Color.parseColor(color));
            ll_delivery.setBackgroundColor(Color.parseColor(color));
            // Delivered hides all three dividers and whitens all four labels.
            v_dev_1.setVisibility(View.GONE);
            v_dev_2.setVisibility(View.GONE);
            v_dev_3.setVisibility(View.GONE);
            dot_accept_txt.setTextColor(Color.WHITE);
            dot_inprog_txt.setTextColor(Color.WHITE);
            dot_dispatch_txt.setTextColor(Color.WHITE);
            dot_deliver_txt.setTextColor(Color.WHITE);
        }
    }

    /**
     * Single-order overload of orderProgressSkyBlue; the TextView parameters ending in 1 receive
     * text colours for the stage of the same name. Reached containers get the parsed color. The
     * accepted label turns white, while the in progress, dispatched and delivered labels turn
     * black. By contrast, the holder overload whitens every reached label. A cancelled order
     * changes nothing.
     */
    public static void orderProgressSkyBlue(OrderSummaryData orderDetailSummary, View ll_accepted, View ll_inprogress, View
            ll_dispatched, View ll_delivery, TextView ll_accepted1, TextView
                                                    ll_inprogress1, TextView ll_dispatched1, TextView ll_delivery1, String color) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_accepted1.setTextColor(Color.WHITE);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_accepted1.setTextColor(Color.WHITE);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_accepted1.setTextColor(Color.WHITE);
                // In progress sets its label to Color.BLACK while the accepted label stays white.
                ll_inprogress1.setTextColor(Color.BLACK);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
                ll_accepted1.setTextColor(Color.WHITE);
                ll_inprogress1.setTextColor(Color.BLACK);
                ll_dispatched1.setTextColor(Color.BLACK);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Example: status "3" fills all four containers, sets ll_accepted1 to white and
                // sets the other three labels to black.
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
                ll_delivery.setBackgroundColor(Color.parseColor(color));
                ll_accepted1.setTextColor(Color.WHITE);
                ll_inprogress1.setTextColor(Color.BLACK);
                ll_dispatched1.setTextColor(Color.BLACK);
                ll_delivery1.setTextColor(Color.BLACK);
            }
        }
    }

    /**
     * Single-order counterpart of orderProgressHouzz without the container and line handling. The
     * views of reached stages get the parsed color as background, and views of stages not yet
     * reached are not touched. A cancelled order or unknown status changes nothing.
     */
    public static void houzzTheme(Context mContext, OrderSummaryData orderDetailSummary, View ll_accepted, View
            ll_inprogress, View ll_dispatched, View ll_delivery, String color) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                // Example: status "2" fills ll_accepted and ll_inprogress and leaves ll_dispatched
                // and ll_delivery as they were.
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
                ll_delivery.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    /**
     * Same body as houzzTheme: fills stage backgrounds with color up to the reached stage, and
     * does nothing for cancel or an unknown status. Pending and accepted both fill ll_accepted
     * only.
     */
    public static void PinterestTheme(Context mContext, OrderSummaryData orderDetailSummary, View ll_accepted, View
            ll_inprogress, View ll_dispatched, View ll_delivery, String color) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered fills all four stage views with the parsed color.
                ll_accepted.setBackgroundColor(Color.parseColor(color));
                ll_inprogress.setBackgroundColor(Color.parseColor(color));
                ll_dispatched.setBackgroundColor(Color.parseColor(color));
                ll_delivery.setBackgroundColor(Color.parseColor(color));
            }
        }
    }

    /**
     * Sets image drawables on seven views, four dots and three connectors, each cast to ImageView,
     * for every known status including cancel. Connectors change to processingorenge as stages are
     * reached. dot_inprog, dot_dispatch and dot_deliver keep unprogress_new in every branch, and
     * only dot_accept switches to inprogress_new, from status "1" on. In the parameter list
     * prog_deliver comes before dot_dispatch, so callers must pass the views in that order.
     */
    public static void newTheme(Context mContext, OrderSummaryData orderDetailSummary, View dot_accept, View
            prog_inprog, View dot_inprog, View prog_dispatch, View
                                        prog_deliver, View dot_dispatch, View dot_deliver) {
        // Unlike orderProgressNew, cancel is handled here and gets the same images as pending, so
        // a cancelled order resets all seven views. Passing a view that is not an ImageView throws
        // ClassCastException at its cast.
        if (orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
            ((ImageView) dot_accept).setImageDrawable(mContext.getResources().getDrawable(R.drawable.inprogress_new));
            ((ImageView) prog_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_inprog).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_dispatch).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
            ((ImageView) prog_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.processingorenge));
            ((ImageView) dot_deliver).setImageDrawable(mContext.getResources().getDrawable(R.drawable.unprogress_new));
        }
    }

    /**
     * Single-order counterpart of the stage branches of orderProgressIlluana. Reached label
     * backgrounds get the parsed color and unreached ones R.color.illuana_gray, and the text of
     * each reached dot turns white. Cancel and pending match no branch, so nothing changes for
     * them, and the row text greying of the holder version is absent. The View parameters ending
     * in _txt receive backgrounds, while the TextView parameters receive the text colour.
     */
    public static void illuanaTheme(Context mContext, OrderSummaryData
            orderDetailSummary, View dot_accept_txt, View dot_inprog_txt, View
                                            dot_dispatch_txt, View dot_deliver_txt, String color, TextView dot_accept, TextView
                                            dot_inprog, TextView dot_dispatch, TextView dot_deliver) {
        // Every branch sets all four backgrounds, so earlier background colours never linger. Text
        // colours, however, are only ever set to white, never back.
        if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
            dot_accept_txt.setBackgroundColor(Color.parseColor(color));
            dot_inprog_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_dispatch_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_accept.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
            dot_accept_txt.setBackgroundColor(Color.parseColor(color));
            dot_inprog_txt.setBackgroundColor(Color.parseColor(color));
            dot_dispatch_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_accept.setTextColor(Color.WHITE);
            dot_inprog.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
            dot_accept_txt.setBackgroundColor(Color.parseColor(color));
            dot_inprog_txt.setBackgroundColor(Color.parseColor(color));
            dot_dispatch_txt.setBackgroundColor(Color.parseColor(color));
            // Dispatched leaves only the delivery label in illuana_gray.
            dot_deliver_txt.setBackgroundColor(ContextCompat.getColor(mContext, R.color.illuana_gray));
            dot_accept.setTextColor(Color.WHITE);
            dot_inprog.setTextColor(Color.WHITE);
            dot_dispatch.setTextColor(Color.WHITE);
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
            // Example: status "3" gives all four backgrounds the parsed color and turns all four
            // dot texts white.
            dot_accept_txt.setBackgroundColor(Color.parseColor(color));
            dot_inprog_txt.setBackgroundColor(Color.parseColor(color));
            dot_dispatch_txt.setBackgroundColor(Color.parseColor(color));
            dot_deliver_txt.setBackgroundColor(Color.parseColor(color));
            dot_accept.setTextColor(Color.WHITE);
            dot_inprog.setTextColor(Color.WHITE);
            dot_dispatch.setTextColor(Color.WHITE);
            dot_deliver.setTextColor(Color.WHITE);
        }
    }

    /**
     * Single-order counterpart of orderProgressMaxim that takes the four dots already typed as
     * ImageView, so no casts are needed. Reached dots get R.drawable.maxim_dotorenge. Unreached
     * dots, and all dots for cancel or pending, keep their image. Here the OrderSummaryData comes
     * last in the parameter list, unlike in the other single-order methods.
     */
    public static void maximTheme(Context mContext, ImageView dot_accept, ImageView
            dot_inprog, ImageView dot_dispatch, ImageView dot_deliver, OrderSummaryData orderDetailSummary) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4") && !orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // Cancel or pending order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                // Accepted changes only dot_accept.
                dot_accept.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                dot_accept.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                dot_accept.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered swaps all four dots to maxim_dotorenge.
                dot_accept.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
                dot_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.maxim_dotorenge));
            }
        }
    }

    /**
     * Draws the four dots with setImageDrawable from MeCartUtill.circularDrawable, using color for
     * reached stages and #CFCFCF for the rest, so each call redraws every dot. The three connector
     * images are set to R.drawable.processinggray in every branch, so connectors show no progress
     * in this method. In the parameter list prog_deliver comes before dot_dispatch, so callers
     * must pass the views in that order.
     */
    public static void forOther(Context mContext, OrderSummaryData
            orderDetailSummary, ImageView dot_accept, ImageView prog_inprog, ImageView dot_inprog, ImageView prog_dispatch,
                                ImageView prog_deliver, ImageView dot_dispatch, ImageView dot_deliver, String color) {
        // Cancel is the one status where no dot gets color; all four dots get #CFCFCF.
        if (orderDetailSummary.delivery_status.equalsIgnoreCase("4")) { // Cancel order
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // pending order
            // Pending and accepted both colour only dot_accept.
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
            // Example: status "2" colours dot_accept and dot_inprog with color and the other two
            // dots with #CFCFCF.
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, "#CFCFCF"));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
            // Delivered colours all four dots, while the connectors still get processinggray.
            dot_accept.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_inprog.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_dispatch.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            dot_deliver.setImageDrawable(MeCartUtill.circularDrawable(mContext, color));
            prog_inprog.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_dispatch.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
            prog_deliver.setImageDrawable(mContext.getResources().getDrawable(R.drawable.processinggray));
        }
    }

    /**
     * Single-order form of the theme 11 path of orderProgress, with no themeId test. Each reached
     * dot gets a MeCartUtill.circularDrawable background in color, and its label loses its text
     * and gets R.drawable.payment_sucessfull_tick as background. Unlike orderProgress, unreached
     * dots are not set to #CFCFCF, so they keep what they had. Cancelled and pending orders change
     * nothing.
     */
    public static void forLeo(Context context, OrderSummaryData
            orderDetailSummary, View dot_accept, View dot_inprog, View dot_dispatch, View dot_deliver, TextView
                                      dot_accept_txt, TextView dot_inprog_txt, TextView dot_dispatch_txt, TextView dot_deliver_txt,
                              String color) {
        if (!orderDetailSummary.delivery_status.equalsIgnoreCase("4") && !orderDetailSummary.delivery_status.equalsIgnoreCase("5")) { // Cancel or pending order
            if (orderDetailSummary.delivery_status.equalsIgnoreCase("1")) { // Accepted order
                // The API 16 check picks setBackground where it exists and setBackgroundDrawable
                // on older releases; both set the same background.
                if (Build.VERSION.SDK_INT >= 16) {
                    dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                } else {
                    dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                }
                // The text is cleared so that nothing is drawn over the tick background.
                dot_accept_txt.setText("");
                dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("2")) { // Inprogress order
                if (Build.VERSION.SDK_INT >= 16) {
                    dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                } else {
                    dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                }
                // Example: status "2" colours the first two dots and ticks their two labels,
                // leaving the dispatch and delivery views as they were.
                dot_accept_txt.setText("");
                dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_inprog_txt.setText("");
                dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("6")) { // Dispatch order
                if (Build.VERSION.SDK_INT >= 16) {
                    dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, color));
                } else {
                    dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                }
                dot_accept_txt.setText("");
                dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_inprog_txt.setText("");
                dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_dispatch_txt.setText("");
                dot_dispatch_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
            } else if (orderDetailSummary.delivery_status.equalsIgnoreCase("3")) { // Deliver order
                // Delivered colours all four dots and ticks all four labels.
                if (Build.VERSION.SDK_INT >= 16) {
                    dot_accept.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_dispatch.setBackground(MeCartUtill.circularDrawable(context, color));
                    dot_deliver.setBackground(MeCartUtill.circularDrawable(context, color));
                } else {
                    dot_accept.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_inprog.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_dispatch.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                    dot_deliver.setBackgroundDrawable(MeCartUtill.circularDrawable(context, color));
                }
                dot_accept_txt.setText("");
                dot_accept_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_inprog_txt.setText("");
                dot_inprog_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_dispatch_txt.setText("");
                dot_dispatch_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
                dot_deliver_txt.setText("");
                dot_deliver_txt.setBackgroundResource(R.drawable.payment_sucessfull_tick);
            }
        }
    }
}
