package video;

import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.database.StandaloneDatabaseProvider;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.File;

/**
 * Disk cache for the network videos of live photos (media3): a data source factory that reads
 * through a shared cache of at most 256 MB in the app's cache directory and falls back to the
 * network on a miss. The cache is created on first use and kept for the process.
 */
public final class DelayedTask {

    public static final Companion Companion = new Companion();

    private DelayedTask() {
    }

    public static final class Companion {

        private static final long MAX_CACHE_BYTES = 256L * 1024 * 1024;

        private SimpleCache cache;

        private Companion() {
        }

        @OptIn(markerClass = UnstableApi.class)
        public synchronized DataSource.Factory createDataSourceFactory(Context context) {
            Context appContext = context.getApplicationContext();
            if (cache == null) {
                File dir = new File(appContext.getCacheDir(), "live_photo_video_cache");
                cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                        new StandaloneDatabaseProvider(appContext));
            }
            return new CacheDataSource.Factory()
                    .setCache(cache)
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(appContext))
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
        }
    }
}
