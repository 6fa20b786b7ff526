/*
 * UI state holding an optional QR code result and an optional error message.
 */
package com.seltanex.soltefen.views.pig2019.data

data class QRCodeUiState(
    val data: QRCodeResultData? = null,
    val errorMsg:String? = null
)
