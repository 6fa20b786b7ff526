/*
 * Supplies the video player with its data source: each call to getDataSourceFactory builds a new
 * JDefaultDataSourceFactory from the context passed to the constructor.
 */
package com.soltefen.th_video;

import android.content.Context;

import chuangyuan.ycj.videolibrary.factory.JDefaultDataSourceFactory;
import chuangyuan.ycj.videolibrary.listener.DataSourceListener;

public class DataSource implements DataSourceListener {

  private Context mContext;

  public DataSource(Context mContext) {
    this.mContext = mContext;
  }

  @Override public com.google.android.exoplayer2.upstream.DataSource.Factory getDataSourceFactory() {
    return new JDefaultDataSourceFactory(mContext);
  }
}
