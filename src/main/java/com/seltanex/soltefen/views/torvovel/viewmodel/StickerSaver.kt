/*
 * Builds the album folder path and publishes a finished sticker file to the gallery. When
 * DensityUtils.isAndroidQOrLater() is true, the file goes through the MediaStore and the returned
 * Uri is scanned. Otherwise a file Uri built from the absolute path is scanned directly. An empty
 * file, a null MediaStore Uri or any thrown error all give false.
 */
package com.seltanex.soltefen.views.torvovel.viewmodel

import android.net.Uri
import app.storage.FileUtils
import com.seltanex.soltefen.app.SolteFenApplication
import com.seltanex.soltefen.helper.BitmapHelper2
import com.seltanex.soltefen.helper.DensityUtils
import java.io.File

/**
 * 保存与落盘相关的辅助函数
 *
 * - [buildFolderPath]：根据相册名构建需要写入的相册目录路径
 * - [saveToAlbum]：将输出文件写入系统相册（优先使用 MediaStore）
 */
internal object StickerSaver {

    /**
     * A null or blank album name falls back to the app name, e.g. null with appName "Demo" gives
     * "/Demo".
     */
    fun buildFolderPath(albumName: String?, appName: String): String =
        if (albumName.isNullOrBlank()) "/$appName" else "/$albumName"

    /**
     * 将生成好的贴纸文件写入到系统相册
     */
    fun saveToAlbum(file: File, folder: String): Boolean {
        if (!FileUtils.isNonEmptyFile(file)) return false
        return try {
            if (DensityUtils.isAndroidQOrLater()) {
                val uri = FileUtils.saveToMediaStore(
                    folder,
                    file,
                    DensityUtils.isAndroid10OrLater(),
                    false
                ) ?: return false
                BitmapHelper2.broadcastMediaScan(
                    SolteFenApplication.getInstance2(),
                    uri
                )
            } else {
                BitmapHelper2.broadcastMediaScan(
                    SolteFenApplication.getInstance2(),
                    Uri.parse(BitmapHelper2.toFileUri(file.absolutePath))
                )
            }
            true
        } catch (_: Throwable) {
            false
        }
    }
}
