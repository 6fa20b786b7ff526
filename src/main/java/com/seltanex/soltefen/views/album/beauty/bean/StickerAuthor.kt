/*
 * Serializable sticker author details, each field nullable and read-only.
 */
package com.seltanex.soltefen.views.album.beauty.bean

import java.io.Serializable

class StickerAuthor(
    val id: Int?,
    val name: String?,
    val profile_picture: String?,
    val slogan: String?
):Serializable
