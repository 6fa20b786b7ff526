/*
 * Compresses images for upload into a JPEG under the external cache, and keeps running byte totals
 * as JSON in one preference key. buildCompressedPath names the output after the URI's last segment
 * or the file's hash. compressImage2 hands the source and target paths to the magick compressor.
 * addCompressSize, getCompressSize and clearCompressSizeStats update, read and drop the single
 * stored CompressSize record under that key.
 */
@file:JvmName("CompressHelper")

package upload

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.google.gson.Gson
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.moment.models.Compress
import com.seltanex.soltefen.uploader.beans.CompressSize
import files.FileUtils
import java.io.File
import prefs.PreferenceStore
import com.soltefen.th_base.utils.isContentUri
import com.soltefen.th_base.utils.isFileUri
import us.soltefen.magick.SolteFenMagick
import us.soltefen.magick.result.Result

private val gson = Gson()

fun clearCompressSizeStats() {
    try {
        PreferenceStore.getInstance().remove("upload_compress_size")
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun buildCompressedPath(context: Context, inputFilePath: String): String {
    val fileHash = when {
        inputFilePath.isContentUri() -> Uri.parse(inputFilePath).lastPathSegment
        inputFilePath.isFileUri() -> Uri.parse(inputFilePath).lastPathSegment
        else -> FileUtils.getFileHash(File(inputFilePath))
    }
    // externalCacheDir is asserted non-null, so this throws when there is no external cache
    // directory.
    return "${context.externalCacheDir!!.absolutePath}/compress/$fileHash.jpg"
}

fun getCompressSize() :CompressSize? {
    try {
        val storedJson = PreferenceStore.getInstance().getString("upload_compress_size", "")
        // Returns null both when nothing is stored and when parsing fails.
        return gson.fromJson(storedJson, CompressSize::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

fun compressImage2(filePath: String, magick: Compress.Magick): Result? {
    // compress_rate is a fraction, so 0.8 becomes 80, and toInt drops any fractional part.
    val rate = (100 * magick.compress_rate).toInt()
    val maxWidth = magick.max_width

    // 1. 准备文件路径
    val context = SolteFenApplication.getInstance()
    val compressFilePath = buildCompressedPath(context, filePath)

    // 2. 执行压缩
    return SolteFenMagick.getInstance().compressImage(
        filePath,
        maxWidth, maxWidth,
        compressFilePath,
        rate
    )
}

/**
 * 累计 soltefen 与 magick 的压缩大小
 */
fun addCompressSize(soltefenSize: Long, magickSize: Long) {
    try {
        val storedJson = PreferenceStore.getInstance().getString("upload_compress_size", "")
        val compressSize =
            if (TextUtils.isEmpty(storedJson))
                CompressSize(0, 0)
            else
                gson.fromJson(storedJson, CompressSize::class.java)

        // For example, stored totals of 100 and 40 plus inputs of 20 and 5 save 120 and 45.
        val newCompressSize = CompressSize(
            soltefen = compressSize.soltefen + soltefenSize,
            magick = compressSize.magick + magickSize
        )
        val json = gson.toJson(newCompressSize)
        PreferenceStore.getInstance().putString("upload_compress_size", json)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
