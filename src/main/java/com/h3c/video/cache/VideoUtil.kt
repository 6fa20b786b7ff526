/*
 * Lazily builds one process-wide DataSource factory that reads video through a 512 MB
 * least-recently-used disk cache, and detects Samsung devices for the key logic.
 */
package com.h3c.video.cache

import android.content.Context
import android.os.Build
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object VideoUtil {

    /**
     * Set on the first getCacheFactory call; later calls return the same instance and ignore their
     * context.
     */
    private lateinit var cacheFactory: DataSource.Factory

    /**
     * 视频缓存目录，这个随便指定
     */
    fun getCacheFactory(ctx: Context): DataSource.Factory {
        if (this::cacheFactory.isInitialized.not()) {
            val cacheDir = File(ctx.externalCacheDir, "videos_cache")
            // 512 * 1024 * 1024L = 536,870,912 bytes; past this, the least recently used cached
            // data is evicted.
            val evictor = LeastRecentlyUsedCacheEvictor(512 * 1024 * 1024L)  // 设置缓存大小为512MB
            val cache = SimpleCache(cacheDir, evictor, StandaloneDatabaseProvider(ctx))
            // Cache misses are fetched upstream through DefaultDataSource; CacheKeyProvider names
            // each cached entry.
            cacheFactory = CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(ctx))
                .setCacheKeyFactory(CacheKeyProvider())
        }
        return cacheFactory
    }

    fun isSamsung(): Boolean {
        // Case-insensitive, so "Samsung" and "SAMSUNG" both match.
        return Build.MANUFACTURER.equals("samsung", true)
    }
}
