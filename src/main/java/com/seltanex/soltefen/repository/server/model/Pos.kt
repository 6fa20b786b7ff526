package com.seltanex.soltefen.repository.server.model

/**
 * All three fields are Double, so fractional values are kept rather than rounded.
 */
@bs.j
data class Pos(
    val x: Double,
    val y: Double,
    val zoom: Double
)
