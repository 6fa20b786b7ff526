/*
 * Holds the upload configuration for storage uploads: service name, per-type key prefixes, a list
 * of UploadToken credentials, expiry, banner and compress settings. A static cached instance is
 * filled through UploadTokenFactory by getUplaodTokenInstance, which drops it when expired,
 * retries failed fetches and hands out shallow copies. Credential lookups return the current or
 * bucket-matching token, and when a candidate has expired they schedule
 * UploadTokenManager.fetchToken(true) on an IO thread instead of blocking. initUploadTokenFile
 * copies nested paths into the top-level prefix fields that key building reads. getUploadKey turns
 * a type, a local file and a name into an object key from a prefix plus an extension.
 */
package com.seltanex.soltefen.moment.models;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.UrlUtils;
import com.seltanex.soltefen.repository.server.factory.UploadTokenFactory;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.th_base.date.DateFormats;
import com.soltefen.th_base.thread.ThreadHelper;

import prefs.PreferenceStore;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import upload.UploadTokenManager;

import app.storage.FileUtils;

public class UploadTokenFile extends BaseObject{
    /**
     * Process-wide cache used by the static methods; getUplaodTokenInstance refills it and returns
     * copies, while getUploadTokenDirect returns the cached object itself.
     */
    private static UploadTokenFile mUploadTokenFile;

    /**
     * Nested prefix block, read only by initUploadTokenFile (which copies it into the top-level
     * fields) and toString.
     */
    public class TokenPaths {
        public String pictures;
        public String videos;
        public String audios;

        @Override
        public String toString() {
            return "TokenPaths{" +
                    "pictures='" + pictures + '\'' +
                    ", videos='" + videos + '\'' +
                    ", audios='" + audios + '\'' +
                    '}';
        }
    }

    /**
     * Banner data whose expiration is in epoch seconds; initUploadTokenFile stores it as JSON
     * under the "TokenBanner" preference key.
     */
    public class TokenBanner{
        public Long expiration;
        public String content;
        public String open_url;

        @Override
        public String toString() {
            return "TokenBanner{" +
                    "expiration=" + expiration +
                    ", content='" + content + '\'' +
                    ", open_url='" + open_url + '\'' +
                    '}';
        }
    }

    /**
     * Key prefixes chosen by getresPathFromType. They stay null until initUploadTokenFile copies
     * them from paths, unless set directly.
     */
    public String pictures;
    public String videos;
    public String audios;


    /**
     * Same strings as the type literals that getUploadKey compares against.
     */
    public static final String PATH_PICTURES = "picture";
    public static final String PATH_VIDEOS = "video";
    public static final String PATH_AUDIOS = "audio";
    public static final String PATH_FILES = "file";

    /**
     * expiration is in epoch seconds (see getExpiredDate); tokenStartTime is in milliseconds, set
     * when initUploadTokenFile runs.
     */
    public long expires_in;
    public long expiration;
    public long tokenStartTime;
    public String service;

    public boolean has_accelerate;

    /**
     * The token flagged current decides isExpired and getUploadToken; bucket names decide the CN
     * and global lookups.
     */
    public List<UploadToken> tokens;

    public TokenBanner topbar;
    /**
     * 压缩配置
     */
    public Compress compress;

    private TokenPaths paths;


    /**
     * Sets tokenStartTime to now and copies the nested prefixes. It then saves the banner, or
     * removes a stale one when none came back. A banner without expiration gets now plus 24 h, in
     * seconds. For example, now = 1000000000 ms gives (1000000000 + 86400000) / 1000 = 1086400.
     */
    public void initUploadTokenFile(){
        tokenStartTime = System.currentTimeMillis();
        if(paths != null){
            pictures = paths.pictures;
            videos = paths.videos;
            audios = paths.audios;
        }

        if(topbar != null) {
            if(topbar.expiration == null) {
                topbar.expiration = (System.currentTimeMillis() + 24 * 60 * 60 * 1000) / 1000;
            }

            PreferenceStore.getInstance().putString("TokenBanner", new Gson().toJson(topbar));
        } else {
            PreferenceStore.getInstance().remove("TokenBanner");
        }
    }

    public void init() {}

