/*
 * Manages the optional high-accuracy face recognizer file, face_recognizer.csta, kept in the
 * directory that THAIUtils.getModelDirPath returns. run reads the URL sent by the server and takes
 * one of three paths: delete the local model and reset the engine, keep the local model, or
 * download a zip in the background. The download waits for the zip to appear and then unpacks it
 * into the same directory. Any exception during that work deletes both the zip and the model file.
 */
package com.soltefen.ailib.face.recognize.tools

import com.soltefen.ailib.utils.IFileDownloadListener
import com.soltefen.ailib.utils.THAIEngine
import com.soltefen.ailib.utils.THAIUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FaceRecognizeHighAccuracyModelHelper {

    companion object {

        /**
         * 高精度模型
         */
        fun getHPModel(): String? {
            // A null or empty directory means there is nowhere to look, so no path is returned.
            val modelDir = THAIUtils.getModelDirPath()
            if (modelDir.isNullOrEmpty()) {
                return null
            }
            val modelDirFile = "$modelDir/face_recognizer.csta"
            val file = File(modelDirFile)
            // The path is returned only when the file is on disk; callers treat null as "no
            // high-accuracy model".
            if (file.exists()) {
                return modelDirFile
            }
            return null
        }

        /**
         * Returns true only when the file existed and File.delete succeeded; a missing directory
         * or file gives false.
         */
        fun delHPModel(): Boolean {
            val modelDir = THAIUtils.getModelDirPath()
            if (modelDir.isNullOrEmpty()) {
                return false
            }
            val modelDirFile = "$modelDir/face_recognizer.csta"
            val file = File(modelDirFile)
            if (file.exists()) {
                return file.delete()
            }
            return false
        }

    }

    /**
     * 高精度人脸识别模型
     */
    @DelicateCoroutinesApi
    fun run(highAccuracyUrl: String?) {
        // A null or empty URL turns the model off. An existing model is deleted and the recognizer
        // is reset; otherwise the NCNN model stays in use.
        if (highAccuracyUrl.isNullOrEmpty()) {
            val hpModelPath = getHPModel()
            if (hpModelPath != null) {
                THAIUtils.i(TAG_MODEL, "停止使用高精度模型")
                delHPModel()
                THAIEngine.resetFaceRecognize()
            } else {
                THAIUtils.i(TAG_MODEL, "使用NCNN模型")
            }
        } else {
            val hpModelPath = getHPModel()
            // A download starts only when no model is on disk and the URL begins with "http". An
            // existing model is kept even if the URL has changed.
            if (hpModelPath == null && highAccuracyUrl?.startsWith("http") == true) {
                val httpSplitList = highAccuracyUrl.split("/")
                val currentDictName = httpSplitList[httpSplitList.size - 1]
                if (!currentDictName.startsWith(HIGH_ACCURACY_MODEL_NAME, true)) {
                    THAIUtils.e(TAG_MODEL, "服务器下发模型客户端不支持")
                    return
                }
                // Launching in GlobalScope lets run return at once, and GlobalScope is why the
                // method needs @DelicateCoroutinesApi.
                GlobalScope.launch {
                    try {
                        loadHighAccuracyModel(highAccuracyUrl)
                    } catch (e: Exception) {
                        // Clearing both files means the next run finds no model and downloads
                        // again.
                        clearHPModel()
                        THAIUtils.e(TAG_MODEL, "模型下载错误:${e.message}")
                    }
                }
            } else {
                THAIUtils.i(TAG_MODEL, "本地已存在高精度模型")
            }
        }
    }

    private fun deleteHPZipModel() {
        // 删除zip文件
        val modelDirPath = THAIUtils.getModelDirPath()
        if (modelDirPath.isNullOrEmpty()) {
            return
        }
        val localHPZipModelPath = "$modelDirPath/${HIGH_ACCURACY_MODEL_NAME}.zip"
        val file = File(localHPZipModelPath)
        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * 清除高精度模型
     */
    private fun clearHPModel() {
        deleteHPZipModel()
        // 删除模型文件
        if (!THAIUtils.getModelDirPath().isNullOrEmpty()) {
            val localHPModelPath = "${THAIUtils.getModelDirPath()}/face_recognizer.csta"
            val file = File(localHPModelPath)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 下载高精度模型
     */
    @Throws(IOException::class)
    private suspend fun loadHighAccuracyModel(highAccuracyUrl: String) {
        // 下载模型压缩包
        val modelDirPath = THAIUtils.getModelDirPath()
        if (modelDirPath.isNullOrEmpty()) {
            return
        }
        val localHPZipModelPath = "$modelDirPath/${HIGH_ACCURACY_MODEL_NAME}.zip"
        val zipFile = File(localHPZipModelPath)
        // If a zip from an earlier attempt is already present, the download is skipped and that
        // zip is unpacked.
        if (!zipFile.exists()) {
            THAIUtils.i(TAG_MODEL, "准备下载模型")
            THAIUtils.downloadFile(
                highAccuracyUrl,
                localHPZipModelPath,
                object : IFileDownloadListener {
                    override fun onFileDownloadCallback(percentage: Float) {
                        THAIUtils.i(TAG_MODEL, "模型下载： $percentage")
                    }
                }
            )
            // 每2s检测文件是否存在，存在则解压缩 ，否则等待
            var outTime = 300
            // Waits up to 300 checks, 2000 ms apart, about 600 s in all, for the zip to appear.
            while (!zipFile.exists() && (outTime-- > 0)) {
                delay(2000)
            }
        }
        THAIUtils.i(TAG_MODEL, "模型下载完成")
        // After a timeout the method returns without unzipping, so no model is installed.
        if (!zipFile.exists()) {
            return
        }
        // 解压文件
        THAIUtils.upZipFile(zipFile, modelDirPath)
        THAIUtils.i(TAG_MODEL, "解压完成")
    }

}
