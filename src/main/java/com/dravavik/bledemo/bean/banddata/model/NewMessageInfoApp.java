/*
 * Holds one message notification as a sender name, number, text body and a type code taken from
 * the TYPE_ constants below. The class only stores these values and offers no methods. Callers
 * read and write the public fields directly, so nothing checks that type matches a declared code.
 */
package com.dravavik.bledemo.bean.banddata.model;

public class NewMessageInfoApp {
	public String name;
	public String number;
	public String content;
	private static final long serialVersionUID = 1L;

	/**
	 * The codes are declared out of numeric order. Together they cover 0x01 to 0x0E and 0x10 to
	 * 0x1C with 0x0F left unassigned, so no two constants share a value.
	 */
	public static final int TYPE_SMS = 0x01;
	public static final int TYPE_EMAIL = 0x02;
	public static final int TYPE_WX = 0x03;
	public static final int TYPE_QQ = 0x04;
	public static final int TYPE_WEIBO = 0x05;
	public static final int TYPE_FACEBOOK = 0x06;
	public static final int TYPE_TWITTER = 0x07;
	public static final int TYPE_WHATSAPP = 0x08;
	public static final int TYPE_MESSENGER = 0x09;
	public static final int TYPE_INSTAGRAM = 0x0A;
	public static final int TYPE_LINKEDIN = 0x0B;
	public static final int TYPE_CALENDAR = 0x0C;
	public static final int TYPE_SKYPE = 0x0D;
	public static final int TYPE_ALARM = 0x0E;
	public static final int TYPE_ALARM_Period = 0x19;
	public static final int TYPE_OVULATION = 0x18;
	public static final int TYPE_BEAUTY = 0x1A;
	public static final int TYPE_SLEEP = 0x1B;
	public static final int TYPE_WORKOUT = 0x1C;
	public static final int TYPE_LINE = 0x11;
	public static final int TYPE_VKONTAKTE = 0x10;
	public static final int TYPE_VIBER = 0x12;
	public static final int TYPE_KAKAO_TALK = 0x13;
	public static final int TYPE_GMAIL = 0x14;
	public static final int TYPE_OUTLOOK = 0x15;
	public static final int TYPE_SNAPCHAT = 0x16;
	public static final int TYPE_TELEGRAM = 0x17;

	public int type;
}
