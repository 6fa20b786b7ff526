/*
 * Wraps one shared Coil ImageLoader, built in init with a large memory cache and a disk cache
 * under image_cache, plus a small in-memory bitmap LruCache. Keys without ":" are mapped to PNG
 * files named custom_key_<key> inside that disk cache folder: save2Cache writes them, and
 * loadBmpByUrl reads them back through the loader. fastLoad4Album ties these together: it strips
 * auth_key from a URL, hashes the rest, reads the local PNG if one exists, and otherwise downloads
 * the image and saves it in the background. load and preLoad only enqueue requests and never wait
 * for a result.
 */
package com.raldevio.shop.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.decode.VideoFrameDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.Disposable
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.target.Target
import coil.util.DebugLogger
import android.util.LruCache
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

object PMImgUtils {
    /**
     * Shared by the default argument of load, by loadBmpByUrl, by preLoad and by the cacheDir
     * getter.
     */
    private var imageLoader: ImageLoader
    /**
     * LruCache sized by entry count (40, set in init), not bytes, since sizeOf is not overridden;
     * in this code only save2H3cCache puts into it.
     */
    private var h3cCache: LruCache<String, Bitmap>

    fun clearH3cCache() {
        h3cCache.evictAll()
    }

    /**
     * A null key returns null without touching the cache.
     */
    fun getBmpFromH3cCache(key: String?): Bitmap? {
        return key?.let { h3cCache.get(it) }
    }

    /**
     * Depth-first removal that stops at the first failure and leaves the rest in place; it also
     * returns false when listFiles returns null for a directory.
     */
    private fun deleteDirectory(directory: File): Boolean {
        if (directory.isDirectory) {
            val files = directory.listFiles() ?: return false
            for (file in files) {
                if (!deleteDirectory(file)) {
                    return false
                }
            }
        }
        return directory.delete()
    }

    /**
     * Takes only the folder name of Coil's disk cache and resolves it under the app cache dir;
     * with the init config both branches give <app cache>/image_cache, so custom key files share
     * Coil's folder.
     */
    private val cacheDir: File
        get() {
            val cacheDir = RaldeVio.getApplication()!!.cacheDir
            val diskCache = imageLoader.diskCache
            val cacheName = if (diskCache != null) diskCache.directory.name else "image_cache"
            return cacheDir.resolve(cacheName)
        }

    /**
     * Null or empty gives null; any string containing ":" is treated as a URL and returned
     * unchanged; otherwise, for example, "abc" becomes <app cache>/image_cache/custom_key_abc.
     */
    fun getCustomKey(rawKey: String?): String? {
        return if (TextUtils.isEmpty(rawKey)) {
            null
        } else if (rawKey!!.contains(":")) {
            rawKey //真正的url
        } else {
            File(cacheDir, "custom_key_$rawKey").absolutePath
        }
    }

    fun isCacheExists(inputKey: String?): Boolean {
        val customKey = getCustomKey(inputKey)
        var cacheExists = false
        // Only paths starting with /data/ are checked on disk, so URLs and null keys always report
        // false, and a cache folder outside /data/ would report false even if the file exists.
        if (customKey != null && customKey.startsWith("/data/")) {
            val cacheFile = File(customKey)
            cacheExists = cacheFile.exists()
        }
        return cacheExists
    }

    @JvmStatic
    fun load(
        view: ImageView?,
        url: String?,
        imageLoader: ImageLoader = PMImgUtils.imageLoader,
        target: Target? = null,
        builder: (ImageRequest.Builder.() -> Unit) = {}
    ): Disposable? {
        if (view == null) {
            return null
        }
        // An empty url clears the view's image rather than leaving the previous bitmap in place.
        if (TextUtils.isEmpty(url)) {
            view.setImageBitmap(null)
            return null
        }
        val context: Context = view.context
        val requestBuilder = ImageRequest.Builder(context).data(url)
        // The caller's builder runs before the target is set, so any target it sets is replaced
        // below.
        requestBuilder.builder()
        if (target != null) {
            // The wrapper forwards each callback to the caller's target; in this branch Coil does
            // not update the view itself.
            requestBuilder.target(object : Target {
                override fun onSuccess(result: Drawable) {
                    target.onSuccess(result)
                }

                override fun onError(error: Drawable?) {
                    target.onError(error)
                }

                override fun onStart(placeholder: Drawable?) {
                    target.onStart(placeholder)
                }
            })
        } else {
            requestBuilder.target(view)
        }
        // Returns at once; the Disposable can cancel the queued request.
        return imageLoader.enqueue(requestBuilder.build())
    }

