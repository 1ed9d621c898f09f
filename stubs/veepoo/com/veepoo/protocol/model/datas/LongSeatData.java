// Stand-in for the veepoo band SDK (a device, not served): LongSeatData
package com.veepoo.protocol.model.datas;

public class LongSeatData {
    private final boolean open;

    public LongSeatData(boolean open) {
        this.open = open;
    }

    public boolean isOpen() { return open; }

    @Override
    public String toString() {
        return "LongSeatData{open=" + open + "}";
    }
}
