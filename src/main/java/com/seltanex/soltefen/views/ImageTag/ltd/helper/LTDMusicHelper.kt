/*
 * Gathers an audio track and a set of moment pictures, caches them under the app's external cache
 * directory, and reports progress through a callback. downloadMomentAndMusic picks a random music
 * entry on a background thread, taken from the supplied list or from a bundled raw JSON list, and
 * passes its URL to download. download takes a music file from the cache or fetches one, saves
 * each moment's picture as a per-id jpg, and delivers a Result whose first picture stays first
 * while the rest are shuffled. All four callback methods are posted to the UI thread, and a
 * separate IO task prefetches a second bundled track list.
 */
package com.seltanex.soltefen.views.ImageTag.ltd.helper

import android.content.Context
import android.text.format.DateUtils
import com.google.android.gms.common.util.IOUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seltanex.soltefen.R
import com.seltanex.soltefen.app.Global
import com.seltanex.soltefen.helper.CalendarHelper
import com.seltanex.soltefen.helper.DeviceUtils
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper
import com.seltanex.soltefen.models.NMoment
import com.seltanex.soltefen.uploader.beans.THUploadFileTask
import com.seltanex.soltefen.views.ImageTag.ltd.Music
import com.belvitro.utils.MD5Util
import com.soltefen.th_base.media.photos.PhotoTools
import com.soltefen.th_base.thread.ThreadHelper
import com.soltefen.th_base.utils.isContentUri
import java.io.File
import java.nio.charset.Charset
import java.util.Random
import kotlin.math.max
import velvenor.freedom.os.io.FileUtils
import me.garvanor.foundation.helper.LogHelper

object LTDMusicHelper {

    /**
     * music may stay null when no track could be cached; data maps moment id to its saved jpg, and
     * its insertion order is the order the callback receives.
     */
    data class Result(var music: File? = null, var data: LinkedHashMap<String, File> = LinkedHashMap())

    interface DownloadCallBack{
        fun start()
        fun progress(progress: Float)
        fun complete(result : Result)
        fun downloadFail()
    }

    /**
     * The upload key is "music/" plus the last path segment, so "/sdcard/a/song.mp3" becomes
     * "music/song.mp3"; upload progress is only logged.
     */
    fun uploadMusic(filePath: String) {
        val thMoment = NMoment.createSimpleMoment()
        thMoment.local_res_path = filePath
        THUploadFileTask(thMoment,"music/" + filePath.split("/").last())
            .createTask { uuid, medium, total, current ->
                LogHelper.e("H4c","$medium=$total=$current")
            }.run()
    }


    fun downloadMomentAndMusic(context: Context,
                               moments: List<NMoment>?,
                               musicData: List<Music>?,
                               callback: DownloadCallBack?){
        ThreadHelper.runOnBG {
            //下载随机音乐
            val list: List<Music> = if(musicData.isNullOrEmpty()){
                // A parse failure yields an empty list instead of propagating.
                context.resources.openRawResource(R.raw.ltd_musics).use { inputStream ->
                    try {
                        val gsonStr = String(IOUtils.readInputStreamFully(inputStream), Charset.forName("UTF-8"))
                        Gson().fromJson<List<Music>>(gsonStr, object : TypeToken<List<Music>>() {}.type)
                    } catch (e: Throwable) {
                        ArrayList()
                    }
                }
            } else {
                musicData
            }
            val index = Random().nextInt(list.size)
            // Any throwable from the download step becomes a downloadFail call on the UI thread.
            try {
                download(context, moments, list[index].audio_url, callback)
            } catch (e:Throwable){
                ThreadHelper.runOnUI {
                    callback?.downloadFail()
                }
            }
        }

        //预先下载内置的 h3c 音乐列表
        ThreadHelper.runOnIO {
            // This prefetch runs on its own IO task alongside the background work above, and
            // downloadSpecifyMusic skips URLs whose files are already cached.
            val gsonStr = CalendarHelper.readRaw(R.raw.ltd_musics_h3c)
            val musicH3cList: List<Music> = Global.getGson().fromJson(gsonStr, object : TypeToken<List<Music>>() {}.type)
            if(musicH3cList.isNotEmpty()){
                for(music in musicH3cList){
                    downloadSpecifyMusic(context, music.audio_url)
                }
            }
        }
    }

