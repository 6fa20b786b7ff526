/*
 * Syncs image-edit materials (fonts, stickers, bubbles, frames and copy) from the server into a
 * local folder and the fodder database through a process-wide singleton. The public
 * loadDataFromServer starts a sync at most once every three days, resuming from a since marker
 * saved per language in the "image_edit" preferences. Each page returned to the shared callback
 * has its items parsed, missing files downloaded and rows written. While the server reports more
 * pages, reLoad requests the next since. The last page or a failure saves the marker and sets the
 * status to complete. init must run first to set the context, storage folder and language.
 */
package com.seltanex.soltefen.views.ImageEdit;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.models.FodderBean;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.FodderDBA;
import com.seltanex.soltefen.repository.server.factory.FodderServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageEdit.bean.FodderEntity;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.ImageEdit.utils.L;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import velvenor.freedom.os.io.IOHelper;

public class GetFodderTask {
    /**
     * These are the values of the "status" int in the "image_edit" preferences: uncomplete while a
     * sync runs, complete after its last page or a failure.
     */
    public static final int TAG_STATUS_UNCOMPLETE = 0;
    public static final int TAG_STATUS_COMPLETE = 1;

    /**
     * The listener is held softly, so getOnFodderCallback returns null if it was never set or has
     * been cleared.
     */
    private SoftReference<OnFodderCallback> sOnFodderCallback;

    private Application context;
    private String rootPath;
    // 最后一页的标记
    private String currentSince;

    private boolean hasStart= false;//每次app启动的时候，只需要从服务拉取一次

    /**
     * Holds the device locale's language code, captured once; it is also the preferences key under
     * which that language's since marker is saved.
     */
    private String localLanguage;

    private OnFodderCallback getOnFodderCallback() {
        if (sOnFodderCallback != null) {
            return sOnFodderCallback.get();
        }
        return null;
    }

    /**
     * The instance is created only when getInstance first touches this holder, and JVM class
     * initialization makes that thread-safe.
     */
    private static class SingalTon {
        public static GetFodderTask instance = new GetFodderTask();
    }

    public static GetFodderTask getInstance() {
        return SingalTon.instance;
    }

    public interface OnFodderCallback {
        void success();

        void failure();
    }

    /**
     * Every request shares this handler. A null entity neither continues nor reports, so no
     * listener method fires for it.
     */
    private THDataCallback<FodderEntity> callback = new THDataCallback<FodderEntity>() {
        @Override
        public void dataLoadSuccess(int total, FodderEntity fodderEntity) {
            L.e("下载素材成功!");
            L.e("fodderEntity.isNext : " + (fodderEntity != null && fodderEntity.isNext()));
            L.e("FodderEntity.getNext_since() : " + (fodderEntity != null ? fodderEntity.getNext_since() : ""));
            processDownloadFodder(fodderEntity);

            if (fodderEntity != null) {
                if (fodderEntity.isNext()) {
                    // Keeping it in currentSince means that a failure on the next page saves this
                    // point as the resume marker.
                    currentSince = "" + fodderEntity.getNext_since();
                    reLoad(currentSince);
                } else {
                    // The last page's next_since becomes the starting point of the next sync for
                    // this language.
                    refreshSince("" + fodderEntity.getNext_since());//标记一下
                    if (getOnFodderCallback() != null) {
                        getOnFodderCallback().success();
                    }
                }
            }
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            // Saves the since of the last page requested, so the next sync resumes from
            // there.
            refreshSince(currentSince);//标记一下
            if (getOnFodderCallback() != null) {
                getOnFodderCallback().failure();
            }
            if (error != null) {
                LogForServer.e("素材下载状态 : ", "失败:" + error.error);
            }
        }
    };

    private GetFodderTask() {

    }


    /**
     * Both overloads return this for chaining, e.g. getInstance().init().loadDataFromServer(). The
     * no-argument form keeps any listener registered earlier.
     */
    public GetFodderTask init() {
        initEnvrionment(null);
        return this;
    }

    public GetFodderTask init(OnFodderCallback onFodderCallback) {
        initEnvrionment(onFodderCallback);
        return this;
    }

