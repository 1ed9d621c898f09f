package com.syrofen.megobase.themes;

import android.content.Context;

import com.syrofen.megobase.rest.incoming.MainDefaultConfigNew;
import com.syrofen.megobase.sectionhome.HomeSectionAdapter;

import java.util.ArrayList;

/**
 * The home sections of the Zomato theme, to which product cards and the contact card are added
 * at the end as their data arrives.
 */
public class ZomatoHomeAdaptorSection extends HomeSectionAdapter {

    public ZomatoHomeAdaptorSection(Context context, ArrayList<MainDefaultConfigNew> sections, ArrayList additionalData) {
        super(context, sections, additionalData);
    }

    public void insertItem(MainDefaultConfigNew section) {
        sections.add(section);
        notifyItemInserted(sections.size() - 1);
    }

    public void insertContactCard(MainDefaultConfigNew section) {
        insertItem(section);
    }
}
