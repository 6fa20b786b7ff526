/*
 * Keeps the upload token in memory and in a preference copy, and fetches a new one when neither
 * holds a usable token. getLocalToken checks memory, then the stored JSON. fetchToken falls back
 * to UploadTokenFile's fetch, after which it stores the result in memory, posts an AlbumCacheEvent
 * and writes it to preferences in the background. chooseUploadToken and prefetchToken decide when
 * to reuse and when to force a fetch. The remaining methods sign CDN file URLs: they find the CDN
 * entry whose host matches the URL and append an MD5 query parameter whose expiry falls on a whole
 * hour.
 */
package upload;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.server.model.CDNBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.imageloader.ImageLoader2;
import app.support.SimpleSubscriber;
import config.BuildFlags;
import prefs.PreferenceStore;
import schedulers.ThreadPools;
import view.Logger2;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

import rx.Single;

public abstract class UploadTokenManager {
    public static final int TOKEN_EXPIRE_SECONDS = (BuildFlags.DEBUG
                ? 60
                : 259200);
    public static String cachedToken;
    public static boolean tokenLoading = false;
    public static final HashMap cdnBeansCache = new HashMap();

    /**
     * A null token is ignored. Otherwise the token is written as JSON under UPLOADER_TOKEN_CACHE
     * on the upload scheduler, off the caller's thread, which is the copy getLocalToken reads
     * back.
     */
    public static void cacheToken(UploadTokenFile uploadTokenFile) {
        if (uploadTokenFile == null) {
            return;
        }

        Single.just(uploadTokenFile)
                .subscribeOn(ThreadPools.uploadScheduler())
                .subscribe(new SimpleSubscriber<UploadTokenFile>() {
                    @Override
                    public void onNext(UploadTokenFile token) {
                        PreferenceStore.getInstance().putString("UPLOADER_TOKEN_CACHE", new Gson().toJson(token));
                    }
                });
    }

    public static void clearCache() {
        // Only these static fields are reset; the in-memory token in UploadTokenFile and the
        // stored preference copy stay as they are.
        cdnBeansCache.clear();
        cachedToken = null;
        tokenLoading = false;
    }

