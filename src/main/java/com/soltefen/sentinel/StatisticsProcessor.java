/*
 * Records analytics events in a local database and uploads queued statistics to a remote stats
 * server over Retrofit. Each public post method fills a StatisticsBean for one event kind, and
 * postStatistics stamps it with the stored account, app and device fields before inserting it into
 * StatisticsDatabase. Uploads go through a lazily built Retrofit service that signs every request
 * and switches hosts on network errors by rebuilding the client. init must run once before
 * executor-based uploads happen, because it supplies the executor, the server URL list and the
 * metadata. It also tracks a first-install sign-up source through SharedPreferences, MMKV and
 * marker files in the external storage root.
 */
package com.soltefen.sentinel;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.soltefen.sentinel.dao.AppActiveDao;
import com.soltefen.sentinel.database.StatisticsDatabase;
import com.soltefen.sentinel.database.entity.StatisticsEntity;
import com.soltefen.sentinel.utils.FileUtils;
import com.soltefen.sentinel.utils.Util;
import com.soltefen.th_base.thread.ThreadHelper;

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

public final class StatisticsProcessor {

    /**
     * Shared monitor that guards the lazy creation of mRetrofit and mStatisticsService.
     */
    private static final byte[] lock = new byte[0];
    private final static String DEFAULT_SERVER_URL = "https://stats.example";
    private final static String BACKUP_SERVER_URL = "https://stats-backup.example";
    /**
     * Once true, postLaunchStatistics does nothing, so at most one launch event is recorded while
     * it stays set.
     */
    public boolean launchStatisticsFlag;
    private Application mContext;
    private StatisticsService mStatisticsService;
    private Retrofit mRetrofit;
    private Executor mExecutor;
    private String mAccountRegion;
    private String mChannel;
    private String mServerLang;
    private String mVersionName;
    private int mVersionCode;
    private long mUserId;
    private String mArea;
    private String mFilePath;
    private String lastErrorUrl;
    public boolean mIsVIP;
    public boolean mIsFamilyVersion;
    private String mDeviceName;
    private String mDeviceUUID;
    private String mAdID;
    private String mByteDancyID;
    private String mSystemVersion;
    private String mLang;
    private String mCountry;
    private String mSignUpFrom;
    private String mUserAgent;
    /**
     * Makes init run only once; later calls return without changing any field.
     */
    private boolean inited = false;
    private String[] mServerUrls;
    /**
     * Current base URL for new Retrofit instances, taken from serverUrls[0] in init and replaced
     * by the interceptor or by changeHost.
     */
    private String mServerUrl = DEFAULT_SERVER_URL;
    /**
     * Last reported HTTP error, with slots holding the message, the code as a string, the domain
     * and the URL, so repeats can be skipped.
     */
    private String[] httpErrorCache = new String[4];
    /**
     * Set on any 5xx upload response, after which flushDataToServer stops sending files; nothing
     * here resets it.
     */
    private boolean isServerError = false;
    /**
     * Paths already handed to an upload in this process, so the same log file is not posted twice
     * concurrently.
     */
    private HashSet<String> sendFileCache = new HashSet<>();
    /**
     * Position in the cycle over mServerUrls plus one extra slot for DEFAULT_SERVER_URL, advanced
     * by changeHost.
     */
    private int mCurrentHostIndex = 0;
    /**
     * Time in milliseconds of the last host switch, used to allow at most one switch per minute.
     */
    private long lastChangeHostTime = 0;

    private StatisticsProcessor() {
    }

    /**
     * Returns the single instance, which the holder class creates on first use.
     */
    public static StatisticsProcessor getInstance() {
        return HolderClass.INSTANCE;
    }

