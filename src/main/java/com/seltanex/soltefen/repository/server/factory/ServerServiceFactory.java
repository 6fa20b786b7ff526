/*
 * Hands out Retrofit service proxies for the app's API groups. Most come from getService, which
 * builds them on THNetworkHelper's shared Retrofit. The shop and upload-token services get their
 * own Retrofit instances with a separate base URL, the same OkHttp client and gson converter, and
 * an RxJava call adapter. The token Retrofit and its service stay in static fields until
 * resetTokenServer sees a new URL. clearServiceCache drops the stored references and the shop
 * Retrofit and points the token server back at the default URL.
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.network.converter.gson.GsonConverterFactory;
import com.seltanex.soltefen.repository.server.service.BabyService;
import com.seltanex.soltefen.repository.server.service.FamilyTreeService;
import com.seltanex.soltefen.repository.server.service.FodderService;
import com.seltanex.soltefen.repository.server.service.FriendCircleService;
import com.seltanex.soltefen.repository.server.service.GrowthService;
import com.seltanex.soltefen.repository.server.service.ImageTagService;
import com.seltanex.soltefen.repository.server.service.MapService;
import com.seltanex.soltefen.repository.server.service.NEventsService;
import com.seltanex.soltefen.repository.server.service.NMomentService;
import com.seltanex.soltefen.repository.server.service.NMomentTokenService;
import com.seltanex.soltefen.repository.server.service.NormalService;
import com.seltanex.soltefen.repository.server.service.SettingService;
import com.seltanex.soltefen.repository.server.service.ShopService;
import com.seltanex.soltefen.repository.server.service.SkinService;
import com.seltanex.soltefen.repository.server.service.TaskService;
import com.seltanex.soltefen.repository.server.service.ObmeTixService;
import com.seltanex.soltefen.repository.server.service.UserService;
import com.soltefen.thcommon.util.NetworkUtils;

import java.lang.ref.SoftReference;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ServerServiceFactory {

    /**
     * One soft reference per service type; getService reads them and clearServiceCache sets them
     * to null.
     */
    private static SoftReference<BabyService> mBabySR;
    private static SoftReference<NEventsService> mNEventsSR;
    private static SoftReference<NMomentService> mNMomentSR;
    private static SoftReference<NormalService> mNormalSR;
    private static SoftReference<ObmeTixService> mObmeTixSR;
    private static SoftReference<UserService> mUserSR;
    private static SoftReference<SettingService> mSettingSR;
    private static SoftReference<ImageTagService> mImageTagSR;
    private static SoftReference<FamilyTreeService> mFamilyTreeSR;
    private static SoftReference<MapService> mMapSR;

    /**
     * Built lazily by getNMomentUptokenService for mUptokenUrl, and set to null by
     * resetTokenServer when that URL changes.
     */
    private static Retrofit uptokenRetrofit;
    /**
     * Built on the first getShopService call and reused until clearServiceCache sets it to null,
     * so a changed shop host only takes effect after that.
     */
    static Retrofit shopRetrofit;

    /**
     * A non-null value here is returned directly by getNMomentUptokenService without checking the
     * Retrofit.
     */
    static NMomentTokenService uptokenService;

    /**
     * Returns the referent when sr holds a live one. When sr is null or its referent has been
     * collected, it creates a new proxy from THNetworkHelper's Retrofit, so getters that pass null
     * get a new proxy on every call.
     */
    private static <T> T getService(SoftReference<T> sr, Class<T> serviceClass) {
        if (sr == null || sr.get() == null) {
            return new SoftReference<>(THNetworkHelper.getRetrofit().create(serviceClass)).get();
        } else {
            return sr.get();
        }
    }

    public static BabyService getBabyService() {
        return getService(mBabySR, BabyService.class);
    }

    public static NEventsService getNEventService() {
        return getService(mNEventsSR, NEventsService.class);
    }

    public static NMomentService getNMomentService() {
        return getService(mNMomentSR, NMomentService.class);
    }

    static NormalService getNormalService() {
        return getService(mNormalSR, NormalService.class);
    }

    static ObmeTixService getObmeTixService() {
        return getService(mObmeTixSR, ObmeTixService.class);
    }

    static UserService getUserService() {
        return getService(mUserSR, UserService.class);
    }

    static SettingService getSettingService() {
        return getService(mSettingSR, SettingService.class);
    }

    static ImageTagService getImageTagService() {
        return getService(mImageTagSR, ImageTagService.class);
    }

    static FamilyTreeService getFamilyTreeService() {
        return getService(mFamilyTreeSR, FamilyTreeService.class);
    }

    static FodderService getFodderService() {
        return getService(null, FodderService.class);
    }

    static SkinService getSkinService() {
        return getService(null, SkinService.class);
    }

    static FriendCircleService getFriendCircleService() {
        return getService(null, FriendCircleService.class);
    }

    static GrowthService getGrowthService() {
        return getService(null, GrowthService.class);
    }

    static TaskService getTaskService() {
        return getService(null, TaskService.class);
    }

    static com.seltanex.soltefen.repository.server.service.CheckupsService getCheckupsService() {
        return getService(null, com.seltanex.soltefen.repository.server.service.CheckupsService.class);
    }

    static com.seltanex.soltefen.repository.server.service.GrowthRecordService getGrowthRecordService() {
        return getService(null, com.seltanex.soltefen.repository.server.service.GrowthRecordService.class);
    }

    static com.seltanex.soltefen.repository.server.service.MilestoneService getMilestoneService() {
        return getService(null, com.seltanex.soltefen.repository.server.service.MilestoneService.class);
    }

    static MapService getMapService() {
        return getService(mMapSR, MapService.class);
    }

    /**
     * Uses the main Retrofit rather than the shop host and creates a new proxy on every call.
     */
    static ShopService getCalendarAPIService() {
        return THNetworkHelper.getRetrofit().create(ShopService.class);
    }

    public static ShopService getShopService() {
        if (shopRetrofit == null) {
            // The "/" is appended because Retrofit rejects a base URL that does not end in a
            // slash.
            shopRetrofit = new Retrofit.Builder()
                    .baseUrl(CalendarHelper.getShopHost() + "/")
                    .client(THNetworkHelper.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(THNetworkHelper.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Only the Retrofit is shared; each call creates a new ShopService proxy.
        return shopRetrofit.create(ShopService.class);
    }

    /**
     * The token server URL that uptokenRetrofit was built for; it starts at the default.
     */
    private static String mUptokenUrl = THNetworkHelper.DEFAULT_TOKEN_URL;

    public static void resetTokenServer(String serverUrl) {
        // While offline nothing changes, so the cached token service keeps its old URL even when a
        // new one is passed.
        if(!NetworkUtils.isNetAvailable()) {
            return;
        }
        if(serverUrl == null) {
            serverUrl = THNetworkHelper.DEFAULT_TOKEN_URL;
        }
        // An unchanged URL keeps the existing service and Retrofit.
        if(TextUtils.equals(serverUrl, mUptokenUrl)) {
            return;
        }
        mUptokenUrl = serverUrl;
        // Dropping both forces the next getNMomentUptokenService call to rebuild them for the new
        // URL.
        uptokenService = null;
        uptokenRetrofit = null;
    }

    static NMomentTokenService getNMomentUptokenService() {
        // Runs on every call, so a changed token server URL clears the cached service before it
        // could be returned.
        resetTokenServer(THNetworkHelper.getTokenServerUrl(false));

        if(uptokenService != null) {
            return uptokenService;
        }

        if(uptokenRetrofit == null) {
            // The base URL is mUptokenUrl joined with THNetworkHelper's server-local part.
            String url = StringHelper.joinUrl(mUptokenUrl, THNetworkHelper.getServerLocal());

            uptokenRetrofit = new Retrofit.Builder()
                    .baseUrl(url + "/")
                    .client(THNetworkHelper.getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(THNetworkHelper.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        // Reached only when no service was cached; the result is kept and returned by later calls.
        uptokenService = uptokenRetrofit.create(NMomentTokenService.class);
        return uptokenService;
    }

    /**
     * Later getter calls rebuild what is set to null here. The token service is dropped only if
     * resetTokenServer finds the network up and the current URL differs from the default.
     */
    public static void clearServiceCache() {
        mBabySR = null;
        mNEventsSR = null;
        mNMomentSR = null;
        mNormalSR = null;
        mObmeTixSR = null;
        mUserSR = null;
        mSettingSR = null;
        mImageTagSR = null;
        mFamilyTreeSR = null;
        shopRetrofit = null;
        mMapSR = null;
        resetTokenServer(null);
    }
}
