/*
 * Holds one IP lookup result: network, location, coordinates and status fields, with only country
 * nullable.
 */
package com.seltanex.soltefen.views.auth.loading.data

data class IpJsonData(
    val `as`: String,
    val city: String,
    val country: String?,
    val countryCode: String,
    val isp: String,
    val lat: Double,
    val lon: Double,
    val org: String,
    val query: String,
    val region: String,
    val regionName: String,
    val status: String,
    val timezone: String,
    val zip: String
)
