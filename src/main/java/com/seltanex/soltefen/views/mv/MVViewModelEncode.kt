package com.seltanex.soltefen.views.mv

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.libpag.PAGFile
import org.libpag.PAGView
import java.io.File
import java.nio.ByteBuffer
import kotlin.jvm.internal.Ref

/** Number of frames of [pagFile] at [MVViewModel.PAG_FRAME_RATE]; 0 when it reports no duration. */
internal fun pagFrameCount(pagFile: PAGFile): Int =
    (pagFile.duration() * MVViewModel.PAG_FRAME_RATE / 1_000_000L).toInt()

/**
 * Encodes frames [startFrame] until [endFrame] of [pagFile] to "<cache>/mv_[tagName].mp4" (H.264,
 * MediaCodec with an input surface) and returns its path. Each frame is drawn by a PAGView at that
 * frame's progress and handed to [MVViewModel.replaceImageCallback]; [updateProgress] gets this
 * part's frames done. Throws IllegalStateException when the file has no size or frames to render.
 */
internal fun MVViewModel.encodePagFrames(
    scope: CoroutineScope,
    tagName: String,
    pagFile: PAGFile,
    startFrame: Int,
    endFrame: Int,
    updateProgress: (Int) -> Unit,
): String {
    val width = pagFile.width() / 2 * 2
    val height = pagFile.height() / 2 * 2
    val fileFrames = pagFrameCount(pagFile)
    check(width > 0 && height > 0 && fileFrames > 0 && endFrame > startFrame) {
        "The video template can't be rendered: ${pagFile.path()}"
    }
    val out = File(context.cacheDir, "mv_$tagName.mp4")
    val mime = MediaFormat.MIMETYPE_VIDEO_AVC
    val codec = MediaCodec.createEncoderByType(mime)
    codec.configure(MediaFormat.createVideoFormat(mime, width, height).apply {
        setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4)
        setInteger(MediaFormat.KEY_FRAME_RATE, MVViewModel.PAG_FRAME_RATE)
        setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
    }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    val surface = codec.createInputSurface()
    codec.start()
    val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    var track = -1
    var written = 0
    val info = MediaCodec.BufferInfo()
    // Moves encoded frames to the muxer, timed by their order; with endOfStream until the last one.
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
                info.presentationTimeUs = written++ * 1_000_000L / MVViewModel.PAG_FRAME_RATE
                muxer.writeSampleData(track, buffer, info)
            }
            codec.releaseOutputBuffer(index, false)
            if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
        }
    }

    val view = PAGView(context)
    view.composition = pagFile
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    )
    view.layout(0, 0, width, height)
    val frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(frame)
    val done = Ref.BooleanRef()
    val callback = PagBitmapCallback(
        done, Ref.IntRef(), pagFile, Ref.IntRef(), this, updateProgress,
        RectF(0f, 0f, width.toFloat(), height.toFloat()), endFrame - startFrame
    )
    encoderSurfaces[pagFile] = surface
    try {
        var index = startFrame
        while (!done.element) {
            scope.ensureActive()
            frame.eraseColor(Color.BLACK)
            view.progress = index++.toDouble() / fileFrames
            view.draw(canvas)
            callback(frame)
            drain(false)
        }
        drain(true)
        return out.absolutePath
    } finally {
        encoderSurfaces.remove(pagFile)
        codec.stop()
        codec.release()
        surface.release()
        if (track >= 0) muxer.stop()
        muxer.release()
        frame.recycle()
    }
}

/**
 * Joins the mp4 files [parts] (one video track each) one after another into [out], with the audio
 * at [audioPath] when there is one, cut to the video's length. The parts are deleted afterwards.
 */
internal fun mergeVideoParts(parts: List<String>, audioPath: String, out: File) {
    val extractors = parts.map { path -> MediaExtractor().apply { setDataSource(path); selectTrack(0) } }
    val audio = audioPath.takeIf { it.isNotEmpty() && File(it).exists() }?.let { MediaExtractor().apply { setDataSource(it) } }
    val audioIndex = audio?.let { a ->
        (0 until a.trackCount).firstOrNull { a.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true }
    } ?: -1
    val muxer = MediaMuxer(out.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
    try {
        val videoTrack = muxer.addTrack(extractors[0].getTrackFormat(0))
        val audioTrack = if (audioIndex >= 0) muxer.addTrack(audio!!.getTrackFormat(audioIndex)) else -1
        muxer.start()
        val buffer = ByteBuffer.allocate(4 shl 20)
        val info = MediaCodec.BufferInfo()
        // Copies samples until the end or [untilUs], shifted by [offsetUs]; returns the last sample's time.
        fun copy(from: MediaExtractor, to: Int, offsetUs: Long, untilUs: Long): Long {
            var last = 0L
            while (true) {
                val size = from.readSampleData(buffer, 0)
                if (size < 0 || from.sampleTime > untilUs) return last
                last = from.sampleTime
                val key = from.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                info.set(0, size, offsetUs + last, if (key) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                muxer.writeSampleData(to, buffer, info)
                from.advance()
            }
        }
        var offset = 0L
        for (part in extractors) {
            offset += copy(part, videoTrack, offset, Long.MAX_VALUE) + 1_000_000L / MVViewModel.PAG_FRAME_RATE
        }
        if (audioTrack >= 0) {
            audio!!.selectTrack(audioIndex)
            copy(audio, audioTrack, 0, offset)
        }
        muxer.stop()
    } finally {
        muxer.release()
        extractors.forEach { it.release() }
        audio?.release()
        parts.forEach { File(it).delete() }
    }
}