    private fun download(context: Context,
                         momentList: List<NMoment>?,
                         musicUrl: String?,
                         callback: DownloadCallBack?) {
        val result = Result()

        ThreadHelper.runOnUI {
            callback?.start()
        }

        // Picture files persist here across calls, so moments saved earlier are reused rather than
        // fetched again.
        val cacheDir = File(context.externalCacheDir, "ltdCacheMoment/")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        //download music
        val cacheMusics = getMusicCacheDir(context).list()

        // A cached track is used when one exists, so the user does not wait on the network. The
        // URL chosen this time is fetched in the background for a later run. A name not ending in
        // .mp3 leaves music null. With an empty cache, the track is downloaded synchronously.
        if (cacheMusics != null && cacheMusics.isNotEmpty()) {
            //随机使用一首缓存好的音乐
            val target = cacheMusics[Random().nextInt(cacheMusics.size)]
            if(target.endsWith(".mp3")){
                result.music = File("${getMusicCacheDir(context)}/${target}")
            }
            ThreadHelper.runOnIO {
                //下载新挑中的音乐用于下次使用
                downloadSpecifyMusic(context, musicUrl)
            }
        } else {
            result.music = downloadSpecifyMusic(context, musicUrl)
        }
        // Start of the one-minute budget for fetching pictures.
        val startTime = System.currentTimeMillis()
        //download moment picture:
        momentList?.let { list ->
            for (i in list.indices) {
                val moment = list[i]
                // The local file is preferred when it still exists; otherwise the big-width
                // picture URL is used.
                val mUrl =
                    if (PhotoTools.checkPhotoExistsBG(moment.localPath)) moment.localPath else moment.getPicture(
                        ImageLoaderHelper.IMG_WIDTH_BIG
                    )
                val mFile =
                    File(cacheDir.absolutePath, moment.id.toString() + ".jpg")
                // Files of 100 bytes or less count as incomplete and are regenerated.
                if (!mFile.exists() || mFile.length() <= 100) {
                    val mBmp =
                        ImageLoaderHelper.getInstance().tigerGetBmpFromCacheBG(mUrl)
                    // A bitmap already in the image loader cache is written as JPEG at quality 90;
                    // only otherwise is the source downloaded or copied.
                    if (mBmp != null && !mBmp.isRecycled) {
                        PhotoTools.saveBitmapToFile(
                            mFile.absolutePath,
                            mBmp,
                            90
                        )
                    } else {
                        if (mUrl.startsWith("http")) {
                            FileUtils.downloadFile(mUrl, mFile.absolutePath)
                        } else {
                            //判断能否使用Fie加载
                            if (DeviceUtils.isUpAsQ()) {
                                if (mUrl.isContentUri()) {
                                    //android 10 及以上，Content Uri 直接复制
                                    FileUtils.copyFile(mUrl, mFile)
                                } else {
                                    //android 10 及以上，先取适配后的文件路径再复制
                                    FileUtils.copyFile(FileUtils.getFitFilePath(mUrl), mFile)
                                }
                            } else {
                                //android 10 以下，直接按文件路径复制
                                FileUtils.copyFile(mUrl, mFile)
                            }
                        }
                    }
                }

                // Moments whose file could not be produced are left out of the result without any
                // error.
                if (FileUtils.isFileExists(mFile)) {
                    result.data[moment.id] = mFile
                }

                // Progress is the larger of the item fraction and the elapsed fraction of a
                // minute: item 2 of 10 after 30 seconds gives max(0.2, 0.5) = 0.5.
                val total = (i + 1) * 1f / list.size
                val d =
                    (System.currentTimeMillis() - startTime) * 1f / DateUtils.MINUTE_IN_MILLIS
                ThreadHelper.runOnUI {
                    callback?.progress(max(total, d))
                }

                //下载超过1分钟，直接进入下一环节
                if (System.currentTimeMillis() - startTime > DateUtils.MINUTE_IN_MILLIS) {
                    // Once a minute has passed, the remaining moments are skipped and progress is
                    // reported as finished.
                    ThreadHelper.runOnUI {
                        callback?.progress(1f)
                    }
                    break
                }
            }
        }

        val keys = result.data.keys.toMutableList()

        if (keys.isNotEmpty()) {
            //保持第一张不变，其余打乱顺序
            val tmp = LinkedHashMap<String, File>()
            // With keys [a, b, c, d], a stays first and [b, c, d] is shuffled, giving for example
            // [a, d, b, c].
            val firstId = keys.removeAt(0)
            keys.shuffle()
            keys.add(0, firstId)
            for (s in keys) {
                // The non-null assertion holds because every key was read from this same map.
                tmp[s] = result.data[s]!!
            }

            result.data = tmp
        }
        ThreadHelper.runOnUI {
            callback?.complete(result)
        }
    }

    /**
     * Callers get this path even if the directory could not be created.
     */
    fun getSaveVideoDir(context: Context): File {
        val path = File(context.externalCacheDir, "ltdTmpVideo/")
        if (!path.exists()) {
            path.mkdirs()
        }
        return path
    }

    private fun getMusicCacheDir(context: Context): File {
        val musicPath = File(context.externalCacheDir, "ltdMusic/")
        if (!musicPath.exists()) {
            musicPath.mkdirs()
        }
        return musicPath
    }

    /**
     * A null or non-http URL yields null. The file is named by the MD5 of the URL, so the same URL
     * always maps to the same file. Files under 100 bytes are downloaded again, and the file is
     * returned only if it exists afterwards.
     */
    private fun downloadSpecifyMusic(context: Context, url: String?): File? {
        if (url == null || !url.startsWith("http")) {
            return null
        }
        val cacheFile =
            File("${getMusicCacheDir(context).absolutePath}/${MD5Util.md5Str(url)}.mp3")
        if (!cacheFile.exists() || cacheFile.length() < 100) {
            FileUtils.downloadFile(url, cacheFile.absolutePath)
        }
        return if (cacheFile.exists()) {
            cacheFile
        } else {
            null
        }
    }


}
