/*
 * Shows a fixed five-question FAQ screen. onCreate reads each question and answer pair from string
 * resources into FaqEntity objects, hands them to FaqAdapter, and binds that adapter to an
 * ExpandableListView with the first question opened. Each question is a group with exactly one
 * child holding its answer text. The activity is also the action bar's click listener, and only
 * the back click does anything.
 */
package com.melsavia.bledemo.dravavik;

import com.dravavik.bledemo.dravavik.ShadowActionbarCoins;
import com.dravavik.bledemo.dravavik.Utils;
import com.dravavik.bledemo.dravavik.ActionBarClicks;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melsavia.bledemo.R;

import java.util.ArrayList;

public class BandFaq extends AppCompatActivity implements ActionBarClicks {
    ShadowActionbarCoins actionBar;
    ExpandableListView faq_list;
    ArrayList<FaqEntity> faqList;
    FaqAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.band_faq_activity);

        Utils.setstatusBarColor(R.color.mealplan_header_status, this);

        // Passes this activity twice, as the context and as the ActionBarClicks listener that
        // receives onBackClick.
        actionBar = new ShadowActionbarCoins(this, this, "FAQ", false, false, 3);

        faq_list = (ExpandableListView) findViewById(R.id.faq_list);

        faqList = new ArrayList<>();

        // Order here is display order, so heading6 appears first, followed by 1 to 4.
        faqList.add(new FaqEntity(getResources().getString(R.string.faq_heading6),
                getResources().getString(R.string.faq_desc6)));

        faqList.add(new FaqEntity(getResources().getString(R.string.faq_heading1),
                getResources().getString(R.string.faq_desc1)));

        faqList.add(new FaqEntity(getResources().getString(R.string.faq_heading2),
                getResources().getString(R.string.faq_desc2)));

        faqList.add(new FaqEntity(getResources().getString(R.string.faq_heading3),
                getResources().getString(R.string.faq_desc3)));

        faqList.add(new FaqEntity(getResources().getString(R.string.faq_heading4),
                getResources().getString(R.string.faq_desc4)));

        adapter = new FaqAdapter(BandFaq.this, faqList);

        faq_list.setAdapter(adapter);

        // Opens the first entry on launch; it follows setAdapter, since the list has no groups
        // before that.
        faq_list.expandGroup(0);
    }

    @Override
    public void onBackClick() {
        // Back in the action bar closes the screen.
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    /**
     * One FAQ item: groupString is the question shown as the group row, and childString the answer
     * shown as its single child.
     */
    public class FaqEntity{
        String groupString;
        String childString;

        public FaqEntity(String groupString, String childString) {
            this.groupString = groupString;
            this.childString = childString;
        }

        public String getChildString() {
            return childString;
        }

        public void setChildString(String childString) {
            this.childString = childString;
        }

        public String getGroupString() {
            return groupString;
        }

        public void setGroupString(String groupString) {
            this.groupString = groupString;
        }

        @Override
        public String toString() {
            // Serialises the entity to JSON with Gson.
            return new Gson().toJson(this);
        }
    }

    /**
     * Group i is the question of entry i, and its only child is the answer of the same entry.
     */
    public class FaqAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private ArrayList<FaqEntity> _listFaq;
        private LayoutInflater mInflater;
        /**
         * Holder of the child view being bound; each getChildView call overwrites it.
         */
        ViewHolder viewHolder;

        public FaqAdapter(Context _context, ArrayList<FaqEntity> _listFaq) {
            this._context = _context;
            this.mInflater = LayoutInflater.from(_context);

            // Copies the entries into its own list, so later changes to the caller's list do not
            // reach the adapter.
            this._listFaq = new ArrayList<>();

            this._listFaq.clear();
            this._listFaq.addAll(_listFaq);
        }

        @Override
        public int getGroupCount() {
            // Fixed at 5 rather than read from the list, so it matches only while exactly five
            // entries are passed in.
            return 5;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return _listFaq.get(groupPosition).getGroupString();
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return _listFaq.get(groupPosition).getChildString();
        }

        @Override
        public long getGroupId(int groupPosition) {
            // All ids are 0 and hasStableIds is false, so the list does not use ids to tell rows
            // apart.
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new row on every call; convertView is not reused here.
            View view = mInflater.inflate(R.layout.faqlist_groupview, parent, false);
            TextView groupName = (TextView) view.findViewById(R.id.group);
            ImageView ivArrow = (ImageView) view.findViewById(R.id.ivArrow);
            groupName.setText(_listFaq.get(groupPosition).getGroupString());
            // Arrow image tracks the expanded state: arrowright when open, run_arrow_down when
            // closed.
            if (isExpanded) {
                ivArrow.setImageResource(R.drawable.arrowright);
            } else {
                ivArrow.setImageResource(R.drawable.run_arrow_down);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            // Reuses a recycled child view through the holder kept in its tag, inflating only when
            // none is passed in.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = mInflater.inflate(R.layout.fraqlist_child, null);
                viewHolder.textView1 = (TextView) view.findViewById(R.id.child);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.textView1.setText(_listFaq.get(groupPosition).getChildString());
            return view;
        }
    }


    /**
     * Caches the answer TextView of a child row.
     */
    public static class ViewHolder {
        TextView textView1;

    }

}