    /**
     * Lets events be stored before init by giving postStatistics a context, which it needs to
     * insert anything.
     */
    public void preSetContext(Application context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Synchronized, so concurrent first calls cannot both pass the inited check.
     */
    public synchronized void init(Application context, String[] serverUrls, Executor executor, String accountRegion, String channel, String serverLang, String versionName, int versionCode, long userId, boolean isVIP, String deviceName, String deviceUUID, String adId, String byteDancyId, String systemVersion, String lang, String country) {
        if (inited)
            return;

        mContext = context;
        mServerUrls = serverUrls;
        mExecutor = executor;
        mAccountRegion = accountRegion;
        mChannel = channel;
        mServerLang = serverLang;
        mVersionName = versionName;
        mVersionCode = versionCode;
        mUserId = userId;
        mIsVIP = isVIP;
        mDeviceName = deviceName;
        mDeviceUUID = deviceUUID;
        mAdID = adId;
        mByteDancyID = byteDancyId;
        mSystemVersion = systemVersion;
        mLang = lang;
        mCountry = country;

        // Set before the service is built, so a failure in the calls below still leaves init
        // marked as done.
        inited = true;

        // A null or empty list keeps DEFAULT_SERVER_URL as the base.
        if (serverUrls != null && serverUrls.length > 0) {
            mServerUrl = serverUrls[0];
        }

        // Builds the Retrofit service against mServerUrl now, so the first upload does not pay for
        // it.
        getStatisticsService();
        // Passing true makes the background task sleep 8 seconds before scanning for log files.
        flushDataToServer(true);

        // Computes and caches the user agent string that the request interceptor will reuse.
        getUserAgent();
    }

    public void setIsVIPAccount(boolean isVIP) {
        this.mIsVIP = isVIP;
    }

    public void setIsFamilyVersion(boolean flag) {
        mIsFamilyVersion = flag;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public void setAccountRegion(String region) {
        this.mAccountRegion = region;
    }

    /**
     * The notification field joins the two strings with an underscore, and an empty part becomes
     * "default", e.g. (null, "push") gives "default_push".
     */
    public void postLaunchStatistics(boolean isBackgroundLaunch, String typeName, String launchInfo) {
        if (launchStatisticsFlag) return;

        StatisticsBean bean = new StatisticsBean("app_launch");
        bean.datasource.backgroundLaunch = isBackgroundLaunch;
        typeName = TextUtils.isEmpty(typeName) ? "default" : typeName;
        launchInfo = TextUtils.isEmpty(launchInfo) ? "default" : launchInfo;
        bean.datasource.notification = typeName + "_" + launchInfo;

        // Set before storing, so the event is not retried even if postStatistics returns false for
        // a missing context.
        launchStatisticsFlag = true;

        postStatistics(bean);
    }

    public void postPaymentShowStatistics(String source, long babyId, String vipState) {
        postPaymentStatistics("show", source, null, null, null, babyId, vipState);
    }

    public void postPaymentBuyStatistics(String source, String paymentMethod, long babyId, String vipState) {
        postPaymentStatistics("buy", source, paymentMethod, null, null, babyId, vipState);
    }

    public void postPaymentUpgradeStatistics(String source, String product, long babyId, String vipState) {
        postPaymentStatistics("upgrade", source, null, product, null, babyId, vipState);
    }

    /**
     * Shared by the show, buy and upgrade wrappers, which fill only the state string and the
     * fields that apply to that state; an empty source becomes "default".
     */
    public void postPaymentStatistics(String state, String source, String paymentMethod, String product, String appId, long babyId, String vipState) {
        StatisticsBean bean = new StatisticsBean("app_payment");
        bean.datasource.state = state;
        bean.datasource.paymentSource = TextUtils.isEmpty(source) ? "default" : source;
        bean.datasource.paymentMethod = paymentMethod;
        bean.datasource.vipState = vipState;
        bean.datasource.product = product;
        bean.datasource.appId = appId;
        bean.datasource.babyId = babyId;

        postStatistics(bean);
    }

    /**
     * Copies the upload result fields one to one into an "app_upload" event.
     */
    public void postUploadStatistics(String uuid, String uploadMd5, String status, String errorCode, String service, String type, boolean originalImage, long duration, long babyId, boolean quickUpload) {
        StatisticsBean bean = new StatisticsBean("app_upload");
        bean.datasource.uuid = uuid;
        bean.datasource.status = status;
        bean.datasource.upload_md5 = uploadMd5;
        bean.datasource.errorCode = errorCode;
        bean.datasource.service = service;
        bean.datasource.originalImage = originalImage;
        bean.datasource.type = type;
        bean.datasource.duration = duration;
        bean.datasource.babyId = babyId;
        bean.datasource.quickUpload = quickUpload;

        postStatistics(bean);
    }

    /**
     * Skips a report only when all four values equal the last reported ones. For example, posting
     * A, A, B, A records A, B, A, because only the most recent tuple is remembered.
     */
    public void postHttpStatistics(String errorMsg, int errorCode, String errorDomain, String url) {
        try {
            // skip when the same error was reported last time
            if ((errorMsg == httpErrorCache[0] || !TextUtils.isEmpty(httpErrorCache[0]) && httpErrorCache[0].equals(errorMsg))
                    && (errorCode + "" == httpErrorCache[1] || !TextUtils.isEmpty(httpErrorCache[1]) && httpErrorCache[1].equals(errorCode + ""))
                    && (errorDomain == httpErrorCache[2] || !TextUtils.isEmpty(httpErrorCache[2]) && httpErrorCache[2].equals(errorDomain))
                    && (url == httpErrorCache[3] || !TextUtils.isEmpty(httpErrorCache[3]) && httpErrorCache[3].equals(url))) {
                return;
            }
            // The cache is updated only for reports that are actually recorded.
            httpErrorCache[0] = errorMsg;
            httpErrorCache[1] = errorCode + "";
            httpErrorCache[2] = errorDomain;
            httpErrorCache[3] = url;
        } catch (Exception e) {
            e.printStackTrace();
        }

        StatisticsBean bean = new StatisticsBean("app_http");
        bean.datasource.errorCode = errorMsg;
        bean.datasource.serverCode = errorCode;
        bean.datasource.errorDomain = errorDomain;
        bean.datasource.url = url;

        postStatistics(bean);
    }

    /**
     * Reports an image failure unless the URL is empty or equals the previous failing URL, so a
     * run of errors for one image is recorded once.
     */
    public void postImageLoadError(String errorMsg, String url) {
        if (TextUtils.isEmpty(url) || url.equals(lastErrorUrl)) {
            //do nothing
        } else {
            lastErrorUrl = url;
            StatisticsBean bean = new StatisticsBean("app_http");
            bean.datasource.errorCode = errorMsg;
            // A fixed serverCode of 9999 together with isImage marks these entries apart from real
            // HTTP errors under the same "app_http" name.
            bean.datasource.serverCode = 9999;
            bean.datasource.isImage = true;
            bean.datasource.url = url;
            postStatistics(bean);
        }
    }

    public void postEvent(long babyId, String eventId, String parameterVlaue, String value) {
        StatisticsBean bean = new StatisticsBean("client_event");
        // A babyId of -1 is stored as 0, and empty strings or nulls become "".
        bean.datasource.babyId = babyId == -1 ? 0 : babyId;
        bean.datasource.eventName = TextUtils.isEmpty(eventId) ? "" : eventId;
        bean.datasource.eventValue = TextUtils.isEmpty(parameterVlaue) ? "" : parameterVlaue;
        bean.datasource.eventSubValue = TextUtils.isEmpty(value) ? "" : value;

        postStatistics(bean);
    }

    /**
     * Copies the upload speed figures unchanged into an "upload_statistics" event.
     */
    public void postUploadSpeedStatistics(boolean isSuccess, int retryCount, String bucket, int commonCount, float commonSize, float commonSpeed, int partCount, float partSize, float partSpeed) {
        StatisticsBean bean = new StatisticsBean("upload_statistics");
        bean.datasource.success = isSuccess;
        bean.datasource.bucket = bucket;
        bean.datasource.retryCount = retryCount;
        bean.datasource.commonCount = commonCount;
        bean.datasource.commonSize = commonSize;
        bean.datasource.commonSpeed = commonSpeed;
        bean.datasource.partCount = partCount;
        bean.datasource.partSize = partSize;
        bean.datasource.partSpeed = partSpeed;

        postStatistics(bean);
    }

    /**
     * Copies the download figures unchanged into an "image_download_statistics" event.
     */
    public void postDownloadStatistics(float imageSpeed, float dataSpeed, String networkType, String uploadBucket, String host, String node, int imageCount) {
        StatisticsBean bean = new StatisticsBean("image_download_statistics");
        bean.datasource.imageSpeed = imageSpeed;
        bean.datasource.dataSpeed = dataSpeed;
        bean.datasource.networkType = networkType;
        bean.datasource.uploadBucket = uploadBucket;
        bean.datasource.host = host;
        bean.datasource.node = node;
        bean.datasource.imageCount = imageCount;

        postStatistics(bean);
    }

    /**
     * 统计信息写到数据库
     *
     * @param bean 统计信息
     * @return bean 与 context 都不为空时返回 true
     */
    private boolean postStatistics(final StatisticsBean bean) {
        if (bean == null || mContext == null) return false;

        // Timestamp is in whole seconds since the epoch.
        bean.datasource.timestamp = System.currentTimeMillis() / 1000;
        bean.datasource.accountRegion = mAccountRegion;
        bean.datasource.channel = mChannel;
        bean.datasource.serverLang = mServerLang;
        bean.datasource.versionName = mVersionName;
        bean.datasource.versionCode = mVersionCode;
        bean.datasource.userId = mUserId;
        bean.datasource.source = "android";
        bean.datasource.deviceName = mDeviceName;
        bean.datasource.systemVersion = mSystemVersion;
        bean.datasource.lang = mLang;
        bean.datasource.country = mCountry;
        bean.datasource.deviceUUID = mDeviceUUID;
        bean.datasource.isVIP = mIsVIP;
        bean.datasource.familyVersion = mIsFamilyVersion;
        // Attaches the sign-up source only until it has been marked used with the ".end" suffix.
        // For example, "THUA_abc#home" gives fromApp "abc" and fromAppPosition "home".
        if (!TextUtils.isEmpty(mSignUpFrom) && !mSignUpFrom.endsWith(".end")) {
            String[] fromApps = mSignUpFrom.split("\\#");
            if (fromApps != null) {
                if (fromApps.length > 0) {
                    bean.datasource.fromApp = fromApps[0];
                    if (bean.datasource.fromApp == null) {
                        bean.datasource.fromApp = "";
                    } else {
                        bean.datasource.fromApp = (bean.datasource.fromApp).replace("THUA_", "");
                    }
                }
                if (fromApps.length > 1) {
                    bean.datasource.fromAppPosition = TextUtils.isEmpty(fromApps[1]) ? "" : fromApps[1];
                }
            }
        }

        // Uses the system display metrics, so the value is the full screen size in pixels, e.g.
        // "1080x2400".
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        if (dm != null) {
            int w = dm.widthPixels;
            int h = dm.heightPixels;
            bean.datasource.resolution = w + "x" + h;
        }

        // The event is only stored here; a separate upload step reads stored rows and sends them
        // through post.
        StatisticsDatabase.Companion.insert(mContext, bean);
        return true;
    }

    /**
     * Rebuilds beans from stored entities by parsing each entity's JSON datasource back into
     * StatisticsData and sends them all in one request.
     */
    public void post(List<StatisticsEntity> statisticsEntities, Callback<ResponseBody> callback) {
        // Returns without calling the callback when there is no service or nothing to send, so
        // callers cannot rely on a callback for every call.
        if (getStatisticsService() == null) return;

        if (statisticsEntities == null || statisticsEntities.isEmpty()) return;

        ArrayList<StatisticsBean> list = new ArrayList<>();

        for (StatisticsEntity statisticsEntity : statisticsEntities) {
            StatisticsBean.StatisticsData statisticsData = new Gson().fromJson(statisticsEntity.getDatasource(), StatisticsBean.StatisticsData.class);
            list.add(new StatisticsBean(statisticsEntity.getName(), statisticsData));
        }

        // Enqueues asynchronously; the caller's callback decides what happens to the entities.
        getStatisticsService().postStatistics(new StatisticsServerBean(list)).enqueue(callback);
    }

    private void saveStatisticsToLocalFile(final StatisticsBean bean) {
        try {
            if (mExecutor == null) {
                new Thread(() -> {
                    flushDataToFile(bean);
                    forceToServer();
                }, "SentinelSave").start();
            } else {
                mExecutor.execute(() -> {
                    synchronized (lock) {
                        flushDataToFile(bean);
                        forceToServer();
                        flushDataToServer(false);
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getLogFilePath() {
        if (mFilePath == null && mContext != null) {
            try {
                mFilePath = mContext.getExternalCacheDir() + "/TH_Statistics.log";
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return mFilePath;
    }

    private void flushDataToFile(StatisticsBean bean) {
        try {
            FileUtils.flushDataToFile(getLogFilePath(), new Gson().toJson(bean));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void forceToServer() {
        try {
            File file = new File(getLogFilePath());
            if (file.exists() && file.length() > 0) {
                FileUtils.moveFile(getLogFilePath());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads every statistics log file in the external cache directory, one request per file,
     * deleting a file only after a successful response.
     */
    public void flushDataToServer(final boolean waitRecover) {
        // Skipped entirely when the network type is "none" or "unknown".
        if ("none".equals(Util.getNetWorkType()) || "unknown".equals(Util.getNetWorkType())) {
            return;
        }

        // Without an executor from init, nothing is uploaded.
        if (mExecutor == null) return;

        mExecutor.execute(() -> {
            // The delay at startup gives the network time to come up before the first scan.
            if (waitRecover) {
                try {
                    Thread.sleep(8000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            List<String> listFiles;
            try {
                // Any failure listing the folder, including a null context, ends the task quietly.
                listFiles = FileUtils.getFilesOfFolder(mContext.getExternalCacheDir(), "TH_Statistics");
            } catch (Throwable e) {
                return;
            }

            for (final String fFilePath : listFiles) {
                // Checked before each file, so a 5xx from an earlier file stops later files, but
                // only once that earlier response has arrived.
                if (isServerError) {
                    return;
                }
                if (sendFileCache.contains(fFilePath)) {
                    //do nothing
                } else {
                    // When more than 100 paths are held the set is cleared, so after a clear a
                    // file still on disk can be sent again.
                    if (sendFileCache.size() > 100) {
                        sendFileCache.clear();
                    }
                    sendFileCache.add(fFilePath);

                    List<String> lines;
                    try {
                        lines = FileUtils.readDataFromFile(fFilePath);
                    } catch (IOException e) {
                        // The path is added before reading, so a file that fails to read is not
                        // tried again in this process unless the set is cleared.
                        continue; // unreadable now; stays in sendFileCache like an empty file
                    }
                    StatisticsServerBean bean = new StatisticsServerBean(lines);
                    if (bean.data == null) {
                        continue; // nothing to send from this file
                    }
                    try {
                        // The first postStatistics call only checks for a non-null Call; a
                        // Retrofit Call does no network work until enqueue, so only the second one
                        // is sent.
                        if (getStatisticsService() != null && getStatisticsService().postStatistics(bean) != null) {
                            getStatisticsService().postStatistics(bean).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.isSuccessful()) {
                                        // Success deletes the file, so the next scan no longer
                                        // lists it.
                                        new File(fFilePath).delete();
                                    } else {
                                        // A 4xx is only logged, so later files are still sent; any
                                        // 5xx stops all further sends.
                                        if (response != null && response.code() >= 500) {
                                            isServerError = true;
                                        }
                                        Sentinel.L(String.valueOf(response.code()), "TH_Statistics", mUserId);
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Sentinel.L(t.getMessage(), "TH_Statistics", mUserId);
                                }
                            });

                        }
                    } catch (Throwable e) {
                    }
                }
            }
        });
    }

    /**
     * Double-checked lazy creation under lock; setting mStatisticsService or mRetrofit to null
     * elsewhere forces a rebuild against the current mServerUrl.
     */
    private StatisticsService getStatisticsService() {
        if (mStatisticsService == null) {
            synchronized (lock) {
                if (mStatisticsService == null && getRetrofit() != null) {
                    mStatisticsService = getRetrofit().create(StatisticsService.class);
                }
            }
        }

        return mStatisticsService;
    }

    /**
     * Builds the client once per base URL; it is rebuilt after the interceptor or changeHost
     * clears mRetrofit.
     */
    private Retrofit getRetrofit() {
        if (mRetrofit == null) {
            synchronized (lock) {
                if (mRetrofit == null) {
                    // Connection-failure retries are off so errors reach the interceptor's host
                    // switching; the pool keeps up to 5 idle connections for 10 seconds.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .retryOnConnectionFailure(false)
                            .connectionPool(new ConnectionPool(5, 10, TimeUnit.SECONDS))
                            .addInterceptor(new Interceptor() {
                                @Override public okhttp3.Response intercept(Chain chain) throws IOException {
                                    Request request = chain.request();
                                    try {
                                        Request.Builder newBuilder = request.newBuilder();
                                        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
                                        // Each request carries the cached user agent and a
                                        // timestamp in seconds.
                                        newBuilder.header("User-Agent", getUserAgent());
                                        newBuilder.header("timestamp", timestamp);
                                        // The signature is the MD5 hex of a fixed prefix, the
                                        // timestamp and the user agent joined by colons, so the
                                        // server can check it against the other two headers.
                                        newBuilder.header("signature", StatisticsProcessor.MD5("YOUR_SIGNATURE_SECRET:" + timestamp + ":" + getUserAgent()));
                                        newBuilder.method(request.method(), request.body());
                                        Request newRequest = newBuilder.build();
                                        okhttp3.Response response = chain.proceed(newRequest);
                                        return response;
                                    } catch (Throwable e) {
                                        // Handshake, timeout and unknown-service errors toggle
                                        // between the two fixed URLs, and clearing the cached
                                        // objects makes the next call build a client for the new
                                        // URL.
                                        if (e instanceof SSLHandshakeException || e instanceof SocketTimeoutException || e instanceof UnknownServiceException) {
                                            if (TextUtils.equals(mServerUrl, DEFAULT_SERVER_URL)) {
                                                mServerUrl = BACKUP_SERVER_URL;
                                            } else {
                                                mServerUrl = DEFAULT_SERVER_URL;
                                            }
                                            mRetrofit = null;
                                            mStatisticsService = null;
                                        } else if (e instanceof UnknownHostException || e instanceof ConnectException) {
                                            // Unknown-host and connect errors move through the
                                            // configured URL list instead, limited to one switch
                                            // per minute.
                                            changeHost();
                                        }
                                        // Rethrown so the call's onFailure still runs; the switch
                                        // only affects later requests.
                                        throw e;
                                    }

                                }
                            });
                    // The "/" is appended because Retrofit requires a base URL ending in a slash
                    // for relative paths such as "datasource/app".
                    mRetrofit = new Retrofit.Builder().baseUrl(mServerUrl + "/").client(builder.build()).addConverterFactory(GsonConverterFactory.create(new Gson())).build();
                }
            }
        }

        return mRetrofit;
    }

    /**
     * Built once and cached, in the form "<http.agent> <package>/<versionName> (android <release>,
     * <model> ,App_Statistics) (SOURCE/<channel>, VERSION_CODE/<code>)".
     */
    public String getUserAgent() {
        if (mUserAgent == null) {
            String osName = "";
            try {
                // Parentheses are removed from the model name because they would break the
                // bracketed sections; if this step throws, the OS part is left empty.
                osName = getOSName() + ", " + getModel().replace("(", "").replace(")", "") + " ,App_Statistics";
            } catch (Exception e) {
            }
            mUserAgent = getPackageName() + "/" + getAppVersionName() + " (android " + osName + ") (SOURCE/" + getAppChannel() + ", VERSION_CODE/" + getAppVersionCode() + ")";
            // Prefixes the platform's default HTTP agent string, giving the final value a
            // space-separated two-part form.
            String system = System.getProperty("http.agent");
            mUserAgent = system + " " + mUserAgent;
        }

        return mUserAgent;
    }

    /**
     * Moves to the next server URL and returns true only if the base URL actually changed and the
     * cached client was dropped.
     */
    private boolean changeHost() {
        if (Util.getNetWorkType().equals("none") || Util.getNetWorkType().equals("unknown")) {
            return false;
        }

        // Allows at most one switch per 60 seconds, so a burst of failing requests triggers only
        // one move.
        if (System.currentTimeMillis() - lastChangeHostTime < 60 * 1000L) {
            return false;
        }

        lastChangeHostTime = System.currentTimeMillis();

        String newHost = null;
        // Advances mCurrentHostIndex, wrapping around, and takes that entry. When there is no list
        // or the index is past the last entry, it falls back to DEFAULT_SERVER_URL.
        mCurrentHostIndex = mServerUrls == null ? 0 : (mCurrentHostIndex + 1) % (mServerUrls.length + 1);
        if (mServerUrls != null && mCurrentHostIndex < mServerUrls.length) {
            newHost = mServerUrls[mCurrentHostIndex];
        }
        if (newHost == null) {
            newHost = DEFAULT_SERVER_URL;
        }

        // With two configured URLs the index runs 1, 2 (the default), 0; a step that lands on the
        // URL already in use returns false and leaves the client in place.
        if (mServerUrl.equals(newHost)) {
            return false;
        }

        // Clearing both cached objects makes the next getStatisticsService build a client for the
        // new host.
        mServerUrl = newHost;
        mRetrofit = null;
        mStatisticsService = null;
        return true;
    }

    public boolean isFirstInstall() {
        if (mContext == null) return false;

        // Lookup order is SharedPreferences "SolteFen_Globe", then MMKV, then "THUA_" marker files
        // in the external storage root. Any non-null value, even an empty string, means not a
        // first install. This also sets mSignUpFrom as a side effect.
        File file = new File(getCacheFilePath());
        //优先从预设值里读取源
        mSignUpFrom = mContext.getSharedPreferences("SolteFen_Globe", Context.MODE_PRIVATE).getString("APP_ACTIVE_FROM_APP", null);
        //如果为空，再从MMKV中读取
        if (mSignUpFrom == null) {
            mSignUpFrom = MMKV.defaultMMKV().getString("APP_ACTIVE_FROM_APP", null);
        }
        if (mSignUpFrom == null) {
            // A null result from listFiles, such as an unreadable root, falls through to reporting
            // a first install.
            File[] list = file.listFiles();

            if (list != null) {
                for (File aList : list) {
                    if (aList.getName().startsWith("THUA_")) {
                        // Stores the whole file name including the "THUA_" prefix; getSignUpFrom
                        // and postStatistics remove that prefix.
                        mSignUpFrom = aList.getName();
                        return false;
                    }
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The external storage root, used both as the marker-file folder and as the base for
     * isInCacheFolder.
     */
    private String getCacheFilePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    // 首次激活APP请求后台
    public synchronized void requestAppActive() {
        // Asks the server only on a first install, so once a source is saved by the response,
        // later launches skip the request.
        if (!isFirstInstall() || getStatisticsService() == null) {
            return;
        }

        getStatisticsService().requestAppActive(
                mByteDancyID,
                mArea,
                getAppVersionCode(),
                mDeviceUUID
        ).enqueue(new Callback<AppActiveDao>() {
            @Override
            public void onResponse(Call<AppActiveDao> call, Response<AppActiveDao> response) {
                try {
                    // A missing body or field is stored as "", which still makes isFirstInstall
                    // return false later.
                    mSignUpFrom = response.body() != null ? response.body().from_app : null;
                    if (mSignUpFrom == null) {
                        mSignUpFrom = "";
                    }

                    // Saving to MMKV comes before the marker file, so the value persists even if
                    // creating the file fails.
                    MMKV.defaultMMKV().putString("APP_ACTIVE_FROM_APP", mSignUpFrom);

                    File marker = new File(getCacheFilePath() + "/THUA_" + mSignUpFrom);
                    // The canonical-parent check keeps the marker directly in the storage root
                    // even if the server value contains path separators.
                    if (isInCacheFolder(marker)) {
                        marker.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AppActiveDao> call, Throwable t) {
            }
        });
    }

    /**
     * Falls back to MMKV, defaulting to "", only when nothing has been loaded in this process.
     */
    public String getSignUpFrom() {
        if (mSignUpFrom == null) {
            mSignUpFrom = MMKV.defaultMMKV().getString("APP_ACTIVE_FROM_APP", "");
        }

        // Returns null once the source is empty or marked used with ".end"; otherwise it returns
        // the value without the "THUA_" prefix.
        if (!TextUtils.isEmpty(mSignUpFrom) && !mSignUpFrom.endsWith(".end")) {
            return mSignUpFrom.replace("THUA_", "");
        }

        return null;
    }

    /**
     * Marks the current source as consumed in MMKV and on disk, so it is attached to events and
     * returned by getSignUpFrom no more.
     */
    public void setSignUpFromUsed() {
        if (mSignUpFrom == null || mSignUpFrom.endsWith(".end")) {
            return;
        }

        // The ".end" suffix is what postStatistics, getSignUpFrom and this method check to tell a
        // used source from a fresh one.
        String dest = mSignUpFrom + ".end";
        MMKV.defaultMMKV().putString("APP_ACTIVE_FROM_APP", dest);
        String sourcePath = getCacheFilePath() + "/THUA_" + mSignUpFrom;
        String destPath = getCacheFilePath() + "/THUA_" + dest;
        // The rename happens only if both paths resolve directly inside the storage root.
        if (isInCacheFolder(new File(sourcePath)) && isInCacheFolder(new File(destPath))) {
            FileUtils.renameFile(sourcePath, destPath);
        }

        // An empty value is not null, so getSignUpFrom does not reload from MMKV and returns null
        // for the rest of the process.
        mSignUpFrom = "";
    }

    /**
     * True only when the file's canonical parent equals the canonical storage root, so "../" parts
     * or symlinks that lead elsewhere fail; an IOException also gives false.
     */
    private boolean isInCacheFolder(File file) {
        try {
            File base = new File(getCacheFilePath()).getCanonicalFile();
            File parent = file.getCanonicalFile().getParentFile();
            return parent != null && parent.equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the channel string from the application's manifest meta-data; only
     * NameNotFoundException is caught, and that case returns null.
     */
    public String getAppChannel() {
        try {
            return mContext.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Any exception gives null, so callers such as getUserAgent may put "null" into strings.
     */
    public String getAppVersionName() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any exception gives 0; this uses the int versionCode from PackageInfo.
     */
    public int getAppVersionCode() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Any exception gives null.
     */
    public String getPackageName() {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            return null;
        }
    }

    public String getOSName() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * Returns the 32-character lower-case hex MD5 digest, or "" if hashing fails.
     */
    public static String MD5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            if (md5 != null) {
                // getBytes uses the platform default charset, so non-ASCII input hashes according
                // to that charset.
                md5.update(str.getBytes());
                byte[] md5Result = md5.digest();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < md5Result.length; i++) {
                    // Masking gives an unsigned value, and a single hex digit gets a leading zero,
                    // e.g. byte 0x0a becomes "0a" so every byte adds two characters.
                    int val = md5Result[i] & 0xff;
                    String hexString = Integer.toHexString(val);
                    if (hexString.length() == 1) {
                        sb.append("0");
                    }
                    sb.append(hexString);
                }
                return sb.toString();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Retrofit endpoints, both relative to the current base URL: a POST of a batch of statistics
     * as a Gson JSON body, and a GET that returns the install source for a device.
     */
    private interface StatisticsService {
        @POST("datasource/app")
        Call<ResponseBody> postStatistics(@Body StatisticsServerBean statisticsBean);

        /**
         * The fixed "app=soltefen" query is sent together with the four parameters below.
         */
        @GET("app/active?app=soltefen")
        Call<AppActiveDao> requestAppActive(@Query("ad_id") String adID, @Query("area") String area, @Query("app_version") int appVersionCode, @Query("device_id") String deviceUUID);
    }

    /**
     * Holds the instance in a nested class so it is created on the first getInstance call, with
     * thread safety from class initialization.
     */
    private static final class HolderClass {
        private static final StatisticsProcessor INSTANCE = new StatisticsProcessor();
    }

}
