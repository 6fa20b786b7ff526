/*
 * Holds all network settings as static state: server endpoint lists, a shared OkHttp client and
 * its Retrofit instances, the Gson setup, session cookies and auth helpers. The endpoint lists
 * (ServerUrls) are parsed lazily from preferences or set by setServerUrls. Each URL getter picks
 * an entry by an index that rotation advances, and falls back to a string saved in preferences.
 * buildHttpClient builds one client that getRetrofit, executeSync and executeAsync share. logout
 * and clearCaches drop the client, the cached Retrofit instances and the credentials, so the next
 * request rebuilds them. Of all the methods, only getApiUrl and getAiCaptionUrl are synchronized.
 */
package app.network;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltanex.soltefen.app.CrashHandler;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogHelper;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.PrimacyHelper;
import com.seltanex.soltefen.helper.ReflectionUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.StringTypeAdapterForSolteFen;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.server.factory.ApiClients;
import com.seltanex.soltefen.repository.server.factory.UserApi;
import com.seltanex.soltefen.repository.server.model.CDNBean;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.views.search.util.SearchResultDeserializer;
import com.soltefen.sentinel.StatisticsManager;
import com.soltefen.th_base.date.DateTypeAdapterForSolteFen;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.AppConfig;
import app.support.EventLogger;
import app.support.SimpleSubscriber;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import app.babies.UserSession;

import app.misc.EmptyMarker;

import process.AccountCheck;

import prefs.PreferenceStore;

import config.BuildFlags;

import eventbus.EventDispatcher;

import net.alsanix.GsonConverterFactory2;

import executor.BackgroundExecutor;

import schedulers.ThreadPools;


import upload.UploadTokenManager;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Single;

public abstract class ServerConfig {
    /**
     * Read from preferences only in debug builds. When non-empty it overrides the rotating API
     * list in getApiUrl; switchArea sets it and setServerUrls clears it.
     */
    public static String debugApiUrl = BuildFlags.DEBUG ? PreferenceStore.getInstance().getCommonPrefs().getString("DEBUG_WEB", null) : null;
    public static String debugServerLocal = null;

    /**
     * Keyed by the full base URL (API host joined with the server name). The soft reference lets
     * the garbage collector drop an idle Retrofit, and getRetrofit then rebuilds it.
     */
    public static final Hashtable<String, SoftReference<Retrofit>> retrofitCache = new Hashtable<>();
    /**
     * The indices are always taken modulo the list length, so they may keep growing. The rotate
     * times hold the millisecond time of the last advance and throttle later advances to one per
     * three minutes.
     */
    public static int apiIndex = 0;
    public static int aiCaptionIndex = 0;
    public static long apiRotateTime = 0L;
    public static long aiCaptionRotateTime = 0L;

    public static int tokenIndex = 0;
    public static long tokenRotateTime = 0L;
    /**
     * Unlike the API, AI caption and token indices, the web and shop indices advance on every
     * rotate request, with no time throttle.
     */
    public static int webIndex = 0;
    public static int shopIndex = 0;
    public static int cdnIndex = 0;
    public static int spareIndex = 0;
    /**
     * Built lazily by buildHttpClient. Setting it to null, as clearCaches does, forces a fresh
     * client on the next call.
     */
    public static OkHttpClient httpClient;
    /**
     * Created once and reused by every rebuilt client, so two clients never open a cache on the
     * same directory.
     */
    private static Cache responseCache;

    /**
     * Filled from preferences by loadFallbackUrls and overwritten by switchArea. Getters return
     * these when the server list gives no usable entry.
     */
    public static String apiFallback;
    public static String aiCaptionFallback;
    public static String tokenFallback;
    public static String webFallback;
    public static String shopFallback;

    /**
     * In-memory copy. getServerUrls fills it lazily from the "SERVER_URLS" preference.
     */
    public static ServerUrls serverUrls;

    /**
     * Built once by initGson. parseServerError uses it without calling initGson, so it relies on
     * createRetrofit or getServerUrls having run first.
     */
    public static Gson gson;
    public static String userAgent;
    /**
     * Paired with lastTag by checkDuplicateRequest to spot the same tag sent twice within one
     * second.
     */
    public static long lastRequestTime;
    public static long lastUpdateTime = 0L;

