package com.syrofen.megowallet.slave.activity;

/**
 * The cart summary of the menu (restaurant) apps.
 */
public class MenuAppCartSummary extends NewCartSummaryNewCoupon {
}
