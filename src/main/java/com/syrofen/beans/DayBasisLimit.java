package com.syrofen.beans;

/** Limit of registration prompts a day: isenabled = 1 counts them (PromptsUtility). */
public class DayBasisLimit {
	public int isenabled;
	public int limit;

	public boolean isEnabled() { return isenabled == 1; }
}
