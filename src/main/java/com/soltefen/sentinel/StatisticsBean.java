package com.soltefen.sentinel;

/**
 * One statistic as it is kept and sent: its name ("app_launch", "app_payment", "app_http",
 * "upload_statistics", "app_upload", "image_download_statistics", "client_event", ...) and its
 * data, which goes to the server as JSON under these field names. Only the fields a statistic
 * sets are filled; the common ones (app, device, user, time) are filled when it is saved.
 */
public class StatisticsBean {

    public String name;
    public StatisticsData datasource;

    public StatisticsBean(String name) {
        this(name, new StatisticsData());
    }

    public StatisticsBean(String name, StatisticsData datasource) {
        this.name = name;
        this.datasource = datasource;
    }

    /** The values of one statistic. */
    public static class StatisticsData {
        public String accountRegion;
        public String appId;
        public long babyId;
        public boolean backgroundLaunch;
        public String bucket;
        public String channel;
        public int commonCount;
        public float commonSize;
        public float commonSpeed;
        public String country;
        public float dataSpeed;
        public String deviceName;
        public String deviceUUID;
        public long duration;
        public String errorCode;
        public String errorDomain;
        public String eventName;
        public String eventSubValue;
        public String eventValue;
        public boolean familyVersion;
        public String fromApp;
        public String fromAppPosition;
        public String host;
        public int imageCount;
        public float imageSpeed;
        public boolean isImage;
        public boolean isVIP;
        public String lang;
        public String networkType;
        public String node;
        public String notification;
        public boolean originalImage;
        public int partCount;
        public float partSize;
        public float partSpeed;
        public String paymentMethod;
        public String paymentSource;
        public String product;
        public boolean quickUpload;
        public String resolution;
        public int retryCount;
        public int serverCode;
        public String serverLang;
        public String service;
        public String source;
        public String source_path;
        public String state;
        public String status;
        public boolean success;
        public String systemVersion;
        public long timestamp;
        public String type;
        public String uploadBucket;
        public String upload_md5;
        public String url;
        public long userId;
        public String uuid;
        public int versionCode;
        public String versionName;
        public String vipState;
    }
}
