package com.syrofen.megosegment.homepage;

/**
 * Theme of the segment views: the product-page theme "21".
 */
public class SegmentUtility {

    public static String themeId = "21";
}
