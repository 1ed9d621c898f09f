package com.syrofen.beans;

/** A value of an extra profile field, as sent to and read from the server. */
public class ProfileCustomField {
	public String id;
	public String name;
	public String value;
	public String unit;
}
