/*
 * Sticker type codes that BBEffect.stickerType returns and compares against.
 */
@file:JvmName("BBCustomPropKt")

package com.seltanex.soltefen.views.album.beauty.bean

const val BB_STICKER_FACE = 1

const val BB_STICKER_DYNAMIC = 2

const val BB_STICKER_STATIC = 3
