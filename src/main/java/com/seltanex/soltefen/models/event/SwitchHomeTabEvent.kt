/*
 * Carries the target home tab index as a plain Int, with no check against the tab count.
 */
package com.seltanex.soltefen.models.event

data class SwitchHomeTabEvent(
    val tabIndex:Int
)