    /**
     * The session cookie list, set by SessionCookieJar only when a response carries a
     * "user_session" cookie. loadForRequest prefers it over the jar's own list.
     */
    public static List cookies;
    /**
     * Maps a bucket alias to the bucket key that resolveCdnUrl then looks up among the CDN
     * entries.
     */
    public static HashMap domainMapping = null;

    /**
     * loadServerUrls calls this when its flow ends, on the skip, response and failure paths alike.
     * A retry hands it on to the next ping.
     */
    public interface CompletionCallback {
        void onComplete();
    }

    /**
     * One jar shared by every client built here, so its cookies outlive client rebuilds until
     * logout clears them.
     */
    public static final SessionCookieJar sessionCookieJar = new SessionCookieJar();

    /**
     * Keeps the most recent cookie list from any response. It promotes that list to the static
     * cookies when it holds a cookie named "user_session".
     */
    public static class SessionCookieJar implements CookieJar {

        public List cookies;

        public SessionCookieJar() {
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cachedCookies) {
            // The whole list is replaced on every response, including responses with no session
            // cookie. The static list, however, changes only when the session cookie is present.
            this.cookies = cachedCookies;
            if (cachedCookies != null && getHttpClient() != null) {
                for (Cookie c : cachedCookies) {
                    if ("user_session".equals(c.name())) {
                        ServerConfig.setCookies(cachedCookies);
                        break;
                    }
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Both sources are filtered through Cookie.matches, so each request gets only the
            // cookies whose domain and path fit its URL. When neither source exists, an empty list
            // is returned rather than null.
            if (getCookies() != null) {
                return matching(getCookies(), url);
            }
            if (cookies != null) {
                return matching(cookies, url);
            }
            return new ArrayList<>();
        }

        /**
         * Copies each cookie from the raw list that matches the URL. The cast assumes the list
         * holds only Cookie objects.
         */
        private static List<Cookie> matching(List source, HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            for (Object o : source) {
                if (((Cookie) o).matches(url)) {
                    result.add((Cookie) o);
                }
            }
            return result;
        }
    }

    /**
     * Snake-case naming maps a Java field such as emailHint to the JSON key "email_hint". The
     * custom adapters handle every String, Date and SearchResult value. The null check is not
     * synchronized.
     */
    public static void initGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(String.class, new StringTypeAdapterForSolteFen())
                    .registerTypeAdapter(Date.class, new DateTypeAdapterForSolteFen())
                    .registerTypeAdapter(SearchResult.class, new SearchResultDeserializer())
                    .create();
        }
    }

