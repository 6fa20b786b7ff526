/*
 * Caches server-sent ads and decides whether each ad slot may be shown. cacheAds wipes the fixed
 * slots, downloads every ad image and stores each ad as JSON under "ad_" plus its position.
 * shouldShowAd and the getAdInfo methods read that JSON back and allow an ad only when its image
 * file exists and its close-time rules pass. Clicks write the "_last_close_id" and "_close_time"
 * keys that shouldShowAd compares, so a click can suppress or delay the next showing.
 */
package ad.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.UriIntentFactory;
import com.seltanex.soltefen.views.ad.model.ADModel;
import com.seltanex.soltefen.views.ad.widget.ADView;

import prefs.PreferenceStore;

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

import eventbus.EventBus;

import adevent.SplashAdClickEvent;

import analytics.EventTracker;

import app.storage.FileUtils;

public abstract class AdHelper {

    /**
     * Downloads run one after another on the calling thread, so this blocks until every image is
     * fetched. A null or empty list only wipes the slots. The JSON is stored even when a download
     * fails, and shouldShowAd then refuses that slot until the image file exists.
     */
    public static void cacheAds(Context context, List<ADModel.Info> ads) {
        if (ads != null && !ads.isEmpty()) {
            // 确保缓存目录存在
            File cacheDir = FileUtils.getCacheSubDir(context, "ad/temp/");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // 清除旧的广告数据
            clearAdCache();
            Gson gson = Global.getGson();

            // Keys are "ad_" + position, which is why readers pass the full key, such as
            // "ad_screen".
            for (ADModel.Info ad : ads) {
                // 下载广告图片
                downloadAdImage(context, ad.getImage());
                // 保存广告信息到本地存储
                PreferenceStore.getInstance().putString("ad_" + ad.getPosition(), gson.toJson(ad));
            }

        } else {
            // 清除缓存
            clearAdCache();
        }
    }

    /**
     * 检查广告是否应该显示
     *
     * @param context  上下文
     * @param position 广告位置
     * @param babyId   当前孩子ID，可为null表示不按孩子过滤
     * @return 是否应该显示广告
     */
    public static boolean shouldShowAd(Context context, String position, Long babyId) {
        // 从本地存储获取广告信息
        String adJson = PreferenceStore.getInstance().getString(position, null);
        if (TextUtils.isEmpty(adJson)) {
            return false;
        }

        ADModel.Info ad = Global.getGson().fromJson(adJson, ADModel.Info.class);

        // 检查广告针对的孩子ID
        List<Long> babyIds = ad.getBabyIds();
        // The baby filter applies only when a baby id is given and the ad lists target ids. For
        // example, ids [3, 5] reject babyId 4, while a null babyId or an empty id list lets the ad
        // pass.
        if (babyId != null && babyIds != null && !babyIds.isEmpty() && !babyIds.contains(babyId)) {
            return false;
        }

        if (!isAdImageCached(context, ad.getImage())) {
            return false;
        }

        // The splash slot ignores the closed and continuous flags and uses only the time gap.
        if ("ad_screen".equals(position)) {
            long lastAdCloseTime = PreferenceStore.getInstance().getLong(position + "_close_time", 0L);
            long currentTime = System.currentTimeMillis();
            // Extension is multiplied by 1000 to compare with millisecond timestamps. With
            // extension 3600, the gap must reach 3,600,000 ms, so a stamp from 30 minutes
            // (1,800,000 ms) ago holds the splash back. With no stored stamp, the default 0 makes
            // the gap the whole epoch time, so the ad shows.
            return currentTime - lastAdCloseTime >= ad.getExtension() * 1000L;
        }

        // 检查关闭后是否展示
        if (ad.isClosed()) {
            // 检查是否是同一个广告且有关闭后不展示标记，
            if (!TextUtils.equals(PreferenceStore.getInstance().getString(position + "_last_close_id", ""), ad.getId())) {
                // 不同的id就展示
                return true;
            }
            // From here on, the stored close id matches this ad because it was clicked before.
            // Only a continuous ad may return, and only after the extension gap.
            if (!ad.isContinuous()) {
                // 非连续播放，则跟前面id相同的配置不能显示了
                return false;
            }

            long lastAdCloseTime = PreferenceStore.getInstance().getLong(position + "_close_time", 0L);
            long currentTime = System.currentTimeMillis();
            return currentTime - lastAdCloseTime >= ad.getExtension() * 1000L;
        }

        // 如果是连续播放
        if (ad.isContinuous()) {
            long lastAdCloseTime = PreferenceStore.getInstance().getLong(position + "_close_time", 0L);
            long currentTime = System.currentTimeMillis();
            return currentTime - lastAdCloseTime >= ad.getExtension() * 1000L;
        }

        // An ad with neither the closed nor the continuous flag never passes this method.
        return false;
    }

