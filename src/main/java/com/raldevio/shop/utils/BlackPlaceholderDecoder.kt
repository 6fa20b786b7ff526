/*
 * Coil decoder that ignores the fetched source and always yields a plain black ColorDrawable,
 * marked as not sampled.
 */
package com.raldevio.shop.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import coil.decode.DecodeResult
import coil.decode.Decoder

object BlackPlaceholderDecoder : Decoder {
    override suspend fun decode(): DecodeResult {
        return DecodeResult(drawable = ColorDrawable(Color.BLACK), isSampled = false)
    }
}
