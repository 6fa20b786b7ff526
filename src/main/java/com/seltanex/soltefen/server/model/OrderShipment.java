/*
 * Plain data holder wrapping an array of shipments.
 */
package com.seltanex.soltefen.server.model;

public class OrderShipment {
    public Shipment[] shipments;
}
