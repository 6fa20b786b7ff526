/*
 * Serializable delivery address with numeric region codes and their names, the receiver's name and
 * phone, and a primary flag.
 */
package com.raldevio.shop.beans

import java.io.Serializable

class PMOrderAddress : Serializable {
    var address : String? = null
    var city : Int = 0
    var city_name : String? = null
    var country : String? = null
    var district : Int = 0
    var district_name : String? = null
    var id : Long = 0L
    var phone : String? = null
    var primary : Boolean = false
    var province : Int = 0
    var province_name : String? = null
    var receiver_name : String? = null
    /**
     * Joins the province, city and district names and the street address with no separators,
     * treating nulls as empty. For example, "A", "B", null and "12 Road" give "AB12 Road".
     */
    fun getFullAddress() : String {
        return province_name.orEmpty() + city_name.orEmpty() + district_name.orEmpty() + address.orEmpty()
    }
}
