/*
 * Manages the upload token used for object-storage access and produces viewer URLs for the app's
 * own files. A token is looked up in memory, then in the user KV store as JSON, then fetched from
 * the network; a fetched token is put in memory, announced with a GetSTSTokenEvent and written to
 * KV on a background scheduler. Viewer URLs get a CDN auth_key query when the matching CDN entry
 * requires auth. OSS clients are built per endpoint from the CN or global STS token and rebuilt
 * through a throttled subject when that token nears expiry. The client cache, the last initialized
 * endpoint and the initToken flag are shared static state that clearPhotoViewerOSSClient resets.
 */
package com.seltanex.soltefen.uploader.helpers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.server.model.CDNUrls;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Single;
import rx.subjects.PublishSubject;

public class UploaderTokenManager {
    /**
     * Keyed by endpoint host with any bucket prefix removed; filled by getOSSClientWithEndpoint
     * and by the refresh subscriber, both running on upload scheduler threads.
     */
    private static final HashMap<String, OSSClient> viewerOSSClientCache = new HashMap<>();
    /**
     * Last endpoint handed to asyncInitOSSClientByEndpoint, so a repeated request for the same
     * endpoint does not start a second init.
     */
    private static String latestInitOSSClientEndpoint;
    public static final String TAG = "UploaderTokenManager";
    public static final String UPLOADER_TOKEN_CACHE = "UPLOADER_TOKEN_CACHE";
    /**
     * In seconds: 3*24*3600 = 259200, used as the lifetime of presigned URLs.
     */
    public static final int OSS_STS_EXPIRED = 3*24*3600;//三天超时
    /**
     * Created on the first near-expiry check and reused afterwards, so only one throttled
     * subscription exists.
     */
    private static PublishSubject<String> checkAndReplaceSTSOSSClientSub;
    /**
     * Set when the deprecated path starts a background fetch, so that fetch starts once until
     * clearPhotoViewerOSSClient resets it.
     */
    private static boolean initToken = false;

    public static UploadTokenFile getUploaderToken(){
        return getUploaderToken(false);
    }

    /**
     * 使用指定的Token Url从网络获取Token
     * @param tokenUrl
     * @return
     */
    public static UploadTokenFile getUploaderToken(String tokenUrl) {
        // Drops the in-memory token before requesting one from tokenUrl.
        UploadTokenFile.clearUplaodToken();
        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance(true, tokenUrl);
        // On success the token is published in the same order as getUploaderToken(boolean):
        // memory, event, then KV; on null nothing is stored and null is returned.
        if (uploadTokenFile != null) {
            LogHelper.e("THUPLOADER_TAG", "Token 来自网络, 过期时间:" + DateHelper.formatYMDHMSDate(uploadTokenFile.getExpiredDate()) + " ACC:" + (uploadTokenFile.tokens != null));
            UploadTokenFile.setUploadTokenInMemory(uploadTokenFile);
            EventBus.getDefault().post(new GetSTSTokenEvent());
            cacheUploadToken(uploadTokenFile);
        }
        return uploadTokenFile;
    }

    /**
     * With refresh false an unexpired cached token is returned at once, and a cache miss falls
     * through to a fetch without clearing memory; with refresh true memory is cleared and the
     * fetch always runs.
     */
    public static UploadTokenFile getUploaderToken(boolean refresh){
        if(!refresh){
            UploadTokenFile instance = getTokenFromCache();
            if(instance!=null){
                return instance;
            }
        }else{
            UploadTokenFile.clearUplaodToken();
        }
        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance();
        Log.d(TAG, "getUploaderToken: " + uploadTokenFile);
        if (uploadTokenFile != null) {
            LogHelper.e("THUPLOADER_TAG", "Token 来自网络, 过期时间:" + DateHelper.formatYMDHMSDate(uploadTokenFile.getExpiredDate()) + " ACC:" + (uploadTokenFile.tokens != null));
            UploadTokenFile.setUploadTokenInMemory(uploadTokenFile);
            EventBus.getDefault().post(new GetSTSTokenEvent());
            cacheUploadToken(uploadTokenFile);
        }
        return uploadTokenFile;
    }

