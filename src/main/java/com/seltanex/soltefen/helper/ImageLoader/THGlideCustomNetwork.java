/*
 * Glide app module that sets the disk cache and switches Glide's URL loading to OkHttp. Every
 * client it builds carries a fresh stats interceptor from createInterceptor, which reports
 * responses to THImgLoadRespReceived. getGlideCustomOkHttpClient builds a separate client with its
 * own timeouts on the first call and keeps it in a static field for later callers.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.flipkart.okhttpstats.NetworkInterceptor;
import com.flipkart.okhttpstats.handler.PersistentStatsHandler;
import com.flipkart.okhttpstats.interpreter.DefaultInterpreter;
import com.flipkart.okhttpstats.reporter.NetworkEventReporterImpl;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.network.THImgLoadRespReceived;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

@GlideModule
public class THGlideCustomNetwork extends AppGlideModule {

    private static OkHttpClient mGlideOkHttpClient = null;

    public static OkHttpClient getGlideCustomOkHttpClient() {
        if (mGlideOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followSslRedirects(true)
                    .connectTimeout(30 , TimeUnit.SECONDS)
                    .readTimeout(60 , TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);

            builder.addNetworkInterceptor(createInterceptor());

            // Kept in the static field, so later calls return this client without building
            // another.
            mGlideOkHttpClient = builder.build();
        }

        return mGlideOkHttpClient;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setDiskCache(new THDiskLruCacheFactory(context, 1048576000L));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Glide therefore does not scan the manifest for legacy modules.
        return false;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The helper's client is used only when the app flag PHOTO_AUTO_CHANGE_TIMEOUT (default
        // true) and the user flag CUSTOM_GLIDE_OKHTTP (default false) are both set. Otherwise a
        // default OkHttpClient gets the interceptor as an application interceptor, which sees each
        // call once rather than each network request. Glide calls this while it initializes, so
        // the flags are read then and not per load.
        if (SoltefenKVProvider.getInstance().getAppKVBoolean("PHOTO_AUTO_CHANGE_TIMEOUT", true) && SoltefenKVProvider.getInstance().getUserKVBoolean("CUSTOM_GLIDE_OKHTTP", false)) {
            registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(THNetworkHelper.getOkHttpClient(createInterceptor())));
        } else {
            registry.replace(GlideUrl.class, InputStream.class,
                    new OkHttpUrlLoader.Factory(new OkHttpClient().newBuilder().addInterceptor(createInterceptor()).build()));
        }
    }

    /**
     * Each call chains a new PersistentStatsHandler, reporter and interpreter, so each client gets
     * its own handler and listener; the application instance supplies the context.
     */
    private static Interceptor createInterceptor() {
        PersistentStatsHandler statsHandler = new PersistentStatsHandler(SolteFenApplication.getInstance());
        statsHandler.addListener(new THImgLoadRespReceived());
        NetworkEventReporterImpl networkEventReporter = new NetworkEventReporterImpl(statsHandler);
        DefaultInterpreter defaultInterpreter = new DefaultInterpreter(networkEventReporter);
        final NetworkInterceptor interceptor = new NetworkInterceptor.Builder()
                .setNetworkInterpreter(defaultInterpreter)
                .setEnabled(true)
                .build();
        return interceptor;
    }
}
