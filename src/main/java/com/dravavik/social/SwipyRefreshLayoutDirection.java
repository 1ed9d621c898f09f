package com.dravavik.social;

/**
 * The SwipyRefreshLayout can be swiped in TOP, BOTTOM or BOTH directions.
 */
public enum SwipyRefreshLayoutDirection {
	
	/**
	 * The SwipyRefreshLayout is swiped in the top of the layout.
	 */
	TOP(0), 
	/**
	 * The SwipyRefreshLayout is swiped in the bottom of the layout.
	 */
	BOTTOM(1), 
	/**
	 * Default.
	 */
	BOTH(2);
	
	/**
	 * getFromInt matches this value, not the ordinal.
	 */
	private int mValue;

	SwipyRefreshLayoutDirection(int value) {
		mValue = value;
	}
	
	/**
	 * Unknown values fall back to BOTH, e.g. 5 gives BOTH.
	 */
	public static SwipyRefreshLayoutDirection getFromInt(int value) {
		for (SwipyRefreshLayoutDirection policy : SwipyRefreshLayoutDirection.values()) {
			if (policy.mValue == value) {
				return policy;
			}
		}
		return BOTH;
	}
}
