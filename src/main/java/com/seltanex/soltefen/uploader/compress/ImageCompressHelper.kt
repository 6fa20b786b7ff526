package com.seltanex.soltefen.uploader.compress

import android.graphics.Bitmap
import android.net.Uri
import com.lorbelix.lubankt.Luban
import com.seltanex.soltefen.SolteFenApplication
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import java.io.File
import me.garvanor.foundation.helper.LogHelper

object ImageCompressHelper {

    /**
     * The directory is created on first use so every compress call can write into it, and later
     * calls reuse the same path.
     */
    private fun getCompressPath(): String {
        val compressDir = File(SolteFenApplication.getInstance().externalCacheDir, "luban/tempDir")
        if (!compressDir.exists()) {
            compressDir.mkdirs()
        }
        return compressDir.absolutePath
    }

    /**
     * The filter returns false for any path whose text contains ".gif" anywhere, including a name
     * like "a.gif.jpg".
     */
    private fun compressPath(path: String) = Luban.with().load(path).filter { !it.contains(".gif") }

    /**
     * URIs are judged by the MIME type the ContentResolver reports, not by their text.
     */
    private fun compressUri(uri: Uri) = Luban.with().load(uri).filter {
        !MimeType.isGif(SolteFenApplication.getInstance().contentResolver.getType(it))
    }

    fun feedbackCompress(path: String?): File? {
        if (path == null) {
            LogHelper.e("pribevia_compress", "压缩失败：路径为空")
            return null
        }
        val startTime = System.currentTimeMillis();
        try {
            val compressFuture = when {
                path.startsWith("content://") -> compressUri(Uri.parse(path))
                else -> compressPath(path)
            }
            // These settings, ignoreBy(1024) and quality 70, are lower than simpleCompress's 3 *
            // 1024 and 95.
            val file = compressFuture.setOutPutDir(getCompressPath()).ignoreBy(1024).quality(70).format(Bitmap.CompressFormat.JPEG).get()
            LogHelper.e("pribevia_compress", "压缩耗时：${System.currentTimeMillis() - startTime}ms")
            LogHelper.e("H4c", "TTT:" + (System.currentTimeMillis() - startTime));
            return file
        } catch (e: Exception) {
            LogHelper.e("pribevia_compress", "压缩失败：$e")
            return null
        }
    }

    fun simpleCompress(path: String?): File? {
        if (path == null) {
            LogHelper.e("pribevia_compress", "压缩失败：路径为空")
            return null
        }
        val startTime = System.currentTimeMillis();
        try {
            val compressFuture = when {
                path.startsWith("content://") -> compressUri(Uri.parse(path))
                else -> compressPath(path)
            }
            val file = compressFuture.setOutPutDir(getCompressPath()).ignoreBy(3 * 1024).quality(95).format(Bitmap.CompressFormat.JPEG).get()
            LogHelper.e("pribevia_compress", "压缩耗时：${System.currentTimeMillis() - startTime}ms")
            return file
        } catch (e: Exception) {
            // Unlike feedbackCompress, a failure here is also recorded with the exception text
            // under the event A_luban_compress.
            THStatisticsUtils.recordEventOnlyToOurServer("A_luban_compress","压缩失败："+e)
            LogHelper.e("pribevia_compress", "压缩失败：$e")
            return null
        }
    }

    private fun simpleCompressTX(vararg paths: String?): List<File>? {
        val startTime = System.currentTimeMillis();
        try {
            // A null entry makes the safe call yield null, which is not equal to false, so it is
            // filtered out along with GIF names.
            val files = Luban.with().load(*paths).setOutPutDir(getCompressPath()).filter {
                it?.contains(".gif") == false
            }.ignoreBy(3 * 1024).quality(95).format(Bitmap.CompressFormat.JPEG).get()
            LogHelper.e("pribevia_compress", "压缩耗时：${System.currentTimeMillis() - startTime}ms")
            return files
        } catch (e: Exception) {
            LogHelper.e("pribevia_compress", "压缩失败：$e")
            LogHelper.e("pribevia_compress", "压缩失败：路径为空")
            return null
        }
    }

    private fun simpleCompressTX(vararg uriList: Uri): List<File>? {
        val startTime = System.currentTimeMillis();
        try {
            val files = Luban.with().load(*uriList).setOutPutDir(getCompressPath()).filter {
                // A null URI skips the let block and fails the == true check, so it is filtered
                // out like a GIF.
                it?.let {
                    !MimeType.isGif(SolteFenApplication.getInstance().contentResolver.getType(it))
                } == true
            }.ignoreBy(3 * 1024).quality(95).format(Bitmap.CompressFormat.JPEG).get()
            LogHelper.e("pribevia_compress", "压缩耗时：${System.currentTimeMillis() - startTime}ms")
            return files
        } catch (e: Exception) {
            LogHelper.e("pribevia_compress", "压缩失败：$e")
            LogHelper.e("pribevia_compress", "压缩失败：路径为空")
            return null
        }
    }
}
