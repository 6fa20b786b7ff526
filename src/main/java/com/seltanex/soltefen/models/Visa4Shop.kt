/*
 * Visa4Shop settings; all four fields are nullable, so readers must handle absent values.
 */
package com.seltanex.soltefen.models

class Visa4Shop(
    val enabled: Boolean?,
    val host: String?,
    val token: String?,
    val expiration: Long?
)
