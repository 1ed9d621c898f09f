package com.syrofen.beans;

/** UI switches of the account screens: 1 = shown. */
public class General {
	public int showpassword;
	public int rememberpassword;
}
