/*
 * Caches ad definitions per placement in the user key-value store, and their images as JPEG files
 * under the external cache directory, then decides at read time whether a placement's ad may be
 * shown. cacheAd clears the placement keys, downloads each image, and stores each ad as JSON;
 * getADMode runs canShowAD against that JSON and the image file. The close and click methods write
 * "_close_time" and "_last_close_id" entries per placement, which later gating reads back. Image
 * files are named by the MD5 of the URL without its query string, so getCacheFile, hadDownload and
 * downloadPath all resolve the same location.
 */
package com.seltanex.soltefen.views.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.SwitchToUriHelper;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.views.ad.event.ADClickEvent;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ad.widget.ADView;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ADUtil {

    /**
     * Each placement key names the entry holding that placement's ad JSON and prefixes its
     * "_close_time" and "_last_close_id" entries.
     */
    public static final String AD_SCREEN = "ad_screen";
    public static final String AD_DIALOG = "ad_dialog";
    public static final String AD_TIMELINE = "ad_timeline";
    public static final String AD_NOTIFICATION = "ad_notification";
    public static final String AD_SETTING = "ad_setting";
    public static final String AD_UPLOAD_VIEWER = "ad_upload_viewer";
    /**
     * cacheAd builds keys as this prefix plus the ad's position, so a position of "screen" lands
     * on the AD_SCREEN key.
     */
    public static final String AD_PREFIX = "ad_";

    /**
     * Replaces the stored ads with infoList; a null or empty list only clears the placement keys.
     * Images are fetched one by one with blocking network I/O on the calling thread before each
     * JSON entry is written.
     */
    public static void cacheAd(Context context, List<ADModel.Info> infoList) {
        if (infoList == null || infoList.isEmpty()) {
            clearCache();
            return;
        }

        File path = new File(context.getExternalCacheDir(), AD_CACHE_PATH);
        if (!path.exists()) {
            path.mkdirs();
        }

        // Clearing first leaves a placement that is missing from the new list as null; only the
        // six fixed keys are cleared, so close times and close ids survive.
        clearCache();

        Gson gson = Global.getGson();
        for (ADModel.Info info : infoList) {
            // The returned path is not checked: a failed download leaves no file, and canShowAD
            // then rejects this ad because hadDownload is false.
            downloadPath(context, info.getImage());
            SoltefenKVProvider.getInstance().putUserKVString(AD_PREFIX + info.getPosition(), gson.toJson(info));
        }
    }

    private static void clearCache() {
        SoltefenKVProvider.getInstance().putUserKVString(AD_TIMELINE, null);
        SoltefenKVProvider.getInstance().putUserKVString(AD_DIALOG, null);
        SoltefenKVProvider.getInstance().putUserKVString(AD_SCREEN, null);
        SoltefenKVProvider.getInstance().putUserKVString(AD_NOTIFICATION, null);
        SoltefenKVProvider.getInstance().putUserKVString(AD_SETTING, null);
        SoltefenKVProvider.getInstance().putUserKVString(AD_UPLOAD_VIEWER, null);
    }

    /**
     * Returns false when there is no entry, when mId is outside a non-empty babyIds list, or when
     * the image file is missing; a null mId skips the babyIds test.
     */
    private static boolean canShowAD(Context context, String adType, Long mId) {
        String data = SoltefenKVProvider.getInstance().getUserKVString(adType, null);
        if (!TextUtils.isEmpty(data)) {
            ADModel.Info info = Global.getGson().fromJson(data, ADModel.Info.class);
            List<Long> babyIds =info.getBabyIds();
            if (mId != null && babyIds != null && !babyIds.isEmpty() && !babyIds.contains(mId)) {
                return false;
            }
            //检查是在有效期内
            if (!hadDownload(context, info.getImage())) {
                //未下载
                return false;
            }
            // Screen ads and continuous ads wait extension seconds after the stored close time;
            // e.g. extension 3600 needs 3,600,000 ms, so a close 600,000 ms ago gives false. With
            // no stored time, the default 0 means the wait has already passed.
            if (AD_SCREEN.equals(adType)) {
                //开屏
                long closeTime = SoltefenKVProvider.getInstance().getUserKVLong(adType + "_close_time", 0);
                return System.currentTimeMillis() - closeTime >= info.getExtension() * 1000L;
            } else {
                // When isClosed is set, a close recorded for this same ad id hides a
                // non-continuous ad for good and puts a continuous one back on the timer; a close
                // recorded for a different id shows it at once.
                if (info.isClosed()) {
                    String closeId = SoltefenKVProvider.getInstance().getUserKVString(adType + "_last_close_id", "");
                    if (TextUtils.equals(closeId, info.getId())) {
                        //持续模式无限次
                        if (info.isContinuous()) {
                            long closeTime = SoltefenKVProvider.getInstance().getUserKVLong(adType + "_close_time", 0);
                            return System.currentTimeMillis() - closeTime >= info.getExtension() * 1000L;
                        } else {
                            return false;
                        }
                    } else {
                        return true;
                    }
                } else {
                    //持续模式无限次
                    if (info.isContinuous()) {
                        long closeTime = SoltefenKVProvider.getInstance().getUserKVLong(adType + "_close_time", 0);
                        return System.currentTimeMillis() - closeTime >= info.getExtension() * 1000L;
                    } else {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Hides the view, logs the close, and stores the ad id and the current time that canShowAD
     * reads for this placement; with a null mode, only the view is hidden.
     */
    public static void closeAD(View v, ADModel.Info mode, String adType) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
        if (mode != null) {
            THStatisticsUtils.recordEventOnlyToOurServer("ad_close", mode.getPosition(), mode.getPath());
            SoltefenKVProvider.getInstance().putUserKVString(adType + "_last_close_id", mode.getId());
            SoltefenKVProvider.getInstance().putUserKVLong(adType + "_close_time", System.currentTimeMillis());
        }
    }

    public static void closeAD(ADView adView) {
        if (adView == null) {
            return;
        }
        ADModel.Info mode = adView.getAdMode();
        if (mode != null) {
            closeAD(adView, mode, adView.getAdType());
        }
    }

    public static void clickAD(Context context, View v, ADModel.Info mode, String adType) {
        if (mode == null) {
            return;
        }
        THStatisticsUtils.recordEventOnlyToOurServer("ad_click", mode.getPosition(), mode.getPath());
        // Dialog ads always hide on click; other placements hide only when the ad asks for
        // click-and-close.
        if (mode.isClickAndClose() || AD_DIALOG.equals(adType)) {
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(mode.getPath())) {
            // A screen ad hands navigation off as a sticky event, so a subscriber that registers
            // later still gets it, and the ad's timer restarts. Other placements count the click
            // as a close for this id and open the path directly.
            if (AD_SCREEN.equals(adType)) {
                EventBus.getDefault().postSticky(new ADClickEvent(mode.getPath()));
                SoltefenKVProvider.getInstance().putUserKVLong(adType + "_close_time", System.currentTimeMillis());
            } else {
                SoltefenKVProvider.getInstance().putUserKVString(adType + "_last_close_id", mode.getId());
                SoltefenKVProvider.getInstance().putUserKVLong(adType + "_close_time", System.currentTimeMillis());
                SwitchToUriHelper.switchTo(context, mode.getPath(), "main_webview");
            }
        }
    }

    public static void clickAD(ADView adView) {
        if (adView == null) {
            return;
        }
        ADModel.Info mode = adView.getAdMode();
        if (mode != null) {
            clickAD(adView.getContext(), adView, mode, adView.getAdType());
        }
    }

    /**
     * Fetching a screen ad stamps its close time, so each fetch starts a new extension wait; an
     * immediate second call returns null unless extension is zero or less.
     */
    public static ADModel.Info getADMode(Context context, String adType) {
        if (!canShowAD(context, adType, null)) {
            return null;
        }
        String data = SoltefenKVProvider.getInstance().getUserKVString(adType, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        ADModel.Info mode = Global.getGson().fromJson(data, ADModel.Info.class);
        if (mode != null) {
            if (AD_SCREEN.equals(adType)) {
                SoltefenKVProvider.getInstance().putUserKVLong(adType + "_close_time", System.currentTimeMillis());
            }
        }

        return mode;

    }

    /**
     * Applies the same gate with the babyIds test on mId, but never stamps the close time, even
     * for screen ads.
     */
    public static ADModel.Info getADMode(Context context, String adType, Long mId) {
        if (!canShowAD(context, adType, mId)) {
            return null;
        }
        String data = SoltefenKVProvider.getInstance().getUserKVString(adType, null);
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        return Global.getGson().fromJson(data, ADModel.Info.class);
    }

    public static File getCacheFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Query strings are dropped before hashing, so "a.jpg?v=1" and "a.jpg?v=2" map to one
        // file, which always gets a .jpg suffix.
        path = path.split("\\?")[0];
        return new File(context.getExternalCacheDir(), AD_CACHE_PATH + StringHelper.MD5(path) + ".jpg");
    }

    private static boolean hadDownload(Context context, String path) {
        File file = getCacheFile(context, path);
        return file != null && file.exists();
    }

    /**
     * Returns "" for an empty path, the existing file's path on a cache hit, and the new file's
     * path after a download. Returns null on a non-200 reply, an undecodable body or an
     * IOException.
     */
    private static String downloadPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        File directory = new File(context.getExternalCacheDir(), AD_CACHE_PATH);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = getCacheFile(context, path);
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }
        URL url = null;
        HttpURLConnection con = null;
        InputStream inputStream = null;
        BufferedOutputStream bos = null;
        try {
            url = new URL(path);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.setRequestMethod("GET");
            // For HTTP error statuses this call throws before the response code is checked, so
            // those cases land in the IOException handler.
            inputStream = con.getInputStream();
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                inputStream.close();
                outputStream.close();

                byte[] data = outputStream.toByteArray();
                // The whole body is buffered and decoded before anything is written, so a
                // non-image reply creates no file; valid images are re-encoded as JPEG at quality
                // 80, whatever their source format.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                // Response was not a decodable image
                if (bitmap == null) {
                    return null;
                }

                file.createNewFile();

                bos = new BufferedOutputStream(new FileOutputStream(file));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                bos.flush();
                bos.close();

                return file.getAbsolutePath();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) try { inputStream.close(); } catch (IOException ignored) { }
            if (bos != null) try { bos.close(); } catch (IOException ignored) { }
            if (con != null) con.disconnect();
        }

        return null;
    }

    /**
     * Relative directory with a trailing slash, so getCacheFile can append the file name straight
     * onto it.
     */
    private static final String AD_CACHE_PATH = "ad/temp/";
}
