package com.seltanex.soltefen.server.model;

/**
 * Stays 0 when not set, the same value as having no unpaid orders.
 */
public class ShopUnpaidCount {
    public int unpaid_count;
    /** The shop banner offered for a baby on the home list, or null. */
    public com.seltanex.soltefen.models.ShopBanner banner;
}
