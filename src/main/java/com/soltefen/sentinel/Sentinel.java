/*
 * Collects app analytics events, caches them locally and posts them to statistics servers, and
 * tracks which other app led to this app's install. Callers first run init on the single instance.
 * It stores device and account fields, sets up both endpoints and queues an upload of cached
 * files. Each report method then fills an event, and saveStatistics stamps the shared fields onto
 * it and inserts it into the local database. Cached files are posted on the executor. Each
 * endpoint lazily builds its Retrofit client, signs every request and moves to another host when a
 * request fails.
 */
package com.soltefen.sentinel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.tencent.mmkv.MMKV;
import com.soltefen.sentinel.dao.AppActiveDao;
import com.soltefen.sentinel.database.StatisticsDatabase;
import com.soltefen.sentinel.database.entity.StatisticsEntity;
import com.soltefen.sentinel.utils.FileUtils;
import com.soltefen.sentinel.utils.Util;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 统计与记录
 */
public final class Sentinel
{
    /**
     * Last HTTP error recorded, used by reportHttpError to drop an immediate repeat: index 0 is
     * the error code, 1 the server code as text, 2 the error domain, 3 the URL.
     */
    private String lastHttpError[] = new String[4];
    /**
     * Monitor shared by both endpoints while they lazily build their Retrofit client and API
     * proxy, so the two never build at the same time.
     */
    private final static byte[] LOCK = new byte[]{0};
    private String deviceName;
    private String systemVersion; // 手机系统版本号
    private String lang;
    private String country;
    private String accountRegion;
    private String serverLang;
    private String channel;
    private String versionName;
    private int versionCode;
    private long userId;
    private String userAgent;
    private String appSource;
    private String deviceUUID;
    private Application application;
    /**
     * Runs uploads of cached statistics files off the caller's thread; when it is null,
     * uploadCachedAsync does nothing.
     */
    private Executor executor;
    /**
     * Set by reportAppLaunch so that a launch event is recorded at most once per instance, which
     * is once per process.
     */
    private boolean launchReported;
    private boolean familyVersion; // 是否为一家版本
    private boolean isVip; // VIP信息
    private String extraInfo;
    /**
     * Source app marker: a THUA_ file name found in external storage, or the value stored under
     * APP_ACTIVE_FROM_APP, or "" once finished. A trailing .end means the source is finished, and
     * saveStatistics stops attaching it.
     */
    private String fromApp;
    private String adId;
    private String adAndroidId;          // 广告ID
    private final ApiEndpoint statisticsEndpoint = new ApiEndpoint(); // 数据统计 Api
    private final ApiEndpoint activeEndpoint = new ApiEndpoint(); // 应用激活 Api
    private boolean initialized = false;
    /**
     * Set by StatisticsCallback on a 5xx reply; uploadCachedFiles then returns before its next
     * file.
     */
    private boolean stopped = false;
    /**
     * Names of cached files already handed to the upload loop, so a later pass does not post a
     * file again while its request may still be in flight.
     */
    private HashSet uploadingFiles = new HashSet();

    /**
     * The JVM initializes this holder on first use, so the single instance is created lazily and
     * exactly once.
     */
    static class SingletonHolder
    {
        private static final Sentinel INSTANCE = new Sentinel();
    }

    public static Sentinel getInstance()
    {
        return SingletonHolder.INSTANCE;
    }

    private Sentinel()
    {

    }

