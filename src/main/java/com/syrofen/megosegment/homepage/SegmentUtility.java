package com.syrofen.megosegment.homepage;


public class SegmentUtility {

    public static String themeId;
}