    /**
     * Each step runs only while its value is unset, so repeated calls do little. rootPath stays
     * empty without write permission and is retried on a later call.
     */
    private void initEnvrionment(OnFodderCallback onFodderCallback) {
        if (context == null) {
            context = SolteFenApplication.getInstance();
        }

        if (onFodderCallback != null) {
            sOnFodderCallback = new SoftReference<>(onFodderCallback);
        }

        if (TextUtils.isEmpty(rootPath) && permissionCheck()) {
            rootPath = IOHelper.getFolderByName(context.getPackageName(), "ImageEditFodder");
            // A .nomedia file in the folder tells Android's media scanner not to index the
            // downloaded materials.
            File nomediaFile = new File(rootPath, ".nomedia");
            if (!nomediaFile.exists()) {
                if (nomediaFile.getParentFile() != null && !nomediaFile.getParentFile().exists()) {
                    nomediaFile.getParentFile().mkdirs();
                }
                try {
                    nomediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (TextUtils.isEmpty(localLanguage)) {
            localLanguage = context.getResources().getConfiguration().locale.getLanguage();
        }
    }

    private boolean permissionCheck() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * This page request is used by reLoad. An empty since becomes "0", and hasStart blocks a
     * second request until reLoad clears it.
     */
    private void loadDataFromServer(String since) {
    	if (!NetworkUtils.isNetAvailable()) {
    		return;
		}
        if (!hasStart) {
            currentSince = TextUtils.isEmpty(since) ? "0" : since;
            FodderServerFactory.getFoddersFromServer(currentSince, callback);
            hasStart = true;
        }
    }

    /**
     * The check is skipped without network, or when the stored attempt time is under 3 * 86400000
     * ms = 259,200,000 ms (three days) old. Otherwise the current time is saved before fetching,
     * so a failed sync also waits three days.
     */
    public void loadDataFromServer() {
    	if (!NetworkUtils.isNetAvailable()) {
    		return;
		}
    	long currentTime = System.currentTimeMillis();
    	// 三天内只检查一次
    	if (currentTime - SharedPreferenceProvider.getInstance().getUserSPLong("LAST_UPDATE_FODDER_TIME",0) < 3 * 86400000L) {
			return;
		}else {
			SharedPreferenceProvider.getInstance().putUserSPLong("LAST_UPDATE_FODDER_TIME", currentTime);
		}
        if (!hasStart) {
            // The sync resumes from the saved marker, or from "0" after a language change has
            // wiped local data.
            currentSince = getLastSince();
            FodderServerFactory.getFoddersFromServer(currentSince, callback);
            // The status stays uncomplete until refreshSince sets it to complete.
            context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).edit().putInt("status", GetFodderTask.TAG_STATUS_UNCOMPLETE).apply();
            hasStart = true;
        }
    }

    /**
     * Clearing the start flag lets the private overload send a request for the given since.
     */
    public void reLoad(String since) {
        hasStart = false;
        loadDataFromServer(since);
    }

    /**
     * The call returns at once. Parsing, folder creation, downloads and database writes run in a
     * Runnable handed to ThreadHelper.runOnPrimeThread.
     */
    public void processDownloadFodder(final FodderEntity fodderEntity) {
        if (fodderEntity == null) return;
        ThreadHelper.runOnPrimeThread(new Runnable() {
            @Override
            public void run() {
                List<FodderBean> lastDatas = new ArrayList<>();
                List<FodderEntity.ListBean> listBeen = fodderEntity.getList();
                if (listBeen == null || listBeen.size() <= 0) {
                    return;
                }
                FodderBean bean = null;
                for (FodderEntity.ListBean listBean : listBeen) {
                    bean = processBean(listBean);//解析了数据
                    lastDatas.add(bean);//新增和更新
                }
            }
        });
    }

    /**
     * Maps one server item to a FodderBean, builds its local paths, downloads missing files and
     * stores it with FodderDBA.addFodder. It returns null for a null item or an empty type.
     * Example: a sticker in packet "p1" with image_url ".../a.png" gets category 2, folder
     * rootPath + "/sticker/p1" and localpath "/sticker/p1/a.png".
     */
    private FodderBean processBean(FodderEntity.ListBean listBean) {
        if (listBean == null || TextUtils.isEmpty(listBean.getType())) return null;

        FodderBean itemBean = new FodderBean();
        itemBean.id = listBean.getId();
        itemBean.type = listBean.getType();
        itemBean.packet = TextUtils.isEmpty(listBean.getPacket()) ? "" : listBean.getPacket();
        itemBean.active = listBean.isActive();
        itemBean.vip = listBean.isVip();
        itemBean.image_url = listBean.getImage_url();
        itemBean.thumb_url = listBean.getThumb_url();
        // The info object is stored as its JSON string.
        itemBean.info = listBean.getInfo() == null ? null : new Gson().toJson(listBean.getInfo());
        itemBean.content = TextUtils.isEmpty(listBean.getContent()) ? "" : listBean.getContent();
        itemBean.attachment_url = TextUtils.isEmpty(listBean.getAttachment_url()) ? "" : listBean.getAttachment_url();
        itemBean.created_at = listBean.getCreated_at().getTime();
        itemBean.updated_at = listBean.getUpdated_at().getTime();
        StringBuilder tempsb = new StringBuilder();// 本地文件夹目录的拼接

        String packet = itemBean.packet;
        String image_url = itemBean.image_url;
        String thumb_url = itemBean.thumb_url;
        String name = "";
        String thumbName = "";
        if (!TextUtils.isEmpty(image_url)) {
            // The file name is the URL's last path segment. A URL with no '/' yields the whole
            // string, because lastIndexOf returns -1.
            name = image_url.substring(image_url.lastIndexOf('/') + 1);
            itemBean.name = name;
        }

        if (!TextUtils.isEmpty(thumb_url)) {
            thumbName = thumb_url.substring(thumb_url.lastIndexOf('/') + 1);
        }

        // A type not listed here adds no folder segment and leaves category unset.
        switch (listBean.getType()) {
            case "font":// category = 7
                tempsb.append("/");
                tempsb.append("font");
                itemBean.category = 7;
                break;
            case "sticker":// category = 2
                tempsb.append("/");
                tempsb.append("sticker");
                itemBean.category = 2;
                // A sticker also saves its packet as the latest sticker name in the app
                // preferences.
                SharedPreferenceProvider.getInstance().putAppSPString("NEW_STICKER_NAME",itemBean.packet);
                break;
            case "bubble":// category = 3
                tempsb.append("/");
                tempsb.append("bubble");
                itemBean.category = 3;
                break;
            case "frame":// category = 4
                tempsb.append("/");
                tempsb.append("frame");
                itemBean.category = 4;
                break;
            case "copy":// category = 6
                tempsb.append("/");
                tempsb.append("copy");
                itemBean.category = 6;
                break;
        }

        // 拼接出所有的名字
        if (!TextUtils.isEmpty(packet)) {
            tempsb.append("/");
            tempsb.append(packet);
        }

        File markFolder = new File(rootPath + tempsb.toString());
        if (!markFolder.exists()) {
            markFolder.mkdirs();
        }

        String localpath = tempsb.toString() + "/" + name;// 列表的图片 使用的是image_url 当前文件夹的地址
        String localThumpath = tempsb.toString() + "/" + thumbName;//  thumb_url

        // The attachment's last segment is appended directly to localpath. For example,
        // "/font/p1/b.png" plus "x.ttf" gives "/font/p1/b.pngx.ttf".
        if ("font".equals(listBean.getType()) && !TextUtils.isEmpty(itemBean.attachment_url)) {
            String fontFormat = itemBean.attachment_url.substring(itemBean.attachment_url.lastIndexOf('/') + 1);
            itemBean.localpath = localpath + fontFormat;
        } else {
            itemBean.localpath = localpath;
        }
        itemBean.localthumbpath = localThumpath;

        // Files are downloaded only when a rootPath exists and the file is not already there. The
        // database row with the relative paths is written either way.
        if (!TextUtils.isEmpty(rootPath)) {
            if (!TextUtils.isEmpty(image_url) && !new File(rootPath + localpath).exists()) {
                DrawableUtils.downloadBitmap(image_url, rootPath + localpath);
            }
            if (!TextUtils.isEmpty(thumb_url) && !new File(rootPath + localThumpath).exists()) {
                DrawableUtils.downloadBitmap(thumb_url, rootPath + localThumpath);
            }
        }
        FodderDBA.getInstance().addFodder(itemBean);
        return itemBean;
    }

    /**
     * Compares the language saved by the last refreshSince (default "zh") with the current one. On
     * a mismatch every stored fodder row is deleted and "0" is returned. Otherwise it returns the
     * since saved under the language key.
     */
    private String getLastSince() {
        String tempLastLanguage = context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).getString("last_lang", "zh");
        String since = "0";
        if (TextUtils.isEmpty(tempLastLanguage) || !localLanguage.equals(tempLastLanguage)) {
            FodderDBA.getInstance().deleteAllData();
        }else {
            since = context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).getString(localLanguage, "0");
        }
        return since;
    }

    /**
     * The language, its since and the complete status are written in three separate apply() edits.
     */
    private void refreshSince(String since) {
        context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).edit().putString("last_lang", localLanguage).apply();
        context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).edit().putString(localLanguage, since).apply();
        context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).edit().putInt("status", GetFodderTask.TAG_STATUS_COMPLETE).apply();
    }

    /**
     * Returns true unless a sync has started and has not yet reached its last page or failed. A
     * missing key counts as complete.
     */
    public boolean hasCompleted() {
    	int status = context.getSharedPreferences("image_edit", Context.MODE_PRIVATE).getInt("status", GetFodderTask.TAG_STATUS_COMPLETE);
        return status == GetFodderTask.TAG_STATUS_COMPLETE;
    }

}
