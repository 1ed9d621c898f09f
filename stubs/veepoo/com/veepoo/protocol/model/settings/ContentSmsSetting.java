// Stand-in for the veepoo band SDK (a device, not served): ContentSmsSetting
package com.veepoo.protocol.model.settings;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class ContentSmsSetting extends ContentSetting {
    public ContentSmsSetting(ESocailMsg type, int contactLength, int contentLength, String name, String phone, String content) {
        super(type, name, content);
    }
}
