/*
 * Flags for the address block of the profile screens and for each of its lines; each getter is
 * true only for the value 1.
 */
package com.syrofen.beans;

/** Address fields of the profile screens: 1 = shown. */
public class AddressFeilds {
	/**
	 * Whole address block. The fields default to 0, so any flag left unset reads as hidden.
	 */
	public int isenabled;
	public int addressline1;
	public int addressline2;
	public int city;
	public int state;
	public int country;
	public int postal;

	public boolean isEnabled() { return isenabled == 1; }
	public boolean isAddLine1Enabled() { return addressline1 == 1; }
	public boolean isAddLine2Enabled() { return addressline2 == 1; }
	public boolean isCityEnabled() { return city == 1; }
	public boolean isStateEnabled() { return state == 1; }
	public boolean isCountryEnabled() { return country == 1; }
	public boolean isPCodeEnabled() { return postal == 1; }
}
