/*
 * Holds a list of calendar layouts together with a preview flag.
 */
package com.raldevio.shop.beans

class PMCalendarMagic {
    var layouts : ArrayList<PMCalendarInfo>? = null
    var preview : Boolean = false
}
