/*
 * Pager adapter that gives one page per tab, each a PackFragmentAdvance built from that tab's
 * request parameter and version. Pages are created on first request and cached in packFragments,
 * so the pager reuses the same instance for each position. Without tab details it shows a single
 * default fragment with the superclass's title.
 */
package com.syrofen.megopublish.adaptor;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.syrofen.megopublish.fragment.PackFragmentAdvance;
import com.syrofen.rest.outgoing.TabDetail;

import java.util.ArrayList;
import java.util.Collection;

public class MainPageFragmentAdaptor extends FragmentPagerAdapter {

	private int fragmentCount;

	public Fragment[] packFragments;
	
	private ArrayList<TabDetail> tab_Details;

	private boolean isfromMystuff;

	
	/**
	 * The collection must actually be an ArrayList or the cast throws; the page count is fixed
	 * here, at its size.
	 */
	public MainPageFragmentAdaptor(FragmentManager fm, Collection<TabDetail> tab_Details2,boolean ismystuff) {
		super(fm);

		this.tab_Details =(ArrayList<TabDetail>)  tab_Details2;
		this.fragmentCount = tab_Details2.size();
		packFragments = new Fragment[tab_Details2.size()];
		isfromMystuff = ismystuff;
	}
	
	/**
	 * Single-page mode: tab_Details stays null, so getItem builds a default fragment and
	 * getPageTitle falls back to super.
	 */
	public MainPageFragmentAdaptor(FragmentManager fm) {
		super(fm);
		this.fragmentCount = 1;
		packFragments = new Fragment[1];
	}

	@Override
	public int getCount() {
		return fragmentCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		if (tab_Details == null) {
			return super.getPageTitle(position);
		}
		return tab_Details.get(position).getTittle();
	}

	private Fragment getFragment(String type, String version) {
		return new PackFragmentAdvance(type, version, isfromMystuff);
	}
	
	
	private Fragment getFragment() {
		return new PackFragmentAdvance();
	}	

	@Override
	public Fragment getItem(int i) {
	

		// Builds each position's fragment once; later calls return the cached instance.
		if (packFragments[i] == null) {
	
			packFragments[i] =  (tab_Details==null?getFragment():getFragment(tab_Details.get(i).getRequestParam(), tab_Details.get(i).getVersion()));
			
		}
		return packFragments[i];
	}

	/**
	 * Triggers a pager refresh only; neither the count nor the cached fragments change.
	 */
	public void updateAdaptor() {
		notifyDataSetChanged();
	}

}
