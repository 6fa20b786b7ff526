/*
 * Static helpers that pick, apply, download and load skins for the current baby through the
 * skin-support library. Theme id 0 stands for the built-in default, and DEFAULT_THEME_ID is folded
 * into 0 before loading; a positive id is loaded as a skin named by its decimal string.
 * SkinServerFactory calls record or clear a baby's chosen skin on the server. A skin missing on
 * the device is first downloaded with a fresh SkinDownloadHelper, whose completion callback loads
 * it only if it is still the current baby's theme. ownSkinMap is a static cache of skins by id,
 * filled from the own-skins list and from successful applies.
 */
package com.seltanex.soltefen.skin;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.server.factory.SkinServerFactory;
import com.seltanex.soltefen.server.model.Skin;
import com.seltanex.soltefen.server.model.SkinInfo;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;
import com.seltanex.soltefen.views.impl.activity.AppCompatBaseActivity;
import com.soltefen.thcommon.SharedPreferenceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.client.Response;

import skin.support.SkinCompatManager;
import skin.support.content.res.SkinCompatResources;

public class SkinUtils {
    /**
     * Callers compare this as a string, so a theme id of 8 matches it.
     */
    public static final String DEFAULT_THEME_ID = "8";
    public static final int THEME_SOLTEFEN_BEAR = 3;

    /**
     * Keyed by skin id; entries are added by checkOwnSkins and applyCustomSkin and are never
     * removed here.
     */
    public static HashMap<Long, Skin> ownSkinMap = new HashMap<>();

    /**
     * Reads a flag string from the active skin's resources; only the exact text "true" counts, so
     * any other value reads as false.
     */
    public static boolean isNowZoomHomeTab(){
        return "true".equals(SkinCompatResources.getInstance().getString(R.string.zoom_home_tab));
    }

    public static boolean isNowHideHomeTabText(){
        return "true".equals(SkinCompatResources.getInstance().getString(R.string.hide_home_tab_text));
    }

    /**
     * Both 0 and the DEFAULT_THEME_ID value 8 count as default; 8 matches through the string
     * comparison "8".equals("8").
     */
    public static boolean isDefaultTheme(long themeID){
        return themeID == 0 || DEFAULT_THEME_ID.equals(""+themeID);
    }

    /**
     * Positive ids go to the server as an apply; zero or negative ids discard the baby's current
     * custom skin, which returns to the default theme.
     */
    public static void applySoltefenSkin(Skin skin, SkinCompatManager.SkinLoaderListener listener) {
        if(skin.id > 0){
            applyCustomSkin(skin, listener);
        }else {
            discardCustomSkin(listener);
        }
    }

    public static void loadSoltefenSkin(long theme_id){
        loadSoltefenSkin(theme_id, null);
    }

    /**
     * Loads the skin with the given id or restores the default, then records the id on the current
     * baby; with no current baby only the look changes. The listener is passed only to loadSkin,
     * so restoring the default never calls it.
     */
    public static void loadSoltefenSkin(long theme_id, SkinCompatManager.SkinLoaderListener listener){
        if(theme_id > 0){
            SkinCompatManager.getInstance().loadSkin(String.valueOf(theme_id), listener);
        }else {
            SkinCompatManager.getInstance().restoreDefaultTheme();
        }
        if(BabyProvider.getInstance().getCurrentBaby() == null)
            return;
        BabyProvider.getInstance().getCurrentBaby().theme_id = theme_id;
    }

