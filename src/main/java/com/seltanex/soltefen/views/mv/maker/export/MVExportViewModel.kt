/*
 * Copies an exported video into the public DCIM area and turns a video path into a one-item moment
 * list. saveFileToDCIM checks the file on an IO coroutine and then branches on the Android
 * version. On older versions, getDCIMPathOld resolves a camera-folder path and the bytes are
 * streamed with FileInputStream and FileOutputStream. On Android 10 and later, a MediaStore video
 * row is inserted using the relative path from getAppDirectory, and the bytes are streamed into
 * the returned uri. Results reach the caller through suspend callbacks. createVideoMoment reads
 * the current family member and either reports that payment is needed or hands back a built
 * NMoment.
 */
package com.seltanex.soltefen.views.mv.maker.export

import android.app.Application
import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.AppState
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.app.SolteFenApplication
import app.babies.FamilyMemberCache
import app.storage.CacheManager
import app.storage.FileUtils
import com.seltanex.soltefen.base.vm.BaseViewModel
import com.seltanex.soltefen.helper.DensityUtils
import com.seltanex.soltefen.helper.ext.launchInViewModelScope
import com.seltanex.soltefen.helper.ext.launchOnIo
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType
import com.soltefen.lego.entity.MediaEntity
import callback.ComposableFunction3
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MVExportViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Gives the absolute DCIM path, which getAppDirectory uses as its base when fromDCIM is false.
     */
    private fun getDcimDirectory(): String {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath
    }

    /**
     * With fromDCIM true the base is the relative name "DCIM", which suits MediaStore's
     * RELATIVE_PATH; with false it is the absolute DCIM path. dir is appended with no separator.
     * For example, fromDCIM true and dir "" give "DCIM/" followed by the app name.
     */
    private fun getAppDirectory(fromDCIM: Boolean, dir: String): String {
        val basePath = if (fromDCIM) Environment.DIRECTORY_DCIM else getDcimDirectory()
        val builder = StringBuilder()
        builder.append(basePath)
        builder.append(File.separator)
        builder.append(Global.getStringResource(R.string.app_name))
        if (!TextUtils.isEmpty(dir)) {
            builder.append(dir)
        }

        val filePath = builder.toString()

        // The folder is created on disk only when isAndroidQOrLater() is false; otherwise the
        // string is returned without touching the file system, and an existing folder also falls
        // through to the final return.
        if (!DensityUtils.isAndroidQOrLater()) {
            val file = File(filePath)
            if (!file.exists()) {
                if (file.mkdirs()) {
                    return filePath
                } else {
                    // Fall back to the base directory when the app folder can't be created
                    return basePath
                }
            }
        }

        return filePath
    }

    /**
     * Builds the camera directory path from FileUtils.getCameraDir() and creates it if missing.
     * The result is reported through callbacks launched on Main; on success the path gets a
     * separator and fileName appended when fileName is non-empty.
     */
    private fun getDCIMPathOld(
        fileName: String?,
        checkReadOnly: Boolean,
        onFailed: suspend (reason: String) -> Unit,
        onSuccess: suspend (path: String) -> Unit
    ) {
        var res = true
        val builder = StringBuilder()
        // && binds tighter than ||, so this reads mounted || (checkReadOnly && readOnly); with
        // checkReadOnly false only the mount state decides.
        if (CacheManager.isExternalMounted() || checkReadOnly && CacheManager.isExternalReadOnly()) {
            builder.append(FileUtils.getCameraDir())
            val file = File(builder.toString())
            if (!file.exists()) {
                try {
                    res = file.mkdirs()
                } catch (se: SecurityException) {
                    // Permissions.
                }
            }

            // Callbacks start on the main dispatcher, so any blocking work inside onSuccess has to
            // switch dispatcher itself.
            launchInViewModelScope(Dispatchers.Main) {
                if (res) {
                    onSuccess.invoke(
                        if (TextUtils.isEmpty(fileName)) {
                            builder.toString()
                        } else {
                            builder.toString() + File.separator + fileName
                        }
                    )
                } else {
                    onFailed.invoke(context.getString(R.string.error_external_storage))
                }
            }
        } else {
            // Failure is reported on Main, with the message chosen by the mount state.
            launchInViewModelScope(Dispatchers.Main) {
                if (!CacheManager.isExternalMounted()) {
                    onFailed.invoke(context.getString(R.string.toast_insert_sdcard))
                } else {
                    onFailed.invoke(context.getString(R.string.error_external_storage))
                }
            }
        }
    }

    /**
     * Returns at once; all work runs in launchOnIo. On success destPath is a file path before
     * Android 10 and a content uri string from then on.
     */
    fun saveFileToDCIM(
        file: File?,
        onSuccess: suspend (destPath: String?) -> Unit,
        onFailed: suspend (reason: String?) -> Unit
    ) {
        launchOnIo {
            // A null file reaches the check as the string "null", because Kotlin's toString on a
            // null receiver yields that text.
            if (!FileUtils.isValidMediaFile(file.toString())) {
                withContext(Dispatchers.Main) {
                    onFailed.invoke(context.getString(com.seltanex.soltefen.R.string.invalid_media_format))
                }
                return@launchOnIo
            }

            // This relative path is only used as RELATIVE_PATH in the MediaStore branch.
            val path = getAppDirectory(true, "")
            if (!DensityUtils.isAndroid10OrLater()) {
                // checkReadOnly is false, so only the mount state matters; the lambda's it is the
                // destination, camera dir plus separator plus file name.
                getDCIMPathOld(file?.name, false, onFailed) {
                    var fis: FileInputStream? = null
                    var fos: FileOutputStream? = null
                    var error: IOException? = null
                    // Copying moves to IO because getDCIMPathOld runs this lambda on Main. Any
                    // IOException is kept in error and reported after both streams are closed.
                    withContext(Dispatchers.IO) {
                        try {
                            fis = FileInputStream(file)
                            val bytes = ByteArray(1024)
                            fos = FileOutputStream(it)
                            fis!!.available()
                            var count = 0
                            // Copies in 1024-byte chunks until read returns -1; a 2500-byte file
                            // is written as 1024, 1024, then 452 bytes.
                            while (fis!!.read(bytes).also({ count = it }) != -1) {
                                fos!!.write(bytes, 0, count)
                            }
                        } catch (e: IOException) {
                            error = e
                            e.printStackTrace()
                        } finally {
                            try {
                                fis?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // By this point withContext has returned, so onFailed runs on the Main
                    // coroutine; the return skips onSuccess.
                    if (error != null) {
                        onFailed.invoke(error?.message)
                        return@getDCIMPathOld
                    }
                    withContext(Dispatchers.Main) {
                        onSuccess.invoke(it)
                    }
                }
            } else {
                //android Q创建
                val contentValues = ContentValues()
                // The Audio.Media column constants are the shared MediaColumns names, so they also
                // apply to this video row. The MIME type is fixed to video/mp4 whatever the source
                // file is.
                contentValues.put(MediaStore.Audio.Media.DISPLAY_NAME, file?.name)
                contentValues.put(MediaStore.Audio.Media.RELATIVE_PATH, path)
                contentValues.put(
                    MediaStore.Audio.Media.MIME_TYPE,
                    "video/mp4"
                )
                val resolver = SolteFenApplication.getInstance2().contentResolver
                // insert returns null when no row could be created, which leads to the
                // error_external_storage branch below.
                val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)

                if (uri != null) {
                    var fis: InputStream? = null
                    var os: OutputStream? = null
                    try {
                        fis = FileInputStream(file)
                        os = resolver.openOutputStream(uri)
                        if (os != null) {
                            val bytes = ByteArray(1024)
                            fis.available()
                            var len: Int = 0
                            // This loop stops on any read result of 0 or less. An empty file
                            // writes nothing and still reports success.
                            while (fis.read(bytes).also({ len = it }) > 0) {
                                os.write(bytes, 0, len)
                            }
                        }
                    } catch (t: Throwable) {
                        t.printStackTrace()
                        withContext(Dispatchers.Main) {
                            onFailed.invoke(t.message)
                        }
                        return@launchOnIo
                    } finally {
                        // Errors from flush or close are swallowed, so they never change the
                        // reported outcome.
                        try {
                            os?.flush()
                            os?.close()
                            fis?.close()
                        } catch (t: Throwable) {
                            // Close failures are ignored.
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        onFailed.invoke(context.getString(R.string.error_external_storage))
                    }
                    return@launchOnIo
                }
                // Reports the content uri string, not a file path.
                withContext(Dispatchers.Main) {
                    onSuccess.invoke(uri.toString())
                }
            }
        }
    }

    /**
     * Runs synchronously. If there is no current member, action is never invoked. If the baby
     * needs money, action gets true, the babyId and null. Otherwise it builds a MediaEntity with a
     * MIME type derived from the path, the current time and the local path, wraps it in a single
     * NMoment, and passes false, 0L and that list.
     */
    fun createVideoMoment(
        videoPath: String,
        action: ComposableFunction3<Boolean, Long, List<NMoment>?>
    ) {
        val member = FamilyMemberCache.getInstance().currentMember
        if (member != null) {
            if (member.baby.isNeedMoney) {
                action.invoke(true, member.babyId, null)
            } else {
                val videoMimeType = MimeType.fileToType(videoPath)
                val tmMediaEntity = MediaEntity.Builder()
                    .mimeType(videoMimeType)
                    .createTime(System.currentTimeMillis())
                    .localPath(videoPath)
                    .build()

                val listMoment = ArrayList<NMoment>()
                listMoment.add(NMoment.createByMediaEntity(tmMediaEntity))
                // The current member id is updated before action runs, so it already holds this
                // member when the callback executes.
                AppState.currentMemberId = member.mId

                action.invoke(false, 0L, listMoment)
            }
        }
    }
}
