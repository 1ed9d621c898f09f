// Stand-in for the veepoo band SDK (a device, not served): ESocailMsg
package com.veepoo.protocol.model.enums;

public enum ESocailMsg {
    PHONE, SMS, WECHAT, QQ, SINA, FACEBOOK, TWITTER, FLICKR, LINKIN, WHATS, LINE, INSTAGRAM, SNAPCHAT, SKYPE, GMAIL, OTHER
}
