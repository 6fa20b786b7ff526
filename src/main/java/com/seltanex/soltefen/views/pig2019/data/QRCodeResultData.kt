/*
 * Holds the status string of a QR code result, empty by default.
 */
package com.seltanex.soltefen.views.pig2019.data

data class QRCodeResultData(
    val status:String = ""
)
