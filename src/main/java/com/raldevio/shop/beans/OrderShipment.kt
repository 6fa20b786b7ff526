/*
 * Holds a nullable array of Shipment values under shipments.
 */
package com.raldevio.shop.beans

class OrderShipment {
    var shipments: Array<Shipment>? = null
}
