/*
 * Holds one sticker's file name, emojis and accessibility text, with an optional source TorvoVel.
 */
package com.seltanex.soltefen.views.torvovel.whatsapp

import com.seltanex.soltefen.repository.server.model.TorvoVel

data class WhatsAppSticker(
    val imageFile: String,
    val emojis: List<String>,
    val accessibilityText: String,
    val originalSticker: TorvoVel? = null
)
