/*
 * Keeps the catalog of attack props (Biu items) in a static map keyed by type, persisted as JSON
 * in the app key-value store under KEY_ATTACK_PROPS, together with click statistics and the
 * current default prop. getAttackList fills the map from the store on first use.
 * loadPropFromServer asks the server for a fresh list at most every six hours, and downloadProps
 * carries click stats over, caches each icon and caption image as a file, then swaps the map
 * contents in one locked step. Selection changes go through setSelect, which persists them, or
 * setDefault, which posts a DefaultPropUpdateEvent.
 */
package com.seltanex.soltefen.views.im.views.attack;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.ImageEdit.utils.DrawableUtils;
import com.seltanex.soltefen.views.im.views.attack.event.DefaultPropUpdateEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.soltefen.thcommon.thread.ThreadHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import velvenor.freedom.os.io.IOHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.schedulers.Schedulers;

public class AttackPropHelper {

    /**
     * Restores the last chosen prop type and starts with a bundled kiss prop as default, so a prop
     * exists before any list is loaded.
     */
    private AttackPropHelper() {
        lastSelectKey = SoltefenKVProvider.getInstance().getAppKVString(KEY_LAST_SELECT_ATTACK_PROPS, "");
        defaultBiu = new Biu("kiss","么么哒",
                BitmapFactory.decodeResource(ResourceUtils.res, R.drawable.icon_prop_kiss),
                BitmapFactory.decodeResource(ResourceUtils.res,R.drawable.text_prop_kiss));

        getFileDir();
    }

    /**
     * The holder class creates the single instance on first call, and the JVM's class
     * initialization makes that creation thread safe.
     */
    public static AttackPropHelper getInstance() {
        return AttackPropHelper.SingleTon.instance;
    }

    /**
     * Keyed by Biu.type, so a later entry with the same type replaces the earlier one.
     */
    public static HashMap<String, Biu> propMap = new HashMap<>();
    private static String lastSelectKey = "";

    public static final String KEY_ATTACK_PROPS = "key_attack_props";
    public static final String KEY_LAST_SELECT_ATTACK_PROPS = "KEY_LAST_SELECT_ATTACK_PROPS";
    public static Biu defaultBiu;

    /**
     * Updates the stats in place and rewrites the whole map as JSON so the stored list matches the
     * map. Unknown keys are ignored.
     */
    public synchronized void onClickBiu(String key) {
        if (propMap == null) {
            return;
        }
        Biu biu = propMap.get(key);
        if (biu == null) {
            return;
        }
        biu.lastClickTime = System.currentTimeMillis();
        biu.clickCount++;

        SoltefenKVProvider.getInstance().putAppKVString(KEY_ATTACK_PROPS, Global.getGson().toJson(propMap.values()));
    }

