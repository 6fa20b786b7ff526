/*
 * Keeps one tag configuration in two static fields and mirrors it as JSON in a cache file. Sources
 * are tried in order: memory, then the cache file, then the server. Each server fetch or file read
 * refreshes the static fields. Saving also preloads subject background images. The UI-side getters
 * never block: until a background load fills memory, they return null or false.
 */
package com.seltanex.soltefen.BigCircle.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.BigCircle.models.BigCircleTagConfig;
import com.seltanex.soltefen.BigCircle.models.CircleSubject;
import com.seltanex.soltefen.BigCircle.models.CircleTagCurrency;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.impl.activity.ActivitySolteFenInterface;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

public class CircleDataConfigHelper {

    /**
     * Shared in-memory copy, set by saveConfigToCache and getConfigFromCache; null means nothing
     * is loaded yet in this process.
     */
    public static BigCircleTagConfig configCache;
    /**
     * Cached base currency of configCache, kept in step with it whenever a config is saved or read
     * from file.
     */
    public static CircleTagCurrency baseCurrency;

    public static final String TAG_CACHE_FILE_PATH = "bigcircle_tags_cache_v2";

    public static void preDownloadDataConfig() {
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The local configCache here is the cache file path string, not the static field;
                // null means no usable file.
                boolean getAgain = false;
                String configCache = getConfigCache();
                if (TextUtils.isEmpty(configCache)) {
                    getAgain = true;
                }else {
                    File file = new File(configCache);
                    long createdTime = file.lastModified();
                    // Refetches once the file is an hour old; e.g. a file written 3,600,000 ms ago
                    // gives equality, so it is refetched.
                    if (createdTime + (3600 * 1000) <= System.currentTimeMillis()) { //缓存宽度1小时吧
                        getAgain = true;
                    }
                }

                if (getAgain) {
                    // forceGet true bypasses the in-memory copy so a stale process-wide config is
                    // replaced too.
                    getBigCircleTagConfigFromServer(true);
                }
            }
        });
    }

    private static void saveConfigToCache(final BigCircleTagConfig config) {
        // A null config, e.g. from a failed fetch, leaves memory and the file untouched.
        if (config != null) {
            baseCurrency = config.getBaseCurrency();
            configCache = config;
            String path = StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()).getAbsolutePath() + "/" + TAG_CACHE_FILE_PATH;
            File cacheFile = new File(path);
            Gson json = new Gson();
            String data = json.toJson(config);
            IOHelper.stringToFile(data, cacheFile.getPath());

            //预先缓存各主题的背景图片
            BackTaskEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    if (config != null && config.subjects != null) {
                        for(CircleSubject subject : config.subjects) {
                            ImageLoaderHelper.getInstance().syncGetBmpAsFile(subject.getBackground());
                            LogHelper.e("velvenor", "subject 加图片缓存");
                        }
                    }

                }
            });
        }
    }

    /**
     * Synchronized so concurrent callers fetch and save one at a time. Without forceGet, a loaded
     * config is returned without a network call. If the server call throws, null comes back; if
     * only the save throws, the fetched config still comes back.
     */
    public synchronized static BigCircleTagConfig getBigCircleTagConfigFromServer(boolean forceGet) {
        if (configCache == null || forceGet) {
            BigCircleTagConfig tagConfig = null;
            try {
                tagConfig = BigCircleServerFactory.getBigCircleMediaConfig();
                saveConfigToCache(tagConfig);
            } catch (Exception e) {
            }
            return tagConfig;
        } else {
            return configCache;
        }
    }

    public static String getConfigCache() {
        String path = StorageUtils.getCacheDirectory(SolteFenApplication.getInstance()).getAbsolutePath() + "/" + TAG_CACHE_FILE_PATH;
        File of = new File(path);
        // A file of 100 bytes or less counts as absent, so a tiny or truncated write forces a
        // server fetch.
        if (of.exists() && of.length() > 100) {
            return path;
        }else {
            return null;
        }
    }

    /**
     * Parses the cache file on the calling thread and makes it the in-memory copy, whatever its
     * age.
     */
    public static BigCircleTagConfig getConfigFromCache() {
        String path = getConfigCache();
        if (TextUtils.isEmpty(path)) {
            return null;
        }else {
            String data = IOHelper.getStringFromFile(new File(path));
            Gson json = new Gson();
            BigCircleTagConfig config = json.fromJson(data, BigCircleTagConfig.class);
            configCache = config;
            baseCurrency = config.getBaseCurrency();

            return config;
        }
    }

    /**
     * Never blocks: on the first call it schedules getBigCircleTagConfigFromAll on NormalEngine
     * and returns null, so the callers below see null/false until that load finishes.
     */
    public static BigCircleTagConfig getBigCircleTagConfigFromAllOnUI() {
        if (configCache != null && configCache != null) {
            return configCache;
        }

        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                getBigCircleTagConfigFromAll(null);
            }
        });
        return null;
    }

    /**
     * Blocking loader for worker threads. With no usable file it fetches from the server (not
     * forced), wrapping the call in the parent's progress dialog when a parent is given. Otherwise
     * it reads the file.
     */
    public static BigCircleTagConfig getBigCircleTagConfigFromAll(ActivitySolteFenInterface parent) {
        if (configCache != null && configCache != null) {
            return configCache;
        }

        String path = getConfigCache();
        if (TextUtils.isEmpty(path)) {
            if (parent != null) {
                parent.showDataLoadProgressDialog();
            }
            BigCircleTagConfig config = getBigCircleTagConfigFromServer(false);
            if (parent != null) {
                parent.hideProgressDialog();
            }

            return config;
        }else {
            return getConfigFromCache();
        }
    }

    public static CircleTagCurrency getBaseCurrency() {
        if (baseCurrency != null) {
            return baseCurrency;
        }else {
            // Only a loaded config can supply the value; otherwise this call just starts a
            // background load and returns null.
            BigCircleTagConfig config = getBigCircleTagConfigFromAllOnUI();
            if (config == null) {
                return null;
            }

            baseCurrency = config.getBaseCurrency();

            return baseCurrency;
        }
    }

    public static CircleTagCurrency getCurrency(String currency) {
        BigCircleTagConfig config = getBigCircleTagConfigFromAllOnUI();
        if (config == null) {
            return null;
        }

        // The lookup runs on the loaded config; null is returned until a config is in memory.
        return config.getBaseCurrency(currency);
    }

    public static String getCurrencyDisplayName(String currency) {
        CircleTagCurrency circleTagCurrency = getCurrency(currency);
        if (circleTagCurrency == null) {
            return null;
        }

        return circleTagCurrency.display_name;
    }

    public static boolean isShowPriceOnThings() {
        BigCircleTagConfig config = getBigCircleTagConfigFromAllOnUI();
        if (config == null) {
            return false;
        }

        return config.isShowPriceOnThings();
    }
}