    /**
     * 清除所有广告缓存
     */
    public static void clearAdCache() {
        // 清除本地存储中的广告数据
        PreferenceStore.getInstance().putString("ad_timeline", null);
        // Storing null makes shouldShowAd read the slot as empty. The related _close_time and
        // _last_close_id keys are left untouched.
        PreferenceStore.getInstance().putString("ad_dialog", null);
        PreferenceStore.getInstance().putString("ad_screen", null);
        PreferenceStore.getInstance().putString("ad_notification", null);
        PreferenceStore.getInstance().putString("ad_setting", null);
        PreferenceStore.getInstance().putString("ad_upload_viewer", null);
    }

    /**
     * 处理广告点击事件
     *
     * @param context 上下文
     * @param adView  广告视图
     * @param adMode  广告模型
     * @param adType  广告类型
     */
    public static void onAdClick(Context context, View adView, ADModel.Info adMode, String adType) {
        if (adMode == null) {
            return;
        }
        EventTracker.track("ad_click", adMode.getPosition(), adMode.getPath());

        // Dialog ads always hide on click; other ads hide only with the click-and-close flag. With
        // an empty path nothing below runs, nothing is recorded and the ad stays eligible.
        if (adMode.isClickAndClose() || "ad_dialog".equals(adType)) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }
        // 处理广告点击事件
        if (!TextUtils.isEmpty(adMode.getPath())) {
            if ("ad_screen".equals(adType)) {
                // The splash does not open the path itself; it posts it for a subscriber. Stamping
                // the close time restarts the gap checked in shouldShowAd.
                EventBus.getDefault().post(new SplashAdClickEvent(adMode.getPath()));
                PreferenceStore.getInstance().putLong(adType + "_close_time", System.currentTimeMillis());
            } else {
                // 非闪屏广告可以通用逻辑
                PreferenceStore.getInstance().putString(adType + "_last_close_id", adMode.getId());
                // Recording the id makes shouldShowAd hide this same ad afterwards, unless it is
                // continuous and the extension gap has passed.
                PreferenceStore.getInstance().putLong(adType + "_close_time", System.currentTimeMillis());
                UriIntentFactory.openUrl(context, adMode.getPath(), "main_webview");
            }
        }
    }

    /**
     * Takes the model and slot type from the ADView itself. Nothing happens if the view or its
     * model is missing.
     */
    public static void onAdViewClick(ADView adView) {
        if (adView == null) {
            return;
        }
        ADModel.Info adMode = adView.getAdMode();
        if (adMode != null) {
            String adType = adView.getAdType();
            onAdClick(adView.getContext(), adView, adMode, adType);
        }
    }

    /**
     * Unlike a click, closing records no id or time, so shouldShowAd still allows the ad next
     * time.
     */
    public static void hideAd(View adView, ADModel.Info adMode, String adType) {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
        if (adMode != null) {
            EventTracker.track("ad_close", adMode.getPosition(), adMode.getPath());
        }
    }

    public static void onAdViewClose(ADView adView) {
        if (adView == null) {
            return;
        }
        ADModel.Info adMode = adView.getAdMode();

        if (adMode != null) {
            String adType = adView.getAdType();
            hideAd(adView, adMode, adType);
        }
    }

    /**
     * 下载广告图片并缓存到本地
     *
     * @param context  上下文
     * @param imageUrl 图片URL
     * @return 本地文件路径，URL为空返回空字符串，下载失败返回null
     */
    public static String downloadAdImage(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return "";
        }
        // 确保缓存目录存在
        File cacheDir = FileUtils.getCacheSubDir(context, "ad/temp/");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        // 生成缓存文件名
        File file = getAdImageFile(context, imageUrl);
        // A file for the same URL, with its query string ignored, is reused without any network
        // request.
        if (file != null && file.exists()) {
            return file.getAbsolutePath();
        }

        HttpURLConnection connection = null;
        InputStream is = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            is = connection.getInputStream();
            // The input stream is opened before the status check, and error statuses make
            // HttpURLConnection throw there; the catch turns that into null. A 2xx status other
            // than 200 also ends in null.
            if (connection.getResponseCode() == 200) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.close();
                is.close();

                byte[] result = baos.toByteArray();

                Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                // Bytes that do not decode as an image write no file, so the ad stays unshowable.
                if (bitmap == null) {
                    return null;
                }

                file.createNewFile();
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                // The image is re-encoded as JPEG at quality 80 rather than saved as downloaded,
                // which matches the .jpg name from getAdImageFile.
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
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * 从本地存储获取广告信息
     *
     * @param context  上下文
     * @param adType   广告类型
     * @return 广告信息，如果不存在或不应该显示则返回null
     */
    public static ADModel.Info getAdInfo(Context context, String adType) {
        // This applies no baby filter. The JSON is parsed again because shouldShowAd returns only
        // a boolean.
        if (shouldShowAd(context, adType, null)) {
            String key = adType;
            String adJson = PreferenceStore.getInstance().getString(key, null);
            if (!TextUtils.isEmpty(adJson)) {
                ADModel.Info ad = Global.getGson().fromJson(adJson, ADModel.Info.class);
                if(ad != null && "ad_screen".equals(adType)){
                    // Fetching the splash counts as showing it: the stamp starts a new extension
                    // gap, so with extension 600 a repeat call returns null for ten minutes.
                    PreferenceStore.getInstance().putLong(adType + "_close_time", System.currentTimeMillis());
                }
                return ad;
            }
        }
        return null;
    }

    /**
     * Works like getAdInfo but filters by baby and stamps no splash time.
     */
    public static ADModel.Info getAdInfoForBaby(Context context, String adType, Long babyId) {
        if (shouldShowAd(context, adType, babyId)) {
            String key = adType;
            String adJson = PreferenceStore.getInstance().getString(key, null);
            if (!TextUtils.isEmpty(adJson)) {
                ADModel.Info ad = Global.getGson().fromJson(adJson, ADModel.Info.class);
                return ad;
            }
        }
        return null;
    }

    public static File getAdImageFile(Context context, String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return null;
        }
        // Dropping the query string lets "img.png?v=2" and "img.png?v=3" share one file. A URL
        // without '?' keeps its single element.
        String[] split = imageUrl.split("\\?");
        imageUrl = split[0];
        File cacheDir = FileUtils.getCacheDirectory(context);
        if(cacheDir == null){
            return null;
        }
        String md5 = StringFormatUtils.md5(imageUrl);
        File file = new File(cacheDir, "ad/temp/" + md5 + ".jpg");
        return file;
    }

    /**
     * Only existence is checked, so a file left from any earlier download counts as cached.
     */
    public static boolean isAdImageCached(Context context, String imageUrl){
        File file = getAdImageFile(context, imageUrl);
        return file != null && file.exists();
    }
}
