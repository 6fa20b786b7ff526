package source;

import android.content.Context;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

import video.DelayedTask;

/**
 * Data sources for the app's media3 video players: http(s) is read through the shared video disk
 * cache (video.DelayedTask's factory); files, content URIs and assets are read directly, uncached.
 */
public final class DataSourceFactories {

    private DataSourceFactories() {
    }

    @OptIn(markerClass = UnstableApi.class)
    public static DataSource.Factory create(Context context) {
        Context appContext = context.getApplicationContext();
        return new DefaultDataSource.Factory(appContext,
                DelayedTask.Companion.createDataSourceFactory(appContext));
    }
}