    /**
     * A slash is appended because Retrofit needs a base URL ending in "/": "host/name" becomes
     * "host/name/". The scalars converter comes first, so plain String and primitive bodies are
     * handled before Gson.
     */
    public static Retrofit createRetrofit(String url) {
        initGson();
        return new Retrofit.Builder()
                .baseUrl(url + "/")
                .client(buildHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory2.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }


    /**
     * Blocks the calling thread. The caller owns the returned response and must close it.
     */
    public static Response executeSync(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return buildHttpClient().newCall(request).execute();
    }

    /**
     * With a logger, the response is passed to logEvent unclosed. It is closed here only when no
     * logger was given. Network failures go to logDefault.
     */
    public static void executeAsync(String url, final EventLogger<Response> logger) {
        Request request = new Request.Builder().url(url).build();

        buildHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (logger != null) {
                    logger.logDefault(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (logger != null) {
                    logger.logEvent(response);
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Tags are compared by identity (==), not equals, so the caller must pass the same object it
     * set on the request. Queued and running calls are both scanned, and matching ones are
     * cancelled.
     */
    public static void cancelCallsByTag(OkHttpClient httpClient, final Object tag) {
        if (httpClient == null || tag == null) return;
        //排队中的
        Observable<Call> c1 = Observable.from(httpClient.dispatcher().queuedCalls());
        //正在执行的
        Observable<Call> c2 = Observable.from(httpClient.dispatcher().runningCalls());

        Observable.merge(c1, c2).subscribe(new SimpleSubscriber<Call>() {
            @Override
            public void onNext(Call call) {
                if (call.request().tag() == tag) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * The response cache and the cookie jar are kept. The next getRetrofit or buildHttpClient call
     * rebuilds the client and the Retrofit instances.
     */
    public static void clearCaches() {
        retrofitCache.clear();
        httpClient = null;
        ApiClients.reset();
    }

    /**
     * Changes only the in-memory ServerUrls. The copy saved under "SERVER_URLS" keeps push_service
     * until setServerUrls saves again.
     */
    public static void clearPushService(){
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null){
            serverUrls.push_service = null;
        }
    }

    /**
     * Despite its name, it only asks CrashHandler to resend pending crash reports for the
     * application instance.
     */
    public static void refreshPushService(){
        CrashHandler.getInstance().resendPendingCrashes(SolteFenApplication.getInstance2());
    }

    public static void clearUploadToken(){
        UploadTokenFile.clearUplaodToken();
    }

    public static void initFallbackUrls() {
        loadFallbackUrls();
    }

    /**
     * Each fallback reads the key "UPDATE_AREA_HELLO" plus its kind and defaults to LOCAL_SERVER.
     * The AI caption fallback instead defaults to a string resource. switchArea writes the same
     * keys, except the AI caption one.
     */
    public static void loadFallbackUrls() {
        apiFallback = PreferenceStore.getInstance().getCommonPrefs().getString("UPDATE_AREA_HELLOapi", com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        tokenFallback = PreferenceStore.getInstance().getCommonPrefs().getString("UPDATE_AREA_HELLOtoken", com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        webFallback = PreferenceStore.getInstance().getCommonPrefs().getString("UPDATE_AREA_HELLOweb", com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        shopFallback = PreferenceStore.getInstance().getCommonPrefs().getString("UPDATE_AREA_HELLOshop", com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER);
        aiCaptionFallback = PreferenceStore.getInstance().getCommonPrefs().getString("UPDATE_AREA_HELLOai_caption", StringFormatUtils.getStringById(2131955058));
    }

    /**
     * Stats and TT endpoints come from ServerUrls when present, else from string resources. The
     * VIP flag is read per user under "VIP_" plus the user id and defaults to false.
     * refreshPushService is put off until the background executor reports ready.
     */
    public static void initStatistics() {
        StatisticsManager.getInstance().setApplication(SolteFenApplication.getInstance2());
        boolean isVip = PreferenceStore.getInstance().getCommonPrefs().getBoolean("VIP_" + UserSession.getUserId(), Boolean.FALSE);
        String uniqueId = DensityUtils.getUniqueId();
        ServerUrls serverUrls = getServerUrls();
        String deviceId = getDeviceId(uniqueId);
        StatisticsManager.getInstance().init(SolteFenApplication.getInstance2(),
                serverUrls != null ? serverUrls.getServerStatsUrls() : new String[]{StringFormatUtils.getStringById(2131955064)},
                serverUrls != null ? serverUrls.getServerTTUrls() : new String[]{StringFormatUtils.getStringById(2131955066)},
                BackgroundExecutor.getInstance()::execute, getAccountRegion(),
                DensityUtils.getChannelName(), getServerName(), DensityUtils.getVersionName(),
                DensityUtils.getVersionCode(), UserSession.getUserId(), isVip, DensityUtils.getDeviceModel(),
                DensityUtils.getUniqueId(), uniqueId, deviceId, deviceId, DensityUtils.getOsVersionString(),
                ResourceUtils.getResources().getConfiguration().locale.getLanguage(), Locale.getDefault().getCountry());
        BackgroundExecutor.getInstance().runWhenReady(() -> refreshPushService());
    }

    /**
     * Tries the application's userToken first, then ANDROID_ID, then the given fallback. If a
     * lookup throws, the exception is swallowed and whatever was found so far is returned, which
     * may be null or empty.
     */
    public static String getDeviceId(String fallback) {
        String deviceId = null;
        try {
            deviceId = SolteFenApplication.getInstance2().userToken;
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(SolteFenApplication.getInstance2().getContentResolver(), "android_id");
            }
            if (TextUtils.isEmpty(deviceId)) {
                return fallback;
            }
        } catch (Throwable e) {
        }
        return deviceId;
    }

    public static void loadServerUrls(final CompletionCallback callback) {
        // 返回值未使用
        if (Build.VERSION.SDK_INT >= 28) {
            Application.getProcessName();
        }
        boolean is_processing = PrimacyHelper.shouldSkipPrimacy();

        // Outside the main process, or when PrimacyHelper.shouldSkipPrimacy is false, no ping is
        // made and the callback completes at once.
        if(!AccountCheck.isMainProcess(SolteFenApplication.getInstance2()) || !is_processing){
            callback.onComplete();
            return;
        }

        // A snapshot of the API host taken before the ping. onFailure compares it with the current
        // host to tell whether the failure moved the host on.
        final String apiUrl = getApiUrl(false);
        UserApi.pingServer(new retrofit2.Callback<ServerUrls>() {
            @Override
            public void onResponse(retrofit2.Call<ServerUrls> call, retrofit2.Response<ServerUrls> response) {
                // Retrofit gives a null body for non-2xx responses, so only a successful ping
                // stores the login list and email hint and posts EmptyMarker.
                ServerUrls urls = response.body();
                if (urls != null) {
                    StatisticsManager.getInstance().setArea(urls.getArea());
                    PreferenceStore.getInstance().putString("HELLO_LOGINS", urls.logins == null ? null : Arrays.toString(urls.logins));
                    PreferenceStore.getInstance().putString("HELLO_EMAIL_HINT", TextUtils.isEmpty(urls.email_hint) ? null : urls.email_hint);
                    EventDispatcher.getInstance().post(new EmptyMarker());
                }
                // Written on every response, so a failed or empty body resets ONE_STEP_SDK to
                // false.
                PreferenceStore.getInstance().putBoolean("ONE_STEP_SDK",  urls != null && "253".equals(urls.one_step_sdk));
                callback.onComplete();
            }

            @Override
            public void onFailure(retrofit2.Call<ServerUrls> call, Throwable t) {
                // A refused connection ends the flow without retrying.
                if (t instanceof ConnectException) {
                    callback.onComplete();
                } else if (Global.isTrustedServerHost() && !apiUrl.equals(getApiUrl(false))) {
                    // Pings again only when the failure moved the API host on (ApiInterceptor's
                    // hasServerIpChanged, throttled by getApiUrl), so it goes to the next host.
                    reloadServerUrls(callback);
                } else {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * getRetrofit is called first so the client and the Retrofit for the current host exist before
     * the ping. Its result is discarded.
     */
    public static void fetchServerUrls(CompletionCallback callback) {
        getRetrofit();
        loadServerUrls(callback);
    }

    public static void fetchServerUrlsAsync(final CompletionCallback callback) {
        ThreadHelper.runOnIO(() -> fetchServerUrls(callback));
    }

    public static void reloadServerUrls(CompletionCallback callback) {
        loadServerUrls(callback);
    }

    /**
     * Sets region overrides in memory and saves them under the same keys that loadFallbackUrls
     * reads, so they survive a restart. The non-empty debugApiUrl then wins in getApiUrl, and
     * AppConfig.baseUrl wins in getTokenUrl, until setServerUrls clears both.
     */
    public static void switchArea(boolean toChina) {
        String accountRegion = "global";
        if (toChina) {
            debugApiUrl = "https://api.region-cn.example";
            AppConfig.baseUrl = "https://api.region-cn.example";
            webFallback = "https://region-cn.example";
            shopFallback = "https://store.region-cn.example";
            accountRegion = "cn";
        } else {
            debugApiUrl = "https://api.region-global.example";
            AppConfig.baseUrl = "https://api.region-global.example";
            webFallback = "https://region-global.example";
            shopFallback = "https://shop.region-global.example";
            accountRegion = "global";
        }

        // The in-memory web and shop lists shrink to the single new fallback, so rotating through
        // them cannot reach a host from the other region.
        ServerUrls serverUrls1 = getServerUrls();
        if (serverUrls1 != null) {
            serverUrls1.web = new String[]{webFallback};
            serverUrls1.shop = new String[]{shopFallback};
        }
        apiFallback = debugApiUrl;
        tokenFallback = AppConfig.baseUrl;
        PreferenceStore.getInstance().getCommonPrefs().putString("UPDATE_AREA_HELLOapi", apiFallback);
        PreferenceStore.getInstance().getCommonPrefs().putString("UPDATE_AREA_HELLOtoken", tokenFallback);
        PreferenceStore.getInstance().getCommonPrefs().putString("UPDATE_AREA_HELLOweb", webFallback);
        PreferenceStore.getInstance().getCommonPrefs().putString("UPDATE_AREA_HELLOshop", shopFallback);
        PreferenceStore.getInstance().getCommonPrefs().putString("UPDATE_AREA_HELLOarea", accountRegion);

        ApiClients.reset();
        StatisticsManager.getInstance().setAccountRegion(accountRegion);
    }

    /**
     * Returns the cached Retrofit while its soft reference is alive, else builds and caches a new
     * one. If building throws, the failure is tracked and null is returned, so callers must handle
     * null.
     */
    public static Retrofit getRetrofit() {
        String api = StringFormatUtils.joinPath(ServerConfig.getApiUrl(false), ServerConfig.getServerName());

        SoftReference<Retrofit> weakReference = retrofitCache.get(api);
        Retrofit retrofit = null;

        if (weakReference != null) {
            retrofit = weakReference.get();
            if (retrofit != null) {
                return retrofit;
            }
        }

        try {
            retrofit = createRetrofit(api);
            retrofitCache.put(api, new SoftReference<>(retrofit));
        } catch (Throwable e) {
            EventTracker.trackFailureEvent("A_NewNetLibErr", e.getMessage() + "=" + api);
            e.printStackTrace();
        }

        return retrofit;
    }

    /**
     * Precedence is: the debug forced web URL, AppConfig.baseUrl, the rotated token list, then
     * tokenFallback. Rotation is throttled to once per 180000 ms in every build. Example: with 2
     * token hosts and tokenIndex 3, index 3 % 2 = 1 is used. An empty entry falls straight to the
     * fallback rather than trying the next entry.
     */
    public static String getTokenUrl(boolean rotate) {
        if (BuildFlags.DEBUG
                && !TextUtils.isEmpty(AppConfig.forcedWebUrl)) {
            return AppConfig.forcedWebUrl;
        }

        if (!TextUtils.isEmpty(AppConfig.baseUrl)) return AppConfig.baseUrl;

        if (rotate && System.currentTimeMillis() - tokenRotateTime > 1000 * 60 * 3) {
            tokenRotateTime = System.currentTimeMillis();
            tokenIndex++;
        }
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.token != null) {
            int index = tokenIndex % serverUrls.token.length;
            if (!TextUtils.isEmpty(serverUrls.token[index])) {
                return serverUrls.token[index];
            }
        }
        return tokenFallback;
    }

    /**
     * Every rotate request advances the index, without a throttle or an ApiClients reset. Example:
     * webIndex 5 over 3 hosts selects entry 2.
     */
    public static String getWebUrl(boolean rotate) {
        if (BuildFlags.DEBUG
                && !TextUtils.isEmpty(AppConfig.forcedWebUrl)) {
            return AppConfig.forcedWebUrl;
        }

        if (rotate) {
            webIndex++;
        }
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.web != null) {
            int index = webIndex % serverUrls.web.length;
            if (!TextUtils.isEmpty(serverUrls.web[index])) {
                return serverUrls.web[index];
            }
        }
        return webFallback;
    }

    /**
     * Strips one trailing slash at most: "host/" becomes "host", while "host//" becomes "host/".
     */
    public static String getWebBaseUrl(boolean rotate) {
        String url = getWebUrl(rotate);
        if (url != null && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * Follows the same selection as getWebUrl, but is overridden in debug builds by forcedShopUrl,
     * and rotation also resets ApiClients.
     */
    public static String getShopUrl(boolean rotate) {
        if (BuildFlags.DEBUG
                && !TextUtils.isEmpty(AppConfig.forcedShopUrl)) {
            return AppConfig.forcedShopUrl;
        }

        if (rotate) {
            shopIndex++;
            ApiClients.reset();
        }
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.shop != null) {
            int index = shopIndex % serverUrls.shop.length;
            if (!TextUtils.isEmpty(serverUrls.shop[index])) {
                return serverUrls.shop[index];
            }
        }
        return shopFallback;
    }

    public static boolean isShopEntryShown() {
        ServerUrls serverUrls = getServerUrls();
        // 指定用户不显示入口
        if (serverUrls != null && UserSession.getUserId() != 2644638L) {
            return serverUrls.shop_entry;
        }
        EventTracker.trackFailureReasons("has_show_shop_entry", "false", "serverUrls: "+serverUrls+", userId: "+UserSession.getUserId());
        return false;
    }

    public static String getAreaName() {
        String area = null;
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null) {
            area = serverUrls.getArea();
        }
        // An empty or missing area reads as "global".
        return TextUtils.isEmpty(area) ? "global" : area;
    }

    /**
     * Uses the server's account_region, then the saved account preference, then a locale guess
     * ("cn" or "global"). The result is written back on every call, so the first locale guess
     * sticks until the server supplies a region.
     */
    public static String getAccountRegion() {
        String region = null;
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null) {
            region = serverUrls.account_region;
        }

        if (TextUtils.isEmpty(region)) {
            region = PreferenceStore.getInstance().getAccountPrefs().getString("ACCOUNT_REGION", Global.isChineseMainlandLocale() ? "cn" : "global");
        }
        PreferenceStore.getInstance().putAccountString("ACCOUNT_REGION", region);
        return region;
    }

    /**
     * Synchronized because the index and the rotate time are read and updated together. Debug
     * builds rotate on every request, and release builds at most once per 180000 ms. With no
     * server list, an empty fallback is reloaded from its string resource.
     */
    public synchronized static String getAiCaptionUrl(boolean rotate) {
        if (rotate && (BuildFlags.DEBUG || System.currentTimeMillis() - aiCaptionRotateTime > 1000 * 60 * 3)) {
            aiCaptionRotateTime = System.currentTimeMillis();
            aiCaptionIndex++;
            ApiClients.reset();
        }
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.ai_caption != null) {
            return serverUrls.ai_caption[aiCaptionIndex % serverUrls.ai_caption.length];
        }
        if (TextUtils.isEmpty(aiCaptionFallback)) {
            aiCaptionFallback = StringFormatUtils.getStringById(2131955058);
        }
        return aiCaptionFallback;
    }

    /**
     * Precedence is: the debug forced web URL, debugApiUrl, the rotated API list, apiFallback,
     * then LOCAL_SERVER. Example: with apiIndex 4 over 3 hosts, entry 1 is used. A rotation also
     * resets ApiClients so clients are rebuilt for the new host.
     */
    public synchronized static String getApiUrl(boolean rotate) {
        if (BuildFlags.DEBUG && !TextUtils.isEmpty(AppConfig.forcedWebUrl)) {
            return AppConfig.forcedWebUrl;
        }

        if (!TextUtils.isEmpty(debugApiUrl)) {
            return debugApiUrl;
        }
        if (rotate && (BuildFlags.DEBUG || System.currentTimeMillis() - apiRotateTime > 1000 * 60 * 3)) {
            apiRotateTime = System.currentTimeMillis();
            apiIndex++;
            ApiClients.reset();
        }
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.api != null) {
            String url = serverUrls.api[apiIndex % serverUrls.api.length];
            if (!TextUtils.isEmpty(url)) {
                return url;
            }
        }
        if (TextUtils.isEmpty(apiFallback)) {
            return com.seltanex.soltefen.network.THNetworkHelper.LOCAL_SERVER;
        }
        return apiFallback;
    }

    /**
     * The lookup without auth: entries are picked by cdnIndex.
     */
    public static String getCdnUrl(String bucket) {
        return resolveCdnUrl(bucket, false);
    }

    /**
     * The bucket is first mapped through domainMapping when an alias exists, then looked up in the
     * server's CDN table. Returns null for an empty bucket, no table, an unknown bucket or an
     * empty list.
     */
    public static String resolveCdnUrl(String bucket, boolean hasAuth) {
        if (domainMapping != null && !TextUtils.isEmpty(bucket)) {
            String realDomain = (String) domainMapping.get(bucket);
            if (!TextUtils.isEmpty(realDomain)) {
                bucket = realDomain;
            }
        }

        ServerUrls serverUrls = getServerUrls();
        if (!TextUtils.isEmpty(bucket) && serverUrls != null && serverUrls.cdns != null) {
            CDNBean[] beans = (CDNBean[]) serverUrls.cdns.get(bucket);
            if (beans != null) {
                // With hasAuth true, the first entry whose auth flag is false is returned, or null
                // when every entry has it set.
                if (hasAuth) {
                    for (CDNBean bean : beans) {
                        if (!bean.auth) {
                            return bean.url;
                        }
                    }
                    return null;
                }
                if (beans.length > 0) {
                    return beans[cdnIndex % beans.length].url;
                }
            }
        }
        return null;
    }

    /**
     * Only the first stats URL is used; null when there are none.
     */
    public static String getStatsUrl() {
        ServerUrls serverUrls = getServerUrls();
        if (serverUrls != null && serverUrls.getServerStatsUrls() != null && serverUrls.getServerStatsUrls().length >= 1) {
            return serverUrls.getServerStatsUrls()[0];
        }
        return null;
    }

    /**
     * The extra interceptors count only on the call that creates the client. Later calls return
     * the existing client and ignore them. Interceptor order is ApiInterceptor, then debug logging
     * (or the release cache), then the extras.
     */
    public static OkHttpClient buildHttpClient(Interceptor... interceptors) {
        if (httpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followSslRedirects(true)
                    .cookieJar(sessionCookieJar)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            builder.addInterceptor(new ApiInterceptor());
            if (BuildFlags.DEBUG) {
                // The Stetho interceptor is loaded by reflection, so the build need not bundle it.
                // A null instance is skipped.
                Interceptor stetho = (Interceptor) ReflectionUtils.newInstance(
                        ReflectionUtils.loadClass("com.facebook.stetho.okhttp3.StethoInterceptor"));
                if (stetho != null)
                    builder.networkInterceptors().add(stetho);

                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(loggingInterceptor);
            } else {
                // Release builds only: the response cache in cacheDir is limited to 200 * 1024 =
                // 204800 bytes.
                // One Cache is kept for every client built here, so a rebuilt client does not open a
                // second cache on the same directory while older clients still use the first.
                if (responseCache == null) {
                    responseCache = new Cache(SolteFenApplication.getInstance2().getCacheDir(), 200 * 1024);
                }
                builder.cache(responseCache);
            }
            if (interceptors != null && interceptors.length > 0) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            httpClient = builder.build();
            httpClient.dispatcher().setMaxRequestsPerHost(15);//单个域名最大并发数

        }
        return httpClient;
    }

    /**
     * The token lives in THNetworkHelper (the store THInterceptor reads); a null or empty token
     * marks the user logged out.
     */
    public static void setAuthToken(String token) {
        com.seltanex.soltefen.network.THNetworkHelper.setAuthToken(token);
    }

    /**
     * THNetworkHelper.isLogin: logged in if either its saved flag or a non-empty token says so.
     */
    public static boolean isLoggedIn() {
        return com.seltanex.soltefen.network.THNetworkHelper.isLogin();
    }

    /**
     * The token THNetworkHelper holds (loaded lazily from its store).
     */
    public static String getAuthToken() {
        return com.seltanex.soltefen.network.THNetworkHelper.getAuthToken();
    }

    /**
     * Returns null for a null response, and also when the error body cannot be read or parsed, in
     * which case a debug toast shows the response. The error body can be read only once.
     */
    public static ServerError parseServerError(retrofit2.Response response) {
        ServerError serverError = null;
        if (response == null) {
            return null;
        }
        try {
            serverError = gson.fromJson(response.errorBody().string(), ServerError.class);
        } catch (Throwable e) {
            e.printStackTrace();
            ToastUtils.debugToast(response.toString());
        }
        return serverError;
    }

    public static String getServerName() {
        // In debug builds a non-empty "DEBUG_SERVER_LOCAL" preference replaces the server name.
        // The assignment inside the check also stores it in debugServerLocal.
        if (BuildFlags.DEBUG && !TextUtils.isEmpty(debugServerLocal = PreferenceStore.getInstance().getCommonPrefs().getString("DEBUG_SERVER_LOCAL", null))) {
            return debugServerLocal;
        }
        return Global.getResString(2131955057);
    }

    /**
     * Parses the saved JSON on first use. A parse error is swallowed and leaves the field null, so
     * later calls try again.
     */
    public static ServerUrls getServerUrls() {
        if (serverUrls == null) {
            String urls = PreferenceStore.getInstance().getCommonPrefs().getString("SERVER_URLS", null);
            if (!TextUtils.isEmpty(urls)) {
                try {
                    initGson();
                    serverUrls = gson.fromJson(urls, ServerUrls.class);
                } catch (Throwable e) {
                }
            }
        }
        return serverUrls;
    }

    /**
     * Null input is ignored. The debug API override and AppConfig.baseUrl are cleared so the new
     * lists take effect. Saving runs on another scheduler with a default Gson, and the returned
     * null is discarded.
     */
    public static void setServerUrls(ServerUrls serverUrls) {
        if (serverUrls == null) return;
        ServerConfig.serverUrls = serverUrls;
        debugApiUrl = null;
        AppConfig.baseUrl = null;
        ApiClients.reset();
        Single.just(ServerConfig.serverUrls)
                .map(s -> {
                    Gson gson = new Gson();
                    PreferenceStore.getInstance().getCommonPrefs().putString("SERVER_URLS", gson.toJson(s));
                    return null;
                })
                .subscribeOn(ThreadPools.otherScheduler())
                .subscribe();
    }

    /**
     * Built once and cached, in the form "package/versionName (android os, model) (SOURCE/channel,
     * VERSION_CODE/code)". Parentheses are removed from the model name so they cannot break that
     * grouping. If the OS or model lookup throws, that part is left empty.
     */
    public static String getUserAgent() {
        String osInfo = "";
        if (userAgent == null) {
            try {
                osInfo = DensityUtils.getOsVersionString() + ", "
                        + DensityUtils.getDeviceModel().replace("(", "").replace(")", "");
            } catch (Exception e) {
            }
            userAgent = DensityUtils.getPackageName2() + "/" + DensityUtils.getVersionName() + " "
                    + "(android " + osInfo + ") " +
                    "(SOURCE/" + DensityUtils.getChannelName()
                    + ", VERSION_CODE/" + DensityUtils.getVersionCode()
                    + ")";
        }
        return userAgent;
    }

    public static void trackRequestTag(String tag) {
        checkDuplicateRequest(tag, null);
    }

    /**
     * Example: the tag "feed" sent at t=0 and again at t=400 is logged with a gap of 400 ms. An
     * empty tag is never logged but still becomes lastTag.
     */
    public static void checkDuplicateRequest(String tag, String info) {
        if (!TextUtils.isEmpty(tag) && tag.equals(lastTag)) {
            if (System.currentTimeMillis() - lastRequestTime < 1000) {
                LogHelper.log("重复调用服务器T2", "TAG:" + tag + " INFO:" + info + "====T" + (System.currentTimeMillis() - lastRequestTime));
            }
        }
        lastTag = tag;
        lastRequestTime = System.currentTimeMillis();
    }

    public static String lastTag;

    public static List getCookies() {
        return cookies;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static void setCookies(List cookies) {
        ServerConfig.cookies = cookies;
    }

    /**
     * Clears the token, the push service, both cookie lists and the upload token (the last on a
     * background thread), then drops the client and the Retrofit cache so the next request starts
     * without the old session.
     */
    public static void logout() {
        ServerConfig.setAuthToken(null);
        ServerConfig.clearPushService();
        cookies = null;
        sessionCookieJar.cookies = null;
        ThreadHelper.runOnBG(() -> clearUploadToken());
        UploadTokenManager.clearCache();
        clearCaches();
    }

    /**
     * Clears both the in-memory and the saved lists, so URL getters fall back to the fallback
     * strings until new lists arrive.
     */
    public static void clearServerUrls() {
        ServerConfig.serverUrls = null;
        PreferenceStore.getInstance().getCommonPrefs().remove("SERVER_URLS");
        ApiClients.reset();
    }


    /**
     * Replaces the whole map; null turns off alias mapping in resolveCdnUrl.
     */
    public static void setDomainMapping(HashMap domainMapping){
        ServerConfig.domainMapping = domainMapping;
    }
}
