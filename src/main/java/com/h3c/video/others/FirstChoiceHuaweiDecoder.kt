/*
 * A MediaCodecSelector that filters the library's decoder list by name prefix, falling back to the
 * full list.
 */
package com.h3c.video.others

import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import java.util.ArrayList
import java.util.Locale

/**
 * 优先选择 omx.hisi. 解码器，没有时使用全部可用解码器。
 */
class FirstChoiceHuaweiDecoder : MediaCodecSelector {

    override fun getDecoderInfos(mimeType: String, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): MutableList<MediaCodecInfo> {
        // Both passes keep the order of this list.
        val decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        val hardwareCodecs: MutableList<MediaCodecInfo> = ArrayList()

        for (info in decoderInfos) {
            if (info != null) {
                // Locale.ROOT keeps the lowercase match stable whatever the device language, so
                // "OMX.hisi." also matches.
                val name = info.name.lowercase(Locale.ROOT)
                if (name.startsWith("omx.hisi.")) {
                    hardwareCodecs.add(info)
                }
            }
        }

        // The fallback copies every non-null entry; the result is empty only when the library
        // lists none.
        if (hardwareCodecs.isEmpty()){
            for (info in decoderInfos) {
                info?.let { hardwareCodecs.add(it) }
            }
        }
        return hardwareCodecs
    }
}