    /**
     * Shallow copy: tokens and compress are the same objects as in the source. paths, topbar and
     * uptoken are not copied and stay null in the copy.
     */
    public static UploadTokenFile cloneUploadTokenFile(UploadTokenFile source){
        UploadTokenFile tokenFile = new UploadTokenFile();
        tokenFile.service = source.service;
        tokenFile.pictures = source.pictures;
        tokenFile.videos = source.videos;
        tokenFile.audios = source.audios;
        tokenFile.expires_in = source.expires_in;
        tokenFile.expiration = source.expiration;
        tokenFile.has_accelerate = source.has_accelerate;
        tokenFile.tokenStartTime = source.tokenStartTime;
        tokenFile.tokens = source.tokens;
        tokenFile.compress = source.compress;
        return tokenFile;
    }

    /**
     * Converts the seconds-based expiration to milliseconds for Date.
     */
    public Date getExpiredDate(){
        return new Date(expiration*1000);
    }

    /**
     * Aliyun OSS
     */
    public static final String ALIYUN_CN_UPLOAD = "aliyun_cn";
    public static final String ALIYUN_DE_UPLOAD = "aliyun_de";
    public static final String ALIYUN_SG_UPLOAD = "aliyun_sg";
    public static final String ALIYUN_JP_UPLOAD = "aliyun_jp";
    public static final String ALIYUN_HK_UPLOAD = "aliyun_hk";
    public static final String ALIYUN_SV_UPLOAD = "aliyun_sv";
    public static final String ALIYUN_AU_UPLOAD = "aliyun_au";
    /**
     * 又拍云
     */
    public static final String UPAI_UPLOAD = "upyun";
    /**
     * 七牛
     */
    public static final String QINIU_UPLOAD = "qiniu";
    /**
     * Amazon S3
     */
    public static final String AMAZON_UPLOAD = "s3";

    /**
     * 腾讯云COS
     */
    public static final String TENCENT_GZ_UPLOAD = "tencent_gz";

    //huoshan_sh
    public static final String HUOSHAN_SH_UPLOAD = "huoshan_sh";

    /**
     * Provider checks match a substring of service, so "huoshan_sh" counts as TOS and any
     * "aliyun_*" as Aliyun. A null or empty service gives false.
     */
    public boolean isTOSUpload() {
        return TextUtils.isEmpty(service) ? false : service.contains("huoshan");
    }

    public boolean isAliyunUpload() {
        return TextUtils.isEmpty(service) ? false : service.contains("aliyun");
    }

    public boolean isHuaweiUpload() {
        return TextUtils.isEmpty(service) ? false : service.contains("huawei");
    }

    public boolean isQCloudUpload() {
        return TextUtils.isEmpty(service) ? false : service.contains("tencent");
    }

    /** Qiniu upload token of the token response ("uptoken"); used when service is QINIU_UPLOAD. */
    public String uptoken;

    /** The legacy uploaders' Qiniu check (name as they spell it). */
    public boolean isQiniuUplaod() {
        // Exact match, unlike the substring checks above.
        return QINIU_UPLOAD.equals(service);
    }

    /** The legacy uploaders' Amazon S3 check (name as they spell it). */
    public boolean isAmazonUplaod() {
        return AMAZON_UPLOAD.equals(service);
    }

    /** The S3 region of the current token (e.g. "us-west-1"); null without a current token. */
    public com.amazonaws.regions.Region getAmazonRegion() {
        // Goes through getUploadToken, so an expired current token yields null and schedules a
        // refresh. Regions.fromName throws IllegalArgumentException for a region name it does not
        // know.
        UploadToken token = getUploadToken();
        if (token == null || TextUtils.isEmpty(token.region)) return null;
        return com.amazonaws.regions.Region.getRegion(com.amazonaws.regions.Regions.fromName(token.region));
    }

    /** Whether both files carry the same current S3 credentials (so one transfer client serves both). */
    public boolean isSameAmazonToken(UploadTokenFile other) {
        // Compares key id, STS token and bucket of each side's current unexpired token. The result
        // is false if either side has none.
        if (other == null) return false;
        UploadToken a = getUploadToken();
        UploadToken b = other.getUploadToken();
        if (a == null || b == null) return false;
        return TextUtils.equals(a.access_key_id, b.access_key_id)
                && TextUtils.equals(a.sts_token, b.sts_token)
                && TextUtils.equals(a.bucket, b.bucket);
    }

