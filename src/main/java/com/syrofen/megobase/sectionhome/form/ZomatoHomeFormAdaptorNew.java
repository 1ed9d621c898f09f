/*
 * RecyclerView adapter that shows one form card for each Card_configurationnew. Each bound row
 * shows an optional title and hides subject and description. It fills a nested RecyclerView with a
 * ZomatoHomeFormChildAdaptor for the card's form fields and colours the submit button from
 * button_config. A click passes the card's subject, send-at value and title to that child
 * adapter's OnClick. Cards without form fields stay in the count but their rows are hidden.
 */
package com.syrofen.megobase.sectionhome.form;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syrofen.megobase.rest.incoming.Card_configurationnew;
import com.syrofen.megobase.themes.ZomatoHomeFormChildAdaptor;
import com.syrofen.megobase.util.HomeUtility;

import java.util.ArrayList;

import mig.mebase.handler.R;

public class ZomatoHomeFormAdaptorNew extends RecyclerView.Adapter<ZomatoHomeFormAdaptorNew.FormViewHolder> {

    private Context context;

    /**
     * The list is used without copying and getItemCount reads it on each call, so outside changes
     * need a notify call on this adapter.
     */
    private ArrayList<Card_configurationnew> cardConfiguration;

    public ZomatoHomeFormAdaptorNew(Context context, ArrayList<Card_configurationnew> cardConfiguration) {
        this.context = context;
        this.cardConfiguration = cardConfiguration;
    }

    @Override
    public FormViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_home_form_parent, parent, false);
        return new FormViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final FormViewHolder holder, int position) {

        final Card_configurationnew cardConfig = cardConfiguration.get(position);
        // Cards with null or empty formFields skip binding and their holder is hidden.
        if (cardConfig.formFields != null && !cardConfig.formFields.isEmpty()) {
            // Visibility is reset to VISIBLE because a recycled holder may have been hidden by an
            // earlier card without fields.
            holder.itemView.setVisibility(View.VISIBLE);
            if (HomeUtility.isValid(cardConfig.formTitle)) {
                holder.title.setText(cardConfig.formTitle);
                holder.title.setVisibility(View.VISIBLE);
            } else
                holder.title.setVisibility(View.GONE);

                // The subject text is set even though the view stays hidden, and the description
                // is hidden on every bind.
                holder.subject.setText(cardConfig.form_subject);
                holder.subject.setVisibility(View.GONE);
                holder.desc.setVisibility(View.GONE);

            // Each bind creates a new child adapter, and the click listener below captures this
            // instance, so a submit acts on the fields of the card currently bound.
            final ZomatoHomeFormChildAdaptor  childAdaptor = new ZomatoHomeFormChildAdaptor(context, cardConfig.formFields);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            holder.formRecyclerView.setLayoutManager(manager);
            holder.formRecyclerView.setAdapter(childAdaptor);

            // Colours are stored as hex without "#", so "FF0000" becomes "#FF0000"; a malformed
            // value makes parseColor throw IllegalArgumentException, and button_config must be
            // non-null.
            holder.submit_button.setTextColor(Color.parseColor("#"+cardConfig.button_config.font_color));
            // The constant state comes from the button's original background, captured in the
            // holder, so each bind starts from a fresh mutated copy and one row's colour or radius
            // never reaches another. The cast requires that background to be a GradientDrawable.
            GradientDrawable drawable = (GradientDrawable) holder.buttonBackground.newDrawable().mutate();
            holder.submit_button.setBackgroundDrawable(drawable);
            drawable.setColor(Color.parseColor("#"+cardConfig.button_config.background_color));
            // shape must be non-null. "1" sets a 15px corner radius, and any other value keeps
            // the original radius.
            if(cardConfig.button_config.shape.equals("1"))
                drawable.setCornerRadius(15);
            holder.submit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    childAdaptor.OnClick(cardConfig.form_subject, cardConfig.form_info_send_at, cardConfig.formTitle);
                }
            });
        } else {
            // The hidden card still takes an adapter position, since getItemCount counts every
            // configuration.
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return cardConfiguration.size();
    }

    public class FormViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView formRecyclerView;
        TextView title,desc,subject;
        Button submit_button;
        Drawable.ConstantState buttonBackground;



        public FormViewHolder(View v) {
            super(v);
            formRecyclerView = (RecyclerView) v.findViewById(R.id.formRecyclerView);
            title = (TextView) v.findViewById(R.id.title);
            desc = (TextView)v.findViewById(R.id.description);
            subject = (TextView)v.findViewById(R.id.subject);
            submit_button = (Button)v.findViewById(R.id.submit_button);
            // The background's constant state is taken before any bind replaces the background, so
            // later binds always copy the layout's original drawable.
            buttonBackground = submit_button.getBackground().getConstantState();
        }
    }
}
