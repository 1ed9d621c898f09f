// Stand-in for the veepoo band SDK (a device, not served): IBleWriteResponse
package com.veepoo.protocol.listener.base;

public interface IBleWriteResponse {
    void onResponse(int code);
}
