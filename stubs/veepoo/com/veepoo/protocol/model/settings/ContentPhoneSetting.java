// Stand-in for the veepoo band SDK (a device, not served): ContentPhoneSetting
package com.veepoo.protocol.model.settings;

import com.veepoo.protocol.model.enums.ESocailMsg;

public class ContentPhoneSetting extends ContentSetting {
    public ContentPhoneSetting(ESocailMsg type, String name, String phone) {
        super(type, name, phone);
    }
}
