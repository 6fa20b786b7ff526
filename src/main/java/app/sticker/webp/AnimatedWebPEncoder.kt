/*
 * Turns a list of 512 x 512 bitmaps into an animated WebP that fits a byte limit, and writes a 96
 * x 96 still tray image beside it. encode tries fewer frames and lower quality step by step. It
 * patches each built file's ANMF flag bytes with setFrameFlags and keeps the first result that
 * validateWebp accepts. Both byte walkers step through the RIFF container chunk by chunk using the
 * little-endian readers, and validateFile applies the same checks to a file on disk. Cancellation
 * is polled through a caller lambda between steps.
 */
package app.sticker.webp

import android.graphics.Bitmap

import com.github.penfeizhou.animation.awebpencoder.WebPEncoder

import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException

object AnimatedWebPEncoder {
    /**
     * Quality levels are tried from highest to lowest for each frame count, so the first passing
     * build keeps the best quality available.
     */
    private val QUALITY_LEVELS = intArrayOf(80, 65, 50, 35, 20)
    /**
     * Each target is capped at the frame count available and duplicates are dropped; for example,
     * 7 frames give the variants [7, 6].
     */
    private val FRAME_COUNTS = intArrayOf(12, 8, 6)
    /**
     * This is the minimum per-frame duration validateWebp accepts; encode always uses at least 20
     * ms, so its own frames pass.
     */
    private const val BASE_DELAY = 8

    // Helper to read UInt32 (Little Endian) from ByteArray
    private fun ByteArray.readUInt32(offset: Int): Long {
        if (offset < 0 || offset + 4 > size) {
            throw IOException("Truncated WebP value.")
        }

        // Each byte is masked with 0xFF to cancel sign extension, and the result stays a Long, so
        // 0xFFFFFFFF reads as 4294967295, not -1.
        return (this[offset].toLong() and 0xFF) or
            ((this[offset + 1].toLong() and 0xFF) shl 8) or
            ((this[offset + 2].toLong() and 0xFF) shl 16) or
            ((this[offset + 3].toLong() and 0xFF) shl 24)
    }

    // Helper to match a tag (e.g., "RIFF") at a specific offset
    private fun ByteArray.matchTag(tag: String, offset: Int): Boolean {
        if (offset < 0 || offset + tag.length > size) {
            return false
        }
        for (i in tag.indices) {
            // Each character's toByte() value is compared, which matches only single-byte tags
            // such as RIFF.
            if (this[offset + i] != tag[i].toByte()) {
                return false
            }
        }
        return true
    }

    // Sets the blending and disposal bits of every ANMF frame
    fun setFrameFlags(data: ByteArray) {
        if (data.size < 16 || !data.matchTag("RIFF", 0) || !data.matchTag("WEBP", 8)) {
            throw IOException("Invalid WebP header.")
        }

        var frameCount = 0
        // Chunks start after the 12-byte RIFF/size/WEBP header; offset is a Long, so offset + 8 +
        // chunkSize cannot overflow.
        var offset = 12L

        // Each chunk is a 4-byte tag, a 4-byte little-endian payload size, then the payload; the
        // loop ends once fewer than 8 header bytes remain.
        while (offset + 8 <= data.size) {
            val chunkOffset = offset.toInt()
            val chunkSize = data.readUInt32(chunkOffset + 4)
            // Sizes above Int.MAX_VALUE are rejected so the later Int offsets stay valid.
            if (chunkSize < 0 || chunkSize > Int.MAX_VALUE) {
                throw IOException("Invalid WebP chunk size.")
            }

            val nextOffset = offset + 8 + chunkSize
            if (nextOffset > data.size) {
                throw IOException("Truncated WebP chunk.")
            }

            // Byte 15 of the ANMF payload (chunk offset 8 + 15 = 23) holds the flags; ORing 0x03
            // sets the do-not-blend and dispose-to-background bits and leaves the other bits as
            // they were.
            if (data.matchTag("ANMF", chunkOffset) && chunkSize >= 16) {
                data[chunkOffset + 23] = (data[chunkOffset + 23].toInt() and 0xFF or 0x03).toByte()
                frameCount++
            }

            // Payloads are padded to even length, so an odd size such as 13 advances 8 + 13 + 1 =
            // 22 bytes.
            offset = nextOffset + (chunkSize and 1L)
        }

        // The array is changed in place, so flags already set stay set when this throws.
        if (frameCount < 2) {
            throw IOException("WebP is not animated.")
        }
    }

