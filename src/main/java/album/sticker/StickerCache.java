/*
 * Persists objects as JSON strings in the preference store under caller-given keys, and keeps a
 * newest-first history of sticker resources for each category. The save methods serialize with the
 * app-wide Gson, either directly or on a background thread. loadFromCache passes the stored string
 * to an event logger. updateStickerHistory runs its read, deduplicate-by-FId, trim, prepend and
 * write steps on a scheduler thread.
 */
package album.sticker;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.soltefen.th_base.thread.ThreadHelper;

import app.support.EventLogger;

import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Single;
import rx.functions.Func1;

import schedulers.ThreadPools;

public abstract class StickerCache {
    public static void saveToCache(Object obj, String key) {
        String stickerJsonStr = Global.getGson().toJson(obj);
        PreferenceStore.getInstance().putString(key, stickerJsonStr);
    }

    public static void loadFromCache(String key, EventLogger eventLogger) {
        // With no logger there is nothing to receive the value, so the store is not read; a
        // missing key is logged as null.
        if(eventLogger == null) return;

        String jsonResultStr = PreferenceStore.getInstance().getString(key, null);
        eventLogger.logEvent(jsonResultStr);
    }

    public static void saveToCacheAsync(final String key, final Object obj) {
        ThreadHelper.runOnBG(() -> saveToCache(obj, key));
    }

    public static void updateStickerHistory(BBResServerBean resBean) {
        if (resBean == null) {
            return;
        }
        Single.just(resBean)
                .map(new Func1<BBResServerBean, Object>() {
                    @Override
                    public Object call(BBResServerBean newRes) {
                        String category = resBean.getCategory();
                        // A null category gives the bare prefix as the key, so all resources
                        // without a category share one history.
                        String historyKey = "sticker_history_" + (category == null ? "" : category);
                        String historyStickerJsonStr = PreferenceStore.getInstance().readString(historyKey, null);

                        List<BBResServerBean> stickerCacheList = null;

                        if (!TextUtils.isEmpty(historyStickerJsonStr)) {
                            try {
                                stickerCacheList = Global.getGson().fromJson(historyStickerJsonStr, new TypeToken<List<BBResServerBean>>() {
                                }.getType());

                                // remove duplication
                                Iterator<BBResServerBean> itr = stickerCacheList.iterator();
                                while (itr.hasNext()) {
                                    BBResServerBean tmpRes = itr.next();
                                    // Only the first entry with a matching FId is removed, because
                                    // the break ends the scan; a stored list holding that FId
                                    // twice keeps the later copy.
                                    if (tmpRes.getFId() == newRes.getFId()) {
                                        itr.remove();
                                        break;
                                    }
                                }

                                // keep only the first 11 entries
                                stickerCacheList = stickerCacheList.subList(0, 11);

                            } catch (Exception e) {
                            }
                        }

                        // If parsing failed, the list is still null here and a fresh one is
                        // started; if a later step threw, the list already assigned is kept.
                        if (stickerCacheList == null) {
                            stickerCacheList = new ArrayList<>();
                        }
                        // Prepending after the cap of 11 leaves at most 12 stored entries: with 12
                        // stored and no FId match, subList keeps 11 and the new entry makes 12.
                        stickerCacheList.add(0, newRes);
                        PreferenceStore.getInstance().saveString(historyKey, Global.getGson().toJson(stickerCacheList));

                        return null;
                    }
                })
                .subscribeOn(ThreadPools.stickerScheduler())
                .subscribe();
    }
}
