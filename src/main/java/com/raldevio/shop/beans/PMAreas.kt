package com.raldevio.shop.beans

/**
 * Holds an optional list of PMArea values under areas.
 */
class PMAreas {
    var areas: List<PMArea>? = null
}
