package com.syrofen.megowallet.slave.activity;

/**
 * The cart summary opened from the shop (MegoCartController.openCartExceptMarket).
 */
public class NewCartSummary extends CartSummary {
}
