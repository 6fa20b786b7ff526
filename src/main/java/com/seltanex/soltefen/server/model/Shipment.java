/*
 * Plain data for one shipment line: variant, customizable item, address and quantity.
 */
package com.seltanex.soltefen.server.model;

public class Shipment {
    public long variant_id;
    public long customizable_id;
    public String address_id;
    public int quantity;
}
