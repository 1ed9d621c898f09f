package com.syrofen.beans;

/** Extra profile fields: whether they are on, and the deep link of their page. */
public class CustomFeilds {
	public int isEnabled;
	public String deeplink = "";
}
