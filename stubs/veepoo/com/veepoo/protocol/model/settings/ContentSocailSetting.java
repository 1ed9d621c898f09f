// Stand-in for the veepoo band SDK (a device, not served): ContentSocailSetting
package com.veepoo.protocol.model.settings;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class ContentSocailSetting extends ContentSetting {
    public ContentSocailSetting(ESocailMsg type, String title, String content) {
        super(type, title, content);
    }
}