    /**
     * 从内存或KV缓存获取未过期的token
     * @return
     */
    public static UploadTokenFile getTokenFromCache(){
        // An expired in-memory token is not returned; lookup falls through to the KV copy.
        UploadTokenFile uploadTokenFile = UploadTokenFile.getUploadTokenDirect();
        if(uploadTokenFile!=null && !uploadTokenFile.isExpired()){
            return uploadTokenFile;
        }
        String jsonString = SoltefenKVProvider.getInstance().getUserKV().getString(UPLOADER_TOKEN_CACHE, null);
        if(!TextUtils.isEmpty(jsonString)){
            Gson gson = new Gson();
            UploadTokenFile cachedTokenFile = gson.fromJson(jsonString, new TypeToken<UploadTokenFile>() {}.getType());
            // An unexpired KV token seeds memory only when memory is empty, but is returned only
            // if pictures is non-empty; otherwise the caller gets null and will fetch.
            if(cachedTokenFile!=null && !cachedTokenFile.isExpired()){
                LogHelper.e("THUPLOADER_TAG", "Token 来自缓存, 过期时间:" + DateHelper.formatYMDHMSDate(cachedTokenFile.getExpiredDate()) + " ACC:" + (cachedTokenFile.tokens != null));
                if(!UploadTokenFile.hasUploadTokenInMemory()){
                    UploadTokenFile.setUploadTokenInMemory(cachedTokenFile);
                }
                if(!TextUtils.isEmpty(cachedTokenFile.pictures)){
                    return cachedTokenFile;
                }
            }
        }
        return null;
    }

    /**
     * cache the upload token into KV
     * @param tokenFile
     */
    public static void cacheUploadToken(UploadTokenFile tokenFile){
        // Null is ignored, so a failed fetch never overwrites the stored copy.
        if(tokenFile==null)
            return;

        // Serialization and the KV write run on the upload scheduler; the caller does not wait for
        // them.
        Single.just(tokenFile)
                .subscribeOn(ThreadExecutorHelper.uploadSchedulers())
                .subscribe(new BaseRxSubscriber<UploadTokenFile>() {
                    @Override
                    public void onNext(UploadTokenFile uploadTokenFile) {
                        SoltefenKVProvider.getInstance().putUserKVString(UPLOADER_TOKEN_CACHE, new Gson().toJson(uploadTokenFile));
                    }
                });
    }


    public static String getOSSViewerUrl(String url){
        // Skips a URL only when it has both "?" and "auth_key=": "…/a.jpg?auth_key=1-0-0-h" is
        // returned as is, while "…/a.jpg?w=100" is processed. A null url comes back null.
        if(url!=null && (!url.contains("?") || !url.contains("auth_key="))){//已经包含鉴权的图片，不再增加
            if(!ImageLoaderHelper.isOurServerFilePath(url))
                return url;

            // Falls back to the last saved CDN list; if that is also null the url is returned
            // unchanged.
            if(GlobalData.gCDNUrls==null)
                GlobalData.gCDNUrls = Global.getLastCdns();
            if(GlobalData.gCDNUrls!=null){
                // Oversea accounts search hk before cn, others cn before hk, then jp, au, sg; the
                // first matching entry wins, so this order decides which key signs.
                if(Global.isOverseaAccount())
                    url = getCDNViewerUrlByCDNS(url, GlobalData.gCDNUrls.aliyun_hk, GlobalData.gCDNUrls.aliyun_cn, GlobalData.gCDNUrls.aliyun_jp, GlobalData.gCDNUrls.aliyun_au, GlobalData.gCDNUrls.aliyun_sg);
                else
                    url = getCDNViewerUrlByCDNS(url, GlobalData.gCDNUrls.aliyun_cn, GlobalData.gCDNUrls.aliyun_hk, GlobalData.gCDNUrls.aliyun_jp, GlobalData.gCDNUrls.aliyun_au, GlobalData.gCDNUrls.aliyun_sg);
            }
        }
        return url;
    }

