/*
 * Stand-in for VideoPlayModule's DataSourceListener (chuangyuan.ycj.videolibrary, jcenter only):
 * supplies the ExoPlayer data source factory a player reads its media with.
 */
package chuangyuan.ycj.videolibrary.listener;

import com.google.android.exoplayer2.upstream.DataSource;

public interface DataSourceListener {
    DataSource.Factory getDataSourceFactory();
}
