/*
 * Plain wrapper holding one address under a field named address.
 */
package com.seltanex.soltefen.server.model;

public class OrderAddressParam {
    public OrderAddress address;

    public OrderAddressParam(OrderAddress address) {
        this.address = address;
    }
}