    /**
     * 此方法已经废弃
     * @param url
     * @param FORMAT
     * @return
     */
    @Deprecated
    private static String getOSSVideoFirstFrameUrl(String url, String FORMAT){
        if(!ImageLoaderHelper.isOurServerFilePath(url))
            return url;

        // Without a token in memory a single background fetch starts and the unsigned url is
        // returned; listeners of GetSTSTokenEvent can ask again later.
        if(!UploadTokenFile.hasUploadTokenInMemory()){
            if(!initToken){
                initToken = true;
                ThreadHelper.runOnIO(()->{
                    getUploaderToken();
                    EventBus.getDefault().post(new GetSTSTokenEvent());
                });
            }
            return url;
        }else if(!UploadTokenFile.hasSTSToken()){
            return url;
        }
        UploadTokenFile token = getTokenFromCache();
        if(token==null){
            return url;
        }

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        // Object key is the URL path without its leading slash.
        String objKey = uri.getPath().substring(1);
        UploadToken aliUploadToken ;
        // The host decides whether the CN or the global token supplies bucket and credentials.
        if(isCN_endpoint(host)){
            aliUploadToken = getTokenFromCache().getCNAliUploadToken();
        }else{
            aliUploadToken = getTokenFromCache().getGlobalAliUploadToken();
        }
        String bucket = aliUploadToken!=null?aliUploadToken.bucket:null;
        // Turns a host such as "bkt.endpoint-cn" into "endpoint-cn" so it matches the client cache
        // key.
        if(bucket!=null && host.contains(bucket)){
            host = host.replace(bucket+".", "");
        }
        OSSClient ossClient = viewerOSSClientCache.get(host);

        // With a client the URL is presigned with FORMAT as the process; a ClientException keeps
        // the original url. Without one an async init starts and the unsigned url is returned.
        if(ossClient!=null){
            try {
                GeneratePresignedUrlRequest request = new GeneratePresignedUrlRequest(bucket, objKey, OSS_STS_EXPIRED);
                request.setProcess(FORMAT);
                String signedUrl = ossClient.presignConstrainedObjectURL(request);
                url = signedUrl;
            } catch (ClientException e) {
                e.printStackTrace();
            }

            checkAndReplaceSTSOSSClient(aliUploadToken, host);
        }else{
            asyncInitOSSClientByEndpoint(host);
        }

        return url;
    }


    /**
     * Acts only when no token is in memory: a KV hit uses the token now in memory, otherwise a
     * forced network fetch runs on the IO thread.
     */
    public static void refreshToken(){
        if(!UploadTokenFile.hasUploadTokenInMemory()){
            if(getTokenFromCache()==null){
                ThreadHelper.runOnIO(()->{
                    getUploaderToken(true);
                });
            }else{
                // After a cache hit the token is read back from memory; if it is absent, a forced
                // fetch runs instead.
                UploadTokenFile uploadTokenDirect = UploadTokenFile.getUploadTokenDirect();
                if(uploadTokenDirect!=null){
                    uploadTokenDirect.getUploadToken();
                }else{
                    ThreadHelper.runOnIO(()->{
                        getUploaderToken(true);
                    });
                }
            }
        }
    }


    /**
     * Clusters are searched in argument order; a null list or empty url returns url unchanged.
     */
    public static String getCDNViewerUrlByCDNS(String url, CDNUrls.CDNBean[]... cdnClusterList){
        if(cdnClusterList==null || TextUtils.isEmpty(url))
            return url;

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        for(CDNUrls.CDNBean[] cluster : cdnClusterList){
            if(cluster!=null){
                for(CDNUrls.CDNBean cdnBean : cluster){
                    // Matches when the URL host contains the entry's host; the first match
                    // returns, signed only if auth is set. With no match the url is unchanged.
                    if(cdnBean!=null && cdnBean.url!=null && host.contains(cdnBean.getHost())){
                        if(cdnBean.auth) {
                            // Expiry base is the start of the current hour: at 10:37:12 it becomes
                            // 10:00:00 in epoch seconds (the leftover milliseconds vanish in the
                            // /1000), plus expire, so one path signed within one hour gets the
                            // same auth_key.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(System.currentTimeMillis());
                            calendar.set(Calendar.MINUTE, 0);
                            calendar.set(Calendar.SECOND, 0);
                            url = getCDNViewerUrl(url, cdnBean.master_key, calendar.getTimeInMillis() / 1000 + cdnBean.expire);
                        }
                        return url;
                    }
                }
            }
        }
        return url;
    }


    private static String getCDNViewerUrl(String url, String masterKey, long expireTimeStamp){
        if(TextUtils.isEmpty(url))
            return url;

        //auth_key = [timestamp]-[rand]-[uid]-[md5hash]
        //md5hash = MD5(uri-timestamp-rand-uid-privatekey)
        String path = Uri.parse(url).getPath();
        // rand and uid are fixed at 0 and only the path is hashed, not any query: path "/a.jpg",
        // timestamp 1000 and key k hash "/a.jpg-1000-0-0-k", giving auth_key=1000-0-0-<hash>.
        String authStr = path+"-"+expireTimeStamp+"-0-0-"+masterKey;
        String md5Hash = StringHelper.MD5(authStr);
        // The separator depends on whether the url already has a query.
        if(url.contains("?"))
            url += "&auth_key="+expireTimeStamp+"-0-0-"+md5Hash;
        else
            url += "?auth_key="+expireTimeStamp+"-0-0-"+md5Hash;
        return url;
    }

