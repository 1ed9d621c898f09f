package com.syrofen.rest.outgoing;

/** The shop pages' configuration the server sends (AppPreference.updateConfiguration keeps it). */
public class ConfigDetail {
	public String themeType;
	public String animation;
	public String colorcode;
	public String israting;
	public String isupload;
	public String isview;
	public String theme;
}
