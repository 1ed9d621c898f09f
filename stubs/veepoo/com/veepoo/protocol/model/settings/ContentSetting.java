// Stand-in for the veepoo band SDK (a device, not served): ContentSetting
package com.veepoo.protocol.model.settings;

import com.veepoo.protocol.model.enums.ESocailMsg;

/** A message shown on the band. */
public class ContentSetting {
    protected final ESocailMsg type;
    protected final String title, content;

    public ContentSetting(ESocailMsg type, String title, String content) {
        this.type = type; this.title = title; this.content = content;
    }

    @Override
    public String toString() {
        return type + " " + title + ": " + content;
    }
}
