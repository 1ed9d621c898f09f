package com.dravavik.bledemo.bean.sql;

import org.litepal.crud.LitePalSupport;

/**
 * One command sent to or received from the band (LitePal table): when, from which band, its
 * direction (1 sent, 2 received) and the bytes as text.
 */
public class BleLog extends LitePalSupport {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    private String dataFrom;

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    private String cmd;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