    private static final int MAX_COMMON_PROP = 3;
    /**
     * Returns up to MAX_COMMON_PROP props clicked at least once, most clicked first. It returns
     * null when no list is available and an empty list when nothing has been clicked.
     */
    public List<Biu> getCommonAttackList() {
        List<Biu> allList = getAttackList();
        if (CollectionUtils.isEmpty(allList)) {
            return null;
        }
        List<Biu> sortedList = new ArrayList<>();
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).clickCount > 0) {
                sortedList.add(allList.get(i));
            }
        }
        Collections.sort(sortedList, new Comparator<Biu>() {
            @Override
            public int compare(Biu o1, Biu o2) {
                if (o1.clickCount > o2.clickCount) {
                    return -1;
                }
                if (o1.clickCount == o2.clickCount) {
                    // Ties go to the more recent click: counts 5 and 5 with lastClickTime 100 and
                    // 200 put the 200 entry first. This comparator never returns 0.
                    return o1.lastClickTime <= o2.lastClickTime ? 1 : -1;
                }
                return 1;
            }
        });
        int count = Math.min(MAX_COMMON_PROP, sortedList.size());
        List<Biu> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            result.add(sortedList.get(i));
        }
        return result;
    }

    /**
     * On first use it parses the stored JSON into the map and picks the default: the entry whose
     * type matches lastSelectKey, or, when no selection was saved, the entry flagged default.
     * Later calls copy the map values. Either way the result is sorted by order. It returns null
     * when nothing is stored or parsing fails.
     */
    public synchronized List<Biu> getAttackList() {
        List<Biu> list = null;
        if (propMap.isEmpty()) {
            String defaultJson = SoltefenKVProvider.getInstance().getAppKVString(KEY_ATTACK_PROPS, "");
            if (StringUtils.isNotEmpty(defaultJson)) {
                try {
                    // icon and text are transient, so entries read back here have no bitmaps until
                    // downloadProps loads them again.
                    list = Global.getGson().fromJson(defaultJson, new TypeToken<List<Biu>>() {
                    }.getType());
                    for (Biu biu : list) {
                        propMap.put(biu.type, biu);
                        if (TextUtils.isEmpty(lastSelectKey)) {
                            if (biu.isDefault) {
                                setDefault(biu);
                            }
                        } else {
                            if (lastSelectKey.equals(biu.type)) {
                                setDefault(biu);
                            }
                        }
                    }
                    Collections.sort(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            list = new ArrayList<>(propMap.values());
            Collections.sort(list);
        }
        return list;
    }

    public void loadPropFromServer() {
        long lastRequestTime = SoltefenKVProvider.getInstance().getAppKVLong("LATEST_REQUEST_BUI_TIME", 0L);
        // 6 * 3600 * 1000 = 21,600,000 ms, which is six hours. Inside that window the cached list
        // is processed again instead of asking the server.
        if (System.currentTimeMillis() - lastRequestTime < 6 * 3600 * 1000) {
            downloadProps(getAttackList());
            return;
        }
        // The time is saved before the request, so a failed request also waits out the six hours.
        SoltefenKVProvider.getInstance().putAppKVLong("LATEST_REQUEST_BUI_TIME", System.currentTimeMillis());
        NormalServerFactory.getBiuPropList(new THDataCallback<List<Biu>>() {
            @Override
            public void dataLoadSuccess(int code, List<Biu> data) {
                getFileDir();
                downloadProps(data);
            }

            @Override
            public void dataLoadFail(int code, ServerError error) {
                THToast.debugShow("素材获取失败");
                // On failure the cached list still gets its images loaded.
                downloadProps(getAttackList());
            }
        });
    }

    /**
     * Uses the last path segment as the cache file name: "a/b/kiss.png" gives "kiss.png", and a
     * null or empty url gives "empty".
     */
    private String getUrlKey(String url) {
        if (!TextUtils.isEmpty(url)) {
            String[] tmps = url.split("/");
            if (tmps.length > 0) {
                return tmps[tmps.length - 1];
            }
        }
        return "empty";
    }

    /**
     * Copies clickCount and lastClickTime from the current map entry of the same type into each
     * new object, so a refreshed list keeps its stats. If the map is empty, it is loaded from the
     * store first.
     */
    private synchronized void keepClickStats(List<Biu> biuList) {
        if (propMap.isEmpty()) {
            getAttackList();
        }
        for (Biu biu : biuList) {
            Biu old = propMap.get(biu.type);
            if (old != null && old != biu) {
                biu.clickCount = old.clickCount;
                biu.lastClickTime = old.lastClickTime;
            }
        }
    }

    /**
     * This instance counter is shared across downloadProps runs and never reset, so order values
     * only rank entries against each other.
     */
    int order = 0;
    private void downloadProps(List<Biu> biuList) {
        if (biuList != null && !biuList.isEmpty()) {
            keepClickStats(biuList);
            // The list is stored at once, before any image is fetched. onCompleted overwrites it
            // later with the local paths filled in.
            ThreadHelper.runOnMinorThread(() -> {
                try {
                    SoltefenKVProvider.getInstance().putAppKVString(KEY_ATTACK_PROPS, Global.getGson().toJson(biuList));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
            // Each prop is handled on an io thread. An image whose file is missing or empty is
            // downloaded and saved; otherwise it is read from disk. The file path is kept on the
            // prop.
            Observable.from(biuList)
                    .subscribeOn(Schedulers.io())
                    .map(t -> {
                        if (!TextUtils.isEmpty(t.url)) {
                            String imageName = rootPath + File.separator + getUrlKey(t.url) + ".png";
                            if (!checkFileExist(imageName)) {
                                t.icon = DrawableUtils.getBitmapBySave(t.url, imageName);
                            } else {
                                t.icon = DrawableUtils.getBitmapFromDisk(imageName);
                            }
                            t.localIconPath = imageName;
                        }
                        if (!TextUtils.isEmpty(t.copy_writer)) {
                            // The "_text" suffix keeps the caption image apart from the icon when
                            // both urls end in the same segment.
                            String imageName = rootPath + File.separator + getUrlKey(t.copy_writer) + "_text.png";
                            if (!checkFileExist(imageName)) {
                                t.text = DrawableUtils.getBitmapBySave(t.copy_writer, imageName);
                            } else {
                                t.text = DrawableUtils.getBitmapFromDisk(imageName);
                            }
                            t.localTextPath = imageName;
                        }
                        // Assigns order in list sequence, so Collections.sort later keeps the
                        // received ordering.
                        t.order = order;
                        order++;
                        return t;
                    })
                    .subscribe(new BaseRxSubscriber<Biu>() {
                        // Collects entries by type, so propMap is replaced only after every item
                        // has been processed.
                        HashMap<String, Biu> result = new HashMap<>();

                        @Override
                        public void onCompleted() {
                            try {
                                // The map is cleared and refilled under the instance lock, so
                                // synchronized readers never see it half filled.
                                SoltefenKVProvider.getInstance().putAppKVString(KEY_ATTACK_PROPS, Global.getGson().toJson(new ArrayList(result.values())));
                                synchronized (AttackPropHelper.this) {
                                    propMap.clear();
                                    propMap.putAll(result);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error propMap keeps its previous contents.
                            THToast.debugShow("素材下载失败");
                        }

                        @Override
                        public void onNext(Biu biu) {
                            // Uses the same default rule as getAttackList: a saved selection wins,
                            // otherwise the default flag.
                            if (TextUtils.isEmpty(lastSelectKey)) {
                                if (biu.isDefault) {
                                    setDefault(biu);
                                }
                            } else {
                                if (lastSelectKey.equals(biu.type)) {
                                    setDefault(biu);
                                }
                            }
                            result.put(biu.type, biu);
                        }
                    });
        }
    }

    /**
     * Makes biu the default and stores its type so it is restored at the next launch. No event is
     * posted.
     */
    public static void setSelect(Biu biu) {
        if (biu == null) {
            return;
        }
        defaultBiu = biu;
        lastSelectKey = biu.type;
        SoltefenKVProvider.getInstance().putAppKVString(KEY_LAST_SELECT_ATTACK_PROPS, biu.type);
    }

    /**
     * Makes biu the default for this run only and notifies subscribers. Nothing is persisted.
     */
    public static void setDefault(Biu biu) {
        if (biu == null) {
            return;
        }
        defaultBiu = biu;
        EventBus.getDefault().post(new DefaultPropUpdateEvent());
    }

    public static final String BIU_ROOT_DIR = "biu_prop";
    /**
     * One attack prop as received and stored as JSON. The JSON key "default" maps to isDefault.
     */
    public static class Biu implements Comparable<Biu> {
        public String type;
        public String name;
        public String url;
        public String copy_writer;
        public String picture_url;
        public String picture_webp_url;
        @SerializedName("default")
        public boolean isDefault;
        /**
         * Transient, so bitmaps are never written to the stored JSON.
         */
        public transient Bitmap icon;
        public transient Bitmap text;
        public int order;
        public String localIconPath;
        public String localTextPath;
        public long clickCount;
        public long lastClickTime;
        public boolean locked;

        public Biu(String type, String name, Bitmap icon , Bitmap text) {
            this.type = type;
            this.name = name;
            this.icon = icon;
            this.text = text;
        }

        @Override
        public int compareTo(Biu o) {
            // Ascending by order, so a lower order comes first.
            return this.order - o.order;
        }
    }

    private static String rootPath;
    /**
     * Resolves the cache folder once per process into rootPath and tries to place a .nomedia file
     * there, which tells the Android media scanner to skip the cached images.
     */
    private void getFileDir() {
        if (TextUtils.isEmpty(rootPath)) {
            rootPath = IOHelper.getFolderByName(SolteFenApplication.getInstance().getPackageName(), BIU_ROOT_DIR);
            File file = new File(rootPath, ".nomedia");
            if (!file.exists()) {
                if (file.getParentFile() == null || (file.getParentFile() != null && !file.getParentFile().exists())) {
                    file.mkdirs();
                }
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A zero-length file counts as missing, so an interrupted download is fetched again.
     */
    private boolean checkFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private static class SingleTon {
        public static AttackPropHelper instance = new AttackPropHelper();
    }
}
