package com.seltanex.soltefen.views.bravavan.albumsocial.video.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import com.seltanex.soltefen.views.bravavan.albumsocial.video.data.PageItemData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext

/**
 * Exports the photo player's pages to an mp4 the way PhotoFragment shows them: each page lasts
 * [PAGE_DURATION_MS] over its first picture blurred ([pictureCache]); a single picture is fitted
 * whole and zooms from 1 to 1.2, two or three pictures are stacked in rows, cropped at 1.2 and
 * slide by a tenth of the width in alternating directions. The pictures come from [bitmapCache]
 * (filled by [preloadBitmaps]); a video element is shown by its cover picture. The music at the
 * audio path, when the mp4 container takes its format, is cut to the video's length.
 */
class VideoExporter(private val context: Context) {

    /** The exported file and its length in milliseconds. */
    class ExportResult(val resultPath: String, val resultDuration: Long)

    /** Full pictures by URL, possibly cropped to the faces. */
    val bitmapCache: MutableMap<String, Bitmap> = ConcurrentHashMap()

    /** Small blurred pictures by URL, drawn as the page background. */
    val pictureCache: MutableMap<String, Bitmap> = ConcurrentHashMap()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Loads the pictures (first half of the progress), encodes the frames (second half) and adds
     * the music; the size is the screen's, scaled down to at most [MAX_SIDE] pixels on the longer
     * side. Fails with the cause when there is nothing to export or the encoder gives up.
     */
    suspend fun export(
        photoItems: List<PageItemData>,
        audioPath: String?,
        outputPath: String,
        width: Int,
        height: Int,
        onProgress: (Int) -> Unit
    ): Result<ExportResult> = withContext(Dispatchers.IO) {
        runCatching {
            require(photoItems.isNotEmpty() && width > 0 && height > 0) { "Nothing to export" }
            preloadBitmaps(photoItems, { onProgress(it / 2) }, this@VideoExporter)
            val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(width, height))
            val w = (width * scale).toInt() / 16 * 16
            val h = (height * scale).toInt() / 16 * 16
            val silent = File(context.cacheDir, "photo_player_${System.currentTimeMillis()}.mp4")
            try {
                val durationUs = encodeFrames(photoItems, w, h, silent) { onProgress(50 + it / 2) }
                addAudio(silent, audioPath, File(outputPath), durationUs)
                ExportResult(outputPath, durationUs / 1000)
            } finally {
                silent.delete()
            }
        }
    }

    /** Encodes every page to [out] (H.264 only) and returns the video's length in microseconds. */
    private suspend fun encodeFrames(
        pages: List<PageItemData>,
        width: Int,
        height: Int,
        out: File,
        onProgress: (Int) -> Unit
    ): Long {
        val mime = MediaFormat.MIMETYPE_VIDEO_AVC
        val codec = MediaCodec.createEncoderByType(mime)
        val surface = try {
            codec.configure(MediaFormat.createVideoFormat(mime, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
                setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.createInputSurface()
        } catch (e: Throwable) {
            codec.release()
            throw e
        }
        val muxer = try {
            codec.start()
            MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        } catch (e: Throwable) {
            codec.release()
            surface.release()
            throw e
        }
        var track = -1
        var written = 0
        val info = MediaCodec.BufferInfo()
        // Moves encoded frames to the muxer, timed by their order; with endOfStream until the last.
        fun drain(endOfStream: Boolean) {
            if (endOfStream) codec.signalEndOfInputStream()
            while (true) {
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (endOfStream) continue else return
                }
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    track = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                }
                if (index < 0) continue
                val buffer = codec.getOutputBuffer(index)
                if (buffer != null && track >= 0 && info.size > 0 &&
                    info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0
                ) {
                    info.presentationTimeUs = written++ * 1_000_000L / FRAME_RATE
                    muxer.writeSampleData(track, buffer, info)
                }
                codec.releaseOutputBuffer(index, false)
                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
            }
        }

        val framesPerPage = (PAGE_DURATION_MS * FRAME_RATE / 1000).toInt()
        val total = framesPerPage * pages.size
        try {
            var frame = 0
            for (page in pages) {
                for (i in 0 until framesPerPage) {
                    coroutineContext.ensureActive()
                    val canvas = if (Build.VERSION.SDK_INT >= 23) surface.lockHardwareCanvas() else surface.lockCanvas(null)
                    try {
                        drawPage(canvas, page, width, height, i.toFloat() / framesPerPage)
                    } finally {
                        surface.unlockCanvasAndPost(canvas)
                    }
                    drain(false)
                    onProgress(++frame * 100 / total)
                }
            }
            drain(true)
            return total * 1_000_000L / FRAME_RATE
        } finally {
            codec.stop()
            codec.release()
            surface.release()
            if (track >= 0) muxer.stop()
            muxer.release()
        }
    }

    /** Draws [page] at [progress] (0 until 1) of its time. */
    private fun drawPage(canvas: Canvas, page: PageItemData, width: Int, height: Int, progress: Float) {
        canvas.drawColor(Color.BLACK)
        val elements = page.elements
        pictureCache[elements[0].picture ?: ""]?.let { drawCropped(canvas, it, RectF(0f, 0f, width.toFloat(), height.toFloat()), 1f, 0f) }
        if (elements.size == 1) {
            val bitmap = bitmapCache[elements[0].picture ?: ""] ?: return
            val zoom = 1f + 0.2f * progress
            val fit = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height) * zoom
            val matrix = Matrix().apply {
                setScale(fit, fit)
                postTranslate((width - bitmap.width * fit) / 2, (height - bitmap.height * fit) / 2)
            }
            canvas.drawBitmap(bitmap, matrix, paint)
            return
        }
        // Rows of equal height, parted by a thin gap like the player's dividers.
        val rows = elements.size.coerceAtMost(3)
        val gap = height / 200f
        val rowHeight = (height - gap * (rows - 1)) / rows
        for (row in 0 until rows) {
            val bitmap = bitmapCache[elements[row].picture ?: ""] ?: continue
            val top = row * (rowHeight + gap)
            val direction = if (row % 2 == 0) -1f else 1f
            val rect = RectF(0f, top, width.toFloat(), top + rowHeight)
            drawCropped(canvas, bitmap, rect, 1.2f, direction * 0.1f * width * progress)
        }
    }

    /** Draws [bitmap] centre-cropped into [rect] at [zoom], shifted by [dx], clipped to [rect]. */
    private fun drawCropped(canvas: Canvas, bitmap: Bitmap, rect: RectF, zoom: Float, dx: Float) {
        val scale = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height) * zoom
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                rect.left + (rect.width() - bitmap.width * scale) / 2 + dx,
                rect.top + (rect.height() - bitmap.height * scale) / 2
            )
        }
        canvas.save()
        canvas.clipRect(rect)
        canvas.drawBitmap(bitmap, matrix, paint)
        canvas.restore()
    }

    /**
     * Writes [video] to [out] with the first audio track of [audioPath] cut at [durationUs]; the
     * video alone when there is no audio or the mp4 muxer refuses its format.
     */
    private fun addAudio(video: File, audioPath: String?, out: File, durationUs: Long) {
        val videoIn = MediaExtractor().apply { setDataSource(video.absolutePath); selectTrack(0) }
        val audioIn = audioPath?.takeIf { File(it).isFile }?.let { MediaExtractor().apply { setDataSource(it) } }
        val audioIndex = audioIn?.let { a ->
            (0 until a.trackCount).firstOrNull { a.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
        } ?: -1
        val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            val videoTrack = muxer.addTrack(videoIn.getTrackFormat(0))
            val audioTrack = if (audioIndex < 0) -1 else try {
                muxer.addTrack(audioIn!!.getTrackFormat(audioIndex))
            } catch (e: Exception) {
                // e.g. mp3, which the mp4 muxer of older systems does not take
                e.printStackTrace()
                -1
            }
            muxer.start()
            val buffer = ByteBuffer.allocate(4 shl 20)
            val info = MediaCodec.BufferInfo()
            fun copy(from: MediaExtractor, to: Int, untilUs: Long) {
                while (true) {
                    val size = from.readSampleData(buffer, 0)
                    if (size < 0 || from.sampleTime > untilUs) return
                    val key = from.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                    info.set(0, size, from.sampleTime, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                    muxer.writeSampleData(to, buffer, info)
                    from.advance()
                }
            }
            copy(videoIn, videoTrack, Long.MAX_VALUE)
            if (audioTrack >= 0) {
                audioIn!!.selectTrack(audioIndex)
                copy(audioIn, audioTrack, durationUs)
            }
            muxer.stop()
        } finally {
            muxer.release()
            videoIn.release()
            audioIn?.release()
        }
    }

    companion object {
        /** How long each page shows, as long as the player's page animations. */
        const val PAGE_DURATION_MS = 3000L
        const val FRAME_RATE = 25
        const val MAX_SIDE = 1920
    }
}
