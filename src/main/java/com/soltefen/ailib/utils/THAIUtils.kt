/*
 * Static helpers for the library: debug logging behind a flag, and placing model files in the
 * app's external files directory by copying them from assets, downloading them or unzipping them.
 * They also normalize vectors, load thumbnails, resize bitmaps to raw pixel bytes and keep an AI
 * on/off switch in SharedPreferences. Asset copies and downloads both write a .tmp sibling and
 * rename it into place, so a file under the final name is complete. Several helpers need
 * THAILib.application and give null, false or no effect when it is missing.
 */
package com.soltefen.ailib.utils

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.content.SharedPreferences
import android.util.Log

import com.github.kittinunf.fuel.Fuel
import com.huawei.agconnect.apms.instrument.BitmapFactoryInstrumentation
import com.soltefen.ailib.THAILib

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

import kotlin.math.pow
import kotlin.math.sqrt

class THAIUtils{
    companion object{
        /**
         * Gates every log call below; when false, nothing is logged.
         */
        var Debug = false

        /**
         * One-argument overloads log under the fixed tag H4c through the two-argument forms.
         */
        fun i(content : String){
            if (Debug) { i("H4c",content) }
        }
        fun e(content : String){
            if (Debug) { e("H4c",content) }
        }
        fun e(tag : String,content : String){
            if (Debug) { Log.e(tag,content) }
        }
        fun i(tag : String,content : String){
            if (Debug) { Log.e(tag,content) }
        }


        /**
         * The app-specific external files directory plus /thailib; copyDataToCache stores its
         * files here.
         */
        fun getModelDirPath() : String? {
            return THAILib.application?.getExternalFilesDir(null)?.absolutePath+"/thailib"
        }

        /**
         *@param fileName asset目录下用来拷贝的文件的文件名，同时也是目标文件的文件名
         *@return 是否拷贝成功
         */
        fun copyDataToCache(fileName: String): Boolean {
            val appCacheDir = getModelDirPath()
            // Without a usable directory nothing can be copied, so this fails early.
            if (TextUtils.isEmpty(appCacheDir)) return false
            val cacheDir = File(appCacheDir)
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val targetFile = File(appCacheDir, fileName)
            // An existing target counts as already copied; a partial copy never gets this name,
            // because the rename to it happens only after the full write.
            if (targetFile.exists()) return true

            THAILib.application ?: return false
            var fos: OutputStream? = null
            var inputStream: InputStream? = null
            try {
                fos = FileOutputStream(targetFile.absolutePath + ".tmp")
                inputStream = THAILib.application!!.assets.open(fileName)
                var size = 0
                val buffer = ByteArray(1024)
                // read returns -1 at end of stream, so the > 0 test ends the loop there.
                while (inputStream.read(buffer).also { size = it } > 0) {
                    fos.write(buffer, 0, size)
                }
                fos.flush()
                File(targetFile.absolutePath + ".tmp").renameTo(targetFile)
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    fos?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            // Success is judged by the target existing, so a failed copy or rename returns false
            // even though the exception was only printed.
            return targetFile.exists()
        }

        /**
         * Starts an asynchronous Fuel download into filePath.tmp, renames it to filePath on HTTP
         * 200 and sends progress to callback.
         */
        fun downloadFile(url : String,filePath : String, callback : IFileDownloadListener?) {
            val tmpFile = File("$filePath.tmp")
            if (!tmpFile.parentFile.exists()) {
                tmpFile.parentFile.mkdirs()
            }
            // A leftover temp file from an earlier attempt is removed so the download starts
            // fresh.
            if (tmpFile.exists()) {
                tmpFile.delete()
            }
            Fuel.download(url).fileDestination { _, _ -> tmpFile }.progress { readBytes, totalBytes ->
                // 1f is only reported once the file has been renamed
                var progress = readBytes.toFloat() / totalBytes
                // Example: 500 of 500 bytes gives 1.0, which is reported as 0.999.
                if (progress >= 1f) {
                    progress = 0.999f
                }
                callback?.onFileDownloadCallback(progress)
            }.response { _, res, _ ->
                if (res.statusCode == 200) {
                    // Any other status leaves the temp file in place and sends no final callback.
                    tmpFile.renameTo(File(filePath))
                    callback?.onFileDownloadCallback(1f)
                }
            }
        }

        /**
         *@param zipFile 输入一个压缩文件
         *@param folderPath 要提取的文件所放的目录
         *@throws IOException 当解压缩过程出错时抛出
         */
        @Throws(IOException::class)
        fun upZipFile(zipFile: File, folderPath: String) {
            // Extracts every entry of zipFile under folderPath and overwrites files that already
            // exist; the ZipFile is closed in finally even when an entry is rejected.
            val zf = ZipFile(zipFile)
            try {
            val entries: Enumeration<*> = zf.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement() as ZipEntry
                var zipEntryName = entry.name
                // macOS archive metadata is skipped rather than extracted.
                if (zipEntryName.contains("__MACOSX") || zipEntryName.contains(".DS_Store")) continue
                // Runs before anything is created for this entry, so an entry that would resolve
                // outside folderPath aborts with IOException; entries already written stay on
                // disk.
                checkEntryInFolder(folderPath, entry.name)
                if (entry.isDirectory) {
                    // folderPath is joined as a parent path here, so it needs no trailing
                    // separator for the directory to land inside it.
                    val folderPath = File(folderPath, entry.name).path
                    val itemFile = File(folderPath)
                    itemFile.mkdirs()
                    continue
                }
                // Missing parent directories are created before the file is written.
                File(folderPath, entry.name).parentFile?.mkdirs()
                // The copy runs in 1024-byte chunks, and use closes both streams even if the copy
                // throws.
                BufferedOutputStream(FileOutputStream(File(folderPath, entry.name))).use { out ->
                    var len: Int
                    val buf1 = ByteArray(1024)
                    BufferedInputStream(zf.getInputStream(entry)).use { `in` ->
                        while (`in`.read(buf1, 0, 1024).also { len = it } != -1) {
                            out.write(buf1,0,len)
                        }
                    }
                }
            }
            } finally {
                zf.close()
            }
        }

        @Throws(IOException::class)
        private fun checkEntryInFolder(folderPath: String, entryName: String) {
            // Canonical paths resolve .. and symlinks, so an entry named ../x canonicalizes to a
            // sibling of folderPath and fails the prefix test below.
            val basePath = File(folderPath, "").canonicalPath
            val targetPath = File(folderPath, entryName).canonicalPath
            // The separator is appended so that /data/out2/x does not pass as inside /data/out;
            // trimEnd avoids doubling it when basePath already ends in one.
            if (targetPath != basePath && !targetPath.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)) {
                throw IOException("Zip entry is outside of the target folder: $entryName")
            }
        }

