/*
 * Companion helpers for the AI module: debug-gated logging, copying a named asset once into a
 * cache subfolder, extracting zip archives into a folder, normalizing float vectors to unit
 * length, resizing bitmaps and reading raw pixel bytes. Log output appears only while debug is
 * true. copyDataToCache and upZipFile write under paths derived from getModelDirPath or chosen by
 * the caller.
 */
package com.soltefen.ai.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.zip.ZipFile
import kotlin.math.pow
import kotlin.math.sqrt

class FileUtil {


    companion object {
        /**
         * Backing flag for debug. It is false by default, so logging stays silent until a caller
         * enables it.
         */
        private var Debug = false
        var debug: Boolean
            get() = Debug
            set(value) {
                Debug = value
            }
        fun i(content: String) {
            if (debug) {
                // Routes to the two-argument overload with a fixed tag, and that overload checks
                // the flag again.
                FileUtil.i("H4c", content)
            }
        }
        fun e(content: String) {
            if (debug) {
                FileUtil.e("H4c", content)
            }
        }
        fun e(tag: String, content: String) {
            if (debug) {
                Log.e(tag, content)
            }
        }
        fun i(tag: String, content: String) {
            if (debug) {
                Log.e(tag, content)
            }
        }
        fun getModelDirPath(context: Context): String {
            // Model files live in a th-ai folder under the app cache directory, which the system
            // may clear. copyDataToCache therefore copies a file again whenever it is missing.
            return "${context.cacheDir?.absolutePath}/th-ai"
        }

        fun copyDataToCache(context: Context, fileName: String) : Boolean{
            val modelDirPath = getModelDirPath(context)
            if (TextUtils.isEmpty(modelDirPath))
                return false
            val dir = File(modelDirPath)
            if (!dir.exists()){
                dir.mkdirs()
            }
            val file = File(modelDirPath, fileName)
            // An existing file is treated as already copied; its size and contents are not
            // checked.
            if (file.exists()) {
                return true
            }
            var inputStream : InputStream? = null
            var outputStream : OutputStream? = null
            try {
                // Data is written to a .tmp sibling and renamed only at the end, so an interrupted
                // copy never leaves a partial file under the final name. Any stale temp file is
                // deleted first.
                val tmpFile = File("${file.absolutePath}.tmp")
                tmpFile.delete()
                outputStream = FileOutputStream("${file.absolutePath}.tmp")
                inputStream = context.assets.open(fileName)

                val buf = ByteArray(1024)
                var length = inputStream.read(buf)
                // read returns -1 at the end of the stream, which ends the loop.
                while (length > 0) {
                    outputStream.write(buf, 0, length)
                    length = inputStream.read(buf)
                }
                outputStream.flush()
                tmpFile.renameTo(file)
            } catch (e: IOException) {
                e.printStackTrace()
            }finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    outputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return file.exists()
        }


        @Throws(IOException::class)
        fun upZipFile(zipFile: File, folderPath: String) {
            val zip = ZipFile(zipFile)
            try {
            val entries = zip.entries()
            val buffer = ByteArray(1024)
            // Canonical target directory, used to keep entries from escaping it
            val targetDirPath = File(folderPath).canonicalPath + File.separator
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                // Entries whose name contains a macOS archive metadata marker anywhere are
                // skipped.
                if (entry.name.contains("__MACOSX") || entry.name.contains(".DS_Store")) {
                    continue
                }
                // Such entries are skipped silently rather than failing the whole extraction.
                if (!File(folderPath, entry.name).canonicalPath.startsWith(targetDirPath)) {
                    continue
                }
                if (entry.isDirectory) {
                    File(folderPath, entry.name).mkdirs()
                } else {
                    // Missing parent directories are created before the file is written.
                    File(folderPath, entry.name).parentFile?.mkdirs()
                    BufferedOutputStream(FileOutputStream(File(folderPath, entry.name))).use { bos ->
                        BufferedInputStream(zip.getInputStream(entry)).use { bis ->
                            var readLength = 0
                            // also stores each read count before the test, so only the bytes
                            // actually read are written, and the loop stops at -1.
                            while (bis.read(buffer, 0, 1024).also { readLength = it } != -1) {
                                bos.write(buffer, 0, readLength)
                            }
                        }
                    }
                }
            }
            } finally {
                // This runs even when extraction throws, and the IOException then reaches the
                // caller.
                zip.close()
            }
        }

        /**
         * Divides each element by the vector's Euclidean length. For example, [3, 4] has length 5
         * and becomes [0.6, 0.8]. A null input gives null, and an empty array gives an empty
         * array.
         */
        fun normalizeVector(x: FloatArray?): FloatArray? {
            return x?.let { x1 -> x1.map { it.toDouble().pow(2).toFloat() }.sum().let {
                sqrt(it.toDouble()).toFloat() }.let {
                squ -> x1.map { it / squ }.toFloatArray() } }
        }

        fun resize(bmp: Bitmap, toWidth: Int, toHeight: Int): Bitmap {
            // When the size already matches, the same instance is returned unchanged. Otherwise
            // the source is drawn stretched into a new ARGB_8888 bitmap and then recycled, so the
            // caller must not use bmp afterwards.
            return if (bmp.width != toWidth || bmp.height != toHeight) {
                val resized = Bitmap.createBitmap(toWidth, toHeight, Bitmap.Config.ARGB_8888)
                val c = Canvas(resized)
                c.drawBitmap(bmp, null, Rect(0, 0, toWidth, toHeight), null)
                bmp.recycle()
                resized
            } else {
                bmp
            }
        }

        fun getPixelsRGBA(image: Bitmap): ByteArray {
            // The buffer is sized from byteCount, so it holds every byte of the bitmap in its own
            // config. For example, a 2x3 ARGB_8888 image gives 24 bytes, four per pixel.
            val byteBuffer = ByteBuffer.allocate(image.byteCount)
            image.copyPixelsToBuffer(byteBuffer)
            return byteBuffer.array()
        }
    }
}
