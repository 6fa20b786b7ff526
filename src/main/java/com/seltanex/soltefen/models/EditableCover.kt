/*
 * Carries a cover reference plus its layout info as a raw JSON string, and parses that string on
 * demand into nested Info, Config and Image records through Gson.
 */
package com.seltanex.soltefen.models

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable

data class EditableCover(
        val cover: String?,
        val info: String? // JSON<Info>
) : Serializable {

    /**
     * Returns null both when info is absent and when Gson throws on malformed JSON, so callers
     * cannot tell the two apart; the error is only printed.
     */
    fun parseInfo(): Info? {
        return try {
            info ?: return null
            return Gson().fromJson(info, object : TypeToken<Info>() {}.type)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
    }

    data class Info(
            val config: Config,
            val image: Image
    ) {

        data class Config(
                val expire: String,
                val timeline_tip: String,
                val use_for: String
        )

        data class Image(
                val rect: List<String>
        )
    }

    data class InfoData(
            val rect: List<String>,
            val font_size: Int,
            val color: String,
            val alignment: Int
    ) : Serializable

    data class InfoImage(
            val rect: List<String>
    ) : Serializable
}
