package app.media.hisi

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import java.util.Locale

/**
 * Media3 decoder choice for Huawei and Honor phones: only the HiSilicon hardware decoders
 * ("omx.hisi.*") are offered for a format when the phone has any, otherwise every decoder the
 * library found, in its order.
 */
@UnstableApi
class HisiDecoderSelector : MediaCodecSelector {

    override fun getDecoderInfos(
        mimeType: String,
        requiresSecureDecoder: Boolean,
        requiresTunnelingDecoder: Boolean
    ): List<MediaCodecInfo> {
        val decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)
        // Locale.ROOT keeps the lowercasing independent of the device language.
        val hisi = decoderInfos.filter { it.name.lowercase(Locale.ROOT).startsWith("omx.hisi.") }
        return hisi.ifEmpty { decoderInfos }
    }
}
