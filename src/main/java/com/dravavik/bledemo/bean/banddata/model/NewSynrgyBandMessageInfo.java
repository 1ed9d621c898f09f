/*
 * Defines integer codes for message kinds and for incoming and ended calls. They use their own
 * numbering, separate from NewMessageInfoApp: Facebook is 4 here but 0x06 there, and Outlook is 21
 * here but 0x15 there. A type code from one class therefore cannot be passed to the other
 * unchanged.
 */
package com.dravavik.bledemo.bean.banddata.model;

public class NewSynrgyBandMessageInfo {
    public static final int TYPE_SMS = 1;// 短信
    public static final int TYPE_QQ = 2;// QQ
    public static final int TYPE_WECHAT = 3;// 微信
    public static final int TYPE_FACEBOOK = 4;// FACEBOOK
    public static final int TYPE_MESSENGER = 5;// Messenger
    public static final int TYPE_TWITTER = 6;// Twitter
    public static final int TYPE_WHATSAPP = 7;// WhatsApp
    public static final int TYPE_INSTAGRAM = 8;// ins
    public static final int TYPE_LINKEDIN = 9;// LinkedIn
    public static final int TYPE_OTHER_APP = 10;// 其他消息通知
    /**
     * Codes 11 to 14 have no constant, and 15 to 23 are declared out of order, so check existing
     * values before adding a new one.
     */
    public static final int TYPE_OUTLOOK = 21;// OUTLOOK
    public static final int TYPE_SNAPCHAT = 20;// SnapChat
    public static final int TYPE_GMAIL = 22;// Gmail邮件
    public static final int TYPE_SKYPE = 19;// Skype
    public static final int TYPE_LINE = 18;// Line
    public static final int TYPE_VIBER = 17;// Viber
    public static final int TYPE_RECIEVECALL = 16;// 来电
    public static final int TYPE_HANGUP = 15;// 挂断
    public static final int TYPE_SCHEDULE_REMINDER = 23;// 日程提醒
}