    public static String appendAuthKey(String url, String key, long exptimestamp) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        String auth = path + "-" + exptimestamp + "-0-0-" + key;
        auth = StringFormatUtils.md5(auth);
        if (url.contains("?")) {
            return url + "&auth_key=" + exptimestamp + "-0-0-" + auth;
        } else {
            return url + "?auth_key=" + exptimestamp + "-0-0-" + auth;
        }
    }

    public static String applyCdnAuth(String token, String fileUrl, HashMap CDNMap) {
        if (CDNMap == null || TextUtils.isEmpty(fileUrl)) {
            return fileUrl;
        }

        Uri uri = Uri.parse(fileUrl);
        String host = uri.getHost();
        if (host == null) {
            return fileUrl;
        }

        // An empty token, or one with no entry in the map, falls back to searching every entry in
        // the map.
        CDNBean[] beans = TextUtils.isEmpty(token) ? null : (CDNBean[]) CDNMap.get(token);
        if (beans == null)
            return applyAnyCdnAuth(fileUrl, CDNMap);

        for (CDNBean bean : beans) {
            // The first bean whose host appears in the URL host and that has auth set decides the
            // result; matching beans without auth are passed over and the search goes on.
            if (bean != null && bean.url != null && host.contains(bean.getHost())) {
                if (bean.auth) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    // Minutes and seconds are zeroed, and dividing by 1000 drops the milliseconds.
                    // Example: at 10:37:12 with expire 3600, the expiry becomes 11:00:00 in epoch
                    // seconds, so every call within the same hour gets the same expiry.
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    // Beans whose url holds this marker get the nonce-based sign parameter; every
                    // other bean gets auth_key.
                    if (bean.url.contains("tencent")) {
                        return appendSign(fileUrl, bean.master_key, calendar.getTimeInMillis() / 1000 + bean.expire);
                    } else {
                        return appendAuthKey(fileUrl, bean.master_key, calendar.getTimeInMillis() / 1000 + bean.expire);
                    }
                }
            }
        }
        return fileUrl;
    }

    public static String applyAnyCdnAuth(String fileUrl, HashMap CDNMap) {
        if (CDNMap == null || TextUtils.isEmpty(fileUrl)) {
            return fileUrl;
        }

        Uri uri = Uri.parse(fileUrl);
        String host = uri.getHost();
        if (host == null) {
            return fileUrl;
        }

        for (CDNBean[] beans : (Collection<CDNBean[]>) CDNMap.values()) {
            if (beans == null)
                continue;
            for (CDNBean bean : beans) {
                if (bean != null && bean.url != null && host.contains(bean.getHost())) {
                    if (bean.auth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        if (bean.url.contains("tencent")) {
                            return appendSign(fileUrl, bean.master_key, calendar.getTimeInMillis() / 1000 + bean.expire);
                        } else {
                            return appendAuthKey(fileUrl, bean.master_key, calendar.getTimeInMillis() / 1000 + bean.expire);
                        }
                    }
                }
            }
        }
        // The URL comes back unchanged when no bean matches or none of the matching beans has auth
        // set.
        return fileUrl;
    }

    public static String applyCdnSign(String token, String fileUrl) {
        // URLs that already carry auth_key= or sign= in a query are left alone, so a URL is never
        // signed twice.
        if (fileUrl != null && !(fileUrl.contains("?") && (fileUrl.contains("auth_key=") || fileUrl.contains("sign=")))) {
            if (ImageLoader2.isOssUrl(fileUrl)) {
                if (AppState.eventMap == null) {
                    // The server CDN map is loaded into AppState.eventMap at most once per null
                    // value, and later calls reuse it.
                    AppState.eventMap = Global.getServerCdns();
                }
                HashMap cdnMap = AppState.eventMap;
                if (cdnMap == null) {
                    return fileUrl;
                }
                return applyCdnAuth(token, fileUrl, cdnMap);
            }
        }
        return fileUrl;
    }


    public static String appendSign(String url, String key, long exptimestamp) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String path = Uri.parse(url).getPath();
        // A UUID without dashes gives a 32-character hex nonce. That nonce goes into both the hash
        // and the parameter, so two calls with the same inputs produce different signatures.
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String auth = path + "-" + exptimestamp + "-" + nonce + "-0-" + key;
        auth = StringFormatUtils.md5(auth);
        if (url.contains("?")) {
            return url + "&sign=" + exptimestamp + "-" + nonce + "-0-" + auth;
        } else {
            return url + "?sign=" + exptimestamp + "-" + nonce + "-0-" + auth;
        }
    }

    public static UploadTokenFile getLocalToken() {
        UploadTokenFile uploadTokenFile;
        uploadTokenFile = UploadTokenFile.getUploadTokenDirect();                     // 先看是否内存的
        // An unexpired in-memory token is returned without the pictures check that the stored copy
        // must pass below.
        if (uploadTokenFile != null && !uploadTokenFile.isExpired()) {
            return uploadTokenFile;
        }

        String json = PreferenceStore.getInstance().getPrefs().getString("UPLOADER_TOKEN_CACHE", null);
        if (!TextUtils.isEmpty(json)) {
            uploadTokenFile = new Gson().fromJson(json, new TypeToken<UploadTokenFile>() {
                            }.getType()
            );
            if (uploadTokenFile != null && !uploadTokenFile.isExpired()) {
                Logger2.logError("THUPLOADER_TAG", "Token 来自缓存, 过期时间:" + DateUtils2.formatDateTimeSeconds(uploadTokenFile.getExpiredDate()) + " ACC:" + (uploadTokenFile.tokens != null));
                // An unexpired stored token is put into memory before the pictures check, so one
                // without pictures is still cached there even though null is returned.
                if (!UploadTokenFile.hasUploadTokenInMemory()) {            // 没有的话再存下
                    UploadTokenFile.setUploadTokenInMemory(uploadTokenFile);
                }
                if (!TextUtils.isEmpty(uploadTokenFile.pictures)) {
                    return uploadTokenFile;
                }
            }
        }

        return null;
    }

    public static UploadTokenFile getUploadToken() {
        return fetchToken(false);
    }

    public static UploadTokenFile refreshTokenForUser(String uid) {
        // The in-memory token is always dropped first, and the fetch is made for the given uid.
        UploadTokenFile.clearUplaodToken();
        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance(true, uid);
        if (uploadTokenFile != null) {
            Logger2.logError("THUPLOADER_TAG", "Token 来自网络, 过期时间:" + DateUtils2.formatDateTimeSeconds(uploadTokenFile.getExpiredDate()) + " ACC:" + (uploadTokenFile.tokens != null));
            UploadTokenFile.setUploadTokenInMemory(uploadTokenFile);
            eventbus.EventBus.getDefault().post(new AlbumCacheEvent());
            UploadTokenManager.cacheToken(uploadTokenFile);
        }
        return uploadTokenFile;
    }

    public static UploadTokenFile fetchToken(boolean forceRefresh) {
        // Without forceRefresh, a usable local token avoids a fetch. With it, the in-memory token
        // is cleared before fetching.
        if (!forceRefresh) {
            UploadTokenFile cached = getLocalToken();
            if (cached != null) {
                return cached;
            }
        } else {
            UploadTokenFile.clearUplaodToken();
        }

        UploadTokenFile uploadTokenFile = UploadTokenFile.getUplaodTokenInstance();
        Log.d("UploaderTokenManager", "getUploaderToken: " + uploadTokenFile);
        if (uploadTokenFile != null) {
            Logger2.logError("THUPLOADER_TAG", "Token 来自网络, 过期时间:" + DateUtils2.formatDateTimeSeconds(uploadTokenFile.getExpiredDate()) + " ACC:" + (uploadTokenFile.tokens != null));
            UploadTokenFile.setUploadTokenInMemory(uploadTokenFile);
            eventbus.EventBus.getDefault().post(new AlbumCacheEvent());
            UploadTokenManager.cacheToken(uploadTokenFile);
        }

        // Null means the fetch produced nothing, and then memory and preferences are not touched.
        return uploadTokenFile;
    }

    public static void refreshToken() {
        fetchToken(true);
    }

    public static void refreshTokenAsync() {
        // Like refreshToken, this runs the forced fetch on the calling thread; prefetchToken is
        // what moves it onto an IO thread.
        fetchToken(true);
    }

    public static void prefetchToken() {
        // Nothing happens when a token is already in memory. A non-null getLocalToken result may
        // just have loaded the stored token into memory, which is why the next branch usually
        // finds it there.
        if (!UploadTokenFile.hasUploadTokenInMemory()) {
            if (UploadTokenManager.getLocalToken() == null) {
                ThreadHelper.runOnIO(UploadTokenManager::refreshToken);
            } else {
                UploadTokenFile memoryToken = UploadTokenFile.getUploadTokenDirect();
                if (memoryToken != null) {
                    memoryToken.getUploadToken();
                } else {
                    ThreadHelper.runOnIO(UploadTokenManager::refreshTokenAsync);
                }
            }
        }
    }


    /**
     * Synchronized on the class so that concurrent callers cannot start overlapping forced fetches
     * here. Passing in the current in-memory token, for example one that just failed, always
     * forces a fetch, because the candidate must be a different object.
     */
    public static synchronized UploadTokenFile chooseUploadToken(UploadTokenFile current, boolean needAccEnable) {
        // 内存中的 token 与传入的不同且仍可用时直接复用，否则强制重新获取
        UploadTokenFile candidate = UploadTokenFile.getUploadTokenDirect();
        if (candidate != null && candidate != current) {
            // The candidate must be unexpired and allow uploads, and it must have acceleration
            // whenever needAccEnable is set.
            if (!candidate.isExpired() && candidate.isSupportUpload() && (!needAccEnable || candidate.has_accelerate)) {
                return candidate;
            }
        }

        return UploadTokenManager.fetchToken(true);
    }
}