    public boolean isSupportUpload() {
        // Qiniu, upyun and S3 services are not counted here.
        return isAliyunUpload() || isHuaweiUpload() || isQCloudUpload() || isTOSUpload();
    }

    /**
     * The first non-null token flagged current decides, with its own ten-minute margin. Only
     * without such a token does the file-level expiration apply.
     */
    public boolean isExpired(){
        long now = System.currentTimeMillis();

        if (tokens != null) {
            for (UploadToken token :
                    tokens) {
                if (token != null) {
                    if (token.current) {
                        return token.isExpired();
                    }
                }
            }
        }

        // Same margin as UploadToken.isExpired: with expiration 2000 s, the file counts as expired
        // from now = 1400000 ms.
        return now + 10 * 60 * 1000 >= expiration * 1000;
    }

    public static UploadTokenFile getTokenFromServer() {
        return UploadTokenFactory.createUploadToken(false, null);
    }
    public static UploadTokenFile getTokenFromServer(boolean isUpdateTokens, String tag) {
        return UploadTokenFactory.createUploadToken(isUpdateTokens,tag);
    }

    public static final synchronized void clearUplaodToken(){
        mUploadTokenFile = null;
    }

    public static final synchronized UploadTokenFile getUplaodTokenInstance() {
       return getUplaodTokenInstance(false,null);
    }

