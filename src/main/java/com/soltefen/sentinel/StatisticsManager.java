package com.soltefen.sentinel;

import android.app.Application;

/**
 * The statistics calls of the app's newer code, all kept and sent by {@link Sentinel}: the
 * settings statistics are tagged with (application, VIP, family version, region, area) and the
 * reports (app activation, payment page shown, uploads, photo downloads, client events).
 */
public final class StatisticsManager {

    private static final StatisticsManager INSTANCE = new StatisticsManager();

    private StatisticsManager() {
    }

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    private static Sentinel sentinel() {
        return Sentinel.getInstance();
    }

    /**
     * Sets up the statistics with the hosts they go to and the app/device values they are tagged
     * with; only the first call takes effect (see {@link Sentinel#init}).
     */
    public void init(Application app, String[] statisticsHosts, String[] tongTuHosts, java.util.concurrent.Executor executor,
                     String accountRegion, String channel, String serverLang, String versionName, int versionCode,
                     long userId, boolean isVip, String deviceName, String deviceUUID, String extraInfo, String adId,
                     String adAndroidId, String systemV, String lang, String country) {
        sentinel().init(app, statisticsHosts, tongTuHosts, executor, accountRegion, channel, serverLang,
                versionName, versionCode, userId, isVip, deviceName, deviceUUID, extraInfo, adId, adAndroidId,
                systemV, lang, country);
    }

    /** The user id the statistics are tagged with; zero or below while unset. */
    public long getUserId() {
        return sentinel().getUserId();
    }

    public void setUserId(long userId) {
        sentinel().setUserId(userId);
    }

    public void setApplication(Application application) {
        sentinel().setApplication(application);
    }

    public void setVip(boolean vip) {
        sentinel().setVip(vip);
    }

    public void setFamilyVersion(boolean familyVersion) {
        sentinel().setFamilyVersion(familyVersion);
    }

    public void setAccountRegion(String accountRegion) {
        sentinel().setAccountRegion(accountRegion);
    }

    /** The server's area; it goes out with every statistic as "area". */
    public void setArea(String area) {
        sentinel().setAppSource(area);
    }

    /** The app that opened this one (its package name), or null. */
    public String getFromAppName() {
        return sentinel().getFromAppName();
    }

    public void reportAppActive() {
        sentinel().reportAppActive();
    }

    public void reportPaymentShow(String source, long babyId, String babyVipState) {
        sentinel().reportPaymentShow(source, babyId, babyVipState);
    }

    public void reportUpload(boolean success, int retryCount, String bucket, int commonCount,
                             float commonSize, float commonSpeed, int partCount, float partSize,
                             float partSpeed, String networkType) {
        sentinel().reportUpload(success, retryCount, bucket, commonCount, commonSize, commonSpeed,
                partCount, partSize, partSpeed, networkType);
    }

    public void reportImageDownload(long time, float imageSpeed, float dataSpeed, String networkType,
                                    String uploadBucket, String host, String node, int imageCount) {
        sentinel().reportImageDownload(time, imageSpeed, dataSpeed, networkType, uploadBucket, host,
                node, imageCount);
    }

    public void reportClientEvent(long babyId, String event, String value, String place) {
        sentinel().reportClientEvent(babyId, event, value, place);
    }

    /** One finished (or failed) upload of a file, as "app_upload". */
    public void postUploadStatistics(String uuid, String status, String errorCode, String errorDomain,
                                     String service, String type, boolean originalImage, long duration,
                                     long babyId, boolean quickUpload, String sourcePath) {
        sentinel().reportAppUpload(uuid, status, errorCode, errorDomain, service, type, originalImage,
                duration, babyId, quickUpload, sourcePath);
    }
}
