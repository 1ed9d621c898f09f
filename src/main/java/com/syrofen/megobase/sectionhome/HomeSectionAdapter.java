/*
 * Outer list of a nested RecyclerView: each section row binds its title and builds a fresh inner
 * adapter and LinearLayoutManager over that section's row_config, style and image path.
 * additionalData is handed unchanged to every inner adapter, so all sections share one list. All
 * rows use the same layout and view type.
 */
package com.syrofen.megobase.sectionhome;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megobase.rest.incoming.MainDefaultConfigNew;
import com.syrofen.megobase.util.HomeUtility;

import java.util.ArrayList;

import mig.mebase.handler.R;

/**
 * The shop home page: one row per configured section, its title and its rows (banners, forms,
 * products, blogs...) in a HomeSectionChildAdaptor. additionalData holds the category, product
 * and blog settings in that order.
 */
public class HomeSectionAdapter extends RecyclerView.Adapter<HomeSectionAdapter.SectionHolder> {

    private final Context context;
    protected final ArrayList<MainDefaultConfigNew> sections;
    private final ArrayList<Object> additionalData;

    public HomeSectionAdapter(Context context, ArrayList<MainDefaultConfigNew> sections, ArrayList additionalData) {
        this.context = context;
        // A null list becomes empty, so getItemCount returns 0 instead of failing.
        this.sections = sections != null ? sections : new ArrayList<MainDefaultConfigNew>();
        // Kept by reference, so later changes to the caller's list show in later binds.
        this.additionalData = additionalData;
    }

    @Override
    public SectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionHolder(LayoutInflater.from(context).inflate(R.layout.shop_home_section_row, parent, false));
    }

    @Override
    public void onBindViewHolder(SectionHolder holder, int position) {
        MainDefaultConfigNew section = sections.get(position);
        // A section without setup counts as having no title; when HomeUtility.isValid rejects the
        // title, the text is cleared and the view set to GONE, so it takes no space.
        String title = section.setup != null ? section.setup.title : null;
        holder.title.setText(HomeUtility.isValid(title) ? title : "");
        holder.title.setVisibility(HomeUtility.isValid(title) ? View.VISIBLE : View.GONE);
        // A new layout manager and inner adapter are made on each bind, since a recycled holder
        // may have shown another section's rows.
        holder.rows.setLayoutManager(new LinearLayoutManager(context));
        holder.rows.setAdapter(new HomeSectionChildAdaptor(context, section.row_config, section.section_style,
                section.ConfigTypeImgPath, additionalData));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Looks up both views once per inflated row; shop_home_section_row must contain section_title
     * and section_rows.
     */
    static class SectionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final RecyclerView rows;

        SectionHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.section_title);
            rows = (RecyclerView) itemView.findViewById(R.id.section_rows);
        }
    }
}
