/*
 * Resolves which server hosts the app talks to (API, token, web, shop, statistics and image CDN)
 * and builds the HTTP stack that uses them. Host choice comes from a ServerUrls list held in
 * mServerUrls and persisted as JSON under "SERVER_URLS". When that list has no usable entry, it
 * falls back to stored defaults and finally to LOCAL_SERVER. Host getters pick an entry by a
 * rotation index modulo the array length; moving the API or shop index also clears
 * ServerServiceFactory's cache, so services are rebuilt against the new host. One OkHttpClient is
 * shared, with a Retrofit 2 instance cached per base URL and a Retrofit 1 RestAdapter built on
 * demand; login token, cookies and CDN rotation state are kept in static fields. init restores the
 * list and greets the server, setServerUrls replaces and persists it, and reset clears session
 * state and then the network objects.
 */
package com.seltanex.soltefen.network;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.base.DebugUtils;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.StringTypeAdapterForSolteFen;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.converter.gson.GsonConverterFactory;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ServerServiceFactory;
import com.seltanex.soltefen.repository.server.factory.UserServerFactory;
import com.seltanex.soltefen.repository.server.model.AuthUserModel;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.repository.server.model.ServerUrls;
import com.seltanex.soltefen.server.helper.GsonConverterForSolteFen;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;
import com.seltanex.soltefen.views.album.beauty.impl.BBSimpleCallback;
import com.seltanex.soltefen.views.auth.login.HelloRefreshEvent;
import com.seltanex.soltefen.views.search.util.SearchResultDeserializer;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.sentinel.utils.Util;
import com.soltefen.th_base.date.DateTypeAdapterForSolteFen;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.util.ProcessUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import velvenor.freedom.os.executor.BackTaskEngine;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;
import retrofit.converter.Converter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

public class THNetworkHelper {

    /**
     * Defaults read from boost storage by init and rewritten by switchRestAdapterZone; used only
     * when mServerUrls has no non-empty entry for that kind of server.
     */
    public static String DEFAULT_API_URL, DEFAULT_TOKEN_URL, DEFAULT_WEB_URL, DEFAULT_SHOP_URL;
    /**
     * When non-empty, getAPIServerUrl returns this before anything else, including rotation;
     * switchRestAdapterZone sets it and setServerUrls clears it.
     */
    public static String TMP_LOCAL_URL;
    /**
     * The system property is read once when the class loads, so setting it later has no effect.
     */
    public static final String LOCAL_SERVER = System.getProperty("soltefen.server", "http://127.0.0.1:8732"); // API/token/web/shop default when nothing is stored: the local stand-in server (stubs/server)
    /**
     * Three minutes (180000 ms); API and token host changes requested sooner than this after the
     * previous change are ignored, so a burst of failures moves the host only once.
     */
    public static final long SWITCH_URL_INTERVAL = 3 * 60 * 1000L;
    /**
     * Keyed by the full base URL (host joined with the locale path); soft references let the
     * collector drop an instance under memory pressure, and getRetrofit then builds a new one.
     */
    private static final Hashtable<String, SoftReference<Retrofit>> retrofitTable = new Hashtable<>();
    /**
     * Built lazily by getOkHttpClient and set back to null by resetNetwork.
     */
    private static OkHttpClient mOkHttpClient;
    /**
     * In-memory copy of the stored token; null means it has not been loaded from user storage yet.
     */
    private static String mAuthToken;
    /**
     * Written by setAuthToken; isLogin() reads the stored "IS_LOGIN" flag and the token rather
     * than this field.
     */
    private static Boolean isLogin;
    /**
     * Grows by one per accepted host change and is used modulo the API array length, so it wraps
     * around the list.
     */
    private static int mAPIServerUrlIndex = 0;
    /**
     * Starts at 0, so the first change request always passes the SWITCH_URL_INTERVAL check.
     */
    private static long lastChangeAPIHostTime = 0;

    //Debug
    public static String DEBUG_SERVER_LOCAL = null;

    //Token Server
    private static int mTokenServerUrlIndex = 0;
    /**
     * Same role for the token host as lastChangeAPIHostTime has for the API host.
     */
    private static long lastChangeTokenHostTime = 0;

    //Web Server
    private static int mWebServerUrlIndex = 0;

    /**
     * Unlike the API and token indexes, this one has no time gate: every change request advances
     * it.
     */
    private static int mShopServerUrlIndex = 0;

    /**
     * Null until restored from storage or given to setServerUrls; every getter falls back to
     * defaults while it is null.
     */
    public static ServerUrls mServerUrls;

    /**
     * Created once by initGson; fields map to lower-case underscore JSON names.
     */
    public static Gson gson;
    /**
     * The cookie list from the last response that carried a "user_session" cookie; loadForRequest
     * prefers it over the most recent cookies.
     */
    private static List<Cookie> gCookieOnSession;
    /**
     * Built once by getUserAgent and then reused.
     */
    private static String mUserAgent;
    /**
     * Optional per-service replacements applied in getCDNByService; null means no replacement.
     */
    private static AuthUserModel.CDNCover gCDNCover = null;
    /**
     * photoCDNIndex picks the CDN entry for every service; photoCDNErrorCount counts image load
     * errors since the last rotation.
     */
    private static int photoCDNIndex = 0, photoCDNErrorCount = 0;

