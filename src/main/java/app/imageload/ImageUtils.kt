/*
 * Decodes, rotates, re-encodes and pads local images given as content URIs, file URIs or plain
 * paths, and also tests existence, measures size and reads EXIF orientation. Each public routine
 * first branches on the string form: content URIs go through the content resolver or a
 * ContentProviderClient file descriptor, file URIs through Uri.path, and anything else is used as
 * a raw path. compressImage drives the main flow: it prunes old cache files, checks existence,
 * reads size and EXIF rotation, and picks a sample size and JPEG quality from the size. It then
 * decodes with rotation via decodeBitmap, writes with saveBitmap into the "compress" folder under
 * externalCacheDir, and re-measures the result with fileSize. That cache folder is the only state
 * shared between calls.
 */
package app.imageload

import android.annotation.TargetApi
import android.content.ContentProviderClient
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import androidx.exifinterface.media.ExifInterface
import bm.LocalUriChecker
import file.FileUtils
import com.soltefen.th_base.app.THBaseApplication
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/**
 * Holds only companion functions; being abstract it cannot be instantiated, so everything is
 * called as ImageUtils.name.
 */
abstract class ImageUtils {
    companion object {
        /**
         * Header callback for ImageDecoder: it asks for a mutable bitmap and carries over only
         * inSampleSize from the BitmapFactory options, so inSampleSize 4 decodes at a quarter of
         * the width and height; all other options fields are ignored.
         */
        @TargetApi(Build.VERSION_CODES.P)
        private fun configureDecoder(options: BitmapFactory.Options?, decoder: ImageDecoder, imageInfo: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
            decoder.isMutableRequired = true;
            if (options != null && options.inSampleSize > 1) {
                decoder.setTargetSampleSize(options.inSampleSize);
            }
        }

        /**
         * 本地文件是否存在
         */
        fun fileExists(uri: String?): Boolean {
            if (TextUtils.isEmpty(uri)) {
                return false;
            }
            // A content URI whose path contains a dot is probed by opening a read descriptor, and
            // any Throwable there yields false; other content URIs are resolved through a query on
            // the MediaStore DATA column to a real file.
            if (LocalUriChecker.isContentUri(uri!!)) {
                val fileUri = Uri.parse(uri);
                if (fileUri.path!!.contains(".")) {
                    try {
                        val pfd: ParcelFileDescriptor? = THBaseApplication.getInstance()?.contentResolver?.openFileDescriptor(fileUri, "r");
                        // use closes the descriptor even when the block returns early.
                        pfd?.use {
                            return it.fileDescriptor?.valid() ?: false
                        }
                    } catch (e: Throwable) {
                    }
                } else {
                    val cursor = THBaseApplication.getInstance()?.contentResolver?.query(fileUri, null, null, null, null);
                    cursor?.use {
                        if (it.count > 0) {
                            it.moveToFirst();
                            // Only the first row is checked; a missing DATA column (index -1) or
                            // an empty or absent file falls through to false.
                            val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                            if (index >= 0) {
                                val path = cursor.getString(index);
                                val f = File(path);
                                if (f.exists() && f.length() > 0) {
                                    return true
                                }
                            }
                        }
                    }
                }
                return false
            } else if (LocalUriChecker.isFileUri(uri)) {
                // A file URI with a null path returns false, and a zero-length file counts as not
                // existing.
                val f = File(Uri.parse(uri).path ?: return false);
                if (f.exists() && f.length() > 0) {
                    return true;
                }
                return false;
            } else {
                // Anything that is neither a content URI nor a file URI is treated as a filesystem
                // path.
                val f = File(uri);
                return f.exists() && f.length() > 0;
            }
        }

        /**
         * 清除本地压缩文件缓存
         */
        fun clearCompressCache() {
            // Without an application instance nothing happens; only direct children of the
            // compress folder are deleted, and a null listing is skipped.
            if (THBaseApplication.getInstance() == null) return;
            val cacheDir = File(THBaseApplication.getInstance()?.externalCacheDir?.absolutePath + "/compress")
            val files = cacheDir.listFiles()
            if (files?.isNotEmpty() == true) {
                for (file in files) {
                    file.delete()
                }
            }
        }

        /**
         * 读取Bitmap
         *
         */
        fun decodeBitmap(bitmapPath: String?, options: BitmapFactory.Options?, rotate: Int?): Bitmap? {
            // Missing or empty sources return null before any decoder is opened.
            if (!fileExists(bitmapPath)) {
                return null
            }
            var fd: ParcelFileDescriptor? = null;
            var provider: ContentProviderClient? = null;
            var bitmap: Bitmap? = null
            // 2、ImageDecoder
            // On Android P and later, ImageDecoder.OnHeaderDecodedListener can
            // be used to modify the ImageDecoder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val listener = ImageDecoder.OnHeaderDecodedListener { decoder, info, source -> configureDecoder(options, decoder, info, source) }
                return if (LocalUriChecker.isContentUri(bitmapPath!!)) {
                    val creator =  ImageDecoder.createSource(THBaseApplication.getInstance()!!.contentResolver!!, Uri.parse(bitmapPath))
                    ImageDecoder.decodeBitmap(creator, listener)
                } else {
                    val creator = ImageDecoder.createSource(if (LocalUriChecker.isFileUri(bitmapPath)) File(Uri.parse(bitmapPath).path) else File(bitmapPath))
                    ImageDecoder.decodeBitmap(creator, listener)
                }
            } else if (LocalUriChecker.isContentUri(bitmapPath!!)) {
                val uri = Uri.parse(bitmapPath);
                provider = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(uri);
                fd = provider?.openFile(uri, "r");
                bitmap = fd?.let {
                    BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options);
                };
            } else {
                var filePath = if (LocalUriChecker.isFileUri(bitmapPath)) {
                    Uri.parse(bitmapPath).path
                } else {
                    bitmapPath
                }
                // 2、BitmapFactory.decodeFile
                bitmap = if (options == null) {
                    BitmapFactory.decodeFile(filePath)
                } else {
                    BitmapFactory.decodeFile(filePath, options)
                }
            }
            // The descriptor and provider are closed before rotation; close errors are ignored.
            try {
                fd?.close()
                provider?.close()
            } catch (e: Throwable) {
            }
            // Null or 0 skips rotation; rotateBitmap is told to recycle the unrotated source.
            if (rotate != null && rotate != 0) {
                bitmap = rotateBitmap(rotate, bitmap, true)
            }
            // A usable bitmap returns here; a null decode falls through to a second attempt with
            // decodeStream, which passes no options and so decodes at full resolution.
            if (bitmap != null && !bitmap.isRecycled) {
                return bitmap
            }

