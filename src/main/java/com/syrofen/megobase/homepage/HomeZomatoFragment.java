package com.syrofen.megobase.homepage;

import com.syrofen.megobase.sectionhome.HomeFragmentSection;

/**
 * The home page of the Zomato theme ("7"): the section home page, whose banners HomeActivity
 * starts and stops with the screen.
 */
public class HomeZomatoFragment extends HomeFragmentSection {
}