    /**
     * The one jar given to the shared OkHttpClient; reset clears both of its lists.
     */
    private static final LocalCookieJar gCookieJar = new LocalCookieJar();

    /**
     * Reads the error body as a string and parses it with the shared gson. Returns null for a null
     * response, and also when anything fails (no error body, bad JSON, gson not yet created),
     * after a debug toast. The body can be read only once, so callers cannot read it again
     * afterwards.
     */
    public static ServerError getServerError(Response getResponse) {
        if(getResponse == null)
            return null;

        ServerError error = null;

        try {
            String resp_body = getResponse.errorBody().string();

            error = gson.fromJson(resp_body, ServerError.class);
        } catch(Throwable e) {
            e.printStackTrace();
            THToast.debugShow(getResponse.toString());
        }

        return error;
    }

    /**
     * Reads the four defaults from the same "UPDATE_AREA_HELLO"+suffix keys that
     * switchRestAdapterZone writes. The work that may touch storage parsing and the network runs
     * on the IO thread.
     */
    public static void init(boolean hasPermission) {
        DEFAULT_API_URL = SoltefenKVProvider.getInstance().getBoostKV().getString("UPDATE_AREA_HELLO"+"api", LOCAL_SERVER);
        DEFAULT_TOKEN_URL = SoltefenKVProvider.getInstance().getBoostKV().getString("UPDATE_AREA_HELLO"+"token", LOCAL_SERVER);
        DEFAULT_WEB_URL = SoltefenKVProvider.getInstance().getBoostKV().getString("UPDATE_AREA_HELLO"+"web", LOCAL_SERVER);
        DEFAULT_SHOP_URL = SoltefenKVProvider.getInstance().getBoostKV().getString("UPDATE_AREA_HELLO"+"shop", LOCAL_SERVER);

//        Main线程送过来，这里要在os线程跑
        ThreadHelper.runOnIO(() -> {
            String urlUrl = null;
            // Only restores when no list is set yet, so a list given to setServerUrls before this
            // task runs is kept.
            if(mServerUrls == null) {
                urlUrl = SoltefenKVProvider.getInstance().getBoostKV().getString("SERVER_URLS", null);
                if(!TextUtils.isEmpty(urlUrl)) {
                    try {
                        // gson may still be null here, because nothing else has needed it yet.
                        initGson();
                        mServerUrls = gson.fromJson(urlUrl, ServerUrls.class);

                    } catch(Throwable throwable) {

                    }
                }
            }
            // With no stored list, neither the Retrofit warm-up nor the hello runs; later calls
            // fall back to the defaults.
            if(mServerUrls == null)return;
            // Builds and caches the Retrofit for the current host ahead of the first request.
            THNetworkHelper.getRetrofit();

            sayHelloToServer();

        });
    }

    private static void initGson() {
        if(gson == null) {
            // LOWER_CASE_WITH_UNDERSCORES maps a Java field like oneStepSdk to the JSON name
            // one_step_sdk; fields already named with underscores are left unchanged.
            gson = new GsonBuilder()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(String.class, new StringTypeAdapterForSolteFen())
                    .registerTypeAdapter(java.util.Date.class, new DateTypeAdapterForSolteFen())
                    .registerTypeAdapter(SearchResult.class, new SearchResultDeserializer())
                    .create();
        }
    }

