/*
 * Picks the home page fragment for a layout code and passes paging start and stop on to the
 * fragment given at construction. Every code, "7" included, yields a new HomeZomatoFragment.
 * Paging calls act only for "7", and only when a fragment was supplied.
 */
package com.syrofen.megobase.homepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

public class HomePageMegoBaseController {
	Context context1;
	private Fragment mainmenu;
	
	@SuppressLint("ValidFragment")
	public HomePageMegoBaseController(Context context,Fragment main) {
		context1 = context;
		mainmenu = main;
	}
	
	
	public Fragment getHomepageFragmentLauncher(String layout){

		Fragment fragment_;

		switch (layout) {
		case "7":
			fragment_ = new HomeZomatoFragment();
			break;
		default:
			fragment_ = new HomeZomatoFragment();
			break;
		}

		return fragment_;
	}
	
	
	/**
	 * For "7" the stored fragment is cast to HomeZomatoFragment, so it must be one or the call
	 * throws ClassCastException. A null code throws NullPointerException at the switch.
	 */
	public void startPaging(String layouttype_){
		System.out.println("Homepage megobasecontroller  startPaging "+layouttype_);

		if(mainmenu != null){
			switch (layouttype_) {
			case "7":
				((HomeZomatoFragment)mainmenu).startPaging();
				break;
			default:
				break;
			}
		}
	
	}

	public void  stopPaging(String layouttype_){
		System.out.println("Homepage megobasecontroller stopPaging "+layouttype_);

		if(mainmenu != null){
			switch (layouttype_) {
			case "7":
				((HomeZomatoFragment)mainmenu).stopPaging();
				break;
			default:
				break;
			}
		}
	
	} 
}