    /**
     * encode returns on the first variant and quality pair whose build passes validation. Progress
     * rises per attempt but is capped at 99, and it reaches 100 only after both files are written.
     */
    @Throws(IOException::class)
    fun encode(
        frames: List<Bitmap>,
        durationMs: Long,
        outputFile: File,
        maxFileSizeBytes: Long,
        isCancelled: () -> Boolean,
        onProgress: (Int) -> Unit
    ): File {
        if (frames.size < 2) {
            throw IllegalArgumentException("At least two frames are required.")
        }
        if (frames.any { it.width != 512 || it.height != 512 }) {
            throw IllegalArgumentException("Animated WebP frames must be 512 x 512.")
        }
        // The total must be 16 to 10000 ms, the same range validateWebp checks on the summed frame
        // durations.
        if (durationMs !in 16..10000) {
            throw IllegalArgumentException("Animated WebP duration is invalid.")
        }

        outputFile.parentFile?.let { directory ->
            if (!directory.exists() && !directory.mkdirs()) {
                throw IOException("Unable to create animated WebP directory.")
            }
        }

        val trimmedBitmaps = trimTransparentFrames(frames)
        val variants = FRAME_COUNTS.map { it.coerceAtMost(trimmedBitmaps.size) }.distinct()
        // For example, 7 frames give 2 variants × 5 qualities = 10 attempts, so progress steps by
        // 10.
        val totalAttempts = variants.size * QUALITY_LEVELS.size
        var attempt = 0

        for (count in variants) {
            checkCancelled(isCancelled)

            val selected = pickFrames(trimmedBitmaps, count)
            // For example, 1000 ms over 12 frames gives 83 ms per frame, while 200 ms over 12
            // frames is raised to the 20 ms floor.
            val delay = (durationMs / selected.size)
                .coerceAtLeast(20L)
                .coerceAtMost(Int.MAX_VALUE.toLong())
                .toInt()

            for (quality in QUALITY_LEVELS) {
                checkCancelled(isCancelled)

                val builder = WebPEncoder()
                    .loopCount(0)
                    .quality(quality)
                selected.forEach { builder.addFrame(it, 0, 0, delay) }

                val webpData = builder.build()
                // The build is patched before validation because validateWebp rejects frames
                // without both flag bits; this call is not inside runCatching, so its exception
                // ends encode.
                setFrameFlags(webpData)

                checkCancelled(isCancelled)
                attempt++
                onProgress((attempt * 100 / totalAttempts).coerceAtMost(99))

                // Any validation failure, including exceeding maxFileSizeBytes, is swallowed and
                // the next, smaller attempt runs.
                if (runCatching { validateWebp(webpData, maxFileSizeBytes) }.isSuccess) {
                    val trayFile = trayFileFor(outputFile)
                    // If either write fails, both files are deleted and the original error is
                    // rethrown.
                    try {
                        outputFile.outputStream().use { it.write(webpData) }
                        // After rotation, the first frame is the first visible one, so the tray
                        // never shows a blank frame.
                        writeTrayWebp(trimmedBitmaps.first(), trayFile)
                    } catch (throwable: Throwable) {
                        outputFile.delete()
                        trayFile.delete()
                        throw throwable
                    }
                    onProgress(100)
                    return outputFile
                }
            }
        }

        // This is reached only when every variant and quality fails validation.
        outputFile.delete()
        throw IOException("Animated WebP file exceeds WhatsApp size limit.")
    }

    private fun checkCancelled(isCancelled: () -> Boolean) {
        // The check is called before each variant, before each quality and after each build, so
        // cancellation lands between encoder runs, not during one.
        if (isCancelled()) {
            throw CancellationException("Animated WebP encoding was cancelled.")
        }
    }

    // Rotates the frames so that the list starts with the first one having at least 128 visible pixels
    private fun trimTransparentFrames(bitmaps: List<Bitmap>): List<Bitmap> {
        // Each frame's 512 x 512 pixels are read and those with alpha (top 8 bits of ARGB) of at
        // least 16 are counted; the search stops at the first frame with 128 or more.
        val firstVisibleFrame = bitmaps.indexOfFirst {
            val pixels = IntArray(512 * 512)
            it.getPixels(pixels, 0, 512, 0, 0, 512, 512)
            pixels.count { pixel -> (pixel ushr 24) >= 16 } >= 128
        }
        if (firstVisibleFrame < 0) {
            throw IOException("Animated WebP frames are fully transparent.")
        }

        // For example, with 5 frames and index 2 visible first, the result is [2, 3, 4, 0, 1], so
        // the loop order holds and no frame is lost.
        return if (firstVisibleFrame == 0) bitmaps else bitmaps.drop(firstVisibleFrame) + bitmaps.take(firstVisibleFrame)
    }

    private fun pickFrames(bitmaps: List<Bitmap>, count: Int): List<Bitmap> {
        if (count >= bitmaps.size) return bitmaps
        if (count <= 1) return listOf(bitmaps.first())

        // Picks are spread evenly from the first frame to the last with integer division; for
        // example, 10 frames with count 4 give indices 0, 3, 6 and 9.
        return List(count) { index ->
            bitmaps[(index * (bitmaps.size - 1)) / (count - 1)]
        }
    }

    /**
     * For example, pack/a.webp maps to pack/a_tray.webp in the same directory.
     */
    fun trayFileFor(animatedFile: File): File =
        File(animatedFile.parentFile, "${animatedFile.nameWithoutExtension}_tray.webp")