    /**
     * Runs only in the main process, and only when the user is logged out or the stored hello time
     * is more than 24 hours old. That time reads 0 until setUpdateAreaWithHello stores one, and
     * reset stores 0, so after a reset it always runs.
     */
    private static void sayHelloToServer() {
        if(!ProcessUtils.isMainProcess(SolteFenApplication.getInstance())){
            return;
        }
        if(!THNetworkHelper.isLogin() || System.currentTimeMillis() - 24 * 60 * 60 * 1000 > getUpdateAreaWithHello()) {
            // Captured before the request so onFailure can tell whether the host changed while it
            // was in flight.
            final String apiUrl = getAPIServerUrl(false);
            UserServerFactory.hello(new Callback<ServerUrls>() {
                @Override
                public void onResponse(Call<ServerUrls> call, Response<ServerUrls> response) {
                    ServerUrls urls = response.body();
                    if(urls != null) {
                        StatisticsProcessor.getInstance().setArea(urls.getArea());
                        // Login options are stored as Arrays.toString text, for example "[a, b]",
                        // or null when absent; the event tells listeners to reread these values.
                        SoltefenKVProvider.getInstance().putAppKVString("HELLO_LOGINS", urls.logins == null ? null : Arrays.toString(urls.logins));
                        SoltefenKVProvider.getInstance().putAppKVString("HELLO_EMAIL_HINT", !TextUtils.isEmpty(urls.email_hint) ? urls.email_hint : null);
                        EventBus.getDefault().post(new HelloRefreshEvent());
                    }
                    ServerUrls serverUrls = response.body();
                    // An error response has a null body, so the flag is written as false in that
                    // case; it is true only when the field equals that exact string.
                    SoltefenKVProvider.getInstance().putAppKVBoolean("ONE_STEP_SDK", serverUrls != null && "253".equals(serverUrls.one_step_sdk));
                }

                @Override
                public void onFailure(Call<ServerUrls> call, Throwable t) {
                    // Only non-connection errors on a mainland server trigger a retry, and only
                    // when the failure moved the API host on (THInterceptor's changeHost, at most
                    // once per SWITCH_URL_INTERVAL), so the retry goes to the next host.
                    if(!(t instanceof ConnectException)) {
                        if(Global.isMainlandServer() && !apiUrl.equals(getAPIServerUrl(false))) {
                            sayHelloToServer();
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the cached instance for the current host and locale, or builds one. If building
     * throws, the failure is reported, nothing is cached and null is returned, so callers must
     * handle null.
     */
    public static Retrofit getRetrofit() {
        String url = getAPIServerUrl(false);
        url = StringHelper.joinUrl(url, getServerLocal());
        Retrofit retrofit = null;
        SoftReference<Retrofit> retrofitSoftReference = retrofitTable.get(url);
        if (retrofitSoftReference != null) {
            retrofit = retrofitSoftReference.get();
            if (retrofit != null) {
                return retrofit;
            }
        }

        try{
            retrofit = refreshRetrofit(url);
            // Stored only after a successful build, so the next call retries a failed URL.
            retrofitTable.put(url, new SoftReference<>(retrofit));

        }catch(Throwable t){
            THStatisticsUtils.recordEventOnlyToOurServer("A_NewNetLibErr", t.getMessage()+"="+url);
            t.printStackTrace();
        }

        return retrofit;
    }

    private static Retrofit refreshRetrofit(String url) {
        initGson();

        // Retrofit 2 rejects a base URL without a trailing slash, hence the added "/". The scalars
        // converter comes first so String and primitive bodies are handled as raw text; Gson
        // handles everything else, and the RxJava adapter lets services return Observables.
        return new Retrofit.Builder()
                .baseUrl(url+"/")
                .client(THNetworkHelper.getOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * Statistics hosts come from the server list when present, otherwise from the bundled
     * resource. The older device id is passed both as-is and as the fallback for
     * getUUDI4ByteDancy.
     */
    public static void initStatisticsService() {
        Util.setContext(SolteFenApplication.getInstance());
        boolean isVipUser = SoltefenKVProvider.getInstance().getBoostKV().getBoolean("VIP_"+ UserProvider.getUserId(),false);
        String deviceIdOld = DeviceUtils.getSoltefenDeviceUUID();
        StatisticsProcessor.getInstance().init(
                SolteFenApplication.getInstance(),
                THNetworkHelper.mServerUrls != null ? THNetworkHelper.mServerUrls.getServerStatsUrls() : new String[]{StringHelper.getString4Res(R.string.url_statistics)},
                BackTaskEngine.getInstance().getExecutor(),
                THNetworkHelper.getAccountRegion(),
                DeviceUtils.getAppChannel(),
                THNetworkHelper.getServerLocal(),
                DeviceUtils.getAppVersionName(),
                DeviceUtils.getAppVersionCode(),
                UserProvider.getUserId(),
                isVipUser,
                DeviceUtils.getModel(),
                DeviceUtils.getSoltefenDeviceUUID(),
                deviceIdOld,
                getUUDI4ByteDancy(deviceIdOld),
                DeviceUtils.getOSName(),
                ResourceUtils.getResource().getConfiguration().locale.getLanguage(),
                Locale.getDefault().getCountry()
        );
    }

    /**
     * Returns the application's userToken if non-empty, else the platform ANDROID_ID, else the
     * given id. Any exception is swallowed, so the result is whatever was assigned before the
     * throw, possibly null.
     */
    public static String getUUDI4ByteDancy(String deviceIDOld) {
        String deviceID = null;

        if (TextUtils.isEmpty(deviceID)) {
            try {
                // oaid first, then android_id, then the given id
                deviceID = SolteFenApplication.getInstance().userToken;
                if (TextUtils.isEmpty(deviceID)) {
                    deviceID = Settings.Secure.getString(
                            SolteFenApplication.getInstance().getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
                deviceID = TextUtils.isEmpty(deviceID) ? deviceIDOld : deviceID;
            } catch (Throwable t) {
            }
        }

        return deviceID;
    }

    /********************** SERVER URLS START **************************/
    public static void clearAreaInfoWithHello() {
        mServerUrls = null;
        SoltefenKVProvider.getInstance().getBoostKV().removeKey("SERVER_URLS");
        ServerServiceFactory.clearServiceCache();
    }

    /**
     * Milliseconds of the last recorded hello, kept in app storage; 0 when never set.
     */
    private static long getUpdateAreaWithHello() {
        return SoltefenKVProvider.getInstance().getAppKV().getLong("UPDATE_AREA_HELLO_TIME",0L);
    }

    public static void setUpdateAreaWithHello(long curr) {
        SoltefenKVProvider.getInstance().putAppKVLong("UPDATE_AREA_HELLO_TIME",curr);
    }

    /**
     * If the OS name or model lookup throws, the model part is left empty. Parentheses are removed
     * from the model so they don't break the "(android ...)" group; for example, model "X (Y)"
     * becomes "X Y".
     */
    public static String getUserAgent() {
        if(mUserAgent == null) {
            String model = "";
            try{
                model = DeviceUtils.getOSName() + ", " + DeviceUtils.getModel().replace("(", "").replace(")", "");
            }catch(Exception e){}
            mUserAgent = DeviceUtils.getPackageName() + "/" + DeviceUtils.getAppVersionName()
                    + " (android " + model + ") "
                    + "(SOURCE/" + DeviceUtils.getAppChannel()
                    + ", VERSION_CODE/" + DeviceUtils.getAppVersionCode() + ")";
        }
        return mUserAgent;
    }

    /**
     * Sets the API and token overrides, which win over the server list until setServerUrls clears
     * them. Web and shop are replaced in the live list by one-entry arrays, so any rotation index
     * lands on that host. Only the defaults and area are persisted; TMP_LOCAL_URL is not, so after
     * a restart a restored list takes priority again.
     */
    public static void switchRestAdapterZone(boolean isCN) {
        String area = "";
        if(isCN) {
            TMP_LOCAL_URL = "https://api.region-one.example";
            DebugUtils.DEBUG_WEB_TOKEN_SERVER = "https://api.region-one.example";
            DEFAULT_WEB_URL = "https://region-one.example";
            DEFAULT_SHOP_URL = "https://shop.region-one.example";
            if(THNetworkHelper.mServerUrls != null) {
                THNetworkHelper.mServerUrls.web = new String[]{"https://region-one.example"};
                THNetworkHelper.mServerUrls.shop = new String[]{DEFAULT_SHOP_URL};
            }
            area = "cn";
        }else{
            TMP_LOCAL_URL = "https://api.region-two.example";
            DebugUtils.DEBUG_WEB_TOKEN_SERVER = "https://api.region-two.example";
            DEFAULT_WEB_URL = "https://region-two.example";
            DEFAULT_SHOP_URL = "https://shop.region-two.example";
            if(THNetworkHelper.mServerUrls != null) {
                THNetworkHelper.mServerUrls.web = new String[]{"https://region-two.example"};
                THNetworkHelper.mServerUrls.shop = new String[]{DEFAULT_SHOP_URL};
            }
            area = "global";
        }

        // Makes the API and token defaults follow the overrides, so they are persisted below.
        DEFAULT_API_URL = TMP_LOCAL_URL;
        DEFAULT_TOKEN_URL = DebugUtils.DEBUG_WEB_TOKEN_SERVER;
        SoltefenKVProvider.getInstance().getBoostKV().putString("UPDATE_AREA_HELLOapi", DEFAULT_API_URL);
        SoltefenKVProvider.getInstance().getBoostKV().putString("UPDATE_AREA_HELLOtoken", DEFAULT_TOKEN_URL);
        SoltefenKVProvider.getInstance().getBoostKV().putString("UPDATE_AREA_HELLOweb", DEFAULT_WEB_URL);
        SoltefenKVProvider.getInstance().getBoostKV().putString("UPDATE_AREA_HELLOshop", DEFAULT_SHOP_URL);

        SoltefenKVProvider.getInstance().getBoostKV().putString("UPDATE_AREA_HELLOarea", area);

        // Cached services still point at the old host, so they are cleared.
        ServerServiceFactory.clearServiceCache();
        StatisticsProcessor.getInstance().setAccountRegion(area);
    }

    /**
     * True when the stored flag is set or a non-empty token exists; a storage read failure counts
     * as false, and the token is still checked.
     */
    public static boolean isLogin() {
        boolean isLogin = false;
        try {
            isLogin = SoltefenKVProvider.getInstance().getBoostKV().getBoolean("IS_LOGIN", false);
        } catch (Throwable throwable){}
        if (isLogin) {
            return true;
        }
        if(!TextUtils.isEmpty(getAuthToken())){
            return true;
        }
        return false;
    }

    /**
     * Shares the class lock with setAuthToken, so a lazy load cannot interleave with a write. When
     * storage holds no token, mAuthToken stays null and each call reads storage again.
     */
    public synchronized static String getAuthToken(){
        if(mAuthToken == null) {
            try {
                String value = SoltefenKVProvider.getInstance().getUserKV().getString("auth_token",null);
                // Going through setAuthToken also copies the value to the legacy Global and
                // refreshes the "IS_LOGIN" flag.
                setAuthToken(value);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mAuthToken;
    }

    public synchronized static void setAuthToken(String authToken) {
        mAuthToken = authToken;
        com.seltanex.soltefen.Global.authToken = authToken; // the old Global's readers (group sync, chat managers)
        SoltefenKVProvider.getInstance().putUserKVString("auth_token",mAuthToken);
        // A null or empty token clears the login flag, both here and in storage.
        isLogin = !TextUtils.isEmpty(mAuthToken);
        SoltefenKVProvider.getInstance().getBoostKV().putBoolean("IS_LOGIN", isLogin);
    }

    /**
     * Priority is TMP_LOCAL_URL, then the list entry at index modulo length, then DEFAULT_API_URL,
     * then LOCAL_SERVER. With the override set, the method returns before any rotation. For
     * example, a change request at 0 s advances the index, one at 60 s is ignored, and one at 200
     * s advances it again; with 3 hosts, index 4 selects entry 1.
     */
    public synchronized static String getAPIServerUrl(boolean changeServerUrl) {
        if(!TextUtils.isEmpty(TMP_LOCAL_URL)) {
            return TMP_LOCAL_URL;
        }

        if(changeServerUrl && System.currentTimeMillis() - lastChangeAPIHostTime > SWITCH_URL_INTERVAL) {
            lastChangeAPIHostTime = System.currentTimeMillis();
            ++mAPIServerUrlIndex;
            // Services built for the previous host must be rebuilt.
            ServerServiceFactory.clearServiceCache();
        }

        // Restores the persisted list lazily, in case this is called before init's background task
        // has run.
        if(mServerUrls == null) {
            String serverJson = null;
            try{
                serverJson = SoltefenKVProvider.getInstance().getBoostKV().getString("SERVER_URLS", null);
            }catch(Throwable t){
            }
            if(!TextUtils.isEmpty(serverJson)) {
                try {
                    initGson();
                    mServerUrls = gson.fromJson(serverJson, ServerUrls.class);

                } catch(Throwable throwable) {

                }
            }
        }

        if(mServerUrls != null && mServerUrls.api != null) {
            String url = mServerUrls.api[mAPIServerUrlIndex%mServerUrls.api.length];
            if(!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        // Before init, DEFAULT_API_URL is still null, so the local server is used.
        return TextUtils.isEmpty(DEFAULT_API_URL) ? LOCAL_SERVER : DEFAULT_API_URL;
    }

    /**
     * Locale path segment from the url_add resource; getRetrofit and getRestAdapter append it to
     * the API host.
     */
    public static String getServerLocal() {
        String server_local = Global.getString(R.string.url_add);
        return server_local;
    }

    /**
     * Choice 0 and 1 map to their locales and any other index maps to the last one. The choice is
     * persisted, services are cleared, and the callback, which must be non-null, receives the
     * value.
     */
    public static void showSwitchServerLocalDialog(Activity activity, final BBSimpleCallback<String> localCallback) {
        final String []item = new String[]{"台湾(zh-TW)", "英文(EN)", "大陆(zh-CN)"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("设置服务器语言");
        builder.setItems(item, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        DEBUG_SERVER_LOCAL = "zh-TW";
                        break;
                    case 1:
                        DEBUG_SERVER_LOCAL = "en";
                        break;
                    default:
                        DEBUG_SERVER_LOCAL = "zh-CN";
                        break;
                }
                SoltefenKVProvider.getInstance().getBoostKV().putString("DEBUG_SERVER_LOCAL", DEBUG_SERVER_LOCAL);
                ServerServiceFactory.clearServiceCache();
                localCallback.onCallback(DEBUG_SERVER_LOCAL);
            }
        });
        builder.show();
    }

    /**
     * Like getAPIServerUrl, but the override is DebugUtils.DEBUG_WEB_TOKEN_SERVER, the service
     * cache is not cleared, and the list is not restored from storage. The final fallback,
     * DEFAULT_TOKEN_URL, is null before init.
     */
    public static String getTokenServerUrl(boolean changeServerUrl) {
        if(!TextUtils.isEmpty(DebugUtils.DEBUG_WEB_TOKEN_SERVER)) {
            return DebugUtils.DEBUG_WEB_TOKEN_SERVER;
        }

        if(changeServerUrl && System.currentTimeMillis() - lastChangeTokenHostTime > SWITCH_URL_INTERVAL) {
            lastChangeTokenHostTime = System.currentTimeMillis();
            ++mTokenServerUrlIndex;
        }

        if(mServerUrls != null && mServerUrls.token != null) {
            String url = mServerUrls.token[mTokenServerUrlIndex%mServerUrls.token.length];
            if(!TextUtils.isEmpty(url))
                return url;
        }

        return DEFAULT_TOKEN_URL;
    }

    /**
     * The first statistics host, or null when the list or its statistics array is missing or
     * empty.
     */
    public static String getLogServer() {
        if(mServerUrls != null && mServerUrls.getServerStatsUrls() != null && mServerUrls.getServerStatsUrls().length >= 1) {
            return mServerUrls.getServerStatsUrls()[0];
        }

        return null;
    }

    /**
     * Advances on every change request, with no time gate and no cache clear.
     */
    public static String getWebServerUrl(boolean changeServerUrl) {
        if(changeServerUrl)
            ++mWebServerUrlIndex;

        if(mServerUrls != null && mServerUrls.web != null) {
            String url = mServerUrls.web[mWebServerUrlIndex%mServerUrls.web.length];
            if(!TextUtils.isEmpty(url)) {
                return url;
            }
        }

        return DEFAULT_WEB_URL;
    }

    public static String getShopServerUrl(boolean changeServerUrl) {
        if(changeServerUrl) {
            // Advances on every change request, but unlike the web host it also clears cached
            // services.
            mShopServerUrlIndex++;
            ServerServiceFactory.clearServiceCache();
        }

        if(mServerUrls != null && mServerUrls.shop != null) {
            String url = mServerUrls.shop[mShopServerUrlIndex%mServerUrls.shop.length];
            if(!TextUtils.isEmpty(url))
                return url;
        }

        return DEFAULT_SHOP_URL;
    }

    /**
     * Both push methods work only on the in-memory list; the persisted JSON keeps the old value
     * until setServerUrls writes it again.
     */
    public static String getPushToken() {
        if(mServerUrls != null) {
            return mServerUrls.push_service;
        }
        return null;
    }

    public static void clearPushToken() {

        if(mServerUrls != null) {
            mServerUrls.push_service = null;
        }
    }

    /**
     * "global" when there is no list or its area is empty.
     */
    public static String getArea() {
        if(mServerUrls != null && !TextUtils.isEmpty(mServerUrls.getArea())) {
            return mServerUrls.getArea();
        }
        return "global";
    }

    /**
     * Order is the server list value, then the stored value, then "cn" or "global" by
     * Global.isMainland(). The result is always written back, so a later call without a list
     * returns the same region.
     */
    public static String getAccountRegion() {
        String result = null;
        if(mServerUrls != null) {
            result = mServerUrls.account_region;
        }

        if(TextUtils.isEmpty(result))
            result = SoltefenKVProvider.getInstance().getUserKV().getString("ACCOUNT_REGION",Global.isMainland()?"cn":"global");
        SoltefenKVProvider.getInstance().putUserKVString("ACCOUNT_REGION",result);

        return result;
    }

    public static boolean isShowShopEntry() {
        // Also false for the single user id fixed here.
        if(mServerUrls == null || UserProvider.getUserId() == 2644638L)
            return false;

        return mServerUrls.shop_entry;
    }
/********************** SERVER URLS END **************************/

    public static void coverCDN(AuthUserModel.CDNCover cdnCover) {
        // Passing null turns the remapping in getCDNByService off.
        gCDNCover = cdnCover;
    }

    /**
     * Service names match case-insensitively. When a cover is set, its non-empty entry replaces
     * the name used for the lookup. Returns null when there is no list, the name is empty, or cdns
     * has no entries for it; otherwise the entry at photoCDNIndex modulo count, so with 3 entries
     * and index 4 it returns entry 1.
     */
    public static String getCDNByService(String region) {
        // a non-empty cover entry replaces the service name used for the lookup below
        if(gCDNCover != null && !TextUtils.isEmpty(region)) {
            if("upyun".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.upyun)) {
                    region = gCDNCover.upyun;
                }
            }else if("qiniu".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.qiniu)) {
                    region = gCDNCover.qiniu;
                }
            }else if("s3".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.s3)) {
                    region = gCDNCover.s3;
                }
            }else if("aliyun_cn".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_cn)) {
                    region = gCDNCover.aliyun_cn;
                }
            }else if("aliyun_hk".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_hk)) {
                    region = gCDNCover.aliyun_hk;
                }
            }else if("aliyun_sv".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_sv)) {
                    region = gCDNCover.aliyun_sv;
                }
            }else if("aliyun_jp".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_jp)) {
                    region = gCDNCover.aliyun_jp;
                }
            }else if("aliyun_au".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_au)) {
                    region = gCDNCover.aliyun_au;
                }
            }else if("aliyun_sg".equalsIgnoreCase(region)) {
                if(!TextUtils.isEmpty(gCDNCover.aliyun_sg)) {
                    region = gCDNCover.aliyun_sg;
                }
            }
        }

        if(mServerUrls == null || TextUtils.isEmpty(region))return null;

        if(mServerUrls != null && mServerUrls.cdns != null) {
            // cdns maps a service name (upyun, qiniu, s3, aliyun_cn, aliyun_hk, aliyun_sv,
            // aliyun_jp, aliyun_au, aliyun_sg) to its CDN entries. photoCDNIndex is shared by all
            // services, so one rotation shifts every service to its next CDN entry.
            com.seltanex.soltefen.repository.server.model.CDNBean[] beans = mServerUrls.cdns.get(region.toLowerCase());
            return beans == null || beans.length <= 0 ? null : beans[photoCDNIndex % beans.length].url;
        }

        return null;
    }

    /**
     * Only http(s) URLs count. The counter is post-incremented, so calls 1 to 20 only count; the
     * 21st passes the check, rotates every service to its next CDN entry, resets the count, and
     * reports just that URL.
     */
    public static void photoCDNLoadError(String url, String code) {
        if(TextUtils.isEmpty(url) || !url.startsWith("http"))return;

        if(photoCDNErrorCount++ < 20)return;

        photoCDNIndex++;
        photoCDNErrorCount = 0;
        StatisticsProcessor.getInstance().postImageLoadError(code, url);
    }

    /**
     * The last tag passed to checkNetworkMultiRequest and when it was seen.
     */
    private static long sMultiRequestLastTime;
    private static String sMultiRequestLastInfo;
    public static void checkNetworkMultiRequest(String info) {
        checkNetworkMultiRequest(info, null);
    }

    /**
     * Logs only when the same non-empty tag repeats within 1000 ms of the previous call; any other
     * tag in between resets the comparison. An empty tag is still recorded but never logs.
     */
    public static void checkNetworkMultiRequest(String tag, String info) {
        if(!TextUtils.isEmpty(tag) && tag.equals(sMultiRequestLastInfo)) {
            if(System.currentTimeMillis() - sMultiRequestLastTime < 1000) {
                LogForServer.e("重复调用服务器T2", "TAG:"+tag + " INFO:"+info + "====T"+(System.currentTimeMillis() - sMultiRequestLastTime));
            }
        }
        sMultiRequestLastInfo = tag;
        sMultiRequestLastTime = System.currentTimeMillis();
    }

    /**
     * A null list is ignored. Clearing both overrides lets the new list take effect at once. The
     * JSON write runs on otherSchedulers, so the caller's thread does not wait on storage.
     */
    public static void setServerUrls(ServerUrls urls) {
        if(urls == null)
            return;

        mServerUrls = urls;
        THNetworkHelper.TMP_LOCAL_URL = null;
        DebugUtils.DEBUG_WEB_TOKEN_SERVER = null;
        ServerServiceFactory.clearServiceCache();
        Single.just(mServerUrls).map(new Func1<ServerUrls, Object>() {
            @Override
            public Object call(ServerUrls serverUrls) {
                Gson gson = new Gson();
                SoltefenKVProvider.getInstance().getBoostKV().putString("SERVER_URLS", gson.toJson(serverUrls));
                return null;
            }
        }).subscribeOn(ThreadExecutorHelper.otherSchedulers()).subscribe();
    }

    /**
     * The interceptors are used only by the call that first builds the client; later calls return
     * the existing client and ignore the argument. THInterceptor is added before them, so it runs
     * first. The cache holds 200*1024 = 204800 bytes in the app cache directory, and up to 15
     * requests may run per host.
     */
    public static OkHttpClient getOkHttpClient(Interceptor ...interceptors) {
        if(mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .followSslRedirects(true)
                    .cookieJar(gCookieJar)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            builder.addInterceptor(new THInterceptor());
            builder.cache(new Cache(SolteFenApplication.getInstance().getCacheDir(), 200*1024));
            if(interceptors != null && interceptors.length > 0) {
                for (Interceptor inter : interceptors) {
                    builder.addInterceptor(inter);
                }
            }

            mOkHttpClient = builder.build();
            mOkHttpClient.dispatcher().setMaxRequestsPerHost(15);
        }

        return mOkHttpClient;
    }

    /**
     * Blocks until the response arrives, so it must not run on the main thread; the caller owns
     * the returned response and must close it.
     */
    public static okhttp3.Response requestAUrl(String url) throws IOException {
        Request request = new Request.Builder().url(url).build();
        return getOkHttpClient().newCall(request).execute();
    }

    /**
     * Runs on OkHttp's threads. On success the callback owns the response and must close it; with
     * no callback it is closed here, and failures with no callback are dropped.
     */
    public static void requestAUrl(String url, final DataCallback<okhttp3.Response> callback) {
        Request request = new Request.Builder().url(url).build();
        getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                if(callback != null)
                    callback.dataLoadFail(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                if(callback != null)
                    callback.dataLoadSuccess(response);
                else
                    response.close();
            }
        });
    }

    /**
     * 根据URL取消请求，一般用于客户端取消异步请求
     * @param client
     * @param url
     */
    public static void cancelARequestByUrl(OkHttpClient client, final String url) {
        // Cancels every queued or running call whose full URL string, query included, is exactly
        // equal.
        if(client == null || TextUtils.isEmpty(url))return;

        Observable.merge(Observable.from(client.dispatcher().queuedCalls()), Observable.from(client.dispatcher().runningCalls()))
                .subscribe(new BaseRxSubscriber<okhttp3.Call>() {
                    @Override
                    public void onNext(okhttp3.Call call) {
                        if(url.equals(call.request().url().toString())) {
                            call.cancel();
                        }
                    }
                });
    }

    /**
     * 根据Tag取消请求，一般用于客户端取消异步请求
     * @param client
     * @param tag
     */
    public static void cancelARequestByTag(OkHttpClient client, final Object tag) {
        if(client == null || tag == null)return;

        Observable.merge(Observable.from(client.dispatcher().queuedCalls()), Observable.from(client.dispatcher().runningCalls()))
                .subscribe(new BaseRxSubscriber<okhttp3.Call>() {
                    @Override
                    public void onNext(okhttp3.Call call) {
                        // Tags are compared by identity, so only the same tag object matches, not
                        // an equal one.
                        if(call.request().tag() == tag) {
                            call.cancel();
                        }
                    }
                });
    }

    /**
     * Keeps the cookies of the latest response from any host. The session list changes only when
     * the client already exists and the new list contains a "user_session" cookie.
     */
    private static class LocalCookieJar implements CookieJar {
        public List<Cookie> cookies;
        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            this.cookies = cookies;
            if(cookies != null && mOkHttpClient != null) {
                for(Cookie cookie : cookies) {
                    if("user_session".equals(cookie.name())) {
                        THNetworkHelper.gCookieOnSession = cookies;
                        break;
                    }
                }
            }
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            // Cookie.matches filters by domain, path and secure flag, so each request gets only
            // the cookies valid for its URL.
            if(THNetworkHelper.gCookieOnSession != null)return matchingCookies(THNetworkHelper.gCookieOnSession, url);
            if(this.cookies != null)return matchingCookies(this.cookies, url);
            return new ArrayList<Cookie>();
        }

        private static List<Cookie> matchingCookies(List<Cookie> source, HttpUrl url) {
            List<Cookie> result = new ArrayList<Cookie>();
            for(Cookie cookie : source) {
                if(cookie != null && url != null && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }

    /**
     * Clears the login token, push token, cookies and upload credentials. The hello time is set to
     * 0 so the next sayHelloToServer runs. resetNetwork comes last, so the next client and
     * Retrofit instances start without the old session.
     */
    public static void reset(){
        setAuthToken(null);
        clearPushToken();
        gCookieOnSession = null;
        gCookieJar.cookies = null;
        ThreadHelper.runOnBG(() -> {
            UploadTokenFile.clearUplaodToken();
        });
        UploaderTokenManager.clearPhotoViewerOSSClient();
        setUpdateAreaWithHello(0);

        resetNetwork();
    }

    public static void resetNetwork() {
        retrofitTable.clear();
        // The next getOkHttpClient builds a new client; calls already on the old client are not
        // cancelled here.
        mOkHttpClient = null;
        ServerServiceFactory.clearServiceCache();
    }

    /**
     * The Retrofit 1 adapter for the older server.factory services: the same API host and server
     * locale as getRetrofit, the same headers as THInterceptor, and the shared Gson with the model
     * init hooks of GsonConverterForSolteFen. It is built on each call, so it follows host switches.
     */
    public static RestAdapter getRestAdapter() {
        String url = StringHelper.joinUrl(getAPIServerUrl(false), getServerLocal());
        return new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(getGsonConverter())
                .setRequestInterceptor(getRequestInterceptor())
                .setErrorHandler(getErrorHandler())
                .setClient(getOkClient())
                .build();
    }

    public static Converter getGsonConverter() {
        // A new converter is returned on each call, but all of them wrap the same shared gson.
        initGson();
        return new GsonConverterForSolteFen(gson);
    }

    /**
     * Adds the headers THInterceptor adds: the auth token when there is one, the device id, the
     * user agent and the API version.
     */
    public static RequestInterceptor getRequestInterceptor() {
        // Runs for every request, so a token change applies at once, and after setAuthToken(null)
        // no Authorization header is sent.
        return request -> {
            String token = getAuthToken();
            if (!TextUtils.isEmpty(token)) {
                request.addHeader("Authorization", "token " + token);
            }
            request.addHeader("Device-Id", DeviceUtils.getSoltefenDeviceUUID());
            request.addHeader("User-Agent", DeviceUtils.getUserAgent());
            request.addHeader("Accept", "application/vnd.soltefen.v7+json");
        };
    }

    /**
     * When the API host cannot be reached, later requests switch to the next host. The failing
     * request still gets its error.
     */
    public static ErrorHandler getErrorHandler() {
        return e -> {
            // Network failures arrive wrapped, so the cause is checked. The host only advances if
            // no TMP_LOCAL_URL override is set and the three-minute gate has passed.
            if (e.getCause() instanceof UnknownHostException || e.getCause() instanceof ConnectException) {
                getAPIServerUrl(true);
            }
            return e;
        };
    }

    public static Client getOkClient() {
        // The no-argument OkClient is not given getOkHttpClient's client, so the cookie jar, cache
        // and timeouts configured there do not apply to these requests.
        return new OkClient();
    }
}