    /**
     * Holds the class lock for the whole call, including network fetches and sleeps. An expired
     * cache is dropped first, so a refetch follows. Callers get a shallow copy, so reassigning its
     * fields does not change the cache, but its tokens list is shared.
     */
    public static final synchronized UploadTokenFile getUplaodTokenInstance(boolean isUpdateTokens, String tag) {
        if(mUploadTokenFile != null && mUploadTokenFile.isExpired()) {
            mUploadTokenFile = null;
        }
        int tryTimes = 0;
        // At most three fetches. After each failed one the thread sleeps 10 s, including after the
        // third, so a total failure blocks about 30 s and returns null. An interrupt is printed
        // and the loop goes on.
        while(mUploadTokenFile == null && tryTimes < 3){
            mUploadTokenFile = getTokenFromServer(isUpdateTokens,tag);
            if(mUploadTokenFile == null){
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            tryTimes++;
        }

        return mUploadTokenFile == null ? null : cloneUploadTokenFile(mUploadTokenFile);
    }

    /**
     * Returns the cached object with no expiry check and no copy, so changes affect every later
     * reader.
     */
    public static UploadTokenFile getUploadTokenDirect(){
        return mUploadTokenFile;
    }
    public static void setUploadTokenInMemory(UploadTokenFile uploadTokenFile){
        mUploadTokenFile = uploadTokenFile;
    }
    public static boolean hasUploadTokenInMemory(){
        return mUploadTokenFile != null;
    }

    /**
     * True only when a cached instance exists and its token list is non-empty; expiry is not
     * checked.
     */
    public static boolean hasSTSToken() {
        return mUploadTokenFile != null && mUploadTokenFile.tokens != null && !mUploadTokenFile.tokens.isEmpty();
    }

    /**
     * Returns the first unexpired token whose bucket name does not contain "cn" anywhere. Each
     * expired match schedules a background refresh, so one call can schedule several. Returns null
     * when nothing usable remains.
     */
    public UploadToken getGlobalAliUploadToken() {
        if (tokens != null) {
            for (UploadToken token :
                    tokens) {
                if (!TextUtils.isEmpty(token.bucket)) {
                    if (!token.bucket.contains("cn")) {
                        if (!token.isExpired()) {
                            return token;
                        } else {
                            ThreadHelper.runOnIO(() -> {
                               UploadTokenManager.fetchToken(true);
                            });
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Mirror of the global lookup for buckets whose name contains "cn"; same refresh-and-continue
     * behaviour.
     */
    public UploadToken getCNAliUploadToken() {
        if (tokens != null) {
            for (UploadToken token :
                    tokens) {
                if (!TextUtils.isEmpty(token.bucket)) {
                    if (token.bucket.contains("cn")) {
                        if (!token.isExpired()) {
                            return token;
                        } else {
                            ThreadHelper.runOnIO(() -> {
                               UploadTokenManager.fetchToken(true);
                            });
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the first unexpired token flagged current. An expired current token schedules a
     * background refresh, and the loop moves on to later entries. Returns null when the list is
     * null or nothing qualifies.
     */
    public UploadToken getUploadToken() {
        if (tokens != null) {
            for (UploadToken token :
                    tokens) {
                if (token.current) {

                    if (!token.isExpired()) {
                        return token;
                    } else {
                        ThreadHelper.runOnIO(() -> {
                           UploadTokenManager.fetchToken(true);
                        });
                    }
                }
            }
        }

        return null;
    }

    /**
     * Null whenever getUploadToken finds no usable token.
     */
    public String getUploadEndpoint() {
        UploadToken uploadToken = getUploadToken();
        if (uploadToken != null) {
            return uploadToken.endpoint;
        }
        return null;
    }

    /**
     * For picture, audio and video, the key is the type prefix joined with path (hyphens removed)
     * plus an extension. For "file", the key is built from the file's own, possibly renamed, name
     * and returned early. For example, path "ab-cd" with a PNG image gives prefix joined with
     * "abcd.png".
     */
    private String getUploadKey(String path, String localPath, String petID, String type) {
        String res_path = getresPathFromType(type);
        // true once the extension was found without an error
        boolean extResolved = false;
        String ext = "";
        try{
            // The MIME lookup decides the extension; when it returns nothing, the switch falls
            // back to per-type defaults.
            if(!"file".equals(type)){
                String contentType = MimeType.fileToType(localPath);
                if (TextUtils.isEmpty(contentType)){
                    switch (type) {
                        case "audio":
                            ext = ".m4a";
                            break;
                        case "picture":
                            ext = ".jpg";
                            break;
                        case "video":
                            ext = ".mp4";
                            break;
                        default:
                            // Unknown type names take the extension from the resolved source path,
                            // only when a dot appears after the first character.
                            String sourcePath = FileUtils.resolveContentUri(localPath);
                            int lastIndex = sourcePath.lastIndexOf(".");
                            if(lastIndex > 0){
                                ext = sourcePath.substring(lastIndex);
                            }
                            break;
                    }
                }else{
                    // Any video MIME type maps to ".mp4" and any audio type to ".m4a", whatever
                    // its subtype.
                    if ("video".equals(contentType.split("/")[0])) {
                        ext = ".mp4";
                    }
                    else if ("audio".equals(contentType.split("/")[0])) {
                        ext = ".m4a";
                    }
                    else {
                        // "image/png" gives ".png". A type with no "/" throws out of bounds, which
                        // the outer catch swallows, leaving extResolved false for the fallback
                        // below.
                        ext = "." + contentType.split("/")[1];
                    }
                }
                // Reached only when the extension was found without an exception.
                extResolved = true;
            }
            else {
                File f = new File(localPath);
                String pic_path = f.getName();
                // Files ending in ".json" or "_oom.zip" are renamed to oom_year_month_day_version,
                // with dots in the version name turned into underscores. The %2d fields pad with
                // spaces, so month 3 and day 5 appear as " 3" and " 5".
                if(pic_path.endsWith(".json") || pic_path.endsWith("_oom.zip")){
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(new Date());
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;    //获取到的月份是从0开始计数
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String oomName = String.format("oom_%1$4d_%2$2d_%3$2d_%4$s", year, month, day, DensityUtils.getVersionName().replaceAll("\\.", "_"));
                    if(pic_path.endsWith(".json")){
                        oomName += ".json";
                    }
                    else {
                        oomName += ".zip";
                    }
                    pic_path = oomName;
                }
                else if(pic_path.startsWith("logs") && pic_path.endsWith(".zip")){
                    pic_path = "crash.log";
                }
                else{
                    String regEx = "^(\\w)+_[0-9]{14}.(\\w)+$";
                    if(pic_path.matches(regEx)
                            || "auto_sync_tips.log".equals(pic_path)
                            || "auto_sync_guide.log".equals(pic_path)) {
                        // these names are uploaded unchanged
                    }
                    else if(pic_path.contains("."))
                        pic_path = pic_path.substring(0, pic_path.lastIndexOf("."))+"_"+ DateFormats.Companion.format2(new Date())+pic_path.substring(pic_path.lastIndexOf("."));
                    else
                        pic_path = pic_path+"_"+ DateFormats.Companion.format2(new Date());
                }
                // File keys normally return here. If joinPath throws, the renamed name goes into
                // ext, and the method continues below.
                try {
                    return UrlUtils.joinPath(res_path,pic_path);
                } catch (Throwable e) {
                    ext = pic_path;
                }
            }
        }
        catch (Throwable ignored){}

        // Runs after any exception and after a failed file join. It replaces ext with the source
        // extension when localPath has one; otherwise ext keeps its earlier value.
        if(!extResolved){
            if (!TextUtils.isEmpty(localPath)) {
                String sourcePath = FileUtils.resolveContentUri(localPath);
                int lastIndex = sourcePath.lastIndexOf(".");
                if(lastIndex > 0) {
                    ext = sourcePath.substring(lastIndex);
                }
            }
        }
        // A ".tmp" extension becomes ".jpg" or ".mp4" for pictures and videos; other types keep
        // ".tmp".
        if(".tmp".equals(ext)){
            switch (type) {
                case "picture":
                    ext = ".jpg";
                    break;
                case "video":
                    ext = ".mp4";
                    break;
                default:
                    break;
            }
        }

        // the hash is computed but the key keeps the given path
        UrlUtils.md5(localPath + System.currentTimeMillis());
        // Hyphens are stripped from the given name, so "a1-b2" with ".jpg" becomes "a1b2.jpg"
        // under the type prefix.
        return UrlUtils.joinPath(res_path,path.replaceAll("-","")+ext);
    }
    /**
     * The comparison ignores case, and any type other than picture, audio or file falls to the
     * video prefix. The "file" prefix is pictures with "pictures" replaced by "files", so
     * "u/pictures" gives "u/files", or plain "files" when pictures is null.
     */
    public String getresPathFromType(String type){
        String res_path;
        if ("picture".equalsIgnoreCase(type)) {
            res_path = pictures;
        } else if ("audio".equalsIgnoreCase(type)) {
            res_path = audios;
        } else if ("file".equalsIgnoreCase(type)) {
            res_path = pictures == null ? "files": pictures.replace("pictures","files");
        } else {
            res_path = videos;
        }
        return res_path;
    }
    /**
     * Only picture and audio have their own branch. Every other type, including "file", gets a
     * video key, so file keys need getUploadKeyForFile.
     */
    public String getUploadKey(String path, String localPath, String type) {
        if ("picture".equalsIgnoreCase(type)) {
            return getUploadKeyForPicture(path,localPath);
        }
        if ("audio".equalsIgnoreCase(type)) {
            return getUploadKeyForAudio(path,localPath);
        }
        return getUploadKeyForVideo(path,localPath,null);
    }
    public String getUploadKeyForPicture(String path, String localPath) {
        return getUploadKey(path,localPath,null,"picture");
    }

    public String getUploadKeyForAudio(String path, String localPath) {
        return getUploadKey(path,localPath,null,"audio");
    }

    public String getUploadKeyForVideo(String path, String localPath, String petId) {
        return getUploadKey(path,localPath,petId,"video");
    }
    public String getUploadKeyForFile(String path, String localPath) {
        return getUploadKey(path,localPath,null,"file");
    }
    /**
     * The first argument is matched as a type name ("picture", "audio", "file", otherwise video)
     * by getresPathFromType, not parsed as a MIME string. An empty or null path is never a key.
     */
    public boolean isUploadKey(String mimeType, String path){
        return !TextUtils.isEmpty(path) && path.startsWith(getresPathFromType(mimeType));
    }

    @Override
    public String toString() {
        return "UploadTokenFile{" +
                "paths=" + paths +
                ", pictures='" + pictures + '\'' +
                ", videos='" + videos + '\'' +
                ", audios='" + audios + '\'' +
                ", expires_in=" + expires_in +
                ", expiration=" + expiration +
                ", tokenStartTime=" + tokenStartTime +
                ", service='" + service + '\'' +
                ", topbar=" + topbar +
                ", has_accelerate=" + has_accelerate +
                ", tokens=" + tokens +
                ", compress=" + compress +
                '}';
    }
}
