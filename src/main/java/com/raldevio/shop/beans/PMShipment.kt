/*
 * Serializable data holder for one shipment, with receiver contact and region fields, carrier and
 * cost details, and a list of tracking entries; every field is mutable and starts as null or zero
 * until it is filled.
 */
package com.raldevio.shop.beans

import java.io.Serializable
import java.util.Date

class PMShipment : Serializable {
    var checked = 0
    var created_at: Date? = null
    var currency: String? = null
    var id: Long = 0
    var order_id: Long = 0
    var receiver_name: String? = null
    var receiver_phone: String? = null
    var receiver_address: String? = null
    var receiver_full_address: String? = null
    var receiver_country: String? = null
    /**
     * Province, city and district are Int codes, while the country is a String.
     */
    var receiver_province = 0
    var receiver_city = 0
    var receiver_district = 0
    var shipped_at: Date? = null
    var shipping_company: String? = null
    var shipping_method: String? = null
    var shipping_cost = 0f
    var supplier_shipping_cost = 0f
    var tracking_number: String? = null
    var tracking_details: List<PMTrackingDetail>? = null
    var updated_at: Date? = null
}
