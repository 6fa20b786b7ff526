/*
 * Hands out Retrofit service proxies for the app's server interfaces. Most getters go through
 * getOrCreate, which builds on the shared Retrofit from ServerConfig and reuses a service only
 * when the passed field still holds a live SoftReference. getMainApi and getRxService instead
 * build their own Retrofit clients and keep them in retrofitMain and retrofitRx. setBaseUrl and
 * reset clear that cached state, so the next getter call builds against the current server
 * address.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import app.network.ServerConfig;

import network.NetworkUtils;

import com.seltanex.soltefen.helper.PhotoLayoutUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;

import net.alsanix.GsonConverterFactory2;

import java.lang.ref.SoftReference;

import app.api.CalendarApi;
import app.api.EventServerApi;
import app.api.FamilyApi;
import app.api.NotificationSettingApi;
import app.api.PrintBookApi;
import com.seltanex.soltefen.repository.server.service.TaskService;
import app.api.SoltefenApi;
import com.seltanex.soltefen.repository.server.service.ImageTagService;
import com.seltanex.soltefen.repository.server.service.NEventsService;
import com.seltanex.soltefen.repository.server.service.NMomentService;
import com.seltanex.soltefen.repository.server.service.NMomentTokenService;
import com.seltanex.soltefen.repository.server.service.UserService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public abstract class ApiClients {

    /**
     * Starts at the fallback token URL and is changed only by setBaseUrl. getRxService joins it
     * with the server name to form its client's base URL.
     */
    public static String baseUrl = ServerConfig.tokenFallback;

    /**
     * retrofitMain serves getMainApi and retrofitRx serves getRxService; a null value means the
     * next call builds a new client.
     */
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
    public static NMomentTokenService rxService;

    /**
     * Clears every cached reference and the shop client, then resets the base URL to the fallback.
     * retrofitRx and rxService are cleared only through setBaseUrl, so they survive when the
     * device is offline or the base URL already equals the fallback.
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

    public static ImageTagService getSourceApi() {
        return (ImageTagService) getOrCreate(sourceApiRef, ImageTagService.class);
    }

    public static TaskService getAccountApi() {
        return (TaskService) getOrCreate(momentApiRef, TaskService.class);
    }

    public static CalendarApi getFileApi() {
        return (CalendarApi) getOrCreate(fileApiRef, CalendarApi.class);
    }

    public static CalendarApi getTagApi() {
        return (CalendarApi) getOrCreate(tagApiRef, CalendarApi.class);
    }

    public static NMomentService getStatApi() {
        return (NMomentService) getOrCreate(statApiRef, NMomentService.class);
    }

    public static FamilyApi getPhotoApi() {
        return (FamilyApi) getOrCreate(photoApiRef, FamilyApi.class);
    }

    /**
     * Uses the shared ServerConfig client, not the shop client that getMainApi builds.
     */
    public static PrintBookApi createAuthApi() {
        return ServerConfig.getRetrofit().create(PrintBookApi.class);
    }

    public static PrintBookApi getMainApi() {
        if (retrofitMain == null) {
            // Retrofit requires a base URL that ends in "/", hence the appended slash.
            String baseUrl = PhotoLayoutUtils.getShopBaseUrl(false) + "/";
            retrofitMain = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(ServerConfig.buildHttpClient())
                    .addConverterFactory(GsonConverterFactory2.create(ServerConfig.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }

        // The client is built once and kept until reset clears it; each call creates a new
        // PrintBookApi proxy from it.
        return retrofitMain.create(PrintBookApi.class);
    }

    public static UserService getShopApi() {
        return (UserService) getOrCreate(shopApiRef, UserService.class);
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

    public static NEventsService getRxApi() {
        return (NEventsService) getOrCreate(rxApiRef, NEventsService.class);
    }

    public static NMomentTokenService getRxService() {
        // Runs on every call, so a changed token URL drops the cached client and service before
        // the null check below. While offline the old URL stays.
        setBaseUrl(ServerConfig.getTokenUrl(false));
        if (rxService != null) {
            return rxService;
        }

        if (retrofitRx == null) {
            // For example, base URL B and server name S give joinPath(B, S) followed by a trailing
            // slash.
            String url = StringFormatUtils.joinPath(baseUrl, ServerConfig.getServerName());
            retrofitRx = new Retrofit.Builder().baseUrl(url + "/")
                    .client(ServerConfig.buildHttpClient())
                    .addConverterFactory(GsonConverterFactory2.create(ServerConfig.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        rxService = retrofitRx.create(NMomentTokenService.class);

        return rxService;
    }

    // Creates the service when the reference is empty; the new reference is not stored
    public static Object getOrCreate(SoftReference ref, Class type) {
        // A null field and a field whose referent was collected both lead to a new service from
        // the shared Retrofit.
        if (ref == null || ref.get() == null) {
            ref = new SoftReference(ServerConfig.getRetrofit().create(type));
        }
        return ref.get();
    }

    public static void setBaseUrl(String url) {

        // Offline calls change nothing, so the previous base URL and clients stay in use.
        if (!NetworkUtils.isConnected()) return;

        if (url == null) {
            url = ServerConfig.tokenFallback;
        }

        // TextUtils.equals also treats two nulls as equal; an unchanged URL keeps the cached rx
        // client.
        if (TextUtils.equals(url, baseUrl)) {
            return;
        }

        baseUrl = url;
        // Both are dropped together, so getRxService rebuilds the client from the new base URL
        // instead of returning a service bound to the old one.
        retrofitRx = null;
        rxService = null;
    }
}
