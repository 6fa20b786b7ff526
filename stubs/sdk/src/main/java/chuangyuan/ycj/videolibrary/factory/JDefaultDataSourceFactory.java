/*
 * Stand-in for VideoPlayModule's JDefaultDataSourceFactory (chuangyuan.ycj.videolibrary, jcenter
 * only): ExoPlayer's default data sources (files, assets, content and http(s) URIs).
 */
package chuangyuan.ycj.videolibrary.factory;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

public class JDefaultDataSourceFactory implements DataSource.Factory {

    private final DefaultDataSource.Factory factory;

    public JDefaultDataSourceFactory(Context context) {
        factory = new DefaultDataSource.Factory(context.getApplicationContext());
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
