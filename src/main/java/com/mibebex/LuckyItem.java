/*
 * Plain mutable holder for one wheel segment's texts, icon, colour and orientation.
 */
package com.mibebex;

public class LuckyItem {
    public String topText;
    public String secondaryText;
    public int icon;
    public int color;
    public int secondaryTextOrientation;
}
