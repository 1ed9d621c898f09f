/*
 * Lists the cart's taxes in a RecyclerView, one shop_tax_row each. setList swaps in new data, and
 * the caller must notify the adapter afterwards, because setList does not. Binding takes the tax
 * name, appends the rate when withRate is set and the tax is not fixed, and formats tax_amount
 * through MeCartUtill.setValue with the cart settings.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;

/**
 * Rows of the cart's taxes: name and amount in the cart's currency.
 */
public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.Holder> {

    private final Context context;
    /** With true a percentage tax shows its rate after its name. */
    private final boolean withRate;
    private ArrayList<TaxeNew> list = new ArrayList<>();

    public TaxAdapter(Context context, boolean withRate) {
        this.context = context;
        this.withRate = withRate;
    }

    public void setList(ArrayList<TaxeNew> list) {
        // A null argument becomes an empty list, so a cleared tax list shows no rows instead of
        // failing in getItemCount.
        this.list = list != null ? list : new ArrayList<TaxeNew>();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.shop_tax_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TaxeNew tax = list.get(position);
        String name = tax.tax_name;
        // The type is compared ignoring case, and a null type counts as not fixed, because
        // equalsIgnoreCase on the literal accepts null. Example: name "Service", type "percent",
        // tax_value 5 shows "Service (5%)", while type "FIXED" shows just "Service".
        if (withRate && !"fixed".equalsIgnoreCase(tax.type)) {
            name = name + " (" + tax.tax_value + "%)";
        }
        holder.name.setText(name);
        // tax_amount is turned into text first because setValue is called with a string amount,
        // the same way OrderSummaryAdapter passes its order amount.
        holder.value.setText(MeCartUtill.setValue(CartPrefrence.getInstance(context), String.valueOf(tax.tax_amount)));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView value;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_tax_name);
            value = (TextView) itemView.findViewById(R.id.txt_tax_value);
        }
    }
}
