// Stand-in for the veepoo band SDK (a device, not served): SportData
package com.veepoo.protocol.model.datas;

/** Today's count: steps, distance in km, calories. */
public class SportData {
    private final int step;
    private final double dis, kcal;

    public SportData(int step, double dis, double kcal) {
        this.step = step; this.dis = dis; this.kcal = kcal;
    }

    public int getStep() { return step; }
    public double getDis() { return dis; }
    public double getKcal() { return kcal; }

    @Override
    public String toString() {
        return "SportData{step=" + step + ", dis=" + dis + ", kcal=" + kcal + "}";
    }
}
