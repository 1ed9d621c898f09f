/*
 * A RecyclerView that keeps its own reference to a ThemeAdaptorAdvance so later pages of
 * MecomMainView items can be appended through addNewData. The adapter must be installed with the
 * setAdapter overload here before addNewData runs, since addNewData calls the stored adapter
 * directly.
 */
package com.syrofen.megopublish.fragment.mecomcustomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.syrofen.megopublish.adaptor.ThemeAdaptorAdvance;
import com.syrofen.theme.bean.MecomMainView;

import java.util.List;

public class EndlessListViewRecycler extends RecyclerView{

    private ThemeAdaptorAdvance adapter;
    private boolean isLoading;


    public EndlessListViewRecycler(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public EndlessListViewRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public EndlessListViewRecycler(Context context) {
        super(context);
    }

    public void setLoadingView(int resId) {
        LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }



    /**
     * Passes the adapter to RecyclerView and also keeps it in the field addNewData uses; the
     * loading flag is cleared because a fresh adapter starts with nothing pending.
     */
    public void setAdapter( ThemeAdaptorAdvance adapter) {
        super.setAdapter(adapter);
        this.isLoading = false;

        this.adapter = adapter;
    }

    /**
     * Notify the loading is finished
     *
     * @param newData specifies the newly loaded data
     */
    public void addNewData(List<MecomMainView> newData) {
       isLoading = false;
        // If setAdapter was never called with this overload, the adapter field is still null and
        // this call throws a NullPointerException.
        adapter.addData(newData);
        // Runs after the append so the whole list is rebound with the new items included, not just
        // the inserted range.
        adapter.notifyDataSetChanged();
        System.out.println("7862545 remove footer view isa here for listview");

    }

    public  interface EndlessListener {
        void loadData(int page);
    }

    public EndlessListener setListener() {
        return listener;
    }

    private EndlessListener listener;



}
