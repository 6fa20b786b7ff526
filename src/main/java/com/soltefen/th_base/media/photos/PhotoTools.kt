package com.soltefen.th_base.media.photos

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
import com.soltefen.th_base.app.THBaseApplication
import com.soltefen.th_base.media.FileTools
import com.soltefen.th_base.utils.isContentUri
import com.soltefen.th_base.utils.isFileUri
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Holds no instance state; every member lives in the companion object, so callers use them as
 * PhotoTools.name(...) and they share only the application's external cache directory.
 */
@Suppress("unused")
class PhotoTools {
    companion object {
        @Throws(IOException::class)
        fun smartPhotoFattening(src: File?, dstPath: String?, targetSizeKB: Long) {
            // A missing or empty source is a silent no-op rather than an error.
            if (src == null || src.length() < 1) {
                return
            }
            val newPath = when {
                dstPath.isNullOrEmpty() -> {
                    src.absolutePath
                }
                else -> {
                    dstPath
                }
            }
            // Example: targetSizeKB = 500 gives 512000 bytes; a 300000-byte file receives three
            // 81920-byte chunks, ending at 545760, so the result can exceed the target by up to
            // one chunk.
            val targetSize = 1024 * targetSizeKB
            // Padding in place is skipped when the source is already larger than the target; a
            // copy to a different destination is still written.
            if (src.absolutePath == newPath && src.length() > targetSize) return
            val tempFile = File("${src.absolutePath}.ftmp")
            FileTools.append(src, tempFile)
            FileOutputStream(tempFile, true).use { stream ->
                val bytes = ByteArray(1024 * 80)
                // The unbuffered FileOutputStream lets tempFile.length() grow with each write, so
                // this loop ends as soon as the target is reached or passed.
                while (tempFile.length() < targetSize) {
                    stream.write(bytes)
                }
            }
            // Copies only the GPS position and the two date/time tags from the source EXIF into
            // the padded file; a failure here is printed and padding continues without them.
            try {
                val lastExif = ExifInterface(src)
                val newExif = ExifInterface(tempFile)
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, lastExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE))
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, lastExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF))
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, lastExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE))
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, lastExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF))
                newExif.setAttribute(ExifInterface.TAG_DATETIME, lastExif.getAttribute(ExifInterface.TAG_DATETIME))
                newExif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, lastExif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))
                newExif.saveAttributes()
            } catch (error: Throwable) {
                error.printStackTrace()
            }
            // When the rename fails, the padded temp file is removed and the caller gets an
            // IOException naming the destination.
            if (!tempFile.renameTo(File(newPath))) {
                tempFile.delete()
                throw IOException("Failed to move padded file to $newPath")
            }
        }


        /*压缩photo，
        * 返回三个元素，第一个参数：压缩文件路径，为空表示压缩失败。第二个参数：压缩模式，如果是 "compress_none"表示无需压缩，直接使用源文件路径。第三个参数：错误信息
        * 备注：从文件加载bitmap失败时，使用参数bitmapInCache
        * */
        fun smartCompressPhotoBG(inputFilePath: String?, bitmapInCache: Bitmap?): Array<String?> {
            // Files over 14 days old are removed from the compress cache before each run, so
            // earlier outputs can vanish between calls.
            smartClearCompressCacheDir()
            if (!checkPhotoExistsBG(inputFilePath)) {
                return arrayOf(null, null, "压缩文件不存在:$inputFilePath")
            }

            // Size thresholds pick the strategy: above 40 MB decode at 1/4 scale, above 10 MB at
            // 1/2, above 6 MB keep full size at quality 80, above 2 MB at quality 85. Example: a
            // 12 MB photo gets inSampleSize 2 and quality 90.
            val inputSize = getPhotoFileSizeBG(inputFilePath)
            val photoOrientationBG = getPhotoOrientationBG(inputFilePath)
            val opts = BitmapFactory.Options()

            var logKey = "compress_none"
            var quality = 90

            when {
                inputSize > 1024 * 1024 * 40 -> {
                    opts.inSampleSize = 4
                    logKey = "compress_log_size_4"
                    quality = 90
                }
                inputSize > 1024 * 1024 * 10 -> {
                    opts.inSampleSize = 2
                    logKey = "compress_log_size_2"
                    quality = 90
                }
                inputSize > 1024 * 1024 * 6 -> {
                    logKey = "compress_quality_80"
                    quality = 80
                }
                inputSize > 1024 * 1024 * 2 -> {
                    logKey = "compress_quality_85"
                    quality = 85
                }
                else -> {
                    // Small photos are returned untouched only when upright; any other
                    // orientation, including -1 from a failed EXIF read, falls through so the
                    // image is re-encoded with logKey "compress_none" at quality 90.
                    if (photoOrientationBG == 0) {
                        return arrayOf(inputFilePath!!, "compress_none", null)
                    }
                }
            }

            var outSize = 0L
            var loadBitmapBGE: Throwable? = null
            var tempBitmap: Bitmap? = null

            // Whichever bitmap ends up in tempBitmap, including a caller-supplied bitmapInCache,
            // is recycled in the finally block, so callers must not use bitmapInCache after this
            // call.
            try {
                //从文件加载bitmap
                tempBitmap = try {
                    //调整方向
                    getBitmapFromPathBG(inputFilePath, opts, photoOrientationBG)
                } catch (e: Throwable) {
                    // The load error is kept, not thrown, so its message can be appended to later
                    // failure results.
                    loadBitmapBGE = e
                    null
                }
                //文件加载失败，使用容器bitmap
                if (tempBitmap == null) {
                    tempBitmap = bitmapInCache
                }
                if (tempBitmap == null || tempBitmap.isRecycled) {
                    return arrayOf(null, logKey,"压缩获取图片失败:${loadBitmapBGE?.message}")
                }

                // Output is named after the input's last URI segment or file name plus ".tmp", so
                // two inputs with the same name share one output file.
                val fileName = when {
                    isContentUri(inputFilePath!!) -> {
                        val uri = Uri.parse(inputFilePath)
                        uri.lastPathSegment
                    }
                    isFileUri(inputFilePath) -> {
                        val uri = Uri.parse(inputFilePath)
                        uri.lastPathSegment
                    }
                    else -> {
                        File(inputFilePath).name
                    }
                }

                val outputFilePath = THBaseApplication.getInstance()!!.externalCacheDir!!.absolutePath + "/compress/" + "$fileName.tmp"

                if (!saveBitmapToFile(outputFilePath, tempBitmap, quality)) {
                    return arrayOf(null, logKey, "压缩失败:null - ${loadBitmapBGE?.message}")
                }

                outSize = getPhotoFileSizeBG(outputFilePath)

                // Second pass: output over 2 MB is re-saved 10 quality points lower, e.g. 85
                // becomes 75.
                if (outSize > 1024 * 1024 * 2) {
                    quality -= 10
                    //还是太大，降低质量
                    if (saveBitmapToFile(outputFilePath, tempBitmap, quality)) {
                        outSize = getPhotoFileSizeBG(outputFilePath)
                        // Third pass: if that still exceeds 4 MB, the source is decoded again at
                        // half resolution with the same rotation and saved at quality 90.
                        if (outSize > 1024 * 1024 * 4) {
                            // The old bitmap is recycled before re-decoding so two full-size
                            // bitmaps are never held at once.
                            tempBitmap.recycle()

                            //如果这样还不行，就降低分辨率
                            opts.inSampleSize = 2
                            tempBitmap = getBitmapFromPathBG(inputFilePath, opts, photoOrientationBG)

                            if (saveBitmapToFile(outputFilePath, tempBitmap, 90)) {
                                outSize = getPhotoFileSizeBG(outputFilePath)
                            }
                        }
                    }
                }
                // The re-encoded file is used only when it is strictly smaller than the source;
                // otherwise the source path is returned with "compress_big". A failed size lookup
                // gives inputSize -1, which always leads to this fallback.
                return if (outSize < inputSize) {
                    arrayOf(outputFilePath, logKey, null)
                } else {
                    arrayOf(inputFilePath, "compress_big", null)
                }
            } catch (error: Throwable) {
                // Any exception, including one thrown by the re-decode in the third pass, becomes
                // a failure result carrying both this error's message and any earlier load error.
                return arrayOf(null, logKey, "压缩失败:${error.message} - ${loadBitmapBGE?.message}")
            } finally {
                tempBitmap?.recycle()
            }
        }

        /**
         * Returns the byte size for any of the three input forms, or -1 when the photo fails the
         * existence check or its size cannot be read.
         */
        fun getPhotoFileSizeBG(filePath: String?): Long {
            if (!checkPhotoExistsBG(filePath)) {
                return -1L
            }
            when {
                isContentUri(filePath!!) -> {
                    var client: ContentProviderClient? = null
                    var fd: ParcelFileDescriptor? = null
                    return try {
                        val uri = Uri.parse(filePath)
                        val context = THBaseApplication.getInstance()
                        val resolver = context?.contentResolver
                        // For content URIs the size comes from the provider's file descriptor;
                        // statSize is -1 when the descriptor does not refer to a regular file.
                        client = resolver?.acquireContentProviderClient(uri)
                        if (client != null) {
                            try {
                                fd = client.openFile(uri, "r")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        fd?.statSize ?: -1L
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1L
                    } finally {
                        // The descriptor is closed before the provider client, and a failure while
                        // closing is only printed.
                        try {
                            fd?.close()
                            client?.close()
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
                isFileUri(filePath) -> {
                    return try {
                        val uri = Uri.parse(filePath)
                        val path = uri.path ?: return -1
                        File(path).length()
                    } catch (e: Throwable) {
                        -1
                    }
                }
                else -> {
                    return try {
                        File(filePath).length()
                    } catch (e: Throwable) {
                        -1
                    }
                }
            }
        }

        /**
         * Returns the EXIF rotation in degrees (0, 90, 180 or 270), or -1 when the photo is
         * missing or its EXIF cannot be read; mirrored orientations and a missing tag map to 0.
         */
        fun getPhotoOrientationBG(filePath: String?): Int {
            if (!checkPhotoExistsBG(filePath)) {
                return -1
            }

            var client: ContentProviderClient? = null
            var fd: ParcelFileDescriptor? = null

            var orientation = 0

            try {
                var exif: ExifInterface? = null
                when {
                    isContentUri(filePath!!) -> {
                        val uri = Uri.parse(filePath)
                        val context = THBaseApplication.getInstance()
                        val resolver = context?.contentResolver
                        client = resolver?.acquireContentProviderClient(uri)
                        // Content URIs are read through the provider's raw file descriptor, which
                        // stays open until the finally block below closes it.
                        fd = client?.openFile(uri, "r")
                        val inputStream = fd?.fileDescriptor
                        if (inputStream != null) {
                            exif = ExifInterface(inputStream)
                        }
                    }
                    isFileUri(filePath) -> {
                        val uri = Uri.parse(filePath)
                        exif = ExifInterface(uri.path!!)
                    }
                    else -> {
                        exif = ExifInterface(filePath)
                    }
                }

                if (exif == null) {
                    return -1
                }

                // A missing orientation tag defaults to ORIENTATION_NORMAL and so to 0 degrees.
                val anInt = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                orientation = when (anInt) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                return -1
            } finally {
                try {
                    fd?.close()
                    client?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()

                }
            }
            return orientation
        }

        //检查文件是否存在,支持content://
        fun checkPhotoExistsBG(filePath: String?): Boolean {
            // Null or empty input counts as missing; for file paths and file URIs a zero-length
            // file also counts as missing.
            if (filePath.isNullOrEmpty()) return false
            when {
                isContentUri(filePath) -> {
                    val uri = Uri.parse(filePath)
                    // Content URIs whose path contains a dot are checked by opening a descriptor
                    // and testing its validity; all others are resolved through the MediaStore
                    // DATA column to a real path that must exist and be non-empty.
                    if (uri.path!!.contains(".")) {
                        try {
                            val contentResolver = THBaseApplication.getInstance()?.contentResolver
                                    ?: return false
                            contentResolver.openFileDescriptor(uri, "r")?.use {
                                // Returning from inside use still closes the descriptor.
                                return it.fileDescriptor?.valid() ?: false
                            }
                        } catch (exception: Throwable) {
                            return false
                        }
                        return false
                    }
                    val contentResolver = THBaseApplication.getInstance()?.contentResolver
                            ?: return false
                    val cursor = contentResolver.query(uri, null, null, null, null)
                            ?: return false
                    cursor.use { cur ->
                        if (cur.count <= 0) {
                            return false
                        }
                        cur.moveToFirst()
                        val i1 = cur.getColumnIndex(MediaStore.Images.Media.DATA) //索引值
                        if (i1 < 0) {
                            return false
                        }
                        val path = cur.getString(i1) //图片路径
                        val file = File(path)
                        return file.exists() && file.length() > 0
                    }
                }
                isFileUri(filePath) -> {
                    val uri = Uri.parse(filePath)
                    val path = uri.path ?: return false
                    val file = File(path)
                    return file.exists() && file.length() > 0
                }
                else -> {
                    val file = File(filePath)
                    return file.exists() && file.length() > 0
                }
            }
        }

        //设置bitmap角度
        fun rotateBitmap(degrees: Int, bitmap: Bitmap?, recycleOld: Boolean): Bitmap? {
            // Multiples of 360 (including negatives such as -360), null and recycled bitmaps come
            // back unchanged.
            if (degrees % 360 == 0 || bitmap == null || bitmap.isRecycled) {
                return bitmap
            }
            val matrix = Matrix()
            //放在中央
            matrix.setRotate(degrees.toFloat(), bitmap.width / 2f, bitmap.height / 2f)
            // Filtering is on so rotated pixels are interpolated; createBitmap can hand back the
            // same instance, which is why the old bitmap is recycled only when a different one was
            // returned.
            val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (recycleOld && bitmap != rotatedBitmap) {
                bitmap.recycle()
            }
            return rotatedBitmap
        }

        //获取图片，方向，支持压缩,支持contentUri
        fun getBitmapFromPathBG(filePath: String?, options: BitmapFactory.Options?, orientation: Int?): Bitmap? {
            // Decodes a bitmap, applying the sample size from options and rotating by orientation
            // degrees; returns null when the photo fails the existence check.
            if (!checkPhotoExistsBG(filePath)) {
                return null
            }

            var client: ContentProviderClient? = null
            var fd: ParcelFileDescriptor? = null
            var bitmap: Bitmap? = null
            // On API 28 and later ImageDecoder is used and the method returns here, before the
            // rotation and fallback steps, so orientation is not applied on this path and decode
            // exceptions propagate to the caller.
            if (Build.VERSION.SDK_INT >= 28) {
                // The header callback is the only place where ImageDecoder accepts a sample size;
                // a mutable bitmap is requested, and only inSampleSize is taken from options.
                val onHeaderDecodedListener = ImageDecoder.OnHeaderDecodedListener { imageDecoder: ImageDecoder, _: ImageDecoder.ImageInfo?, _: ImageDecoder.Source? ->
                    imageDecoder.isMutableRequired = true
                    //设置压缩 sampleSize,放在这里
                    if (options != null && options.inSampleSize > 1) {
                        imageDecoder.setTargetSampleSize(options.inSampleSize)
                    }
                }
                if (isContentUri(filePath!!)) {
                    bitmap = THBaseApplication.getInstance()!!.contentResolver!!.let { ImageDecoder.createSource(it, Uri.parse(filePath)) }
                            .let { ImageDecoder.decodeBitmap(it, onHeaderDecodedListener) }
                } else {
                    bitmap = ImageDecoder.createSource(
                            if (isFileUri(filePath))
                                File(Uri.parse(filePath).path)
                            else File(filePath)
                    ).let { ImageDecoder.decodeBitmap(it, onHeaderDecodedListener) }
                }
                return bitmap
            } else {
                //获取bitmap,先获取bitmap
                try {
                    when {
                        isContentUri(filePath!!) -> {
                            val uri = Uri.parse(filePath)
                            client = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(uri)
                            fd = client?.openFile(uri, "r")
                            // Below API 28 content URIs are decoded straight from the provider's
                            // file descriptor with the given options.
                            bitmap = fd?.let { BitmapFactory.decodeFileDescriptor(it.fileDescriptor, null, options) }
                        }
                        else -> {
                            val path = when {
                                isFileUri(filePath) -> {
                                    Uri.parse(filePath).path
                                }
                                else -> {
                                    filePath
                                }
                            }
                            bitmap = if (options == null)
                                BitmapFactory.decodeFile(path)
                            else
                                BitmapFactory.decodeFile(path, options)
                        }
                    }
                } finally {
                    try {
                        fd?.close()
                        client?.close()
                    } catch (e: Throwable) {
                    }
                }
            }


            // Rotation recycles the unrotated bitmap, so at most one decoded copy survives.
            if (orientation != null && orientation != 0) {
                bitmap = rotateBitmap(orientation, bitmap, true)
            }
            if (bitmap != null && !bitmap.isRecycled) {
                return bitmap
            }

            //如果上面失败，重新获取
            try {
                val inputStream = when {
                    isContentUri(filePath!!) -> {
                        val uri = Uri.parse(filePath)
                        // The client and descriptor variables are reused; the first pair was
                        // already closed by the earlier finally block.
                        client = THBaseApplication.getInstance()?.contentResolver?.acquireContentProviderClient(uri)
                        fd = client?.openFile(uri, "r")
                        if (fd != null) {
                            FileInputStream(fd.fileDescriptor)
                        } else null
                    }
                    else -> {
                        val innerFilePath = when {
                            isFileUri(filePath) -> {
                                Uri.parse(filePath).path
                            }
                            else -> {
                                filePath
                            }
                        }
                        FileInputStream(innerFilePath)
                    }
                }
                if (inputStream != null) {
                    bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
                }
            } finally {
                try {
                    fd?.close()
                    client?.close()
                } catch (e: Throwable) {
                }
            }
            if (orientation != null && orientation != 0) {
                bitmap = rotateBitmap(orientation, bitmap, true)
            }
            return bitmap
        }

        //保存图片到文件，先写入临时文件再重命名
        @Throws(Throwable::class)
        fun saveBitmapToFile(filePath: String?, img: Bitmap?, quality: Int): Boolean {
            if (TextUtils.isEmpty(filePath) || img == null || img.isRecycled) {
                return false
            }
            val newFile = File(filePath)
            // Missing parent directories are created, and an existing target is deleted up front,
            // so on failure the old file is gone too.
            if (!newFile.parentFile.exists()) {
                newFile.parentFile.mkdirs()
            }
            if (newFile.exists()) {
                newFile.delete()
            }
            var stream: BufferedOutputStream? = null
            var saved = false
            try {
                // The temp name adds the current thread name and a millisecond timestamp, so
                // concurrent saves to the same target write to different temp files.
                val tempFileName = "$filePath.${Thread.currentThread().name}_${System.currentTimeMillis()}"
                val tempFile = File(tempFileName)
                stream = BufferedOutputStream(FileOutputStream(tempFile))
                saved = img.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                stream.flush()
                // The rename runs before the finally block closes the stream, after an explicit
                // flush has pushed the buffered JPEG bytes to disk.
                saved = saved && tempFile.renameTo(newFile)
            } catch (e: Throwable) {
                throw e
            } finally {
                try {
                    stream?.close()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
            return saved
        }

        //智能清理路径
        fun smartClearCompressCacheDir() {
            try {
                val compressPath = THBaseApplication.getInstance()!!.externalCacheDir!!.absolutePath + "/compress"
                val files = File(compressPath).listFiles()

                // A missing directory makes listFiles return null, which is treated the same as an
                // empty one.
                if (files.isNullOrEmpty()) {
                    return
                }

                for (file in files) {
                    //超过14天的文件删除
                    if (System.currentTimeMillis() - file.lastModified() > 1000L * 60 * 60 * 24 * 14) {
                        file.delete()
                    }
                }
            } catch (error: Throwable) {
            }
        }


        //清理压缩路径
        fun clearCompressCacheDir() {
            if (THBaseApplication.getInstance() == null) {
                return
            }
            val compressPath = THBaseApplication.getInstance()?.externalCacheDir?.absolutePath + "/compress"
            val files = File(compressPath).listFiles()

            // With no files, or no such directory, there is nothing to delete.
            if (files.isNullOrEmpty()) {
                return
            }

            for (file in files) {
                file.delete()
            }
        }

    }

}
