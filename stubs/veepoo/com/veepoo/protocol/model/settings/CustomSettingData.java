// Stand-in for the veepoo band SDK (a device, not served): CustomSettingData
package com.veepoo.protocol.model.settings;

public class CustomSettingData {
}
