/*
 * Holds a photo's x and y offset and its zoom factor.
 */
package com.seltanex.soltefen.repository.server.model

import kotlinx.serialization.Serializable

@Serializable
data class Pos(
    val x: Double,
    val y: Double,
    val zoom: Double
)
