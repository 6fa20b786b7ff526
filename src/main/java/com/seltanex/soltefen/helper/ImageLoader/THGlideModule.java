/*
 * Sets up Glide's OkHttp integration with a disk cache in the app's internal cache directory,
 * limited to 1<<30 bytes (1 GiB).
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class THGlideModule extends OkHttpGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 1<<30));
    }

}