    /**
     * @param keyOrUrl 可以传真实url 可以传key 不能两个都存在,在传入key时候有可能会查不到图片
     */
    suspend fun loadBmpByUrl(keyOrUrl: String?, context: Context? = null): Bitmap? {
        if (TextUtils.isEmpty(keyOrUrl)) {
            return null
        }
        // Decided before mapping: for a real URL the first result is returned as it is, even when
        // it is null.
        val isFullUrl = keyOrUrl?.contains(":") ?: false
        val finalKey = getCustomKey(keyOrUrl)
        val c2 = context ?: RaldeVio.getApplication()
        // allowHardware(false) keeps the result software-backed so its pixels can be read as a
        // Bitmap.
        val build = ImageRequest.Builder(c2!!).data(finalKey).allowHardware(false)
            .build()
        var bmp: Bitmap? = null
        // Any result other than success leaves bmp null; errors are logged through RaldeVio.e.
        when (val result = imageLoader.execute(build)) {
            is SuccessResult -> {
                bmp = result.drawable.toBitmap()
            }

            is ErrorResult -> {
                RaldeVio.e("Img Load Err:${result.throwable.message}")
            }
        }
        // Reads as isFullUrl || (bmp != null && !bmp.isRecycled).
        if (isFullUrl || bmp != null && !bmp.isRecycled) {
            return bmp
        } else {//传入key 没找到 用新的ImageLoader再加载一次
            // The key lookup found nothing, so it retries with a fresh default-configured loader,
            // which is shut down in finally even if execute throws.
            val loader = ImageLoader.Builder(c2).build()
            val task = try {
                loader.execute(build)
            } finally {
                loader.shutdown()
            }
            bmp = if (task is SuccessResult) {
                task.drawable.toBitmap()
            } else {
                null
            }
        }
        return bmp
    }

    suspend fun fastLoad4Album(keyOrUrl: String?): Bitmap? {
        // Strings that are not http or https URLs, plain keys included, give null here.
        val parse = keyOrUrl?.toHttpUrlOrNull()
            ?: return null
        val build = parse.newBuilder()
        // Dropping auth_key makes URLs that differ only in that token share one key; for example,
        // ?id=7&auth_key=x and ?id=7&auth_key=y hash to the same value through PMStrUtils.md5.
        build.removeAllQueryParameters("auth_key")
        val newKey = with(PMStrUtils) { build.build().toString().md5() }
        // newKey holds no ":", so both the check and the load go through its custom_key_ file.
        return if (isCacheExists(newKey)) {
            loadBmpByUrl(newKey)
        } else {
            val bmp = loadBmpByUrl(keyOrUrl)
            if (bmp != null && !bmp.isRecycled) { //确保保存不是回收之后的对象
                // The write runs on IO in GlobalScope, not tied to the caller; it compresses the
                // same bitmap object that is returned, so the caller should not recycle it while
                // the write may still be running.
                GlobalScope.launch(Dispatchers.IO) {
                    save2Cache(newKey, bmp)
                }
            }
            return bmp
        }
    }

    /**
     * A null bmp deletes any existing file for the key; a non-null one is written as lossless PNG
     * (PNG ignores the quality of 100) and overwrites any earlier file.
     */
    fun save2Cache(key: String?, bmp: Bitmap?) {
        if (TextUtils.isEmpty(key)) {
            return
        }
        val cacheDir1 = cacheDir
        val file = File(cacheDir1, "custom_key_$key")
        if (bmp == null) {
            if (file.exists()) {
                file.delete()
            }
        } else {
            // Creates the folder when Coil has not made it yet or after clearCache has removed it.
            if (!cacheDir1.exists()) {
                cacheDir1.mkdirs()
            }
            file.outputStream().use {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        }
    }

    /**
     * A null or recycled bitmap removes the entry instead of storing one that cannot be drawn.
     */
    fun save2H3cCache(key: String, bmp: Bitmap?) {
        if (bmp == null || bmp.isRecycled) {
            h3cCache.remove(key)
        } else {
            h3cCache.put(key, bmp)
        }
    }

    fun clearCache() {
        // Deletes the whole folder, Coil's disk entries included; the result is ignored, and
        // neither the loader's memory cache nor h3cCache is cleared.
        deleteDirectory(cacheDir)
    }

    fun preLoad(imgurl: String?) {
        if (TextUtils.isEmpty(imgurl)) {
            return
        }
        // Only the fetch matters here: BlackPlaceholderDecoder replaces real decoding and the
        // memory cache is off, so the image data reaches the disk cache but no real bitmap is
        // decoded or kept in memory.
        val build = ImageRequest.Builder(RaldeVio.getApplication()!!).data(imgurl)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .decoderFactory { _, _, _ ->
                BlackPlaceholderDecoder
            }.build()

        imageLoader.enqueue(build)
    }

    init {
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(5, TimeUnit.SECONDS)
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                val originalResponse = chain.proceed(chain.request())
                val cacheControl =
                    CacheControl.Builder().maxAge(5, TimeUnit.MINUTES).build()
                originalResponse.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .build()
            }
            .build()
        //初始化ImageLoader框架
        val application = RaldeVio.getApplication()!!
        imageLoader =
            ImageLoader.Builder(application)
                .memoryCache {
                    MemoryCache.Builder(RaldeVio.getApplication()!!)
                        .maxSizePercent(0.80)
                        .build()
                }
                .diskCache {
                    // This folder name is what the cacheDir getter resolves to, which places
                    // custom key files beside Coil's own entries.
                    DiskCache.Builder()
                        .directory(RaldeVio.getApplication()!!.cacheDir.resolve("image_cache"))
                        .maxSizePercent(0.5)
                        .build()
                }
                .logger(DebugLogger())
                .components {
                    // Lets video sources load as a single frame bitmap.
                    add(VideoFrameDecoder.Factory())
                }
                .build()
        // Assigned last; every method depends on both fields, and init sets them before the object
        // can be used.
        h3cCache = LruCache(40)
    }
}