    /**
     * Only the first call takes effect and later calls return at once, so values that change
     * afterwards must go through the setters. Hosts are set up before getStatisticsApi builds the
     * client, because the client fixes its base URL from the current host. Cached files are then
     * queued for upload after the eight second wait, and the user agent is built and cached.
     */
    public synchronized void init(Application app, String[] statisticsHosts, String[] tongTuHosts, Executor oneCPU,
                                  String accountRegion, String channel, String serverLang, String versionName, int versionCode,
                                  long userId, boolean isVip,String deviceName, String deviceUUID, String extraInfo, String adId,
                                  String adAndroidId, String systemV, String lang, String country)
    {
        if (initialized)
        { return; }
        application = app;
        this.executor = oneCPU;
        this.accountRegion = accountRegion;
        this.channel = channel;
        this.serverLang = serverLang;
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.userId = userId;
        this.isVip = isVip;
        this.deviceName = deviceName;
        this.deviceUUID = deviceUUID;
        this.extraInfo = extraInfo;
        this.adId = adId;
        this.adAndroidId = adAndroidId;
        this.systemVersion = systemV;
        this.lang = lang;
        this.country = country;
        // The first configured host starts as current, or the first fixed host if none are given.
        // The two fixed hosts are the fallback targets of the host switching in ApiEndpoint.
        statisticsEndpoint.initHosts(statisticsHosts, "https://dc.stats-main.example", "https://dc.stats-backup.example");
        activeEndpoint.initHosts(tongTuHosts, "https://tt.stats-main.example", "https://tt.stats-backup.example");
        initialized = true;
        getStatisticsApi();
        uploadCachedAsync(true);
        getUserAgent();
    }