    /**
     * Refreshes the owned-skins list at most once per 259200000 ms (three days) and downloads any
     * owned skin not yet present. The timestamp is saved before the request, so a failed request
     * still waits out the full interval.
     */
    public static void checkOwnSkins(final ActivityBase context) {
        long now = System.currentTimeMillis();
        if(now - SharedPreferenceProvider.getInstance().getUserSPLong("LAST_CHECK_SKIN_TIME", 0) < 259200000L)
            return;
        SharedPreferenceProvider.getInstance().putUserSPLong("LAST_CHECK_SKIN_TIME", now);

        SkinServerFactory.getOwnSkins(new DataCallback<List<Skin>>() {
            @Override
            public void dataLoadSuccess(List<Skin> skins, Object... args) {
                if(skins == null)
                    return;

                List<Skin> needDownloadSkins = new ArrayList<>();
                // Every returned skin is cached, and those whose files are missing on the device
                // are gathered for download.
                for(int n=0; n<skins.size(); n++){
                    Skin temp = skins.get(n);
                    ownSkinMap.put(temp.id, temp);
                    if(!SkinCompatManager.getInstance().isSkinExists(""+temp.id)){
                        needDownloadSkins.add(temp);
                    }
                }

                if(needDownloadSkins.size() > 0) {
                    for(int n=0; n<needDownloadSkins.size(); n++){
                        final Skin temp = needDownloadSkins.get(n);
                        // A separate helper per skin, because each helper unregisters after its
                        // first matching completion.
                        SkinDownloadHelper skinDownloadHelper = new SkinDownloadHelper();
                        skinDownloadHelper.init();
                        skinDownloadHelper.startDownLoad(temp.link, String.valueOf(temp.id),
                                new SkinDownloadHelper.SkinDownloadCallback() {
                                    @Override
                                    public void onProgress(int progress) {
                                    }

                                    @Override
                                    public void onComplete() {
                                        // Loads only when the finished skin is the current baby's
                                        // chosen theme; other downloads stay on disk until
                                        // selected.
                                        if(BabyProvider.getInstance().getCurrentBaby() != null
                                                && temp.id == BabyProvider.getInstance().getCurrentBaby().theme_id) {
                                            loadSoltefenSkin(temp.id);
                                        }
                                    }

                                    @Override
                                    public void onError(String error) {
                                        LogForServer.e("皮肤下载失败", "ERROR:"+error);
                                    }
                                });
                    }
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
            }
        });
    }

    /**
     * Asks the server to set this skin for the current baby; only after the server accepts it is
     * the skin cached and loaded.
     */
    private static void applyCustomSkin(final Skin skin,final SkinCompatManager.SkinLoaderListener listener) {
        SkinServerFactory.applySkin(BabyProvider.getInstance().getCurrentBabyId(), skin.id
        , new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... args) {
                // Only HTTP 204 counts as success. Any other response or a failure changes nothing
                // and is reported to the listener as a failure.
                if(response.getStatus() == 204) {
                    ownSkinMap.put(skin.id, skin);
                    SkinUtils.loadSoltefenSkin(skin.id, listener);
                }else {
                    dataLoadFail();
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                if(listener != null)
                    listener.onFailed(null);
            }
        });
    }

    /**
     * Requires a current baby, since its theme_id is read directly. On success it restores the
     * default and calls onSuccess itself, because loadSoltefenSkin(0) never notifies a listener.
     */
    private static void discardCustomSkin(final SkinCompatManager.SkinLoaderListener listener) {
        SkinServerFactory.discardSkin(BabyProvider.getInstance().getCurrentBabyId()
        , BabyProvider.getInstance().getCurrentBaby().theme_id
        , new DataCallback<Response>() {
            @Override
            public void dataLoadSuccess(Response response, Object... args) {
                if(response.getStatus() == 204) {
                    SkinUtils.loadSoltefenSkin(0);
                    if(listener != null)
                        listener.onSuccess();
                }else {
                    dataLoadFail();
                }
            }

            @Override
            public void dataLoadFail(Object... args) {
                if(listener != null)
                    listener.onFailed(null);
            }
        });
    }

