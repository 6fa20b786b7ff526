/*
 * Stores JSON-serialized data in a key-value store and keeps a per-category, most-recent-first
 * sticker history. save2Cache serializes through ThreadHelper.runOnBG and writes the JSON into the
 * user-scoped store, and query reads that raw string back from the same scope. syncStickerHistory
 * reads, updates and rewrites an app-scoped list under a key built from the sticker's category,
 * running on the sticker scheduler.
 */
package com.seltanex.soltefen.views.album.beauty.cache;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;
import com.soltefen.th_base.thread.ThreadHelper;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.List;

import rx.Single;

public class APICache {

    public static void save2Cache(String key, Object data) {
        ThreadHelper.runOnBG(() -> {
            String json = Global.getGson().toJson(data);
            SoltefenKVProvider.getInstance().putUserKVString(key, json);
        });
    }

    public static void query(String key, final DataCallback<String> callback) {
        // The callback gets null when the key has no stored value, and a null callback means
        // nothing is read.
        if(callback != null)
            callback.dataLoadSuccess(SoltefenKVProvider.getInstance().getUserKVString(key, null));
    }

    public static void syncStickerHistory(BBResServerBean bean){
        if (bean == null)
            return;
        Single.just(bean)
                .map(sticker -> {
                    // A null category maps to an empty suffix, so all such stickers share the key
                    // "sticker_history_".
                    String category = bean.getCategory() == null ? "" : bean.getCategory();
                    final String KEY = "sticker_history_" + category;
                    String json = SoltefenKVProvider.getInstance().getAppKVString(KEY, null);
                    List<BBResServerBean> temp = null;
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            List<BBResServerBean> historyList = Global.getGson().fromJson(json, new TypeToken<List<BBResServerBean>>() {
                            }.getType());
                            // Only the first entry with the same FId is removed, and the break
                            // exits before the next iteration of the for-each loop over the list
                            // just changed.
                            for (BBResServerBean historySticker : historyList) {
                                if (historySticker.getFId() == bean.getFId()) {
                                    historyList.remove(historySticker);
                                    break;
                                }
                            }
                            // Keeps at most 11 older entries so that, after the new bean goes in
                            // front, the list holds at most 12; for example 15 stored entries
                            // become 11, then 12.
                            if (historyList.size() >= 11) {
                                temp = historyList.subList(0, 11);
                            } else {
                                temp = historyList;
                            }
                        }
                    } catch (Exception e) {}
                    if(temp == null) {
                        temp = new ArrayList<>();
                    }
                    temp.add(0, bean);
                    SoltefenKVProvider.getInstance().putAppKVString(KEY, Global.getGson().toJson(temp));
                    return null;
                })
                .subscribeOn(ThreadExecutorHelper.stickerSchedulers())
                .subscribe();
    }
}
