// Stand-in for the veepoo band SDK (a device, not served): EFunctionStatus
package com.veepoo.protocol.model.enums;

public enum EFunctionStatus {
    SUPPORT, SUPPORT_OPEN, SUPPORT_CLOSE, UNSUPPORT, UNKONW
}
