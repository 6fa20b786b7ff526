/*
 * Glide module that replaces Glide's URL-to-stream loader with an OkHttp loader whose client
 * carries an interceptor built around a caching fetcher and network context. The module also sets
 * the size of the image disk cache.
 */
package com.seltanex.soltefen.helper.image_loader;

import android.content.Context;

import app.network.ImageUploadMonitor;
import app.network.ServerConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.seltanex.soltefen.app.SolteFenApplication;

import prefs.PreferenceStore;

import interceptor.ClientFactory;

import com.bumptech.glide.module.AppGlideModule;

import collector.NetworkContext;

import fetcher.CachingFetcher;

import java.io.InputStream;

import proxy.ProxyWrapper;

import config.BuildFlags;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import app.imageloader.ImageDiskCache;

import com.bumptech.glide.load.model.GlideUrl;

public class THGlideCustomNetwork extends AppGlideModule {

    /**
     * func:构造 OkHttpClient.Interceptor
     */
    public static Interceptor buildInterceptor() {
        // A new context and fetcher chain is built on each call, so every client that is built
        // gets its own interceptor instance.
        NetworkContext networkContext = new NetworkContext(SolteFenApplication.getInstance2());
        networkContext.setMonitor(new ImageUploadMonitor());
        CachingFetcher fetcher = new CachingFetcher(new ProxyWrapper(networkContext));
        return new ClientFactory.Builder()
                .setFetcher(fetcher)
                .setEnabled(true)
                .build();
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The client from ServerConfig is used only when both preference checks hold. Otherwise a
        // plain OkHttp client with the same kind of interceptor is used.
        if (PreferenceStore.getInstance().getBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", true)
                &&
                PreferenceStore.getInstance().getConfigBoolean("CUSTOM_GLIDE_OKHTTP", false)) {
            OkHttpClient okHttpClient = ServerConfig.buildHttpClient(buildInterceptor());
            // Both branches register for the same GlideUrl to InputStream pair, so only the chosen
            // client ever serves Glide's network loads.
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        } else {
            OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                    .addInterceptor(buildInterceptor())
                    .build();

            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
        }
    }



    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 1000 MB disk cache, six times as much when the flag is set
        long cacheSize = 1024 * 1024 * 1000;
        // 1024*1024*1000 is 1,048,576,000 bytes, which is computed in int and still fits. The
        // sixfold 6,291,456,000 would overflow an int, so it is multiplied on the long variable.
        if (BuildFlags.BETA)
            cacheSize *= 6L;
        builder.setDiskCache(new ImageDiskCache(context, cacheSize));
    }
}
