/*
 * Switches the app's look between downloaded skins and the default theme through
 * SkinCompatManager, keeps the current baby's theme_id in step, and tells the server about applies
 * and discards through SkinServerFactory. A skin is addressed by its decimal id string;
 * smartLoadATheme and preDownloadTheme turn DEFAULT_THEME_ID into 0, which loadSoltefenSkin treats
 * as the default theme. Skins that are not installed are fetched with a fresh SkinDownloadHelper
 * per skin, and a finished download is applied only if the current baby still has that theme.
 * ownSkinMap is a static cache shared by all callers, filled by checkOwnSkins and applyCustomSkin.
 */
package com.seltanex.soltefen.views.baby.skin.helper;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.SkinServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.ResponseBody;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinUtils {

    /**
     * Compared against a theme id's decimal text, so a theme id of 8 is handled like 0.
     */
    public static final String DEFAULT_THEME_ID = "8";
    /* Timehut小熊皮肤 */
    public static final int THEME_SOLTEFEN_BEAR = 3;

    /**
     * Skin id to Skin; nothing here removes entries, checkOwnSkins adds every skin the server
     * lists and applyCustomSkin adds a skin after a successful apply.
     */
    public static HashMap<Long, Skin> ownSkinMap = new HashMap<>();

    public static boolean isNowZoomHomeTab() {
        // Reads a flag string from the active skin's resources; only the exact text "true" turns
        // it on, any other text counts as off.
        return "true".equals(SkinCompatResources.getInstance().getString(R.string.zoom_home_tab));
    }

    public static boolean isNowHideHomeTabText() {
        return "true".equals(SkinCompatResources.getInstance().getString(R.string.hide_home_tab_text));
    }

    public static boolean isDefaultTheme(long themeId) {
        // Example: 0 and 8 give true, since "" + 8 is "8"; 3 gives false.
        return themeId == 0 || SkinUtils.DEFAULT_THEME_ID.equals("" + themeId);
    }

    public static void applySoltefenSkin(Skin skin, SkinCompatManager.SkinLoaderListener listener) {
        // Any id of 0 or below is handled as leaving the custom skin.
        if (skin.id > 0) applyCustomSkin(skin, listener);
        else discardCustomSkin(listener);
    }

    public static void loadSoltefenSkin(long theme_id) {
        loadSoltefenSkin(theme_id, null);
    }

    public static void loadSoltefenSkin(long theme_id, SkinCompatManager.SkinLoaderListener listener) {
        //加载皮肤
        if(theme_id > 0) SkinCompatManager.getInstance().loadSkin(String.valueOf(theme_id), listener);
        else SkinCompatManager.getInstance().restoreDefaultTheme();

        //用户切换皮肤
        if (BabyProvider.getInstance().getCurrentBaby() == null)
            return;
        // The id is recorded on the current baby after the load starts, and only when a current
        // baby exists.
        BabyProvider.getInstance().getCurrentBaby().theme_id = theme_id;
    }

    //同步皮肤
    public static void checkOwnSkins(ActivityBase base) {

        // Throttles the sync to once per 72 hours, that is 72 × 60 × 60 × 1000 = 259,200,000 ms
        // since the stored time; a missing key reads as 0, so the first call goes ahead.
        long lastCheckTime = SoltefenKVProvider.getInstance().getUserKVLong("LAST_CHECK_SKIN_TIME", 0L);
        long ts;
        if ((ts = System.currentTimeMillis()) - lastCheckTime < 72 * 60 * 60 * 1000L /* 72H不检查 */) {
            return;
        }
        // The new time is stored before the request, so a failed or empty response still postpones
        // the next check by 72 hours.
        SoltefenKVProvider.getInstance().putUserKVLong("LAST_CHECK_SKIN_TIME", ts);

        SkinServerFactory.getOwnSkins(new THDataCallback<List<Skin>>() {
            @Override
            public void dataLoadSuccess(int REQUEST_CODE, List<Skin> skins) {

                if (skins == null) return;

                //需要下载的皮肤列表
                List<Skin> needDownLoadSkins = new ArrayList<>();

                for (int i = 0; i < skins.size(); i++) {
                    Skin skin = skins.get(i);
                    // Every listed skin is cached, installed or not.
                    ownSkinMap.put(skin.id, skin);

                    //查询皮肤库里是否有对应的皮肤，没有的话就会加入到下载列表
                    if (!SkinCompatManager.getInstance().isSkinExists(String.valueOf(skin.id))) {
                        needDownLoadSkins.add(skin);
                    }
                }

                //开始下载
                if(needDownLoadSkins.size() > 0) {
                    for (int i=0; i<needDownLoadSkins.size(); i++) {
                        Skin temp = needDownLoadSkins.get(i);

                        // Each missing skin gets its own helper, so each download has its own
                        // receiver and task table.
                        SkinDownloadHelper helper = new SkinDownloadHelper();
                        helper.init();
                        helper.startDownLoad(temp.link, String.valueOf(temp.id), new SkinDownloadHelper.SkinDownloadCallback() {
                            @Override
                            public void onProgress(int percent) {

                            }

                            @Override
                            public void onError(String reason) {
                                LogForServer.e("皮肤下载失败", "ERROR:" + reason);
                            }

                            @Override
                            public void onComplete() {
                                //下载完成后检查用户当前的皮肤，如果是这个的话就直接应用
                                if (BabyProvider.getInstance().getCurrentBaby() != null
                                        && temp.id == BabyProvider.getInstance().getCurrentBaby().theme_id) {
                                    SkinUtils.loadSoltefenSkin(temp.id);
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void dataLoadFail(int REQUEST_CODE, ServerError error) {
            }
        });
    }

    //应用皮肤
    private static void applyCustomSkin(final Skin skin, final SkinCompatManager.SkinLoaderListener listener) {
        // Asks the server to apply the skin for the current baby; the local load happens only
        // after the server answers.
        SkinServerFactory.applySkin(BabyProvider.getInstance().getCurrentBabyId(), skin.id, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int REQUEST_CODE, ResponseBody object) {
                // Only a 204 response counts as success. On any other code, nothing is applied and
                // the listener is told of the failure.
                if (REQUEST_CODE == 204) {
                    // Cached before the local load starts, so the map already holds the skin when
                    // the listener hears of the load.
                    ownSkinMap.put(skin.id, skin);
                    loadSoltefenSkin(skin.id, listener);
                } else {
                    dataLoadFail(REQUEST_CODE, null);
                }
            }

            @Override
            public void dataLoadFail(int REQUEST_CODE, ServerError error) {
                LogHelper.e("H5c", "FAILED");
                if (listener != null) {
                    // The listener gets null in place of a message, both on a real failure and
                    // when a non-204 reply is routed here.
                    listener.onFailed(null);
                }
            }
        });
    }

    //取消皮肤
    private static void discardCustomSkin(final SkinCompatManager.SkinLoaderListener listener) {
        // Tells the server to drop the current baby's present theme_id, which has to happen before
        // loadSoltefenSkin resets that id to 0.
        SkinServerFactory.discardSkin(BabyProvider.getInstance().getCurrentBabyId(), BabyProvider.getInstance().getCurrentBaby().theme_id, new THDataCallback<ResponseBody>() {
            @Override
            public void dataLoadSuccess(int REQUEST_CODE, ResponseBody object) {
                if (REQUEST_CODE == 204) {
                    // Restores the default theme and sets the current baby's theme_id to 0 before
                    // the listener is told.
                    loadSoltefenSkin(0);

                    if (listener != null) {
                        listener.onSuccess();
                    }
                }
            }

            @Override
            public void dataLoadFail(int REQUEST_CODE, ServerError error) {
                if (listener != null) {
                    listener.onFailed(null);
                }
            }
        });
    }

    /**
     * 智能应用某个皮肤
     * * 如果皮肤不存在会自动下载再应用
     */
    public static void smartLoadATheme(final long babyId, final long theme_id, final ActivityBase base, final SkinCompatManager.SkinLoaderListener callback) {
        // Nothing happens for an unknown baby or when the baby already has this theme.
        final Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if (baby == null || baby.theme_id == theme_id) {
            return;
        }

        //先假设theme_id是有效的，因为拿getAllSkins()取还得for循环比对
        long t_id = theme_id;
        // DEFAULT_THEME_ID maps to 0: 8 becomes 0 and takes the restore-default branch below.
        if (SkinUtils.DEFAULT_THEME_ID.equals("" + theme_id)) {
            t_id = 0;
        }
        // Set at once, before any download, so if this baby is current the completion check below
        // compares against this new value.
        baby.theme_id = t_id;

        // Only a positive id whose skin is not installed needs the catalog and a download; every
        // other id is loaded right away.
        if (t_id > 0 && !SkinCompatManager.getInstance().isSkinExists("" + t_id)) {
            final long finalThemeId = t_id;
            SkinServerFactory.getAllSkins(new THDataCallback<SkinInfo>() {
                @Override
                public void dataLoadSuccess(int REQUEST_CODE, SkinInfo object) {
                    if (object != null && object.themes != null) {
                        for (final Skin skin : object.themes) {
                            // Only the first catalog entry with this id is downloaded; the break
                            // below stops the search.
                            if (skin.id == finalThemeId) {
                                SkinDownloadHelper helper = new SkinDownloadHelper();
                                helper.init();
                                helper.startDownLoad(skin.link, String.valueOf(skin.id), new SkinDownloadHelper.SkinDownloadCallback() {
                                    @Override
                                    public void onProgress(int percent) {

                                    }

                                    @Override
                                    public void onError(String reason) {
                                        //下载失败也很正常，没有网啊什么的
                                    }

                                    @Override
                                    public void onComplete() {
                                        //下载完成后检查当前皮肤是否有变化，如果没有的话就应用
                                        if (BabyProvider.getInstance().getCurrentBaby() != null
                                                && skin.id == BabyProvider.getInstance().getCurrentBaby().theme_id) {
                                            // Applied only if the current baby still has this
                                            // theme when the download ends, so a theme chosen
                                            // meanwhile is kept.
                                            loadSoltefenSkin(skin.id, callback);
                                        }
                                    }
                                });

                                break;
                            }
                        }
                    }
                }

                @Override
                public void dataLoadFail(int REQUEST_CODE, ServerError error) {
                    //下载失败也很正常，没有网啊什么的
                }
            });

        } else {
            loadSoltefenSkin(t_id, callback);
        }

        //应用皮肤不需要等待皮肤下载
        SkinServerFactory.applySkin(babyId, t_id, null);
    }

    /**
     * Downloads a positive theme's skin package if it is not installed, using the same catalog
     * lookup as smartLoadATheme, but applies nothing and changes no baby's theme; all three
     * download callbacks are empty.
     */
    public static void preDownloadTheme(long theme_id) {

        // 8 becomes 0 here, and 0 skips the download.
        if (SkinUtils.DEFAULT_THEME_ID.equals("" + theme_id)) {
            theme_id = 0;
        }

        //检查皮肤是否存在
        if (theme_id > 0 && !SkinCompatManager.getInstance().isSkinExists("" + theme_id)) {

            final long finalThemeId = theme_id;
            SkinServerFactory.getAllSkins(new THDataCallback<SkinInfo>() {
                @Override
                public void dataLoadSuccess(int REQUEST_CODE, SkinInfo object) {
                    if (object != null && object.themes != null) {
                        for (final Skin skin : object.themes) {
                            // Only the first matching entry is downloaded.
                            if (skin.id == finalThemeId) {
                                SkinDownloadHelper helper = new SkinDownloadHelper();
                                helper.init();
                                helper.startDownLoad(skin.link, String.valueOf(skin.id), new SkinDownloadHelper.SkinDownloadCallback() {
                                    @Override
                                    public void onProgress(int percent) {

                                    }

                                    @Override
                                    public void onError(String reason) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });

                                break;
                            }
                        }
                    }
                }

                @Override
                public void dataLoadFail(int REQUEST_CODE, ServerError error) {
                    //下载失败也很正常，没有网啊什么的
                }
            });
        }
    }
}