    fun writeTrayWebp(firstVisibleFrame: Bitmap, outputFile: File) {
        val scaled = Bitmap.createScaledBitmap(firstVisibleFrame, 96, 96, true)
        try {
            // The file is rewritten at quality 90, 80 and so on down to 30, stopping at the first
            // result of 1 to 51200 bytes.
            for (quality in 90 downTo 30 step 10) {
                outputFile.outputStream().use { stream ->
                    if (!scaled.compress(Bitmap.CompressFormat.WEBP, quality, stream)) {
                        throw IOException("Compress tray WebP failed.")
                    }
                }
                val size = outputFile.length()
                if (size in 1L..51200L) {
                    return
                }
            }
        } finally {
            // Only the scaled copy is recycled, never the caller's frame, because the two can be
            // the same object.
            if (scaled !== firstVisibleFrame && !scaled.isRecycled) scaled.recycle()
        }
        // This is reached when even quality 30 is too large; the oversized file is removed.
        outputFile.delete()
        throw IOException("Tray WebP file exceeds WhatsApp size limit.")
    }

    private fun validateWebp(data: ByteArray, maxFileSizeBytes: Long) {
        // Size is checked first, so an empty or oversized buffer fails before any parsing.
        if (data.isEmpty() || data.size > maxFileSizeBytes) {
            throw IOException("Animated WebP file exceeds WhatsApp size limit.")
        }
        if (data.size < 16) {
            throw IOException("Animated WebP file is too short.")
        }
        if (!data.matchTag("RIFF", 0) || !data.matchTag("WEBP", 8)) {
            throw IOException("Invalid WebP header.")
        }

        var width = 0
        var height = 0
        var frameCount = 0
        var duration = 0L
        var isAnimated = false
        var offset = 12L

        while (offset + 8 <= data.size) {
            val chunkOffset = offset.toInt()
            val chunkSize = data.readUInt32(chunkOffset + 4)
            if (chunkSize < 0 || chunkSize > Int.MAX_VALUE) {
                throw IOException("Invalid WebP chunk size.")
            }

            val nextOffset = offset + 8 + chunkSize
            if (nextOffset > data.size) {
                throw IOException("Truncated WebP chunk.")
            }

            when {
                // VP8X stores canvas width and height minus one as 24-bit values at payload
                // offsets 4 and 7, which are chunk offsets 12 and 15, hence the +1.
                data.matchTag("VP8X", chunkOffset) && chunkSize >= 10 -> {
                    width = data.readUInt24(chunkOffset + 12) + 1
                    height = data.readUInt24(chunkOffset + 15) + 1
                }
                // Only the presence of ANIM counts; its contents are not read.
                data.matchTag("ANIM", chunkOffset) -> {
                    isAnimated = true
                }
                data.matchTag("ANMF", chunkOffset) && chunkSize >= 16 -> {
                    // Frame duration is the 24-bit millisecond field at payload offset 12, which
                    // is chunk offset 20.
                    val frameDuration = data.readUInt24(chunkOffset + 20)
                    if (frameDuration < BASE_DELAY) {
                        throw IOException("Animated WebP frame duration is too short.")
                    }
                    val flags = data[chunkOffset + 23].toInt()
                    // Both bits must be set, which setFrameFlags arranges for encoder output.
                    if ((flags and 0x02) == 0 || (flags and 0x01) == 0) {
                        throw IOException("Animated WebP frame composition is invalid.")
                    }
                    frameCount++
                    duration += frameDuration.toLong()
                }
            }

            offset = nextOffset + (chunkSize and 1L)
        }

        // A file without a VP8X chunk keeps width 0 and fails here.
        if (width != 512 || height != 512) {
            throw IOException("Animated WebP canvas must be 512 x 512.")
        }
        if (!isAnimated || frameCount < 2) {
            throw IOException("WebP is not animated.")
        }
        // The frame durations are summed; for example, 12 frames of 83 ms give 996 ms, which
        // passes.
        if (duration !in 16..10000) {
            throw IOException("Animated WebP duration is invalid.")
        }
    }

    /**
     * The same rules used during encoding are applied to a file on disk, and the whole file is
     * read into memory first.
     */
    fun validateFile(file: File, maxFileSizeBytes: Long) {
        if (!file.exists() || !file.isFile) {
            throw IOException("Animated WebP file is missing.")
        }
        validateWebp(file.readBytes(), maxFileSizeBytes)
    }

    // Helper to read UInt24 (Little Endian) from ByteArray
    private fun ByteArray.readUInt24(offset: Int): Int {
        if (offset < 0 || offset + 3 > size) {
            throw IOException("Truncated WebP value.")
        }

        // The result is at most 16777215 and never negative, because each byte is masked before
        // shifting.
        return (this[offset].toInt() and 0xFF) or
            ((this[offset + 1].toInt() and 0xFF) shl 8) or
            ((this[offset + 2].toInt() and 0xFF) shl 16)
    }
}