    /**
     * Returns true only when no source app is known anywhere: not in the SolteFen_Globe
     * preferences, not in MMKV, and no file starting with THUA_ in the external storage root. As a
     * side effect, fromApp is loaded from whichever source had it. For example, a file named
     * THUA_shop#banner sets fromApp to that name and the method returns false.
     */
    public boolean checkActiveFromApp()
    {// 尚未记录来源应用时返回 true
        if (application == null)
        { return false; }
        File files[];
        File file = new File(getExternalStoragePath());
        // 读取已记录的来源应用
        SharedPreferences activePreference = application.getSharedPreferences("SolteFen_Globe", Context.MODE_PRIVATE);
        fromApp = activePreference.getString("APP_ACTIVE_FROM_APP", null);
        if (fromApp == null)
        { fromApp = MMKV.defaultMMKV().getString("APP_ACTIVE_FROM_APP", null); }
        if (fromApp == null)
        {
            // listFiles gives null when the directory cannot be read, and that case counts as no
            // marker found.
            files = file.listFiles();
            if (files != null)
            {
                // 判断是否从其他APP跳转过来
                for (File f : files)
                {
                    if (f.getName().startsWith("THUA_"))
                    {
                        fromApp = f.getName();
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Asks the activation server for the source app only when checkActiveFromApp finds none. The
     * answer is kept both in MMKV and as an empty THUA_ marker file, so later checks return false
     * without sending another request.
     */
    public synchronized void reportAppActive()
    {
        if (checkActiveFromApp())
        {
            StatisticsApi api = getActiveApi();
            if (api != null)
            {
                api.getAppActive(adId, adAndroidId, appSource, getVersionCode(), deviceUUID)
                        .enqueue(new Callback()
                        {
                            @Override
                            public void onFailure(Call call, Throwable t)
                            { MessageBuffer.record(t.getMessage(), "TT_AppActive", getUserId()); }

                            @Override
                            public void onResponse(Call call, Response response)
                            {
                                try
                                {
                                    // A missing body or a missing from_app field is stored as "",
                                    // which still counts as known and stops future activation
                                    // requests.
                                    fromApp = response.body() == null ? null : ((AppActiveDao) response.body()).from_app;
                                    if (fromApp == null)
                                    { fromApp = ""; }
                                    MMKV.defaultMMKV().putString("APP_ACTIVE_FROM_APP", fromApp);
                                    // isInExternalStorage compares canonical paths, so a from_app
                                    // value with segments such as ../ that resolve outside the
                                    // external storage root creates no file.
                                    File marker = new File(Sentinel.this.getExternalStoragePath() + "/THUA_" + fromApp);
                                    if (Sentinel.this.isInExternalStorage(marker))
                                    { marker.createNewFile(); }
                                }
                                catch (Exception e)
                                { e.printStackTrace(); }
                            }
                        });
            }
        }
    }

    public void setApplication(Application application)
    { this.application = application; }

    public void setFamilyVersion(boolean familyVersion)
    { this.familyVersion = familyVersion; }

    public void setAccountRegion(String accountRegion)
    { this.accountRegion = accountRegion; }

    public void setVip(boolean vip)
    { isVip = vip; }

    public void setAppSource(String appSource)
    { this.appSource = appSource; }

    public void setUserId(long userId)
    { this.userId = userId; }

    void setStopped(boolean stopped)
    { this.stopped = stopped; }

    public void finishFromApp()
    {
        // Only a source that is not yet finished is handled. For fromApp THUA_shop#banner, the
        // MMKV value becomes shop#banner.end and the file THUA_shop#banner is renamed to
        // THUA_shop#banner.end. Clearing fromApp afterwards stops later events from carrying the
        // source.
        if (fromApp != null && !fromApp.endsWith(".end"))
        {
            String name = fromApp.replace("THUA_", "");
            String newName = name + ".end";
            MMKV.defaultMMKV().putString("APP_ACTIVE_FROM_APP", newName);
            String oldPath = getExternalStoragePath() + "/THUA_" + name;
            String newPath = getExternalStoragePath() + "/THUA_" + newName;
            // The rename happens only when both paths resolve inside external storage; otherwise
            // the file stays as is while MMKV already holds the ended name.
            if (isInExternalStorage(new File(oldPath)) && isInExternalStorage(new File(newPath)))
            { FileUtils.renameFile(oldPath, newPath); }
            fromApp = "";
        }
    }

    private String getExternalStoragePath()
    { return Environment.getExternalStorageDirectory().getPath(); }

    /**
     * Returns true only for a path strictly below the external storage root. The root itself,
     * paths that resolve elsewhere, and paths whose canonical form cannot be computed all give
     * false.
     */
    private boolean isInExternalStorage(File file)
    {
        try
        {
            String base = new File(getExternalStoragePath()).getCanonicalPath();
            return file.getCanonicalPath().startsWith(base + File.separator);
        }
        catch (IOException e)
        { return false; }
    }

    /**
     * Posts stored entities as one batch through the caller's callback; null or empty input sends
     * nothing.
     */
    public void uploadEntities(List<StatisticsEntity> entities, Callback callback)
    {
        StatisticsApi api = getStatisticsApi();
        if (api == null)
        { throw new IllegalStateException("统计服务尚未初始化"); }
        if (entities == null || entities.isEmpty())
        { return; }
        List<StatisticsBean> statistics = new ArrayList<>();
        Gson gson = new Gson();
        for (StatisticsEntity e : entities)
        {
            StatisticsBean.StatisticsData data = null;
            // Each entity's datasource text is parsed back into event data. Entities named
            // datasource tolerate bad or null JSON: they become a statistics_post_failed event
            // whose value is the raw text. For any other name a parse error propagates, so the
            // whole batch is dropped before any request is made.
            try
            { data = gson.fromJson(e.getDatasource(), StatisticsBean.StatisticsData.class); }
            catch (JsonParseException ex)
            {
                if ("datasource".equals(e.getName()))
                { data = null; }
                else
                { throw ex; }
            }
            if (data == null && "datasource".equals(e.getName()))
            {
                data = new StatisticsBean.StatisticsData();
                data.eventName = "statistics_post_failed";
                data.eventValue = e.getDatasource();
            }
            statistics.add(new StatisticsBean(e.getName(), data));
        }
        StatisticsServerBean body = new StatisticsServerBean(statistics);
        api.postStatistics(body).enqueue(callback);
    }

    /** Whether this process has already reported the app launch. */
    public boolean isLaunchReported() {
        return launchReported;
    }

    /**
     * The flag is set before saving, so a repeat call returns even if this save was skipped. The
     * notification field joins both ids with an underscore, and an empty id becomes default:
     * (null, "exp7") gives default_exp7.
     */
    public void reportAppLaunch(boolean backLaunch, String notificationId, String expId)
    {
        if (launchReported)
        { return; }
        StatisticsBean bean = new StatisticsBean("app_launch");
        bean.datasource.backgroundLaunch = backLaunch;
        bean.datasource.notification = (TextUtils.isEmpty(notificationId) ? "default" : notificationId)
                + "_" + (TextUtils.isEmpty(expId) ? "default" : expId);
        launchReported = true;
        saveStatistics(bean);
    }

    public void reportPaymentBuy(String appId, String product, long babyId, String babyVipState)
    {
        reportPayment("buy", appId, product, null, null, babyId, babyVipState);
    }

    public void reportPaymentShow(String appId, long babyId, String babyVipState)
    {
        reportPayment("show", appId, null, null, null, babyId, babyVipState);
    }

    /**
     * An empty payment source is recorded as default; the other fields are stored as passed, nulls
     * included.
     */
    public void reportPayment(String state, String paymentSource, String paymentMethod, String product, String appId,
                              long babyId, String vipState)
    {
        StatisticsBean bean = new StatisticsBean("app_payment");
        bean.datasource.state = state;
        bean.datasource.paymentSource = TextUtils.isEmpty(paymentSource) ? "default" : paymentSource;
        bean.datasource.paymentMethod = paymentMethod;
        bean.datasource.vipState = vipState;
        bean.datasource.product = product;
        bean.datasource.appId = appId;
        bean.datasource.babyId = babyId;
        saveStatistics(bean);
    }

    public void reportUpgrade(String babyId, String babyVipState, long userId, String exId)
    {
        reportPayment("upgrade", babyId, null, babyVipState, null, userId, exId);
    }

    public void reportHttpError(String errorCode, int serverCode, String errorDomain, String url)
    {
        try
        {
            // The report is dropped only when all four fields equal those of the previous one, and
            // a null field matches only null. Only back-to-back repeats are suppressed: the
            // sequence A, B, A records all three.
            if ((errorCode == lastHttpError[0] ||
                    (!TextUtils.isEmpty(lastHttpError[0]) && lastHttpError[0].equals(errorCode))) &&
                    (("" + serverCode) == lastHttpError[1] || (!TextUtils.isEmpty(lastHttpError[1]) && lastHttpError[1].equals("" + serverCode))) &&
                    (errorDomain == lastHttpError[2] || (!TextUtils.isEmpty(lastHttpError[2]) && lastHttpError[2].equals(errorDomain))) &&
                    (url == lastHttpError[3] || (!TextUtils.isEmpty(lastHttpError[3]) && lastHttpError[3].equals(url))))
            {//防止重复上传同一条信息
                return;
            }
            lastHttpError[0] = errorCode;
            lastHttpError[1] = serverCode + "";
            lastHttpError[2] = errorDomain;
            lastHttpError[3] = url;
        }
        catch (Exception e)
        { e.printStackTrace(); }
        StatisticsBean bean = new StatisticsBean("app_http");
        bean.datasource.errorCode = errorCode;
        bean.datasource.serverCode = serverCode;
        bean.datasource.errorDomain = errorDomain;
        bean.datasource.url = url;
        saveStatistics(bean);
    }

    public void reportUpload(boolean success, int retryCount, String bucket, int commonCount,
                             float commonSize, float commonSpeed, int partCount, float partSize,
                             float partSpeed, String networkType)
    {
        StatisticsBean bean = new StatisticsBean("upload_statistics");
        bean.datasource.success = success;
        bean.datasource.bucket = bucket;
        bean.datasource.retryCount = retryCount;
        bean.datasource.commonCount = commonCount;
        bean.datasource.commonSize = commonSize;
        bean.datasource.commonSpeed = commonSpeed;
        bean.datasource.partCount = partCount;
        bean.datasource.partSize = partSize;
        bean.datasource.partSpeed = partSpeed;
        bean.datasource.networkType = networkType;
        saveStatistics(bean);
    }

    public void reportAppUpload(String uuid, String status, String errorCode, String errorDomain,
                                String service, String type, boolean isSend, long duration,
                                long babyId, boolean includeImages, String source_path)
    {
        // isSend is stored as originalImage and includeImages as quickUpload.
        StatisticsBean bean = new StatisticsBean("app_upload");

        bean.datasource.uuid = uuid;
        bean.datasource.status = status;
        bean.datasource.errorCode = errorCode;
        bean.datasource.errorDomain = errorDomain;
        bean.datasource.service = service;
        bean.datasource.originalImage = isSend;
        bean.datasource.type = type;
        bean.datasource.duration = duration;
        bean.datasource.babyId = babyId;
        bean.datasource.quickUpload = includeImages;
        bean.datasource.source_path = source_path;

        saveStatistics(bean);
    }

    public void reportImageDownload(long userId, float imageSpeed, float dataSpeed, String networkType,
                                    String uploadBucket, String host, String node, int imageCount)
    {
        // This also replaces the instance's user id, so every later event carries this id as well.
        this.userId = userId;
        StatisticsBean bean = new StatisticsBean("image_download_statistics");
        bean.datasource.imageSpeed = imageSpeed;
        bean.datasource.dataSpeed = dataSpeed;
        bean.datasource.networkType = networkType;
        bean.datasource.uploadBucket = uploadBucket;
        bean.datasource.host = host;
        bean.datasource.node = node;
        bean.datasource.imageCount = imageCount;
        saveStatistics(bean);
    }

    public void reportClientEvent(long babyId, String event, String value, String place)
    {
        StatisticsBean bean = new StatisticsBean("client_event");
        // A babyId of -1 is recorded as 0, and null or empty texts are recorded as "".
        bean.datasource.babyId = babyId == -1 ? 0 : babyId;
        bean.datasource.eventName = TextUtils.isEmpty(event) ? "" : event;
        bean.datasource.eventValue = TextUtils.isEmpty(value) ? "" : value;
        bean.datasource.eventSubValue = TextUtils.isEmpty(place) ? "" : place;
        saveStatistics(bean);
    }

    /**
     * Nothing is stored while no application is set. Every event gets the same common fields, with
     * the timestamp in whole seconds (12345678 ms gives 12345), before it is inserted into the
     * local statistics database.
     */
    private void saveStatistics(StatisticsBean bean)
    {
        if (bean == null || application == null)
        { return; }
        bean.datasource.timestamp = System.currentTimeMillis() / 1000;
        bean.datasource.accountRegion = accountRegion;
        bean.datasource.channel = channel;
        bean.datasource.serverLang = serverLang;
        bean.datasource.versionName = versionName;
        bean.datasource.versionCode = versionCode;
        bean.datasource.userId = userId;
        bean.datasource.source = "android";
        bean.datasource.deviceName = deviceName;
        bean.datasource.systemVersion = systemVersion;
        bean.datasource.lang = lang;
        bean.datasource.country = country;
        bean.datasource.deviceUUID = deviceUUID;
        bean.datasource.isVIP = isVip;
        bean.datasource.familyVersion = familyVersion;
        // A source app that is still active is split on #: THUA_shop#banner gives fromApp shop and
        // fromAppPosition banner. Without a # only fromApp is set.
        if (!TextUtils.isEmpty(fromApp) && !fromApp.endsWith(".end"))
        {
            String[] splits = fromApp.split("#");
            if (splits.length > 0)
            {
                bean.datasource.fromApp = splits[0];
                if (bean.datasource.fromApp == null)
                { bean.datasource.fromApp = ""; }
                else
                { bean.datasource.fromApp = splits[0].replace("THUA_", ""); }
            }
            if (splits.length > 1)
            { bean.datasource.fromAppPosition = TextUtils.isEmpty(splits[1]) ? "" : splits[1]; }
        }
        // The resolution comes from the system display metrics, width first, for example
        // 1080x2340.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (metrics != null)
        {
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            bean.datasource.resolution = screenWidth + "x" + screenHeight;
        }
        StatisticsDatabase.Companion.insert(application, bean);
    }

    /**
     * Skipped when the network type is none or unknown, or when no executor was given; otherwise
     * the upload pass runs on the executor.
     */
    public void uploadCachedAsync(final boolean waiting)
    {
        if (hasUnknownNetwork())
        { return; }

        if (executor == null)
        { return; }
        executor.execute(() -> uploadCachedFiles(waiting));
    }

    /**
     * Posts each cached file in the TH_Statistics folder of the external cache dir as one request,
     * and the reply handler deletes the file on success. With waiting true, it first sleeps eight
     * seconds. Any error while listing the folder ends the pass. A file that cannot be read or
     * yields no data is skipped and left in place.
     */
    private void uploadCachedFiles(boolean waiting)
    {
        if (waiting)
        {
            try
            { Thread.sleep(8000L); }
            catch (InterruptedException e)
            { e.printStackTrace(); }
        }
        List<String> files;
        try
        { files = FileUtils.getFilesOfFolder(application.getExternalCacheDir(), "TH_Statistics"); }
        catch (Throwable e)
        { return; }
        for (String fileName : files)
        {
            // stopped is checked for each file, so a 5xx reply to an earlier request ends the rest
            // of this pass.
            if (stopped)
            { return; }
            if (uploadingFiles.contains(fileName))
            { continue; }
            // Once the set holds more than 100 names it is emptied, so files still on disk can be
            // posted again on a later pass.
            if (uploadingFiles.size() > 100)
            { uploadingFiles.clear(); }
            uploadingFiles.add(fileName);
            List<String> statistics;
            try
            { statistics = FileUtils.readDataFromFile(fileName); }
            catch (IOException e)
            { continue; }
            StatisticsServerBean body = new StatisticsServerBean(statistics);
            if (body.data == null)
            { continue; }
            // Errors from building the client are swallowed so that they do not end the pass for
            // the remaining files.
            try
            {
                StatisticsApi api = getStatisticsApi();
                if (api != null)
                { api.postStatistics(body).enqueue(new StatisticsCallback(Sentinel.this, fileName)); }
            }
            catch (Throwable e)
            { }
        }
    }

    private StatisticsApi getStatisticsApi()
    { return statisticsEndpoint.getApi(this); }

    private StatisticsApi getActiveApi()
    { return activeEndpoint.getApi(this); }

    /*
     * 网络类型为 none 或 unknown 时返回 true。
     */
    private static boolean hasUnknownNetwork()
    {
        String netType = Util.getNetWorkType();

        return "none".equals(netType) || "unknown".equals(netType);
    }

    /**
     * One interface serves both endpoints: statistics use postStatistics and activation uses
     * getAppActive, each against its own base URL.
     */
    private interface StatisticsApi
    {
        @POST("datasource/app")
        Call<ResponseBody> postStatistics(@Body StatisticsServerBean eventBody);

        @GET("app/active?app=soltefen")
        Call<AppActiveDao> getAppActive(@Query("ad_id") String imei, @Query("adv_androidid")
                String adAndroidId, @Query("area") String mac, @Query("app_version") int appVersion, @Query("device_id") String deviceId);
    }

    /**
     * Holds one server's host list and its lazily built client. Request failures move the current
     * host, and reset drops the client so that the next getApi builds one for the new host. Calls
     * made earlier keep the old client.
     */
    private static class ApiEndpoint
    {
        private String[] hosts;
        private String defaultHost;
        private String backupHost;
        private volatile String currentHost = "";
        private volatile Retrofit retrofit;
        private volatile StatisticsApi api;
        private int hostIndex = 0;
        /**
         * Time of the last switchHost call that passed its checks; it limits host switching to
         * once per minute.
         */
        private volatile long lastSwitchTime = 0L;

        ApiEndpoint()
        {
            defaultHost = "";
            backupHost = "";
        }

        /**
         * Must run before the first getApi, because the client takes its base URL from
         * currentHost. On a fresh endpoint currentHost is "", which gives the base URL "/", and
         * Retrofit rejects that.
         */
        void initHosts(String[] hosts, String defaultHost, String backupHost)
        {
            this.hosts = hosts;
            this.defaultHost = defaultHost;
            this.backupHost = backupHost;

            if (hosts != null && hosts.length > 0)
            {
                currentHost = hosts[0];
                hostIndex = 1;
            }
            else
            { currentHost = defaultHost; }
        }

        /**
         * Double-checked lazy creation: the fast path reads the volatile field without locking,
         * and the field is checked again under LOCK so that only one proxy is built. After reset,
         * the proxy is rebuilt against whatever host is current at that moment.
         */
        StatisticsApi getApi(Sentinel outer)
        {
            if (api == null)
            {
                synchronized (Sentinel.LOCK)
                {
                    if (api == null)
                    {
                        Retrofit r = getRetrofit(outer);
                        if (r != null)
                        { api = r.create(StatisticsApi.class); }
                    }
                }
            }
            return api;
        }

        private Retrofit getRetrofit(Sentinel outer)
        {
            if (retrofit == null)
            {
                synchronized (Sentinel.LOCK)
                {
                    if (retrofit == null)
                    {
                        // OkHttp's own retry on connection failure is off, so each failed attempt
                        // surfaces as an exception in the interceptor. At most 5 idle connections
                        // are kept, each for up to 10 seconds.
                        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                                .retryOnConnectionFailure(false)
                                .connectionPool(new ConnectionPool(5, 10L, TimeUnit.SECONDS))
                                .addInterceptor(createInterceptor(outer))
                                .build();
                        retrofit = new Retrofit.Builder()
                                .baseUrl(currentHost + "/")
                                .client(okHttpClient)
                                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                                .build();
                    }
                }
            }
            return retrofit;
        }

        private Interceptor createInterceptor(Sentinel outer)
        {
            // Every request gets the cached user agent, the current time in seconds as timestamp,
            // and a signature. The signature is the lowercase hex MD5 of a fixed prefix, the
            // timestamp and the user agent, joined by colons.
            return chain -> {
                try
                {
                    Request request = chain.request();
                    Request.Builder builder = request.newBuilder();
                    String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                    String userAgent = outer.getUserAgent();
                    builder.header("User-Agent", userAgent);
                    builder.header("timestamp", timestamp);
                    builder.header("signature", md5("YOUR_SIGNATURE_SECRET:" + timestamp + ":" + userAgent));
                    request = builder.method(request.method(), request.body()).build();
                    return chain.proceed(request);
                }
                catch (final Throwable e)
                {
                    // Any failure, including one from chain.proceed, first adjusts the host and is
                    // then rethrown as an IOException, which OkHttp reports to the call's
                    // onFailure.
                    onRequestFailed(e);
                    throw e instanceof IOException ? (IOException) e : new IOException(e);
                }
            };
        }

        /**
         * TLS handshake failures, timeouts and unknown-service errors toggle between the two fixed
         * hosts. Unknown-host and connection errors advance through the configured list. Other
         * failures leave the host unchanged.
         */
        private void onRequestFailed(Throwable e)
        {
            if (e instanceof SSLHandshakeException || e instanceof SocketTimeoutException ||
                    e instanceof UnknownServiceException)
            { switchToBackup(); }
            else if (e instanceof UnknownHostException || e instanceof ConnectException)
            { switchHost(); }
        }

        /**
         * Skipped while offline. The one-minute limit counts from the last call that got past
         * these checks, even when that call left the host unchanged.
         */
        private void switchHost()
        {
            if (hasUnknownNetwork())
            { return; }
            if (System.currentTimeMillis() - lastSwitchTime < 60 * 1000)
            { return; }
            lastSwitchTime = System.currentTimeMillis();

            String newHost = null;
            // hostIndex only grows. With hosts {A, B} and A current, the first switch picks B,
            // and every later one picks defaultHost.
            if (hosts != null && hostIndex < hosts.length)
            { newHost = hosts[hostIndex++]; }
            if (newHost == null)
            { newHost = defaultHost; }

            // The client is reset only when the host actually changes. Once the list is used up,
            // later calls that land on defaultHost keep the existing client.
            if (!currentHost.equals(newHost))
            {
                currentHost = newHost;
                reset();
            }
        }

        /**
         * Not rate limited. From a configured host or the backup this goes to the default host,
         * and from the default it goes to the backup, so repeated failures alternate between the
         * two.
         */
        private void switchToBackup()
        {
            if (TextUtils.equals(currentHost, defaultHost))
            { currentHost = backupHost; }
            else
            { currentHost = defaultHost; }
            reset();
        }

        /**
         * Both fields are cleared so that the next getApi builds a fresh client and proxy for the
         * new currentHost.
         */
        private void reset()
        {
            retrofit = null;
            api = null;
        }
    }

    public static String getDeviceModel()
    { return Build.MODEL; }

    /**
     * Reads the release from the device; events carry the systemV value passed to init instead.
     */
    public String getSystemVersion()
    { return Build.VERSION.RELEASE; }

    /**
     * Reads from the package manager, and any failure, including no application set, yields 0. The
     * versionCode on events comes from init instead.
     */
    public int getVersionCode()
    {
        try
        { return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode; }
        catch (Exception e)
        { return 0; }
    }

    public String getVersionName()
    {
        try
        {
            String versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
            return versionName;
        }
        catch (Exception e)
        { return null; }
    }

    public String getPackageName()
    {
        String packageName = null;
        try
        { packageName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).packageName; }
        catch (Exception e)
        { return null; }
        return packageName;
    }

    /**
     * Reads UMENG_CHANNEL from the application meta-data; if the package is not found, it returns
     * null.
     */
    public String getUmengChannel()
    {
        try
        {
            ApplicationInfo appInfo = application.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("UMENG_CHANNEL");
        }
        catch (PackageManager.NameNotFoundException e)
        { e.printStackTrace(); }
        return null;
    }

    public Context getContext()
    { return application; }

    public long getUserId()
    { return userId; }

    /*
     * 记录一条客户端日志（内容、任务标识、用户），由 MessageBuffer 写入日志文件后上传。
     */
    public static void L(String content, String taskId, long userId)
    { MessageBuffer.record(content, taskId, userId); }

    /** Period of MessageProcesser's log upload timer, in milliseconds (5 minutes). */
    public static long getTimeInteger()
    { return 5 * 60 * 1000L; }

    /**
     * Whether client logging is verbose: true in debuggable builds of the app, false otherwise
     * (and before init).
     */
    public static boolean isLogFlag()
    {
        Application app = getInstance().application;
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Writes the client log lines buffered by {@link #L} out to the log files. */
    public static void Flush()
    { MessageBuffer.flush(); }

    /**
     * Built once and then cached. With release 14 and model A(1), the middle part is "14, A1
     * ,Sample_Statistics". The full string is the http.agent system property, a space, then
     * package/version followed by that part inside "(android ...)", and finally a
     * "(SOURCE/channel, VERSION_CODE/code)" suffix.
     */
    public String getUserAgent()
    {
        if (userAgent == null)
        {
            String temp = "";
            try
            { temp = getSystemVersion() + ", " + (getDeviceModel().replace("(", "").replace(")", "") + " ,Sample_Statistics"); }
            catch (Exception e)
            { }

            userAgent = getPackageName() + "/" + getVersionName() + " (android " + temp +
                    ") (SOURCE/" + getUmengChannel() + ", VERSION_CODE/" + getVersionCode() + ")";
            userAgent = System.getProperty("http.agent") + " " + userAgent;
        }
        return userAgent;
    }

    /**
     * Falls back to MMKV, using "" when the key is absent. Returns the source without the THUA_
     * prefix but with any #position part. Returns null when no source is known or when it ends
     * with .end.
     */
    public String getFromAppName()
    {
        if (fromApp == null)
        {
            fromApp = MMKV.defaultMMKV().getString("APP_ACTIVE_FROM_APP", "");
        }
        if (!TextUtils.isEmpty(fromApp) && !fromApp.endsWith(".end"))
        { return fromApp.replace("THUA_", ""); }
        return null;
    }

    /**
     * Returns the MD5 digest as 32 lowercase hex characters. Each byte is padded to two digits, so
     * 0x0a gives 0a, not a. The string is encoded with the platform default charset, and any
     * failure yields "".
     */
    public static String md5(String str)
    {
        byte[] digest = null;
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (md == null)
            {
                return "";
            }
            md.update(str.getBytes());
            digest = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest)
            {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1)
                { hexString.append('0'); }
                hexString.append(hex);
            }
            return hexString.toString();
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