            // The second attempt reopens the source as a FileInputStream, through a new provider
            // descriptor for content URIs.
            var stream: FileInputStream? = null;
            if (LocalUriChecker.isContentUri(bitmapPath)) {
                val uri = Uri.parse(bitmapPath);
                provider = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(uri);
                fd = provider?.openFile(uri, "r");
                stream = fd?.let {
                    return@let FileInputStream(it.fileDescriptor)
                }
            } else if (LocalUriChecker.isFileUri(bitmapPath)) {
                stream = FileInputStream(Uri.parse(bitmapPath).path)
            } else {
                stream = FileInputStream(bitmapPath)
            }
            if (stream != null) {
                try {
                    bitmap = BitmapFactory.decodeStream(stream)
                } finally {
                    // A stream built on a descriptor is left open here, because the descriptor is
                    // closed just below.
                    if (fd == null) stream.close()
                }
            }
            try {
                fd?.close()
                provider?.close()
            } catch (e: Throwable) {
            }
            if (rotate != null && rotate != 0) {
                bitmap = rotateBitmap(rotate, bitmap, true)
            }
            return bitmap
        }

        /**
         * Returns -1 for missing or empty files and for read failures; content URIs report the
         * descriptor's statSize, and other sources report File.length.
         */
        fun fileSize(uri: String?): Long {
            if (!fileExists(uri)) {
                return -1
            }
            var size: Long = -1
            if (LocalUriChecker.isContentUri(uri!!)) {
                var fd: ParcelFileDescriptor? = null
                var provider: ContentProviderClient? = null
                try {
                    try {
                        val fileUri = Uri.parse(uri)
                        provider = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(fileUri)
                        fd = provider?.openFile(fileUri, "r")
                        // statSize is itself -1 when the descriptor is not a regular file, so that
                        // case also yields -1.
                        size = fd?.statSize ?: -1
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } finally {
                    try {
                        fd?.close()
                        provider?.close()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                val isFileUri = LocalUriChecker.isFileUri(uri)
                size = try {
                    if (isFileUri) {
                        File(Uri.parse(uri).path ?: return -1).length()
                    } else {
                        File(uri).length()
                    }
                } catch (e: Throwable) {
                    -1
                }
            }
            return size
        }

        /**
         * 读取照片Exif
         *
         * @return 图片旋转角度
         */
        fun readExifRotation(uri: String?): Int {
            // Returns -1 for a missing file, when reading throws, or when a content descriptor
            // cannot be opened and exifInterface stays null.
            if (!fileExists(uri)) {
                return -1
            }
            var ifDegree = -1
            var exifInterface: ExifInterface?
            var fd: ParcelFileDescriptor? = null
            var provider: ContentProviderClient? = null
            try {
                if (LocalUriChecker.isContentUri(uri!!)) {
                    val fileUri = Uri.parse(uri)
                    provider = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(fileUri)
                    fd = provider?.openFile(fileUri, "r")
                    exifInterface = fd?.fileDescriptor?.let {
                        ExifInterface(it)
                    }
                } else {
                    exifInterface = if (LocalUriChecker.isFileUri(uri)) {
                        ExifInterface(Uri.parse(uri).path!!)
                    } else {
                        ExifInterface(uri)
                    }
                }
                if (exifInterface != null) {
                    val ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // Only the three plain rotation orientations map to degrees; mirrored,
                    // transposed and undefined orientations all give 0.
                    ifDegree = when (ori) {
                        ExifInterface.ORIENTATION_ROTATE_90 -> 90
                        ExifInterface.ORIENTATION_ROTATE_180 -> 180
                        ExifInterface.ORIENTATION_ROTATE_270 -> 270
                        else -> 0
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                try {
                    fd?.close()
                    provider?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return ifDegree
        }

        /**
         * 旋转bitmap
         */
        fun rotateBitmap(rotate: Int, bitmap: Bitmap?, recycleSource: Boolean): Bitmap? {
            // Multiples of 360, including 0 and -360, return the input unchanged. Rotating about
            // the center with filter on lets createBitmap size the output to the rotated bounds,
            // so a 4000x3000 bitmap turned 90 degrees becomes 3000x4000.
            if (rotate % 360 != 0 && bitmap != null && !bitmap.isRecycled) {
                val matrix = Matrix();
                matrix.setRotate(rotate.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
                val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                // createBitmap can return the same instance, so the source is recycled only when a
                // new bitmap was made.
                if (recycleSource && bitmap != result) {
                    bitmap.recycle()
                }
                return result
            }
            return bitmap
        }

        fun saveBitmap(path: String?, bitmap: Bitmap?, quality: Int): Boolean {
            // An empty path or a null or recycled bitmap returns false without touching the disk.
            if (TextUtils.isEmpty(path) || bitmap == null || bitmap.isRecycled) return false;
            val file = File(path);
            if (!file.parentFile.exists()) {
                file.parentFile.mkdirs();
            }
            // The old target is deleted first so the later rename into its place is not blocked by
            // an existing file.
            if (file.exists()) {
                file.delete();
            }
            var stream: OutputStream? = null;
            try {
                // The JPEG is written to a sibling temp file named with the thread name and
                // current millis, then renamed onto path, so two threads saving the same path use
                // different temp files. Open and write errors propagate to the caller after the
                // stream is closed.
                val tempPath = "$path.${Thread.currentThread().name}_${System.currentTimeMillis()}"
                val tempFile = File(tempPath)
                stream = BufferedOutputStream(FileOutputStream(tempFile))
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                // Flushing before renameTo puts the buffered bytes into the temp file; the stream
                // itself is closed in finally after the rename.
                stream.flush();
                tempFile.renameTo(file)
                return true;
            } finally {
                try {
                    stream?.close();
                } catch (e: Throwable) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 清除过期的本地压缩文件缓存
         */
        fun clearExpiredCache() {
            // Deletes compress-folder entries last modified more than 14 days ago
            // (1000*60*60*24*14 = 1,209,600,000 ms); any failure, including a missing application
            // or cache dir hit by !!, is swallowed.
            try {
                val cacheDir = File(THBaseApplication.getInstance()!!.externalCacheDir!!.absolutePath + "/compress")
                val files = cacheDir.listFiles()
                if (files?.isNotEmpty() == true) {
                    for (file in files) {
                        //删除14天内无更改的文件
                        if (System.currentTimeMillis() - file.lastModified() > 1000L * 60 * 60 * 24 * 14) {
                            file.delete()
                        }
                    }
                }
            } catch (e: Throwable) {
            }
        }

        /**
         * 压缩照片
         *
         * @return fileUrl文件绝对路径 logEvent log的name errMsg
         */
        fun compressImage(filePath: String?, firstFrame: Bitmap?): Array<String?> {
            //清除过期压缩文件
            clearExpiredCache()
            // The result is always three entries: output path, log event name and error message; a
            // missing source gives a null path and an error text.
            if (!fileExists(filePath)) {
                return arrayOf(null, null, "压缩文件不存在:$filePath")
            }
            val fileSize = fileSize(filePath)
            val degree = readExifRotation(filePath)
            val targetPath: String?
            var quality: Int
            val logEvent: String?
            val option = BitmapFactory.Options()
            // Thresholds are in bytes: above 40 MiB uses sample 4 and quality 90, above 10 MiB
            // sample 2 and quality 90, above 6 MiB quality 80, and above 2 MiB quality 85. For
            // example, a 12 MiB file decodes at half size with quality 90, and a size of -1 lands
            // in the last branch.
            if (fileSize > 1024L * 1024L * 40) {
                //40m
                option.inSampleSize = 4
                quality = 90
                logEvent = "compress_log_size_4"
            } else if (fileSize > 1024L * 1024L * 10) {
                //10m
                option.inSampleSize = 2
                quality = 90
                logEvent = "compress_log_size_2"
            } else if (fileSize > 1024L * 1024L * 6) {
                quality = 80
                logEvent = "compress_quality_80"
            } else if (fileSize > 1024L * 1024L * 2) {
                quality = 85
                logEvent = "compress_quality_85"
            } else {
                logEvent = "compress_none"
                // A small file is returned untouched only when EXIF says 0; a rotation, or -1 from
                // an unreadable EXIF, still forces a re-encode at quality 90.
                if (degree == 0) {
                    //返回本地文件
                    return arrayOf(filePath!!, logEvent, null)
                }
                quality = 90
            }
            var msg: String? = null;
            var compressMsg: String? = null
            var bitmap: Bitmap? = null;
            try {
                // coerceAtLeast(0) turns a -1 rotation into no rotation. A null decode or a thrown
                // error falls back to firstFrame, and the error text is kept in msg.
                try {
                    //读取Bitmap
                    bitmap = decodeBitmap(filePath, option, degree.coerceAtLeast(0)) ?: firstFrame
                } catch (error: Throwable) {
                    msg = error.message;
                    bitmap = firstFrame;
                }
                if (bitmap != null && !bitmap.isRecycled) {
                    try {
                        // The cache name comes from the last URI segment or the file name, so two
                        // sources with the same name share one ".tmp" file.
                        val tagName = if (LocalUriChecker.isContentUri(filePath!!)) {
                            Uri.parse(filePath).lastPathSegment?.toString()
                        } else if (LocalUriChecker.isFileUri(filePath)) {
                            Uri.parse(filePath).lastPathSegment?.toString()
                        } else {
                            File(filePath).name
                        }
                        //创建临时压缩文件
                        targetPath = THBaseApplication.getInstance()!!.externalCacheDir!!.absolutePath + "/compress/$tagName" + ".tmp";
                        var result = -1L;
                        //对比压缩
                        if (saveBitmap(targetPath, bitmap, quality)) {
                            result = fileSize(targetPath)
                            if (result > 1024 * 1024 * 2) {
                                quality -= 10
                                if (saveBitmap(targetPath, bitmap, quality)) {
                                    result = fileSize(targetPath)
                                    if (result > 1024 * 1024 * 4) {
                                        //压缩分辨率
                                        bitmap.recycle()
                                        option.inSampleSize = 2
                                        bitmap = decodeBitmap(filePath, option, degree.coerceAtLeast(0))
                                        if (saveBitmap(targetPath, bitmap, 90)) {
                                            result = fileSize(targetPath)
                                        }
                                    }
                                }
                            }
                            // The compressed file is used only when it is strictly smaller than
                            // the source; otherwise the original path is returned with
                            // "compress_big", and the temp file stays in the cache.
                            return if (result < fileSize) {
                                arrayOf(targetPath, logEvent, null)
                            } else {
                                //返回本地文件
                                arrayOf(filePath, "compress_big", null)
                            }
                        } else return arrayOf(null, logEvent, "压缩失败:$compressMsg - $msg")
                    } catch (error: Throwable) {
                        // The error is recorded and control falls to the final failure result once
                        // finally has run.
                        compressMsg = error.message
                    }
                } else return arrayOf(null, logEvent, "压缩获取图片失败:$msg")
            } finally {
                // Whatever bitmap is held is recycled here, including a firstFrame passed in by
                // the caller, so callers must not reuse it afterwards.
                bitmap?.recycle()
            }
            return arrayOf(null, logEvent, "压缩失败:$compressMsg - $msg")
        }

        /**
         * 把文件填充到指定大小（KB）
         */
        @Throws(IOException::class)
        fun padFileToSize(file: File?, destPath: String?, sizeKb: Long) {
            // A null or empty source is ignored without error.
            if (file == null || file.length() < 1) return
            var path = destPath
            if (TextUtils.isEmpty(path)) {
                path = file.absolutePath
            }
            // Kilobytes become bytes, so 500 gives 512,000.
            val sizeByte = sizeKb * 1024
            // Only in-place padding of a file already larger than the target returns early; a
            // separate destination always gets a copy, even when no padding is needed.
            if (file.absolutePath == path && file.length() > sizeByte) {
                return
            }
            // Padding is done on a ".ftmp" copy so the source stays intact until the final rename.
            val tmpFile = File(file.absolutePath + ".ftmp")
            FileUtils.copyFile(file, tmpFile)
            FileOutputStream(tmpFile, true).use { fos ->
                val buff = ByteArray(1024 * 80)
                // Whole 80 KiB zero blocks are appended until the target is reached, so the result
                // can overshoot by up to 81,919 bytes. For example, 300,000 bytes padded to
                // 512,000 needs three blocks and ends at 545,760.
                while (tmpFile.length() < sizeByte) {
                    fos.write(buff)
                }
            }
            // GPS and date tags are copied from the source onto the padded copy; failures are only
            // printed, and the copy is still renamed.
            try {
                val sourceInfo = ExifInterface(file)
                val destInfo = ExifInterface(tmpFile);
                destInfo.setAttribute(ExifInterface.TAG_GPS_LATITUDE, sourceInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE))
                destInfo.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, sourceInfo.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))
                destInfo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, sourceInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))
                destInfo.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, sourceInfo.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))
                destInfo.setAttribute(ExifInterface.TAG_DATETIME, sourceInfo.getAttribute(ExifInterface.TAG_DATETIME))
                destInfo.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, sourceInfo.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))
                destInfo.saveAttributes();
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The padded copy is moved to path, which is the source file itself when no
            // destination was given.
            tmpFile.renameTo(File(path))
        }
    }
}
