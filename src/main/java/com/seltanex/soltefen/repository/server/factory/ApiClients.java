package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import app.network.ServerConfig;

import network.NetworkUtils;

import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

import net.alsanix.GsonConverterFactory2;

import java.lang.ref.SoftReference;

import api.AccountServerApi;
import app.api.CalendarApi;
import app.api.EventServerApi;
import api.FamilyServerApi;
import app.api.NotificationSettingApi;
import api.ShopServerApi;
import api.ShoppingCartApi;
import api.ShoppingServerApi;
import api.SourceServerApi;
import app.api.TagServerApi;
import api.TaskFileServerApi;
import app.api.SoltefenApi;
import app.api.UploadTokenApi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Holds Retrofit instances and service handles. getOrCreate services come from ServerConfig's
 * shared Retrofit, while getMainApi and getRxService build their own clients with separate base
 * URLs.
 */
public abstract class ApiClients {

    public static String baseUrl = ServerConfig.tokenFallback;

    public static Retrofit retrofitMain, retrofitRx;
    public static SoftReference momentApiRef;
    public static SoftReference sourceApiRef;
    public static SoftReference tagApiRef;
    public static SoftReference statApiRef;
    public static SoftReference mainApiRef;
    public static SoftReference userApiRef;
    public static SoftReference shopApiRef;
    public static SoftReference feedApiRef;
    public static SoftReference rxApiRef;
    public static SoftReference photoApiRef;
    public static SoftReference momentApiRefAlt;
    public static SoftReference fileApiRef;
    public static UploadTokenApi rxService;

    /**
     * Drops the cached references and the shop Retrofit, then resets the base URL to the fallback.
     * retrofitRx and rxService are cleared only through setBaseUrl, which does nothing while
     * offline.
     */
    public static void reset() {
        momentApiRef = null;
        sourceApiRef = null;
        tagApiRef = null;
        statApiRef = null;
        mainApiRef = null;
        userApiRef = null;
        shopApiRef = null;
        feedApiRef = null;
        rxApiRef = null;
        photoApiRef = null;
        retrofitMain = null;
        momentApiRefAlt = null;
        fileApiRef = null;
        setBaseUrl(null);
    }

    public static SourceServerApi getSourceApi() {
        return (SourceServerApi) getOrCreate(sourceApiRef, SourceServerApi.class);
    }

    public static TaskFileServerApi getAccountApi() {
        return (TaskFileServerApi) getOrCreate(momentApiRef, TaskFileServerApi.class);
    }

    public static CalendarApi getFileApi() {
        return (CalendarApi) getOrCreate(fileApiRef, CalendarApi.class);
    }

    public static AccountServerApi getTagApi() {
        return (AccountServerApi) getOrCreate(tagApiRef, AccountServerApi.class);
    }

    public static ShoppingServerApi getStatApi() {
        return (ShoppingServerApi) getOrCreate(statApiRef, ShoppingServerApi.class);
    }

    public static FamilyServerApi getPhotoApi() {
        return (FamilyServerApi) getOrCreate(photoApiRef, FamilyServerApi.class);
    }

    public static ShoppingCartApi createAuthApi() {
        return ServerConfig.getRetrofit().create(ShoppingCartApi.class);
    }

    /**
     * The shop Retrofit is built once and reused until reset. A new service proxy is created on
     * every call.
     */
    public static ShoppingCartApi getMainApi() {
        if (retrofitMain == null) {
            String baseUrl = PhotoLayoutUtils.getShopBaseUrl(false) + "/";
            retrofitMain = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(ServerConfig.buildHttpClient())
                    .addConverterFactory(GsonConverterFactory2.create(ServerConfig.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        return retrofitMain.create(ShoppingCartApi.class);
    }

    public static ShopServerApi getShopApi() {
        return (ShopServerApi) getOrCreate(shopApiRef, ShopServerApi.class);
    }

    public static EventServerApi getUserApi() {
        return (EventServerApi) getOrCreate(userApiRef, EventServerApi.class);
    }

    public static NotificationSettingApi getFeedApi() {
        return (NotificationSettingApi) getOrCreate(feedApiRef, NotificationSettingApi.class);
    }

    public static SoltefenApi getMomentApi() {
        return (SoltefenApi) getOrCreate(mainApiRef, SoltefenApi.class);
    }

    public static TagServerApi getRxApi() {
        return (TagServerApi) getOrCreate(rxApiRef, TagServerApi.class);
    }

    /**
     * The base URL is resolved again on every call. A changed URL drops retrofitRx and rxService,
     * so both are rebuilt against the new host. The service URL is baseUrl joined with the server
     * name plus a trailing slash, which Retrofit needs on a base URL.
     */
    public static UploadTokenApi getRxService() {
        setBaseUrl(ServerConfig.resolveBaseUrl(false));
        if (rxService != null) {
            return rxService;
        }

        if (retrofitRx == null) {
            String url = StringFormatUtils.joinPath(baseUrl, ServerConfig.getServerName());
            retrofitRx = new Retrofit.Builder().baseUrl(url + "/")
                    .client(ServerConfig.buildHttpClient())
                    .addConverterFactory(GsonConverterFactory2.create(ServerConfig.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        rxService = retrofitRx.create(UploadTokenApi.class);

        return rxService;
    }

    // Creates the service when the reference is empty; the new reference is not stored
    public static Object getOrCreate(SoftReference ref, Class type) {
        if (ref == null || ref.get() == null) {
            ref = new SoftReference(ServerConfig.getRetrofit().create(type));
        }
        return ref.get();
    }

    /**
     * Ignored while offline, so the URL never changes then. Null stands for the fallback. An
     * unchanged URL keeps the existing Rx client.
     */
    public static void setBaseUrl(String url) {

        if (!NetworkUtils.isConnected()) return;

        if (url == null) {
            url = ServerConfig.tokenFallback;
        }

        if (TextUtils.equals(url, baseUrl)) {
            return;
        }

        baseUrl = url;
        retrofitRx = null;
        rxService = null;
    }
}
