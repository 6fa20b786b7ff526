package com.seltanex.soltefen.views.shop.manga.event;

/**
 * Posted after a payment, to go back to the shop's main screen.
 */
public class PayGoShopMainEvent {
}
