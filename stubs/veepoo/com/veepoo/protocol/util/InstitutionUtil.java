// Stand-in for the veepoo band SDK (a device, not served): InstitutionUtil
package com.veepoo.protocol.util;

/** Metric / imperial conversions. */
public class InstitutionUtil {
    public static int cmToLBCM(int cm) { return Math.round(cm / 2.54f); }
    public static int lbcmToCM(int inch) { return Math.round(inch * 2.54f); }
    public static float kgToLBKG(float kg) { return kg * 2.2046226f; }
    public static float lbkgToKG(float lb) { return lb / 2.2046226f; }
    public static float kmToLBKM1(float km) { return km * 0.6213712f; }
    public static float kmToLBKM2(float mile) { return mile / 0.6213712f; }
}
