// Stand-in for the veepoo band SDK (a device, not served): HeartData
package com.veepoo.protocol.model.datas;

public class HeartData {
    private final int data;

    public HeartData(int data) {
        this.data = data;
    }

    public int getData() { return data; }
}
