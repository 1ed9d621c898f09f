// Stand-in for the veepoo band SDK (a device, not served): PwdData
package com.veepoo.protocol.model.datas;

public class PwdData {
    private final String pwd;
    private final boolean ok;

    public PwdData(String pwd, boolean ok) {
        this.pwd = pwd; this.ok = ok;
    }

    @Override
    public String toString() {
        return "PwdData{pwd=" + pwd + ", ok=" + ok + "}";
    }
}