    /*******************************************************
     ****              以下为Photo Viewer的功能                          ****
     *******************************************************/
    private static void checkAndReplaceSTSOSSClient(UploadToken aliUploadToken, String endpoint){
        // Does nothing unless the given token is about to expire.
        if(aliUploadToken!=null && endpoint!=null && aliUploadToken.willExpired()){
            if(checkAndReplaceSTSOSSClientSub==null){
                checkAndReplaceSTSOSSClientSub = PublishSubject.create();
                // throttleLast emits the latest endpoint at the end of each 15-second window, so a
                // burst of calls causes at most one server fetch per window and only the last
                // endpoint in that window is rebuilt.
                checkAndReplaceSTSOSSClientSub.throttleLast(15, TimeUnit.SECONDS, ThreadExecutorHelper.uploadSchedulers())
                        .subscribe(new BaseRxSubscriber<String>() {
                            @Override
                            public void onNext(String str) {
                                // The new token replaces memory even when no client gets rebuilt.
                                UploadTokenFile newToken = UploadTokenFile.getTokenFromServer();
                                if(newToken!=null){
                                    UploadTokenFile.setUploadTokenInMemory(newToken);
                                    OSSClient ossClient = viewerOSSClientCache.get(str);
                                    // Only endpoints already in the cache are rebuilt; others are
                                    // left to lazy init.
                                    if(ossClient!=null){
                                        UploadToken aliUploadToken;
                                        if(isCN_endpoint(str)){
                                            aliUploadToken = newToken.getCNAliUploadToken();
                                        }else{
                                            aliUploadToken = newToken.getGlobalAliUploadToken();
                                        }
                                        if(aliUploadToken!=null){
                                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(aliUploadToken.access_key_id, aliUploadToken.access_key_secret, aliUploadToken.sts_token);
                                            ossClient = new OSSClient(SolteFenApplication.getInstance(), str,credentialProvider);
                                            viewerOSSClientCache.put(str, ossClient);
                                            EventBus.getDefault().post(new GetSTSTokenEvent());
                                        }
                                    }
                                }
                            }
                        });
            }
            checkAndReplaceSTSOSSClientSub.onNext(endpoint);
        }
    }

    private static void asyncInitOSSClientByEndpoint(String endpoint){
        // Compares only with the last endpoint: A, A starts one init, but A, B, A starts three.
        if(endpoint!=null && !endpoint.equals(latestInitOSSClientEndpoint)){
            latestInitOSSClientEndpoint = endpoint;
            Single.just(endpoint)
                    .subscribeOn(ThreadExecutorHelper.uploadSchedulers())
                    .subscribe(new BaseRxSubscriber<String>() {
                        @Override
                        public void onNext(String s) {
                            // The event is posted whether or not a client was built, letting
                            // listeners retry the URL.
                            getOSSClientWithEndpoint(s);
                            EventBus.getDefault().post(new GetSTSTokenEvent());
                        }
                    });
        }
    }

    private static OSSClient getOSSClientWithEndpoint(String endpoint){
        // Cache-first lookup; on a miss the network fetch runs on this thread.
        UploadTokenFile token = getUploaderToken();
        if(token!=null){
            UploadToken aliUploadToken ;
            if(isCN_endpoint(endpoint)){
                aliUploadToken = token.getCNAliUploadToken();
            }else{
                aliUploadToken = token.getGlobalAliUploadToken();
            }
            if(aliUploadToken!=null){
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(aliUploadToken.access_key_id, aliUploadToken.access_key_secret, aliUploadToken.sts_token);
                OSSClient ossClient = new OSSClient(SolteFenApplication.getInstance(), endpoint,credentialProvider);
                viewerOSSClientCache.put(endpoint, ossClient);
                return ossClient;
            }
        }
        // When no token or no regional token is available, a forced refresh runs and null is
        // returned; the client is built on a later request.
        getUploaderToken(true);
        return null;
    }

    public static boolean isCN_endpoint(String endpoint){
        // Substring test: null counts as CN, and so does any host containing "cn" or "sz"
        // anywhere.
        return endpoint==null || endpoint.contains("cn") || endpoint.contains("sz");//深圳的域名
    }

    public static void clearPhotoViewerOSSClient(){
        // After this the next viewer request rebuilds clients and may start a new token fetch.
        viewerOSSClientCache.clear();
        latestInitOSSClientEndpoint = null;
        initToken = false;
    }


}
