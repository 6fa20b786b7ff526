/*
 * Describes one sticker pack and its stickers; the provider turns the fields it reads into cursor
 * columns.
 */
package com.seltanex.soltefen.views.torvovel.whatsapp

data class WhatsAppStickerPack(
    val identifier: String,
    val name: String,
    val publisher: String,
    val trayImageFile: String,
    val trayImageUrl: String? = null,
    val imageDataVersion: String,
    val animatedStickerPack: Boolean = false,
    val stickers: List<WhatsAppSticker>,
    val categoryId: Long? = null
)
