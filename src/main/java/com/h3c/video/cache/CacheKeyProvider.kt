/*
 * Turns a request into a cache key: the request's own key if set, otherwise the URI without its
 * query.
 */
package com.h3c.video.cache

import android.content.ContentResolver
import android.net.Uri
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory

class CacheKeyProvider : CacheKeyFactory {

    override fun buildCacheKey(dataSpec: DataSpec): String {
        var key = dataSpec.key
        if (key == null)
            key = generateKey(dataSpec.uri)
        return key!!
    }

    private fun generateKey(uri: Uri): String {
        var path = uri.toString()
        // 去掉参数
        path = path.split("\\?".toRegex()).toTypedArray()[0]
        // The timestamp makes every key for such a URI unique, so its cached data is never reused.
        if (VideoUtil.isSamsung() && uri.scheme == ContentResolver.SCHEME_CONTENT) {
            // content://media/external/video/media/23512
            path += "-" + System.currentTimeMillis()
        }
        return path
    }
}
