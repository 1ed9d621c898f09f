// Stand-in for the veepoo band SDK (a device, not served): FunctionDeviceSupportData
package com.veepoo.protocol.model.datas;

public class FunctionDeviceSupportData {
}