    /**
     * Switches a baby to a theme, downloading it first when needed. It returns without any
     * callback when the baby is unknown or already has this theme id.
     */
    public static void smartLoadATheme(final long babyID, final long theme_id, final ActivityBase base
    , final SkinCompatManager.SkinLoaderListener callback) {
        Baby baby = BabyProvider.getInstance().getBabyById(babyID);
        if(baby == null || baby.theme_id == theme_id)
            return;

        final long finalThemeID;
        // Maps the default id 8 to 0, so a request for theme 8 ends in restoring the default
        // theme.
        if(SkinUtils.DEFAULT_THEME_ID.equals(""+theme_id))
            finalThemeID = 0l;
        else
            finalThemeID = theme_id;

        // Set before any download starts. When babyID is the current baby, the download callback's
        // comparison sees this new choice, and a later switch makes that callback skip loading.
        baby.theme_id = finalThemeID;
        if(finalThemeID > 0L && !SkinCompatManager.getInstance().isSkinExists(""+finalThemeID)){
            // Looks up the download link in the full skin list; if the list is empty or lacks this
            // id, dataLoadFail reports onFailed(null).
            SkinServerFactory.getAllSkins(new DataCallback<SkinInfo>() {
                @Override
                public void dataLoadSuccess(SkinInfo skinInfo, Object... args) {
                    if(skinInfo != null && skinInfo.themes != null) {
                        for(final Skin skin : skinInfo.themes) {
                            if(skin.id == finalThemeID) {
                                SkinDownloadHelper skinDownloadHelper = new SkinDownloadHelper();
                                skinDownloadHelper.init();
                                skinDownloadHelper.startDownLoad(skin.link, String.valueOf(skin.id),
                                        new SkinDownloadHelper.SkinDownloadCallback() {
                                            @Override
                                            public void onProgress(int progress) {
                                            }

                                            @Override
                                            public void onComplete() {
                                                // Reads getCurrentBaby() without a null check, so a
                                                // current baby must exist when the download
                                                // completes.
                                                if(skin.id == BabyProvider.getInstance().getCurrentBaby().theme_id)
                                                    loadSoltefenSkin(skin.id, callback);
                                            }

                                            @Override
                                            public void onError(String error) {
                                                if(callback != null)
                                                    callback.onFailed(error);
                                            }
                                        });
                                // Returning here skips the dataLoadFail call below once a matching
                                // skin was found.
                                return;
                            }
                        }
                    }
                    dataLoadFail();
                }

                @Override
                public void dataLoadFail(Object... args) {
                    if(callback != null)
                        callback.onFailed(null);
                }
            });
        }else {
            loadSoltefenSkin(finalThemeID, callback);
        }
        // Runs on every path past the early return, before any download finishes, and ignores the
        // server's answer.
        SkinServerFactory.applySkin(babyID, finalThemeID, null);
    }

    /**
     * Downloads a theme ahead of time without loading it or touching any baby; the default and
     * themes already on the device need nothing, and results are ignored.
     */
    public static void preDownloadTheme(long theme_id, AppCompatBaseActivity activity) {
        final long finalThemeID;
        if(SkinUtils.DEFAULT_THEME_ID.equals(""+theme_id))
            finalThemeID = 0l;
        else
            finalThemeID = theme_id;

        if(finalThemeID > 0L && !SkinCompatManager.getInstance().isSkinExists(""+finalThemeID)){
            SkinServerFactory.getAllSkins(new DataCallback<SkinInfo>() {
                @Override
                public void dataLoadSuccess(SkinInfo skinInfo, Object... args) {
                    if(skinInfo != null && skinInfo.themes != null) {
                        for(final Skin skin : skinInfo.themes) {
                            if(skin.id == finalThemeID) {
                                SkinDownloadHelper skinDownloadHelper = new SkinDownloadHelper();
                                skinDownloadHelper.init();
                                skinDownloadHelper.startDownLoad(skin.link, String.valueOf(skin.id),
                                        new SkinDownloadHelper.SkinDownloadCallback() {
                                            @Override
                                            public void onProgress(int progress) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }

                                            @Override
                                            public void onError(String error) {
                                            }
                                        });
                                // Stops at the first matching id; when none matches nothing is
                                // reported, unlike smartLoadATheme, which calls onFailed.
                                break;
                            }
                        }
                    }
                }

                @Override
                public void dataLoadFail(Object... args) {
                }
            });
        }
    }
}