        /**
         *@param x 需要正则化的特征向量
         *@return 返回正则化后的特征向量
         */
        fun normalizeVector(x: FloatArray?): FloatArray? {
            if (x == null) { return null }
            // L2 length of x; e.g. [3,4] gives 5, and the result is [0.6,0.8].
            val xLen = x.map { value: Float ->
                value.pow(2)
            }.sum().let {
                sqrt(it)
            }
            return FloatArray(x.size) { index: Int ->
                x[index] / xLen
            }
        }

        /**
         * @param uri 图片或视频的content Uri，也可以是以"/"开头的文件路径
         * @return Bitmap在程序中使用完毕后务必recycle不用的Bitmap
         */
        @Throws(IOException::class)
        fun getThumbnailFromUri(uri: Uri): Bitmap? {
            // Content URIs use the platform thumbnail APIs, plain paths are decoded from disk, and
            // other schemes give null.
            return if (uri.scheme == "content") {
                if (Build.VERSION.SDK_INT >= 29) {
                    // API 29 and above ask the resolver for a thumbnail of
                    // THAIEngine.thumbnailSize.
                    THAILib.application?.contentResolver?.loadThumbnail(uri, THAIEngine.thumbnailSize, null)
                } else {
                    // Older APIs read the MINI_KIND thumbnail by the numeric id in the last path
                    // segment; a URI containing video, in any case, goes to the video table.
                    if (uri.toString().contains("video", true)) {
                        MediaStore.Video.Thumbnails.getThumbnail(THAILib.application?.contentResolver, uri.lastPathSegment!!.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
                    } else {
                        MediaStore.Images.Thumbnails.getThumbnail(THAILib.application?.contentResolver, uri.lastPathSegment!!.toLong(), MediaStore.Images.Thumbnails.MINI_KIND, null)
                    }
                }
            } else if(uri.toString().startsWith("/")){
                val bfoOptions = BitmapFactory.Options()
                // Sample size 4 decodes at a quarter of the width and height, one sixteenth of the
                // pixels.
                bfoOptions.inSampleSize = 4
                BitmapFactoryInstrumentation.decodeFile(uri.toString(), bfoOptions)
            } else {
                null
            }
        }

        /**
         *@param bmp 需要缩放的图像
         *@param toWidth 缩放后的目标宽度
         *@param toHeight 缩放后的目标高度
         *@return 返回缩放后的Bitmap
         */
        fun resize(bmp: Bitmap, toWidth: Int, toHeight: Int): Bitmap {
            // The same size returns the input untouched; any real resize recycles the input, so
            // callers must not use bmp afterwards.
            if (bmp.width == toWidth && bmp.height == toHeight){
                return bmp
            }
            val res = Bitmap.createBitmap(toWidth, toHeight, Bitmap.Config.ARGB_8888)
            // A null source rect draws the whole bitmap stretched to the target, so the aspect
            // ratio is not kept; e.g. 640x480 to 112x112 squeezes the width more than the height.
            Canvas(res).drawBitmap(bmp, null, Rect(0,0,toWidth,toHeight), null)
            bmp.recycle()
            return res
        }

        /**
         *@param image 需要获取pixelArray的图像
         *@return 图片原始的像素数据
         */
        fun getPixelsRGBA(image: Bitmap): ByteArray {
            // calculate how many bytes our image consists of
            val bytes = image.byteCount
            // Sized from byteCount so copyPixelsToBuffer fits exactly; the bytes keep the bitmap's
            // own pixel layout, four per pixel for the ARGB_8888 bitmaps resize makes, so 112x112
            // gives 50176.
            val byteBuffer = ByteBuffer.allocate(bytes)
            image.copyPixelsToBuffer(byteBuffer)
            val byteArray = byteBuffer.array()
            return byteArray
        }

        /**
         * AI_Enable holds 0 when enabled and the disable time in ms when disabled; isAIEnable
         * compares it with the current time.
         */
        fun setAIEnable(enable : Boolean){
            if (enable){
                getAISP()?.edit()?.putLong("AI_Enable", 0)?.apply()
            } else {
                getAISP()?.edit()?.putLong("AI_Enable",System.currentTimeMillis())?.apply()
            }
        }

        fun isAIEnable() : Boolean {
            // -1 marks a missing key.
            var time = getAISP()?.getLong("AI_Enable", -1)
            if (time == null || time < 0){
                // The key is then reread with default 0, so a key that is still missing counts as
                // enabled.
                THAIEngine.faceRecognize.getInferenceModelName()
                time = getAISP()?.getLong("AI_Enable", 0)
            }
            // Enabled once more than ten minutes (600000 ms) have passed since the stored time;
            // e.g. disabled at T, this is false until T+600000, then true again without
            // setAIEnable(true).
            return System.currentTimeMillis() - (time ?: 0) > 10 * 60 * 1000
        }

        /**
         * The reason is stored under its own key, and setAIEnable does not clear it.
         */
        fun setAIDisableReason(reason : String){
            getAISP()?.edit()?.putString("AI_Disable_Reason", reason)?.apply()
        }

        fun getAIDisableReason() : String? {
            return getAISP()?.getString("AI_Disable_Reason", null)
        }

        fun checkFileExist(path : String?) : Boolean {
            var p = path
            var cursor : Cursor? = null
            try {
                if (p != null && p.startsWith("content://")) {
                    cursor = THAILib.application?.contentResolver?.query(Uri.parse(p), null, null, null, null)
                    p = if ((cursor?.count ?: 0) > 0) {
                        cursor!!.moveToFirst()
                        cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                    } else {
                        null
                    }
                }
                // Covers a null path, an empty string and a URI whose query found no rows or no
                // DATA value.
                if (p == null || TextUtils.isEmpty(p)) {
                    return false
                }
                return File(p).exists()
            } catch (e : Throwable){
                return false
            } finally {
                // The cursor is closed on every path, including the early returns.
                cursor?.close()
            }
        }

        /**
         * The private SharedPreferences file THAILib holds the AI flags; it is null without an
         * application, which turns the setters into no-ops and makes isAIEnable fall back to 0.
         */
        fun getAISP() : SharedPreferences? {
            return THAILib.application?.getSharedPreferences("THAILib", Context.MODE_PRIVATE)
        }
    }
}
