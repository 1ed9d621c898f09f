/*
 * Callback the cart header uses to report back-button taps.
 */
package com.syrofen.megowallet.slave.utillity;

public interface ActionBarClicks {
	public void onBackClick();
}
